/*
 * Checks a typed security answer against the answer in a JSON security question passed in at
 * construction. On a match the sheet closes and the activity shows its password hint; otherwise a
 * wrong-answer toast appears and the sheet stays open. Because the JSON is fixed when the listener
 * is built, it reflects the question as it was at that moment.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calculator.lock.hide.photo.video.R;
import com.calculator.lock.hide.photo.video.activity.home_activities.CalculatorActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import app.model.SecurityQuestion;

public final class DoneClickListener implements View.OnClickListener {
    public final CalculatorActivity activity;
    public final BottomSheetDialog dialog;
    public final EditText input;
    public final String securityQa;

    public DoneClickListener(CalculatorActivity activity, String securityQa, EditText editText, BottomSheetDialog bottomSheetDialog) {
        this.activity = activity;
        this.securityQa = securityQa;
        this.input = editText;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        // With no JSON string the click does nothing, and a null parse result also ends it
        // silently.
        if (this.securityQa != null) {
            SecurityQuestion securityQuestion = new Gson().fromJson(this.securityQa, SecurityQuestion.class);
            if (securityQuestion == null) {
                return;
            }
            // The comparison is exact and case-sensitive with no trimming: a stored "Blue" rejects
            // a typed "blue" or "Blue ".
            if (securityQuestion.answer.equals(this.input.getText().toString())) {
                this.dialog.dismiss();
                CalculatorActivity calculatorActivity = this.activity;
                calculatorActivity.showPasswordHint();
                return;
            }
            CalculatorActivity calculatorActivity = this.activity;
            Toast.makeText(calculatorActivity, calculatorActivity.getString(R.string.wrong_anwser), Toast.LENGTH_SHORT).show();
        }
    }
}
