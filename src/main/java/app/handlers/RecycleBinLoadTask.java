/*
 * Loads the recycle bin listing and rebuilds its grid. run scans the bin folder into a fresh list
 * and calls RecycleBinActivity.loadDeleteData with the activity. It then posts a UI update that
 * shows either a three-column grid with a new adapter or the empty view, and tells the ad helper
 * which of the two states was reached.
 */
package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calculator.lock.hide.photo.video.activity.home_activities.RecycleBinActivity;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import app.constants.AppConstants;
import app.gallery.adapter.RecycleBinAdapter;
import app.model.MediaItem;

public final class RecycleBinLoadTask implements Runnable {
    public final RecycleBinActivity activity;

    @Override
    public final void run() {
        // A new list is filled here; the one the shown adapter holds is not changed off the UI
        // thread, and the new adapter below takes the new list.
        activity.mediaItems = new ArrayList<>();
        File file = new File(AppConstants.RECYCLE_BIN_FOLDER);
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            for (int index = 0; index < listFiles.length; index++) {
                MediaItem mediaItem = new MediaItem();
                mediaItem.name = listFiles[index].getName();
                mediaItem.path = listFiles[index].getAbsolutePath();
                mediaItem.parentPath = listFiles[index].getParent();
                File childFile = new File(listFiles[index].getAbsolutePath());
                mediaItem.size = String.valueOf(childFile.length());
                // The date is stored in Date.toString form so that DateDescComparator can parse it
                // when sorting.
                mediaItem.dateModified = "" + new Date(childFile.lastModified());
                activity.mediaItems.add(mediaItem);
            }
            Collections.reverse(activity.mediaItems);
        }
        try {
            // A ParseException here is only printed and the load continues, so the UI update below
            // still runs.
            RecycleBinActivity.loadDeleteData(activity);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The size is read when the posted Runnable runs, after loadDeleteData, so it
                // reflects whatever that call left in mediaItems.
                if (activity.mediaItems.size() > 0) {
                    RecycleBinActivity.recyclerView.setVisibility(View.VISIBLE);
                    RecycleBinActivity.noRecyclerView.setVisibility(View.GONE);
                    activity.adHelper.onListNotEmpty();
                    // A new adapter and layout manager are built on each non-empty load, binding
                    // the list created in this run.
                    activity.adapter = new RecycleBinAdapter(activity, activity.mediaItems);
                    RecycleBinActivity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                    RecycleBinActivity.recyclerView.setAdapter(activity.adapter);
                } else {
                    // The empty branch only hides the grid; any adapter attached earlier stays
                    // set. The progress bar is hidden in either case.
                    RecycleBinActivity.recyclerView.setVisibility(View.GONE);
                    RecycleBinActivity.noRecyclerView.setVisibility(View.VISIBLE);
                    activity.adHelper.onListEmpty();
                }
                activity.progressBar.setVisibility(View.GONE);
            }
        });
    }

    public RecycleBinLoadTask(RecycleBinActivity activity) {
        this.activity = activity;
    }
}
