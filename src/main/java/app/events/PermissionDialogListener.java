package app.events;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.Qualatix.MishneTora.Activity.Main;

/**
 * The buttons of Main's permission rationale dialogs. Kinds 0 and 1 ask for the permissions again
 * (request 100); kind 2 gives up and closes the app.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final Main main;
    public final int kind;

    public PermissionDialogListener(Main main, int kind) {
        this.main = main;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 2) {
            main.finish();
        } else {
            ActivityCompat.requestPermissions(main, main.requiredPermissions, 100);
        }
    }
}
