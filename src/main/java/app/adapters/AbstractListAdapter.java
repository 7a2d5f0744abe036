/*
 * Builds the views of the main menu's expanding card pager. Each card's view is inflated from the
 * main_menu_card layout and filled from its MainMenuCardData. The card keeps its background image
 * and root view for later changes. Subclasses must set inflater and a list that holds only
 * MainMenuCardData before the pager asks for cards.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Qualatix.MishneTora.Entity.MainMenuCardData;
import com.Qualatix.MishneTora.R;
import com.ramotion.expandingcollection.ECCardData;
import com.ramotion.expandingcollection.ECPagerViewAdapter;

import java.util.List;

import app.events.MenuCardClickListener;

/**
 * The main menu's card pager adapter: one card per MainMenuCardData, with its icon and title, whose
 * tap goes to MenuCardClickListener. Subclasses set inflater and items.
 */
public abstract class AbstractListAdapter extends ECPagerViewAdapter {
    public LayoutInflater inflater;
    public List items;

    @Override
    public List<ECCardData> getDataset() {
        // The pager reads the raw list as its data set, so every entry must be an ECCardData.
        return items;
    }

    @Override
    public View instantiateCard(ViewGroup container, int position, ECCardData data) {
        // The cast fails for any card that is not MainMenuCardData.
        MainMenuCardData card = (MainMenuCardData) data;
        // Not attached here; the pager adds the returned view to the container itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.main_menu_card, container, false);
        ((ImageView) view.findViewById(R.id.card_icon)).setImageResource(card.getMenuIcon());
        ((TextView) view.findViewById(R.id.card_title)).setText(card.getMenuTitle());
        // The card keeps the background view and the card root so that code holding the card can
        // change them after inflation.
        card.setBackground((ImageView) view.findViewById(R.id.card_background));
        card.setPaperCard(view);
        // Kind 0 selects the menu card action in the shared MenuCardClickListener.
        view.setOnClickListener(new MenuCardClickListener(this, card, 0));
        return view;
    }
}
