package app.lockscreen;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;

import com.calculator.lock.hide.photo.video.activity.SelectPhotoFromFolderActivity;

import java.io.File;

import app.model.MediaItem;

/**
 * Reads the media store's images into allPhotos and their folders into folderNames (entry 0 is
 * every photo), then shows the spinner and the grid on the UI thread.
 */
public final class MediaLoaderTask implements Runnable {
	public final SelectPhotoFromFolderActivity activity;

	public MediaLoaderTask(SelectPhotoFromFolderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.allPhotos.clear();
		activity.folderNames.clear();
		activity.folderNames.add("All Photos");

		String[] projection = {
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.DATE_ADDED
		};
		Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
				? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		Cursor cursor = activity.getContentResolver().query(imageUri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String path = cursor.getString(cursor.getColumnIndex(projection[0]));
				String folderName = cursor.getString(cursor.getColumnIndex(projection[2]));
				if (path == null || !new File(path).exists())
				{
					continue;
				}
				if (folderName != null && !activity.folderNames.contains(folderName))
				{
					activity.folderNames.add(folderName);
				}
				MediaItem photo = new MediaItem();
				photo.path = path;
				photo.name = cursor.getString(cursor.getColumnIndex(projection[1]));
				photo.bucketName = folderName;
				photo.size = String.valueOf(cursor.getLong(cursor.getColumnIndex(projection[3])));
				photo.dateAdded = cursor.getString(cursor.getColumnIndex(projection[4]));
				activity.allPhotos.add(photo);
			}
			cursor.close();
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				activity.progressBar.setVisibility(View.GONE);
				if (activity.allPhotos.size() > 0)
				{
					activity.noPhotoFolderLayout.setVisibility(View.GONE);
					activity.folderSpinner.setVisibility(View.VISIBLE);
					ArrayAdapter<String> folderAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.folderNames);
					folderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					activity.folderSpinner.setAdapter(folderAdapter);
				}
				else
				{
					activity.folderSpinner.setVisibility(View.GONE);
					activity.noPhotoFolderLayout.setVisibility(View.VISIBLE);
				}
				activity.setupPhotoGrid(activity.allPhotos);
			}
		});
	}
}
