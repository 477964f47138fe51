package com.calculator.lock.hide.photo.video.webview;

import android.view.View;

/** Exit button: leaves the browser (with the ad step). */
public final class ExitClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public ExitClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This button always leaves through finishWithAd, never a plain finish.
        activity.finishWithAd();
    }
}
