/*
 * Binds a Firestore query to a PostLikeManager through FirestoreListenerBase and adds no behavior;
 * startListening only calls the base.
 */
package app.events;

import app.firestore.FirestoreListenerBase;
import app.firestore.PostLikeManager;

public final class LatestPostsAdapter extends FirestoreListenerBase {
    @Override
    public final void startListening() {
        super.startListening();
    }

    public LatestPostsAdapter(com.google.firebase.firestore.Query targetRef, PostLikeManager target) {
        super(targetRef, target);
    }
}
