// Stand-in for Play Games' AchievementsClient (not served here). The game only holds one.
package com.google.android.gms.games;

public class AchievementsClient {
    AchievementsClient() {
    }
}
