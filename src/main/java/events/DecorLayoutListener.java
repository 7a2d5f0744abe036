package events;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window for the soft keyboard: when the keyboard goes away, the view that was typed
 * into gives up its focus.
 */
public final class DecorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;
    public final View decorView;
    public boolean keyboardShown;

    public DecorLayoutListener(Activity activity, View decorView) {
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int height = decorView.getRootView().getHeight();
        // A keyboard takes more than 15% of the window's height.
        boolean shown = height - visible.height() > height * 0.15;
        if (keyboardShown && !shown && activity.getCurrentFocus() != null) {
            activity.getCurrentFocus().clearFocus();
        }
        keyboardShown = shown;
    }
}
