package com.evdavan.sdk.floatwindow;

import android.os.Handler;

import com.evdavan.sdk.common.CommonParams;

/**
 * The idle ball: the plain logo, sliding to the nearest edge after 2 s. A drag makes it active, a
 * tap opens the menu.
 */
public class InactiveState implements FloatState {
    private final AbstractFloatView floatView;
    private final Handler handler;

    InactiveState(AbstractFloatView floatView) {
        this.floatView = floatView;
        this.handler = floatView.getHandler();
    }

    @Override
    public void onInit() {
        // With no view, nothing is drawn or scheduled and the recorded state stays as it was.
        if (floatView.getFloatView() == null) {
            return;
        }
        String background = floatView.smallType() ? "lib_floatview_small_normal" : "lib_floatview_logo_normal";
        floatView.getFloatView().setBackgroundResource(CommonParams.getDrawableId(floatView.getFloatView().getContext(), background));
        floatView.setCanClick(true);
        floatView.setCanTouch(true);
        // Message 5 is the slide to the edge after 2 s; onDrag and onUp remove it so a touched
        // ball doesn't move away.
        handler.sendEmptyMessageDelayed(5, 2000L);
        // Recorded only once the view is set up.
        AbstractFloatView.sCurrentState = AbstractFloatView.ViewState.INACTIVE_STATE;
    }

    @Override
    public void onDrag() {
        handler.removeMessages(5);
        floatView.setState(floatView.getActiveFoldMenuState());
    }

    @Override
    public void onUp(boolean isMove) {
        handler.removeMessages(5);
        // After a drag onDrag has already gone to the active state; only a tap opens the menu,
        // with touches off while it spreads.
        if (!isMove) {
            floatView.setState(floatView.getActiveUnfoldMenuState());
            floatView.setCanTouch(false);
            floatView.spread();
        }
    }
}
