package com.calculator.lock.hide.photo.video.activity.home_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calculator.lock.hide.photo.video.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.constants.AppConstants;
import app.model.CameraInfo;
import app.model.SecurityQuestion;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    private static final int[] DIGITS = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6,
            R.id.num7, R.id.num8, R.id.num9};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetAttempts() {
        // failedAttempts is static and counts wrong codes across instances, so it is reset for the
        // intruder count to start at zero.
        CalculatorActivity.failedAttempts = 0;
    }

    private static CalculatorActivity open() {
        return Robolectric.buildActivity(CalculatorActivity.class).setup().get();
    }

    private static void type(Activity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // Any key other than +, x, = and . must be a digit, or DIGITS is indexed out of range.
            int id = key == '+' ? R.id.plus : key == 'x' ? R.id.multiply : key == '=' ? R.id.equal
                    : key == '.' ? R.id.dot : DIGITS[key - '0'];
            activity.findViewById(id).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void setPasscode(String question) {
        // The passcode is stored under "PASSWORD", and no security question is stored unless one
        // is given.
        PrefsHelper.putString(app, "PASSWORD", "1234");
        PrefsHelper.putBoolean(app, "SET_PASSWORD", true);
        if (question != null) {
            SecurityQuestion qa = new SecurityQuestion(0, question);
            qa.answer = "rex";
            PrefsHelper.putString(app, "SECURITY_QA", new Gson().toJson(qa));
        }
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void setPasscodeConfirmsThenOpensSecurityQuestion() {
        CalculatorActivity activity = open();
        // With no passcode set, the first "=" takes the typed digits as the new passcode and asks
        // for confirmation, and Reset returns to the first step.
        type(activity, "5678=");
        assertEquals(app.getString(R.string.set_pass_confirm), text(activity, R.id.tvPassTitle));
        activity.findViewById(R.id.btResetPassword).performClick();
        assertEquals(app.getString(R.string.set_pass_title), text(activity, R.id.tvPassTitle));

        // 1234 and then 9999 do not match, so a toast is shown and nothing is stored.
        type(activity, "1234=9999=");
        assertEquals(app.getString(R.string.toast_pass_not_match), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBoolean(app, "SET_PASSWORD", false));

        type(activity, "1234=");
        assertEquals("1234", PrefsHelper.getString(app, "PASSWORD"));
        assertEquals(SecureQuestionActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calculatesKeepsHistoryAndReportsBadInput() {
        setPasscode("q");
        CalculatorActivity activity = open();
        type(activity, "2+3x4=");
        // x multiplies before + adds: 2+3x4 gives 14, shown as "14.0", and history records it with
        // "*".
        assertEquals("14.0", text(activity, R.id.editText2));
        assertTrue(app.getSharedPreferences("history", 0).getString("entries", "").contains("2+3*4 = 14.0"));

        // A lone "." is reported as invalid and unlocks nothing.
        type(activity, ".=");
        assertEquals("Invalid Expression", text(activity, R.id.editText2));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void passcodeUnlocks() {
        setPasscode(null);
        // The right passcode with no security question leads to setting one, and with a question
        // set it leads to MainActivity.
        CalculatorActivity noQuestion = open();
        type(noQuestion, "1234=");
        assertEquals(SecureQuestionActivity.class.getName(), next(noQuestion));

        setPasscode("q");
        CalculatorActivity activity = open();
        type(activity, "1234=");
        assertEquals(MainActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetCodeRecoversPasscodeThroughSecurityQuestion() {
        setPasscode("First pet?");
        CalculatorActivity activity = open();
        // RESET_CODE followed by "=" opens the recovery sheet instead of calculating.
        type(activity, AppConstants.RESET_CODE + "=");
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("First pet?", ((TextView) sheet.findViewById(R.id.tvQuestion)).getText().toString());

        EditText answer = sheet.findViewById(R.id.edtYourAnswer);
        answer.setText("cat");
        sheet.findViewById(R.id.done).performClick();
        assertEquals(app.getString(R.string.wrong_anwser), ShadowToast.getTextOfLatestToast());

        answer.setText("rex");
        sheet.findViewById(R.id.done).performClick();
        TextView password = ShadowDialog.getLatestDialog().findViewById(R.id.tvPassword);
        // Only the right answer reveals the stored passcode.
        assertEquals(app.getString(R.string.your_password_is) + " 1234", password.getText().toString());
    }

    @Test
    public void resetCodeWithoutQuestionRevealsNothing() {
        setPasscode(null);
        CalculatorActivity activity = open();
        type(activity, AppConstants.RESET_CODE + "=");
        // With no question stored, no sheet opens and only a toast is shown.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(app.getString(R.string.no_security_question), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setNumberOfWrongCodesTakesIntruderPicture() {
        setPasscode("q");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        PrefsHelper.putBoolean(app, "TAKE_PICTURE", true);
        CameraInfo info = new CameraInfo("1", "front");
        // time 2 sets the picture to be taken on the second wrong code, so "5=" takes none and
        // "6=" takes one.
        info.time = 2;
        PrefsHelper.putString(app, "CAMERA_INFO", new Gson().toJson(info));
        File preview = new File(app.getFilesDir(), "1_pic.jpg");
        File intruders = new File(AppConstants.intruderPath);
        // Existing files are counted first so pictures from earlier runs do not change the
        // expected total.
        int before = intruders.exists() ? intruders.list().length : 0;

        CalculatorActivity activity = open();
        type(activity, "5=");
        assertFalse(preview.exists());
        type(activity, "6=");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.exists());
        assertEquals(before + 1, intruders.listFiles((dir, name) -> name.startsWith("Intruder_")).length);
    }
}
