/*
 * Checks whether the app for a platform id is installed by asking PackageManager about known
 * package names. Ids 0 and 1 check a single package, while id 2 and ids 3 and 4 each try a main
 * package and then a fallback.
 */
package com.brimemex.oneshare.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInstallChecker {

	/**
	 * Unknown ids return false, whereas any exception thrown during the check is treated as
	 * installed.
	 */
	public static boolean isPlatformAppInstalled(int platformId, Context context) {

		try {
			switch (platformId) {
			case 0:
			case 1:
				return isWeChatInstalled(context);
			case 2:
				return isWeiboInstalled(context);
			case 3:
			case 4:
				return isQqInstalled(context);
			}
		}catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}
		return false;

	}

	public static boolean isQqInstalled(Context context) {
		// If the first package is found, the fallback package is never queried.
		boolean flag = isPackageInstalled(context, "com.tencent.mobileqq");
		if(flag){
			return flag;
		}else if(isPackageInstalled(context, "com.tencent.tim")){
			flag = true;
		}
		return flag;
	}

	public static boolean isPackageInstalled(Context context, String packageName)
	{
		boolean installed = false;
		// A null context or package name yields false without querying PackageManager.
		if ((context == null) || (packageName == null))
			return installed;
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try
		{
			// A missing package throws NameNotFoundException, which leaves packageInfo null and
			// the result false.
			packageInfo = packageManager.getPackageInfo(packageName, 16384);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		if (packageInfo != null)
			installed = true;
		return installed;
	}

	public static boolean isWeChatInstalled(Context context) {
		boolean flag;
		if (isPackageInstalled(context, "com.tencent.mm"))
			flag = true;
		else
			flag = false;
		return flag;
	}
	
	public static boolean isWeiboInstalled(Context context) {
				
		boolean flag = isPackageInstalled(context, "com.sina.weibo");
		if (flag){
			return flag;
		} else if(isPackageInstalled(context, "com.sina.weibog3")){
			flag = true;
		}
		return flag;
	}

}
