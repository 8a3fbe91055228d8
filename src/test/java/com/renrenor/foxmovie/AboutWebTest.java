package com.renrenor.foxmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.renrenor.foxmovie.screens.AboutScreen;
import com.renrenor.foxmovie.screens.LoadWebDataScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AboutWebTest {

    @Test
    public void aboutShowsVersionAndYearAndOpensTheLicences() {
        TestApp.fresh();
        AboutScreen about = Robolectric.buildActivity(AboutScreen.class).setup().get();
        // The version label is compared as exact text, so any version bump must update this
        // string.
        assertEquals("Version 1.3.8", ((TextView) about.findViewById(R.id.appVersion)).getText().toString());
        assertEquals("\u00A9 " + Calendar.getInstance().get(Calendar.YEAR) + " Fox Movie",
                ((TextView) about.findViewById(R.id.copyrightYear)).getText().toString());
        about.findViewById(R.id.openSourceLicenses).performClick();
        assertEquals(OssLicensesMenuActivity.class.getName(), TestApp.nextActivity(2000).getComponent().getClassName());
        about.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(about.isFinishing());
    }

    @Test
    public void webScreenLoadsTheLinkUnderItsTitleKeepsLinksInsideAndShowsThePageWhenLoaded() throws Exception {
        TestApp.fresh();
        // StubServer.start() returns a base ending in "/", so the page name can be appended
        // directly.
        String privacy = StubServer.start() + "privacy.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadWebDataScreen.class)
                .putExtra("activityName", "Privacy Policy").putExtra("webLink", privacy);
        LoadWebDataScreen screen = Robolectric.buildActivity(LoadWebDataScreen.class, intent).setup().get();
        assertEquals("Privacy Policy", ((TextView) screen.findViewById(R.id.activityTitle)).getText().toString());
        WebView web = screen.findViewById(R.id.webView);
        // The shadow records the last URL the WebView was told to load, proving the screen loaded
        // the "webLink" extra.
        assertEquals(privacy, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView loads nothing, so the client's finish callback is called by hand
        // to trigger the screen's reveal logic.
        client.onPageFinished(web, privacy);
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        String telegram = StubServer.start() + "telegram.html";
        // True from shouldOverrideUrlLoading, together with the new last-loaded URL, shows the
        // client loads the link in the same WebView instead of handing it to a browser.
        assertTrue(client.shouldOverrideUrlLoading(web, telegram));
        assertEquals(telegram, shadowOf(web).getLastLoadedUrl());

        screen.findViewById(R.id.backButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
