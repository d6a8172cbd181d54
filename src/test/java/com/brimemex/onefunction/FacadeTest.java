package com.brimemex.onefunction;

import static com.brimemex.fatigue.Compliance.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brimemex.fatigue.Compliance;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;
import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onefunction.open.bean.FatigueBaseInfo;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.callback.IFatigueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ComplianceRoutes;

/** The game's calls through OneFunctionSDK for the logged-in OneSDK account. */
@RunWith(RobolectricTestRunner.class)
public class FacadeTest {
    /**
     * Callbacks may run off the test thread while await polls the list.
     */
    private final List<String> game = new CopyOnWriteArrayList<>();

    @Test
    public void aLoggedInPlayersSessionThroughTheFacade() {
        Activity activity = Compliance.start();
        String user = Compliance.login();
        // Server 3, role "hero" and level "12" are what the role list later reports as "role
        // 3/hero/12".
        OneFunctionSDK.setGameUserInfo(activity, new GameUserInfo.Builder().setUid(user).setToken("token-" + user)
                .setServerId(3).setRoleId("hero").setLv("12").setVip("1").build());

        OneFunctionSDK.fatigueAPI().beforeRoleLogin(activity, info -> game.add("pre " + info.getUserId()));
        // The fatigue base info is read only after beforeRoleLogin has answered for this user.
        await(() -> game.contains("pre " + user));
        // What OneSDK reads before a payment: a guest is no verified adult.
        FatigueBaseInfo info = OneFunctionSDK.fatigueAPI().getFatigueBaseInfo();
        // A guest is reported with both flags at 0, which is what OneSDK checks before a payment.
        assertEquals(0, info.getRealUser());
        assertEquals(0, info.getAccountType());

        OneFunctionSDK.fatigueAPI().afterRoleLogin(activity, new IFatigueCallback.IFatigueCheckCallback() {
            @Override
            public void continueGame(FatigueBaseInfo info) {
                game.add("continue");
            }

            @Override
            public void forbidGame(FatigueBaseInfo info) {
                game.add("forbid");
            }
        });
        // Redeeming and the role list come after continueGame, the order a game follows once it
        // may play.
        await(() -> game.contains("continue"));

        // The facade takes user, role and server from setGameUserInfo, so only the code is passed
        // here.
        OneFunctionSDK.extensionAPI().verifyRedeemCode(activity, ComplianceRoutes.REDEEM_CODES.get(1),
                (success, message) -> game.add("redeem " + success));
        await(() -> game.contains("redeem true"));

        OneFunctionSDK.extensionAPI().getUserRoleInfoList(activity, (code, message, roles) -> {
            for (UserRoleInfoResult.UserRoleInfoBean role : roles) {
                game.add("role " + role.serverId + "/" + role.roleId + "/" + role.roleLevel);
            }
        });
        await(() -> game.contains("role 3/hero/12"));
        OneFunctionSDK.fatigueAPI().afterRoleLogout();
    }
}
