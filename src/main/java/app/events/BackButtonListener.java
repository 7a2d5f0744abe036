package app.events;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.Qualatix.MishneTora.R;

/**
 * The back button of a screen (kind 1: the bookmarks list, kind 2: the chapter index, kind 3: the
 * update center): it animates the tap and closes the screen.
 */
public class BackButtonListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public BackButtonListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));
        activity.finish();
    }
}
