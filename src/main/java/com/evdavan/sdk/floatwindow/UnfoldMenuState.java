/*
 * Handles touch events while the menu is unfolded, using message 0 on the float view's shared
 * handler as an auto-fold timer. On init it shows the pressed background, cancels the edge-adsorb
 * message 5 and schedules a fold after 10 s. The fold runnable returns to the folded-menu state,
 * re-enables touch and folds the group. A moving release folds at once instead.
 */
package com.evdavan.sdk.floatwindow;

import android.os.Handler;

import com.evdavan.sdk.common.CommonParams;

public class UnfoldMenuState implements FloatState {
	private AbstractFloatView floatView;
	private Handler handler;
	
	UnfoldMenuState(AbstractFloatView floatView) {
		this.floatView = floatView;
		this.handler = floatView.getHandler();
	}
	
	@Override
	public void onInit() {
		if (floatView.smallType()) {
			floatView.getFloatView().setBackgroundResource(CommonParams.getDrawableId(floatView.getFloatView().getContext(), "lib_floatview_small_press"));
		} else {
			floatView.getFloatView().setBackgroundResource(CommonParams.getDrawableId(floatView.getFloatView().getContext(), "lib_floatview_logo_press"));
		}
		handler.removeMessages(5);
		handler.sendMessageDelayed(handler.obtainMessage(0, foldRunnable), 10000L);
		AbstractFloatView.sCurrentState = AbstractFloatView.ViewState.UNFOLDMENU_STATE;
	}

	@Override
	public void onDrag() {
		// Dragging cancels the auto-fold without re-arming it; the release that follows decides
		// what happens next.
		handler.removeMessages(0);
	}

	@Override
	public void onUp(boolean isMove) {
		if (isMove) {
			handler.removeMessages(0);
			floatView.fold();
		} else {
			// Each tap re-arms the auto-fold. The earlier one is removed, so the menu folds
			// 10 s after the last tap.
			handler.removeMessages(0);
			floatView.getHandler().sendMessageDelayed(floatView.getHandler().obtainMessage(0, foldRunnable), 10000L);
		}
	}

	private Runnable foldRunnable = new Runnable() {
		@Override
		public void run() {
			floatView.setState(floatView.getActiveFoldMenuState());
			floatView.setCanTouch(true);
			floatView.fold();
		}
	};
}
