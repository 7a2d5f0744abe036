/* Stand-in for Firebase Auth (not served by any registry): accounts live in memory, in this process only. A Google
 * credential signs in (and on first use creates) the account of the address that its token names; such an account
 * counts as verified. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    final Map<String, FirebaseUser> accounts = new HashMap<>();
    FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String prefix = "google:";
        if (!GoogleAuthProvider.PROVIDER_ID.equals(credential.provider) || credential.idToken == null || !credential.idToken.startsWith(prefix)) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed."));
        }
        String email = credential.idToken.substring(prefix.length());
        FirebaseUser user = accounts.get(email);
        if (user == null) {
            user = new FirebaseUser("uid" + (accounts.size() + 1), email);
            user.emailVerified = true;
            accounts.put(email, user);
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }
}
