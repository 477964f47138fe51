// Stand-in for Play Billing's com.android.billingclient.api.BillingResult (not served here), under the
// decompiled field names PurchaseActivity reads.
package com.android.billingclient.api;

public final class BillingResult {
    /** 0 = OK, 3 = BILLING_UNAVAILABLE, 4 = ITEM_UNAVAILABLE (Play Billing's codes). */
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
