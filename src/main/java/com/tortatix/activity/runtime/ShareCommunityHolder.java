/*
 * Shared holder that keeps a share image info and its listener from register until notifyFail
 * delivers a failure.
 */
package com.tortatix.activity.runtime;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.bean.open.SocialForumShareImgInfo;
import com.tortatix.activity.utils.Logger;

public class ShareCommunityHolder {

    private ActivitySDK.IOnOpenShareCommunityWithUrlListener listener = null;
    private SocialForumShareImgInfo shareInfo = null;

    private static class ShareHolder{
        private  static ShareCommunityHolder instance = new ShareCommunityHolder();
    }

    public static ShareCommunityHolder getInstance(){
        return ShareHolder.instance;
    }

    public SocialForumShareImgInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * The failure is delivered once, since listener and info are cleared after the call. With no
     * listener the call only logs and leaves shareInfo as it is.
     */
    public void notifyFail(int code, String message) {
        Logger.d("shareCommunityWithFail mListener.");
        if (listener != null) {
            listener.onFail(code, message);
            listener = null;
            shareInfo = null;
        }
    }

    /**
     * A second register replaces the previous pair without notifying the old listener.
     */
    public void register(SocialForumShareImgInfo shareInfo, ActivitySDK.IOnOpenShareCommunityWithUrlListener listener) {
        this.shareInfo = shareInfo;
        this.listener = listener;
    }
}
