/*
 * Decodes, crops, compresses and saves images for the app, and moves them between content URIs,
 * file paths, Base64 strings, byte arrays and the shared photo album. The compress entry points
 * share one pipeline: decode a Bitmap, pass it to clipAndCompress for a centred crop and a JPEG
 * quality search against a size limit in kilobytes, then write the bytes to a fresh file from
 * createImageFile or encode them as Base64. Album saves split on API level: from Android Q a
 * pending MediaStore row is inserted, filled by a stream copy and then published, while older
 * releases copy into the public DCIM folder and ask the media scanner to index it.
 * isScopedStorageEnabled decides which decode route is taken for file paths. Several methods
 * recycle the Bitmap they are given, so callers must not draw it afterwards.
 */
package com.tortatix.activity.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>图片工具类</p>
 */
public class ImageUtils {

    /**
     * 计算缩放比例
     *
     * @param options
     * @param reqWidth  要求的目标的宽
     * @param reqHeight 要求的目标的高
     * @return 压缩的比例
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 图片原始的宽度和高度
        final int height = options.outHeight;
        // Only the bounds from a prior inJustDecodeBounds pass are read here. The factor is the
        // smaller of the two rounded ratios, so the side that exceeds its target least stays near
        // that target. Example: 4000x3000 against 1000x1000 gives ratios 3.0 and 4.0, which round
        // to 3 and 4, so 3 is returned.
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Entered when either side is larger than its target. A side that is smaller can round to
        // 0: 3000x300 against 1000x1000 gives round(0.3)=0 and round(3.0)=3, so 0 is returned,
        // which BitmapFactory treats like 1 (no subsampling).
        if (height > reqHeight || width > reqWidth) {
            final float hVal = (float) height / (float) reqHeight;
            final float wVal = (float) width / (float) reqWidth;
            inSampleSize = Math.min(Math.round(hVal), Math.round(wVal));
        }
        return inSampleSize;
    }

    /**
     * 通过读取图片路径，获取图片
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri) {
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            Logger.d("wp_log_console", "getBitmapFromUri uri=" + uri);
            // The resolved path only feeds the log line. Decoding reads through a read-only
            // descriptor from the ContentResolver, so content URIs that have no file path still
            // decode.
            String path = FilePathUtils.getPath(context, uri);
            Logger.d("wp_log_console", "getBitmapFromUri path=" + path);
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            // Full-size decode with no sampling. A null descriptor or any exception drops into the
            // catch and yields null, and an undecodable stream makes BitmapFactory return null as
            // well.
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 图片解码
     */
    private static Bitmap decodeSampledBitmap(Context context, String path, int reqWidth, int reqHeight, boolean introScan) {
        // 图片解码
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels. inSampleSize
        // is computed from them before the second decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        // The legacy-storage and introScan branches use the sampled options. The other
        // scoped-storage branch decodes through its own path without inSampleSize.
        if (isScopedStorageEnabled()){
            if (introScan)
            {
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File file = new File(path);
                // With introScan set, a decode is attempted only for an existing file that sits
                // directly in the app's external Pictures folder, matched by exact absolute path.
                // A subfolder, another folder or a null folder returns null.
                if (dir == null || !file.isFile() || !path.equals(new File(dir, file.getName()).getAbsolutePath())) {
                    return null;
                }
                return BitmapFactory.decodeFile(path, options);
            }else{
                // Looks up or registers the path in MediaStore to get a content URI, then decodes
                // that URI at full size. A null URI fails inside decodeBitmapFromUri's try block
                // and also yields null.
                Uri uri = ImageUtils.getImageContentUri(context, path);
                return ImageUtils.decodeBitmapFromUri(context, uri);
            }
        }else{
            return BitmapFactory.decodeFile(path, options);
        }
    }

