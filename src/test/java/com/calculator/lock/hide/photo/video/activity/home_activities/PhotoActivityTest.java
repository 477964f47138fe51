package com.calculator.lock.hide.photo.video.activity.home_activities;

import static com.calculator.lock.hide.photo.video.activity.PhotoTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.SelectPhotoFromFolderActivity;
import com.calculator.lock.hide.photo.video.activity.ShowPhotoActivity;
import com.calculator.lock.hide.photo.video.filepicker.ui.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.constants.AppConstants;
import app.model.FileRecord;
import app.notes.FileRepository;
import app.picker.PickerConfig;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    @Before
    public void setUp() {
        reset();
    }

    /** Puts a photo into the vault as the gallery screen leaves it: moved file plus Hide row. */
    private static File hidden(String vaultName, File original) throws Exception {
        File inVault = new File(AppConstants.PHOTO_FOLDER, vaultName);
        inVault.getParentFile().mkdirs();
        assertTrue(original.renameTo(inVault));
        FileRecord record = new FileRecord();
        record.name = vaultName;
        // renameTo leaves this File's path unchanged, so the record keeps the original location
        // for unhide.
        record.path = original.getPath();
        new FileRepository(org.robolectric.RuntimeEnvironment.getApplication()).addHide(record);
        return inVault;
    }

    private static PhotoActivity start() throws Exception {
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class).setup();
        PhotoActivity activity = controller.get();
        // The list loads off the main thread, and the screen is ready once the loading view is
        // gone.
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);
        return activity;
    }

    private static int rows(String table, Activity activity) {
        // The table argument may carry a where clause, since it is pasted after "from".
        try (Cursor c = new FileRepository(activity).getReadableDatabase().rawQuery("select * from " + table, null)) {
            return c.getCount();
        }
    }

    @Test
    public void listsHiddenPhotosAndTheViewerUnhidesAndDeletes() throws Exception {
        File a = file("DCIM/Camera/a.jpg"), b = file("DCIM/Camera/b.jpg");
        hidden("0_a.jpg", a);
        hidden("1_b.jpg", b);
        PhotoActivity activity = start();
        assertEquals(2, activity.photoAdapter.getItemCount());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());

        tap(activity.recyclerView, 0, false);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), open.getComponent().getClassName());
        ShowPhotoActivity viewer = Robolectric.buildActivity(ShowPhotoActivity.class, open).setup().get();
        File first = new File(viewer.photos.get(0).path);
        // The viewer's order need not match the hide order, so the original is matched by vault
        // name.
        File firstOriginal = first.getName().equals("0_a.jpg") ? a : b;

        // Unhide moves the page's photo back to the path its Hide row recorded.
        shadowOf(viewer).clickMenuItem(R.id.menu_unhide);
        // The move is posted on the main looper, and 3 s of idling lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(firstOriginal.exists());
        assertFalse(first.exists());
        // The Hide row goes away once the photo is back.
        assertNull(new FileRepository(viewer).findHide(first.getName()));

        // Delete, after the confirm, moves the remaining photo into the recycle bin with a Delete row.
        File second = new File(viewer.photos.get(0).path);
        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The recycle bin keeps the vault name.
        assertTrue(new File(AppConstants.RECYCLE_BIN_FOLDER, second.getName()).exists());
        assertFalse(second.exists());
        assertEquals(1, rows("Delete_Data", viewer));
        // Deleting the last photo closes the viewer.
        assertTrue(viewer.isFinishing());
    }

    private static ShowPhotoActivity openFirst() throws Exception {
        PhotoActivity activity = start();
        tap(activity.recyclerView, 0, false);
        return Robolectric.buildActivity(ShowPhotoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void deleteTakesThePhotoShownAtTheConfirmEvenIfThePageChangesMeanwhile() throws Exception {
        hidden("0_a.jpg", file("DCIM/Camera/a.jpg"));
        hidden("1_b.jpg", file("DCIM/Camera/b.jpg"));
        ShowPhotoActivity viewer = openFirst();
        String first = viewer.photos.get(0).name, second = viewer.photos.get(1).name;
        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs what the confirm posted, while the move itself is still pending when the page
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        viewer.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(new File(AppConstants.RECYCLE_BIN_FOLDER, first).exists());
        assertTrue(new File(AppConstants.PHOTO_FOLDER, second).exists());
        assertEquals(second, viewer.photos.get(0).name);
        // Only the photo shown at the confirm gets a Delete row, and the other stays in the vault
        // and first in the list.
        assertEquals(1, rows("Delete_Data where delete_name = '" + first + "'", viewer));
    }

    @Test
    public void unhideOrDeleteWhoseMoveFailsKeepsThePhotoListedWithItsRecord() throws Exception {
        // The photo's folder was replaced by a file, and so was the recycle bin: neither move can land.
        File folder = file("DCIM/Trip/a.jpg").getParentFile();
        File inVault = hidden("0_a.jpg", new File(folder, "a.jpg"));
        // Replacing the folder with a plain file makes the move back fail.
        assertTrue(folder.delete() && folder.createNewFile());
        assertTrue(new File(AppConstants.RECYCLE_BIN_FOLDER).createNewFile());
        ShowPhotoActivity viewer = openFirst();

        shadowOf(viewer).clickMenuItem(R.id.menu_unhide);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(inVault.exists());
        assertNotNull(new FileRepository(viewer).findHide("0_a.jpg"));
        // After a failed unhide, the file, its Hide row and its list entry all stay.
        assertEquals(1, viewer.photos.size());

        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(inVault.exists());
        assertEquals(0, rows("Delete_Data", viewer));
        assertEquals(1, viewer.photos.size());
        // A failed delete adds no Delete row and leaves the viewer open.
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void selectAllThenUnhideMovesEveryPhotoBackAndEndsSelection() throws Exception {
        File a = file("DCIM/Camera/a.jpg"), b = file("Download/b.jpg");
        hidden("0_a.jpg", a);
        hidden("1_b.jpg", b);
        // A vault photo without a Hide row goes to the public Pictures folder.
        File loose = new File(AppConstants.PHOTO_FOLDER, "loose.jpg");
        assertTrue(loose.createNewFile());
        PhotoActivity activity = start();
        assertEquals(3, activity.photoAdapter.getItemCount());

        // A long tap (true) starts selection and shows the action bar.
        tap(activity.recyclerView, 0, true);
        assertEquals(View.VISIBLE, activity.actionLayout.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.select);
        // Select all puts the count in the title, so three photos read "Photos(3)".
        assertEquals("Photos(3)", activity.getTitle().toString());
        activity.findViewById(R.id.photo_action_unhide).performClick();
        // countText hides when the batch has finished.
        waitFor(() -> activity.countText.getVisibility() == View.GONE);

        assertTrue(a.exists());
        assertTrue(b.exists());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "loose.jpg").exists());
        assertFalse(loose.exists());
        // Both Hide rows are removed, and the loose photo never had one.
        assertEquals(0, rows("Hide", activity));
        assertEquals(0, PhotoActivity.selectedPhotos.size());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(View.GONE, activity.actionLayout.getVisibility());
        // Ending selection restores the plain title.
        assertEquals(activity.getString(R.string.photos), activity.getTitle().toString());
    }

    @Test
    public void deleteOfTheSelectionMovesItIntoTheRecycleBinAndKeepsTheRest() throws Exception {
        hidden("0_a.jpg", file("DCIM/Camera/a.jpg"));
        hidden("1_b.jpg", file("DCIM/Camera/b.jpg"));
        PhotoActivity activity = start();
        tap(activity.recyclerView, 0, true);
        // The long-tapped photo is the only one selected.
        File chosen = new File(PhotoActivity.selectedPhotos.get(0).path);
        activity.findViewById(R.id.photo_action_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> activity.countText.getVisibility() == View.GONE);

        assertTrue(new File(AppConstants.RECYCLE_BIN_FOLDER, chosen.getName()).exists());
        assertEquals(1, rows("Delete_Data", activity));
        assertEquals(1, activity.photoAdapter.getItemCount());
        // One photo remains, so the content shows rather than the empty view.
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals(View.GONE, activity.actionLayout.getVisibility());
    }

    @Test
    public void deleteOfTheSelectionWhoseMoveFailsKeepsThePhotoListed() throws Exception {
        File inVault = hidden("0_a.jpg", file("DCIM/Camera/a.jpg"));
        // The recycle bin was replaced by a file, so the move cannot land.
        assertTrue(new File(AppConstants.RECYCLE_BIN_FOLDER).createNewFile());
        PhotoActivity activity = start();
        tap(activity.recyclerView, 0, true);
        activity.findViewById(R.id.photo_action_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> activity.countText.getVisibility() == View.GONE);

        assertTrue(inVault.exists());
        assertEquals(0, rows("Delete_Data", activity));
        // The photo whose move failed stays in the grid with no Delete row.
        assertEquals(1, activity.photoAdapter.getItemCount());
    }

    @Test
    public void optionsSheetOpensGalleryAndPickerWhosePathIsHidden() throws Exception {
        PhotoActivity activity = start();
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        activity.emptyLayout.performClick();
        // The gallery option opens the folder screen.
        activity.optionsDialog.findViewById(R.id.photo_option_gallery).performClick();
        assertEquals(SelectPhotoFromFolderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.emptyLayout.performClick();
        activity.optionsDialog.findViewById(R.id.photo_option_files).performClick();
        // The files option closes the sheet and starts the picker limited to png, jpg and jpeg.
        assertFalse(activity.optionsDialog.isShowing());
        assertEquals(9999, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(Arrays.asList("png", "jpg", "jpeg"), PickerConfig.FilePickerConfigHolder.instance.extensions);

        File picked = file("Download/p.png");
        activity.onActivityResult(9999, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("filePaths", new ArrayList<>(Arrays.asList(picked.getPath()))));
        // The picked file lands in the vault as 0_p.png, and its Hide row records the original
        // path.
        assertTrue(new File(AppConstants.PHOTO_FOLDER, "0_p.png").exists());
        assertEquals(picked.getPath(), new FileRepository(activity).findHide("0_p.png").path);

        // An empty pick is refused with a toast.
        activity.onActivityResult(9999, Activity.RESULT_OK, new Intent().putStringArrayListExtra("filePaths", new ArrayList<>()));
        assertEquals(activity.getString(R.string.please_select_file), ShadowToast.getTextOfLatestToast());
    }
}
