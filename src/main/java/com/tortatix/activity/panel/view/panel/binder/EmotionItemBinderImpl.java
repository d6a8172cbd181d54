package com.tortatix.activity.panel.view.panel.binder;

import com.tortatix.activity.panel.view.panel.EmotionKeyBoardDialog;
import com.tortatix.activity.panel.view.panel.emotion.EmotionGroup;
import com.tortatix.activity.utils.Logger;

/**
 * Binds groups into the keyboard dialog: a ready group is loaded into its keyboard and shown when
 * its tab is open.
 */
public class EmotionItemBinderImpl implements EmotionItemBinder {
    private final EmotionKeyBoardDialog dialog;

    /**
     * The binder is tied to one dialog and reaches its keyboard through that dialog at each bind.
     */
    public EmotionItemBinderImpl(EmotionKeyBoardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void bindEmotionGroup(EmotionGroup group) {
        dialog.getKeyBoard().loadEmotionGroup(group);
    }

    @Override
    public void showEmotionGroupError(EmotionGroup group, String msg) {
        // A failed group is only logged, and the keyboard is left as it was.
        Logger.e("EmotionItemBinder", "group " + group + " not ready: " + msg);
    }
}
