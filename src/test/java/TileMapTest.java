/*
 * Checks that a TileMap scrolled step by step draws the same pixels as one set straight to the
 * final camera position, so the columns and rows drawn at the edges while scrolling land in the
 * right place. map() builds a 64 by 32 tile map over a strip of 64 solid-colour tiles, and
 * pixels() paints the view into a 176 by 208 image and reads it back as ARGB ints.
 */
import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

public class TileMapTest {
    static Image strip;

    @BeforeClass
    public static void host() {
        new GameDriver();
        // a tile strip whose 64 tiles each have their own colour
        strip = Image.createImage(16, 64 * 8);
        Graphics g = strip.getGraphics();
        for (int t = 0; t < 64; t++) {
            // The colour rises by 0x030507 per tile from 0x102030 and stays below 0x1000000 (tile
            // 63 gives 0xCE5CE9), so every tile band differs.
            g.setColor(t * 0x030507 + 0x102030);
            g.fillRect(0, t * 8, 16, 8);
        }
    }

    static TileMap map() {
        TileMap m = new TileMap();
        m.tileImage = strip;
        m.mapWidth = 64;
        m.mapHeight = 32;
        m.worldWidth = 64 * 8;
        m.worldHeight = 32 * 8;
        m.tileIndices = new short[64 * 32];
        for (int i = 0; i < m.tileIndices.length; i++) {
            // The index is i*7 plus 3 per row, mod 64, so neighbouring cells and rows get
            // different tiles; e.g. cell 65 (row 1, column 1) gets (455+3)%64 = 10.
            m.tileIndices[i] = (short) ((i * 7 + i / 64 * 3) % 64);
        }
        // A view of 22 by 26 tiles of 8 pixels is 176 by 208, the image size pixels() uses.
        m.setViewSize(22, 26);
        return m;
    }

    static int[] pixels(TileMap m) {
        Image shot = Image.createImage(176, 208);
        m.paintView(shot.getGraphics(), 0, 0);
        int[] rgb = new int[176 * 208];
        shot.getRGB(rgb, 0, 176, 0, 0, 176, 208);
        return rgb;
    }

    /** Issue 6: the columns and rows drawn while scrolling match a full redraw at the same place. */
    @Test
    public void scrolledViewMatchesFreshDraw() {
        TileMap scrolled = map();
        scrolled.setCamera(0, 0);
        // The camera moves right and down in steps of 3 up to x 198, then left and up in steps of
        // 5 down to 62, so new edges are drawn in both directions on both axes.
        for (int x = 3; x <= 200; x += 3) {
            scrolled.scrollTo(x, x / 8);
        }
        for (int x = 197; x >= 61; x -= 5) {
            scrolled.scrollTo(x, x / 8);
        }
        TileMap fresh = map();
        fresh.setCamera(scrolled.cameraX, scrolled.cameraY);
        assertArrayEquals(pixels(fresh), pixels(scrolled));
    }
}
