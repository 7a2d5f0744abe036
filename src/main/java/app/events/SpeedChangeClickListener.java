package app.events;

import android.view.View;
import android.widget.TextView;

import com.Qualatix.MishneTora.Activity.ReadingChapter;

import java.text.DecimalFormat;

/**
 * The speed dialog's buttons: kind 0 slows the player down a step, kind 1 speeds it up, and the
 * label shows the new speed.
 */
public final class SpeedChangeClickListener implements View.OnClickListener {
    public final ReadingChapter chapter;
    public final TextView speedText;
    public final int kind;

    public SpeedChangeClickListener(ReadingChapter chapter, TextView speedText, int kind) {
        this.chapter = chapter;
        this.speedText = speedText;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        chapter.changePlaybackSpeed(kind == 1);
        speedText.setText(new DecimalFormat("#.##").format(chapter.playbackSpeed) + " X");
    }
}
