package tasks;

import android.content.Intent;
import android.os.AsyncTask;

/**
 * A task that shows its progress on the main thread, prepares an Intent in the background and then
 * shows the result on the main thread again.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Void, Object> {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    public abstract void showProgress();

    public abstract Intent prepareIntent(Object[] params);

    public abstract void showResult(Object result);

    @Override
    protected final void onPreExecute() {
        showProgress();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return prepareIntent(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        showResult(result);
    }
}
