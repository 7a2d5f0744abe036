/*
 * Cancel listener that dismisses whichever dialog reports the cancel, by calling its dismiss
 * method.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
