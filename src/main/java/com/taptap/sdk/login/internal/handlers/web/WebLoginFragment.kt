/*
 * Shows an authorization page in a WebView and turns its final redirect into a login result.
 * onViewCreated reads the LoginRequest, sizes the panel for the current orientation, sets up the
 * WebView, then builds the authorize URL with client, state, scope and code_challenge parameters
 * and loads it. The WebViewClient records each starting page in pageUrl, finishes the progress
 * bar, and intercepts any URL beginning with "tapoauth" to pass code, state and error to
 * LoginManager.handleLoginResponse before finishing the activity. UrlResource lets page scripts
 * query device and request data, but only while pageUrl is an https page on the authorize host.
 * The close button, onBackPressed and a missing activity during navigation report cancellation
 * through LoginManager.notifyCancel.
 */
package com.taptap.sdk.login.internal.handlers.web

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Fragment
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.getThemeText
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.utils.CommonUtils
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.PlatformXUA
import com.taptap.sdk.kit.internal.utils.getDip
import com.taptap.sdk.kit.internal.utils.localize.TapLocalizeUtil
import com.taptap.sdk.login.R
import com.taptap.sdk.login.internal.LoginManager
import com.taptap.sdk.login.internal.bean.LoginRequest
import com.taptap.sdk.login.internal.bean.LoginResponse
import com.taptap.sdk.login.internal.util.CodeUtil
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject

class WebLoginFragment : Fragment(), ValueAnimator.AnimatorUpdateListener {

    /**
     * Set in onViewCreated; if neither arguments nor saved state carry a request it stays null and
     * no page is loaded, though onBackPressed still reports cancellation with null.
     */
    private var request: LoginRequest? = null
    /**
     * Held so a new load or a finished page can cancel it before another animator writes to the
     * same progress bar.
     */
    private var animation: AnimatorSet? = null

    /**
     * Written by onPageStarted on the UI thread and read by isTrustedPage from JavaScript bridge
     * calls, which WebView runs on a separate thread.
     */
    @Volatile
    private var pageUrl: String? = null

