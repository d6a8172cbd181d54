package com.tortatix.activity.panel.view.panel;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.ViewGroup;

import com.tortatix.activity.models.ChatPageRenderInfo;

/**
 * The chat page's frame: the page above and the input bar with its emotion and more panels below.
 */
public interface EmotionPanel {
    /**
     * The view the host adds to its window.
     */
    ViewGroup root();

    /**
     * Called when the frame is shown in a dialog; onViewShowByActivity is the call for an activity
     * host.
     */
    void onViewShow(DialogFragment dialog);

    void onViewShowByActivity(Activity activity);

    void onPageComplete(ChatPageRenderInfo info);

    int getEmotionViewHeight();

    int getLeftPicWidth();

    void doAfterGetJsPicWidth(int leftPicWidth);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onDetach();

    void onStop();

    void onShowCloseIcon();
}
