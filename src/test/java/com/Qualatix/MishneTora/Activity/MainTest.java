/*
 * Tests the launcher activity Main under Robolectric. On a first run it shows a consent dialog,
 * and accepting it opens News and records presentNews = 1. On a later run, with isFirstRun false
 * in "CookiesConsent" and presentNews already 1, a timed splash hands on to ManagerActivity. A
 * return from the settings screen must start ManagerActivity only once. Each test starts only
 * after the manifest's normal permissions are granted in @Before.
 */
package com.Qualatix.MishneTora.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launcher: a first run asks for consent and then shows News; a later run shows the splash, then the main menu. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Before
    public void installed() {
        // The manifest's normal permissions, granted at install as Android does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @Test
    public void aFirstRunAcceptsConsentThenOpensNews() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // With no stored flags this is a first run, so the latest dialog is the consent
        // AlertDialog.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(News.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Accepting consent stores presentNews = 1 in the default preferences, next to starting
        // News.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("presentNews", 0));
    }

    @Test
    public void aLaterRunShowsTheSplashThenTheMainMenu() {
        // These two flags skip both the consent dialog and the News screen, leaving only the
        // splash.
        RuntimeEnvironment.getApplication().getSharedPreferences("CookiesConsent", 0).edit().putBoolean("isFirstRun", false).commit();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("presentNews", 1).commit();
        long start = SystemClock.uptimeMillis();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The clock is idled up to 1400 ms after start, minus the time the activity setup took.
        // Nothing has started yet, so the splash waits at least 1400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400 - (SystemClock.uptimeMillis() - start)));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // 200 ms more must be enough, so the hand-off to ManagerActivity fires after 1400 ms and
        // no later than 1600 ms from start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReturnFromTheSettingsScreenOpensTheMainMenuOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences("CookiesConsent", 0).edit().putBoolean("isFirstRun", false).commit();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("presentNews", 1).commit();
        // With WRITE_EXTERNAL_STORAGE granted, the flow from a settings screen return goes on to
        // the menu.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.android.controller.ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // Back from the settings screen (request 101): onStart, then the result.
        controller.pause().stop().restart().start();
        // Request code 101 is the settings screen's result, delivered after onStart and before
        // onResume, as the platform orders them.
        controller.get().onActivityResult(101, android.app.Activity.RESULT_CANCELED, null);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ManagerActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // A second poll finds no further started activity, so the menu is opened exactly once
        // across onStart, the result and onResume.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }
}
