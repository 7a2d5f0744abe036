/* Stand-in for Play Billing's product-details query builder under the made-up name that the purchase screen uses (a
 * billing service, not served by any registry). */
package requests;

import com.google.android.gms.internal.play_billing.zzco;

import java.util.List;

public class CatalogRequest {
    public zzco products;

    public void setProducts(List products) {
        this.products = new zzco(products);
    }
}
