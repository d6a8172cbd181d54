/*
 * Queries the external MediaStore Files collection for images, videos or both, groups the results
 * into folders, and compresses chosen images and video covers. queryMediaFolders builds an SQL
 * selection string through the private build helpers and runs the query inside a runnable handed
 * to TaskExecutor. Rows are grouped by parent directory through getOrCreateFolder, the folders are
 * sorted by size, and an all-items folder is put in front before FolderCallback fires.
 * compressMedia calls onStart at once, fills compressPath on each entry inside a TaskExecutor
 * task, and reports the same list through CompressCallback.onFinish.
 */
package com.wellevia.album.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.wellevia.album.bean.MediaFolder;
import com.wellevia.album.bean.MediaInfo;
import com.wellevia.album.bean.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 媒体资源查询工具：
 * 1.查询图片、视频资源文件夹及其中的资源
 * 2.压缩选中的图片、视频封面
 */
public class MediaQuery {

    /**
     * The external Files collection holds both images and videos, so one query can cover either
     * type or both, told apart by the media_type column.
     */
    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    // 参数
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.MediaColumns.SIZE,
    };
    /**
     * Bound in this order to the two placeholders of buildMediaSelection: the first ? takes the
     * image type and the second the video type, so swapping them would move the size and duration
     * limits onto images.
     */
    private static final String[] MEDIA_TYPE_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

    /**
     * Receives the folder list after the query; when any row survives filtering, the first entry
     * is the all-items folder.
     */
    public interface FolderCallback {
        void onFoldersLoaded(ArrayList<MediaFolder> folders);
    }

    /** 压缩回调：start-开始；finish-完成，返回压缩结果 */
    public interface CompressCallback {
        void onStart();
        /**
         * list is the same ArrayList given to compressMedia, with compressPath filled on the
         * entries that compressed successfully.
         */
        void onFinish(ArrayList<MediaInfo> list);
    }

    /**
     * 查询图片、视频资源文件夹
     *
     * @param context      上下文
     * @param type         媒体资源类型（图片、视频）
     * @param isAddGif      是否加入GIF文件
     * @param maxVideoDuration 最大视频时长
     * @param maxVideoSize 最大视频大小
     * @param selectedMedias 已经选中了的媒体文件路径
     * @param callback 查询文件夹回调（异步）
     */
    public static void queryMediaFolders(final Context context, final MediaType type, boolean isAddGif, long maxVideoDuration,
                                  final int maxVideoSize, final Set<String> selectedMedias, final FolderCallback callback) {
        // Querying and callback delivery both happen inside this runnable, so queryMediaFolders
        // returns as soon as the runnable is queued.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String selection;
                String[] selectionArgs;
                // Each branch pairs a selection with matching args: one placeholder for a single
                // type, two for both. For IMAGE without GIFs the selection is media_type=? AND
                // _size>0 AND mime_type!='image/gif'.
                if (type == MediaType.IMAGE) {// 查询图片
                    selection = isAddGif ? MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + PROJECTION[6] + ">0" :
                            MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + PROJECTION[6] + ">0 AND " + PROJECTION[2] + "!='image/gif'";
                    selectionArgs = toArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                } else if (type == MediaType.VIDEO) {// 查询视频
                    // With maxVideoSize 1000 and maxVideoDuration 0 this yields media_type=? AND
                    // _size>0 AND _size<1000 AND 0 < duration and duration <= 9223372036854775807.
                    selection = buildSizeSelection(maxVideoSize,
                            buildDurationSelection(maxVideoDuration, 0));
                    selectionArgs = toArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                } else {// 图片和视频
                    selection = buildMediaSelection(maxVideoSize,
                            buildDurationSelection(maxVideoDuration, 0), isAddGif);
                    selectionArgs = MEDIA_TYPE_ARGS;
                }
                // 本地文件夹集合
                ArrayList<MediaFolder> folders = new ArrayList<>();
                // 全部目录
                MediaFolder defaultFolder = new MediaFolder();
                // 全部的媒体资源
                ArrayList<MediaInfo> medias = new ArrayList<>();
                // PROJECTION[0] is _ID, so rows arrive in descending _ID order, and that order
                // carries into every folder and into the all-items list.
                Cursor cursor = context.getContentResolver().query(FILES_URI, PROJECTION, selection, selectionArgs, PROJECTION[0] + " DESC", null);
                if (cursor != null) {
                    try {
                        // An empty result skips the loop and delivers an empty folder list with no
                        // all-items folder.
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                // 资源路径
                                String resPath = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                                String resType = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                                int width = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[3]));
                                int height = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[4]));
                                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[5]));
                                long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[6]));
                                // The file name is the text after the last slash and feeds the
                                // character filter below; a path with no slash gives an empty
                                // name, which passes that filter.
                                String fileName = getFileName(resPath);
                                // 过滤掉不支持文件类型，包括不存在的文件或含有指定字符的文件名
                                if (!new File(resPath).exists() || fileName.contains("#") ||
                                        fileName.contains("@") || fileName.contains("%") ||
                                        fileName.contains("{") || fileName.contains("[") ||
                                        fileName.contains("$")) {
                                    // Inside a do-while, continue still evaluates
                                    // cursor.moveToNext(), so a dropped row (missing file, or a
                                    // name holding #, @, %, {, [ or $) does not stall the loop.
                                    continue;
                                }
                                // 媒体信息
                                MediaInfo media = new MediaInfo();
                                media.path = resPath; // 资源路径
                                media.duration = duration; // 视频时长（毫秒）
                                media.mediaType = MediaType.ALL.isPictureType(resType).mediaType;
                                media.isGif = "image/gif".equals(resType);
                                media.width = width;
                                media.height = height;
                                media.fileSize = fileSize;
                                // 文件夹资源
                                MediaFolder folder = getOrCreateFolder(resPath, folders);
                                folder.images.add(media);
                                // 添加到全部资源目录中
                                medias.add(media);
                                // 图片选中状态
                                if (selectedMedias != null)
                                    media.isChecked = selectedMedias.contains(resPath);
                            } while (cursor.moveToNext());
                            // Folders are sorted before the all-items folder is inserted, so that
                            // folder stays at index 0; it is added only when at least one row
                            // passed the filters, and its images list is medias itself.
                            if (medias.size() > 0) {// 所有文件夹按文件数量降序
                                sortFoldersByCount(folders);
                                folders.add(0, defaultFolder); // 把所有图片目录放在第一位
                                defaultFolder.name = "全部";
                                defaultFolder.images = medias;
                            }
                        }
                        // Reached for both an empty and a filled cursor; a null cursor takes the
                        // else branch and also receives an empty list.
                        callback.onFoldersLoaded(folders);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether reading succeeds or throws, so the cursor is closed on
                        // every path where it was opened.
                        cursor.close(); // 关闭游标，释放资源
                    }
                } else {
                    callback.onFoldersLoaded(folders);
                }
            }
        };
        TaskExecutor.getInstance().execute(runnable);
    }

    /**
     * 创建媒体文件夹
     */
    private static MediaFolder getOrCreateFolder(String resPath, List<MediaFolder> folders) {
        // Folders are matched only by the parent directory's name, not its full path. /a/Camera
        // and /b/Camera therefore share one MediaFolder, whose path is that of whichever appeared
        // first. The search is linear over the folders found so far.
        File parentFile = new File(resPath).getParentFile();
        for (int j=0; j < folders.size(); j++) {
            if (folders.get(j).name.equals(parentFile.getName())) {
                return folders.get(j);
            }
        }
        MediaFolder folder = new MediaFolder();
        folder.name = parentFile.getName();
        folder.path = parentFile.getAbsolutePath();
        folders.add(folder);
        return folder;
    }

    /**
     * 获取查询媒体文件选择类型（规定了查询参数）
     */
    private static String buildSizeSelection(int maxVideoSize, String durationCondition) {
        // Both size bounds are strict: zero-byte files are never listed, and a file of exactly
        // maxVideoSize bytes is excluded. durationCondition is appended as is.
        return "media_type=?"
                + " AND " + PROJECTION[6] + ">0 AND " + PROJECTION[6] + "<" + maxVideoSize
                + " AND " + durationCondition;
    }

    /**
     * 获取查询媒体文件选择类型（规定了查询参数）
     */
    private static String buildMediaSelection(int maxVideoSize, String durationCondition, boolean isAddGif) {
        // SQL AND binds tighter than OR, so this reads as (image type, optionally not GIF, with
        // size>0) OR (video type within duration with 0<size<maxVideoSize). The size and duration
        // limits therefore apply only to videos.
        return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + (isAddGif ? "" : " AND " + PROJECTION[2] + "!='image/gif'")
                + " AND " + PROJECTION[6] + ">0 OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + " AND " + durationCondition + " AND " + PROJECTION[6] + ">0 AND " + PROJECTION[6]+ "<" + maxVideoSize + ")";
    }

    /**
     * 获取查询视频文件选择类型（规定了查询参数）
     */
    private static String buildDurationSelection(long maxVideoDuration, long minVideoDuration) {
        // Zero means no upper limit and becomes Long.MAX_VALUE; any other value passes unchanged,
        // since min with Long.MAX_VALUE returns it.
        maxVideoDuration = maxVideoDuration != 0 ? Math.min(Long.MAX_VALUE, maxVideoDuration) : Long.MAX_VALUE;
        minVideoDuration = Math.max(minVideoDuration, 0);
        // With min 0 the lower bound is strict (0 < duration), which drops zero-length videos. A
        // positive min gives an inclusive bound: min 3000 and max 60000 give 3000 <= duration and
        // duration <= 60000. Locale.CHINA keeps number formatting the same regardless of the
        // device locale.
        return String.format(Locale.CHINA, "%d <%s " + PROJECTION[5] + " and " + PROJECTION[5] + " <= %d",
                minVideoDuration, minVideoDuration == 0 ? "" : "=", maxVideoDuration);
    }

    /**
     * 文件名
     */
    private static String getFileName(String resPath) {
        // /sdcard/DCIM/a.jpg gives a.jpg.
        int index = resPath.lastIndexOf("/");
        return index != -1 ? resPath.substring(index + 1) : "";
    }

    /**
     * 文件夹中的文件数降序
     */
    private static void sortFoldersByCount(List<MediaFolder> folders) {
        // The arguments are reversed for descending order: for sizes 3 and 7, Integer.compare(7,
        // 3) > 0 places the larger folder first. Collections.sort is stable, so folders with equal
        // counts keep their first-seen order, which follows descending _ID.
        Collections.sort(folders, new Comparator<MediaFolder>() {
            @Override
            public int compare(MediaFolder lhs, MediaFolder rhs) {
                return Integer.compare(rhs.images.size(), lhs.images.size());
            }
        });
    }

    /**
     * Wraps one media type as the single argument for a selection with one placeholder.
     */
    private static String[] toArgs(int mediaType) {
        return new String[]{String.valueOf(mediaType)};
    }

    /**
     * 压缩图片
     * @param context 上下文
     * @param mediaInfos 原图片
     * @param maxFileSize 最大文件大小
     * @param callback 压缩回调
     */
    public static void compressMedia(final Context context, final ArrayList<MediaInfo> mediaInfos,
            final long maxFileSize, final CompressCallback callback) {
        // onStart runs on the calling thread before the task is queued; onFinish comes later from
        // inside the task.
        callback.onStart();//压缩开始
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Entries are updated in place, and an entry skipped by continue keeps its prior
                // compressPath. onFinish receives the same list that was passed in, in the same
                // order.
                for (MediaInfo info: mediaInfos) {
                    String compressPath = "";
                    // Only non-GIF images and videos are compressed; GIFs and every other type
                    // fall through to the final continue.
                    if (info.isImage() && !info.isGif) {// 非GIF图片压缩
                        compressPath = com.wellevia.album.util.ImageCompressor.compress(context, info.getShowPath(),
                                info.getFileSize(), maxFileSize, info.width, info.height);
                        // An empty result from ImageCompressor leaves this entry's compressPath
                        // unchanged.
                        if (TextUtils.isEmpty(compressPath)) continue;
                    } else if (info.isVideo()) {
                        // A video is processed only when it has a non-empty cropPath or coverPath;
                        // otherwise it is skipped.
                        String videoPath = !TextUtils.isEmpty(info.cropPath)
                                ? info.cropPath : (!TextUtils.isEmpty(info.coverPath)? info.coverPath : "");
                        if (TextUtils.isEmpty(videoPath)) continue;
                        // 截取的视频封面压缩
                        compressPath = com.wellevia.album.util.ImageCompressor.compress(context, info.getShowPath(),
                                info.getFileSize(), maxFileSize, info.width, info.height);
                        if (TextUtils.isEmpty(compressPath)) continue;
                    } else {
                        continue;
                    }
                    info.compressPath = compressPath;
                }
                callback.onFinish(mediaInfos);
            }
        });
    }
}
