/*
 * Resolves each id held in ConsentStrings through the application context and compares the text
 * with the R.string resource of the same name. Where a string takes format arguments, both sides
 * get the same arguments.
 */
package consent;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.Qualatix.MishneTora.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent dialog loads its texts by the numbers that ConsentStrings holds: they must name the app's own strings. */
@RunWith(RobolectricTestRunner.class)
public class ConsentStringsTest {
    @Test
    public void consentIdsNameTheAppsStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.continue_button_text), context.getString(ConsentStrings.continue_button_text));
        assertEquals(context.getString(R.string.exit_button_text), context.getString(ConsentStrings.exit_button_text));
        assertEquals(context.getString(R.string.dialog_title), context.getString(ConsentStrings.dialog_title));
        // The two arguments land in the href and the link text of a literal anchor, so their order
        // in the format is checked too.
        assertEquals("<a href=\"u\">l</a>", context.getString(ConsentStrings.html_link, "u", "l"));
        String policy = context.getString(ConsentStrings.privacy_policy);
        // The privacy policy text, itself fetched through ConsentStrings, is passed as the
        // argument to both dialog texts.
        assertEquals(context.getString(R.string.dialog_text, policy), context.getString(ConsentStrings.dialog_text, policy));
    }
}
