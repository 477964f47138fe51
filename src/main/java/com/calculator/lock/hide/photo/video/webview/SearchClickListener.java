package com.calculator.lock.hide.photo.video.webview;

import android.view.View;

/** Search button: loads what the address field holds. */
public final class SearchClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public SearchClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same load path as Enter and a picked suggestion.
        activity.loadEnteredUrl();
    }
}
