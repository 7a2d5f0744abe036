/* Stand-in for Play Billing's argument check under the made-up name that the purchase screen calls (a billing
 * service, not served by any registry). */
package com.google.android.gms.internal.play_billing;

public final class zzbe {
    public static <T> T zzc(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
