// Stand-in for Play Billing's ProductDetails (decompiled as billing.*): a subscription and its offers
// (base plan id, formatted price). The billing stand-in returns none.
package billing;

import java.util.List;

public final class ProductDetails {
    public String name;
    public List<OfferDetails> offers;

    public static final class OfferDetails {
        public String basePlanId;
        public String formattedPrice;
    }
}
