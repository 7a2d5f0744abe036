/* Volley's string request under the made-up name that the background update check builds; a retryPolicy set on its
 * field is the one that Volley uses. */
package p;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class NetworkRequest extends StringRequest {
    public com.android.volley.RetryPolicy retryPolicy;

    public NetworkRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public com.android.volley.RetryPolicy getRetryPolicy() {
        return retryPolicy != null ? retryPolicy : super.getRetryPolicy();
    }
}
