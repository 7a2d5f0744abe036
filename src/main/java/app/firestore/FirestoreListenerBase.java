/*
 * Keeps a RecyclerView list of posts in step with a Firestore query. A snapshot listener is
 * registered while the adapter is attached to a list and removed when it is detached. Each result
 * replaces the whole list, refreshes every row and then calls onDataChanged for subclasses. Each
 * bound row shows the post fields and forwards its tap to the PostLikeManager with the row's
 * document.
 */
package app.firestore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.Entity.PostMessage;
import com.Qualatix.MishneTora.R;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.reader.BookUtils;

/**
 * A list of posts kept live from a Firestore query while it listens: each row shows the writer,
 * the date, the text and the place in the books, and a tap goes to the listener.
 */
public abstract class FirestoreListenerBase extends RecyclerView.Adapter<FirestoreListenerBase.RowHolder> {
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView userName;
        public final TextView date;
        public final TextView message;
        public final TextView location;

        public RowHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.post_username);
            date = view.findViewById(R.id.post_date);
            message = view.findViewById(R.id.post_data);
            location = view.findViewById(R.id.post_location);
        }
    }

    public final Query query;
    public final PostLikeManager listener;
    /**
     * Starts empty, so the list shows no rows until the first result arrives.
     */
    public List<DocumentSnapshot> snapshots = new ArrayList<>();
    /**
     * One shared formatter for every row, in the device's default locale and time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * Non-null exactly while a listener is active; start and stop check it.
     */
    private ListenerRegistration registration;

    public FirestoreListenerBase(Query query, PostLikeManager listener) {
        this.query = query;
        this.listener = listener;
    }

    public void startListening() {
        // The null check stops a second attach from registering a second listener.
        if (registration == null) {
            registration = query.addSnapshotListener((value, error) -> {
                // An error comes with a null value, so the rows already shown stay as they are.
                if (value != null) {
                    // The list is replaced, not merged, so a full refresh follows.
                    snapshots = value.getDocuments();
                    notifyDataSetChanged();
                    // Called after the refresh, so subclasses see the new row count.
                    onDataChanged();
                }
            });
        }
    }

    public void stopListening() {
        if (registration != null) {
            registration.remove();
            // Cleared so that a later startListening registers again.
            registration = null;
        }
    }

    /** The adapter listens while it is attached to its list, so that the adapter a screen sets is the one that listens. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A second attach while already listening adds no second listener, because of the null
        // check in startListening.
        startListening();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        stopListening();
    }

    /** Called after each new result. */
    public void onDataChanged() {
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.post_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        DocumentSnapshot snapshot = snapshots.get(position);
        PostMessage post = snapshot.toObject(PostMessage.class);
        holder.userName.setText(post.getUserName());
        // A post with no date shows an empty field instead of failing in the formatter.
        holder.date.setText(post.getMessageDate() == null ? "" : dateFormat.format(post.getMessageDate()));
        holder.message.setText(post.getMessage());
        holder.location.setText(BookUtils.formatBookReference(post.getLocation()));
        // The snapshot is the one bound here; rebinding a recycled row replaces the listener with
        // the new row's snapshot.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPostClicked(snapshot);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the last result, or zero before any result.
        return snapshots.size();
    }
}
