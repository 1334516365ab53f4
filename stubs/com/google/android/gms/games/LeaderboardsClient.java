// Stand-in for Play Games' LeaderboardsClient (not served here). The boards live in this process:
// submitScore keeps the last score per board in `scores`, which a test may read.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    // Last score submitted per leaderboard id.
    public static final Map<String, Long> scores = new HashMap<>();
    // Set by a test: getAllLeaderboardsIntent fails.
    public static boolean leaderboardsIntentFails;

    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        scores.put(leaderboardId, score);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        if (leaderboardsIntentFails) {
            return Task.forException(new ApiException(13, "Leaderboards request failed"));
        }
        return Task.forResult(new Intent(ACTION_SHOW_ALL_LEADERBOARDS));
    }
}
