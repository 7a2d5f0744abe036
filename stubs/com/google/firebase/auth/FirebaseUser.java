/* Stand-in for Firebase Auth's signed-in user (not served by any registry). */
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    final String uid;
    final String email;
    String displayName;
    boolean emailVerified;

    protected FirebaseUser(String uid, String email) {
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

    /**
     * Firebase fetches a signed JWT from its servers; this stub ignores forceRefresh and returns a
     * fixed string built from the uid.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("token:" + uid));
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        displayName = request.displayName;
        return Tasks.forResult(null);
    }

    /** The mail is not sent anywhere: its code is logged. */
    public Task<Void> sendEmailVerification() {
        Log.i("FirebaseAuth", "Verification mail to " + email + ": verify:" + email);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        FirebaseAuth.getInstance().deleteAccount(this);
        return Tasks.forResult(null);
    }
}
