/*
 * Checks the app's web-view pages. Each test builds a page from an intent carrying "mobileLink"
 * and finds the first WebView in its window with a depth-first search. It checks the URL that
 * Robolectric's shadow recorded as last loaded. The error test calls the page's WebViewClient with
 * an untrusted-certificate error and then presses Refresh to see which view shows. showsText is
 * package-visible and reports whether a visible TextView anywhere under a view has exactly the
 * given text.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web pages the app opens on a link (news, alerts, service pages): each loads the link from its intent into
 * its web view; the full-screen page shows the given title, and back or the menu's home closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPagesTest {

    /**
     * The link is compared as-is with the last loaded URL, so any change the page makes to the
     * link fails that check.
     */
    private static final String LINK = "http://127.0.0.1:8080/weather/news.html";

    @Test
    public void webViewPageLoadsTheLinkAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, WeatherWebViewActivity.class).putExtra("mobileLink", LINK);
        Activity page = Robolectric.buildActivity(WeatherWebViewActivity.class, open).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull(web);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Back must finish the page itself, not just go back in the web view's history.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fullInfoPageLoadsTheLinkUnderItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, WeatherInfoFullWebViewActivity.class).putExtra("mobileLink", LINK)
                .putExtra("staticTitle", "Typhoon news");
        Activity page = Robolectric.buildActivity(WeatherInfoFullWebViewActivity.class, open).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull(web);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
        // The whole decor view is searched, so the title passes wherever the page places it, as
        // long as it is visible.
        assertTrue(showsText(page.getWindow().getDecorView(), "Typhoon news"));
    }

    @Test
    public void fullInfoPageRefreshedAfterALoadErrorShowsThePageAgain() {
        Application app = RuntimeEnvironment.getApplication();
        LocalWeatherServer.goOnline(app);
        Intent open = new Intent(app, WeatherInfoFullWebViewActivity.class).putExtra("mobileLink", LINK);
        Activity page = Robolectric.buildActivity(WeatherInfoFullWebViewActivity.class, open).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        // the page's certificate is not trusted: the error view replaces the page and offers a Refresh
        SslCertificate portal = new SslCertificate("127.0.0.1", "Portal", "", "");
        // Invokes the client's SSL callback directly, as the web engine would, with an
        // SSL_UNTRUSTED error for LINK.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler(),
                new SslError(SslError.SSL_UNTRUSTED, portal, LINK));
        View refresh = page.findViewById(R.id.refresh_button);
        // After the error, the refresh button shows and the web view is hidden.
        assertTrue(refresh.isShown());
        assertFalse(web.isShown());

        refresh.performClick();
        assertFalse(refresh.isShown());
        // Refresh must swap the views back: the button hides and the web view shows again.
        assertTrue("the page stays hidden after Refresh", web.isShown());
    }

    /**
     * Pre-order depth-first search that returns the first WebView found, or null if there is none.
     * The instanceof check in the loop condition guards the cast, so a leaf view runs no
     * iterations.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean showsText(View view, String text) {
        // A hidden view with matching text does not count; contentEquals compares characters, so
        // styled text matches plain text.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
