/*
 * Deferred action that, when run, switches the owner's game to a new ModeSelectScreen built for
 * that same game.
 */
package app.menu;

import app.game.ZombieSmasherGame;

public final class SurvivalToModeSelectRunnable implements Runnable {

    public final PlayScreen2 owner;

    public SurvivalToModeSelectRunnable(PlayScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final ZombieSmasherGame game = owner.game;
        game.setScreen(new ModeSelectScreen(game));
    }
}
