/*
 * Base for the consent presenters, with three untyped fields (config, host, container) that
 * callers cast to the type they expect. getConsentText builds the consent message from string
 * resources, turning the policy label into a link when config is a String address. Two static
 * helpers colour views and buttons from colour strings, logging parse errors through
 * ConsentLogger.
 */
package consent;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import app.events.ActionClickListener;

import app.swipe.ConsentLogger;

import app.swipe.ConsentSettings;

import ui.ConsentHost;

import ui.ConsentStyle;

import java.util.HashMap;

public abstract class ConsentView {
    /**
     * Holds a ConsentSettings from the three-argument constructor or a String address in
     * ConsentDialog; getConfig and getConsentText each read it as one of these.
     */
    public Object config;

    /**
     * Cast to Activity by getConsentText and by both subclasses, so it must be an Activity
     * whenever they run.
     */
    public Object host;

    /**
     * A LayoutInflater when set by the three-argument constructor, a ConsentDismissCallback in
     * ConsentDialog.
     */
    public Object container;

    public ConsentView(ConsentSettings config, LayoutInflater container, ConsentHost host) {
        this.config = config;
        this.container = container;
        this.host = host;
    }

    /**
     * A null view or a null or empty string does nothing. For example, "#FF0000" sets red, while
     * "#12" fails to parse, is logged, and leaves the background unchanged.
     */
    public static void setViewBackgroundColor(View view, String backgroundColor) {
        if (view != null && !TextUtils.isEmpty(backgroundColor)) {
            try {
                view.setBackgroundColor(Color.parseColor(backgroundColor));
            } catch (IllegalArgumentException e) {
                ConsentLogger.d("Error parsing background color: " + e.toString() + " color: " + backgroundColor);
            }
        }
    }

    public static void styleButton(Button button, ConsentStyle buttonStyle) {
        String buttonTextColor = buttonStyle.label.textColor;
        String buttonBackgroundColor = buttonStyle.backgroundColor;

        try {
            // wrap can return a new wrapper drawable, so the tinted result is set back as the
            // background. A bad background colour is logged and the button keeps its untinted
            // background.
            Drawable colorDrawable = DrawableCompat.wrap(button.getBackground());
            DrawableCompat.setTint(colorDrawable, Color.parseColor(buttonBackgroundColor));
            button.setBackground(colorDrawable);
        } catch (IllegalArgumentException e) {
            ConsentLogger.d("Error parsing background color: " + e.toString());
        }

        button.setText(buttonStyle.label.text);
        // This parse is outside the try, so an invalid text colour throws IllegalArgumentException
        // to the caller after the label text has already been set.
        button.setTextColor(Color.parseColor(buttonTextColor));
    }

    /**
     * A ConsentDialog stores a String in config, so calling this on one throws ClassCastException.
     */
    public ConsentSettings getConfig() {
        return (ConsentSettings) this.config;
    }

    public View.OnClickListener getClickListener() {
        return null;
    }

    /**
     * Both subclasses return null from all four hooks.
     */
    abstract public View createView();

    abstract public ViewGroup getContainer();

    abstract public ImageView getLogo();

    abstract public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(HashMap htmlTexts, ActionClickListener backButtonClickListener);

    /**
     * For a config address A, secondPart becomes html_link formatted with A and the privacy_policy
     * label. That result fills dialog_text's single slot, and Html.fromHtml turns the markup into
     * spans.
     */
    public Spanned getConsentText() {
        Activity activity = (Activity) host;
        Resources resources = activity.getResources();
        String secondPart = resources.getString(ConsentStrings.privacy_policy);
        String tmp = this.config instanceof String ? (String) this.config : null;
        // A config that is no link (null, or settings) leaves the label as plain text.
        if (tmp != null) {
            secondPart = resources.getString(ConsentStrings.html_link, tmp, secondPart);
        }

        String message = resources.getString(ConsentStrings.dialog_text, secondPart);

        // Link spans in the returned Spanned react to taps only when the TextView uses
        // LinkMovementMethod, as both subclasses set.
        return Html.fromHtml(message);
    }

    /**
     * Leaves all three fields null; a subclass using it must set host before getConsentText, which
     * casts it to Activity.
     */
    public ConsentView() {}
}
