/*
 * STAND-IN, not part of the product: the Weibo SDK (closed; not served at a usable version).
 * Only the members the share SDK uses.
 */
package com.sina.weibo.sdk.api;

/** One post: text, one image or several, a web page, and the super group it goes to. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public MultiImageObject multiImageObject;
    public WebpageObject mediaObject;
    public SuperGroupObject superGroupObject;
}
