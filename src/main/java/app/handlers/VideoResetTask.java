/*
 * Returns the video screen to its non-selecting state. Selections and selection flags in the
 * activity and in VideoSelectionState are cleared, selection bars and actions are hidden, and the
 * list is shown. The content or empty state is chosen by videoList size, and refreshUi runs last.
 * It touches views, so it must run on the UI thread.
 */
package app.handlers;

import android.view.View;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.VideoActivity;

import app.gallery.adapter.VideoSelectionState;

public final class VideoResetTask implements Runnable {
    public final VideoActivity activity;

    @Override
    public final void run() {
        VideoActivity.selectedVideos.clear();
        activity.setTitle(R.string.videos);
        activity.actionLayout.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.GONE);
        VideoActivity.selectionBar.setVisibility(View.GONE);
        VideoActivity.bottomBar.setVisibility(View.GONE);
        VideoActivity.videoListView.setVisibility(View.VISIBLE);
        VideoSelectionState.selectionMode = false;
        VideoActivity.selectionMode = false;
        VideoActivity.selectMenuItem.setVisible(false);
        VideoActivity.selectMenuItem.setIcon(activity.getResources().getDrawable(R.drawable.ic_unselect));
        if (activity.videoList.size() > 0) {
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.updateEmptyState(false);
        } else {
            activity.contentLayout.setVisibility(View.GONE);
            activity.updateEmptyState(true);
            // Only the empty branch notifies the adapter, and here videoAdapter must already be
            // set.
            activity.videoAdapter.notifyDataSetChanged();
        }
        activity.refreshUi();
    }

    public VideoResetTask(VideoActivity activity) {
        this.activity = activity;
    }
}
