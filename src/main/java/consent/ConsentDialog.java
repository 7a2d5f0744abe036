/*
 * Shows the consent prompt as an AlertDialog whose message is the linked text from
 * ConsentView.getConsentText. The exit and continue buttons get ConsentButtonClickListener with
 * codes 1 and 0. The constructor keeps the privacy address as the String that getConsentText turns
 * into a link.
 */
package consent;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.events.ActionClickListener;

import java.util.HashMap;

public final class ConsentDialog extends ConsentView {
    /**
     * config is the privacy policy address, and container the activity with the callback that runs
     * once consent is given.
     */
    public ConsentDialog(Activity host, String privacyPolicyUrl, Runnable whenDismissed) {
        this.host = host;
        this.config = privacyPolicyUrl;
        this.container = new ConsentDismissCallback(host, whenDismissed);
    }

    /**
     * container is set only by the constructor here, so this runs the ConsentDismissCallback built
     * from host and whenDismissed.
     */
    public final void whatToDoWhenDismissed() {
        ((Runnable) this.container).run();
    }

    /**
     * setCancelable(false) leaves the two buttons as the only way out. The message TextView is
     * looked up after show(), once the dialog has created its views, and gets LinkMovementMethod
     * so the policy link responds to taps.
     */
    public final void showDialog() {
        ((TextView) new AlertDialog.Builder((Activity) this.host).setNegativeButton(ConsentStrings.exit_button_text, new ConsentButtonClickListener(this, 1)).setPositiveButton(ConsentStrings.continue_button_text, new ConsentButtonClickListener(this, 0)).setTitle(ConsentStrings.dialog_title).setMessage(this.getConsentText()).setCancelable(false).show().findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * showDialog calls none of ConsentView's view-building hooks, and each of these four returns
     * null.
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
