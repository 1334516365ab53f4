/*
 * Sets up and runs the game's top level. It registers five in-app offers, restores and grants
 * purchases by offer identifier, works out a fixed-width virtual camera and UI scale from the
 * back-buffer size, seeds first-run save data, and then hands control to a loading screen. Many
 * values live in static fields so screens can read them, and create must run before they hold
 * anything but defaults. Purchases flow from the observer into grantPurchase and then grantReward,
 * which updates storage, the launcher's ad flags and any open shop screen. The music helpers and
 * dispose work on the static Assets fields and skip any that were never loaded.
 */
package app.game;

import android.content.Context;

import app.assets.Assets;
import app.menu.LoadingScreen;
import app.menu.MenuScreen;
import app.menu.PlayScreen;
import app.menu.PlayScreen2;
import app.menu.PlayScreen3;
import app.menu.ShopScreen;
import app.platform.GameStorage;
import app.screens.RateDialog;
import purchase.PurchaseHelper;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velveno.zombiesmasher.AndroidLauncher;
import platform.Analytics;
import platform.AndroidServices;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Extends libGDX Game, so the framework calls create once and later pause, resume and dispose,
 * while screens are swapped with setScreen.
 */
public final class ZombieSmasherGame extends Game {
    /**
     * Virtual camera size in world units, set in create: the width is fixed at 720 and the height
     * follows the device's aspect ratio.
     */
    public static float cameraWidth;
    public static float cameraHeight;
    /**
     * Scale applied to dialogs such as the rate dialog; it is capped at 1 and drops below 1 only
     * when the virtual height is under 1280.
     */
    public float uiScale;

    /**
     * Device language code; create leaves it equal to gameLanguage, replacing any code outside the
     * supported list with en.
     */
    public static String language = "en";
    public static String gameLanguage = "en";

    public static int currentLevel;

    //Top and bottom padding
    public static float topInset;
    /**
     * Both insets are in camera units, derived in create from screenPadding.
     */
    public static float bottomInset;

    public static PlayScreen playScreen;
    public static PlayScreen2 playScreen2;
    public static PlayScreen3 playScreen3;
    /**
     * Static screen references assigned elsewhere; grantReward only touches shopScreen when it is
     * non-null.
     */
    public static ShopScreen shopScreen;
    // Code of the step to run after an interstitial (AndroidLauncher.runPendingAd); 0 is none.
    public static int pendingAction;
    public boolean bannerVisible;
    public boolean bannerShown;
    public boolean rateDismissed;
    public boolean enabled;
    public boolean active;
    public final AndroidServices platform;
    public final Analytics launcher;
    public AssetManager assets;
    public final GameStorage saveData;
    // ===== IAP OFFER IDS =====
    public static final String[] offerIds = {
            "",
            "remove_ads_099",
            "buy_item_199",
            "buy_item_499",
            "buy_item_999",
            "buy_item_1999"
    };
    /**
     * Brains granted per offer, matched to offerIds by index; grantPurchase passes the entries for
     * indices 2 to 5 to grantReward, while the ads removal at index 1 grants 0.
     */
    public static final int[] offerPrices = {
            0,
            0,
            40,
            120,
            280,
            600
    };

    /**
     * Read by create through getPurchaseService; it must be assigned before create runs, or no
     * restore is requested.
     */
    public static PurchaseHelper purchaseService;

    /**
     * x holds the top padding and y the bottom, in back-buffer pixels; every branch in create
     * builds a zero vector.
     */
    public Vector2 screenPadding;

    public static PurchaseHelper getPurchaseService() {
        return purchaseService;
    }

    public PurchaseManagerConfig purchaseConfig;

