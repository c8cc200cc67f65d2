/*
 * Lazy singleton that holds one score per level, where level n sits at index n - 1. load reads
 * keys score_leader_0 to score_leader_47 from the shared preferences, defaulting to 0, and must
 * run before any read. Until then the list is empty and getScore or isStar would throw. put
 * replaces a level's score unconditionally and rewrites all 48 keys.
 */
package com.rennevia.game.paddle;

import com.badlogic.gdx.Preferences;
import com.melnolia.FreeTime;

import java.util.ArrayList;
import java.util.List;

public class ScoreLeader {
    public static final int LEADER_COUNT = 48;
    public static final String SHARD_PREFS_LEADER = "score_leader_";
    private List<Integer> scores;
    private static ScoreLeader instance;

    private ScoreLeader() {
        scores = new ArrayList<Integer>();
    }

    public static ScoreLeader getInstance() {
        if(null == instance) {
            instance = new ScoreLeader();
        }

        return instance;
    }

    public void load() {
        Preferences sp = FreeTime.Config.getSharedPreferences();

        for(int i = 0; i < LEADER_COUNT; i++) {
            scores.add(sp.getInteger(SHARD_PREFS_LEADER + i, 0));
        }
    }

    public void put(int score, Level level) {
        // level.rate is 1-based, so rate 1 maps to index 0.
        scores.set(level.rate - 1, score);
        save();
    }

    private void save() {
        Preferences sp = FreeTime.Config.getSharedPreferences();

        for(int i = 0; i < LEADER_COUNT; i++) {
            // Every key is rewritten on each save, followed by a single flush.
            sp.putInteger(SHARD_PREFS_LEADER + i, scores.get(i));
        }

        sp.flush();
    }


    public boolean isStar(int level) {
        return Level.isStar(scores.get(level - 1));
    }

    public int getScore(int level) {
        return scores.get(level - 1);
    }


    public List<Integer>  getScores() {
        System.out.println("[ScoreLeader] getScores");

        // Returns the internal list itself, so changes made by a caller alter the stored scores.
        return scores;
    }
}
