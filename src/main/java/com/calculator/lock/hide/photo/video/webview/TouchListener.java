package com.calculator.lock.hide.photo.video.webview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the web view the focus when it is touched, so page fields take typing; the touch itself
 * goes on to the page.
 */
public final class TouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Focus is requested only when missing. Returning false lets the WebView still handle the
        // touch.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        return false;
    }
}
