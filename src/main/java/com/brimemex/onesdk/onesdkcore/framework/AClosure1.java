package com.brimemex.onesdk.onesdkcore.framework;

/**
 * The older init step of OneSDKCore whose debug-reminder dialog closes through AClosure1x1; that
 * step is now CoreManager.init. AClosure1x1 keeps a reference to it and never reads it, so only the
 * type stands here.
 */
final class AClosure1 {
}
