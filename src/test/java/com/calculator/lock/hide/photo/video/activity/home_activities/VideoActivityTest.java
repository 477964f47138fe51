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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.constants.AppConstants;
import app.gallery.adapter.VideoSelectionState;
import app.model.FileRecord;
import app.model.MediaItem;
import app.notes.FileRepository;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    static File write(String name, int size) throws Exception {
        File file = new File(AppConstants.VIDEO_FOLDER, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(new byte[size]); }
        return file;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    static void click(View view, boolean longClick) {
        if (longClick) view.performLongClick(); else view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static VideoActivity open() throws Exception {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    static ArrayList<String> names(ArrayList<MediaItem> items) {
        ArrayList<String> names = new ArrayList<>();
        for (MediaItem item : items) names.add(item.name);
        return names;
    }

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
        write("0_big.mp4", 300);
        write("1_small.mp4", 100);
        write("2_mid.mp4", 200);
        VideoActivity activity = open();
        assertEquals(3, activity.videoAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.video_sort_size);
        assertEquals("[1_small.mp4, 2_mid.mp4, 0_big.mp4]", names(activity.videoList).toString());
        shadowOf(activity).clickMenuItem(R.id.video_sort_name);
        assertEquals("[0_big.mp4, 1_small.mp4, 2_mid.mp4]", names(activity.videoList).toString());
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.video_recycler);
        grid.getChildAt(1).findViewById(R.id.images).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("pos", -1));
        assertEquals(3, ((ArrayList<?>) viewer.getSerializableExtra("videodata")).size());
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
        click(grid.getChildAt(0).findViewById(R.id.images), true);
        assertEquals(View.VISIBLE, VideoActivity.selectionBar.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.select);
        assertEquals(2, VideoActivity.selectedVideos.size());

        activity.findViewById(R.id.video_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.videoList.isEmpty());

        assertTrue(new File(AppConstants.RECYCLE_BIN_FOLDER, "4_a.mp4").exists());
        assertTrue(new File(AppConstants.RECYCLE_BIN_FOLDER, "5_b.mp4").exists());
        Cursor rows = new FileRepository(activity).getReadableDatabase()
                .rawQuery("select delete_name from Delete_Data where delete_name in (?, ?)", new String[]{"4_a.mp4", "5_b.mp4"});
        assertEquals(2, rows.getCount());
        rows.close();
        assertTrue(VideoActivity.selectedVideos.isEmpty());
        assertEquals(View.GONE, VideoActivity.selectionBar.getVisibility());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
    }

    @Test
    public void unhideSelectionUsesRecordOrFallsBackToMovies() throws Exception {
        File recorded = write("6_rec.mp4", 10);
        File unrecorded = write("7_free.mp4", 10);
        File origin = new File(Environment.getExternalStorageDirectory(), "Camera/rec.mp4");
        FileRecord record = new FileRecord();
        record.name = "6_rec.mp4";
        record.path = origin.getPath();
        VideoActivity activity = open();
        new FileRepository(activity).addHide(record);

        activity.findViewById(R.id.video_unhide).performClick();
        assertEquals(activity.getString(R.string.select_images), ShadowToast.getTextOfLatestToast());
        assertTrue(recorded.exists());

        RecyclerView grid = activity.findViewById(R.id.video_recycler);
        click(grid.getChildAt(0).findViewById(R.id.images), true);
        click(grid.getChildAt(1).findViewById(R.id.images), false);
        activity.findViewById(R.id.video_unhide).performClick();
        waitFor(() -> activity.videoList.isEmpty());

        assertTrue(origin.exists());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "7_free.mp4").exists());
        assertFalse(unrecorded.exists());
        assertEquals(null, new FileRepository(activity).findHide("6_rec.mp4"));
        assertEquals(View.GONE, VideoActivity.selectionBar.getVisibility());
    }
}
