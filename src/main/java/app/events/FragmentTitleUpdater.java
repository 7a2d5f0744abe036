/*
 * Reacts to the tag of the fragment now shown in a community panel. mode picks one of three host
 * activities. Mode 0 (LastMessagesActivity) and mode 1 (PostMessagesActivity) close the panel when
 * the room fragment appears, and mode 0 also loads messages if no room fragment exists yet. Other
 * modes (ReadingChapter) set the panel title according to the fragment tag.
 */
package app.events;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.Qualatix.MishneTora.Activity.LastMessagesActivity;
import com.Qualatix.MishneTora.Activity.PostMessagesActivity;
import com.Qualatix.MishneTora.Activity.ReadingChapter;

public final class FragmentTitleUpdater implements Parcelable {
    /**
     * mode also decides which activity type activity is cast to, so it must match the activity's
     * real class.
     */
    public final int mode;
    public final FragmentActivity activity;

    public FragmentTitleUpdater(FragmentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * tag is compared with equals or a string switch, so a null tag throws NullPointerException in
     * every mode.
     */
    public final void updateTitle(String tag) {
        LastMessagesActivity communityactivity;
        PostMessagesActivity postactivity;
        final ReadingChapter chapterActivity;
        switch (this.mode) {
            case 0:
                if (tag.equals("RoomFragment")) {
                    communityactivity = (LastMessagesActivity) this.activity;
                    if (!communityactivity.communityPanel.isClosed()) {
                        communityactivity.communityPanel.close();
                    }
                    // Messages load only while roomFragment is still null, so later room tags do
                    // nothing more here.
                    if (communityactivity.roomFragment == null) {
                        communityactivity.loadMessages();
                    }
                }
                break;
            case 1:
                if (tag.equals("RoomFragment")) {
                    postactivity = (PostMessagesActivity) this.activity;
                    if (!postactivity.communityPanel.isClosed()) {
                        postactivity.communityPanel.close();
                    }
                }
                break;
            default:
                chapterActivity = (ReadingChapter) this.activity;

                // Tags not listed here leave the title unchanged.
                switch (tag) {
                    case "RoomFragment":
                        // The room title copies the chapter title text shown at that moment.
                        chapterActivity.communityPanel.setTitle(chapterActivity.title.getText().toString());
                        break;

                    case "LoginFragment":
                        chapterActivity.communityPanel.setTitle("התחברות באמצעות שם משתמש וסיסמה");
                        break;

                    case "SignInFragment":
                        chapterActivity.communityPanel.setTitle("התחברות");
                        break;

                    case "CreateAccountFragment":
                        chapterActivity.communityPanel.setTitle("יצירת חשבון");
                        break;
                }
                break;
        }

    }

    private final void writeHeader(int flags, Parcel dest) {
    }

    private final void writeBody(int flags, Parcel dest) {
    }

    private final void writeFooter(int flags, Parcel dest) {
    }

    @Override
    public int describeContents() {
        // All three modes report 0, meaning the parcel holds no special objects such as file
        // descriptors.
        switch (this.mode) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int mode = this.mode;
    }
}
