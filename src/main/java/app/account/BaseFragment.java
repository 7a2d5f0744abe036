/*
 * Base for screens that pass a title-update listener and a room id between fragments:
 * packArguments bundles both onto a target fragment, and onStart reads them back from this
 * fragment's arguments.
 */
package app.account;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.events.FragmentTitleUpdater;

public class BaseFragment extends Fragment {
    public FragmentTitleUpdater listener;
    public String roomId;
    public Typeface typeface;

    public final Bundle packArguments(BaseFragment instance) {
        Bundle args = new Bundle();
        args.putParcelable("BaseFragmentListener", this.listener);
        args.putString("roomId", this.roomId);
        instance.setArguments(args);
        return args;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getArguments() != null) {
            FragmentTitleUpdater updater = (FragmentTitleUpdater) getArguments().get("BaseFragmentListener");
            if (updater != null) {
                // A missing listener keeps any already set; roomId falls back to an empty string.
                this.listener = updater;
            }
            this.roomId = getArguments().getString("roomId", "");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded in onViewCreated, so subclasses calling super first can use it.
        this.typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Assistant.ttf");
    }
}
