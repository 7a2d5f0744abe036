/*
 * Opens the update screen, wires its back button to BackButtonListener mode 1 of shared handlers,
 * and loads the sqlcipher native library. It then shows an indeterminate progress dialog and
 * starts a BackgroundLoader in mode 1. The loader receives an UpdateInfo that carries the dialog,
 * so the background work holds the dialog it must finish with.
 */
package com.Qualatix.MishneTora.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageButton;

import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.R;
import app.events.BackButtonListener;

import app.events.BackgroundLoader;

import java.util.ArrayList;

import app.update.UpdateInfo;

public class UpdateCenterActivity extends Activity {
    /**
     * Declared as a raw list and not populated in this class.
     */
    public ArrayList updates;
    public ProgressDialog progressDialog = null;
    public static final int ZERO = 0;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_center);

        try {
            ImageButton toMainMenuButton = (ImageButton) findViewById(R.id.toMainMenu);
            // The integer selects the back-button behaviour for this screen.
            toMainMenuButton.setOnClickListener(new BackButtonListener(this, 3));

            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Loads the native sqlcipher library before the update task starts.
            System.loadLibrary("sqlcipher");
        } catch (Exception e) {
            // suppressed
        }

        try {
            // Empty title, indeterminate spinner; the dialog reference is stored in a field and
            // also passed on through UpdateInfo.
            progressDialog = ProgressDialog.show(this, "", "מחפש עדכונים...", true);

            // Call Async task to do its work
            BackgroundLoader downloader = new BackgroundLoader(this, 1);
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.progressDialog = progressDialog;
            downloader.execute(updateInfo);
        } catch (Exception e) {
            // suppressed
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }
}
