/*
 * Lets the user drag a view sideways and dismiss it with a long drag or a fling. onTouch tracks
 * the gesture in shared fields (start point, swiping flag, offset, velocity tracker), moving and
 * fading the view as it goes. On release it calls animateTranslation, either sliding the view off
 * by its width with a NavigationHost listener or bringing it back. The gesture fields are reset
 * when the gesture ends or is cancelled.
 */
package app.swipe;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import navigation.NavigationHost;
import params.ProductQuery;

public class SwipeDismissListener implements View.OnTouchListener {
    public final ProductQuery callbacks;
    public int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public final View view;
    public final int touchSlop;
    public float downX;
    public float downY;
    public boolean swiping;
    public int swipeOffset;
    public VelocityTracker velocityTracker;
    public float translation;
    public final long animationDuration;

    public SwipeDismissListener(View v, ProductQuery k3) {
        final ViewConfiguration configuration = ViewConfiguration.get(v.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        // The fling floor is sixteen times the platform minimum, so only fast flicks count.
        // onTouch computes velocities in pixels per second.
        minFlingVelocity = 16 * configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        animationDuration = v.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        view = v;
        callbacks = k3;
    }

    /**
     * Runs a 0-to-1 fraction over the short animation time and gives the update listener the start
     * values and their deltas. For example, translation 40 to 0 gives a delta of -40.
     */
    public final void animateTranslation(final float translationEnd, final float alphaEnd, final NavigationHost listener) {
        final float translationStart = getTranslationX();
        final float alphaStart = view.getAlpha();

        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new SwipeAnimatorUpdateListener(this, translationStart, translationEnd - translationStart, alphaStart, alphaEnd - alphaStart));
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public float getTranslationX() {
        return view.getTranslationX();
    }

    public void setTranslationX(final float tx) {
        view.setTranslationX(tx);
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // The event's x is shifted by translation, the drag distance stored on the last move,
        // which is 0 outside a swipe.
        event.offsetLocation(translation, 0);

        // Width is re-read while it is below 2, which covers the placeholder 1 set at
        // construction.
        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                downY = event.getRawY();
                callbacks.getClass();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                // Returning false lets the view still handle the press itself until a swipe takes
                // over.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                final float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                final float velocityX = velocityTracker.getXVelocity();
                final float absVelocityX = Math.abs(velocityX);
                final float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Integer division halves the width: with a width of 300, a drag past 150 pixels
                // dismisses regardless of speed.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // Example: deltaX -40 with velocityX -2000 has matching signs, so the view is
                    // dismissed to the left. A velocityX of +2000 would snap it back instead.
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss) {
                    // dismiss
                    animateTranslation(dismissRight ? viewWidth : -viewWidth, 0, new NavigationHost(this, 4));
                } else if (swiping) {
                    // cancel
                    animateTranslation(0, 1, null);
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                // The reset runs after taps and swipes alike, so the next ACTION_DOWN starts
                // fresh. A release without swiping returns false, so the view still receives it.
                velocityTracker = null;
                translation = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                animateTranslation(0, 1, null);
                velocityTracker.recycle();
                velocityTracker = null;
                translation = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(event);
                final float deltaX = event.getRawX() - downX;
                final float deltaY = event.getRawY() - downY;
                // A swipe starts once horizontal travel passes touchSlop and vertical travel is
                // under half of it. With slop 16, deltaX 30 and deltaY 10 qualify, since 10 < 15.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // swipeOffset subtracts the slop so the view starts moving from where the
                    // swipe was recognised: deltaX 30 gives a translation of 14.
                    swipeOffset = (deltaX > 0 ? touchSlop : -touchSlop);

                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    // cancel press events
                    final MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    translation = deltaX;
                    setTranslationX(deltaX - swipeOffset);

                    // Opacity falls linearly to 0 at half the width: width 300 and deltaX 75 give
                    // 1 - 150/300 = 0.5.
                    final float alpha = Math.max(0, Math.min(1, 1 - 2 * Math.abs(deltaX) / viewWidth));
                    view.setAlpha(alpha);

                    // Returning true consumes moves during a swipe, so the view does not also act
                    // on them.
                    return true;
                }
                break;
            }
        }
        return false;
    }

}
