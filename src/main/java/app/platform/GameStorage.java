/*
 * Two separate roles share this class. Its static methods read and write a libGDX Preferences
 * store, supplying a default on each read and flushing after every write, so prefs must be
 * assigned (by getInstance or flushPreferences) before any static getter or setter runs. Its
 * instances carry two untyped fields, source and delegate, whose contents depend on the
 * constructor used: a name for getName, a Context with a helper for unregisterReceiver, a log
 * context with a logger for logEvent and logPurchase, or an argument array assigned to delegate
 * for bindStatement. Each instance method casts those fields to what its constructor stored, so
 * calling it on an instance built another way throws ClassCastException.
 */
package app.platform;

import android.content.Context;

import com.android.billingclient.api.n_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.w_2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfm;
import com.google.android.gms.internal.play_billing.zzfy;
import com.google.android.gms.internal.play_billing.zzfz;

import database.SqlProgram;

public final class GameStorage implements SqlQuery {

    public static Preferences prefs;

    /**
     * Missing keys default to on for music, volume and vibration, and to 1 for game mode and
     * unlocked level, so a fresh install starts with sound on at level 1.
     */
    public static boolean isMusicOn() {
        return prefs.getBoolean ("music", true);
    }

    public static boolean isVolumeOn() {
        return prefs.getBoolean ("volume", true);}

    public static boolean isVibrateOn() {
        return prefs.getBoolean ("vibrate", true);}

    public static int getGameMode() {
        return prefs.getInteger ("gameMode", 1);
    }

    public static int getUnlockLevel() {
            return prefs.getInteger ("unlockLevel", 1);
        }


    /**
     * Loads the store named "preferences" when prefs is still null and then flushes, so this call
     * can also be the first one that sets prefs up.
     */
    public static void flushPreferences () {
        if (prefs != null) {
            prefs.flush();
        } else {
            prefs = Gdx.app.getPreferences("preferences");
        }
        prefs.flush();
    }

    public GameStorage() {
        this.source = "preferences";
        this.delegate = null;
    }

    public GameStorage(String name) {
        this.source = name;
        this.delegate = null;
    }

    /**
     * Creates the shared delegate once and loads prefs on the first call, and later calls return
     * that same delegate. It is an instance method, so some GameStorage must already exist, and
     * its delegate must be null or a GameStorage for the cast to succeed.
     */
    public final GameStorage getInstance() {

        if (delegate == null) {
            delegate = new GameStorage();
        }


        if (prefs == null) {
            prefs = Gdx.app.getPreferences ("preferences");
        }

        return (GameStorage) delegate;
    }

    public static void setStuns(int value) {
        prefs.putInteger("stuns", value);
        flushPreferences();
    }

    public static int getStuns() {
        return prefs.getInteger("stuns", 0);
    }

    public static void setBombs(int value) {
        prefs.putInteger("bombs", value);
        flushPreferences();
    }

    public static int getBombs() {
        return prefs.getInteger("bombs", 0);
    }

    public static void setLights(int value) {
        prefs.putInteger("lights", value);
        flushPreferences();
    }

    public static int getLights() {
        return prefs.getInteger("lights", 0);
    }

    public static void setLevelStars(int levelNumber, int value) {
        // Stars are only ever raised: with 2 stored under "levelstar5", setLevelStars(5, 1) writes
        // nothing, while setLevelStars(5, 3) stores 3 and flushes.
        if (value > prefs.getInteger("levelstar" + levelNumber, 0)) {
            prefs.putInteger ("levelstar" + levelNumber, value);
            flushPreferences();
        }
    }

    public static void addBrains(int value) {
        // The total is read, added to and written back; a negative value subtracts, and nothing
        // here keeps the total from going below zero.
        int brains = prefs.getInteger("brains", 0);
        brains += value;
        prefs.putInteger ("brains", brains);
        flushPreferences();
    }

    public static boolean isRewardClaimed(int day) {
        return prefs.getBoolean ("rewardday" + day, false);
    }

    public static boolean isAdsFree() {
        return prefs.getBoolean ("adsfree", false);
    }

    public static void disableAds() {
        prefs.putBoolean("adsfree", true);
        flushPreferences();
    }

    public static void setBrains(int value) {
        prefs.putInteger("brains", value);
        flushPreferences();
    }

    public static boolean isFirstPlay() {
        return prefs.getBoolean("firstplay", true);
    }

    public static void setNotFirstPlay() {
        prefs.putBoolean("firstplay", false);
        flushPreferences();
    }

    // Dates of the seven gift days, one key per day: "day1" to "day7".
    public static void setDay(int day, String date) {
        prefs.putString("day" + day, date);
        flushPreferences();
    }

    public static String getDay(int day) {
        return prefs.getString("day" + day, "");
    }

