import com.hellomoto.fullscreen.game.GAMECANVAS;

import java.io.DataInputStream;
import java.util.Random;
import javax.microedition.lcdui.Image;

public class MainCanvas extends GAMECANVAS implements Runnable {
    public byte frameDelay = 40;
    public byte gameSpeed = 1;
    public byte gameState = 0;
    public int tickCount;
    public static byte screenMode = 0;
    public Thread gameThread;
    public TileEngine tileEngine;
    public byte mapLoaded = 0;
    public byte pauseFlag = 0;
    public int keyCode;
    public int lastKeyCode;
    public short timer;
    public byte playerFrame = 0;
    public byte playerFacing = 0;
    public byte lives = 1;
    public short startX = 0;
    public short startY = 0;
    public short cameraX = 0;
    public byte cameraStep = 0;
    public byte jumpState = 0;
    public long startTime = 0L;
    public long elapsedTime = 0L;
    public long pauseTime = 0L;
    public long lastFrameTime = 0L;
    public byte weaponType = 0;
    public short scrollOffset;
    public byte health = 100;
    public byte energy = 60;
    public byte maxEnergy = 60;
    public byte ammo;
    public byte grenades;
    public byte playerAction;
    public byte hitTimer = 0;
    public long lastHitTime;
    public byte animFrame;
    public byte animDelay;
    public byte playerHeight;
    public byte fallCount;
    public int score = 0;
    public byte moveStep = 8;
    public byte currentLevel = 1;
    public byte menuIndex = 0;
    public short menuY;
    public short textOffset = 0;
    public byte selectedOption = 0;
    public byte optionCount = 0;
    public short barWidth = 116;
    public byte soundState = 0;
    public byte gaugeX = 47;
    public short gaugeY = 20;
    public byte gaugeWidth = 80;
    public byte maxHealth = 100;
    public byte damage = 0;
    public int viewX;
    public int viewY;
    public int viewWidth;
    public int viewHeight;
    public int viewOffset;
    public byte playerState;
    public GameLogic gameLogic;
    public EnemySetup enemySetup;
    public GameData gameData;
    public GameMidlet midlet;
    public static Image titleImage;
    public static Image hudImage;
    public static Image tileImage;
    public static Image logoImage;
    public static Image foxImage;
    /**
     * These are the character codes of the keypad digits '2', '4', '6', '8', '0', '5' and '9',
     * which match the MIDP key codes for those keys.
     */
    public byte keyUp = 50;
    public byte keyLeft = 52;
    public byte keyRight = 54;
    public byte keyDown = 56;
    public byte keyZero = 48;
    public byte keyFire = 53;
    public byte keyNine = 57;
    public byte keyPressed = 0;
    public byte keyReleased = 0;
    public short bulletX = 0;
    public short targetX = 180;
    public short targetY = -150;
    public short targetState = 0;
    public static Random random;
    public static Image spriteImage;
    public static Image bulletImage;
    public static Image explosionImage;
    public short offsetX = 0;
    public short offsetY = 0;
    public int loadStep = 0;
    public byte hudLoaded = 0;
    public short[][] enemies;
    public boolean drawBackground = true;
    public boolean drawHud = true;
    public short[][] collectibles;
    public short[][] spawnPoints = {{75, 50, 0, 0, 0, 0}, {95, 50, 0, 0, 0, 0}};
    public byte spawnIndex = 0;
    public short spawnTimer = 0;
    public byte enemyCount = 0;
    public byte killCount = 0;
    public int levelWidth;
    public int levelHeight;
    public int bonusScore;
    public int timeBonus;
    public int totalScore;
    public byte bonusStage;
    public byte resultStage;
    public byte nameIndex = 0;
    public String enteredName = "";
    public char currentChar = ' ';
    public long lastCharTime;
    public int bestScore = 999;
    public int charRepeat = 0;
    public boolean cursorVisible;
    public boolean isGameOver;
    public String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public byte highlightIndex = 0;
    public byte keyBusy = 0;
    public short cursorTimer = 0;
    public byte aboutPage;
    public byte helpPage = 0;
    public int helpScroll = 0;
    public int aboutScroll = 0;
    public static String[] menuItems = {"Continue", "New Game", "Help", "High Scores", "Settings", "About", "Exit",
            "Training", "Start Game", "Resume Game", "Sound On", "Sound Off", "Reset High Scores", "Base perimeter",
            "Subterranean passage", "Topside", "Communications center", "Hover-bots", "Tracking unit", "Face-Off"};
    public byte hudY = 45;
    public byte levelSelect;
    public short levelNameX;
    public short lastLevel = -1;
    public byte doorState = 0;
    public byte switchState = 0;
    public byte liftState = 0;
    public byte trapState = 0;
    public byte alarmState = 0;
    public byte bossState = 0;
    public short bossX = 0;
    public short bossY = 0;
    public byte bossHealth = 0;
    public byte bossFrame = 0;
    public byte bossTimer = 0;
    public byte bossAttack = 0;
    public byte bossDirection = 0;
    public short dialogX = 23;
    public short dialogY = 90;
    public byte dialogState = 0;
    public static byte pendingKey;
    public byte resumeState;

