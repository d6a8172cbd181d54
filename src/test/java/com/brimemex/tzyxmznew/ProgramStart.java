package com.brimemex.tzyxmznew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import game.GameExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The start command (README): runs the program under Robolectric. It starts the stand-in server,
 * launches the manifest's launcher activity, agrees to the terms as a user would, reaches
 * UnityPlayerActivity and prints what the program sends to Unity and what the game's callbacks
 * receive. Not a test (surefire skips it unless -Dtest=ProgramStart).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {
    /** How long the game keeps running after start-up, for late callbacks (-Dstart.seconds). */
    private static final int SECONDS = Integer.getInteger("start.seconds", 5);

    @Test
    public void start() throws Exception {
        StandInServer.start();
        // Frames are not drawn here: analytics' frame counter would otherwise post a frame callback
        // on every idle of the main looper, and idling would never end.
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolves the launcher from the manifest instead of naming a class; the package restricts
        // matches to this app's activities.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, launcher.activityInfo.name);
        System.out.println("[start] launcher " + launcher.activityInfo.name);

        // The manifest gives the class only by name, so this cast cannot be checked.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass =
                (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        ActivityController<? extends Activity> main = Robolectric.buildActivity(launcherClass, launch).setup();

        int id = context.getResources().getIdentifier("lib_tip_serveTerms_agreeButton", "id", context.getPackageName());
        Dialog terms = ShadowDialog.getLatestDialog();
        // Clicks agree on that dialog until it stops showing, idling after each click so the
        // click's posted work runs.
        while (terms != null && terms.isShowing()) {
            System.out.println("[start] terms: agree");
            terms.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Null if the terms did not lead to a started activity, which ends the run with an
        // exception on the next line.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        System.out.println("[start] started " + next.getComponent().getClassName());
        ActivityController<UnityPlayerActivity> unity = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        // SECONDS × 10 steps of 100 ms of real time, each also moving the main looper on by one
        // frame delay: 50 steps, about 5 s, by default.
        for (int i = 0; i < SECONDS * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            Thread.sleep(100);
        }
        // Torn down before printing, so anything sent during teardown is in the list.
        unity.pause().stop().destroy();

        System.out.println("[start] sent to Unity:");
        for (String line : UnityPlayer.MESSAGES) {
            System.out.println("  " + line);
        }
        System.out.println("[start] game callbacks:");
        for (String line : GameExample.RECEIVED) {
            System.out.println("  " + line);
        }
    }
}
