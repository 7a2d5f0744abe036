/* Stand-in for Google sign-in's button (a sign-in service's view, not served by any registry): a frame holding a
 * text that names the action. */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SignInButton extends FrameLayout {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText("Sign in with Google");
        addView(text);
        setClickable(true);
    }
}
