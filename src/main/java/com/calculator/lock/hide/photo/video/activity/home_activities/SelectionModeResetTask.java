/*
 * Runnable that takes the photo screen out of selection mode. It restores the title, hides the
 * loading, action and counter views, and clears the selection flags on both the adapter and the
 * activity. It then hides the select menu item and refreshes the UI. Finally it shows either the
 * photo list or the empty layout, depending on whether any photos remain.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.view.View;

import com.calculator.lock.hide.photo.video.R;

import app.gallery.adapter.PhotoAdapter;
import com.calculator.lock.hide.photo.video.activity.home_activities.PhotoActivity.PhotoActivityDialogHost;

public final class SelectionModeResetTask implements Runnable {
    public final PhotoActivityDialogHost owner;

    @Override
    public final void run() {
        owner.activity.setTitle(owner.activity.getString(R.string.photos));
        owner.activity.loadingView.setVisibility(View.GONE);
        owner.activity.actionLayout.setVisibility(View.GONE);
        owner.activity.countText.setVisibility(View.GONE);
        // Redraws the list right away. The adapter's static flag is only cleared on the next line.
        owner.activity.photoAdapter.notifyDataSetChanged();
        // The adapter and the activity each keep their own static selection flag, so both must be
        // reset.
        PhotoAdapter.selectionMode = false;
       PhotoActivity.selectionMode = false;
        PhotoActivity.selectMenuItem.setVisible(false);
        // The icon is reset to the unselected state, so it starts fresh the next time the item is
        // shown.
        PhotoActivity.selectMenuItem.setIcon(owner.activity.getResources().getDrawable(R.drawable.ic_unselect));
        owner.activity.refreshUi();
        // This check runs after refreshUi, so it sees the photo list as it is after that call.
        if (PhotoActivity.photoList.size() > 0) {
            owner.activity.contentLayout.setVisibility(View.VISIBLE);
            owner.activity.emptyLayout.setVisibility(View.GONE);
            owner.activity.emptyStateController.onListNotEmpty();
            return;
        }
        owner.activity.emptyStateController.onListEmpty();
        owner.activity.contentLayout.setVisibility(View.GONE);
        owner.activity.emptyLayout.setVisibility(View.VISIBLE);
    }

    public SelectionModeResetTask(PhotoActivityDialogHost photoActivity) {
        owner = photoActivity;
    }
}
