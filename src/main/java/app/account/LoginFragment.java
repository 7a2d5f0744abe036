/*
 * Checks the e-mail and password fields, shows a blocking progress dialog and starts the Firebase
 * sign-in, whose completion goes to a CallbackDispatcher built with this fragment and code 0. The
 * other two buttons swap this fragment in the community container for CreateAccountFragment or
 * SignInFragment. The host's listener is then told the new screen's class name so it can change
 * the title. The Firebase instance and fields are looked up in onViewCreated, which has to run
 * before any click.
 */
package app.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Qualatix.MishneTora.R;
import com.google.firebase.auth.FirebaseAuth;

import app.metadata.CallbackDispatcher;

/**
 * Sign-in with e-mail and password. The result goes to CallbackDispatcher, which opens the room
 * once the address is verified; the arrow goes back to the sign-in choices, and the other button to
 * account creation.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    public FirebaseAuth auth;
    public EditText emailField;
    public EditText passwordField;
    public ProgressDialog progressDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken here, not at construction, so it is ready before the buttons get their listener.
        auth = FirebaseAuth.getInstance();
        emailField = view.findViewById(R.id.field_email);
        passwordField = view.findViewById(R.id.field_password);
        view.findViewById(R.id.email_sign_in_button).setOnClickListener(this);
        view.findViewById(R.id.create_account_button).setOnClickListener(this);
        view.findViewById(R.id.left_arrow).setOnClickListener(this);
        // typeface comes from BaseFragment and can be null; then the layout's font stays.
        if (typeface != null) {
            ((Button) view.findViewById(R.id.email_sign_in_button)).setTypeface(typeface);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.email_sign_in_button) {
            String email = emailField.getText().toString().trim();
            String password = passwordField.getText().toString();
            // The address is trimmed but the password is not, so a password of spaces counts as
            // filled in.
            if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                (TextUtils.isEmpty(email) ? emailField : passwordField).setError("שדה חובה");
                return;
            }
            // The dialog can't be cancelled; it stays in progressDialog so that the sign-in
            // callback can reach it.
            progressDialog = ProgressDialog.show(getActivity(), "התחברות", "אנא המתן...", true);
            // Passing the activity ties the completion listener to it, so the result is dropped if
            // the activity stops first.
            auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(getActivity(), new CallbackDispatcher(this, 0));
        } else {
            // Any other button, which here is the left arrow, leads back to SignInFragment.
            BaseFragment next = v.getId() == R.id.create_account_button ? new CreateAccountFragment() : new SignInFragment();
            FragmentManager fragmentManager = getFragmentManager();
            // A fragment that is not attached has no manager, and the tap is ignored.
            if (fragmentManager == null) {
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
            // The new fragment gets arguments that BaseFragment.packArguments builds from it.
            next.setArguments(packArguments(next));
            transaction.replace(R.id.community_fragment, next);
            transaction.commit();
            if (listener != null) {
                // The title key is the class name, for example "CreateAccountFragment".
                listener.updateTitle(next.getClass().getSimpleName());
            }
        }
    }
}
