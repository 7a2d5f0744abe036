/*
 * Lists the posts of one community room. onViewCreated resolves the room id, queries the "post"
 * collection for documents whose location matches it, sticky posts first and then by latest
 * message date, capped at 25, and binds them through PostMessageAdapter, which listens only
 * between onStart and onStop. The new-post button opens a category dialog handled by
 * CategoryMessageListener, and tapping a post opens its thread screen.
 */
package app.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.Activity.PostMessagesActivity;
import com.Qualatix.MishneTora.Entity.PostMessage;
import com.Qualatix.MishneTora.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.firestore.PostLikeManager;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import app.dialog.MessageListDialog;

public class RoomFragment extends BaseFragment
        implements PostLikeManager {


    public ProgressDialog progressDialog;
    public FirebaseFirestore firestore;

    public PostMessageAdapter messageAdapter;

    public ImageButton newPostButton;
    public RecyclerView messagesList;
    public LinearLayout noResultView;
    /**
     * Room id for the query and for new posts; taken from roomId when that is set, otherwise from
     * the "roomId" argument.
     */
    public String roomId3;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_room, container, false);

    }

    @Override
    public final void onViewCreated(View view,
                              Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();

        newPostButton = view.findViewById(R.id.new_post_message);
        messagesList = view.findViewById(R.id.last_messages_list);
        noResultView = view.findViewById(R.id.no_result_view);
        newPostButton.setOnClickListener(v -> {
            MessageListDialog dialog = new MessageListDialog();
            dialog.listener = new CategoryMessageListener(this);
            dialog.show(getContext());
        });

        if (roomId != null) {
            roomId3 = roomId;
        } else
            roomId3 = getArguments().getString("roomId", "");
        // Dismissed at the end of this same method.
        progressDialog = ProgressDialog.show(getActivity(), "", "אנא המתן...", true);

        Query first = firestore.collection("post")
                .orderBy("sticky", Query.Direction.DESCENDING)
                .orderBy("lastMessageDate", Query.Direction.DESCENDING)
                .whereEqualTo("location", roomId3);

        // Only the first 25 matching posts are fetched.
        first = first.limit(25L);

        // This fragment is passed both as owner of the empty view and as the adapter's listener.
        messageAdapter = new PostMessageAdapter(this, first, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        messagesList.setLayoutManager(layoutManager);
        messagesList.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Listening starts each time the fragment becomes visible and stops in onStop.
        if (messageAdapter != null) {
            messageAdapter.startListening();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (messageAdapter != null) {
            messageAdapter.stopListening();
        }
    }

    @Override
    public final void onPostClicked(DocumentSnapshot item) {
        // Opens the thread screen with the document id under "post_message_id", the same key
        // NewMessageFragment reads from its arguments, and the post itself as a Parcelable.
        Intent intent = new Intent(getActivity(), PostMessagesActivity.class);
        intent.putExtra("post_message_id", item.getId());
        PostMessage message = item.toObject(PostMessage.class);
        // The cast holds only if PostMessage implements Parcelable.
        intent.putExtra("post_message", (Parcelable) message);
        startActivity(intent);
    }
}
