/* Stand-in for a consent SDK's logger (not served by any registry). */
package app.swipe;

import android.util.Log;

public final class ConsentLogger {
    private ConsentLogger() {
    }

    public static void d(String message) {
        Log.d("Consent", message);
    }
}
