import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts GameMidlet in MicroEmulator's headless host, with an empty in-memory record
 * store, and plays its Game frame by frame as the game thread does (update in play, then paint),
 * on an offscreen image of the device's screen. The text each frame draws is kept in text.
 */
class GameDriver {
    /**
     * Codes handed straight to Game.KEYPRESSED. UP to FIRE have the values of the MIDP Canvas
     * game-action constants. The tests pass digit keys as their character codes, 48 for '0' up to
     * 57 for '9'.
     */
    static final int LEFT_SOFT = 21, RIGHT_SOFT = 22, UP = 1, LEFT = 2, RIGHT = 5, DOWN = 6, FIRE = 8;

    final GameMidlet midlet;
    final Game game;
    final Image screen;
    final StringBuffer text = new StringBuffer();

    /** The last driver started in this VM. */
    static GameDriver last;

    GameDriver() {
        // last is set only after start() has run, because start() reads it to clear the previous
        // driver's resume data.
        this(start());
        last = this;
    }

    private GameDriver(GameMidlet midlet) {
        this.midlet = midlet;
        game = midlet.canvas;
        // The game thread is stopped before any frame is driven here, so update and paint never
        // run from two threads at once.
        stopThread();
        screen = Image.createImage(176, 220);
    }

    private static GameMidlet start() {
        if (last != null) {
            // The host destroys the last driver's MIDlet after it has made this one's record store,
            // so the resume data that its destroyApp saves there is cleared first.
            java.util.Arrays.fill(last.game.gameData.resume, 0);
        }
        // "--rms memory" keeps record stores in memory, so each run starts with none. The host
        // leaves the MIDlet it started as the current one.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "GameMidlet"});
        return (GameMidlet) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * A restart: a second GameMidlet in the same host, whose Game loads what this one saved in the
     * host's record store, played to its main menu. Statics start over as in a new VM (sound's
     * initializer is 1).
     */
    GameDriver restart() {
        GameData.sound = 1;
        GameDriver d = new GameDriver(new GameMidlet()).toMenu();
        // toMenu can stop inside the frame that reached phase 11. One more frame leaves text
        // holding a whole menu frame.
        d.frame();
        return d;
    }

    /** The driver runs the frames itself, so the game's own loop is stopped. */
    @SuppressWarnings("deprecation")
    private void stopThread() {
        game.gameThread.stop();
        try {
            // Waits at most 2 s. The driver goes on even if the thread has not ended by then.
            game.gameThread.join(2000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    void frame() {
        // Outside phase 0 only paint runs, as in the game's own loop.
        if (game.phase == 0) {
            game.update();
        }
        // text holds only the latest frame, so shows() never matches a string from an earlier one.
        text.setLength(0);
        game.paint(new Recorder(screen.getGraphics()));
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** Runs frames until the phase is reached; fails after max frames. */
    void until(int phase, int max) {
        // The phase is checked before each frame, so if it is already reached no frame runs.
        for (int i = 0; i < max && game.phase != phase; i++) {
            frame();
        }
        if (game.phase != phase) {
            throw new AssertionError("phase " + game.phase + " after " + max + " frames, not " + phase);
        }
    }

    /** A key pressed for one frame and released. */
    void key(int code) {
        // Each key takes two frames: one with it down, one after the release.
        game.KEYPRESSED(code);
        frame();
        game.KEYRELEASED(code);
        frame();
    }

    /** A key held for n frames, then released. */
    void hold(int code, int n) {
        game.KEYPRESSED(code);
        frames(n);
        game.KEYRELEASED(code);
        frame();
    }

    /**
     * From the start to level n, as New Game, Start Game, the level (the ones before it won
     * already), its briefing and "Ok": in play.
     */
    GameDriver level(int n) {
        toMenu();
        frame();
        for (int i = 1; i < n; i++) {
            // Entry i opens level i + 1, so this opens levels 2..n. Level 1 needs no entry.
            game.gameData.unlockedLevels[i] = 1;
        }
        key(LEFT_SOFT);
        key(DOWN);
        key(LEFT_SOFT);
        for (int i = 1; i < n; i++) {
            key(DOWN);
        }
        key(LEFT_SOFT);
        // The briefing offers Ok only once its loading has run, and these 50 frames cover that.
        frames(50);
        Assert.assertTrue(shows("Ok"));
        key(LEFT_SOFT);
        Assert.assertEquals(0, game.phase);
        return this;
    }

    /** From the start to the main menu. */
    GameDriver toMenu() {
        until(11, 400);
        return this;
    }

    boolean shows(String s) {
        return text.toString().indexOf(s) >= 0;
    }

    /** Draws on the real image and keeps the text. */
    class Recorder extends Graphics {
        final Graphics g;

        Recorder(Graphics g) {
            this.g = g;
        }

        public void drawString(String s, int x, int y, int a) {
            // Each string ends with a newline, so a search text without one can't match across two
            // drawString calls. drawChar adds none, so characters drawn one by one run together.
            text.append(s).append('\n');
            g.drawString(s, x, y, a);
        }

        public void drawChar(char c, int x, int y, int a) {
            text.append(c);
            g.drawChar(c, x, y, a);
        }

        public void drawImage(Image i, int x, int y, int a) {
            g.drawImage(i, x, y, a);
        }

        public void drawRegion(Image i, int sx, int sy, int w, int h, int t, int x, int y, int a) {
            g.drawRegion(i, sx, sy, w, h, t, x, y, a);
        }

        public void drawLine(int x1, int y1, int x2, int y2) {
            g.drawLine(x1, y1, x2, y2);
        }

        public void drawRect(int x, int y, int w, int h) {
            g.drawRect(x, y, w, h);
        }

        public void fillRect(int x, int y, int w, int h) {
            g.fillRect(x, y, w, h);
        }

        public void setClip(int x, int y, int w, int h) {
            g.setClip(x, y, w, h);
        }

        public int getClipX() {
            return g.getClipX();
        }

        public int getClipY() {
            return g.getClipY();
        }

        public int getClipWidth() {
            return g.getClipWidth();
        }

        public int getClipHeight() {
            return g.getClipHeight();
        }

        public void setColor(int c) {
            g.setColor(c);
        }

        public void setColor(int r, int gr, int b) {
            g.setColor(r, gr, b);
        }

        public int getColor() {
            return g.getColor();
        }

        public void setFont(Font f) {
            g.setFont(f);
        }

        public Font getFont() {
            return g.getFont();
        }

        public void setStrokeStyle(int s) {
            g.setStrokeStyle(s);
        }
    }
}
