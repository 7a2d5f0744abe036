/* Stand-in for the expanding-collection card pager (not served by any registry): the adapter builds one view per
 * card, and the pager pages through them. */
package com.ramotion.expandingcollection;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class ECPagerViewAdapter extends PagerAdapter {
    public abstract List<ECCardData> getDataset();

    public abstract View instantiateCard(ViewGroup container, int position, ECCardData data);

    @Override
    public int getCount() {
        return getDataset() == null ? 0 : getDataset().size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View card = instantiateCard(container, position, getDataset().get(position));
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