    /**
     * Callbacks from the purchase manager; only handlePurchase and handleRestore change game
     * state, both through grantPurchase, while the rest only log.
     */
    public final PurchaseObserver purchaseListener = new PurchaseObserver() {
        @Override
        public void handleInstall() {
            Gdx.app.log("ZombieSmasher", "PurchaseObserver: handleInstall successfully...!");
        }

        // Grants only the first recognised transaction
        @Override
        public void handleRestore(Transaction[] transactions) {
            Gdx.app.log("ZombieSmasher", "PurchaseObserver: handleRestore!: transactions - length: "
                    + transactions.length);
            // grantPurchase returns false for unrecognised identifiers, so the loop keeps looking
            // until one matches or the array ends.
            for (int i = 0; i < transactions.length; i++) {
                String identifier = transactions[i].getIdentifier();
                if (grantPurchase(identifier)) {
                    break;
                }

            }
        }

        @Override
        public void handlePurchaseCanceled() {
            Gdx.app.error("ZombieSmasher", "PurchaseObserver: handlePurchaseCanceled!");
        }

        @Override
        public void handlePurchaseError(Throwable e) {
            Gdx.app.error("ZombieSmasher", "PurchaseObserver: handlePurchaseError!: " + e.getMessage());
        }

        @Override
        public void handleRestoreError(Throwable e) {
            Gdx.app.error("ZombieSmasher", "PurchaseObserver: handleRestoreError!: " + e.getMessage());

        }

        /**
         * Handle a purchase based on the purchase identifier.
         */
        @Override
        public void handlePurchase(Transaction transaction) {
            Gdx.app.log("ZombieSmasher", "PurchaseObserver: handlePurchase: " + transaction.toString());
            String identifier = transaction.getIdentifier();
            grantPurchase(identifier);
        }

        @Override
        public void handleInstallError(Throwable e) {
            Gdx.app.log("ZombieSmasher", "PurchaseObserver: handleInstallError!: " + e.getMessage());
        }

    };

    /**
     * Always true from the constructor, so create requests a restore whenever a purchase service
     * is present.
     */
    public final boolean restoreOnStart;

