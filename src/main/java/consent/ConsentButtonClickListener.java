package consent;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Action 0 is the continue button. Any other value finishes the host Activity.
 */
public final class ConsentButtonClickListener implements DialogInterface.OnClickListener {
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
                // Stores isFirstRun=false in the "CookiesConsent" file with apply(), which writes
                // asynchronously so the click is not blocked.
                SharedPreferences prefs = activity.getSharedPreferences("CookiesConsent", Context.MODE_PRIVATE);
                prefs.edit()
                        .putBoolean("isFirstRun", false)
                        .apply();

                // With no callback, only the preference is saved and the dialog simply closes.
                if (dialog.container != null) {
                    dialog.whatToDoWhenDismissed();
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
