/*
 * Routes clicks on the manager screen's main-menu buttons by the action code chosen at
 * construction. Every branch first plays the same click animation on the pressed view. Code 0 then
 * opens a popup menu whose choices go back to the activity. Codes 1 and 2 start the
 * book-navigation and last-messages screens, and any other code starts the more-navigation screen.
 */
package app.events;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import com.Qualatix.MishneTora.Activity.BookNavigationActivity;
import com.Qualatix.MishneTora.Activity.LastMessagesActivity;
import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.Activity.MoreNavigationActivity;
import com.Qualatix.MishneTora.R;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int action;

    public final ManagerActivity activity;

    public MainMenuClickListener(final ManagerActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (action) {
            case 0:
                final int Default_Position = ManagerActivity.DEFAULT_POSITION;
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));
                PopupMenu menu = new PopupMenu(activity, v);
                // The activity itself receives menu item clicks, so it must implement
                // PopupMenu.OnMenuItemClickListener. The listener is set before show(), so the
                // first choice is already delivered.
                menu.setOnMenuItemClickListener(activity);
                menu.getMenuInflater().inflate(R.menu.menu_selecao_livros, menu.getMenu());
                menu.show();
                break;
            case 1:
                final int Default_Position2 = ManagerActivity.DEFAULT_POSITION;
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));
                activity.startActivity(new Intent(activity, BookNavigationActivity.class));
                break;
            case 2:
                final int Default_Position3 = ManagerActivity.DEFAULT_POSITION;
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));
                activity.startActivity(new Intent(activity, LastMessagesActivity.class));
                break;
            // default covers code 3 and any unexpected value alike, so an unknown code still opens
            // the more-navigation screen.
            default:
                final int Default_Position4 = ManagerActivity.DEFAULT_POSITION;
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));
                activity.startActivity(new Intent(activity, MoreNavigationActivity.class));
                break;
        }

    }
}
