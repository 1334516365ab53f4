// Stand-in for the Play Billing store behind gdx-pay (gdx-pay's Android billing module and Play Billing
// are not served here). Nothing is paid here: a purchase is answered as cancelled and a restore finds
// nothing, unless a test has recorded the product as bought with markBought(id). A product missing
// from the config is an error. Callbacks run at once.
package com.android.billingclient.stub;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingPurchaseManager implements PurchaseManager {
    // Products the player owns; only a test's markBought adds to it.
    private static final Set<String> bought = new LinkedHashSet<>();

    private PurchaseObserver observer;
    private PurchaseManagerConfig config;

    public BillingPurchaseManager() {
    }

    // For tests only: records the product as bought.
    public static synchronized void markBought(String identifier) {
        bought.add(identifier);
    }

    // For tests only: forgets every bought product.
    public static synchronized void clearBought() {
        bought.clear();
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
        config = null;
    }

    @Override
    public void purchase(String identifier) {
        if (observer == null) {
            return;
        }
        if (config.getOffer(identifier) == null) {
            observer.handlePurchaseError(new IllegalArgumentException("Unknown product: " + identifier));
            return;
        }
        boolean owned;
        synchronized (BillingPurchaseManager.class) {
            owned = bought.contains(identifier);
        }
        if (owned) {
            observer.handlePurchase(transaction(identifier));
        } else {
            observer.handlePurchaseCanceled();
        }
    }

    @Override
    public void purchaseRestore() {
        if (observer == null) {
            return;
        }
        List<Transaction> transactions = new ArrayList<>();
        synchronized (BillingPurchaseManager.class) {
            for (String identifier : bought) {
                transactions.add(transaction(identifier));
            }
        }
        observer.handleRestore(transactions.toArray(new Transaction[0]));
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }

    private Transaction transaction(String identifier) {
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setPurchaseTime(new Date());
        return transaction;
    }
}
