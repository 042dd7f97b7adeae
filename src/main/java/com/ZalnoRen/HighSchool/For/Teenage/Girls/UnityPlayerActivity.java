/*
 * Hosts the Unity player as the only content view and bridges it to the CMSMain ad library in both
 * directions. The public Show and Is methods take an action ID, query CMSMain, and answer through
 * UnitySendMessage to the "WebelinxCMS" object with statuses such as "Ready#ID" or "NotReady#ID".
 * CMSMain reports back through the CMSMainInterface callbacks, which relay availability and close
 * events to Unity. The start interstitial is handled specially until AppStartFinished sets
 * appStartFinished, and the exit ID closes the activity once its ad is hidden or cannot be shown.
 * Local notifications are scheduled through AlarmManager for AlarmReceiver.
 */
package com.ZalnoRen.HighSchool.For.Teenage.Girls;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.kovacnicaCmsLibrary.CMSMain;
import com.unity3d.player.UnityPlayer;



public class UnityPlayerActivity extends Activity implements CMSMain.CMSMainInterface
{
	protected UnityPlayer mUnityPlayer;

	boolean disableUnityLog = true;
	boolean enableTestMode = false;

	/**
	 * Holds the ID of the latest start interstitial that CMSMain reported as available; it stays
	 * "0" until startInterstitialAvaiableForActionID overwrites it.
	 */
	String startInterstitialID = "0";
	/**
	 * Set to "3" in onCreate; an interstitial with this ID that is hidden or fails to show ends
	 * the activity.
	 */
	String exitID;
	/**
	 * Banner container placed on top of the Unity view; ShowBanner fills it and HideBanner empties
	 * it.
	 */
	private LinearLayout layout;
	/**
	 * Stays false until AppStartFinished runs; while false, start interstitial events become
	 * loading callbacks for Unity instead of being shown directly.
	 */
	boolean appStartFinished = false;
	/**
	 * Keeps HandleOnAdClosed from being sent twice when the start interstitial is displayed during
	 * app start.
	 */
	boolean onAdClosedAlreadyHandled = false;
	@Override
	protected void onCreate(Bundle bundle)
	{
		// Window features must be requested before any content is set, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);

		getWindow().setFormat(PixelFormat.RGBX_8888);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mUnityPlayer = new UnityPlayer(this);
		// A top-centred, wrap-content container inside the Unity player's own view, so banners
		// overlay the game instead of resizing it.
		layout = new LinearLayout(UnityPlayer.currentActivity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		layout.setLayoutParams(params);
		mUnityPlayer.addView(layout);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		exitID = "3";
		// Each flag is true only when its string resource reads "YES", ignoring case.
		CMSMain.startCMS(getString(R.string.CMSfromServer).equalsIgnoreCase("YES"),
				getString(R.string.crossPromotion).equalsIgnoreCase("YES"));
		CMSMain.loadingStarted();

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("99633A9B9397F32DA5BE37BA14786937")
				.addTestDevice("0EAB152358A5F1232120F3EFB1A0841E")
				.addTestDevice("20F7432278FFD0F9AB5E78B6CB211BAB")
				.addTestDevice("95C3C1E186DF0F9500274EB91FE3A7E7")
				.addTestDevice("7E4B7D82F48244F9C2BCB4C588C031CF")
				.addTestDevice("B2F714811B11FEA5144FF60BC8F4D8BA")
				.addTestDevice("53FF8377EE7EA2FF9491AD13AA1B685E")
				.addTestDevice("C6998A1ACB135552A7B11590C6F89142")
				.addTestDevice("73E7A1A1708E4344079B34BBC60FE039")
				.addTestDevice("9A0A4BFF5E63B3A117F835057F3778DE")
				.addTestDevice("DD56A0F0E8E53A98889BDA7C405FFCFC")
				.addTestDevice("DCCBCFEC6ECB046803FC44F5BE605909")
				.build();

		AdSettings.addTestDevice("b5af40ab-fb19-4507-867b-59643f81e63b");

		// These messages go to Unity's "GlobalVariables" object once the player exists; the first
		// two are sent only when their hard-coded flags are true.
		DisableUnityLogMethod();
		EnableTestMode();
		SendNativeIDForNativeToUnity();



	}
	
	/**
	 * Schedules a one-shot RTC_WAKEUP alarm, delay seconds from now, that broadcasts to
	 * AlarmReceiver; for example, a delay of "60" fires 60000 ms later. A non-numeric delay throws
	 * NumberFormatException, and because the product is int arithmetic, delays above 2147483
	 * seconds overflow. notificationID is the PendingIntent request code, so scheduling again with
	 * the same ID replaces the earlier alarm and, through FLAG_UPDATE_CURRENT, its message.
	 */
	void SendNotification(String delay, String message, int notificationID)
	{
		Uri alarmUri = Uri.parse("www.google.com");
		Intent intentAlarm = new Intent("stopBugging", alarmUri, this.getApplicationContext(), AlarmReceiver.class);
		intentAlarm.putExtra("alarm_message", message);
		intentAlarm.putExtra("alarm_id", notificationID);
		PendingIntent pintent = PendingIntent.getBroadcast(UnityPlayerActivity.this, notificationID, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Integer.parseInt(delay) * 1000, pintent);
	}

	/**
	 * Rebuilds an intent with the same action, data and target as SendNotification. Extras are
	 * ignored when PendingIntents are matched, so the request code alone picks which alarm is
	 * cancelled.
	 */
	void CancelNotification(int notificationID)
	{
		Uri alarmUri = Uri.parse("www.google.com");
		Intent intentAlarm = new Intent("stopBugging", alarmUri, this.getApplicationContext(), AlarmReceiver.class);

		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(PendingIntent.getBroadcast(UnityPlayerActivity.this, notificationID, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
	}


	@Override protected void onDestroy ()
	{
		// The Unity player is shut down before the activity's own teardown.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override protected void onStart()
	{
		super.onStart();
	}

	@Override protected void onStop()
	{
		super.onStop();
	}

	@Override protected void onPause()
	{
		super.onPause();
		// The ad library and the Unity player are paused after the framework pause, and resumed
		// after the framework resume below.
		CMSMain.pause(this);
		mUnityPlayer.pause();
	}

	@Override protected void onResume()
	{
		super.onResume();
		// CMSMain receives this activity both as its context and as its CMSMainInterface listener.
		CMSMain.resume(this, this);
		mUnityPlayer.resume();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Multi-key events go straight to Unity. Other key events take the normal dispatch path,
		// which reaches onKeyDown and onKeyUp below and injects them there.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public void optionsReady() {
		UnityPlayer.UnitySendMessage("WebelinxCMS", "OnCMSReady", "true");
	}

	@Override
	public void takeoverADdisplayedForActionID(String ID) {
		Log.v("Unity","UDJE U AD DISPLAYED ZA ID: " + ID);

		// Only the start interstitial is handled here. When it appears before app start finishes,
		// Unity is told once that the ad closed, then the loading screen is hidden on both sides.
		if (startInterstitialID.equalsIgnoreCase(ID)) {

			if (!appStartFinished && !onAdClosedAlreadyHandled) {
				onAdClosedAlreadyHandled = true;
				UnityPlayer.UnitySendMessage("WebelinxCMS", "HandleOnAdClosed", "");
			}

			CMSMain.loadingHidden();
			UnityPlayer.UnitySendMessage("WebelinxCMS", "HideFakeLoadingCallback", "");
		}
	}

	@Override
	public void takeoverADhiddenForActionID(String ID) {
		Log.v("Unity","UDJE U AD HIDDEN ZA ID! " + ID);

		// Unity's loading overlay is hidden for every ID. The start ID is checked before the exit
		// ID, and any other ID is reported as finished, for example "Finished#5".
		UnityPlayer.UnitySendMessage("WebelinxCMS", "HideFakeLoadingCallback", "");
		if (startInterstitialID.equalsIgnoreCase(ID)) {

			if (!appStartFinished && !onAdClosedAlreadyHandled) {
				UnityPlayer.UnitySendMessage("WebelinxCMS", "HandleOnAdClosed", "");
			}

		}
		else if (ID.equalsIgnoreCase(exitID)) {
			finish();
		}
		else
			UnityPlayer.UnitySendMessage("WebelinxCMS", "InterstitialStatus", "Finished#" + ID);
	}

	@Override
	public void nativeAvaiableForActionID(String ID) {
	}

	@Override
	public void nativeUnavaiableForActionID(String ID) {
	}

	@Override
	public void nativeDidClick(String ID) {

	}

	@Override
	public void cmsStarted() {

	}

	@Override
	public void bannerAvaiableForActionID(String ID) {
		UnityPlayer.UnitySendMessage("WebelinxCMS", "BannerAvailable", "");
	}

	@Override
	public void bannerUnavaibleForActionID(String ID) {
		UnityPlayer.UnitySendMessage("WebelinxCMS", "BannerUnavailable", "");
	}

	@Override
	public void startInterstitialAvaiableForActionID(String ID) {
		// Remembers the ID so the display and hide callbacks can recognise this start
		// interstitial.
		startInterstitialID = ID;
		// During app start Unity receives the ID and decides when to show the ad; afterwards the
		// ad is shown at once.
		if (!appStartFinished)
		{
			UnityPlayer.UnitySendMessage("WebelinxCMS", "HandleOnAdLoaded", ID);
		}
		else //ako je aplikacija vec pokrenuta
		{
			//prikazi start interstitial ;
			ShowStartInterstitial(ID);
		}
	}

	@Override
	public void startInterstitialUnavaiableForActionID(String ID) {
		// During app start Unity learns the ad failed to load; later, only the loading screens are
		// hidden.
		if (!appStartFinished)
		{
			UnityPlayer.UnitySendMessage("WebelinxCMS", "HandleOnAdFailedToLoad", "");
		}
		else
		{
			CMSMain.loadingHidden();
			UnityPlayer.UnitySendMessage("WebelinxCMS", "HideFakeLoadingCallback", "");
		}
	}

	@Override
	public void videoRewardedForActionID(String ID) {
		UnityPlayer.UnitySendMessage("WebelinxCMS", "VideoRewardStatus", "Reward#" + ID);
	}

	@Override
	public void videoRewardedAvaiableForActionID(String ID) {

	}

	@Override
	public void videoRewardedUnavaiableForActionID(String ID) {

	}

	void CMSLoadingStarted()
	{
		CMSMain.loadingStarted();
	}
	void CMSLoadingHidden()
	{
		CMSMain.loadingHidden();
	}
	/**
	 * Once this runs, start interstitial events no longer drive the start-up callbacks.
	 */
	void AppStartFinished()
	{
		appStartFinished = true;
	}

	public void ShowStartInterstitial(final String ID)
	{
		// Showing an ad runs on the UI thread. If nothing is shown during app start, loading is
		// hidden and Unity is told the ad closed so start-up can continue. Every failure also
		// sends "NotReady#ID".
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			public void run() {
				if (CMSMain.showStartInterstitialForActionID(UnityPlayerActivity.this, ID)) {
					UnityPlayer.UnitySendMessage("WebelinxCMS", "ShowMessage", "Prikazan je start interstitial sa ID-jem " + ID);
				} else {
					if (!appStartFinished)
					{
						CMSLoadingHidden();
						UnityPlayer.UnitySendMessage("WebelinxCMS", "HandleOnAdClosed", "");
					}
					UnityPlayer.UnitySendMessage("WebelinxCMS", "InterstitialStatus", "NotReady#" + ID);
				}
			}
		});
	}

	public void ShowExitInterstitial(final String ID)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			public void run() {
				if (CMSMain.showExitInterstitialForActionID(UnityPlayerActivity.this, ID)) {
					UnityPlayer.UnitySendMessage("WebelinxCMS", "ShowMessage", "Prikazan je interstitial sa ID-jem " + ID);
				} else {
					UnityPlayer.UnitySendMessage("WebelinxCMS", "InterstitialStatus", "NotReady#" + ID);
					// A failed exit ad still ends the activity, so leaving never waits for an ad
					// to be ready.
					if (ID.equalsIgnoreCase(exitID))
						finish();

				}
			}
		});
	}

	public void IsBannerAvailable(final String ID)
	{
		// Replies with a plain "Ready" or "NotReady" without the ID, unlike the other status
		// queries.
		boolean isAvailable = CMSMain.isADreadyForActionID(this, ID);

		if (isAvailable)
			UnityPlayer.UnitySendMessage("WebelinxCMS", "BannerStatus", "Ready");
		else
			UnityPlayer.UnitySendMessage("WebelinxCMS", "BannerStatus", "NotReady");
	}

	public void ShowBanner(final String ID)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ViewGroup bannerView = CMSMain.bannerViewForActionID(UnityPlayerActivity.this, ID);
				// A null view is reported to Unity as "NotReady"; otherwise any previous banner is
				// replaced.
				if (bannerView != null)
				{
					layout.setVisibility(View.VISIBLE);
					layout.removeAllViews();
					layout.addView(bannerView);
					// Posting to the banner defers the height read until after layout, so Unity
					// receives the measured container height in pixels rather than 0.
					bannerView.post(new Runnable() {
						@Override
						public void run() {
							UnityPlayer.UnitySendMessage("WebelinxCMS", "BannerShowned", String.valueOf(layout.getHeight()));
						}});
				}
				else
				{
					UnityPlayer.UnitySendMessage("WebelinxCMS", "BannerStatus", "NotReady");
				}
			}
		});

	}

	public void HideBanner()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Empties the container but leaves it visible; ShowBanner sets visibility again
				// when it next fills the container.
				layout.removeAllViews();
			}
	    });
	}

	public void IsInterstitialAvailable(String ID)
	{
		boolean isAvailable = CMSMain.isADreadyForActionID(this, ID);

		if (isAvailable)
			UnityPlayer.UnitySendMessage("WebelinxCMS", "InterstitialStatus", "Ready#" + ID);
		else
			UnityPlayer.UnitySendMessage("WebelinxCMS", "InterstitialStatus", "NotReady#" + ID);
	}

	public void ShowInterstitial(final String ID)
	{
		Log.v("Unity","POKUSAJJJ INTERSTITIAL ZA ID: " + ID);
			UnityPlayer.currentActivity
					.runOnUiThread(new Runnable() {
						public void run() {
							if (CMSMain.showInterstitialForActionID(
									UnityPlayerActivity.this, ID)) {
								UnityPlayer.UnitySendMessage("WebelinxCMS",
										"ShowMessage",
										"Prikazan je interstitial sa ID-jem "
												+ ID);
							} else {
								UnityPlayer.UnitySendMessage("WebelinxCMS",
										"InterstitialStatus", "NotReady#"
												+ ID);
								// Follows the same exit rule as ShowExitInterstitial: an exit ad
								// that is not shown closes the activity.
								if (ID.equalsIgnoreCase(exitID))
									finish();

							}
						}
					});

	}

	public void IsVideoRewardAvailable(String ID)
	{
		boolean isAvailable = CMSMain.isADreadyForActionID(this, ID);

		if (isAvailable)
			UnityPlayer.UnitySendMessage("WebelinxCMS", "VideoRewardStatus", "Ready#" + ID);
		else
			UnityPlayer.UnitySendMessage("WebelinxCMS", "VideoRewardStatus", "NotReady#" + ID);
	}

	public void ShowVideoReward(final String ID)
	{
		Log.v("Unity","TREBA MALO DA PUSTI VIDEO");
		UnityPlayer.currentActivity
				.runOnUiThread(new Runnable() {
					public void run() {
						// Success is only logged here; the reward itself arrives later through
						// videoRewardedForActionID as "Reward#ID".
						if (CMSMain.showVideoRewardlForActionID(
								UnityPlayerActivity.this, ID)) {
							Log.v("Unity","VIDEO PUSTIJO");
							UnityPlayer.UnitySendMessage("WebelinxCMS",
									"ShowMessage",
									"Prikazan je VideoReward sa ID-jem "
											+ ID);
						} else {
							Log.v("Unity","VIDEO FEJLOVAO");
							UnityPlayer.UnitySendMessage("WebelinxCMS",
									"VideoRewardStatus", "NotReady#"
											+ ID);

						}
					}
				});
	}

	public void IsStickeeAdsAvailable(String ID)
	{
		boolean isAvailable = CMSMain.isADreadyForActionID(this, ID);

		if (isAvailable)
			UnityPlayer.UnitySendMessage("WebelinxCMS", "StickeeStatus", "Ready#" + ID);
		else
			UnityPlayer.UnitySendMessage("WebelinxCMS", "StickeeStatus", "NotReady#" + ID);
	}

	/**
	 * A generic readiness check that replies on the "ADstatus" method.
	 */
	public void IsADreadyForActionForID(String ID)
	{
		boolean isAvailable = CMSMain.isADreadyForActionID(this, ID);

		if (isAvailable)
			UnityPlayer.UnitySendMessage("WebelinxCMS", "ADstatus", "Ready#" + ID);
		else
			UnityPlayer.UnitySendMessage("WebelinxCMS", "ADstatus", "NotReady#" + ID);
	}


	void DisableUnityLogMethod()
	{
		if (disableUnityLog)
		{
			UnityPlayer.UnitySendMessage("GlobalVariables", "DisableLog", "");
		}
	}

	void SendNativeIDForNativeToUnity()
	{
		// Sends both native ad IDs from string resources in one message, joined by "#".
		UnityPlayer.UnitySendMessage("GlobalVariables", "IninitializeNativeAd", getString(R.string.NativeAdPopup) + "#" + getString(R.string.NativeAdChapter));
	}

	void EnableTestMode()
	{
		if (enableTestMode)
		{
			UnityPlayer.UnitySendMessage("GlobalVariables", "EnableTestMode", "");
		}
	}

}
