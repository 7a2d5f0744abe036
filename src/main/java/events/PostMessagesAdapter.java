/*
 * Binds each reply document of a Firestore query to a row. It turns the document into a Message,
 * fills the writer, date and text, and blanks the location field. The snapshots and the row holder
 * come from the base class.
 */
package events;

import com.Qualatix.MishneTora.Entity.Message;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;

import app.firestore.FirestoreListenerBase;

/**
 * The replies of a post, kept live while listening: the writer, the date and the text.
 */
public final class PostMessagesAdapter extends FirestoreListenerBase {
    public PostMessagesAdapter(Query query) {
        super(query, null);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        DocumentSnapshot snapshot = snapshots.get(position);
        Message reply = snapshot.toObject(Message.class);
        holder.userName.setText(reply.getUserName());
        // A reply without a date shows an empty date instead of reaching the formatter with null.
        holder.date.setText(reply.getMessageDate() == null ? "" : dateFormat.format(reply.getMessageDate()));
        holder.message.setText(reply.getMessage());
        // Location is cleared so that a reused row never keeps text from an earlier binding.
        holder.location.setText("");
    }
}
