/*
 * Runs a working calculator that also acts as a passcode gate, with a second mode for setting or
 * changing that passcode. When a passcode is stored ("SET_PASSWORD" is true) and the activity was
 * not opened with a "change" extra, digits build the current number in inputField and operators
 * move it into expressionField. Equals then either unlocks (the assembled text matches PASSWORD),
 * opens security-question recovery for the reset code, or evaluates the expression, counting a
 * failed attempt that may trigger camera capture. In the other mode the same keys fill four
 * passcode boxes, and the code must be entered twice before it is saved. Calculator state
 * (expression, currentNumber, dotCount, showingResult) and passcode state (passcodeInput,
 * firstPasscode) are kept apart, and the static failedAttempts persists across instances in the
 * process.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calculator.lock.hide.photo.video.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.TreeMap;

import ads.AdHelper;
import ads.AdHelper2;
import app.lockscreen.BaseActivity;
import callbacks.CameraCallback;
import camera.CameraSession;
import capture.CameraController;
import androidx.appcompat.app.AppCompatActivity;
import app.constants.AppConstants;
import dialog.ExitDialog;
import app.handlers.CancelClickListener;
import app.handlers.DialogShowListener;
import app.handlers.DismissClickListener;
import app.handlers.DoneClickListener;
import app.model.CameraInfo;
import app.model.SecurityQuestion;
import app.util.ExpressionEvaluator;
import utils.HistoryLog;
import app.util.PrefsHelper;

/**
 * Implements CameraCallback so that cameraController can report capture results back to
 * onPictureSaved and onCaptureDone.
 */
public class CalculatorActivity extends AppCompatActivity implements CameraCallback {

    /**
     * Read from the "change" intent extra in onCreate; when true, the keypad always runs the
     * passcode-setting branch, even if a passcode is already stored.
     */
    public boolean isChangeMode;
    public EditText expressionField;
    public EditText inputField;
    /**
     * Either 0 or 1, allowing one decimal point in the current number; it is reset when an
     * operator moves the number out, a digit replaces a shown result, or backspace removes a dot.
     */
    public int dotCount = 0;
    public HistoryLog historyLog;
    /**
     * Static, so it survives the activity being recreated within the same process; only a correct
     * passcode resets it, and it is compared against CameraInfo.time.
     */
    public static int failedAttempts = 0;
    /**
     * Built on equals from both fields, with "x" replaced by "*" before it is evaluated or
     * compared with the stored passcode.
     */
    public String expression = "";
    public String currentNumber = "";

    public EditText passwordBox1;
    public EditText passwordBox2;
    public EditText passwordBox3;
    public EditText passwordBox4;
    /**
     * Up to four digits typed in the set/change flow, kept in step with the four password boxes.
     */
    public String passcodeInput = "";
    /**
     * The first entry waiting for confirmation; an empty string means no first entry has been made
     * yet.
     */
    public String firstPasscode = "";
    public TextView passTitleView;
    public View resetPasswordButton;
    public View equalButton;
    public CameraController cameraController;
    public Double result = 0.0;

    /**
     * Set after a result is shown, so that the next digit starts a new number instead of appending
     * to the result.
     */
    public boolean showingResult = false;

