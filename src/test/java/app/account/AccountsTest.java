/*
 * Drives the community screen's account forms under Robolectric. Firebase is set up for the test
 * application before each test, and the user is signed out after it. The helpers look up the
 * fragment in the community container only after running pending main-looper work, so each step
 * sees the screen the previous click produced. The tests cover field errors on the registration
 * form, a new account left signed out, a wrong password that signs nobody in, and the sign-out and
 * delete buttons that leave no user.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.Qualatix.MishneTora.Activity.LastMessagesActivity;
import com.Qualatix.MishneTora.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registration and e-mail sign-in in the community screen: the password rules, a mistyped address, a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private LastMessagesActivity community;

    @Before
    public void open() {
        // Must run before the activity is built, because FirebaseAuth.getInstance needs an
        // initialised FirebaseApp.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        community = Robolectric.buildActivity(LastMessagesActivity.class).setup().get();
    }

    @After
    public void signOut() {
        // Keeps a user signed in by one test from changing what the next test's screen shows.
        FirebaseAuth.getInstance().signOut();
    }

    private Fragment shown() {
        // Idling the main looper first lets queued fragment transactions commit, so the lookup
        // finds the fragment that was just switched to.
        shadowOf(Looper.getMainLooper()).idle();
        return community.getSupportFragmentManager().findFragmentById(R.id.community_fragment);
    }

    private void fill(int field, String text) {
        ((EditText) shown().getView().findViewById(field)).setText(text);
    }

    private CharSequence error(int field) {
        return ((EditText) shown().getView().findViewById(field)).getError();
    }

    private void toRegistration() {
        // Two clicks, each made on the fragment shown at that moment, so the second lands on the
        // screen the first opened.
        shown().getView().findViewById(R.id.email_password_button).performClick();
        shown().getView().findViewById(R.id.create_account_button).performClick();
    }

    @Test
    public void registrationChecksTheAddressAndThePasswordRulesThenCreatesTheAccount() {
        toRegistration();
        fill(R.id.field_email, "not-an-address");
        fill(R.id.field_display_name, "משה");
        fill(R.id.field_password, "short");
        fill(R.id.field_password_again, "short");
        shown().getView().findViewById(R.id.email_create_account_button).performClick();
        // One submit is expected to flag both the bad address and the short password.
        assertEquals("נא הכנס מייל חוקי", error(R.id.field_email).toString());
        assertNotNull(error(R.id.field_password));

        fill(R.id.field_email, "new.reader@mail.example");
        fill(R.id.field_password, "Strong#Pass9");
        // The passwords now differ only in their last character, so the repeat field is expected
        // to report the mismatch.
        fill(R.id.field_password_again, "Strong#Pass8");
        shown().getView().findViewById(R.id.email_create_account_button).performClick();
        assertEquals("הסיסמה לא זהה", error(R.id.field_password_again).toString());

        fill(R.id.field_password_again, "Strong#Pass9");
        shown().getView().findViewById(R.id.email_create_account_button).performClick();
        // Lets the sign-up callbacks run before the test checks who is signed in.
        shadowOf(Looper.getMainLooper()).idle();
        // A new account must confirm its address first, so it is signed out again until then.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Signing in with the new details proves the account was created, even though registration
        // left it signed out.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("new.reader@mail.example", "Strong#Pass9");
        assertEquals("new.reader@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void aWrongPasswordDoesNotSignIn() {
        // The account exists but is signed out before the form is used, so any user found
        // afterwards could only come from the form.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("known@mail.example", "Right#Pass1");
        FirebaseAuth.getInstance().signOut();
        shown().getView().findViewById(R.id.email_password_button).performClick();
        fill(R.id.field_email, "known@mail.example");
        fill(R.id.field_password, "Wrong#Pass1");
        shown().getView().findViewById(R.id.email_sign_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aSignedInMemberSignsOutOrDeletesTheAccount() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Signs in before building a fresh activity, so the screen starts in its signed-in state
        // with the account buttons available.
        auth.signInWithCredential(com.google.firebase.auth.GoogleAuthProvider.getCredential("google:leaving@mail.example", null));
        community = Robolectric.buildActivity(LastMessagesActivity.class).setup().get();
        community.signOutButton.performClick();
        assertNull(auth.getCurrentUser());

        auth.signInWithCredential(com.google.firebase.auth.GoogleAuthProvider.getCredential("google:leaving@mail.example", null));
        String before = auth.getCurrentUser().getUid();
        community = Robolectric.buildActivity(LastMessagesActivity.class).setup().get();
        community.deleteAccountButton.performClick();
        // The delete button only opens a confirmation; pressing its positive button is what
        // removes the account.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(auth.getCurrentUser());
        // The address signs up anew, as a new account.
        auth.signInWithCredential(com.google.firebase.auth.GoogleAuthProvider.getCredential("google:leaving@mail.example", null));
        assertNotNull(auth.getCurrentUser());
        // A different uid on the next sign-in shows that the old account was deleted, not just
        // signed out.
        org.junit.Assert.assertNotEquals(before, auth.getCurrentUser().getUid());
    }
}
