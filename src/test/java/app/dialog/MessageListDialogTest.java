/*
 * Shows MessageListDialog in a bare Activity, has Robolectric lay out its category list, and
 * clicks one row. The listener field is set before show, and a one-element array captures what it
 * receives. The test checks the category count, the category handed over and that the dialog
 * closed.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.Entity.CategoryMessage;
import com.Qualatix.MishneTora.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;

/** Before a new post, the category dialog hands the chosen category on and closes. */
@RunWith(RobolectricTestRunner.class)
public class MessageListDialogTest {
    @Test
    public void aTappedCategoryReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryMessage[] chosen = new CategoryMessage[1];
        MessageListDialog dialog = new MessageListDialog();
        // A lambda can only assign into an effectively final holder, so the chosen category lands
        // in a one-element array.
        dialog.listener = message -> chosen[0] = message;
        dialog.show(activity);
        Dialog shown = ShadowDialog.getLatestDialog();
        RecyclerView list = shown.findViewById(R.id.message_list);
        // Laying out the list creates its row views; AT_MOST lets the list take up to 800 px for
        // its four rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        // The dialog offers exactly four categories.
        assertEquals(4, list.getAdapter().getItemCount());
        // Row index 2, the third category, is expected to carry CategoryType.QUAVOZO4U.
        list.getChildAt(2).performClick();
        assertEquals(CategoryMessage.CategoryType.QUAVOZO4U, chosen[0].getCategoryType());
        // Selecting a category also dismisses the dialog.
        assertFalse(shown.isShowing());
    }
}
