/*
 * Sits behind a dynamic proxy of IOneSDKAPI. Each call is first logged by method name through
 * LogUtil, then forwarded by reflection to the wrapped implementation with the same arguments, and
 * its result is returned. A dispatchTouchEvent call is logged only for ACTION_DOWN.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.view.MotionEvent;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**OneSDK 接口调用处理类，记录游戏调用的方法后转发给实际实现*/
class DefaultInvocationHandler implements IProguard, InvocationHandler {
    private IOneSDKAPI mOneSDKAPI;

    DefaultInvocationHandler(IOneSDKAPI onesdkAPI) {
        mOneSDKAPI = onesdkAPI;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        boolean isMotionEvent = "dispatchTouchEvent".equals(method.getName());
        // 触摸事件只记录按下动作，其余动作不记录
        boolean isNonDownTouch = isMotionEvent && args != null && args.length > 0 && args[0] instanceof MotionEvent
                && ((MotionEvent) args[0]).getAction() != MotionEvent.ACTION_DOWN;
        if (!isNonDownTouch) {
            LogUtil.logGameUsedMethod(method.getName());
        }
        // Reflection wraps an exception thrown by the implementation in InvocationTargetException.
        return method.invoke(mOneSDKAPI, args);
    }

}
