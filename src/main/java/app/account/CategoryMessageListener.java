/*
 * Handles the category picked in the dialog opened from a room screen: two categories launch a
 * feedback intent with the same fixed title and the picked type, while the community category
 * swaps the room list for a new-post form bound to that room.
 */
package app.account;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Qualatix.MishneTora.Entity.CategoryMessage;
import com.Qualatix.MishneTora.R;

import app.dialog.CategorySelectListener;

import app.reader.FeedbackIntents;

//Handle category select event on community
public final class CategoryMessageListener implements CategorySelectListener {

    /**
     * Room screen supplying the context, fragment manager, room id and navigation listener.
     */
    public final RoomFragment fragment;

    public CategoryMessageListener(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCategorySelected(CategoryMessage message) {
        // The two QUAVOZO categories open a feedback intent and COMMUNITY opens the new-post form.
        // Any other category does nothing.
        if (message.getCategoryType() == CategoryMessage.CategoryType.QUAVOZO_PLUS) {
            RoomFragment f = fragment;
            f.startActivity(FeedbackIntents.createFeedbackIntent("קהילת משנה תורה", f.getContext(), CategoryMessage.CategoryType.QUAVOZO_PLUS));
        } else if (message.getCategoryType() == CategoryMessage.CategoryType.QUAVOZO4U) {
            RoomFragment f = fragment;
            f.startActivity(FeedbackIntents.createFeedbackIntent("קהילת משנה תורה", f.getContext(), CategoryMessage.CategoryType.QUAVOZO4U));
        } else if (message.getCategoryType() == CategoryMessage.CategoryType.COMMUNITY) {
            FragmentManager fm = (fragment).getFragmentManager();
            // getFragmentManager returns null when the fragment is detached; the tap then does
            // nothing.
            if (fm != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                // This local shadows the field, so the room screen is reached as this.fragment
                // below.
                NewRoomPostFragment fragment = new NewRoomPostFragment();
                Bundle args = new Bundle();
                args.putString("roomId", (this.fragment).roomId3);
                fragment.setArguments(args);
                // On the back stack, so Back returns to the room's post list.
                transaction.addToBackStack(null);
                fragment.listener = (this.fragment).listener;
                transaction.replace(R.id.community_fragment, fragment);
                transaction.commit();
            }
        }
    }
}
