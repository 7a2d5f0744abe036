/*
 * Builds and shows a cancelable dialog listing four fixed message categories. show creates the
 * entries, inflates the layout, and wires a RecyclerView to a MessageListAdapter whose
 * clickHandler is a MessageClickHandler given this object, the same entries and the dialog. Each
 * call to show builds a new dialog and a new set of entries.
 */
package app.dialog;

import handlers.MessageClickHandler;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.Entity.CategoryMessage;
import com.Qualatix.MishneTora.R;

import adapters.MessageListAdapter;

public final class MessageListDialog  {
    /**
     * Public so callers can set it; show neither reads nor writes it.
     */
    public CategorySelectListener listener;

    public final void show(Context context) {
        // Four fixed entries. The same array goes to both the adapter and the click handler, so
        // row positions match. QUAVOZO_PLUS appears twice with different text.
        CategoryMessage[] categoryMessages = new CategoryMessage[4];
        categoryMessages[0] = new CategoryMessage(CategoryMessage.CategoryType.COMMUNITY, "הערה\\שאלה על התוכן");
        categoryMessages[1] = new CategoryMessage(CategoryMessage.CategoryType.QUAVOZO_PLUS, "סיוע טכני והרשאות");
        categoryMessages[2] = new CategoryMessage(CategoryMessage.CategoryType.QUAVOZO4U, "רכישה");
        categoryMessages[3] = new CategoryMessage(CategoryMessage.CategoryType.QUAVOZO_PLUS, "הערה\\שאלה על היישום מבחינה חזותית");
        Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the layout's root gets no parent layout params before
        // setContentView.
        View root = inflater.inflate(R.layout.message_list_dialog, null);
        // ARGB hex: black with alpha 0x60, that is 96 of 255.
        root.findViewById(R.id.cp_bg_view).setBackgroundColor(Color.parseColor("#60000000"));
        RecyclerView listView = root.findViewById(R.id.message_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // The handler receives this object, so it can reach the listener field.
        MessageClickHandler clickHandler = new MessageClickHandler(this, categoryMessages, dialog, 8, false);
        MessageListAdapter mAdapter = new MessageListAdapter();
        mAdapter.messages = categoryMessages;
        mAdapter.clickHandler = clickHandler;
        listView.setAdapter(mAdapter);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DismissOnCancelListener());
        dialog.show();
    }
}
