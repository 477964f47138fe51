package e5;

import android.view.View;

import com.calculator.lock.hide.photo.video.webview.BrowserActivity;

/** Shows the Cancel button while the address field is being edited. */
public final class UrlFocusChangeListener implements View.OnFocusChangeListener {
    public final BrowserActivity activity;

    public UrlFocusChangeListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.cancelButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}
