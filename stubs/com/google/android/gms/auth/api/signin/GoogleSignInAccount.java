/* Stand-in for a Google account signed in (a sign-in service, not served by any registry): its id token is the
 * token that the Firebase Auth stand-in takes for the same address. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String email) {
        this.email = email;
        this.idToken = "google:" + email;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
