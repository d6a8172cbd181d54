/*
 * Concrete floating button built on a HorizontalFloatViewGroup. The constructor fixes the click
 * and drag thresholds and the start position, creates the view group, installs the touch listener
 * and then builds the states, and touch callbacks go to whichever state is current. A Handler
 * created with the object runs the edge-snapping logic: MESSAGE_ADSORB slides the view sideways to
 * the nearer edge and MESSAGE_ADSORB_Y slides it to the top or bottom. MESSAGE_CHANGE_ADSORB_STATE
 * either retries later, asks for a vertical snap or plays an adsorb animation. The sliding loops
 * move the view 20 pixels per step and turn clicking and dragging off when they start.
 */
package com.evdavan.sdk.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.evdavan.sdk.Proguard;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.DensityUtil;

/**
 * 浮动窗口类
 * 悬浮按钮以及菜单的视图控制类,悬浮状态的控制类
 */
@SuppressLint("HandlerLeak")
public class FloatView extends AbstractFloatView implements Proguard {


    // 吸边力度系数
    private static final float ADSORB_COEFFICIENT = 1.5f;

    public static CustomerServiceInfo KEFUINFO = CustomerServiceInfo.getInstance();

    /**
     * Static and shared by every instance; isShowCommunityMenu unboxes it, so it must not be set
     * to null.
     */
    public static Boolean ISENABLECOMMUNITY = false;

    public static boolean isShowCommunityMenu() {
        return ISENABLECOMMUNITY;
    }

    /**
     * 获取悬浮菜单按钮个数
     */
    public static int getFloatViewMenuNum() {
        // One menu button, plus one more when the community menu is enabled, so the result is 1 or
        // 2.
        return (isShowCommunityMenu() ? 1 : 0) + 1;
    }


    @Override
    protected View getFloatView() {
        // Returns the child with id "evdavan" rather than the root, so the adsorb animation moves
        // only that child.
        return mFloatViewGroup.getRootView().findViewById(CommonParams.getId(mContext, "evdavan"));
    }

    @Override
    protected HorizontalFloatViewGroup getFloatViewGroup() {
        // init assigns a HorizontalFloatViewGroup to mFloatViewGroup, which is what lets this cast
        // succeed.
        return (HorizontalFloatViewGroup) mFloatViewGroup;
    }

    /**
     * Returns FloatView's own mHandler, which hides the base class field of the same name; without
     * this override, callers through the base type would get the base field instead.
     */
    @Override
    public Handler getHandler(){
        return mHandler;
    }

    /**
	 * @param context 上下文
	 * @param direction 浮球方向
	 * @param heightPercent 浮球高度比例
	 * @param callback 浮球事件回调
	 */
	public FloatView(Context context, Direction direction, float heightPercent, boolean canAdsorbMove, FloatViewCallback callback) {

        init(context, direction, heightPercent, canAdsorbMove, callback);
        initStates();
	}

