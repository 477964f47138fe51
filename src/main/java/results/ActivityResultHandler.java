package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calculator.lock.hide.photo.video.activity.SelectPhotoFromFolderActivity;

/**
 * Result of the media-store delete request of SelectPhotoFromFolderActivity; the file is already
 * handled when the request is made, so nothing is left to do here.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final SelectPhotoFromFolderActivity activity;
    public final int id;

    public ActivityResultHandler(SelectPhotoFromFolderActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    /**
     * Every result code, including a cancelled request, is treated alike and nothing happens.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
