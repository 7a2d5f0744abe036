/* Stand-in for Play Billing's product-details and purchases listeners under the made-up name that the purchase
 * screen implements (a billing service, not served by any registry). */
package billing;

import java.util.ArrayList;
import java.util.List;

public interface BillingListener {
    void onPurchasesLoaded(List purchases);

    void handleProductDetails(RequestFlags billingResult, ArrayList productDetails);
}
