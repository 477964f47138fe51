package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.ScanCompletedListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import ads.AdHelper2;
import app.constants.AppConstants;
import app.gallery.adapter.PhotoAdapter;
import app.handlers.PhotoCounterTask;
import app.handlers.PhotoDismissListener;
import app.handlers.PhotoListResetTask;
import app.handlers.PhotoPickerClickListener;
import app.handlers.PhotoScanTask;
import app.handlers.PhotoSelectFolderListener;
import app.lockscreen.BaseActivity;
import app.model.DeleteItem;
import app.model.FileRecord;
import app.model.MediaItem;
import app.notes.FileRepository;

/**
 * Grid of the hidden photos (AppConstants.PHOTO_FOLDER). The options sheet adds photos from the
 * gallery or the file picker; a long press starts selection mode, whose bar unhides or deletes.
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so the selection and the list outlive the activity; onDestroy resets the selection
     * and its flags.
     */
    public static ArrayList<MediaItem> selectedPhotos = new ArrayList<>();
    public static ArrayList<MediaItem> photoList = new ArrayList<>();
    /** The list the grid shows; ShowPhotoActivity opens it at the tapped position. */
    public static ArrayList<MediaItem> sharedPhotos;
    public static boolean photoLoaded;
    public static boolean selectionMode;
    public static boolean isAllSelected;
    public static MenuItem selectMenuItem;
    public static View floatingAddButton;
    /** The selection bar (unhide / delete); the same view as actionLayout. */
    public static View floatingDeleteButton;

    public TextView countText;
    public PhotoAdapter photoAdapter;
    public Dialog optionsDialog;
    public View loadingView;
    public View actionLayout;
    public View contentLayout;
    public View emptyLayout;
    public AdHelper2 emptyStateController;
    public RecyclerView recyclerView;
    public FileRepository fileRepository;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo);
        Toolbar toolbar = findViewById(R.id.photo_activity_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.photos);

        fileRepository = new FileRepository(this);
        emptyStateController = new AdHelper2();
        recyclerView = findViewById(R.id.photo_recycler);
        // Three photos per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        contentLayout = findViewById(R.id.photo_content);
        emptyLayout = findViewById(R.id.no_photo);
        loadingView = findViewById(R.id.photo_loading);
        countText = findViewById(R.id.photo_count);
        actionLayout = findViewById(R.id.photo_action_layout);
        // Both names refer to one view, the unhide/delete bar.
        floatingDeleteButton = actionLayout;
        floatingAddButton = findViewById(R.id.floating_btn_photo);
        floatingAddButton.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        findViewById(R.id.photo_action_unhide).setOnClickListener(this);
        findViewById(R.id.photo_action_delete).setOnClickListener(this);

        optionsDialog = new BottomSheetDialog(this);
        optionsDialog.setContentView(R.layout.dialog_photo_options);
        optionsDialog.findViewById(R.id.photo_option_gallery).setOnClickListener(new PhotoSelectFolderListener(this));
        optionsDialog.findViewById(R.id.photo_option_files).setOnClickListener(new PhotoPickerClickListener(this));
        optionsDialog.findViewById(R.id.photo_option_cancel).setOnClickListener(new PhotoDismissListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The folder is listed again on every return, so hidden, unhidden and deleted photos show.
        loadingView.setVisibility(View.VISIBLE);
        new Thread(new PhotoScanTask(this)).start();
    }

    /** Shows photoList in a new grid adapter. */
    public final void refreshUi() {
        // The same list object, not a copy: when photoList is later replaced, sharedPhotos keeps
        // the old list until refreshUi runs again.
        sharedPhotos = photoList;
        photoAdapter = new PhotoAdapter(this, photoList);
        recyclerView.setAdapter(photoAdapter);
        updateEmptyState(photoList.size() == 0);
    }

    /** True shows the empty placeholder instead of the grid and the add button. */
    public final void updateEmptyState(boolean show) {
        emptyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        floatingAddButton.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            emptyStateController.onListEmpty();
        } else {
            emptyStateController.onListNotEmpty();
        }
    }

    /** Leaves selection mode without changing any file. */
    public final void clearSelection() {
        selectedPhotos.clear();
        selectionMode = false;
        PhotoAdapter.selectionMode = false;
        isAllSelected = false;
        // Needs selectMenuItem from onCreateOptionsMenu and photoAdapter from refreshUi, so it
        // only works after both have run.
        selectMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
        selectMenuItem.setVisible(false);
        actionLayout.setVisibility(View.GONE);
        floatingAddButton.setVisibility(View.VISIBLE);
        setTitle(R.string.photos);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        if (selectedPhotos.size() != 0) {
            clearSelection();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.floating_btn_photo || id == R.id.no_photo) {
            optionsDialog.show();
        } else if (selectedPhotos.size() == 0) {
            Toast.makeText(this, getString(R.string.select_images), Toast.LENGTH_SHORT).show();
        } else if (id == R.id.photo_action_unhide) {
            unhideSelected();
        } else if (id == R.id.photo_action_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.delete));
            builder.setMessage(getString(R.string.photo_confirm_delete_selected));
            builder.setPositiveButton(getString(R.string.delete), new PhotoActivityDialogHost(this));
            // A null listener still closes the dialog, since AlertDialog buttons dismiss it by
            // default.
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.create().show();
        }
    }

    /** Shows the progress overlay with "00/total" while a worker goes through the selection. */
    public final void showProgress() {
        loadingView.setVisibility(View.VISIBLE);
        countText.setVisibility(View.VISIBLE);
        // For example, 7 selected photos show "00/7" until the first one is done.
        countText.setText("00/" + selectedPhotos.size());
    }

    /** Moves each selected photo back to its recorded path (Pictures when none) and drops its Hide row. */
    public final void unhideSelected() {
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts from all photos and drops each one that moved, so photos that failed stay
                // in the grid.
                ArrayList<MediaItem> remaining = new ArrayList<>(photoList);
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    MediaItem photo = selectedPhotos.get(i);
                    File file = new File(photo.path);
                    // The Hide row is keyed by the vault name, such as "4_cat.jpg", and holds the
                    // original path.
                    FileRecord hide = fileRepository.findHide(file.getName());
                    try {
                        if (hide != null) {
                            moveFile(file, new File(hide.path));
                            // Dropped only after the move succeeds; a thrown IOException keeps
                            // both the row and the photo.
                            fileRepository.removeHide(hide.name);
                        } else {
                            // The vault name is kept, prefix and all, so "4_cat.jpg" lands in
                            // Pictures as "4_cat.jpg".
                            moveFile(file, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), file.getName()));
                        }
                        remaining.remove(photo);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Counts every photo handled, moved or not: after the second of five the
                    // counter shows 2.
                    runOnUiThread(new PhotoCounterTask(PhotoActivity.this, i + 1));
                }
                runOnUiThread(new PhotoListResetTask(PhotoActivity.this, remaining));
            }
        }).start();
    }

    /**
     * Renames source to destination, or copies it and deletes the source when renaming fails. A
     * failed copy is deleted and throws, with the source left in place.
     */
    public final void moveFile(File source, File destination) throws IOException {
        destination.getParentFile().mkdirs();
        // renameTo can fail, for example when the two paths are on different mounts; the bytes are
        // then copied.
        if (!source.renameTo(destination)) {
            try (FileChannel in = new FileInputStream(source).getChannel();
                 FileChannel out = new FileOutputStream(destination).getChannel()) {
                out.transferFrom(in, 0, in.size());
            } catch (IOException e) {
                // The partial copy is removed and the error passed on, so the caller leaves its
                // list and records unchanged.
                destination.delete();
                throw e;
            }
            // Reached only after a complete copy.
            source.delete();
        }
        // Scans the new path so the media store learns of the file.
        MediaScannerConnection.scanFile(this, new String[]{destination.getPath()}, null, new ScanCompletedListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file picker (PhotoPickerClickListener) returns the chosen images in "filePaths";
        // each is moved into the vault under the Hide count prefix, as the gallery screen does.
        if (requestCode == 9999 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("filePaths");
            if (paths == null || paths.size() == 0) {
                Toast.makeText(this, getString(R.string.please_select_file), Toast.LENGTH_SHORT).show();
                return;
            }
            // The moves run on the UI thread; onActivityResult comes before onResume, whose rescan
            // then lists the new photos.
            for (String path : paths) {
                File source = new File(path);
                // The prefix is the Hide row count before adding: with 4 rows "cat.jpg" becomes
                // "4_cat.jpg", and the next file in this loop gets "5_".
                File destination = new File(AppConstants.PHOTO_FOLDER, fileRepository.countHides() + "_" + source.getName());
                try {
                    moveFile(source, destination);
                    FileRecord fileRecord = new FileRecord();
                    fileRecord.name = destination.getName();
                    // The original full path, where unhideSelected moves the file back.
                    fileRecord.path = source.getPath();
                    fileRepository.addHide(fileRecord);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        selectMenuItem = menu.findItem(R.id.select);
        // Hidden until selection mode shows it.
        selectMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.select) {
            // Select all, or when all are selected already, select none and leave selection mode.
            if (isAllSelected) {
                clearSelection();
                return true;
            }
            selectedPhotos.clear();
            selectedPhotos.addAll(photoList);
            selectionMode = true;
            isAllSelected = true;
            item.setIcon(getResources().getDrawable(R.drawable.ic_select));
            // For example "Photos(12)" when twelve photos are selected.
            setTitle("Photos(" + selectedPhotos.size() + ")");
            photoAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedPhotos.clear();
        selectionMode = false;
        // The static selection outlives the activity and is reset for the next PhotoActivity.
        PhotoAdapter.selectionMode = false;
        isAllSelected = false;
    }

    /**
     * The delete confirm's OK button: moves the selected photos into the recycle bin with a
     * Delete row each, counting on the overlay, then leaves selection mode.
     */
    public static final class PhotoActivityDialogHost implements DialogInterface.OnClickListener {
        public final PhotoActivity activity;

        public PhotoActivityDialogHost(PhotoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.showProgress();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<MediaItem> remaining = new ArrayList<>(photoList);
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        MediaItem photo = selectedPhotos.get(i);
                        File file = new File(photo.path);
                        try {
                            // Moved into the bin under the same name; the Delete row takes that
                            // name and the day as dd/MM/yyyy.
                            activity.moveFile(file, new File(AppConstants.RECYCLE_BIN_FOLDER, file.getName()));
                            DeleteItem deleteItem = new DeleteItem();
                            deleteItem.name = file.getName();
                            deleteItem.date = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
                            activity.fileRepository.addDelete(deleteItem);
                            remaining.remove(photo);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Updated after each photo, whether it moved or not.
                        activity.runOnUiThread(new SelectionCountUpdater(PhotoActivityDialogHost.this, i + 1));
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // photoList now points to a new list; sharedPhotos still holds the
                            // previous one until refreshUi runs.
                            photoList = remaining;
                            selectedPhotos.clear();
                            new SelectionModeResetTask(PhotoActivityDialogHost.this).run();
                        }
                    });
                }
            }).start();
        }
    }
}
