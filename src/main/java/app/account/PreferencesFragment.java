/*
 * Settings screen whose preferences are all loaded from the preferences XML resource.
 */
package app.account;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.Qualatix.MishneTora.R;

public class PreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
    }

}
