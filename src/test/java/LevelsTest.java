import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;
import org.junit.Test;

/** Jobs 9, 12 and 13 played on the level maps, then the lift, exit and tally rules they rest on. */
public class LevelsTest {
    /**
     * Digit keys as their character codes: '5', '0' and '9'.
     */
    static final int UP = 1, LEFT = 2, RIGHT = 5, FIVE = 53, ZERO = 48, NINE = 57;

    GameDriver d;
    Game g;

    /** From the start to the main menu, ready for keys. */
    void menu() {
        d = new GameDriver().toMenu();
        g = d.game;
        d.frames(60);
    }

    /** New Game, Start Game, the level (the ones before it won already), its briefing, Ok. */
    void play(int level) {
        d = new GameDriver().level(level);
        g = d.game;
    }

    int px() {
        // The player's centre in map pixels, with the same 88 offset that PlayTest.col uses. Tests
        // place the player at map x by setting playerX to x - 88.
        return g.playerX + 88;
    }

    void settle() {
        // A positive playerState is a move in progress. Frames run until it ends, play stops or
        // 200 frames pass.
        for (int n = 0; g.playerState > 0 && g.phase == 0 && n < 200; n++) {
            d.frame();
        }
    }

    /** Holds left or right to x, climbing what blocks the way (Up) and jumping armed mines. */
    void walk(int x) {
        int key = x > px() ? RIGHT : LEFT;
        // facing 0 is right. A tap first turns the player the way he is to walk.
        if ((g.facing == 0) != (key == RIGHT)) {
            d.key(key);
        }
        g.KEYPRESSED(key);
        for (int n = 0, stuck = 0; (key == RIGHT ? px() < x : px() > x) && g.phase == 0; n++) {
            assertTrue("walking to " + x + ", at " + px(), n < 1500);
            int before = px();
            boolean mine = mineAhead();
            // No frame runs while a mine is ahead, so the player never walks onto it. The release
            // below then leads to a jump over it.
            if (!mine) {
                d.frame();
            }
            // Stuck means two frames without progress. Releasing the key, then pressing Up when no
            // move is running, jumps or climbs over what blocks the way.
            if (mine || g.playerState > 0 || px() == before && ++stuck > 1) {
                g.KEYRELEASED(key);
                d.frame();
                if (g.playerState <= 0) {
                    d.key(UP);
                }
                settle();
                g.KEYPRESSED(key);
                stuck = 0;
            }
        }
        g.KEYRELEASED(key);
        d.frame();
        settle();
    }

    boolean mineAhead() {
        for (short[] o : g.entities.objects) {
            // Type 3 with field 5 at 0 is a mine not yet set off, as PlayRulesTest reads it. The
            // window is 12 to 29 px before its x and 86 to 122 px above its y.
            if (o[0] == 3 && o[5] == 0 && g.playerY > o[2] - 122 && g.playerY < o[2] - 86
                    && px() >= o[1] - 29 && px() <= o[1] - 12) {
                return true;
            }
        }
        return false;
    }

    /** Up onto the ladder, then held to its top. */
    void ladder() {
        d.key(UP);
        d.hold(UP, 12);
        // The floor the ladder reaches: the ground line at 16, less 72 px.
        assertEquals(-56, g.playerY);
    }

    /** Claws the soldier down, then extracts its trophy. */
    void trophy(short[] s) {
        for (int n = 0, skulls = g.skullCount; g.skullCount == skulls; n++) {
            assertTrue(n < 50);
            // Aims at s[1] + |s[4]|. Beyond 13 px it walks to 8 px short; within that it turns,
            // strikes, or waits while s[9] is 3, that is, struck and still going down. The loop
            // ends when the skull count rises.
            int dx = s[1] + Math.abs(s[4]) - px();
            int key = dx > 0 ? RIGHT : LEFT;
            if (Math.abs(dx) > 13) {
                walk(px() + dx - (dx > 0 ? 8 : -8));
            } else if ((g.facing == 0) != (key == RIGHT)) {
                d.key(key);
            } else if (s[9] != 3) {
                d.key(FIVE);
            } else {
                d.frame();
            }
            settle();
        }
    }

    /** Plasma caster: aim, then fire. */
    void plasma() {
        while (g.weapon != 1) {
            d.key(ZERO);
        }
        d.key(FIVE);
        d.frames(20);
        d.key(FIVE);
        d.frames(12);
        settle();
    }

    static String time(long secs) {
        // Minutes and zero-padded seconds: 125 s gives "Level Time : 2 : 05".
        return "Level Time : " + secs / 60 + " : " + (secs % 60 < 10 ? "0" : "") + secs % 60;
    }

    short tile(int col, int row) {
        // Tiles are stored row by row, mapWidth to a row.
        return g.renderer.tileIndices[row * g.renderer.mapWidth + col];
    }

