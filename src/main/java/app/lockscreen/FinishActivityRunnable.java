/*
 * Posted by DelayedResetRunnable: hides the fr_animation view, cancels the light and lock
 * animations, finishes the activity, then calls AdHelper2.show with it.
 */
package app.lockscreen;

import android.view.View;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.SelectPhotoFromFolderActivity;

import ads.AdHelper2;

public final class FinishActivityRunnable implements Runnable
{
	public final SelectPhotoFromFolderActivity activity;

	public FinishActivityRunnable(SelectPhotoFromFolderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.findViewById(R.id.fr_animation).setVisibility(View.GONE);
		this.activity.lightAnimation.cancelAnimation();
		this.activity.lockAnimation.cancelAnimation();
		this.activity.finish();
		// finish only requests that the activity close, so the activity can still be passed on
		// here.
		AdHelper2.show(this.activity, this.activity);
	}
}
