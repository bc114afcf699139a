/*
 * Turns a BaseResponse envelope into its data payload inside an RxJava chain, throwing a
 * RequestErrorException when the server reports failure or sends no data. buildException maps
 * failure codes to localized messages. The thrown exception reaches the subscriber's error path,
 * where ErrorConsumer passes it through unchanged. A successful response may also carry a new
 * token, which is saved so the interceptors send it on later requests.
 */
package com.welrerio.wifi.WebService.NewHttp;

import android.text.TextUtils;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.WebService.Models.BaseResponse;

import io.reactivex.functions.Function;

/**
 * 结果转换器
 */
public class ResultUnwrapper<T> implements Function<BaseResponse<T>, T> {

    /**
     * Maps a server result code to an exception with a user-facing message; result is read only in
     * the default branch, for its msg.
     */
    private RequestErrorException buildException(int code,  BaseResponse<T> result){
        RequestErrorException exception = null;
        switch (code) {
            case 10031:
                exception = new RequestErrorException(code, App.getInstance().getString(com.ryan.wifi.R.string.ERROR_CODE_BAD_USER));
                break;
            case 10032:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_USER_EXIST));
                break;
            case 10033:
                exception = new RequestErrorException(code,App.getInstance().getString(R.string.ERROR_CODE_BAD_PASSWORD));
                break;
            case 10034:
                exception = new RequestErrorException(code,App.getInstance().getString(R.string.ERROR_CODE_NOT_NATION));
                break;
            // A 401 also blanks the stored token, the same handling ErrorConsumer gives an HTTP
            // 401 status.
            case 401:
                AppSettings.getInstance().setToken("");
                exception = new RequestErrorException(code, App.getInstance().getString(com.ryan.wifi.R.string.ERROR_CODE_BAD_UNAUTHORIZED));
                break;
            case 400:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_BAD_REQUEST));
                break;
            case 30001:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_UPDATE_APP));
                break;
            case 30002:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_MID_ILLEGAL));
                break;
            case 30003:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_NOT_UPDATE));
                break;
            case 30004:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_RECORD_NOT_EXIST));
                break;
            case 30005:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_USER_NOT_MATCH));
                break;
            case 40001:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_DEVICE_OFFLINE));
                break;
            case 40002:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_DEVICE_NOTRESPONES));
                break;
            case 40003:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_NO_MAC_ADDRESS));
                break;
            case 40004:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_SERVER_EXCEPTION));
                break;
            case 40005:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_NOT_PERMISSION));
                break;
            case 40006:
                // This code carries a fixed text instead of a string resource.
                exception = new RequestErrorException(code, "ERROR_CODE_ID_EXIST");
                break;
            // 40007 and 40009 share the scene-not-found message.
            case 40007:
            case 40009:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_SCENE_NOT_FOUND));
                break;
            case 40008:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_SAVE_FILE_ERROR));
                break;
            case 40010:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_ACCOUNT_ERROR));
                break;
            case 40011:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_SAME_PASSWORD));
                break;
            case 40012:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_CHECK_CODE_ERROR));
                break;
            case 40013:
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_NOT_PICTURE));
                break;
            default:
                // Unlisted codes use the server's msg, or the generic unknown-error text when msg
                // is null; for example, code 50000 with msg "busy" yields (50000, "busy").
                exception = new RequestErrorException(code, result.msg == null?App.getInstance().getString(R.string.ERROR_CODE_UNKNOWN_ERROR):result.msg);
                break;

        }
        return exception;
    }

    /**
     * apply declares no checked exception, so the RequestErrorException thrown here is unchecked
     * and turns the stream into an error instead of an onNext.
     */
    @Override
    public T apply(BaseResponse<T> result) {
        // isSuccess decides the outcome; code is read only after it fails.
        if (!result.isSuccess()) {
            int code=result.code;
            throw buildException(code,result);
        } else {
            // A success with null data is still an error, code -99 with the text "Null", because
            // an RxJava mapping function may not return null.
            if (result.data == null) {
                throw new RequestErrorException(-99, "Null");
            } else {
                // A missing or empty token leaves the stored one in place; only a non-empty token
                // replaces it.
                if (!TextUtils.isEmpty(result.token))
                    AppSettings.getInstance().setToken(result.token);

                return result.data;
            }
        }
    }
}
