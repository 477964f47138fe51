/*
 * Runnable that ends selection mode on the video screen. It clears the shared selected-video list
 * and restores the title. It hides the selection bar, action and loading views, resets the
 * selection flags in VideoSelectionState and VideoActivity, shows the toolbar again and hides the
 * select menu item. It then shows either the video list or the empty layout.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.view.View;

import com.calculator.lock.hide.photo.video.R;

import com.calculator.lock.hide.photo.video.activity.home_activities.VideoActivity.VideoActivityDialogHost;

import app.gallery.adapter.VideoSelectionState;

public final class VideoSelectionResetTask implements Runnable {
    public final VideoActivityDialogHost owner;

    @Override
    public final void run() {
        // Clearing happens before the adapter refresh below, so the list is redrawn with no
        // selection held.
        VideoActivity.selectedVideos.clear();
        owner.activity.setTitle(owner.activity.getString(R.string.videos));
        owner.activity.selectionBar.setVisibility(View.GONE);
        owner.activity.actionLayout.setVisibility(View.GONE);
        owner.activity.loadingView.setVisibility(View.GONE);
        owner.activity.videoAdapter.notifyDataSetChanged();
        // Both static flags must be reset, because the adapter-side state and the activity each
        // keep their own.
        VideoSelectionState.selectionMode = false;
        VideoActivity.selectionMode = false;
        VideoActivity.selectionBar.setVisibility(View.GONE);
        VideoActivity.toolbar.setVisibility(View.VISIBLE);
        VideoActivity.selectMenuItem.setVisible(false);
        // The icon is reset to unselected, so it starts fresh the next time the item is shown.
        VideoActivity.selectMenuItem.setIcon(owner.activity.getResources().getDrawable(R.drawable.ic_unselect));
        // The list is checked as it is; refreshUi runs only when it is empty.
        if (owner.activity.videoList.size() > 0) {
            owner.activity.contentLayout.setVisibility(View.VISIBLE);
            owner.activity.emptyLayout.setVisibility(View.GONE);
            // When videos remain, the content is shown and the empty-state controller is told the
            // list is not empty.
            owner.activity.emptyStateController.onListNotEmpty();
        } else {
            owner.activity.contentLayout.setVisibility(View.GONE);
            owner.activity.emptyLayout.setVisibility(View.VISIBLE);
            // The empty-state controller is told before refreshUi runs.
            owner.activity.emptyStateController.onListEmpty();
            owner.activity.refreshUi();
        }
    }

    public VideoSelectionResetTask(VideoActivityDialogHost videoActivity) {
        owner = videoActivity;
    }
}
