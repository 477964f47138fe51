/*
 * Lets the user pick a security question from the questions string array and type an answer, then
 * stores the chosen SecurityQuestion as JSON under the "SECURITY_QA" preference. After saving,
 * showConfirm reveals a panel with the stored question, the answer and a reset message.
 * ButtonCountdownTimer keeps that panel's button disabled for five seconds. onResume reloads any
 * saved entry to preselect the question and fill in the answer. Whether an entry was saved decides
 * if confirming only closes the screen or also opens MainActivity.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calculator.lock.hide.photo.video.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import ads.AdHelper;
import ads.AdHelper2;
import app.constants.AppConstants;
import app.lockscreen.BaseActivity;
import app.model.SecurityQuestion;
import app.util.PrefsHelper;
import app.util.TimeSpinnerAdapter;

public class SecureQuestionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This is true when the launching intent has a "setting" extra, and then Skip just closes the
     * screen without opening MainActivity or counting the skip.
     */
    public boolean fromSettings;
    public ArrayList<SecurityQuestion> questions = new ArrayList<>();
    public Spinner questionSpinner;
    public EditText answerEditText;
    /**
     * Loaded in onResume. When it is non-null, Next confirms with mode 0, which only finishes,
     * instead of mode 1, which also opens MainActivity.
     */
    public SecurityQuestion savedQuestion;

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id != R.id.btSkip) {
            if (id == R.id.tvNext) {
                // The answer stays empty if reading the field fails. Because of trim, an answer
                // made only of spaces also counts as empty.
                String answer = "";
                try {
                    answer = answerEditText.getText().toString().trim();
                } catch (Exception unused) {
                }
                if (answer.equals("")) {
                    Toast.makeText(this, getString(R.string.please_enter), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (savedQuestion != null) {
                    // The spinner's own SecurityQuestion object receives the answer and is saved
                    // whole, with its index and question.
                    SecurityQuestion securityQuestion = (SecurityQuestion) questionSpinner.getSelectedItem();
                    securityQuestion.answer = answer;
                    // Saving replaces any earlier entry stored under the same key.
                    PrefsHelper.putString(this, "SECURITY_QA", new Gson().toJson(securityQuestion));
                    Toast.makeText(this, getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
                    showConfirm(0);
                    return;
                }
                Intent intent = new Intent(this, MainActivity.class);
                SecurityQuestion securityQuestion2 = (SecurityQuestion) questionSpinner.getSelectedItem();
                securityQuestion2.answer = answer;
                PrefsHelper.putString(this, "SECURITY_QA", new Gson().toJson(securityQuestion2));
                Toast.makeText(this, getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
                showConfirm(1);
            }
        } else {
            if (!fromSettings) {
                startActivity(new Intent(this, MainActivity.class));
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                // Missing preferences count as 0, so the first skip stores 1 and the third stores
                // 3.
                int i = defaultSharedPreferences != null ? defaultSharedPreferences.getInt("COUNT_SKIP_SECURE_QUESTION", 0) : 0;
                SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(this);
                if (defaultSharedPreferences2 != null) {
                    SharedPreferences.Editor edit = defaultSharedPreferences2.edit();
                    edit.putInt("COUNT_SKIP_SECURE_QUESTION", i + 1);
                    edit.commit();
                }
            }
            finish();
            AdHelper2.show(this, (Activity) null);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // hasExtra only checks that the key is present and ignores its value.
        fromSettings = getIntent().hasExtra("setting");
        setContentView(R.layout.activity_secure_question);
        answerEditText = findViewById(R.id.edt_answer);
        questionSpinner = findViewById(R.id.spinner_language);
        String[] stringArray = getResources().getStringArray(R.array.questions);
        // Each question's index is its position in the array, and onResume later passes it to
        // setSelection.
        for (int i = 0; i < stringArray.length; i++) {
            questions.add(new SecurityQuestion(i, stringArray[i]));
        }
        TimeSpinnerAdapter timeSpinnerAdapter = new TimeSpinnerAdapter(this, questions, 0);
        questionSpinner.setAdapter(timeSpinnerAdapter);
        questionSpinner.setSelection(0);
        findViewById(R.id.tvNext).setOnClickListener(this);
        findViewById(R.id.btSkip).setOnClickListener(this);
        answerEditText.requestFocus();
        AdHelper adHelper = new AdHelper();
        adHelper.loadAd(this, null, 1);
    }

    public final void showConfirm(final int mode) {
        View focusedView = getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) focusedView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        findViewById(R.id.layoutConfirm).setVisibility(View.VISIBLE);
        findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
        View gotItButton = findViewById(R.id.tvIgetIt);
        TextView textView = findViewById(R.id.tvCount);
        TextView textView2 = findViewById(R.id.tvQues);
        TextView textView3 = findViewById(R.id.tvAnswer);
        // The panel reads the saved JSON back rather than the spinner item, so it shows exactly
        // what was stored.
        String string = PrefsHelper.getString(this, "SECURITY_QA");
        TextView textView4 = findViewById(R.id.tvMsgReset);
        // The reset message embeds AppConstants.RESET_CODE followed by "=".
        textView4.setText(getString(R.string.reset_pass) + " \"" + AppConstants.RESET_CODE + "=\" " + getString(R.string.reset_pass2));
        if (string != null) {
            SecurityQuestion securityQuestion = new Gson().fromJson(string, SecurityQuestion.class);
            if (securityQuestion != null) {
                textView2.setText(securityQuestion.question);
                textView3.setText(securityQuestion.answer);
            }
        }
        // Mode 0 only finishes the screen, while any other mode first starts MainActivity and then
        // finishes.
        gotItButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mode == 0) {
                    SecureQuestionActivity.this.finish();
                    return;
                }
                SecureQuestionActivity secureQuestionActivity2 = SecureQuestionActivity.this;
                secureQuestionActivity2.startActivity(new Intent(secureQuestionActivity2, MainActivity.class));
                SecureQuestionActivity.this.finish();
            }
        });
        // The button stays dimmed and disabled until the timer's onFinish enables it about five
        // seconds later. Meanwhile the timer shows the seconds left in tvCount.
        gotItButton.setEnabled(false);
        gotItButton.setAlpha(0.5f);
        textView.setVisibility(View.VISIBLE);
        new ButtonCountdownTimer(textView, gotItButton).start();
    }

    /**
     * Back is ignored, so the screen can be left only through Skip or the confirm panel's button.
     */
    public final void onBackPressed() {
    }

    public final void onResume() {
        super.onResume();
        // The lookup is posted to the main looper, so it runs after onResume returns.
        new Handler().post(new Runnable() {
            public final void run() {
                String string = PrefsHelper.getString(SecureQuestionActivity.this, "SECURITY_QA");
                if (string != null) {
                    SecureQuestionActivity secureQuestionActivity = SecureQuestionActivity.this;
                    secureQuestionActivity.savedQuestion = new Gson().fromJson(string, SecurityQuestion.class);
                    SecureQuestionActivity secureQuestionActivity2 = SecureQuestionActivity.this;
                    SecurityQuestion securityQuestion = secureQuestionActivity2.savedQuestion;
                    if (securityQuestion != null) {
                        // The stored index restores the spinner position, and the stored answer
                        // fills the field again for editing.
                        secureQuestionActivity2.questionSpinner.setSelection(securityQuestion.index);
                        SecureQuestionActivity secureQuestionActivity3 = SecureQuestionActivity.this;
                        secureQuestionActivity3.answerEditText.setText(secureQuestionActivity3.savedQuestion.answer);
                    }
                }
            }
        });
    }
}