    // Same key that isRewardClaimed reads.
    public static void setRewarded(boolean rewarded, int day) {
        prefs.putBoolean("rewardday" + day, rewarded);
        flushPreferences();
    }

    public static String getGiftToday() {
        return prefs.getString("giftToday", "");
    }

    public static void setGiftToday(String date) {
        prefs.putString("giftToday", date);
        flushPreferences();
    }

    public static void setRewardToday(boolean value) {
        prefs.putBoolean("rewardToday", value);
        flushPreferences();
    }

    public static boolean isInstallNewGame() {
        return prefs.getBoolean("installNewGame", false);
    }

    public static void addStars(int value) {
        // Same read-add-write pattern as addBrains, with 0 used when no stars have been stored
        // yet.
        prefs.putInteger("stars", prefs.getInteger("stars", 0) + value);
        flushPreferences();
    }

    // Level completions counted for the interstitial shown on every third one.
    public static int getAdCounter() {
        return prefs.getInteger("adCounter", 0);
    }

    public static void incrementAdCounter() {
        prefs.putInteger("adCounter", getAdCounter() + 1);
        flushPreferences();
    }



    public GameStorage(Context context, zzfm logContext) {
        this.delegate = new u_2(context);
        this.source = logContext;
    }

    public GameStorage(Context context, n_2 listener, GameStorage storage) {
        this.source = context;
        this.delegate = new w_2(this, listener, storage);
    }

    public final void unregisterReceiver() {
        w_2 manager = (w_2) this.delegate;
        Context context = (Context) this.source;
        if (!manager.c) {
            zzb.zzj("BillingBroadcastManager", "Receiver is not registered.");
            return;
        }
        context.unregisterReceiver((w_2) manager.d.b);
        manager.c = false;
    }


    public final void logEvent(zzff event) {
        try {
            zzfy builder = zzfz.zzv();
            zzfm logContext = (zzfm) this.source;
            // The log context is optional: when it is null, the entry is built without it and is
            // still sent.
            if (logContext != null) {
                builder.zzk(logContext);
            }
            builder.zzj(event);
            zzfz entry = builder.zzc();
            u_2 logger = (u_2) this.delegate;
            logger.a(entry);
        } catch (Throwable e) {
            // Any failure, including a ClassCastException on an instance built by another
            // constructor, is caught and reduced to a log line, so logging never passes an error
            // on to the caller.
            zzb.zzj("BillingLogger", "Unable to log.");
        }
    }

    public final void logPurchase(zzfb purchase) {
        try {
            zzfy builder = zzfz.zzv();
            zzfm logContext = (zzfm) this.source;
            if (logContext != null) {
                builder.zzk(logContext);
            }
            builder.zzi(purchase);
            zzfz entry = builder.zzc();
            u_2 logger = (u_2) this.delegate;
            logger.a(entry);
        } catch (Throwable e) {
            zzb.zzj("BillingLogger", "Unable to log.");
        }
    }

    @Override
    public final void bindStatement(SqlProgram program) {
        Object[] args = (Object[]) this.delegate;
        // A null delegate, as the name constructors leave it, binds nothing.
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                // SQL parameters are numbered from 1, so args[0] binds to position 1.
                int position = i + 1;
                if (arg == null) {
                    program.bindNull(position);
                } else {
                    if (arg instanceof byte[]) {
                        program.bindBlob(position, (byte[]) arg);
                    } else if (arg instanceof Float) {
                        // Floats and doubles bind as doubles, and Integer, Short and Byte widen to
                        // long; for example {"a", 5, null} binds a string at 1, the long 5 at 2
                        // and null at 3.
                        program.bindDouble(position, (Float) arg);
                    } else if (arg instanceof Double) {
                        program.bindDouble(position, (Double) arg);
                    } else if (arg instanceof Long) {
                        program.bindLong(position, (Long) arg);
                    } else if (arg instanceof Integer) {
                        program.bindLong(position, (Integer) arg);
                    } else if (arg instanceof Short) {
                        program.bindLong(position, (Short) arg);
                    } else if (arg instanceof Byte) {
                        program.bindLong(position, (Byte) arg);
                    } else if (arg instanceof String) {
                        program.bindString(position, (String) arg);
                    } else if (arg instanceof Boolean) {
                        // Booleans bind as the integer 1 or 0.
                        program.bindLong(position, (Boolean) arg ? 1 : 0);
                    } else {
                        // Any other type, such as a Character or a List, stops binding with this
                        // exception; parameters bound before it stay bound.
                        throw new IllegalArgumentException("Cannot bind " + arg + " at index " + position
                                + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                    }
                }
            }
        }
    }

    @Override
    public final String getName() {
        return (String) this.source;
    }

    public final Object source;

    public Object delegate;



}
