/*
 * Drives the game through a GameDriver to check each use of the record stores: the high-score
 * table, the sound setting, score reset, resume data saved on exit, name entry after a high score,
 * ranking, and a raw save and load round trip. The helpers write a score table straight into the
 * "PredScore1" store, read back the first record of a store, and feed multi-tap keys with the
 * two-second letter timeout forced. Several tests restart the MIDlet with d.restart() to check
 * values that outlive a restart. GameData.sound is static, so its value carries from step to step.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;
import org.microemu.MIDletBridge;
import org.junit.Test;

public class RecordsTest {
    static final int SOFT1 = GameDriver.LEFT_SOFT, SOFT2 = GameDriver.RIGHT_SOFT;
    static final int UP = GameDriver.UP, DOWN = GameDriver.DOWN;
    /**
     * Default table as the tests expect it: some names are padded with spaces to six characters,
     * and entries run from highest score to lowest.
     */
    static final String[] NAMES = {"TOM   ", "JULIET", "PAULA", "JIM   ", "KIM   "};
    static final long[] TIMES = {5000, 3000, 2500, 2000, 1000};

    /**
     * Adds the text as a new record of the high-score store, creating the store if absent; the
     * text uses the layout the tests read back: a leading space, then each entry as name~score
     * followed by ';'.
     */
    static void storeTable(String record) throws Exception {
        RecordStore rs = RecordStore.openRecordStore("PredScore1", true);
        // record.length() counts chars while getBytes() gives bytes; they agree for the ASCII
        // tables written here.
        rs.addRecord(record.getBytes(), 0, record.length());
        rs.closeRecordStore();
    }

    /**
     * With false the store is not created, so a missing store throws; record 1 is decoded with the
     * platform charset.
     */
    static String record(String store) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        String s = new String(rs.getRecord(1));
        rs.closeRecordStore();
        return s;
    }

    /** Name entry commits the pending letter once two seconds have passed since the last press. */
    static void waitLetter(GameDriver d) {
        // Stops once the pending character is back to a space, its empty value; three frames bound
        // the wait if it never clears.
        for (int i = 0; i < 3 && d.game.pendingChar != ' '; i++) {
            // Backdates the last press by two seconds so the next frame sees the timeout as
            // already passed, without the test sleeping.
            d.game.lastLetterTime = System.currentTimeMillis() - 2000;
            d.frame();
        }
    }

    static void tap(GameDriver d, int digit, int times) {
        for (int i = 0; i < times; i++) {
            // Sends the character code of the digit as the key code, e.g. digit 5 gives '5', which
            // is 53.
            d.key('0' + digit);
        }
    }

    /** Job 4: the five names and scores; the defaults, or the table read from the record store. */
    @Test
    public void highScoresDefaultsOrStored() throws Exception {
        // Two DOWN presses and the left soft key open the high-score screen, which the test
        // expects in phase 16.
        GameDriver d = MenuTest.menu();
        d.key(DOWN);
        d.key(DOWN);
        d.key(SOFT1);
        assertEquals(16, d.game.phase);
        String shown = d.text.toString();
        for (int i = 0; i < 5; i++) {
            // Each name and score is followed by a newline in the screen text, so this checks the
            // pairing as well as the order.
            assertTrue(shown.indexOf(NAMES[i] + "\n" + TIMES[i] + "\n") >= 0);
        }
        // A table unlike the defaults, written while the game runs, so the restarted game has to
        // read the store at start to show it.
        storeTable(" ANN~9000;BOB~800;CY~700;DI~600;EVE~500;");
        GameDriver r = d.restart();
        r.key(DOWN);
        r.key(DOWN);
        r.key(SOFT1);
        // Names come back without padding and in stored order, followed by the Menu soft-key
        // label.
        assertTrue(r.text.toString().indexOf("ANN\n9000\nBOB\n800\nCY\n700\nDI\n600\nEVE\n500\nMenu") >= 0);
        // The right soft key leaves the table for the menu, phase 11.
        r.key(SOFT2);
        assertEquals(11, r.game.phase);
    }

    /** Job 5: Sound On/Off toggles and is kept across a restart; Reset restores the default table. */
    @Test
    public void settingsSoundKeptAndScoresReset() throws Exception {
        GameDriver d = MenuTest.menu();
        // Stored before Reset so the test can see Reset replace a table that is not the default.
        storeTable(" ANN~9000;BOB~800;CY~700;DI~600;EVE~500;");
        d.key(UP);
        d.key(UP);
        d.key(UP);
        d.key(SOFT1);
        assertEquals(17, d.game.phase);
        assertTrue(d.shows("Sound On"));
        // Each left soft key press toggles; the static GameData.sound goes from 1 to 0.
        d.key(SOFT1);
        assertTrue(d.shows("Sound Off"));
        assertEquals(0, GameData.sound);

        // The restart reads the stores again, so sound 0 and ANN at the top show both were saved.
        GameDriver r = d.restart();
        assertEquals(0, GameData.sound);
        assertEquals("ANN", r.game.gameData.names[0]);
        r.key(UP);
        r.key(UP);
        r.key(UP);
        r.key(SOFT1);
        assertTrue(r.shows("Sound Off"));
        // DOWN then the left soft key choose Reset, which restores the defaults and goes straight
        // to the high-score screen.
        r.key(DOWN);
        r.key(SOFT1);
        assertEquals(16, r.game.phase);
        assertArrayEquals(NAMES, r.game.gameData.names);
        assertTrue(r.shows("TOM   \n5000\n"));
        // After leaving the table these presses toggle sound back on, to 1, as the assertion below
        // checks.
        r.key(SOFT2);
        r.key(DOWN);
        r.key(SOFT1);
        r.key(SOFT1);
        assertEquals(1, GameData.sound);

        // A second restart checks that both the sound change and the reset table reached the
        // stores.
        r = d.restart();
        assertEquals(1, GameData.sound);
        assertArrayEquals(NAMES, r.game.gameData.names);
        assertArrayEquals(TIMES, r.game.gameData.scores);
    }

    /** Job 6: Exit from the menu and from the pause menu saves the resume data and ends the MIDlet. */
    @Test
    public void exitSavesResumeAndDestroys() throws Exception {
        GameDriver d = MenuTest.menu();
        d.key(UP);
        d.key(SOFT1);
        assertTrue(d.midlet.destroyed);
        // Exit destroys the MIDlet, and it is no longer the host's current one.
        assertNotSame(d.midlet, MIDletBridge.getCurrentMIDlet());
        // With no game in progress the resume record holds seven zeros, one per resume field, in
        // the same layout as the score table: a leading space and ';' after each value.
        assertEquals(" 0;0;0;0;0;0;0;", record("PredResume"));

        // Starts a level; the right soft key opens the pause menu, where UP and the left soft key
        // choose Exit.
        d = new GameDriver().level(1);
        d.key(SOFT2);
        d.key(UP);
        d.key(SOFT1);
        assertTrue(d.midlet.destroyed);
        assertNotSame(d.midlet, MIDletBridge.getCurrentMIDlet());
        GameDriver r = d.restart();
        // The restarted game reads back the resume data saved by the pause-menu Exit, and the menu
        // then offers Resume Game.
        assertEquals(1, r.game.gameData.resume[6]);
        assertEquals(-64, r.game.gameData.resume[0]);
        r.key(SOFT1);
        assertTrue(r.shows("Resume Game"));
    }

    /** Job 15: after a new high score, multi-tap letters, Clear and Save; the table and the store get them. */
    @Test
    public void nameEntryAfterHighScore() throws Exception {
        GameDriver d = new GameDriver().level(1);
        // 2700 lies between JULIET's 3000 and PAULA's 2500, so the new entry should take third
        // place; health 0 leads to the continue prompt the test waits for.
        d.game.totalScore = 2700;
        d.game.health = 0;
        // Runs up to 300 frames until phase 1, then 30 more so the continue question is drawn.
        d.until(1, 300);
        d.frames(30);
        assertTrue(d.shows("Do you wish to continue?"));
        // Declining to continue with the right soft key goes to name entry, phase 43, since the
        // score ranks.
        d.key(SOFT2);
        assertEquals(43, d.game.phase);
        assertTrue(d.shows("Please enter your Name :"));
        // Key 5 three times gives L, key 9 once W, key 3 twice E; each waitLetter commits the
        // pending letter, so E is still pending at the end: the name is "LW" and the screen shows
        // "LWE".
        tap(d, 5, 3);
        waitLetter(d);
        tap(d, 9, 1);
        waitLetter(d);
        tap(d, 3, 2);
        assertEquals("LW", d.game.playerName);
        assertTrue(d.shows("LWE"));
        d.key(SOFT2); // Clear takes the last committed letter
        waitLetter(d);
        // Clear dropped W, and the wait then committed the pending E.
        assertEquals("LE", d.game.playerName);
        tap(d, 2, 1);
        d.key(SOFT1); // Save takes the pending letter too
        assertEquals(16, d.game.phase);
        int score = d.game.totalScore;
        // The score is read after the run rather than assumed to be 2700; the new entry sits
        // third, with PAULA moved down.
        assertTrue(d.text.toString().indexOf("JULIET\n3000\nLEA\n" + score + "\nPAULA\n2500\n") >= 0);
        // The store holds the updated table in name~score; form, so Save also wrote it.
        assertTrue(record("PredScore1").indexOf("JULIET~3000;LEA~" + score + ";PAULA~2500;") >= 0);
        d.key(SOFT2);
        assertEquals(11, d.game.phase);
        assertEquals("LEA", d.restart().game.gameData.names[2]);
    }

    /** rankNewScore makes room below every entry the score beats; addScore fills it and saves. */
    @Test
    public void rankingAndAddScore() throws Exception {
        GameData data = MenuTest.menu().game.gameData;
        // Each row is score, what rankNewScore returns, and the expected rank. Against the
        // defaults 2700 beats PAULA and those below her, giving rank 2; 2500 ties PAULA and goes
        // below her at rank 3; 1000 only ties KIM, so it does not rank.
        int[][] cases = { // score, ranked, rank
            {6000, 1, 0}, {2700, 1, 2}, {2500, 1, 3}, {1001, 1, 4}, {1000, 0, -1}, {0, 0, -1}};
        for (int i = 0; i < cases.length; i++) {
            data.resetScores();
            // Reset to -1 each round so a rank from an earlier case cannot carry over.
            data.rank = -1;
            // totalScore is a short, hence the cast; every case score fits.
            data.canvas.totalScore = (short) cases[i][0];
            assertEquals(cases[i][1], data.rankNewScore());
            assertEquals(cases[i][2], data.rank);
        }
        data.resetScores();
        data.canvas.totalScore = 2700;
        data.rankNewScore();
        data.addScore("ANN");
        assertArrayEquals(new String[] {"TOM   ", "JULIET", "ANN", "PAULA", "JIM   "}, data.names);
        assertArrayEquals(new long[] {5000, 3000, 2700, 2500, 2000}, data.scores);
        // A fresh GameData loaded from the store must match, which shows addScore also saved.
        GameData loaded = new GameData(data.canvas);
        loaded.loadScores();
        assertArrayEquals(data.names, loaded.names);
        assertArrayEquals(data.scores, loaded.scores);
    }

    /** Scores, locks, resume and sound: defaults from an empty store, and a save (and a resave) read back. */
    @Test
    public void recordsRoundTripAndDefaults() throws Exception {
        Game game = MenuTest.menu().game;
        GameData saved = new GameData(game);
        // Set to 0 so that loading from the empty sound store has to put back the default 1.
        GameData.sound = 0;
        saved.loadScores();
        saved.loadLocks();
        saved.loadResume();
        GameData.loadSound();
        assertArrayEquals(NAMES, saved.names);
        assertArrayEquals(TIMES, saved.scores);
        // Defaults: only the first level unlocked, and all resume fields zero.
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0}, saved.unlockedLevels);
        assertArrayEquals(new long[7], saved.resume);
        assertEquals(1, GameData.sound);
        // Two rounds with different values check that a second save replaces the first, so round
        // 1's data is not what gets read back.
        for (int round = 1; round <= 2; round++) {
            // Names of differing lengths and scores up to 32000 check that field boundaries
            // survive the stored layout.
            saved.names = new String[] {"AB", "CDEFG", "H", "IJ", "" + round};
            saved.scores = new long[] {32000, 900 * round, 800, 70, round};
            saved.unlockedLevels = new int[] {1, 1, round - 1, 0, 0, 0, 1};
            saved.resume = new long[] {-64, 16, 0, 0, 0, 0, 6 + round};
            GameData.sound = (byte) (round - 1);
            saved.saveScores();
            saved.saveLocks();
            saved.saveResume();
            GameData.saveSound();
            // Set to 9 before loading, so the assertion below passes only if loadSound overwrote
            // it.
            GameData.sound = 9;
            GameData loaded = new GameData(game);
            loaded.loadScores();
            loaded.loadLocks();
            loaded.loadResume();
            GameData.loadSound();
            assertArrayEquals(saved.names, loaded.names);
            assertArrayEquals(saved.scores, loaded.scores);
            assertArrayEquals(saved.unlockedLevels, loaded.unlockedLevels);
            assertArrayEquals(saved.resume, loaded.resume);
            assertEquals(round - 1, GameData.sound);
        }
    }

    /** Multi-tap: each key's letters in turn, wrapping after three (four on 7 and 9); at most five letters. */
    @Test
    public void multiTapLetters() {
        GameDriver d = MenuTest.menu();
        // Enters the name-entry phase directly, without playing a game.
        d.game.phase = 43;
        // Pairs of key and press count; e.g. key 2 four times wraps past C to A, key 7 five times
        // wraps past S to P, and key 9 four times gives Z.
        int[][] taps = {{2, 1}, {2, 3}, {2, 4}, {3, 1}, {4, 2}, {5, 3}, {6, 2}, {7, 4}, {7, 5}, {8, 3}, {9, 1}, {9, 4}};
        String letters = "ACADHLNSPVWZ";
        for (int i = 0; i < taps.length; i++) {
            tap(d, taps[i][0], taps[i][1]);
            assertEquals("taps " + taps[i][0] + " x" + taps[i][1], letters.charAt(i), d.game.pendingChar);
            waitLetter(d);
            assertEquals(letters.charAt(i), d.game.playerName.charAt(d.game.playerName.length() - 1));
            // Letters 1 to 5 and 6 to 10 each fill the name, so this runs twice; five Clears then
            // empty it.
            if (d.game.playerName.length() == 5) {
                tap(d, 2, 1); // a full name takes no more letters
                assertEquals(' ', d.game.pendingChar);
                for (int c = 0; c < 5; c++) {
                    d.key(SOFT2);
                }
                assertEquals("", d.game.playerName);
            }
        }
        // The name is now "WZ"; key 6 once leaves M pending.
        tap(d, 6, 1);
        d.key(SOFT2); // Clear takes the last committed letter and keeps the pending one
        assertEquals("W", d.game.playerName);
        assertEquals('M', d.game.pendingChar);
        d.key(SOFT2);
        d.key(SOFT2); // with nothing committed it drops the pending letter
        assertEquals("", d.game.playerName);
        assertEquals(' ', d.game.pendingChar);
    }
}
