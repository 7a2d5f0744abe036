/*
 * Looks up which coupons the current account holds. onCreate shows a blocking progress dialog.
 * With no Firebase user it starts Google sign-in; otherwise it runs a BackgroundLoader and shows a
 * waiting message that includes the account email. The sign-in result comes back through
 * onActivityResult, where the Google ID token becomes a Firebase credential that is handed to
 * AuthResultListener. fetchCoupons is the static network step that turns an email into a
 * comma-separated coupon list.
 */
package com.Qualatix.MishneTora.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import app.events.BackgroundLoader;
import app.reader.BookUtils;
import app.reader.StringHashMapAlt;
import app.remote.AppUtils;
import app.signin.AuthResultListener;
import app.content.PageLoader;

import com.Qualatix.MishneTora.CustomComponents.RPTextView;
import com.Qualatix.MishneTora.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.net.URLEncoder;

public class Cupons extends Activity {
    public static final int DEFAULT_VALUE = 0;
    public final StringHashMapAlt bookNames = BookUtils.buildHebrewBookNames();
    public RPTextView couponsText;
    public ProgressDialog progressDialog;


    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cupons);

        couponsText = (RPTextView)findViewById(R.id.cuponsListTextView);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // The dialog is indeterminate. In this class it is dismissed only when the sign-in task
        // fails.
        progressDialog = ProgressDialog.show(this, "התחברות", "אנא המתן...",true);

        if (user == null)
        {
            BookUtils.signInWithGoogle(this, this);

        }else {
            BackgroundLoader loader = new BackgroundLoader(this, DEFAULT_VALUE);
            loader.execute();
            couponsText.setText("בודק את רשימת הקופונים עבור חשבונך (" + user.getEmail() + "). אנא המתן...");
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google sign-in result
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = AppUtils.taskFromSignInIntent(data);
            try {
                // getResult throws ApiException when sign-in did not succeed. That skips the
                // Firebase sign-in and only closes the progress dialog.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                FirebaseAuth auth = FirebaseAuth.getInstance();
                // The credential is built from the Google ID token alone; the access token
                // argument is null.
                AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                auth.signInWithCredential(credential).addOnCompleteListener(this, new AuthResultListener(this, 7,  auth, false));
            } catch (ApiException e) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }

    }

    /**
     * Returns an empty string for an empty email without any network call. Returns null when
     * loading or handling the page throws, which includes a null page result reaching equals. The
     * email is URL-encoded as UTF-8 so characters such as + and @ survive in the query string.
     */
    public static String fetchCoupons(String email)
    {
        if (email.equals(""))
        {
            return "";
        }
        String couponsList = null;
        try {
            String result = PageLoader.loadPage("https://coupons.example/?email=" + URLEncoder.encode(email, "UTF-8"));
            couponsList = result;
            // A plain "all" answer expands to coupons 1 through 14. An answer containing both
            // "all" and "15", such as "all,15", expands to 1 through 15. Any other answer is
            // returned unchanged.
            if (couponsList.equals("all"))
            {
                couponsList = "1,2,3,4,5,6,7,8,9,10,11,12,13,14";
            }else if (couponsList.contains("all") && couponsList.contains("15"))
            {
                couponsList = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15";
            }
        } catch (Exception e) {
            return null;
        }
        return couponsList;
    }
}
