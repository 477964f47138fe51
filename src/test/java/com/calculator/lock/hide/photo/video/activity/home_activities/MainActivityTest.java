package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.webview.BrowserActivity;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.PrefsHelper;
import dialog.ExitDialog;
import dialog.RateDialog;
import review.ReviewCompleteListener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Sets the all-files-access app op. ERRORED means refused.
     */
    private void setStorageManager(boolean granted) {
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), activity.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Binds a fresh holder for the tile at position and clicks it, so no layout pass is needed.
     */
    private void clickTile(int position) {
        RecyclerView grid = activity.findViewById(R.id.recycleview);
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpened(Class<?> screen) {
        assertEquals(screen.getName(), next().getComponent().getClassName());
    }

    @Test
    public void eachTileOpensItsScreenWhenStorageIsGranted() {
        setStorageManager(true);
        Class<?>[] screens = {PhotoActivity.class, VideoActivity.class, FileActivity.class};
        for (int i = 0; i < 3; i++) {
            clickTile(i);
            assertOpened(screens[i]);
        }
        clickTile(3);
        // Tile 3 opens another app's store page, not a screen of this app.
        assertEquals("market://details?id=com.example.applock", next().getDataString());
        clickTile(4);
        assertOpened(NoteActivity.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        clickTile(5);
        assertOpened(RecycleBinActivity.class);
    }

    @Test
    public void withoutStorageTheTileAsksWithItsCodeAndTheGrantOpensPhotos() {
        setStorageManager(false);
        clickTile(1);
        // Without access, each tile stores its own pending code: 800 + position, so 800, 801 and
        // 805 for tiles 0, 1 and 5.
        assertEquals(801, MainActivity.pendingAction);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        clickTile(5);
        assertEquals(805, MainActivity.pendingAction);
        // Earlier starts are dropped so the settings intent is the next one read.
        shadowOf(activity).clearNextStartedActivities();
        clickTile(0);
        assertEquals(800, MainActivity.pendingAction);
        Intent settings = next();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // Access is granted before the result arrives. The CANCELED result code does not matter,
        // and pending code 800 opens photos.
        setStorageManager(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertOpened(PhotoActivity.class);

        // Below Android 11 the runtime request answers in onRequestPermissionsResult.
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        int denied = PackageManager.PERMISSION_DENIED;
        // Denied runtime permissions show a toast and open nothing.
        activity.onRequestPermissionsResult(801, perms, new int[]{denied, denied});
        assertEquals(activity.getString(R.string.you_need_permission), ShadowToast.getTextOfLatestToast());
        // 0 is PERMISSION_GRANTED, so code 800 opens photos.
        activity.onRequestPermissionsResult(800, perms, new int[]{0, 0});
        assertOpened(PhotoActivity.class);
    }

    @Test
    public void returningFromAVaultScreenOffersRatingUntilRated() {
        setStorageManager(true);
        clickTile(2);
        Intent files = next();
        shadowOf(activity).receiveResult(files, Activity.RESULT_CANCELED, null);
        // Coming back from a vault screen shows the rate dialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());

        ((RatingBar) rate.findViewById(R.id.rate_stars)).setRating(3);
        rate.findViewById(R.id.rate_submit).performClick();
        // Submitting a rating stores "rate" as true and closes the dialog.
        assertTrue(PrefsHelper.getBoolean(activity, "rate", false));
        assertFalse(rate.isShowing());
        shadowOf(activity).receiveResult(files, Activity.RESULT_CANCELED, null);
        // Once rated, a later return shows no new dialog, so the latest dialog is still the same
        // one.
        assertSame(rate, ShadowDialog.getLatestDialog());

        // A refused review request opens the store page instead.
        new ReviewCompleteListener(1, new ReviewRequestListener(activity.new MainActivityRateHost()), ReviewManagerFactory.create(activity))
                .onComplete(Tasks.forException(new Exception("no store")));
        assertEquals("market://details?id=" + activity.getPackageName(), next().getDataString());
    }

    @Test
    public void browserSettingsAndBack() {
        activity.findViewById(R.id.rl_web).performClick();
        assertOpened(BrowserActivity.class);
        activity.findViewById(R.id.setting_item).performClick();
        assertOpened(SettingActivity.class);
        // Back on the home screen shows an exit dialog instead of finishing.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
    }
}
