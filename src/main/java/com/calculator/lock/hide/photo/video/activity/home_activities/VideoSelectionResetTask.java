package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.view.View;

import com.calculator.lock.hide.photo.video.R;

import app.gallery.adapter.VideoSelectionState;

/**
 * Runnable that clears the video selection, leaves selection mode and shows either the list or the
 * empty state.
 */
public final class VideoSelectionResetTask implements Runnable {
    public final VideoActivityDialogHost owner;

    @Override
    public final void run() {
        // The selection is cleared first, so the adapter refresh below draws nothing as selected.
        VideoActivity.selectedVideos.clear();
        owner.activity.setTitle(owner.activity.getString(R.string.videos));
        owner.activity.selectionBar.setVisibility(View.GONE);
        owner.activity.selectionActions.setVisibility(View.GONE);
        owner.activity.selectionInfo.setVisibility(View.GONE);
        owner.activity.videoAdapter.notifyDataSetChanged();
        VideoSelectionState.selectionMode = false;
        VideoActivity.isSelectionMode = false;
        VideoActivity.selectionCancelView.setVisibility(View.GONE);
        VideoActivity.defaultActionView.setVisibility(View.VISIBLE);
        VideoActivity.selectMenuItem.setVisible(false);
        VideoActivity.selectMenuItem.setIcon(owner.activity.getResources().getDrawable(R.drawable.ic_unselect));
        // The list is checked as it is; refreshList runs only when it is empty.
        if (owner.activity.videoList.size() > 0) {
            owner.activity.contentLayout.setVisibility(View.VISIBLE);
            owner.activity.emptyLayout.setVisibility(View.GONE);
            owner.activity.emptyStateController.onHasItems();
        } else {
            owner.activity.contentLayout.setVisibility(View.GONE);
            owner.activity.emptyLayout.setVisibility(View.VISIBLE);
            owner.activity.emptyStateController.onEmpty();
            owner.activity.refreshList();
        }
    }

    public VideoSelectionResetTask(VideoActivityDialogHost videoActivity) {
        owner = videoActivity;
    }
}
