/*
 * Animation listener whose target and behaviour depend on the action code; only the end of an
 * animation does any work. Codes 0 and 1 are a pair on the reading screen: 0 saves nosahLayout's
 * bottom padding in currentIndex and pads it for beurPanel, and 1 restores the saved value. Any
 * other code shows the manager activity's new-post counter.
 */
package app.events;

import android.view.View;
import android.view.animation.Animation;

import app.metadata.CallbackDispatcher;
import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.Activity.ReadingChapter;

public final class PaddingAnimationListener implements Animation.AnimationListener {
    public final int action;

    public final Object target;

    public PaddingAnimationListener(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (action) {
            case 0:
            case 1:
            case 2:
            default:
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (action) {
            case 0:
                ReadingChapter chapter = (ReadingChapter) target;
                // The old padding must be saved before it is overwritten. If code 1 runs without
                // an earlier code 0, it restores whatever currentIndex already held.
                chapter.currentIndex = chapter.nosahLayout.getPaddingBottom();
                int bottomPadding = chapter.beurPanel.getLayoutParams().height;
                chapter.nosahLayout.setPadding(0, 0, 0, bottomPadding);
                break;
            case 1:
                chapter = (ReadingChapter) target;
                chapter.nosahLayout.setPadding(0, 0, 0, chapter.currentIndex);
                break;
            default:
				((ManagerActivity)((CallbackDispatcher) this.target).payload).communityNewPostCount.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (action) {
            case 0:
            case 1:
            case 2:
            default:
                break;
        }
    }
}
