/*
 * Hosts the libGDX zombie game in an Android activity and wires it to ad consent, Mobile Ads
 * banners and full-screen ads, Google Play Games sign-in and in-app purchases. The constructor
 * builds the game and the games client before any lifecycle call, and onCreate then fills the
 * client, requests consent and installs purchases. The ConsentTask registered in onCreate starts
 * Mobile Ads, and the banner is created after that. Pause, resume and destroy keep the banner, the
 * ad reload timers and the purchase manager in step with the activity. runPendingAd carries out a
 * deferred screen change after an interstitial finishes or is skipped.
 */
package com.velveno.zombiesmasher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Vibrations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.PurchaseManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.ConsentInfoFailureListener;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.ConsentInfoSuccessListener;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.StoredConsentTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;
import com.google.firebase.installations.HideBannerTask;

import java.util.concurrent.atomic.AtomicBoolean;

import app.game.AdsManager;
import app.game.BannerListener;
import app.game.GpgsClient;
import app.game.InterstitialShowTask;
import app.game.LauncherTask;
import app.game.SignInListener;
import app.game.ViewOrAdTask;
import app.game.ZombieSmasherGame;

import app.menu.LevelCompleteNowRunnable;
import app.menu.SurvivalToModeSelectRunnable;
import app.menu.PlayScreen;
import app.menu.PlayScreen2;
import app.menu.PlayScreen3;
import app.menu.SurvivalGameOverRunnable;
import app.menu.FailedLevelLeaveRunnable;
import app.menu.CompletedLevelLeaveRunnable;
import app.menu.TimedGameOverRunnable;
import app.menu.ToModeSelectRunnable;

import purchase.PurchaseHelper;
import com.velveno.zombiesmasher.ConsentManager.ConsentTask;
import platform.Analytics;
import app.platform.GameStorage;

public class AndroidLauncher extends AndroidApplication implements Analytics {

	/**
	 * Static, so runPendingAd and other static callers can reach the game; a new launcher instance
	 * replaces it.
	 */
	public static ZombieSmasherGame controller;

	// AdMob ads
	public ConsentManager consentManager;
	/**
	 * Stays null until createBanner runs, so every lifecycle and banner method null-checks it
	 * before use.
	 */
	public AdsManager adsManager;

	/**
	 * Guards Mobile Ads initialization: ConsentTask flips it with getAndSet, so only the first
	 * consent result that allows ads starts the SDK.
	 */
	public final AtomicBoolean initialized = new AtomicBoolean(false);

	/**
	 * Both flags are fixed to true in the constructor, so the disabled-purchase and disabled-games
	 * branches below do not run as written.
	 */
	public final boolean purchasesEnabled;
	public final boolean gamesEnabled;

	/**
	 * Read from saved preferences in onCreate and passed to AdsManager, which decides adsDisabled
	 * from it.
	 */
	public boolean adsFree;

	/**
	 * Root view holding the game view and, later, the banner on top of it.
	 */
	public RelativeLayout layout;

	public final GpgsClient gamesServices;

	/**
	 * Runs before onCreate, so the game and the games client exist before initializeForView is
	 * given the controller.
	 */
	public AndroidLauncher () {
		super();
		purchasesEnabled = true;
		gamesEnabled = true;
		gamesServices = new GpgsClient();
		controller = new ZombieSmasherGame(this, gamesServices);
	}

