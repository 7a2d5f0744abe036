/*
 * Supplies the cards of the main menu through the ECCardData interface: generateMenuData builds
 * five fixed entries, each with a title, an icon resource and a position. The setters let a caller
 * attach an image view and a card container after creation.
 */
package com.Qualatix.MishneTora.Entity;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.Qualatix.MishneTora.R;

import com.ramotion.expandingcollection.ECCardData;

import java.util.ArrayList;
import java.util.List;

public class MainMenuCardData implements ECCardData {

    /**
     * Null for every card made by generateMenuData, so getHeadBackgroundResource returns null for
     * them.
     */
    private Integer headBackgroundResource;
    private String menuTitle;
    private int menuIcon;
    private ImageView background;
    private ViewGroup paperCard;
    /**
     * Matches the card's place in the list built by generateMenuData, from 0 to 4.
     */
    private int position;

    public MainMenuCardData(String menuTitle, Integer headBackgroundResource, int menuIcon, int position) {
        this.headBackgroundResource = headBackgroundResource;
        this.menuTitle = menuTitle;
        this.menuIcon = menuIcon;
        this.position = position;
    }

    public static List<ECCardData> generateMenuData() {
        List<ECCardData> mainMenuCardDataArrayList = new ArrayList<>();
        // The \n inside a title is a line break within that string, so the title spans two lines
        // of text.
        mainMenuCardDataArrayList.add(new MainMenuCardData("עיון וחיפוש\nברמב\"ם", null, R.drawable.search_big_icon, 0));
        mainMenuCardDataArrayList.add(new MainMenuCardData("מסלול לימוד\nפרק 1 ליום", null, R.drawable.one_chapter_icon_2, 1));
        mainMenuCardDataArrayList.add(new MainMenuCardData("מסלול לימוד\n3 פרקים ליום", null, R.drawable.three_chapters_icon_2, 2));
        mainMenuCardDataArrayList.add(new MainMenuCardData("המשך ממקום אחרון", null, R.drawable.last_position_icon, 3));
        mainMenuCardDataArrayList.add(new MainMenuCardData("הסימניות שלי", null, R.drawable.bookmark_icon_new_2, 4));

        return mainMenuCardDataArrayList;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public ImageView getBackground() { return background; }

    public int getMenuIcon() { return menuIcon; }

    public void setBackground(ImageView background) { this.background = background; }

    public void setMenuIcon(int menuIcon) { this.menuIcon = menuIcon; }

    public int getPosition() { return position; }

    /**
     * Always null, whatever the constructor received.
     */
    public Integer getMainBackgroundResource() { return null; }

    /**
     * Always returns null, so callers get no list items from these cards.
     */
    public List<String> getListItems() {
        return null;
    }

    /**
     * Null until setPaperCard is called; background behaves the same way with setBackground.
     */
    public ViewGroup getPaperCard() { return paperCard; }

    @Override
    public Integer getHeadBackgroundResource() { return headBackgroundResource; }

    public void setPaperCard(ViewGroup paperCard) { this.paperCard = paperCard; }

}
