/*
 * Writes an index-over-total counter into the activity's count text, zero-padding single digits:
 * index 7 with 12 selected photos shows "07/12", index 12 shows "12/12". It must run on the UI
 * thread.
 */
package app.handlers;

import com.calculator.lock.hide.photo.video.activity.home_activities.PhotoActivity;

public final class PhotoCounterTask implements Runnable {
    public final PhotoActivity activity;
    public final int index;

    @Override
    public final void run() {
        activity.countText.setText((index < 10 ? "0" : "") + index + "/" + PhotoActivity.selectedPhotos.size());
    }

    public PhotoCounterTask(PhotoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
