/*
 * Records uncaught exceptions to files before the previously installed handler sees them. init
 * saves the current default handler and installs this singleton in its place; uncaughtException
 * then writes the stack trace to a timestamped file in a crash folder on external storage and
 * passes the exception on. The folder path is built once from NativeUtil's package name and
 * cached.
 */
package com.brimemex.tzyxmznew;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TZ_CrashHandler implements Thread.UncaughtExceptionHandler
{
	private static final boolean	DEBUG				= true;
	private static final String		FILE_NAME			= "Crash_AOS_";
	private static final String		FILE_NAME_SUFFIX	= ".Crash";
	private static final String		TAG					= "TZ_CrashHandler";

	private static TZ_CrashHandler	sInstance			= null;
	private String					mCrashPath = null;

	private Context					mContext;

	private Thread.UncaughtExceptionHandler	mDefaultCrashHandler;
	
	private TZ_CrashHandler()
	{
	}

	// auto init in this
	private final String getCrashPath()
	{
		// Built on first use and cached; the trailing slash lets file names be appended directly.
		if (mCrashPath == null || mCrashPath.isEmpty())
		{
			String gamePackageName = NativeUtil.getPackageName();
			File SDCardDir = Environment.getExternalStorageDirectory();
			String SDCardPath = SDCardDir.getPath();
			mCrashPath = SDCardPath + "/Android/" + "data/" + gamePackageName + "/files/crash/";
		}
		return mCrashPath;
	}
	
	public static TZ_CrashHandler getInstance()
	{
		if (sInstance == null)
			sInstance = new TZ_CrashHandler();
		return sInstance;
	}

	public void init(Context context)
	{
		// The previous default is read before it is replaced, so uncaughtException can pass
		// crashes on to it.
		mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		mContext = context.getApplicationContext();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		try
		{
			dumpExceptionToSDCard(ex);
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		ex.printStackTrace();

		// Passing on last lets the usual crash handling follow once the file is written; with no
		// previous handler the method just returns.
		if (mDefaultCrashHandler != null)
		{
			mDefaultCrashHandler.uncaughtException(thread, ex);
		}
	}

	private void dumpExceptionToSDCard(Throwable ex) throws IOException {
		File dir = new File(getCrashPath());
		// create dir if needed
		if (!dir.exists()) {
			// The mkdirs result is ignored; if the folder is missing, FileWriter fails and the
			// catch below logs it.
			dir.mkdirs();
		}

		long now = System.currentTimeMillis();
		// Stamped to the second, so two crashes within one second share a name and the later
		// FileWriter overwrites the file.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		String currenTime = simpleDateFormat.format(new Date(now));
		File file = new File(getCrashPath() + FILE_NAME + currenTime + FILE_NAME_SUFFIX);
		try {
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			Log.e(TAG, "dump crash info failed");
		}
	}
}
