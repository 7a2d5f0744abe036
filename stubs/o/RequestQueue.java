/* Volley's request queue under the made-up name that the background update check holds: it hands on to Volley's
 * own queue. */
package o;

import com.android.volley.Request;

public class RequestQueue {
    public final com.android.volley.RequestQueue queue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }

    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }
}
