package app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calculator.lock.hide.photo.video.activity.home_activities.TakePictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeThenReturnRelocksButOwnScreensDoNot() {
        PrefsHelper.putBoolean(app, "SET_PASSWORD", true);
        shadowOf(app).grantPermissions(TakePictureActivity.REQUIRED_PERMISSIONS);
        ActivityController<TakePictureActivity> screen = Robolectric.buildActivity(TakePictureActivity.class).setup();

        // The first leave follows a start of the app's own screen and must not relock.
        screen.get().startActivity(new Intent(app, TakePictureActivity.class));
        // This drains the started intent, so the later null check sees only what the return
        // starts.
        shadowOf(screen.get()).getNextStartedActivity();
        screen.userLeaving().pause().stop().restart().resume();
        assertFalse(PrefsHelper.getBoolean(app, "HOME_PRESS", false));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        // Leaving without starting an own screen counts as a home press.
        screen.userLeaving().pause().stop();
        assertTrue(PrefsHelper.getBoolean(app, "HOME_PRESS", false));
        screen.restart().resume();
        // Coming back after a home press must open the lock screen.
        Intent lock = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(BaseActivity.LOCK_SCREEN, lock.getComponent().getClassName());
        // CLEAR_TASK makes the lock screen replace the whole task, so Back cannot return to the
        // unlocked screen.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
