import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 8, 10, 11, 14 and 17 played through the keys, from the main menu on. */
public class PlayTest {
    static final int SOFT1 = 21, SOFT2 = 22, K0 = 48, K2 = 50, K5 = 53, K6 = 54, K8 = 56, K9 = 57;

    /** Sets the tiles of columns c0..c1, rows r0..r1 (8 px cells) to t. */
    static void tiles(Game g, int c0, int c1, int r0, int r1, int t) {
        for (int r = r0; r <= r1; r++) {
            for (int c = c0; c <= c1; c++) {
                // A column past mapWidth lands in the next row, so c1 must stay below mapWidth.
                g.renderer.tileIndices[r * g.renderer.mapWidth + c] = (short) t;
            }
        }
    }

    /** The map column under the player's centre, dx px ahead. */
    static int col(Game g, int dx) {
        // From the start x of -64: (-64 + 88) / 8 = 3. Division truncates toward zero, so sums
        // from -7 to -1 also give column 0.
        return (g.playerX + 88 + dx) / 8;
    }

    /** Job 8: a locked level doesn't start; level 1 shows its briefing, then "Ok" starts play. */
    @Test
    public void levelSelectAndBriefing() {
        GameDriver d = new GameDriver().toMenu();
        d.frame();
        d.key(SOFT1);
        d.key(GameDriver.DOWN);
        d.key(SOFT1);
        assertEquals(19, d.game.phase);
        assertTrue(d.shows("Subterranean passage"));
        // Level 2 is locked, so Start leaves the game in level select, phase 19.
        d.key(GameDriver.DOWN);
        d.key(SOFT1);
        assertEquals(19, d.game.phase);
        d.key(GameDriver.UP);
        d.key(SOFT1);
        assertEquals(13, d.game.phase);
        assertEquals(1, d.game.levelIndex);
        d.key(SOFT1);
        assertEquals("Ok only after the loading", 13, d.game.phase);
        d.frames(50);
        assertTrue(d.shows("Base perimeter") && d.shows("Infiltrate the base") && d.shows("Ok"));
        d.key(SOFT1);
        assertEquals(0, d.game.phase);
        assertEquals(-64, d.game.playerX);
        assertEquals(16, d.game.playerY);
    }

    /** Job 10: walk, run, jump, crouch and crawl, ladder, climb, claws, weapons and cloak. */
    @Test
    public void movesAndWeapons() {
        GameDriver d = new GameDriver().level(1);
        Game g = d.game;
        d.hold(K6, 4);
        // Four frames held plus the release move the player 12 px from -64.
        assertEquals(-52, g.playerX);
        d.key(K6);
        // Pressing again right after a tap makes a run, 6 px a frame.
        g.KEYPRESSED(K6);
        d.frame();
        assertEquals("a quick repeat runs", -4, g.playerState);
        int x = g.playerX;
        d.frame();
        assertEquals(x + 6, g.playerX);
        g.KEYRELEASED(K6);
        d.frame();
        assertEquals(0, g.playerState);

        x = g.playerX;
        d.key(K2);
        assertEquals(4, g.playerState);
        d.frames(8);
        assertTrue(g.playerY < 16);
        d.frames(8);
        assertEquals(0, g.playerState);
        assertEquals(16, g.playerY);
        // A jump lasts 16 frames and carries the player 40 px forward.
        assertEquals(x + 40, g.playerX);

        d.key(K8);
        assertEquals(-1, g.playerState);
        x = g.playerX;
        // Crawling moves the player while he stays crouched.
        d.hold(K6, 4);
        assertTrue(g.playerX > x);
        assertEquals(-1, g.playerState);
        d.key(K2);
        assertEquals(0, g.playerState);

        // a ladder up to a floor 72 px higher, and down again
        tiles(g, col(g, 0), col(g, 0), 15, 15, 87);
        // Ladder at row 15, floor at row 9: 16 - 72 = -56.
        tiles(g, col(g, 0), col(g, 0), 9, 9, 437);
        d.key(K2);
        assertEquals(-3, g.playerState);
        d.hold(K2, 12);
        assertEquals(-56, g.playerY);
        assertEquals(0, g.playerState);
        // Down the ladder in two holds, back to y 16.
        d.hold(K8, 4);
        d.hold(K8, 7);
        assertEquals(16, g.playerY);
        assertEquals(0, g.playerState);

        // climb onto a block 24 px high
        g.facing = 0;
        // Rows 15 to 17 make a block 24 px high, 15 px ahead. The climb ends at 16 - 24 = -8.
        tiles(g, col(g, 15), col(g, 15) + 3, 15, 17, 488);
        d.key(K2);
        assertEquals(2, g.playerState);
        d.frames(12);
        assertEquals(-8, g.playerY);
        assertEquals(0, g.playerState);

        d.key(K5);
        assertEquals("claws", 6, g.playerState);
        // Waits out the claw strike.
        d.frames(6);
        d.key(K0);
        assertEquals(1, g.weapon);
        d.key(K5);
        assertEquals("aims", 15, g.playerState);
        d.key(K5);
        // One shot takes 10 of the 60.
        assertEquals("fires", 50, g.plasmaEnergy);
        assertTrue(g.attackStep > 0);
        d.frames(8);
        assertEquals(0, g.playerState);
        d.key(K0);
        assertEquals(2, g.weapon);
        d.key(K5);
        assertEquals(2, g.discCount);
        d.frames(4);
        // delayTimer stays 1 while the disc is in flight.
        assertEquals("disc in flight", 1, g.delayTimer);
        d.key(K0);
        assertEquals(0, g.weapon);

        d.key(K9);
        assertEquals(0, g.playerPalette);
        assertEquals(1, g.cloakActive);
        int cloak = g.cloakEnergy;
        g.cloakStartTime -= 2000;
        d.frame();
        assertEquals("cloak drains", cloak - 10, g.cloakEnergy);
        d.key(K9);
        assertEquals(1, g.playerPalette);
        assertEquals(0, g.cloakActive);
    }

