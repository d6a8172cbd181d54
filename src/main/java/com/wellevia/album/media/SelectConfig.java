package com.wellevia.album.media;

import com.wellevia.album.CropRatio;
import com.wellevia.album.bean.MediaType;

import java.io.Serializable;

/**
 * 图片选择参数设置
 */
public class SelectConfig implements Serializable {

    /**
     * 媒体资源类型，IMAGE-图片，VIDEO-视频
     */
    public MediaType mediaType = MediaType.IMAGE;

    /**
     * 最大数量
     */
    public int maxCount = 9;

    /**
     * 是否选择显示拍照按钮
     */
    public boolean showCamera = true;

    /**
     * 是否选择完后裁切图片
     */
    public boolean enableCrop = false;

    /**
     * 是否选择显示视频
     */
    public boolean enableVideo = false;

    /**
     * 裁剪比例
     */
    public CropRatio[] cropRatios = null;

    /**
     * 是否显示图片
     */
    public boolean showImages = true;

    /**
     * 是否显示视频
     */
    public boolean showVideos = true;

    /**
     * 最小的视频时长（单位： 秒）
     */
    public int minVideoDuration = 30;

    /**
     * 最大的视频时长 （单位： 秒）
     */
    public int maxVideoDuration = 60;

    /**
     * 最大视频文件大小
     */
    public int maxVideoSize = Integer.MAX_VALUE;

    /**
     * 图片裁剪的最大尺寸
     */
    public int cropMaxSize = 120;

    /**
     * 最大文件大小（单位字节，小于此字节图片不压缩, 默认3M）
     */
    public long maxFileSize = 3 * 1024 * 1024;

    /**
     * 是否压缩图片（更改最大图片尺寸与文件大小），默认开启
     */
    public boolean compress = true;
}