    /**
     * initScreenInfo needs mContext, and the right-side start position needs the screen width that
     * initScreenInfo sets, so these steps must keep this order.
     */
    private void init(Context context, Direction direction, float heightPercent, boolean canAdsorbMove, FloatViewCallback callback) {
        mContext = context;
        mCurrentDirection = direction;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A fixed 5 pixels rather than the platform slop; the base class touch listener applies it
        // to both axes.
        mTouchSlop = 5;
        // The two ViewConfiguration durations are summed to give the longest down-to-up time, in
        // milliseconds, that still counts as a click.
        mClickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        mCanTouch = true;
        mCanClick = true;
        mCanAdsorbMove = canAdsorbMove;
        initScreenInfo(heightPercent);

        if (direction == Direction.LEFT) {
            mCurrentX = 0;
        } else {
            // 避免初始化时在中间位置
            mCurrentX = (int) mScreenWidth;
        }
        // The listener is set on the group's root view, so touches anywhere in that view drive
        // dragging and clicking.
        mFloatViewGroup = new HorizontalFloatViewGroup(this, mContext, windowManager, direction, heightPercent,
                callback);
        mFloatViewGroup.getRootView().setOnTouchListener(mTouchListener);
    }

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so a FloatView must
	 * be created on a thread with a Looper. As a field initializer it runs before the constructor
	 * body, so the handler exists by the time init is called.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
			    return;
            }
			switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // Runs the Runnable carried in obj on this handler's thread; a message with no
                    // Runnable is dropped.
                    if (msg.obj == null) {
                        return;
                    }
                    Runnable runnable = (Runnable) (msg.obj);
                    runnable.run();
                    break;
                case MESSAGE_ADSORB:
                        // Snapping is skipped entirely when adsorb moving is off.
                        if (!mCanAdsorbMove) {
                            return;
                        }
                    setCanClick(false);
                    setCanTouch(false);
                    // The nearer edge is chosen from mCurrentX. With a screen 1080 wide, 300 is at
                    // most 540, so the view moves left: 300 reaches 0 after 15 steps of 20, while
                    // 310 stops at -10, because the loop ends only once the value is no longer
                    // above 0.
                    if (mCurrentX <= mScreenWidth / 2) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mCurrentX > 0) {
                                    mCurrentX -= 20;
                                    mFloatViewGroup.updatePosition(mCurrentX, mCurrentY);
                                    // Inside the Runnable this postDelayed resolves to the
                                    // enclosing handler, so only the first step uses the new
                                    // Handler and later steps go through mHandler every 5 ms.
                                    postDelayed(this, 5);
                                } else {
                                    mCurrentDirection = Direction.LEFT;
                                    setCanClick(true);
                                    setCanTouch(true);
                                    FloatServiceManager.getInstance().setDirection(mCurrentDirection);
                                    // The stored ratio is mCurrentY divided by the screen height,
                                    // for example 960 / 1920 = 0.5. Click and touch come back on
                                    // only when the edge is reached.
                                    FloatServiceManager.getInstance().setAdsorbRatio(mCurrentY / mScreenHeight);
                                }
                            }
                        }, 10);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mCurrentX < mScreenWidth) {
                                    mCurrentX += 20;
                                    mFloatViewGroup.updatePosition(mCurrentX, mCurrentY);
                                    postDelayed(this, 5);
                                } else {
                                    mCurrentDirection = Direction.RIGHT;
                                    setCanClick(true);
                                    setCanTouch(true);
                                    FloatServiceManager.getInstance().setDirection(mCurrentDirection);
                                    FloatServiceManager.getInstance().setAdsorbRatio(mCurrentY / mScreenHeight);
                                }
                            }
                        }, 10);
                    }
                    break;
                case MESSAGE_ANIMATOR_BTN:
                    // While a new message is flagged, the button animates and the message
                    // reschedules itself one minute later. Removing pending copies first keeps at
                    // most one repeat queued, and clearing the flag ends the chain on the next
                    // run.
                    if (getNewMessage()) {
                        getFloatViewGroup().startAnimation();
                        removeMessages(MESSAGE_ANIMATOR_BTN);
                        sendMessageDelayed(obtainMessage(MESSAGE_ANIMATOR_BTN),
                                OBTAIN_NEW_MESSAGE_BTN_DELAY);
                    }
                    break;
                case MESSAGE_CHANGE_ADSORB_STATE:
                        if (!mCanAdsorbMove) {
                            break;
                        }
                    // 菜单可展开时延迟切换吸边状态
                    if (getFloatViewGroup().canSpread()) {
                        // While the menu can still spread, the check repeats every 3 seconds
                        // instead of snapping.
                        sendMessageDelayed(obtainMessage(MESSAGE_CHANGE_ADSORB_STATE),
                                CHANGE_ADSORB_STATE_DELAY);
                    } else {
                        // Example with a 72 pixel status bar and a height of 1920: the top band is
                        // -72 < y < 72 and the bottom band is 1728 < y < 1872. A y in either band
                        // is first slid vertically by MESSAGE_ADSORB_Y, which then sends this
                        // message again.
                        if (mCurrentY > 0 - DensityUtil.getStatusBarHeight(mContext) &&
                                mCurrentY < 144 - DensityUtil.getStatusBarHeight(mContext)
                                || (mCurrentY < mScreenHeight - 48 &&
                                mCurrentY > mScreenHeight - 192)) {
                            // 靠近上下边缘时先吸到边缘
                            sendEmptyMessage(MESSAGE_ADSORB_Y);
                        } else {
                            setCanClick(false);
                            setCanTouch(false);
                            try {
                                // The side comes from FloatServiceManager, not from
                                // mCurrentDirection. After a vertical snap, y is at or below minus
                                // the status bar height, or at or above the screen height, so the
                                // repeat lands here and picks the top or bottom animation and
                                // cropper; any other y gets the edge variant. Exceptions from the
                                // animation are printed and swallowed.
                                if (FloatServiceManager.getInstance().getDirection() == Direction.LEFT) {
                                    if (mCurrentY <= 0 - DensityUtil.getStatusBarHeight(mContext)) {
                                        getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, -40, 0, -40, mAdsorbState.getLeftTopCropper());
                                    } else if (mCurrentY >= mScreenHeight - 48) {
                                        getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, -20, 0, 20, mAdsorbState.getLeftBottomCropper());
                                    } else {
                                        getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, -40, 0, 0, mAdsorbState.getLeftEdgeCropper());
                                    }
                                } else {
                                    if (mCurrentY <= 0 - DensityUtil.getStatusBarHeight(mContext)) {
                                        getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, 30, 0, -30, mAdsorbState.getRightTopCropper());
                                    } else if (mCurrentY >= mScreenHeight - 48) {
                                        getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, 20, 0, 20, mAdsorbState.getRightBottomCropper());
                                    } else {
                                        getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, 20, 0, 0, mAdsorbState.getRightEdgeCropper());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
				case MESSAGE_ADSORB_Y:
					if (!mCanAdsorbMove) {
                        break;
                    }
                    // Only a y above minus the status bar height and below the screen height is
                    // slid; any other y goes straight back to MESSAGE_CHANGE_ADSORB_STATE.
                    if (mCurrentY > 0 - DensityUtil.getStatusBarHeight(mContext) && 
                            mCurrentY < mScreenHeight ) {
                        setCanClick(false);
                        setCanTouch(false);
                        // Example with a height of 1920: y 1800 is past 960, so it moves down 20
                        // per step and stops after 6 steps at 1920; y 900 would move up instead.
                        if (mCurrentY <= mScreenHeight / 2) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCurrentY > 0 - DensityUtil.getStatusBarHeight(mContext)) {
                                        mCurrentY -= 20;
                                        mFloatViewGroup.updatePosition(mCurrentX, mCurrentY);
                                        postDelayed(this, 5);
                                    } else {
                                        // The final snap puts x at 0 or at the screen width,
                                        // whichever half mCurrentX is in, and puts y exactly on
                                        // the edge; this call does not change the mCurrentX and
                                        // mCurrentY fields themselves.
                                        if (mCurrentX <= mScreenWidth / 2) {
                                            mFloatViewGroup.updatePosition(0, 0 - DensityUtil.getStatusBarHeight(mContext));
                                        } else {
                                            mFloatViewGroup.updatePosition((int) mScreenWidth, 0 - DensityUtil.getStatusBarHeight(mContext));
                                        }
                                        // Sending the change-state message again lets it pick the
                                        // top or bottom adsorb animation now that y sits at the
                                        // edge.
                                        mHandler.sendEmptyMessage(MESSAGE_CHANGE_ADSORB_STATE);
                                    }
                                }
                            }, 10);
                        } else {
                            // 超过高度的二分之一位置时吸到底部
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mCurrentY < mScreenHeight) {
                                        mCurrentY += 20;
                                        mFloatViewGroup.updatePosition(mCurrentX, mCurrentY);
                                        postDelayed(this, 5);
                                    } else {
                                        if (mCurrentX <= mScreenWidth / 2) {
                                            mFloatViewGroup.updatePosition(0, (int) mScreenHeight);
                                        } else {
                                            mFloatViewGroup.updatePosition((int) mScreenWidth, (int) mScreenHeight);
                                        }
                                        mHandler.sendEmptyMessage(MESSAGE_CHANGE_ADSORB_STATE);
                                    }
                                }
                            }, 10);
                        }
                    } else {
                        mHandler.sendEmptyMessage(MESSAGE_CHANGE_ADSORB_STATE);
                    }
					break;
                default:
                    break;
            }
		}
	};

    @Override
    public void destroyView() {
        // Detaches the view first, then stops its animation and the group's own messages. Queued
        // codes are removed from mHandler so that no pending snap or animation runs against the
        // detached view.
        getFloatViewGroup().removeFromWindow();
        getFloatViewGroup().onAnimationEnded();
        getFloatViewGroup().cancelMessages();
        mHandler.removeMessages(MESSAGE_ADSORB);
        mHandler.removeMessages(MESSAGE_CHANGE_ADSORB_STATE);
        mHandler.removeMessages(MESSAGE_STATE_CHANGE);
        mHandler.removeMessages(MESSAGE_ANIMATOR_BTN);
        mHandler.removeMessages(MESSAGE_NEW_TIP);
        mHandler.removeMessages(MESSAGE_ADSORB_Y);
        mHandler.removeMessages(MESSAGE_DISMISS_MESSAGE);
    }

	@Override
	public void onInit() {
		// onInit, onDrag and onUp all forward to mState, so behaviour changes only by swapping the
		// state with setState.
		mState.onInit();
	}

    @Override
	public void onDrag() {
		mState.onDrag();
	}

	@Override
	public void onUp(boolean isSimulate) {
		mState.onUp(isSimulate);
	}

	@Override
	protected void fold() {
		getFloatViewGroup().fold(mCurrentDirection);
	}

	@Override
	protected void spread() {
		// onStateTick runs only when the menu can spread, but spread is called toward
		// mCurrentDirection either way.
		if (getFloatViewGroup().canSpread()) {
            getFloatViewGroup().onStateTick();
        }
        getFloatViewGroup().spread(mCurrentDirection);
	}

    @Override
    protected boolean smallType() {
        return false;
    }

}
