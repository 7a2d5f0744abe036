/*
 * Watches Firebase sign-in changes for CreateAccountFragment and sets the display name of a
 * signed-in user whose email is verified.
 */
package app.account;

import com.google.firebase.auth.FirebaseAuth;

import app.util.MultiTaskHandler;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

public final class UserStateListener implements FirebaseAuth.AuthStateListener {
    public final CreateAccountFragment fragment;

    public UserStateListener(CreateAccountFragment createAccountFragment) {
        this.fragment = createAccountFragment;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            if (user.isEmailVerified()) {
                // The name is the text before the first "@", and the profile update completes into
                // MultiTaskHandler with tag 20. Signed-out or unverified users cause no update.
                String username = user.getEmail().split("@")[0];
                ((com.google.android.gms.tasks.Task) user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(username).build())).addOnCompleteListener(new MultiTaskHandler(this, 20));
            }
        }
    }
}
