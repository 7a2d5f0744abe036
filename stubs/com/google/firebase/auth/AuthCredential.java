/* Stand-in for Firebase Auth's credential (not served by any registry). */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String idToken;

    protected AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }

    public String getProvider() {
        return provider;
    }
}
