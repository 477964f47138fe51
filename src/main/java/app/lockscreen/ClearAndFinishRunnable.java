/*
 * When run, empties the video screen's static selection list, finishes the given activity, then
 * calls AdHelper2.show with the activity as both arguments.
 */
package app.lockscreen;

import com.calculator.lock.hide.photo.video.activity.SelectVideoFromFolderActivity;

import ads.AdHelper2;

public final class ClearAndFinishRunnable implements Runnable
{
	public final SelectVideoFromFolderActivity activity;
	public ClearAndFinishRunnable(SelectVideoFromFolderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		SelectVideoFromFolderActivity.selectedItems.clear();
		activity.finish();
		AdHelper2.show(activity, activity);
	}
}
