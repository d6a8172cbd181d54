/*
 * STAND-IN, not part of the product: the game's part of sharing (the game's C# code is not here). At
 * start-up the game inits the share SDK with its app id and key (stubs/game/game.properties) and
 * prints the init callback through GameExample.log; the game shares later, on a player's action.
 */
package game;

import android.app.Activity;

import com.brimemex.oneshare.open.IShareInitCallback;
import com.brimemex.oneshare.open.OneShareAPI;

public final class ShareGame {
    private ShareGame() {
    }

    public static void start(Activity activity) {
        OneShareAPI.INSTANCE.init(activity, GameExample.setting("share.appId"), GameExample.setting("share.appKey"),
                new IShareInitCallback() {
                    public void onInitSucceed() { GameExample.log("share onInitSucceed"); }
                    public void onInitFailed(String msg) { GameExample.log("share onInitFailed " + msg); }
                });
    }
}
