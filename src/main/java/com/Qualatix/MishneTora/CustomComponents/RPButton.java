/*
 * Button that sets its typeface to the Assistant font from the app's assets when it is built, so
 * each instance inflated from a layout shows that font.
 */
package com.Qualatix.MishneTora.CustomComponents;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.reader.BookUtils;
import app.reader.StringHashMap;

public class RPButton extends AppCompatButton
{
    public RPButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        Context viewContext = getContext();
        StringHashMap bookNumbers = BookUtils.bookNumbers;
        // Without a context no font is loaded and the default typeface stays.
        Typeface appFont = (viewContext != null ? Typeface.createFromAsset(viewContext.getAssets() , "fonts/Assistant.ttf") : null);

        if(appFont != null)
            this.setTypeface(appFont);
    }
}
