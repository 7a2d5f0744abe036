/* Stand-in for Firebase Auth's signed-in user (not served by any registry). */
package com.google.firebase.auth;

public class FirebaseUser {
    final String uid;
    final String email;
    String displayName;
    boolean emailVerified;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }
}
