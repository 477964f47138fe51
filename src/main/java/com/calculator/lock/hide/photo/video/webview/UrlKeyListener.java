package com.calculator.lock.hide.photo.video.webview;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the address field loads it. */
public final class UrlKeyListener implements View.OnKeyListener {
    public final BrowserActivity activity;

    public UrlKeyListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Enter is consumed on both down and up, so the field never gets it, but the page loads
        // only once, on down.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.loadEnteredUrl();
        }
        return true;
    }
}
