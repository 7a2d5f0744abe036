/* Stand-in for a Google account signed in (a sign-in service, not served by any registry): its id token is the
 * token that the Firebase Auth stand-in takes for the same address. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;
    /** The id token, under the made-up name that the coupons screen reads. */
    public final String c;

    GoogleSignInAccount(String email) {
        this.email = email;
        this.c = "google:" + email;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return c;
    }
}
