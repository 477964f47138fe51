/*
 * Checks a typed answer against the security question stored under "SECURITY_QA". On a match, the
 * question sheet is replaced by a new sheet that shows the stored password. The JSON is read again
 * on every click, so a newly saved question takes effect without rebuilding the listener. A wrong
 * answer shows a toast and leaves the sheet open.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.CalculatorActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import app.model.SecurityQuestion;
import app.util.PrefsHelper;

public final class SecurityQuestionListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final BottomSheetDialog dialog;
    public final EditText input;

    public SecurityQuestionListener(CalculatorActivity activity, EditText editText, BottomSheetDialog bottomSheetDialog) {
        this.activity = activity;
        this.input = editText;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        String string = PrefsHelper.getString(this.activity, "SECURITY_QA");
        // With no stored question the click does nothing, and a null parse result also ends it
        // silently.
        if (string != null) {
            SecurityQuestion securityQuestion = new Gson().fromJson(string, SecurityQuestion.class);
            if (securityQuestion == null) {
                return;
            }
            // The match is exact and case-sensitive, with no trimming of the typed text.
            if (securityQuestion.answer.equals(this.input.getText().toString())) {
                this.dialog.dismiss();
                CalculatorActivity lockScreenCalculatorActivity = this.activity;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(lockScreenCalculatorActivity, R.style.DialogStyle);
                bottomSheetDialog.setContentView(R.layout.dialog_password);
                TextView textView = bottomSheetDialog.findViewById(R.id.tvPassword);
                // The text is the label, a space, then the "PASSWORD" preference value: with
                // "1234" stored, the line ends in " 1234".
                textView.setText(lockScreenCalculatorActivity.getString(R.string.your_password_is) + " " + PrefsHelper.getString(lockScreenCalculatorActivity, "PASSWORD"));
                // The Done button closes only this new sheet, through SheetDoneListener.
                bottomSheetDialog.findViewById(R.id.done).setOnClickListener(new SheetDoneListener(bottomSheetDialog));
                bottomSheetDialog.show();
                return;
            }
            CalculatorActivity lockScreenCalculatorActivity = this.activity;
            Toast.makeText(lockScreenCalculatorActivity, lockScreenCalculatorActivity.getString(R.string.wrong_anwser), Toast.LENGTH_SHORT).show();
        }
    }
}
