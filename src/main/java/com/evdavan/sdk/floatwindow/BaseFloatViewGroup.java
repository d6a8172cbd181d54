/*
 * Holds the window-attached root view of a floating button and plays a ripple on three ring views
 * around it. Subclasses supply windowManager, rootView, layoutParams and the rings. This class
 * then adds, moves and removes the root view through the WindowManager. startAnimation builds one
 * scale-and-alpha set per ring, and each set bumps a shared counter when it ends. When the counter
 * reaches three, the sets are cancelled, the list is emptied and the rings are hidden. isAnimating
 * only checks whether that list holds sets, so stopAnimation and release act only while a ripple
 * is running.
 */
package com.evdavan.sdk.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evdavan.sdk.FloatViewManager;
import com.evdavan.sdk.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

abstract class BaseFloatViewGroup {
    protected WindowManager windowManager;
    protected ViewGroup rootView;
    protected WindowManager.LayoutParams layoutParams;
    protected Context context;

    protected View outerRingView;
    protected View middleRingView;
    protected View innerRingView;
    /**
     * Holds the ring sets of the current run, one per ring, and is empty between runs. isAnimating
     * reports on this list.
     */
    protected List<AnimatorSet> animatorSets = new ArrayList<AnimatorSet>();

    /**
     * Filled by updateScreenSize: the width comes from the size's shortSide and the height from
     * its longSide.
     */
    protected int screenWidth, screenHeight;

    /**
     * Counts ring sets that have ended in the current run; onAnimationEnded resets it to zero on
     * reaching three.
     */
    private AtomicInteger finishedAnimatorCount = new AtomicInteger();

    protected AbstractFloatView floatView;

    public BaseFloatViewGroup(AbstractFloatView floatView) {
        this.floatView = floatView;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * The new position is stored in layoutParams even when rootView is null, so a later
     * addToWindow uses it. The window is updated only while a root view exists.
     */
    protected void updatePosition(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        if (rootView != null) {
        	windowManager.updateViewLayout(rootView, layoutParams);
        }
    }

    protected void addToWindow() {
        windowManager.addView(rootView, layoutParams);
    }

    /**
     * Only a view that has a parent is removed. removeViewImmediate detaches it synchronously, and
     * rootView is then cleared, so later updatePosition calls change layoutParams only and a
     * second call does nothing.
     */
    protected void removeFromWindow() {
        if (rootView != null && rootView.getParent() != null) {
            windowManager.removeViewImmediate(rootView);
            rootView = null;
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The real screen size
     * is used when canShowFloatView allows it, otherwise the plain size.
     */
    public final void updateScreenSize(Context context) {
        Activity activity = (Activity) context;
        DensityUtil.ScreenSize size;
        if (FloatViewManager.canShowFloatView(activity)) {
            size = DensityUtil.getRealScreenSize(activity);
        } else {
            size = DensityUtil.getScreenSize(activity);
        }
        screenWidth = (int) size.shortSide;
        screenHeight = (int) size.longSide;
    }

    /**
     * Durations of 2000, 1000 and 500 ms scale the outer, middle and inner ring to 1.7 with alpha
     * peaks of 0.9, 0.8 and 0.7, all without delay.
     */
    public void startAnimation() {
        animatorSets.clear();
        AnimatorSet outerRingAnimatorSet = createScaleAlphaAnimator(outerRingView, 1.7f, 1.7f, 0.9f, 2000, 0);
        animatorSets.add(outerRingAnimatorSet);
        animatorSets.add(createScaleAlphaAnimator(middleRingView, 1.7f, 1.7f, 0.8f, 1000, 0));
        animatorSets.add(createScaleAlphaAnimator(innerRingView, 1.7f, 1.7f, 0.7f, 500, 0));

        outerRingView.setVisibility(View.VISIBLE);
        middleRingView.setVisibility(View.VISIBLE);
        innerRingView.setVisibility(View.VISIBLE);
        // The outer ring's position is saved before any shift. All three rings start their shift
        // from it and are put back to it afterwards.
        final float x = outerRingView.getX();
        final float y = outerRingView.getY();

        // Only in the adsorb state are the rings shifted before the ripple; the offset depends on
        // the edge or corner the adsorb state reports.
        if (FloatView.sCurrentState == AbstractFloatView.ViewState.ADSORB_STATE) {
            AbstractFloatView.Location location = floatView.getAdsorbState().getLocation();
            float endX = 0.0f;
            float endY = outerRingView.getY();
            // 26 dp converted to pixels. Integer halving truncates, so 79 px gives an offset of
            // 39.
            int floatSize = DensityUtil.dp2px(floatView.getFloatViewContext(), 26);
            switch (location) {
                case LEFT_EDGE:
                    endX = -1 * (floatSize / 2);
                    // 7 / 0.5f is 14.0, a fixed vertical offset for the edge cases instead of one
                    // based on the button size.
                    endY = 7 / 0.5f;
                    break;
                case LEFT_TOP:
                    endX = -1 * (floatSize / 2);
                    endY = -1 * (floatSize / 2);
                    break;
                case LEFT_BOTTOM:
                    endX = -1 * (floatSize / 2);
                    endY = (floatSize / 2);
                    break;
                case RIGHT_EDGE:
                    endX = (floatSize / 2);
                    endY = 7 / 0.5f;
                    break;
                case RIGHT_TOP:
                    endX = (floatSize / 2);
                    endY = -1 * (floatSize / 2);
                    break;
                case RIGHT_BOTTOM:
                    endX = (floatSize / 2);
                    endY = (floatSize / 2);
                    break;
                // Any other location keeps endX at 0 and endY at the ring's current y.
                default:
                    break;
            }

            AnimatorSet transAnimSet = new AnimatorSet();
            ObjectAnimator animatorOuterX = ObjectAnimator.ofFloat(outerRingView, "x", x, endX);
            ObjectAnimator animatorOuterY = ObjectAnimator.ofFloat(outerRingView, "y", y, endY);
            ObjectAnimator animatorMiddleX = ObjectAnimator.ofFloat(middleRingView, "x", x, endX);
            ObjectAnimator animatorMiddleY = ObjectAnimator.ofFloat(middleRingView, "y", y, endY);
            ObjectAnimator animatorInnerX = ObjectAnimator.ofFloat(innerRingView, "x", x, endX);
            ObjectAnimator animatorInnerY = ObjectAnimator.ofFloat(innerRingView, "y", y, endY);

            transAnimSet.playTogether(animatorOuterX,
                    animatorMiddleX,
                    animatorInnerX,
                    animatorOuterY,
                    animatorMiddleY,
                    animatorInnerY);
            // A 1 ms duration makes the shift an almost instant jump before the ripple.
            transAnimSet.setDuration(1);
            transAnimSet.start();

            // Attached only to the outer ring's set, which at 2000 ms is the longest, so the rings
            // return to the saved position once the ripple has played out.
            outerRingAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    outerRingView.setX(x);
                    outerRingView.setY(y);
                    middleRingView.setX(x);
                    middleRingView.setY(y);
                    innerRingView.setX(x);
                    innerRingView.setY(y);
                }
            });
        }

        // With no adsorb state the rings ripple where they are.
        for (AnimatorSet a : animatorSets) {
            a.start();
        }
    }

