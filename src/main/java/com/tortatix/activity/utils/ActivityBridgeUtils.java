/*
 * Connects JavaScript calls from a web page to native actions. It builds the JSON replies (code,
 * message and an optional result) that go back through a JsCallback, opens deep links, and uploads
 * local files named by custom-protocol paths. An upload call first stamps a new uploadIdentifier
 * and checks each path with isAlbumFileUrl. It then answers the callback with that identifier, and
 * only after that starts MediaUploader work. Progress and completion are later pushed to the page
 * through ActivitySDK.nativeToJs, and each event carries the identifier. The shared uploading flag
 * is set when an upload starts and cleared when its finished event is sent.
 */
package com.tortatix.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.media.upload.MediaUploader;
import com.tortatix.activity.models.UploadFileInfo;
import com.tortatix.activity.moment.jsaction.bean.JsActionResult;
import com.tortatix.jsbridge.JsCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ActivityBridgeUtils {

	/**
	 * Scheme that marks a path as a local file handed over by the page; isCustomProtocolUrl
	 * matches it ignoring case, and the upload code strips it to get the file-system path.
	 */
	public static String CUSTOM_PROTOCOL_PREFIX = "actcustomprotocol://";

	/**
	 * Matched ignoring case by isLocalFileUrl.
	 */
	public static String LOCAL_FILE_PREFIX = "actlocalfile://";

	public static String CLOSE_LOCAL_CACHE_ACTION = "closelocalcache";

	public static String PLACEHOLDER_URL = "https://act/placeholder/url";

	/**
	 * Shared by every upload started here: true once a file is handed to MediaUploader, false
	 * again when an upload's finished event is sent to the page.
	 */
	private static boolean uploading;

	/**
	 * Milliseconds timestamp as a string, replaced by each dispatchNativeUpload call and empty
	 * until the first one; events read it when they are built.
	 */
	private static String uploadIdentifier = "";

	public static String getUploadIdentifier() {
		return uploadIdentifier;
	}

	public static String addProtocolPrefix(String url) {
		if (!TextUtils.isEmpty(url)) {
			url = CUSTOM_PROTOCOL_PREFIX + url;
		}
		return url;
	}

	/**
	 * Sends {"code": errorCode, "message": errorMsg} to the page; a JSON error is only logged and
	 * whatever was built is still sent, and a null callback leaves just the log line.
	 */
	public static void invokeFailCallback(int errorCode, String errorMsg, final JsCallback callback) {
		Logger.d("onFailCall message = " + errorMsg);
		JSONObject json = new JSONObject();
		try {
			json.put("code", errorCode);
			json.put("message", errorMsg);
		} catch (Exception e) {
			Logger.e("onFailCall catch :" + e.getMessage());
		}
		if (callback != null) {
			callback.onCallBack(json.toString());
		}
	}

	/**
	 * Success (code 0) is reported only after startActivity returns; any exception, such as no
	 * activity resolving the intent, becomes a -502 failure instead.
	 */
	public static void openDeepLink(Activity activity, String deepLink, final JsCallback callback) {
		Logger.d("deeplink scheme = " + deepLink);
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse(deepLink));
			activity.startActivity(intent);
			JSONObject json = new JSONObject();
			try {
				json.put("code", 0);
				json.put("message", "成功");
			} catch (Exception e) {
				Logger.e("deeplink catch :" + e.getMessage());
			}
			if (callback != null) {
				callback.onCallBack(json.toString());
			}
		} catch (Exception e) {
			ActivityBridgeUtils.invokeFailCallback(-502, "not support this scheme.", callback);
		}
	}

	/**
	 * Picks a strategy by fileInfo.uploadType: 1 uploads every path in filePaths, 2 uploads the
	 * first path and also returns a cover URL, 3 uploads the first path, and 4 uploads videoPath
	 * and the cover in filePaths[0] side by side; any other type gets code -1. Types 2 to 4 need
	 * at least one entry in filePaths, and a bad path in them rejects the call with -2 before any
	 * upload starts. Each accepted mode ends with one finished event listing the URLs.
	 */
	public static void dispatchNativeUpload(final Context context, final UploadFileInfo fileInfo,
											final JsCallback callback) {
		// Set before any check, so even rejected or unsupported calls replace the previous
		// identifier.
		uploadIdentifier = String.valueOf(System.currentTimeMillis());
		if (fileInfo.uploadType == 1) {    //多个文件上传
			final int fileCount = fileInfo.filePaths.size();
			// Counts finished files, whether skipped, uploaded or failed. Example: 3 paths with
			// one invalid counts to 1 at once, then to 2 and 3 as the two uploads report, and the
			// third report sends the list.
			final AtomicInteger counter = new AtomicInteger(0);
			if (fileCount > 0) {
				// The identifier reply goes out before any file is checked, so the page has it
				// before any event for this batch.
				ActivityBridgeUtils.invokeIdentifierCallback(callback);
				for (int i = 0; i < fileInfo.filePaths.size(); i++) {
					final String tempFilePath = fileInfo.filePaths.get(i);
					// finalI fixes this file's slot in filePaths, which the listener overwrites
					// with that file's result.
					final int finalI = i;
					Logger.d("onUploadNativeFile dealUploadNativeFileInfo tempFilePath = " +
							tempFilePath + ", finalI = " + finalI);
					// Paths without the custom prefix, or outside the album's folders, are not
					// uploaded but still count toward the total, so the finished event fires even
					// when no file is valid; their slot becomes "".
					if (!isAlbumFileUrl(context, tempFilePath)) {
						counter.incrementAndGet();
						fileInfo.filePaths.set(finalI, "");
						if (counter.get() == fileCount) {
							uploading = false;
							ActivitySDK.getInstance().nativeToJs(
									JsonUtils.toJson3(
											JsActionResult.createUploadAllFinishedResult(
													fileInfo.filePaths, getUploadIdentifier(), "")));
						}
						continue;
					}
					// Only valid files set the flag; a batch where every path is invalid just sets
					// it false when its finished event fires.
					uploading = true;
					//上传
					Logger.d("onUploadNativeFile uploadImage finalI = " + finalI);
					// Passes the slot index and the path without the custom prefix.
					MediaUploader.uploadIndexedFile(context, i, fileInfo.mediaType,
							tempFilePath.replace(ActivityBridgeUtils.CUSTOM_PROTOCOL_PREFIX.toLowerCase(), ""),
							new MediaUploader.UploadListener() {

								@Override
								public void onSuccess(String url) {
									Logger.d("dealUploadNativeFileInfo onSuccess " +
											"timeInteger.get() = " + counter.get());
									counter.incrementAndGet();
									fileInfo.filePaths.set(finalI, url);
									//全部上传完成，则返回
									if (counter.get() == fileCount) {
										uploading = false;
										ActivitySDK.getInstance().nativeToJs(
												JsonUtils.toJson3(
														JsActionResult.createUploadAllFinishedResult(
																fileInfo.filePaths, getUploadIdentifier(), "")));
									}
								}

								@Override
								public void onFail(final int errorCode, final String errorMsg) {
									Logger.d("dealUploadNativeFileInfo onFail errorCode = " +
											errorCode + ", errorMsg = " + errorMsg);
									counter.incrementAndGet();
									// Error 7004 with a non-empty fallbackPath puts fallbackPath
									// in this slot; every other failure leaves "". Either way, a
									// per-file failure event naming the original prefixed path is
									// sent before any finished event.
									if (errorCode == 7004 && !TextUtils.isEmpty(fileInfo.fallbackPath)) {
										fileInfo.filePaths.set(finalI, fileInfo.fallbackPath);
									} else {
										fileInfo.filePaths.set(finalI, "");
									}
									ActivitySDK.getInstance().nativeToJs(
											JsonUtils.toJson3(
													JsActionResult.uploadFileOnFail(finalI, getUploadIdentifier(), tempFilePath,
															"", errorCode, errorMsg)));
									if (counter.get() == fileCount) {
										uploading = false;
										ActivitySDK.getInstance().nativeToJs(
												JsonUtils.toJson3(
														JsActionResult.createUploadAllFinishedResult(
																fileInfo.filePaths, getUploadIdentifier(), "")));
									}
								}
							});
				}
			} else {
				// An empty filePaths gets -2, after the identifier was already replaced, and no
				// event follows.
				invokeFailCallback(-2, "UploadNativeFileInfo : info error.", callback);
			}
		} else if (fileInfo.uploadType == 2) {	//单个文件上传，回调带封面地址
			// Only the first path is used; further entries are ignored.
			final String tempFilePath = fileInfo.filePaths.get(0);
			Logger.d("onUploadNativeFile dealUploadNativeFileInfo 2 tempFilePath = " + tempFilePath);
			if (!isAlbumFileUrl(context, tempFilePath)) {
				reportIllegalPath(callback);
				return;
			}
			invokeIdentifierCallback(callback);
			uploading = true;
			// On success the finished event carries a one-element list with the file URL, plus
			// coverUrl as its third field; on failure a failure event for index 0 is followed by a
			// finished event with [""].
			MediaUploader.uploadWithCover(context,
					tempFilePath.replace(ActivityBridgeUtils.CUSTOM_PROTOCOL_PREFIX.toLowerCase(), ""),
					new MediaUploader.UploadCoverListener() {
						@Override
						public void onFail(final int errorCode, final String errorMsg) {
							Logger.d("dealUploadNativeFileInfo 2 onFail errorCode = " +
									errorCode + ", errorMsg = " + errorMsg);
							ActivitySDK.getInstance().nativeToJs(
									JsonUtils.toJson3(
											JsActionResult.uploadFileOnFail(0, getUploadIdentifier(), tempFilePath,
													"", errorCode, errorMsg)));
							ArrayList<String> temp = new ArrayList<>();
							temp.add("");
							ActivitySDK.getInstance().nativeToJs(
									JsonUtils.toJson3(
											JsActionResult.createUploadAllFinishedResult(
													temp, getUploadIdentifier(), "")));
							uploading = false;
						}

						@Override
						public void onSuccess(String url, String coverUrl) {
							Logger.d("dealUploadNativeFileInfo onSuccess url = " + url + ", coverUrl = " + coverUrl);
							ArrayList<String> temp = new ArrayList<>();
							temp.add(url);
							ActivitySDK.getInstance().nativeToJs(
									JsonUtils.toJson3(
											JsActionResult.createUploadAllFinishedResult(
													temp, getUploadIdentifier(), coverUrl)));
							uploading = false;
						}
					});
		} else if (fileInfo.uploadType == 3) {	//单个文件上传
			final String tempFilePath = fileInfo.filePaths.get(0);
			Logger.d("onUploadNativeFile dealUploadNativeFileInfo 3 tempFilePath = " + tempFilePath);
			if (!isAlbumFileUrl(context, tempFilePath)) {
				reportIllegalPath(callback);
				return;
			}
			invokeIdentifierCallback(callback);
			uploading = true;
			// Same flow as type 2, but the finished event's third field is always "".
			MediaUploader.uploadFile(context, fileInfo.mediaType,
					tempFilePath.replace(ActivityBridgeUtils.CUSTOM_PROTOCOL_PREFIX.toLowerCase(), ""),
					new MediaUploader.UploadListener() {

						@Override
						public void onFail(final int errorCode, final String errorMsg) {
							Logger.d("dealUploadNativeFileInfo 3 onFail errorCode = " +
									errorCode + ", errorMsg = " + errorMsg);
							ActivitySDK.getInstance().nativeToJs(
									JsonUtils.toJson3(
											JsActionResult.uploadFileOnFail(0, getUploadIdentifier(), tempFilePath,
													"", errorCode, errorMsg)));
							ArrayList<String> temp = new ArrayList<>();
							temp.add("");
							ActivitySDK.getInstance().nativeToJs(
									JsonUtils.toJson3(
											JsActionResult.createUploadAllFinishedResult(
													temp, getUploadIdentifier(), "")));
							uploading = false;
						}

						@Override
						public void onSuccess(String string) {
							Logger.d("dealUploadNativeFileInfo onSuccess url = " + string);
							ArrayList<String> temp = new ArrayList<>();
							temp.add(string);
							ActivitySDK.getInstance().nativeToJs(
									JsonUtils.toJson3(
											JsActionResult.createUploadAllFinishedResult(
													temp, getUploadIdentifier(), "")));
							uploading = false;
						}
					});
		} else if (fileInfo.uploadType == 4) {    //视频及封面上传
			// Both uploads below run together; each reports one step, and whichever brings the
			// counter to 2 sends the finished event.
			final AtomicInteger counter = new AtomicInteger(0);
			final String tempVideoPath = fileInfo.videoPath;
			final String tempFilePath = fileInfo.filePaths.get(0);
			// One-element array so the listener can store the video URL; it becomes the finished
			// event's third field, or "" after a video failure.
			final String[] urlList = new String[1];
			// Collects the cover URL, which is the finished event's list; it stays empty when the
			// cover upload fails.
			final ArrayList<String> shareUrls = new ArrayList<>();
			if (!isAlbumFileUrl(context, tempVideoPath) ||
					!isAlbumFileUrl(context, tempFilePath)) {
				reportIllegalPath(callback);
				return;
			}
			invokeIdentifierCallback(callback);
			uploading = true;
			// An empty mediaType falls back to "video", and the same type is passed to the cover
			// upload too.
			String mediaType = TextUtils.isEmpty(fileInfo.mediaType) ? "video" : fileInfo.mediaType;
			MediaUploader.uploadIndexedFile(context, 0, mediaType,
					tempVideoPath.replace(ActivityBridgeUtils.CUSTOM_PROTOCOL_PREFIX.toLowerCase(), ""),
					new MediaUploader.UploadListener() {

						@Override
						public void onSuccess(String url) {
							counter.incrementAndGet();
							urlList[0] = url;
							if (counter.get() == 2) {
								uploading = false;
								ActivitySDK.getInstance().nativeToJs(
										JsonUtils.toJson3(
												JsActionResult.createUploadAllFinishedResult(
														shareUrls, getUploadIdentifier(), urlList[0])));
							}
						}

						@Override
						public void onFail(final int errorCode, final String errorMsg) {
							counter.incrementAndGet();
							urlList[0] = "";
							ActivitySDK.getInstance().nativeToJs(
									JsonUtils.toJson3(
											JsActionResult.uploadFileOnFail(0, getUploadIdentifier(), "", fileInfo.videoPath,
													errorCode, errorMsg)));
							if (counter.get() == 2) {
								uploading = false;
								ActivitySDK.getInstance().nativeToJs(
										JsonUtils.toJson3(
												JsActionResult.createUploadAllFinishedResult(
														shareUrls, getUploadIdentifier(), urlList[0])));
							}
						}
					});
			//封面上传
			MediaUploader.uploadFile(context, mediaType,
					tempFilePath.replace(ActivityBridgeUtils.CUSTOM_PROTOCOL_PREFIX.toLowerCase(), ""),
					new MediaUploader.UploadListener() {

						@Override
						public void onSuccess(String url) {
							counter.incrementAndGet();
							shareUrls.add(url);
							if (counter.get() == 2) {
								uploading = false;
								ActivitySDK.getInstance().nativeToJs(
										JsonUtils.toJson3(
												JsActionResult.createUploadAllFinishedResult(
														shareUrls, getUploadIdentifier(), urlList[0])));
							}
						}

						@Override
						public void onFail(final int errorCode, final String errorMsg) {
							counter.incrementAndGet();
							// The cover's failure event names both the cover path and the video
							// path.
							ActivitySDK.getInstance().nativeToJs(
									JsonUtils.toJson3(
											JsActionResult.uploadFileOnFail(0, getUploadIdentifier(), tempFilePath,
													fileInfo.videoPath,
													errorCode, errorMsg)));
							if (counter.get() == 2) {
								uploading = false;
								ActivitySDK.getInstance().nativeToJs(
										JsonUtils.toJson3(
												JsActionResult.createUploadAllFinishedResult(
														shareUrls, getUploadIdentifier(), urlList[0])));
							}
						}
					});
	 	} else {
			// No identifier reply is sent here; the page only gets code -1.
			Logger.d("dealUploadNativeFileInfo uploadNativeFileInfo.uploadType = " + fileInfo.uploadType);
			JSONObject json = new JSONObject();
			try {
				json.put("code", -1);
				json.put("message", "not support this uploadType.");
			} catch (Exception e) {
				Logger.e("dealUploadNativeFileInfo catch :" + e.getMessage());
			}
			if (callback != null) {
				callback.onCallBack(json.toString());
			}
		}
	}

	/**
	 * Every rejected path is answered with code -2.
	 */
	private static void reportIllegalPath(final JsCallback callback) {
		Logger.d("dealUploadNativeFileInfo illegalFilePathCallback");
		ActivityBridgeUtils.invokeFailCallback(-2, "error path.", callback);
	}

	/**
	 * Result target for loadBase64File, which passes an empty string on failure.
	 */
	public interface ResultCallback {
		public void onResult(String resultStr);
	}

	/**
	 * Reads the whole file and hands its Base64 form to callback from inside the Runnable given to
	 * ThreadExecutor, not from this method. NO_WRAP gives one line with no line breaks; for the 3
	 * bytes of "abc" the result is "YWJj". A read error gives "".
	 */
	public static void loadBase64File(final String filePath, final ResultCallback callback) {
		ThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] bytes = FileUtils.readFileBytes(filePath);
					if (callback != null) {
						callback.onResult(Base64.encodeToString(bytes, Base64.NO_WRAP));
					}
				} catch (Exception e) {
					Logger.e(e.getMessage());
					if (callback != null) {
						callback.onResult("");
					}
				}
			}
		});
	}

	/**
	 * Reply shape is {"code":0,"message":...,"result":{key:value}}; a null callback only logs.
	 */
	public static void invokeSuccessCallback(String key, String value, final JsCallback callback) {
		Logger.d("onSuccess key = " + key + ", value = " + value);
		JSONObject json = new JSONObject();
		JSONObject resultJson = new JSONObject();
		try {
			json.put("code", 0);
			json.put("message", "成功");
			resultJson.put(key, value);
			json.put("result", resultJson);
		} catch (Exception e) {
			Logger.e("onUploadNativeFile catch :" + e.getMessage());
		}
		if (callback != null) {
			callback.onCallBack(json.toString());
		}
	}

	/**
	 * Leaves the path as is when it lacks the prefix, including null or empty input.
	 */
	public static String stripProtocolPrefix(String path) {
		String newPath = path;
		if (isCustomProtocolUrl(path)) {
			newPath = path.replace(ActivityBridgeUtils.
					CUSTOM_PROTOCOL_PREFIX.toLowerCase(), "");
		}
		return newPath;
	}

	/**
	 * Same reply shape as invokeSuccessCallback with the key identifier, read at call time, so it
	 * must follow the identifier update in dispatchNativeUpload.
	 */
	private static void invokeIdentifierCallback(JsCallback callback) {
		JSONObject json = new JSONObject();
		JSONObject resultJson = new JSONObject();
		try {
			json.put("code", 0);
			json.put("message", "成功");
			resultJson.put("identifier", getUploadIdentifier());
			json.put("result", resultJson);
		} catch (Exception e) {
			Logger.e("onUploadNativeFile catch :" + e.getMessage());
		}
		if (callback != null) {
			callback.onCallBack(json.toString());
		}
	}

	public static boolean isUploading() {
		return uploading;
	}

	/**
	 * False for null or empty paths; the prefix test ignores case.
	 */
	public static boolean isLocalFileUrl(String path) {
		return !TextUtils.isEmpty(path) && path.toLowerCase()
				.startsWith(LOCAL_FILE_PREFIX.toLowerCase());
	}

	public static boolean isCustomProtocolUrl(String path) {
		return !TextUtils.isEmpty(path) && path.toLowerCase()
				.startsWith(CUSTOM_PROTOCOL_PREFIX.toLowerCase());
	}

	/**
	 * A custom-protocol path that names one of the album's files: under the app's cache (crops,
	 * covers, photos) or the shared storage.
	 */
	public static boolean isAlbumFileUrl(Context context, String path) {
		if (!isCustomProtocolUrl(path)) {
			return false;
		}
		try {
			String filePath = new File(stripProtocolPrefix(path).trim()).getCanonicalPath();
			// The appended separator keeps a sibling such as "<cache>2/x" from matching "<cache>",
			// and makes the directory itself fail.
			return filePath.startsWith(context.getCacheDir().getCanonicalPath() + File.separator)
					|| filePath.startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved counts as not an album file.
			return false;
		}
	}

}
