/* The support library's PagerAdapter, under the name that the older main menu uses: androidx's. */
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
