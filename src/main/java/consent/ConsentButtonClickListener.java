/*
 * Handles both buttons of the consent dialog, and the action code chosen at construction decides
 * the outcome. Code 0 records in the "CookiesConsent" preferences that the first run is over. It
 * then either opens News and closes Main when Main has no news, or schedules Main to run after 1.5
 * seconds and arms its splash touch handler. Any other code closes the host activity.
 */
package consent;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;


import com.Qualatix.MishneTora.Activity.Main;
import com.Qualatix.MishneTora.Activity.News;

import app.events.MainTouchListener;

public final class ConsentButtonClickListener implements DialogInterface.OnClickListener {
    /**
     * ConsentDialog passes 0 for the continue button and 1 for the exit button; only 0 is tested,
     * so every other value exits.
     */
    public final int action;
    public final ConsentDialog owner;

    public ConsentButtonClickListener(ConsentDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.action) {
            case 0: {
                ConsentDialog dialog = this.owner;

                Activity activity = (Activity) dialog.host;
                SharedPreferences prefs = activity.getSharedPreferences("CookiesConsent", Context.MODE_PRIVATE);
                prefs.edit()
                        .putBoolean("isFirstRun", false)
                        .apply();

                ConsentDismissCallback bridge = (ConsentDismissCallback) dialog.container;
                if (bridge != null) {
                    // The cast requires the dialog's host to be a Main; any other activity makes
                    // this line throw ClassCastException.
                    Main main = (Main) bridge.activity;

                    if (main.newsCount == 0) {
                        Intent intent = new Intent(main, News.class);
                        main.startActivity(intent);
                        main.finish();
                        // commit writes this flag synchronously, unlike the asynchronous apply
                        // used for isFirstRun above.
                        main.defaultPrefs.edit().putInt("presentNews", 1).commit();
                    } else {
                        // Main itself is the Runnable, run 1500 ms later through a Handler bound
                        // to the calling thread's looper.
                        new Handler().postDelayed(main, 1500L);
                        View splash = main.splashLayout;
                        if (splash != null) {
                            splash.setOnTouchListener(new MainTouchListener(main, 0));
                        }
                    }
                }
            } break;
            default: {
                ConsentDialog dialog = this.owner;
                Activity activity = (Activity) dialog.host;
                activity.finish();
            }
        }
    }
}
