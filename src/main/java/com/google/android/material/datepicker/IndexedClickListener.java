package com.google.android.material.datepicker;

import android.app.Activity;

/**
 * The back button, under the name that the bookmarks list uses (kind 1).
 */
public final class IndexedClickListener extends p_2 {
    public IndexedClickListener(Activity activity, int kind) {
        super(activity, kind);
    }
}
