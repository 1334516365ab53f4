package com.velveno.zombiesmasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.menu.MenuScreen;
import app.platform.GameStorage;
import host.GameHost;
import host.HostGLES20;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGLES20.class)
public class StartTest {

    @Test
    public void firstLaunchReachesTheMenuWithTheFirstPlayGrants() {
        GameHost host = GameHost.launch();

        assertTrue(host.describe(), host.screen() instanceof MenuScreen);
        assertFalse(GameStorage.isFirstPlay());
        assertEquals(30, GameStorage.prefs.getInteger("brains"));
        assertEquals(5, GameStorage.getStuns());
        assertEquals(5, GameStorage.getLights());
        assertEquals(5, GameStorage.getBombs());
        for (int day = 1; day <= 7; day++) {
            assertFalse(GameStorage.getDay(day).isEmpty());
            assertFalse(GameStorage.isRewardClaimed(day));
        }
    }
}
