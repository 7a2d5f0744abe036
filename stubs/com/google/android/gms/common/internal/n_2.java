/* Stand-in for Play Billing's product builder under the made-up name that the purchase screen uses (a billing
 * service, not served by any registry): a is the product id, b the product type. */
package com.google.android.gms.common.internal;

public class n_2 {
    public String a;
    public String b;

    public static class Product {
        public final String productId;
        public final String productType;

        Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }
    }

    public Product a() {
        if (a == null || b == null) {
            throw new IllegalArgumentException("Product id and product type must be provided.");
        }
        return new Product(a, b);
    }
}
