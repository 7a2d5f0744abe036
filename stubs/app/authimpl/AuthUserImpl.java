/* Stand-in for Firebase Auth's signed-in user as the Auth stand-in creates it, under the made-up name that the
 * coupons screen reads (not served by any registry): info.email is the account's address. */
package app.authimpl;

public class AuthUserImpl extends account.AuthUser {
    public static class Info {
        public final String email;

        Info(String email) {
            this.email = email;
        }
    }

    public final Info info;

    public AuthUserImpl(String uid, String email) {
        super(uid, email);
        this.info = new Info(email);
    }
}
