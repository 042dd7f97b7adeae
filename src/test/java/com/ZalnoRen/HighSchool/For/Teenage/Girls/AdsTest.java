/*
 * Drives UnityPlayerActivity's ad bridge from both sides. The test calls the activity's methods as
 * the game would, and calls the CMSMain callback interface as the ad library would. It then checks
 * the exact ordered lines that reach Unity through UnitySendMessage, logged under "UnityPlayer",
 * and the CMS calls logged under "CMSMain". Readiness comes only from CMSMain.readyActionIDs, so
 * each test adds the IDs it wants ready; ID 9 is never added and serves as an ID with no ad. Every
 * test starts from a fresh activity with an empty set and a cleared log.
 */
package com.ZalnoRen.HighSchool.For.Teenage.Girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kovacnicaCmsLibrary.CMSMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

/** The game calls the activity's methods; the CMS calls back through the interface handed to resume. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private UnityPlayerActivity activity;
    /**
     * The interface the activity registered with CMSMain.resume during setup; calling it plays the
     * ad library's callbacks.
     */
    private CMSMain.CMSMainInterface cms;

    @Before
    public void launch() {
        activity = launchActivity();
        // Read after launch, because the resume step of setup is what stores the activity's
        // interface in CMSMain.callback.
        cms = CMSMain.callback;
    }

    private static UnityPlayerActivity launchActivity() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // readyActionIDs is static and outlives each activity, so it is emptied here; otherwise
        // IDs added by an earlier test, or earlier in this test, would still count as ready.
        CMSMain.readyActionIDs.clear();
        // Clearing after setup drops the startup lines, so assertions see only what the test
        // itself caused.
        ShadowLog.clear();
        return activity;
    }

    private static void assertSent(String... messages) {
        // Compares the whole ordered list, so an extra, missing or reordered message to Unity
        // fails the test.
        assertEquals(Arrays.asList(messages), Logs.of("UnityPlayer"));
    }

    @Test
    public void cmsReadyTellsUnity() {
        cms.optionsReady();
        assertSent("WebelinxCMS.OnCMSReady(true)");
    }

    @Test
    public void startAdBeforeAppStartFinishedIsLeftToUnityAndClosedOnce() {
        // Without AppStartFinished, the available callback is only reported to Unity as
        // HandleOnAdLoaded with the ID, and the show is left to the game.
        cms.startInterstitialAvaiableForActionID("1");
        cms.takeoverADdisplayedForActionID("1");
        cms.takeoverADhiddenForActionID("1");
        cms.startInterstitialUnavaiableForActionID("1");
        activity.ShowStartInterstitial("1");

        // Unlike the shown-at-once case below, no ShowMessage line appears: Unity is told of load,
        // close and failure instead, and the CMS still gets loadingHidden twice.
        assertSent("WebelinxCMS.HandleOnAdLoaded(1)",
                "WebelinxCMS.HandleOnAdClosed()", "WebelinxCMS.HideFakeLoadingCallback()",
                "WebelinxCMS.HideFakeLoadingCallback()",
                "WebelinxCMS.HandleOnAdFailedToLoad()",
                "WebelinxCMS.HandleOnAdClosed()", "WebelinxCMS.InterstitialStatus(NotReady#1)");
        assertEquals(Arrays.asList("loadingHidden", "loadingHidden"), Logs.of("CMSMain"));
    }

    @Test
    public void startAdAfterAppStartFinishedIsShownAtOnce() {
        activity.AppStartFinished();
        // Made ready so the available callback, coming after AppStartFinished, can show the ad at
        // once, which sends the ShowMessage line instead of HandleOnAdLoaded.
        CMSMain.readyActionIDs.add("1");
        cms.startInterstitialAvaiableForActionID("1");
        cms.takeoverADdisplayedForActionID("1");
        cms.takeoverADhiddenForActionID("1");
        // Emptied again so the last ShowStartInterstitial finds no ad and the list ends with
        // InterstitialStatus(NotReady#1).
        CMSMain.readyActionIDs.clear();
        cms.startInterstitialUnavaiableForActionID("1");
        activity.ShowStartInterstitial("1");

        assertSent("WebelinxCMS.ShowMessage(Prikazan je start interstitial sa ID-jem 1)",
                "WebelinxCMS.HideFakeLoadingCallback()",
                "WebelinxCMS.HideFakeLoadingCallback()",
                "WebelinxCMS.HideFakeLoadingCallback()",
                "WebelinxCMS.InterstitialStatus(NotReady#1)");
        assertEquals(Arrays.asList("loadingHidden", "loadingHidden"), Logs.of("CMSMain"));
    }

    @Test
    public void interstitialsReportReadinessShowAndFinish() {
        // Only 2 is ready: each query and show for 9 answers NotReady#9, showing 2 sends the
        // ShowMessage line, and hiding 2 sends HideFakeLoadingCallback and then Finished#2.
        CMSMain.readyActionIDs.add("2");
        activity.IsInterstitialAvailable("2");
        activity.IsInterstitialAvailable("9");
        activity.ShowInterstitial("2");
        activity.ShowInterstitial("9");
        cms.takeoverADhiddenForActionID("2");

        assertSent("WebelinxCMS.InterstitialStatus(Ready#2)", "WebelinxCMS.InterstitialStatus(NotReady#9)",
                "WebelinxCMS.ShowMessage(Prikazan je interstitial sa ID-jem 2)",
                "WebelinxCMS.InterstitialStatus(NotReady#9)",
                "WebelinxCMS.HideFakeLoadingCallback()", "WebelinxCMS.InterstitialStatus(Finished#2)");
        // Hiding a plain interstitial leaves the activity running, unlike hiding an exit ad below.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitAdEndsTheActivityWhenHiddenOrNotShown() {
        CMSMain.readyActionIDs.add("3");
        activity.ShowExitInterstitial("3");
        // Checked before the call with 9, so that call's own output is not asserted.
        assertSent("WebelinxCMS.ShowMessage(Prikazan je interstitial sa ID-jem 3)");
        assertFalse(activity.isFinishing());
        // With the exit ad for 3 still up, a second exit call for an ID with no ad is expected not
        // to finish; only the hidden callback for 3 does.
        activity.ShowExitInterstitial("9");
        assertFalse(activity.isFinishing());
        cms.takeoverADhiddenForActionID("3");
        assertTrue(activity.isFinishing());

        // An exit ad that cannot be shown reports NotReady#3 and finishes the activity at once.
        UnityPlayerActivity exitNotShown = launchActivity();
        exitNotShown.ShowExitInterstitial("3");
        assertSent("WebelinxCMS.InterstitialStatus(NotReady#3)");
        assertTrue(exitNotShown.isFinishing());

        // Run after the exit calls above, a plain ShowInterstitial with no ready ad is expected to
        // finish this new activity too. In interstitialsReportReadinessShowAndFinish, with no exit
        // call, the same case leaves the activity running.
        UnityPlayerActivity interstitialNotShown = launchActivity();
        interstitialNotShown.ShowInterstitial("3");
        assertTrue(interstitialNotShown.isFinishing());
    }

    @Test
    public void bannerIsPlacedInTheContainerAndReportsItsHeight() {
        // The banner container is the LinearLayout that UnityPlayerActivityTest finds as the
        // player's first child.
        ViewGroup container = (ViewGroup) activity.mUnityPlayer.getChildAt(0);
        CMSMain.readyActionIDs.add("6");
        activity.IsBannerAvailable("6");
        activity.IsBannerAvailable("9");
        activity.ShowBanner("6");
        // Idling the main looper lets layout run, so the banner has a measured height before it is
        // read. CMSMain sizes it 50 dp tall, so at density 1 it would be 50 px, and BannerShowned
        // must carry that same number.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, container.getChildCount());
        int height = container.getChildAt(0).getHeight();
        assertTrue(height > 0);
        assertSent("WebelinxCMS.BannerStatus(Ready)", "WebelinxCMS.BannerStatus(NotReady)",
                "WebelinxCMS.BannerShowned(" + height + ")");

        // Cleared so the second assertion covers only the calls below.
        ShadowLog.clear();
        activity.ShowBanner("9");
        activity.HideBanner();
        cms.bannerAvaiableForActionID("6");
        cms.bannerUnavaibleForActionID("6");
        // HideBanner removes the banner but leaves the container visible, and the available and
        // unavailable callbacks only pass the news to Unity without adding a view.
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSent("WebelinxCMS.BannerStatus(NotReady)", "WebelinxCMS.BannerAvailable()",
                "WebelinxCMS.BannerUnavailable()");
    }

    @Test
    public void videoRewardReportsReadinessShowsAndRewards() {
        // Same pattern as interstitials, with 8 ready and 9 not; the rewarded callback sends
        // Reward#8.
        CMSMain.readyActionIDs.add("8");
        activity.IsVideoRewardAvailable("8");
        activity.IsVideoRewardAvailable("9");
        activity.ShowVideoReward("8");
        activity.ShowVideoReward("9");
        cms.videoRewardedForActionID("8");

        assertSent("WebelinxCMS.VideoRewardStatus(Ready#8)", "WebelinxCMS.VideoRewardStatus(NotReady#9)",
                "WebelinxCMS.ShowMessage(Prikazan je VideoReward sa ID-jem 8)",
                "WebelinxCMS.VideoRewardStatus(NotReady#9)", "WebelinxCMS.VideoRewardStatus(Reward#8)");
    }

    @Test
    public void otherReadinessQueriesAnswerPerId() {
        // One ready ID and one unready ID go through both queries; each answer names its own
        // status kind and the ID.
        CMSMain.readyActionIDs.add("4");
        activity.IsStickeeAdsAvailable("4");
        activity.IsStickeeAdsAvailable("9");
        activity.IsADreadyForActionForID("4");
        activity.IsADreadyForActionForID("9");

        assertSent("WebelinxCMS.StickeeStatus(Ready#4)", "WebelinxCMS.StickeeStatus(NotReady#9)",
                "WebelinxCMS.ADstatus(Ready#4)", "WebelinxCMS.ADstatus(NotReady#9)");
    }

    @Test
    public void loadingScreenCallsReachTheCms() {
        // These two only forward to the CMS, and nothing is sent to Unity.
        activity.CMSLoadingStarted();
        activity.CMSLoadingHidden();
        assertEquals(Arrays.asList("loadingStarted", "loadingHidden"), Logs.of("CMSMain"));
        assertEquals(Collections.emptyList(), Logs.of("UnityPlayer"));
    }
}
