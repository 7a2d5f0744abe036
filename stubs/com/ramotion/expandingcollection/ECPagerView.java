/* Stand-in for the expanding-collection card pager (not served by any registry): a frame holding a pager of cards
 * that reports each newly selected card. */
package com.ramotion.expandingcollection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class ECPagerView extends FrameLayout {
    public interface OnCardSelectedListener {
        void cardSelected(int newPosition, int oldPosition, int totalElements);
    }

    private final ViewPager pager;
    private int selected;

    public ECPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getPager() {
        return pager;
    }

    public void setPagerViewAdapter(ECPagerViewAdapter adapter) {
        pager.setAdapter(adapter);
    }

    public void setOnCardSelectedListener(OnCardSelectedListener listener) {
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int old = selected;
                selected = position;
                listener.cardSelected(position, old, pager.getAdapter() == null ? 0 : pager.getAdapter().getCount());
            }
        });
    }
}
