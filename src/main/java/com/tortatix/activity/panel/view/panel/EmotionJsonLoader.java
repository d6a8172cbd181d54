/*
 * Hands the parse of one emotion group's JSON index to the shared ThreadExecutor as an
 * EmotionJsonParseTask and returns at once, with results arriving through the callback.
 */
package com.tortatix.activity.panel.view.panel;

import com.tortatix.activity.concurrent.ThreadExecutor;

/**
 * 每个“表情组”线程池加载资源
 */
public class EmotionJsonLoader {

    /**
     * 回调信息
     */
    public interface EmotionLoadCallback{
        void onSuccess(String content);
        void onError(String msg);
    }

    public static void loadEmotionJson(String rootPath, String groupName, int groupType, EmotionLoadCallback callback) {
        ThreadExecutor.execute(new EmotionJsonParseTask(rootPath,groupName,callback,groupType));
    }


}
