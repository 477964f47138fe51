package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.languages.SelectLanguageActivity;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.language.LanguageUtils;
import app.util.PrefsHelper;
import dialog.RateDialog;
import review.ReviewCompleteListener;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Returns the next started intent and consumes it, or null if nothing started.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsStartTheScreensTheyName() {
        Intent change = click(R.id.tvChangePass);
        assertEquals(CalculatorActivity.class.getName(), change.getComponent().getClassName());
        assertTrue(change.getBooleanExtra("change", false));
        Intent question = click(R.id.tvChangeSecureQuestion);
        assertEquals(SecureQuestionActivity.class.getName(), question.getComponent().getClassName());
        assertTrue(question.getBooleanExtra("setting", false));
        assertEquals(TakePictureActivity.class.getName(), click(R.id.tvTakePicture).getComponent().getClassName());
        Intent share = click(R.id.tvShare);
        // Share goes through a chooser that wraps a text/plain intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("text/plain", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertEquals(Intent.ACTION_VIEW, click(R.id.tvPolicy).getAction());
    }

    @Test
    public void languageResultRelabels() {
        activity.findViewById(R.id.tvLanguages_parent).performClick();
        ShadowActivity.IntentForResult language = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectLanguageActivity.class.getName(), language.intent.getComponent().getClassName());
        // The language screen is started for a result with request code 199.
        assertEquals(199, language.requestCode);
        // The preference is set before the result arrives. The activity reads it then and labels
        // the language both in English and in its own name.
        PrefsHelper.putString(activity, "key.KEY_LANGUAGE", "fr");
        shadowOf(activity).receiveResult(language.intent, Activity.RESULT_OK, null);
        assertEquals(LanguageUtils.getDisplayName("fr", "en"), ((TextView) activity.findViewById(R.id.tvLanguages)).getText().toString());
        assertEquals(LanguageUtils.getDisplayName("fr", "fr"), ((TextView) activity.findViewById(R.id.tvLanguages2)).getText().toString());
    }

    @Test
    public void tutorialStaysHiddenAfterTwoHides() {
        // One hide lasts only for this screen. After a second hide in a new instance, the tutorial
        // stays hidden on later openings.
        activity.findViewById(R.id.hide_layout).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_tutorial).getVisibility());
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tutorial).getVisibility());
        activity.findViewById(R.id.hide_layout).performClick();
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_tutorial).getVisibility());
    }

    @Test
    public void intruderSwitchWithoutCameraSetupOpensItsScreen() {
        SwitchCompat capture = activity.findViewById(R.id.swCapture);
        assertFalse(capture.isChecked());
        // The switch is pressed first, as a finger would leave it, before the click toggles it.
        capture.setPressed(true);
        capture.performClick();
        // With no camera info saved, turning capture on stores the flag and opens the camera setup
        // screen.
        assertTrue(PrefsHelper.getBoolean(activity, "TAKE_PICTURE", false));
        assertEquals(TakePictureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateShowsTheDialogAndAFailedReviewOpensTheStore() {
        activity.findViewById(R.id.tvRate).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.rate_stars)).setRating(5);
        // A five-star submit stores "rate", thanks the user and closes the dialog.
        rate.findViewById(R.id.rate_submit).performClick();
        assertTrue(PrefsHelper.getBoolean(activity, "rate", false));
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isShowing());

        SettingActivity.SettingActivityRateHost host = activity.new SettingActivityRateHost();
        // A review task that fails makes the listener open the store page for this package.
        new ReviewCompleteListener(2, host, ReviewManagerFactory.create(activity)).onComplete(Tasks.forException(new Exception("no store")));
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
