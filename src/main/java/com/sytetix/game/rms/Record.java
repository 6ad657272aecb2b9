/*
 * Saves and restores story progress as one named record. Fields are written and read in a fixed
 * order, so both lists must change together. One int is written per itemsCount slot, so changing
 * that array's length shifts every later field.
 */
package com.sytetix.game.rms;

import com.sytetix.game.CGame;

/**
 * The story progress record: the level reached, the tutorial flag, best combo, kill totals, item
 * counts and the skills bought, in that order, through RecordNew.
 */
public class Record {
    public static final String RECORD_GAME = "HSCQ_Game";

    public static void saveGameRecord() {
        RecordNew r = RecordNew.getInstance();
        r.startSaveData(RECORD_GAME);
        r.save(CGame.nowLevel);
        r.save(CGame.isStudyOver);
        r.save(CGame.combos_times_best);
        r.save(CGame.story_kills_total);
        r.save(CGame.chall_kills_total);
        for (int i = 0; i < CGame.itemsCount.length; i++) {
            r.save(CGame.itemsCount[i]);
        }
        r.save(CGame.skills_all_open);
        r.endSaveData();
    }

    /** Reads what saveGameRecord wrote; with no record the values stay as they are. */
    public static void loadGameRecord() {
        RecordNew r = RecordNew.getInstance();
        // With no record file, the current CGame values are left as they are.
        if (!r.checkSaveData(RECORD_GAME)) {
            return;
        }
        r.startLoadData(RECORD_GAME);
        CGame.nowLevel = r.readInt();
        CGame.isStudyOver = r.readBoolean();
        CGame.combos_times_best = r.readInt();
        CGame.story_kills_total = r.readInt();
        CGame.chall_kills_total = r.readInt();
        // A record shorter than this list gives 0 or false for the missing fields instead of
        // failing.
        for (int i = 0; i < CGame.itemsCount.length; i++) {
            CGame.itemsCount[i] = r.readInt();
        }
        CGame.skills_all_open = r.readBoolean();
        r.endLoadData();
    }
}
