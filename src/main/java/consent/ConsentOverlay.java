/*
 * Adds the consent notice as an overlay inflated into the host activity's content frame rather
 * than a dialog. showOverlay does nothing when the window has no content view. Otherwise the
 * consent text and its tappable link fill the overlay's text view, and the overlay button gets an
 * ActionClickListener with code 3 and the overlay layout. host must be an Activity, and the view
 * hooks return null.
 */
package consent;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import app.events.ActionClickListener;

import com.Qualatix.MishneTora.R;

import java.util.HashMap;

public final class ConsentOverlay extends ConsentView {
    public final void showOverlay() {
        Activity activity = (Activity) this.host;
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            activity = (Activity) this.host;
            LayoutInflater inflater = activity.getLayoutInflater();
            int n = R.layout.cookies_consent_overlay;
            // With attachToRoot true, inflate adds the overlay to content and returns content
            // itself, so the lookups below search the whole content frame.
            View view = inflater.inflate(n, content, true);

            View container2 = view.findViewById(R.id.overlayLayout);
            view.findViewById(R.id.overlayButton).setOnClickListener(new ActionClickListener(this, container2, 3));

            TextView textView = (TextView) view.findViewById(R.id.overlayText);
            textView.setText(this.getConsentText());
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * showOverlay calls none of these four hooks, and each returns null.
     */
    @Override
    public View createView() {
        return null;
    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }

    @Override
    public ImageView getLogo() {
        return null;
    }

    @Override
    public ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(HashMap htmlTexts, ActionClickListener backButtonClickListener) {
        return null;
    }
}
