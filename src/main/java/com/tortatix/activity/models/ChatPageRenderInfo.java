package com.tortatix.activity.models;

/**
 * renderKefuPageComplete.
 */
public class ChatPageRenderInfo extends BaseInfo {
    /**
     * This model reads no fields. The call is still available through BaseInfo's getters.
     */
    public ChatPageRenderInfo(BaseInfo info) {
        super(info);
    }
}
