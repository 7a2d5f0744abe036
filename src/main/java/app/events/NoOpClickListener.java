/*
 * Dialog button listener that does nothing itself: kind 0 and every other kind each call a method
 * with an empty body.
 */
package app.events;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public NoOpClickListener(int i) {
        this.kind = i;
    }

    private void onCancelClick(DialogInterface dialog, int item) {
    }

    private void onNeutralClick(DialogInterface dialog, int item) {
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Both choices only let the dialog close.
        switch (this.kind) {
            case 0: {
                onCancelClick(dialog, item);
                break;
            }
            default:
                onNeutralClick(dialog, item);
                break;
        }
    }
}
