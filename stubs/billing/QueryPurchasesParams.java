// Stand-in for Play Billing's QueryPurchasesParams (decompiled as billing.*, builder with a field).
package billing;

public final class QueryPurchasesParams {
    public final String productType;

    public QueryPurchasesParams(Builder builder) {
        this.productType = builder.productType;
    }

    public static final class Builder {
        public String productType;
    }
}
