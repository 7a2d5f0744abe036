/* Volley's request future under the made-up name that the background update check waits on: it hands on to Volley's
 * own RequestFuture; resultReceived tells whether an answer came. */
package p;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;

public class RequestFuture<T> implements Response.Listener<T>, Response.ErrorListener {
    public boolean resultReceived;
    private final com.android.volley.toolbox.RequestFuture<T> future = com.android.volley.toolbox.RequestFuture.newFuture();

    @Override
    public synchronized void onResponse(T response) {
        resultReceived = true;
        future.onResponse(response);
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        resultReceived = true;
        future.onErrorResponse(error);
    }

    public T get() throws InterruptedException, ExecutionException {
        return future.get();
    }
}
