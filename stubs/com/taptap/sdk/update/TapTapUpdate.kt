/*
 * STAND-IN for the TapTap SDK (closed, not served): the update check. It asks the TapTap service
 * for the game's latest release (ForceUpdateResult), and when there is a newer one offers it; when
 * the check fails it shows the SDK's error dialog, whose retry checks again. Giving up (cancel on
 * either dialog) is reported to TapTapUpdateCallback.onCancel.
 */
package com.taptap.sdk.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.update.bean.ForceUpdateResult
import com.taptap.sdk.update.dialog.TapForceUpdateErrorDialog
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

object TapTapUpdate {
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun updateGame(activity: Activity, callback: TapTapUpdateCallback?) {
        val options = TapTapSdk.getOptions() ?: run {
            TapLogger.loge("TapTapUpdate", "TapTapSdk is not initialized")
            return
        }
        @Suppress("DEPRECATION")
        val versionCode = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
        Thread({
            val result = try {
                check(options.clientId, versionCode)
            } catch (e: Exception) {
                TapLogger.loge("TapTapUpdate", throwable = e)
                null
            }
            main.post { if (!activity.isFinishing) show(activity, result, callback) }
        }, "tap-update").start()
    }

    private fun check(clientId: String, versionCode: Int): ForceUpdateResult {
        val url = TapTapSdk.getServiceHost() + "/update/check?client_id=" + URLEncoder.encode(clientId, "UTF-8") +
                "&version_code=" + versionCode
        val conn = URL(url).openConnection() as HttpURLConnection
        if (conn.responseCode != 200) {
            throw IOException("update check: HTTP " + conn.responseCode)
        }
        val text = conn.inputStream.bufferedReader().use { it.readText() }
        return TapJson.json.decodeFromString(ForceUpdateResult.serializer(), text).also { it.updateSessionId() }
    }

    private fun show(activity: Activity, result: ForceUpdateResult?, callback: TapTapUpdateCallback?) {
        if (result == null) {
            var retried = false
            val dialog = TapForceUpdateErrorDialog(activity) {
                retried = true
                updateGame(activity, callback)
            }
            // The dialog's cancel only dismisses it; a dismissal that is no retry gives up.
            dialog.setOnDismissListener { if (!retried) callback?.onCancel() }
            dialog.show()
        } else if (result.updateType != 0) {
            AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(result.forceUpdateInfo.versionName)
                .setMessage(result.appInfo + "\n" + result.forceUpdateInfo.whatsNew)
                .setPositiveButton("更新") { _, _ ->
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.download.url)))
                }
                .setNegativeButton("取消") { _, _ -> callback?.onCancel() }
                .show()
        }
    }
}
