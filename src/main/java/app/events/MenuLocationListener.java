/*
 * Serves the manager screen in two roles. As a card-selection listener it moves the highlighted
 * background from the old menu card to the new one and stores the position. As a success listener
 * for a location request it starts a background task with the result: YomiChapterTask for action
 * code 1 and YomiIntentTask for every other code.
 */
package app.events;

import android.location.Location;

import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.Entity.MainMenuCardData;
import com.Qualatix.MishneTora.R;
import com.google.android.gms.tasks.OnSuccessListener;

import com.ramotion.expandingcollection.ECPagerView;

public final class MenuLocationListener implements ECPagerView.OnCardSelectedListener, OnSuccessListener {
    public final int action;

    public final ManagerActivity activity;

    public MenuLocationListener(final ManagerActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

	@Override
    public void cardSelected(int which, int previousWhich, int totalElements) {
        // The old card is reset before the new one is highlighted, so when which equals
        // previousWhich the card still ends up highlighted. A card whose background view is null
        // is skipped.
        MainMenuCardData cardData = (MainMenuCardData) activity.menuCards.get(previousWhich);
        if (cardData.getBackground() != null) {
            cardData.getBackground().setBackgroundResource(R.drawable.main_menu_background);
        }
        cardData = (MainMenuCardData) activity.menuCards.get(which);
        if (cardData.getBackground() != null) {
            cardData.getBackground().setBackgroundResource(R.drawable.main_menu_background_selected);
        }
        activity.lastMenuPosition = which;
    }

    @Override
    public void onSuccess(Object arg) {

        switch (action) {
            case 0:
            default:
				final int Default_Position = ManagerActivity.DEFAULT_POSITION;
				Location location;
				location = (Location) arg;
				// A null result becomes an empty array rather than an array holding null, so the
				// task still runs and receives zero locations.
				if (location != null) {
					new YomiIntentTask(activity).execute(new Location[]{location});
				} else {
					new YomiIntentTask(activity).execute(new Location[0]);
				}
                break;
            case 1:
				final int Default_Position2 = ManagerActivity.DEFAULT_POSITION;
				Location location2;
				location2 = (Location) arg;
				if (location2 != null) {
					new YomiChapterTask(activity).execute(new Location[]{location2});
				} else {
					new YomiChapterTask(activity).execute(new Location[0]);
				}
                break;
        }

    }
}
