/*
 * Starts a background check for a newer app version when the service gets an intent and the device
 * is online. It builds an AppUpdater, then runs a LatestVersionCheck task whose result goes to a
 * VersionResultListener over that same updater. Offline intents do nothing.
 */
package com.Qualatix.MishneTora.Services;

import android.app.IntentService;
import android.content.Intent;

import com.Qualatix.MishneTora.Utils.Utils;
import appupdater.AppUpdater;
import appupdater.LatestVersionCheck;
import appupdater.VersionResultListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AppUpdaterService extends IntentService {
    public int retryCount = 0;

    public AppUpdaterService() {
        super("AppUpdaterService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            if (Utils.isOnline(this)) {
                AppUpdater libUpdater = new AppUpdater(this);
                // The anonymous UpdateDisplay overrides nothing.
                libUpdater.display = new AppUpdater.UpdateDisplay() {};
                // Runs the update check in the background
                (libUpdater.latestVersionCheck = new LatestVersionCheck(libUpdater.context, Boolean.TRUE, libUpdater.updateFrom, null, new VersionResultListener(libUpdater))).execute(new Void[0]);
            }
        }
        catch (Exception e) {
            // Any failure is reported to Crashlytics, and the service stops itself.
            FirebaseCrashlytics.getInstance().recordException(e);
            stopSelf();
        }
    }
}
