/*
 * Handles the reading screen's clicks, chosen by the action code given at construction: video and
 * audio buttons, next and previous chapter, bookmark saving, the fullscreen toggle, and a
 * playback-speed dialog for any other code. All state lives on the shared ReadingChapter, and each
 * branch reads and writes its player, views and flags directly. Video and audio share one player
 * view. Switching type hides the player and resets both icons, so that click starts the new media,
 * and later clicks toggle between play and pause.
 */
package app.events;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Qualatix.MishneTora.Data.MySQLiteHelper;
import app.reader.BookUtils;
import com.Qualatix.MishneTora.Activity.ReadingChapter;
import com.Qualatix.MishneTora.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;

public final class ReadingChapterClickListener implements View.OnClickListener {
    public final int action;

    public final ReadingChapter chapter;

    public ReadingChapterClickListener(final ReadingChapter chapter, final int action) {
        this.action = action;
        this.chapter = chapter;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                final int Default_Int = ReadingChapter.DEFAULT_INT;
                // The height is set on every press, before any state check, so even a pause click
                // resizes the player: 150 for video, 80 for audio.
                chapter.setPlayerHeight(150);
                // A change of media type hides the player view, which sends the flow into the
                // start branch below. Pressing the same type again skips this block and toggles
                // play or pause.
                if (chapter.mediaType != ReadingChapter.MediaType.VIDEO) {
                    chapter.mediaType = ReadingChapter.MediaType.VIDEO;
                    chapter.videoFab.setImageResource(R.drawable.ic_videocam_white_24dp);
                    chapter.playerView.setVisibility(View.GONE);
                    chapter.audioFab.setImageResource(R.drawable.ic_audiotrack_white_24dp);
                }

                if (chapter.playerView.getVisibility() == View.GONE) {
                    Bundle params = new Bundle();
                    params.putString("media_type", "video");
                    try {
                        FirebaseAnalytics.getInstance(chapter).logEvent("media_button_clicked", params);
                    } catch (Exception e) {
                        // analytics failures are ignored
                    }

                    // The saved speed is applied before the URLs are queued, so new media starts
                    // at the chosen rate. The view is then shown and the icon switched to pause.
                    chapter.player.setPlaybackSpeed(chapter.playbackSpeed);
                    chapter.playMediaItems(chapter.videoUrls);
                    chapter.playerView.setVisibility(View.VISIBLE);
                    chapter.videoFab.setImageResource(R.drawable.ic_pause_white_24dp);
                } else if (chapter.player.isPlaying()) {
                    chapter.player.setPlayWhenReady(false);
                    chapter.videoFab.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                } else {
                    chapter.player.setPlayWhenReady(true);
                    chapter.videoFab.setImageResource(R.drawable.ic_pause_white_24dp);
                }
                break;
            case 1:
                final int Default_Int2 = ReadingChapter.DEFAULT_INT;
                chapter.setPlayerHeight(80);
                // Mirrors the video branch with audioUrls and audioFab. The type switch also
                // resets videoFab, so a pause icon left from video is cleared.
                if (chapter.mediaType != ReadingChapter.MediaType.AUDIO) {
                    chapter.mediaType = ReadingChapter.MediaType.AUDIO;
                    chapter.videoFab.setImageResource(R.drawable.ic_videocam_white_24dp);
                    chapter.playerView.setVisibility(View.GONE);
                    chapter.audioFab.setImageResource(R.drawable.ic_audiotrack_white_24dp);
                }

                if (chapter.playerView.getVisibility() == View.GONE) {
                    Bundle params = new Bundle();
                    params.putString("media_type", "audio");
                    try {
                        FirebaseAnalytics.getInstance(chapter).logEvent("media_button_clicked", params);
                    } catch (Exception e) {
                        // analytics failures are ignored
                    }

                    chapter.player.setPlaybackSpeed(chapter.playbackSpeed);
                    chapter.playMediaItems(chapter.audioUrls);
                    chapter.playerView.setVisibility(View.VISIBLE);
                    chapter.audioFab.setImageResource(R.drawable.ic_pause_white_24dp);
                } else if (chapter.player.isPlaying()) {
                    chapter.player.setPlayWhenReady(false);
                    chapter.audioFab.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                } else {
                    chapter.player.setPlayWhenReady(true);
                    chapter.audioFab.setImageResource(R.drawable.ic_pause_white_24dp);
                }
                break;
            case 2:
                final int Default_Int3 = ReadingChapter.DEFAULT_INT;
                // Messages and media buttons are reloaded after the chapter moves, so they match
                // the new chapter.
                chapter.nextChapter();
                chapter.loadNewMessages();
                chapter.updateMediaButtons();
                break;
            case 3:
                final int Default_Int4 = ReadingChapter.DEFAULT_INT;
                chapter.previousChapter();
                chapter.loadNewMessages();
                chapter.updateMediaButtons();
                break;
            case 4:
                final int Default_Int5 = ReadingChapter.DEFAULT_INT;
                // Columns are taken from bookmarkKeys by position: 0 book name, 1
                // getHativatHalacha(), 2 chapter, 3 label, 4 reading progress from the web view.
                ContentValues values = new ContentValues();
                values.put(chapter.bookmarkKeys[0], chapter.bookDataHandler.getBookName());
                values.put(chapter.bookmarkKeys[1], chapter.bookDataHandler.getHativatHalacha());
                values.put(chapter.bookmarkKeys[2], chapter.bookDataHandler.getChapter());
                String nosah = chapter.bookmarkEditText.getText().toString();
                // An empty label falls back to the field's hint, so a bookmark saved without
                // typing still gets a label. This depends on a hint being set, since toString() is
                // called on it.
                if (nosah.isEmpty()) {
                    values.put(chapter.bookmarkKeys[3], chapter.bookmarkEditText.getHint().toString());
                } else {
                    values.put(chapter.bookmarkKeys[3], nosah);
                }
                values.put(chapter.bookmarkKeys[4], ReadingChapter.calculateProgression(chapter.nosahWebView));
                // A new helper is opened for each save, and the database and helper are closed
                // after the insert. insert returns -1 rather than throwing when a row is rejected;
                // exceptions are caught and dropped.
                try {
                    chapter.dbHelper = new MySQLiteHelper(chapter);
                    chapter.database = chapter.dbHelper.getWritableDatabase();
                    long newRowId = chapter.database.insert("bookmarks", null, values);
                    System.out.println("insert row: " + newRowId);
                    chapter.database.close();
                    chapter.dbHelper.close();
                } catch (Exception e) {
                }

                // isBookmarked is recomputed through hasBookmark() rather than set to true. The
                // panel then closes, the field is cleared and the keyboard hidden.
                chapter.isBookmarked = chapter.hasBookmark();
                chapter.bookmarkPanel.close();
                chapter.bookmarkEditText.setText("");
                BookUtils.hideSoftKeyboard(chapter, chapter.bookmarkSaveButton);
                break;
            case 5:
                // loaded serves as the fullscreen flag here: true means fullscreen is on. So this
                // branch leaves fullscreen and restores the system bars, portrait orientation,
                // height 150 and the floating menu.
                if (chapter.loaded) {
                    chapter.fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(chapter, R.drawable.ic_fullscreen_open));
                    chapter.getWindow().getDecorView().setSystemUiVisibility(0);
                    chapter.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    chapter.setPlayerHeight(150);
                    chapter.gooeyMenu.setVisibility(View.VISIBLE);
                    chapter.loaded = false;
                } else {
                    chapter.fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(chapter, R.drawable.ic_fullscreen_close));
                    // IMMERSIVE_STICKY together with FULLSCREEN and HIDE_NAVIGATION hides both
                    // bars, and they hide again after a swipe shows them for a moment.
                    chapter.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    chapter.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    chapter.setPlayerHeight(-1);
                    chapter.gooeyMenu.setVisibility(View.INVISIBLE);
                    chapter.loaded = true;
                }
                break;
            default:
                final int Default_Int6 = ReadingChapter.DEFAULT_INT;
                LayoutInflater inflater = LayoutInflater.from(chapter);
                // The layout is inflated with the content view as parent only for layout params
                // and is not attached (false); setView attaches it to the dialog.
                View dialogLayout = inflater.inflate(R.layout.speed_dialog, (ViewGroup) chapter.findViewById(android.R.id.content), false);
                // The dialog cannot be cancelled, so its one positive button is the only way out.
                // It writes the current playbackSpeed to prefs under mediaSpeed with a synchronous
                // commit.
                AlertDialog speedDialog = new AlertDialog.Builder(new ContextThemeWrapper(chapter, R.style.MediaSpeedDialog))
                        .setView(dialogLayout).setCancelable(false).setPositiveButton("אישור", (dialog, which) -> ((SharedPreferences.Editor) chapter.prefs.editor).putFloat("mediaSpeed", chapter.playbackSpeed).commit()).create();

                speedDialog.show();

                final TextView speedText = dialogLayout.findViewById(R.id.speed_text);
                // "#.##" keeps at most two decimals and drops trailing zeros: 1.25 shows as "1.25
                // X" and 1.0 as "1 X".
                speedText.setText(new DecimalFormat("#.##").format(chapter.playbackSpeed) + " X");
                // Minus and plus get SpeedChangeClickListener codes 0 and 1, and both share this
                // speedText view.
                dialogLayout.findViewById(R.id.minus_btn).setOnClickListener(new SpeedChangeClickListener(chapter, speedText, 0));
                dialogLayout.findViewById(R.id.plus_btn).setOnClickListener(new SpeedChangeClickListener(chapter, speedText, 1));
		        break;
        }
    }
}
