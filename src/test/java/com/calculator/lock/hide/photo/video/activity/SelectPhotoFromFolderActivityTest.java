package com.calculator.lock.hide.photo.video.activity;

import static com.calculator.lock.hide.photo.video.activity.PhotoTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.calculator.lock.hide.photo.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.constants.AppConstants;
import app.model.FileRecord;
import app.notes.FileRepository;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoFromFolderActivityTest {
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void hideMovesTheTappedPhotosIntoTheVaultWithHideRows() throws Exception {
        File a = file("DCIM/Camera/a.jpg"), b = file("DCIM/Camera/b.jpg"), c = file("Pictures/Shots/c.jpg");
        gallery(a, b, c);
        SelectPhotoFromFolderActivity activity = Robolectric.buildActivity(SelectPhotoFromFolderActivity.class).setup().get();
        // Loading runs on another thread, and the grid counts as ready once the progress bar is
        // gone.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        // Entry 0 is "All Photos", followed by each folder named by its last directory, so
        // DCIM/Camera becomes "Camera".
        assertEquals("[All Photos, Camera, Shots]", activity.folderNames.toString());

        // The folder spinner narrows the grid to one folder, entry 0 shows every photo again.
        activity.folderSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.photoAdapter.getItemCount());
        activity.folderSpinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.photoAdapter.getItemCount());

        tap(activity.photoRecyclerView, 0, false);
        tap(activity.photoRecyclerView, 1, false);
        // Each tap selects a photo, and the label counts the selection: two taps give "Hide (2)".
        assertEquals("Hide (2)", SelectPhotoFromFolderActivity.hideButton.getText().toString());
        activity.findViewById(R.id.photo_hide).performClick();
        waitFor(() -> SelectPhotoFromFolderActivity.hideButton.isEnabled());

        // Vault names put a numeric prefix before the original name: a.jpg becomes 0_a.jpg and
        // b.jpg becomes 1_b.jpg, while the untapped c.jpg stays in place.
        assertTrue(new File(AppConstants.PHOTO_FOLDER, "0_a.jpg").exists());
        assertTrue(new File(AppConstants.PHOTO_FOLDER, "1_b.jpg").exists());
        assertFalse(a.exists());
        assertTrue(c.exists());
        ArrayList<FileRecord> hides = new FileRepository(activity).getHides();
        assertEquals(2, hides.size());
        // The hide row is keyed by the vault name and keeps the original path for unhiding.
        assertEquals(b.getPath(), new FileRepository(activity).findHide("1_b.jpg").path);

        // The screen finishes after a delay, and three seconds of looper time cover it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }
}
