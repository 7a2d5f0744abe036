/* Stand-in for Firebase Auth (not served by any registry): accounts live in memory, in this process only. E-mail
 * sign-up and sign-in check the password; a Google credential signs in (and on first use creates) the account of
 * the address that its token names, and such an account counts as verified. A verification mail carries the code
 * "verify:<address>", which applyActionCode takes. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth instance = new FirebaseAuth();

    final Map<String, FirebaseUser> accounts = new HashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    /** The signed-in account, or null. */
    private FirebaseUser currentUser;
    private int createdAccounts;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The listener hears the current state at once, then every sign-in and sign-out. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            return Tasks.forException(new IllegalStateException("The email address is already in use by another account."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new IllegalArgumentException("The password must be 6 characters long or more."));
        }
        FirebaseUser user = newAccount(email);
        passwords.put(email, password);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!accounts.containsKey(email) || !password.equals(passwords.get(email))) {
            return Tasks.forException(new IllegalArgumentException("The password is invalid or the user does not have a password."));
        }
        return signedIn(accounts.get(email));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String prefix = "google:";
        if (!GoogleAuthProvider.PROVIDER_ID.equals(credential.provider) || credential.idToken == null || !credential.idToken.startsWith(prefix)) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed."));
        }
        String email = credential.idToken.substring(prefix.length());
        FirebaseUser user = accounts.get(email);
        if (user == null) {
            user = newAccount(email);
            user.emailVerified = true;
        }
        return signedIn(user);
    }

    public synchronized Task<Void> applyActionCode(String code) {
        FirebaseUser user = code.startsWith("verify:") ? accounts.get(code.substring("verify:".length())) : null;
        if (user == null) {
            return Tasks.forException(new IllegalArgumentException("The action code is invalid."));
        }
        user.emailVerified = true;
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    synchronized void deleteAccount(FirebaseUser user) {
        accounts.remove(user.email);
        passwords.remove(user.email);
        if (currentUser == user) {
            signOut();
        }
    }

    /** Ids are never reused, also after an account is deleted. */
    private FirebaseUser newAccount(String email) {
        FirebaseUser user = new FirebaseUser("uid" + ++createdAccounts, email);
        accounts.put(email, user);
        return user;
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        return Tasks.forResult(new AuthResult(user));
    }

    private void notifyListeners() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            listener.onAuthStateChanged(this);
        }
    }
}
