/*
 * Turns horizontal single-finger flings on the reading screen into "PREV_CHAPTER" or
 * "NEXT_CHAPTER" broadcasts limited to this app's package. The activity field supplies the context
 * and must be set before any fling.
 */
package app.reader;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.Qualatix.MishneTora.Activity.ReadingChapter;

public final class ChapterFlingListener extends GestureDetector.SimpleOnGestureListener {
    public ReadingChapter activity;

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if ((e1 != null) && (e2 != null)) {
            // Flings with more than one pointer are ignored so that pinch gestures do not change
            // chapters.
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {

            } else {
                try {
                    float diffX = e1.getX() - e2.getX();
                    Context context = this.activity;
                    // A right-to-left fling longer than 500 px and faster than 1500 px/s goes back
                    // one chapter. For example, moving from x 900 to x 300 at -2000 px/s gives
                    // diffX 600 and a speed of 2000.
                    if (diffX > 500 && Math.abs(velocityX) > 1500) {
                        Intent intent = new Intent("PREV_CHAPTER");
                        // Setting the package keeps the broadcast inside this app.
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                        return true;
                    }
                    // The mirror case, left to right by more than 500 px, moves to the next
                    // chapter. Shorter or slower flings fall through and return false.
                    if (e2.getX() - e1.getX() > 500 && Math.abs(velocityX) > 1500) {
                        try {
                            Intent intent = new Intent("NEXT_CHAPTER");
                            intent.setPackage(context.getPackageName());
                            context.sendBroadcast(intent);
                        } catch (Exception ex) {
                            System.out.print(ex);
                        }
                        return true;
                    }
                } catch (Exception ignored) {

                }
            }
        }
        return false;
    }
}
