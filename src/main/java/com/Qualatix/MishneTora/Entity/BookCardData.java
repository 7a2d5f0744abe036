/*
 * Card model for the expanding-collection view that keeps a book's index, full and catalog names
 * and cover drawable, along with installation flags and references to the card's image view and a
 * circle display used as an installation indicator. Callers fill the flags and views through
 * setters after construction, and handing an indicator to setInstallationIndicator applies a fixed
 * style to it at once. Of the interface methods, the list items and main background return null,
 * and the head background is null as well because nothing reassigns it.
 */
package com.Qualatix.MishneTora.Entity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.Qualatix.MishneTora.Utils.CircleDisplay;

import com.ramotion.expandingcollection.ECCardData;

import java.util.List;

public class BookCardData implements ECCardData
{
    private int bookIndex;
    private String bookCardName;//For example Quavozo Mishne Torah.
    private String bookCardCatalogName;//For example Quavozo.
    private Drawable drawable;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean isBeurInstall = false;
    private CircleDisplay installationIndicator;
    private boolean isExists = false;
    private ImageView bookButton;//This is the view book card
    /**
     * A nullable Integer lets the card report no head background, and only the constructor assigns
     * it.
     */
    private Integer headBackgroundResource;


    public BookCardData(int bookIndex, String bookCardName, String bookCardCatalogName, Drawable drawable)
    {
        this.bookIndex = bookIndex;
        this.headBackgroundResource =null;

        this.bookCardName = bookCardName;
        this.bookCardCatalogName = bookCardCatalogName;
        this.drawable = drawable;
    }


    /********************** setInstallationIndicatorConfiguration() *******************
     * This method load the default configuration
     * to installationIndicator
     */
    private void setInstallationIndicatorConfiguration()
    {
        // A null indicator is accepted and simply left unconfigured.
        if(this.installationIndicator != null)
        {
            this.installationIndicator.setAnimDuration(0);
            this.installationIndicator.setDrawText(false);
            this.installationIndicator.setDrawInnerCircle(false);
            // The fixed style is no animation, text, inner circle or touch, with dark colour
            // #1e1e15 at 0.8 alpha.
            this.installationIndicator.setColor(Color.parseColor("#1e1e15"));
            this.installationIndicator.setAlpha((float)0.8);
            this.installationIndicator.setTouchEnabled(false);
        }

    }

     /*
        *********************************** All Setters *********************************************************
     */

    public void setIsBeurInstall(boolean installationSign) { this.isBeurInstall = installationSign; }
    public void setExists(boolean exists) { this.isExists = exists; }
    public void setInstallationIndicator(CircleDisplay installationIndicator)
    {
        this.installationIndicator = installationIndicator;
        // Configuring right after assignment means each indicator handed in gets these defaults,
        // overriding whatever the caller set on those properties beforehand.
        this.setInstallationIndicatorConfiguration();
    }
    public void setBookButton(ImageView bookButton) { this.bookButton = bookButton; }
    public void setDrawable(Drawable drawable) { this.drawable = drawable; }


    /*
        ************************************* All Getters **************************************************************
     */

    public int getBookIndex() { return bookIndex; }
    public String getBookCardName() { return bookCardName; }
    public String getBookCardCatalogName() { return  bookCardCatalogName; }
    public Drawable getDrawable(){ return drawable; }
    public boolean getIsBeurInstall() { return isBeurInstall; }
    public CircleDisplay getInstallationIndicator() { return installationIndicator; }
    public boolean isExists() { return this.isExists; }
    public ImageView getBookButton() { return bookButton; }



    /*
      ***************************** Interface functions implementation *****************************************
     */

    public List<String> getListItems() {
        // Returns null rather than an empty list, so anything iterating the result needs a null
        // check.
        return null;
    }

    public Integer getMainBackgroundResource() {
        return null;
    }

    @Override
    public Integer getHeadBackgroundResource() {
        return headBackgroundResource;
    }
}
