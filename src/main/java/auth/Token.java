/*
 * Wraps one token string as a value object whose equality, hash code and text form all depend on
 * that string alone.
 */
package auth;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import util.AuthResultListener;

public final class Token {

    public String token;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Token)) {
            return false;
        }
        Token token = (Token) obj;
        // Null-safe comparison, so two tokens that are both null count as equal.
        return Objects.equal(this.token, token.token);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final String toString() {
        AuthResultListener helper = new AuthResultListener(this);
        helper.add(this.token, "token");
        return helper.toString();
    }
}
