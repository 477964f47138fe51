package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.SelectVideoFromFolderActivity;
import com.calculator.lock.hide.photo.video.activity.ShowVideoActivity;
import com.calculator.lock.hide.photo.video.activity.VideoVaultTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.stream.Collectors;

import app.constants.AppConstants;
import app.gallery.adapter.VideoSelectionState;
import app.handlers.VideoLoadTask;
import app.model.FileRecord;
import app.notes.FileRepository;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Test files go straight into AppConstants.VIDEO_FOLDER, the folder this screen lists.
     */
    static File write(String name, int size) throws Exception {
        return VideoVaultTest.write(new File(AppConstants.VIDEO_FOLDER, name), size);
    }

    /**
     * Idles the main looper after the click so work the click posted has run before the caller
     * asserts.
     */
    static void click(View view, boolean longClick) {
        if (longClick) view.performLongClick(); else view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the loading view is GONE, which these tests take to mean the list is filled.
     */
    static VideoActivity open() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        VideoVaultTest.waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Sorts through the options menu, then returns the names in the new order, e.g. "[a, b, c]".
     */
    static String names(VideoActivity activity, int sortItem) {
        shadowOf(activity).clickMenuItem(sortItem);
        return activity.videoList.stream().map(item -> item.name).collect(Collectors.toList()).toString();
    }

    /**
     * The selection state is static and the folder is shared, so both outlive a test; reset them
     * so one test's files or selection cannot leak into the next.
     */
    @Before
    public void clear() {
        File[] old = new File(AppConstants.VIDEO_FOLDER).listFiles();
        if (old != null) for (File f : old) f.delete();
        VideoActivity.selectedVideos.clear();
        VideoActivity.allSelected = false;
        VideoSelectionState.selectionMode = false;
    }

    @Test
    public void listsHiddenVideosSortsAndOpensViewer() throws Exception {
        // Size and date order both differ from name order, so each sort gives its own order: by
        // size ascending small, mid, big; by date newest first big, mid, small; by name 0, 1, 2.
        write("0_big.mp4", 300).setLastModified(1_600_000_300_000L);
        write("1_small.mp4", 100).setLastModified(1_600_000_100_000L);
        write("2_mid.mp4", 200).setLastModified(1_600_000_200_000L);
        VideoActivity activity = open();
        assertEquals(3, activity.videoAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());

        assertEquals("[1_small.mp4, 2_mid.mp4, 0_big.mp4]", names(activity, R.id.video_sort_size));
        assertEquals("[0_big.mp4, 2_mid.mp4, 1_small.mp4]", names(activity, R.id.video_sort_date));
        assertEquals("[0_big.mp4, 1_small.mp4, 2_mid.mp4]", names(activity, R.id.video_sort_name));
        // Lets the grid rebind after the last sort, so its children follow name order before the
        // click below.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.video_recycler);
        // Child 1 is 1_small.mp4 in name order, so the viewer gets pos 1 along with all three
        // items.
        grid.getChildAt(1).findViewById(R.id.images).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("pos", -1));
        assertEquals(3, ((ArrayList<?>) viewer.getSerializableExtra("videodata")).size());
    }

    @Test
    public void reloadChangesShownListOnlyOnUiThread() throws Exception {
        write("8_a.mp4", 10);
        write("9_b.mp4", 10);
        VideoActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.video_recycler);
        // What onResume starts: until the main thread runs its posts, the grid's adapter keeps its rows.
        Thread load = new Thread(new VideoLoadTask(activity));
        load.start();
        load.join();
        assertEquals(grid.getChildCount(), activity.videoAdapter.getItemCount());
        // Running the posts applies the reload; both files are still there, so the count is 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.videoAdapter.getItemCount());
    }

    @Test
    public void emptyVaultShowsEmptyStateAndAddOpensPicker() throws Exception {
        VideoActivity activity = open();
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(View.GONE, activity.contentLayout.getVisibility());

        activity.findViewById(R.id.video_add).performClick();
        activity.optionsDialog.findViewById(R.id.video_option_gallery).performClick();
        assertFalse(activity.optionsDialog.isShowing());
        assertEquals(SelectVideoFromFolderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void selectAllAndDeleteEmptiesVaultIntoRecycleBin() throws Exception {
        write("4_a.mp4", 10);
        write("5_b.mp4", 10);
        VideoActivity activity = open();
        RecyclerView grid = activity.findViewById(R.id.video_recycler);
        // A long click turns on selection mode and shows the bar; the select menu item then marks
        // every video.
        click(grid.getChildAt(0).findViewById(R.id.images), true);
        assertEquals(View.VISIBLE, VideoActivity.selectionBar.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.select);
        assertEquals(2, VideoActivity.selectedVideos.size());

        activity.findViewById(R.id.video_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete finishes later, so wait for the list to empty.
        VideoVaultTest.waitFor(() -> activity.videoList.isEmpty());

        assertTrue(new File(AppConstants.RECYCLE_BIN_FOLDER, "4_a.mp4").exists());
        assertTrue(new File(AppConstants.RECYCLE_BIN_FOLDER, "5_b.mp4").exists());
        // Each moved file must leave one Delete_Data row under its name.
        Cursor rows = new FileRepository(activity).getReadableDatabase()
                .rawQuery("select delete_name from Delete_Data where delete_name in (?, ?)", new String[]{"4_a.mp4", "5_b.mp4"});
        assertEquals(2, rows.getCount());
        rows.close();
        assertTrue(VideoActivity.selectedVideos.isEmpty());
        assertEquals(View.GONE, VideoActivity.selectionBar.getVisibility());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
    }

    @Test
    public void deleteOfTheSelectionKeepsEarlierBinFileOfSameName() throws Exception {
        write("9_twin.mp4", 10);
        // A 5-byte file already in the bin under the same name must stay as it is; the new 10-byte
        // one lands as "1_9_twin.mp4".
        File earlier = VideoVaultTest.write(new File(AppConstants.RECYCLE_BIN_FOLDER, "9_twin.mp4"), 5);
        VideoActivity activity = open();
        // The long click alone selects this one video, so no select-all is needed.
        click(((RecyclerView) activity.findViewById(R.id.video_recycler)).getChildAt(0).findViewById(R.id.images), true);
        activity.findViewById(R.id.video_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        VideoVaultTest.waitFor(() -> activity.videoList.isEmpty());

        assertEquals(5, earlier.length());
        assertEquals(10, new File(AppConstants.RECYCLE_BIN_FOLDER, "1_9_twin.mp4").length());
    }

    @Test
    public void unhideSelectionUsesRecordOrFallsBackToMovies() throws Exception {
        // 6_rec.mp4 gets a hide record pointing to Camera/rec.mp4; 7_free.mp4 has none, so it must
        // go to the public Movies folder.
        File recorded = write("6_rec.mp4", 10);
        File unrecorded = write("7_free.mp4", 10);
        File origin = new File(Environment.getExternalStorageDirectory(), "Camera/rec.mp4");
        FileRecord record = new FileRecord();
        record.name = "6_rec.mp4";
        record.path = origin.getPath();
        VideoActivity activity = open();
        new FileRepository(activity).addHide(record);

        // With nothing selected, unhide only shows a toast and moves nothing.
        activity.findViewById(R.id.video_unhide).performClick();
        assertEquals(activity.getString(R.string.select_images), ShadowToast.getTextOfLatestToast());
        assertTrue(recorded.exists());

        RecyclerView grid = activity.findViewById(R.id.video_recycler);
        click(grid.getChildAt(0).findViewById(R.id.images), true);
        // Once selection mode is on, a plain click adds the second video.
        click(grid.getChildAt(1).findViewById(R.id.images), false);
        activity.findViewById(R.id.video_unhide).performClick();
        VideoVaultTest.waitFor(() -> activity.videoList.isEmpty());

        assertTrue(origin.exists());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "7_free.mp4").exists());
        assertFalse(unrecorded.exists());
        // Unhiding also drops the hide record.
        assertEquals(null, new FileRepository(activity).findHide("6_rec.mp4"));
        assertEquals(View.GONE, VideoActivity.selectionBar.getVisibility());
    }
}