    /**
     * Job 11 on level 1: a hint, a soldier knocked down by the claws and his trophy taken, the
     * soldier's strike, the plasma, health, cloak and disc pickups, and the mine.
     */
    @Test
    public void levelObjects() {
        GameDriver d = new GameDriver().level(1);
        Game g = d.game;
        g.playerX = 70;
        d.frame();
        assertTrue(d.shows("Press 2 to climb up."));

        // soldier 9 walks from x 670 on the ground
        short[] soldier = g.entities.objects[9];
        // 5 px before soldier 9's x of 670, within reach of the claws.
        g.playerX = 670 - 88 - 5;
        d.key(K5);
        assertEquals(3, soldier[9]);
        // 12 frames for him to go down.
        d.frames(12);
        assertEquals(1, g.soldiersKilled);
        assertEquals("down", 2, soldier[9]);
        d.key(K5);
        assertEquals("extracts the trophy", 12, g.playerState);
        assertEquals(1, g.skullCount);
        // 24 frames for the extraction, after which the soldier's field 9 is 1.
        d.frames(24);
        assertEquals(0, g.playerState);
        assertEquals(1, soldier[9]);

        g.playerX = 1177 - 88 - 30;
        // Up to 20 frames for soldier 14's first strike.
        for (int i = 0; i < 20 && g.health == 100; i++) {
            d.frame();
        }
        assertEquals("soldier 14 strikes", 90, g.health);

        g.plasmaEnergy = 30;
        // Each pickup is met 4 px past its x. Plasma adds 10, and its message appears a frame
        // later.
        g.playerX = 712 - 88 + 4;
        d.frame();
        assertEquals(40, g.plasmaEnergy);
        d.frame();
        assertTrue(d.shows("You got plasma caster."));
        g.health = 50;
        g.playerX = 1760 - 88 + 4;
        d.frame();
        // The pack adds 20 here.
        assertEquals(70, g.health);
        g.cloakEnergy = 30;
        g.playerX = 1158 - 88 + 4;
        d.frame();
        assertEquals("cloak", 40, g.cloakEnergy);
        g.playerX = 477 - 88;
        tiles(g, col(g, -8), col(g, 8), 15, 15, 480);
        // On a ledge at y -8, where the discs add 3.
        g.playerY = -8;
        d.frame();
        assertEquals("discs on a ledge", 6, g.discCount);

        g.playerX = 890 - 88 - 10;
        // Back on the ground at the mine, whose blast takes all 100 health.
        g.playerY = 16;
        d.frame();
        assertEquals(0, g.health);
        d.until(1, 20);
    }

