package com.brimemex.fatigue.redeem;

import static com.brimemex.fatigue.Compliance.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brimemex.fatigue.Compliance;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ComplianceRoutes;

/** Redeem codes and the user's role list. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
    private final List<String> game = new CopyOnWriteArrayList<>();

    private void redeem(Activity activity, String user, String roleId, String code) {
        RedeemApi.getInstance().verifyRedeemCode(activity, user, "t", roleId, "30", "2", 5, code,
                (success, message) -> game.add(success + " " + message));
    }

    private List<String> roles(Activity activity, String user) {
        List<String> roles = new ArrayList<>();
        int[] code = {Integer.MIN_VALUE};
        UserRoleInfoManager.getInstance().queryUserRoleInfo(activity, user, "t", -1, (c, message, list) -> {
            for (UserRoleInfoResult.UserRoleInfoBean role : list) {
                roles.add(role.serverId + "/" + role.roleId + "/" + role.roleLevel);
            }
            code[0] = c;
        });
        await(() -> code[0] != Integer.MIN_VALUE);
        assertEquals(0, code[0]);
        return roles;
    }

    @Test
    public void aCodeIsRedeemedOncePerRole() {
        Activity activity = Compliance.start();
        String user = Compliance.newUser();
        String code = ComplianceRoutes.REDEEM_CODES.get(0);
        redeem(activity, user, "r1", code);
        await(() -> game.size() == 1);
        redeem(activity, user, "r1", code);
        await(() -> game.size() == 2);
        redeem(activity, user, "r1", "NOSUCHCODE");
        await(() -> game.size() == 3);
        assertEquals(List.of("true 兑换成功，奖励将通过邮件发放", "false 该角色已兑换过此兑换码", "false 兑换码不存在"), game);
    }

    @Test
    public void theRoleListIsCachedForThreeMinutes() {
        Activity activity = Compliance.start();
        String user = Compliance.newUser();
        redeem(activity, user, "r1", "NOSUCHCODE");
        await(() -> game.size() == 1);
        assertEquals(List.of("5/r1/30"), roles(activity, user));

        // A role that appears on the server later is not seen while the cached list is fresh.
        redeem(activity, user, "r2", "NOSUCHCODE");
        await(() -> game.size() == 2);
        assertEquals(List.of("5/r1/30"), roles(activity, user));
    }

    @Test
    public void aRoleQueryLeavesNoRequestThreadsRunning() {
        Activity activity = Compliance.start();
        int before = volleyThreads();
        roles(activity, Compliance.newUser());
        await(() -> volleyThreads() <= before);
    }

    private static int volleyThreads() {
        return (int) Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith("com.brimemex.android.volley.")).count();
    }
}
