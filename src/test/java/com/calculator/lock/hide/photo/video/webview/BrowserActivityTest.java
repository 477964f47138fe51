package com.calculator.lock.hide.photo.video.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.calculator.lock.hide.photo.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private static BrowserActivity open() {
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    @Test
    public void typedAddressLoadsOnEnterShowsProgressAndIsSuggestedLater() throws Exception {
        BrowserActivity activity = open();
        ShadowWebView web = shadowOf(activity.webView);
        web.performSuccessfulPageLoadClientCallbacks();
        activity.urlInput.setText("example.com");
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://example.com", web.getLastLoadedUrl());

        // the page callbacks reach the screen's client through the view's own client
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // Progress stays visible at 100 and hides only after a delay; one second of looper time is
        // enough.
        assertEquals(100, activity.progressBar.getProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // A fresh screen suggests the typed address, so the history outlives the activity;
        // "EXAMPLE" checks that the match ignores case.
        BrowserActivity next = open();
        ListAdapter suggestions = next.urlInput.getAdapter();
        ((android.widget.Filterable) suggestions).getFilter().filter("EXAMPLE");
        // Filtering runs on a worker thread and publishes through the main looper; this polls for
        // up to 200 × 10 ms = 2 s.
        for (int i = 0; i < 200 && suggestions.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, suggestions.getCount());
        assertEquals("https://example.com", suggestions.getItem(0));
    }

    @Test
    public void searchWordsLoadTheSearchUrl() {
        BrowserActivity activity = open();
        activity.urlInput.setText("private notes");
        activity.searchButton.performClick();
        // Text with a space is treated as search words; the space is encoded as %20, not "+".
        assertEquals("https://www.google.com/search?q=private%20notes", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void intentLinkWithNoAppOpensItsFallbackOnlyInABrowser() {
        BrowserActivity activity = open();
        // An intent URL whose scheme no app handles: the screen opens the decoded
        // browser_fallback_url as a BROWSABLE intent.
        shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView,
                "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fexample.com%2F;end");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/", started.getDataString());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void clearEmptiesTheFieldAndCancelLeavesIt() {
        BrowserActivity activity = open();
        activity.urlInput.setText("abc");
        activity.clearSearchButton.performClick();
        assertEquals("", activity.urlInput.getText().toString());

        // Focus shows the cancel button; cancel clears the focus and hides itself.
        activity.urlInput.requestFocus();
        assertEquals(View.VISIBLE, activity.cancelButton.getVisibility());
        activity.cancelButton.performClick();
        assertFalse(activity.urlInput.hasFocus());
        assertEquals(View.GONE, activity.cancelButton.getVisibility());
    }

    @Test
    public void backGoesBackInHistoryThenLeaves() {
        BrowserActivity activity = open();
        ShadowWebView web = shadowOf(activity.webView);
        // Two entries allow one goBack; after it nothing is left to go back to, so the next back
        // finishes.
        web.pushEntryToHistory("https://a.example/");
        web.pushEntryToHistory("https://b.example/");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullScreenVideoSwapsLayoutsAndComesBack() {
        BrowserActivity activity = open();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        boolean[] hidden = {false};
        // The flag records that the screen told the page's custom view to close.
        chrome.onShowCustomView(new FrameLayout(activity), () -> hidden[0] = true);
        View videoLayout = activity.findViewById(R.id.main_video_layout);
        assertEquals(View.VISIBLE, videoLayout.getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Hiding calls the view's callback, restores the normal layout and clears FLAG_FULLSCREEN.
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_non_video_layout).getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
