// Stand-in for Play Billing's com.android.billingclient.api.Purchase (not served here): the purchase JSON
// under the decompiled field name PurchaseActivity reads. The billing stand-in never makes one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final JSONObject parsedJson;

    public Purchase(String originalJson) throws JSONException {
        this.parsedJson = new JSONObject(originalJson);
    }
}
