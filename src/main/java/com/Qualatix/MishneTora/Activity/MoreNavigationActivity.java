/*
 * Navigation screen for the three-part More catalog, named More1 to More3. It fills in the
 * BookNavigationActivityBase hooks for book names, search preference keys, catalog prefix, item
 * spacing, a one-column grid and the book cards. onCreate adds an about button at the bottom. When
 * any part is owned in neither full nor free form, it also adds a bouncing download button stacked
 * above it. The two buttons send clicks to MoreNavigationClickListener with codes 1 and 0.
 */
package com.Qualatix.MishneTora.Activity;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.Entity.BookCardData;
import com.Qualatix.MishneTora.R;

import app.events.DampedCosineInterpolator;
import app.events.ChapterItemSpacing;
import app.events.MoreNavigationClickListener;
import app.events.SingleSpanLookup;

import java.util.ArrayList;

public class MoreNavigationActivity extends BookNavigationActivityBase {
    public static final int DEFAULT_MODE = 0;

    /**
     * Returns the catalog names unchanged, so the list of books and the catalog always use the
     * same keys.
     */
    @Override
    public final ArrayList<String> getBookList() {
        ArrayList<String> list = getBookCatalogNames();
        return list;
    }

    @Override
    public final ArrayList<String> getBookCatalogNames() {
        ArrayList<String> list = new ArrayList<>();
        // These strings must match the third argument of each card in createBookCards.
        list.add("More1");
        list.add("More2");
        list.add("More3");
        return list;
    }

    @Override
    public final String getSearchPreferenceKey() {
        return "search_more";
    }

    @Override
    public final String getFreeSearchPreferenceKey() {
        return "is_search_free_more";
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ItemDecoration createItemDecoration() {
        return new ChapterItemSpacing();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Margins are raw pixels, not dp, so the visible spacing changes with screen density.
            RelativeLayout.LayoutParams buttonLayoutParam = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonLayoutParam.setMargins(30, 0, 30, 50);
            buttonLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

            Button aboutButton = new Button(this);
            // The id is set before the button is added so that the download button can be placed
            // ABOVE it by this id.
            aboutButton.setId(R.id.about_more_button);
            aboutButton.setLayoutParams(buttonLayoutParam);
            aboutButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_white_background_with_gray_border));
            aboutButton.setText("על הנוסח והביאור");
            aboutButton.setTextSize(18);
            aboutButton.setOnClickListener(new MoreNavigationClickListener(this, 1));

            RelativeLayout rootLayout = findViewById(R.id.root_view);
            rootLayout.addView(aboutButton);
        } catch (Exception ignored) {
        }

        try {

            // The download button goes above the about button, and its bounce uses
            // DampedCosineInterpolator for a decaying motion.
            if (hasUnpurchasedMore()) {
                RelativeLayout.LayoutParams buttonLayoutParamA;
                buttonLayoutParamA = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                buttonLayoutParamA.addRule(RelativeLayout.ABOVE, R.id.about_more_button);
                buttonLayoutParamA.setMargins(30, 0, 30, 50);
                buttonLayoutParamA.addRule(RelativeLayout.CENTER_HORIZONTAL);

                Button freeNavButton = new Button(this);
                freeNavButton.setId(R.id.download_free_more_button);
                freeNavButton.setLayoutParams(buttonLayoutParamA);
                freeNavButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_white_background_with_gray_border));
                freeNavButton.setText("הורד את נוסח הרמב\"ם בחינם! (הביאור בתשלום)");
                freeNavButton.setTextSize(16);
                freeNavButton.setOnClickListener(new MoreNavigationClickListener(this, 0));

                RelativeLayout rootLayout = findViewById(R.id.root_view);
                rootLayout.addView(freeNavButton);
                final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                myAnim.setInterpolator(new DampedCosineInterpolator());
                freeNavButton.startAnimation(myAnim);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final ArrayList<BookCardData> createBookCards() {
        ArrayList<BookCardData> list = new ArrayList<>();

        // The first argument is 16, 17 or 18 for the three parts, and the third is the catalog
        // name used as the book key.
        list.add(new BookCardData(
                16,
                "מורה הנבוכים חלק א",
                "More1",
                ResourcesCompat.getDrawable(getResources(), R.drawable.more_1_icon, null)
        ));

        list.add(new BookCardData(
                17,
                "מורה הנבוכים חלק ב",
                "More2",
                ResourcesCompat.getDrawable(getResources(), R.drawable.more_2_icon, null)
        ));

        list.add(new BookCardData(
                18,
                "מורה הנבוכים חלק ג",
                "More3",
                ResourcesCompat.getDrawable(getResources(), R.drawable.more_3_icon, null)
        ));
        return list;
    }

    @Override
    public final void clearReadingProgress(String book) {
    }

    @Override
    public final String getCatalogPrefix() {
        return "more";
    }

    @Override
    public final GridLayoutManager createLayoutManager() {
        GridLayoutManager layout = new GridLayoutManager(this, 1);
        layout.setSpanSizeLookup(new SingleSpanLookup());
        return layout;
    }

    /**
     * Each part counts as owned when either its full or its free purchase flag is set. The method
     * returns false only when all three parts are owned. Example: More1 full, More2 free and More3
     * neither gives true, so the download button is shown.
     */
    public final boolean hasUnpurchasedMore() {
        boolean allFullPaid = preferences.getBoolean("jaComprouMore1", false);
        boolean freeFullPaid = preferences.getBoolean("jaComprouFreeMore1", false);

        boolean allFull2Paid = preferences.getBoolean("jaComprouMore2", false);
        boolean free2Paid = preferences.getBoolean("jaComprouFreeMore2", false);

        boolean allFull3Paid = preferences.getBoolean("jaComprouMore3", false);
        boolean free3Paid = preferences.getBoolean("jaComprouFreeMore3", false);

        //If all are paid. don't offer a way to buy
        if ((allFullPaid || freeFullPaid) && (allFull2Paid || free2Paid) && (allFull3Paid || free3Paid)) {
            return false;
        }
        return true;

    }
}
