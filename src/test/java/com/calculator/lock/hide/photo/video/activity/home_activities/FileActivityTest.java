package com.calculator.lock.hide.photo.video.activity.home_activities;

import static com.calculator.lock.hide.photo.video.activity.home_activities.NoteActivityTest.confirm;
import static com.calculator.lock.hide.photo.video.activity.home_activities.NoteActivityTest.row;
import static com.calculator.lock.hide.photo.video.activity.home_activities.NoteActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.filepicker.ui.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.constants.AppConstants;
import app.gallery.adapter.FileAdapter;
import app.model.FileItem;
import app.notes.FileRepository;
import app.picker.PickerConfig;

@RunWith(RobolectricTestRunner.class)
public class FileActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<FileActivity> controller;
    private FileActivity activity;

    @Before
    public void open() {
        // Selection lives in static fields that outlive each test.
        FileActivity.selectedFiles.clear();
        FileAdapter.selectionMode = false;
        ShadowEnvironment.addExternalDir("storage");
        // AppConstants keeps the external dir of the first test that loaded it; the FileProvider root must match
        File external = new File(AppConstants.VAULT_FOLDER).getParentFile();
        external.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(external.toPath());
        // MODE_DEFAULT leaves all-files access to the permission itself, which each test grants or
        // withholds as it needs.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        controller = Robolectric.buildActivity(FileActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Creates an empty file under Download and hands its path to the activity the way the picker
     * does: request 9999 with the list under "filePaths". It then runs the step posted 2.5 s later
     * and resumes so the list reloads. It returns the original path, which the hide moves away
     * from.
     */
    private File hideThroughPicker(String name) throws Exception {
        File source = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        source.getParentFile().mkdirs();
        new FileOutputStream(source).close();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(source.getAbsolutePath());
        activity.onActivityResult(9999, Activity.RESULT_OK, new Intent().putStringArrayListExtra("filePaths", paths));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        controller.pause().resume();
        return source;
    }

    /** Waits for the worker thread, then runs the step it posts 2.5 s later. */
    private void finishWorker(File watched, boolean exists) throws InterruptedException {
        // Polls for up to 100 × 20 ms = 2 s and stops as soon as the file reaches the expected
        // state.
        for (int i = 0; i < 100 && watched.exists() != exists; i++) {
            Thread.sleep(20);
        }
        // The file can change before the worker has finished, so this leaves extra time before the
        // posted step runs.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    @Test
    public void fileHiddenListedOpenedAndUnhidden() throws Exception {
        // Granted here so the add button opens the picker instead of asking for access.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.floating_btn_note).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(9999, picker.requestCode);
        // The picker is rooted at external storage, read back from the shared static config.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
                PickerConfig.FilePickerConfigHolder.instance.rootPath);

        File source = hideThroughPicker("report.pdf");
        // The hidden file keeps its name inside hiddenFilesPath.
        File hidden = new File(AppConstants.hiddenFilesPath, "report.pdf");
        assertFalse(source.exists());
        assertTrue(hidden.exists());
        FileItem item = new FileRepository(activity).getFiles().get(0);
        assertEquals(hidden.getAbsolutePath(), item.path);
        // orgPath records where the file came from, and unhide moves it back there.
        assertEquals(source.getAbsolutePath(), item.orgPath);

        View first = row(activity.recyclerView, 0);
        assertEquals("report.pdf", text(first, R.id.file_title));
        // Earlier starts are dropped so the next one read is the viewer intent. That intent is
        // read from the application's shadow, not the activity's.
        shadowOf(app).clearNextStartedActivities();
        first.findViewById(R.id.file_back).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URI goes through this FileProvider authority, and only its 55-character prefix is
        // fixed.
        assertEquals("content://com.calculator.lock.hide.photo.video.provider", view.getDataString().substring(0, 55));
        // The MIME type follows the .pdf extension.
        assertEquals("application/pdf", view.getType());

        first.findViewById(R.id.file_back).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutOption).getVisibility());
        activity.findViewById(R.id.photo_unhide).performClick();
        // Unhide runs on a worker thread, so this waits until the original path exists again.
        finishWorker(source, true);
        assertTrue(source.exists());
        assertFalse(hidden.exists());
        assertTrue(new FileRepository(activity).getFiles().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_note).getVisibility());
    }

    @Test
    public void deleteRemovesFileAndRow() throws Exception {
        hideThroughPicker("a.txt");
        hideThroughPicker("b.txt");
        row(activity.recyclerView, 0).findViewById(R.id.file_back).performLongClick();
        // The select menu item selects every row, here both files.
        shadowOf(activity).clickMenuItem(R.id.select);
        assertEquals(2, FileActivity.selectedFiles.size());
        activity.findViewById(R.id.photo_delete).performClick();
        confirm();
        File b = new File(AppConstants.hiddenFilesPath, "b.txt");
        finishWorker(b, false);
        assertFalse(new File(AppConstants.hiddenFilesPath, "a.txt").exists() || b.exists());
        assertTrue(new FileRepository(activity).getFiles().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutOption).getVisibility());
    }

    @Test
    public void sameNameHiddenTwiceKeepsBothThroughUnhide() throws Exception {
        // Both hides use the same Download/z/a.zip. The second must not overwrite the first, so
        // the two vault paths differ and both files exist.
        File source = hideThroughPicker("z/a.zip");
        hideThroughPicker("z/a.zip");
        ArrayList<FileItem> items = new FileRepository(activity).getFiles();
        assertNotEquals(items.get(0).path, items.get(1).path);
        assertTrue(new File(items.get(0).path).exists() && new File(items.get(1).path).exists());
        row(activity.recyclerView, 0).findViewById(R.id.file_back).performClick();
        // The row opens with a type taken from the .zip extension.
        assertEquals("application/zip", shadowOf(app).getNextStartedActivity().getType());

        row(activity.recyclerView, 0).findViewById(R.id.file_back).performLongClick();
        shadowOf(activity).clickMenuItem(R.id.select);
        activity.findViewById(R.id.photo_unhide).performClick();
        finishWorker(new File(items.get(1).path), false);
        // After unhide, Download/z holds two files, so neither copy replaced the other.
        assertEquals(2, source.getParentFile().list().length);
    }

    @Test
    public void unhideIntoRemovedFolderKeepsFileListed() throws Exception {
        File source = hideThroughPicker("old/r.txt");
        // With the original folder gone, the move back cannot land, and the file must stay hidden
        // and listed.
        assertTrue(source.getParentFile().delete());
        row(activity.recyclerView, 0).findViewById(R.id.file_back).performLongClick();
        activity.findViewById(R.id.photo_unhide).performClick();
        File hidden = new File(AppConstants.hiddenFilesPath, "r.txt");
        finishWorker(hidden, true);
        assertTrue(hidden.exists());
        assertEquals(1, new FileRepository(activity).getFiles().size());
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        // The progress overlay is hidden even when the unhide failed.
        assertEquals(View.GONE, activity.findViewById(R.id.fr_animation).getVisibility());
    }

    @Test
    public void emptyPickAndMissingPermission() {
        // An empty pick is refused with a toast.
        activity.onActivityResult(9999, Activity.RESULT_OK, new Intent().putStringArrayListExtra("filePaths", new ArrayList<>()));
        assertEquals(activity.getString(R.string.please_select_file), ShadowToast.getTextOfLatestToast());

        // Without all-files access, the empty view offers a snackbar instead of the picker. Its
        // action opens this package's settings page.
        activity.findViewById(R.id.no_note).performClick();
        // Idling lets the snackbar appear before its action is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:com.calculator.lock.hide.photo.video", settings.getDataString());
    }
}
