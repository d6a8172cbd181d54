package com.evdavan.pay.payment;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.evdavan.sdk.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

public class PayDirs {
	private static boolean writable=true;
	private static final String TAG = "b";

	private static String buildExternalDir(String dirPath) {
		String appDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/laohulib/"
				+ (TextUtils.isEmpty(dirPath) ? "" : dirPath);
		createDir(appDir);
		return appDir;
	}

	private static String buildPrivateDir(Context context, String dirPath) {
		String appDir = context.getDir(context.getPackageName(),
				Context.MODE_PRIVATE).getAbsolutePath()
				+ "/laohulib/" + (TextUtils.isEmpty(dirPath) ? "" : dirPath);
		createDir(appDir);
		return appDir;
	}

	/**
	 * Uses the app's external files directory only when storage is mounted, the directory is
	 * available and the last write check passed. Otherwise it falls back to the private app
	 * directory.
	 */
	private static String buildDir(Context context, String dirPath) {
		String appDir;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
			&& context.getExternalFilesDir("laohulib") != null
			&& isWritable()) {
			// The subpath is joined with a leading slash. "images/" gives ".../laohulib/images/".
			appDir = context.getExternalFilesDir("laohulib").getAbsolutePath() + (TextUtils.isEmpty(dirPath) ? "" : "/" + dirPath);
		} else {
			appDir = buildPrivateDir(context, dirPath);
		}

		createDir(appDir);
		return appDir;
	}

	/**
	 * Always returns the private directory, whatever state the external storage is in.
	 */
	public static String getAppDir(Context context, String dirPath) {
		return buildPrivateDir(context, dirPath);
	}


	public static String getImageDir(Context context) {
		return buildDir(context, "images/");
	}


	/**
	 * Creates the directory and any missing parents. mkdir results are ignored, so a failure shows
	 * up only later when files are used.
	 */
	public static void createDir(String dirPath) {
		if (dirPath == null) {
			throw new IllegalArgumentException("createNewDir dirPath is Null");
		} else {
			File dir = new File(dirPath);
			if (!dir.exists()) {
				File parent = dir.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				dir.mkdir();
			}

		}
	}

	/**
	 * Tests external storage by creating an empty temp file and stores the outcome in writable.
	 * When storage is not mounted, writable keeps its previous value, which starts as true.
	 */
	public static void checkExternalWritable() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return ;
		}
		FileOutputStream fos = null;
		try {
			String externalDir = buildExternalDir(null);
			createDir(externalDir);

			// Any existing temp file is deleted first, so the check always creates a fresh file.
			File tmpFile = new File(externalDir, "laohulib.temp");
			if (FileUtils.exists(tmpFile)) {
				FileUtils.delete(tmpFile);
				tmpFile = new File(externalDir, "laohulib.temp");
			}

			fos = new FileOutputStream(tmpFile);
			fos.close();

			writable = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			writable = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public static boolean isWritable() {
		return writable;
	}
}
