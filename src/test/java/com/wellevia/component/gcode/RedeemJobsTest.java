package com.wellevia.component.gcode;

import static com.wellevia.cos.StorageTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tortatix.activity.ActivityConfig;
import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.redeem.RoleBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import game.GameExample;
import standin.ComplianceRoutes;
import standin.StandInServer;

/**
 * Redeem codes and roles as the game reaches them (the activity platform, through the gift-code
 * component). The gift-code server knows the app by its key of the compliance settings.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemJobsTest {
    private Activity activity;

    @Before
    public void start() {
        // The server must be up before the platform's init reaches it.
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySDK.getInstance().init(activity, new ActivityConfig.Builder()
                .addSignInfo(GameExample.setting("onefunction.appId"), GameExample.setting("onefunction.appKey")).build());
    }

    private void login(String uid, String roleId, String serverId) {
        // Redeeming is done for the role set here; the token is derived from the uid.
        ActivitySDK.getInstance().setGameUserInfo(activity, new GameUserInfo().setUid(uid).setToken("tok-" + uid)
                .setRoleId(roleId).setRoleName("hero").setRoleLevel("12").setRoleVip("1").setServiceId(serverId).setServiceName("server"));
    }

    private String redeem(String code) {
        final AtomicReference<String> result = new AtomicReference<>();
        // The platform sends its first argument as the code.
        ActivitySDK.getInstance().redeemCodeVerify(activity, code, "{}", new ActivitySDK.OnRedeemListener() {
            public void onSuccess() {
                result.set("ok");
            }

            public void onFail(int code, String msg) {
                result.set("fail " + code);
            }
        });
        // Blocks until one of the listener's callbacks has set the result.
        return await(result);
    }

    @Test
    public void verifyRedeemsAnIssuedCodeOncePerRole() {
        login("70001", "r7", "2");
        String code = ComplianceRoutes.REDEEM_CODES.get(0);
        // An issued code redeems once. The same code again for the same role fails with 40002.
        assertEquals("ok", redeem(code));
        assertEquals("fail 40002", redeem(code));
        // A code that was never issued fails with 40001.
        assertEquals("fail 40001", redeem("NOT-ISSUED"));
    }

    @Test
    public void rolesByServerListTheUsersRoleThere() {
        login("70002", "r9", "5");
        redeem("NOT-ISSUED");
        final AtomicReference<Object> result = new AtomicReference<>();
        // The platform's arguments stand for the user, the token and the server.
        ActivitySDK.getInstance().getRolesWithServerId(activity, "70002", "tok-70002", "5", new ActivitySDK.OnRolesListener() {
            public void onSuccess(List<RoleBean> roles) {
                result.set(roles);
            }

            public void onFail(int code, String msg) {
                result.set("fail " + code + " " + msg);
            }
        });
        Object got = await(result);
        // A success stores the role list and a failure stores a string. The cast to a list holds
        // only on success.
        @SuppressWarnings("unchecked")
        List<RoleBean> roles = (List<RoleBean>) got;
        assertEquals(String.valueOf(got), 1, roles.size());
        assertEquals("r9", roles.get(0).getRoleId());
        assertEquals("5", roles.get(0).getServerId());
    }
}
