/*
 * Form for starting a new post in a community room. On click it checks the user and the text,
 * builds a PostMessage tagged with the room id from the "roomId" argument and adds it to the
 * top-level "post" collection that RoomFragment queries, passing completion to CallbackDispatcher
 * with code 14. The sending flag blocks a second write while one is marked in progress.
 */
package app.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.Qualatix.MishneTora.CustomComponents.RPButton;
import com.Qualatix.MishneTora.Entity.PostMessage;
import com.Qualatix.MishneTora.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.metadata.CallbackDispatcher;

import java.util.Date;

public class NewRoomPostFragment extends BaseFragment implements View.OnClickListener {

    public ProgressDialog progressDialog;
    public FirebaseAuth auth;
    public FirebaseFirestore firestore;

    public EditText messageText;
    /**
     * Empty unless a "roomId" argument is present; sent as the post's room value.
     */
    public String roomId2 = "";
    public boolean sending = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_post, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageText = view.findViewById(R.id.new_post_text);

        RPButton commitButton = view.findViewById(R.id.commit_new_post_button);
        commitButton.setOnClickListener(this);

        auth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();

        if (getArguments() != null)
            roomId2 = getArguments().getString("roomId", "");
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_new_post_button:
                // Same gate as the reply form: a verified signed-in user with a display name and
                // no write in progress.
                if (auth.getCurrentUser() != null && auth.getCurrentUser().isEmailVerified() && !sending && auth.getCurrentUser().getDisplayName() != null) {
                    // The raw text is checked, so input of only spaces passes, unlike the reply
                    // form, which trims first.
                    if ((!messageText.getText().toString().equals("")) && (!messageText.getText().toString().equals("text"))) {
                        sending = true;
                        progressDialog = ProgressDialog.show(getActivity(), "הודעה חדשה", "אנא המתן...", true);
                        // The current time fills both date arguments, and the post starts with 0,
                        // 0 and false for its last three.
                        PostMessage message = new PostMessage(
                                auth.getCurrentUser() == null ? null : auth.getCurrentUser().getUid(),
                                auth.getCurrentUser().getDisplayName(),
                                new Date(),
                                new Date(),
                                messageText.getText().toString(),
                                roomId2,
                                0,
                                0,
                                false);
                        // add stores the post under a generated document id.
                        Task insert = firestore.collection("post")
                                .add(message);
                        insert.addOnCompleteListener(new CallbackDispatcher(this, 14));
                    }
                }
                break;
        }
    }
}
