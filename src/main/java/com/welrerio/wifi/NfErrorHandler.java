/*
 * Error consumer for FragmentDoubleMic requests. On any RequestErrorException it only hides the
 * tab activity's loading indicator; no message is shown and the error is not passed on.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class NfErrorHandler extends ErrorConsumer {
    final FragmentDoubleMic outer;

    NfErrorHandler(FragmentDoubleMic fragmentDoubleMic) {
        this.outer = fragmentDoubleMic;
    }

    @Override // com.welrerio.wifi.WebService.NewHttp.ErrorConsumer
    public void onError(RequestErrorException requestErrorException) {
        outer.getTabActivity().hideLoading();
    }
}
