/*
 * Turns bitmaps into byte arrays for sharing. Three entry points first scale through BitmapUtils.
 * compressWithinLimit then lowers the JPEG quality in steps of 5, and if the output is still over
 * the byte limit, shrinkToByteLimit reduces the pixel size. The two callback helpers encode once
 * and report either the bytes or code -2.
 */
package com.brimemex.oneshare.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageCompressor {

    public interface ByteResultCallback {
        void onBytes(byte[] bytes);
        void onError(int code, String message);
    }

    /**
     * 将 Bitmap 按指定质量压缩为 JPEG，并在回调中返回字节数组。
     * - 失败：回调 onError(-2, message)；
     */
    public static void compressJpegToCallback(Bitmap bitmap, int quality, ByteResultCallback callback) {
        // Encodes once at the given quality with no size limit; any exception goes to onError with
        // code -2.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] out = baos.toByteArray();
            baos.close();
            callback.onBytes(out);
        } catch (Exception e) {
            Logger.error("compressBitmap:" + e.getMessage().toString());
            callback.onError(-2, e.getMessage().toString());
        }
    }


    public interface CompressCallback {
        void onBytes(byte[] bytes);
        void onError(int code, String message);
    }


    public static void toPngBytes(Bitmap bitmap, CompressCallback callback) {
        if(bitmap!=null) {
            // The buffer starts at the raw pixel byte count. PNG is lossless, so the 100 quality
            // has no effect on the output.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] out = baos.toByteArray();
            callback.onBytes(out);

        }else{
            callback.onError(-2,"getBytesByBitmap failed");

        }
    }



    /*
    * 按目标宽高缩放图片后，压缩到指定字节数以内
    * */
    public static byte[] compressFileForShare(Context context, String path, int idstancef,int idstanceg,int idstanceh) {
        // idstancef is the byte limit, and idstanceg and idstanceh are the target width and
        // height. Returns null when the image can't be loaded.
        Bitmap bitmap = BitmapUtils.loadScaledBitmap( context, path, idstanceg,idstanceh);
        if ( bitmap == null) {
            return null;
        }
        return compressWithinLimit( bitmap, idstancef);
    }

    public static byte[] compressScaledForShare(Bitmap source, int quality) {
        // Uses a fixed 720x960 box. The quality argument becomes compressWithinLimit's byte limit,
        // not a JPEG quality.
        Bitmap bitmap = BitmapUtils.scaleBitmapTo(source, 720, 960);
        return compressWithinLimit(bitmap, quality);
    }
    /*
    * 扩展自定义大小选项
    * */
    public static byte[] compressResized(Bitmap source, int quality, int width, int height) {
        Bitmap bitmap = BitmapUtils.scaleBitmapTo(source, width, height);
        return compressWithinLimit(bitmap, quality);
    }


    /**
     * Encodes at quality 80, then re-encodes while the output exceeds i1 bytes. The first pass
     * repeats 80, and later passes step through 75, 70, … down to 20. If the output is still over
     * the limit, the pixels are shrunk.
     */
    private static byte[] compressWithinLimit(Bitmap bitmap, int i1) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        int quality = 80;
        while(outputStream.toByteArray().length > i1 && quality >= 20) {
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            quality = quality - 5;
        }
        if ( outputStream.toByteArray().length > i1){
            return shrinkToByteLimit( outputStream, i1);
        }
        return outputStream.toByteArray();
    }

    /**
     * Decodes the over-limit JPEG and cuts the longer side by 20 px per step, keeping the aspect
     * ratio, until the in-memory byte count (not the encoded size) is at most i1; it then encodes
     * at quality 100. Example: 1000x800 ARGB_8888 with a 100,000-byte limit stops at step 42,
     * where div = 160 gives 160x128x4 = 81,920 bytes; at step 41, 180x144 needs 103,680.
     */
    private static byte[] shrinkToByteLimit(ByteArrayOutputStream outputStream, int i1) {
        byte[] imageByte = outputStream.toByteArray();
        int length = outputStream.toByteArray().length;
        Bitmap bmp = BitmapFactory.decodeByteArray(imageByte, 0, length);
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int maxValue = Math.max(width, height);
        int i = 0;
        while (bmp.getByteCount() > i1){
            i += 20;
            int div = maxValue - i;
            bmp = Bitmap.createScaledBitmap(bmp, width * div / maxValue, div * height / maxValue, true);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imgByte = baos.toByteArray();
        return imgByte;
    }



}
