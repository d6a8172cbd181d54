/*
 * An ImageView that spins its image clockwise without end while it is shown. Attaching to a
 * window, visibility callbacks and setVisibility all lead to startAnimation or stopAnimation.
 * startAnimation first clears any running animation, and it does not start unless the view's own
 * visibility is VISIBLE.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 顺时针转动的进度条
 */
public class ViewProgress extends ImageView {

    private RotateAnimation mRotateAnimation;

    public ViewProgress(Context context) {
        super(context);
    }

    public ViewProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also fires when an ancestor's visibility changes, so hiding a parent stops
        // the spin. startAnimation checks the view's own visibility again.
        setVisibleState(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        setVisibleState(visibility);
    }

    private void setVisibleState(int visibility){
        if(visibility == View.GONE || visibility == View.INVISIBLE){
            stopAnimation();
        }else{
            startAnimation();
        }
    }

    public void startAnimation(){
        // Clearing first stops repeated calls from stacking animations. A view that is not VISIBLE
        // stays stopped.
        stopAnimation();
        if(getVisibility() != View.VISIBLE){
            return;
        }
        if(mRotateAnimation == null){
            // One full turn around the view's center every 1500 ms, at linear speed, repeating
            // forever. It is created on first use and then reused.
            mRotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            mRotateAnimation.setDuration(1500);
            mRotateAnimation.setRepeatCount(Animation.INFINITE);
            mRotateAnimation.setRepeatMode(Animation.RESTART);
            mRotateAnimation.setInterpolator(new LinearInterpolator());
        }
        this.startAnimation(mRotateAnimation);
    }

    public void stopAnimation(){
        clearAnimation();
    }
}
