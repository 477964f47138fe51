package com.calculator.lock.hide.photo.video.webview;

import android.view.View;

/** Clear button: empties the address field. */
public final class ClearSearchClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public ClearSearchClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the text is emptied; focus, the keyboard and Cancel stay.
        activity.urlInput.setText("");
    }
}
