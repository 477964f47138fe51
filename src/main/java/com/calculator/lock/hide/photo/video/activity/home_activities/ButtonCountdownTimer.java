/*
 * Counts down five seconds in one-second ticks and shows the seconds left in a text view as "(n)".
 * When it finishes, it enables the button, restores its full opacity and hides the countdown text.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public final class ButtonCountdownTimer extends CountDownTimer {
    public final TextView countView;
    public final View button;

    public ButtonCountdownTimer(TextView textView, View view) {
        super(5000L, 1000L);
        this.countView = textView;
        this.button = view;
    }

    @SuppressLint("SetTextI18n")
    public final void onTick(long j) {
        // The division drops the fraction before one is added, so 4,990 ms left gives 4 + 1 and
        // shows "(5)".
        this.countView.setText("(" + (Math.round(j / 1000L) + 1) + ")");
    }

    public final void onFinish() {
        this.button.setEnabled(true);
        this.button.setAlpha(1.0f);
        this.countView.setVisibility(View.GONE);
    }
}
