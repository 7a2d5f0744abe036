package app.firestore;

import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Told when a post of a list is tapped.
 */
public interface PostLikeManager {
    void onPostClicked(DocumentSnapshot post);
}
