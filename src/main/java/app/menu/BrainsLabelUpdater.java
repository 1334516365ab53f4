/*
 * Runnable that credits 2 brains through the save data singleton, then re-reads the stored total
 * from preferences into the shop screen and shows it on the brains label.
 */
package app.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

// Adds brains to the saved total and refreshes the shop's brains label
public final class BrainsLabelUpdater implements Runnable {

    public final int value;
    public final ShopScreen owner;

    public BrainsLabelUpdater(ShopScreen shopScreen) {
        value = 2;
        owner = shopScreen;
    }


    @Override
    public void run() {
        owner.saveData.getInstance().addBrains(value);
        owner.brains = owner.saveData.getInstance().prefs.getInteger("brains", 0);
        Label brainsLabel = owner.brainsLabel;
        // The label may not exist yet; the stored count on the screen is still refreshed.
        if (brainsLabel != null) {
            brainsLabel.setText(owner.brains + " ");
        }
    }
}
