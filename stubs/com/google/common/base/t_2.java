/* Stand-in for Play Billing's billing flow params under the made-up name that the purchase screen builds (a billing
 * service, not served by any registry). */
package com.google.common.base;

import billing.ProductDetailsParams;
import params.FlowSettings;

import java.util.List;

public class t_2 {
    public final List<ProductDetailsParams> productDetailsParams;
    public final FlowSettings settings;

    public t_2(List<ProductDetailsParams> productDetailsParams, FlowSettings settings) {
        this.productDetailsParams = productDetailsParams;
        this.settings = settings;
    }
}
