/*
 * Review-button callback for the main screen's rate dialog. It marks the user as rated in
 * preferences and starts an in-app review request, passing completion to a ReviewCompleteListener.
 * It then thanks the user and closes the dialog.
 */
package com.calculator.lock.hide.photo.video.activity.home_activities;

import android.widget.Toast;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import app.util.PrefsHelper;
import com.calculator.lock.hide.photo.video.activity.home_activities.MainActivity.MainActivityRateHost;
import dialog.RateDialog;
import review.ReviewCompleteListener;

public final class ReviewRequestListener  implements RateDialog.RateDialogBuilder.RateConfirmCallback{
    public final MainActivityRateHost owner;

    public ReviewRequestListener(MainActivityRateHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onReviewClick(RateDialog rateDialog) {
        // The flag is stored before the review request starts, so it is set even if the request
        // later fails.
        PrefsHelper.putBoolean(owner.activity, "rate", true);
        ReviewManager manager = ReviewManagerFactory.create(owner.activity);
        // The request is asynchronous. The toast and dismiss below run at once, before the review
        // flow reports back to ReviewCompleteListener.
        manager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(1, this, manager));
        Toast.makeText(owner.activity, "Thank you!", Toast.LENGTH_SHORT).show();//here is rate thanku toast
        rateDialog.dismiss();
    }
}
