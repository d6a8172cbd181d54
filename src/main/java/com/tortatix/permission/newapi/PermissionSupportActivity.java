/*
 * Hosts one PermissionFlow per launch: onCreate takes the head of PermissionUtil's queue and
 * starts the flow, and the activity forwards both system permission answers and settings-screen
 * results to it.
 */
package com.tortatix.permission.newapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PermissionSupportActivity extends Activity {
    private PermissionFlow flow;
    /**
     * Given to the flow as its request code, so handlePermissionsResult drops answers carrying any
     * other code.
     */
    private final int requestCode = 69890;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // flow stays null when onCreate closed early, and results are then dropped.
        if (flow != null) {
            flow.handleSettingsResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PermissionRequest permissionRequest = PermissionUtil.pendingRequests.poll();
        // An empty queue or an incomplete request closes the activity at once and clears the
        // requesting flag, so a later requestPermission call can start processing again.
        if (permissionRequest == null || permissionRequest.getTips() == null || permissionRequest.getPerms() == null || permissionRequest.getCallback() == null) {
            finish();
            overridePendingTransition(0,0);
            PermissionUtil.requesting = false;
        } else {
            flow = new PermissionFlow(this);
            flow.startFlowWithSettings(
                    requestCode,
                    permissionRequest.getShowSetting(),
                    permissionRequest.getTips(),
                    permissionRequest.getPerms(),
                    permissionRequest.getCallback());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (flow != null) {
            flow.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
