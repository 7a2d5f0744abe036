package app.events;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.Qualatix.MishneTora.Activity.Main;

/**
 * Main's permission dialog buttons. Kind 1 opens the app's system settings, where permissions that
 * were denied for good can be granted (request 101, which re-checks them); kinds 0 and 2 close the
 * app.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Main main;
    public final int kind;

    public DialogButtonListener(Main main, int kind) {
        this.main = main;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 1) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", main.getPackageName(), null));
            main.startActivityForResult(intent, 101);
        } else {
            main.finish();
        }
    }
}
