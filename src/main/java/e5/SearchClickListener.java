package e5;

import android.view.View;

import com.calculator.lock.hide.photo.video.webview.BrowserActivity;

/** Search button: loads what the address field holds. */
public final class SearchClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public SearchClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadEnteredUrl();
    }
}
