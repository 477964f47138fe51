package e5;

import android.view.View;

import com.calculator.lock.hide.photo.video.webview.BrowserActivity;

/** Clear button: empties the address field. */
public final class ClearSearchClickListener implements View.OnClickListener {
    public final BrowserActivity activity;

    public ClearSearchClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.urlInput.setText("");
    }
}
