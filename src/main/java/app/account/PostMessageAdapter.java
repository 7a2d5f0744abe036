/*
 * Firestore-backed post list for a room screen that shows the screen's empty view when the query
 * yields no documents and hides it otherwise.
 */
package app.account;

import android.view.View;

import app.firestore.FirestoreListenerBase;
import com.google.firebase.firestore.Query;

public final class PostMessageAdapter extends FirestoreListenerBase {

    public final RoomFragment fragment;

    /**
     * fragment supplies noResultView; query and listener go to the base class.
     */
    public PostMessageAdapter(RoomFragment fragment, Query query, RoomFragment listener) {
        super(query, listener);
        this.fragment = fragment;
    }

    @Override
    public final void onDataChanged() {
        if (snapshots.size() == 0) {
            fragment.noResultView.setVisibility(View.VISIBLE);
        } else fragment.noResultView.setVisibility(View.GONE);
    }
}
