/* Stand-in for Firebase Crashlytics under the made-up name that the app's workers and menu call (not served by any
 * registry): it hands on to the one Crashlytics stand-in. */
package m4;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
