/* Stand-in for Play Billing's own list under the made-up name that the purchase screen casts to (a billing service,
 * not served by any registry). */
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;

public class zzco extends ArrayList<Object> {
    public zzco(Collection<?> items) {
        super(items);
    }
}
