/* Stand-in for the PopUpPanel widget (not served by any registry): a panel with a header (title and close button)
 * above the children given in the layout, that slides up when opened and down when closed; its header drags it
 * taller or shorter. Its listener and its touch and layout helpers are the app's, in app/popup. */
package org.ny.popuppanel;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.popup.PanelLayoutListener;
import app.popup.PanelListener;
import app.popup.PanelTouchListener;

public class PopUpPanel extends LinearLayout {
    public PanelListener listener;
    /** When set, the next open() fits the panel's height to its content. */
    public boolean fitToContent;
    public View panelView = this;
    public View headerView;
    public int screenHeight;
    public int topOffset;
    public int extraHeight;

    private final TextView titleView;
    private final Button closeButton;
    private Animation.AnimationListener slideUpListener;
    private Animation.AnimationListener slideDownListener;

    public PopUpPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        titleView = new TextView(context);
        closeButton = new Button(context);
        closeButton.setText("X");
        closeButton.setOnClickListener(v -> close());
        header.addView(closeButton);
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The helper resizes the panel itself; it only acts on touches that fall on the header.
        setOnTouchListener(new PanelTouchListener(this, getContext()));
    }

    public void setPopUpPanelListener(PanelListener listener) {
        this.listener = listener;
    }

    public void setSlideUpAnimationListener(Animation.AnimationListener listener) {
        slideUpListener = listener;
    }

    public void setSlideDownAnimationListener(Animation.AnimationListener listener) {
        slideDownListener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    public void setCloseButtonClicable(boolean clickable) {
        closeButton.setClickable(clickable);
    }

    public boolean isClosed() {
        return getVisibility() != VISIBLE;
    }

    /** Only touches on the header drag the panel. */
    public boolean shouldHandleTouch(MotionEvent event) {
        int[] location = new int[2];
        headerView.getLocationOnScreen(location);
        float y = event.getRawY();
        return y >= location[1] && y <= location[1] + headerView.getHeight();
    }

    public void open() {
        if (!isClosed()) {
            return;
        }
        if (fitToContent && getChildCount() > 1) {
            // The header is measured now: while the panel is closed it has no height yet.
            int width = getParent() instanceof View ? ((View) getParent()).getWidth() : 0;
            headerView.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            extraHeight = headerView.getMeasuredHeight();
            View content = getChildAt(1);
            content.getViewTreeObserver().addOnGlobalLayoutListener(new PanelLayoutListener(this, content));
            fitToContent = false;
        }
        setVisibility(VISIBLE);
        slide(1f, 0f, slideUpListener);
        if (listener != null) {
            listener.onPanelOpened();
        }
    }

    public void close() {
        if (isClosed()) {
            return;
        }
        setVisibility(GONE);
        slide(0f, 1f, slideDownListener);
        if (listener != null) {
            listener.onPanelClosed();
        }
    }

    private void slide(float fromY, float toY, Animation.AnimationListener animationListener) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        animation.setAnimationListener(animationListener);
        startAnimation(animation);
    }
}
