/* Volley's default retry policy under the made-up name that the background update check sets: the given timeout,
 * with Volley's default retries and back-off. */
package o;

import com.android.volley.DefaultRetryPolicy;

public class RetryPolicy extends DefaultRetryPolicy {
    public RetryPolicy(int initialTimeoutMs) {
        super(initialTimeoutMs, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }
}
