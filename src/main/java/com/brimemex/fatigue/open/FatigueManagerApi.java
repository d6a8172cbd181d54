/*
 * Exposes one shared entry point, INSTANCE, that forwards calls to a single FatiguePlatform. Every
 * method except getFatigueManageBaseInfo wraps its call in a Runnable posted to a Handler on the
 * main looper. Those methods return at once, and the platform work runs later on the main thread
 * in the order the calls were posted, with results arriving through the passed callbacks.
 * getFatigueManageBaseInfo instead reads the platform directly on the caller's thread. It can
 * therefore run before earlier posted calls, such as clearFatigueManageBaseInfo, have taken
 * effect.
 */
package com.brimemex.fatigue.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.fatigue.cdkey.open.IOpenCdkeyCetifyCallback;
import com.brimemex.fatigue.certify.open.IGetCertifyInfoCallback;
import com.brimemex.fatigue.certify.open.ISetCertifyIntentCallback;
import com.brimemex.fatigue.platform.FatiguePlatform;
import com.brimemex.fatigue.util.FatigueLog;

public enum FatigueManagerApi {
	INSTANCE;
	/**
	 * Holds all platform state; because INSTANCE is created once, every caller works on this same
	 * object.
	 */
	private FatiguePlatform mFatiguePlatform = new FatiguePlatform();

	/**
	 * Bound to the main looper rather than the current thread, so posting works from any thread,
	 * including ones without a looper.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	//**********************************以下是通用接口****************************************
	public void init(final Context context, final String openId, final int channelId, final String channelKey, final int state, final IFatigueCheckCallback callback){
		// Arguments are captured as finals so the Runnable can use them when it runs later on the
		// main thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// This overload always passes false for isDebug.
				mFatiguePlatform.init2(context, openId, channelId, channelKey, state, false, callback);
			}
		});
	}

	public void init(final Context context, final String openId, final int channelId, final String channelKey, final int state, final boolean isDebug, final IFatigueCheckCallback callback){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mFatiguePlatform.init2(context, openId, channelId, channelKey, state, isDebug, callback);
			}
		});
	}


	public void beforeRoleLogin(final Context context, final String openId, final IPreLoginCallback callback){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mFatiguePlatform.beforeRoleLogin(context, openId, callback);
			}
		});
	}

	public FatigueManageBaseInfo getFatigueManageBaseInfo(){
		// Runs synchronously on the caller's thread, unlike the other methods, and returns
		// whatever the platform holds at that moment.
		return mFatiguePlatform.getFatigueManageBaseInfo2();
	}

	public void afterRoleLogin(final Context context, final String openId, final int channelId, final String roleId, final IRoleCheckCallback callback){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mFatiguePlatform.afterRoleLogin(context, openId, channelId, roleId, callback);
			}
		});
	}

	public void afterRoleLogout(){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mFatiguePlatform.afterRoleLogout();
			}
		});
	}

	public void clearFatigueManageBaseInfo(){
		// Logged once at call time and again inside the Runnable, so the gap between the two lines
		// shows how long the post waited.
		FatigueLog.logDebug("FatiguePlatform", "FatigueManagerApi clearFatigueManageBaseInfo");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				FatigueLog.logDebug("FatiguePlatform", "FatigueManagerApi clearFatigueManageBaseInfo handler");
				mFatiguePlatform.clearFatigueManageBaseInfo();
			}
		});
	}

	/**********************************以下是账号验证****************************************/
	public void getCertifyInfo(final Context context, final String openId, final int channelId,final IGetCertifyInfoCallback callback){
		FatigueLog.logDebug("FatiguePlatform", "FatigueManagerApi getCertifyInfo"  + " userId=" + openId + " channelId=" + channelId);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				FatigueLog.logDebug("FatiguePlatform", "FatigueManagerApi getCertifyInfo");
				mFatiguePlatform.getCertifyInfo2(context, openId, channelId, callback);
			}
		});
	}

	public void setCertifyIntent(final Context context, final String openId, final int channelId, final String json, final ISetCertifyIntentCallback callback){
		FatigueLog.logDebug("FatiguePlatform", "FatigueManagerApi setCertifyIntent"  + " userId=" + openId + " channelId=" + channelId);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				FatigueLog.logDebug("FatiguePlatform", "FatigueManagerApi setCertifyIntent handler");
				// json is passed through unchanged; this class does not parse it.
				mFatiguePlatform.setCertifyIntent(context, openId, channelId, json, callback);
			}
		});
	}


	/**********************************以下是CDKEY****************************************/
	/**
	 * 开放cdkey验证
	 * @param activityContext activity context
	 * @param openId openid
	 * @param cdkey 激活码
	 * @param channelId 渠道Id
	 * @param callback 异步回调
	 */
	public void openCdkeyCertify(final Context activityContext, final String openId, final String cdkey, final int channelId, final IOpenCdkeyCetifyCallback callback){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mFatiguePlatform.openCdkeyCertify(activityContext, openId, cdkey, channelId, callback);
			}
		});
	}

	/**
	 * 显示cdkey激活结果
	 * @param activateToast
     */
	public void setShowActivationResultToast(final boolean activateToast){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The toast flag is handed to the platform's setCdkeyDebug.
				mFatiguePlatform.setCdkeyDebug(activateToast);
			}
		});
	}




	/**********************************以下是防沉迷特殊渠道****************************************/

	/**
	 * 特殊渠道传入防沉迷状态，转交平台处理
	 */
	@Deprecated
	void channelFatigue(final int type, final int time, final String remindInfo, final String restTip){
		FatigueLog.logDebug("FatiguePlatform", "FatigueManagerApi channelFatigue" + " status=" + type + " bannedType=" + time + " breakNotice=" + remindInfo + " breakNotice=" + restTip);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				FatigueLog.logDebug("FatiguePlatform", "FatigueManagerApi channelFatigue run");
				// The four arguments are forwarded in the same order; being package-private, this
				// method is reachable only from code in this package.
				mFatiguePlatform.channelFatigue(type, time, remindInfo, restTip);
			}
		});
	}

	public void onStart() {
		// onStart and onStop are queued like the other calls, so their effect on the platform
		// comes after anything posted earlier.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mFatiguePlatform.onStart();
			}
		});
	}

	public void onStop() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mFatiguePlatform.onStop();
			}
		});
	}

    public void setFatigueCheckForSpecialChannels(final IFatigueCheckCallback iFatigueCheckCallback) {
        FatigueLog.logDebug("FatiguePlatform", "setFatigueCheckForSpecialChannels iFatigueCheckCallback");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback reaches the platform only when this Runnable runs, not when this
                // method returns.
                mFatiguePlatform.setChannelFatigueCallback(iFatigueCheckCallback);
            }
        });
    }

}
