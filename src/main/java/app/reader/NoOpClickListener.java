/*
 * A shared dialog button listener that does nothing, so the button only closes the dialog, as the
 * "no" choice in the delete-book confirmation does.
 */
package app.reader;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
