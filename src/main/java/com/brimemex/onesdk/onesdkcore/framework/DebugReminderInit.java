package com.brimemex.onesdk.onesdkcore.framework;

/**
 * The older init step of OneSDKCore whose debug-reminder dialog closes through
 * DebugReminderDismissListener; that step is now CoreManager.init. DebugReminderDismissListener
 * keeps a reference to it and never reads it, so only the type stands here.
 */
final class DebugReminderInit {
}
