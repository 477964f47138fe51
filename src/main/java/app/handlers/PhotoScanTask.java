/*
 * Rebuilds the photo list from the app's photo folder. Each listed entry becomes a MediaItem with
 * a name, paths, byte size and modified date; the list is reversed and stored in the activity's
 * static photoList. The UI refresh is then posted to the UI thread, while the file work runs on
 * whichever thread calls run.
 */
package app.handlers;

import android.view.View;

import com.calculator.lock.hide.photo.video.activity.home_activities.PhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.constants.AppConstants;
import app.model.MediaItem;

public final class PhotoScanTask implements Runnable {
    public final PhotoActivity activity;

    @Override
    public final void run() {
        ArrayList<MediaItem> scannedImages = new ArrayList<>();
        File file = new File(AppConstants.PHOTO_FOLDER);
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = child.getName();
                    mediaItem.path = child.getAbsolutePath();
                    mediaItem.parentPath = child.getParent();
                    File childFile = new File(child.getAbsolutePath());
                    // The size is the byte length as a decimal string, which SizeComparator parses
                    // back with Long.parseLong.
                    mediaItem.size = String.valueOf(childFile.length());
                    Date date = new Date(childFile.lastModified());
                    // Date.toString yields the "EEE MMM dd HH:mm:ss zzz yyyy" form that
                    // DateDescComparator parses.
                    mediaItem.dateModified = "" + date;

                    scannedImages.add(mediaItem);
                }
            }
            Collections.reverse(scannedImages);
            // When the folder is missing, photoList keeps its previous contents and only the UI
            // refresh below runs.
            PhotoActivity.photoList = scannedImages;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.refreshUi();
                activity.loadingView.setVisibility(View.GONE);
            }
        });
    }

    public PhotoScanTask(PhotoActivity activity) {
        this.activity = activity;
    }
}
