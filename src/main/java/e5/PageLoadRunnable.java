package e5;

import android.view.View;

import com.calculator.lock.hide.photo.video.webview.BrowserActivity;

/** Hides the progress bar once the page has loaded. */
public final class PageLoadRunnable implements Runnable {
    public final BrowserActivity activity;

    public PageLoadRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
