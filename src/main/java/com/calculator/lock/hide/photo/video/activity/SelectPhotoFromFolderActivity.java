package com.calculator.lock.hide.photo.video.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calculator.lock.hide.photo.video.R;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.UUID;

import app.lockscreen.BaseActivity;
import app.lockscreen.FolderSpinnerListener;
import app.lockscreen.MediaLoaderTask;
import app.lockscreen.UpdateCounterTask;
import app.lockscreen.DelayedResetRunnable;

import app.notes.FileRepository;
import app.model.FileRecord;
import app.model.MediaItem;
import app.constants.AppConstants;
import app.util.MediaDeleter;
import ads.AdHelper;
import app.gallery.adapter.PhotoGridAdapter;
import results.ActivityResultHandler;

public class SelectPhotoFromFolderActivity extends BaseActivity implements View.OnClickListener {

    public Spinner folderSpinner;
    public RecyclerView photoRecyclerView;
    public LinearLayout noPhotoFolderLayout;
    public ProgressBar progressBar;
    public View backgroundLayout;
    public TextView countText;

    /**
     * These fields are static, so they outlive this activity instance; onDestroy resets only
     * isAllSelected.
     */
    public static Button hideButton;
    public LottieAnimationView lockAnimation, lightAnimation;
    public ArrayList<String> folderNames = new ArrayList<>();
    public ArrayList<MediaItem> folderPhotos = new ArrayList<>();
    public ArrayList<MediaItem> allPhotos = new ArrayList<>();

    public static boolean isAllSelected;
    public static MenuItem selectMenuItem;
    public static ArrayList<MediaItem> selectedItems = new ArrayList<>();

    public FileRepository photoDatabase;

    public PhotoGridAdapter photoAdapter;

    // Launcher passed to the media deleter in requestMediaAccess
    public final ActivityResultLauncher<IntentSenderRequest> writeRequestLauncher;

