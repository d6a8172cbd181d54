package com.tortatix.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortatix.activity.dfga.IDfgaInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of the SDK and of each web window, built with ActivityConfig.Builder. The fields are
 * read directly; the listeners and the analytics delegate are not parcelled.
 */
public class ActivityConfig implements Parcelable {
    /**
     * Both maps stay null until the first matching Builder add call. Parcelling keeps null and
     * empty apart.
     */
    public Map<String, String> mSignatureInfo;
    public Map<String, String> mHeaderInfo;
    public String mChannelId;
    public String mMediaId;
    /**
     * -1 marks an unset position or size. It survives parcelling unchanged.
     */
    public int mX = -1;
    public int mY = -1;
    public int mWidth = -1;
    public int mHeight = -1;
    public int mBgColor;
    public int mBgImage;
    public int mErrorImage;
    public String mBgColorHex;
    public int barStyle;
    public boolean isSurvey;
    public boolean offlineEnable;
    public boolean cutOutAdapt;
    public boolean mDebug;
    public int sdkType;
    public int channelType;
    public boolean serviceEnable;
    public boolean momentEnable;
    public boolean useByEngine;
    public boolean canTouchOutside;
    public boolean mIsSupportZoom;
    /**
     * DOM storage is the only flag that is on by default. The Builder can turn it off.
     */
    public boolean mIsSupportDomStorage = true;
    public String[] mWebSecurityDomains;
    public String mUrl;
    public boolean cutAlbumVideoEnable;
    public int uploadImageSize;
    public int uploadVideoSize;
    public int uploadFileSize;
    /**
     * These five references are never written to the parcel, so an instance rebuilt from a parcel
     * has all of them null.
     */
    public IDfgaInterface mDfgaInterface;
    public ActivitySDK.OnJsActionListener mOnJsActionListener;
    public ActivitySDK.OnWebCloseListener mOnWebCloseListener;
    public ActivitySDK.OnWebCloseListener mOnSurveyCloseListener;
    public ActivitySDK.OnSurveyFinishListener mOnSurveyFinishListener;

    public ActivityConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on only one side shifts every later value.
     */
    protected ActivityConfig(Parcel in) {
        mSignatureInfo = readMap(in);
        mHeaderInfo = readMap(in);
        mChannelId = in.readString();
        mMediaId = in.readString();
        mX = in.readInt();
        mY = in.readInt();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mBgColor = in.readInt();
        mBgImage = in.readInt();
        mErrorImage = in.readInt();
        mBgColorHex = in.readString();
        barStyle = in.readInt();
        sdkType = in.readInt();
        channelType = in.readInt();
        uploadImageSize = in.readInt();
        uploadVideoSize = in.readInt();
        uploadFileSize = in.readInt();
        // A null domain array written by writeStringArray comes back as null.
        mWebSecurityDomains = in.createStringArray();
        mUrl = in.readString();
        // The length must equal the 12 written, or Parcel rejects the read. The twelfth slot is
        // always written false and never read.
        boolean[] flags = new boolean[12];
        in.readBooleanArray(flags);
        isSurvey = flags[0];
        offlineEnable = flags[1];
        cutOutAdapt = flags[2];
        mDebug = flags[3];
        serviceEnable = flags[4];
        momentEnable = flags[5];
        useByEngine = flags[6];
        canTouchOutside = flags[7];
        mIsSupportZoom = flags[8];
        mIsSupportDomStorage = flags[9];
        cutAlbumVideoEnable = flags[10];
    }

