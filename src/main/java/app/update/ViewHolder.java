/*
 * Keeps a list row's child views, stored in the row's tag so recycled rows skip repeated lookups.
 */
package app.update;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ViewHolder {
    public TextView title;
    public TextView status;
    public ImageView icon;

    public Button updateButton;
    public ProgressBar progressBar;
}
