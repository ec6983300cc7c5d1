import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {
    static final int SOFT1 = GameDriver.LEFT_SOFT, SOFT2 = GameDriver.RIGHT_SOFT;
    static final int UP = GameDriver.UP, DOWN = GameDriver.DOWN;

    /** The menu, with the last frame's text. */
    static GameDriver menu() {
        GameDriver d = new GameDriver().toMenu();
        d.frame();
        return d;
    }

    /** The level-7 exit leaves phase 2 (level complete); its "Select" leads on to level 8's briefing. */
    static void finishLevel7(GameDriver d, int totalScore, int health) {
        // Fakes level 7's end by setting the fields and phase 2 directly instead of playing it.
        d.game.levelIndex = 7;
        d.game.totalScore = (short) totalScore;
        d.game.health = (byte) health;
        // Starting the clock now keeps nearly the whole 500-point time bonus.
        d.game.levelStartTime = System.currentTimeMillis();
        d.game.phase = 2;
        d.frame();
        d.key(SOFT1);
        assertEquals(13, d.game.phase);
        assertEquals(8, d.game.levelIndex);
    }

    /** Job 2: up / down move the highlight and wrap within 1..6; the left soft key opens the entry. */
    @Test
    public void mainMenuWrapsAndOpens() {
        GameDriver d = menu();
        assertEquals(1, d.game.menuIndex);
        d.key(UP);
        // Up from entry 1 wraps to entry 6.
        assertEquals(6, d.game.menuIndex);
        d.key(DOWN);
        assertEquals(1, d.game.menuIndex);
        d.key(DOWN);
        d.key(DOWN);
        assertEquals(3, d.game.menuIndex);
        d.key(50); // '2' is up as well
        assertEquals(2, d.game.menuIndex);
        d.key(SOFT1);
        assertEquals(15, d.game.phase);
    }

    /** Job 3: Help's controls, About's two pages, back to the menu, or to the pause menu when paused. */
    @Test
    public void helpAndAboutGoBack() {
        GameDriver d = new GameDriver().level(1);
        d.key(SOFT2);
        // From the pause menu, two downs reach Help.
        d.key(DOWN);
        d.key(DOWN);
        d.key(SOFT1);
        assertEquals(15, d.game.phase);
        assertTrue(d.shows("2/Up - Jump/Climb"));
        assertTrue(d.shows("5/D-Pad - Attack"));
        d.key(SOFT2);
        // Back from Help while paused returns to the pause menu, phase 12.
        assertEquals(12, d.game.phase);
        d.key(DOWN);
        d.key(DOWN);
        d.key(DOWN);
        d.key(SOFT1);
        assertEquals(18, d.game.phase);
        assertTrue(d.shows("v 1.1.5"));
        assertTrue(d.shows("Next"));
        d.key(SOFT1);
        assertTrue(d.shows("Licensed & Distributed by"));
        assertFalse(d.shows("Next"));
        d.key(SOFT2);
        assertEquals(12, d.game.phase);
        // the pause menu's New Game clears the pause: back then leads to the main menu
        d.key(UP);
        d.key(UP);
        d.key(UP);
        d.key(UP);
        d.key(SOFT1);
        d.key(SOFT2);
        assertEquals(11, d.game.phase);
        d.key(UP);
        d.key(UP);
        d.key(SOFT1);
        assertEquals(18, d.game.phase);
        d.key(SOFT2);
        assertEquals(11, d.game.phase);
        // Back from About leaves the highlight on About, entry 5.
        assertEquals(5, d.game.menuIndex);
    }

    /** Job 7: Training / Start Game; Resume Game only once a level has been loaded (saved). */
    @Test
    public void newGameMenuOffersResumeOnlyWhenSaved() {
        GameDriver d = menu();
        d.key(SOFT1);
        assertEquals(14, d.game.phase);
        assertTrue(d.shows("Training"));
        assertTrue(d.shows("Start Game"));
        assertFalse(d.shows("Resume Game"));
        d.key(DOWN);
        d.key(DOWN);
        // Without a save there are only entries 0 and 1, and the highlight wraps between them.
        assertEquals(0, d.game.menuIndex);
        d.key(UP);
        assertEquals(1, d.game.menuIndex);
        d.key(SOFT1);
        assertEquals(19, d.game.phase);
        // Back to the new-game menu, then on to a briefing for level index 0.
        d.key(SOFT2);
        d.key(SOFT1);
        d.key(SOFT1);
        assertEquals(13, d.game.phase);
        assertEquals(0, d.game.levelIndex);

        // The new driver's record store is fresh, but level(1) saves resume data into it.
        d = new GameDriver().level(1);
        d.key(SOFT2);
        d.key(DOWN);
        d.key(SOFT1);
        assertEquals(14, d.game.phase);
        assertTrue(d.shows("Resume Game"));
        d.key(UP);
        // With a save, Resume Game is entry 2.
        assertEquals(2, d.game.menuIndex);
        d.key(SOFT1);
        assertEquals(13, d.game.phase);
        assertEquals(1, d.game.levelIndex);
    }

    /** Job 16: right soft in play, or the app hidden, pauses; Continue returns to play or to the training. */
    @Test
    public void pauseAndContinue() {
        GameDriver d = new GameDriver().level(1);
        d.key(SOFT2);
        assertEquals(12, d.game.phase);
        assertEquals(1, d.game.paused);
        assertTrue(d.shows("Continue"));
        d.key(SOFT1);
        assertEquals(0, d.game.phase);
        assertEquals(0, d.game.paused);
        // This only flags the pause; the next frame shows the pause menu.
        d.game.hideNotify();
        d.game.serviceRepaints(); // hideNotify's repaint is painted by the host: let it finish first
        d.frame();
        assertEquals(12, d.game.phase);
        d.key(SOFT1);
        assertEquals(0, d.game.phase);

        d = menu();
        d.key(SOFT1);
        d.key(SOFT1); // Training
        d.frames(50);
        d.key(SOFT1);
        assertEquals(23, d.game.phase);
        d.key(SOFT2);
        assertEquals(12, d.game.phase);
        d.key(SOFT1);
        assertEquals(23, d.game.phase);
    }

    /** Job 18: level 8's briefing leads to the victory screen; then name entry or the menu. */
    @Test
    public void victoryThenNameEntryOrMenu() {
        GameDriver d = menu();
        finishLevel7(d, 4000, 100);
        d.until(51, 60);
        d.frame();
        assertTrue(d.shows("Congratulations!"));
        // Newlines are removed because the label and the number may be drawn as separate strings.
        assertTrue(d.text.toString().replace("\n", "").indexOf("Total Score : " + d.game.totalScore) >= 0);
        assertTrue(d.game.totalScore > 4000);
        d.key(SOFT1);
        // A total that makes the table leads to name entry, phase 43.
        assertEquals(43, d.game.phase);

        d = menu();
        finishLevel7(d, 0, 1); // a total below every entry of the table
        d.until(51, 60);
        d.key(SOFT1);
        assertEquals(11, d.game.phase);
    }
}
