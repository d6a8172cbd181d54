package com.tortatix.activity;

import com.tortatix.activity.callback.ResultCallBack;
import com.tortatix.activity.redeem.RoleBean;

import java.util.List;

/**
 * Public entry point: ActivitySDK.getInstance() returns the one IActivity of the process, and the
 * listener types of its calls live here.
 */
public class ActivitySDK {

    /**
     * Created when the class is first loaded, so every getInstance call returns this same object.
     */
    private static final IActivity INSTANCE = new ActivitySDKImpl();

    /**
     * Only static access is intended; no instances are created.
     */
    private ActivitySDK() {
    }

    public static IActivity getInstance() {
        return INSTANCE;
    }

    public interface OnActivityDataListener {
        void onActivityData(boolean success, String data);
    }

    public interface OnActivityDetailListener {
        void onActivityDetail(boolean success, String data);
    }

    public interface OnActivityListListener {
        void onActivityList(boolean success, String data);
    }

    /**
     * From here on, listeners report success and failure through separate methods, and failures
     * carry a code and a message.
     */
    public interface OnActivityListByTypeListener {
        void onSuccess(String data);

        void onFail(int code, String msg);
    }

    public interface OnActivityAwardsListListener {
        void onSuccess(String data);

        void onFail(int code, String msg);
    }

    public interface OnGetArticleMaterialStatusListListener {
        void onSuccess(boolean exist);

        void onFail(int code, String msg);
    }

    public interface OnGetArticleMaterialActIdListListener {
        void onSuccess(List<String> actIds);

        void onFail(int code, String msg);
    }

    public interface OnRolesListener {
        void onSuccess(List<RoleBean> roles);

        void onFail(int code, String msg);
    }

    public interface IImageEditorListener {
        void onSuccess(byte[] imageData);

        void onFail(int code, String msg);
    }

    public interface OnShowActivityListByTypeListener {
        void onSuccess();

        void onFail(int code, String msg);
    }

    public interface OnRedeemListener {
        void onSuccess();

        void onFail(int code, String msg);
    }

    public interface ISaveAlbumPhotoListener {
        void onSuccess();

        void onFail(int code, String msg);
    }

    public interface IOpenDeeplinkUrlListener {
        void onSuccess();

        void onFail(int code, String msg);
    }

    public interface IOutOfServerTipsListener {
        void onSuccess(String serverBoardContent, String errorContent, int serverStatus);

        void onFail(int code, String msg);
    }

    /**
     * Only failure is reported; this listener has no success method.
     */
    public interface IOnOpenShareCommunityWithUrlListener {
        void onFail(int code, String msg);
    }

    public interface IRequestPermissionListener {
        void onRequestResult(int permissionType, int code);
    }

    public interface OnJsActionListener {
        void onJsAction(String json, ResultCallBack callBack);
    }

    public interface OnJsResponseListener {
        void onJsResponse(String data);
    }

    public interface OnWebCloseListener {
        void onWebClose();
    }

    public interface OnSurveyFinishListener {
        void onSurveyFinish(String surveyId, String answerId);
    }
}
