// Stand-in for Play Billing's BillingClient (decompiled as billing.*; the library is not served here).
// It connects, finds no product and no purchase, and refuses every purchase: the app stays unpaid.
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public class BillingClient {
    /** Play Billing's ITEM_UNAVAILABLE. */
    public static final int ITEM_UNAVAILABLE = 4;

    public final PurchasesUpdatedListener listener;

    public BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Answers OK before returning; Play Billing connects to the store asynchronously.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(0, ""));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        detailsListener.onProductDetailsResponse(new BillingResult(0, ""), new ArrayList<ProductDetails>());
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        purchasesListener.onQueryPurchasesResponse(new BillingResult(0, ""), new ArrayList<>());
    }

    /** Refuses: reports ITEM_UNAVAILABLE to the caller and to the purchases listener, with no purchase. */
    public BillingResult launchBillingFlow(Activity activity, ProductDetails.OfferDetails offer) {
        BillingResult result = new BillingResult(ITEM_UNAVAILABLE, "Billing is not available in this build");
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public void endConnection() {
    }
}
