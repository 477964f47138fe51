/*
 * Closes the activity's options dialog on click; the field is read at click time, so whichever
 * dialog the activity holds then is dismissed.
 */
package app.handlers;

import android.view.View;

import com.calculator.lock.hide.photo.video.activity.home_activities.PhotoActivity;

public final class PhotoDismissListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public PhotoDismissListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.optionsDialog.dismiss();
    }
}
