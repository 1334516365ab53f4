/*
 * Runnable scheduled by MenuListener that replaces the current screen: any non-zero level opens
 * LevelSelectScreen, and level 0 opens MenuScreen.
 */
package app.screens;

import app.menu.LevelSelectScreen;
import app.menu.MenuScreen;

public final class MenuNavigateTask implements Runnable {

    public final MenuListener listener;

    public MenuNavigateTask(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.level != 0) {
            listener.game.setScreen(new LevelSelectScreen(listener.game));
        } else {
            listener.game.setScreen(new MenuScreen(listener.game));
        }
    }
}
