package app.account;

import static org.junit.Assert.assertEquals;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user signed in with Google is named after the part of the address before '@'. */
@RunWith(RobolectricTestRunner.class)
public class AuthStateListenerTest {
    @Test
    public void namesTheSignedInUserByTheAddress() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.addAuthStateListener(new AuthStateListener());
        auth.signInWithCredential(GoogleAuthProvider.getCredential("google:moshe.levi@mail.example", null));
        assertEquals("moshe.levi", auth.getCurrentUser().getDisplayName());
        auth.signOut();
    }
}
