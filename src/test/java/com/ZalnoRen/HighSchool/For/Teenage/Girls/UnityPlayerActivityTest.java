/*
 * Checks how UnityPlayerActivity starts up and relays its lifecycle and input, by reading the
 * lines logged under "UnityPlayer" for the player and its messages and under "CMSMain" for the
 * CMS. The first test launches through the manifest's launch intent and checks the view order and
 * the startup calls. The second drives a set-up activity through pause, resume, configuration,
 * focus, input and destroy, and checks that each reaches the right side in order.
 */
package com.ZalnoRen.HighSchool.For.Teenage.Girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kovacnicaCmsLibrary.CMSMain;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void launchShowsUnityViewStartsCmsAndTellsUnity() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher must be this activity, so the launch below follows the real
        // entry path.
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player must be the content view's first child, and its own first child the
        // LinearLayout that AdsTest uses as the banner container.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.getChildAt(0) instanceof LinearLayout);
        // The CMS must start, show its loading screen and then take the resume. Unity must be told
        // to disable logging, then to initialise native ads with the NativeAdPopup and
        // NativeAdChapter strings joined by '#', and only then is the player resumed.
        assertEquals(Arrays.asList("startCMS true false", "loadingStarted", "resume UnityPlayerActivity"),
                Logs.of("CMSMain"));
        assertEquals(Arrays.asList("GlobalVariables.DisableLog()",
                "GlobalVariables.IninitializeNativeAd(" + context.getString(R.string.NativeAdPopup) + "#"
                        + context.getString(R.string.NativeAdChapter) + ")",
                "resume"), Logs.of("UnityPlayer"));
    }

    @Test
    public void lifecycleAndInputReachUnityAndTheCms() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        // Clearing the log and the callback after setup means the resume below must register the
        // activity again, and only the calls that follow are checked.
        ShadowLog.clear();
        CMSMain.callback = null;

        controller.pause().resume();
        assertSame(activity, CMSMain.callback);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.windowFocusChanged(false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor builds an ACTION_MULTIPLE event carrying the characters "ab".
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        MotionEvent joystick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0);
        // The joystick source makes this a generic motion event, checked separately from the touch
        // above.
        joystick.setSource(InputDevice.SOURCE_JOYSTICK);
        activity.dispatchGenericMotionEvent(joystick);
        controller.pause().stop().destroy();

        // The CMS hears only pause and resume; configuration, focus, input, stop and destroy reach
        // the player alone, and destroy ends with quit.
        assertEquals(Arrays.asList("pause UnityPlayerActivity", "resume UnityPlayerActivity", "pause UnityPlayerActivity"),
                Logs.of("CMSMain"));
        List<String> expected = Arrays.asList("pause", "resume", "configurationChanged", "windowFocusChanged false",
                "injectEvent KeyEvent { action=ACTION_DOWN", "injectEvent KeyEvent { action=ACTION_UP",
                "injectEvent KeyEvent { action=ACTION_MULTIPLE", "injectEvent MotionEvent { action=ACTION_DOWN",
                "injectEvent MotionEvent { action=ACTION_MOVE", "pause", "quit");
        // Event and configuration strings hold timestamps and other fields, so each line is
        // matched by prefix and the counts must agree.
        List<String> unity = Logs.of("UnityPlayer");
        assertEquals(expected.size(), unity.size());
        for (int i = 0; i < unity.size(); i++)
            assertTrue(unity.get(i), unity.get(i).startsWith(expected.get(i)));
        // The third line is the configuration change, and Configuration's string form contains "
        // land" for landscape, which shows the new configuration was passed through.
        assertTrue(unity.get(2).contains(" land"));
    }
}