    /**
     * Job 11 on levels 5 and 6: the bonus pickup over a hover bot downed twice by discs (level 5),
     * or over the group whose leader, object 14, is shot with the plasma (level 6), falls to the
     * ground.
     */
    @Test
    public void downedBotsReleaseTheirBonus() {
        GameDriver d = new GameDriver().level(5);
        Game g = d.game;
        short[] bot = null, bonus = null;
        for (short[] o : g.entities.objects) {
            // The bot (type 23) and its bonus share x 1522.
            if (o[1] == 1522) {
                if (o[0] == 23) {
                    bot = o;
                } else {
                    bonus = o;
                }
            }
        }
        g.playerX = 1522 - 88 - 10;
        // A floor at row 9 puts the player at y -56, up by the bot.
        tiles(g, col(g, -16), col(g, 16), 9, 9, 480);
        g.playerY = -56;
        d.frames(25);
        // Two presses cycle 0, 1, 2 to the discs.
        d.key(K0);
        d.key(K0);
        for (int n = 0; n < 10 && bot[8] < 2; n++) {
            // Discs are refilled before every throw so the loop never runs dry.
            g.discCount = 10;
            d.key(K5);
            d.frames(10);
        }
        assertEquals("downed twice", 2, bot[8]);
        d.frames(80);
        // The bonus's y once it has fallen to the ground.
        assertEquals(120, bonus[2]);

        d = new GameDriver().level(6);
        g = d.game;
        for (short[] o : g.entities.objects) {
            if (o[0] == 80 && o[1] == 656) {
                bonus = o;
            }
        }
        g.playerX = 610 - 88;
        g.playerY = 16;
        g.facing = 0;
        d.frames(10);
        d.key(K0);
        for (int n = 0; n < 12 && g.entities.objects[14][9] == 0; n++) {
            // Plasma is refilled every round; aim and fire as in LevelsTest.plasma.
            g.plasmaEnergy = 100;
            d.key(K5);
            d.frames(20);
            d.key(K5);
            d.frames(12);
        }
        assertEquals(1, g.entities.objects[14][9]);
        d.frames(80);
        assertEquals(120, bonus[2]);
    }

    /** Job 14: a fall after the checkpoint; Yes respawns there, No banks the score. */
    @Test
    public void deathAndContinue() {
        GameDriver d = new GameDriver().level(1);
        Game g = d.game;
        g.playerX = 850;
        d.frame();
        // Clearing rows 18 to 31 under the player makes a pit.
        tiles(g, col(g, -8), col(g, 8), 18, 31, 0);
        d.until(1, 30);
        d.frames(25);
        assertTrue(d.shows("Self destruct activated...") && d.shows("Do you wish to continue?"));
        d.key(SOFT1);
        // Phase 50 leads back to play at the checkpoint.
        assertEquals(50, g.phase);
        d.until(0, 40);
        assertEquals(850, g.playerX);
        assertEquals(16, g.playerY);
        assertEquals(80, g.health);

        g.soldiersKilled = 2;
        g.health = 0;
        d.until(1, 20);
        d.frames(25);
        short score = g.totalScore;
        d.key(SOFT2);
        assertEquals(11, g.phase);
        // No banks 20 a soldier, so 2 soldiers give 40.
        assertEquals(score + 40, g.totalScore);
    }

    /**
     * Job 17: the checkpoint is kept when the game exits; loaded again as at a launch, New Game
     * offers Resume Game, and play continues there.
     */
    @Test
    public void resumeSavedGame() {
        GameDriver d = new GameDriver().level(1);
        Game g = d.game;
        g.playerX = 850;
        d.frame();
        d.key(SOFT2);
        // Pause, one entry up, confirm: the game exits and the MIDlet is destroyed.
        d.key(GameDriver.UP);
        d.key(SOFT1);
        assertTrue(d.midlet.destroyed);
        // startLevel puts the player back at -64; only Resume Game restores 850.
        g.startLevel();
        assertEquals(-64, g.playerX);
        for (int i = 0; i < 5; i++) {
            d.key(GameDriver.UP);
        }
        d.key(SOFT1);
        assertEquals(14, g.phase);
        d.key(GameDriver.DOWN);
        d.key(GameDriver.DOWN);
        // Resume Game is entry 2 with a save (see MenuTest).
        assertTrue(d.shows("Resume Game"));
        d.key(SOFT1);
        d.frames(50);
        assertTrue(d.shows("Base perimeter"));
        d.key(SOFT1);
        assertEquals(0, g.phase);
        assertEquals(1, g.levelIndex);
        assertEquals(850, g.playerX);
        assertEquals(16, g.playerY);
    }
}
