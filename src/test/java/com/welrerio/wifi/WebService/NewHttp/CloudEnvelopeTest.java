/*
 * Checks the app's cloud response handling. ResultUnwrapper turns an envelope with an error code
 * into a RequestErrorException carrying the app's message, or returns the data and stores the
 * reply's token. Real CloudApi calls check that a 401 empties the stored token and that a closed
 * port gives code -1. An OkHttp client with AuthHeaderInterceptor checks the headers and the
 * http-to-https rewrite. failureOf and unwrapFailure turn an expected failure into a value to
 * compare.
 */
package com.welrerio.wifi.WebService.NewHttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.ServerAddresses;
import com.welrerio.wifi.CloudHosts;
import com.welrerio.wifi.TestHosts;
import com.welrerio.wifi.WebService.Models.BaseResponse;
import com.welrerio.wifi.api.CloudApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The cloud envelope's rules: codes to messages, 401, 30001, an unreachable server, the request headers. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudEnvelopeTest extends CloudHosts {

    private static RequestErrorException failureOf(io.reactivex.Observable<?> call) {
        AtomicReference<RequestErrorException> error = new AtomicReference<>();
        // A value ends the test; an error reaches the ErrorConsumer as a RequestErrorException.
        call.subscribe(ok -> fail("expected an error"), new ErrorConsumer() {
            @Override
            public void onError(RequestErrorException e) {
                error.set(e);
            }
        });
        // The error may be delivered through the main looper, which waitFor keeps running, for up
        // to 10 s.
        assertTrue(TestHosts.waitFor(() -> error.get() != null, 10000));
        return error.get();
    }

    /**
     * Builds an envelope with this code and message and requires apply to throw with the same
     * code; it returns the exception's message. An envelope that gets through becomes an
     * AssertionError.
     */
    private static String unwrapFailure(int code, String msg) {
        BaseResponse<Boolean> response = new BaseResponse<>();
        response.code = code;
        response.msg = msg;
        try {
            new ResultUnwrapper<Boolean>().apply(response);
        } catch (RequestErrorException e) {
            assertEquals(code, e.getCode());
            return e.getMessage();
        }
        throw new AssertionError("code " + code + " passed");
    }

    @Test
    public void envelopeCodesMapToTheAppsMessages() {
        App app = App.getInstance();
        // Codes 30001 and 40001 are replaced by the app's own strings; an unknown code such as
        // 12345 keeps the server's message.
        assertEquals(app.getString(R.string.ERROR_CODE_UPDATE_APP), unwrapFailure(30001, "old app"));
        assertEquals(app.getString(R.string.ERROR_CODE_DEVICE_OFFLINE), unwrapFailure(40001, "offline"));
        assertEquals("Server says no", unwrapFailure(12345, "Server says no"));

        // No code is set here; apply must return the data and store the reply's token.
        BaseResponse<Boolean> ok = new BaseResponse<>();
        ok.data = true;
        ok.token = "fresh-token";
        assertTrue(new ResultUnwrapper<Boolean>().apply(ok));
        assertEquals("fresh-token", AppSettings.getInstance().getToken());
    }

    @Test
    public void unauthorizedClearsTheToken() {
        // The stored token must be emptied once the server answers this call with 401.
        AppSettings.getInstance().setToken("stale-token");
        RequestErrorException e = failureOf(CloudApi.loadBindDevices());
        assertEquals(401, e.getCode());
        assertEquals(App.getInstance().getString(R.string.ERROR_CODE_BAD_UNAUTHORIZED), e.getMessage());
        assertEquals("", AppSettings.getInstance().getToken());
    }

    @Test
    public void unreachableServerIsANetworkError() throws IOException {
        int closedPort;
        // Port 0 lets the system choose a free port; closing the socket leaves nothing listening
        // there, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ServerAddresses.appBaseUrl = "https://127.0.0.1:" + closedPort + "/app/";
        // The base URL is changed before reset, and the call below is expected to fail on the
        // closed port.
        UserApiClient.getInstance().reset();
        RequestErrorException e = failureOf(CloudApi.forgetPassword("ivy@example.com"));
        // A failure to connect is reported as code -1 with the network-error string rather than a
        // server code.
        assertEquals(-1, e.getCode());
        assertEquals(App.getInstance().getString(R.string.share_network_error), e.getMessage());
    }

    @Test
    public void headersCarryTheTokenAndTheHttpsMarkerOnlyChangesHttp() throws IOException {
        AppSettings.getInstance().setToken("tok-1");
        AtomicReference<Request> sent = new AtomicReference<>();
        // AuthHeaderInterceptor runs first, so the second interceptor records the request as
        // rewritten and answers 200 itself; nothing is ever sent to port 9.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthHeaderInterceptor())
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();

        // An http URL with the "https" header must go out as https, with that header removed and
        // the token and common headers added.
        client.newCall(new Request.Builder().url("http://127.0.0.1:9/app/login/Rayn01").header("https", "true").build()).execute().close();
        assertEquals("https://127.0.0.1:9/app/login/Rayn01", sent.get().url().toString());
        assertNull(sent.get().header("https"));
        assertEquals("tok-1", sent.get().header("token"));
        assertEquals("application/json", sent.get().header("Content-Type"));
        assertEquals(App.getInstance().getUserAgent(), sent.get().header("User-Agent"));
        assertEquals(App.getInstance().getLocaleTag(), sent.get().header("Accept-Language"));

        // An https URL stays as it is.
        client.newCall(new Request.Builder().url("https://127.0.0.1:9/app/login/Rayn01").header("https", "true").build()).execute().close();
        assertEquals("https://127.0.0.1:9/app/login/Rayn01", sent.get().url().toString());

        // With no "https" header, an http URL is left alone.
        client.newCall(new Request.Builder().url("http://127.0.0.1:9/app/loadNation/Rayn01").build()).execute().close();
        assertEquals("http://127.0.0.1:9/app/loadNation/Rayn01", sent.get().url().toString());
    }
}
