package app.handlers;

import android.content.Intent;
import android.view.View;

import com.calculator.lock.hide.photo.video.activity.SelectVideoFromFolderActivity;
import com.calculator.lock.hide.photo.video.activity.home_activities.VideoActivity;

/**
 * Closes the options sheet and opens the screen for picking videos from a folder.
 */
public final class VideoSelectFolderListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoSelectFolderListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.optionsDialog.dismiss();
        activity.startActivity(new Intent(activity, SelectVideoFromFolderActivity.class));
    }
}
