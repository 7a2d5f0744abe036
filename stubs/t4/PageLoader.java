/* Volley's request queue factory under the made-up name that the background update check calls: it hands on to
 * Volley's own newRequestQueue. */
package t4;

import android.content.Context;

import com.android.volley.toolbox.Volley;

import o.RequestQueue;

public final class PageLoader {
    public static RequestQueue create(Context context) {
        return new RequestQueue(Volley.newRequestQueue(context));
    }
}
