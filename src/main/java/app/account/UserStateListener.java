package app.account;

import com.google.firebase.auth.FirebaseAuth;

import auth.AuthListener;
import auth.AuthUser;
import auth.UserProfileRequest;

import userinfo.DefaultAuthUser;
import userinfo.UserDetails;

import app.util.MultiTaskHandler;

public final class UserStateListener implements AuthListener {
    public final CreateAccountFragment fragment;

    public UserStateListener(CreateAccountFragment createAccountFragment) {
        this.fragment = createAccountFragment;
    }

    @Override
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        AuthUser user = firebaseAuth.f;
        if (user != null) {
            UserDetails userDetails = ((DefaultAuthUser) user).details;
            // Only verified users get a profile update, named after the text before the first '@'
            // of their email. Signed-out or unverified states are ignored.
            if (userDetails.emailVerified) {
                String username = userDetails.email.split("@")[0];
                user.updateProfile(new UserProfileRequest(username, null, username == null, false)).addOnCompleteListener(new MultiTaskHandler(this, 20));
            }
        }
    }
}
