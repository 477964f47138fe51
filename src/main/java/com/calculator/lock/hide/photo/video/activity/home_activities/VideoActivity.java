package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.CancelClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import ads.AdHelper2;
import app.constants.AppConstants;
import app.gallery.adapter.VideoSelectionState;
import app.handlers.DateDescComparator;
import app.handlers.NameComparator;
import app.handlers.SizeComparator;
import app.handlers.VideoLoadTask;
import app.handlers.VideoResetTask;
import app.handlers.VideoSelectFolderListener;
import app.lockscreen.BaseActivity;
import app.model.DeleteItem;
import app.model.FileRecord;
import app.model.MediaItem;
import app.notes.FileRepository;

/**
 * Grid of the hidden videos: sort, select, unhide, delete into the recycle bin, add from the gallery.
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static and shared through these fields; the unhide and delete workers iterate selectedVideos
     * off the UI thread.
     */
    public static ArrayList<MediaItem> selectedVideos = new ArrayList<>();
    public static boolean selectionMode;
    public static boolean allSelected;
    public static MenuItem selectMenuItem;
    /** Bottom bar of the normal mode (add button). */
    public static View toolbar;
    /** Bottom bar of the selection mode (unhide, delete); it is also the bar that slides in. */
    public static View selectionBar, bottomBar;
    /**
     * Another name for recyclerView.
     */
    public static View videoListView;

    public ArrayList<MediaItem> videoList = new ArrayList<>();
    public ArrayList<MediaItem> scannedVideos = new ArrayList<>();
    public VideoSelectionState videoAdapter;
    public View loadingView, actionLayout, contentLayout, emptyLayout;
    public AdHelper2 emptyStateController = new AdHelper2();
    public Dialog optionsDialog;
    public FileRepository fileRepository;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video);
        setSupportActionBar(findViewById(R.id.video_main_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.videos);
        fileRepository = new FileRepository(this);
        recyclerView = findViewById(R.id.video_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        videoListView = recyclerView;
        contentLayout = findViewById(R.id.video_content);
        emptyLayout = findViewById(R.id.video_empty);
        loadingView = findViewById(R.id.video_loading);
        actionLayout = findViewById(R.id.video_overlay);
        toolbar = findViewById(R.id.video_default_bar);
        selectionBar = findViewById(R.id.video_selection_bar);
        bottomBar = selectionBar;
        findViewById(R.id.video_add).setOnClickListener(this);
        findViewById(R.id.video_unhide).setOnClickListener(this);
        findViewById(R.id.video_delete).setOnClickListener(this);

        optionsDialog = new BottomSheetDialog(this);
        optionsDialog.setContentView(R.layout.dialog_video_options);
        optionsDialog.findViewById(R.id.video_option_gallery).setOnClickListener(new VideoSelectFolderListener(this));
        // Cancel comes back to onClick, which dismisses the sheet.
        optionsDialog.findViewById(R.id.video_option_cancel).setOnClickListener(this);
        emptyStateController.adLoader.loadAd(this, null, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingView.setVisibility(View.VISIBLE);
        // Loading is shown before the worker starts, so the grid is covered while the videos are
        // read.
        new Thread(new VideoLoadTask(this)).start();
    }

    /** Shows the list as it is now: a fresh adapter, the normal bar and the empty state. */
    public void refreshUi() {
        // A fresh adapter over videoList each time, and the normal bar is shown again.
        videoAdapter = new VideoSelectionState(this, videoList);
        recyclerView.setAdapter(videoAdapter);
        toolbar.setVisibility(View.VISIBLE);
        updateEmptyState(videoList.size() == 0);
    }

    public void updateEmptyState(boolean empty) {
        contentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            emptyStateController.onListEmpty();
        } else {
            emptyStateController.onListNotEmpty();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.video_add) {
            optionsDialog.show();
        } else if (id == R.id.video_option_cancel) {
            optionsDialog.dismiss();
        } else if (selectedVideos.size() == 0) {
            Toast.makeText(this, R.string.select_images, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.video_unhide) {
            unhideSelected();
        } else if (id == R.id.video_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.delete));
            builder.setMessage(getString(R.string.confirm_delete_video));
            builder.setPositiveButton(getString(R.string.delete), new VideoActivityDialogHost(this));
            builder.setNegativeButton(getString(R.string.cancel), new CancelClickListener());
            builder.create().show();
        }
    }

    /** Moves the selected videos back to where they were hidden from, then leaves selection mode. */
    public void unhideSelected() {
        actionLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Collects only the videos that actually moved; failed ones stay in videoList and
                // in the grid.
                final ArrayList<MediaItem> moved = new ArrayList<>();
                for (MediaItem item : selectedVideos) {
                    File file = new File(item.path);
                    // Looked up by the vault file name; the row's path is where the video was
                    // hidden from.
                    FileRecord hide = fileRepository.findHide(file.getName());
                    // Without a record the video goes to the public Movies folder.
                    File target = hide != null ? new File(hide.path)
                            : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), file.getName());
                    try {
                        moveFile(file, target);
                        if (hide != null) {
                            // The row goes only after a successful move, so a failed video can
                            // still be unhidden later.
                            fileRepository.removeHide(hide.name);
                        }
                        moved.add(item);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Changed on the UI thread, where the grid is redrawn.
                        videoList.removeAll(moved);
                        new VideoResetTask(VideoActivity.this).run();
                    }
                });
            }
        }).start();
    }

    /**
     * Renames the file, or copies it and deletes the source when the rename fails. A failed copy
     * is deleted and throws, with the source left in place.
     */
    public void moveFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        if (src.renameTo(dst)) {
            return;
        }
        // Opened before the try: if the source cannot be opened, no destination file exists and
        // nothing is deleted.
        FileChannel in = new FileInputStream(src).getChannel();
        FileChannel out = null;
        try {
            out = new FileOutputStream(dst).getChannel();
            out.transferFrom(in, 0, in.size());
        } catch (IOException e) {
            dst.delete();
            throw e;
        } finally {
            // Both channels close in every case, also when the copy throws.
            in.close();
            if (out != null) {
                out.close();
            }
        }
        // Reached only after a complete copy; no media scan is requested here.
        src.delete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_menu, menu);
        selectMenuItem = menu.findItem(R.id.select);
        selectMenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.select) {
            // Toggles: the first press selects every video, the next selects none; with five
            // videos the title is the videos title followed by "(5)".
            selectedVideos.clear();
            allSelected = !allSelected;
            if (allSelected) {
                selectedVideos.addAll(videoList);
                item.setIcon(getResources().getDrawable(R.drawable.ic_select));
                setTitle(getString(R.string.videos) + "(" + selectedVideos.size() + ")");
            } else {
                item.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
                setTitle(R.string.videos);
            }
        } else if (id == R.id.video_sort_name) {
            Collections.sort(videoList, NameComparator.instance);
        } else if (id == R.id.video_sort_date) {
            Collections.sort(videoList, DateDescComparator.instance);
        } else if (id == R.id.video_sort_size) {
            Collections.sort(videoList, SizeComparator.instance);
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Select and all three sorts end here so the grid redraws.
        videoAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Checks the adapter's selection mode, not the selection, so Back leaves selection mode
        // even with nothing selected.
        if (VideoSelectionState.selectionMode) {
            new VideoResetTask(this).run();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The delete confirmation's button: moves the selected videos into the recycle bin with a
     * Delete record each, then leaves selection mode.
     */
    public static final class VideoActivityDialogHost implements DialogInterface.OnClickListener {
        public final VideoActivity activity;

        public VideoActivityDialogHost(VideoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.actionLayout.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final ArrayList<MediaItem> moved = new ArrayList<>();
                    // One date for the whole batch, as day/month/year.
                    String date = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
                    for (MediaItem item : selectedVideos) {
                        try {
                            // A name already in the bin gets a number in front, so no deleted item
                            // is overwritten.
                            File target = new File(AppConstants.RECYCLE_BIN_FOLDER + "/" + item.name);
                            // The first free name wins: with "clip.mp4" already in the bin the
                            // target is "1_clip.mp4", then "2_clip.mp4".
                            for (int n = 1; target.exists(); n++) {
                                target = new File(AppConstants.RECYCLE_BIN_FOLDER + "/" + n + "_" + item.name);
                            }
                            activity.moveFile(new File(item.path), target);
                            DeleteItem deleteItem = new DeleteItem();
                            // The bin name as written, prefix included, so the Delete row matches
                            // the file.
                            deleteItem.name = target.getName();
                            deleteItem.date = date;
                            activity.fileRepository.addDelete(deleteItem);
                            moved.add(item);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Removed on the UI thread after all moves, where the grid is redrawn.
                            activity.videoList.removeAll(moved);
                            new VideoSelectionResetTask(VideoActivityDialogHost.this).run();
                        }
                    });
                }
            }).start();
        }
    }
}
