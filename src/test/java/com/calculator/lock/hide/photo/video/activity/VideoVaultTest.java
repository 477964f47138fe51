package com.calculator.lock.hide.photo.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import app.constants.AppConstants;
import app.model.FileRecord;
import app.model.MediaItem;
import app.notes.FileRepository;

@RunWith(RobolectricTestRunner.class)
public class VideoVaultTest {

    /** MediaStore stand-in: lists the test's gallery videos and records deletes. */
    public static class MediaProvider extends ContentProvider {
        /**
         * These lists are static because Robolectric creates the provider instance, and clear()
         * empties them before each test.
         */
        static final ArrayList<Object[]> rows = new ArrayList<>();
        static final ArrayList<String> deletes = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Selection and sort are ignored and every row is returned, so each row must have exactly
         * as many values as the projection the screen asks for, or MatrixCursor.addRow throws.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        /**
         * Any delete reports one row removed and records its selection text for assertions.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { deletes.add(selection); return 1; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Writes size zero bytes and creates missing parent directories, so tests can tell files apart
     * by length.
     */
    public static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) { out.write(new byte[size]); }
        return file;
    }

    /** Lets the screen's worker threads finish, running what they post to the main thread. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 200 rounds of 20 ms, about four seconds, before the final check fails the test.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Builds the extras the viewers read: a one-item list under "videodata", starting position 0
     * and type 0.
     */
    static Intent viewer(Class<?> screen, File video) {
        MediaItem item = new MediaItem();
        item.name = video.getName();
        item.path = video.getPath();
        ArrayList<MediaItem> list = new ArrayList<>();
        list.add(item);
        return new Intent().setClassName("com.calculator.lock.hide.photo.video", screen.getName())
                .putExtra("pos", 0).putExtra("videodata", list).putExtra("type", 0);
    }

    @Before
    public void clear() {
        MediaProvider.rows.clear();
        MediaProvider.deletes.clear();
        // selectedItems is static and would otherwise carry taps over from an earlier test.
        SelectVideoFromFolderActivity.selectedItems.clear();
        // "media" is the MediaStore authority, so the screen's gallery queries and deletes reach
        // this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Test
    public void hideMovesGalleryVideoIntoVaultWithHideRecord() throws Exception {
        File clip = write(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4"), 10);
        MediaProvider.rows.add(new Object[]{clip.getPath(), "clip", "1", "Movies", 10L, "1"});
        SelectVideoFromFolderActivity activity = Robolectric.buildActivity(SelectVideoFromFolderActivity.class).setup().get();
        waitFor(() -> activity.adapter != null && activity.adapter.getItemCount() == 1);

        RecyclerView grid = activity.findViewById(R.id.local_video_recycler);
        grid.getChildAt(0).findViewById(R.id.images).performClick();
        assertEquals("Hide (1)", SelectVideoFromFolderActivity.hideButton.getText().toString());
        SelectVideoFromFolderActivity.hideButton.performClick();

        File hidden = new File(AppConstants.VIDEO_FOLDER, "0_clip.mp4");
        // The hide finishes through delayed posts, so each round advances the looper 500 ms until
        // the screen finishes.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity.isFinishing();
        });
        assertTrue(hidden.exists());
        assertFalse(clip.exists());
        assertEquals(clip.getPath(), new FileRepository(activity).findHide("0_clip.mp4").path);
        // The gallery entry is removed by a _data selection on the original path.
        assertEquals("_data='" + clip.getPath() + "'", MediaProvider.deletes.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyGalleryShowsNoFolderLayout() throws Exception {
        SelectVideoFromFolderActivity activity = Robolectric.buildActivity(SelectVideoFromFolderActivity.class).setup().get();
        waitFor(() -> activity.adapter != null);
        assertEquals(View.VISIBLE, activity.noVideoFolder.getVisibility());
        assertEquals(View.GONE, SelectVideoFromFolderActivity.hideButton.getVisibility());
    }

    @Test
    public void playButtonOpensPlayerOnThatFile() throws Exception {
        File video = write(new File(AppConstants.VIDEO_FOLDER, "1_play.mp4"), 10);
        ShowVideoActivity show = Robolectric.buildActivity(ShowVideoActivity.class, viewer(ShowVideoActivity.class, video)).setup().get();
        assertEquals("1_play.mp4", show.titleView.getText().toString());
        show.findViewById(R.id.btPlay).performClick();

        Intent started = shadowOf(show).getNextStartedActivity();
        assertEquals(PlayVideoActivity2.class.getName(), started.getComponent().getClassName());
        ActivityController<PlayVideoActivity2> player = Robolectric.buildActivity(PlayVideoActivity2.class, started).setup();
        // The player receives the plain file path parsed as a Uri, with no file scheme added.
        assertEquals(Uri.parse(video.getPath()), player.get().player.getCurrentMediaItem().localConfiguration.uri);
        player.get().findViewById(R.id.btClose).performClick();
        assertTrue(player.get().isFinishing());
        // Destroying the controller lets the player release before the next test.
        player.destroy();
    }

    @Test
    public void deleteMovesVideoIntoRecycleBinWithDeleteRow() throws Exception {
        File video = write(new File(AppConstants.VIDEO_FOLDER, "2_gone.mp4"), 10);
        ShowVideoActivity show = Robolectric.buildActivity(ShowVideoActivity.class, viewer(ShowVideoActivity.class, video)).setup().get();
        shadowOf(show).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(video.exists());
        // The bin keeps the vault name and adds a Delete_Data row under that name.
        assertTrue(new File(AppConstants.RECYCLE_BIN_FOLDER, "2_gone.mp4").exists());
        Cursor rows = new FileRepository(show).getReadableDatabase()
                .rawQuery("select delete_name from Delete_Data where delete_name = ?", new String[]{"2_gone.mp4"});
        assertEquals(1, rows.getCount());
        rows.close();
        // The screen finishes only after a delay, which 2.5 seconds of looper time cover.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(show.isFinishing());
    }

    @Test
    public void unhideMovesVideoBackToRecordedPath() throws Exception {
        File video = write(new File(AppConstants.VIDEO_FOLDER, "3_back.mp4"), 10);
        File origin = new File(Environment.getExternalStorageDirectory(), "DCIM/back.mp4");
        FileRepository repository = new FileRepository(org.robolectric.RuntimeEnvironment.getApplication());
        FileRecord record = new FileRecord();
        record.name = "3_back.mp4";
        record.path = origin.getPath();
        repository.addHide(record);

        PlayVideoActivity play = Robolectric.buildActivity(PlayVideoActivity.class, viewer(PlayVideoActivity.class, video)).setup().get();
        shadowOf(play).clickMenuItem(R.id.menu_unhide);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(play.isFinishing());

        assertTrue(origin.exists());
        assertFalse(video.exists());
        assertNull(repository.findHide("3_back.mp4"));
        // The static list of the player screen drops the unhidden video.
        assertTrue(PlayVideoActivity.MediaItems.isEmpty());
    }

    // Viewer and player: failed moves, recycle-bin names, one player per page.

    @Test
    public void failedUnhideKeepsVideoListedWithItsRecord() throws Exception {
        File video = write(new File(AppConstants.VIDEO_FOLDER, "6_full.mp4"), 10);
        FileRepository repository = new FileRepository(org.robolectric.RuntimeEnvironment.getApplication());
        FileRecord record = new FileRecord();
        record.name = "6_full.mp4";
        record.path = Files.createTempDirectory(Paths.get("/dev/shm"), "vault") + "/back.mp4";
        new File(record.path).getParentFile().deleteOnExit();
        repository.addHide(record);
        // Both screens must leave the file, its hide record and their static lists untouched when
        // the move fails.
        for (Class<? extends Activity> screen : Arrays.asList(ShowVideoActivity.class, PlayVideoActivity.class)) {
            // The recorded place is on another volume (tmpfs) and takes no bytes, like a full disk:
            // the move must copy, and the copy fails.
            Files.deleteIfExists(Paths.get(record.path));
            // The link is deleted first because createSymbolicLink throws when the path already
            // exists on the second round.
            Files.createSymbolicLink(Paths.get(record.path), Paths.get("/dev/full"));
            Activity activity = Robolectric.buildActivity(screen, viewer(screen, video)).setup().get();
            shadowOf(activity).clickMenuItem(R.id.menu_unhide);
            assertTrue(video.exists());
            assertNotNull(repository.findHide("6_full.mp4"));
        }
        // Each screen's static list still holds its single entry after the failed unhide.
        assertEquals(1, ShowVideoActivity.mediaItems.size());
        assertEquals(1, PlayVideoActivity.MediaItems.size());
    }

    @Test
    public void deleteKeepsEarlierBinFileOfSameName() throws Exception {
        File video = write(new File(AppConstants.VIDEO_FOLDER, "7_twin.mp4"), 10);
        File earlier = write(new File(AppConstants.RECYCLE_BIN_FOLDER, "7_twin.mp4"), 5);
        ShowVideoActivity show = Robolectric.buildActivity(ShowVideoActivity.class, viewer(ShowVideoActivity.class, video)).setup().get();
        shadowOf(show).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, earlier.length());
        // A name clash in the bin gives the new file a "1_" prefix, and the sizes (5 against 10
        // bytes) show the earlier file was not overwritten.
        assertEquals(10, new File(AppConstants.RECYCLE_BIN_FOLDER, "1_7_twin.mp4").length());
    }

    static ExoPlayer playerAt(int position) {
        // Pages are found by their Integer position tag, so only pages currently attached to
        // viewPager can be reached.
        return (ExoPlayer) ((StyledPlayerView) PlayVideoActivity.viewPager.findViewWithTag(position).findViewById(R.id.playerView)).getPlayer();
    }

    @Test
    public void onlyShownVideoPlaysAndLeftPagesReleaseTheirPlayer() throws Exception {
        Intent intent = viewer(PlayVideoActivity.class, write(new File(AppConstants.VIDEO_FOLDER, "8_a.mp4"), 10));
        ArrayList<MediaItem> list = (ArrayList<MediaItem>) intent.getSerializableExtra("videodata");
        // The same item three times gives three pages, so pages 1 and 2 exist beside the shown
        // one.
        list.addAll(Arrays.asList(list.get(0), list.get(0)));
        ActivityController<PlayVideoActivity> play = Robolectric.buildActivity(PlayVideoActivity.class, intent.putExtra("videodata", list)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ExoPlayer first = playerAt(0);
        assertTrue(first.getPlayWhenReady());
        assertFalse(playerAt(1).getPlayWhenReady());

        // Jumping two pages moves page 0 out of the kept range, so its player must be released.
        PlayVideoActivity.viewPager.setCurrentItem(1, false);
        PlayVideoActivity.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(playerAt(1).getPlayWhenReady());
        // The playback thread stops asynchronously after release, so the test polls for it.
        waitFor(() -> !first.getPlaybackLooper().getThread().isAlive());
        ExoPlayer shown = playerAt(2);
        assertTrue(shown.getPlaybackLooper().getThread().isAlive());
        play.destroy();
        // Destroying the screen must also release the player of the page still shown.
        waitFor(() -> !shown.getPlaybackLooper().getThread().isAlive());
    }
}
