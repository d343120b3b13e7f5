// Stand-in for the Play Games achievements client: keeps what it is given; its screen is an Intent only.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public final Set<String> unlocked = new HashSet<>();
    public final Map<String, Integer> steps = new HashMap<>();

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    /**
     * Only records the id; the library sends the unlock to Play Games.
     */
    public void unlock(String id) {
        unlocked.add(id);
    }

    public void setSteps(String id, int numSteps) {
        steps.put(id, numSteps);
    }
}
