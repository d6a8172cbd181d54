/*
 * Handles touch events while the button's menu is folded, working only through the float view's
 * shared handler. On init it shows the pressed background and arms message 0, which switches to
 * the inactive state after 2 s. A drag or a moving release cancels pending messages 0 and 1. A
 * moving release then switches to the unfolded-menu state and spreads. A plain release queues
 * message 1 after 100 ms, re-arms the 2 s timer and disables clicks.
 */
package com.evdavan.sdk.floatwindow;

import android.os.Handler;

import com.evdavan.sdk.common.CommonParams;

public class FoldMenuState implements FloatState {
	private AbstractFloatView floatView;
	private Handler handler;
	
	FoldMenuState(AbstractFloatView floatView) {
		this.floatView = floatView;
		this.handler = floatView.getHandler();
	}
	
	@Override
	public void onInit() {
		if (floatView.getFloatView() != null) {
			if (floatView.smallType()) {
				floatView.getFloatView().setBackgroundResource(CommonParams.getDrawableId(floatView.getFloatView().getContext(), "lib_floatview_small_press"));
			} else {
				floatView.getFloatView().setBackgroundResource(CommonParams.getDrawableId(floatView.getFloatView().getContext(), "lib_floatview_logo_press"));
				// Only the large type cancels a pending edge-adsorb message 5.
				handler.removeMessages(5);
			}
			handler.sendMessageDelayed(handler.obtainMessage(0, inactiveRunnable), 2000L);
			AbstractFloatView.sCurrentState = AbstractFloatView.ViewState.FOLDMENU_STATE;
		}
	}

	@Override
	public void onDrag() {
		// Message 7 makes the float view tick its group while the group can spread.
		handler.sendEmptyMessage(7);
		handler.removeMessages(1);
		handler.removeMessages(0);
	}

	@Override
	public void onUp(boolean isMove) {
		if (isMove) {
			handler.removeMessages(1);
			handler.removeMessages(0);
			floatView.setState(floatView.getActiveUnfoldMenuState());
			floatView.setCanTouch(false);
			floatView.spread();
		} else {
			floatView.getHandler().sendMessageDelayed(handler.obtainMessage(1), 100L);
			floatView.getHandler().sendMessageDelayed(handler.obtainMessage(0, inactiveRunnable), 2000L);
			floatView.setCanClick(false);
		}
	}

	private Runnable inactiveRunnable = new Runnable() {
		@Override
		public void run() {
			floatView.setState(floatView.getInactiveState());
		}
	};
}
