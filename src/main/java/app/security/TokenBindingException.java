/*
 * Checked exception whose message a_2.l builds from fixed text around the given status.
 */
package app.security;

import androidx.annotation.NonNull;

public class TokenBindingException extends Exception {
    public TokenBindingException(@NonNull String status) {
        super(android.support.v4.media.a_2.l("TokenBindingStatus ", status, " not supported"));
    }
}
