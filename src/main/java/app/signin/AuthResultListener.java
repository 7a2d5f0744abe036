package app.signin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import com.Qualatix.MishneTora.Activity.Cupons;

import app.events.BackgroundLoader;

/**
 * Kind 7: the Google sign-in of the coupons screen. Once signed in, the account's coupons are
 * loaded; a failed sign-in closes the progress dialog.
 */
public final class AuthResultListener implements OnCompleteListener {
    public final Cupons activity;
    public final int kind;
    public final FirebaseAuth auth;
    public final boolean flag;

    public AuthResultListener(Cupons activity, int kind, FirebaseAuth auth, boolean flag) {
        this.activity = activity;
        this.kind = kind;
        this.auth = auth;
        this.flag = flag;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            new BackgroundLoader(activity, Cupons.DEFAULT_VALUE).execute();
            activity.couponsText.setText("בודק את רשימת הקופונים עבור חשבונך (" + auth.getCurrentUser().getEmail() + "). אנא המתן...");
        } else if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
