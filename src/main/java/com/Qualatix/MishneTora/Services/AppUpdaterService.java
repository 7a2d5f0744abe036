package com.Qualatix.MishneTora.Services;

import android.app.IntentService;
import android.content.Intent;

import com.Qualatix.MishneTora.Utils.Utils;
import b.e.b.a.a_2;
import b.e.b.a.b_2;
import b.e.b.a.g_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Every failure inside the handler is recorded to Crashlytics and then stops the service.
 */
public class AppUpdaterService extends IntentService {
    public int retryCount = 0;

    public AppUpdaterService() {
        super("AppUpdaterService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            // When offline the handler returns and no update check is started.
            if (Utils.isOnline(this)) {
                b_2 libUpdater = new b_2(this);
                libUpdater.b_4 = new b_2.b_3() {};
                // Runs the update check in the background
                (libUpdater.e = new g_2(libUpdater.a, Boolean.TRUE, libUpdater.d, null, new a_2(libUpdater))).execute(new Void[0]);
            }
        }
        catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            stopSelf();
        }
    }
}
