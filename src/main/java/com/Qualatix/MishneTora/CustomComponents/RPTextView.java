/*
 * Text view that, like the button in this package, applies the Assistant font from assets in its
 * constructor, so text placed in layouts shows that font with no further setup.
 */
package com.Qualatix.MishneTora.CustomComponents;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.reader.BookUtils;
import app.reader.StringHashMap;

public class RPTextView extends AppCompatTextView
{
    public RPTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        Context viewContext = getContext();
        StringHashMap bookNumbers = BookUtils.bookNumbers;
        // A missing context leaves the inherited typeface in place.
        Typeface appFont = (viewContext != null ? Typeface.createFromAsset(viewContext.getAssets() , "fonts/Assistant.ttf") : null);

        if(appFont != null)
            this.setTypeface(appFont);
    }
}
