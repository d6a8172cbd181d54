/*
 * No-op OnEvent handler, so a subclass overrides only the events it needs.
 */
package com.tortatix.activity.audio;

import android.content.Intent;

import com.gme.TMG.ITMGContext;

/**
 * GME 事件回调的空实现
 */
public class ITMGCallback extends ITMGContext.ITMGDelegate {

    @Override
    public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE eType, Intent data) {
    }
}
