/*
 * Produces bitmaps in three ways: clipping an existing bitmap to rounded corners, decoding a
 * stream downsampled toward a requested size, and decoding a Base64 string. Downsampled decoding
 * reads the stream twice, first for bounds only and then for pixels, and picks the sample factor
 * through calculateInSampleSize, which rounds what computeSampleSize returns. The decoders return
 * null on failure rather than throwing.
 */
package com.evdavan.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    public static Bitmap toRoundedCorners(Context context, Bitmap bitmapSrc) {
        Bitmap output = Bitmap.createBitmap(bitmapSrc.getWidth(), bitmapSrc.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmapSrc.getWidth(), bitmapSrc.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = ((float) DensityUtil.dpToPx(context, 4));
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        // The corner radius is 4 dp in pixels; this opaque rounded rectangle is drawn first, and
        // SRC_IN then keeps source pixels only where it was drawn, leaving the corners
        // transparent.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapSrc, rect, rect, paint);
        return output;
    }

    public static Bitmap decodeSampledStream(InputStream instream, int reqWidth, int reqHeight) {
        Bitmap bitmap;
        BitmapFactory.Options options;
        if(instream != null) {
            BufferedInputStream bufferedStream = new BufferedInputStream(instream);
            // The mark lets reset rewind after the bounds pass, and the unlimited limit lets the
            // buffer grow to hold everything that pass consumed.
            bufferedStream.mark(Integer.MAX_VALUE);
            if(reqWidth > 0 && reqHeight > 0) {
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(bufferedStream, null, options);
                // Example: a 4000x3000 image with an 800x600 request passes minSide 600 and 480000
                // pixels; computeSampleSize returns 5 and rounding makes it 8.
                options.inSampleSize = BitmapUtil.calculateInSampleSize(options, Math.min(reqWidth, reqHeight), reqWidth * reqHeight);
                options.inJustDecodeBounds = false;
                options.inInputShareable = true;
                options.inPurgeable = true;
            }
            else {
                // With null options, a non-positive width or height decodes at full resolution.
                options = null;
            }

            try {
                bufferedStream.reset();
                bitmap = BitmapFactory.decodeStream(bufferedStream, null, options);
                return bitmap;
            }
            catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
            catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = ((double)options.outWidth);
        double h = ((double)options.outHeight);
        // lowerBound is the smallest factor that meets the pixel budget, upperBound the largest
        // that keeps both sides at least minSideLength, and -1 disables either limit; for
        // 4000x3000: ceil(sqrt(12000000 / 480000)) = 5 and min(floor(4000 / 600), floor(3000 /
        // 600)) = 5.
        int lowerBound = maxNumOfPixels == -1 ? 1 : ((int)Math.ceil(Math.sqrt(w * h / ((double)maxNumOfPixels))));
        int upperBound = minSideLength == -1 ? 128 : ((int)Math.min(Math.floor(w / ((double)minSideLength)), Math.floor(h / ((double)minSideLength))));
        // When the two bounds conflict, the pixel budget wins.
        if(upperBound < lowerBound) {
            return lowerBound;
        }

        if(maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }

        if(minSideLength == -1) {
            return lowerBound;
        }

        return upperBound;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = BitmapUtil.computeSampleSize(options, minSideLength, maxNumOfPixels);
        // Factors up to 8 round up to a power of two (3 becomes 4, 5 becomes 8); larger ones round
        // up to a multiple of 8 (13 becomes 16).
        if(initialSize <= 8) {
            int roundedSize = 1;
            while(roundedSize < initialSize) {
                roundedSize <<= 1;
            }

            return roundedSize;
        }

        return (initialSize + 7) / 8 * 8;
    }

    public static Bitmap decodeBase64Bitmap(String file) {
        Bitmap bitmap;
        try {
            // Malformed Base64 throws and is caught; bytes that are not an image make
            // decodeByteArray return null.
            byte[] decodedString = Base64.decode(file, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        catch(Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }
}