    /**
     * Only stores the collaborators and registers offers; nothing is sized or loaded until create.
     */
    public ZombieSmasherGame(Analytics launcher, AndroidServices platform) {
        this.platform = platform;
        this.launcher = launcher;
        this.saveData = new GameStorage();

        this.restoreOnStart = true;

        purchaseConfig = new PurchaseManagerConfig();

        // Ads removal is an entitlement, so the store keeps it and a restore can return it; the
        // four item packs are consumables.
        purchaseConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(offerIds[1]));
        purchaseConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(offerIds[2]));
        purchaseConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(offerIds[3]));
        purchaseConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(offerIds[4]));
        purchaseConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(offerIds[5]));

    }

    /**
     * Scales around the centre because setOrigin(Align.center) moves the pivot from the default
     * bottom-left corner; on gives 1.2 and off returns to 1.0.
     */
    public static void pulseGroup(Group group, boolean on) {
        if (on) {
            group.setOrigin(Align.center);
            group.setScale(1.2f);
        } else {
            group.setOrigin(Align.center);
            group.setScale(1.0f);
        }
    }

    public static void pulseImage(Image image, boolean on) {
        if (on) {
            image.setOrigin(Align.center);
            image.setScale(1.2f);
        } else {
            image.setOrigin(Align.center);
            image.setScale(1.0f);
        }
    }

    /**
     * The null checks let these run before loading has created the music.
     */
    public static void stopMenuMusic() {
        if (Assets.menuMusic != null && Assets.menuMusic.isPlaying()) {
            Assets.menuMusic.stop();
        }
    }

    public static void stopGameMusic() {
        if (Assets.gameMusic != null && Assets.gameMusic.isPlaying()) {
            Assets.gameMusic.stop();
        }
    }

    /**
     * Every grant, including a consumable pack, adds brainsNum to storage and also disables ads in
     * storage and on the launcher; the cast requires the analytics object to be the
     * AndroidLauncher. For buy_item_499, brainsNum is 120.
     */
    public void grantReward(int brainsNum) {
        GameStorage dataBase = saveData.getInstance();
        dataBase.addBrains(brainsNum);
        dataBase.disableAds();
        AndroidLauncher launcher = (AndroidLauncher) this.launcher;
        launcher.adsFree = true;
        if (launcher.adsManager != null) {
            launcher.adsManager.adsDisabled = true;
        }
        if (shopScreen != null) {
            shopScreen.updateBrainsText();
            shopScreen.hideBannerSafely();
        }

        if (GameStorage.isVolumeOn() && Assets.hintSound != null) {
            Assets.hintSound.play();
        }
    }

    /**
     * Does nothing if the player dismissed the dialog this session, the stored rategame flag is
     * set, or the menu is no longer showing; otherwise it adds a RateDialog scaled by uiScale to
     * the menu stage.
     */
    public void showRate() {
        saveData.getInstance();
        // The menu's half-second check may run after the menu was left.
        if (rateDismissed || GameStorage.prefs.getBoolean("rategame", false) || !(getScreen() instanceof MenuScreen)) return;
        RateDialog rateDialog = new RateDialog(this);
        rateDialog.setScale(uiScale);
        ((MenuScreen) getScreen()).stage.addActor(rateDialog);
    }

    public void playerCelebrate() {
        if (Assets.winSound != null) Assets.winSound.play();
    }

    /**
     * Same scaling as pulseGroup, plus a click sound on press only, when volume is on and the
     * sound is loaded.
     */
    public void pulseGroupWithSound(Group group, boolean on) {
        if (on) {
            if (GameStorage.isVolumeOn() && Assets.clickSound != null)
                Assets.clickSound.play();
            group.setOrigin(Align.center);
            group.setScale(1.2f);
        } else {
            group.setOrigin(Align.center);
            group.setScale(1.0f);
        }
    }

    public void pulseImageWithSound(Image image, boolean on) {
        if (on) {
            if (GameStorage.isVolumeOn() && Assets.clickSound != null)
                Assets.clickSound.play();
            image.setOrigin(Align.center);
            image.setScale(1.2f);
        } else {
            image.setOrigin(Align.center);
            image.setScale(1.0f);
        }
    }

    // =========================
    // Launcher Lifecycle
    // =========================

    @Override
    public void create() {
        // The restore runs before the language and package checks, so it is requested even when
        // setup stops early.
        if (restoreOnStart && ZombieSmasherGame.getPurchaseService() != null) {
            PurchaseManager manager = ((com.badlogic.gdx.pay.PurchaseManager) getPurchaseService().purchaseManager);
            if (manager != null) {
                manager.purchaseRestore();
                com.badlogic.gdx.Gdx.app.log("gdx-pay", "calls purchasemanager.purchaseRestore()");
            } else {
                com.badlogic.gdx.Gdx.app.log("gdx-pay", "ERROR: requestPurchaseRestore(): purchaseManager == null");
            }
        }
        // Language code from the default locale; the list below holds the supported languages, and
        // both fields fall back to en for any other code.
        language = Locale.getDefault().getLanguage();
        Gdx.app.log("ZombieSmasher", "1_Language = " + language);
        if (language.equals("en") || language.equals("es") || language.equals("fr")
                || language.equals("ru") || language.equals("de") || language.equals("ja")
                || language.equals("pt") || language.equals("hi") || language.equals("ko")
                || language.equals("vi") || language.equals("it") || language.equals("th")
                || language.equals("ms")) {
            gameLanguage = language;
        } else {
            language = "en";
            gameLanguage = language;
        }

        // Stop setup when running under a different package name
        final Context context = ((AndroidLauncher) launcher).getApplicationContext();

        // On a mismatch, create returns before sizing, seeding storage or creating the
        // AssetManager, so no screen is ever set.
        if (!context.getPackageName().equals("com.velveno.zombiesmasher")) {
            return;
        }

        // Screen padding: top in x, bottom in y
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            this.screenPadding = new Vector2();
        } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
            this.screenPadding = new Vector2();
        } else {
            this.screenPadding = new Vector2();
        }
        Gdx.app.log("ZombieSmasher", "Top = " + screenPadding.x);
        Gdx.app.log("ZombieSmasher", "Bottom = " + screenPadding.y);


        // Back-buffer pixels rather than logical size, so the ratio below matches the real render
        // target.
        final double screenWidth = Gdx.graphics.getBackBufferWidth();
        final double screenHeight = Gdx.graphics.getBackBufferHeight();
        Gdx.app.log("ZombieSmasher", "screenWidth = " + screenWidth);
        Gdx.app.log("ZombieSmasher", "screenHeight = " + screenHeight);
        cameraWidth = 720f;
        double longSide;
        double shortSide;
        // Choosing the long and short sides makes the result independent of orientation.
        if (screenWidth > screenHeight) {
            longSide = screenWidth;
            shortSide = screenHeight;
        } else {
            longSide = screenHeight;
            shortSide = screenWidth;
        }
        // The result is truncated to a whole number. Example: 1080 by 2340 gives 720*2340/1080 =
        // 1560, so heightRatio is about 1.22 and uiScale stays 1; 1536 by 2048 gives 960, so
        // heightRatio and uiScale are both 0.75.
        cameraHeight = (int) (cameraWidth * longSide / shortSide);
        float heightRatio = cameraHeight / 1280.0f;
        if (1f > heightRatio) {
            uiScale = heightRatio;
        } else {
            uiScale = 1f;
        }
        // Camera units per pixel along the long side, which turns pixel padding into camera units;
        // with the zero padding above, both insets are 0.
        double offsetRatio = cameraHeight / longSide;
        topInset = (float) (offsetRatio * screenPadding.x);
        bottomInset = (float) (offsetRatio * screenPadding.y);
        Gdx.app.log("ZombieSmasher", "cameraWidth = " + cameraWidth);
        Gdx.app.log("ZombieSmasher", "cameraHeight = " + cameraHeight);
        Gdx.app.log("ZombieSmasher", "@@@ scale = " + uiScale);

        //Shared Preferences
        if (this.saveData.getInstance().isFirstPlay()) {
            this.saveData.getInstance().setBrains(30);
            this.saveData.getInstance().setStuns(5);
            this.saveData.getInstance().setLights(5);
            this.saveData.getInstance().setBombs(5);
            this.saveData.getInstance().setNotFirstPlay();
            DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            Date today = new Date();
            Gdx.app.log("ZombieSmasher", "@@@ Today = " + df.format(today));
            Date dateRef = null;
            // Formatting and then parsing back drops the time of day, so the stored days count
            // from the start of today.
            try {
                dateRef = df.parse(df.format(today));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Day i is stored as today plus i minus 1 days, so day 1 is today and day 7 is six
            // days later, each marked unrewarded.
            for (int i = 1; i <= 7; i++) {
                Calendar c = Calendar.getInstance();
                c.setTime(dateRef);
                c.add(Calendar.DAY_OF_YEAR, i - 1);
                Date resultdate = c.getTime();
                Gdx.app.log("ZombieSmasher", "@@@ date" + i + " = " + df.format(resultdate));
                this.saveData.getInstance().setDay(i, df.format(resultdate));
                this.saveData.getInstance().setRewarded(false, i);
            }
        }


        // The AssetManager exists before LoadingScreen is constructed with this game.
        assets = new AssetManager();
        setScreen(new LoadingScreen(this));
    }

    @Override
    public void pause() {
        // Android lifecycle hook: app pauses
        Gdx.app.log("ZombieSmasher", "ZombieSmasher ===> PAUSE");
    }

    @Override
    public void resume() {
        // Android lifecycle hook: app resumes
        Gdx.app.log("ZombieSmasher", "ZombieSmasher ===> RESUME");
    }

    /**
     * Frees only the static assets that are non-null, so it runs whether or not loading finished.
     */
    @Override
    public void dispose() {
        if (Assets.atlas != null) Assets.atlas.dispose();

        if (Assets.fallbackFont != null) Assets.fallbackFont.dispose();

        if (Assets.bodyFont != null) Assets.bodyFont.dispose();
        if (Assets.titleFont != null) Assets.titleFont.dispose();

        if (Assets.defaultFont != null) Assets.defaultFont.dispose();

        if (Assets.vietnameseFont != null) Assets.vietnameseFont.dispose();
        if (Assets.japaneseFont != null) Assets.japaneseFont.dispose();
        if (Assets.koreanFont != null) Assets.koreanFont.dispose();
        if (Assets.russianFont != null) Assets.russianFont.dispose();
        if (Assets.hindiFont != null) Assets.hindiFont.dispose();
        if (Assets.thaiFont != null) Assets.thaiFont.dispose();

        if (Assets.clickSound != null) Assets.clickSound.dispose();
        if (Assets.bombSound != null) Assets.bombSound.dispose();

        if (Assets.dropSound != null) {
            Assets.dropSound.dispose();
        }

        if (Assets.comboSound != null) {
            Assets.comboSound.dispose();
        }
        if (Assets.alertSound != null) {
            Assets.alertSound.dispose();
        }
        if (Assets.stunSound != null) {
            Assets.stunSound.dispose();
        }
        if (Assets.winSound != null) {
            Assets.winSound.dispose();
        }
        if (Assets.loseSound != null) {
            Assets.loseSound.dispose();
        }
        if (Assets.lightSound != null) {
            Assets.lightSound.dispose();
        }

        if (Assets.errorSound != null) {
            Assets.errorSound.dispose();
        }

        if (Assets.swipeSound != null) {
            Assets.swipeSound.dispose();
        }
        if (Assets.rewardSound != null) {
            Assets.rewardSound.dispose();
        }

        if (Assets.tapSound != null) {
            Assets.tapSound.dispose();
        }
        if (Assets.chimeSound != null) {
            Assets.chimeSound.dispose();
        }
        if (Assets.rumbleSound != null) {
            Assets.rumbleSound.dispose();
        }
        if (Assets.clearSound != null) {
            Assets.clearSound.dispose();
        }
        if (Assets.pickupSound != null) {
            Assets.pickupSound.dispose();
        }

        if (Assets.starSound != null) {
            Assets.starSound.dispose();
        }

        if (Assets.popSound != null) {
            Assets.popSound.dispose();
        }
        if (Assets.doneSound != null) {
            Assets.doneSound.dispose();
        }
        if (Assets.hintSound != null) {
            Assets.hintSound.dispose();
        }

        //Release Music
        if (Assets.gameMusic != null) Assets.gameMusic.dispose();
        if (Assets.menuMusic != null) Assets.menuMusic.dispose();

        // Each cached texture is disposed, then the map is cleared and the field set to null, so
        // later code sees no cache.
        if (Assets.textureCache != null && Assets.textureCache.values().size() > 0) {
            for (Texture tex : Assets.textureCache.values()) {
                if (tex != null) {
                    tex.dispose();
                }
            }
            Assets.textureCache.clear();
        }
        Assets.textureCache = null;
    }

    // =========================================================================
    // MUSIC MANAGER
    // =========================================================================

    public void playMenuMusic() {
        // The isPlaying check stops repeated calls from restarting the track, and nothing plays
        // while music is switched off in storage.
        if (this.saveData.getInstance().isMusicOn() && Assets.menuMusic != null) {
            if (!Assets.menuMusic.isPlaying()) {
                Assets.menuMusic.setLooping(true);
                Assets.menuMusic.play();
            }
        }
    }

    public void playGameMusic() {
        if (this.saveData.getInstance().isMusicOn() && Assets.gameMusic != null) {
            if (!Assets.gameMusic.isPlaying()) {
                Assets.gameMusic.setLooping(true);
                Assets.gameMusic.play();
            }
        }
    }

    /**
     * Maps a store identifier to a reward and returns true only for the five known offers, which
     * is what stops the restore loop; an unknown identifier grants nothing.
     */
    public boolean grantPurchase(String identifier) {

        if (offerIds[1].equals(identifier)) {
            Gdx.app.log("ZombieSmasher", "checkTransaction => Remove Ads found!");
            // Ads removal grants 0 brains; the ad flags are set inside grantReward.
            grantReward(0);
            return true;
        }

        if (offerIds[2].equals(identifier)) {
            Gdx.app.log("ZombieSmasher", "checkTransaction => Buy item 1.99$ found!");
            grantReward(offerPrices[2]);
            return true;
        }

        if (offerIds[3].equals(identifier)) {
            Gdx.app.log("ZombieSmasher", "checkTransaction => Buy item 4.99$ found!");
            grantReward(offerPrices[3]);
            return true;
        }

        if (offerIds[4].equals(identifier)) {
            Gdx.app.log("ZombieSmasher", "checkTransaction => Buy item 9.99$ found!");
            grantReward(offerPrices[4]);
            return true;
        }

        if (offerIds[5].equals(identifier)) {
            Gdx.app.log("ZombieSmasher", "checkTransaction => Buy item 19.99$ found!");
            grantReward(offerPrices[5]);
            return true;
        }
        return false;
    }
}
