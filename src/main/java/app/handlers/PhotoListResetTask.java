/*
 * Puts the photo screen back into its non-selecting state around a given list. The list becomes
 * the shared static photo list, and selections and selection flags in both the activity and the
 * adapter are cleared. The select menu item is hidden with its icon reset, and the content or
 * empty view is chosen by list size. It touches views, so it must run on the UI thread.
 */
package app.handlers;

import android.view.View;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.PhotoActivity;

import java.util.ArrayList;

import app.gallery.adapter.PhotoAdapter;
import app.model.MediaItem;

public final class PhotoListResetTask implements Runnable {
    public final PhotoActivity activity;
    public final ArrayList<MediaItem> list;

    public PhotoListResetTask(PhotoActivity activity, ArrayList<MediaItem> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        PhotoActivity.photoList = list;
        PhotoActivity.selectedPhotos.clear();
        activity.setTitle(R.string.photos);
        activity.countText.setVisibility(View.GONE);
        boolean show = false;
        activity.loadingView.setVisibility(View.GONE);
        activity.actionLayout.setVisibility(View.GONE);
        activity.photoAdapter.notifyDataSetChanged();
        PhotoAdapter.selectionMode = false;
        PhotoActivity.selectionMode = false;
        PhotoActivity.selectMenuItem.setVisible(false);
        PhotoActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
        activity.refreshUi();

        // An empty list hides the content layout and passes true to updateEmptyState; a list with
        // any item shows the content and passes false.
        if (PhotoActivity.photoList.size() > 0) {
            activity.contentLayout.setVisibility(View.VISIBLE);
        } else {
            activity.contentLayout.setVisibility(View.GONE);
            show = true;
        }
        activity.updateEmptyState(show);
    }
}
