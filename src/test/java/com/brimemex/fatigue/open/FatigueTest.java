package com.brimemex.fatigue.open;

import static com.brimemex.fatigue.Compliance.await;
import static com.brimemex.fatigue.Compliance.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brimemex.fatigue.Compliance;
import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onefunction.open.bean.FatigueBaseInfo;
import com.brimemex.onefunction.open.callback.IFatigueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Anti-addiction: pre-login check, role check with its heartbeat, special channels. */
@RunWith(RobolectricTestRunner.class)
public class FatigueTest {
    private final List<String> game = new CopyOnWriteArrayList<>();

    private Activity start(String appKey) {
        return Compliance.startChannelOne(appKey, game);
    }

    private IRoleCheckCallback roleCheck() {
        return new IRoleCheckCallback() {
            @Override
            public void continueGame() {
                game.add("role continue");
            }

            @Override
            public void fobidGame() {
                game.add("role forbid");
            }
        };
    }

    @Test
    public void preLoginTellsAnUnverifiedUserToCertify() {
        Activity activity = start(Compliance.APP_KEY);
        String user = Compliance.newUser();
        FatigueManageBaseInfo[] info = new FatigueManageBaseInfo[1];
        FatigueManagerApi.INSTANCE.beforeRoleLogin(activity, user, i -> info[0] = i);
        await(() -> info[0] != null);

        assertEquals(user, info[0].getUserId());
        assertEquals(0, info[0].getRealUser());
        assertEquals(2, info[0].getRealNameAuthCategory());
        assertEquals(0, info[0].getStatus());
        assertTrue(info[0].getBreakNotice().startsWith("您正在游客体验模式"));
        assertEquals(user, FatigueManagerApi.INSTANCE.getFatigueManageBaseInfo().getUserId());
    }

    @Test
    public void roleCheckStartsAHeartbeatThatPausesInTheBackground() {
        Activity activity = start(Compliance.APP_KEY);
        String user = Compliance.newUser();
        FatigueManagerApi.INSTANCE.afterRoleLogin(activity, user, 7, "r1", roleCheck());
        await(() -> game.contains("role continue"));

        // A guest's heartbeat comes every 60 s while the game is in front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(() -> game.contains("continue " + user));

        FatigueManagerApi.INSTANCE.onStop();
        idle();
        int beats = game.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        idle();
        assertEquals(beats, game.size());

        FatigueManagerApi.INSTANCE.onStart();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(() -> game.size() > beats);
    }

    @Test
    public void aServerRefusalForbidsTheGame() {
        // Signed with a key the server does not know for this app: a non-system error forbids.
        Activity activity = start(Compliance.APP_KEY.substring(1) + "x");
        // An earlier refusal with another reason: this one shows the server's own.
        FatigueManagerApi.INSTANCE.channelFatigue(1, 2, "渠道防沉迷限制", "");
        idle();
        FatigueManagerApi.INSTANCE.afterRoleLogin(activity, Compliance.newUser(), 7, "r1", roleCheck());
        await(() -> game.contains("role forbid"));
        assertEquals(1, FatigueManagerApi.INSTANCE.getFatigueManageBaseInfo().getStatus());
        assertEquals("签名错误", FatigueManagerApi.INSTANCE.getFatigueManageBaseInfo().getBannedReason());
    }

    @Test
    public void aSpecialChannelReportsItsOwnFatigueState() {
        start(Compliance.APP_KEY);
        OneFunctionSDK.fatigueAPI().setFatigueCheckForSpecialChannels(new IFatigueCallback.IFatigueCheckCallback() {
            @Override
            public void continueGame(FatigueBaseInfo info) {
                game.add("channel continue " + info.getStatus());
            }

            @Override
            public void forbidGame(FatigueBaseInfo info) {
                game.add("channel forbid " + info.getBannedType() + " " + info.getBannedReason());
            }
        });
        idle();
        // The channel's SDK hands its verdict to the fatigue module.
        FatigueManagerApi.INSTANCE.channelFatigue(1, 3, "渠道防沉迷限制", "");
        FatigueManagerApi.INSTANCE.channelFatigue(0, 0, "", "");
        idle();
        assertEquals(List.of("channel forbid 3 渠道防沉迷限制", "channel continue 0"), game);
    }
}
