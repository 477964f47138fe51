/*
 * On click, closes the activity's options dialog and then opens the screen for choosing photos
 * from a folder; it is started with startActivity, so no result comes back.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.calculator.lock.hide.photo.video.activity.SelectPhotoFromFolderActivity;
import com.calculator.lock.hide.photo.video.activity.home_activities.PhotoActivity;

public final class PhotoSelectFolderListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public PhotoSelectFolderListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.optionsDialog.dismiss();
        activity.startActivity(new Intent(activity, SelectPhotoFromFolderActivity.class));
    }
}
