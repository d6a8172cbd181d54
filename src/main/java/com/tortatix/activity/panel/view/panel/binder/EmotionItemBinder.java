package com.tortatix.activity.panel.view.panel.binder;

import com.tortatix.activity.panel.view.panel.emotion.EmotionGroup;

/**
 * Puts a ready emotion group into a keyboard.
 */
public interface EmotionItemBinder {
    void bindEmotionGroup(EmotionGroup group);

    /**
     * Called instead of bindEmotionGroup when the group cannot be used; msg gives the reason.
     */
    void showEmotionGroupError(EmotionGroup group, String msg);
}
