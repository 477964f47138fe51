package com.calculator.lock.hide.photo.video.webview;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Cancel button: leaves the address field and hides the keyboard. */
public final class CancelClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public CancelClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Losing focus hides the Cancel button through UrlFocusChangeListener. The keyboard is
        // hidden separately, because clearing focus does not close it.
        activity.urlInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.urlInput.getWindowToken(), 0);
    }
}
