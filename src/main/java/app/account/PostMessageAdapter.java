package app.account;

import android.view.View;

import com.google.firebase.firestore.f0_2;

import app.firestore.FirestoreListenerBase;

/**
 * Live list of a room's posts that keeps RoomFragment's empty-state view in step with the results.
 */
public final class PostMessageAdapter extends FirestoreListenerBase {

    public final RoomFragment fragment;

    public PostMessageAdapter(RoomFragment fragment, f0_2 query, RoomFragment listener) {
        super(query, listener);
        this.fragment = fragment;
    }

    @Override
    public final void onDataChanged() {
        // Zero documents show noResultView; any result hides it.
        if (snapshots.size() == 0) {
            fragment.noResultView.setVisibility(View.VISIBLE);
        } else fragment.noResultView.setVisibility(View.GONE);
    }
}
