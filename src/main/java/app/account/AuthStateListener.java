package app.account;

import com.google.firebase.auth.FirebaseAuth;

import authcore.AuthListener;
import authcore.AuthUser;
import authcore.UserProfileRequest;

import authdata.AuthUserImpl;

/**
 * On each auth change, sets the user's profile name to the part of the email before '@'.
 */
public final class AuthStateListener implements AuthListener {

    @Override
    public final void onAuthStateChanged(FirebaseAuth auth) {
        AuthUser user = auth.f;
        if (user != null) {
            // "abc@def" gives "abc", and an email without '@' gives the whole string. split never
            // yields null, so the flag below is always false.
            String username = ((AuthUserImpl) user).details.email.split("@")[0];
            boolean shouldDeleteProfileName = username == null;
            user.updateProfile(new UserProfileRequest(username, null, shouldDeleteProfileName, false));
        }
    }
}
