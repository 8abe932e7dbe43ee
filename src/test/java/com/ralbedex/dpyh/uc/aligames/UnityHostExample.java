/*
 * Replays a semicolon-separated script of calls against the live activity, echoing each and
 * streaming all log output to stdout so the SDK and Unity exchange can be read as text.
 */
package com.ralbedex.dpyh.uc.aligames;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Plays the Unity game: launches UCMainActivity, then calls by name each method given in -Dcalls. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<UCMainActivity> controller = Robolectric.buildActivity(UCMainActivity.class).setup();
        Object game = UnityPlayer.currentActivity;
        for (String call : System.getProperty("calls").split(";")) {
            // The limit 2 keeps everything after the first space as one argument, so "Pay 6 u1 r1
            // s1 order-7" gives Pay and "6 u1 r1 s1 order-7".
            String[] parts = call.trim().split(" ", 2);
            System.out.println("> " + call.trim());
            // UpdateLevel is the only call taking an int; the others choose the one-String or
            // no-argument overload by whether an argument follows.
            if (parts[0].equals("UpdateLevel")) {
                UCMainActivity.class.getMethod(parts[0], int.class).invoke(game, Integer.parseInt(parts[1]));
            } else if (parts.length > 1) {
                UCMainActivity.class.getMethod(parts[0], String.class).invoke(game, parts[1]);
            } else {
                UCMainActivity.class.getMethod(parts[0]).invoke(game);
            }
        }
        controller.destroy();
    }
}
