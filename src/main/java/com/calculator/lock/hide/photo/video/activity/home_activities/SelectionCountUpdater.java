/*
 * Runnable that refreshes the photo screen's selection counter label and its list for a given
 * selected count.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import com.calculator.lock.hide.photo.video.activity.home_activities.PhotoActivity.PhotoActivityDialogHost;

public final class SelectionCountUpdater implements Runnable {
    public final PhotoActivityDialogHost owner;
    public final int count;

    public SelectionCountUpdater(PhotoActivityDialogHost photoActivity, int i) {
        owner = photoActivity;
        count = i;
    }


   @Override
    public final void run() {
        // Counts under 10 get a leading zero. For example, a count of 7 with 12 entries in the
        // static selected list shows "07/12".
        owner.activity.countText.setText((count < 10 ? "0" : "") + count + "/" + PhotoActivity.selectedPhotos.size());
      // The label is updated even when no adapter exists yet; only the list refresh is skipped.
      if (owner.activity.photoAdapter == null) return;
        owner.activity.photoAdapter.notifyDataSetChanged();
    }
}
