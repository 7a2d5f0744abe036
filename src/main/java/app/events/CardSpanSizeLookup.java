/*
 * Sizes grid items in repeating runs of seven: the first three take span 4 and the next four take
 * span 3, so position 9 (9 % 7 = 2) gets 4.
 */
package app.events;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CardSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	
	public CardSpanSizeLookup(){
		super();
	}
	
    @Override
    public final int getSpanSize(int position) {
		
		return (((position % 7) >= 0) && ((position % 7) < 3)) ? 4 : 3;
		
    }
	
}
