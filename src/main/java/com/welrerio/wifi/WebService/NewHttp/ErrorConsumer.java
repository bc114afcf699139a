/*
 * Converts any Throwable that reaches an RxJava error callback into a RequestErrorException with a
 * code and a localized message, then hands it to the subclass's onError. HTTP status errors keep
 * their status code, and network failures get negative codes. A 401 also blanks the stored token,
 * so the interceptors send an empty token until a later response supplies a new one.
 */
package com.welrerio.wifi.WebService.NewHttp;

import android.util.Log;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.functions.Consumer;
import retrofit2.adapter.rxjava2.HttpException;

/**
 * 统一异常处理
 */
public abstract class ErrorConsumer implements Consumer<Throwable> {
    /**
     * Receives the converted error once for each accept call.
     */
    public abstract void onError(RequestErrorException e);

    @Override
    public void accept(Throwable e) {
        RequestErrorException exception = null;
        Log.e("RequestError", "exception = " + e.toString());
        // Errors that are already converted, such as those thrown by ResultUnwrapper, pass through
        // with their own code and message.
        if (e instanceof RequestErrorException) {
            exception = (RequestErrorException) e;
        } else if(e instanceof retrofit2.HttpException){
            int code =((retrofit2.HttpException)e).code();
            if(code == 401){  //因为Token业务问题引起做处理
                AppSettings.getInstance().setToken("");
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_BAD_UNAUTHORIZED));
            }else if(code == 400){
                exception = new RequestErrorException(code,App.getInstance().getString(R.string.ERROR_CODE_BAD_REQUEST));
            }else if(code == 404){
                exception = new RequestErrorException(code,App.getInstance().getString(R.string.ERROR_CODE_BAD_REQUEST));
            }else if(code == 502){
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_502));
            }else if(code == 503){
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_503));
            }else{
                exception = new RequestErrorException(code, e.getMessage());
            }
        }else if (e instanceof HttpException) {
            // This is the same status mapping as above, applied to the RxJava2 adapter's
            // HttpException.
            HttpException error = (HttpException) e;
            int code = error.code();
            if(code == 401){  //因为Token业务问题引起做处理
                AppSettings.getInstance().setToken("");
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_BAD_UNAUTHORIZED));
            }else if(code == 400){
                exception = new RequestErrorException(code,App.getInstance().getString(R.string.ERROR_CODE_BAD_REQUEST));
            }else if(code == 404){
                exception = new RequestErrorException(code,App.getInstance().getString(R.string.ERROR_CODE_BAD_REQUEST));
            }else if(code == 502){
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_502));
            }else if(code == 503){
                exception = new RequestErrorException(code, App.getInstance().getString(R.string.ERROR_CODE_503));
            }else{
                exception = new RequestErrorException(code, e.getMessage());
            }
        } else if (e instanceof UnknownHostException) {
            // UnknownHostException and ConnectException both become code -1 with the network error
            // text, and timeouts become -2.
            exception = new RequestErrorException(-1 , App.getInstance().getString(R.string.share_network_error));
        }
        else if (e instanceof SocketTimeoutException) {
            exception = new RequestErrorException(-2 , App.getInstance().getString(R.string.ERROR_TIMEOUT));
        }
        else if (e instanceof ConnectException) {
            exception = new RequestErrorException(-1 , App.getInstance().getString(R.string.share_network_error));
        }
        else
        {
            // Anything else falls back to -99 with the throwable's own message, which may be null.
            exception = new RequestErrorException(-99, e.getMessage());
        }
        onError(exception);
    }


}
