// Stand-in for the Play Games leaderboards client: keeps the scores it is given; its screen is an Intent only.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    public final Map<String, Long> scores = new HashMap<>();

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_LEADERBOARDS));
    }

    /**
     * Stores the last score; the library submits it to Play Games.
     */
    public void submitScore(String leaderboardId, long score) {
        scores.put(leaderboardId, score);
    }
}