	// run the pending ad after an ad finished showing
	public static void runPendingAd() {
		// Codes stored in ZombieSmasherGame.pendingAction; 0 means nothing pending. They fall into
		// three groups, one per play screen: 1 to 3 use playScreen, 4 and 6 use playScreen2, 5 and
		// 7 use playScreen3.
		final int PENDING_LEVEL_COMPLETE =  1 ;
		final int PENDING_FAILED_LEVEL_LEAVE = 2;
		final int PENDING_COMPLETED_LEVEL_LEAVE = 3;
		final int PENDING_SURVIVAL_GAME_OVER =  4;
		final int PENDING_TIMED_GAME_OVER = 5;
		final int PENDING_SURVIVAL_MODE_SELECT = 6;
		final int PENDING_TIMED_MODE_SELECT = 7;

		// The value is copied before it is cleared so the dispatch below still sees it.
		int pendingAction = ZombieSmasherGame.pendingAction;
		// Each code runs once; an interstitial shown without a new code then posts nothing.
		ZombieSmasherGame.pendingAction = 0;
		// Example: code 4 skips this group, matches the survival branch and, if playScreen2 is not
		// null, posts SurvivalGameOverRunnable to run on the libGDX render thread. A null screen
		// or an unknown code does nothing, and the code is still cleared.
		if (pendingAction == PENDING_LEVEL_COMPLETE || pendingAction == PENDING_FAILED_LEVEL_LEAVE ||
				pendingAction == PENDING_COMPLETED_LEVEL_LEAVE) {
			PlayScreen screen1 = ZombieSmasherGame.playScreen;
			if (screen1 != null) {
				if (pendingAction == PENDING_LEVEL_COMPLETE)
					Gdx.app.postRunnable(new LevelCompleteNowRunnable(screen1));
				else if (pendingAction == PENDING_FAILED_LEVEL_LEAVE)
					Gdx.app.postRunnable(new FailedLevelLeaveRunnable(screen1));
				else if (pendingAction == PENDING_COMPLETED_LEVEL_LEAVE)
					Gdx.app.postRunnable(new CompletedLevelLeaveRunnable(screen1));
			}
		} else if (pendingAction == PENDING_SURVIVAL_GAME_OVER || pendingAction == PENDING_SURVIVAL_MODE_SELECT) {
			PlayScreen2 screen2 = ZombieSmasherGame.playScreen2;
			if (screen2 != null) {
				if (pendingAction == PENDING_SURVIVAL_GAME_OVER)
					Gdx.app.postRunnable(new SurvivalGameOverRunnable(screen2));
				else if (pendingAction == PENDING_SURVIVAL_MODE_SELECT)
					Gdx.app.postRunnable(new SurvivalToModeSelectRunnable(screen2));
			}
		} else if (pendingAction == PENDING_TIMED_GAME_OVER || pendingAction ==
				PENDING_TIMED_MODE_SELECT) {
			PlayScreen3 screen3 = ZombieSmasherGame.playScreen3;
			if (screen3 != null) {
				if (pendingAction == PENDING_TIMED_GAME_OVER)
					Gdx.app.postRunnable(new TimedGameOverRunnable(screen3));
				else if (pendingAction == PENDING_TIMED_MODE_SELECT)
					Gdx.app.postRunnable(new ToModeSelectRunnable(screen3));
			}
		}
	}

	/**
	 * The order of steps matters: the game view must be added to the layout before the banner so
	 * the banner can sit above it, and setContentView comes last, once the layout is built.
	 */
	@Override
	public final void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// only continue if correct package launches
		String receivedPackageName = this.getApplicationContext().getPackageName();
		// On a mismatch the method returns before the layout, consent and purchases are set up,
		// and no content view is set.
		if (!receivedPackageName.equals("com.velveno.zombiesmasher")) return;

		layout = new RelativeLayout(this);

