package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.calculator.lock.hide.photo.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private ChangePassword activity;

    @Before
    public void setUp() {
        // The current passcode must be stored before the screen is created.
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), "PASSWORD", "1234");
        activity = Robolectric.buildActivity(ChangePassword.class).setup().get();
    }

    private void save(String current, String newPass, String confirm) {
        ((EditText) activity.findViewById(R.id.edt_current_pass)).setText(current);
        ((EditText) activity.findViewById(R.id.edt_new_password)).setText(newPass);
        ((EditText) activity.findViewById(R.id.edt_confirm_new_password)).setText(confirm);
        activity.findViewById(R.id.tvSave).performClick();
    }

    @Test
    public void rightCurrentAndMatchingNewPasswordIsStored() {
        // Surrounding spaces are trimmed, so "5678 " matches "5678" and is stored as "5678".
        save("1234", "5678 ", "5678");
        assertEquals("5678", PrefsHelper.getString(activity, "PASSWORD"));
        assertEquals(activity.getString(R.string.change_pass_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCurrentMismatchedOrBlankNewPasswordKeepsTheOldOne() {
        // A new password that is blank after trimming is rejected, and the old one stays.
        save("1234", " ", "");
        save("0000", "5678", "5678");
        assertEquals(activity.getString(R.string.msg_current_password_wrong), ShadowToast.getTextOfLatestToast());
        save("1234", "5678", "5679");
        assertEquals(activity.getString(R.string.msg_new_password_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", PrefsHelper.getString(activity, "PASSWORD"));
        // Failed saves keep the screen open for another try.
        assertFalse(activity.isFinishing());
    }
}
