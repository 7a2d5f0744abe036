/*
 * Turns the source of an HTML image tag into a drawable by reading it as Base64 image data, with
 * or without a data URI prefix. The context field must be set before rendering; while it is null
 * every image comes back as null.
 */
package app.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;

public final class Base64ImageGetter implements Html.ImageGetter {

    public Context context;

    @Override
    public Drawable getDrawable(String base64String) {
        Context context = this.context;
        if (context == null) {
            return null;
        }
        Drawable imgDrawable = null;

        try {
            // The greedy pattern strips everything from the first "data:image" through the last
            // ";base64,", so only the payload reaches the decoder.
            base64String = base64String.replaceAll("data:image(.*);base64,", "");
            // Flag 0 is Base64.DEFAULT. Malformed input throws here, is swallowed below, and
            // leaves the result null so the image is skipped without stopping the text.
            byte[] imageBytes = Base64.decode(base64String, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            imgDrawable = new BitmapDrawable(context.getResources(), bitmap);
            // Html needs explicit bounds to lay the image out; the intrinsic width and height give
            // it its natural drawable size.
            imgDrawable.setBounds(0, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
        } catch (Exception ignored) {

        }

        return imgDrawable;
    }
}
