/*
 * Bridges calls from Unity to Android code and hosts vendor-specific hooks. Unity calls jniCall,
 * which packs the function name and JSON into a Message for the handler created in init;
 * handleMessage passes them to onFuncCall, which runs on the UI thread of the stored activity.
 * jniCallSync answers at once without the handler. ConnectVivoSocket starts two handler threads:
 * one connects a local socket and then starts ListenVivoCallback on the other, which forwards each
 * chunk it reads to Unity, while SendInfoToVivo writes on the first thread. OnDestroy quits those
 * threads, closes the streams and socket, and clears the static instance and activity.
 */
package com.brimemex.tzyxmznew;

import android.app.Activity;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKService {
	public static final String TAG = "SDKService";

	// 华为
	private static final String MANUFACTURER_HUAWEI = "Huawei";
	// 小米的
	private static final String MANUFACTURER_XIAOMI = "Xiaomi";
	// vivo的
	private static final String MANUFACTURER_VIVO = "vivo";

	private static final String MANUFACTURER_LENOVO = "LENOVO";
	private static final String MANUFACTURER_MEIZU = "Meizu";
	private static final String MANUFACTURER_OPPO = "OPPO";

	private static final String MANUFACTURER_SONY = "Sony";

	private static final String MANUFACTURER_LG = "LG";
	private static final String MANUFACTURER_SAMSUNG = "samsung";
	private static final String MANUFACTURER_LETV = "Letv";
	private static final String MANUFACTURER_YULONG = "YuLong";
	private static final String MANUFACTURER_ZTE = "ZTE";

	/**
	 * Bundle keys shared by doCall, which writes them, and handleMessage, which reads them back;
	 * renaming one side alone makes getString return null on the other.
	 */
	public static final String ParamJson = "paramJson";
	public static final String FunctionName = "FunctionName";
	/**
	 * Message code 0x012D (301) that marks function-call messages; handleMessage ignores any other
	 * what value.
	 */
	public static final int MSG_FUNC_CALL = 0x012D;
	/**
	 * Static so jniCall and onFuncCall can reach the activity set by init; OnDestroy clears it.
	 */
	private static Activity mUnity3DActivity = null;
	/**
	 * SDKService Instance
	 */
	private static SDKService mSDKServiceInstance = null;

	/*
	 * <Macro> *************************************************************
	 * Instances * *******************************************************
	 * Member Instances * </Macro>
	 */
	public Handler handler = null;

	/**
	 * Creates an instance lazily; it has no handler until init runs on it, and init also stores
	 * itself here, so the initialized object is the one jniCall uses.
	 */
	public static SDKService getInstance() {
		if(mSDKServiceInstance == null) {
			mSDKServiceInstance = new SDKService();
		}
		return mSDKServiceInstance;
	}

	/**
	 * initialize SDKService
	 * 
	 * @param unity3DActivity
	 */
	public void init(Activity unity3DActivity) {
		Log.d(TAG,"SDKService Init.");
		// Makes this object the static instance even if it was built with new rather than
		// getInstance, so jniCall dispatches through the handler created next.
		mSDKServiceInstance = this;
		mUnity3DActivity = unity3DActivity;
		// The no-argument Handler binds to the calling thread's Looper, so init must run on a
		// thread that has one, and every message from doCall is handled on that thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Any Throwable from dispatch is printed and swallowed, so one bad call does not
				// stop later messages.
				try{
					switch(msg.what) {
					case MSG_FUNC_CALL: {
						Bundle bundle = 	msg.getData();
						String func = bundle.getString(FunctionName);
						String paramJson = bundle.getString(ParamJson);
						onFuncCall(func, paramJson);
						break;
					}
					}
				} catch (Throwable th ) {
					th.printStackTrace();
				}
			}
		};
	}

	/**
	 * when SDKService destroy
	 */
	public void OnDestroy() {
		try {
	        // quitSafely was added in API level 18, hence the version check; it lets messages that
	        // are already due finish before the looper stops.
	        if(mHWHandlerThread != null &&  Build.VERSION.SDK_INT >=18 ) {
	        	mHWHandlerThread.quitSafely();
	        }
	        if (isXiaomiDevice()) {
				unRegisterMiThermalChangedListener();
			}

	        // Streams are closed before the socket they came from, and each is closed only if a
	        // send or the listen loop obtained it.
	        if(mVivoOutputStream != null) {
				mVivoOutputStream.close();
			}

	        if(mVivoInputStream != null) {
	        	mVivoInputStream.close();
			}

	        if(mVivoSendSocket != null) {
				mVivoSendSocket.close();
			}

	        if (mVivoHandlerThread != null && Build.VERSION.SDK_INT >=18) {
	        	mVivoHandlerThread.quitSafely();
	        }
	        if (mVivoListenHandlerThread != null && Build.VERSION.SDK_INT >=18) {
				// Drops any pending listen post before its thread quits.
				if(mVivoListenRunnable != null) {
					mVivoListenHandler.removeCallbacks(mVivoListenRunnable);
				}
	        	mVivoListenHandlerThread.quitSafely();
	        }

			// After this, jniCall finds no instance and returns after logging, so calls made after
			// destroy are dropped.
			mSDKServiceInstance = null;
	        mUnity3DActivity = null;

	        Log.i(TAG, "-------SDKService Destory end.");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * call function from Unity3D
	 * 
	 * @param func
	 * @param paramJson
	 */
	public static void jniCall(String func, String paramJson) {
		Log.i(TAG, "jniCall:"+func+", paramJson:"+paramJson);
		if(mSDKServiceInstance == null) {
			Log.e(TAG, "SDKService instance is null.");
			return;
		}
		mSDKServiceInstance.doCall(func, paramJson);
	}

	/**
	 * send call message to handler
	 * 
	 * @param func
	 * @param paramJson
	 */
	private void doCall(String func, String paramJson) {
		// Posting a Message instead of calling onFuncCall directly moves the call from Unity's
		// thread onto the handler's thread; the handler must already exist, so init has to run
		// first.
		Message msg = new Message();
		msg.what = MSG_FUNC_CALL;
		Bundle bundle = new Bundle();
		bundle.putString(ParamJson, paramJson);
		bundle.putString(FunctionName, func);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * external call from handler.
	 * 
	 * @param func
	 * @param paramJson
	 */
	public void onFuncCall(final String func, final String paramJson) {
		// The runnable only checks the name and never reads paramJson: func="SendInfoToVivo" does
		// nothing, while func="foo" logs error jni call: func=foo.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// only unknown function names are reported
				if (!func.equals("updateGameInfo_HWGameKit")
						&& !func.equals("getAppInfo_HWGameKit")
						&& !func.equals("XMUpdateGameInfo")
						&& !func.equals("registerMiThermalChangedListener")
						&& !func.equals("unRegisterMiThermalChangedListener")
						&& !func.equals("SendInfoToVivo")) {
					Log.e(TAG, "error jni call: func=" + func);
				}
			}
        };
        // Throws if no activity is stored; the catch in init's handleMessage then prints it.
        mUnity3DActivity.runOnUiThread(run);
	}

	/**
	 * synchronous call from Unity.
	 *
	 * @param func
	 * @param paramJson
	 */
	public static String jniCallSync(String func, String paramJson) {
		Log.e(TAG, "----jniCall：" + func + " " + paramJson);
		// Only "testRet" is recognized; any other name gets a text answer, e.g. func="foo" returns
		// "Miss Match Function Name:foo".
		if ("testRet".equals(func)) {
			// A throwaway instance: getInstance() would leave one without a handler for jniCall.
			return new SDKService().testRet( paramJson);
		} else {
			return "Miss Match Function Name:" + func;
		}
	}

	/**
	 * Ignores paramJson and returns a fixed string, which jniCallSync passes back to Unity.
	 */
	public String testRet(String paramJson) {
		return "i am test function.";
	}
	/*
	 * <Macro> *************************************************************
	 * UnityPlayer API * * *******************************************************
	 * UnityPlayer API * </Macro>
	 */

	private void parseParamJson(String paramJson) {
		try {
			JSONObject jsonObject = new JSONObject(paramJson);
			String msg = jsonObject.getString("msg");
			int code = jsonObject.getInt("code");
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Send json to Unity3D
	 */
	public static void sendJsonToUnity() {
		try {
			// code is put as the string "-1", not a number, so Unity receives it as a JSON string.
			JSONObject jObj = new JSONObject();
			jObj.put("code", "-1");
			jObj.put("msg", "fail");
			Log.d(TAG, "Send message to Unity3D: " + jObj.toString());
			// UnitySendMessage delivers the text to the method OnDefineFunction on the GameObject
			// named AndroidListener.
			UnityPlayer.UnitySendMessage("AndroidListener",
					"OnDefineFunction", jObj.toString());
		} catch (Throwable th) {
			th.printStackTrace();
			Log.e(TAG, th.getMessage(), th);
		}
	}

	/*
	 * <Macro> *************************************************************
	 * HMS * * ******************************************************* HMS *
	 * </Macro>
	 */

	private boolean isGameKitRegisterSucc = false;

	private Handler mGameKitHandler = null;

	private Runnable mGameKitRegisterRunnable = null;

	private Runnable mGameKitRunnable = null;

	private Runnable mGameKitUpdateGameInfoRunnable = null;

	private HandlerThread mHWHandlerThread = null;

	/**
	 * Starts a dedicated thread and binds mGameKitHandler to its looper before calling
	 * registerGame_HWGameKit, so work posted to that handler runs off the UI thread; OnDestroy
	 * quits this thread.
	 */
	private void InitGameKit() {
		mHWHandlerThread = new HandlerThread("GameKitHandlerThread");
		mHWHandlerThread.start();
		mGameKitHandler = new Handler(mHWHandlerThread.getLooper());
		registerGame_HWGameKit();
	}

	public void registerGame_HWGameKit() {


	}

	public void getAppInfo_HWGameKit() {

	}

	public void updateGameInfo_HWGameKit(String paramJson) {

	}

	/*
	 * <Macro> *************************************************************
	 * VIVO * *******************************************************
	 * vivo * </Macro>
	 */

	private LocalSocket mVivoSendSocket = new LocalSocket();

	/**
	 * Fetched from the socket on each send and closed by OnDestroy.
	 */
	private OutputStream mVivoOutputStream = null;

	private Handler mVivoHandler;

	/**
	 * Set by the listen loop and closed by OnDestroy.
	 */
	private InputStream mVivoInputStream = null;

	// 建立连接线程
	private Runnable mVivoConnectRunnable = null;

	// 与socket交互
	private Runnable mVivoRunnable = null;
	// 开启线程的处理函数
	private HandlerThread mVivoHandlerThread = null;

	// 与socket交互
	private Runnable mVivoListenRunnable = null;
	// 开启线程的处理函数
	private HandlerThread mVivoListenHandlerThread = null;
	/**
	 * Bound to its own thread so the blocking read loop never holds up sends on mVivoHandler.
	 */
	private Handler mVivoListenHandler;

	/**
	 * 连接VivoSocket
	 */
	private void ConnectVivoSocket() {
		// Connect and sends share VivoHandlerThread, while the read loop, which blocks until the
		// stream ends, gets a separate thread.
		mVivoHandlerThread = new HandlerThread("VivoHandlerThread");
		mVivoHandlerThread.start();
		mVivoHandler = new Handler(mVivoHandlerThread.getLooper());

		mVivoListenHandlerThread  = new HandlerThread("mVivoListenHandlerThread");
		mVivoListenHandlerThread.start();
		mVivoListenHandler = new Handler(mVivoListenHandlerThread.getLooper());

		mVivoConnectRunnable = new Runnable() {
			@Override
	        public void run() {
	            try {
	            	// A LocalSocketAddress given only a name uses the abstract namespace.
	            	// Listening starts only after connect succeeds; on IOException no listener is
	            	// started and later sends fail inside their own catch.
	            	mVivoSendSocket.connect(new LocalSocketAddress("perfsdkmon"));

	            	ListenVivoCallback();

	            } catch (IOException e) {
	                e.printStackTrace();
	            }

	            // Removes any further pending posts of this runnable from the queue.
	            mVivoHandler.removeCallbacks(mVivoConnectRunnable);
	        }
	    };

		if (null != mVivoHandler && null != mVivoConnectRunnable) {
			mVivoHandler.post(mVivoConnectRunnable);
		}
		return;
	}


	/**
	 * 发送信息到vivo
	 */
	public void SendInfoToVivo(String paramJson) {

		final String msg = paramJson;

		// Posted to the same thread as the connect runnable, so a send requested after
		// ConnectVivoSocket runs only after the connect attempt; if ConnectVivoSocket never ran,
		// mVivoHandler is null and nothing is posted.
		mVivoRunnable = new Runnable() {
			@Override
	        public void run() {
	            try {
	            	mVivoOutputStream = mVivoSendSocket.getOutputStream();

	            	if(null != mVivoOutputStream) {
						// Bytes use the platform default charset, with no delimiter or length
						// prefix added.
						mVivoOutputStream.write(msg.getBytes());
						mVivoOutputStream.flush();
					}

	            } catch (Exception e) {
		        	e.printStackTrace();
	            }

	            mVivoHandler.removeCallbacks(mVivoRunnable);
	        }
	    };

		if (null != mVivoHandler && null != mVivoRunnable) {
			mVivoHandler.post(mVivoRunnable);
		}

		return;
	}

	/**
	 * 监听服务器回调接口
	 */
	public void ListenVivoCallback() {

		mVivoListenRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					mVivoInputStream = mVivoSendSocket.getInputStream();
					ByteArrayOutputStream bOutXput = new ByteArrayOutputStream();

					// Each read returns at most 502 bytes and the buffer is reset after each, so
					// every Unity message holds one read's bytes: a 600-byte reply needs at least
					// two reads, e.g. 502 then 98, and Unity gets two fragments.
					byte[] rev = new byte[502];
					int len = -1;
					Log.d("PerfSdkListen", "parseJson ");
					while ((len = mVivoInputStream.read(rev)) != -1) {
						Log.d("PerfSdkListen", "PerfSdkListen socket read n= " + len);
						//bytes转为string
						bOutXput.write(rev,0, len);
						String param = new String(bOutXput.toByteArray());
						bOutXput.reset();
						Log.d(TAG, "PerfSdkListen socket read n string= " + param);
						// Sent to the method OnListenVivoCallback of GameObject AndroidListener
						// from this background thread; the loop ends when read returns -1.
						UnityPlayer.UnitySendMessage("AndroidListener", "OnListenVivoCallback", param);
					}
				}catch (IOException e) {
		  			e.printStackTrace();
				}
			}
		};

		// Needs the listen handler made in ConnectVivoSocket; called before that, nothing is
		// posted.
		if (null != mVivoListenHandler && null != mVivoListenRunnable) {
			mVivoListenHandler.post(mVivoListenRunnable);
		}
		return;
	}


	/**
	 * 是否是vivo设备
	 */
	public boolean isVivoDevice() {
		// The match is exact and case-sensitive against Build.MANUFACTURER, so only "vivo"
		// matches; the Huawei and Xiaomi checks below work the same way with their constants.
		Log.d(TAG,"CURR MANUFACTURER:"+Build.MANUFACTURER);
		return Build.MANUFACTURER.equals(MANUFACTURER_VIVO);
	}

	/**
	 * 是否是华为设备
	 */
	public boolean isHuaweiDevice() {
		return Build.MANUFACTURER.equals(MANUFACTURER_HUAWEI);
	}



	/**
	 * 是否是小米设备
	 */
	public  boolean isXiaomiDevice(){
		// OnDestroy uses this to decide whether to call unRegisterMiThermalChangedListener.
		return Build.MANUFACTURER.equals(MANUFACTURER_XIAOMI);
	}

	/**
	 * 小米温控
	 */
	public void registerMiThermalChangedListener() {
		
	}


	public void unRegisterMiThermalChangedListener() {

	}

	public void GetTemperature() {

	}

	public void XMUpdateGameInfo(String paramJson) {

	}

}
