package ui;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.calculator.lock.hide.photo.video.activity.PurchaseActivity;

import java.util.List;

import billing.PurchasesResponseListener;

/**
 * Applies the subscriptions the user already owns as if just bought.
 */
public final class PurchasesQueryListener implements PurchasesResponseListener {
    public final PurchaseActivity activity;

    public PurchasesQueryListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // The result code and list are passed on unchecked, on the UI thread, exactly as a fresh
        // purchase update would be.
        activity.runOnUiThread(() -> activity.onPurchasesUpdated(billingResult, purchases));
    }
}
