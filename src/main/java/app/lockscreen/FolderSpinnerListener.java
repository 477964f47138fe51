package app.lockscreen;

import android.view.View;
import android.widget.AdapterView;

import com.calculator.lock.hide.photo.video.activity.SelectPhotoFromFolderActivity;

// Filters the photo grid by the selected folder; position 0 shows all photos

public final class FolderSpinnerListener implements AdapterView.OnItemSelectedListener {

	public final SelectPhotoFromFolderActivity activity;

	public FolderSpinnerListener(SelectPhotoFromFolderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if (position == 0)
		{
			activity.setupPhotoGrid(activity.allPhotos);
			return;
		}
		activity.folderPhotos.clear();
		for (int i = 0; i < activity.allPhotos.size(); i++)
		{
			if (activity.folderNames.get(position).equals(activity.allPhotos.get(i).bucketName))
			{
				activity.folderPhotos.add(activity.allPhotos.get(i));
			}
		}
		activity.setupPhotoGrid(activity.folderPhotos);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}
