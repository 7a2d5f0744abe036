/*
 * Keeps a running pinch-zoom factor and, on each scale step, broadcasts it together with the
 * source tag as a "SCALE" intent limited to this app. The factor starts at 1.0 and lasts as long
 * as this listener, so each new pinch builds on the previous ones.
 */
package app.reader;

import android.content.Context;
import android.content.Intent;
import android.view.ScaleGestureDetector;

import com.Qualatix.MishneTora.Activity.ReadingChapter;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public float scale;
    public final ReadingChapter activity;
    public final String source;

    public ScaleListener(ReadingChapter activity, String source) {
        this.scale = 1.0F;
        this.activity = (activity);
        this.source = (source);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Factors multiply, so 1.0 × 1.5 × 1.5 gives 2.25. The clamp then keeps the result within
        // 0.1 to 5.0; for example, 4.0 × 1.5 = 6.0 is stored as 5.0.
        this.scale *= detector.getScaleFactor();
        this.scale = Math.max(0.1F, Math.min(this.scale, 5.0F));
        Intent intent = new Intent("SCALE");
        intent.putExtra("scale", this.scale);
        intent.putExtra("source", this.source);
        Context context = this.activity;
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        // Returning true tells the detector this factor was used, so the next factor is measured
        // from this event.
        return true;
    }
}
