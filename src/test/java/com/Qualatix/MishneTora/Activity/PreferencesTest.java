/*
 * Builds the settings activity under Robolectric and takes its first fragment as the preference
 * screen. It checks the stored values of the font, nikud and text-size entries, and that five more
 * keys exist. It then clicks the sunset checkbox and reads the default shared preferences to
 * confirm the click was written there.
 */
package com.Qualatix.MishneTora.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen holds the keys that the reader and the menus read, with the defaults they use. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    @Test
    public void showsTheSettingsTheAppReadsAndStoresAChange() {
        Preferences activity = Robolectric.buildActivity(Preferences.class).setup().get();
        // setup() must have attached the preference fragment first in the fragment manager's list,
        // or this cast fails.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Assistant", ((ListPreference) fragment.findPreference("fontPref")).getValue());
        assertEquals("1", ((ListPreference) fragment.findPreference("nikudPref")).getValue());
        assertEquals(15, ((SeekBarPreference) fragment.findPreference("tamanhoTexto")).getValue());
        for (String key : new String[]{"nightMode", "powerScreenPref", "hideMediaButtonsPref", "autoGoToLastLocationPref", "showYomiBySunSetPref"}) {
            assertNotNull(key, fragment.findPreference(key));
        }
        CheckBoxPreference sunset = fragment.findPreference("showYomiBySunSetPref");
        // A click toggles the box, so the check below passes only if the box starts unchecked. The
        // fallback of false means a value that was never stored also fails.
        sunset.performClick();
        assertEquals(true, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("showYomiBySunSetPref", false));
    }
}
