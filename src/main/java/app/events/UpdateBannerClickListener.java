/*
 * Handles the two buttons of the update prompt that ManagerDownloadReceiver opens, reaching
 * ManagerActivity through the receiver's activity field.
 */
package app.events;

import android.content.Intent;
import android.view.View;

import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.Activity.UpdateCenterActivity;

// Update banner listeners
public final class UpdateBannerClickListener implements android.view.View.OnClickListener {
    /**
     * ManagerDownloadReceiver passes 0 for noButton and 1 for yesButton.
     */
    public final int index;
    public final ManagerDownloadReceiver owner;

    public UpdateBannerClickListener(ManagerDownloadReceiver owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 only calls messagesPanel.close(). Any other index does the same and then opens
        // UpdateCenterActivity.
        switch (index) {
            case 0:
                ManagerDownloadReceiver receiver = owner;
                receiver.activity.messagesPanel.close();
                break;
            default:
                ManagerDownloadReceiver updateReceiver = owner;
                ManagerActivity activity = updateReceiver.activity;
                activity.messagesPanel.close();
                activity.startActivity(new Intent(activity, UpdateCenterActivity.class));
                break;
        }
    }
}
