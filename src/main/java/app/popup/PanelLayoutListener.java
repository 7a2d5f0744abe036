/*
 * Waits until the watched view has been measured with a nonzero height, then unregisters itself.
 * It then sets the panel's panelView height to that measured height plus panel.extraHeight.
 */
package app.popup;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import org.ny.popuppanel.PopUpPanel;

public final class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        public final View view;
        public final PopUpPanel panel;

        public PanelLayoutListener(PopUpPanel panel, View view) {
            this.panel = panel;
            this.view = view;
        }

        @Override
        public final void onGlobalLayout() {
            final View view = this.view;
            // Layout passes before measurement report 0; the listener stays registered and tries
            // again on the next pass.
            if (view.getMeasuredHeight() > 0) {
                // Removed before resizing because setLayoutParams triggers another layout. Without
                // this, the resize would repeat. Example: a view of 300 px with extraHeight 40
                // sets the height to 340.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final int viewHeight = view.getMeasuredHeight();
                final PopUpPanel panel = this.panel;
                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) panel.panelView.getLayoutParams();
                lp.height = viewHeight + panel.extraHeight;
                panel.panelView.setLayoutParams(lp);
            }
        }

    }
