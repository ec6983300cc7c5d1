import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    /** Job 1: first logo with its loading bar, second logo that loads the HUD, then the main menu. */
    @Test
    public void logosThenMenu() {
        GameDriver d = new GameDriver();
        assertEquals(40, d.game.phase);
        d.until(41, 200);
        // Two frames after the second logo starts, the HUD image and player are loaded.
        d.frames(2);
        assertNotNull(Game.hudImage);
        assertNotNull(d.game.player);
        d.until(11, 50);
        // One frame after the menu phase begins, its text is drawn.
        d.frame();
        assertTrue(d.shows("New Game"));
        assertTrue(d.shows("Exit"));
    }
}
