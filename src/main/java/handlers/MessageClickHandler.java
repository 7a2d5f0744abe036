package handlers;

import android.app.Dialog;
import android.view.View;

import com.Qualatix.MishneTora.Entity.CategoryMessage;

import app.dialog.MessageListDialog;

/**
 * A tap on a row of the category dialog closes it and hands the category to the dialog's listener.
 */
public final class MessageClickHandler {
    public final MessageListDialog owner;
    public final CategoryMessage[] messages;
    public final Dialog dialog;
    public final int kind;
    public final boolean flag;

    public MessageClickHandler(MessageListDialog owner, CategoryMessage[] messages, Dialog dialog, int kind, boolean flag) {
        this.owner = owner;
        this.messages = messages;
        this.dialog = dialog;
        this.kind = kind;
        this.flag = flag;
    }

    public View.OnClickListener forRow(int position) {
        return v -> {
            dialog.dismiss();
            if (owner.listener != null) {
                owner.listener.onCategorySelected(messages[position]);
            }
        };
    }
}
