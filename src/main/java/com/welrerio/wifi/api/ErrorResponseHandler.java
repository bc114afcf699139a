/*
 * Error callback that copies a failed request's code and message into the BaseResponse it was
 * constructed with, then calls CloudApi.notifyResponse.
 */
package com.welrerio.wifi.api;

import com.welrerio.wifi.WebService.Models.BaseResponse;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

final class ErrorResponseHandler extends ErrorConsumer {
    final BaseResponse response;

    ErrorResponseHandler(BaseResponse response) {
        this.response = response;
    }

    @Override
    public void onError(RequestErrorException error) {
        response.code = error.getCode();
        response.msg = error.getMessage();
        CloudApi.notifyResponse();
    }
}