    /**
     * Scale runs from 1.0 to the given factors and alpha runs 0 → alpha → 0.8. All three animators
     * share the same duration and delay, so the set ends with them. Each set reports its end to
     * onAnimationEnded, which keeps the three-ring count.
     */
    protected AnimatorSet createScaleAlphaAnimator(View target, float scaleX, float scaleY, float alpha, int duration, long delay) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, scaleX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, scaleY);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(target, "alpha", 0.0f, alpha, 0.8f);
        setAnimatorTiming(animatorX, duration, delay);
        setAnimatorTiming(animatorY, duration, delay);
        setAnimatorTiming(animatorAlpha, duration, delay);
        animatorSet.playTogether(animatorX, animatorY, animatorAlpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onAnimationEnded();
                super.onAnimationEnd(animation);
            }
        });
        return animatorSet;
    }

    private void setAnimatorTiming(ObjectAnimator animator, int duration, long delay) {
        animator.setDuration(duration);
        animator.setStartDelay(delay);
    }

    /**
     * Earlier ends leave the other rings playing; only the third tears the run down.
     */
    private void onAnimationEnded() {
        // 3个动画都完成
        if (finishedAnimatorCount.incrementAndGet() == 3) {
            finishedAnimatorCount.set(0);
            clearAnimations();
        }
    }

    /**
     * Listeners are removed before cancel because cancelling an AnimatorSet fires onAnimationEnd,
     * which would call onAnimationEnded again.
     */
    private void clearAnimations() {
        for (AnimatorSet set : animatorSets) {
            set.removeAllListeners();
            set.cancel();
        }
        // An empty list makes isAnimating return false.
        animatorSets.clear();

        outerRingView.setVisibility(View.GONE);
        middleRingView.setVisibility(View.GONE);
        innerRingView.setVisibility(View.GONE);
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that constructs
     * this object. Message what 1 runs onStateTick, and cancelMessages removes pending ones.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                onStateTick();
            }
        }

    };

    public void cancelMessages() {
        handler.removeMessages(1);
    }

    /**
     * Empty here, so subclasses supply the tick behaviour.
     */
    public void onStateTick() {
    };

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean canSpread() {
        return false;
    }

    public boolean isAnimating() {
        return !animatorSets.isEmpty();
    }

    /**
     * Does nothing when no ripple is running.
     */
    public void stopAnimation() {
        if (isAnimating()) {
            clearAnimations();
        }
    }

    /** Stops what the group still runs before its view leaves the window. */
    public void release() {
        stopAnimation();
    }
}
