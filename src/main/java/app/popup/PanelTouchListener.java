/*
 * Resizes the panel view as the finger drags vertically. The constructor writes the display height
 * into panel.screenHeight, which onTouch then uses as the bottom edge. ACTION_DOWN sets dragging,
 * MOVE recomputes the height while dragging, and UP clears it.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.ny.popuppanel.PopUpPanel;

public final class PanelTouchListener implements View.OnTouchListener {

        public final PopUpPanel panel;
        /**
         * Remembers whether the current gesture began as a drag, so MOVE events resize only within
         * such a gesture.
         */
        public boolean dragging;

        /**
         * The context must be an Activity, or the cast below throws ClassCastException.
         */
        public PanelTouchListener(PopUpPanel panel, Context context) {
            this.panel = panel;
            this.dragging = false;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // Shared state on the panel: the later height formula measures from this bottom edge.
            panel.screenHeight = displayMetrics.heightPixels;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            view.performClick();

            final PopUpPanel panel = this.panel;
            // Touches the panel declines are ignored, and the method still returns true.
            if (panel.shouldHandleTouch(event)) {
                final int touchY = (int)event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        dragging = panel.shouldHandleTouch(event);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (dragging) {
                            // Calculating expected panel height
                            final ViewGroup.MarginLayoutParams lp =
                                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                            // Height runs from the finger to the screen bottom, capped so the
                            // panel stops topOffset below the top and never shrinks below the
                            // header. Example with screenHeight 2000, topOffset 200 and header
                            // 120: touchY 500 gives 1500, touchY 100 is capped at 1800, and touchY
                            // 1950 gives 50, which is raised to 120.
                            lp.height = Math.max(
                                    Math.min(panel.screenHeight - touchY, panel.screenHeight - panel.topOffset),
                                    panel.headerView.getHeight()
                            );
                            view.setLayoutParams(lp);

                            // The listener is optional, and a null listener is skipped.
                            final PanelListener listener = panel.listener;
                            if (listener != null) {
                                listener.onHeightChanged();
                            }
                            view.invalidate();
                        }

                        break;

                    case MotionEvent.ACTION_UP: // when user quit dragging
                        dragging = false;
                        break;

                    // Extra fingers are consumed without changing state.
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_POINTER_UP:
                        break;

                    // Any other action, such as ACTION_CANCEL, is reported as unhandled.
                    default:
                        return false;
                }
            }

            return true;
        }

    }
