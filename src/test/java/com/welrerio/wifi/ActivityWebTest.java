/*
 * Opens ActivityWeb with the title and URL extras it reads, and checks the page through
 * Robolectric's ShadowWebView. The shadow records loaded URLs and reload calls, and hands back the
 * WebViewClient and WebChromeClient the activity installed. The test calls those clients directly
 * to follow a link and report progress. Then it uses the refresh menu item and waits for the
 * progress bar to hide without any further progress report.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page: title and address, links kept inside, the refresh item. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebTest {

    @Test
    public void opensPageFollowsLinksAndRefreshes() {
        // as ActivityBase.openWebPage starts it
        Intent intent = new Intent(App.getInstance(), ActivityWeb.class)
                .putExtra("Title", "Privacy")
                .putExtra("Url", "http://127.0.0.1:1/privacy.html");
        ActivityWeb activity = Robolectric.buildActivity(ActivityWeb.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.a_web_webView);
        ShadowWebView shadowPage = shadowOf(page);
        assertEquals("http://127.0.0.1:1/privacy.html", shadowPage.getLastLoadedUrl());
        assertEquals("Privacy", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        // The client loads the link in the same WebView, so the last loaded URL changes to it.
        shadowPage.getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:1/terms.html");
        assertEquals("http://127.0.0.1:1/terms.html", shadowPage.getLastLoadedUrl());

        View progress = activity.findViewById(R.id.a_web_progressBar);
        // Reporting 100% hides the progress bar, which gives the refresh below a known starting
        // state.
        shadowPage.getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());
        // Refresh shows the progress bar again and reloads exactly once.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh_item);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(1, shadowPage.getReloadInvocations());
        // a page that never reports 100% still stops the spinner
        assertTrue(TestHosts.waitFor(() -> progress.getVisibility() == View.GONE, 5000));
    }
}
