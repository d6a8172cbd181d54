/*
 * Shared picker that first requests storage read permission and then opens the system content
 * chooser for images or videos. pickImage and pickVideo store the caller's callback in a field,
 * and the host Activity must forward its onActivityResult here so the matching request code
 * delivers the chosen Uri. Each stored callback fires at most once and is cleared after delivery,
 * and a denied permission delivers null at once. Images and videos have separate callback fields,
 * so one of each can be pending, but a second pick of the same kind replaces the earlier callback.
 */
package com.tortatix.vipimsdk.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tortatix.vipimsdk.WMKefuSelectCallback;
import com.wellevia.chat.util.ImageUtil;
import com.tortatix.permission.newapi.PermissionUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class ImagePicker {

	/**
	 * Request codes that onActivityResult uses to tell the two pickers apart; they must not clash
	 * with codes the host Activity uses itself.
	 */
	private static final int IMAGE_CODE = 1009;
    private static final int VIDEO_CODE = 1010;
	private WMKefuSelectCallback<Uri> imageCallback;
    private WMKefuSelectCallback<Uri> videoCallback;
	
	/**
	 * Created eagerly, so every caller shares the same pending callbacks.
	 */
	private final static ImagePicker instance = new ImagePicker();
	
	public static ImagePicker getInstance() {
		return instance;
	}

	/**
	 * 读取外部存储的权限申请
	 */
	private void requestStoragePermission(Activity activity, final PermissionUtil.PermissionCallback permissionCallback) {
		String[] tips = new String[] {"选择照片/视频需要同意以下权限", "若无权限将无法使用该功能", "您已拒绝相关权限，该功能将无法使用"};
		LinkedHashMap<String, String> permissions = new LinkedHashMap<>(1);
		permissions.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取外部存储权限");
		// The wrapper callback only forwards the three result lists to the caller's callback.
		PermissionUtil.requestPermission(activity, true, tips, permissions, new PermissionUtil.PermissionCallback() {
			@Override
			public void onPermissionResult(List<String> granted, List<String> denied, List<String> never) {
				permissionCallback.onPermissionResult(granted, denied, never);
			}
		});
	}
	
	private void deliverImage(Uri result) {
		// Clearing the field after the call makes delivery one-shot; a later result with no
		// pending callback is ignored.
		if (imageCallback != null) {
			imageCallback.onFinish(result);
			imageCallback = null;
		}
	}

    private void deliverVideo(Uri result) {
        if (videoCallback != null) {
            videoCallback.onFinish(result);
            videoCallback = null;
        }
    }
	
	public String getRealPath(Context context, Uri uri) {
		return ImageUtil.getRealPathFromURI(uri, context);
	}

	/**
	 * resultCode is not consulted: any result without an Intent or without a data Uri, for example
	 * a cancelled chooser, delivers null. Request codes other than the two are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == IMAGE_CODE) {
			if (data != null && data.getData() != null) {
				deliverImage(data.getData());
			} else {
				deliverImage(null);
			}
		} else if (requestCode == VIDEO_CODE) {
            if (data != null && data.getData() != null) {
                deliverVideo(data.getData());
            } else {
                deliverVideo(null);
            }
        }
	}
	
	/**
	 * 选择图片
	 */
	public void pickImage(final Activity activity, final WMKefuSelectCallback<Uri> callback) {
		requestStoragePermission(activity, new PermissionUtil.PermissionCallback() {
			@Override
			public void onPermissionResult(List<String> granted, List<String> denied, List<String> never) {
				// Only one permission is requested, so a non-empty granted list means storage read
				// access was granted.
				if (granted != null && granted.size() > 0) {
					imageCallback = callback;
					Intent openAlbumIntent = new Intent();
					openAlbumIntent.setType("image/*");
					openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
					activity.startActivityForResult(openAlbumIntent, IMAGE_CODE);
				} else {
					// The callback is stored only so deliverImage can fire it with null and clear
					// it in the usual way.
					imageCallback = callback;
					deliverImage(null);
				}
			}
		});
	}

    public void pickVideo(final Activity activity, final WMKefuSelectCallback<Uri> callback) {
        requestStoragePermission(activity, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionResult(List<String> granted, List<String> denied, List<String> never) {
                if (granted != null && granted.size() > 0) {
                    videoCallback = callback;
                    Intent openAlbumIntent = new Intent();
                    openAlbumIntent.setType("video/*");
                    openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
                    activity.startActivityForResult(openAlbumIntent, VIDEO_CODE);
                } else {
                    // Same pattern as the image denial path: store the callback, then deliver
                    // null.
                    videoCallback = callback;
                    deliverVideo(null);
                }
            }
        });
    }
	
}
