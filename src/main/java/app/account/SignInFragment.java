/*
 * Sign-in screen offering Google and e-mail/password paths. The Google path builds a client in
 * onCreate, launches its sign-in intent on click, receives the result in onActivityResult, trades
 * the id token for a Firebase credential and passes completion to MultiTaskHandler with code 22.
 * The e-mail path lays a LoginFragment over this one. An AuthStateListener is registered only
 * between onResume and onPause, so the display-name update runs only while this screen is in
 * front.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Qualatix.MishneTora.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import app.util.MultiTaskHandler;

import app.remote.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

public class SignInFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "SignInFragment";
    /**
     * Request code matched in onActivityResult to pick out the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;

    public SignInButton googleSignInButton;
    public Button emailPasswordButton;
    public ProgressDialog progressDialog;

    /**
     * Built once in onCreate; an existing client is kept.
     */
    public GoogleSignInClient googleSignInClient;

    public FirebaseAuth auth;
    public AuthStateListener authListener;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default sign-in options, with the e-mail address and an id token for Firebase.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build();

        if (googleSignInClient == null) {
            googleSignInClient = AppUtils.createGoogleSignInClient(getContext(), gso);
        }
    }

    @Override
    public final void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        googleSignInButton =(SignInButton) view.findViewById(R.id.sign_in_button);
        // SignInButton is a ViewGroup whose label is a child TextView, so its children are
        // scanned.
        ViewGroup sw = googleSignInButton;

        // Only the first TextView child gets the new label and, when the inherited typeface is
        // set, that typeface; then the loop stops.
        for(int i = 0; i < sw.getChildCount(); i++){
            View v = sw.getChildAt(i);
            if(v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText("כניסה באמצעות חשבון גוגל");
                if (typeface != null)
                    tv.setTypeface(typeface);
                break;
            }
        }
        emailPasswordButton = (Button) view.findViewById(R.id.email_password_button);
        googleSignInButton.setOnClickListener(this);
        emailPasswordButton.setOnClickListener(this);
        if(typeface != null)
            emailPasswordButton.setTypeface(typeface);
        auth = FirebaseAuth.getInstance();
        // Created here and registered in onResume, which runs later, so auth is set by then.
        authListener = new AuthStateListener();
    }

    @Override
    public final void onResume() {
        super.onResume();
        auth.addAuthStateListener(authListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (authListener != null) {
            auth.removeAuthStateListener(authListener);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = AppUtils.taskFromSignInIntent(data);
            // Success shows a progress dialog and continues with Firebase; failure only logs and
            // re-enables the e-mail button that onClick disabled.
            if (task.isSuccessful()) {
                GoogleSignInAccount account = task.getResult();
                progressDialog = ProgressDialog.show(getActivity(), "התחברות", "אנא המתן...", true);
                firebaseAuthWithGoogle(account);
            } else {
                Log.e(TAG, "Google Sign-In failed.");
                emailPasswordButton.setEnabled(true);
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGooogle:" + acct.getEmail());

        // Only the Google id token is used; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        Task signIn = auth.signInWithCredential(credential);
        // Passing the activity ties the listener to it, so it is removed when the activity stops.
        signIn.addOnCompleteListener(getActivity(), new MultiTaskHandler(this, 22));
    }

    @Override
    public final void onClick(View v) {

        switch (v.getId()) {
            case R.id.sign_in_button:
                // Disabled while Google sign-in runs; in this class only a failed result turns it
                // back on.
                emailPasswordButton.setEnabled(false);
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
            case R.id.email_password_button:
                FragmentManager fragmentManager = getFragmentManager();
                // No fragment manager means the fragment is detached, and the click is dropped.
                if (fragmentManager == null)
                    return;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
                LoginFragment newFragment = new LoginFragment();
                newFragment.setArguments(packArguments(newFragment));
                // Hidden rather than removed, so this fragment keeps its views under the login
                // form added to the community_fragment container.
                transaction.hide(this);
                transaction.add(R.id.community_fragment, newFragment);
                transaction.commit();
                // The title is set from LoginFragment's simple class name, only when a listener
                // exists.
                if(listener != null)
                    listener.updateTitle(LoginFragment.class.getSimpleName());
                break;
        }
    }

}
