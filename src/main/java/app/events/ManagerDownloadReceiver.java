/*
 * Receives broadcasts for ManagerActivity. A download-service broadcast with a book name enqueues
 * a one-time DownloadWorker carrying book_name, url and is_free, then simulates a click on the
 * more or search button. A books-update broadcast fills messagesPanel with an update prompt, wires
 * its two buttons to UpdateBannerClickListener, and opens it. Any exception is recorded to
 * Crashlytics.
 */
package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Services.DownloadWorker;

import org.ny.popuppanel.PopUpPanel;

// Download and books-update broadcast receiver for ManagerActivity
public final class ManagerDownloadReceiver extends BroadcastReceiver {
    public final ManagerActivity activity;

    public ManagerDownloadReceiver(ManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        Exception e;
        // Reading the action has its own guard; a failure is recorded and the broadcast is
        // dropped.
        try {
            action = intent.getAction();
        } catch (Exception ex) {
            e = ex;
            FirebaseCrashlytics.getInstance().recordException(e);
            return;
        }
        ManagerDownloadReceiver receiver = this;
        ManagerActivity activity = receiver.activity;
        try {
            String bookName;
            if (action != null && intent.getAction().equals("com.Qualatix.MishneTora.Services.DownloadService")) {
                bookName = intent.getStringExtra("book_name");
                // Without book_name, nothing is enqueued and no button is clicked.
                if (bookName != null) {
                    BaseBundle extras = intent.getExtras();
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DownloadWorker.class);
                    Data.Builder data = new Data.Builder();
                    data.putString("book_name", extras.getString("book_name"));
                    data.putString("url", extras.getString("url"));
                    // Bundle.getBoolean returns false for a missing key, so here an absent is_free
                    // means paid, unlike AppBroadcastReceiver's default of true.
                    data.putBoolean("is_free", extras.getBoolean("is_free"));
                    builder.setInputData(data.build());
                    WorkRequest request = builder.build();
                    WorkManager.getInstance(activity.getApplicationContext()).enqueue(request);

                    // The check is case-sensitive: a name containing "More" clicks moreButton, any
                    // other name clicks searchButton.
                    if (bookName.contains("More"))
                        activity.moreButton.callOnClick();
                    else
                        activity.searchButton.callOnClick();
                }
            } else if (intent.getAction() != null && intent.getAction().equals("com.Qualatix.MishneTora.Services.BooksUpdateWorker")) {
                activity.messageText.setText("קיימים עדכונים לספרים. האם ברצונך לגשת למרכז העדכונים על מנת לעדכן אותם?");

                activity.noButton.setOnClickListener(new UpdateBannerClickListener(receiver, 0/*Not now*/));

                activity.yesButton.setText(R.string.yes);
                activity.yesButton.setOnClickListener(new UpdateBannerClickListener(receiver, 1/*Go to update center*/));

                PopUpPanel panel = activity.messagesPanel;
                panel.fitToContent = true;
                panel.open();
            }
        } catch (Exception ex) {
            e = ex;
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
