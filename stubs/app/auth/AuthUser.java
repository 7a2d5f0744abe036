/* Stand-in for Firebase Auth's user type under the made-up name that the coupons screen holds it by (not served by
 * any registry); FirebaseUser is one. */
package app.auth;

public interface AuthUser {
}
