/*
 * Adds spacing around each RecyclerView item: 50 px below it and 10 px on each side.
 */
package app.events;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChapterItemSpacing extends RecyclerView.ItemDecoration {

	@Override
	public final void getItemOffsets(Rect outRect, View view,
	                           RecyclerView parent, RecyclerView.State state) {
		// The base call zeroes the rect, so the top offset stays 0.
		super.getItemOffsets(outRect, view, parent, state);
		outRect.bottom = 50;
		outRect.left = 10;
		outRect.right = 10;
	}
}
