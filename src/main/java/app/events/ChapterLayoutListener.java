/*
 * Reacts to slide-panel events on the reading screen, with behaviour set by the action code fixed
 * at construction. On a height change, code 0 sets nosahLayout's bottom padding to beurPanel's
 * height. Opening and closing both lead to one loader, which puts a room or sign-in fragment into
 * the community container for the chapter's first id.
 */
package app.events;

import androidx.fragment.app.FragmentTransaction;

import app.account.BaseFragment;
import app.account.RoomFragment;
import app.account.SignInFragment;
import app.popup.PanelListener;
import com.Qualatix.MishneTora.Activity.ReadingChapter;
import com.Qualatix.MishneTora.R;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Panel callbacks for the reading screen. Code 0 pads for beurPanel when its height changes; any other
 * code loads the community panel when a panel closes.
 */
public final class ChapterLayoutListener implements PanelListener {
    public final int action;

    public final ReadingChapter chapter;

    public ChapterLayoutListener(final ReadingChapter chapter, final int action) {
        this.action = action;
        this.chapter = chapter;
    }

    @Override
    public final void onHeightChanged() {

        switch (action) {
            case 0:
                // The panel's layout-params height becomes the padding directly, so a 300 px panel
                // leaves 300 px of space below nosahLayout's content.
                int bottomPadding = chapter.beurPanel.getLayoutParams().height;
                chapter.nosahLayout.setPadding(0, 0, 0, bottomPadding);
                break;
            default:
                break;
        }

    }

    @Override
    public final void onPanelOpened() {
        // The community panel loads its room (or the sign-in) when it opens as well.
        onPanelClosed();
    }

    @Override
    public final void onPanelClosed() {

        switch (action) {
            case 0:
                break;
            default:
                final int Default_Int = ReadingChapter.DEFAULT_INT;
                // The user is fetched anew on every call and kept on the chapter, so a sign-in
                // that happened since the last call is seen here.
                chapter.currentUser = FirebaseAuth.getInstance().getCurrentUser();
                // Only a signed-in user with a verified email gets the chapter room; everyone else
                // gets the sign-in fragment.
                if ((chapter.currentUser != null) && chapter.currentUser.isEmailVerified()) {
                    // Both branches give the new fragment the chapter's dataListener and the first
                    // chapter id as roomId before replacing the container. They differ only in
                    // fragment type and panel title: the chapter title here, a fixed string for
                    // sign-in.
                    FragmentTransaction transaction = chapter.getSupportFragmentManager().beginTransaction();
                    BaseFragment fragment = new RoomFragment();
                    fragment.listener = chapter.dataListener;
                    String roomId;
                    roomId =  ((String) chapter.getChapterIds().get(0));
                    fragment.roomId = roomId;
                    transaction.replace(R.id.community_fragment, fragment);
                    String title = chapter.title.getText().toString();
                    chapter.communityPanel.setTitle(title);
                    // commit() schedules the replacement to run later, while the panel title above
                    // is already set at once.
                    transaction.commit();
                } else {
                    FragmentTransaction transaction = chapter.getSupportFragmentManager().beginTransaction();
                    BaseFragment fragment = new SignInFragment();
                    fragment.listener = chapter.dataListener;
                    String roomId;
                    roomId = ((String) chapter.getChapterIds().get(0));
                    fragment.roomId = roomId;
                    transaction.replace(R.id.community_fragment, fragment);
                    String title = "התחברות";
                    chapter.communityPanel.setTitle(title);
                    transaction.commit();
                }
                break;
        }

    }
}
