package com.brimemex.oneshare.open;

import android.graphics.Bitmap;

import com.brimemex.oneshare.open.builder.AbstractOneShareBuilder;

import java.util.List;

/**
 * Holds every share setting copied from a builder at construction; only the local image path can
 * change afterwards.
 */
public class ShareAction {
	
	private int mPlatformId;
    /**
     * 图片在设备中的绝对路径
     */
    private String mImageLocalPath;

    /**
     * 图片在web上的URL
     */
    private String mImageWebPath;

    /**
     * 位图
     */
    private Bitmap mImageBitmap;

    /**
     * 链接
     */
    private String mWebUrl;
    
    private String mText;
    
    private String mTitle;

    private String mDescription;
    /**
     * 应用名称
     */
    private String mAppName;

	/**
	 * 是否只分享图片
	 */
	private boolean mOnlyShareImage;


    /**
     * 路径列表
     */
    private List mPathList;


    private int mContentType;

    private String mSgName;
    private String mSecName;
    private String mSgExtParam;
    private String mTopicId;
    private String mHashTagId;
    private String mGroupLabelId;
    private String mTapTapAppId;
    private String mFailUrl;

    private IOneShareCallback mCallBack;
    
    
    /**
     * Fields are copied by reference, so the bitmap and path list stay shared with the builder.
     */
    public ShareAction(AbstractOneShareBuilder builder) {
    	super();
    	mPlatformId = builder.mPlatformId;
    	mCallBack = builder.mCallBack;
		mTitle = builder.mTitle;
		mDescription = builder.mDescription;
		mText = builder.mText;
    	// The only field that setImageLocalPath can change later; changing it here does not alter
    	// the builder's own value.
    	mImageLocalPath = builder.mImageLocalPath;
    	mImageWebPath = builder.mImageWebPath;
    	mImageBitmap = builder.mImageBitmap;
    	mWebUrl = builder.mWebUrl;
    	mAppName = builder.mAppName;
    	mContentType = builder.mContentType;
    	// Raw and shared list: adding to the builder's list after construction changes this
    	// action's list as well.
    	mPathList = builder.mPathList;
		mOnlyShareImage = builder.mOnlyShareImage;
    	// The builder names these three without the m prefix, unlike the other fields.
    	mSgName = builder.sgName;
    	mSecName = builder.secName;
    	mSgExtParam = builder.sgExtParam;
    	mTopicId = builder.mTopicId;
    	mHashTagId = builder.mHashTagId;
    	mGroupLabelId = builder.mGroupLabelId;
    	mTapTapAppId = builder.mTapTapAppId;
    	mFailUrl = builder.mFailUrl;
    }

	public String getAppName() {
		return mAppName;
	}

	public IOneShareCallback getCallBack() {
		return mCallBack;
	}

	public int getContentType() {
		return mContentType;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getFailUrl() {
		return mFailUrl;
	}

	public String getGroupLabelId() {
		return mGroupLabelId;
	}

	public String getHashTagId() {
		return mHashTagId;
	}

	public Bitmap getImageBitmap() {
		
		return mImageBitmap;
	}
	public String getImageLocalPath() {
		return mImageLocalPath;
	}
	
	public String getImageWebPath() {
		return mImageWebPath;
	}
	public List getPathList() {
		// Returns the shared list itself, not a copy.
		return mPathList;
	}
	public int getPlatformId() {
		return mPlatformId;
	}
	
	public String getTapTapAppId() {
		return mTapTapAppId;
	}
	public String getText() {
		return mText;
	}
	
	public String getTitle() {
		return mTitle;
	}
	public String getTopicId() {
		return mTopicId;
	}
	public String getWebUrl() {
		return mWebUrl;
	}
	
	/**
	 * These public getter names keep the m prefix, so renaming them changes the API that callers
	 * use.
	 */
	public String getmSecName() {
		return mSecName;
	}
	public String getmSgExtParam() {
		return mSgExtParam;
	}
	public String getmSgName() {
		return mSgName;
	}
	public boolean isOnlyShareImage() {
		return mOnlyShareImage;
	}

	/**
	 * The only setter, so the local image path can be replaced after the params are built.
	 */
	public void setImageLocalPath(String imagePath) {
		this.mImageLocalPath = imagePath;
	}

	@Override
	public String toString() {
    	
    	// Every field except the bitmap and the callback is printed, so a logged action shows all
    	// text settings and the path list.
    	return "PlatformId:"+mPlatformId+",ImageLocalPath:"+mImageLocalPath+",ImageWebPath:"+mImageWebPath
    			+ ", mTitle=" + mTitle + ", mText=" + mText + ", mDescription=" + mDescription + ", mAppName="
    			+ mAppName + ", mFailUrl=" + mFailUrl + ", mGroupLabelId" + mGroupLabelId + ", mHashTagId=" + mHashTagId
    			+ ", mSecName=" + mSecName + ", mSgExtParam=" + mSgExtParam + ", mSgName=" + mSgName + ", mTapTapAppId="
    			+ mTapTapAppId + ", mTopicId=" + mTopicId + ", mWebUrl=" + mWebUrl + ", mContentType=" + mContentType
    			+ ", mOnlyShareImage=" + mOnlyShareImage + ", mPathList=" + mPathList;
    }
}