    public MainCanvas(GameMidlet midlet) {
        super(false);
        try {
            setFullScreenMode(true);
            this.midlet = midlet;
            logoImage = Image.createImage("/indiagames.png");
            // The thread starts before startLevel and EnemySetup run, so run must not assume
            // gameData, enemySetup or the level images exist yet. If the logo image fails to load,
            // the catch swallows the error and the thread never starts.
            gameThread = new Thread(this);
            gameThread.start();
            startLevel();
            enemySetup = new EnemySetup(this);
        } catch (Exception e1) {}
    }

    public void startLevel() {
        try {
            System.out.println("in startlevel");
            foxImage = Image.createImage("/fox.png");
            titleImage = Image.createImage("/titleimage.png");
            loadStep = 1;
            random = new Random();
            tileImage = Image.createImage("/til.png");
            this.gameData = new GameData(this);
            // levels 4 and 6 start the player further along the map
            if (currentLevel != 4 && currentLevel != 6) {
                startX = -64;
            } else if (currentLevel == 4) {
                startX = 1000;
            } else if (currentLevel == 6) {
                startX = 1552;
            }
            // Levels 4, 5 and 7 start at -56. Every other level, including 6, starts at 16.
            if (currentLevel != 4 && currentLevel != 6 && currentLevel != 7 && currentLevel != 5) {
                startY = 16;
            } else if (currentLevel == 6) {
                startY = 16;
            } else {
                startY = -56;
            }
            playerFrame = 0;
            // Facing 4 is used only on levels 4 and 6, the two levels that start further along the
            // map.
            if (currentLevel != 4 && currentLevel != 6) {
                playerFacing = 0;
            } else {
                playerFacing = 4;
            }
            playerAction = 0;
            playerHeight = 32;
            playerState = 0;
            fallCount = 0;
            // The reset runs before the four loads so they fill freshly cleared state.
            GameData.reset();
            this.gameData.loadSettings();
            this.gameData.loadScores();
            this.gameData.loadProgress();
            this.gameData.loadOptions();
        } catch (Exception e1) {
            System.out.println(new StringBuffer().append("Exception : - ").append(e1).toString());
        }
    }

    public void loadHud() {
        try {
            // loadStep only marks progress. If an image load fails, the silent catch leaves it at
            // the last step reached, and hudLoaded stays 0.
            loadStep = 0;
            hudImage = Image.createImage("/hud_new.png");
            loadStep = 2;
            loadStep = 4;
            loadStep = 5;
            System.gc();
            hudLoaded = 1;
            gameLogic = new GameLogic(this);
            loadStep = 7;
            loadStep = 8;
        } catch (Exception e1) {}
    }

