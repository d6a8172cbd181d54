/*
 * Decodes, scales, rotates and saves images for sharing. loadScaledBitmap has two decode paths,
 * chosen by isScopedStorageEnabled. Under scoped storage it tries a MediaStore file descriptor,
 * then a plain file decode, then a sampled decode. Otherwise it decodes the bounds first, picks a
 * sample size with calculateInSampleSize, and draws the result onto a canvas of the fitted size.
 * Both paths, like compressImageFile, end by rotating the pixels to match the EXIF orientation
 * tag. The other helpers write bitmaps to JPEG or PNG files, copy files, and report results
 * through the nested callback interfaces; downloadBitmap decodes on a worker thread.
 */
package com.brimemex.oneshare.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapUtils {

    /**
     * Picks the BitmapFactory sample factor from options.outWidth and options.outHeight, so
     * options must already hold a bounds-only decode. It starts from the rounded smaller of the
     * width and height ratios, then steps up by 1 until the sampled pixel count is at most twice
     * reqWidth*reqHeight. Example: a 4000x3000 source with a 1000x750 request gives both ratios as
     * 4, and 12,000,000/16 = 750,000 ≤ 1,500,000, so it returns 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight){
        //源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize;
        // The source already fits, so it is not subsampled.
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            //计算出实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            //取宽高中比率较小的作为inSampleSize的值，这样可以保证最终图片的宽或高和设置的目标值想符合或者大些
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }

        //采样后的像素数不能超过目标像素数的两倍
        final float totalPixels = width * height;
        // The product is computed in int before it is widened to float, so reqWidth*reqHeight*2
        // must fit in an int.
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        //判断我们得到的inSampleSize的值去对图片进行压缩后，内存是否还是超过这个大小
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap){
            //如果依然成立，就把inSampleSize再次扩大
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Returns the image at share_imagePath fitted inside targetWidth x targetHeight with its
     * aspect ratio kept and rotated upright by EXIF. Images within the box are never enlarged.
     * Returns null when every decode attempt fails.
     */
    public static Bitmap loadScaledBitmap(Context context, String share_imagePath, float targetWidth, float targetHeight) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Only the sampled-decode branches use this bounds-only flag; the first two scoped-storage
        // decodes ignore newOpts.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap=null;

        // Under scoped storage the MediaStore descriptor is tried before a direct decodeFile.
        if (isScopedStorageEnabled()) {
            bitmap = loadBitmapFromMediaStore(context,share_imagePath);
            if (bitmap==null){
                bitmap = BitmapFactory.decodeFile(share_imagePath);
            }
            // Both full-size decodes returned null. This last attempt decodes the bounds,
            // subsamples toward the target, and returns without the exact resize below.
            if(bitmap==null){
                Logger.debug("getScaledBitmap null!");
                BitmapFactory.decodeFile(share_imagePath, newOpts);
                newOpts.inSampleSize = calculateInSampleSize(newOpts,(int)targetWidth, (int)targetHeight);
                //算完采样率后重新解码
                newOpts.inJustDecodeBounds = false;
                return  rotateByExif(share_imagePath, BitmapFactory.decodeFile(share_imagePath, newOpts));
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Fits inside the target box. When the image is narrower than the box (smaller
            // width/height ratio), height is the limit; otherwise width is. Example: 4000x3000
            // into 720x960 gives 1.333 > 0.75, so h = 720/4000*3000 = 540 and w = 720.
            if (w > targetWidth || h > targetHeight) {
                float widthScale = (float) bitmap.getWidth() / bitmap.getHeight();
                float bitmapScale = targetWidth / targetHeight;
                if (h > targetHeight || w > targetWidth) {
                    if (widthScale < bitmapScale) {
                        w = (int) (targetHeight / h * w);
                        h = (int) targetHeight;
                    } else if (widthScale > bitmapScale) {
                        h = (int) (targetWidth / w * h);
                        w = (int) targetWidth;
                    } else {
                        h = (int) targetHeight;
                        w = (int) targetWidth;
                    }
                }
                // filter is false, so scaling is unfiltered.
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
            }
            bitmap = rotateByExif(share_imagePath, bitmap);
        }else {
            // A bounds-only decode returns no pixels and only fills outWidth and outHeight.
            Bitmap sourceBitmap = BitmapFactory.decodeFile(share_imagePath, newOpts);
            int h = newOpts.outHeight;
            int w = newOpts.outWidth;
            // Same aspect-fit rule as the scoped branch. Here w and h become the exact size of the
            // canvas drawn below.
            float widthScale = (float) w / h;
            float bitmapScale = targetWidth / targetHeight;
            if (h > targetHeight || w > targetWidth) {
                if (widthScale < bitmapScale) {
                    w = (int) (targetHeight / h * w);
                    h = (int) targetHeight;
                } else if (widthScale > bitmapScale) {
                    h = (int) (targetWidth / w * h);
                    w = (int) targetWidth;
                } else {
                    h = (int) targetHeight;
                    w = (int) targetWidth;
                }
            }
            // The sample size is measured against the fitted w x h, so the decoded bitmap holds at
            // most about twice that many pixels before it is drawn to size.
            newOpts.inSampleSize = calculateInSampleSize(newOpts, w, h);
            newOpts.inJustDecodeBounds = false;
            //显示此位图占用的内存可以由系统回收
            newOpts.inPurgeable = true;
            //请系统为存储在内部临时存储器中的像素数据阵列的解码。它是使用这个临时存储以提高解码性能。
            newOpts.inInputShareable = true;
            //创建临时存储器把解码正在使用
            newOpts.inTempStorage = new byte[16 * 1024];
            //按采样率重新解码
            try {
                sourceBitmap = BitmapFactory.decodeFile(share_imagePath, newOpts);
            } catch ( OutOfMemoryError e) {
                e.printStackTrace();
            }
            try {
                // A blank ARGB_8888 bitmap of the exact fitted size; the sampled source is drawn
                // into it.
                bitmap = sourceBitmap == null ? null : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } catch ( OutOfMemoryError e) {
                e.printStackTrace();
                bitmap = null;
            }

            // After the second decode, newOpts.outWidth and outHeight describe the sampled bitmap.
            // These factors therefore map the sampled bitmap, not the original file, onto w x h.
            float scaleWidth = w / (float) newOpts.outWidth;
            float scaleHeight = h / (float) newOpts.outHeight;
            float pivotX = w / 2.0f;
            float pivotY = h / 2.0f;
            Matrix matrix = new Matrix();
            // Scaling about the canvas centre, with the source drawn centred on that same point,
            // puts the scaled image's left edge at w/2 + (−sw/2)*(w/sw) = 0. The image therefore
            // fills the canvas exactly.
            matrix.setScale(scaleWidth, scaleHeight, pivotX, pivotY);
            if ( bitmap != null){
                Canvas canvas = new Canvas(bitmap);
                canvas.setMatrix(matrix);
                // FILTER_BITMAP_FLAG smooths the pixels while the canvas matrix scales them.
                canvas.drawBitmap(sourceBitmap, pivotX - sourceBitmap.getWidth() / 2, pivotY - sourceBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            }
            // ========根据EXIF方向旋转图片======
            try {
                // The same rotation as rotateByExif, done inline. If the EXIF data can't be read,
                // the drawn bitmap is returned unrotated.
                ExifInterface exif = new ExifInterface(share_imagePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Matrix matrixF = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrixF.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180){
                    matrixF.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrixF.postRotate(270);
                }
                if (bitmap != null) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixF, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Finds the image's MediaStore _ID by matching the DATA column to filePath, then decodes it at
     * full size through a read-only descriptor on the content URI. Returns null when no row
     * matches, the descriptor can't be opened, or decoding fails.
     */
    private static Bitmap loadBitmapFromMediaStore(Context mContext, String filePath) {
        Bitmap bitmap = null;
        // 根据传入的图片路径，查询其在Android系统多媒体库中的id
        Uri fileUri=null;
        Uri sharingUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                , new String[] { MediaStore.Images.ImageColumns._ID }
                , MediaStore.Images.ImageColumns.DATA + "=? "
                , new String[] { filePath }, null);
        // Only the first matching row is used.
        if (cursor!=null&&cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            fileUri = ContentUris.withAppendedId(sharingUri, id);
            cursor.close();
        }
        if (fileUri != null){
            //通过ContentResolver打开图片的文件描述符来获取位图。
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(fileUri, "r");
                if (parcelFileDescriptor == null) {
                    return null;
                }
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                //转换BitMap回来
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                return bitmap;
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                // Closing in finally releases the descriptor on both the return path and the
                // exception path. Decoding has finished by then.
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
    /**
     * Fits srcBitmap inside targetWidth x targetHeight with its aspect ratio kept. It encodes a
     * quality-100 JPEG byte array so that the bounds pass and the sampled decode can use
     * BitmapFactory, then resizes exactly with filtering. JPEG drops any transparency.
     */
    public static Bitmap scaleBitmapTo(Bitmap srcBitmap, float targetWidth, float targetHeight) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        int height = options.outHeight;
        int width = options.outWidth;
        float scale1 = (float) width / (float)height;
        float scale2 = targetWidth / targetHeight;
        // Images already within the box keep their size and are not enlarged.
        if (height > targetHeight || width > targetWidth) {
            if (scale1 < scale2) {
                width = (int)(targetHeight / height * width);
                height = (int)targetHeight;
            } else if (scale1 > scale2) {
                height = (int)(targetWidth / width * height);
                width = (int)targetWidth;
            } else {
                height = (int)targetHeight;
                width = (int)targetWidth;
            }
        }
        options.inSampleSize = calculateInSampleSize( options, width, height);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        Bitmap bitmap4 = null;
        bitmap4 = BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.length,options);
        // The sampled decode may be larger or smaller than the fitted size; this filtered resize
        // sets it to exactly width x height. The caller's bitmap is left as it is.
        srcBitmap = Bitmap.createScaledBitmap(bitmap4, width, height, true);
        return srcBitmap;
    }
    // ============根据EXIF方向旋转图片======
    private static  Bitmap rotateByExif(String share_imagePath,Bitmap bitmap) {
        // Rotates bitmap by 90, 180 or 270 degrees according to the EXIF orientation of the file
        // at share_imagePath. A missing tag reads as 0, and 0 or a null bitmap returns the input
        // unchanged. An unreadable file gives 1, and that value, like any orientation other than
        // the three rotations, still goes through createBitmap with an identity matrix.
        int orientation;
        try {
            ExifInterface exif = new ExifInterface(share_imagePath);
             orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        } catch (IOException e) {
            e.printStackTrace();
            orientation = 1;
        }
        Matrix matrixF = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrixF.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180){
            matrixF.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrixF.postRotate(270);
        }
        if (orientation == 0 || bitmap == null) {
            return bitmap;
        }
        return  Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixF, true);
    }

    /*
    *根据分享的路径，获取图片的尺寸宽高,并考虑旋转的因素。
    *
    *
    * */
    public static Pair<Integer, Integer> getImageSize(String imagePath){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int imgWidth=options.outWidth;
        int imgHeight = options.outHeight;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int angle = 1;
        if (exif != null) {
            angle = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        }
        // 6 and 8 are the EXIF 90° and 270° orientations. A stored 4000x3000 image tagged 6
        // reports (3000, 4000).
        if (angle == 6 || angle == 8) {
            int temp = imgWidth;
            imgWidth = imgHeight;
            imgHeight = temp;
        }
        return new Pair<Integer, Integer>(imgWidth,imgHeight);
    }
    /*
    * 先对图片进行等比压缩，然后质量再次压缩，节约存储空间。但是本身图片就是带有EXIF 的。
    *
    * */



    public static String compressImageFile(Context context, String csjImagePath) {

        // Thresholds below apply to the upright (displayed) size.
        Pair<Integer, Integer> imageSize = getImageSize(csjImagePath);
        int imgWidth = imageSize.first;
        int imgHeight = imageSize.second;
        File file = new File(csjImagePath);
        // 先进行等比缩放，然后为了节省空间再次压缩
        int inSampleSize = 2;
        // Example: a displayed 3000x4000 photo takes the first branch (3000 > 2000), so it is
        // decoded at sample 4, which is a quarter of each side. Smaller images keep the default
        // sample 2.
        if (imgWidth > 2000 || imgHeight> 4000) {
            inSampleSize = 4;
            imgWidth = imgWidth /3;
            imgHeight = imgHeight /3;
        } else if (imgWidth > 1500 || imgHeight > 2500) {
            imgHeight =imgHeight /2;
            imgWidth = imgWidth /2;
        }
        // The file size sets the JPEG quality: over 4 MiB gives 70, over 1 MiB gives 80, and
        // anything else gives 100.
        int quality = 100;
        if (file.length() > 4*1024*1024) {
            quality =70;
        } else if( file.length()> 3*1024*1024){
            quality =80;
        }else if( file.length()> 1*1024*1024){
            quality =80;
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.outHeight = imgHeight;
        newOpts.outWidth = imgWidth;
        newOpts.inSampleSize = inSampleSize;
        newOpts.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, which the JPEG
        // output would drop anyway.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(csjImagePath, newOpts);
        // ========根据EXIF方向旋转图片======
        bitmap = rotateByExif(csjImagePath, bitmap);
        // The path is the external files directory path for "oneShare", followed directly by the
        // current time in milliseconds and ".jpg".
        String combinedPath = context.getExternalFilesDir("oneShare").getAbsolutePath() + System.currentTimeMillis()+".jpg";
        // saveBitmapToFile recycles the decoded bitmap after a successful write.
        saveBitmapToFile(bitmap, combinedPath,quality);

        return combinedPath;
    }

        /*
    * 将bitmap 保存到指定路径，保存质量可调节
    * */

    public static boolean saveBitmapToFile(Bitmap bitmap,String savePath,int quality){
        // Writes bitmap as JPEG at quality (0–100) to savePath, creating any missing parent
        // directories, then recycles the bitmap, so callers must not use it afterward. Returns
        // false for a recycled bitmap, an empty path, or any exception, including one thrown by a
        // null bitmap.
        try {
            if (bitmap.isRecycled() || TextUtils.isEmpty(savePath)) {
                return false;
            }
            File file = new File(savePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.deleteOnExit();
            file.createNewFile();
            //创建FileOutputStream对象
            FileOutputStream outputStream = new FileOutputStream(file);
            //压缩至SD卡
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            //存储
            outputStream.flush();
            outputStream.close();
            // The bitmap is recycled only after the stream closes; if an exception is thrown, the
            // bitmap is left usable.
            bitmap.recycle();
            return true;

        } catch ( Exception e ) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes bitmap losslessly as PNG into the oneShare folder under the external cache directory.
     * The result goes to callback on the calling thread: onFile with the written File, or onError
     * with the caught exception. The bitmap is not recycled.
     */
    public static void saveBitmapToCache(Context context, Bitmap bitmap, FileSaveCallback callback) {
        File tempDir = new File(context.getExternalCacheDir().getAbsolutePath() + File.separator +  "oneShare" );
        if( !tempDir.exists()){
            // mkdir creates only this last level, so the cache directory itself must already
            // exist.
            tempDir.mkdir();
        }
        // 以时间戳为命名
        String fileName = System.currentTimeMillis() + ".jpg";
        // 获得一个新建的文件
        File file = new File(tempDir, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            callback.onFile(file);
        }catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }
    /*
    * 复制源文件到指定路径
    * */
    public static void copyFile(String oldPath, String newPath) {
        // Copies oldPath to newPath with a fixed-size buffer, overwriting newPath, and prints the
        // running byte total after each chunk. Does nothing when oldPath does not exist. Errors
        // are printed, not thrown, so callers get no failure signal.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ( (byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Result channel for saveBitmapToCache.
     */
    public interface FileSaveCallback {
        void onFile(File file);
        void onError(Exception e);
    }

    /**
     * Used by loadBitmapFromFile; both of its failure cases pass code -2.
     */
    public interface BitmapFileCallback {
        void onBitmap(Bitmap bitmap);
        void onError(int code, String msg);
    }

    /**
     * Used by downloadBitmap, whose calls arrive on a worker thread.
     */
    public interface BitmapLoadCallback {
        void onBitmap(Bitmap bitmap);
        void onError(Exception e);
    }

    /**
     * When decoding fails on a non-empty path, onError is called.
     */
    public static void loadBitmapFromFile(String path, BitmapFileCallback callback) {
        // Runs synchronously. A null or empty path and a failed decode report the same code and
        // message.
        if (path != null && path.length() != 0) {
            Bitmap tmp = BitmapFactory.decodeFile(path);
            if (tmp != null){
                callback.onBitmap(tmp);
            } else {
                callback. onError(-2, "fileToBitmap error,please check the file is exist?");
            }
        } else {
            callback. onError(-2, "fileToBitmap error,please check the file is exist?");
        }
    }

    /*
    * 从网络下载bitmap文件，然后回调
    * */
    public static void downloadBitmap(String url, BitmapLoadCallback callback) {
        // Decodes the image at url on a background thread and calls callback from that thread, so
        // any UI work in the callback has to be posted to the main thread.
        ThreadFactory namedThreadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        };

        // A new pool is built on each call. The shutdown at the end lets the submitted task finish
        // and then lets the pool's threads end.
        ExecutorService executorService = new ThreadPoolExecutor(5, 200, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection;
                Bitmap bitmap = null;
                try {
                    URL mUrl = new URL(url);
                    connection = (HttpURLConnection) mUrl.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    if (callback!=null){
                        if (bitmap!=null){
                            callback.onBitmap(bitmap);
                        }else {
                            // A null decode, such as a response that is not an image, reports
                            // networkImageErrorMessage.
                            callback.onError(new Exception(ShareErrorCodes.networkImageErrorMessage));
                        }
                    }
                    // The stream is closed after the callback returns. An exception thrown inside
                    // onBitmap is caught below and also reaches onError.
                    inputStream.close();
                } catch (Exception e) {
                    if (callback!=null)callback.onError(e);
                    e.printStackTrace();
                }

            }
        });

        executorService.shutdown();
    }
    /*
    * 判断是否启用了分区存储
    * */

    public static boolean isScopedStorageEnabled() {
        // True on API level Q or later, unless the app runs in legacy external storage mode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                !Environment.isExternalStorageLegacy();
    }

    public static boolean isLessOrEqual(int int1, int int2){
        if ( int1 <= int2){
            return true;
        }
        return false;
    }

}
