/*
 * Click handler for HalachotIndex with four behaviors, chosen by mode. Mode 0 shows the pictures
 * layout and closes the messages panel if it is open. Mode 1 queues a background download of the
 * pictures database and closes the screen. Mode 2 hides the pictures layout and opens the messages
 * panel sized to its content. Any other mode plays a click animation on the tapped view and closes
 * the screen.
 */
package app.events;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.Qualatix.MishneTora.Activity.HalachotIndex;
import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Services.DownloadWorker;

public final class HalachotIndexClickListener implements View.OnClickListener {
    public final int mode;
    public final HalachotIndex activity;

    public HalachotIndexClickListener(HalachotIndex activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i;
        switch (this.mode) {
            case 0:
                this.activity.taharaPicturesLayout.setVisibility(View.VISIBLE);
                if (!activity.messagesPanel.isClosed()) {
                    activity.messagesPanel.close();
                    return;
                }
                return;

            case 1:
                i = HalachotIndex.DEFAULT_VALUE;
                this.activity.getClass();
                Data.Builder builder = new Data.Builder();
                // Unlike the book requests elsewhere in this package, this input carries only the
                // tahara_images key with the file address: no book name and no is_free flag.
                builder.putString("tahara_images",  "https://downloads.example/dbs46/taharaWithImagesEncripted.sqlite");
                final OneTimeWorkRequest fileDownloadRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                        .setInputData(builder.build()).build();
                WorkManager.getInstance(this.activity.getApplicationContext()).enqueue(fileDownloadRequest);
                // The screen closes right after enqueueing; WorkManager runs the request apart
                // from the activity's lifetime.
                this.activity.finish();
                return;

            case 2:
                this.activity.taharaPicturesLayout.setVisibility(View.GONE);
                // fitToContent is set before open() so that it already holds when this opening
                // happens.
                this.activity.messagesPanel.fitToContent = true;
                this.activity.messagesPanel.open();
                return;

            default:
                i = HalachotIndex.DEFAULT_VALUE;
                this.activity.getClass();
                v.startAnimation(AnimationUtils.loadAnimation(this.activity,
                        R.anim.image_click));
                // The screen closes in the same call that starts the animation.
                this.activity.finish();
        }
    }
}
