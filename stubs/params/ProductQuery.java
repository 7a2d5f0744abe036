/* Stand-in for Play Billing's product-details query under the made-up name that the purchase screen builds (a
 * billing service, not served by any registry). */
package params;

import requests.CatalogRequest;

import java.util.List;

public class ProductQuery {
    public final List products;

    public ProductQuery(CatalogRequest request) {
        this.products = request.products;
    }
}
