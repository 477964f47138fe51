/*
 * Runs the recycle bin screen, which lists binned media and lets the user select items to delete
 * for good or to restore to their folders. Selection state lives in static fields: selectedItems,
 * allSelected and RecycleBinAdapter.selectionMode. The menu, back handling, delete and restore
 * reset these together. Each resume shows the progress bar and starts RecycleBinLoadTask on a new
 * thread. loadDeleteData reads the Delete_Data table through fileRepository and purges items
 * binned more than ten days ago, deleting their files and their database records.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import ads.AdHelper2;
import app.constants.AppConstants;
import app.notes.FileRepository;
import app.gallery.adapter.RecycleBinAdapter;
import app.handlers.RecycleBinLoadTask;
import app.lockscreen.BaseActivity;
import app.model.DeleteItem;
import app.model.MediaItem;

public class RecycleBinActivity extends BaseActivity implements View.OnClickListener {
    /**
     * allSelected and RecycleBinAdapter.selectionMode are always set together in this class,
     * and selectedItems is cleared whenever selection ends.
     */
    public static boolean allSelected = false;
    /**
     * Because it is static, it outlives any one screen instance, so onDestroy and every path that
     * ends selection clear it.
     */
    public static ArrayList<MediaItem> selectedItems = new ArrayList<>();
    /**
     * Each new instance replaces these static view references in initViews and
     * onCreateOptionsMenu.
     */
    public static MenuItem selectMenuItem;
    public static LinearLayout noRecyclerView;
    public static RecyclerView recyclerView;
    public static ViewGroup buttonLayout;
    /**
     * Holds the name and date of each Delete_Data row, and loadDeleteData refills it from scratch.
     */
    public ArrayList<DeleteItem> deleteItems = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * Holds the items now shown in the bin. Permanent delete, restore and the ten-day purge remove
     * entries from it, and whether any remain decides if the list or the empty view is shown.
     */
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * The select menu action is ignored while this is still null.
     */
    public RecycleBinAdapter adapter;
    public LinearLayout restoreButton;
    public LinearLayout deleteButton;
    public FileRepository fileRepository;
    public AdHelper2 adHelper;

    /**
     * Throws ParseException when a stored date is not in dd/MM/yyyy form, and by then it may
     * already have purged earlier items in the list.
     */
    public static void loadDeleteData(RecycleBinActivity recycleBinActivity) throws ParseException {
        recycleBinActivity.deleteItems.clear();
        ArrayList<DeleteItem> deleteItems = recycleBinActivity.deleteItems;
        SQLiteOpenHelper helper = recycleBinActivity.fileRepository;
        // Rows are gathered into a local list and copied into deleteItems only after the cursor
        // and the database are closed.
        ArrayList<DeleteItem> deleteData = new ArrayList<>();
        SQLiteDatabase database = helper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from Delete_Data", null);
        if (cursor.moveToFirst()) {
            do {
                DeleteItem deleteItem = new DeleteItem();
                // Each "@#" in a stored name becomes an apostrophe again, so the name can match
                // the item names in mediaItems.
                deleteItem.name = cursor.getString(cursor.getColumnIndex("delete_name")).replace("@#", "'");
                deleteItem.date = cursor.getString(cursor.getColumnIndex("delete_date"));
                deleteData.add(deleteItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        deleteItems.addAll(deleteData);
        // Items deleted more than 10 days ago are removed for good
        Calendar calendar = Calendar.getInstance();
        // If it is now the 15th at 14:00, the cutoff is the 5th at
        // 14:00. An item stamped the 5th parses to midnight, which is earlier, so it is purged;
        // one stamped the 6th is kept.
        calendar.add(Calendar.DATE, -10);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Only items already in mediaItems can be purged, so that list must be filled before this
        // runs. deleteItems itself is left unchanged.
        for (int i = 0; i < recycleBinActivity.deleteItems.size(); i++) {
            if (calendar.getTimeInMillis() > simpleDateFormat.parse(recycleBinActivity.deleteItems.get(i).date).getTime()) {
                for (int j = 0; j < recycleBinActivity.mediaItems.size(); j++) {
                    // Matching uses the name alone, so every media item with that name is purged.
                    // The j-- makes the next pass check the element that shifted into the freed
                    // slot.
                    if (recycleBinActivity.deleteItems.get(i).name.equals(recycleBinActivity.mediaItems.get(j).name)) {
                        new File(recycleBinActivity.mediaItems.get(j).path).delete();
                        // The file, its Delete record and its Hide record all go together, each
                        // found by the same name.
                        recycleBinActivity.fileRepository.removeDelete(recycleBinActivity.deleteItems.get(i).name);
                        recycleBinActivity.fileRepository.removeHide(recycleBinActivity.deleteItems.get(i).name);
                        recycleBinActivity.mediaItems.remove(recycleBinActivity.mediaItems.get(j));
                        j--;
                    }
                }
            }
        }
    }

    /**
     * Moves source to target, creating missing parent folders. It tries a rename first. If that
     * fails, for example across mount points, it copies the bytes and deletes the source. A
     * failed copy closes both channels, deletes the partial target, keeps the source and throws.
     * On success the media scanner is asked to index the new path.
     */
    public final void moveFile(File source, File target) throws IOException {
        FileChannel outChannel;
        FileChannel inChannel;
        if (!target.getParentFile().exists())
            target.getParentFile().mkdirs();
        if (source.renameTo(target)) {
            outChannel = null;
            inChannel = null;
            // A successful rename leaves no channels open. The old path's row is dropped from the
            // MediaStore image table. Paths that contain an apostrophe skip this step, because the
            // path is placed inside a quoted selection string.
            if (!source.getPath().contains("'")) {
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data='" + source.getPath() + "'", null);
            }
        } else {
            if (!target.exists())
                target.createNewFile();
            // In the copy branch, the source is deleted only after transferFrom returns without an
            // exception.
            inChannel = new FileInputStream(source).getChannel();
            outChannel = null;
            try {
                outChannel = new FileOutputStream(target).getChannel();
                outChannel.transferFrom(inChannel, 0L, inChannel.size());
                inChannel.close();
                source.delete();
            } catch (IOException e) {
                inChannel.close();
                if (outChannel != null) {
                    outChannel.close();
                }
                target.delete();
                throw e;
            }
        }
        // This runs for both branches, and MediaScanListener only logs the outcome.
        MediaScannerConnection.scanFile(this, new String[]{target.getPath()}, null, new MediaScanListener());
        // Closing a channel that is already closed has no effect, so the input channel closed
        // after the copy can safely be closed again here.
        if (inChannel != null) {
            inChannel.close();
        }
        if (outChannel != null) {
            outChannel.close();
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        super.onClick(view);
        // Delete and restore each need at least one selected item. With none selected, either
        // button falls through to the select_images toast, and any other view id returns at once.
        int id = view.getId();
        if (id == R.id.recycler_delete) {
            if (selectedItems.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setTitle(getString(R.string.delete));
                builder.setMessage(getString(R.string.msg_delete));
                builder.setPositiveButton(getString(R.string.delete), (dialog, i) -> {
                    // For each selected item, this removes the file, its Hide and Delete records
                    // and its entry in mediaItems.
                    for (int i1 = 0; i1 < selectedItems.size(); i1++) {
                        new File(selectedItems.get(i1).path).delete();
                        fileRepository.removeHide(selectedItems.get(i1).name);
                        fileRepository.removeDelete(selectedItems.get(i1).name);
                        mediaItems.remove(selectedItems.get(i1));
                    }
                    Toast.makeText(RecycleBinActivity.this, getString(R.string.successfully), Toast.LENGTH_SHORT).show();
                    // Selection ends here the same way it does after restore and back: the list is
                    // cleared, both flags are set to false, the icon is reset and the menu item is
                    // hidden.
                    selectedItems.clear();
                    allSelected = false;
                    RecycleBinAdapter.selectionMode = false;
                    adapter.notifyDataSetChanged();
                    selectMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
                    selectMenuItem.setVisible(false);
                    // The list and the empty view always swap according to whether any items remain.
                    buttonLayout.setVisibility(View.GONE);
                    if (mediaItems.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noRecyclerView.setVisibility(View.GONE);
                        adHelper.onListNotEmpty();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        noRecyclerView.setVisibility(View.VISIBLE);
                        adHelper.onListEmpty();
                    }
                    dialog.dismiss();
                });
                builder.setNegativeButton(getString(R.string.cancel), new CancelDialogListener());
                builder.create().show();
                return;
            }
        } else {
            if (id != R.id.recycler_restore) {
                return;
            }
            if (selectedItems.size() > 0) {
                for (int i2 = 0; i2 < selectedItems.size(); i2++) {
                    File file = new File(selectedItems.get(i2).path);
                    try {
                        File file2;
                        // Names that contain "Intruder_" always go to AppConstants.intruderPath,
                        // whatever the file type.
                        if (selectedItems.get(i2).name.contains("Intruder_")) {
                            file2 = new File(AppConstants.intruderPath + "/" + selectedItems.get(i2).name);
                        } else {
                            // Files that decode as images go back to the image folder, the rest to the video folder
                            boolean isImage = false;
                            if (file.exists()) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inJustDecodeBounds reads only the header, so no bitmap is
                                // allocated. outWidth and outHeight stay -1 when the file cannot
                                // be decoded, as with a video. A missing file is also treated as a
                                // non-image.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getPath(), options);
                                if (options.outWidth != -1 && options.outHeight != -1) {
                                    isImage = true;
                                }
                            }
                            file2 = isImage ? new File(AppConstants.PHOTO_FOLDER + "/" + selectedItems.get(i2).name) : new File(AppConstants.VIDEO_FOLDER + "/" + selectedItems.get(i2).name);
                        }
                        moveFile(file, file2);
                        // Unlike permanent delete, restore keeps the Hide record and drops only the
                        // Delete record. A failed move keeps both the item and its record.
                        mediaItems.remove(selectedItems.get(i2));
                        fileRepository.removeDelete(selectedItems.get(i2).name);
                    } catch (IOException e) {
                        // The loop moves on to the next item, and the restore toast below still
                        // appears.
                        e.printStackTrace();
                    }
                }
                Toast.makeText(this, getString(R.string.restore_data), Toast.LENGTH_SHORT).show();
                selectedItems.clear();
                adapter.notifyDataSetChanged();
                selectMenuItem.setVisible(false);
                allSelected = false;
                RecycleBinAdapter.selectionMode = false;
                buttonLayout.setVisibility(View.GONE);
                selectMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
                if (mediaItems.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noRecyclerView.setVisibility(View.GONE);
                    adHelper.onListNotEmpty();
                    return;
                }
                recyclerView.setVisibility(View.GONE);
                noRecyclerView.setVisibility(View.VISIBLE);
                adHelper.onListEmpty();
                return;
            }
        }
        Toast.makeText(this, getString(R.string.select_images), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recycle_bin);
        adHelper = new AdHelper2();
        adHelper.adLoader.loadAd(this, null, 3);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
        setTitle(getString(R.string.recycle_bin));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        progressBar = findViewById(R.id.progress);
        // This must run before the listeners below are set, because it looks up deleteButton and
        // restoreButton.
        initViews();
        deleteButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        progressBar.setVisibility(View.VISIBLE);
        // This runs on every resume, including the first, so each return to the screen starts
        // another load on a new thread.
        new Thread(new RecycleBinLoadTask(this)).start();
    }

    public final void initViews() {
        // fileRepository is the SQLiteOpenHelper that loadDeleteData, delete and restore all use
        // for the Hide and Delete records.
        fileRepository = new FileRepository(this);
        recyclerView = findViewById(R.id.recyclebin_recycler);
        restoreButton = findViewById(R.id.recycler_restore);
        deleteButton = findViewById(R.id.recycler_delete);
        buttonLayout = findViewById(R.id.btn_lay);
        noRecyclerView = findViewById(R.id.no_recycler);
    }

    @Override
    public final void onBackPressed() {
        // While a selection is active, back clears it and stays on the screen, and a second press
        // leaves.
        if (selectedItems.size() != 0) {
            allSelected = false;
            selectMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
            selectedItems.clear();
            selectMenuItem.setVisible(false);
            buttonLayout.setVisibility(View.GONE);
            RecycleBinAdapter.selectionMode = false;
            adapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select, menu);
        selectMenuItem = menu.findItem(R.id.select);
        // The item starts hidden, and this class only ever hides it again: after delete, restore,
        // back and deselect.
        selectMenuItem.setVisible(false);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Without this reset, the static selection state would carry over into the next instance
        // of this screen.
        allSelected = false;
        selectedItems.clear();
        RecycleBinAdapter.selectionMode = false;
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.select && adapter != null) {
            // Toggles select-all. Selecting copies every item of mediaItems into selectedItems and
            // shows the delete and restore bar, and a second tap clears the selection and hides
            // the bar.
            if (!allSelected) {
                allSelected = true;
                RecycleBinAdapter.selectionMode = true;
                item.setIcon(getResources().getDrawable(R.drawable.ic_select));
                buttonLayout.setVisibility(View.VISIBLE);
                selectedItems.clear();
                selectedItems.addAll(this.mediaItems);
            } else {
                allSelected = false;
                RecycleBinAdapter.selectionMode = false;
                item.setIcon(getResources().getDrawable(R.drawable.ic_unselect));
                selectedItems.clear();
                buttonLayout.setVisibility(View.GONE);
                selectMenuItem.setVisible(false);
            }
            adapter.notifyDataSetChanged();
        }
        // Returns false for every item, so the framework goes on with its usual menu handling.
        return false;
    }
}
