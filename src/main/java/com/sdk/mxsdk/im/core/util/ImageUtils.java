/*
 * Reads an image file's pixel width and height without decoding its pixels. The result goes into
 * one static IMImageInfo that every call overwrites and returns, so a caller holding an earlier
 * result sees it change after the next call.
 */
package com.sdk.mxsdk.im.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sdk.mxsdk.im.core.bean.IMImageInfo;

public class ImageUtils {
    private static final String TAG = ImageUtils.class.getName();
    private static IMImageInfo mImageInfo = new IMImageInfo();

    public static IMImageInfo getImageInfo(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true,decodeFile()方法将返回null,但可以获取到outWidth/outHeight参数值
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            Logger.i(TAG, "通过options获取到的bitmap为空 image path=== " + imagePath);
        }
        // 获取到的图片高度/宽度值,单位:px
        mImageInfo.setHeight(options.outHeight);
        mImageInfo.setWidth(options.outWidth);
        Logger.i(TAG, "通过Options获取到的图片大小"
                + "width:" + mImageInfo.getWidth() + " height: " + mImageInfo.getHeight()
        );
        return mImageInfo;
    }

}
