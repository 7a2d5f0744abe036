/*
 * Sends a task's outcome to emitter c_2: a result goes to onSuccess and an exception goes to
 * onError. Each handler then calls onComplete.
 */
package app.tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.internal.operators.maybe.c_2;

public final class TaskMaybeListener implements OnSuccessListener, OnFailureListener {

    public final c_2 emitter;

    public TaskMaybeListener(c_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object o) {
        emitter.onSuccess(o);
        emitter.onComplete();
    }

    @Override
    public void onFailure(Exception e) {
        emitter.onError(e);
        emitter.onComplete();
    }

}