		// Window features must be requested before content is set, which setContentView at the end
		// does.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The fullscreen flags are only set below SDK 30; immersive mode is used above
		if (Build.VERSION.SDK_INT < 30) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}

		// Immersive mode hides the system bars on newer SDKs in place of the flags above; the
		// wakelock keeps the screen on during play.
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useImmersiveMode = true;
		cfg.useWakelock = true;

		// Adding View to RelativeLayout
		View gameView = initializeForView(controller, cfg);
		layout.addView(gameView);

		if (gamesEnabled) {
			Log.d("GPGSImpl", "init()");
			gamesServices.activity = this;
			// The sign-in client uses the default games scope; ready tells onResume it may start
			// or refresh sign-in.
			gamesServices.signInClient = GoogleSignIn.getClient(this,
					new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
			gamesServices.ready = true;
		}

		// With purchases off, the ads-free flag is forced to false and flushed so an earlier
		// purchase cannot remove ads.
		if (!purchasesEnabled) {
			adsFree = false;
			GameStorage storage = controller.saveData.getInstance();
			storage.prefs.putBoolean("adsfree", adsFree);
			storage.flushPreferences();
		}
		adsFree = controller.saveData.getInstance().isAdsFree(); // Initial value

		Log.d("AndroidLauncher", "adsFree = " + adsFree);

		// Init consent info
		if (ConsentManager.instance == null) {
			ConsentManager.instance = new ConsentManager(this);
		}
		ConsentManager manager = ConsentManager.instance;
		consentManager = manager;
		// Both the success and the failure listener end in this task, so Mobile Ads can still
		// start after a failed update if stored consent already allows ads.
		ConsentTask consentTask = new ConsentTask(this, 4);
		ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this).build();
		ConsentRequestParameters parameters = new ConsentRequestParameters.Builder()
				.setConsentDebugSettings(debugSettings)
				.build();
		// An exception here is only logged; the stored consent check posted next still runs.
		try {
			manager.consentInformation.requestConsentInfoUpdate(this, parameters,
					new ConsentInfoSuccessListener(this, consentTask),
					new ConsentInfoFailureListener(consentTask));
		} catch (Exception e) {
			Log.d("AdsConsentManager", "Exception");
		}

		// Posted to the UI thread, so it runs after onCreate returns, with whatever consent state
		// was stored before.
		runOnUiThread(new StoredConsentTask(this, 1));

		// Set up the purchase manager
		if (!isEmulator()) {
			if (purchasesEnabled) {
				ZombieSmasherGame.purchaseService = new PurchaseHelper(controller, this);
				if (ZombieSmasherGame.getPurchaseService() != null) {
					PurchaseHelper helper = ZombieSmasherGame.getPurchaseService();
					PurchaseManager purchaseManager = helper.purchaseManager;
					if (purchaseManager != null) {
						// The final true argument to install asks gdx-pay to restore earlier
						// purchases, which reach purchaseObserver.
						purchaseManager.install(helper.purchaseObserver, helper.purchaseConfig, true);
						Gdx.app.log("gdx-pay", "calls purchaseManager.install() manually");
					}
				}
			}
		}

		// Finally, switch display to full view
		setContentView(layout);
	}

	/**
	 * Builds the AdsManager and, unless ads are disabled, an anchored banner placed by
	 * bannerPosition. Interstitial and rewarded loads are requested on both paths, and AdsManager
	 * decides what a disabled state does with them.
	 */
	public final void createBanner(){
		Boolean testMode = false;
		Boolean rewardedEnabled = true;
		Boolean interstitialEnabled = true;
		adsManager = new AdsManager(testMode, rewardedEnabled, interstitialEnabled, adsFree, this);
		adsManager.activity = this;

		if (!adsManager.adsDisabled) {
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			// screen width without the system bars
			int width;
			// On SDK 30 and above the usable width is the window bounds minus the left and right
			// system bar insets, even when the bars are hidden; older SDKs use the display width.
			if (Build.VERSION.SDK_INT >= 30) {
				WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
				Insets insets = windowMetrics.getWindowInsets()
						.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
				width = windowMetrics.getBounds().width() - insets.left - insets.right;
			} else {
				width = getResources().getDisplayMetrics().widthPixels;
			}
			// The adaptive size wants the width in dp: for example 1080 px at density 2.75 gives
			// 392.7, truncated to 392.
			AdSize adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this,
					(int) (width / displayMetrics.density));
			Context applicationContext = getApplicationContext();
			// Built on the application context; BannerListener reports load events back to
			// adsManager.
			adsManager.bannerView = new AdView(applicationContext);
			adsManager.bannerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			adsManager.bannerView.setAdListener(new BannerListener(adsManager));
			adsManager.bannerView.setAdUnitId(adsManager.bannerUnitId);
			adsManager.bannerView.setAdSize(adSize);
			AdRequest request = AdsManager.buildAdRequest(true);
			adsManager.bannerView.loadAd(request);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// 1 pins the banner to the top centre, 2 to the bottom centre, 3 to the centre; any
			// other value leaves it at the layout's top-left.
			int position = adsManager.bannerPosition;
			if (position == 1) {
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else if (position == 2) {
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else if (position == 3) {
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
			// Applies a showBanner or hideBanner call made before the banner existed.
			if (controller.bannerVisible) {
				adsManager.bannerView.setVisibility(View.VISIBLE);
			} else {
				adsManager.bannerView.setVisibility(View.GONE);
			}
			// bringToFront keeps the banner above the game view that was added first.
			layout.addView(adsManager.bannerView, params);
			adsManager.bannerView.bringToFront();
		}

		// Pre-load interstitial and rewarded ads
		adsManager.loadInterstitial();
		adsManager.loadRewarded();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (gamesEnabled) {
			// 9001 is the request code onResume passes when it starts the sign-in intent, so only
			// that result is handled here.
			if (requestCode == 9001) {
				Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent(data);
				try {
					GoogleSignInAccount account = signInTask.getResult(ApiException.class);
					Log.d("GPGSImpl", "onConnected(): connected to Google APIs");
					gamesServices.achievementsClient = Games.getAchievementsClient(gamesServices.activity, account);
					gamesServices.leaderboardsClient = Games.getLeaderboardsClient(gamesServices.activity, account);
					// Status 1 makes the next onResume refresh sign-in silently instead of showing
					// the sign-in screen.
					gamesServices.signInStatus = 1;
				} catch (ApiException e) {
					// On failure status 0 stops onResume from retrying, and the error dialog is
					// shown only while the activity is still alive.
					Log.d("GPGSImpl", "onDisconnected()");
					gamesServices.leaderboardsClient = null;
					gamesServices.signInStatus = 0;
					Activity activity = gamesServices.activity;
					if (activity != null && !activity.isFinishing()) {
						String message = gamesServices.activity.getString(R.string.connect_error);
						new AlertDialog.Builder(gamesServices.activity).setMessage(message)
								.setNeutralButton(gamesServices.activity.getString(R.string.ok), null).show();
					} else {
						Log.e("onActivityResult", "*** No Activity. Can't show failure dialog!");
					}
				}
			}
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	/**
	 * Pauses the banner and cancels the ad reload timers while the activity is hidden; onResume
	 * restarts them.
	 */
	@Override
	public final void onPause() {
		if (adsManager != null){
			BaseAdView banner = adsManager.bannerView;
			if (banner != null) {
				banner.pause();
			}
			CountDownTimer interstitialTimer = adsManager.interstitialTimer;
			if (interstitialTimer != null) {
				interstitialTimer.cancel();
			}
			CountDownTimer rewardedTimer = adsManager.rewardedTimer;
			if (rewardedTimer != null) {
				rewardedTimer.cancel();
			}
		}

		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (gamesEnabled) {
			int signInStatus = gamesServices.signInStatus;
			// Status -1 starts interactive sign-in, 0 does nothing after a failure, and 1
			// refreshes the session silently through SignInListener.
			if (signInStatus == -1) {
				Log.d("AndroidLauncher", "___ onResume() GPGS getSignInStatus() = -1");
				Log.d("GPGSImpl", "connect()");
				if (gamesServices.ready) {
					Intent signInIntent = gamesServices.signInClient.getSignInIntent();
					if (signInIntent != null) {
						try {
							// Launched from the client's stored activity with code 9001, whose
							// result returns to onActivityResult.
							gamesServices.activity.startActivityForResult(signInIntent, 9001);
						} catch (ActivityNotFoundException e) {
							// Do nothing
						}
					}
				}
			} else if (signInStatus == 0) {
				Log.d("AndroidLauncher", "___ onResume() GPGS getSignInStatus() = 0");
			} else if (signInStatus == 1) {
				Log.d("AndroidLauncher", "___ onResume() GPGS getSignInStatus() = 1");
				Log.d("GPGSImpl", "signInSilently()");
				if (gamesServices.ready) {
					gamesServices.signInClient.silentSignIn()
							.addOnCompleteListener(gamesServices.activity, new SignInListener(gamesServices));
				}
			}
		}

		if (adsManager != null){
			BaseAdView banner = adsManager.bannerView;
			if (banner != null) {
				banner.resume();
			}
			// Timers restart on each resume because onPause cancelled them.
			adsManager.startInterstitialTimer();
			adsManager.startRewardedTimer();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	/**
	 * Ads are torn down before the superclass call; the purchase manager is disposed after it and
	 * nulled so it cannot be disposed twice.
	 */
	@Override
	public final void onDestroy() {
		if (adsManager != null) {
			adsManager.destroy();
		}

		super.onDestroy();

		if (!isEmulator()) {
			if (purchasesEnabled) {
				if (ZombieSmasherGame.getPurchaseService() != null) {
					PurchaseHelper helper = ZombieSmasherGame.getPurchaseService();
					if (helper.purchaseManager != null) {
						Gdx.app.log("gdx-pay", "calls purchasemanager.dispose()");
						helper.purchaseManager.dispose();
						helper.purchaseManager = null;
					}
				}
			}
		}
	}

	/**
	 * When no ads can be shown, the pending screen change runs at once, so the game never waits on
	 * an interstitial that will not come.
	 */
	public final void showInterstitial(){
		Log.d("AndroidLauncher", "________ showInterstitial");
		if (adsManager != null) {
			if (adsManager.adsDisabled)
				AndroidLauncher.runPendingAd();
			else
				adsManager.activity.runOnUiThread(new InterstitialShowTask(adsManager));
		} else
			AndroidLauncher.runPendingAd();
	}

	/**
	 * Runs on the calling thread rather than being posted to the UI thread.
	 */
	public final void showPrivacyOptionsForm() {
		new LauncherTask(this, 0).run();
	}

	@Override
	public final void submitScore(int board, int score) {
		gamesServices.submitScore(board, score);
	}

	public final void showBanner(){
		Log.d("AndroidLauncher", "________ showBanner");
		// The flag is kept even before an AdsManager exists, and createBanner applies it; view
		// changes are posted to the UI thread.
		controller.bannerVisible = true;
		if (adsManager != null) {
			if (!adsManager.adsDisabled) {
				adsManager.activity.runOnUiThread(new ViewOrAdTask(adsManager, 0));
			}
		}
	}

	/**
	 * Unlike showBanner, the hide task is posted even when ads are disabled.
	 */
	public final void hideBanner(){
		Log.d("AndroidLauncher", "________ hideBanner");
		controller.bannerVisible = false;
		if (adsManager != null) {
			adsManager.activity.runOnUiThread(new HideBannerTask(adsManager, 1));
		}
	}

	/**
	 * Opens the store listing; with no app to handle the market scheme the call quietly does
	 * nothing.
	 */
	public final void openStoreListing(String packageName){
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=".concat(packageName))));
		} catch (ActivityNotFoundException anfe) {
			// Do nothing
		}
	}

	/**
	 * Leaves quietly when there is no vibrator service or hardware. Below API 26 the millisecond
	 * duration is passed directly; from API 26 a one-shot effect is built, and a null effect skips
	 * vibration.
	 */
	@SuppressLint("MissingPermission")
	public final void vibrate(int time) {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if(vibrator == null) {
			return;
		}
		if (!vibrator.hasVibrator()) {
			return;
		}
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			vibrator.vibrate(time);
		} else {
			VibrationEffect effect = Vibrations.oneShot(time);
			if (effect != null) {
				try {
					vibrator.vibrate(effect);
				} catch (NullPointerException e){
					Log.d("AndroidLauncher", "NullPointerException");
				}
			}
		}
	}

	/**
	 * Heuristic check of build properties; any one match marks the device as an emulator.
	 */
	public static boolean isEmulator() {
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for x86")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT);
	}
}
