package com.welrerio.wifi.WebService;

import android.content.Context;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.WebService.Models.SODataCommandItem;
import com.welrerio.wifi.WebService.Models.SOModuleItem;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.api.CloudApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback form of the cloud calls the widgets use. Each call ends in exactly one onComplete on the
 * main thread: code 0 with the data on success, else the RequestErrorException's code and message.
 */
public class AccountService {

    public interface AccountCallback<T> {
        void onComplete(ServiceResponse<T> response);
    }

    /**
     * Logs in through App.login, which stores the session and server config; the data is true
     * on success and false on failure.
     */
    public static void login(App app, String userID, String password, final AccountCallback<Boolean> callback) {
        app.login(userID, password, new App.LoginCallback() {
            @Override
            public void onError(RequestErrorException e) {
                // A failed login still carries false as data, not null, unlike the other calls
                // here.
                callback.onComplete(new ServiceResponse<Boolean>(e.getCode(), e.getMessage(), false));
            }

            @Override
            public void onSuccess() {
                callback.onComplete(new ServiceResponse<Boolean>(0, "", true));
            }
        });
    }

    /**
     * Sends the hex commands through sendCommandBatch; the data is "true" on success.
     */
    public static void sendCommands(Context context, ArrayList<SODataCommandItem> items, final AccountCallback<String> callback) {
        CloudApi.sendCommandBatch(items).subscribe(success -> {
            // The result is passed on as text through String.valueOf, so callers compare it with
            // "true".
            callback.onComplete(new ServiceResponse<String>(0, "", String.valueOf(success)));
        }, new ResponseErrorCallback<String>(callback));
    }

    /**
     * The devices bound to the logged-in account, with their online state.
     */
    public static void getModuleList(Context context, final AccountCallback<List<SOModuleItem>> callback) {
        CloudApi.loadBindDevices().subscribe(modules -> {
            // The list is handed on as received; an empty list still counts as success.
            callback.onComplete(new ServiceResponse<List<SOModuleItem>>(0, "", modules));
        }, new ResponseErrorCallback<List<SOModuleItem>>(callback));
    }

    /**
     * This is the error half of each subscribe: it turns the exception into a response with null
     * data.
     */
    static class ResponseErrorCallback<T> extends ErrorConsumer {
        final AccountCallback<T> callback;

        ResponseErrorCallback(AccountCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(RequestErrorException e) {
            // The code and message come straight from the exception, so local codes such as -1
            // reach callers unchanged.
            callback.onComplete(new ServiceResponse<T>(e.getCode(), e.getMessage(), null));
        }
    }
}
