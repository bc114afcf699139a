/*
 * Follows the account-linking flow for the voice assistant across three screens. Each page is
 * driven by invoking the DWebView bridge method that the page's script would call. One
 * CloudStandIn serves the whole class, and the login is cleared before and after each test. The
 * test logs in and opens the third-party list. Its page then asks for the assistant screen, which
 * leads through bind to the web login. That page returns a code with the state it was given.
 * Finally the test checks the cloud's record and that asking again reports the account as linked.
 */
package com.welrerio.wifi.activity.DsBridge.BindToThird;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.TestHosts;
import com.welrerio.wifi.WebService.Models.LoginResponse;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Method;

import standin.cloud.CloudStandIn;
import wendu.dsbridge.DWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding the account to the voice assistant: the pages call the app through the DWebView bridge. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BindToThirdActivityTest {

    private static CloudStandIn cloud;

    @BeforeClass
    public static void startHosts() throws Exception {
        cloud = TestHosts.startCloud(null);
    }

    @AfterClass
    public static void stopHosts() {
        cloud.stop();
    }

    @Before
    public void forgetLogin() {
        TestHosts.clearLogin();
    }

    @After
    public void forgetLoginAfter() {
        TestHosts.clearLogin();
    }

    /** What the page's script does: _dsbridge.call(method, JSON.stringify({data: arg})). */
    private static String pageCalls(DWebView page, String method, String arg) throws Exception {
        // getMethod finds only public methods, and setAccessible lets the call go through even
        // when the bridge's class itself is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The argument is wrapped as {"data": arg}, the shape the page sends, and call's String
        // result is returned to the caller.
        return (String) call.invoke(bridge, method, new org.json.JSONObject().put("data", arg).toString());
    }

    /** The next activity started of this screen class (others started meanwhile are passed over). */
    private static Intent nextStarted(Activity activity, Class<?> screen) {
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // Each poll takes the next started intent off the queue, so intents of other classes are
        // consumed and dropped. If none matches within 10 s, the result is the last intent polled,
        // which may be null or of another class.
        TestHosts.waitFor(() -> {
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null && started[0].getComponent().getClassName().equals(screen.getName());
        }, 10000);
        return started[0];
    }

    @Test
    public void linksAccountThroughPages() throws Exception {
        LoginResponse login = TestHosts.login(cloud, "ann@example.com", "secret");
        BindToThirdActivity third = Robolectric.buildActivity(BindToThirdActivity.class).setup().get();
        DWebView thirdPage = third.findViewById(R.id.webview);
        // The email appears URL-encoded in the loaded address, with @ written as %40.
        assertTrue(shadowOf(thirdPage).getLastLoadedUrl().contains("accountEmail=ann%40example.com"));

        // the third-party list page asks for the voice assistant
        pageCalls(thirdPage, "callBackAlexa", "callBackAlexa");
        Intent toAlexa = nextStarted(third, BindToAlexaActivity.class);
        assertEquals(cloud.baseUrl() + "alexa", toAlexa.getStringExtra("weburl"));
        // The state is kept so that the login page can return it together with the code below.
        String state = toAlexa.getStringExtra("state");

        BindToAlexaActivity alexa = Robolectric.buildActivity(BindToAlexaActivity.class, toAlexa).setup().get();
        alexa.findViewById(R.id.btn_tobind).performClick();
        // Bind starts the web login for a result. The same intent opens ShowWebActivity here and
        // later carries its result back.
        Intent toLogin = shadowOf(alexa).getNextStartedActivityForResult().intent;
        ShowWebActivity web = Robolectric.buildActivity(ShowWebActivity.class, toLogin).setup().get();
        DWebView loginPage = web.findViewById(R.id.webview);
        assertEquals(cloud.baseUrl() + "alexa", shadowOf(loginPage).getLastLoadedUrl());

        // the assistant's login page hands back its code with the state it was given
        pageCalls(loginPage, "callBackAlexa", "{\"code\":\"c0de\",\"state\":\"" + state + "\"}");
        assertTrue(TestHosts.waitFor(web::isFinishing, 10000));
        assertEquals("c0de", cloud.alexaLinks.get(login.userUniID));
        // The web screen's result code and data are handed to the assistant screen by hand,
        // because the activities were built separately.
        shadowOf(alexa).receiveResult(toLogin, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        ImageView result = alexa.findViewById(R.id.iv_bind_result);
        assertEquals(R.drawable.alexa_success, shadowOf(result.getDrawable()).getCreatedFromResId());

        // asked again, the cloud reports the account as linked
        pageCalls(thirdPage, "callBackAlexa", "callBackAlexa");
        // Reading bind with a default of false means this passes only if the extra is present and
        // true.
        assertTrue(nextStarted(third, BindToAlexaActivity.class).getBooleanExtra("bind", false));
    }
}
