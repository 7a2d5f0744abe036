/* Stand-in for Firebase's app object (not served by any registry): there is no project to connect to, so it only
 * keeps one named app per process. */
package com.google.firebase;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> apps = new HashMap<>();

    private final String name;
    private final Context applicationContext;

    private FirebaseApp(String name, Context applicationContext) {
        this.name = name;
        this.applicationContext = applicationContext;
    }

    /**
     * Firebase loads the project options from resources and gives null when they are absent; this
     * stub loads none and never returns null.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        FirebaseApp app = apps.get(DEFAULT_APP_NAME);
        if (app == null) {
            app = new FirebaseApp(DEFAULT_APP_NAME, context.getApplicationContext());
            apps.put(DEFAULT_APP_NAME, app);
            Log.i("FirebaseApp", "Initialized " + DEFAULT_APP_NAME);
        }
        return app;
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = apps.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public String getName() {
        return name;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
