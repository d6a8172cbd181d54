/*
 * Handles touches while the float ball sits against a screen edge, and supplies the croppers that
 * cut the logo bitmap down to the part shown there. Each cropper returns a region of the bitmap
 * and records its Location in the shared currentLocation, so getLocation reports whichever cropper
 * ran last, or null before any has run. onInit re-enables click and touch and marks the static
 * view state as adsorbed. onDrag and onUp stop a running group animation and cancel pending
 * handler messages before handing control to the active fold or unfold state.
 */
package com.evdavan.sdk.floatwindow;

import android.graphics.Bitmap;
import android.os.Handler;

import com.evdavan.sdk.util.DensityUtil;

/**
 * 悬浮球吸附状态 触摸处理类
 */
public class FloatViewTouchHandler implements FloatState {

    interface BitmapCropper {
        Bitmap crop(Bitmap bitmap);
    }

    public class LeftTopCropper implements BitmapCropper {
        @Override
        public Bitmap crop(Bitmap bitmap) {
            currentLocation = AbstractFloatView.Location.LEFT_TOP;
            // Left-side croppers keep the right half of the bitmap. For a 100×100 bitmap this
            // returns x 50..100, y 40..100; the bitmap must be at least 20 px tall, or the start y
            // goes negative and createBitmap throws.
            return Bitmap.createBitmap(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2 - 10,
                    bitmap.getWidth()/2, bitmap.getHeight()/2 + 10);
        }
    }

    public class LeftBottomCropper implements BitmapCropper {
        @Override
        public Bitmap crop(Bitmap bitmap) {
            currentLocation = AbstractFloatView.Location.LEFT_BOTTOM;
            // Keeps a strip 20 dp tall from the top of the right half; the bitmap must be at least
            // that many pixels tall.
            return Bitmap.createBitmap(bitmap, bitmap.getWidth()/2, 0,
                    bitmap.getWidth()/2, DensityUtil.dpToPx(floatView.getFloatViewContext(), 20));
        }
    }

    public class LeftEdgeCropper implements BitmapCropper {
        @Override
        public Bitmap crop(Bitmap bitmap) {
            currentLocation = AbstractFloatView.Location.LEFT_EDGE;
            return Bitmap.createBitmap(bitmap, bitmap.getWidth()/2, 0,
                    bitmap.getWidth()/2, bitmap.getHeight());
        }
    }

    public class RightTopCropper implements BitmapCropper {
        @Override
        public Bitmap crop(Bitmap bitmap) {
            currentLocation = AbstractFloatView.Location.RIGHT_TOP;
            return Bitmap.createBitmap(bitmap, 0, bitmap.getHeight()/2 - 10,
                    bitmap.getWidth()/2, bitmap.getHeight()/2 + 10);
        }
    }

    public class RightBottomCropper implements BitmapCropper {
        @Override
        public Bitmap crop(Bitmap bitmap) {
            currentLocation = AbstractFloatView.Location.RIGHT_BOTTOM;
            return Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth()/2, DensityUtil.dpToPx(floatView.getFloatViewContext(), 20));
        }
    }

    public class RightEdgeCropper implements BitmapCropper {
        @Override
        public Bitmap crop(Bitmap bitmap) {
            currentLocation = AbstractFloatView.Location.RIGHT_EDGE;
            return Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth()/2, bitmap.getHeight());
        }
    }


    private Handler handler;
    private AbstractFloatView floatView;

    private BitmapCropper leftTopCropper;
    private BitmapCropper leftBottomCropper;
    private BitmapCropper leftEdgeCropper;
    private BitmapCropper rightTopCropper;
    private BitmapCropper rightBottomCropper;
    private BitmapCropper rightEdgeCropper;

    /**
     * Written by every crop call from the inner cropper classes; null until the first crop.
     */
    private AbstractFloatView.Location currentLocation = null;

    public BitmapCropper getLeftTopCropper() {
        return leftTopCropper;
    }

    public BitmapCropper getLeftBottomCropper() {
        return leftBottomCropper;
    }

    public BitmapCropper getLeftEdgeCropper() {
        return leftEdgeCropper;
    }

    public BitmapCropper getRightTopCropper() {
        return rightTopCropper;
    }

    public BitmapCropper getRightBottomCropper() {
        return rightBottomCropper;
    }

    public BitmapCropper getRightEdgeCropper() {
        return rightEdgeCropper;
    }

    FloatViewTouchHandler(AbstractFloatView floatView) {
        this.floatView = floatView;
        // The handler is read once here, so the view's handler must already exist when this state
        // is built.
        this.handler = floatView.getHandler();

        leftTopCropper = this.new  LeftTopCropper();
        leftBottomCropper = this.new LeftBottomCropper();
        leftEdgeCropper = this.new LeftEdgeCropper();
        rightTopCropper = this.new RightTopCropper();
        rightBottomCropper = this.new RightBottomCropper();
        rightEdgeCropper = this.new RightEdgeCropper();
    }

    public AbstractFloatView.Location getLocation() {
        return currentLocation;
    }

    @Override
    public void onInit() {
        floatView.setCanClick(true);
        floatView.setCanTouch(true);

        AbstractFloatView.sCurrentState = AbstractFloatView.ViewState.ADSORB_STATE;
    }

    @Override
    public void onDrag() {
        if (floatView.getFloatViewGroup().isAnimating()) {
            floatView.getFloatViewGroup().stopAnimation();
        }
        // Drops any pending message with what = 2 on the view's handler before switching state.
        handler.removeMessages(2);
        //移动状态，不能点击只能拖动
        floatView.setState(floatView.getActiveFoldMenuState());

    }

    @Override
    public void onUp(boolean isClick) {
        if (floatView.getFloatViewGroup().isAnimating()) {
            floatView.getFloatViewGroup().stopAnimation();
        }

        // Both pending message codes are dropped whether or not the release counts as a click.
        handler.removeMessages(1);
        handler.removeMessages(0);
        //抬起状态，不移动不拖拽则为点击事件
        if (isClick) {
            //点击拉起菜单代码
            floatView.setState(floatView.getActiveUnfoldMenuState());
            // Touch stays off while the menu is open; the groups' clearAnimations turns it back on
            // after folding.
            floatView.setCanTouch(false);
            floatView.spread();
        }
    }
}
