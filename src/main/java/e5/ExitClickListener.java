package e5;

import android.view.View;

import com.calculator.lock.hide.photo.video.webview.BrowserActivity;

/** Exit button: leaves the browser (with the ad step). */
public final class ExitClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public ExitClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAd();
    }
}
