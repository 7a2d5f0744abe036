/* Stand-in for Firebase Auth's Google credential under the made-up name that the coupons screen builds (not served
 * by any registry): the same credential as GoogleAuthProvider's. */
package app.auth;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

public class GoogleCredential extends AuthCredential {
    public GoogleCredential(String idToken, String accessToken) {
        super(GoogleAuthProvider.PROVIDER_ID, idToken);
    }
}
