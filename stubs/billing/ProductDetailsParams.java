/* Stand-in for Play Billing's product details params under the made-up name that the purchase screen builds (a
 * billing service, not served by any registry), from its builder's product details (item) and offer token (extra). */
package billing;

import requests.ConnectionTracker;

public class ProductDetailsParams {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductDetailsParams(ConnectionTracker builder) {
        this.productDetails = (ProductDetails) builder.item;
        this.offerToken = (String) builder.extra;
    }
}