    /**
     * Only inflates; all setup waits for onViewCreated, which receives the view.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater?.inflate(R.layout.fragment_webview_login, container, false)

        return view
    }

    /**
     * The request must be resolved first because the URL, close button and bridge all read it, and
     * initWebView must run before loadUrl so the client and bridge are in place for the first
     * page.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        if (view == null) return

        // Arguments take priority; saved state is only a fallback, and if both lack the request
        // the method returns with nothing wired up or loaded.
        request = arguments.getParcelable<LoginRequest>(KEY_REQUEST_PARAM) ?: run {
            if (savedInstanceState != null) {
                savedInstanceState.getParcelable<LoginRequest>(KEY_REQUEST_PARAM)
            } else null
        } ?: return

        val config = resources.configuration
        updateLayout(view, config)

        val closeView = view.findViewById<View>(R.id.close)
        closeView.setOnClickListener {
            LoginManager.notifyCancel(request)
            activity.finish()
        }

        initWebView(view)

        // Uri.Builder encodes each value, e.g. the redirect below is sent as
        // redirect_uri=tapoauth%3A%2F%2Fauthorize.
        val builder = Uri.parse(getWebUrl()).buildUpon()
        builder.appendQueryParameter("client_id", LoginManager.clientId)
        // This custom scheme is what shouldOverrideUrlLoading watches for, so the server's final
        // redirect is caught instead of loaded.
        builder.appendQueryParameter("redirect_uri", "tapoauth://authorize")
        builder.appendQueryParameter("response_type", "code")

        // trackInfo is a JSON string; only its session_id field is forwarded here.
        val sessionID = request?.trackInfo?.let {
            JSONObject(it).getString("session_id")
        }
        if (sessionID != null) {
            builder.appendQueryParameter("session_id", sessionID)
        }
        builder.appendQueryParameter("version", "4.7.0")
        builder.appendQueryParameter("platform", "android")
        builder.appendQueryParameter("theme_mode", getThemeText())

        request?.run {
            // Scopes are comma-joined, e.g. ["a","b"] gives "a,b"; only the challenge derived from
            // codeVerifier goes into the URL, and preapproved is sent as JSON such as
            // {"preapproved":1}.
            builder.appendQueryParameter("scope", scopes.joinToString(","))
            builder.appendQueryParameter("state", state)
            builder.appendQueryParameter("code_challenge", CodeUtil.getCodeChallenge(codeVerifier))
            val extra = hashMapOf("preapproved" to if (preApproved) 1 else 0)
            builder.appendQueryParameter("extra", Json.encodeToString(extra))
            builder.appendQueryParameter("code_challenge_method", codeChallengeMethod)
        }

        // Manufacturer and model are joined by a space and sent as JSON, e.g.
        // {"device_id":"<manufacturer> <model>"}.
        val info = hashMapOf("device_id" to (Build.MANUFACTURER + " " + Build.MODEL))
        builder.appendQueryParameter("info", Json.encodeToString(info))

        // These two parameters are added only when the request carries them.
        request?.phoneVerifyToken?.let {
            builder.appendQueryParameter("x_phone_verify_token", it)
        }

        request?.preferredLoginType?.let {
            builder.appendQueryParameter("x_login_type", it)
        }

        val url = builder.build().toString()

        // Cookies are configured before loadUrl so they are in place for the first request.
        syncCookie()

        // The X-SDK-UA header carries request.info and applies to this initial load only, not to
        // later navigations.
        view.findViewById<WebView>(R.id.webview).loadUrl(
            url,
            mapOf(
                "X-SDK-UA" to request?.info
            )
        )

        startLoadingAnimation()
    }

    /**
     * Assembles a two-phase sequence, 0 to 200 over 0.8 s then 200 to 800 over 10 s, on the 0–1000
     * scale set in updateLayout, after cancelling any previous set.
     */
    private fun startLoadingAnimation() {
        animation?.cancel()

        val anim1 = ValueAnimator.ofInt(0, 200).setDuration(800)
        anim1.addUpdateListener(this)

        val anim2 = ValueAnimator.ofInt(200, 800).setDuration(10000)
        anim2.addUpdateListener(this)

        val anim = AnimatorSet()
        anim.playSequentially(anim1, anim2)

        animation = anim
    }

    /**
     * Animates from the bar's current value to 1000 over 0.5 s, e.g. 450 to 1000, then hides the
     * bar; returns quietly if the view or bar is gone.
     */
    private fun endLoadingAnimation() {
        animation?.cancel()

        view?.run {
            val progress = findViewById<ProgressBar>(R.id.progress) ?: return

            val animator = ValueAnimator.ofInt(progress.progress, 1000)
                .setDuration(500)
            animator.addUpdateListener(this@WebLoginFragment)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // 加载完成后隐藏进度条
                    progress.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            animator.start()
        }
    }

