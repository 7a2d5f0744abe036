/* Stand-in for Firebase Auth's signed-in user under the made-up name that the coupon lookup reads (not served by any
 * registry): profile.accountName is the account's address. */
package account;

import com.google.firebase.auth.FirebaseUser;

public class AuthUser extends FirebaseUser {
    public static class Profile {
        public final String accountName;

        Profile(String accountName) {
            this.accountName = accountName;
        }
    }

    public final Profile profile;

    protected AuthUser(String uid, String email) {
        super(uid, email);
        this.profile = new Profile(email);
    }
}
