/* Stand-in for Firebase Crashlytics under the made-up name that the older search screen reports through (not served
 * by any registry): a() is the one Crashlytics stand-in. */
package b.f.d.s;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class e_2 {
    private static final e_2 instance = new e_2();

    public static e_2 a() {
        return instance;
    }

    public void b(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
