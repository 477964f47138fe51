package ui;

import android.view.View;

import com.calculator.lock.hide.photo.video.activity.PurchaseActivity;

/**
 * Selects the tapped plan card (monthly or yearly) and unselects the other.
 */
public final class PlanCardClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;

    public PlanCardClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any view other than monthlyCard counts as the yearly card.
        boolean monthly = view == activity.monthlyCard;
        activity.monthlyCard.setSelected(monthly);
        activity.yearlyCard.setSelected(!monthly);
        // These keys must equal the basePlanIds that ProductDetailsListener stores in the map.
        activity.selectedPlan = monthly ? "monthly" : "yearly";
    }
}
