/* Stand-in for the GooeyMenu widget (no registry serves it): a round menu button that opens a row of numbered item
 * buttons, each with an optional badge text; a tap on an item reports its number (1 first). */
package com.anshul.gooey;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class GooeyMenu extends LinearLayout {
    public interface GooeyMenuInterface {
        void menuOpen();

        void menuClose();

        void menuItemClicked(int menuNumber);
    }

    /**
     * There are always six items here, whatever the layout says, while the widget itself takes its
     * item count and icons from its layout attributes.
     */
    private static final int ITEM_COUNT = 6;

    private final Button[] items = new Button[ITEM_COUNT];
    private final String[] badges = new String[ITEM_COUNT];
    private GooeyMenuInterface listener;
    private boolean open;

    public GooeyMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button menuButton = new Button(context);
        menuButton.setText("+");
        menuButton.setOnClickListener(v -> {
            if (open) {
                close();
            } else {
                open();
            }
        });
        for (int i = 0; i < ITEM_COUNT; i++) {
            int number = i + 1;
            items[i] = new Button(context);
            items[i].setVisibility(GONE);
            items[i].setOnClickListener(v -> {
                if (listener != null) {
                    listener.menuItemClicked(number);
                }
            });
            addView(items[i]);
            badges[i] = "";
            showLabel(i);
        }
        addView(menuButton);
    }

    public void setOnMenuListener(GooeyMenuInterface listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void setSubMenuText(int menuNumber, String text) {
        badges[menuNumber - 1] = text;
        showLabel(menuNumber - 1);
    }

    private void open() {
        open = true;
        if (listener != null) {
            listener.menuOpen();
        }
        for (Button item : items) {
            item.setVisibility(VISIBLE);
        }
    }

    public void close() {
        if (!open) {
            return;
        }
        open = false;
        for (Button item : items) {
            item.setVisibility(GONE);
        }
        if (listener != null) {
            listener.menuClose();
        }
    }

    private void showLabel(int index) {
        items[index].setText(badges[index].isEmpty() ? String.valueOf(index + 1) : (index + 1) + " " + badges[index]);
    }
}
