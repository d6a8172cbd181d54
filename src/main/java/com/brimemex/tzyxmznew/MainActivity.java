/*
 * Launcher activity that shows the user terms before the Unity player starts. If the user agrees,
 * it initializes crash capture, clears the IL2CPP code caches when the app version changed or a
 * launch-check flag file exists, then opens UnityPlayerActivity and finishes itself. If the user
 * refuses, it only finishes. A launcher relaunch into an existing task finishes immediately,
 * before the terms are shown.
 */
package com.brimemex.tzyxmznew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;

import java.io.File;

public class MainActivity extends Activity {
    /**
     * Points at the most recently created activity. The terms callback uses it as the Intent
     * context.
     */
    public static MainActivity Instance = null;
    public static final String TAG = "Unity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "MainActivity onCreate");
        super.onCreate(savedInstanceState);

        Instance = this;
        hideStatusBar();
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);

        // 已有任务在运行时，从启动器再次打开则直接结束
        if (!isTaskRoot())
        {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();

            String CATEGORY_LAUNCHER = "android.intent.category.LAUNCHER";
            // Only a MAIN intent with the LAUNCHER category ends here. Other intents that arrive
            // in a non-root position still show the terms.
            if (intent.hasCategory(CATEGORY_LAUNCHER)
                    && intentAction != null
                    && intentAction.equals("android.intent.action.MAIN"))
            {
                MainActivity.this.finish();
                return;
            }
        }

        UserTermManager.getInstance().openUserTerm(this, new UserTermManager.IUserTermListener() {
            @Override
            public void agree() {
                Intent intent = new Intent(Instance, UnityPlayerActivity.class);
                // REORDER_TO_FRONT brings an existing UnityPlayerActivity in the task forward
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ZXApplication.initXCrash();
                // The cache check runs synchronously before startActivity, so the Unity activity
                // is launched only after the old il2cpp folders are gone.
                checkFirstRunDeleteCache();
                MainActivity.this.startActivity(intent);
                MainActivity.this.finish();
            }

            @Override
            public void disagree() {
                Log.d(TAG, "UserTermManager disagree");
                MainActivity.this.finish();
            }
        });
    }

    private void hideStatusBar() {
        int visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Never returns null, because a failed lookup or a missing versionName yields "Unknown".
     */
    public String getAppVersionName() {
        String versionName = null;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            Log.e(TAG, "GetAppVersion Exception:" + e);
        }

        if (versionName == null) {
            versionName = "Unknown";
        }

        return versionName;
    }

    /**
     * The marker file <filesDir>/ScriptOnly/il2cpp/libs/<version>.ver records the version that
     * last cleared the caches. For example, after an update to 1.2.0 no 1.2.0.ver exists, so both
     * il2cpp folders are deleted. Then the libs folder is recreated with 1.2.0.ver inside, and
     * "VERSION" is removed from the "zx" preferences.
     */
    public void checkFirstRunDeleteCache() {
        try {
            String internalInlibs = getFilesDir().getAbsolutePath();
            // If getExternalFilesDir returns null, the exception is caught at the end and the
            // whole cleanup is skipped.
            String externalInilcpp = getExternalFilesDir(null).getAbsolutePath();
            String vername = getAppVersionName();
            File flagFile = new File(internalInlibs + "/ScriptOnly/il2cpp/libs/" + vername + ".ver");

            if (!flagFile.exists()) {
                File dir = new File(internalInlibs + "/ScriptOnly/il2cpp/libs/");
                NativeUtil.deleteDir(dir);
                dir = new File(externalInilcpp + "/il2cpp/");
                NativeUtil.deleteDir(dir);

                // Deleting the libs folder also removed any older marker, so the folder is
                // recreated before the new marker is written.
                new File(internalInlibs + "/ScriptOnly/il2cpp/libs/").mkdirs();
                flagFile.createNewFile();

                SharedPreferences configFile = getSharedPreferences("zx", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = configFile.edit();
                editor.remove("VERSION");
                editor.apply();

                Log.d("Unity", "Delete Cache Files");
            } else {
                // When the marker is present, a LaunchCheckFlag file forces the same folder
                // cleanup and is then deleted so it acts only once. The "VERSION" preference is
                // kept on this path.
                File launchCheckFlagFile = new File(externalInilcpp + "/LaunchCheckFlag");
                if (launchCheckFlagFile.exists()) {
                    File dir = new File(internalInlibs + "/ScriptOnly/il2cpp/libs/");
                    NativeUtil.deleteDir(dir);
                    dir = new File(externalInilcpp + "/il2cpp/");
                    NativeUtil.deleteDir(dir);
                    new File(internalInlibs + "/ScriptOnly/il2cpp/libs/").mkdirs();
                    flagFile.createNewFile();

                    launchCheckFlagFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IOneSDKAPICallback.ICompleteCallback doNothing =
            new IOneSDKAPICallback.ICompleteCallback() {
                @Override
                public void onComplete()
                {
                }
            };
}