    {
        // This is set in an instance initializer, so the launcher exists before onCreate runs.
        writeRequestLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultHandler(this, 3));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_photo); // Set the activity layout

        // Setup the toolbar
        Toolbar toolbar = findViewById(R.id.photo_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        setTitle(getString(R.string.hide_photo));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enable home button
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black))); // Set toolbar background color

        // Initialize database and UI components
        photoDatabase = new FileRepository(this);
        folderSpinner = findViewById(R.id.photo_toolbar).findViewById(R.id.navigationSpinner);
        photoRecyclerView = findViewById(R.id.local_photo_recycler);
        noPhotoFolderLayout = findViewById(R.id.no_photo_folder);
        progressBar = findViewById(R.id.progress);
        backgroundLayout = findViewById(R.id.bg_l);
        countText = findViewById(R.id.count);
        hideButton = findViewById(R.id.photo_hide);

        // This is shown before the loader thread starts, so back and menu input are ignored from
        // the start.
        progressBar.setVisibility(View.VISIBLE);

        // Fetch photos in a separate thread
        new Thread(new MediaLoaderTask(this)).start();

        folderSpinner.setOnItemSelectedListener(new FolderSpinnerListener(this));
        hideButton.setOnClickListener(this);
        lockAnimation = findViewById(R.id.lav_lock);
        lightAnimation = findViewById(R.id.lav_light);


        new AdHelper().loadAd(this, null, 2);
    }


    // Helper method to move a file (used in thread)
    public final void moveFile(File source, File destination) throws IOException {
        FileChannel inputChannel = null, outputChannel = null;

        // Check if destination directory exists, if not, create it
        if (!destination.getParentFile().exists()) {
            // The parent directory is created first so both the rename and the copy have a target
            // folder.
            destination.getParentFile().mkdirs();
        }

        // Attempt to move the file directly
        if (source.renameTo(destination)) {
            // File successfully moved
            if (!source.getPath().contains("'")) {
                Uri contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) :
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                getContentResolver().delete(contentUri, "_data='" + source.getPath() + "'", null);
            }
        } else {
            // File move failed; copy the content from source to destination
            if (!destination.exists()) {
                destination.createNewFile();
            }

            inputChannel = new FileInputStream(source).getChannel();

            try {
                outputChannel = new FileOutputStream(destination).getChannel();

                // Transfer the file contents
                outputChannel.transferFrom(inputChannel, 0, inputChannel.size());

                // Close the channels
                inputChannel.close();

                // Delete the original file
                source.delete();
            } catch (IOException e) {
                // A failed copy closes both channels, deletes the partial copy and throws before the
                // scans and before the hide record is written, so the next file reuses the same
                // count prefix.
                inputChannel.close();
                if (outputChannel != null) {
                    outputChannel.close();
                }
                destination.delete();
                throw e;
            }

            // Remove the file from the media store if it still exists
            if (source.exists()) {
                // This delete binds the path as an argument, so paths with quotes work here,
                // unlike the rename branch.
                String[] whereArgs = {source.getAbsolutePath()};
                ContentResolver contentResolver = getContentResolver();
                Uri filesUri = MediaStore.Files.getContentUri("external");
                contentResolver.delete(filesUri, "_data=?", whereArgs);

                // A second delete is tried only when the file survived the first.
                if (source.exists()) {
                    contentResolver.delete(filesUri, "_data=?", whereArgs);
                }
            }

            try {
                // Request media access if the source file exists
                if (source.exists()) {
                    // This is the last attempt, made only if the source is still on disk; any
                    // exception is swallowed so the loop moves on to the next file.
                    requestMediaAccess(this, source);
                }
            } catch (Exception e) {
                // Handle exceptions silently
            }
        }

        // Scan both source and destination files to update the media library
        MediaScannerConnection.scanFile(this, new String[]{source.getPath()}, null,
                new SourceScanLogger());

        MediaScannerConnection.scanFile(this, new String[]{destination.getPath()}, null,
                new DestinationScanLogger());

        // Close the channels if they were opened
        if (inputChannel != null) {
            inputChannel.close();
        }
        if (outputChannel != null) {
            outputChannel.close();
        }

        // Create and add a hide entry to the photo database
        FileRecord fileRecord = new FileRecord();
        // The record keeps the new prefixed file name together with the original source path.
        fileRecord.name = destination.getName();
        fileRecord.path = source.getPath();

        photoDatabase.addHide(fileRecord); // Save the hide record in the database
    }


    @Override
    public final void onBackPressed() {
        // Loading and hiding both leave the progress bar visible, so back presses are ignored
        // until it is hidden again.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return; // If loading, do nothing
        }

        // With a selection active, back clears it instead of leaving the screen; the button then
        // reads "Hide (0)".
        if (selectedItems.size() != 0) {
            isAllSelected = false;
            selectMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect)); // Reset icon to unselected
            selectedItems.clear(); // Clear selected items
            selectMenuItem.setVisible(false); // Hide menu item

            hideButton.setText("Hide (" + selectedItems.size() + ")"); // Update button text
            photoAdapter.notifyDataSetChanged(); // Notify adapter for changes
        } else {
            super.onBackPressed(); // Normal back press behavior
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.photo_hide) {
            hideButton.setEnabled(false); // Disable hide button
            progressBar.setVisibility(View.VISIBLE); // Show progress bar
            backgroundLayout.setVisibility(View.VISIBLE); // Show background
            countText.setVisibility(View.VISIBLE); // Show count text

            folderSpinner.setEnabled(false); // Disable folder spinner
            // This shows the starting progress, for example "00/5" with five items selected.
            countText.setText("00" + "/" + selectedItems.size()); // Update count text
            lockAnimation.playAnimation(); // Start animation
            lightAnimation.playAnimation(); // Start light animation
            findViewById(R.id.fr_animation).setVisibility(View.VISIBLE); // Show animation view

            // Start thread to hide photos
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This runs off the UI thread and reads the static selection list; the hide
                    // button and spinner are disabled first so the list stays the same during the
                    // loop.
                    for (int i = 0; i < selectedItems.size(); i++) {
                        File source = new File(selectedItems.get(i).path); // Get source file
                        // The current record count becomes a name prefix, so equal names from
                        // different folders don't collide; with 2 records already stored,
                        // "IMG_1.jpg" goes to "2_IMG_1.jpg".
                        int index = photoDatabase.countHides(); // Get the current count of hidden photos

                        try {
                            moveFile(source, new File(AppConstants.PHOTO_FOLDER + "/" + index + "_" + source.getName())); // Move file to hidden directory
                        } catch (IOException e) {
                            e.printStackTrace(); // Handle exception
                        }

                        // The index is passed so the counter can show how many files are done.
                        runOnUiThread(new UpdateCounterTask(SelectPhotoFromFolderActivity.this, i)); // Update UI
                    }

                    runOnUiThread(new DelayedResetRunnable(SelectPhotoFromFolderActivity.this)); // Reset after hiding
                }
            }).start(); // Start the thread
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions are ignored while the progress bar is visible, which keeps the selection
        // fixed while the hide thread reads it.
        if (progressBar.getVisibility() != View.VISIBLE) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                onBackPressed(); // Handle back press

            } else if (id == R.id.select) {
                // Logic for selecting/deselecting items based on whether all are selected
                if (!isAllSelected) {
                    isAllSelected = true; // Select all
                    item.setIcon(getResources().getDrawable(R.drawable.ic_select)); // Change icon to indicate selection mode
                    // Spinner position 0 selects from the full photo list; any other position
                    // selects only the current folder's photos.
                    if (folderSpinner.getSelectedItemPosition() == 0) {
                        selectedItems.clear(); // Clear previously selected items for the first spinner entry
                        selectedItems.addAll(allPhotos); // Select all photos for the first spinner entry
                    } else {
                        selectedItems.clear(); // Clear previously selected items for folder-specific view
                        selectedItems.addAll(folderPhotos); // Select photos in the selected folder
                    }
                } else {
                    isAllSelected = false; // Select none
                    item.setIcon(getResources().getDrawable(R.drawable.ic_unselect)); // Change icon to indicate unselection
                    selectedItems.clear(); // Clear selected items
                    selectMenuItem.setVisible(false); // Hide menu item
                }
                // Update hide button text with the count of selected items
                hideButton.setText("Hide (" + selectedItems.size() + ")");
                photoAdapter.notifyDataSetChanged(); // Notify adapter to update UI
            }
        }
        return false;
    }


    // Method to request media access for deleting files
    public final void requestMediaAccess(Context context, File file){
        Uri contentUri;
        Cursor cursor;

        MediaDeleter mediaDeleter = new MediaDeleter();
        mediaDeleter.context = this;

        String path = file.getAbsolutePath();

        // Determine the content URI based on the API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            contentUri = MediaStore.Images.Media.getContentUri("external");
        } else {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        String selection = MediaStore.Images.Media.DATA + "=? ";
        String[] selectionArgs = new String[]{path};

        // Query to check if the media exists
        cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media._ID}, selection, selectionArgs, null);

        Uri internalUri = null;

        // An existing media entry is found by its file path and turned into a URI from its row ID.
        if (cursor != null && cursor.moveToFirst()) {
            // If the media is found, retrieve its ID
            @SuppressLint("Range")
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            internalUri = Uri.withAppendedPath(contentUri, "" + id);
        } else if (file.exists()) {
            // If the file exists, insert it as a new media entry
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver contentResolver = context.getContentResolver();

                Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                ContentValues contentValues = new ContentValues();

                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                // Each insert goes under DCIM in a freshly generated folder name.
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + UUID.randomUUID().toString());
                // The entry is inserted as pending and then published by clearing the flag below.
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

                internalUri = contentResolver.insert(collection, contentValues);

                contentValues.clear();
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                // Clear the pending flag on the inserted entry only
                if (internalUri != null) {
                    contentResolver.update(internalUri, contentValues, null, null);
                }
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DATA, path);
                internalUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Delete the media using the media deleter
        mediaDeleter.deleteMedia(writeRequestLauncher, internalUri);
    }

    public final void setupPhotoGrid(ArrayList<MediaItem> photos) {
        // Initialize the adapter with the provided photo list
        photoAdapter = new PhotoGridAdapter(this, photos);

        // Set up the RecyclerView with a GridLayoutManager
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3)); // 3 columns
        photoRecyclerView.setAdapter(photoAdapter);

        // Optimize the RecyclerView for performance
        photoRecyclerView.setItemViewCacheSize(photos.size());
        photoRecyclerView.setHasFixedSize(true);
        photoRecyclerView.setDrawingCacheEnabled(true);
        photoRecyclerView.destroyDrawingCache(); // Clear old cache
        photoRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu); // Inflate the options menu
        selectMenuItem = menu.findItem(R.id.select); // Store the select menu item
        // The select item starts hidden and is hidden again whenever the selection is cleared.
        selectMenuItem.setVisible(false); // Initially hide the select menu item
        return true;
    }

    @Override
    public final void onDestroy() {
        // selectedItems is not cleared here, so it carries over to the next instance.
        super.onDestroy(); // Call the superclass method
        isAllSelected = false; // Reset the select-all state
    }


}
