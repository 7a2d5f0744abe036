package callbacks;

import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.account.BaseFragment;
import app.account.CreateAccountFragment;

/**
 * The result of sending a verification mail: code 16 after registering, 17 after signing in with
 * an address that is not verified yet. Either way the user is told to follow the mail's link, and
 * stays signed out until then.
 */
public final class AuthResultListener implements OnCompleteListener {
    public final BaseFragment fragment;
    public final int code;
    public final FirebaseUser user;
    public final boolean flag;

    public AuthResultListener(BaseFragment fragment, int code, FirebaseUser user, boolean flag) {
        this.fragment = fragment;
        this.code = code;
        this.user = user;
        this.flag = flag;
    }

    @Override
    public void onComplete(Task task) {
        if (fragment.getContext() == null) {
            return;
        }
        if (task.isSuccessful()) {
            Toast.makeText(fragment.getContext(), "נשלח מייל לאימות הכתובת " + user.getEmail() + ". יש לאשר אותו ולהתחבר שוב.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getContext(), "שליחת מייל האימות נכשלה.", Toast.LENGTH_LONG).show();
        }
        if (fragment instanceof CreateAccountFragment && ((CreateAccountFragment) fragment).progressDialog != null) {
            ((CreateAccountFragment) fragment).progressDialog.dismiss();
        }
        FirebaseAuth.getInstance().signOut();
    }
}
