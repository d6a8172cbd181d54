/*
 * Pairs numeric share error codes in the 30001–30100 range with their user-facing messages; 30999
 * is a fallback code with no paired message. The fields are public static and not final, so any
 * code can read or reassign them. downloadBitmap reports networkImageErrorMessage when a download
 * does not decode.
 */
package com.brimemex.oneshare.image;

public class ShareErrorCodes {
    //兜底异常
    public static int  fallbackErrorCode=30999;
    public static int thirdPartyInitCode=30001;
    public static String thirdPartyInitMessage="三方分享初始化失败";
    public static int  thirdPartyAppMissingCode=30002;
    public static String thirdPartyAppMissingMessage="未安装分享要使用的第三方APP或版本不符合";
    /**
     * Each image-related code (30003, 30010, 30012, 30013, 30015) has a matching message field
     * next to it.
     */
    public static int imageNotFoundCode=30003;
    public static String imageNotFoundMessage="分享图片不存在或无法访问";
    public static int  unsupportedPlatformCode=30004;
    public static String unsupportedPlatformMessage="不支持分享到该平台或该渠道";
    public static int  emptyLinkCode=30005;
    public static String emptyLinkMessage="分享链接不能为空";

    public static int  paramsNotConfiguredCode=30006;
    public static String paramsNotConfiguredMessage="三方分享参数未配置";
    public static int  plainTextUnsupportedCode=30007;
    public static String plainTextUnsupportedMessage="不支持纯文本分享";
    public static int  contentOrTitleMissingCode=30008;
    public static String contentOrTitleMissingMessage="分享内容或标题缺失";
    public static int  contentNotFoundCode=30009;
    public static String  contentNotFoundMessage="分享内容不存在";
    public static int  imageTooLargeCode=30010;
    public static String imageTooLargeMessage="分享图片过大";
    public static int  appShareUnsupportedCode=30011;
    public static String appShareUnsupportedMessage="目前暂不支持APP分享";
    public static int  networkImageErrorCode=30012;
    public static String networkImageErrorMessage="网络图片错误";
    public static int  invalidImageCode=30013;
    public static String invalidImageMessage="图片或缩略图不合法";
    public static int  shareExceptionCode=30014;
    public static String  shareExceptionMessage="分享异常";
    public static int  imageConvertErrorCode=30015;
    public static String imageConvertErrorMessage="图片转换错误";
    public static int videoNotFoundCode=30017;
    public static String  videoNotFoundMessage="分享视频不存在或无法访问";

    /**
     * Kept apart from the 300xx sequence, with its own message.
     */
    public static int  unknownErrorCode=30100;
    public static String unknownErrorMessage="未知错误";



}
