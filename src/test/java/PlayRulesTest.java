import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules jobs 10, 11, 14 and 17 rest on, on level 1 with terrain built where needed. */
public class PlayRulesTest {
    /**
     * Digit keys as their character codes.
     */
    static final int K0 = 48, K2 = 50, K5 = 53, K6 = 54, K8 = 56, K9 = 57;

    static void dieAndContinue(GameDriver d) {
        d.game.health = 0;
        // Zero health leads to phase 1 within 30 frames. The left soft key continues, and play
        // resumes within 40 frames.
        d.until(1, 30);
        d.key(PlayTest.SOFT1);
        d.until(0, 40);
    }

    /**
     * A checkpoint counts only on its ground line; without one the respawn is at the level start;
     * a respawn refills the player and stands the level's objects up again.
     */
    @Test
    public void checkpointAndRespawn() {
        GameDriver d = new GameDriver().level(1);
        Game g = d.game;
        g.playerX = 850;
        // Builds a block under the player from 8 px behind to 8 px ahead, rows 15 to 17. At y -8
        // he stands 24 px above the ground line at 16.
        PlayTest.tiles(g, PlayTest.col(g, -8), PlayTest.col(g, 8), 15, 17, 480);
        g.playerY = -8;
        d.frame();
        assertEquals("no checkpoint above the ground line", 0, g.checkpointX);
        // The soldier is down, plasma and discs are spent, and the weapon and cloak are changed,
        // so the respawn has each of these to restore.
        g.entities.objects[9][9] = 2;
        g.plasmaEnergy = 10;
        g.discCount = 0;
        d.key(K0);
        d.key(K9);
        dieAndContinue(d);
        // With no checkpoint the respawn is at the level start, x -64, y 16.
        assertEquals(-64, g.playerX);
        assertEquals(16, g.playerY);
        assertEquals(80, g.health);
        assertEquals(60, g.plasmaEnergy);
        assertEquals(60, g.cloakEnergy);
        assertEquals(3, g.discCount);
        assertEquals(0, g.weapon);
        assertEquals(1, g.playerPalette);
        assertEquals(0, g.cloakActive);
        assertEquals("soldier up again", 0, g.entities.objects[9][9]);

        // A frame at x 850 on the ground line records the checkpoint.
        g.playerX = 850;
        d.frame();
        g.playerX = 1200;
        dieAndContinue(d);
        assertEquals(850, g.playerX);
        // The checkpoint x is also kept in the resume data.
        assertEquals(850, g.gameData.resume[0]);
        assertEquals(1, g.gameData.resume[6]);
    }

    /** Stepping off a block lands; walls stop the walk and the jump; spikes and pits kill. */
    @Test
    public void groundAndLadderProbes() {
        GameDriver d = new GameDriver().level(1);
        Game g = d.game;
        g.playerX = 300;
        // The block ends 4 px ahead, so walking right steps off it.
        PlayTest.tiles(g, PlayTest.col(g, -8), PlayTest.col(g, 4), 15, 17, 480);
        g.playerY = -8;
        d.frame();
        assertEquals(0, g.playerState);
        d.hold(K6, 6);
        d.frames(20);
        assertEquals("stepped down", 16, g.playerY);
        assertEquals(0, g.playerState);
        assertEquals(100, g.health);

        // A wall 12 px ahead, rows 12 to 17, 48 px high.
        int wall = PlayTest.col(g, 12);
        PlayTest.tiles(g, wall, wall, 12, 17, 480);
        d.hold(K6, 4);
        int x = g.playerX;
        d.hold(K6, 4);
        assertEquals("the wall stops the walk", x, g.playerX);
        // Clearing rows 15 to 17 leaves the wall hanging above the ground. The jump still may not
        // enter it.
        PlayTest.tiles(g, wall, wall, 15, 17, 0);
        d.key(K2);
        d.frames(16);
        assertEquals("the jump doesn't go into the wall", x, g.playerX);
        assertEquals(16, g.playerY);

        d.key(K8);
        // A row of tiles just above the crouching player.
        PlayTest.tiles(g, PlayTest.col(g, -12), PlayTest.col(g, 12), 14, 14, 485);
        d.key(K2);
        assertEquals("stays crouched under the ceiling", -1, g.playerState);
        PlayTest.tiles(g, PlayTest.col(g, -12), PlayTest.col(g, 12), 14, 14, 0);
        d.key(K2);
        assertEquals(0, g.playerState);

        g.playerX = 600;
        PlayTest.tiles(g, PlayTest.col(g, -8), PlayTest.col(g, 4), 15, 17, 480);
        // Row 18 is filled from 5 px ahead on. The final message names these tiles spikes, and the
        // fall from the jump ends in phase 1 at y 16.
        PlayTest.tiles(g, PlayTest.col(g, 5), PlayTest.col(g, 60), 18, 18, 403);
        g.playerY = -8;
        d.frame();
        d.key(K2);
        d.until(1, 20);
        assertEquals("spikes", 16, g.playerY);
    }

