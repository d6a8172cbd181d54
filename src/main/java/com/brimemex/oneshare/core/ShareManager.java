/*
 * Drives one share at a time through a single shared field, currentAction. A caller sets the
 * action, and OneShareActivity's onCreate calls startShare, which dispatches by platform id to a
 * handler built by ShareFactory. For ids 2 to 4 the handler is kept so that activity results can
 * be routed back to it. Each outcome method reports to the action's callback, clears currentAction
 * so later lifecycle events cannot report a second time, and finishes the given activity when one
 * is passed.
 */
package com.brimemex.oneshare.core;

import android.app.Activity;
import android.content.Intent;

import com.brimemex.oneshare.image.Logger;
import com.brimemex.oneshare.image.ShareErrorCodes;
import com.brimemex.oneshare.open.ShareAction;
import com.brimemex.oneshare.qq.QQShareHandler;
import com.brimemex.oneshare.wechat.WeChatShareHandler;
import com.brimemex.oneshare.weibo.WeiboShare;

/**
 * 平台编号: 0、1 微信; 2 微博; 3、4 QQ
 */
public enum ShareManager {
	
	INSTANCE;

	private WeiboShare weiboHandler = null;
	private QQShareHandler qqHandler = null;
	private ShareAction currentAction = null;


	/**
	 * Called from onRestart. Ids 0 and 1 are finished as successes here, while other ids wait for
	 * onActivityResult.
	 */
	public void handleRestart(Activity activity) {
		if (currentAction == null) {
			return;
		}

		if ((currentAction.getPlatformId() == 0)
				|| (currentAction.getPlatformId() == 1)) {
			//微信平台分享成功并不会回调onActivityResult，只能通过当前activity生命周期方法通知分享成功了
			INSTANCE.onShareSucceed2(activity);
		}
	}

	/**
	 * Called from onDestroy with no activity to finish. Nothing happens if an earlier outcome has
	 * already cleared currentAction.
	 */
	public void finishSucceededShare() {
		if (currentAction == null) {
			return;
		}

		if (currentAction.getPlatformId() == 0
				|| currentAction.getPlatformId() == 1) {
			//微信平台分享成功并不会回调onActivityResult，只能通过当前activity生命周期方法通知分享成功了
			INSTANCE.onShareSucceed2(null);
		}
	}

	/**
	 * Both failure callbacks fire, the plain one first and then the one with the code.
	 */
	public void onShareFailed2(Activity activity, int errorCode, String errorMsg) {
		if (currentAction != null) {
			currentAction.getCallBack().onShareFailed(currentAction.getPlatformId(), errorMsg);
			currentAction.getCallBack().onShareFailedWithCode(currentAction.getPlatformId(), errorCode, errorMsg);
			currentAction = null;

			if (activity != null) {
				activity.finish();
			}
		}
	}

	/**
	 * The exception reaches the callback before the failure is reported, because onShareFailed2
	 * clears currentAction.
	 */
	public void onShareException(Activity activity, String errorMsg, Exception e, int errorCode) {
		if (currentAction != null) {
			currentAction.getCallBack().handleShareException(e);
			onShareFailed2(activity, errorCode, errorMsg);
		}
	}

	public void onActivityResult(Intent data) {
		if (currentAction == null) {
			return;
		}

		// Any other id, including 0 and 1, ignores results here.
		switch (currentAction.getPlatformId()) {
			case 3:
			case 4: {
				if (qqHandler != null) {
					qqHandler.handleResultIntent(data);
				}
				break;
			}
			case 2: {
				if (weiboHandler != null) {
					weiboHandler.handleResultIntent(data);
				}
				break;
			}
		}
	}

	public void onShareCancelled2(Activity activity) {
		if (currentAction != null) {
			currentAction.getCallBack().onShareCancelled(currentAction.getPlatformId());
			currentAction = null;

			if (activity != null) {
				activity.finish();
			}
		}
	}

	/**
	 * Finishes the activity without reporting anything and leaves currentAction set.
	 */
	public void finishActivity(Activity activity) {
		if (currentAction != null && activity != null) {
			activity.finish();
		}
	}

	public void onShareSucceed2(Activity activity) {
		if (currentAction != null) {

			currentAction.getCallBack().onShareSucceed(currentAction.getPlatformId());
			currentAction = null;

			if (activity != null) {
				activity.finish();
			}
		}
	}

	public void setShareAction(ShareAction action) {
		currentAction = action;
	}

	/**
	 * With no action set, the share fails with the content-not-found code. An unknown id fails
	 * with the unsupported-platform code, and any exception from creating or running a handler
	 * goes through onShareException.
	 */
	public void startShare(Activity activity) {
		if (currentAction != null) {

			Logger.debugTag("OneShareAPI", "start share shareAction=" + currentAction);
			try {
				if (currentAction.getPlatformId() == 0
						|| currentAction.getPlatformId() == 1) {
					// This handler is not kept, because success for these ids is reported through
					// handleRestart or finishSucceededShare.
					ShareFactory.create(WeChatShareHandler.class, activity).share(currentAction);
				} else if (currentAction.getPlatformId() == 2) {
					weiboHandler = ShareFactory.create(WeiboShare.class, activity);
					weiboHandler.share(currentAction);
				}else if (currentAction.getPlatformId() == 3
						|| currentAction.getPlatformId() == 4) {
					qqHandler = ShareFactory.create(QQShareHandler.class, activity);
					qqHandler.share(currentAction);
				}else {
					INSTANCE.onShareFailed2(activity, ShareErrorCodes.unsupportedPlatformCode,
							ShareErrorCodes.unsupportedPlatformMessage);
				}
			} catch (Exception e) {
				INSTANCE.onShareException(activity, ShareErrorCodes.shareExceptionMessage,
						e, ShareErrorCodes.shareExceptionCode);
				e.printStackTrace();
			}

		} else {
			INSTANCE.onShareFailed2(activity, ShareErrorCodes.contentNotFoundCode, ShareErrorCodes.contentNotFoundMessage);
		}
	}
}