    public void loadMap() {
        try {
            DataInputStream stream = null;
            loadStep = 0;
            // An image that is already attached is kept, so a reload does not replace it.
            if (tileEngine.tileImage == null) {
                tileEngine.tileImage = tileImage;
            }
            loadStep = 1;
            // The old tile array is dropped before the new one is allocated, so both are never
            // held at once.
            tileEngine.tiles = null;
            // For a level outside 0 to 8 the stream stays null. The first read then throws, the
            // catch swallows it, and mapLoaded stays 0.
            if (currentLevel == 0) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map0"));
            } else if (currentLevel == 1) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map1"));
            } else if (currentLevel == 2) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map2"));
            } else if (currentLevel == 3) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map3"));
            } else if (currentLevel == 4) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map4"));
            } else if (currentLevel == 5) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map5"));
            } else if (currentLevel == 6) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map6"));
            } else if (currentLevel == 7) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map7"));
            } else if (currentLevel == 8) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map8"));
            }
            // map size is stored as powers of two; tiles are 8 pixels wide
            tileEngine.columns = (short) (1 << stream.readUnsignedByte());
            tileEngine.rows = (short) (1 << stream.readUnsignedByte());
            // Shifting left by 3 multiplies by the tile width. For example, a header byte of 6
            // gives 64 columns and a width of 512 pixels.
            tileEngine.pixelWidth = tileEngine.columns << 3;
            tileEngine.pixelHeight = tileEngine.rows << 3;
            // Each tile is one big-endian 16-bit value, so the file holds columns times rows
            // shorts after the two header bytes.
            tileEngine.tiles = new short[tileEngine.columns * tileEngine.rows];
            for (int i = 0; i < tileEngine.tiles.length; i++) {
                tileEngine.tiles[i] = stream.readShort();
            }
            stream.close();
            System.gc();
            loadStep = 2;
            tileEngine.prepare();
            mapLoaded = 1;
            loadStep = 11;
            tileEngine.setView(22, 26);
            loadStep = 3;
            loadStep = 4;
            tileEngine.setPosition(startX, startY);
            scrollOffset = 0;
        } catch (Exception e1) {}
    }

    public void loadLevel() {
        try {
            // Every array is nulled along with the engine so that the collection below can reclaim
            // them before the new engine allocates its own.
            if (tileEngine != null) {
                tileEngine.release();
                tileEngine.tiles = null;
                tileEngine.palettes = null;
                tileEngine.sprites = null;
                tileEngine.tileImage = null;
                tileEngine = null;
            }
            System.gc();
            tileEngine = new TileEngine();
            if (tileImage == null) {
                tileImage = Image.createImage("/til.png");
            }
            tileEngine.tileImage = tileImage;
            // There are three 256-entry palettes: row 0 from pal_til, row 1 from pal_spr and row 2
            // from pal_spr11.
            tileEngine.palettes = new short[3][256];
            DataInputStream stream = new DataInputStream(getClass().getResourceAsStream("/pal_til"));
            for (int i = 0; i < 256; i++) {
                tileEngine.palettes[0][i] = stream.readShort();
            }
            stream.close();
            loadStep = 3;
            DataInputStream stream1 = new DataInputStream(getClass().getResourceAsStream("/pal_spr"));
            for (int i = 0; i < 256; i++) {
                tileEngine.palettes[1][i] = stream1.readShort();
            }
            stream1.close();
            DataInputStream stream2 = new DataInputStream(getClass().getResourceAsStream("/pal_spr11"));
            for (int i = 0; i < 256; i++) {
                tileEngine.palettes[2][i] = stream2.readShort();
            }
            stream2.close();
            DataInputStream stream3 = new DataInputStream(getClass().getResourceAsStream("/pred_spr"));
            // There are 120 slots. Slots 0 to 50 come from pred_spr and 51 to 118 from obs_spr1,
            // so slot 119 is never filled.
            tileEngine.sprites = new byte[120][];
            for (int i = 0; i < 51; i++) {
                int width = stream3.readUnsignedByte();
                int height = stream3.readUnsignedByte();
                // Bytes 0 and 1 of each entry hold width and height, and the stream supplies width
                // times height plus 2 bytes from offset 2. A 4 by 3 sprite gives a 16-byte array
                // with 14 bytes read. Sizes above 127 read back as negative bytes.
                tileEngine.sprites[i] = new byte[width * height + 4];
                tileEngine.sprites[i][0] = (byte) width;
                tileEngine.sprites[i][1] = (byte) height;
                stream3.readFully(tileEngine.sprites[i], 2, width * height + 2);
            }
            stream3.close();
            DataInputStream stream4 = new DataInputStream(getClass().getResourceAsStream("/obs_spr1"));
            for (int i = 51; i < 119; i++) {
                int width = stream4.readUnsignedByte();
                int height = stream4.readUnsignedByte();
                // sprites not needed on the current level are read and discarded
                if (currentLevel < 4 && currentLevel != 0 && (i > 71 && i < 101 || i > 110)) {
                    stream4.readFully(new byte[width * height + 4], 2,
                            width * height + 2);
                } else if (currentLevel > 3 && currentLevel < 7 && (i < 67 || i > 85 && i < 101)) {
                    stream4.readFully(new byte[width * height + 4], 2,
                            width * height + 2);
                } else if (currentLevel == 7 && i < 67) {
                    stream4.readFully(new byte[width * height + 4], 2,
                            width * height + 2);
                } else {
                    tileEngine.sprites[i] = new byte[width * height + 4];
                    tileEngine.sprites[i][0] = (byte) width;
                    tileEngine.sprites[i][1] = (byte) height;
                    stream4.readFully(tileEngine.sprites[i], 2, width * height + 2);
                }
            }
            stream4.close();
            loadStep = 1;
            // Saved data is restored first, so the start position written below overrides the
            // saved one.
            if (GameData.hasSave == 1) {
                GameData.load();
            }
            // Levels 0 and 8 ignore startX and startY and use -64, 16. Level 8 records level 7 in
            // slot 6.
            if (currentLevel != 0 && currentLevel != 8) {
                this.gameData.saveData[0] = startX;
                this.gameData.saveData[1] = startY;
                this.gameData.saveData[6] = currentLevel;
            } else if (currentLevel == 0) {
                this.gameData.saveData[0] = -64L;
                this.gameData.saveData[1] = 16L;
                this.gameData.saveData[6] = 0L;
            } else if (currentLevel == 8) {
                this.gameData.saveData[0] = -64L;
                this.gameData.saveData[1] = 16L;
                this.gameData.saveData[6] = 7L;
            }
            loadStep = 2;
            loadStep = 3;
            loadMap();
            loadStep = 4;
            // Level 8 gets no enemy setup and no level objects.
            if (currentLevel != 8) {
                enemySetup.setup();
            }
            loadStep = 5;
            if (currentLevel != 8) {
                initLevelObjects();
            }
            loadStep = 6;
            // The unlock flag is stored one below the level number, so level 1 uses index 0.
            // Levels 0 and 8 unlock nothing.
            if (currentLevel != 0 && currentLevel != 8) {
                this.gameData.unlockedLevels[currentLevel - 1] = 1;
            }
            // The save runs after the unlock so the new flag is stored. An earlier failure skips
            // it, because the catch ends the method.
            this.gameData.save();
            loadStep = 7;
        } catch (Exception e1) {}
    }
}
