/*
 * Starts whatever activity the app's manifest names as launcher, captures what it prints, and
 * checks that the activity is the one published in Lua_SDK.context and that its startup printed
 * initGDingPay:0.
 */
package com.solrano.game.cocos2dx;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from the manifest's launcher, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class LuaSdkStartTest {

    @Test
    public void launcherStartsTheGameAndInitsItsSdks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the MAIN/LAUNCHER filter; without one it is null and
        // the next line throws NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // A one-element array lets the lambda store the activity, because local variables captured
        // by a lambda must be effectively final.
        Activity[] game = new Activity[1];

        String printed = AppHost.stdout(() -> game[0] = Robolectric.buildActivity(launcher, launch).setup().get());

        assertSame(game[0], Lua_SDK.context);
        // Passing printed as the message shows the whole captured output when the check fails.
        assertTrue(printed, printed.contains("initGDingPay:0"));
    }
}
