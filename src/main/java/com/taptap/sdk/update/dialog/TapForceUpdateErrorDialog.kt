/*
 * Shows a full-screen, transparent, non-cancelable dialog offering retry and cancel after a forced
 * update fails. The constructor sets up the window, inflates the layout and wires both buttons.
 * Each button dismisses the dialog, and retry then runs the callback. On each start, the inner
 * container is resized for the current orientation.
 */
package com.taptap.sdk.update.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.update.R
import com.taptap.sdk.update.extension.toPx
import com.taptap.sdk.update.utils.getScreenHeight
import com.taptap.sdk.update.utils.getScreenWidth

/**
 * Error dialog for force update, with retry and cancel actions.
 *
 */
class TapForceUpdateErrorDialog(private val context: Context, private val onRetryClick: () -> Unit) :
    Dialog(context) {

    /**
     * These resolve lazily on first use, so they must not be read before setContentView in init.
     */
    private val retryText by lazy { findViewById<TextView>(R.id.update_error_dialog_retry) }
    private val cancelText by lazy { findViewById<TextView>(R.id.update_error_dialog_cancel) }
    private val rootContainer by lazy { findViewById<ViewGroup>(R.id.update_error_dialog_root_container) }

    init {
        this.window?.let {
            val windowAttr = it.attributes
            windowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT
            windowAttr.height = ViewGroup.LayoutParams.MATCH_PARENT
            windowAttr.gravity = Gravity.CENTER
            it.attributes = windowAttr
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature must run before setContentView below.
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
        this.setContentView(R.layout.tapupdate_dialog_error)
        // With back and outside touches disabled, the two buttons are the only way to close it.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        initView()
    }


    private fun initView() {
        retryText.setDebounceClickListener {
            dismiss()
            onRetryClick.invoke()
        }
        cancelText.setDebounceClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Without a configuration, the container keeps its previous size.
        val configuration = context.resources?.configuration ?: return
        setupWindowAttribute(
            context,
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        )
    }

    private fun setupWindowAttribute(context: Context, isLandscape: Boolean) {
        // Both caps subtract 15 converted with toPx from the screen size.
        val lp = rootContainer.layoutParams ?: return
        val paddingPx = 15f.toPx()
        val screenW = context.getScreenWidth() - paddingPx
        val screenH = context.getScreenHeight() - paddingPx
        val w: Int
        val h: Int

        if (isLandscape) {
            w = DEFAULT_WIDTH.toPx().coerceAtMost(screenH)
            // For example, with a converted height of 256 and a screenH of 200, the height becomes
            // 200; when it fits, it wraps content.
            h =
                if (DEFAULT_HEIGHT.toPx() <= screenH
                ) ViewGroup.LayoutParams.WRAP_CONTENT else screenH
        } else {
            w = DEFAULT_WIDTH.toPx().coerceAtMost(screenW)
            // Portrait caps only the width.
            h = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        lp.width = w
        lp.height = h
        rootContainer.layoutParams = lp
    }

    companion object {
        /**
         * These sizes are converted with toPx before use.
         */
        private const val DEFAULT_WIDTH = 320f
        private const val DEFAULT_HEIGHT = 128f
    }


}
