/*
 * Holds a single ProgressDialog reference and has no behavior.
 */
package app.update;

import android.app.ProgressDialog;

public final class UpdateInfo {
    public ProgressDialog progressDialog;

    public UpdateInfo() {
    }
}
