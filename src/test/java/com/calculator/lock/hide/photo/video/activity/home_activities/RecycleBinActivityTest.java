package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.ShowRecyclebinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import androidx.viewpager.widget.ViewPager;

import app.constants.AppConstants;
import app.gallery.adapter.RecycleBinAdapter;
import app.model.DeleteItem;
import app.model.FileRecord;
import app.model.MediaItem;
import app.notes.FileRepository;

/**
 * Runs against the real recycle bin folder and the activity's static fields, so each test starts
 * by resetting both.
 */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinActivityTest {
    private final File bin = new File(AppConstants.RECYCLE_BIN_FOLDER);
    private FileRepository repo;

    /** Stands in for MediaStore, which the restore asks to drop the moved file's row. */
    public static class NoMediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // "media" is the authority MediaStore uris use, so the restore's request to drop the moved
        // file's row reaches this provider and matches nothing.
        Robolectric.setupContentProvider(NoMediaProvider.class, "media");
        // Selection state is static and outlives an activity; without this reset, selections from
        // an earlier test would carry into the next.
        RecycleBinActivity.selectedItems.clear();
        RecycleBinAdapter.selectionMode = false;
        bin.mkdirs();
        // Empties the bin so the listing holds only the files this test creates.
        for (File f : bin.listFiles()) f.delete();
        repo = new FileRepository(RuntimeEnvironment.getApplication());
        // Every test starts with two entries: a plain image and one whose name starts with
        // "Intruder_".
        binFile("photo.png", 0);
        binFile("Intruder_1.jpg", 0);
    }

    /**
     * Writes a 4x4 PNG that decodes, a delete record dated daysAgo days back in dd/MM/yyyy, and a
     * hide record with the original path. With daysAgo 11, the date is eleven days before today.
     */
    private File binFile(String name, int daysAgo) throws Exception {
        File file = new File(bin, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        DeleteItem item = new DeleteItem();
        item.name = name;
        item.date = new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
        repo.addDelete(item);
        FileRecord hide = new FileRecord();
        hide.name = name;
        hide.path = "/sdcard/DCIM/" + name;
        repo.addHide(hide);
        return file;
    }

    /**
     * Returns 0 once the delete record for that name is gone.
     */
    private int deleteRows(String name) {
        Cursor c = repo.getReadableDatabase().rawQuery("select * from Delete_Data where delete_name = ?", new String[]{name});
        int n = c.getCount();
        c.close();
        return n;
    }

    private RecycleBinActivity open() throws Exception {
        RecycleBinActivity activity = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        // Loading finishes off the main thread. This polls up to 500 times at 10 ms, about 5 s,
        // idling the main looper so the posted result can hide the progress bar.
        for (int i = 0; i < 500 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric does no layout on its own. Giving the list a 1080x1920 area creates the view
        // holders that row() looks up.
        RecycleBinActivity.recyclerView.measure(0, 0);
        RecycleBinActivity.recyclerView.layout(0, 0, 1080, 1920);
        return activity;
    }

    /**
     * Finds the adapter position by name and returns the holder bound there. Throws if the name is
     * not listed.
     */
    private RecycleBinAdapter.RecycleBinViewHolder row(RecycleBinActivity activity, String name) {
        for (int i = 0; i < activity.mediaItems.size(); i++) {
            if (activity.mediaItems.get(i).name.equals(name)) {
                return (RecycleBinAdapter.RecycleBinViewHolder) RecycleBinActivity.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void loadPurgesEntriesOlderThanTenDaysAndListsTheRest() throws Exception {
        // Eleven days is past the ten-day limit; the setUp entries are dated today.
        File old = binFile("old.png", 11);
        RecycleBinActivity activity = open();
        assertFalse(old.exists());
        assertEquals(0, deleteRows("old.png"));
        assertNull(repo.findHide("old.png"));
        // Only the two setUp entries remain.
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(1, deleteRows("photo.png"));
    }

    @Test
    public void restoreMovesImagesToPhotoFolderAndIntruderShotsToIntruderFolder() throws Exception {
        RecycleBinActivity activity = open();
        // With nothing selected, restore only shows a toast.
        activity.findViewById(R.id.recycler_restore).performClick();
        assertEquals(activity.getString(R.string.select_images), ShadowToast.getTextOfLatestToast());

        // A long click starts selection mode, so the plain click that follows selects the row
        // instead of opening the viewer.
        row(activity, "photo.png").image.performLongClick();
        row(activity, "Intruder_1.jpg").image.performClick();
        assertEquals(View.VISIBLE, RecycleBinActivity.buttonLayout.getVisibility());
        activity.findViewById(R.id.recycler_restore).performClick();

        assertTrue(new File(AppConstants.PHOTO_FOLDER, "photo.png").exists());
        assertTrue(new File(AppConstants.intruderPath, "Intruder_1.jpg").exists());
        assertEquals(0, bin.listFiles().length);
        assertEquals(0, deleteRows("photo.png") + deleteRows("Intruder_1.jpg"));
        assertEquals(activity.getString(R.string.restore_data), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, RecycleBinActivity.noRecyclerView.getVisibility());
    }

    @Test
    public void restoringWhileAVideoDurationLoadsDoesNotCrash() throws Exception {
        File clip = new File(bin, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[16]);
        }
        // Makes the 16 zero bytes fail to decode instead of yielding a placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a non-image does not decode, as on a device
        RecycleBinActivity activity = open();
        // select all rebinds the rows, each video row starts a duration load; restore comes before it shows
        shadowOf(activity).clickMenuItem(R.id.select);
        // A new layout binds the rows again, and each video row starts a duration load. The sleep
        // lets those loads be under way when restore runs.
        RecycleBinActivity.recyclerView.measure(0, 0);
        RecycleBinActivity.recyclerView.layout(0, 0, 1080, 1920);
        Thread.sleep(200);
        activity.findViewById(R.id.recycler_restore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, RecycleBinActivity.noRecyclerView.getVisibility());
    }

    @Test
    public void deleteForGoodRemovesFileAndRecords() throws Exception {
        RecycleBinActivity activity = open();
        row(activity, "photo.png").image.performLongClick();
        activity.findViewById(R.id.recycler_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(bin, "photo.png").exists());
        assertEquals(0, deleteRows("photo.png"));
        assertNull(repo.findHide("photo.png"));
        assertEquals(1, activity.mediaItems.size());
        assertEquals(activity.getString(R.string.successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tapOpensViewerOnThatItem() throws Exception {
        RecycleBinActivity activity = open();
        row(activity, "Intruder_1.jpg").image.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowRecyclebinActivity.class.getName(), intent.getComponent().getClassName());
        // pos indexes the tapped item in the passed list. With two items, 1 - pos is the other
        // one.
        int pos = intent.getIntExtra("pos", -1);
        assertEquals("Intruder_1.jpg", ((ArrayList<MediaItem>) intent.getSerializableExtra("videodata")).get(pos).name);

        ShowRecyclebinActivity viewer = Robolectric.buildActivity(ShowRecyclebinActivity.class, intent).setup().get();
        assertEquals("Intruder_1.jpg", viewer.getTitle().toString());
        ViewPager pager = viewer.findViewById(R.id.recyclebin_viewpager);
        pager.setCurrentItem(1 - pos);
        assertEquals("photo.png", viewer.getTitle().toString());
        assertEquals(1 - pos, ShowRecyclebinActivity.currentPosition);
    }
}
