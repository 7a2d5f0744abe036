/*
 * Sets the signed-in user's display name to the part of their e-mail before the first "@" each
 * time Firebase reports an auth change with a current user.
 */
package app.account;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class AuthStateListener implements FirebaseAuth.AuthStateListener {

    @Override
    public final void onAuthStateChanged(FirebaseAuth auth) {
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            // For "abc@d" the name becomes "abc".
            String username = user.getEmail().split("@")[0];
            boolean shouldDeleteProfileName = username == null;
            user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(shouldDeleteProfileName ? null : username).build());
        }
    }
}
