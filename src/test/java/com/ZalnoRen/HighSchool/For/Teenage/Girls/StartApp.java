/*
 * Launches whatever activity the manifest marks as launcher, resolving its class by name from the
 * package's launch intent, and runs it through Robolectric's full setup. ShadowLog.stream is set
 * first so every Log line from startup prints to standard output. There are no assertions, so the
 * test fails only if startup throws.
 */
package com.ZalnoRen.HighSchool.For.Teenage.Girls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app in its host: launches the manifest's launcher activity and prints its log. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
    }
}
