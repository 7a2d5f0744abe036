package testdata;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

/** The community's posts live in the process-wide store; each test that counts them starts with none. */
public final class Posts {
    private Posts() {
    }

    public static void clear() {
        for (DocumentSnapshot post : FirebaseFirestore.getInstance().collection("post").get().getResult().getDocuments()) {
            post.getReference().delete();
        }
    }
}