    /**
     * Handles every keypad press: the reset button is checked first in any mode, then the stored
     * "SET_PASSWORD" flag and isChangeMode choose between the calculator branch and the
     * passcode-setting branch.
     */
    public void onClick(View v) {

        // Reset discards the pending first entry, so the user starts over from the initial "set
        // passcode" title and the button hides again.
        if (v.getId() == R.id.btResetPassword) {
            clearPasscodeInput();
            firstPasscode = "";
            passTitleView.setText(R.string.set_pass_title);
            resetPasswordButton.setVisibility(View.GONE);
            return;
        }

        if (PrefsHelper.getBoolean(this, "SET_PASSWORD", false) && !isChangeMode) {
            switch (v.getId()) {
                case R.id.num0:
                    appendDigit(0);
                    break;
                case R.id.num1:
                    appendDigit(1);
                    break;
                case R.id.num2:
                    appendDigit(2);
                    break;
                case R.id.num3:
                    appendDigit(3);
                    break;
                case R.id.num4:
                    appendDigit(4);
                    break;
                case R.id.num5:
                    appendDigit(5);
                    break;
                case R.id.num6:
                    appendDigit(6);
                    break;
                case R.id.num7:
                    appendDigit(7);
                    break;
                case R.id.num8:
                    appendDigit(8);
                    break;
                case R.id.num9:
                    appendDigit(9);
                    break;
                case R.id.clear:
                    expressionField.setText("");
                    inputField.setText("");
                    expression = "";
                    dotCount = 0;
                    break;
                // Joins the pending text in expressionField with any number still in inputField,
                // e.g. "12+" and "3" give "12+3".
                case R.id.equal:
                    if (inputField.length() != 0) {
                        currentNumber = inputField.getText().toString();
                        expression = expressionField.getText().toString() + currentNumber;
                    } else {
                        expression = expressionField.getText().toString();
                    }
                    expressionField.setText("");
                    // The display shows "x" for multiply, so "2x3" becomes "2*3" for both the
                    // evaluator and the passcode comparison.
                    expression = expression.replace("x", "*");

                    // In this branch, equals works as set-and-confirm: the first expression is
                    // kept in firstPasscode and a confirm dialog is shown, and a later matching
                    // expression is saved as PASSWORD.
                    if (!PrefsHelper.getBoolean(this, "SET_PASSWORD", false)) {
                        if (expression.length() == 0) {
                            return;
                        }
                        inputField.setText("");
                        expressionField.setText("");
                        if (firstPasscode.equals(expression)) {
                            PrefsHelper.putString(this, "PASSWORD", expression);
                            PrefsHelper.putBoolean(this, "SET_PASSWORD", true);
                            openNextScreen();
                        } else {
                            final Dialog confirmDialog = new Dialog(this);
                            confirmDialog.setContentView(R.layout.dialog_confirm_password);

                            Window window = confirmDialog.getWindow();
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            layoutParams.copyFrom(window.getAttributes());
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            window.setGravity(Gravity.BOTTOM);
                            window.setAttributes(layoutParams);

                            View continueButton = confirmDialog.findViewById(R.id.ok);
                            continueButton.setOnClickListener(new DismissClickListener(confirmDialog));

                            confirmDialog.show();

                            if (firstPasscode.equals("")) {
                                firstPasscode = expression;
                            }
                        }
                        expression = "";

                    } else {
                        // Compares the whole expression as text, so a stored "1234" matches typing
                        // 1234 then equals with no operators. On a match, failedAttempts is reset
                        // and the user goes straight to MainActivity if a security question
                        // exists, or otherwise to openNextScreen.
                        if (PrefsHelper.getString(this, "PASSWORD").equals(expression)) {
                            failedAttempts = 0;
                            expressionField.setText("");
                            inputField.setText("");
                            if (PrefsHelper.getString(this, "SECURITY_QA") != null) {

                                startActivity(new Intent(this, MainActivity.class));
                                finish();

                            } else {
                                openNextScreen();
                            }
                        } else {
                            // An empty expression becomes "0.0", so the evaluator shows 0.0; the
                            // history check below skips this placeholder.
                            if (expression.length() == 0) {
                                expression = "0.0";
                            }

                            // the reset code opens password recovery instead of calculating
                            if (AppConstants.RESET_CODE.equals(expression)) {
                                // Recovery needs the stored SECURITY_QA JSON: it is parsed into a
                                // SecurityQuestion to show the question, and DoneClickListener
                                // receives the raw JSON and the answer field to check. Without a
                                // stored question, only a toast appears.
                                BottomSheetDialog resetPasswordDialog = new BottomSheetDialog(this, R.style.DialogStyle);
                                resetPasswordDialog.setContentView(R.layout.dialog_reset_password);
                                String securityQA = PrefsHelper.getString(this, "SECURITY_QA");
                                Log.d("XXXXXX", "securityQA " + (securityQA != null));
                                if (securityQA != null) {
                                    SecurityQuestion question = new Gson().fromJson(securityQA, SecurityQuestion.class);
                                    Log.d("XXXXXX", "question " + question);
                                    TextView questionTextView = resetPasswordDialog.findViewById(R.id.tvQuestion);
                                    EditText answerEditText = resetPasswordDialog.findViewById(R.id.edtYourAnswer);
                                    if (question != null) {
                                        questionTextView.setText(question.question);
                                    }
                                    Button cancelButton = resetPasswordDialog.findViewById(R.id.cancel);
                                    Button doneButton = resetPasswordDialog.findViewById(R.id.done);
                                    cancelButton.setOnClickListener(new CancelClickListener(resetPasswordDialog));
                                    doneButton.setOnClickListener(new DoneClickListener(this, securityQA, answerEditText, resetPasswordDialog));
                                    resetPasswordDialog.setOnShowListener(new DialogShowListener());
                                    resetPasswordDialog.show();
                                } else {
                                    Toast.makeText(this, R.string.no_security_question, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any non-matching expression that is not the reset code counts as
                                // a failed attempt, including an ordinary calculation.
                                failedAttempts++;

                                boolean takePicture = PrefsHelper.getBoolean(this, "TAKE_PICTURE", false);

                                String cameraInfoJson = PrefsHelper.getString(this, "CAMERA_INFO");
                                if (cameraInfoJson != null) {
                                    CameraInfo cameraInfo = new Gson().fromJson(cameraInfoJson, CameraInfo.class);
                                    if (cameraInfo != null) {
                                        // Capture fires only when the count equals CameraInfo.time
                                        // exactly, e.g. with time 3 on the third failure but not
                                        // the fourth. It also requires the TAKE_PICTURE preference
                                        // and all permissions; results arrive through
                                        // onPictureSaved and onCaptureDone.
                                        if (failedAttempts == cameraInfo.time) {
                                            if (takePicture) {
                                                boolean hasPermissions = SettingActivity.hasAllPermissions(this);
                                                if (hasPermissions) {
                                                    Log.d("CalculatorActivity", "Starting capture!");
                                                    cameraController.takePictures(this);
                                                }
                                            }
                                        }
                                    }
                                }


                                new CameraSession();
                                try {
                                    // The evaluator turns the expression into a Double. Any
                                    // exception shows "Invalid Expression" and clears the pending
                                    // expression, so the next input starts fresh.
                                    result = new ExpressionEvaluator().evaluate(expression);

                                    if (!expression.equals("0.0"))
                                        historyLog.addEntry(expression + " = " + result);

                                    // Concatenating with "" gives Double's string form, e.g. "2+3"
                                    // shows 5.0; showingResult makes the next digit replace it.
                                    inputField.setText("" + result);
                                    showingResult = true;
                                } catch (Exception ex) {
                                    inputField.setText("Invalid Expression");
                                    expressionField.setText("");
                                    expression = "";
                                    ex.printStackTrace();
                                }
                            }
                        }

                    }
                    break;
                // Operators go through appendOperator; multiply is stored as "x" for display and
                // converted to "*" on equals.
                case R.id.plus:
                    appendOperator("+");
                    break;
                case R.id.multiply:
                    appendOperator("x");
                    break;
                case R.id.minus:
                    appendOperator("-");
                    break;
                case R.id.divide:
                    appendOperator("/");
                    break;
                case R.id.dot:
                    // Allows one dot per number, and only after at least one digit, so ".5" cannot
                    // be typed directly.
                    if (dotCount == 0 && inputField.length() != 0) {
                        inputField.setText(inputField.getText() + ".");
                        dotCount++;
                    }
                    break;
                case R.id.posneg:
                    // Toggles a leading minus, e.g. "-7" becomes "7" and "7" becomes "-7"; an
                    // empty field is left alone.
                    if (inputField.length() != 0) {
                        String input = inputField.getText().toString();
                        if (input.toCharArray()[0] == '-') {
                            inputField.setText(input.substring(1, input.length()));
                        } else {
                            inputField.setText("-" + input);
                        }
                    }
                    break;
                // Removes the last character of inputField; deleting a trailing "." resets
                // dotCount so a dot can be typed again.
                case R.id.backSpace:
                    currentNumber = inputField.getText().toString();
                    if (currentNumber.length() > 0) {
                        if (currentNumber.endsWith(".")) {
                            dotCount = 0;
                        }
                        String str = currentNumber.substring(0, currentNumber.length() - 1);
                        // a closing parenthesis removes its whole group
                        if (currentNumber.endsWith(")")) {
                            // Walks back from the second-to-last character, with depth starting at
                            // 1 for the trailing ")", until the matching "(" brings depth to 0.
                            // For "sqrt(4)" it stops at index 4, leaving "sqrt", which the check
                            // below clears. Any dot inside the group also resets dotCount.
                            char[] stringArray = currentNumber.toCharArray();
                            // If no matching "(" is found, start keeps this value and the last two
                            // characters are removed.
                            int start = stringArray.length - 2;
                            int depth = 1;

                            for (int i = stringArray.length - 2; i >= 0; i--) {
                                char temp = stringArray[i];

                                if (temp == ')') {
                                    depth++;
                                } else if (temp == '(') {
                                    depth--;
                                } else if (temp == '.') {
                                    dotCount = 0;
                                }

                                if (depth == 0) {
                                    start = i;
                                    break;
                                }
                            }
                            str = currentNumber.substring(0, start);
                        }
                        // A lone "-" or a dangling "sqrt" function name clears the field, and a
                        // trailing "^" is dropped together with the deleted operand.
                        if (str.equals("-") || str.endsWith("sqrt"))
                            str = "";
                        else if (str.endsWith("^"))
                            str = str.substring(0, str.length() - 1);
                        inputField.setText(str);
                    }
                    break;
            }
        } else {

            // set or change the passcode
            switch (v.getId()) {
                case R.id.num0:
                    enterPasscodeDigit("0");
                    break;
                case R.id.num1:
                    enterPasscodeDigit("1");
                    break;
                case R.id.num2:
                    enterPasscodeDigit("2");
                    break;
                case R.id.num3:
                    enterPasscodeDigit("3");
                    break;
                case R.id.num4:
                    enterPasscodeDigit("4");
                    break;
                case R.id.num5:
                    enterPasscodeDigit("5");
                    break;
                case R.id.num6:
                    enterPasscodeDigit("6");
                    break;
                case R.id.num7:
                    enterPasscodeDigit("7");
                    break;
                case R.id.num8:
                    enterPasscodeDigit("8");
                    break;
                case R.id.num9:
                    enterPasscodeDigit("9");
                    break;
                case R.id.clear:
                    clearPasscodeInput();
                    break;
                case R.id.equal:
                    // Acts only with exactly four digits. The first press stores firstPasscode and
                    // asks for re-entry; the second compares the entries. A mismatch clears the
                    // current entry but keeps firstPasscode, so the user retries the confirmation.
                    if (passcodeInput.length() == 4) {

                        int message;
                        if (firstPasscode.equals("")) {
                            passTitleView.setText(R.string.set_pass_confirm);
                            firstPasscode = passcodeInput;
                            clearPasscodeInput();
                            resetPasswordButton.setVisibility(View.VISIBLE);
                            message = R.string.toast_re_enter;
                        } else {
                            if (firstPasscode.equals(passcodeInput)) {
                                PrefsHelper.putString(this, "PASSWORD", firstPasscode);
                                PrefsHelper.putBoolean(this, "SET_PASSWORD", true);
                                // Outside change mode, openNextScreen navigates away and the
                                // return skips the toast; in change mode, the activity finishes
                                // and shows a success toast.
                                if (!isChangeMode) {
                                    openNextScreen();
                                    return;
                                } else {
                                    finish();
                                    message = R.string.change_pass_successful;
                                }

                            } else {
                                clearPasscodeInput();
                                message = R.string.toast_pass_not_match;
                            }
                        }

                        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                case R.id.backSpace:
                    deletePasscodeDigit();
                    break;
            }

        }
    }

    /**
     * Binds the views and creates the history log and camera controller, then picks which panel to
     * show.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics.getInstance(this).logEvent("CalculatorActivity_Create", null);

        isChangeMode = getIntent().hasExtra("change");
        // Must come before setContentView, since Android rejects window features that are
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_calculator);

        findViewById(R.id.LL_MainCalculator).setVisibility(View.VISIBLE);
        findViewById(R.id.LL_MainPass).setVisibility(View.GONE);

        equalButton = findViewById(R.id.equal);
        resetPasswordButton = findViewById(R.id.btResetPassword);
        passTitleView = findViewById(R.id.tvPassTitle);
        passwordBox1 = findViewById(R.id.Passtxt1);
        passwordBox2 = findViewById(R.id.Passtxt2);
        passwordBox3 = findViewById(R.id.Passtxt3);
        passwordBox4 = findViewById(R.id.Passtxt4);
        expressionField = findViewById(R.id.editText1);
        inputField = findViewById(R.id.editText2);
        // Receives an "expression = result" entry for each successful evaluation other than the
        // empty-input placeholder.
        historyLog = new HistoryLog(this);
        // Used only when failedAttempts reaches the configured capture count.
        cameraController = new CameraController(this);

        ((ScrollView) findViewById(R.id.scrollET2)).fullScroll(View.FOCUS_DOWN);
        new AdHelper().loadAd(this, findViewById(R.id.my_template), 1);


        resetPasswordButton.setVisibility(View.GONE);

        // The calculator panel appears only when a passcode exists and the screen is not in change
        // mode; otherwise the passcode-entry panel is shown.
        if (PrefsHelper.getBoolean(this, "SET_PASSWORD", false) && !isChangeMode) {
            findViewById(R.id.LL_MainCalculator).setVisibility(View.VISIBLE);
            findViewById(R.id.LL_MainPass).setVisibility(View.GONE);
        } else {
            findViewById(R.id.LL_MainCalculator).setVisibility(View.GONE);
            findViewById(R.id.LL_MainPass).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the first box whose text is empty or a single space and appends the same digit to
     * passcodeInput, so their lengths match. After the fourth digit, and on any further press, the
     * equals button blinks to prompt confirmation.
     */
    public final void enterPasscodeDigit(String digit) {
        if (passcodeInput.length() == 4) {
            equalButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
        } else {
            if (passwordBox1.getText().toString().equals(" ")
                    || passwordBox1.getText().toString().equals("")) {
                passwordBox1.setText(digit);
                passcodeInput += digit;
            } else if (passwordBox2.getText().toString().equals(" ")
                    || passwordBox2.getText().toString().equals("")) {
                passwordBox2.setText(digit);
                passcodeInput += digit;
            } else if (passwordBox3.getText().toString().equals(" ")
                    || passwordBox3.getText().toString().equals("")) {
                passwordBox3.setText(digit);
                passcodeInput += digit;
            } else if (passwordBox4.getText().toString().equals(" ")
                    || passwordBox4.getText().toString().equals("")) {
                passwordBox4.setText(digit);
                passcodeInput += digit;
                equalButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
            }
        }
    }

    /**
     * Empties both the passcode string and all four boxes, keeping them in step.
     */
    public final void clearPasscodeInput() {
        passcodeInput = "";
        passwordBox1.setText("");
        passwordBox2.setText("");
        passwordBox3.setText("");
        passwordBox4.setText("");
    }

    /**
     * Clears the box at the position equal to the current length (e.g. length 3 clears box 3),
     * then drops the last character; an empty input changes nothing.
     */
    public final void deletePasscodeDigit() {
        if (passcodeInput.length() == 0) {
            return;
        }

        if (passcodeInput.length() == 1) {
            passwordBox1.setText("");
        } else if (passcodeInput.length() == 2) {
            passwordBox2.setText("");
        } else if (passcodeInput.length() == 3) {
            passwordBox3.setText("");
        } else if (passcodeInput.length() == 4) {
            passwordBox4.setText("");
        } else {
            return;
        }

        passcodeInput = passcodeInput.substring(0, passcodeInput.length() - 1);
    }

    /**
     * Resets the "HOME_PRESS" flag each time the screen returns. If no passcode is stored at that
     * point, it forces the passcode panel, even if onCreate showed the calculator.
     */
    @Override
    public final void onResume() {
        super.onResume();

        PrefsHelper.putBoolean(this, "HOME_PRESS", false);
        if (!PrefsHelper.getBoolean(this, "SET_PASSWORD", false)) {
            findViewById(R.id.LL_MainCalculator).setVisibility(View.GONE);
            findViewById(R.id.LL_MainPass).setVisibility(View.VISIBLE);
        }
        BaseActivity.cachedValue = null;
    }


    /**
     * After a result, the digit starts a new number and resets dotCount (e.g. with 5.0 shown,
     * pressing 2 gives "2"); otherwise the digit is appended.
     */
    public final void appendDigit(int digit) {
        if (showingResult) {
            inputField.setText("" + digit);
            showingResult = false;
            dotCount = 0;
        } else {
            inputField.setText(inputField.getText() + "" + digit);
        }
    }

    /**
     * Moves the current number and operator into expressionField, e.g. "12+" then "3" and "x"
     * gives "12+3x". With an empty input field, it swaps the last operator ("12+" then "-" gives
     * "12-"); with both fields empty, nothing happens.
     */
    public final void appendOperator(String operator) {
        if (inputField.length() != 0) {
            String input = inputField.getText().toString();
            expressionField.setText(expressionField.getText() + input + operator);
            inputField.setText("");
            dotCount = 0;
        } else {
            String expr = expressionField.getText().toString();
            if (expr.length() > 0) {
                expr = expr.substring(0, expr.length() - 1) + operator;
                expressionField.setText(expr);
            }
        }
    }

    /**
     * Reads COUNT_SKIP_SECURE_QUESTION from the default SharedPreferences: below 2 it opens
     * SecureQuestionActivity, otherwise MainActivity. It finishes in both cases so that back does
     * not return here.
     */
    public final void openNextScreen() {
        int count = 0;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (sharedPrefs != null) {
            count = sharedPrefs.getInt("COUNT_SKIP_SECURE_QUESTION", 0);
        }

        if (count < 2) {
            startActivity(new Intent(this, SecureQuestionActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
    }
    /**
     * Only logs, and only when both the file name and the data are present.
     */
    @Override
    public final void onPictureSaved(String fileName, byte[] data) {
        if (data != null && fileName != null) {
            Log.d("CalculatorActivity", "Picture saved to " + fileName);
        }
    }

    /**
     * A non-empty map means at least one photo was taken; a null or empty map is logged as no
     * camera detected.
     */
    @Override
    public final void onCaptureDone(TreeMap<String, byte[]> pictures) {
        if (pictures != null && !pictures.isEmpty()) {
            Log.d("CalculatorActivity", "Done capturing all photos!");
            return;
        }
        Log.d("CalculatorActivity", "No camera detected!");
    }

    /**
     * Shows the stored PASSWORD in a bottom sheet, whose Done button closes it through
     * DialogDismissListener.
     */
    public final void showPasswordHint() {
        final BottomSheetDialog passwordDialog = new BottomSheetDialog(this, R.style.DialogStyle);
        passwordDialog.setContentView(R.layout.dialog_password);
        TextView passwordTextView = passwordDialog.findViewById(R.id.tvPassword);
        passwordTextView.setText(getString(R.string.your_password_is) + " " + PrefsHelper.getString(this, "PASSWORD"));
        Button doneButton = passwordDialog.findViewById(R.id.done);
        doneButton.setOnClickListener(new DialogDismissListener(passwordDialog));
        passwordDialog.show();
    }

    /**
     * Change mode uses normal back navigation; otherwise back shows ExitDialog with an AdHelper2
     * and logs an analytics event.
     */
    @Override
    public final void onBackPressed() {
        if (isChangeMode) {
            super.onBackPressed();
        } else {
            new ExitDialog(this, new AdHelper2()).show();

            FirebaseAnalytics.getInstance(this).logEvent("CalculatorActivity_Back", null);

        }
    }
}
