// Stand-in for Play Billing's BillingClient.Builder (decompiled as billing.BillingClientFactory.Builder).
package billing;

import android.content.Context;

import config.BillingOptions;

public final class BillingClientFactory {
    public static final class Builder {
        public final Context context;
        public PurchasesUpdatedListener listener;
        public BillingOptions options;

        public Builder(Context context) {
            this.context = context;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