    /**
     * 按中心点，裁出新的Bitmap
     */
    private static Bitmap clipBitmapCenter(Bitmap srcBitmap, int reqWidth, int reqHeight) {
        Bitmap ret;
        // Crops only when both sides exceed the request; otherwise the source is returned
        // unchanged. For example, 1000x500 against 600x600 is not cropped at all, even though its
        // width is larger.
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();

        Logger.d("original scale is %dx%d, bitmap scale is %dx%d.", srcWidth, srcHeight, reqWidth, reqHeight);

        if (srcWidth > reqWidth && srcHeight > reqHeight) {
            // 从中心点开始裁剪
            int x = (srcWidth - reqWidth) / 2;
            int y = (srcHeight - reqHeight) / 2;
            ret = Bitmap.createBitmap(srcBitmap, x, y, reqWidth, reqHeight);
        } else {
            Logger.w("don't need clip, original scale is %dx%d, bitmap scale is %dx%d.", srcWidth, srcHeight, reqWidth, reqHeight);
            ret = srcBitmap;
        }
        return ret;
    }

    /**
     * <p>将view转换成Bitmap</p>
     *
     * @param view view的视图
     * @return bitmap内容
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view size itself to its content, so the bitmap matches the
        // content size rather than any parent constraint.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        Logger.d("convertViewToBitmap view.getLeft() = " + view.getLeft() + ", view.getTop() = " + view.getTop());

        // The position is saved before the temporary layout at the origin, which makes draw()
        // render from 0,0 into the bitmap. The saved values are passed back to layout afterwards.
        int viewLeft = view.getLeft();
        int viewTop = view.getTop();

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The bitmap is measured width by measured height in ARGB_8888, which keeps transparency.
        // A view that measures 0 in either direction makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);


        view.layout(viewLeft, viewTop, view.getMeasuredWidth(), view.getMeasuredHeight());
        return bitmap;
    }

    /**
     * 获取图片宽高，按EXIF旋转方向调整
     */
    public static Pair<Integer, Integer> getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: reads the stored pixel size without loading the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        // 向右旋转90度和向左旋转90度
        int imageRotation = 1;
        // If the EXIF read fails, the value stays 1, the same as ORIENTATION_NORMAL, so the stored
        // size is returned unswapped.
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            imageRotation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only ROTATE_90 and ROTATE_270 swap the sides. For example, a 4000x3000 file tagged
        // ROTATE_90 is reported as (3000, 4000).
        if (imageRotation == ExifInterface.ORIENTATION_ROTATE_90
                || imageRotation == ExifInterface.ORIENTATION_ROTATE_270) {
            imageWidth = options.outHeight;
            imageHeight = options.outWidth;
        }
        return new Pair<>(imageWidth, imageHeight);
    }

    /**
     * 拍照临时文件，为JPEG格式文件
     */
    @SuppressLint("SimpleDateFormat")
    public static File createImageFile(Context context) {
        // 创建一个文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The timestamp has one-second resolution. createTempFile appends its own unique digits
        // and the .jpg suffix, so two calls within the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir;
        // Prefers the app's external Pictures folder when storage is mounted, otherwise internal
        // files. If the external folder comes back null, the public Pictures folder is used
        // instead, and that folder is not created here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            storageDir = context.getFilesDir();
        }
        Logger.d("storageDir = " + (storageDir == null ? "null" : storageDir.getAbsolutePath()));
        // Stays null when createTempFile throws, so callers receive null on any I/O failure in
        // this method.
        File imageFile = null;
        try {

            if (storageDir == null) {
                storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            } else if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            imageFile = File.createTempFile(
                    imageFileName,  /* 前缀 */
                    ".jpg",         /* 后缀 */
                    storageDir      /* 路径 */
            );
        } catch (IOException e) {
            // ignore
        }
        Logger.d("createTempImage imageFile = " + imageFile);
        return imageFile;
    }

    /**
     * 使用指定的尺寸和格式，来将图片裁剪
     */
    public static File uriToCompressedFile(Context context, Uri uri, int clipWidth, int clipHeight, int maxSize) {
        Bitmap bitmap;

        // A null or empty URI stops here. A decode failure later also ends in null, because
        // clipAndCompress rejects a null bitmap.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            Logger.e("imgPath is null!!!");
            return null;
        }

        // Decoded at full size. clipAndCompress recycles this bitmap, so it is not kept here.
        bitmap = decodeBitmapFromUri(context, uri);

        byte[] imgBytes = clipAndCompress(bitmap, clipWidth, clipHeight, maxSize);
        if (imgBytes == null) {
            return null;
        }
        return saveBytesToTempFile(context, imgBytes);
    }

    /**
     * <p>保存base64图片</p>
     */
    private static File base64ToFile(Context context, String base64) {
        final String base64Content = base64;
        // The target comes from createImageFile and is named .jpg whatever the decoded bytes hold.
        final File imgFile = createImageFile(context);

        FileOutputStream fileOutputStream = null;
        // I/O errors are only logged, and the file is returned even when nothing was written.
        try {
            fileOutputStream = new FileOutputStream(imgFile);
            byte[] imgBytes = Base64.decode(base64Content, Base64.NO_WRAP);
            fileOutputStream.write(imgBytes);
            fileOutputStream.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return imgFile;
    }

    /**
     * <p>base64字符串图片转成文件</p>
     *
     * @param context   上下文
     * @param base64    base64字符串
     * @param clipWidth 裁剪的宽度
     * @param clipHeight 裁剪的高度
     * @return 图片文件
     */
    public static File base64ToCompressedFile(Context context, String base64, int clipWidth, int clipHeight, int maxSize) {
        // The Base64 payload is written to an intermediate file first so the file-based decoders
        // can read it. That file is deleted only after the compressed copy has been saved.
        File imageFile = base64ToFile(context, base64);
        Logger.d("base64ToImg: " + imageFile.getAbsolutePath());

        Bitmap bitmap;
        String imgPath = imageFile.getAbsolutePath();
        if (TextUtils.isEmpty(imgPath)) {
            Logger.e("imgPath is null!!!");
            return null;
        }

        try {
            // Under scoped storage the path is decoded through loadImageFromDir. It only finds
            // files directly in the app's external Pictures folder, which is where createImageFile
            // puts files when storage is mounted; otherwise it returns null.
            if (isScopedStorageEnabled()){
                bitmap = ImageUtils.loadImageFromDir(context, Environment.DIRECTORY_PICTURES, imgPath);
            }else{
                bitmap = BitmapFactory.decodeFile(imgPath);
            }
        } catch (OutOfMemoryError e) {
            Logger.e("ActivitySDK", "OutOfMemoryError=" + e.getMessage());
            // On OutOfMemoryError, a subsampled decode sized to the crop target is tried.
            // introScan is true, so under scoped storage the same single-folder rule applies.
            bitmap = decodeSampledBitmap(context, imgPath, clipWidth, clipHeight, true);
            if (null != bitmap) {
                Logger.e("Activity", "After sample clip:  width=" + bitmap.getWidth() + " Height=" + bitmap.getHeight() + " Size=" + bitmap.getByteCount() + " path=" + imgPath);
            }
        }

        // A null bitmap from either decode route returns null here.
        byte[] imgBytes = clipAndCompress(bitmap, clipWidth, clipHeight, maxSize);
        if (imgBytes == null) {
            return null;
        }
        File compressedFile = saveBytesToTempFile(context, imgBytes);
        // The result of the delete is only logged; a failed delete does not change the returned
        // file.
        boolean delete = imageFile.delete();
        Logger.d("delete = " + delete);
        return compressedFile;
    }

    /**
     * 从Cache中获取保存的文件
     */
    public static File getCacheFile(Context context, String module, String fileName) {
        File fileDir;
        // Uses the external cache when storage is mounted or is not removable. Nothing is created
        // on disk, and module and fileName are joined exactly as given.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            fileDir = context.getExternalCacheDir();
        } else {
            fileDir = context.getCacheDir();
        }
        String dir = fileDir.getPath();
        return new File(dir + File.separator + module + File.separator + fileName);
    }

    /**
     * 保存字节数组为临时图片文件
     */
    public static File saveBytesToTempFile(Context context, byte[] imgBytes) {
        // A null context returns null before any file is created.
        if (context == null) {
            Logger.e("context is null, can't create temp picture");
            return null;
        }
        // Write errors are only logged, and the file is returned regardless of whether the bytes
        // reached it.
        final File imgFile = createImageFile(context.getApplicationContext());

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imgFile);
            fileOutputStream.write(imgBytes);
            fileOutputStream.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return imgFile;
    }

    /**
     * byte转16进制
     */
    private static String bytesToHex(byte[] bytes) {
        // Masking with 0xFF turns each signed byte into 0–255 before formatting, and single-digit
        // values get a leading 0: byte -1 becomes "ff" and byte 10 becomes "0a".
        StringBuilder sb = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        } else {
            // Null or empty input returns null rather than an empty string.
            return null;
        }
    }

    /**
     * 是否开启分区存储
     */
    public static boolean isScopedStorageEnabled() {
        // True from API 29 (Android Q) when the app is not running under legacy external storage.
        // The version check comes first, so isExternalStorageLegacy is only called on releases
        // that have it.
        return Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy();
    }

    /**
     * 保存图片到相册（不返回资源路径，如需返回自行查询）
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap sourceBitmap, Bitmap.CompressFormat format, File file, boolean isDelete) {
        // Delegates with no listener.
        return saveBitmapToAlbum(context, sourceBitmap, format, file, isDelete, null);
    }

    /**
     * 保存图片到相册接口
     */
    public interface OnSaveListener {
        /**
         * Receives the MediaStore URI of the published image. It is called only on the Android Q
         * and later path, after the pending flag has been cleared.
         */
        void onSaved(Uri uri);
    }

    /**
     * 保存图片到相册
     */
    public static boolean saveBitmapToAlbum(Context context, Bitmap sourceBitmap, Bitmap.CompressFormat format, File file, boolean isDelete, OnSaveListener onSaveListener) {
        Logger.d("savePhotoAlbum.");
        // Both branches first write sourceBitmap into the given file at quality 100, so that file
        // serves as a scratch copy that is deleted once the album copy has been attempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 1. 保存目标到缓存目录
            try {
                final Bitmap.CompressFormat compressFormat = format;
                // An IOException while writing the scratch file is only logged, and the method
                // still goes on to insert and copy whatever the file holds.
                final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                sourceBitmap.compress(compressFormat, 100, bufferedOutputStream);
                bufferedOutputStream.close();
                // Recycling happens right after compress and only when isDelete is set, because
                // the later steps read the file, not the bitmap.
                if (!sourceBitmap.isRecycled() && isDelete) {
                    sourceBitmap.recycle(); // 按需要决定是否回收Bitmap
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }

            // 2. 通过ContentResolver插入保存目标文件
            Logger.d("ContentValues insert.");
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            Logger.d("savePhotoAlbum file.getName() = " + file.getName());
            // A concrete type from the file header: MediaStore refuses the wildcard "image/*"
            // from Android 11 on ("Unsupported MIME type").
            values.put(MediaStore.Images.Media.MIME_TYPE, albumMimeType(file));
            // 指定保存的相对路径，如需指定子目录名，直接拼路径即可
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // 指定置挂起状态
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            final ContentResolver resolver = context.getContentResolver();
            // insert reserves a new row and its backing file. A null URI means the provider did
            // not create the row.
            final Uri insert = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // 如insert为null，则插入失败 ...
            if (insert == null) return false;

            // 3. 流复制，将文件写入到MediaStore分配的公共目录
            try {
                // 拿到输出流和输入流
                final OutputStream outputStream = resolver.openOutputStream(insert);
                final FileInputStream inputStream = new FileInputStream(file);
                // 直接拷贝
                android.os.FileUtils.copy(inputStream, outputStream);
                // 完成拷贝后关闭流
                inputStream.close();
                outputStream.close();
                // 4. 更新MediaStore
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0); // 解除挂起状态
                // Clearing IS_PENDING makes the image visible to other apps. Only after that is
                // the listener called with its URI.
                resolver.update(insert, values, null, null);

                // 5. 保存结果回调
                final OnSaveListener listener = onSaveListener;
                if (listener != null) {
                    listener.onSaved(insert); // 如需自行查询资源路径，可以在此实现
                }
            } catch (IOException e) {
                // 拷贝失败需删除插入的文件记录
                resolver.delete(insert, null, null);
                return false;
            } catch (Throwable e) {
                // Any other Throwable, such as a null stream from openOutputStream, also removes
                // the row and returns false.
                resolver.delete(insert, null, null);
                return false;
            } finally {
                // 保存完成后结束流程前，清理缓存文件
                if (file.exists()) file.delete();
            }
            // Reached only when the copy and the update ran without throwing.
            return true;
        } else {
            // Before Q, the copy goes to the public DCIM folder with a millisecond prefix, so
            // repeated saves of the same file name do not collide.
            File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File desFile = new File(appDir, System.currentTimeMillis() + "_" + file.getName());
            FileOutputStream fos = null;
            FileInputStream fis = null;
            try {
                final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                sourceBitmap.compress(format, 100, bufferedOutputStream);
                bufferedOutputStream.close();
                if (!sourceBitmap.isRecycled() && isDelete) {
                    sourceBitmap.recycle(); // 按需要决定是否回收Bitmap
                }
                FileUtils.prepareFile(desFile);
                fis = new FileInputStream(file);
                fos = new FileOutputStream(desFile);
                byte[] buff = new byte[1024];
                int size;
                // Copies 1 KB at a time until read reports the end of the stream.
                while ((size = fis.read(buff)) > 0) {
                    Logger.d("size = " + size);
                    fos.write(buff, 0, size);
                }
                fis.close();
                fos.close();
            } catch (IOException e) {
                // ignore
            } finally {
                // Closing again in finally covers the exception path; closing an already closed
                // file stream has no effect.
                try {
                    if (null != fos) {
                        fos.close();
                    }
                    if (null != fis) {
                        fis.close();
                    }
                } catch (IOException e) {
                    // ignore
                }
            }
            // 通知系统更新
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{ desFile.getAbsolutePath() },
                    new String[]{ "image/*" },
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        // 更新完成之后回调方法
                        public void onScanCompleted(String path, Uri uri) {
                            // The scan callbacks arrive later and only log; the return value does
                            // not wait for them.
                            Logger.d( "onScanCompleted path = " + path + ", uri = " + uri);
                        }
                        @Override
                        // 和指定的媒体文件关联的媒体扫描服务,客户端连接上服务之后调用
                        public void onMediaScannerConnected() {
                            Logger.d( "onMediaScannerConnected" );
                        }
                    }
            );
            // 保存完成后结束流程前，清理缓存文件
            if (file.exists()) file.delete();
            // Success means only that the DCIM file exists. Copy errors are swallowed, so a partly
            // written file still counts as saved.
            return desFile.exists();
        }
    }

    /**
     * 保存图片文件到相册
     */
    public static boolean saveFileToAlbum(Context context, File file) {
        // Keeps the source file.
        return saveFileToAlbum(context, file, false);
    }

    /**
     * 保存图片文件到相册，可选择保存后删除源文件
     */
    public static boolean saveFileToAlbum(Context context, File file, boolean isDelete) {
        // Rejects a null context or a null or missing file up front, so the copy paths below can
        // assume the file exists.
        if (file == null || context == null || !file.exists()) return false;

        // Same MediaStore flow as saveBitmapToAlbum, but the file is copied as-is. The source is
        // deleted only when isDelete is set, and no listener is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 1. 通过ContentResolver插入保存目标文件
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            Logger.d("savePhotoAlbum file.getName() = " + file.getName());
            // A concrete type from the file header: MediaStore refuses the wildcard "image/*"
            // from Android 11 on ("Unsupported MIME type").
            values.put(MediaStore.Images.Media.MIME_TYPE, albumMimeType(file));
            // 指定保存的相对路径，如需指定子目录名，直接拼路径即可
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // 指定置挂起状态
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            final ContentResolver resolver = context.getContentResolver();
            final Uri insert = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // 如insert为null，则插入失败 ...
            if (insert == null) return false;

            // 3. 流复制，将文件写入到MediaStore分配的公共目录
            try {
                // 拿到输出流和输入流
                final OutputStream outputStream = resolver.openOutputStream(insert);
                final FileInputStream inputStream = new FileInputStream(file);
                // 直接拷贝
                android.os.FileUtils.copy(inputStream, outputStream);
                // 完成拷贝后关闭流
                inputStream.close();
                outputStream.close();
                // 4. 更新MediaStore
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0); // 解除挂起状态
                resolver.update(insert, values, null, null);
            } catch (IOException e) {
                // 拷贝失败需删除插入的文件记录
                resolver.delete(insert, null, null);
                return false;
            } catch (Throwable e) {
                resolver.delete(insert, null, null);
                return false;
            } finally {
                // 保存完成后结束流程前，清理缓存文件
                if (isDelete && file.exists()) file.delete();
            }
            return true;
        } else {
            File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // Same timestamped DCIM target as in saveBitmapToAlbum.
            File desFile = new File(appDir, System.currentTimeMillis() + "_" + file.getName());
            FileOutputStream fos = null;
            FileInputStream fis = null;
            try {
                FileUtils.prepareFile(desFile);
                fis = new FileInputStream(file);
                fos = new FileOutputStream(desFile);
                byte[] buff = new byte[1024];
                int size;
                while ((size = fis.read(buff)) > 0) {
                    Logger.d("size = " + size);
                    fos.write(buff, 0, size);
                }
                fis.close();
                fos.close();
            } catch (IOException e) {
                // ignore
            } finally {
                try {
                    if (null != fos) {
                        fos.close();
                    }
                    if (null != fis) {
                        fis.close();
                    }
                } catch (IOException e) {
                    // ignore
                }
            }
            // 通知系统更新
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{ desFile.getAbsolutePath() },
                    new String[]{ "image/*" },
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        // 更新完成之后回调方法
                        public void onScanCompleted(String path, Uri uri) {
                            Logger.d( "onScanCompleted path = " + path + ", uri = " + uri);
                        }
                        @Override
                        // 和指定的媒体文件关联的媒体扫描服务,客户端连接上服务之后调用
                        public void onMediaScannerConnected() {
                            Logger.d( "onMediaScannerConnected" );
                        }
                    }
            );
            // 保存完成后结束流程前，清理缓存文件
            if (isDelete && file.exists()) file.delete();
            // The result is whether the DCIM copy exists, as in saveBitmapToAlbum.
            return desFile.exists();
        }
    }

    /**
     * 根据文件路径保存图片到相册
     */
    public static boolean saveFileToAlbumByPath(Context context, String fileName) {
        // The path is wrapped as given and the source is never deleted. A missing file makes
        // saveFileToAlbum return false.
        File file = new File(fileName);
        return saveFileToAlbum(context, file, false);
    }


    /**
     * 将Bitmap保存成JPEG格式图片
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String imagePath, int quality) {
        try {
            // A null bitmap, or a path with no parent folder, throws inside the try and ends in
            // false, the same as any I/O error.
            if (bitmap.isRecycled() || TextUtils.isEmpty(imagePath)) {
                return false;
            }
            File file = new File(imagePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.deleteOnExit();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // Quality is passed straight through. A value outside 0–100 makes compress throw,
            // which returns false. After a successful write the bitmap is recycled, so callers
            // must not use it afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
            // 将bitmap回收
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 将图片按中心裁剪，并进行质量上的压缩
     */
    private static byte[] clipAndCompress(Bitmap bitmap, int clipWidth, int clipHeight, int maxSize) {
        // Takes over the bitmap: when compression runs, the bitmap it encodes is recycled before
        // returning. When no crop is made, that is the caller's own bitmap.
        ByteArrayOutputStream outputStream;
        byte[] compressImg = null;
        int maxLen;
        if (bitmap == null) {
            Logger.e("clipAndCompress bitmap null!");
            return null;
        }

        Logger.d("clip: %dx%d, size: %d, path: %s", clipWidth, clipHeight, maxSize, bitmap.toString());

        // A crop needs both sizes to be positive; 0 or a negative value in either skips it.
        if (clipWidth > 0 && clipHeight > 0) {
            bitmap = clipBitmapCenter(bitmap, clipWidth, clipHeight);
        }

        outputStream = new ByteArrayOutputStream();

        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            compressImg = outputStream.toByteArray();
        }
        Logger.v("length = " + (compressImg == null ? "null" : compressImg.length));

        if (null == compressImg) {
            return null;
        }

        // maxLen < 0，表示不限制大小
        maxLen = (maxSize > 0 ? maxSize << 10 : -1);
        // maxSize counts kilobytes: the shift above multiplies it by 1024, so maxSize 100 gives a
        // maxLen of 102400 bytes. The quality search starts from the quality-100 encoding just
        // made.
        int quality = 100;
        int step = 1;
        // Each pass re-encodes the whole bitmap at a lower quality until it fits or quality
        // reaches 0. Math.max keeps a negative quality from reaching compress, which throws
        // outside 0–100.
        while (maxLen > 0 && compressImg.length > maxLen && quality > 0) {
            quality -= step;
            outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(quality, 0), outputStream);
            compressImg = outputStream.toByteArray();
            Logger.v("maxSize is %d, quality is %d, step is %d, bytes.length is %d", maxLen, quality, step, compressImg.length);
            // rate is the whole number of times the output still exceeds the limit. Above 2, the
            // next step jumps to that value; otherwise a step above 2 shrinks by one. Example:
            // maxLen 102400 and 350000 bytes give rate 3, so quality goes 99 then 96. As rate
            // falls, the step eases back to 2, and an initial step of 1 stays 1 until rate exceeds
            // 2.
            int rate = compressImg.length / maxLen;
            if (rate > 2) {
                step = rate;
            } else {
                if (step > 2) {
                    step -=  1;
                }
            }
        }
        // 将bitmap回收
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressImg;
    }

    /**
     * 通过读取FilePath路径，获取对应的Bitmap图片
     */
    public static Bitmap loadImageFromDir(Context context, String direction, String filePath) {
        // An empty path returns null without touching storage.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        try {
            // Only the direct children of the app's external folder for direction are checked, by
            // exact absolute path. Subfolders are not searched, and any exception yields null.
            File rootFiles = context.getExternalFilesDir(direction);
            if (rootFiles != null && rootFiles.exists() && rootFiles.isDirectory()) {
                File[] files = rootFiles.listFiles();
                if (files == null) {
                    return null;
                }
                String path;
                File file;
                for (int i = 0; i < files.length; i++) {
                    file = files[i];
                    path = file.getAbsolutePath();
                    if (file.isFile() && filePath.equals(path)) {
                        Logger.d("wp_log_console", "querySignImageBox path=" + path);
                        return BitmapFactory.decodeFile(file.getPath());
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Uri getImageContentUri(Context context, String filePath)
    {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if ((cursor != null) && cursor.moveToFirst())
        {
            int fieldIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int i = cursor.getInt(fieldIndex);
            Uri baseUri = Uri.parse("content://media/external/images/media");
            Logger.d("wp_log_console", "getImageContentUri id=" + i);
            cursor.close();
            cursor = null;
            return Uri.withAppendedPath(baseUri, "" + i);
        }

        if (new File(filePath).exists())
        {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put(MediaStore.MediaColumns.DATA, filePath);
            localContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
        }

        if (cursor != null)
        {
            cursor.close();
            cursor = null;
        }
        return null;
    }

    /**
     * 将相应字节保存到文件中，并返回相对应的文件路径
     */
    public static File saveBytesAsTempImage(Context context, byte[] imgBytes) {
        final File imgFile;
        // 创建一个文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Only a PNG header from getImageType gives a .png suffix and a PNG_ prefix. Every other
        // result, gif and bmp included, is saved as .jpg with a JPEG_ prefix.
        final String suffix = TextUtils.equals("png", getImageType(imgBytes)) ? ".png" : ".jpg";
        String imageFileName = (TextUtils.equals("png", getImageType(imgBytes)) ? "PNG_" : "JPEG_") + timeStamp + "_";
        File storageDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            storageDir = context.getFilesDir();
        }
        Logger.d("storageDir = " + (storageDir == null ? "null" : storageDir.getAbsolutePath()));
        File imageFile = null;
        try {

            // Same folder fallback as createImageFile.
            if (storageDir == null) {
                storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            } else if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            imageFile = File.createTempFile(
                    imageFileName,  /* 前缀 */
                    suffix,         /* 后缀 */
                    storageDir      /* 路径 */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Write errors only close the stream, and the file is returned regardless.
        imgFile = imageFile;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imgFile);
            fileOutputStream.write(imgBytes);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException ios) {
                    // ignore
                }
            }
        }
        Logger.d("createTempImage imageFile = " + imageFile);
        return imageFile;
    }

    /**
     * 图片文件转base64字符串，压缩输出
     */
    public static String uriToBase64(Context context, Uri uri, int clipWidth, int clipHeight, int maxSize) {
        // On any failure the result is an empty string, not null. The bitmap is recycled inside
        // clipAndCompress, and NO_WRAP keeps line breaks out of the string.
        Bitmap bitmap = decodeBitmapFromUri(context, uri);
        byte[] imgBytes = clipAndCompress(bitmap, clipWidth, clipHeight, maxSize);
        String base64 = "";
        if (null != imgBytes) {
            base64 = Base64.encodeToString(imgBytes, Base64.NO_WRAP);
        }
        return base64;
    }

    /** image/jpeg, image/png or image/gif from the file's first bytes; image/jpeg when unknown. */
    private static String albumMimeType(File file) {
        // Reads only the first four bytes. A file shorter than that, a read error, or a type other
        // than png or gif (bmp and jpg included) falls back to image/jpeg.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            if (in.read(head) == 4) {
                String type = getImageType(head);
                if ("png".equals(type) || "gif".equals(type)) {
                    return "image/" + type;
                }
            }
        } catch (IOException e) {
            Logger.e("albumMimeType " + e.getMessage());
        }
        return "image/jpeg";
    }

    /**
     * 根据文件头判断图片类型
     */
    public static String getImageType(byte[] imgBytes) {
        // Expects at least four bytes, since fewer make arraycopy throw. Only bytes 0–3 are
        // hex-encoded into an eight-character string and searched for known signatures. Null input
        // and unmatched headers both come back as "jpg", the same answer as a real JPEG.
        if (imgBytes != null) {
            byte[] b = new byte[4];
            System.arraycopy(imgBytes, 0, b, 0, 4);
            String imgTypeString = bytesToHex(b).toUpperCase();
            // jpg "FFD8FF"
            // jpeg "FFD8FFE0"
            // png "89504E47"
            if (imgTypeString.contains("FFD8FF")) {
                return "jpg";
            } else if (imgTypeString.contains("89504E47")) {
                return "png";
            } else if (imgTypeString.contains("47494638")) {
                return "gif";
            } else if (imgTypeString.contains("424D")) {
                return "bmp";
            }
        }
        return "jpg";
    }

    /**
     * 将Bitmap保存成PNG格式图片
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, String imagePath, int quality) {
        try {
            // Unlike saveBitmapAsJpeg, this does not recycle the bitmap. Any existing file is
            // deleted and recreated, and since PNG is lossless, compress does not use quality to
            // shrink the output.
            if (bitmap.isRecycled() || TextUtils.isEmpty(imagePath)) {
                return false;
            }
            File file = new File(imagePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.delete();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 从应用文件目录的图片目录中获取对应的文件
     */
    public static File getFilesDirFile(Context context, String extradir,  String fileName) {
        // Same storage choice as getCacheFile, but under the app's Pictures files folder, with
        // extradir placed between the folder and the name. Nothing is created on disk.
        File fileDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            fileDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            fileDir = context.getFilesDir();
        }
        String dir = fileDir.getPath();
        return new File(dir + File.separator + extradir + File.separator + fileName);
    }

    /**
     * 根据字节数组，保存到相册中
     */
    public static boolean saveBytesToAlbum(Context context, byte[] imgBytes) {
        // Null bytes or a null context return false before any file is created.
        if (null == imgBytes || context == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        // createImageFile names the file .jpg whatever the bytes hold; on Q and later,
        // albumMimeType reads the header to set the real type.
        File imgFile = createImageFile(context);

        try {
            fileOutputStream = new FileOutputStream(imgFile);
            fileOutputStream.write(imgBytes);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException ios) {
                    return false;
                }
            }
            return false;
        }
        // isDelete is true, so saveFileToAlbum removes this temp file once the copy has been
        // attempted.
        return saveFileToAlbum(context, imgFile, true);
    }

    /**
     * Shows a local image or one downloaded from a url.
     */
    public static void loadImage(final android.widget.ImageView imageView, String path) {
        // An empty path leaves the view unchanged.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (!NetworkUtils.isHttpUrl(path)) {
            // A local path is decoded synchronously on the calling thread at full size. An
            // unreadable file gives a null bitmap, which clears the view.
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            return;
        }
        // URLs are fetched by AsyncHttpRequest. The result goes through post so setImageBitmap
        // runs on the view's UI thread, and errors are only logged, leaving the view as it was.
        com.tortatix.activity.net.AsyncHttpRequest.downloadBitmap(path, new com.tortatix.activity.net.ResponseCallback<Bitmap>() {
            @Override
            public void onResult(final Bitmap bitmap) {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.e("loadImage " + throwable);
            }
        });
    }
}
