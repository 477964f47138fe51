package app.lockscreen;

import android.view.View;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.SelectPhotoFromFolderActivity;

import helper.AdHelper2;

public final class FinishActivityRunnable implements Runnable
{
	public final SelectPhotoFromFolderActivity activity;

	public FinishActivityRunnable(SelectPhotoFromFolderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Animation frame is hidden and both animations stopped before finish().
		this.activity.findViewById(R.id.fr_animation).setVisibility(View.GONE);
		this.activity.lightAnimation.c();
		this.activity.lockAnimation.c();
		this.activity.finish();
		// Runs after finish(), so showAd receives an activity that is already finishing.
		AdHelper2.showAd(this.activity, this.activity);
	}
}
