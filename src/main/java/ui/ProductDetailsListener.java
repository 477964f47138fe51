package ui;

import com.android.billingclient.api.BillingResult;
import com.calculator.lock.hide.photo.video.activity.PurchaseActivity;

import java.util.List;

import billing.ProductDetails;
import billing.ProductDetailsResponseListener;

/**
 * Shows the plans the store returns: each offer's price goes on its card (monthly or yearly base plan)
 * and the offer is kept in the activity's map under that plan for the purchase.
 */
public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final PurchaseActivity activity;

    public ProductDetailsListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails) {
        // 0 is the billing OK code. Any other code, or a null list, leaves the cards and the map
        // as they were.
        if (billingResult.responseCode != 0 || productDetails == null) {
            return;
        }
        // The views must be set on the UI thread. The map is filled there too, so
        // ActionClickListener reads it on the same thread.
        activity.runOnUiThread(() -> {
            for (ProductDetails details : productDetails) {
                for (ProductDetails.OfferDetails offer : details.offers) {
                    if ("monthly".equals(offer.basePlanId)) {
                        activity.monthlyTitle.setText(details.name);
                        activity.monthlyDesc.setText(offer.formattedPrice);
                    } else if ("yearly".equals(offer.basePlanId)) {
                        activity.yearlyTitle.setText(details.name);
                        activity.yearlyDesc.setText(offer.formattedPrice);
                    }
                    // Every offer is stored, not only monthly and yearly ones. A later offer with
                    // the same basePlanId replaces an earlier one.
                    activity.map.put(offer.basePlanId, offer);
                }
            }
        });
    }
}
