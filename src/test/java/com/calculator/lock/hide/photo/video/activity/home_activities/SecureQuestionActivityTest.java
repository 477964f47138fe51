package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calculator.lock.hide.photo.video.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.constants.AppConstants;
import app.model.SecurityQuestion;
import app.util.PrefsHelper;

/**
 * Answers and the skip count persist in preferences shared across tests in the same run.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureQuestionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static SecureQuestionActivity open(Intent intent) {
        SecureQuestionActivity activity = Robolectric.buildActivity(SecureQuestionActivity.class, intent).setup().get();
        // Runs work that setup posted before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's activity reports the focus (the answer field's, which showConfirm reads) only when told
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.edt_answer));
        return activity;
    }

    @Test
    public void nextStoresQuestionAndConfirmsAfterCountdown() {
        SecureQuestionActivity activity = open(null);
        EditText answer = activity.findViewById(R.id.edt_answer);
        // With no answer typed, Next only shows a toast and stores nothing.
        activity.findViewById(R.id.tvNext).performClick();
        assertEquals(app.getString(R.string.please_enter), ShadowToast.getTextOfLatestToast());
        assertNull(PrefsHelper.getString(app, "SECURITY_QA"));

        ((Spinner) activity.findViewById(R.id.spinner_language)).setSelection(1);
        // Surrounding spaces are dropped, so "Paris" is what is stored and shown.
        answer.setText(" Paris ");
        activity.findViewById(R.id.tvNext).performClick();
        SecurityQuestion saved = new Gson().fromJson(PrefsHelper.getString(app, "SECURITY_QA"), SecurityQuestion.class);
        assertEquals(1, saved.index);
        assertEquals(app.getResources().getStringArray(R.array.questions)[1], saved.question);
        assertEquals("Paris", saved.answer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutConfirm).getVisibility());
        assertEquals("Paris", ((TextView) activity.findViewById(R.id.tvAnswer)).getText().toString());
        // The reset message must carry the reset code followed by "=".
        assertTrue(((TextView) activity.findViewById(R.id.tvMsgReset)).getText().toString().contains(AppConstants.RESET_CODE + "="));

        View gotIt = activity.findViewById(R.id.tvIgetIt);
        assertFalse(gotIt.isEnabled());
        // Six seconds of main looper time passes the countdown that keeps the button disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(gotIt.isEnabled());
        gotIt.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipCountsOnlyDuringSetup() {
        // From setup, Skip opens the main screen and counts once.
        SecureQuestionActivity activity = open(null);
        activity.findViewById(R.id.btSkip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("COUNT_SKIP_SECURE_QUESTION", 0));

        // From settings, Skip only finishes and leaves the count at 1.
        SecureQuestionActivity fromSettings = open(new Intent(app, SecureQuestionActivity.class).putExtra("setting", true));
        fromSettings.findViewById(R.id.btSkip).performClick();
        assertNull(shadowOf(fromSettings).getNextStartedActivity());
        assertTrue(fromSettings.isFinishing());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("COUNT_SKIP_SECURE_QUESTION", 0));
    }

    @Test
    public void savedQuestionIsShownAgainAndResavingOnlyCloses() {
        // The saved index 2 selects the third question and fills in the answer.
        SecurityQuestion qa = new SecurityQuestion(2, "old");
        qa.answer = "pizza";
        PrefsHelper.putString(app, "SECURITY_QA", new Gson().toJson(qa));
        SecureQuestionActivity activity = open(new Intent(app, SecureQuestionActivity.class).putExtra("setting", true));
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinner_language)).getSelectedItemPosition());
        assertEquals("pizza", ((EditText) activity.findViewById(R.id.edt_answer)).getText().toString());

        activity.findViewById(R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        activity.findViewById(R.id.tvIgetIt).performClick();
        // Opened from settings, confirming only closes the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
