/*
 * Shows each CategoryMessage as one row with its title, and hands row taps to MessageClickHandler
 * through the listener it builds for that row. A null array gives an empty list, so messages can
 * be set later. The click handler has to be set before any row is bound.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.Entity.CategoryMessage;
import com.Qualatix.MishneTora.R;

import handlers.MessageClickHandler;

/**
 * The rows of the category dialog, one title each.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.RowHolder> {
    /**
     * Read by position; a row's index is also the index passed to clickHandler.forRow.
     */
    public CategoryMessage[] messages;
    public MessageClickHandler clickHandler;

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.category_title);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.title.setText(messages[position].getTitle());
        // Set on every bind, because a recycled row must call the handler for its new position and
        // not the row it showed before.
        holder.itemView.setOnClickListener(clickHandler.forRow(position));
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows, so the list can be attached before the categories arrive.
        return messages == null ? 0 : messages.length;
    }
}
