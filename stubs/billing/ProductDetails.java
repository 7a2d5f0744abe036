/* Stand-in for Play Billing's product details under the made-up names that the purchase screen reads (a billing
 * service, not served by any registry): a one-time product has an offer; subscriptionOffers is for subscriptions. */
package billing;

import com.android.billingclient.api.BillingClient.ProductType;

import java.util.List;

public class ProductDetails {
    public final String productId;
    public final String productType;
    public final List<Object> subscriptionOffers = null;

    public ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public static class OneTimeOffer {
        public final String offerToken;

        OneTimeOffer(String offerToken) {
            this.offerToken = offerToken;
        }
    }

    /** Null for a product that is not one-time. */
    public OneTimeOffer oneTimeOffer() {
        return ProductType.INAPP.equals(productType) ? new OneTimeOffer("offer:" + productId) : null;
    }
}
