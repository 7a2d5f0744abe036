/*
 * Opens the settings screen by placing a single PreferencesFragment over the activity's whole
 * content area.
 */
package com.Qualatix.MishneTora.Activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.account.PreferencesFragment;

/**
 * The settings screen: it shows PreferencesFragment, which edits the default SharedPreferences.
 */
public class Preferences extends FragmentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore the fragment manager brings back the earlier fragment with its state, so a
        // new one is placed only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PreferencesFragment()).commit();
        }
    }
}
