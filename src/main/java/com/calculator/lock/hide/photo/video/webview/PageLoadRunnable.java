package com.calculator.lock.hide.photo.video.webview;

import android.view.View;

/** Hides the progress bar once the page has loaded. */
public final class PageLoadRunnable implements Runnable {
    public final BrowserActivity activity;

    public PageLoadRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only visibility changes; the progress value is left as it is.
        activity.progressBar.setVisibility(View.GONE);
    }
}
