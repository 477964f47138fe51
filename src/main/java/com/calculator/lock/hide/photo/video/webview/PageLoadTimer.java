package com.calculator.lock.hide.photo.video.webview;

import android.os.CountDownTimer;

/** Moves the progress bar on while a page loads, up to 90 until the page is finished. */
public final class PageLoadTimer extends CountDownTimer {
    public final BrowserActivity activity;

    public PageLoadTimer(BrowserActivity activity) {
        // A tick every 100 ms for 9000 ms adds at most about 90 steps of 1.
        super(9000L, 100L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The cap at 90 leaves the rest of the bar for the page's finish. onFinish does nothing,
        // so the bar stays where the timer left it.
        if (activity.progressBar.getProgress() < 90) {
            activity.progressBar.incrementProgressBy(1);
        }
    }

    @Override
    public void onFinish() {
    }
}
