/*
 * STAND-IN, not part of the product: the Weibo SDK (closed; not served at a usable version).
 * Only the members the share SDK uses.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
}
