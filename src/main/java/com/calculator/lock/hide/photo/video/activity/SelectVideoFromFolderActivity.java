/*
 * Lets the user pick videos and move them into AppConstants.VIDEO_FOLDER, recording each move in a
 * FileRepository. onCreate wires the views, starts a LoadVideosRunnable thread and a spinner
 * listener. The select menu item toggles select-all from allVideos or folderVideos into the static
 * selectedItems list. The hide button starts a background thread that calls moveFile for each
 * selected item, posts an UpdateCounterRunnable per item, then posts a ClearAndFinishRunnable 2500
 * ms later. While progressBar is visible, back presses and menu items return early.
 */
package com.calculator.lock.hide.photo.video.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import app.lockscreen.BaseActivity;
import app.lockscreen.VideoFolderSelectedListener;
import app.lockscreen.LoadVideosRunnable;
import app.lockscreen.UpdateCounterRunnable;
import app.lockscreen.ClearAndFinishRunnable;
import app.notes.FileRepository;
import app.util.MediaDeleter;
import app.gallery.adapter.VideoFolderAdapter;
import app.model.FileRecord;
import app.model.MediaItem;
import app.constants.AppConstants;
import ads.AdHelper;

public class SelectVideoFromFolderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it keeps its value across instances; it is set by the select-all toggle and
     * cleared by back, by toggling off and in onDestroy.
     */
    public static boolean isSelectMode;
    public static Button hideButton;
    /**
     * Static list shared with the hide thread, which reads it by index; its size feeds the "Hide
     * (n)" label and the "00/n" counter.
     */
    public static ArrayList<MediaItem> selectedItems = new ArrayList<>();
    public View bgLayout;
    public TextView countView;
    public VideoFolderAdapter adapter;
    public LottieAnimationView lottieView;
    public LinearLayout noVideoFolder;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public Spinner spinner;
    /**
     * Assigned only in onCreateOptionsMenu; onBackPressed, onClick and the toggle-off branch
     * dereference it, so they rely on the menu having been created.
     */
    public static MenuItem selectMenuItem;
    public Toolbar toolbar;
    public FileRepository fileRepository;
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started; it is passed to MediaDeleter and its result
     * callback does nothing.
     */
    public final ActivityResultLauncher<IntentSenderRequest> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> { });
    public ArrayList<String> folderNames = new ArrayList();
    /**
     * Select-all copies this list when the spinner is not at position 0, and allVideos when it is.
     */
    public ArrayList<MediaItem> folderVideos = new ArrayList();
    public ArrayList<MediaItem> allVideos = new ArrayList();

    /**
     * Tries a rename. If the rename fails, as File.renameTo does across mount points, it copies the
     * bytes and deletes the source. The hide is recorded only once the file has moved; a failed
     * copy throws, with the partial copy deleted and the source left in place.
     */
    public void moveFile(File file, File file2) throws IOException {
        FileChannel channel;
        FileChannel fileChannel;
        // Both renameTo and FileOutputStream need the destination folder to exist.
        if (!file2.getParentFile().exists()) {
            file2.getParentFile().mkdirs();
        }
        // The record keeps the destination file name but the original path, e.g.
        // /sdcard/DCIM/a.mp4 moved to VIDEO_FOLDER/3_a.mp4 gives name "3_a.mp4" and path
        // "/sdcard/DCIM/a.mp4".
        FileRecord note = new FileRecord();
        note.name = file2.getName();
        note.path = file.getPath();
        if (file.renameTo(file2)) {
            // The path is placed inside single quotes in the selection string, so a path
            // containing a quote skips the MediaStore delete instead of breaking that quoting.
            if (!file.getPath().contains("'")) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = MediaStore.Video.Media.getContentUri("external");
                } else {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                // Removes the MediaStore row whose _data still points at the old location.
                getContentResolver().delete(uri, "_data='" + file.getPath() + "'", null);
            }
            // Nulling both channels makes the closing block after the branches skip them on the
            // rename path.
            fileChannel = null;
            channel = null;
        } else {
            // Rename failed: copy the content over and remove the original
            if (!file2.exists()) {
                file2.createNewFile();
            }
            channel = new FileInputStream(file).getChannel();
            fileChannel = null;
            try {
                fileChannel = new FileOutputStream(file2).getChannel();
                // Copies the whole source, from position 0 up to its current size.
                fileChannel.transferFrom(channel, 0, channel.size());
                // The source is closed before deleting it; closing it again after the branches has
                // no effect on an already closed channel.
                channel.close();
                file.delete();
                try {
                    // Only if delete left the source in place is its MediaStore entry handed to
                    // deleteMediaEntry; any exception there is swallowed so the move still
                    // completes and is recorded.
                    if (file.exists()) {
                        deleteMediaEntry(this, file);
                    }
                } catch (Exception e) {
                }
                // Rescans both the old and new paths so MediaStore reflects the removed source and
                // the new copy; both listeners only log.
                MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, new SourceScanListener());
                MediaScannerConnection.scanFile(this, new String[]{file2.getPath()}, null, new DestinationScanListener());
            } catch (IOException e) {
                // fileChannel is still null here when opening the output stream failed, hence the
                // check.
                channel.close();
                if (fileChannel != null) {
                    fileChannel.close();
                }
                file2.delete();
                throw e;
            }
        }
        if (channel != null) {
            channel.close();
        }
        if (fileChannel != null) {
            fileChannel.close();
        }
        // Reached after a successful rename or copy; onClick reads countHides before each move to
        // build the next file name prefix.
        this.fileRepository.addHide(note);
    }

    @Override
    public void onBackPressed() {
        // While the hide is running, back is swallowed so the screen cannot be left mid-move.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        // With nothing selected, back leaves normally; otherwise it only clears the selection,
        // e.g. 4 selected becomes "Hide (0)" and the screen stays.
        if (selectedItems.size() == 0) {
            super.onBackPressed();
            return;
        }
        isSelectMode = false;
        selectMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
        selectedItems.clear();
        selectMenuItem.setVisible(false);
        hideButton.setText("Hide (" + selectedItems.size() + ")");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.video_hide) {
            // Making progressBar visible also makes onBackPressed and onOptionsItemSelected return
            // early until it is hidden again; the counter starts as e.g. "00/5".
            progressBar.setVisibility(View.VISIBLE);
            bgLayout.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            spinner.setEnabled(false);
            countView.setText("00/" + selectedItems.size());
            lottieView.playAnimation();
            selectMenuItem.setVisible(false);
            findViewById(R.id.fr_animation).setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public final void run() {
                        // The size is read again on every pass, since selectedItems is a shared
                        // static list.
                        for (int i = 0; i < selectedItems.size(); i++) {
                            File file = new File(selectedItems.get(i).path);
                            // The prefix is the value countHides returns just before this move,
                            // e.g. a count of 2 sends clip.mp4 to VIDEO_FOLDER/2_clip.mp4; the
                            // record moveFile adds afterwards affects the next file's prefix.
                            int maxCount = fileRepository.countHides();
                            try {
                                moveFile(file, new File(AppConstants.VIDEO_FOLDER + "/" + maxCount + "_" + file.getName()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // View updates must run on the main thread, so the counter update is
                            // posted there with the current index.
                            runOnUiThread(new UpdateCounterRunnable(SelectVideoFromFolderActivity.this, i));
                        }
                        // Posted to the main looper after the loop, with a 2500 ms delay.
                        new Handler(Looper.getMainLooper()).postDelayed(new ClearAndFinishRunnable(SelectVideoFromFolderActivity.this), 2500);
                }
            }).start();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_video);
        // The action bar must be set here before getSupportActionBar is used below, which would
        // otherwise return null.
        setSupportActionBar(findViewById(R.id.video_toolbar));
        ((Toolbar) findViewById(R.id.video_toolbar)).setNavigationIcon(R.drawable.ic_arrow_left);
        setTitle(R.string.hide_video);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        this.fileRepository = new FileRepository(this);
        this.toolbar = findViewById(R.id.video_toolbar);
        this.bgLayout = findViewById(R.id.bg_l);
        this.countView = findViewById(R.id.count);
        this.spinner = this.toolbar.findViewById(R.id.navigationSpinner);
        this.recyclerView = findViewById(R.id.local_video_recycler);
        this.noVideoFolder = findViewById(R.id.no_video_folder);
        this.progressBar = findViewById(R.id.progress);
        hideButton = findViewById(R.id.video_hide);
        // Shown from the start, so back and menu handling return early until something hides it.
        this.progressBar.setVisibility(View.VISIBLE);
        // Loading runs off the main thread.
        new Thread(new LoadVideosRunnable(this)).start();
        this.spinner.setOnItemSelectedListener(new VideoFolderSelectedListener(this));
        hideButton.setOnClickListener(this);
        this.lottieView = findViewById(R.id.lav_lock);
        new AdHelper().loadAd(this, null, 2);
    }

    /**
     * Returns false on every path, including the items it handles.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            return false;
        }
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.select) {
            if (!isSelectMode) {
                isSelectMode = true;
                menuItem.setIcon(getResources().getDrawable(R.drawable.ic_select));
                // At spinner position 0 the selection is copied from allVideos, otherwise from
                // folderVideos, replacing any earlier selection.
                if (this.spinner.getSelectedItemPosition() == 0) {
                    selectedItems.clear();
                    selectedItems.addAll(this.allVideos);
                } else {

                    selectedItems.clear();
                    selectedItems.addAll(this.folderVideos);
                }
            } else {
                isSelectMode = false;
                menuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
                selectedItems.clear();
                // Toggling off also hides the select item itself.
                selectMenuItem.setVisible(false);
            }
            // The label shows the new count, e.g. "Hide (12)" after selecting 12 videos, or "Hide
            // (0)" after clearing.
            hideButton.setText("Hide (" + selectedItems.size() + ")");
            this.adapter.notifyDataSetChanged();
        }
        return false;
    }

    /**
     * Builds a content URI for the file and passes it to MediaDeleter with activityResultLauncher.
     * Queries use the context argument, while the deleter is given this activity. If no row is
     * found, a row is inserted only when the file exists; otherwise a null uri is passed on.
     */
    public void deleteMediaEntry(Context context, File file) {
        MediaDeleter deleter = new MediaDeleter();
        deleter.context = this;

        String absolutePath = file.getAbsolutePath();
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentUri = MediaStore.Video.Media.getContentUri("external");
        } else {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        // Look up the existing MediaStore entry, or register the file if it has none
        Cursor cursor = context.getContentResolver().query(contentUri, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int i2 = cursor.getInt(cursor.getColumnIndex("_id"));
            uri = Uri.withAppendedPath(contentUri, "" + i2);
        } else if (file.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver contentResolver = context.getContentResolver();
                Uri contentUri2 = MediaStore.Video.Media.getContentUri("external");
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", file.getName());
                contentValues.put("mime_type", "video/mp4");
                contentValues.put("_data", absolutePath);
                // The row is inserted as pending, then the update below clears the flag to publish
                // it.
                contentValues.put("is_pending", 1);
                uri = contentResolver.insert(contentUri2, contentValues);
                contentValues.clear();
                contentValues.put("is_pending", 0);
                contentResolver.update(uri, contentValues, null, null);
            } else {
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("_data", absolutePath);
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues2);
            }
        }
        // Closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        deleter.deleteMedia(activityResultLauncher, uri);
    }

    public void setupVideoGrid(ArrayList<MediaItem> arrayList) {
        this.adapter = new VideoFolderAdapter(this, arrayList);
        // Three columns, with the item view cache sized to the whole list so every cell can stay
        // cached.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemViewCacheSize(arrayList.size());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setDrawingCacheEnabled(true);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        MenuItem findItem = menu.findItem(R.id.select);
        selectMenuItem = findItem;
        // The select item starts hidden; this class only ever hides it.
        findItem.setVisible(false);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is static and outlives this instance, so it is reset here for the next one.
        isSelectMode = false;
    }
}
