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
import com.google.firebase.firestore.e0_2;
import com.google.firebase.firestore.f0_2;
import com.google.firebase.firestore.t_2;

import app.firestore.PostLikeManager;

import querycore.FilterOperator;

/**
 * Lists one room's posts, kept live from Firestore, and opens a post's replies when one is
 * selected.
 */
public class RoomFragment extends BaseFragment
        implements PostLikeManager {


    public ProgressDialog progressDialog;
    public FirebaseFirestore firestore;

    public PostMessageAdapter messageAdapter;

    public ImageButton newPostButton;
    public RecyclerView messagesList;
    public LinearLayout noResultView;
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
        newPostButton.setOnClickListener(new com.google.android.material.datepicker.m_2(this, 3));

        // A roomId already set on the fragment wins over the arguments. When it is null, arguments
        // must be present.
        if (roomId != null) {
            roomId3 = roomId;
        } else
            roomId3 = getArguments().getString("roomId", "");
        // The dialog is dismissed at the end of this method, before any data arrives. It only
        // covers the setup.
        progressDialog = ProgressDialog.show(getActivity(), "", "אנא המתן...", true);

        // Posts are queried by the sticky and lastMessageDate fields, both DESCENDING, with
        // location equal to this room.
        f0_2 first = firestore.a("post")
                .d("sticky", e0_2.DESCENDING)
                .d("lastMessageDate", e0_2.DESCENDING)
                .g(new t_2(com.google.firebase.firestore.p_2.a("location"), FilterOperator.EQUAL, roomId3));

        first = first.c(25L);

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
        // Listening is tied to onStart and onStop, so no snapshot updates arrive while the
        // fragment is stopped.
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
    public final void onItemSelected(com.google.firebase.firestore.m_2 item) {
        Intent intent = new Intent(getActivity(), PostMessagesActivity.class);
        intent.putExtra("post_message_id", item.b.a_4.f());
        PostMessage message = item.c(PostMessage.class);
        // The cast requires PostMessage to be Parcelable.
        intent.putExtra("post_message", (Parcelable) message);
        startActivity(intent);
    }
}
