/* Stand-in for Play Billing's params builders under the made-up name that the purchase screen uses (a billing
 * service, not served by any registry): kind 12 builds product details params (item: the product details, extra: the
 * offer token), kind 11 the billing flow params (item: the product details params, extra: the flow settings). */
package requests;

import com.google.common.base.t_2;

import billing.ProductDetailsParams;
import params.FlowSettings;

import java.util.List;

public class ConnectionTracker {
    public final int kind;
    public Object item;
    public Object extra;

    public ConnectionTracker(int kind, boolean fromCache) {
        this.kind = kind;
    }

    public t_2 build() {
        return new t_2((List<ProductDetailsParams>) item, (FlowSettings) extra);
    }
}