    /**
     * Called when the hosting activity handles the configuration change itself, so sizes are
     * reapplied to the existing view instead of recreating it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.let {
            updateLayout(it, newConfig)
        }
    }

    private fun initWebView(view: View) {
        val webView = view.findViewById<WebView>(R.id.webview) ?: return
        // Downloads go to an external app via ACTION_VIEW; if no app can open the URL the
        // exception is dropped and nothing happens.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength -> // call offical browser for download
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            try {
                activity.startActivity(intent)
            } catch (throwable: Exception) {
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Updated at every page start so the bridge checks the page currently loading, not
                // the first one.
                pageUrl = url
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs for every finished page in the flow; after the first, the bar is already
                // hidden.
                endLoadingAnimation()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Without an activity the result cannot be delivered, so the login is reported as
                // cancelled.
                val activity = activity ?: run {
                    LoginManager.notifyCancel(request)
                    return false
                }

                if (url.isNullOrEmpty() || !url.lowercase(Locale.ROOT).startsWith("tapoauth")) {
                    return false
                } else {
                    val uri = Uri.parse(url)
                    LoginManager.handleLoginResponse(
                        activity,
                        request,
                        LoginResponse(
                            uri.getQueryParameter("state") ?: "",
                            null,
                            uri.getQueryParameter("code"),
                            uri.getQueryParameter("error"),
                            false,
                            url
                        )
                    )

                    activity.finish()
                    return true
                }
            }
        }

        // JavaScript is required by the page and the urlResource bridge; file access, cached
        // responses and stored passwords or form data are turned off, and the user agent comes
        // from PlatformXUA.getTrackUA.
        val settings = webView.settings

        settings.allowUniversalAccessFromFileURLs = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowFileAccess = false
        settings.javaScriptEnabled = true
        settings.savePassword = false
        settings.saveFormData = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.userAgentString = PlatformXUA.getTrackUA()

        // Page scripts reach UrlResource as window.urlResource.
        webView.addJavascriptInterface(UrlResource(), "urlResource")
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.isVerticalScrollBarEnabled = false
    }

    private fun updateLayout(rootView: View, config: Configuration) {
        val deviceSize = DeviceUtils.getDeviceSize(activity)
        val maxLen = maxOf(deviceSize[0], deviceSize[1])
        // An unknown screen size (longer side 0 or less) leaves everything unchanged, including
        // the progress max the animators rely on.
        if (maxLen <= 0) return

        // 设置 progress 的最大值
        rootView.findViewById<ProgressBar>(R.id.progress)?.let {
            // The animator values 200, 800 and 1000 are on this 0–1000 scale.
            it.max = 1000
        }

        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            rootView.findViewById<View>(R.id.container)?.let {
                val layoutParams = it.layoutParams as ViewGroup.LayoutParams

                // e.g. a 2400×1080 screen gives maxLen 2400, so the width is getDip(84f) + 1440
                // pixels.
                layoutParams.width = getDip(84f) + (maxLen * 0.6).toInt()
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                it.layoutParams = layoutParams
            }

            rootView.findViewById<View>(R.id.web_container)?.let {
                val layoutParams = it.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.run {
                    val v1 = getDip(16f)
                    val v2 = getDip(42f)
                    topMargin = v1
                    bottomMargin = v1
                    leftMargin = v2
                    rightMargin = v2
                }

                it.layoutParams = layoutParams
                // Clips the WebView's content to this container's outline.
                it.clipToOutline = true
            }

            rootView.findViewById<View>(R.id.close)?.let {
                val layoutParams = it.layoutParams as? FrameLayout.LayoutParams

                layoutParams?.run {
                    gravity = Gravity.TOP or Gravity.START
                    setMargins(getDip(4f), getDip(16f), 0, 0)
                }

                it.layoutParams = layoutParams
            }
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            rootView.findViewById<View>(R.id.container)?.let {
                val layoutParams = it.layoutParams as ViewGroup.LayoutParams

                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // e.g. maxLen 2400 gives a height of getDip(38f) + 1920 pixels.
                layoutParams.height = getDip(38f) + (maxLen * 0.8).toInt()

                it.layoutParams = layoutParams
            }

            rootView.findViewById<View>(R.id.web_container)?.let {
                val layoutParams = it.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.run {
                    val v1 = getDip(20f)
                    topMargin = getDip(38f)
                    bottomMargin = v1
                    leftMargin = v1
                    rightMargin = v1
                }

                it.layoutParams = layoutParams
                it.clipToOutline = true
            }

            rootView.findViewById<View>(R.id.close)?.let {
                val layoutParams = it.layoutParams as? FrameLayout.LayoutParams

                layoutParams?.run {
                    gravity = Gravity.TOP or Gravity.END
                    setMargins(0, 0, getDip(20f), 0)
                }

                it.layoutParams = layoutParams
            }
        }
    }

    /**
     * Picks one of four endpoints: RND mode or not, then CN region versus any other; isTrustedPage
     * repeats this choice, so a region change also changes which host the bridge accepts.
     */
    private fun getWebUrl(): String {
        if (TapTapKit.isRND()) {
            return if (LoginManager.regionType === RegionType.CN) {
                "https://accounts.rnd-cn.example/authorize"
            } else {
                "https://accounts-io.rnd-global.example/authorize"
            }
        }

        return if (LoginManager.regionType === RegionType.CN) {
            "https://accounts.auth-cn.example/authorize"
        } else {
            "https://www.auth-global.example/authorize"
        }
    }

