package com.calculator.lock.hide.photo.video.webview;

import android.view.View;

/** Shows the Cancel button while the address field is being edited. */
public final class UrlFocusChangeListener implements View.OnFocusChangeListener {
    public final BrowserActivity activity;

    public UrlFocusChangeListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // GONE gives the freed space back to the address field.
        activity.cancelButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
