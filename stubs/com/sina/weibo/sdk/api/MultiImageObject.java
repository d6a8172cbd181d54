/*
 * STAND-IN, not part of the product: the Weibo SDK (closed; not served at a usable version).
 * Only the members the share SDK uses.
 */
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    public ArrayList<Uri> imageList;
}
