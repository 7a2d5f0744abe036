/*
 * Form for replying to a post. It reuses the new-post layout with reply hint and button text, and
 * on click writes a Message to the post's messages subcollection in Firestore, passing completion
 * to MultiTaskHandler with code 21. The post id comes from the "post_message_id" argument, and the
 * sending flag stops a second write from starting while one is marked in progress.
 */
package app.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.Qualatix.MishneTora.CustomComponents.RPButton;
import com.Qualatix.MishneTora.Entity.Message;
import com.Qualatix.MishneTora.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.util.MultiTaskHandler;

import java.util.Date;

public class NewMessageFragment extends BaseFragment implements View.OnClickListener {

    public ProgressDialog progressDialog;
    public FirebaseAuth auth;
    public FirebaseFirestore firestore;

    public EditText messageText;
    /**
     * Empty when the key is absent; stays null when there are no arguments.
     */
    public String postMessageId;
    public RPButton commitButton;
    public boolean sending = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_post, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageText = view.findViewById(R.id.new_post_text);
        messageText.setHint("הקלד תגובה");
        commitButton = view.findViewById(R.id.commit_new_post_button);
        commitButton.setText("הוסף תגובה");
        commitButton.setOnClickListener(this);

        auth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();

        if (getArguments() != null)
            postMessageId = getArguments().getString("post_message_id", "");
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_new_post_button:
                // Needs a signed-in user with a verified e-mail and a display name, and no write
                // marked in progress; otherwise the click does nothing.
                if (auth.getCurrentUser() != null && auth.getCurrentUser().isEmailVerified() && !sending && auth.getCurrentUser().getDisplayName() != null) {
                    // The trimmed text must be non-empty and not the literal "text", so
                    // whitespace-only input is rejected.
                    if ((!messageText.getText().toString().trim().equals("")) &&
                            (!messageText.getText().toString().trim().equals("text")) &&
                            (!Html.escapeHtml(messageText.getText().toString().trim()).equals(""))) {
                        sending = true;
                        progressDialog = ProgressDialog.show(getActivity(), "הודעה חדשה", "אנא המתן...", true);
                        // The untrimmed text is stored, keeping leading and trailing spaces.
                        Message message = new Message(
                                auth.getCurrentUser().getUid(),
                                auth.getCurrentUser().getDisplayName(),
                                new Date(),
                                messageText.getText().toString());
                        // add gives the new document a generated id under post/<id>/messages.
                        Task insert = firestore.collection("post/" + postMessageId + "/messages")
                                .add(message);
                        insert.addOnCompleteListener(new MultiTaskHandler(this, 21));
                    }
                }
                break;
        }
    }
}
