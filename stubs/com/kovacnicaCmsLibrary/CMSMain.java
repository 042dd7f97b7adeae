// Stand-in for the CMS ad library (com.kovacnicaCmsLibrary.CMSMain), the maker's own and not
// served: no ad network. No action ID has an ad until a caller adds it to readyActionIDs; the
// readiness query and the show calls answer from that set. Start, loading, pause and resume are
// logged under the tag "CMSMain", and resume keeps the interface that the CMS calls back through.
package com.kovacnicaCmsLibrary;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class CMSMain {
    private static final String TAG = "CMSMain";

    /** The action IDs that have an ad loaded. */
    public static final Set<String> readyActionIDs = new HashSet<>();
    /** The interface handed to the last resume. */
    public static CMSMainInterface callback;

    public interface CMSMainInterface {
        void optionsReady();
        void takeoverADdisplayedForActionID(String ID);
        void takeoverADhiddenForActionID(String ID);
        void nativeAvaiableForActionID(String ID);
        void nativeUnavaiableForActionID(String ID);
        void nativeDidClick(String ID);
        void cmsStarted();
        void bannerAvaiableForActionID(String ID);
        void bannerUnavaibleForActionID(String ID);
        void startInterstitialAvaiableForActionID(String ID);
        void startInterstitialUnavaiableForActionID(String ID);
        void videoRewardedForActionID(String ID);
        void videoRewardedAvaiableForActionID(String ID);
        void videoRewardedUnavaiableForActionID(String ID);
    }

    public static void startCMS(boolean fromServer, boolean crossPromotion) {
        Log.i(TAG, "startCMS " + fromServer + " " + crossPromotion);
    }

    public static void loadingStarted() {
        Log.i(TAG, "loadingStarted");
    }

    public static void loadingHidden() {
        Log.i(TAG, "loadingHidden");
    }

    public static void pause(Activity activity) {
        Log.i(TAG, "pause " + activity.getLocalClassName());
    }

    public static void resume(Activity activity, CMSMainInterface cmsInterface) {
        callback = cmsInterface;
        Log.i(TAG, "resume " + activity.getLocalClassName());
    }

    public static boolean isADreadyForActionID(Activity activity, String actionID) {
        return readyActionIDs.contains(actionID);
    }

    public static boolean showStartInterstitialForActionID(Activity activity, String actionID) {
        return isADreadyForActionID(activity, actionID);
    }

    public static boolean showExitInterstitialForActionID(Activity activity, String actionID) {
        return isADreadyForActionID(activity, actionID);
    }

    public static boolean showInterstitialForActionID(Activity activity, String actionID) {
        return isADreadyForActionID(activity, actionID);
    }

    public static boolean showVideoRewardlForActionID(Activity activity, String actionID) {
        return isADreadyForActionID(activity, actionID);
    }

    /** A placeholder banner of one solid colour, 320 by 50 dp, for a ready ID; else null. */
    public static ViewGroup bannerViewForActionID(Activity activity, String actionID) {
        if (!isADreadyForActionID(activity, actionID))
            return null;
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout banner = new FrameLayout(activity);
        banner.setBackgroundColor(Color.rgb(40, 90, 200));
        banner.setLayoutParams(new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
        return banner;
    }
}
