/*
 * Gives the game its SDK facades once its activity is registered. initOneSDKAPI must run first:
 * each getter checks OneSDKContext and throws OneSDKException otherwise. It then calls the type's
 * static GETINSTANCE by reflection and wraps that singleton in a dynamic proxy handled by
 * DefaultInvocationHandler. Each getter call builds a new proxy around the same singleton.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.exception.OneSDKException;

import java.lang.reflect.Proxy;

public enum OneSDKManagerAPI implements IProguard {
    INSTANCE;

    @Deprecated
    public IOneSDKAPI getOneSDKAPI(OneSDKAPIType oneSDKAPIType) {
        return oneSDKAPIFactory(oneSDKAPIType);
    }

    public IOneSDKAPI getOneSDKAPI() {
        return oneSDKAPIFactory(OneSDKAPIType.DefaultAPI);
    }

    public IOneSDKAPIAdvanced getOneSDKAPIAdvanced() {
        return (IOneSDKAPIAdvanced) oneSDKAPIFactory(OneSDKAPIType.AdvancedAPI);
    }

    public void initOneSDKAPI(Activity activity) {
        // The debug-file check and usage log run before the activity is stored; passing null
        // leaves the factory throwing.
        LogUtil.checkDebugFile();
        LogUtil.logGameUsedMethod("initOneSDKAPI");
        OneSDKContext.setGameActivity(activity);
    }

    private IOneSDKAPI oneSDKAPIFactory(OneSDKAPIType oneSDKAPIType) {
        if (OneSDKContext.isRegisterActivity()) {
            return getOneSDKAPI(oneSDKAPIType.getClazz());
        }
        throw new OneSDKException("initOneSDKAPI's activity is null");
    }

    private IOneSDKAPI getOneSDKAPI(Class clazz) {
        IOneSDKAPI onesdkAPI = null;
        try {
            // getDeclaredMethod finds the static method declared on the class itself.
            // Class.getInterfaces lists only interfaces that class declares, so the advanced proxy
            // exposes IOneSDKAPIAdvanced and its super-interfaces but not interfaces declared only
            // on OneSDKAPI.
            onesdkAPI = (IOneSDKAPI) Class.forName(clazz.getName()).getDeclaredMethod("GETINSTANCE", new Class[0]).invoke(null, new Object[0]);
            // Wrap the singleton in a dynamic proxy over all of its interfaces
            onesdkAPI = (IOneSDKAPI) Proxy.newProxyInstance(onesdkAPI.getClass().getClassLoader(), onesdkAPI.getClass().getInterfaces(), new DefaultInvocationHandler(onesdkAPI));
        } catch (Exception e) {
            // Failures are only printed, so the result is null if the lookup fails, or the
            // unwrapped singleton if only the proxy step fails.
            e.printStackTrace();
        }
        return onesdkAPI;
    }
}
