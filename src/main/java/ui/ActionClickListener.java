package ui;

import android.view.View;

import com.calculator.lock.hide.photo.video.activity.PurchaseActivity;

import billing.ProductDetails;

/**
 * Purchase-screen button; action 0 (Continue) starts the purchase of the selected plan, whose offer
 * ProductDetailsListener put in the activity's map.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;
    public final int action;

    public ActionClickListener(PurchaseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Other action values do nothing here.
        if (action == 0) {
            // Until ProductDetailsListener stores an offer under selectedPlan, the map returns
            // null for that plan.
            activity.billingClient.launchBillingFlow(activity, (ProductDetails.OfferDetails) activity.map.get(activity.selectedPlan));
        }
    }
}
