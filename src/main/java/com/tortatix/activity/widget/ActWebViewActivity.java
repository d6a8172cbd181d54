/*
 * Shows a web page full-screen by hosting an ActivityDialog inside an activity with no title bar.
 * launch reports the URL and starts the activity with the URL in its extras. onCreate parses the
 * URL's query parameters to choose orientation, cutout handling and dialog options, applies
 * immersive window flags, and then shows the dialog. Dismissing the dialog finishes the activity,
 * and a missing bundle or empty URL finishes it at once.
 */
package com.tortatix.activity.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.dfga.DfgaManager;
import com.tortatix.activity.dialog.ActivityDialog;
import com.tortatix.activity.runtime.ConfigFlags;
import com.tortatix.activity.utils.CutoutUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.ResourceUtils;

import java.util.Map;

public class ActWebViewActivity extends Activity {
    /**
     * Dialog that shows the page; it stays null when onCreate finishes early.
     */
    private ActivityDialog dialogFragment;

    public static void launch(Activity context, String url) {
        // Reported before the start request, so a launch is reported even if onCreate later
        // finishes without showing anything.
        DfgaManager.getInstance().reportShowWebUrl(url, "sdkweb");
        Intent intent = new Intent(context, ActWebViewActivity.class);
        Bundle bundle = new Bundle();
        // onCreate reads the URL back under this same "url" key.
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent, bundle);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly and does not call the default handling.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "wp_act_webview_layout"));
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Logger.d("ActWebViewActivity onCreate bundle = " + bundle);
        if (bundle != null) {
            String url = bundle.getString("url");
            Logger.d("ActWebViewActivity onCreate url = " + url);
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> params = NetworkUtils.parseParams(url);
                // Only the exact, case-sensitive values "portrait", "sensorLandScape" and "sensor"
                // change orientation; for example, "landscape" is ignored and the default
                // orientation stays.
                String setOrientation  = ConfigFlags.getSetOrientation(params);
                if (!TextUtils.isEmpty(setOrientation)) {
                    if (TextUtils.equals("portrait", setOrientation)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (TextUtils.equals("sensorLandScape", setOrientation)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else if (TextUtils.equals("sensor", setOrientation)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
                boolean cutOutAdapter = ConfigFlags.isCutOutAdapt(params);
                // Window flags are set before the dialog is shown, so the dialog opens in the
                // immersive layout.
                applyImmersiveMode(cutOutAdapter);
                Logger.d("ActWebViewActivity onCreate isCutoutModeEdges = " + CutoutUtils.isCutoutModeEdges(this));
                // Reads the same "url" value again, so it matches the non-empty url checked above.
                dialogFragment = ActivityDialog.newInstanceForUrl(bundle.getString("url"));
                dialogFragment.setConfig(ActivitySDK.getInstance().getActivityConfig());
                dialogFragment.setOffScreenLoad(ConfigFlags.getOfflineCache(params), ConfigFlags.getTimeout(params));
                dialogFragment.setCutOutAdapt(cutOutAdapter);
                dialogFragment.setNewActivity(true);
                dialogFragment.setClosingNotice(ConfigFlags.isClosingNotice(params));
                dialogFragment.setWebViewId(params.get("webViewId"));
                // Ties the activity's lifetime to the dialog, so closing the page also closes this
                // host activity.
                dialogFragment.setDismissCallback(new ActivityDialog.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        ActWebViewActivity.this.finish();
                    }
                });
                dialogFragment.show(getFragmentManager(), "activityDialog");
                // Returning here skips the finish below, which only runs for a missing bundle or
                // an empty URL.
                return;
            }
        }
        finish();
    }

    private void applyImmersiveMode(boolean cutOutAdapter) {
        final View decorView = getWindow().getDecorView();
        // Clears translucent status so the status bar colour set further down can take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lays content out behind the status and navigation bars and hides navigation; IMMERSIVE
        // keeps the bar hidden until the user swipes it back.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        if(getWindow() != null){
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            // Watches for the system bars becoming visible again so that immersive mode can be
            // restored.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Re-apply immersive flags once the system leaves fullscreen
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        // Re-applies the same five flags whenever the reported visibility lacks
                        // SYSTEM_UI_FLAG_FULLSCREEN, for example after a swipe reveals the
                        // navigation bar.
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            });
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Colour 0 is fully transparent, and DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window
            // paint that bar itself, so content shows through it.
            getWindow().setStatusBarColor(0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        Logger.d("ActWebViewActivity Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + ", cutOutAdapter = " + cutOutAdapter);
        // Display cutout modes exist only from API 28, and they are applied only when the URL asks
        // for cutout adaptation.
        if (Build.VERSION.SDK_INT >= 28 && cutOutAdapter) {
            // 延伸区域到刘海
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the window draw into the cutout area along the screen's short
            // edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }
}
