package review;

import android.app.Activity;

import com.calculator.lock.hide.photo.video.activity.home_activities.RatePlayStoreFailureListener;
import com.calculator.lock.hide.photo.video.activity.home_activities.ReviewRequestListener;
import com.calculator.lock.hide.photo.video.activity.home_activities.SettingActivity;
import com.calculator.lock.hide.photo.video.activity.home_activities.SettingsPlayStoreFailureListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Answer to an in-app review request: when granted it launches the review flow; otherwise the store
 * page opens, through RatePlayStoreFailureListener (kind 1, home screen, owner a ReviewRequestListener)
 * or SettingsPlayStoreFailureListener (kind 2, settings, owner a SettingActivityRateHost).
 */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final int kind;
    public final Object owner;
    public final ReviewManager manager;

    /**
     * kind must be 1 or 2 and must match the type of owner. Any kind other than 1 takes the
     * settings branch. A mismatched owner throws ClassCastException only when the request
     * completes.
     */
    public ReviewCompleteListener(int kind, Object owner, ReviewManager manager) {
        this.kind = kind;
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // getResult is read only on success. On failure, getException passes the cause on to the
        // store-page fallback.
        if (task.isSuccessful()) {
            Activity activity = kind == 1 ? ((ReviewRequestListener) owner).owner.activity
                    : ((SettingActivity.SettingActivityRateHost) owner).activity;
            // The review flow needs the hosting Activity. The task it returns is not watched.
            manager.launchReviewFlow(activity, task.getResult());
        } else if (kind == 1) {
            new RatePlayStoreFailureListener((ReviewRequestListener) owner).onFailure(task.getException());
        } else {
            new SettingsPlayStoreFailureListener((SettingActivity.SettingActivityRateHost) owner).onFailure(task.getException());
        }
    }
}