    private fun isTrustedPage(): Boolean {
        val current = Uri.parse(pageUrl ?: return false)
        val expected = Uri.parse(getWebUrl())
        return current.scheme == "https" && current.host == expected.host
    }

    /**
     * Enables cookies, sets one cookie on a fixed URL, then flush writes it to persistent storage.
     */
    private fun syncCookie() {
        CookieSyncManager.createInstance(activity)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookie(
            "https://www.rnd-global.example/",
            "skip_captcha=1"
        )
        cookieManager.flush()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view?.let {
            val progress = it.findViewById<ProgressBar>(R.id.progress) ?: return
            // Every animator here is built with ofInt, so animatedValue is always an Int.
            progress.progress = animation.animatedValue as Int
        }
    }

    companion object {

        /**
         * The same key is used for the arguments lookup and the saved-state fallback.
         */
        private const val KEY_REQUEST_PARAM = "request"
        const val QUERY_KEY_CODE = "code"
        const val QUERY_KEY_ERROR = "error"
        const val QUERY_KEY_ID = "state"
    }

    /**
     * Only reports cancellation; unlike the close button it does not finish the activity.
     */
    fun onBackPressed() {
        LoginManager.notifyCancel(request)
    }

    /**
     * Answers page scripts; an empty action or a page failing isTrustedPage yields null, and
     * unknown actions yield null too.
     */
    inner class UrlResource {
        @JavascriptInterface
        fun TapTapAPI(action: String, params: String?): String? {
            if (TextUtils.isEmpty(action) || !isTrustedPage()) {
                return null
            }

            return when (action) {
                "tapEnv" -> {
                    val env = Env()
                    var result: String? = null
                    try {
                        result = TapJson.json.encodeToString(env)
                    } catch (e: Exception) {
                        TapLogger.loge("TapJson", throwable = e)
                    }
                    if (result == null) {
                        result = "json convert error"
                    }
                    result
                }
                "openBrowser" -> {
                    // Bridge calls are off the UI thread, so the intent is posted to the view;
                    // null returns at once, and if the view is gone nothing opens.
                    this@WebLoginFragment.view?.post {
                        val id = Uri.parse(params)
                        val intent = Intent(Intent.ACTION_VIEW, id)
                        try {
                            activity.startActivity(intent)
                        } catch (throwable: Throwable) {
                        }
                    }
                    null
                }
                "getTrackInfo" -> {
                    // A missing request or field yields an empty string rather than null.
                    this@WebLoginFragment.request?.trackInfo ?: ""
                }
                "getSDKInfo" -> {
                    this@WebLoginFragment.request?.info ?: ""
                }
                else -> null
            }
        }
    }

    /**
     * Defaults are read each time Env() is built, so locale, language and theme reflect the moment
     * of the tapEnv call; appVersion and appAPI hold the OS release and API level, serialized
     * under the SerialName keys such as "VERSION_SDK_INT".
     */
    @Serializable
    private data class Env(
        @SerialName("MANUFACTURER") val manufacturer: String = Build.MANUFACTURER,
        @SerialName("MODEL") val model: String = Build.MODEL,
        @SerialName("VERSION_RELEASE") val appVersion: String = Build.VERSION.RELEASE,
        @SerialName("VERSION_SDK_INT") val appAPI: Int = Build.VERSION.SDK_INT,
        @SerialName("VN_NAME") val sdkVersion: String = "4.7.0",
        @SerialName("LOC") val loc: String = CommonUtils.getCurrentLocale().displayName,
        @SerialName("LANG") val lang: String = TapLocalizeUtil.getPreferredLanguage().language,
        @SerialName("THEME") val theme: String = getThemeText(),
    )
}
