package com.google.android.material.datepicker;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.Qualatix.MishneTora.R;

/**
 * The back button of a screen (kind 2: the chapter index, kind 3: the update center; the
 * bookmarks list names it IndexedClickListener): it
 * animates the tap and closes the screen.
 */
public class p_2 implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public p_2(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));
        activity.finish();
    }
}