    /** Job 9: the training's scripted steps, each answered with its key, to level 1. */
    @Test
    public void trainingRunsToCompleteThenLevelOne() {
        menu();
        // New Game, then Training, the entry the new-game menu opens on.
        d.key(21);
        d.key(21);
        d.frames(50);
        assertTrue(d.shows("training session."));
        d.key(21);
        assertEquals(23, g.phase);
        StringBuffer seen = new StringBuffer();
        // Answers each prompt with its key. "ress 5" matches both "Press 5" and "press 5". Frames
        // without a prompt get no key.
        for (int n = 0; !d.shows("Training complete!"); n++) {
            assertTrue(n < 1000);
            d.frame();
            String t = d.text.toString().replace('\n', ' ');
            seen.append(t);
            int k = t.indexOf("Use claws") >= 0 || t.indexOf("ress 5") >= 0 ? FIVE
                    : t.indexOf("ress 0") >= 0 ? ZERO : t.indexOf("ress 9") >= 0 ? NINE : 0;
            if (k != 0) {
                d.key(k);
            }
        }
        String[] steps = {"Tap 4/6 to walk.", "Press 0 to cycle", "weapon is claws.", "To strike a human",
            "extract the trophy.", "select", "Press 5 to fire.", "Press 4/6 to run.", "You got 3 discs.",
            "Press 5 to throw.", "activate cloaking.", "Switches flicker", "Use claws to activate switches.",
            "Switches turn green"};
        for (String s : steps) {
            assertTrue(s, seen.toString().indexOf(s) >= 0);
        }
        d.key(21);
        assertEquals(13, g.phase);
        assertEquals(1, g.levelIndex);
        assertEquals(0, g.inTraining);
    }

    /** Job 12 on level 7: claws on a switch start its lift, the lift carries the player up, the
     * exit stays shut while the hover-bot boss lives and ends the level once it is down. */
    @Test
    public void switchStartsLiftThatCarriesPlayerAndExitEndsLevel() {
        play(7);
        // Cloaked from the start, since the cloak hides the player from soldiers.
        d.key(NINE);
        short[] lift = g.lifts[0];
        walk(100);
        // lift[7] is 0 when idle, 1 when started and waiting, 2 when carrying (see liftRules).
        assertEquals(0, lift[7]);
        d.key(FIVE);
        assertEquals(1, lift[7]);
        walk(170);
        d.frames(3);
        assertEquals(100, g.playerState);
        assertTrue(g.playerY < 16);
        d.frames(80);
        assertEquals(-56, g.playerY);
        walk(2020);
        assertEquals(-32, g.playerY);
        assertTrue(d.shows("Hover Bot Boss alive!"));
        assertTrue(d.shows("Door won't open."));
        walk(1500);
        // The boss's field 9 turns nonzero once it is down. Whenever the plasma is empty the test
        // walks out to x 1630 and back, then faces right and fires again.
        for (int n = 0; g.entities.objects[14][9] == 0; n++) {
            assertTrue(n < 12);
            if (g.plasmaEnergy == 0) {
                walk(1630);
                walk(1500);
            }
            if (g.facing != 0) {
                d.key(RIGHT);
            }
            plasma();
        }
        walk(2020);
        // The open exit ends the level after five frames inside.
        d.frames(6);
        assertEquals(2, g.phase);
    }

    /** Job 13 on level 1: a soldier clawed and its trophy taken on the ledge, the end reached, the
     * tally, then level 2 unlocked in the record store and its briefing. */
    @Test
    public void levelCompleteShowsTallyUnlocksAndSavesNextLevel() throws Exception {
        play(1);
        walk(283);
        ladder();
        trophy(g.entities.objects[7]);
        assertEquals(1, g.soldiersKilled);
        assertEquals(1, g.skullCount);
        d.key(NINE);
        walk(2100);
        assertEquals(2, g.phase);
        for (int n = 0; n < 400 && !d.shows("Select"); n++) {
            d.frame();
        }
        // Whole seconds, truncated, as the tally counts them.
        long secs = (g.levelEndTime - g.levelStartTime) / 1000;
        assertTrue(d.shows("Soldiers Killed : 20"));
        assertTrue(d.shows("Skulls Bonus : 50"));
        assertTrue(d.shows("Power-ups Bonus : " + g.powerUpCount * 10));
        assertTrue(d.shows(time(secs)));
        assertTrue(d.shows("Health Bonus : " + g.health * 10));
        // 500 less the seconds, 20 for the one soldier, 50 for the one skull, 10 per power-up and
        // 10 per point of health.
        assertEquals(500 - secs + 20 + 50 + g.powerUpCount * 10 + g.health * 10, g.levelScore);
        d.key(21);
        d.frame();
        assertEquals(2, g.levelIndex);
        RecordStore rs = RecordStore.openRecordStore("PredLocks11", false);
        // The record once level 2 is unlocked.
        assertEquals(" 1;1;0;0;0;0;0;", new String(rs.getRecord(1)));
        rs.closeRecordStore();
        d.frames(50);
        assertTrue(d.shows("Subterranean passage"));
        assertTrue(d.shows("Ok"));
    }