    /**
     * A size of -1 stands for a null map, so null and empty maps stay distinct. Each entry is read
     * as a key followed by its value.
     */
    private static Map<String, String> readMap(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(in.readString(), in.readString());
        }
        return map;
    }

    /**
     * Writes the size (-1 for null) and then key, value pairs. readMap must mirror this layout
     * exactly.
     */
    private static void writeMap(Parcel dest, Map<String, String> map) {
        dest.writeInt(map == null ? -1 : map.size());
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeMap(dest, mSignatureInfo);
        writeMap(dest, mHeaderInfo);
        dest.writeString(mChannelId);
        dest.writeString(mMediaId);
        dest.writeInt(mX);
        dest.writeInt(mY);
        dest.writeInt(mWidth);
        dest.writeInt(mHeight);
        dest.writeInt(mBgColor);
        dest.writeInt(mBgImage);
        dest.writeInt(mErrorImage);
        dest.writeString(mBgColorHex);
        dest.writeInt(barStyle);
        dest.writeInt(sdkType);
        dest.writeInt(channelType);
        dest.writeInt(uploadImageSize);
        dest.writeInt(uploadVideoSize);
        dest.writeInt(uploadFileSize);
        dest.writeStringArray(mWebSecurityDomains);
        dest.writeString(mUrl);
        // The position of each flag here is the index the constructor reads it from. A new flag
        // can use the spare last slot without changing the length of 12.
        dest.writeBooleanArray(new boolean[]{isSurvey, offlineEnable, cutOutAdapt, mDebug, serviceEnable,
                momentEnable, useByEngine, canTouchOutside, mIsSupportZoom, mIsSupportDomStorage,
                cutAlbumVideoEnable, false});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static field; the system looks it up by name to rebuild instances.
     */
    public static final Creator<ActivityConfig> CREATOR = new Creator<ActivityConfig>() {
        @Override
        public ActivityConfig createFromParcel(Parcel in) {
            return new ActivityConfig(in);
        }

        @Override
        public ActivityConfig[] newArray(int size) {
            return new ActivityConfig[size];
        }
    };

    /**
     * Every setter writes into one shared instance, and build returns that same object. Setter
     * calls made after build still change the returned config.
     */
    public static class Builder {
        private final ActivityConfig config = new ActivityConfig();

        public Builder setSize(int width, int height) {
            config.mWidth = width;
            config.mHeight = height;
            return this;
        }

        public Builder setPosition(int x, int y) {
            config.mX = x;
            config.mY = y;
            return this;
        }

        /**
         * Adding an appId that is already present replaces its earlier key.
         */
        public Builder addSignInfo(String appId, String signKey) {
            if (config.mSignatureInfo == null) {
                config.mSignatureInfo = new HashMap<>();
            }
            config.mSignatureInfo.put(appId, signKey);
            return this;
        }

        public Builder addHeadInfo(String key, String value) {
            if (config.mHeaderInfo == null) {
                config.mHeaderInfo = new HashMap<>();
            }
            config.mHeaderInfo.put(key, value);
            return this;
        }

        public Builder setChannelId(String channelId) {
            config.mChannelId = channelId;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            config.mMediaId = mediaId;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            config.mBgColor = color;
            return this;
        }

        public Builder setBackgroundImage(int resId) {
            config.mBgImage = resId;
            return this;
        }

        public Builder setBackgroundColorHex(String colorHex) {
            config.mBgColorHex = colorHex;
            return this;
        }

        public Builder setErrorImage(int resId) {
            config.mErrorImage = resId;
            return this;
        }

        public Builder setBarStyle(int barStyle) {
            config.barStyle = barStyle;
            return this;
        }

        public Builder setIsSurvey(boolean isSurvey) {
            config.isSurvey = isSurvey;
            return this;
        }

        public Builder setOfflineEnable(boolean offlineEnable) {
            config.offlineEnable = offlineEnable;
            return this;
        }

        public Builder setCutOutAdapt(boolean cutOutAdapt) {
            config.cutOutAdapt = cutOutAdapt;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.mDebug = debug;
            return this;
        }

        public Builder setSdkType(int sdkType) {
            config.sdkType = sdkType;
            return this;
        }

        public Builder setChannelType(int channelType) {
            config.channelType = channelType;
            return this;
        }

        public Builder setServiceEnable(boolean serviceEnable) {
            config.serviceEnable = serviceEnable;
            return this;
        }

        public Builder setMomentEnable(boolean momentEnable) {
            config.momentEnable = momentEnable;
            return this;
        }

        public Builder setUseByEngine(boolean useByEngine) {
            config.useByEngine = useByEngine;
            return this;
        }

        public Builder setCanTouchOutside(boolean canTouchOutside) {
            config.canTouchOutside = canTouchOutside;
            return this;
        }

        public Builder setSupportZoom(boolean supportZoom) {
            config.mIsSupportZoom = supportZoom;
            return this;
        }

        public Builder setSupportDomStorage(boolean supportDomStorage) {
            config.mIsSupportDomStorage = supportDomStorage;
            return this;
        }

        /**
         * The array is stored as given, so later changes the caller makes to it show through.
         */
        public Builder setWebSecurityDomains(String[] domains) {
            config.mWebSecurityDomains = domains;
            return this;
        }




        public Builder setOnJsActionListener(ActivitySDK.OnJsActionListener listener) {
            config.mOnJsActionListener = listener;
            return this;
        }

        public Builder setOnWebCloseListener(ActivitySDK.OnWebCloseListener listener) {
            config.mOnWebCloseListener = listener;
            return this;
        }

        public ActivityConfig build() {
            return config;
        }
    }
}
