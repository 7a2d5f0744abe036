package androidx.core.view.inputmethod;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.account.CreateAccountFragment;

/**
 * The app's task callback under this name. Kind 23 follows CreateAccountFragment's Remote Config
 * fetch: a successful fetch is activated.
 */
public final class a_2 implements OnCompleteListener {
    public final Object b_2;
    public final int kind;

    public a_2(Object b_2, int kind) {
        this.b_2 = b_2;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        if (kind == 23 && task.isSuccessful()) {
            ((CreateAccountFragment) b_2).remoteConfig.activate();
        }
    }
}