    /** A locked switch warns and stays idle; an open one starts its lift. A carrying lift waits
     * for the player, lifts him to y -56 and leaves its top as ground; a plain one rises alone. */
    @Test
    public void liftRules() {
        play(4);
        short[] lift = g.lifts[0];
        g.playerX = 205 - 88;
        g.playerY = 16;
        d.frame();
        assertTrue(d.shows("You must destroy both the"));
        d.key(FIVE);
        settle();
        assertEquals(0, lift[7]);
        // Field 3 at 2 on objects 14 and 27 means both are destroyed, which opens the switch.
        g.entities.objects[14][3] = 2;
        g.entities.objects[27][3] = 2;
        d.key(FIVE);
        assertFalse(d.shows("You must destroy both the"));
        assertEquals(1, lift[7]);
        d.frames(10);
        assertEquals(1, lift[7]);
        // The waiting lift starts carrying once the player stands on it at x 300.
        g.playerX = 300 - 88;
        d.frames(2);
        assertEquals(2, lift[7]);
        d.frames(75);
        assertEquals(-56, g.playerY);
        assertEquals(-88, g.playerState);
        for (int c = 35; c <= 39; c++) {
            // The lift's top, columns 35 to 39 of row 9, becomes tile 508 and serves as ground.
            assertEquals(508, tile(c, 9));
        }
        play(5);
        lift = g.lifts[0];
        g.playerX = 1895 - 88;
        g.playerY = 16;
        d.key(FIVE);
        d.frame();
        // A plain lift goes straight to 2 and rises without the player, who stays at y 16.
        assertEquals(2, lift[7]);
        d.frames(75);
        assertEquals(16, g.playerY);
        for (int c = 245; c <= 249; c++) {
            assertEquals(508, tile(c, 9));
        }
    }

    /** A door with flag 0 never ends a level; an open exit ends it after five frames inside;
     * level 7's exit stays shut, with its warning, while the boss (object 14) lives. */
    @Test
    public void exitRules() {
        play(5);
        d.frames(20);
        assertEquals(0, g.phase);
        play(7);
        g.playerX = 2017 - 88;
        g.playerY = -32;
        // Ten frames inside while the boss lives do not end the level.
        d.frames(10);
        assertEquals(0, g.phase);
        assertTrue(d.shows("Door won't open."));
        g.entities.objects[14][9] = 2;
        // The five frames count from the moment the exit opens; the sixth frame ends the level.
        d.frames(5);
        assertEquals(0, g.phase);
        assertFalse(d.shows("Door won't open."));
        d.frame();
        assertEquals(2, g.phase);
    }

    /** The tally counts each line up in order and adds the level score to the total once: 500
     * less the seconds taken (none after 500 s), 20 a soldier, 50 a skull, 10 a power-up and 10 a
     * point of health. */
    @Test
    public void tallyRules() {
        play(1);
        for (int secs : new int[] {125, 600}) {
            short before = g.totalScore;
            // Clearing the end time, the score and the counted fields starts the tally over. The
            // start time is moved back by secs.
            g.levelEndTime = 0;
            g.levelScore = 0;
            g.soldiersKilled = 2;
            g.skullCount = 1;
            g.powerUpCount = 3;
            g.health = 60;
            g.levelStartTime = System.currentTimeMillis() - secs * 1000L;
            g.soldiersCounted = g.skullsCounted = g.powerUpsCounted = g.healthBonusCounted = g.scoreCounted = 0;
            g.phase = 2;
            d.frame();
            // After one frame the score is already final while the lines are still counting up:
            // soldiers show 20 of their 40.
            assertTrue(d.shows("Soldiers Killed : 20"));
            assertTrue(d.shows("Skulls Bonus : 0"));
            // 125 s gives 375 + 40 + 50 + 30 + 600 = 1095. 600 s earns no time bonus and gives
            // 720.
            int score = (secs < 500 ? 500 - secs : 0) + 40 + 50 + 30 + 600;
            assertEquals(score, g.levelScore);
            for (int n = 0; n < 200 && !d.shows("Select"); n++) {
                d.frame();
            }
            assertTrue(d.shows("Soldiers Killed : 40"));
            assertTrue(d.shows("Skulls Bonus : 50"));
            assertTrue(d.shows("Power-ups Bonus : 30"));
            assertTrue(d.shows(time(secs)));
            assertTrue(d.shows("Health Bonus : 600"));
            // The level score is added to the total exactly once.
            assertEquals(before + score, g.totalScore);
        }
    }
}