    /**
     * Health packs refill up to 100 and wait while health is full; the laser and a spike gun its
     * sensor arms hurt; the mine spares a jump; health lost in the air kills on landing.
     */
    @Test
    public void damageAndHealth() {
        GameDriver d = new GameDriver().level(1);
        Game g = d.game;
        short[] pack = g.entities.objects[3];
        // 4 px past the pack's x of 1760.
        g.playerX = 1760 - 88 + 4;
        d.frame();
        assertEquals("not taken at full health", 0, pack[5]);
        g.health = 90;
        d.frame();
        assertEquals(100, g.health);
        assertEquals(1, pack[5]);

        g.playerX = 1710 - 88 - 20;
        // Up to 20 frames for the laser's first hit.
        for (int i = 0; i < 20 && g.health == 100; i++) {
            d.frame();
        }
        assertEquals("the laser", 90, g.health);

        // 10 px before the mine at x 890, so the jump clears it.
        g.playerX = 890 - 88 - 10;
        g.health = 100;
        d.key(K2);
        d.frames(16);
        assertEquals(0, g.playerState);
        assertEquals("jumped the mine", 0, g.entities.objects[11][5]);
        assertEquals(100, g.health);

        d.key(K2);
        // Health hits zero mid-jump: the jump (state 4) goes on, state 13 follows the landing,
        // then phase 1.
        g.health = 0;
        d.frames(6);
        assertEquals("no death in the air", 4, g.playerState);
        d.frames(10);
        assertEquals(13, g.playerState);
        d.until(1, 20);

        d = new GameDriver().level(2);
        g = d.game;
        g.playerX = 716 - 88;
        // Up to 30 frames for the sensor to arm the gun and for its first hit. The next hit comes
        // 2 frames later.
        for (int i = 0; i < 30 && g.health == 100; i++) {
            d.frame();
        }
        assertEquals("armed by sensor 0", 1, g.entities.objects[2][5]);
        assertEquals(90, g.health);
        d.frames(2);
        assertEquals(80, g.health);
    }

    /**
     * The weapon cycle skips empty weapons; a plasma shot sets off a mine and the last one passes
     * to the discs; a disc stops at a wall; the cloak needs energy, hides the player from a
     * soldier, drains and ends at 0.
     */
    @Test
    public void weaponAndCloakRules() {
        GameDriver d = new GameDriver().level(1);
        Game g = d.game;
        g.plasmaEnergy = 0;
        g.discCount = 0;
        // The cycle runs 0, 1, 2 and skips a weapon with nothing left. With neither plasma nor
        // discs it stays on 0.
        d.key(K0);
        assertEquals(0, g.weapon);
        g.discCount = 1;
        d.key(K0);
        assertEquals("plasma skipped", 2, g.weapon);
        d.key(K0);
        assertEquals(0, g.weapon);

        g.playerX = 890 - 88 - 60;
        // 10 energy is one shot, so firing empties the plasma.
        g.plasmaEnergy = 10;
        d.key(K0);
        d.key(K5);
        d.key(K5);
        d.frames(8);
        assertEquals("the mine is set off", 1, g.entities.objects[11][5]);
        assertEquals(0, g.plasmaEnergy);
        assertEquals("last shot passes to the discs", 2, g.weapon);

        int wall = PlayTest.col(g, 40);
        PlayTest.tiles(g, wall, wall, 10, 17, 480);
        d.key(K5);
        assertEquals(0, g.discCount);
        d.frames(16);
        // delayTimer back at 0 means the disc stopped before covering its 40 px.
        assertEquals("the disc stops at the wall", 0, g.delayTimer);
        assertTrue(g.discRange < 40);

        // With no energy the cloak doesn't start.
        g.cloakEnergy = 0;
        d.key(K9);
        assertEquals(1, g.playerPalette);
        g.cloakEnergy = 20;
        g.playerX = 1177 - 88 - 30;
        d.key(K9);
        assertEquals(0, g.playerPalette);
        d.frames(20);
        assertEquals("unseen by soldier 14", 100, g.health);
        for (int left = g.cloakEnergy; left > 0; left -= 10) {
            assertEquals(0, g.playerPalette);
            // Moving the start back 2 s drains 10 on the next frame without waiting.
            g.cloakStartTime -= 2000;
            d.frame();
            assertEquals("10 every 2 s", left - 10, g.cloakEnergy);
        }
        assertEquals(1, g.playerPalette);
        assertEquals(0, g.cloakActive);
    }
}
