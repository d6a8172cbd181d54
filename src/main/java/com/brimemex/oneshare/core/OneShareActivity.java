/*
 * Hosts every share as a blank full-screen activity: actionStart launches it, onCreate asks
 * ShareManager to start the pending share, and later results, restarts and destruction are passed
 * to ShareManager, which reports the outcome to the caller and may finish this activity. A tap
 * closes the screen only once two seconds have passed since creation.
 */
package com.brimemex.oneshare.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brimemex.oneshare.image.Logger;

/**
 * 统一分享 API，所有分享操作都需要经过这个Activity统一处理
 *
 */
public class OneShareActivity extends Activity {
	private static final String TAG = "OneShareAPI";
	/**
	 * Two seconds in nanoseconds, compared against differences of System.nanoTime readings.
	 */
	private static final long INTERVAL = 2000000000L;

	/**
	 * The click handler ignores taps while this is still 0.
	 */
	private long startTime = 0L;
	public static void actionStart(Context context) {
		Logger.debugTag(TAG, "OneShareActivity actionStart");
		Intent intent = new Intent(context, OneShareActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Logger.debugTag(TAG, "OneShareActivity onActivityResult");

		// ShareManager routes the result to the handler of the current platform, if one was kept.
		ShareManager.INSTANCE.onActivityResult(data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debugTag(TAG, "OneShareActivity onCreate");

		// 初始化界面
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View ui = new View(this);
		// 创建超过 INTERVAL 纳秒后点击界面即关闭
		ui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long curTime = System.nanoTime();
				// Example: with creation at time t, a tap at t+1.5 s is ignored and a tap at t+2.5
				// s finishes the activity.
				if (startTime != 0 && ((curTime - startTime) > INTERVAL)) {
					finish();
				}
			}
		});
		setContentView(ui);
		startTime = System.nanoTime();



		//attach to android activity life cycle.
		//here is the place to start sharing.

		if (null == savedInstanceState) {
			//only start a share action when the activity is not recreated.
			ShareManager.INSTANCE.startShare(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any id 0 or 1 share still pending when the activity is destroyed is reported as
		// succeeded.
		ShareManager.INSTANCE.finishSucceededShare();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// For ids 0 and 1, coming back to this activity counts as success and finishes it.
		ShareManager.INSTANCE.handleRestart(this);
	}
}
