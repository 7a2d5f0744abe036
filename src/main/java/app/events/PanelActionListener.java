/*
 * Handles taps on ManagerActivity's messages-panel buttons for a YomiIntentTask: mode 0 only
 * closes the panel, and any other mode also opens the book numbered host.bookOrder.
 */
package app.events;

import android.view.View;

import com.Qualatix.MishneTora.Activity.ManagerActivity;

public final class PanelActionListener implements View.OnClickListener {
    public final int mode;

    public final YomiIntentTask host;

    public PanelActionListener(YomiIntentTask _host, int _mode)
    {
        mode = _mode;
        host = _host;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0:
                host.activity.messagesPanel.close();
                break;
            default:
                ManagerActivity activity = host.activity;
                activity.messagesPanel.close();
                activity.openBook(host.bookOrder);
                break;
        }
    }
}
