/*
 * Reloads the video list from the app's video folder using three UI steps posted in order. First
 * the shown list is cleared; then, if the folder exists, the scanned list is swapped in; finally
 * the list is set again, the screen refreshed and the loading view hidden. The file scan runs on
 * the calling thread between those posts.
 */
package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.activity.home_activities.VideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.constants.AppConstants;
import app.model.MediaItem;

public final class VideoLoadTask implements Runnable {
    public final VideoActivity activity;

    @Override
    public final void run() {
        // A fresh list is assigned before the clear is posted, so the clear below empties the list
        // currently shown and not this new one.
        activity.scannedVideos = new ArrayList<>();

        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.videoList.clear();
                RecyclerView.Adapter adapter = activity.videoAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        File file = new File(AppConstants.VIDEO_FOLDER);
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (int index = 0; index < listFiles.length; index++) {
                MediaItem mediaItem = new MediaItem();
                mediaItem.name = listFiles[index].getName();
                mediaItem.path = listFiles[index].getAbsolutePath();
                mediaItem.parentPath = listFiles[index].getParent();
                File childFile = new File(listFiles[index].getAbsolutePath());
                mediaItem.size = String.valueOf(childFile.length());
                Date date = new Date(childFile.lastModified());
                // The date is stored in Date.toString form, as DateDescComparator expects.
                mediaItem.dateModified = "" + date;
                activity.scannedVideos.add(mediaItem);
            }
            Collections.reverse(activity.scannedVideos);
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    activity.videoList = activity.scannedVideos;
                    RecyclerView.Adapter adapter = activity.videoAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        // This step runs even when the folder is missing, so the screen then shows the fresh empty
        // list.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // runOnUiThread runs these steps in call order whether or not run is on the UI
                // thread, so this assignment lands after the clear and the folder-result step.
                activity.videoList = activity.scannedVideos;
                activity.refreshUi();
                activity.loadingView.setVisibility(View.GONE);
            }
        });
    }

    public VideoLoadTask(VideoActivity activity) {
        this.activity = activity;
    }
}
