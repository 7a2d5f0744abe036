/*
 * Runs the email sign-up screen. onViewCreated wires the email, password, confirmation and hidden
 * display-name fields, loads remote config defaults from a bundled XML resource, starts a config
 * fetch, and builds the password regex and its error text from the strength level and minimum
 * length. The create button validates every field, marking each bad one with an error, and only
 * when all pass shows a progress dialog and asks Firebase Auth to create the user. The back arrow
 * swaps in SignInFragment with the same listener and room arguments. An auth state listener is
 * attached in onResume and detached in onStop.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Qualatix.MishneTora.R;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import concurrency.ConfigSuccessHandler;

import configstore.ConfigContainer;
import configstore.ConfigContainerBuilder;

import app.metadata.CallbackDispatcher;

import platform.CrashReportingSetup;

import app.reader.BookUtils;
import app.reader.MultiCallback;
import app.tasks.TaskListener;

import remoteconfig.ProfileRepository;
import remoteconfig.RemoteConfigComponent;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreateAccountFragment extends BaseFragment implements View.OnClickListener {
    public FirebaseAuth auth;
    public Button createAccountButton;
    public UserStateListener userStateListener;
    public EditText displayNameField;
    public EditText emailField;
    public EditText passwordAgain;
    public EditText passwordField;
    /**
     * Strength level as a digit string from "0" to "6". The default "6" demands a digit, an
     * uppercase letter and a symbol, on top of the lowercase letter every level needs.
     */
    public String passwordStrengthLevel = "6";
    /**
     * Built by buildPasswordRegex from the hints that match the chosen rules; shown on both
     * password fields when the pattern fails.
     */
    public String passwordError;
    public ProgressDialog progressDialog;
    /**
     * Set at the end of onViewCreated; onClick compiles it on every create press.
     */
    public String passwordPattern;
    /**
     * Minimum length as text, spliced both into the regex quantifier and into hint 0.
     */
    public String minPasswordLength = "8";
    /**
     * Index 0 carries a ### placeholder for the minimum length; indexes 1, 2 and 3 are paired
     * below with the digit, uppercase and symbol lookaheads.
     */
    public final String[] passwordHints = {"נדרשים לפחות ### תווים." + System.getProperty("line.separator"), "נדרשת לפחות ספרה אחת. " + System.getProperty("line.separator"), "נדרשת לפחות אות גדולה אחת. " + System.getProperty("line.separator"), "נדרש לפחות סימן אחד: @#$%^&+="};
    public ProfileRepository remoteConfig;

    // The strength level selects which character classes the password must contain.
    public final String buildPasswordRegex() {
        StringBuilder sb = new StringBuilder();
        // Template: a required lowercase letter, a ### slot for the level-specific lookaheads, no
        // whitespace anywhere, then at least minPasswordLength characters.
        sb.append("^(?=.*[a-z])");
        sb.append("###(?=\\S+$).{");
        sb.append(this.minPasswordLength);
        sb.append(",}$");
        String res = sb.toString();
        // Rewrites hint 0 in place inside the array.
        this.passwordHints[0] = passwordHints[0].replace("###", this.minPasswordLength);
        String level = this.passwordStrengthLevel;
        // A one-character string hashes to its char code, so "0" to "6" land on 48 to 54. The
        // equals check confirms each one, and 65535 stays as the no-match marker.
        char c = 65535;
        switch (level.hashCode()) {
            case 48:
                if (level.equals("0")) {
                    c = 0;
                    break;
                }
                break;
            case 49:
                if (level.equals("1")) {
                    c = 1;
                    break;
                }
                break;
            case 50:
                if (level.equals("2")) {
                    c = 2;
                    break;
                }
                break;
            case 51:
                if (level.equals("3")) {
                    c = 3;
                    break;
                }
                break;
            case 52:
                if (level.equals("4")) {
                    c = 4;
                    break;
                }
                break;
            case 53:
                if (level.equals("5")) {
                    c = 5;
                    break;
                }
                break;
            case 54:
                if (level.equals("6")) {
                    c = 6;
                    break;
                }
                break;
        }
        // Each case swaps the ### slot for lookaheads and joins hint 0 with the hints for the same
        // classes. Level 3 needs a digit and an uppercase letter, 4 a digit and a symbol, and 5 an
        // uppercase letter and a symbol.
        switch (c) {
            case 0:
                res = res.replaceAll("###", "(?=.*[0-9])");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.passwordHints[0]);
                sb2.append(this.passwordHints[1]);
                this.passwordError = sb2.toString();
                break;
            case 1:
                res = res.replaceAll("###", "(?=.*[A-Z])");
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.passwordHints[0]);
                sb3.append(this.passwordHints[2]);
                this.passwordError = sb3.toString();
                break;
            case 2:
                res = res.replace("###", "(?=.*[$&+,:;=?@#|'<>.^*()%!-])");
                StringBuilder sb4 = new StringBuilder();
                sb4.append(this.passwordHints[0]);
                sb4.append(this.passwordHints[3]);
                this.passwordError = sb4.toString();
                break;
            case 3:
                res = res.replaceAll("###", "(?=.*[0-9])(?=.*[A-Z])");
                StringBuilder sb5 = new StringBuilder();
                sb5.append(this.passwordHints[0]);
                sb5.append(this.passwordHints[1]);
                sb5.append(this.passwordHints[2]);
                this.passwordError = sb5.toString();
                break;
            case 4:
                res = res.replace("###", "(?=.*[0-9])(?=.*[$&+,:;=?@#|'<>.^*()%!-])");
                StringBuilder sb6 = new StringBuilder();
                sb6.append(this.passwordHints[0]);
                sb6.append(this.passwordHints[1]);
                sb6.append(this.passwordHints[3]);
                this.passwordError = sb6.toString();
                break;
            case 5:
                res = res.replace("###", "(?=.*[A-Z])(?=.*[$&+,:;=?@#|'<>.^*()%!-])");
                StringBuilder sb7 = new StringBuilder();
                sb7.append(this.passwordHints[0]);
                sb7.append(this.passwordHints[2]);
                sb7.append(this.passwordHints[3]);
                this.passwordError = sb7.toString();
                break;
            case 6:
                res = res.replace("###", "(?=.*[0-9])(?=.*[A-Z])(?=.*[$&+,:;=?@#|'<>.^*()%!-])");
                StringBuilder sb8 = new StringBuilder();
                sb8.append(this.passwordHints[0]);
                sb8.append(this.passwordHints[1]);
                sb8.append(this.passwordHints[2]);
                sb8.append(this.passwordHints[3]);
                this.passwordError = sb8.toString();
                break;
        }
        // Example: the defaults "8" and "6" give ^(?=.*[a-z])(?=.*[0-9])(?=.*[A-Z]), then the
        // symbol lookahead, then (?=\S+$).{8,}$. passwordError then holds all four hints, with 8
        // in the first.
        return res;
    }

    @Override
    public final void onClick(View v) {
        // Only the back arrow and the create button register this listener, in onViewCreated.
        int i = v.getId();
        if (i == R.id.left_arrow) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
                SignInFragment signInFragment = new SignInFragment();
                // packArguments already sets the bundle carrying this fragment's listener and room
                // id on the new SignInFragment; this stores the same bundle again.
                signInFragment.setArguments(packArguments(signInFragment));
                transaction.replace(R.id.community_fragment, signInFragment);
                transaction.commit();
                if (this.listener != null) {
                    // Tells the host that the visible screen is now SignInFragment, by its simple
                    // class name.
                    this.listener.updateTitle(SignInFragment.class.getSimpleName());
                }
            }
        } else if (i == R.id.email_create_account_button) {
            String email = this.emailField.getText().toString();
            String password = this.passwordField.getText().toString();
            this.passwordAgain.getText().toString();
            boolean valid = false;
            boolean valid2;
            String email2 = this.emailField.getText().toString();
            // valid2 collects the email and display-name checks; an empty email is rejected before
            // the pattern is tried.
            if (TextUtils.isEmpty(email2)) {
                this.emailField.setError("שדה חובה");
                valid2 = false;
            } else {
                // Accepts a local part of letters, digits and _+&*- in dot-separated runs. Then
                // come one or more domain labels, each ending in a dot, and a top-level part of 2
                // to 7 letters.
                Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$");
                if (email2 == null ? false : emailPattern.matcher(email2).matches()) {
                    this.emailField.setError(null);
                    valid2 = true;
                } else {
                    this.emailField.setError("נא הכנס מייל חוקי");
                    valid2 = false;
                }
            }
            // Visibility 8 is GONE and 4 is INVISIBLE, so the name is only checked when shown.
            // onViewCreated sets it GONE, so this is normally skipped.
            if (this.displayNameField.getVisibility() != 8 && this.displayNameField.getVisibility() != 4) {
                if (TextUtils.isEmpty(this.displayNameField.getText().toString())) {
                    this.displayNameField.setError("שדה חובה");
                    valid2 = false;
                } else {
                    this.displayNameField.setError(null);
                }
            }
            // Password checks run as a chain: empty password, empty confirmation, mismatch, then
            // pattern, stopping at the first failure. valid stays false unless the innermost
            // branch is reached.
            String password2 = this.passwordField.getText().toString();
            if (TextUtils.isEmpty(password2)) {
                this.passwordField.setError("שדה חובה");
            } else {
                this.passwordField.setError(null);
                String checkText = this.passwordAgain.getText().toString();
                if (TextUtils.isEmpty(checkText)) {
                    this.passwordAgain.setError("שדה חובה");
                } else {
                    this.passwordAgain.setError(null);
                    if (!password2.equals(checkText)) {
                        this.passwordAgain.setError("הסיסמה לא זהה");
                    } else {
                        this.passwordField.setError(null);
                        this.passwordAgain.setError(null);
                        // A failure here puts the full rule text on both fields.
                        if (!Pattern.compile(this.passwordPattern).matcher(password2).matches()) {
                            String str = this.passwordError;
                            this.passwordField.setError(str);
                            this.passwordAgain.setError(str);
                        } else {
                            this.passwordField.setError(null);
                            this.passwordAgain.setError(null);
                            // Only here can valid become true, and only if the email and name
                            // checks also passed.
                            valid = valid2;
                        }
                    }
                }
            }
            if (valid) {
                // The indeterminate progress dialog is kept in progressDialog while sign-up runs.
                this.progressDialog = ProgressDialog.show(getActivity(), "יצירת חשבון", "אנא המתן...", true);
                FirebaseAuth firebaseAuth = this.auth;
                // The validation above already guarantees both values are non-empty on this path.
                Preconditions.checkNotEmpty(email);
                Preconditions.checkNotEmpty(password);
                // The completion callback is scoped to the activity and handled by
                // CallbackDispatcher with tag 13.
                firebaseAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(getActivity(), new CallbackDispatcher(this, 13));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_account, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Relies on onViewCreated having set auth and userStateListener, which happens before
        // onResume in the fragment lifecycle.
        FirebaseAuth firebaseAuth = this.auth;
        UserStateListener userStateListener = this.userStateListener;
        firebaseAuth.addAuthStateListener(userStateListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The null check covers a stop before onViewCreated ran. Each onResume adds the listener
        // again, and this removes it.
        if (this.userStateListener != null) {
            this.auth.removeAuthStateListener(this.userStateListener);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call loads the typeface that the null check further down relies on.
        super.onViewCreated(view, savedInstanceState);
        this.emailField = (EditText) view.findViewById(R.id.field_email);
        this.passwordField = (EditText) view.findViewById(R.id.field_password);
        this.passwordAgain = (EditText) view.findViewById(R.id.field_password_again);
        this.displayNameField = (EditText) view.findViewById(R.id.field_display_name);
        // Hidden, which makes onClick skip the display-name check.
        this.displayNameField.setVisibility(8);
        BookUtils.tintCursorDrawable(this.emailField);
        BookUtils.tintCursorDrawable(this.passwordField);
        BookUtils.tintCursorDrawable(this.passwordAgain);
        view.findViewById(R.id.left_arrow).setOnClickListener(this);
        this.createAccountButton = (Button) view.findViewById(R.id.email_create_account_button);
        this.createAccountButton.setOnClickListener(this);
        if (this.typeface != null) {
            this.emailField.setTypeface(this.typeface);
            this.passwordField.setTypeface(this.typeface);
            this.passwordAgain.setTypeface(this.typeface);
            this.displayNameField.setTypeface(this.typeface);
            this.createAccountButton.setTypeface(this.typeface);
        }
        // Must be set here because onResume and onClick use it.
        this.auth = FirebaseAuth.getInstance();
        // The repository comes from the CrashReportingSetup component registry; its context and
        // configClient are used below.
        this.remoteConfig = ((RemoteConfigComponent) CrashReportingSetup.getInstance().get(RemoteConfigComponent.class)).getRepository();
        FirebaseFirestore.getInstance();
        ProfileRepository remoteConfig2 = this.remoteConfig;
        // Collects key-to-value string pairs. It stays empty if the resources are missing, and
        // keeps whatever parsed before an exception.
        HashMap map = new HashMap();
        Context context = remoteConfig2.context;
        // Read key/value defaults from the bundled XML resource
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xmlResourceParser = resources.getXml(R.xml.remote_config_defaults);
                String str = null;
                String str2 = null;
                String str3 = null;
                // Pull events: 1 ends the document, 2 starts a tag, 3 ends one and 4 is text. Any
                // other event just moves on.
                for (int t = xmlResourceParser.getEventType(); t != 1; t = xmlResourceParser.next()) {
                    if (t == 2) {
                        // Remembers the open tag so the text that follows can be assigned to key
                        // or value.
                        str = xmlResourceParser.getName();
                    } else if (t != 3) {
                        if (t == 4 && str != null) {
                            char c = 65535;
                            int hashCode = str.hashCode();
                            // The hash test only narrows the choice; the equals call decides
                            // between key and value. Text under any other tag logs a warning.
                            if (hashCode != 106079) {
                                if (hashCode == 111972721) {
                                    if (str.equals("value")) {
                                        c = 1;
                                    }
                                }
                            } else if (str.equals("key")) {
                                c = 0;
                            }
                            if (c == 0) {
                                str2 = xmlResourceParser.getText();
                            } else if (c != 1) {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                str3 = xmlResourceParser.getText();
                            }
                        }
                    } else {
                        // Closing an entry commits the pair only when both parts were seen, then
                        // resets them so they do not carry into the next entry. For example, an
                        // entry holding key k and value v puts k to v.
                        if (xmlResourceParser.getName().equals("entry")) {
                            if (str2 == null || str3 == null) {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            } else {
                                map.put(str2, str3);
                            }
                            str3 = null;
                            str2 = null;
                        }
                        // Clearing the tag on every end tag stops whitespace between tags from
                        // overwriting a key or value.
                        str = null;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        } catch (IOException e2) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e2);
        }
        try {
            ConfigContainerBuilder newBuilder = ConfigContainer.newBuilder();
            // The defaults are wrapped as a JSON object in a container and stored through
            // configClient; on success the chain continues on ConfigSuccessHandler with
            // MultiCallback tag 11.
            newBuilder.defaults = new JSONObject(map);
            remoteConfig2.configClient.put(newBuilder.build()).onSuccessTask(ConfigSuccessHandler.INSTANCE, new MultiCallback(11));
        } catch (JSONException e3) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e3);
            Tasks.forResult(null);
        }
        // Starts a remote fetch whose completion, tied to the activity, goes to TaskListener with
        // tag 23.
        this.remoteConfig.fetch().addOnCompleteListener(getActivity(), new TaskListener(23));
        // Built here so passwordError and hint 0 are ready before any create press.
        this.passwordPattern = buildPasswordRegex();
        // Created after auth is set, and attached to it in onResume.
        this.userStateListener = new UserStateListener(this);
    }
}
