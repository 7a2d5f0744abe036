package app.events;

import android.view.MotionEvent;
import android.view.View;

import com.Qualatix.MishneTora.Activity.Main;

/**
 * Kind 0: a touch on the splash goes on at once instead of after the delay; launchStarted then
 * keeps the delayed run() from going on a second time.
 */
public final class MainTouchListener implements View.OnTouchListener {
    public final Main main;
    public final int kind;

    public MainTouchListener(Main main, int kind) {
        this.main = main;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !main.launchStarted) {
            main.run();
            main.launchStarted = true;
        }
        return true;
    }
}
