package com.tortatix.activity.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import com.wellevia.permission.newapi.PermissionUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A permission request of the SDK's screens: shown through the host's fragment manager, it runs
 * the permission flow with the three tips and reports granted, pending and permanently denied
 * permissions once.
 */
public class PermissionRequest extends Fragment {

    public interface PermissionCallback extends PermissionUtil.PermissionCallback {
        @Override
        void onPermissionResult(List<String> granted, List<String> denied, List<String> deniedForever);
    }

    private int requestId;
    private String[] tips;
    private LinkedHashMap<String, String> permissions;
    private PermissionCallback callback;

    public static PermissionRequest newInstance(int requestId, String[] tips, Map<String, String> permissions) {
        PermissionRequest request = new PermissionRequest();
        request.requestId = requestId;
        request.tips = tips;
        request.permissions = new LinkedHashMap<>(permissions);
        return request;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void show(FragmentManager manager) {
        manager.beginTransaction().add(this, "act_permission_" + requestId).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final FragmentManager manager = getFragmentManager();
        if (permissions == null) {
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            return;
        }
        PermissionUtil.requestPermission(activity, true, tips, permissions, new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionResult(List<String> granted, List<String> denied, List<String> deniedForever) {
                if (manager != null && isAdded()) {
                    manager.beginTransaction().remove(PermissionRequest.this).commitAllowingStateLoss();
                }
                if (callback != null) {
                    callback.onPermissionResult(granted, denied, deniedForever);
                }
            }
        });
    }
}
