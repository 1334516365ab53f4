package purchase;

import com.android.billingclient.stub.BillingPurchaseManager;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.velveno.zombiesmasher.AndroidLauncher;

import app.game.ZombieSmasherGame;

/**
 * The store's purchase manager with the game's observer and offers; AndroidLauncher installs it
 * and disposes it.
 */
public final class PurchaseHelper {
    public PurchaseManager purchaseManager;
    public final PurchaseObserver purchaseObserver;
    public final PurchaseManagerConfig purchaseConfig;

    public PurchaseHelper(ZombieSmasherGame game, AndroidLauncher activity) {
        purchaseManager = new BillingPurchaseManager();
        purchaseObserver = game.purchaseListener;
        purchaseConfig = game.purchaseConfig;
    }

    // The result comes back through the observer.
    public void buy(String offerId) {
        if (purchaseManager != null) {
            purchaseManager.purchase(offerId);
        }
    }
}
