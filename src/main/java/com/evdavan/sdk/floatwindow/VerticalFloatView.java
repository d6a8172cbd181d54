/*
 * Drives a floating button that docks to the left or right screen side. It forwards touch events
 * to the current state object and moves the window through its view group. Every timed step goes
 * through mHandler: 0 runs a posted Runnable, 1 slides to the nearer side, 5 plays the edge adsorb
 * animation, 6 first slides out over the top or bottom, 2 repeats the new-message ripple every
 * minute and 7 ticks a spreadable group. Slides move 20 px per step and re-post themselves every 5
 * ms. The final side and height ratio are stored in the FloatServiceManager singleton.
 */
package com.evdavan.sdk.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evdavan.sdk.Proguard;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.DensityUtil;

public class VerticalFloatView extends AbstractFloatView implements Proguard {
	/**
	 * Used in message 5 to size the bottom band: 288 / 1.5 = 192.
	 */
	private static final float ADSORB_COEFFICIENT = 1.5f;
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}

			switch (msg.what) {
			case 0: // run the posted runnable
				if (msg != null && msg.obj != null) {
					((Runnable) msg.obj).run();
				}
				break;
			case 5: // adsorb to the edge
				// Without adsorb movement, message 5 does nothing and is not re-armed.
				if (!mCanAdsorbMove) {
					return;
				}

				// While the group can spread, adsorbing is postponed by re-sending message 5 every
				// 3 s.
				if (getFloatViewGroup().canSpread()) {
					sendMessageDelayed(obtainMessage(5), 3000L);
					return;
				}
				
				// These checks mark two bands. The top band runs from -statusBar to 144 -
				// statusBar, so a 72 px bar gives y in (-72, 72). The bottom band runs from
				// screenHeight - 192 to screenHeight - 48.
				boolean upSpaceMin = mCurrentY > (0 - DensityUtil.getStatusBarHeight(mContext));
				boolean upSpaceMax = mCurrentY < (144.0f - DensityUtil.getStatusBarHeight(mContext));
				boolean downSpaceMax = mCurrentY < (mScreenHeight - 48.0f);
				boolean downSpaceMin = mCurrentY > (mScreenHeight - (288.0f / ADSORB_COEFFICIENT));
				
				// Inside either band the button first slides out over the top or bottom via
				// message 6; elsewhere it plays the side adsorb animation at once.
				if ((upSpaceMin && upSpaceMax) || (downSpaceMax && downSpaceMin)) {
					sendEmptyMessage(6);
				} else {
					// Touch and click stay off while the adsorb animation plays and are not turned
					// back on here.
					setCanClick(false);
					setCanTouch(false);
					try {
						// The side comes from the stored direction, not mCurrentDirection. A y at
						// or above -statusBar picks a top corner, a y at or below screenHeight -
						// 48 picks a bottom corner, and anything else picks the edge, each with
						// its own offsets and cropper.
						if (FloatServiceManager.getInstance().getDirection() == AbstractFloatView.Direction.LEFT) {
							if (mCurrentY <= 0 - DensityUtil.getStatusBarHeight(mContext)) {
								getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, -40.0f, 0, -40.0f, mAdsorbState.getLeftTopCropper());
							} else if (mCurrentY >= (mScreenHeight - 48.0f)) {
								getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, -20.0f, 0, 20.0f, mAdsorbState.getLeftBottomCropper());
							} else {
								getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, -40.0f, 0, 0, mAdsorbState.getLeftEdgeCropper());
							}
						} else {
							if (mCurrentY <= 0 - DensityUtil.getStatusBarHeight(mContext)) {
								getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, 30.0f, 0, -30.0f, mAdsorbState.getRightTopCropper());
							} else if (mCurrentY >= (mScreenHeight - 48.0f)) {
								getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, 20.0f, 0, 20.0f, mAdsorbState.getRightBottomCropper());
							} else {
								getFloatViewGroup().playAdsorbAnimation(getFloatView(), 0, 20.0f, 0, 0, mAdsorbState.getRightEdgeCropper());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 6: // move out over the top or bottom edge
				// Only a y inside (-statusBar, screenHeight) is slid out. Otherwise the button is
				// already past an edge and message 5 is sent straight away.
				if (mCanAdsorbMove) {
					if (mCurrentY > (0 - DensityUtil.getStatusBarHeight(mContext))
							&& !(mCurrentY >= mScreenHeight)) {
						setCanClick(false);
						setCanTouch(false);
						// The upper half slides up and the lower half slides down; with
						// screenHeight 1920, a y of 900 goes up.
						if (mCurrentY <= mScreenHeight / 2.0f) {
							// This new Handler binds to the current thread's looper and only
							// delays the first step by 10 ms.
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mCurrentY > (0 - DensityUtil.getStatusBarHeight(mContext))) {
										// Steps of 20 px can overshoot the edge. The final update
										// moves only the window to the corner and leaves mCurrentX
										// and mCurrentY where they stopped.
										mCurrentY -= 20;
										mFloatViewGroup.updatePosition(mCurrentX, mCurrentY);
										// further steps run on this float view's handler
										postDelayed(this, 5L);
									} else {
                                        if (mCurrentX <= mScreenWidth / 2.0f) {
                                            mFloatViewGroup.updatePosition(0, 0 - DensityUtil.getStatusBarHeight(mContext));
                                        } else {
                                            mFloatViewGroup.updatePosition((int) mScreenWidth, 0 - DensityUtil.getStatusBarHeight(mContext));
                                        }
										// y is now past the top, outside both bands, so message 5
										// plays the top-corner animation.
										VerticalFloatView.this.mHandler.sendEmptyMessage(5);
									}
								}
							}, 10);
						} else {
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mCurrentY < mScreenHeight) {
										mCurrentY += 20;
										mFloatViewGroup.updatePosition(mCurrentX, mCurrentY);
										// further steps run on this float view's handler
										postDelayed(this, 5L);
									} else {
                                        if (mCurrentX <= mScreenWidth / 2.0f) {
                                            mFloatViewGroup.updatePosition(0, (int) mScreenHeight);
                                        } else {
                                            mFloatViewGroup.updatePosition((int) mScreenWidth, (int) mScreenHeight);
                                        }
										// y is now at or past the screen height, outside both
										// bands, so message 5 plays the bottom-corner animation.
										VerticalFloatView.this.mHandler.sendEmptyMessage(5);
									}
								}
							}, 10);
						}
					} else {
						VerticalFloatView.this.mHandler.sendEmptyMessage(5);
					}
				}
				break;
			case 1: // move to the nearest side
				if (mCanAdsorbMove) {
					setCanClick(false);
					setCanTouch(false);
					// An x of exactly half the width goes left.
					if (mCurrentX <= mScreenWidth / 2.0f) {
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mCurrentX > 0) {
									// x may end below 0, for example 50 → 30 → 10 → -10, and it
									// stays at that value.
									mCurrentX -= 20;
									mFloatViewGroup.updatePosition(mCurrentX, mCurrentY);
									// further steps run on this float view's handler
									postDelayed(this, 5L);
								} else {
									// Only on arrival are touch and click re-enabled and the side
									// and the ratio y / screenHeight saved; a y of 960 on a 1920
									// px screen stores 0.5.
									mCurrentDirection = AbstractFloatView.Direction.LEFT;
									setCanClick(true);
									setCanTouch(true);
									FloatServiceManager.getInstance().setDirection(mCurrentDirection);
									FloatServiceManager.getInstance().setAdsorbRatio(mCurrentY / mScreenHeight);
								}
							}
						}, 10);
					} else {
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mCurrentX < mScreenWidth) {
									mCurrentX += 20;
									mFloatViewGroup.updatePosition(mCurrentX, mCurrentY);
									// further steps run on this float view's handler
									postDelayed(this, 5L);
								} else {
									mCurrentDirection = AbstractFloatView.Direction.RIGHT;
									setCanClick(true);
									setCanTouch(true);
									FloatServiceManager.getInstance().setDirection(mCurrentDirection);
									FloatServiceManager.getInstance().setAdsorbRatio(mCurrentY / mScreenHeight);
								}
							}
						}, 10);
					}
				}
				break;			
			case 2: // new message animation, repeated every minute
				// Runs only while a new message is flagged. Removing first keeps a single pending
				// repeat, and once the flag clears the chain stops at the next tick.
				if (getNewMessage()) {
					getFloatViewGroup().startAnimation();
					removeMessages(2);
					sendMessageDelayed(obtainMessage(2), 60000L);
				}
				break;
			case 7:
				// Message 7 comes from a drag in the folded state and only ticks a group that can
				// spread.
				if (getFloatViewGroup().canSpread()) {
					getFloatViewGroup().onStateTick();
				}
				break;
			}
		}
	};

	public VerticalFloatView(Context context, Direction direction, float adsorbRatio, boolean canAdsorbMove, FloatViewCallback floatViewCallback) {
		init(context, direction, adsorbRatio, canAdsorbMove, floatViewCallback);
		initStates();
	}

    private void init(Context context, AbstractFloatView.Direction direction, float adsorbRatio, boolean canAdsorbMove, FloatViewCallback floatViewCallback) {
        mContext = context;

        mCurrentDirection = direction;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Touch slop is fixed at 5 px. The click timeout adds the platform's pressed-state and tap
        // timeouts.
        mTouchSlop = 5;

        mClickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();

        mCanTouch = true;
        mCanClick = true;
        mCanAdsorbMove = canAdsorbMove;

        initScreenInfo(adsorbRatio);

        // The left side starts at x 0 and the right side at the full screen width.
        mCurrentX = (mCurrentDirection == AbstractFloatView.Direction.LEFT) ? 0 : (int) mScreenWidth;

        mFloatViewGroup = new VerticalFloatViewGroup(this, mContext, windowManager, mCurrentDirection, adsorbRatio, floatViewCallback);
        mFloatViewGroup.getRootView().setOnTouchListener(mTouchListener);
    }

	@Override
	protected View getFloatView() {
		ViewGroup rootView = mFloatViewGroup.getRootView();
		// Finds the button in the root view by resource id; findViewById returns null when no such
		// view exists.
		return rootView.findViewById(CommonParams.getIdentifier(mContext, "evdavan"));
	}

	@Override
	protected VerticalFloatViewGroup getFloatViewGroup() {
		return (VerticalFloatViewGroup) mFloatViewGroup;
	}

	@Override
	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public void destroyView() {
		// The view leaves the window first, then the ripple is stopped and pending messages are
		// cleared on both the group's handler and mHandler.
		getFloatViewGroup().removeFromWindow();
		getFloatViewGroup().release();
		getFloatViewGroup().cancelMessages();
		mHandler.removeMessages(1);
		mHandler.removeMessages(5);
		mHandler.removeMessages(0);
		mHandler.removeMessages(2);
		mHandler.removeMessages(4);
		mHandler.removeMessages(6);
		mHandler.removeMessages(7);
	}

	@Override
	public void onInit() {
		// Touch events go to whichever state mState holds, and states replace it through setState.
		mState.onInit();
	}
	
	@Override
	public void onDrag() {
		mState.onDrag();
	}
	
	@Override
	public void onUp(boolean isMove) {
		mState.onUp(isMove);
	}

    @Override
    protected void fold() {
        getFloatViewGroup().fold();
    }

    @Override
    protected void spread() {
        // A spreadable group is ticked once before spreading with the side and ratio stored in
        // FloatServiceManager.
        if (getFloatViewGroup().canSpread()) {
            getFloatViewGroup().onStateTick();
        }

        getFloatViewGroup().spread(FloatServiceManager.getInstance().getDirection(), FloatServiceManager.getInstance().getAdsorbRatio());
    }

	@Override
	protected boolean smallType() {
		// The large type: the states pick the logo backgrounds, and the folded state also cancels
		// message 5.
		return false;
	}
}
