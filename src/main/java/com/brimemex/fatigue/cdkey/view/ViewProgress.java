/*
 * ImageView that spins its image around its own centre without end while it is visible, for use as
 * a progress indicator. Attaching to a window and every visibility change go through startSpin or
 * stopSpin. startSpin first clears any running animation, so repeated calls never stack. It also
 * returns early unless the view is VISIBLE. The RotateAnimation is built once, lazily, and reused
 * on later starts.
 */
package com.brimemex.fatigue.cdkey.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class ViewProgress extends ImageView {

    private RotateAnimation animation;

    public ViewProgress(Context context) {
        super(context);
    }

    public ViewProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ViewProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Spinning starts as soon as the view is attached, provided startSpin's own VISIBLE check
        // passes.
        startSpin();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // This also fires when an ancestor's visibility changes. A start request then still
        // depends on this view's own getVisibility() inside startSpin.
        super.onVisibilityChanged(changedView, visibility);
        setVisibleState(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        setVisibleState(visibility);
    }

    private void setVisibleState(int visibility) {
        // GONE and INVISIBLE stop the rotation. VISIBLE asks startSpin to begin again.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopSpin();
        } else {
            startSpin();
        }
    }

    public void startSpin() {
        stopSpin();
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (animation == null) {
            // Pivot values of 0.5 relative to self place the pivot at the view's centre. One full
            // 0–360 turn takes 1500 ms and restarts forever, and the linear interpolator keeps the
            // speed constant.
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1500);
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setRepeatMode(ObjectAnimator.RESTART);
            animation.setInterpolator(new LinearInterpolator());
        }
        startAnimation(animation);
    }

    public void stopSpin() {
        clearAnimation();
    }
}
