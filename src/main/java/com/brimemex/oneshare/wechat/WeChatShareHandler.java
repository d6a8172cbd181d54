/*
 * Sends shares to WeChat through its open SDK, choosing a text, image, webpage or video message by
 * the action's content type. initialize must run first, because it stores the activity and creates
 * the api that share and sendMessage use. share stores the action in a field that every builder
 * and sendMessage read, including the download tasks that later call sendMessage on the main
 * looper. Each builder either calls sendMessage or reports a failure through ShareManager.
 */
package com.brimemex.oneshare.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.brimemex.oneshare.core.ShareFactory;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.core.ShareParam;
import com.brimemex.oneshare.image.BitmapUtils;
import com.brimemex.oneshare.image.ImageCompressor;
import com.brimemex.oneshare.image.ShareErrorCodes;
import com.brimemex.oneshare.open.ShareAction;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class WeChatShareHandler implements ShareFactory.Initializer
{
    /**
     * Stays empty when initialize finds no usable Wechat_AppId parameter, and the api is then
     * still created with it.
     */
    private String appId = "";
    /**
     * Package-private so the download tasks can report errors against it; set by initialize.
     */
    Activity activity = null;
    private IWXAPI api;
    /**
     * The action being shared. It is replaced on each share call and is read by sendMessage when a
     * downloaded image arrives later.
     */
    private ShareAction shareAction = null;

    /**
     * Returns a FileProvider content URI string for a local file, or null when the file does not
     * exist. The authority is the activity's package name plus a fixed suffix, so package a.b
     * gives a.b.onesharefileprovider, and getUriForFile throws if no provider with that authority
     * is declared.
     */
    private String getFileUri(Context context, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        Uri contentUri = FileProvider.getUriForFile(context,
                String.format("%s.onesharefileprovider", activity.getPackageName()), file);
        /*授予微信读取此文件的权限*/
        context.grantUriPermission("com.tencent.mm", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return contentUri.toString();
    }

    /**
     * Builds the request transaction id from the type and the current time in milliseconds, so
     * type img at 123456 gives img123456; a null type gives just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Wraps a media object with the action's title, description and app name, attaches the
     * thumbnail, and sends it to the scene chosen by the platform id. The builders call it
     * directly, and the download tasks call it later.
     */
    final void sendMessage(WXMediaMessage.IMediaObject mediaObject,String type, byte[] thumbData) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = shareAction.getTitle();
        // Text messages carry the action's text as their description; every other type carries the
        // action's description.
        msg.description = TextUtils.equals("text", type) ? shareAction.getText() : shareAction.getDescription();
        msg.messageExt = shareAction.getAppName();
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(type);
        req.message = msg;

        // 平台id：1为朋友圈，0为会话
        if(shareAction.getPlatformId() == 1)
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        else if(shareAction.getPlatformId() == 0)
            req.scene = SendMessageToWX.Req.WXSceneSession;
        else
        {
            ShareManager.INSTANCE.onShareFailed2(activity,
                    ShareErrorCodes.unsupportedPlatformCode, ShareErrorCodes.unsupportedPlatformMessage);
        }

        api.sendReq(req);
    }

    /**
     * Reads the action's local image file as raw bytes for a video thumbnail, returning null after
     * reporting a failure. The path must be non-empty, must exist, must be no larger than 32,768
     * bytes and must resolve to a content URI. Any exception while reading reports the
     * image-convert error.
     */
    private byte[] loadImageBytes()
    {
        if(TextUtils.isEmpty(shareAction.getImageLocalPath())) {
            ShareManager.INSTANCE.onShareFailed2(activity,
                    ShareErrorCodes.imageNotFoundCode, ShareErrorCodes.imageNotFoundMessage);
            return null;
        }
        try {
            File fileObject = new File(shareAction.getImageLocalPath());
            if(!fileObject.exists()) {
                ShareManager.INSTANCE.onShareFailed2(activity,
                        ShareErrorCodes.imageNotFoundCode, ShareErrorCodes.imageNotFoundMessage);
                return null;
            }

            // A 40,000-byte file is rejected here as too large; a 32,768-byte file passes.
            if(fileObject.length() > 1024 * 32){
                ShareManager.INSTANCE.onShareFailed2(activity,
                        ShareErrorCodes.imageTooLargeCode, ShareErrorCodes.imageTooLargeMessage);
                return null;
            }

            String contentUri = getFileUri(activity, shareAction.getImageLocalPath());
            if (contentUri == null || contentUri.trim().isEmpty()) {
                ShareManager.INSTANCE.onShareFailed2(activity,
                        ShareErrorCodes.imageNotFoundCode, ShareErrorCodes.imageNotFoundMessage);
            }
            Uri u = Uri.parse(contentUri);
            InputStream in = activity.getContentResolver().openInputStream(u);
            if(in == null) {
                ShareManager.INSTANCE.onShareFailed2(activity,
                        ShareErrorCodes.imageNotFoundCode, ShareErrorCodes.imageNotFoundMessage);
                return null;
            }

            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            int ch;
            byte[] buffer = new byte[4096];
            while((ch = in.read(buffer)) != -1)
            {
                bas.write(buffer, 0, ch);
            }
            in.close();
            byte[] imgContent = bas.toByteArray();
            bas.close();
            return imgContent;
        }
        catch (Exception ex)
        {
            ShareManager.INSTANCE.onShareFailed2(activity,
                    ShareErrorCodes.imageConvertErrorCode, ShareErrorCodes.imageConvertErrorMessage);
        }
        return null;
    }

    /**
     * Picks the image source in this order: web path, then in-memory bitmap, then local path. Only
     * the first source present is tried, and if there is none, imageNotFound is reported.
     */
    private void shareImage()
    {
        WXImageObject imgObj = new WXImageObject();
        if(!TextUtils.isEmpty(shareAction.getImageWebPath()))
        {
            // The download is asynchronous. ImageLoadCallback posts the send or the error to the
            // main looper, so this method returns before anything is sent.
            BitmapUtils.downloadBitmap(shareAction.getImageWebPath(), new ImageLoadCallback(this, imgObj));
        }
        else if(shareAction.getImageBitmap() != null)
        {
            try {
                // The full image is compressed with a 26,214,400-byte limit and the thumbnail with
                // 32,768, 500 and 500; any exception reports invalidImage.
                byte[] original = ImageCompressor.compressScaledForShare(shareAction.getImageBitmap(), 1024 * 1024 * 25);
                byte[] thumb = ImageCompressor.compressResized(shareAction.getImageBitmap(), 1024 * 32, 500, 500);
                imgObj.imageData = original;
                sendMessage(imgObj, "img", thumb);
            } catch (Exception ex) {
                ShareManager.INSTANCE.onShareException(activity,
                        ShareErrorCodes.invalidImageMessage, ex, ShareErrorCodes.invalidImageCode);
            }
        }
        else if(!TextUtils.isEmpty(shareAction.getImageLocalPath())) {
            try {
                if (new File(shareAction.getImageLocalPath()).canRead()) {
                    // A local file is shared as a content URI in imagePath rather than as bytes,
                    // so WeChat reads it through the read grant made in getFileUri.
                    imgObj.imagePath = this.getFileUri(this.activity, shareAction.getImageLocalPath());

                    // When the SDK rejects the object, the failure is reported as too large; any
                    // exception in this branch reports imageNotFound.
                    if (imgObj.checkArgs()) {
                        byte[] thumbData = ImageCompressor.compressFileForShare(this.activity.getApplicationContext(), shareAction.getImageLocalPath(), 1024 * 32, 500, 500);
                        sendMessage(imgObj, "img", thumbData);
                    } else {
                        ShareManager.INSTANCE.onShareFailed2(this.activity,
                                ShareErrorCodes.imageTooLargeCode, ShareErrorCodes.imageTooLargeMessage);
                    }
                } else {
                    ShareManager.INSTANCE.onShareFailed2(this.activity,
                            ShareErrorCodes.imageNotFoundCode, ShareErrorCodes.imageNotFoundMessage);
                }
            }
            catch (Exception ex) {
                ShareManager.INSTANCE.onShareFailed2(this.activity,
                        ShareErrorCodes.imageNotFoundCode, ShareErrorCodes.imageNotFoundMessage);
            }
        }
        else {
            ShareManager.INSTANCE.onShareFailed2(this.activity,
                    ShareErrorCodes.imageNotFoundCode, ShareErrorCodes.imageNotFoundMessage);
        }
    }

    private void shareText()
    {
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareAction.getText();
        sendMessage(textObj, "text", null);
    }

    /**
     * Shares the action's web URL as a video link, with a thumbnail that loadImageBytes reads from
     * the local image path, so that file must exist and be at most 32,768 bytes.
     */
    private void shareVideo()
    {
        WXVideoObject video = new WXVideoObject();

        if(TextUtils.isEmpty(shareAction.getWebUrl()))
            ShareManager.INSTANCE.onShareFailed2(activity,
                    ShareErrorCodes.videoNotFoundCode, ShareErrorCodes.videoNotFoundMessage);
        else{
            video.videoUrl = shareAction.getWebUrl();
            byte[] thumbData = loadImageBytes();
            if(thumbData == null)
                return;
            sendMessage(video, "video", thumbData);
        }
    }

    /**
     * Requires a title or a description and a non-empty web URL. It then picks the thumbnail
     * source in the same order as shareImage, and the web-path branch sends later from
     * WebpageImageTask.
     */
    private void shareWebpage()
    {
        if(TextUtils.isEmpty(shareAction.getTitle()) && TextUtils.isEmpty(shareAction.getDescription())){
            ShareManager.INSTANCE.onShareFailed2(activity,
                    ShareErrorCodes.contentOrTitleMissingCode, ShareErrorCodes.contentOrTitleMissingMessage);
            return;
        }
        if(TextUtils.isEmpty(shareAction.getWebUrl())){
            ShareManager.INSTANCE.onShareFailed2(activity,
                    ShareErrorCodes.emptyLinkCode, ShareErrorCodes.emptyLinkMessage);
            return;
        }
        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = shareAction.getWebUrl();
        if(!TextUtils.isEmpty(shareAction.getImageWebPath()))
        {
            BitmapUtils.downloadBitmap(shareAction.getImageWebPath(), new WebpageLoadCallback(this, webObj));
        }
        else if(shareAction.getImageBitmap() != null)
        {
            try {
                byte[] thumb = ImageCompressor.compressResized(shareAction.getImageBitmap(), 1024 * 32, 500, 500);
                sendMessage(webObj, "webpage", thumb);
            } catch (Exception ex) {
                ShareManager.INSTANCE.onShareException(activity,
                        ShareErrorCodes.invalidImageMessage, ex, ShareErrorCodes.invalidImageCode);
            }
        }
        else if(!TextUtils.isEmpty(shareAction.getImageLocalPath())) {
            try {
                byte[] thumbData = ImageCompressor.compressFileForShare(this.activity.getApplicationContext(), shareAction.getImageLocalPath(), 1024 * 32, 500, 500);
                sendMessage(webObj, "webpage", thumbData);
            }
            catch (Exception ex) {
                ShareManager.INSTANCE.onShareFailed2(this.activity,
                        ShareErrorCodes.imageNotFoundCode, ShareErrorCodes.imageNotFoundMessage);
            }
        }
        else{
            ShareManager.INSTANCE.onShareFailed2(this.activity,
                    ShareErrorCodes.imageNotFoundCode, ShareErrorCodes.imageNotFoundMessage);
        }
    }

    /**
     * Stores the activity, then creates and registers the SDK api. A missing or empty Wechat_AppId
     * reports paramsNotConfigured but does not stop the api from being created.
     */
    @Override
    public void initialize(Activity currentActivity, Map<String, ShareParam> params)
    {
        activity = currentActivity;
        ShareParam appIdParam = params.get("Wechat_AppId");

        if(appIdParam == null || TextUtils.isEmpty(appIdParam.getValue())) {
            ShareManager.INSTANCE.onShareFailed2(activity,
                    ShareErrorCodes.paramsNotConfiguredCode, ShareErrorCodes.paramsNotConfiguredMessage);
        }
        else
            appId = appIdParam.getValue();

        api = WXAPIFactory.createWXAPI(currentActivity, appId);
        api.registerApp(appId);
    }

    /**
     * Stores the action, then reports a missing third-party app if WeChat is not installed.
     * Otherwise it dispatches 101 to text, 102 to image, 103 to webpage and 109 to video. Any
     * other content type matches no case, so nothing is sent and nothing is reported.
     */
    public void share(ShareAction action)
    {
        shareAction = action;
        if(!api.isWXAppInstalled())
        {
            ShareManager.INSTANCE.onShareFailed2(activity,
                    ShareErrorCodes.thirdPartyAppMissingCode, ShareErrorCodes.thirdPartyAppMissingMessage);
        }
        else
        {
            switch (shareAction.getContentType())
            {
                case 101:
                    shareText();
                    break;
                case 102:
                    shareImage();
                    break;
                case 103:
                    shareWebpage();
                    break;
                case 109:
                    shareVideo();
                    break;
            }
        }
    }
}
