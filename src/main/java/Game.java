/*
 * Runs the whole game on one canvas. A thread calls update for player movement while phase is 0
 * and then requests a repaint, and paint switches on phase to draw play, menus, briefings, loading
 * bars, the tutorial and the cutscenes. The three key handlers only change shared public fields:
 * phase, menuIndex, playerState, heldKey and the tutorial counters, which update and paint read on
 * later frames. Level data is read from resources by loadLevel and loadMap into a TileMap, and
 * getTile and its variants look up tile ids around the player to decide movement, disc stops and
 * beam hits. Lifts, exits, enemy shots and checkpoints are small short arrays that paint steps
 * once per frame, while GameData keeps sound, keys, scores, unlocks and the resume slots written
 * here.
 */
import com.hellomoto.fullscreen.game.GAMECANVAS;
import java.io.DataInputStream;
import java.util.Random;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Font;

/**
 * Canvas that keeps the whole game, menu and tutorial state in public fields. KEYPRESSED drives it
 * by switching on state.
 * Player movement is a state machine on playerState. Non-positive values accept input and are
 * checked for ground each frame; positive values and -3 run one player update per frame.
 */
public class Game extends GAMECANVAS implements Runnable {
    // ================================================================
    //  CONSTANTS
    // ================================================================

    // Camera look-ahead
    static final byte CAM_MAX = 32;
    /**
     * CAM_MAX is 32 and CAM_STEP is 8, so cameraOffset needs eight frames to swing from -32 to 32.
     * The plasma aiming code in paint and the fire key both wait until cameraOffset equals exactly
     * plus or minus CAM_MAX. Every start value used here is 32, so the steps always land on the
     * limit; CAM_MAX must stay a multiple of CAM_STEP for that to hold.
     */
    static final byte CAM_STEP = 8;

    // ================================================================
    //  FIELDS
    // ================================================================
    public byte phase = 40;
    /**
     * Selected row of whichever menu phase is showing. The main menu uses 1..6, the pause menu
     * 0..6, the game menu 0..2, settings 1..2 and level select 1..7. Each key handler wraps it
     * within its own range only, so any code that enters a menu phase must also set menuIndex to a
     * value that menu accepts.
     */
    public byte menuIndex = 1;
    /**
     * 1 while climbing up and 2 while climbing down. KEYRELEASED reads it together with
     * player.ladderStep to decide whether heldKey becomes -1 or -2, and that value keeps the climb
     * going after the key is let go.
     */
    public byte climbDirection = 0;
    /**
     * Set by initLevelBoundary on grounded frames. Paint case 0 ends the level once playerX is
     * greater than this value, except on levels 4, 6 and 7, which finish through their exits
     * instead.
     */
    public int levelEndX;
    /**
     * Static, so every highlighted label on every screen shares one position counter, and it keeps
     * its value across screens and levels.
     */
    public static byte highlightIndex = 0;
    // Thread used for game loop
    public Thread gameThread;
    // -- Rendering state --
    public TileMap renderer;
    /**
     * Set to 1 by loadMap only after the tile array is read and the renderer arrays are allocated.
     * Nothing in this class sets it back to 0.
     */
    public byte mapLoaded = 0;
    /**
     * Row of entities.objects chosen by findTarget while aiming, or 99 when there is no target.
     * Paint always compares it with 99 before using it as a row index.
     */
    public byte hitTargetIndex = 0;
    /**
     * Screen x that the plasma beam aims at: 176 or 0 when there is no target, otherwise the
     * target's screen x. The fade in paint case 0 also uses it as the width of each black bar and
     * counts it down by 4.
     */
    public int aimX;
    /**
     * Screen y of the aim point. Paint clamps it to 0..208 before the beam is traced.
     */
    public int aimY;
    /**
     * Score summed over the levels played. Paint case 2 adds levelScore once per level, and ending
     * from the self-destruct prompt adds a partial score. Each sum is cast back to a short.
     */
    public short totalScore;
    // -- Player state --
    public byte playerFrame = 0;
    /**
     * The same value is also passed as the transform argument when the player, disc and effects
     * are queued, and it is the direction handed to findTarget.
     */
    public byte facing = 0;      // 0 = right, 4 = left
    /**
     * Palette row passed to queueFrame for the player: 1 normally and 0 while cloaked. drawHud
     * switches it between 0 and 2 on each repaint while cloakEnergy is below 10.
     */
    public byte playerPalette = 1;
    // Player position
    public short playerX = 0;
    /**
     * The vertical position is offset the same way as playerX: getTile adds 104 to reach world
     * pixels, so levels start at 16, -32 or -56. Update treats any value above 25 as fatal.
     */
    public short playerY = 0;
    /**
     * Each skull adds 50 to the level score, in both the result screen and the self-destruct
     * score.
     */
    public short skullCount = 0;
    /**
     * Each soldier adds 20 to the level score. The value is reset when the next level starts.
     */
    public byte soldiersKilled = 0;
    /**
     * Each power-up adds 10 to the level score.
     */
    public byte powerUpCount = 0;
    /**
     * Milliseconds at which the level began. Paint case 2 subtracts it from levelEndTime for the
     * time bonus and for the minutes and seconds shown.
     */
    public long levelStartTime = 0L;
    public long elapsedTime = 0L;
    /**
     * 0 means the level result has not been computed yet. Paint case 2 fills it on its first
     * frame, and the next-level key sets it back to 0 so the following level computes its result
     * again.
     */
    public long levelEndTime = 0L;
    public long pauseStartTime = 0L;
    /**
     * 1 when a menu was opened from play or training. The back handlers of help, scores, settings
     * and about then return to the pause menu (phase 12) instead of the main menu (phase 11).
     */
    public byte paused = 0;
    /**
     * Score for the current level. loadMap resets it to 0, paint case 2 computes it once, and it
     * is added to totalScore.
     */
    public short levelScore;
    /**
     * Held as a byte in 0..100. Each enemy shot removes 10. Paint case 0 moves the player to state
     * 13 once it is 0 or less, and the HUD draws one green bar for every full 10.
     */
    public byte health = 100;
    /**
     * Each plasma shot costs 10, so a full 60 gives six shots. The fire key, the weapon switch and
     * the HUD all read it, and paint drops the plasma weapon when it reaches 0.
     */
    public byte plasmaEnergy = 60;
    /**
     * drawHud takes 10 every two seconds while cloaking is on and draws one blue bar for every
     * full 10.
     */
    public byte cloakEnergy = 60;
    /**
     * Grows by cloakProgressStep on each 2-second drain tick. drawHud resets it to 1 when the
     * energy is gone.
     */
    public byte cloakProgress;
    /**
     * Amount added to cloakProgress on each drain tick. The cloak key computes it from the energy
     * left at the moment cloaking starts.
     */
    public byte cloakProgressStep;
    /**
     * Values used in this class: 0 is standing; -88 and -4 are the two moving states set by
     * KEYPRESSED; -1 and -2 are crouch poses; -3 is the ladder; 1..13 and 21 are each handled by
     * one ActionController method; 15 is plasma aiming; 100 means riding a lift.
     */
    public byte playerState;
    /**
     * 1 while drawHud drains cloakEnergy. It is set by the cloak key and by the tutorial's cloak
     * run.
     */
    public byte cloakActive = 0;
    public long cloakStartTime;
    /**
     * Set to 2 by advancePath when a shot hits. It is cleared on respawn, at the next level and by
     * the cutscene reset.
     */
    public byte hurtFlash;
    /**
     * When 1, paint queues one extra player frame and then clears it. The first beam attack step
     * raises it.
     */
    public byte showStandFrame;
    /**
     * Camera look-ahead between playerX and the scroll point, kept within -32..32. Paint's line
     * effects convert world x to screen x as world x minus playerX minus cameraOffset.
     */
    public byte cameraOffset;
    public byte fallCount;
    /**
     * Key that update acts on every frame while it is nonzero. It holds a keypad code, a Canvas
     * game action, or -1 / -2, which KEYRELEASED writes to keep a ladder climb going. Releasing
     * the key and several state changes clear it so that a move fires only once.
     */
    public int heldKey = 0;       // last key pressed
    /**
     * Divisor that turns pixel positions into tile columns and rows in every tile lookup. The << 3
     * in loadMap assumes the same value of 8.
     */
    public byte tileSize = 8;
    /**
     * 0 is training, 1..7 are the missions and 8 is the closing level. Level select uses 10 for a
     * locked choice. It selects the map, the frames kept by loadLevel, start positions, lifts,
     * exits, checkpoints and briefing text.
     */
    public byte levelIndex = 1;
    /**
     * Discs left. Each throw takes one, and respawn, level select and the training end refill it
     * to 3. The HUD draws one white bar per disc.
     */
    public byte discCount = 0;
    /**
     * playerY at the moment of the throw, so the disc keeps that height while the player moves.
     */
    public short discThrowY;
    /**
     * Shared across phases: the thrown disc in 0 (values 1 and 2), the briefing timer in 13 and
     * the intro timers in 40 and 41. Each phase expects it at 0 on entry.
     */
    public short delayTimer = 0;
    /**
     * Horizontal offset of the disc from the player, moved 4 px per frame. In the tutorial at
     * playerX 692 it is reused as a 10-frame counter that toggles switchState.
     */
    public byte discOffsetX = 0;
    /**
     * Vertical offset of the disc. Both getDiscTile and the disc sprite add it, and the end of
     * each throw sets it back to 0.
     */
    public byte discOffsetY = 0;
    /**
     * Distance limit for the thrown disc. Each throw resets it to 116, and a blocking tile lowers
     * it to the distance already covered.
     */
    public short discRange = 116;
    /**
     * Distance the current disc has travelled, counted in steps of 4.
     */
    public byte discDistance = 0;
    /**
     * Sprite frame 47, queued for the disc in play and in training.
     */
    public byte discFrame = 47;
    /**
     * Added to aimY when there is no target. While aiming, the up and down keys move it in steps
     * of 5 within -70..70. It starts at 20.
     */
    public short aimOffsetY = 20;
    public byte gaugeWidth = 80;
    public byte maxHealth = 100;
    /**
     * While nonzero, the movement, fire, weapon switch and cloak keys are all ignored.
     */
    public byte inputLocked = 0;
    /**
     * Screen point where the last beam trace stopped, written by traceToSolid when store is 0. A
     * hit needs this point to equal the aim point.
     */
    public int beamEndX;
    public int beamEndY;
    /**
     * Player's screen x, used as the origin of the beam. isSolidTile's probe subtracts it to turn
     * a screen x back into an offset from the player.
     */
    public int beamStartX;
    /**
     * Point reached by traceToSolid when its store argument is nonzero.
     */
    public int traceEndX;
    public int traceEndY;
    /**
     * Beam animation counter: 0 is idle, 1..7 draw the moving dotted segment, and 8 resolves the
     * hit.
     */
    public byte attackStep;
    // -- Player --
    public ActionController player;
    /**
     * Level objects. Each row is a short array whose column 0 holds a type id that paint switches
     * on to draw line effects and to fire shots.
     */
    public StageObjects entities;
    /**
     * Persistent data: sound setting, keys, scores, names, unlocks, hints and the resume slots.
     */
    public GameData gameData;
    public GameMidlet midlet;
    /**
     * Static images. The intro images are set to null after their phase so the memory can be
     * reclaimed.
     */
    public static Image titleImage;
    public static Image hudImage;
    public static Image tileImage;
    public static Image introImage;
    public static Image foxImage;
    // Key codes
    /**
    * The default bindings are the character codes of the digits '2', '4', '6', '8', '0', '5' and
    * '9'. Name entry needs keyUp..keyCloak to stay 50..57 in order.
    */
    public byte keyUp = 50;
    public byte keyLeft = 52;
    public byte keyRight = 54;
    public byte keyDown = 56;
    /**
     * keySwitch ('0') lies outside the 50..57 run of the other keys, so name entry never treats it
     * as a letter key.
     */
    public byte keySwitch = 48;
    public byte keyFire = 53;
    public byte keyCloak = 57;
    public byte moveDirection = 0;
    public byte keyReleased = 0;
    /**
     * Width of each black bar closing in on the self-destruct screen. Continuing resets it to 0.
     */
    public short deathBarWidth = 0;
    public short targetX = 180;
    public short targetY = -150;
    public short targetState = 0;
    /**
     * Created in startLevel, so randomInRange must not run before then.
     */
    public static Random random;
    public static Image bossImage;
    public static Image heroImage;
    public static Image itemImage;
    /**
     * Respawn point. Both coordinates at 0 means there is no checkpoint, and respawns then use the
     * level start.
     */
    public short checkpointX = 0;
    public short checkpointY = 0;
    /**
     * Stage marker written throughout loading. Nothing in this class reads it.
     */
    public int loadStep = 0;
    /**
     * Set to 1 once loadHud has loaded the HUD image.
     */
    public byte hudLoaded = 0;
    /**
     * Filled by initLifts, and null for any levelIndex outside 4 to 7.
     */
    // Lift rows: x, y, travel, direction (0 = up), width in tiles, switch x, switch y,
    // state (0 idle, 1 triggered, 2 moving), progress, reserved, kind
    public short[][] lifts;
    /**
     * drawLifts sets it to true at the start of every frame. It becomes false only while the
     * player stands at a gated switch whose two objects are not both at column 3 value 2, and
     * paint then shows the warning.
     */
    public boolean bothComputersDestroyed = true;
    /**
     * checkExits sets it to true for every active exit on each frame. Only the level 7 exit can
     * set it to false.
     */
    public boolean bossDefeated = true;
    // Exit rows: x, y, wait counter, active flag
    public short[][] exits;
    /**
     * Column 3 of each row must be 0 before paint lets shot slot 0 or 1 be set from an object.
     * Columns 0 and 1 hold the position advancePath moves; column 3 is cleared when the projectile
     * hits or arrives.
     */
    public short[][] enemyShots = new short[][]{{75, 50, 0, 0, 0, 0}, {95, 50, 0, 0, 0, 0}};
    /**
     * 1 starts a fade in paint case 0 in which two black bars, as wide as aimX, shrink by 4 px per
     * frame.
     */
    public byte fadeOutFlag = 0;
    public short spawnTimer = 0;
    public byte enemyCount = 0;
    public byte killCount = 0;
    /**
     * Animated counters on the result screen. Each climbs toward its real value by one step per
     * paint, and the next-level key resets them all to 0.
     */
    public int soldiersCounted;
    public int skullsCounted;
    public int powerUpsCounted;
    public int healthBonusCounted;
    public int scoreCounted;
    /**
     * Alternates 0 and 1 in gameScreen.
     */
    public byte blink;
    public byte blinkTimer;
    /**
     * Page of the multi-page screens (intro text and about). Leaving those screens resets it to 0.
     */
    public byte page = 0;
    /**
     * Name being entered, at most 5 characters long.
     */
    public String playerName = "";
    /**
     * Letter shown after the name but not yet added to it. ' ' means no letter is pending.
     */
    public char pendingChar = ' ';
    /**
     * Time of the last letter key press. entryScreen adds the pending letter to the name 2000 ms
     * after it.
     */
    public long lastLetterTime;
    /**
     * 999 means no letter key has been registered since the last commit.
     */
    public int lastLetterKey = 999;
    /**
     * How many taps the current key has had. It picks which of that key's letters is pending.
     */
    public int letterIndex = 0;
    /**
     * Flipped on every paint of entryScreen, so the cursor blinks at the frame rate.
     */
    public boolean showCursor;
    public boolean charAccepted;
    /**
     * Read by multi-tap entry. Key n uses index 3*(n-2), plus 1 for keys 8 and 9, so 7 gets PQRS
     * (15..18), 8 gets TUV (19..21) and 9 gets WXYZ (22..25).
     */
    public String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * 1 after hideNotify stopped the title music, so that showNotify knows to restart it.
     */
    public byte musicPaused = 0;
    /**
     * 1 while a key press is being handled. KEYPRESSED ignores new presses until KEYRELEASED
     * clears it, so each press acts once.
     */
    public byte keyBusy = 0;
    /**
     * Width of the red bar in phase 22. It grows by 2 px per paint until it reaches 176.
     */
    public short loadProgress = 0;
    /**
     * 0, 1 and 2 select claws, plasma caster and discs, as the tutorial text shown with each value
     * says.
     */
    public byte weapon;
    /**
     * Key of an earlier press, compared with the next press or repeat to detect a double tap.
     * paintCount measures the gap between them.
     */
    public byte lastTapKey = 0;
    /**
     * Incremented at the end of every paint. A repeat counts as a double tap only while it is
     * below 10.
     */
    public int paintCount = 0;
    public int aboutScroll = 0;
    /**
     * Declarations for the menu option strings
     */
    public static String[] menuLabels = {"Continue",
                                    "New Game",
                                    "Help",
                                    "High Scores",
                                    "Settings",
                                    "About",
                                    "Exit",
                                    "Training",
                                    "Start Game",
                                    "Resume Game",
                                    "Sound On",
                                    "Sound Off",
                                    "Reset High Scores",
                                    "Base perimeter",
                                    "Subterranean passage",
                                    "Topside",
                                    "Communications center",
                                    "Hover-bots",
                                    "Tracking unit",
                                    "Face-Off"};
    public byte hudY = 45;
    public byte tutorialDone;
    // Current step of the training script, read together with playerX
    public short tutorialStep;
    /**
     * Frame counter for the timed tutorial steps. A step enters it at -1 or at 0, depending on
     * whether that step's first increment should read 0 or 1.
     */
    public short tutorialTimer = -1;
    /**
     * Phase 50 counts loading frames in it. The tutorial reuses it for the first target's sprite
     * state, 0..5.
     */
    public byte loadingTicks = 0;
    /**
     * Frame of the running figure on the briefing screen. In the tutorial it is the state of the
     * plasma target.
     */
    public byte animFrame = 0;
    /**
     * 1 once the tutorial has handed out discs, which hides the disc pickup sprite at x 425.
     */
    public byte discsReady = 0;
    public byte discTarget1State = 0;
    public byte discTarget2State = 0;
    /**
     * 0 or 1 selects switch sprite 107 or 108 in training.
     */
    public byte switchState = 0;
    /**
     * Travel of the tutorial disc. 0 means no disc is drawn.
     */
    public short trainingDiscX = 0;
    public short trainingDiscY = 0;
    public byte trainingShotStart = 0;
    public byte flickerFrame = 0;
    /**
     * 1 while training runs, so that resuming from the pause menu returns to phase 23 instead of
     * phase 0.
     */
    public byte inTraining = 0;
    /**
     * Rises by one on every fifth cutscene call.
     */
    public byte sceneStep = 0;
    /**
     * Number of cutscene calls so far. It is reset to 0 when the scene ends.
     */
    public byte sceneTick = 0;
    /**
     * Position of the hero sprite in the cutscenes. Each scene type sets its own start position on
     * the first call.
     */
    public short sceneSpriteX = 23;
    public short sceneSpriteY = 90;
    /**
     * Frame of the hero strip in the intro scene. It starts at 0 and then cycles 1..5.
     */
    public byte sceneSpriteFrame = 0;
    // 1 = intro sequence, 2 and 3 = cutscenes moving the hero down or up
    public static byte sceneType;
    /**
     * Menus draw their items and accept keys only once this is 60 or more. resetMenuDelay sets it
     * to 0, and drawBackground sets it to 70 on every call, so any screen that calls
     * drawBackground opens the gate again on its next paint.
     */
    public byte menuDelay;


    // ================================================================
    //  MAIN UPDATE LOOP (called every frame)
    // ================================================================

    public void update() {
        // An exception anywhere in the frame is swallowed. The frame then ends early and the
        // thread loop carries on to the next frame.
        try {
            // Runs before any input or ground test, so a position below the start is corrected
            // before getTile probes with it.
            clampPlayerX();

            // === INPUT HANDLING ===

            if (heldKey != 0 && playerState <= 0) {
                // Each direction accepts its keypad code (50, 52, 54, 56 are the character codes
                // of '2', '4', '6', '8') or one of two alternate codes, and only when inputLocked is
                // 0.
                if ((heldKey == keyUp || heldKey == UP || heldKey == -1) && inputLocked == 0) {
                    // Up key
                    if (playerState == -1) {
                        // While crouched (state -1), up makes the player stand only when none of
                        // the listed ids is found 5 px above, 10 px to either side. Clearing
                        // heldKey makes the stand happen once per press. If any listed id is
                        // there, the crouch stays.
                        if (getTile((byte) 10, (byte) -5) != 485 && getTile((byte) 10, (byte) -5) != 489
                                && getTile((byte) -10, (byte) -5) != 485 && getTile((byte) -10, (byte) -5) != 489
                                && getTile((byte) 10, (byte) -5) != 68 && getTile((byte) 10, (byte) -5) != 69
                                && getTile((byte) -10, (byte) -5) != 68 && getTile((byte) -10, (byte) -5) != 69
                                && getTile((byte) 10, (byte) -5) != 507 && getTile((byte) 10, (byte) -5) != 507
                                && getTile((byte) -10, (byte) -5) != 507 && getTile((byte) -10, (byte) -5) != 507
                                && getTile((byte) 10, (byte) -5) != 508 && getTile((byte) 10, (byte) -5) != 508
                                && getTile((byte) -10, (byte) -5) != 508 && getTile((byte) -10, (byte) -5) != 508) {
                            playerState = 0;
                            playerFrame = 0;
                            heldKey = 0;
                        }
                    } else if (getTile((byte) 15, (byte) 5) != 488 && getTile((byte) 15, (byte) 5) != 480
                            && getTile((byte) 15, (byte) 5) != 495 && getTile((byte) 10, (byte) 5) != 488
                            && (getTile((byte) 10, (byte) 5) != 493 || getTile((byte) 10, (byte) -20) == 493
                                || getTile((byte) 10, (byte) -20) == 485)
                            && (getTile((byte) 10, (byte) 5) != 494 || getTile((byte) 10, (byte) -20) == 494
                                || getTile((byte) 10, (byte) -20) == 485 || getTile((byte) 10, (byte) -15) == 494)
                            && getTile((byte) 10, (byte) 5) != 480 && getTile((byte) 10, (byte) 5) != 495
                            && (getTile((byte) 10, (byte) 5) != 51 || getTile((byte) 10, (byte) -10) == 53)
                            && getTile((byte) 10, (byte) 15) != 359 && getTile((byte) 10, (byte) 5) != 507
                            && getTile((byte) 10, (byte) 5) != 509 && getTile((byte) 10, (byte) 5) != 485
                            && getTile((byte) 10, (byte) 5) != 490 || facing != 0 || playerState == -3) {
                        // The same gate for facing left (facing 4), using probes at x -10.
                        // Some tiles block only unless a matching tile sits higher up, e.g. 497 at
                        // (-10, 5) passes when (-10, -20) is also 497.
                        if (getTile((byte) -10, (byte) 5) != 507 && getTile((byte) -10, (byte) 5) != 509
                                && (getTile((byte) -10, (byte) 5) != 494 || getTile((byte) -10, (byte) -25) == 478)
                                && (getTile((byte) -10, (byte) 5) != 493 || getTile((byte) -10, (byte) -25) == 478)
                                && getTile((byte) -10, (byte) 5) != 508 && getTile((byte) -10, (byte) 5) != 490
                                && (getTile((byte) -10, (byte) 5) != 497 || getTile((byte) -10, (byte) -20) == 497)
                                && (getTile((byte) -10, (byte) 5) != 496 || getTile((byte) -10, (byte) -20) == 496)
                                && (getTile((byte) -10, (byte) 5) != 484 || getTile((byte) -10, (byte) -15) == 447)
                                || facing != 4 || playerState == -3) {
                            // Ledge test: a matching pair of ids above the player on the facing
                            // side, such as 485 at both (15, -5) and (15, -20) facing right,
                            // starts state 1, which update hands to updateClimbHigh. The test is
                            // skipped on a ladder.
                            if ((getTile((byte) 15, (byte) -5) == 485 && getTile((byte) 15, (byte) -20) == 485
                                    && getTile((byte) 15, (byte) -30) != 477 && facing == 0
                                    || getTile((byte) 15, (byte) 5) == 493 && getTile((byte) 15, (byte) -20) == 493 && facing == 0
                                    || getTile((byte) 10, (byte) 5) == 493 && getTile((byte) 10, (byte) -20) == 493 && facing == 0
                                    || getTile((byte) -10, (byte) 5) == 484 && getTile((byte) -10, (byte) -5) == 478 && facing == 4
                                    || getTile((byte) -10, (byte) -5) == 489 && getTile((byte) -10, (byte) -20) == 486 && facing == 4
                                    || getTile((byte) -10, (byte) -5) == 489 && getTile((byte) -10, (byte) -20) == 489 && facing == 4
                                    || getTile((byte) -10, (byte) -5) == 468 && getTile((byte) -10, (byte) -20) == 497 && facing == 4
                                    || getTile((byte) 10, (byte) -5) == 485 && getTile((byte) 10, (byte) -25) != 477
                                        && getTile((byte) 10, (byte) -20) == 485 && facing == 0
                                    || getTile((byte) 10, (byte) -20) == 509 && facing == 0
                                    || getTile((byte) 10, (byte) -20) == 507 && facing == 0
                                        && getTile((byte) 10, (byte) 10) != 11
                                        && (getTile((byte) 5, (byte) -20) == 16 || getTile((byte) 5, (byte) -20) == 26
                                            || getTile((byte) 5, (byte) -20) == 33 || getTile((byte) 5, (byte) -20) == 245
                                            || getTile((byte) 5, (byte) -20) >= 212 && getTile((byte) 5, (byte) -20) <= 215)
                                    || getTile((byte) 10, (byte) -20) == 509 && facing == 0 && getTile((byte) 10, (byte) -5) == 507
                                    || getTile((byte) -10, (byte) -20) == 507 && getTile((byte) -10, (byte) -10) == 16 && facing == 4
                                    || getTile((byte) -10, (byte) -20) == 509
                                        && (getTile((byte) -5, (byte) -20) == 16 || getTile((byte) -5, (byte) -20) == 20
                                            || getTile((byte) -10, (byte) -5) == 507
                                            || getTile((byte) -5, (byte) -20) >= 212 && getTile((byte) -5, (byte) -20) <= 215)
                                        && facing == 4
                                    || getTile((byte) -10, (byte) -20) == 508
                                        && (getTile((byte) -5, (byte) -20) == 16 || getTile((byte) -5, (byte) -20) == 20
                                            || getTile((byte) -10, (byte) -5) == 507
                                            || getTile((byte) -5, (byte) -20) >= 212 && getTile((byte) -5, (byte) -20) <= 215)
                                        && facing == 4
                                    || getTile((byte) -10, (byte) -20) == 507 && getTile((byte) -10, (byte) -10) != 139
                                        && (getTile((byte) -5, (byte) -20) == 16 || getTile((byte) -5, (byte) -20) == 26
                                            || getTile((byte) -5, (byte) -20) == 33 || getTile((byte) -5, (byte) -20) == 28
                                            || getTile((byte) -5, (byte) -20) == 226 || getTile((byte) -5, (byte) -20) == 20
                                            || getTile((byte) -10, (byte) -5) == 507
                                            || getTile((byte) -5, (byte) -20) >= 212 && getTile((byte) -5, (byte) -20) <= 215)
                                        && facing == 4
                                    || getTile((byte) -10, (byte) -20) == 486 && facing == 4
                                    || getTile((byte) 10, (byte) -20) == 490 && facing == 0) && playerState != -3) {
                                // step is cleared before any new state is entered so that the
                                // state's ActionController method starts from its first step.
                                player.step = 0;
                                playerState = 1;
                            } else if ((getTile((byte) 15, (byte) 5) == 51 && getTile((byte) 15, (byte) -10) == 53
                                    || getTile((byte) 10, (byte) 5) == 51 && getTile((byte) 10, (byte) -10) == 53
                                    || getTile((byte) 15, (byte) -20) == 460
                                    || getTile((byte) 15, (byte) -20) == 466 && getTile((byte) 15, (byte) -30) != 55
                                    || getTile((byte) 10, (byte) -20) == 466 && getTile((byte) 10, (byte) -30) != 55
                                    || getTile((byte) 10, (byte) -30) == 460
                                    || getTile((byte) 10, (byte) -15) == 493 && getTile((byte) 10, (byte) 25) == 480)
                                    && facing == 0 && playerState != -3) {
                                // A second set of tile pairs, tested only when facing right, also
                                // starts state 1.
                                player.step = 0;
                                playerState = 1;
                            } else if (playerState != -3 && getTile((byte) -4, (byte) 0) != 469 && getTile((byte) 4, (byte) 0) != 470
                                    && getTile((byte) 0, (byte) 0) != 87 && getTile((byte) 0, (byte) 0) != 84
                                    && getTile((byte) -4, (byte) 0) != 190 && getTile((byte) 4, (byte) 0) != 191
                                    && getTile((byte) 0, (byte) 0) != 181 && getTile((byte) 0, (byte) 0) != 182
                                    && getTile((byte) 0, (byte) 0) != 149 && getTile((byte) 0, (byte) 0) != 150) {
                                // When no ladder id is found at the feet or 4 px to either side,
                                // up starts state 4, which update hands to updateJump.
                                playerState = 4;
                                player.step = 0;
                            } else if (playerState == -3) {
                                // Already on the ladder: up keeps climbing, and the player stands
                                // again once ladderStep reaches 10.
                                climbDirection = 1;
                                if (player.ladderStep >= 10) {
                                    playerFrame = 0;
                                    playerState = 0;
                                    heldKey = 0;
                                }
                            } else if (getTile((byte) 4, (byte) 0) == 470 && getTile((byte) -4, (byte) 0) == 469
                                    || getTile((byte) 4, (byte) 0) == 191 && getTile((byte) -4, (byte) 0) == 190
                                    || getTile((byte) 0, (byte) 0) == 87 || getTile((byte) 0, (byte) 0) == 84
                                    || getTile((byte) 0, (byte) 0) == 181 || getTile((byte) 0, (byte) 0) == 182
                                    || getTile((byte) 0, (byte) 0) == 149 || getTile((byte) 0, (byte) 0) == 150) {
                                // Entering the ladder: ladderStep restarts at 0 so the climb runs
                                // its full length.
                                climbDirection = 1;
                                player.ladderStep = 0;
                                playerState = -3;
                                // player.ladderStep is set to 0 two lines above, so this test cannot
                                // pass on the frame state -3 is entered. Leaving state -3 happens
                                // on a later frame, through the branch that checks playerState ==
                                // -3.
                                if (player.ladderStep >= 10) {
                                    playerFrame = 0;
                                    playerState = 0;
                                    heldKey = 0;
                                }
                            }
                        } else {
                            // When the left-facing wall gate fails, up starts state 2
                            // (updateClimbLow) instead of a jump or climb.
                            player.step = 0;
                            playerState = 2;
                        }
                    } else {
                        // The same happens when the right-facing gate fails: state 2 with step 0.
                        player.step = 0;
                        playerState = 2;
                    }
                } else if ((heldKey == keyLeft || heldKey == LEFT || heldKey == -3) && inputLocked == 0) {
                    // Left key: turn to face left
                    if (facing == 0) {
                        // Turning left resets the state to 0, except while crouched, on a ladder
                        // or in states 5 and 10. A crouch turns in place and stays in state -1.
                        if (playerState != -1 && playerState != -3 && playerState != 5 && playerState != 10) {
                            playerState = 0;
                            facing = 4;
                        } else if (playerState == -1) {
                            facing = 4;
                        }
                    }

                    // A direction key while aiming (state 15) ends aiming and goes back to
                    // standing, so the move below can run.
                    if (playerState == 15) {
                        playerState = 0;
                    }

                    // No movement is processed on the ladder or in states 5 and 10.
                    if (playerState != -3 && playerState != 5 && playerState != 10) {
                        // Wall probe 10 px to the left at foot height (5) and head height (-5,
                        // -10). Several head-height ids are waived while crouched, so state -1 can
                        // pass under low tiles that block a standing player.
                        if (getTile((byte) -10, (byte) 5) != 484 && (getTile((byte) -10, (byte) -5) != 489 || playerState == -1)
                                && getTile((byte) -10, (byte) -5) != 468 && getTile((byte) -10, (byte) 5) != 507
                                && getTile((byte) -10, (byte) 5) != 13 && getTile((byte) -10, (byte) -5) != 478
                                && getTile((byte) -10, (byte) 5) != 479 && getTile((byte) -10, (byte) 5) != 508
                                && (getTile((byte) -10, (byte) -10) != 13 || playerState == -1) && getTile((byte) -10, (byte) 5) != 494
                                && getTile((byte) -10, (byte) 5) != 493 && getTile((byte) -10, (byte) 5) != 490
                                && (getTile((byte) -10, (byte) -5) != 507 || playerState == -1) && getTile((byte) -10, (byte) 5) != 497
                                && (getTile((byte) -10, (byte) -5) != 485 || playerState == -1) && getTile((byte) -10, (byte) 5) != 11
                                && (getTile((byte) -10, (byte) -5) != 508 || playerState == -1) && getTile((byte) -10, (byte) 5) != 495
                                && getTile((byte) -10, (byte) 5) != 496 && getTile((byte) -10, (byte) -10) != 91
                                && getTile((byte) -10, (byte) 10) != 147) {
                            // -2 is dropped to 0 before moving. Standing (0) itself does not move
                            // here: KEYPRESSED first changes it to -88.
                            if (playerState == -2) {
                                playerState = 0;
                            }
                            // The actual step is made by ActionController: updateCrawl while
                            // crouched, updateRun in -4 and updateWalkFrames in -88.
                            if (playerState == -1) {
                                player.updateCrawl();
                            } else if (playerState == -4) {
                                player.updateRun();
                            } else if (playerState == -88) {
                                player.updateWalkFrames();
                            }
                        } else if (playerState != -1) {
                            // Blocked: the standing frame is shown, except while crouched, which
                            // keeps its pose.
                            playerFrame = 0;
                        }
                    }
                } else if ((heldKey == keyRight || heldKey == RIGHT || heldKey == -4) && inputLocked == 0) {
                    // Right key: turn to face right
                    if (facing == 4) {
                        // Mirror of the left turn: facing goes back to 0 with the same state
                        // exceptions.
                        if (playerState != -1 && playerState != -3 && playerState != 5 && playerState != 10) {
                            playerState = 0;
                            facing = 0;
                        } else if (playerState == -1) {
                            facing = 0;
                        }
                    }
                    if (playerState != -3 && playerState != 5 && playerState != 10) {
                        // Wall probe 10 px to the right. When not crouched, 338 at -20 blocks.
                        // When crouched, 338 blocks only if it is found both at -20 or -10 and at
                        // +20. Id 76 blocks only when it is at both foot and head height.
                        if (getTile((byte) 10, (byte) 5) != 488 && getTile((byte) 10, (byte) 5) != 493
                                && getTile((byte) 10, (byte) 5) != 494 && getTile((byte) 10, (byte) 5) != 480
                                && getTile((byte) 10, (byte) 5) != 495 && getTile((byte) 10, (byte) 5) != 496
                                && getTile((byte) 10, (byte) 5) != 479 && getTile((byte) 10, (byte) 5) != 11
                                && getTile((byte) 10, (byte) 5) != 507 && getTile((byte) 10, (byte) 5) != 490
                                && (getTile((byte) 10, (byte) -10) != 11 || playerState == -1)
                                && (getTile((byte) 10, (byte) -5) != 507 || playerState == -1)
                                && (getTile((byte) 10, (byte) -5) != 69 || playerState == -1)
                                && (getTile((byte) 10, (byte) -5) != 68 || playerState == -1)
                                && (getTile((byte) 10, (byte) -5) != 485 && getTile((byte) 10, (byte) -5) != 489 || playerState == -1)
                                && (getTile((byte) 10, (byte) -20) != 338 || playerState == -1)
                                && (getTile((byte) 10, (byte) -20) != 338 || getTile((byte) 10, (byte) 20) != 338 || playerState != -1)
                                && (getTile((byte) 10, (byte) -10) != 338 || getTile((byte) 10, (byte) 20) != 338 || playerState != -1)
                                && getTile((byte) 10, (byte) 5) != 485 && getTile((byte) 10, (byte) 5) != 13
                                && getTile((byte) 10, (byte) 5) != 509 && getTile((byte) 10, (byte) 5) != 285
                                && getTile((byte) 10, (byte) -10) != 91
                                && (getTile((byte) 10, (byte) 5) != 76 || getTile((byte) 10, (byte) -5) != 76)) {
                            // As on the left side, -2 is cleared and ActionController makes the
                            // move.
                            if (playerState == -2) {
                                playerState = 0;
                            }
                            if (playerState == -1) {
                                player.updateCrawl();
                            } else if (playerState == -4) {
                                player.updateRun();
                            } else if (playerState == -88) {
                                player.updateWalkFrames();
                            }
                        } else if (playerState != -1) {
                            playerFrame = 0;
                        }
                    }
                } else if ((heldKey == keyDown || heldKey == DOWN || heldKey == -2) && inputLocked == 0) {
                    // Down key
                    if (getTile((byte) 0, (byte) 24) == 437 ||
                        getTile((byte) 0, (byte) 24) == 438 ||
                        getTile((byte) 0, (byte) 24) == 158 ||
                        getTile((byte) 0, (byte) 24) == 159) {
                        // A ladder id 24 px below the feet starts a downward climb at once.
                        climbDirection = 2;
                        playerState = -3;
                    } else if (playerState == -3) {
                        climbDirection = 2;

                        // Moving down in state -3 leaves it once player.ladderStep falls below 2,
                        // while up leaves at 10 or more.
                        if (player.ladderStep < 2) {
                            playerFrame = 0;
                            playerState = 0;
                        }
                    } else {
                        // Ids 480..512 and the four ladder-top ids 30 px below are the same ground
                        // set that update tests. Over that ground, down crouches; otherwise it
                        // starts state 4, the same state up uses when no ladder is found.
                        if (getTile((byte) 0, (byte) 30) >= 480 && getTile((byte) 0, (byte) 30) <= 512 ||
                            getTile((byte) 0, (byte) 30) == 437 ||
                            getTile((byte) 0, (byte) 30) == 438 ||
                            getTile((byte) 0, (byte) 30) == 158 ||
                            getTile((byte) 0, (byte) 30) == 159) {
                            // From state 0 or -88, state -1 is entered with playerFrame 0x22 (34).
                            // Clearing heldKey means the key is not applied again next frame.
                            if (playerState == 0 || playerState == -88) {
                                // Entering the crouch clears heldKey, so holding down does not
                                // repeat the transition on the next frame.
                                playerState = -1;
                                playerFrame = 0x22;
                                heldKey = 0;
                            } else if (playerState != -1) {
                                // Other states except -1 drop to 0 with playerFrame 2 and the key
                                // cleared.
                                playerFrame = 2;
                                playerState = 0;
                                heldKey = 0;
                            }
                        } else {
                            // step is cleared so that updateJump starts from its first step.
                            playerState = 4;
                            player.step = 0;
                        }
                    }
                }
            }

            // === STATE MACHINE ===

            if (playerState <= 0 && playerState != -3) {
                // Ground test on the tile 30 px below the player. Ids 480..512 and the ladder-top
                // ids count as ground and reset ladderStep. Ids 448..478 and the five listed ids
                // also keep the player up without that reset. Any other id starts a fall (state
                // 3).
                if (getTile((byte) 0, (byte) 30) >= 480 && getTile((byte) 0, (byte) 30) <= 512 ||
                    getTile((byte) 0, (byte) 30) == 437 ||
                    getTile((byte) 0, (byte) 30) == 438 ||
                    getTile((byte) 0, (byte) 30) == 158 ||
                    getTile((byte) 0, (byte) 30) == 159) {
                    if (playerState != -3) {
                        // ladderStep becomes 0 only at playerY 16, and 10 at any other height.
                        if (playerY == 16) {
                            player.ladderStep = 0;
                        } else {
                            player.ladderStep = 10;
                        }
                    }
                    // initLevelBoundary runs on every grounded frame, so levelEndX always matches
                    // the current levelIndex once the player has stood on ground.
                    initLevelBoundary();
                } else if ((getTile((byte) 0, (byte) 30) < 448 || getTile((byte) 0, (byte) 30) > 478) &&
                    getTile((byte) 0, (byte) 30) != 147 && getTile((byte) 0, (byte) 30) != 179 &&
                    getTile((byte) 0, (byte) 30) != 180 && getTile((byte) 0, (byte) 30) != 211 &&
                    getTile((byte) 0, (byte) 30) != 212 && playerState <= 0 && playerState != -3) {
                    // step is cleared so that updateFallOffEdge starts its sequence from the
                    // beginning.
                    playerState = 3;
                    player.step = 0;
                }
            } else if (playerState == 1) {
                // Exactly one ActionController method runs per frame, chosen by playerState.
                // States with no branch here, such as 15 and 100, get no movement from update.
                player.updateClimbHigh();
            } else if (playerState == 2) {
                player.updateClimbLow();
            } else if (playerState == 3) {
                player.updateFallOffEdge();
            } else if (playerState == 4) {
                player.updateJump();
            } else if (playerState == 5) {
                player.updateStumble();
            } else if (playerState == 6) {
                player.updateSwing();
            } else if (playerState == 7) {
                player.updateThrow();
            } else if (playerState == 8) {
                player.stepUp();
            } else if (playerState == 9) {
                player.stepDown();
            } else if (playerState == 10) {
                player.updateFaceDown();
            } else if (playerState == 11) {
                player.updateFall();
            } else if (playerState == 12) {
                player.updateTakeTrophy();
            } else if (playerState == 13) {
                player.updateDeath();
            } else if (playerState == -3) {
                player.updateLadderAction();
            } else if (playerState == 21) {
                player.updateIdle();
            }

            // Once playerY exceeds 25 it is pinned to 40, with health 0 and state 13. Since 40 is
            // still above 25, this block runs again every frame until playerY drops. The dispatch
            // above has already run this frame, so updateDeath first runs on the next frame.
            if (playerY > 25) {
                // Pinning playerY to 40 also stops the player from sinking further while the death
                // state runs.
                playerY = 40;
                health = 0;
                playerState = 13;
            }

            // === CAMERA SCROLLING ===
            // Shifts the camera ahead of the player in the facing direction
            try {
                // The camera moves 8 px per frame toward the facing side until cameraOffset
                // reaches the limit, then scrolls the map to playerX + cameraOffset with a fixed
                // second argument of 8. On the ladder the camera holds still.
                if (facing == 0 && playerState != -3) {
                    if (cameraOffset < CAM_MAX) {
                        cameraOffset += CAM_STEP;
                    }
                    renderer.scrollTo(playerX + cameraOffset, 8);
                } else if (facing == 4 && playerState != -3) {
                    if (cameraOffset > -CAM_MAX) {
                        cameraOffset -= CAM_STEP;
                    }
                    renderer.scrollTo(playerX + cameraOffset, 8);
                }
            } catch (Exception e) {
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Only levelIndex 4 to 7 get rows, each 11 shorts long; levels 6 and 7 get two rows. Every
     * other level gets null, so readers of lifts must handle null.
     */
    public void initLifts() {
        // Each lift row follows the column order documented on the lifts field. Kind 0 moves on
        // its own once triggered, and kind 1 waits for the player to stand on it and then carries
        // them.
        switch (levelIndex) {
            case 4: {
                // Level 4: a lift at x 296 with 72 px of upward travel, 5 tiles wide, its switch
                // at 200, 104, and kind 1.
                lifts = new short[][] {
                        {
                                296, 122, 72, 0, 5, 200, 104, 0, 0, 0, 1
                        }
                };
                break;
            }
            case 5: {
                this.lifts = new short[][] {
                        {
                                1977, 122, 72, 0, 5, 1892, 104, 0, 0, 0, 0
                        }
                };
                break;
            }
            // Level 6 has two rows. The first is 6 tiles wide with its switch at 2011, 54. The
            // second travels 74 px and is the one whose switch drawLifts gates on two objects.
            case 6: {
                this.lifts = new short[][] {
                        {
                                1896, 122, 72, 0, 6, 2011, 54, 0, 0, 0, 1
                        },
                        {
                                57, 122, 74, 0, 4, 155, 104, 0, 0, 0, 1
                        }
                };
                break;
            }
            case 7: {
                this.lifts = new short[][] {
                        {
                                168, 122, 72, 0, 5, 95, 104, 0, 0, 0, 1
                        },
                        {
                                1232, 122, 72, 0, 5, 1185, 104, 0, 0, 0, 1
                        }
                };
                break;
            }
            // Level 8 and all levels without lifts get null, the same as the default.
            case 8: {
                this.lifts = null;
                break;
            }
            default: {
                this.lifts = null;
                break;
            }
        }
    }

    public Game(GameMidlet midlet) {
        // Full-screen mode is requested before anything is drawn, so later getWidth and getHeight
        // calls in paint report the full-screen size.
        super(false);
        try {
            setFullScreenMode(true);
            this.midlet = midlet;
            introImage = Image.createImage("/indiagames.png");
            // The thread starts before startLevel and StageObjects run, so run must not assume
            // gameData, entities or the level images exist yet. If the logo image fails to load,
            // the catch swallows the error and the thread never starts.
            gameThread = new Thread(this);
            gameThread.start();
            startLevel();
            // StageObjects is built after startLevel, so gameData already exists when it is
            // created.
            entities = new StageObjects(this);
        } catch (Exception e1) {}
    }

    public void startLevel() {
        try {
            System.out.println("in startlevel");
            // Images for the intro and title are loaded here and set to null by their phases once
            // shown.
            foxImage = Image.createImage("/fox.png");
            titleImage = Image.createImage("/titleimage.png");
            loadStep = 1;
            // random is created here, so randomInRange must not be called before startLevel.
            random = new Random();
            tileImage = Image.createImage("/til.png");
            // GameData is created before any of the loads below, which are all its methods.
            this.gameData = new GameData(this);
            // levels 4 and 6 start the player further along the map
            if (levelIndex != 4 && levelIndex != 6) {
                playerX = -64;
            } else if (levelIndex == 4) {
                playerX = 1000;
            } else if (levelIndex == 6) {
                playerX = 1552;
            }
            // Start heights: 16 for every level outside 4..7 and also for level 6, and -56 for
            // levels 4, 5 and 7. The same table is repeated wherever the player is sent to a level
            // start.
            if (levelIndex != 4 && levelIndex != 6 && levelIndex != 7 && levelIndex != 5) {
                playerY = 16;
            } else if (levelIndex == 6) {
                playerY = 16;
            } else {
                playerY = -56;
            }
            playerFrame = 0;
            // Levels 4 and 6 start facing left (facing 4), every other level facing right.
            if (levelIndex != 4 && levelIndex != 6) {
                facing = 0;
            } else {
                facing = 4;
            }
            playerState = 0;
            // The camera begins fully ahead of the player, which is the value every respawn and
            // level start uses.
            cameraOffset = CAM_MAX;
            attackStep = 0;
            fallCount = 0;
            // The sound setting is read before the four loads.
            GameData.loadSound();
            this.gameData.loadKeys();
            this.gameData.loadScores();
            this.gameData.loadLocks();
            this.gameData.loadResume();
        } catch (Exception e1) {
            System.out.println(new StringBuffer().append("Exception : - ").append(e1).toString());
        }
    }

    public void loadHud() {
        try {
            loadStep = 0;
            // Only the HUD image is loaded here. The loadStep values that follow are progress
            // markers with nothing between them.
            hudImage = Image.createImage("/hud_new.png");
            loadStep = 2;
            loadStep = 4;
            loadStep = 5;
            System.gc();
            hudLoaded = 1;
            // player is built here, on the second paint of phase 41, which comes before update
            // ever runs in phase 0.
            player = new ActionController(this);
            loadStep = 7;
            loadStep = 8;
        } catch (Exception e1) {}
    }

    public void loadMap() {
        try {
            // The map resource is chosen by levelIndex 0..8. Any other index leaves stream null,
            // so the first read throws into the empty catch, leaving tileIndices at null and
            // mapLoaded unchanged.
            DataInputStream stream = null;
            loadStep = 0;
            // The shared tile image is attached only if the renderer has none yet.
            if (renderer.tileImage == null) {
                renderer.tileImage = tileImage;
            }
            loadStep = 1;
            // The old tile array is released before the new one is allocated, so both are not held
            // at the same time.
            renderer.tileIndices = null;
            if (levelIndex == 0) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map0"));
            } else if (levelIndex == 1) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map1"));
            } else if (levelIndex == 2) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map2"));
            } else if (levelIndex == 3) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map3"));
            } else if (levelIndex == 4) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map4"));
            } else if (levelIndex == 5) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map5"));
            } else if (levelIndex == 6) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map6"));
            } else if (levelIndex == 7) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map7"));
            } else if (levelIndex == 8) {
                stream = new DataInputStream(getClass().getResourceAsStream("/map8"));
            }
            // map size is stored as powers of two; tiles are 8 pixels wide
            renderer.mapWidth = (short) (1 << stream.readUnsignedByte());
            renderer.mapHeight = (short) (1 << stream.readUnsignedByte());
            renderer.worldWidth = renderer.mapWidth << 3;
            renderer.worldHeight = renderer.mapHeight << 3;
            // Tiles are stored row by row, one big-endian short each. getTile keeps only the low
            // 12 bits of each entry.
            renderer.tileIndices = new short[renderer.mapWidth * renderer.mapHeight];
            for (int i = 0; i < renderer.tileIndices.length; i++) {
                renderer.tileIndices[i] = stream.readShort();
            }
            stream.close();
            System.gc();
            loadStep = 2;
            // The renderer's arrays are allocated only after the tile indices exist, and mapLoaded
            // is set only then.
            renderer.allocateArrays();
            mapLoaded = 1;
            loadStep = 11;
            renderer.setViewSize(22, 26);
            loadStep = 3;
            loadStep = 4;
            // The camera starts on the current player position, so playerX and playerY must be set
            // before loadMap is called.
            renderer.setCamera(playerX, playerY);
            // Every map load starts the level score again at 0.
            levelScore = 0;
        } catch (Exception e1) {}
    }

    public void loadLevel() {
        try {
            // Any previous renderer has its buffer released and its arrays dropped, and is then
            // replaced by a fresh TileMap.
            if (renderer != null) {
                renderer.releaseBuffer();
                renderer.tileIndices = null;
                renderer.palettes = null;
                renderer.frameData = null;
                renderer.tileImage = null;
                renderer = null;
            }
            System.gc();
            renderer = new TileMap();
            if (tileImage == null) {
                tileImage = Image.createImage("/til.png");
            }
            renderer.tileImage = tileImage;
            // Three palettes of 256 shorts each: row 0 from pal_til, and rows 1 and 2 from pal_spr
            // and pal_spr11. The third argument of queueFrame picks a row.
            renderer.palettes = new short[3][256];
            DataInputStream stream = new DataInputStream(getClass().getResourceAsStream("/pal_til"));
            for (int i = 0; i < 256; i++) {
                renderer.palettes[0][i] = stream.readShort();
            }
            stream.close();
            loadStep = 3;
            DataInputStream stream1 = new DataInputStream(getClass().getResourceAsStream("/pal_spr"));
            for (int i = 0; i < 256; i++) {
                renderer.palettes[1][i] = stream1.readShort();
            }
            stream1.close();
            DataInputStream stream2 = new DataInputStream(getClass().getResourceAsStream("/pal_spr11"));
            for (int i = 0; i < 256; i++) {
                renderer.palettes[2][i] = stream2.readShort();
            }
            stream2.close();
            DataInputStream stream3 = new DataInputStream(getClass().getResourceAsStream("/pred_spr"));
            // Room for 120 frames: frames 0..50 come from pred_spr and 51..118 from obs_spr1, so
            // slot 119 is never filled here.
            renderer.frameData = new byte[120][];
            for (int i = 0; i < 51; i++) {
                // Each record is width, height, then width*height + 2 more bytes. Those bytes are
                // stored from index 2, so the array length of width*height + 4 is filled exactly,
                // with width and height kept in bytes 0 and 1.
                int width = stream3.readUnsignedByte();
                int height = stream3.readUnsignedByte();
                renderer.frameData[i] = new byte[width * height + 4];
                renderer.frameData[i][0] = (byte) width;
                renderer.frameData[i][1] = (byte) height;
                stream3.readFully(renderer.frameData[i], 2, width * height + 2);
            }
            stream3.close();
            DataInputStream stream4 = new DataInputStream(getClass().getResourceAsStream("/obs_spr1"));
            for (int i = 51; i < 119; i++) {
                int width = stream4.readUnsignedByte();
                int height = stream4.readUnsignedByte();
                // sprites not needed on the current level are read and discarded
                if (levelIndex < 4 && levelIndex != 0 && (i > 71 && i < 101 || i > 110)) {
                    // A skipped record is still read in full into a throwaway buffer so that the
                    // stream stays aligned with the next record.
                    stream4.readFully(new byte[width * height + 4], 2,
                            width * height + 2);
                } else if (levelIndex > 3 && levelIndex < 7 && (i < 67 || i > 85 && i < 101)) {
                    stream4.readFully(new byte[width * height + 4], 2,
                            width * height + 2);
                } else if (levelIndex == 7 && i < 67) {
                    stream4.readFully(new byte[width * height + 4], 2,
                            width * height + 2);
                } else {
                    renderer.frameData[i] = new byte[width * height + 4];
                    renderer.frameData[i][0] = (byte) width;
                    renderer.frameData[i][1] = (byte) height;
                    stream4.readFully(renderer.frameData[i], 2, width * height + 2);
                }
            }
            stream4.close();
            loadStep = 1;
            // With sound on, every player is stopped before the level loads.
            if (GameData.sound == 1) {
                GameData.stopAll();
            }
            // Levels 0 and 8 ignore playerX and playerY and use -64, 16. Level 8 records level 7 in
            // slot 6.
            if (levelIndex != 0 && levelIndex != 8) {
                // The resume slots record the position the level is loaded at. checkCheckpoints
                // overwrites them later when a save zone is reached.
                this.gameData.resume[0] = playerX;
                this.gameData.resume[1] = playerY;
                this.gameData.resume[6] = levelIndex;
            } else if (levelIndex == 0) {
                this.gameData.resume[0] = -64L;
                this.gameData.resume[1] = 16L;
                this.gameData.resume[6] = 0L;
            } else if (levelIndex == 8) {
                this.gameData.resume[0] = -64L;
                this.gameData.resume[1] = 16L;
                this.gameData.resume[6] = 7L;
            }
            loadStep = 2;
            loadStep = 3;
            // The map is loaded only after the palettes and frames, and before the objects and
            // lifts that refer to it.
            loadMap();
            loadStep = 4;
            // For level 8, no objects or lifts are loaded, so entities and lifts keep whatever the
            // previous level left in them.
            if (levelIndex != 8) {
                entities.loadLevel();
            }
            loadStep = 5;
            if (levelIndex != 8) {
                initLifts();
            }
            loadStep = 6;
            // Reaching level n sets slot n-1 of unlockedLevels, which level select reads with
            // menuIndex - 1. saveLocks stores the table for every level, including 0 and 8.
            if (levelIndex != 0 && levelIndex != 8) {
                this.gameData.unlockedLevels[levelIndex - 1] = 1;
            }
            this.gameData.saveLocks();
            loadStep = 7;
        } catch (Exception e1) {}
    }

    public void drawLifts(Graphics graphics) {
        // Reset at the start of every frame. Only a gated switch below can clear it, so the
        // warning shows just while the player stands at that switch.
        bothComputersDestroyed = true;
        if (lifts == null) {
            return;
        }
        for (byte index = 0; index < lifts.length; index++) {
            // State 0 (idle): the switch sprite changes once per second of system time, the
            // platform is drawn at rest, and the switch can be triggered.
            if (lifts[index][7] == 0) {
                // Blinking switch while the lift waits
                if (System.currentTimeMillis() / 1000L % 2L == 0L) {
                    renderer.queueFrame(lifts[index][5], lifts[index][6], 107, 2, 0);
                } else {
                    renderer.queueFrame(lifts[index][5], lifts[index][6], 108, 2, 0);
                }
                // Extra platform pieces: widths above 6 add two at +32 and +40, width 6 adds one
                // at +16, and every width draws the piece at x. All pieces sit at y + 6.
                if (lifts[index][4] > 6) {
                    renderer.queueFrame(lifts[index][0] + 32, lifts[index][1] + 8 - 2, 118, 2, 0);
                    renderer.queueFrame(lifts[index][0] + 32 + 8, lifts[index][1] + 8 - 2, 118, 2, 0);
                }
                if (lifts[index][4] == 6) {
                    renderer.queueFrame(lifts[index][0] + 16, lifts[index][1] + 8 - 2, 118, 2, 0);
                }
                renderer.queueFrame(lifts[index][0], lifts[index][1] + 8 - 2, 118, 2, 0);
                // The switch hit box starts 8 px left of the switch x and is 26 px wide by 10 px
                // tall.
                if (entities.overlapsPlayer(lifts[index][5] - 8, lifts[index][6], 26, 10) == 1) {
                    // On level 4, and on the second lift of level 6, the switch works only when
                    // both listed objects have column 3 at 2. Otherwise, standing there clears
                    // bothComputersDestroyed so the warning is shown.
                    if (levelIndex == 4) {
                        if (entities.objects[14][3] == 2 && entities.objects[27][3] == 2) {
                            bothComputersDestroyed = true;
                        } else {
                            bothComputersDestroyed = false;
                        }
                    } else if (levelIndex == 6 && index == 1) {
                        if (entities.objects[15][3] == 2 && entities.objects[17][3] == 2) {
                            bothComputersDestroyed = true;
                        } else {
                            bothComputersDestroyed = false;
                        }
                    } else if (this.gameData.switchHint == 0) {
                        this.gameData.switchHint = 1;
                    }
                    // Only a claw strike (state 6) at the switch triggers it, moving the lift to
                    // state 1 and clearing column 9.
                    if (playerState == 6) {
                        if (levelIndex == 4) {
                            if (entities.objects[14][3] == 2 && entities.objects[27][3] == 2) {
                                lifts[index][7] = 1;
                                lifts[index][9] = 0;
                            }
                        } else if (levelIndex == 6 && index == 1) {
                            if (entities.objects[15][3] == 2 && entities.objects[17][3] == 2) {
                                lifts[index][7] = 1;
                                lifts[index][9] = 0;
                            }
                        } else {
                            lifts[index][7] = 1;
                            lifts[index][9] = 0;
                        }
                    }
                }
            } else if (lifts[index][7] == 2) {
                // State 2 (moving): the progress in column 8 counts up one per frame toward the
                // travel in column 2. Direction 0 makes the offset negative, so the platform
                // rises.
                renderer.queueFrame(lifts[index][5], lifts[index][6], 108, 2, 0);
                short offset = 0;
                // Kind 0 moves on its own after the switch. Kind 1, below, also carries the
                // player.
                if (lifts[index][10] == 0) {
                    // The post-increment compares the old progress, so drawing stops once it
                    // reaches travel. Progress keeps rising on every later frame because the
                    // increment runs on each test.
                    if (lifts[index][8]++ < lifts[index][2]) {
                        if (lifts[index][3] == 0) {
                            offset = (short) -lifts[index][8];
                        } else {
                            offset = lifts[index][8];
                        }
                        if (lifts[index][4] > 6) {
                            renderer.queueFrame(lifts[index][0] + 32, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                            renderer.queueFrame(lifts[index][0] + 32 + 8, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                        }
                        if (lifts[index][4] == 6) {
                            renderer.queueFrame(lifts[index][0] + 16, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                        }
                        renderer.queueFrame(lifts[index][0], lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                    }
                    // Lift arrived: write its tiles into the map
                    if (lifts[index][8] == lifts[index][2] - 1) {
                        for (short col = 1; col <= lifts[index][4]; col++) {
                            renderer.tileIndices[(lifts[index][1] + offset + 24) / tileSize * renderer.mapWidth + (lifts[index][0] - 108 + col * tileSize + 88) / tileSize] = 508;
                            renderer.drawTileRect(lifts[index][0] - 20, lifts[index][1] - 80, 50, 50);
                        }
                    }
                } else if (lifts[index][10] == 1) {
                    // Same motion as kind 0. Kind 1 only reaches state 2 after the standing test
                    // in state 1 has passed.
                    if (lifts[index][8]++ < lifts[index][2]) {
                        if (lifts[index][3] == 0) {
                            offset = (short) -lifts[index][8];
                        } else {
                            offset = lifts[index][8];
                        }
                        if (lifts[index][4] > 6) {
                            renderer.queueFrame(lifts[index][0] + 32, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                            renderer.queueFrame(lifts[index][0] + 32 + 14, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                        }
                        if (lifts[index][4] == 6) {
                            renderer.queueFrame(lifts[index][0] + 16, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                        }
                        renderer.queueFrame(lifts[index][0], lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                    }
                    // While the lift moves, state 100 matches no branch in update, so the only
                    // thing moving the player is the playerY change in this method.
                    playerState = 100;
                    // On arrival the tiles are written, the kind becomes 2 so neither moving
                    // branch runs again, and the player is released in state -88 at y -56.
                    if (lifts[index][8] == lifts[index][2] - 1) {
                        for (short col = 1; col <= lifts[index][4]; col++) {
                            renderer.tileIndices[(lifts[index][1] + offset + 24) / tileSize * renderer.mapWidth + (lifts[index][0] - 108 + col * tileSize + 88) / tileSize] = 508;
                            renderer.drawTileRect(lifts[index][0] - 20, lifts[index][1] - 80, 50, 50);
                            lifts[index][10] = 2;
                            playerState = -88;
                            playerY = -56;
                        }
                    }
                    // Carry the player along with the lift
                    playerY += offset / lifts[index][8];
                    // Example: on the arrival frame playerY is set to -56, then the -1 step makes
                    // it -57, and this clamp brings it back to -56.
                    if (playerY < -56) {
                        playerY = -56;
                    }
                    playerFrame = 0;
                }
            } else if (lifts[index][7] == 1) {
                renderer.queueFrame(lifts[index][5], lifts[index][6], 108, 2, 0);
                // Kind 0 starts moving on the frame after the switch, playing sound 10 if sound is
                // on.
                if (lifts[index][10] == 0) {
                    lifts[index][7] = 2;
                    if (GameData.sound == 1) {
                        GameData.play(10);
                    }
                } else {
                    // Carrying lift starts only once the player stands on it
                    if (playerState != 0 && playerState != -88 || playerX + 88 <= lifts[index][0] - 16
                            || playerX + 88 >= lifts[index][0] + lifts[index][4] * tileSize - 16 || Math.abs(playerY + 104 - lifts[index][1]) > 2) {
                        // Standing means state 0 or -88, playerX + 88 strictly inside x - 16 to x
                        // - 16 + width*8, and playerY + 104 within 2 px of y. Example: the level 4
                        // lift (x 296, width 5, y 122) needs playerX between 193 and 231 and
                        // playerY from 16 to 20.
                        if (lifts[index][4] > 6) {
                            renderer.queueFrame(lifts[index][0] + 32, lifts[index][1] + 8 - 2, 118, 2, 0);
                            renderer.queueFrame(lifts[index][0] + 32 + 8, lifts[index][1] + 8 - 2, 118, 2, 0);
                        }
                    } else {
                        lifts[index][7] = 2;
                        if (GameData.sound == 1) {
                            GameData.play(10);
                        }
                    }
                    // The platform is drawn at rest in state 1, whether or not it has just
                    // started.
                    if (lifts[index][4] == 6) {
                        renderer.queueFrame(lifts[index][0] + 16, lifts[index][1] + 8 - 2, 118, 2, 0);
                    }
                    renderer.queueFrame(lifts[index][0], lifts[index][1] + 8 - 2, 118, 2, 0);
                }
            }
        }
    }

    public void initExits() {
        // Each listed level has exactly one row with active flag 1. Rows with flag 0 are never
        // checked by checkExits.
        switch (levelIndex) {
            case 2:
                exits = new short[][]{{1990, 70, 0, 1}};
                break;
            case 4:
                exits = new short[][]{{1090, 48, 0, 0}, {166, 48, 0, 1}};
                break;
            case 5:
                exits = new short[][]{{24, 48, 0, 0}, {2014, 48, 0, 1}};
                break;
            case 6:
                exits = new short[][]{{1639, 118, 0, 0}, {108, 48, 0, 1}};
                break;
            case 7:
                exits = new short[][]{{2017, 48, 0, 1}, {24, 48, 0, 0}};
                break;
            case 8:
                exits = null;
                break;
            default:
                exits = null;
                break;
        }
    }

    public void checkExits(Graphics graphics) {
        if (exits == null) {
            return;
        }
        for (short index = 0; index < exits.length; index++) {
            if (exits[index][3] == 1) {
                // Set true for every active exit on each frame, so the warning disappears as soon
                // as the player leaves the door.
                bossDefeated = true;
                // The exit box is 32 by 40, centred on the exit's x and y.
                if (entities.overlapsPlayer(exits[index][0] - 16, exits[index][1] - 20, 32, 40) == 1) {
                    // On level 7 the exit stays shut while column 9 of object 14 is 0, and the
                    // warning flag is raised for that frame.
                    if (levelIndex == 7) {
                        bossDefeated = true;
                        if (entities.objects[14][9] == 0) {
                            bossDefeated = false;
                            return;
                        }
                        bossDefeated = true;
                    }
                    // Player has to stay in the exit for a few frames
                    if (exits[index][2]++ < 5) {
                        return;
                    }
                    if (GameData.sound == 1) {
                        GameData.play(9);
                    }
                    // Phase 2 is the result screen. Its first paint computes the level score.
                    phase = 2;
                }
            }
        }
    }

    /**
     * Index must be 0 or 1, the two rows of effects, and column 2 is left as it was. updateEnemyShots
     * never clears the active flag, so an effect keeps drawing on each call.
     */
    public void fireEnemyShot(byte index, short x, short y, short param1, short param2) {
        // param1 and param2 are the target point that advancePath reads as x1 and y1. Paint passes
        // the player's reference point (playerX + 88, playerY + 104) at the moment of firing.
        enemyShots[index][0] = x;
        enemyShots[index][1] = y;
        enemyShots[index][3] = 1;
        enemyShots[index][4] = param1;
        enemyShots[index][5] = param2;
    }

    public void updateEnemyShots() {
        for (byte index = 0; index < enemyShots.length; index++) {
            if (enemyShots[index][3] == 1) {
                // advancePath writes the new position back into columns 0 and 1, and clears column
                // 3 on a hit or once the shot is within 3 px of its target, so each call moves an
                // active shot by one step.
                advancePath(index, enemyShots[index][0], enemyShots[index][1], enemyShots[index][4], enemyShots[index][5]);
            }
        }
    }

    /**
     * Levels 4, 7 and 8, and any other level not listed, leave levelEndX at its previous
     * value.
     */
    public void initLevelBoundary() {
        switch (levelIndex) {
            case 1:
                levelEndX = 1895;
                break;
            case 2:
                levelEndX = 1905;
                break;
            case 3:
                levelEndX = 1923;
                break;
            case 5:
                levelEndX = 1933;
                break;
            case 6:
                // Level 6 is given -79, although paint's level-end check skips level 6.
                levelEndX = -79;
                break;
            default:
                break;
        }
    }

    public void clampPlayerX() {
        // Levels 4 and 6 start far to the right and are not clamped. Every other level keeps
        // playerX at -64 or more, which is its start value, so the player cannot walk left of the
        // start.
        if (levelIndex != 4 && levelIndex != 6 && playerX <= -64) {
            playerX = -64;
        }
    }

    /**
     * The paint method is a state machine keyed on phase. Each case draws one screen,
     * mutates its counters, and may set phase for the next repaint, so every animation advances once
     * per paint.
     */
    public void paint(Graphics g){
        switch (phase) {
            case 0:
                // Death check during play: health at 0 or less moves the player to state 13,
                // except while climbing, jumping, falling or in state 10. On a ladder, the player
                // is first placed at y 16.
                if (health <= 0 && playerState != 1 && playerState != 2 && playerState != 4 && playerState != 10 && playerState != 3 && playerState != -3 && playerState != 11) {
                    playerState = 13;
                } else if (health <= 0 && playerState == -3) {
                    playerY = 16;
                    playerState = 13;
                }
                // Lifts, exits, objects and enemy shots all run before paintView, then the player
                // and disc are queued, and beams, lines and the HUD are drawn on top afterwards.
                drawLifts(g);
                checkExits(g);
                this.entities.render(g);
                updateEnemyShots();
                // weapon moves from 1 to 2 once plasmaEnergy is spent while discCount remains. It then
                // goes from 2 to 0 when discCount runs out, or straight from 1 to 0 when both are gone.
                if (plasmaEnergy <= 0 && discCount > 0 && weapon == 1) {
                    weapon = 2;
                } else if (plasmaEnergy > 0 || discCount > 0 || weapon != 1) {
                    if (discCount <= 0 && weapon == 2) {
                        weapon = 0;
                    }
                } else {
                    weapon = 0;
                }
                // Passing levelEndX finishes the level and plays sound 9 if sound is on. Levels
                // 4, 6 and 7 never finish through this check.
                if (this.playerX > this.levelEndX && this.levelIndex != 4 && this.levelIndex != 6 && this.levelIndex != 7) {
                    if (GameData.sound == 1) {
                        GameData.play(9);
                    }
                    this.phase = 2;
                }
                // Player sprite at the reference point: x is playerX + 88 and y is playerY + 105.
                this.renderer.queueFrame(this.playerX + 88, (this.playerY + 93) + 12, this.playerFrame, this.playerPalette, this.facing);
                // showStandFrame queues its overlay for exactly one frame. A hurtFlash of 2 shows frame
                // 12 for two frames in a row (2 to 3, then 3 to 0).
                if (this.showStandFrame == 1) {
                    this.renderer.queueFrame(this.playerX + 88, (this.playerY + 102) + 4, 0, 1, this.facing);
                    this.showStandFrame = 0;
                } else if (this.hurtFlash == 2) {
                    this.renderer.queueFrame((this.playerX + 88) - 3, ((this.playerY + 102) + 4) + 6, 12, 1, this.facing);
                    this.hurtFlash = 3;
                } else if (this.hurtFlash == 3) {
                    this.renderer.queueFrame((this.playerX + 88) - 3, ((this.playerY + 102) + 4) + 6, 12, 1, this.facing);
                    this.hurtFlash = 0;
                }
                // Thrown disc state: delayTimer 1 moves the disc right and 2 moves it left, 4 px
                // per frame. discDistance counts the distance travelled, also in steps of 4, until it
                // reaches discRange. Both counters are bytes. With discRange at 116 the disc flies
                // 29 frames and discOffsetX peaks at 116, within byte range. A discRange above
                // 123 would let discDistance wrap past 127 to a negative value and never stop.
                if (this.delayTimer == 1) {
                    this.discOffsetX = (byte) (this.discOffsetX + 4);
                    // If the tile under the disc is one of the listed values, discRange is cut to
                    // the distance travelled so far, so the disc stops on this frame. discRange
                    // keeps that shortened value afterwards; nothing in this method restores it to
                    // 116.
                    if (getDiscTile((byte) 0, (byte) 0) >= 480 && getTile((byte) 0, (byte) 0) <= 510 || getDiscTile((byte) 0, (byte) 0) == 479 || getDiscTile((byte) 0, (byte) 0) == 11 || getDiscTile((byte) 0, (byte) 0) == 13 || getDiscTile((byte) 0, (byte) 0) == 477 || getDiscTile((byte) 0, (byte) 0) == 488 || getDiscTile((byte) 0, (byte) 0) == 446 || getDiscTile((byte) 0, (byte) 0) == 447) {
                        this.discRange = this.discDistance;
                    }
                    // The disc's y is discThrowY plus half the screen height plus discOffsetY; the
                    // -10 and +10 cancel each other.
                    this.renderer.queueFrame((((this.playerX + 88) + this.discOffsetX) + 3), (((this.discThrowY + (getHeight() / 2)) + this.discOffsetY) - 10) + 10, this.discFrame, 1, 0);
                    // With discRange at 116, the equality check below ends the throw on the frame
                    // discDistance becomes 116, and resets all disc offsets.
                    if (this.discDistance < this.discRange) {
                        this.discDistance = (byte) (this.discDistance + 4);
                    } else {
                        this.delayTimer = 0;
                        this.discOffsetX = 0;
                        this.discDistance = 0;
                    }
                    if (this.discDistance == this.discRange) {
                        this.delayTimer = 0;
                        this.discOffsetX = 0;
                        this.discOffsetY = 0;
                        this.discDistance = 0;
                    }
                } else if (this.delayTimer == 2) {
                    this.discOffsetX = (byte) (this.discOffsetX - 4);
                    // Unlike the rightward case, this branch advances discDistance before the tile
                    // test, so a blocking tile stops the disc one step further along.
                    if (this.discDistance < this.discRange) {
                        this.discDistance = (byte) (this.discDistance + 4);
                    } else {
                        this.discOffsetX = 0;
                        this.delayTimer = 0;
                        this.discDistance = 0;
                    }
                    if (getDiscTile((byte) 0, (byte) 0) >= 480 && getTile((byte) 0, (byte) 0) <= 510 || getDiscTile((byte) 0, (byte) 0) == 479 || getDiscTile((byte) 0, (byte) 0) == 11 || getDiscTile((byte) 0, (byte) 0) == 13 || getDiscTile((byte) 0, (byte) 0) == 477 || getDiscTile((byte) 0, (byte) 0) == 488 || getDiscTile((byte) 0, (byte) 0) == 446 || getDiscTile((byte) 0, (byte) 0) == 447) {
                        this.discRange = this.discDistance;
                    }
                    this.renderer.queueFrame((((this.playerX + 88) + this.discOffsetX) + 3), (((this.discThrowY + (getHeight() / 2)) + this.discOffsetY) - 10) + 10, this.discFrame, 1, 0);
                    if (this.discDistance == this.discRange) {
                        this.delayTimer = 0;
                        this.discOffsetX = 0;
                        this.discOffsetY = 0;
                        this.discDistance = 0;
                    }
                }
                // After paintView, beams and lines are drawn straight onto g in screen
                // coordinates, computed as world x minus playerX minus cameraOffset.
                this.renderer.paintView(g, 0, 0);
                // Every object row is checked for line effects by its type in column 0. Several
                // types cycle a colour index in column 8, 9 or 7 through 0, 1 and 2, so the beam
                // changes between three colours on each frame.
                for (byte row = 0; row < this.entities.objects.length; row++) {
                    // Type 15 draws two horizontal beams 3 px thick at the height in column 2. One
                    // runs right from column 1, the other left from column 4, each columns 3 + 7
                    // long.
                    if (this.entities.objects[row][0] == 15) {
                        g.setStrokeStyle(Graphics.SOLID);
                        if (this.entities.objects[row][8] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[row][8] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[row][8] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - 1, (((this.entities.objects[row][1] + this.entities.objects[row][3]) + this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - 1);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], (((this.entities.objects[row][1] + this.entities.objects[row][3]) + this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2]);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 1, (((this.entities.objects[row][1] + this.entities.objects[row][3]) + this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 1);
                        g.drawLine((this.entities.objects[row][4] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - 1, (((this.entities.objects[row][4] - this.entities.objects[row][3]) - this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - 1);
                        g.drawLine((this.entities.objects[row][4] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], (((this.entities.objects[row][4] - this.entities.objects[row][3]) - this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2]);
                        g.drawLine((this.entities.objects[row][4] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 1, (((this.entities.objects[row][4] - this.entities.objects[row][3]) - this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 1);
                        this.entities.objects[row][8]++;
                        if (this.entities.objects[row][8] > 2) {
                            this.entities.objects[row][8] = 0;
                        }
                    }
                    // Types 36, 16 and 88 all draw the same pair of vertical beams 3 px thick at x
                    // column 1: up from column 2 and down from column 4, each column 7 long.
                    if (this.entities.objects[row][0] == 36) {
                        g.setStrokeStyle(Graphics.SOLID);
                        if (this.entities.objects[row][8] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[row][8] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[row][8] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], (this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][4], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][4], (this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][4], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        this.entities.objects[row][8]++;
                        if (this.entities.objects[row][8] > 2) {
                            this.entities.objects[row][8] = 0;
                        }
                    }
                    if (this.entities.objects[row][0] == 16) {
                        g.setStrokeStyle(Graphics.SOLID);
                        if (this.entities.objects[row][8] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[row][8] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[row][8] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], (this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][4], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][4], (this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][4], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        this.entities.objects[row][8]++;
                        if (this.entities.objects[row][8] > 2) {
                            this.entities.objects[row][8] = 0;
                        }
                    }
                    if (this.entities.objects[row][0] == 88) {
                        g.setStrokeStyle(Graphics.SOLID);
                        if (this.entities.objects[row][8] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[row][8] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[row][8] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], (this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][4], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][4], (this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][4], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        this.entities.objects[row][8]++;
                        if (this.entities.objects[row][8] > 2) {
                            this.entities.objects[row][8] = 0;
                        }
                    }
                    // Types 25 and 26 draw the same shapes as 15 and 36 but keep their colour
                    // index in column 9 instead of column 8.
                    if (this.entities.objects[row][0] == 25) {
                        g.setStrokeStyle(Graphics.SOLID);
                        if (this.entities.objects[row][9] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[row][9] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[row][9] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - 1, (((this.entities.objects[row][1] + this.entities.objects[row][3]) + this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - 1);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], (((this.entities.objects[row][1] + this.entities.objects[row][3]) + this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2]);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 1, (((this.entities.objects[row][1] + this.entities.objects[row][3]) + this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 1);
                        g.drawLine((this.entities.objects[row][4] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - 1, (((this.entities.objects[row][4] - this.entities.objects[row][3]) - this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - 1);
                        g.drawLine((this.entities.objects[row][4] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], (((this.entities.objects[row][4] - this.entities.objects[row][3]) - this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2]);
                        g.drawLine((this.entities.objects[row][4] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 1, (((this.entities.objects[row][4] - this.entities.objects[row][3]) - this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 1);
                        this.entities.objects[row][9]++;
                        if (this.entities.objects[row][9] > 2) {
                            this.entities.objects[row][9] = 0;
                        }
                    }
                    if (this.entities.objects[row][0] == 26) {
                        g.setStrokeStyle(Graphics.SOLID);
                        if (this.entities.objects[row][9] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[row][9] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[row][9] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], (this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][2] - this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][4], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][4], (this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][4], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][4] + this.entities.objects[row][7]);
                        this.entities.objects[row][9]++;
                        if (this.entities.objects[row][9] > 2) {
                            this.entities.objects[row][9] = 0;
                        }
                    }
                    // Type 11, while column 5 is 0, draws a vertical beam from column 2 downward,
                    // twice column 3 long, with its colour index in column 7.
                    if (this.entities.objects[row][0] == 11 && this.entities.objects[row][5] == 0) {
                        g.setStrokeStyle(Graphics.SOLID);
                        if (this.entities.objects[row][7] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[row][7] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[row][7] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[row][2] + this.entities.objects[row][3] + this.entities.objects[row][3]);
                        g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], (this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + this.entities.objects[row][3] + this.entities.objects[row][3]);
                        g.drawLine(((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[row][2] + this.entities.objects[row][3] + this.entities.objects[row][3]);
                        this.entities.objects[row][7]++;
                        if (this.entities.objects[row][7] > 2) {
                            this.entities.objects[row][7] = 0;
                        }
                    }
                    if (this.entities.objects[row][0] == 4) {
                        g.setColor(255, 0, 0);
                        g.setStrokeStyle(Graphics.SOLID);
                        if (this.entities.objects[row][4] == 0 && this.entities.objects[row][5] == 1) {
                            g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 5, ((this.entities.objects[row][1] + this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 5);
                        } else if (this.entities.objects[row][4] == 4 && this.entities.objects[row][5] == 0) {
                            g.drawLine(((this.entities.objects[row][1] + this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 5, (this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + 5);
                        }
                    }
                    // With column 9 at 1 and column 5 at 0, types 6, 7, 17, 9 and 10 each draw a
                    // green line of length column 7: down, left, right, and the two diagonals
                    // using column 8 as the drop.
                    if (this.entities.objects[row][9] == 1 && this.entities.objects[row][5] == 0) {
                        if (this.entities.objects[row][0] == 6) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(Graphics.SOLID);
                            g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], (this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + this.entities.objects[row][7]);
                        } else if (this.entities.objects[row][0] == 7) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(Graphics.SOLID);
                            g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2]);
                        } else if (this.entities.objects[row][0] == 17) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(Graphics.SOLID);
                            g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], ((this.entities.objects[row][1] + this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2]);
                        } else if (this.entities.objects[row][0] == 9) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(Graphics.SOLID);
                            g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], ((this.entities.objects[row][1] + this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + this.entities.objects[row][8]);
                        } else if (this.entities.objects[row][0] == 10) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(Graphics.SOLID);
                            g.drawLine((this.entities.objects[row][1] - this.playerX) - this.cameraOffset, this.entities.objects[row][2], ((this.entities.objects[row][1] - this.entities.objects[row][7]) - this.playerX) - this.cameraOffset, this.entities.objects[row][2] + this.entities.objects[row][8]);
                        }
                    } else if (this.entities.objects[row][0] == 12) {
                        // range only decides whether this row may fire on this frame. It is
                        // recomputed for every row.
                        int range;
                        // distance is measured from the player's screen-centre world x
                        // (playerX + 88) to the object's x + 20. The range is 150 while playerX +
                        // 88 is at most 667 and 100 beyond that. For example, playerX 500 and an
                        // object at x 700 give |588 - 720| = 132, which is in range.
                        int distance = Math.abs((this.playerX + 88) - (this.entities.objects[row][1] + 20));
                        if (this.playerX + 88 <= 667) {
                            range = 150;
                        } else {
                            range = 100;
                        }
                        // On level 6, while playerX is below 587 and playerY is above 0, the range
                        // becomes 0. Since distance is an absolute value it can never be below 0, so no
                        // type 12 row can be in range there.
                        if (this.levelIndex == 6 && this.playerX < 587 && this.playerY > 0) {
                            range = 0;
                        }
                        if (distance < range) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(Graphics.SOLID);
                            range = this.facing == 0 ? 60 : 116;
                            // Shot start is the object's x + column 4 and y + column 5 + 10. The
                            // target is the player's point at the moment of firing, so the shot
                            // flies to where the player was.
                            int shotX = this.entities.objects[row][1] + this.entities.objects[row][4];
                            int shotY = (this.entities.objects[row][2] + this.entities.objects[row][5]) + 10;
                            // Shot slot 0 takes rows whose column 6 is 0, and slot 1 takes column
                            // 6 equal to 3. A row only opens a slot while its column 9 is still 0
                            // and that slot's enemyShots column 3 is 0. A hit sets column 9 to 1
                            // and shuts the row out.
                            if (this.entities.objects[row][6] == 0 && this.entities.objects[row][9] == 0 && this.enemyShots[0][3] == 0) {
                                fireEnemyShot((byte) 0, (short) shotX, (short) shotY, (short) (this.playerX + 88), (short) (this.playerY + 104));
                            }
                            if (this.entities.objects[row][6] == 3 && this.entities.objects[row][9] == 0 && this.enemyShots[1][3] == 0) {
                                fireEnemyShot((byte) 1, (short) shotX, (short) shotY, (short) (this.playerX + 88), (short) (this.playerY + 104));
                            }
                        } else {
                            // While out of range, the row's lastActionTimes entry is refreshed on
                            // every frame, so elapsed time for that object counts only from the
                            // last frame the player was out of range.
                            this.entities.lastActionTimes[row] = System.currentTimeMillis();
                        }
                    } else if (this.entities.objects[row][0] == 23) {
                        // Type 23 fires without any range test. Slot 0 needs column 6 at 0 and
                        // slot 1 needs column 6 at 12, both with column 9 at 0.
                        g.setColor(0, 255, 0);
                        g.setStrokeStyle(Graphics.SOLID);
                        int shotX = this.entities.objects[row][1] + this.entities.objects[row][4];
                        int shotY = (this.entities.objects[row][2] + this.entities.objects[row][5]) + 10;
                        if (this.entities.objects[row][6] == 0 && this.entities.objects[row][9] == 0 && this.enemyShots[0][3] == 0) {
                            fireEnemyShot((byte) 0, (short) shotX, (short) shotY, (short) (this.playerX + 88), (short) (this.playerY + 104));
                        }
                        if (this.entities.objects[row][6] == 12 && this.entities.objects[row][9] == 0 && this.enemyShots[1][3] == 0) {
                            fireEnemyShot((byte) 1, (short) shotX, (short) shotY, (short) (this.playerX + 88), (short) (this.playerY + 104));
                        }
                    }
                }
                g.setStrokeStyle(Graphics.SOLID);
                // State 15 is plasma aiming. Each frame finds a target, traces the beam toward it
                // and draws it in three shades of red, and attackStep runs the shot.
                if (this.playerState == 15) {
                    g.setColor(255, 0, 0);
                    this.hitTargetIndex = this.entities.findTarget(this.facing);
                    // Aiming only happens for these two pairings: facing 0 with cameraOffset
                    // 32 aims toward x 176, and facing 4 with cameraOffset -32 aims toward x
                    // 0. Any other pairing draws no beam but still runs the attackStep logic
                    // below.
                    if (this.facing == 0 && this.cameraOffset == CAM_MAX) {
                        // findTarget returns 99 when there is no target. The aim point then falls
                        // back to the screen edge at the player's height, offset by aimOffsetY and
                        // clamped to 0..208.
                        if (this.hitTargetIndex == 99) {
                            this.aimX = 176;
                            this.aimY = (this.playerY + 102) - 5;
                        } else {
                            this.aimX = this.entities.screenX(this.hitTargetIndex);
                            this.aimY = this.entities.screenY(this.hitTargetIndex);
                        }
                        if (this.playerX < 32) {
                            if (this.playerX + this.cameraOffset < 0) {
                                this.beamStartX = (short) (this.playerX + 88);
                            } else {
                                this.beamStartX = (short) (88 - this.cameraOffset);
                            }
                        } else {
                            this.beamStartX = (short) (88 - this.cameraOffset);
                        }
                        if (this.aimX == 176) {
                            this.aimY += this.aimOffsetY;
                        }
                        if (this.aimY < 0) {
                            this.aimY = 0;
                        }
                        if (this.aimY > 208) {
                            this.aimY = 208;
                        }
                        // The beam starts at the player's screen x: world x playerX + 88 minus the
                        // renderer's cameraX.
                        this.beamStartX = (this.playerX + 88) - this.renderer.cameraX;
                        // beamEndX and beamEndY are the beam tip's screen coordinates.
                        // traceToSolid is only called while the tip differs from the aim point, so
                        // once they match, the tip stays still.
                        if (this.aimX != this.beamEndX || this.aimY != this.beamEndY) {
                            traceToSolid(this.beamStartX, (this.playerY + (getHeight() / 2)) - 5, this.aimX, this.aimY, (byte) 0);
                        }
                        // The tip is kept at or left of the right screen edge, 176.
                        if (this.beamEndX > 176) {
                            this.beamEndX = 176;
                        }
                        // A tip still at 0, 0 means nothing has been traced yet, so the tip is
                        // placed at the beam start instead of the screen corner.
                        if (this.beamEndX == 0 && this.beamEndY == 0 && (this.aimX != 0 || this.aimY != 0)) {
                            this.beamEndX = this.beamStartX;
                            this.beamEndY = (this.playerY + 102) - 5;
                        }
                        g.setStrokeStyle(Graphics.SOLID);
                        g.setColor(164, 0, 0);
                        g.drawLine(this.beamStartX, ((this.playerY + 102) - 5) - 8, this.beamEndX, (this.beamEndY + 2) - 6);
                        g.setColor(255, 0, 0);
                        g.drawLine(this.beamStartX, ((this.playerY + 102) - 5) - 8, this.beamEndX, this.beamEndY - 6);
                        g.setColor(140, 0, 0);
                        g.drawLine(this.beamStartX, ((this.playerY + 102) - 5) - 8, this.beamEndX, (this.beamEndY - 2) - 6);
                    } else if (this.facing == 4 && this.cameraOffset == -CAM_MAX) {
                        if (this.hitTargetIndex == 99) {
                            this.aimX = 0;
                            this.aimY = (this.playerY + 102) - 5;
                        } else {
                            this.aimX = this.entities.screenX(this.hitTargetIndex);
                            this.aimY = this.entities.screenY(this.hitTargetIndex);
                        }
                        if (this.playerX < 32) {
                            if (this.playerX + this.cameraOffset < 0) {
                                this.beamStartX = (short) (this.playerX + 88);
                            } else {
                                this.beamStartX = (short) (88 - this.cameraOffset);
                            }
                        } else {
                            this.beamStartX = (short) (88 - this.cameraOffset);
                        }
                        if (this.aimX == 0) {
                            this.aimY += this.aimOffsetY;
                        }
                        if (this.aimY < 0) {
                            this.aimY = 0;
                        }
                        if (this.aimY > 208) {
                            this.aimY = 208;
                        }
                        this.beamStartX = (this.playerX + 88) - this.renderer.cameraX;
                        if (this.aimX != this.beamEndX || this.aimY != this.beamEndY) {
                            traceToSolid(this.beamStartX, (this.playerY + (getHeight() / 2)) - 5, this.aimX, this.aimY, (byte) 0);
                        }
                        if (this.beamEndX < 0) {
                            this.beamEndX = 0;
                        }
                        if (this.beamEndX == 0 && this.beamEndY == 0 && (this.aimX != 0 || this.aimY != 0)) {
                            this.beamEndX = this.beamStartX;
                            this.beamEndY = (this.playerY + 102) - 5;
                        }
                        g.setStrokeStyle(Graphics.SOLID);
                        g.setColor(164, 0, 0);
                        g.drawLine(this.beamStartX, ((this.playerY + 102) - 5) - 8, this.beamEndX, (this.beamEndY + 2) - 6);
                        g.setColor(255, 0, 0);
                        g.drawLine(this.beamStartX, ((this.playerY + 102) - 5) - 8, this.beamEndX, this.beamEndY - 6);
                        g.setColor(140, 0, 0);
                        g.drawLine(this.beamStartX, ((this.playerY + 102) - 5) - 8, this.beamEndX, (this.beamEndY - 2) - 6);
                    }
                    // attackStep 1..7 draws a dotted white segment moving from the player to the
                    // tip in quarters: step 1 draws the first, 2..3 the second, 4..5 the third and
                    // 6..7 the last. Example: x from 80 to 160 gives 80-100, 100-120, 120-140,
                    // 140-160. Sound 3 plays on step 1.
                    if (this.attackStep > 0 && this.attackStep < 12) {
                        short startX = (short) this.beamStartX;
                        short startY = (short) (((this.playerY + 102) - 5) - 8);
                        short endX = (short) this.beamEndX;
                        short endY = (short) (this.beamEndY - 6);
                        g.setColor(16777215);
                        g.setStrokeStyle(Graphics.DOTTED);
                        if (this.attackStep == 1 && GameData.sound == 1) {
                            GameData.play(3);
                        }
                        if (this.attackStep < 2) {
                            // Raising showStandFrame here makes the next frame queue one extra player
                            // frame.
                            this.showStandFrame = 1;
                            short midX = (short) ((startX + endX) / 2);
                            short midY = (short) ((startY + endY) / 2);
                            g.drawLine(startX, startY, (startX + midX) / 2, (startY + midY) / 2);
                        } else if (this.attackStep >= 2 && this.attackStep < 4) {
                            g.drawLine((short) (((startX + ((startX + endX) / 2)) / 2)), (short) (((startY + ((startY + endY) / 2)) / 2)), (short) ((startX + endX) / 2), (short) ((startY + endY) / 2));
                        } else if (this.attackStep >= 4 && this.attackStep < 6) {
                            short midX = (short) ((startX + endX) / 2);
                            short midY = (short) ((startY + endY) / 2);
                            g.drawLine(midX, midY, (short) ((midX + endX) / 2), (short) ((midY + endY) / 2));
                        } else if (this.attackStep >= 6 && this.attackStep < 8) {
                            short midX = (short) ((startX + endX) / 2);
                            short midY = (short) ((startY + endY) / 2);
                            g.drawLine((short) ((midX + endX) / 2), (short) ((midY + endY) / 2), endX, endY);
                        }
                        this.attackStep = (byte) (this.attackStep + 1);
                    }
                    // Step 8 resolves the shot. A hit needs a target and a tip that reached the
                    // aim point, which means traceToSolid found no solid tile in between.
                    if (this.attackStep == 8) {
                        if (this.hitTargetIndex != 99 && this.beamEndX == this.aimX && this.beamEndY == this.aimY) {
                            // Effect by type: type 1 sets column 9 to 3 and column 7 to 0; type 3
                            // sets column 5 to 1; type 31 sets column 3 to 1; types 12 and 23 set
                            // column 9 to 1. Each of these returns the player to standing.
                            if (this.entities.objects[this.hitTargetIndex][0] == 1) {
                                this.entities.objects[this.hitTargetIndex][7] = 0;
                                this.entities.objects[this.hitTargetIndex][9] = 3;
                                this.playerState = 0;
                            } else if (this.entities.objects[this.hitTargetIndex][0] == 3) {
                                this.entities.objects[this.hitTargetIndex][5] = 1;
                                this.entities.objects[this.hitTargetIndex][6] = 0;
                                this.playerState = 0;
                            } else if (this.entities.objects[this.hitTargetIndex][0] == 31) {
                                this.entities.objects[this.hitTargetIndex][3] = 1;
                                this.entities.objects[this.hitTargetIndex][4] = 0;
                                // The type 31 row at x 1926 also sets column 9 of the last object
                                // row.
                                if (this.entities.objects[this.hitTargetIndex][1] == 1926) {
                                    this.entities.objects[this.entities.objects.length - 1][9] = 1;
                                }
                                this.playerState = 0;
                            } else if (this.entities.objects[this.hitTargetIndex][0] == 12) {
                                this.entities.objects[this.hitTargetIndex][9] = 1;
                                this.entities.objects[this.hitTargetIndex][10] = 0;
                                // On level 6, hitting row 14 also sets column 5 of row 6 and
                                // column 9 of the last row. On level 7 it sets the last row's
                                // column 5 to 4.
                                if (this.hitTargetIndex == 14 && this.levelIndex == 6) {
                                    this.entities.objects[6][5] = 1;
                                    this.entities.objects[this.entities.objects.length - 1][9] = 1;
                                }
                                if (this.hitTargetIndex == 14 && this.levelIndex == 7) {
                                    this.entities.objects[this.entities.objects.length - 1][5] = 4;
                                }
                                this.playerState = 0;
                            } else {
                                // Type 288 counts hits in column 3 and lowers hitCounter, which
                                // the level 7 HUD draws. When the count reaches 5 it restarts at 1
                                // and column 5 becomes 6.
                                if (this.entities.objects[this.hitTargetIndex][0] == 288) {
                                    this.entities.objects[this.hitTargetIndex][3]++;
                                    this.entities.hitCounter--;
                                    if (this.entities.objects[this.hitTargetIndex][3] == 5) {
                                        this.entities.objects[this.hitTargetIndex][3] = 1;
                                        this.entities.objects[this.hitTargetIndex][5] = 6;
                                    }
                                    this.playerState = 0;
                                    this.attackStep = 0;
                                    // Returning here skips drawHud, checkCheckpoints, the fade and
                                    // message overlays and the paintCount increment for this
                                    // frame. Any step added after the attack block will not run on
                                    // a frame that lands a hit on a type 288 row.
                                    return;
                                }
                                if (this.entities.objects[this.hitTargetIndex][0] == 289) {
                                    // For type 289, a separate hit test decides the outcome. A
                                    // result of 1 to 3 counts only with facing 0, and 4 or
                                    // more counts only with facing 4. Any other result falls
                                    // through to clear attackStep alone, so playerState stays 15.
                                    int margin = this.playerState == 0 ? 0 : 5;
                                    this.entities.hitResult = this.entities.hitPlayer(this.entities.objects[this.hitTargetIndex][1] + Math.abs(this.entities.objects[this.hitTargetIndex][4]), this.entities.objects[this.hitTargetIndex][2], this.entities.objects[this.hitTargetIndex][5], this.entities.objects[this.hitTargetIndex][6], (byte) margin, (byte) 0, true);
                                    if (this.entities.hitResult > 0) {
                                        if (this.entities.hitResult < 4) {
                                            if (this.facing == 0) {
                                                this.entities.objects[this.hitTargetIndex][3]++;
                                                if (this.entities.objects[this.hitTargetIndex][3] == 5) {
                                                    this.entities.objects[this.hitTargetIndex][3] = 1;
                                                    this.entities.objects[this.hitTargetIndex][5] = 6;
                                                }
                                                this.playerState = 0;
                                                this.attackStep = 0;
                                                return;
                                            }
                                        } else if (this.facing == 4) {
                                            this.entities.objects[this.hitTargetIndex][3]++;
                                            if (this.entities.objects[this.hitTargetIndex][3] == 5) {
                                                this.entities.objects[this.hitTargetIndex][3] = 1;
                                                this.entities.objects[this.hitTargetIndex][5] = 6;
                                            }
                                            this.playerState = 0;
                                            return;
                                        }
                                    }
                                } else if (this.entities.objects[this.hitTargetIndex][0] == 23) {
                                    this.entities.objects[this.hitTargetIndex][9] = 1;
                                    this.entities.objects[this.hitTargetIndex][10] = 0;
                                    this.playerState = 0;
                                }
                            }
                            // Any other outcome clears only attackStep. playerState stays 15
                            // unless a branch above reset it, so the player keeps aiming.
                            this.attackStep = 0;
                        } else {
                            // No target, or a tip that stopped short of the aim point: the shot
                            // ends and aiming stops.
                            this.attackStep = 0;
                            this.playerState = 0;
                        }
                    }
                }
                // The HUD is drawn over the view, then the checkpoint zones are tested once per
                // frame.
                drawHud(g);
                checkCheckpoints();
                // The fade reuses aimX as the width of each bar and shrinks it by 4, so it ends
                // only when aimX started at a multiple of 4; from 176 it takes 44 frames.
                if (this.fadeOutFlag == 1) {
                    g.setColor(0, 0, 0);
                    if (this.aimX > 0) {
                        this.aimX -= 4;
                    }
                    g.fillRect(0, 0, this.aimX, getHeight());
                    // The right bar starts at 176 - aimX with a width of 176; anything past the
                    // screen edge is simply not visible.
                    g.fillRect(176 - this.aimX, 0, 176, getHeight());
                    if (this.aimX == 0) {
                        this.aimX = 0;
                        this.fadeOutFlag = 0;
                    }
                }
                // Both warnings are drawn in green near the bottom of the play area and last only
                // while their flag is false.
                if (!this.bothComputersDestroyed) {
                    g.setColor(0, 255, 0);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.drawString("You must destroy both the", 88, 134, 17);
                    g.drawString("computers!", 88, 152, 17);
                }
                if (!this.bossDefeated) {
                    g.setColor(0, 255, 0);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.drawString("Hover Bot Boss alive!", 88, 154, 17);
                    g.drawString("Door won't open.", 88, 172, 17);
                }
                break;
            // Self-destruct screen: deathBarWidth grows 4 per paint from 0 to 88 while two black
            // bars close in from the edges. Sound 5 plays only if it lands exactly on 80, so it
            // must start at a multiple of 4.
            case 1:
                this.renderer.queueFrame(this.playerX + 88, this.playerY + 102, this.playerFrame, this.playerPalette, this.facing);
                // The overlay sprite steps through frames 69, 70 and 71 as the bars pass 20, 40
                // and 60 px, and no overlay is drawn from 80 on.
                if (this.deathBarWidth > 0 && this.deathBarWidth <= 20) {
                    this.renderer.queueFrame(this.playerX + 88, this.playerY + 102, 69, 2, this.facing);
                }
                if (this.deathBarWidth > 20 && this.deathBarWidth <= 40) {
                    this.renderer.queueFrame(this.playerX + 88, this.playerY + 102, 70, 2, this.facing);
                }
                if (this.deathBarWidth > 40 && this.deathBarWidth <= 60) {
                    this.renderer.queueFrame(this.playerX + 88, this.playerY + 102, 71, 2, this.facing);
                }
                if (this.deathBarWidth > 60 && this.deathBarWidth < 80) {
                    this.renderer.queueFrame(this.playerX + 88, this.playerY + 102, 71, 2, this.facing);
                }
                this.renderer.paintView(g, 0, 0);
                g.setColor(0, 0, 0);
                if (this.deathBarWidth < 88) {
                    this.deathBarWidth += 4;
                }
                g.fillRect(0, 0, this.deathBarWidth, getHeight());
                g.fillRect(176 - this.deathBarWidth, 0, 176, getHeight());
                if (this.deathBarWidth == 80 && GameData.sound == 1) {
                    GameData.play(5);
                }
                // Once the bars meet at 88, the full prompt is drawn. KEYPRESSED in phase 1 takes
                // code 21 to continue and code 22 to stop.
                if (this.deathBarWidth >= 88) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, getHeight());
                    drawBackground(g);
                    g.setColor(255, 255, 255);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.drawString("Self destruct activated...", 88, (getHeight() / 2) - 20, 17);
                    g.drawString("An honorable death!", 88, getHeight() / 2, 17);
                    g.drawString("Do you wish to continue?", 88, (getHeight() / 2) + 20, 17);
                    g.drawString("Yes", 10, 180, 20);
                    g.drawString("No", 140, 180, 20);
                }
                break;
            case 2: {
                // levelEndTime at 0 means this is the first paint of the result screen, so the
                // score is computed exactly once.
                if (this.levelEndTime == 0) {
                    this.levelEndTime = System.currentTimeMillis();
                    // When the test passes, the base is 500 minus the whole seconds taken;
                    // otherwise levelScore keeps its earlier value and only the bonuses below are
                    // added.
                    if ((this.levelEndTime - this.levelStartTime) / 100 < 5000) {
                        this.levelScore = (short) (500 - ((this.levelEndTime - this.levelStartTime) / 1000));
                    }
                    // The level score is computed once, on the first paint of this phase
                    // (levelEndTime == 0 guards it). For example, a level finished in 120 s with
                    // soldiersKilled 5, skullCount 2, powerUpCount 3 and health 60 gives 380 + 100 + 100 +
                    // 30 + 600 = 1210.
                    this.levelScore = (short) (this.levelScore + ((((this.soldiersKilled * 20) + (this.skullCount * 50)) + (this.powerUpCount * 10)) + (this.health * 10)));
                    this.totalScore = (short) (this.totalScore + this.levelScore);
                }
                g.setColor(0, 0, 0);
                Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
                g.fillRect(0, 0, 176, 204);
                drawBackground(g);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.drawString("Level Complete", 88, 2, 17);
                // Levels 2, 4 and 6 add the objective lines under the title.
                if (this.levelIndex == 2 || this.levelIndex == 4 || this.levelIndex == 6) {
                    drawHighlightedText("Primary Objective", 88 - (font.stringWidth("Primary Objective") / 2), 29, g);
                    drawHighlightedText("Accomplished.", 88 - (font.stringWidth("Accomplished") / 2), 47, g);
                }
                // The counters advance one step per paint in sequence: soldiers, then skulls, then
                // power-ups, then health. Each one starts only when the ones before it have caught
                // up.
                if (this.soldiersCounted < this.soldiersKilled) {
                    this.soldiersCounted++;
                }
                g.drawString("Soldiers Killed : " + (this.soldiersCounted * 20), 15, 74, 20);
                if (this.soldiersCounted == this.soldiersKilled && this.skullsCounted < this.skullCount) {
                    this.skullsCounted++;
                }
                g.drawString("Skulls Bonus : " + (this.skullsCounted * 50), 15, 92, 20);
                if (this.soldiersCounted == this.soldiersKilled && this.skullsCounted == this.skullCount && this.powerUpsCounted < this.powerUpCount) {
                    this.powerUpsCounted++;
                }
                g.drawString("Power-ups Bonus : " + (this.powerUpsCounted * 10), 15, 110, 20);
                // Seconds below 10 get a leading zero, so 125 s shows as 2 : 05.
                if (((this.levelEndTime - this.levelStartTime) / 1000) % 60 < 10) {
                    g.drawString("Level Time : " + (((this.levelEndTime - this.levelStartTime) / 1000) / 60) + " : 0" + ((this.levelEndTime - this.levelStartTime) / 1000) % 60, 15, 128, 20);
                } else {
                    g.drawString("Level Time : " + (((this.levelEndTime - this.levelStartTime) / 1000) / 60) + " : " + ((this.levelEndTime - this.levelStartTime) / 1000) % 60, 15, 128, 20);
                }
                if (this.soldiersCounted == this.soldiersKilled && this.skullsCounted == this.skullCount && this.powerUpsCounted == this.powerUpCount && this.healthBonusCounted < this.health) {
                    // Health counts in steps of 10 but is shown times 10, so health 60 settles at
                    // a displayed 600, the same amount added to levelScore above.
                    this.healthBonusCounted += 10;
                }
                g.drawString("Health Bonus : " + (this.healthBonusCounted * 10), 15, 146, 20);
                g.setColor(255, 0, 0);
                // The score counter climbs 10 per paint on its own, without waiting for the lines
                // above, and stops at levelScore. "Select" appears only once it has reached it.
                if (this.scoreCounted < this.levelScore) {
                    this.scoreCounted = Math.min(this.scoreCounted + 10, this.levelScore);
                }
                g.drawString("Score : " + this.scoreCounted, 15, 164, 20);
                g.setColor(255, 255, 255);
                if (this.scoreCounted >= this.levelScore) {
                    g.drawString("Select", 10, 180, 20);
                }
                break;
            }
            case 11:
                drawMainMenu(g, (byte) 1);
                break;
            case 12:
                drawMainMenu(g, (byte) 0);
                break;
            case 13: {
                // delayTimer rises by 2 per paint, so the level loads on the first paint (value 2)
                // and the prompt appears from the 46th paint (value 92).
                this.delayTimer += 2;
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, getHeight());
                drawBackground(g);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(255, 255, 255);
                Font mediumBoldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
                switch (this.levelIndex) {
                    case 0:
                        g.drawString("Welcome to the ", 88, 2, 17);
                        g.drawString("training session.", 88, 20, 17);
                        g.drawString("This session will train you in", 88, 38, 17);
                        g.drawString("the art of using weapons.", 88, 56, 17);
                        g.drawString("Learn not only your basic", 88, 74, 17);
                        g.drawString("attack (with the claws),", 88, 92, 17);
                        g.drawString("but also how to control the", 88, 110, 17);
                        g.drawString("awesome power of the discs", 88, 128, 17);
                        g.drawString("and plasma caster.", 88, 146, 17);
                        g.drawString("Let the training begin!", 88, 164, 17);
                        break;
                    case 1:
                        drawHighlightedText("Base perimeter", 88 - (mediumBoldFont.stringWidth("Base perimeter") / 2), 2, g);
                        g.drawString("Primary objective:", 88, 38, 17);
                        g.drawString("Infiltrate the base", 88, 56, 17);
                        g.drawString("perimeter and locate", 88, 74, 17);
                        g.drawString("the subterranean passage", 88, 92, 17);
                        g.drawString("to the communications", 88, 110, 17);
                        g.drawString("center.", 88, 128, 17);
                        g.drawString("Hint: Jump over spike", 88, 146, 17);
                        g.drawString("pits and mines.", 88, 164, 17);
                        break;
                    case 2:
                        drawHighlightedText("Subterranean passage", (88 - (mediumBoldFont.stringWidth("Subterranean passage") / 2)), 2, g);
                        g.drawString("Hint: Avoid spike guns", 88, 38, 17);
                        g.drawString("and motion sensors.", 88, 56, 17);
                        break;
                    case 3:
                        drawHighlightedText("Topside", (88 - (mediumBoldFont.stringWidth("Topside") / 2)), 2, g);
                        g.drawString("Primary objective: ", 88, 38, 17);
                        g.drawString("Locate the communications", 88, 56, 17);
                        g.drawString("equipment and use the", 88, 74, 17);
                        g.drawString("plasma caster", 88, 92, 17);
                        g.drawString("to destroy it.", 88, 110, 17);
                        g.drawString("Hint: Avoid the motion", 88, 128, 17);
                        g.drawString("sensor mounted on the", 88, 146, 17);
                        g.drawString("automated machine gun.", 88, 164, 17);
                        break;
                    case 4:
                        drawHighlightedText("Communications center", 88 - (mediumBoldFont.stringWidth("Communications center") / 2), 2, g);
                        g.drawString("Hint: Switches activate", 88, 38, 17);
                        g.drawString("moving railings. Watch", 88, 56, 17);
                        g.drawString("out for electric bolts!", 88, 74, 17);
                        break;
                    case 5:
                        drawHighlightedText("Hover-bots", 88 - (mediumBoldFont.stringWidth("Hover-bots") / 2), 2, g);
                        g.drawString("Primary objective:", 88, 38, 17);
                        g.drawString("A tracking unit has been", 88, 56, 17);
                        g.drawString("alerted to your presence.", 88, 74, 17);
                        g.drawString("Destroy its equipment", 88, 92, 17);
                        g.drawString("before you exit the", 88, 110, 17);
                        g.drawString("structure.", 88, 128, 17);
                        g.drawString("Hint: Watch out for", 88, 146, 17);
                        g.drawString("the hover-bots!", 88, 164, 17);
                        break;
                    case 6:
                        drawHighlightedText("Tracking unit", 88 - (mediumBoldFont.stringWidth("Tracking unit") / 2), 2, g);
                        g.drawString("Hint: You can't exit the", 88, 38, 17);
                        g.drawString("level without destroying", 88, 56, 17);
                        g.drawString("the hover-bot boss.", 88, 74, 17);
                        break;
                    case 7:
                        drawHighlightedText("Face-Off", 88 - (mediumBoldFont.stringWidth("Face-Off") / 2), 2, g);
                        g.drawString("Your mission is almost", 88, 38, 17);
                        g.drawString("complete. Get through the", 88, 56, 17);
                        g.drawString("remainder of the base as", 88, 74, 17);
                        g.drawString("fast as possible!", 88, 92, 17);
                        break;
                    default:
                        break;
                }
                // heroImage is released and loadLevel runs inside this first paint. Level 8 has
                // nothing to load.
                if (this.delayTimer == 2) {
                    heroImage = null;
                    System.gc();
                    if (this.levelIndex != 8) {
                        loadLevel();
                    }
                }
                // Above 90 the briefing stays on screen with Ok. Level 8 instead starts the ending
                // music and moves to phase 51 without waiting for a key.
                if (this.delayTimer > 90) {
                    if (this.levelIndex != 8) {
                        g.drawString("Ok", 10, getHeight() - 20, 20);
                        break;
                    }
                    this.delayTimer = 0;
                    if (GameData.sound == 1) {
                        GameData.playLoop(11, 0);
                    }
                    this.phase = 51;
                    break;
                }
                // Up to 90, the screen is cleared again here, so the briefing text drawn above is
                // covered on these frames by the loading animation.
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, getHeight());
                // Levels 5, 6 and 7 show a figure running between two rows of floor tiles; the
                // other levels show the red loading bar.
                if (this.levelIndex > 4 && this.levelIndex != 8) {
                    if (this.levelIndex > 4) {
                        int rowY = 180;
                        // two rows of floor tiles with a running figure between them
                        for (int tileX = 0; tileX < 176; tileX += 8) {
                            int tileY = 80;
                            g.setColor(6, 63, 140);
                            g.fillRect(tileX, tileY, 8, 8);
                            g.setColor(0, 0, 0);
                            g.fillRect(tileX, tileY + 2, 8, 1);
                            g.setColor(0, 39, 121);
                            g.fillRect(tileX, tileY + 3, 8, 1);
                            g.setColor(16, 81, 169);
                            g.fillRect(tileX, tileY + 4, 7, 3);
                            g.setColor(97, 152, 255);
                            g.fillRect(tileX, tileY, 1, 1);
                            g.fillRect(tileX + 2, tileY, 1, 1);
                            g.fillRect(tileX + 4, tileY, 1, 1);
                            g.fillRect(tileX + 6, tileY, 1, 1);
                            g.setColor(16, 81, 169);
                            g.fillRect(tileX + 1, tileY, 1, 1);
                            g.fillRect(tileX + 3, tileY, 1, 1);
                            g.fillRect(tileX + 5, tileY, 1, 1);
                            g.fillRect(tileX + 7, tileY, 1, 1);
                            rowY = 140;
                            g.setColor(6, 63, 140);
                            g.fillRect(tileX, rowY, 8, 8);
                            g.setColor(0, 0, 0);
                            g.fillRect(tileX, rowY + 2, 8, 1);
                            g.setColor(0, 39, 121);
                            g.fillRect(tileX, rowY + 3, 8, 1);
                            g.setColor(16, 81, 169);
                            g.fillRect(tileX, rowY + 4, 7, 3);
                            g.setColor(97, 152, 255);
                            g.fillRect(tileX, rowY, 1, 1);
                            g.fillRect(tileX + 2, rowY, 1, 1);
                            g.fillRect(tileX + 4, rowY, 1, 1);
                            g.fillRect(tileX + 6, rowY, 1, 1);
                            g.setColor(16, 81, 169);
                            g.fillRect(tileX + 1, rowY, 1, 1);
                            g.fillRect(tileX + 3, rowY, 1, 1);
                            g.fillRect(tileX + 5, rowY, 1, 1);
                            g.fillRect(tileX + 7, rowY, 1, 1);
                        }
                        try {
                            if (heroImage == null) {
                                heroImage = Image.createImage("/predator.png");
                            }
                        } catch (Exception e) {
                        }
                        // The clip is one 24 by 37 cell that moves right 2 px per delayTimer unit,
                        // 4 px per paint. animFrame picks the cell from the strip and cycles 1..4
                        // after its first 0.
                        g.setClip(delayTimer * 2, (rowY - 37 - 5) + 4 , 24, 37);
                        g.drawImage(heroImage, delayTimer * 2 - animFrame*24, (rowY - 37 - 5) + 4, 20);
                        animFrame++;
                        if(animFrame >= 5) animFrame = 1;
                    }
                    break;
                }
                drawBackground(g);
                g.setColor(255, 0, 0);
                // The red bar grows 4 px per paint, starting from 38.
                g.fillRect(0, 168, 38 + this.delayTimer * 2, 20);
                g.setColor(0, 0, 0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Loading...", 88, 169, 17);
                break;
            }
            case 14:
                drawGameMenu(g);
                break;
            case 15:
                helpScreen(g);
                break;
            case 16:
                highscoreScreen(g);
                break;
            case 17:
                settingsScreen(g);
                break;
            case 18:
                aboutScreen(g);
                break;
            case 19:
                drawLevelSelect(g);
                break;
            case 21:
                g.setColor(0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(titleImage, 0, 0, 20);
                if (GameData.sound == 1) {
                    GameData.playLoop(0, 0);
                }
                break;
            case 22:
                // The bar grows 2 px per paint. At 176 (88 paints) the main menu opens.
                if (this.loadProgress < 176) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, getHeight());
                    drawBackground(g);
                    g.setColor(255, 0, 0);
                    g.fillRect(0, 168, this.loadProgress, 14);
                    g.setColor(0, 0, 0);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.drawString("Loading...", 88, 195, 17);
                } else {
                    this.phase = 11;
                }
                this.loadProgress = (short) (this.loadProgress + 2);
                break;
            case 23:
                trainingScreen(g);
                break;
            case 24:
                cutsceneScreen(g);
                break;
            case 40:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, getHeight());
                // Logo with a bar that fills one pixel per paint. After 116 paints phase 41 takes
                // over and the logo image is released.
                g.drawImage(introImage, 88, 102, Graphics.VCENTER | Graphics.HCENTER);
                // loading bar
                g.drawRect(30 , 160 , getWidth() - 60 , 8);
                g.setColor(255 , 255 , 0);
                g.drawRect(30 , 160 - 1 , getWidth() - 60 , 8);
                g.setColor(255 , 0 , 0);
                g.fillRect(31 , 160 , delayTimer , 7);
                this.delayTimer++;
                if (this.delayTimer > 115) {
                    this.delayTimer = 0;
                    this.phase = 41;
                    introImage = null;
                    System.gc();
                }
                break;
            case 41:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, getHeight());
                g.drawImage(foxImage, 88, 102, Graphics.VCENTER | Graphics.HCENTER);
                this.delayTimer++;
                // The second paint of this phase loads the HUD and creates player. After 16 paints
                // the main menu starts with music 0 and the image is released.
                if (this.delayTimer == 2) {
                    loadHud();
                }
                if (this.delayTimer > 15) {
                    this.delayTimer = 0;
                    this.phase = 11;
                    if (GameData.sound == 1) {
                        GameData.playLoop(0, 0);
                    }
                    foxImage = null;
                    System.gc();
                }
                break;
            case 43:
                entryScreen(g);
                break;
            case 44: {
                drawBackground(g);
                Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
                g.setColor(255, 255, 255);
                g.setFont(font);
                g.drawString("Keys set to", 88, 92, 17);
                g.drawString("Default Mapping.", 88, 112, 17);
                g.drawString("Menu", 10, 190, 20);
                break;
            }
            case 50:
                // Loading screen after a respawn: 31 paints with a bar growing 5 px each, then
                // play resumes in phase 0.
                if (this.loadingTicks > 30) {
                    this.loadingTicks = 0;
                    System.gc();
                    this.phase = 0;
                } else {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, getHeight());
                    drawBackground(g);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.setColor(255, 0, 0);
                    g.fillRect(0, 168, 26 + this.loadingTicks * 5, 20);
                    g.setColor(0, 0, 0);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.drawString("Loading...", 88, 169, 17);
                }
                this.loadingTicks++;
                break;
            case 51:
                victoryScreen(g);
                break;
            case 57:
                introScreen(g);
                break;
            case 59:
                gameScreen(g);
                break;
            default:
                break;
        }
        // paintCount counts every paint, including menus. KEYPRESSED sets it to 0 when a
        // double-tap window opens.
        this.paintCount++;
    }

    public void introScreen(Graphics g) {
        drawBackground(g);

            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
            
            g.setColor(255,255,255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            // Two text pages, chosen by page 0 and 1. The text is centred on x = 88.
            if (page == 0) {
                
                g.drawString("Your scout-ship has landed", 88, 57, g.HCENTER | g.TOP);
                g.drawString("in the jungles of South", 88, 72, g.HCENTER | g.TOP);
                g.drawString("America, near a secret", 88, 87, g.HCENTER | g.TOP);
                g.drawString("military base. The", 88, 102, g.HCENTER | g.TOP);
                g.drawString("Predators have scoured", 88, 117, g.HCENTER | g.TOP);
                g.drawString("the galaxy in search of", 88, 132, g.HCENTER | g.TOP);
                g.drawString("big-game, and in humans,", 88, 147, g.HCENTER | g.TOP);
                g.drawString("have found an ", 88, 162, g.HCENTER | g.TOP);
            } else if (page == 1) {
                
                g.drawString("end to their quest. As a", 88, 72, g.HCENTER |
                             g.TOP);
                g.drawString("high-ranking Predator - ", 88, 87, g.HCENTER |
                             g.TOP);
                g.drawString("much respected, and feared", 88, 102, g.HCENTER |
                             g.TOP);
                g.drawString("in the tribe - you have", 88, 117, g.HCENTER |
                             g.TOP);
                g.drawString("the honor of being the ", 88, 132, g.HCENTER |
                             g.TOP);
                g.drawString("first to hunt the humans.", 88, 147, g.HCENTER |
                             g.TOP);
                g.drawString("The hunt is on!", 88, 162, g.HCENTER | g.TOP);
            } 
            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                                   Font.SIZE_SMALL));
            // Page 0 labels the soft key Next and page 1 labels it Select. KEYPRESSED in phase 57
            // advances the page and, from page 1, opens the briefing.
            if (page == 0)
                g.drawString("Next", 14, 180, g.TOP | g.LEFT);
            else
                g.drawString("Select", 14, 180, g.TOP | g.LEFT);
          }

    /**
     * Shown in phase 59. The map is drawn with the player shown as frame 47, and a press of code
     * 21 moves on to the ending in phase 51.
     */
    public void gameScreen(Graphics g) {
        renderer.queueFrame(playerX + 88, playerY + 102, 47,
                            playerPalette, 4);
        renderer.paintView(g, 0, 0);

        if(blink == 0){
            g.setClip(52,36,70,70);
           g.setClip(0,0,176, getHeight());
        }else if(blink == 1){
            g.setClip(54,36,70,70);
           g.setClip(0,0, 176, getHeight());
        }
         // blinkTimer is checked before the increment, so after a reset it runs 1..10. blink then
         // alternates 0 and 1 every 10 frames, with a first period of 11 from the initial 0.
         if(blinkTimer == 10){
            blinkTimer = 0;
            blink++;
            if(blink  >1)
                blink = 0;
         }
        // blinkTimer counts on every paint; the reset above happens only at exactly 10.
        blinkTimer++;
        g.setColor(255, 255, 255);
        g.drawString("Select", 14, 180, Graphics.TOP | Graphics.LEFT);
       }
    
    
    /**
     * drawBackground sets menuDelay to 70, so the control list below is shown from the first paint
     * of this screen.
     */
    public void helpScreen(Graphics g) {
       
       int distance = 20;
        drawBackground(g);
        
        
        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        drawHighlightedText("Help", 88 - f.stringWidth("Help")/2,  5 + 0 * distance,g);
        
        // drawHighlightedText leaves g white with the monospace bold font, so this line uses that
        // font and colour.
        g.drawString("Default Controls ", 88 - f.stringWidth("Default Controls")/2,15 + 1 * distance,
                     g.TOP | g.LEFT);
        
        g.setColor(255,255,255);
        g.setFont(f);
        // The control list needs menuDelay of at least 60 and the first page (page 0).
        if (menuDelay >= 60 && page == 0) {
                g.drawString("2/Up - Jump/Climb", 88, 10 + 3 * distance, g.HCENTER | g.TOP);
                g.drawString("8/Down - Crouch", 88, 10 + 4 * distance, g.HCENTER | g.TOP);
                g.drawString("4/Left - Move Left", 88, 10 + 5 * distance, g.HCENTER | g.TOP);
                g.drawString("6/Right - Move Right", 88, 10 + 6 * distance, g.HCENTER | g.TOP);
                g.drawString("0 - Select attack mode", 88, 10 + 7 * distance, g.HCENTER | g.TOP);
                g.drawString("5/D-Pad - Attack", 88, 10 + 8 * distance, g.HCENTER | g.TOP);
        }
        g.drawString("Menu", 140, 180, g.TOP | g.LEFT);
    }

    public void highscoreScreen(Graphics g) {
        // The title sits at y 25: 10 + 2 * 20 - 25.
        int distance = 20;
       
       drawBackground(g);
        
        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL); 
        drawHighlightedText("High Scores", 88 - f.stringWidth("High Scores")/2,10 + 2 * distance-25,g);
      
        g.setColor(255,255,255);
        g.setFont(f);
        // Nothing below the title, including the "Menu" label, is drawn until menuDelay
        // reaches 60.
        if (menuDelay >= 60) {

            // The header is centred on x 88. The rows below use fixed left edges at x 30 and x
            // 115.
            g.drawString("Name              Score", 88, 48, g.HCENTER | g.TOP);
            // One row per entry in gameData.scores. names is read with the same index, so it must
            // be at least as long. Rows start at y = 15 + 3*20 = 75 and step 20.
            for (byte i = 0; i < gameData.scores.length; i++) {

                g.drawString(gameData.names[i], 30,15 +  (3 + i) * distance,g.TOP | g.LEFT);
                g.drawString("" + gameData.scores[i], 115, 15 + (3 + i) * distance,g.TOP | g.LEFT);

            }
            g.drawString("Menu", 140, 180, g.TOP | g.LEFT);
        }

    }

    /**
     * Draws the name being entered, its blinking cursor and the soft key labels, and commits a
     * pending letter once 2 s have passed. KEYPRESSED in phase 43 chooses the letter.
     */
    public void entryScreen(Graphics g) {
        int distance = 20;
        drawBackground(g);

        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL); 

        g.setColor(255, 255, 255);
        g.setFont(f);
        if (menuDelay >= 60) {

            g.drawString("Please enter your Name :", 88, getHeight()/2 - 10, g.HCENTER | g.TOP);
        }
        //To set the cursor to blink
        showCursor = !showCursor;
        // The pending letter is shown after the name until the name holds 5 characters.
        if (playerName.length() < 5) {
            g.drawString(playerName + "" + pendingChar, 64, 160, g.TOP | g.LEFT);
        } else {
            g.drawString(playerName, 64, 160, g.TOP | g.LEFT);
        }
        int width = f.stringWidth(playerName) + 3; //to move the cursor on screen

        // With an empty name the cursor sits at x 68. Otherwise it sits after the name's width
        // plus 3, and 5 px lower.
        if (playerName.length() == 0 && showCursor) {

            g.fillRect(68, 171, 10, 2);

        } else if (playerName.length() < 5 && showCursor) {

            g.fillRect(68 + width, 176, 10, 2);

        }
         g.setColor(255, 255, 255);
         g.drawString("Save", 14, 180, g.TOP | g.LEFT);
        g.drawString("Clear", 140, 180, g.TOP | g.LEFT);

        g.setColor(50, 72, 184);
        // Box framing the name field: 80 by 22, starting at 47, 157.
        g.drawRect(67 - 20, 180 - 23, 80, 22);
        // A pending letter is committed on the first paint 2 seconds or more after the last press.
        if ((System.currentTimeMillis() - lastLetterTime) >= 2000 && pendingChar != ' '
            && playerName.length() < 5) {

            // Takes a character when a 2 secs delay is given
            charAccepted = true;
            // Committing clears pendingChar to ' ' and restarts lastLetterTime, so the next letter
            // waits a full delay. Because ' ' marks "no pending letter", a space can never be
            // committed here.
            playerName = playerName + pendingChar;
            lastLetterKey = 999;
            pendingChar = ' ';
            lastLetterTime = System.currentTimeMillis();
            letterIndex = 0; 

        } else if (playerName.length() >= 5) {
            // A full name counts as accepted. Otherwise, a pending letter still waiting for its
            // delay counts as not accepted.
            charAccepted = true;
        } else if (pendingChar != ' ') {
            charAccepted = false;
        }
    }

    /**
     * Ending screen with fixed text and the total score drawn highlighted and centred.
     */
    public void victoryScreen(Graphics g) {
        int distance = 20;
       // It calls drawBackground method to draw the screens colour
        drawBackground(g);

        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setColor(255,255,255);
        g.setFont(f);
        g.drawString("Congratulations!", 88, 20, g.HCENTER | g.TOP);
        g.drawString("You have successfully", 88, 38, g.HCENTER | g.TOP);
        g.drawString("hunted down your prey", 88, 56, g.HCENTER | g.TOP);
        g.drawString("- the ultimate trophy in", 88, 74, g.HCENTER | g.TOP);
        g.drawString("this hunt. You are indeed", 88, 92, g.HCENTER | g.TOP);
        g.drawString("worthy of your high", 88, 110, g.HCENTER | g.TOP);
       g.drawString("ranking within the tribe!", 88, 128, g.HCENTER | g.TOP);
        drawHighlightedText ("Total Score : " + totalScore,(88 -
                    f.stringWidth(new String("Total Score : " + totalScore))/2 ), 146, g);
    }

    public void settingsScreen(Graphics g) {
        int distance =  20;
       
        drawBackground(g);

        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                              Font.SIZE_SMALL);

        g.setColor(255,255,255);
        g.setFont(f);
        // The title is centred by hand with the width of the same font.
        g.drawString("Settings", 88 - f.stringWidth("Settings")/2, 10 + 0 * distance , g.TOP | g.LEFT);
        if (menuDelay >= 60) {
            // menuIndex 1 is the sound row and 2 is the reset row. The highlighted form is
            // drawn for the selected one.
            if (menuIndex == 1) {
                // menuLabels[10] shows for sound 1 and menuLabels[11] for sound 0. Any other value leaves the
                // row blank, so the menu order must stay fixed.
                if (gameData.sound == 1) {
                    drawHighlightedText(menuLabels[10], 88 - f.stringWidth(menuLabels[10])/2, 10 + 2 * distance , g);
                } else if (gameData.sound == 0) {
                    drawHighlightedText(menuLabels[11], 88 - f.stringWidth(menuLabels[11])/2, 10 + 2 * distance , g);
                }
            } else {
                g.setColor(255,255,255);
                if (gameData.sound == 1) {
                    g.drawString(menuLabels[10], 88, 10 + 2 * distance, g.HCENTER | g.TOP);
                } else if (gameData.sound == 0) {
                    g.drawString(menuLabels[11], 88, 10 + 2 * distance, g.HCENTER | g.TOP);
                }
            }
            if (menuIndex == 2) {
                drawHighlightedText(menuLabels[12], 88 - f.stringWidth(menuLabels[12])/2, 10 + 3 * distance, g);
            } else {
                g.setColor(255, 255, 255);
                g.drawString(menuLabels[12], 88, 10 + 3 * distance, g.HCENTER | g.TOP);
            }

            g.setColor(255, 255, 255);
            g.drawString("Select", 14, 180, g.TOP | g.LEFT);

            g.drawString("Menu", 140, 180, g.TOP | g.LEFT);
        }
    }

    public void aboutScreen(Graphics g) {
        int distance = 20;
        // It calls drawBackground method to draw the screens colour
        drawBackground(g);

        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                              Font.SIZE_SMALL);

          // The title sits at y 15: 2 * 20 - 25.
          drawHighlightedText("About",88 - f.stringWidth("About")/2, 2 * distance-25, g);
        
        g.setColor(255,255,255);
        g.setFont(f);
        if (menuDelay >= 60) {
            // Two pages: page 0 shows "Next", and page 1 does not.
            if (page == 0) {
                g.drawString("Predator", (88 - f.stringWidth(new String("Predator")) / 2), 2* distance , g.TOP | g.LEFT);
                g.drawString("v 1.1.5", (88 - f.stringWidth(new String("v 1.1.5")) / 2), 3 * distance, g.TOP | g.LEFT);
                g.drawString("16th September 2004.", (88 - f.stringWidth(new String("16th September 2004.")) / 2), 4 * distance, g.TOP | g.LEFT);
                g.drawString("(TM) & (c) 2004.", (88 - f.stringWidth(new String("(TM) & (c) 2004.")) / 2), 5 * distance, g.TOP | g.LEFT);
                g.drawString("Acme Media Holdings", (88 - f.stringWidth(new String("Acme Media Holdings")) / 2), 6 * distance, g.TOP | g.LEFT);
                g.drawString("Incorporated.", (88 - f.stringWidth(new String("Incorporated.")) / 2), 7 * distance, g.TOP | g.LEFT);
                g.drawString("All rights reserved.", (88 - f.stringWidth(new String("All rights reserved.")) / 2), 8 * distance, g.TOP | g.LEFT);
                g.drawString("Next",10 , 180, g.TOP | g.LEFT);
            } else if (page == 1) {
                g.drawString("Sample Studio Ltd.", (88 - f.stringWidth(new String("Sample Studio Ltd.")) / 2), 2* distance , g.TOP | g.LEFT);
                g.drawString("(c) Sample Studio Ltd. 2004", (88 - f.stringWidth(new String("(c) Sample Studio Ltd. 2004")) / 2), 3 * distance, g.TOP | g.LEFT);
                g.drawString("Licensed & Distributed by", (88 - f.stringWidth(new String("Licensed & Distributed by")) / 2), 4 * distance, g.TOP | g.LEFT);
                g.drawString("Sample Studio Ltd.", (88 - f.stringWidth(new String("Sample Studio Ltd.")) / 2), 5 * distance, g.TOP | g.LEFT);
                g.drawString("All rights reserved.", (88 - f.stringWidth(new String("All rights reserved.")) / 2), 6 * distance, g.TOP | g.LEFT);
                g.drawString("www.samplestudio.example", (88 - f.stringWidth(new String("www.samplestudio.example")) / 2), 7 * distance, g.TOP | g.LEFT);

            }
            g.drawString("Menu", 140, 180, g.TOP | g.LEFT);
        }
    }

    // Tile under the given offset from the view centre
    public short getTile(byte x, byte y) {
        // World pixel is the player's reference point (playerX + 88, playerY + 104) plus the
        // offset, divided by tileSize. Example: playerX 0, playerY 16 and probe (10, 5) give
        // column 98 / 8 = 12 and row 125 / 8 = 15. The offsets are bytes, so probes reach at most
        // -128..127 px.
        return (short)(renderer.tileIndices[((playerY + y + 104) / tileSize) *
                                            renderer.mapWidth +
                                            ((playerX + x + 88) / tileSize)] &
                       0xfff);

    }

    // Same as getTile, shifted by the thrown disc's offsets
    public short getDiscTile(byte x, byte y) {
        // Same lookup as getTile, with discOffsetX and discOffsetY added, so the probe follows the
        // thrown disc.
        return (short)(renderer.tileIndices[((playerY + y + 104 + discOffsetY) / tileSize) *
                                            renderer.mapWidth +
                                            ((playerX + x + 88 + discOffsetX) / tileSize)] &
                       0xfff);
    }

    public short getTileAt(int x, int y, byte width, byte height) {
        // Absolute version of getTile: world pixels are divided by tileSize and the entry is
        // masked to the low 12 bits.
        return (short)(renderer.tileIndices[(y / tileSize) * renderer.mapWidth + (x / tileSize)] &
                       0xfff);
    }

    public void hideNotify() {
        // A repaint is requested first. Only play and training switch to the pause menu; other
        // phases keep their phase when hidden.
        repaint();
        // Hiding during state 0 or 23 moves to state 12 with paused set and the first option
        // selected.
        if (phase == 0 || phase == 23) {
            menuIndex = 0;
            paused = 1;
            phase = 12;
        }

        // Stops the game music while the game is hidden; showNotify starts it again
        if(phase == 21){
              // musicPaused is set even when sound is off. Only the stop of the loop depends on
              // GameData.sound being 1.
              if(musicPaused == 0){
                  if(gameData.sound == 1)
                      gameData.stopAll();
                musicPaused = 1;
              }
           }
    }

    public void showNotify() {
        // Restarts the title music only if hideNotify stopped it in phase 21, and only when sound
        // is on.
        if(phase == 21 && musicPaused == 1){
                  if(gameData.sound == 1)
                      gameData.playLoop(0, 0);
                  musicPaused = 0;
        }
    }

   /**
    * Dispatches a key press by state. Many branches return early, and only the play state records
    * the key in heldKey.
    */
   public void KEYPRESSED(int keyCode) {
      // only one key press is handled until the flag is cleared again
      if(keyBusy == 0) {
         // keyBusy is set before the switch, and returns inside the switch leave it set.
         // KEYRELEASED clears it, so holding a key down gives a single press.
         keyBusy = 1;
         switch(phase) {
         case 0:
            // Opens the pause menu on its resume entry. All sounds are stopped and the menu delay
            // restarts.
            if(keyCode == 22) {
               menuIndex = 0;
               GameData.stopAll();
               phase = 12;
               paused = 1;
               resetMenuDelay();
            }

            // cycle through the available weapons
            if(keyCode == keySwitch && inputLocked == 0) {
               // Switching weapon also ends aiming.
               if(playerState == 15) {
                  playerState = 0;
               }

               // Cycle: from 0, plasma if it has energy, else discs if any remain, else 0; from 1,
               // discs or back to 0; from 2, always 0. Example: plasmaEnergy 0 and discCount 2 go
               // 0, 2, 0.
               if(weapon == 0) {
                  if(plasmaEnergy > 0) {
                     weapon = 1;
                  } else if(discCount > 0) {
                     weapon = 2;
                  } else {
                     weapon = 0;
                  }
               } else if(weapon == 1) {
                  if(discCount > 0) {
                     weapon = 2;
                  } else {
                     weapon = 0;
                  }
               } else if(weapon == 2) {
                  weapon = 0;
               }
            }

            // Fire works while standing, in either moving state or while aiming. Code 20 is
            // accepted alongside keyFire and FIRE.
            if((keyCode == keyFire || keyCode == FIRE || keyCode == 20) && (playerState == 0 || playerState == -88 || playerState == 15) && inputLocked == 0) {
               // Looks for a type 1 object with column 9 at 2 and column 10 below 100 that
               // hitPlayer reports as touching with margin 5. When several match, the last one
               // found is kept.
               StageObjects.selectedIndex = -1;

               for(byte i = 0; i < entities.objects.length; i++) {
                  if(entities.objects[i][0] == 1 && entities.objects[i][9] == 2 && entities.objects[i][10] < 100) {
                     entities.hitResult = entities.hitPlayer(entities.objects[i][1] + Math.abs(entities.objects[i][4]),
                           entities.objects[i][2], entities.frameIds[0], entities.objects[i][6], (byte)5, (byte)0,
                           true);
                     if(entities.hitResult > 0) {
                        StageObjects.selectedIndex = i;
                     }
                  }
               }

               // With no target, the fire key acts according to the weapon. With a target, only
               // actions 0 and -88 call strikeObjects.
               if(StageObjects.selectedIndex == -1) {
                  // Plasma: the first press enters aiming (state 15) and returns. A later press
                  // fires if energy remains, no shot is running and the camera has fully swung
                  // (cameraOffset at plus or minus 32), costing 10 energy.
                  if(weapon == 1) {
                     if(playerState != 15) {
                        attackStep = 0;
                        playerState = 15;
                        return;
                     }

                     if(playerState == 15 && plasmaEnergy > 0 && attackStep == 0 && Math.abs(cameraOffset) == CAM_MAX) {
                        attackStep = 1;
                        plasmaEnergy -= 10;
                     }

                     return;
                  }

                  if(weapon == 2) {
                     // Disc throw: needs delayTimer at 0, so no disc in flight, and a disc left.
                     // It resets the range to 116 and enters state 7, which update hands to
                     // updateThrow.
                     if(playerState != -1 && playerState != -3 && playerState != 10 && playerState != 5 && playerState != 7 && delayTimer == 0 && discCount > 0) {
                        discCount--;
                        discThrowY = playerY;
                        discRange = 116;
                        discOffsetX = 0;
                        playerState = 7;
                     }
                  } else if(weapon == 0 && playerState != -1 && playerState != -3 && playerState != 10 && playerState != 5 && playerState != 6) {
                     // Claws: state 6 and a strike on nearby objects. Refused while crouched, on
                     // the ladder, in states 5 and 10, and while already striking.
                     playerState = 6;
                     entities.strikeObjects();
                  }
               } else if(playerState == 0 || playerState == -88) {
                  // With a target found, the strike runs only from standing or -88, and
                  // playerState is left unchanged.
                  entities.strikeObjects();
               }
            }

            // The power key toggles. Switching off returns at once, so the branch below, which
            // would now see playerPalette == 1, does not switch it back on in the same press.
            if(keyCode == keyCloak && playerPalette == 0 && playerState != -3 && inputLocked == 0) {
               // Switching off clears the drain state and restores palette 1.
               cloakStartTime = System.currentTimeMillis();
               cloakActive = 0;
               cloakProgress = 0;
               cloakProgressStep = 0;
               playerPalette = 1;
               return;
            }

            // Switching on needs cloakEnergy left and is refused while action is -3 or input is locked.
            if(keyCode == keyCloak && playerPalette == 1 && cloakEnergy > 0 && playerState != -3 && inputLocked == 0) {
               cloakStartTime = System.currentTimeMillis();
               cloakProgress = 0;
               // Integer division: full cloakEnergy 60 gives 60 / 6 = 10, and 30 gives 60 / 3 = 20.
               cloakProgressStep = (byte)(60 / (cloakEnergy / 10));
               cloakActive = 1;
               playerPalette = 0;
               return;
            }

            // a second press of the same direction key shortly after the first one
            if(playerState == 0 && facing == 0 && (keyCode == keyRight || keyCode == RIGHT) && inputLocked == 0) {
               // The first press in the facing direction from standing enters -88 and opens a new
               // double-tap window by setting paintCount and lastTapKey to 0.
               playerState = -88;
               lastTapKey = 0;
               paintCount = 0;
            } else if(playerState == 0 && facing == 4 && (keyCode == keyLeft || keyCode == LEFT) && inputLocked == 0) {
               playerState = -88;
               lastTapKey = 0;
               paintCount = 0;
            } else if(playerState == 0 && facing == 0 && (keyCode == keyRight || keyCode == RIGHT) && keyCode == lastTapKey && paintCount < 10 && inputLocked == 0) {
               playerFrame = 5;
               playerState = -4;
               lastTapKey = 0;
               paintCount = 0;
            } else if(playerState == 0 && facing == 4 && (keyCode == keyLeft || keyCode == LEFT) && keyCode == lastTapKey && paintCount < 10 && inputLocked == 0) {
               playerFrame = 5;
               playerState = -4;
               lastTapKey = 0;
               paintCount = 0;
            } else if(playerState == -88 && facing == 0 && (keyCode == keyRight || keyCode == RIGHT) && keyCode == lastTapKey && paintCount < 10 && inputLocked == 0) {
               // From -88, the same key pressed again while lastTapKey holds it and fewer than 10
               // paints have passed switches to -4 with frame 5. Any other press is just recorded
               // in lastTapKey.
               playerFrame = 5;
               playerState = -4;
            } else if(playerState == -88 && facing == 4 && (keyCode == keyLeft || keyCode == LEFT) && keyCode == lastTapKey && paintCount < 10 && inputLocked == 0) {
               playerFrame = 5;
               playerState = -4;
            } else {
               lastTapKey = (byte)keyCode;
            }

            // A direction press while aiming, with no shot running, drops back to standing.
            if(playerState == 15 && (keyCode == keyRight || keyCode == RIGHT) && inputLocked == 0 && attackStep == 0) {
               attackStep = 0;
               playerState = 0;
            }

            if(playerState == 15 && (keyCode == keyLeft || keyCode == LEFT) && inputLocked == 0 && attackStep == 0) {
               attackStep = 0;
               playerState = 0;
            }

            // In action -2, up and down move playerFrame within 33..35.
            if(playerState == -2 && (keyCode == UP || keyCode == keyUp) && inputLocked == 0) {
               if(playerFrame >= 33 && playerFrame < 35) {
                  playerFrame++;
               }
            } else if(playerState == -2 && (keyCode == DOWN || keyCode == keyDown) && inputLocked == 0 && playerFrame > 33 && playerFrame <= 35) {
               playerFrame--;
            }

            // aiming up and down
            if(playerState == 15 && aimX == 176 && facing == 0 && (keyCode == UP || keyCode == keyUp) && inputLocked == 0) {
               // While aiming at the screen edge on the facing side (no target), each press moves
               // aimOffsetY 5 px within -70..70. Every range check then sets playerFrame to 0.
               if(aimOffsetY > -70) {
                  aimOffsetY -= 5;
               }

               if(aimOffsetY < -25) {
                  playerFrame = 0;
               }

               if(aimOffsetY < -25 && aimOffsetY < -50) {
                  playerFrame = 0;
               }

               if(aimOffsetY < 25 && aimOffsetY > 0) {
                  playerFrame = 0;
               }

               if(aimOffsetY > 25) {
                  playerFrame = 0;
               }
            } else if(playerState == 15 && aimX == 0 && facing == 4 && (keyCode == UP || keyCode == keyUp) && inputLocked == 0) {
               if(aimOffsetY > -70) {
                  aimOffsetY -= 5;
               }

               if(aimOffsetY < -25) {
                  playerFrame = 0;
               }

               if(aimOffsetY < -25 && aimOffsetY < -50) {
                  playerFrame = 0;
               }

               if(aimOffsetY < 25 && aimOffsetY > 0) {
                  playerFrame = 0;
               }

               if(aimOffsetY > 25) {
                  playerFrame = 0;
               }
            } else if(playerState == 15 && aimX == 176 && facing == 0 && (keyCode == DOWN || keyCode == keyDown) && inputLocked == 0) {
               if(aimOffsetY < 70) {
                  aimOffsetY += 5;
               }

               if(aimOffsetY < -25) {
                  playerFrame = 0;
               }

               if(aimOffsetY < -25 && aimOffsetY < -50) {
                  playerFrame = 0;
               }

               if(aimOffsetY < 25 && aimOffsetY > 0) {
                  playerFrame = 0;
               }

               if(aimOffsetY > 25) {
                  playerFrame = 0;
               }
            } else if(playerState == 15 && aimX == 0 && facing == 4 && (keyCode == DOWN || keyCode == keyDown) && inputLocked == 0) {
               if(aimOffsetY < 70) {
                  aimOffsetY += 5;
               }

               if(aimOffsetY < -25) {
                  playerFrame = 0;
               }

               if(aimOffsetY < -25 && aimOffsetY < -50) {
                  playerFrame = 0;
               }

               if(aimOffsetY < 25 && aimOffsetY > 0) {
                  playerFrame = 0;
               }

               if(aimOffsetY > 25) {
                  playerFrame = 0;
               }
            }

            // Keys pressed during a positive action are not stored in heldKey.
            if(playerState >= 1) {
               return;
            }

            // Only phase 0 stores the key for update, which acts on it every frame until release
            // or until a branch clears it.
            this.heldKey = keyCode;
            break;
         case 1:
            // Code 21 respawns on the same level, at the checkpoint or at the level start if there
            // is none, with health 80, full energy and 3 discs. The level is then reloaded behind
            // the phase 50 loading screen.
            if(keyCode == 21) {
               deathBarWidth = 0;
               if(checkpointX == 0 && checkpointY == 0) {
                  if(levelIndex != 4 && levelIndex != 6) {
                     playerX = -64;
                  } else if(levelIndex == 4) {
                     playerX = 1000;
                  } else if(levelIndex == 6) {
                     playerX = 1552;
                  }

                  if(levelIndex != 4 && levelIndex != 6 && levelIndex != 7 && levelIndex != 5) {
                     playerY = 16;
                  } else if(levelIndex == 6) {
                     playerY = 16;
                  } else {
                     playerY = -56;
                  }
               } else {
                  playerX = checkpointX;
                  playerY = checkpointY;
               }

               // Respawn always turns cloaking off and resets the weapon to claws.
               cloakActive = 0;
               playerPalette = 1;
               health = 80;
               plasmaEnergy = 60;
               cloakEnergy = 60;
               discCount = 3;
               weapon = 0;
               hurtFlash = 0;
               playerFrame = 0;
               if(levelIndex != 4 && levelIndex != 6) {
                  facing = 0;
               } else {
                  facing = 4;
               }

               playerState = 0;
               cameraOffset = CAM_MAX;
               phase = 50;
               fadeOutFlag = 1;
               loadLevel();
               break;
            }

            // Code 22 stops the run. The partial score, with no time or health bonus, is added to
            // the total; a score that ranks goes to name entry (43), otherwise the player is reset
            // and the main menu opens.
            if(keyCode == 22) {
               // Example: 5 soldiers, 2 skulls and 3 power-ups give 100 + 100 + 30 = 230.
               levelScore = (short)(soldiersKilled * 20 + skullCount * 50 + powerUpCount * 10);
               totalScore += levelScore;
               if(gameData.rankNewScore() == 1) {
                  phase = 43;
                  break;
               }

               if(checkpointX == 0 && checkpointY == 0) {
                  if(levelIndex != 4 && levelIndex != 6) {
                     playerX = -64;
                  } else if(levelIndex == 4) {
                     playerX = 1000;
                  } else if(levelIndex == 6) {
                     playerX = 1552;
                  }

                  if(levelIndex != 4 && levelIndex != 6 && levelIndex != 7 && levelIndex != 5) {
                     playerY = 16;
                  } else if(levelIndex == 6) {
                     playerY = 16;
                  } else {
                     playerY = -56;
                  }
               } else {
                  playerX = checkpointX;
                  playerY = checkpointY;
               }

               cloakActive = 0;
               playerPalette = 1;
               health = 80;
               plasmaEnergy = 60;
               cloakEnergy = 60;
               discCount = 3;
               weapon = 0;
               hurtFlash = 0;
               levelScore = 0;
               playerFrame = 0;
               if(levelIndex != 4 && levelIndex != 6) {
                  facing = 0;
               } else {
                  facing = 4;
               }

               playerState = 0;
               cameraOffset = CAM_MAX;
               phase = 50;
               fadeOutFlag = 1;
               menuIndex = 1;
               phase = 11;
            }
            break;
         case 2:
            // Code 21 on the result screen clears the counters, adds health and a time term to
            // levelScore, moves to the next level, places the player at its start and opens the
            // briefing (phase 13).
            if(keyCode == 21) {
               soldiersCounted = 0;
               skullsCounted = 0;
               powerUpsCounted = 0;
               healthBonusCounted = 0;
               scoreCounted = 0;
               // Example: 125 s and health 60 add 60 + (1000 - 2 - 5) = 1053, using whole minutes
               // and the remaining seconds.
               levelScore = (short)(levelScore + (health + (1000L - (levelEndTime - levelStartTime) / 1000L / 60L - (levelEndTime - levelStartTime) / 1000L % 60L)));
               levelEndTime = 0L;
               hurtFlash = 0;
               cloakActive = 0;
               playerPalette = 1;
               soldiersKilled = 0;
               skullCount = 0;
               powerUpCount = 0;
               levelIndex++;
               checkpointX = 0;
               checkpointY = 0;
               // Level 8 starts at 11, -32; levels 4 and 6 at 1000 and 1552; every other level at
               // -64. Heights follow the usual table, with level 8 at -32.
               if(levelIndex != 4 && levelIndex != 6 && levelIndex != 8) {
                  playerX = -64;
               } else if(levelIndex == 4) {
                  playerX = 1000;
               } else if(levelIndex == 6) {
                  playerX = 1552;
               } else if(levelIndex == 8) {
                  playerX = 11;
               }

               if(levelIndex != 4 && levelIndex != 6 && levelIndex != 7 && levelIndex != 5 && levelIndex != 8) {
                  playerY = 16;
               } else if(levelIndex == 6) {
                  playerY = 16;
               } else if(levelIndex == 8) {
                  playerY = -32;
               } else {
                  playerY = -56;
               }

               playerFrame = 0;
               if(levelIndex != 4 && levelIndex != 6) {
                  facing = 0;
               } else {
                  facing = 4;
               }

               weapon = 0;
               playerState = 0;
               cameraOffset = CAM_MAX;
               // The three hints are cleared so they can be shown again on the new level.
               gameData.plasmaHint = 0;
               gameData.cloakHint = 0;
               gameData.discHint = 0;
               phase = 13;
               // The time is taken when the briefing opens, so the briefing's time counts toward
               // the level time.
               levelStartTime = System.currentTimeMillis();
            }
            break;
         case 11:
            // Every key in the main menu stops all sound, even before the menuDelay gate is
            // checked.
            GameData.stopAll();
            if(menuDelay < 60) {
               return;
            }

            // Up and down wrap menuIndex within 1..6, and code 21 opens the selected item.
            if(keyCode != keyUp && keyCode != UP) {
               if(keyCode != keyDown && keyCode != DOWN) {
                  if(keyCode == 21) {
                     switch(menuIndex) {
                     case 1:
                        // New Game resets health and opens the game menu on its first entry.
                        health = 100;
                        phase = 14;
                        menuIndex = 0;
                        break;
                     case 2:
                        page = 0;
                        phase = 15;
                        break;
                     case 3:
                        phase = 16;
                        break;
                     case 4:
                        phase = 17;
                        menuIndex = 1;
                        break;
                     case 5:
                        phase = 18;
                        break;
                     case 6:
                        // Exit saves the resume slots before quitting.
                        gameData.saveResume();
                        midlet.destroyed = true;
                        midlet.quit();
                        break;
                     default:
                        break;
                     }
                  }
                  break;
               }

               menuIndex++;
               if(menuIndex > 6) {
                  menuIndex = 1;
               }
               break;
            }

            menuIndex--;
            if(menuIndex < 1) {
               menuIndex = 6;
            }
            break;
         case 12:
            if(menuDelay < 60) {
               return;
            }

            // Up and down wrap within 0..6. Code 21 opens the selected entry and sets paused where
            // the screen needs it.
            if(keyCode != keyUp && keyCode != UP) {
               if(keyCode != keyDown && keyCode != DOWN) {
                  if(keyCode == 21) {
                     switch(menuIndex) {
                     // Pause menu entries run 0..6, and 0 resumes. It returns to play, or to the
                     // tutorial state 23 when inTraining is set.
                     case 0:
                        paused = 0;
                        if(inTraining == 0) {
                           weapon = 0;
                           phase = 0;
                           break;
                        }

                        System.gc();
                        phase = 23;
                        break;
                     case 1:
                        // Entry 1 leaves the pause and opens the game menu, just as New Game does.
                        weapon = 0;
                        phase = 14;
                        paused = 0;
                        menuIndex = 0;
                        break;
                     case 2:
                        paused = 1;
                        page = 0;
                        phase = 15;
                        break;
                     case 3:
                        paused = 1;
                        phase = 16;
                        break;
                     case 4:
                        menuIndex = 1;
                        paused = 1;
                        phase = 17;
                        break;
                     case 5:
                        paused = 1;
                        phase = 18;
                        break;
                     case 6:
                        gameData.saveResume();
                        midlet.quit();
                        break;
                     default:
                        break;
                     }
                  }
                  break;
               }

               menuIndex++;
               if(menuIndex > 6) {
                  menuIndex = 0;
               }
               break;
            }

            menuIndex--;
            if(menuIndex < 0) {
               menuIndex = 6;
            }
            break;
         case 13:
            // Acts only once the Ok prompt is showing (delayTimer above 90). Missions start play
            // with sound 9, level 8 goes to the ending, and level 0 resets the training script
            // before phase 23.
            if(keyCode == 21 && delayTimer > 90) {
               delayTimer = 0;
               if(levelIndex != 0 && levelIndex != 8) {
                  if(GameData.sound == 1) {
                     GameData.play(9);
                  }

                  phase = 0;
                  break;
               }

               if(levelIndex == 8) {
                  if(GameData.sound == 1) {
                     GameData.playLoop(11, 0);
                  }

                  phase = 51;
                  break;
               }

               // The training run always starts with full energy, 3 discs and every tutorial
               // counter at its start value.
               if(levelIndex == 0) {
                  plasmaEnergy = 60;
                  cloakEnergy = 60;
                  discCount = 3;
                  tutorialStep = 0;
                  tutorialTimer = -1;
                  playerX = -64;
                  loadingTicks = 0;
                  animFrame = 0;
                  discsReady = 0;
                  discTarget1State = 0;
                  discTarget2State = 0;
                  tutorialDone = 0;
                  trainingDiscX = 0;
                  trainingShotStart = 0;
                  flickerFrame = 0;
                  playerY = 16;
                  System.gc();
                  phase = 23;
               }
            }
            break;
         case 14:
            // Entries are 0 tutorial, 1 level select and 2 continue. Entry 2 is offered only when
            // resume[0] and resume[6] are both non-zero.
            if(keyCode != keyUp && keyCode != UP) {
               if(keyCode != keyDown && keyCode != DOWN) {
                  if(keyCode == 22) {
                     menuIndex = 1;
                     phase = 11;
                     break;
                  }

                  if(keyCode == 21) {
                     if(menuIndex == 0) {
                        inTraining = 1;
                        hurtFlash = 0;
                        levelIndex = 0;
                        levelScore = 0;
                        // levelIndex was set to 0 just above, so these tests always give the
                        // default start of -64, 16 facing right.
                        if(levelIndex != 4 && levelIndex != 6) {
                           playerX = -64;
                        } else if(levelIndex == 4) {
                           playerX = 1000;
                        } else if(levelIndex == 6) {
                           playerX = 1552;
                        }

                        if(levelIndex != 4 && levelIndex != 6 && levelIndex != 7 && levelIndex != 5) {
                           playerY = 16;
                        } else if(levelIndex == 6) {
                           playerY = 16;
                        } else {
                           playerY = -56;
                        }

                        checkpointX = 0;
                        checkpointY = 0;
                        playerFrame = 0;
                        if(levelIndex != 4 && levelIndex != 6) {
                           facing = 0;
                        } else {
                           facing = 4;
                        }

                        playerState = 0;
                        cameraOffset = CAM_MAX;
                        phase = 13;
                        break;
                     }

                     // Level select starts on its first row and clears levelEndTime for the coming
                     // level.
                     if(menuIndex == 1) {
                        inTraining = 0;
                        levelEndTime = 0L;
                        menuIndex = 1;
                        phase = 19;
                        break;
                     }

                     // continue the saved game
                     if(menuIndex == 2) {
                        inTraining = 0;
                        menuIndex = 1;
                        // resume[6] holds the level and [0], [1] the position. An x of 0 means
                        // no position was saved, and the level start is used.
                        levelIndex = (byte)gameData.resume[6];
                        playerX = (short)gameData.resume[0];
                        playerY = (short)gameData.resume[1];
                        if(playerX == 0) {
                           if(levelIndex != 4 && levelIndex != 6) {
                              playerX = -64;
                           } else if(levelIndex == 4) {
                              playerX = 1000;
                           } else if(levelIndex == 6) {
                              playerX = 1552;
                           }

                           if(levelIndex != 4 && levelIndex != 6 && levelIndex != 7 && levelIndex != 5) {
                              playerY = 16;
                           } else if(levelIndex == 6) {
                              playerY = 16;
                           } else {
                              playerY = -56;
                           }
                        }

                        if(levelIndex != 0) {
                           levelStartTime = System.currentTimeMillis();
                        }

                        levelEndTime = 0L;
                        playerFrame = 0;
                        if(levelIndex != 4 && levelIndex != 6) {
                           facing = 0;
                        } else {
                           facing = 4;
                        }

                        playerState = 0;
                        cameraOffset = CAM_MAX;
                        resetMenuDelay();
                        phase = 13;
                     }
                  }
                  break;
               }

               menuIndex++;
               // Down: without a resume, the index wraps from past 1 to 0; with one, from past 2
               // to 0.
               if(menuIndex > 1 && (gameData.resume[0] == 0L || gameData.resume[6] == 0L)) {
                  menuIndex = 0;
                  break;
               }

               if(menuIndex > 2) {
                  menuIndex = 0;
               }
               break;
            }

            menuIndex--;
            // Up: below 0 wraps to 2 when a resume exists, and to 1 when resume[6] is 0.
            if(menuIndex < 0 && gameData.resume[0] != 0L && gameData.resume[6] != 0L) {
               menuIndex = 2;
               break;
            }

            if(menuIndex < 0 && gameData.resume[6] == 0L) {
               menuIndex = 1;
            }
            break;
         case 15:
            // Code 22 leaves help. A paused game returns to the pause menu after all sound is
            // stopped.
            if(keyCode == 22) {
               page = 0;
               if(paused == 0) {
                  phase = 11;
                  break;
               }

               GameData.stopAll();
               phase = 12;
            }
            break;
         case 16:
            if(keyCode == 22) {
               // Coming here after name entry, a non-empty name sends the player back to the main
               // menu and is cleared.
               if(playerName.length() > 0) {
                  playerName = "";
                  phase = 11;
                  menuIndex = 1;
                  break;
               }

               if(paused == 0) {
                  menuIndex = 3;
                  phase = 11;
                  break;
               }

               menuIndex = 3;
               GameData.stopAll();
               phase = 12;
            }
            break;
         case 17:
            // Up and down wrap within 1..2. Code 21 either toggles sound and saves it, or clears
            // the scores and shows the table.
            if(keyCode != keyUp && keyCode != UP) {
               if(keyCode == keyDown || keyCode == DOWN) {
                  menuIndex++;
                  if(menuIndex > 2) {
                     menuIndex = 1;
                  }
               }
            } else {
               menuIndex--;
               if(menuIndex < 1) {
                  menuIndex = 2;
               }
            }

            if(keyCode == 21) {
               if(menuIndex == 1) {
                  if(GameData.sound == 0) {
                     GameData.sound = 1;
                  } else if(GameData.sound == 1) {
                     GameData.sound = 0;
                  }

                  GameData.saveSound();
                  break;
               }

               if(menuIndex == 2) {
                  menuIndex = 1;
                  gameData.clearScores();
                  phase = 16;
               }
               break;
            }

            if(keyCode == 22) {
               if(paused == 0) {
                  menuIndex = 4;
                  phase = 11;
                  break;
               }

               menuIndex = 4;
               GameData.stopAll();
               phase = 12;
            }
            break;
         case 18:
            // Code 21 moves to page 1 and stays there; code 22 goes back.
            if(keyCode == 21) {
               if(page < 1) {
                  page++;
               }
               break;
            }

            if(keyCode == 22) {
               page = 0;
               menuIndex = 5;
               if(paused == 0) {
                  phase = 11;
                  break;
               }

               GameData.stopAll();
               phase = 12;
            }
            break;
         case 19:
            if(keyCode != keyUp && keyCode != UP) {
               if(keyCode != keyDown && keyCode != DOWN) {
                  if(keyCode == 22) {
                     menuIndex = 1;
                     phase = 11;
                     break;
                  }

                  if(keyCode == 21) {
                     hurtFlash = 0;
                     // A row opens only when unlockedLevels[menuIndex - 1] is 1. A locked row sets
                     // levelIndex to 10, which skips the setup below and leaves the phase
                     // unchanged.
                     if(menuIndex == 1 && gameData.unlockedLevels[0] == 1) {
                        levelIndex = 1;
                     } else if(menuIndex == 2 && gameData.unlockedLevels[1] == 1) {
                        levelIndex = 2;
                     } else if(menuIndex == 3 && gameData.unlockedLevels[2] == 1) {
                        levelIndex = 3;
                     } else if(menuIndex == 4 && gameData.unlockedLevels[3] == 1) {
                        levelIndex = 4;
                     } else if(menuIndex == 5 && gameData.unlockedLevels[4] == 1) {
                        levelIndex = 5;
                     } else if(menuIndex == 6 && gameData.unlockedLevels[5] == 1) {
                        levelIndex = 6;
                     } else if(menuIndex == 7 && gameData.unlockedLevels[6] == 1) {
                        levelIndex = 7;
                     } else {
                        levelIndex = 10;
                     }

                     health = 100;
                     // Each chosen level starts fresh: timer, start position, no checkpoint, full
                     // energy and 3 discs.
                     if(levelIndex != 10) {
                        levelStartTime = System.currentTimeMillis();
                        if(levelIndex != 4 && levelIndex != 6) {
                           playerX = -64;
                        } else if(levelIndex == 4) {
                           playerX = 1000;
                        } else if(levelIndex == 6) {
                           playerX = 1552;
                        }

                        if(levelIndex != 4 && levelIndex != 6 && levelIndex != 7 && levelIndex != 5) {
                           playerY = 16;
                        } else if(levelIndex == 6) {
                           playerY = 16;
                        } else {
                           playerY = -56;
                        }

                        checkpointX = 0;
                        checkpointY = 0;
                        playerFrame = 0;
                        if(levelIndex != 4 && levelIndex != 6) {
                           facing = 0;
                        } else {
                           facing = 4;
                        }

                        levelScore = 0;
                        playerState = 0;
                        cameraOffset = CAM_MAX;
                        plasmaEnergy = 60;
                        cloakEnergy = 60;
                        discCount = 3;
                        phase = 13;
                     }
                  }
                  break;
               }

               menuIndex++;
               if(menuIndex > 7) {
                  menuIndex = 1;
               }
               break;
            }

            menuIndex--;
            if(menuIndex < 1) {
               menuIndex = 7;
            }
            break;
         case 23:
            // tutorial: finishing it starts the first level
            if(keyCode == 21 && playerX == 692 && tutorialStep == 8) {
               inTraining = 0;
               tutorialStep = 0;
               tutorialTimer = -1;
               trainingDiscY = 0;
               playerX = 0;
               loadingTicks = 0;
               animFrame = 0;
               discsReady = 0;
               discTarget1State = 0;
               discTarget2State = 0;
               tutorialDone = 0;
               trainingDiscX = 0;
               trainingShotStart = 0;
               flickerFrame = 0;
               playerX = 0;
               playerY = 0;
               plasmaEnergy = 60;
               cloakEnergy = 60;
               discCount = 3;
               weapon = 0;
               loadProgress = 0;
               menuIndex = 1;
               levelIndex = 1;
               levelStartTime = System.currentTimeMillis();
               if(levelIndex != 4 && levelIndex != 6) {
                  playerX = -64;
               } else if(levelIndex == 4) {
                  playerX = 1000;
               } else if(levelIndex == 6) {
                  playerX = 1552;
               }

               if(levelIndex != 4 && levelIndex != 6 && levelIndex != 7 && levelIndex != 5) {
                  playerY = 16;
               } else if(levelIndex == 6) {
                  playerY = 16;
               } else {
                  playerY = -56;
               }

               checkpointX = 0;
               checkpointY = 0;
               playerFrame = 0;
               if(levelIndex != 4 && levelIndex != 6) {
                  facing = 0;
               } else {
                  facing = 4;
               }

               levelScore = 0;
               playerState = 0;
               cameraOffset = CAM_MAX;
               plasmaEnergy = 60;
               cloakEnergy = 60;
               discCount = 3;
               phase = 13;
            } else if(keyCode == 22) {
               menuIndex = 0;
               GameData.stopAll();
               phase = 12;
               paused = 1;
               resetMenuDelay();
            }

            // The remaining tutorial keys (fire, up, cloak and switch) advance tutorialStep only
            // at the exact playerX and step the script is waiting on. Any other press changes
            // nothing.
            if(keyCode != keyFire && keyCode != FIRE && keyCode != 20) {
               if(keyCode != keyUp && keyCode != UP) {
                  if(keyCode == keyCloak) {
                     if(playerX == 464 && tutorialStep == 2) {
                        tutorialStep = 3;
                     }
                     break;
                  }

                  if(keyCode == keySwitch) {
                     if(playerX == 0 && tutorialStep == 1) {
                        weapon = 1;
                        tutorialStep = 2;
                        break;
                     }

                     if(playerX == 0 && tutorialStep == 2) {
                        weapon = 2;
                        tutorialStep = 3;
                        break;
                     }

                     if(playerX == 0 && tutorialStep == 3) {
                        weapon = 0;
                        tutorialStep = 4;
                        break;
                     }

                     if(playerX == 132 && tutorialStep == 0) {
                        tutorialStep = 4;
                        weapon = 1;
                        break;
                     }

                     if(playerX == 328 && tutorialStep == -1) {
                        tutorialStep = 0;
                        weapon = 2;
                        break;
                     }

                     if(playerX == 692 && tutorialStep == 4) {
                        tutorialStep = 5;
                     }
                  }
                  break;
               }

               // Up at playerX 92, step 0, moves the script to step 1.
               if(playerX == 92 && tutorialStep == 0) {
                  tutorialStep = 1;
               }
               break;
            }

            // Fire at 88 moves step 5 to the strike (1) and step 2 to the trophy (3). At 132 and
            // 328 it moves on to the plasma or disc sequences.
            if(playerX == 88 && tutorialStep == 5) {
               tutorialStep = 1;
               break;
            }

            if(playerX == 88 && tutorialStep == 2) {
               tutorialStep = 3;
               break;
            }

            if(playerX == 132 && tutorialStep == 4) {
               tutorialStep = 2;
               break;
            }

            if(playerX == 328 && tutorialStep == 0) {
               tutorialStep = 1;
               break;
            }

            if(playerX == 132 && tutorialStep == 2) {
               tutorialStep = 5;
               break;
            }

            if(playerX == 692 && tutorialStep == 5) {
               tutorialStep = 6;
               tutorialTimer = 0;
            }
            break;
         case 42:
         case 43:
            // name entry with multi-tap keys
            if(keyCode == 21) {
               if(pendingChar != ' ' && playerName.length() < 5) {
                  playerName += pendingChar;
               }

               gameData.addScore(playerName);
               phase = 16;
               break;
            }

            if(keyCode == 22) {
               // Code 22 deletes the last letter added. On an empty name it clears the pending
               // letter instead.
               if(playerName.length() > 0) {
                  if(playerName.length() <= 5) {
                     playerName = new String(playerName.substring(0, playerName.length() - 1));
                  }

                  letterIndex = 0;
                  break;
               }

               playerName = "";
               pendingChar = ' ';
               break;
            }

            // This range test only works while keyUp..keyCloak stay the contiguous codes 50..57.
            // Keys 2 to 9 carry letters, and 0 and 1 are not handled here.
            if(keyCode >= keyUp && keyCode <= keyCloak) {
               if(playerName.length() >= 5) {
                  return;
               }

               // Keys other than 7 and 9 cycle three letters. The +1 for keyDown skips S, which
               // key 7 owns. Example: the third tap of 8 gives index 3 * 6 + 2 + 1 = 21, which is
               // V.
               if(keyCode != KEY_NUM7 && keyCode != keyCloak) {
                  if(letterIndex > 2) {
                     letterIndex = 0;
                  }

                  if(keyCode == keyDown) {
                     pendingChar = alphabet.charAt(3 * (keyCode - keyUp) + letterIndex + 1);
                  } else {
                     pendingChar = alphabet.charAt(3 * (keyCode - keyUp) + letterIndex);
                  }
               }

               // keys 7 and 9 carry four letters
               if(keyCode == KEY_NUM7 || keyCode == keyCloak) {
                  // Keys 7 and 9 cycle four letters: 7 gives P, Q, R, S from index 15 and 9 gives
                  // W, X, Y, Z from index 22.
                  if(letterIndex > 3) {
                     letterIndex = 0;
                  }

                  if(keyCode == keyCloak) {
                     pendingChar = alphabet.charAt(3 * (keyCode - keyUp) + letterIndex + 1);
                  } else {
                     pendingChar = alphabet.charAt(3 * (keyCode - keyUp) + letterIndex);
                  }
               }

               // A different key from the last recorded one resets letterIndex to 0 after the
               // letter has been picked. Only this branch records lastLetterKey, and it needs a
               // value other than 999.
               if(lastLetterKey != keyCode && lastLetterKey != 999) {
                  lastLetterKey = keyCode;
                  lastLetterTime = System.currentTimeMillis();
                  letterIndex = 0;
                  break;
               }

               // Each press restarts the 2000 ms commit delay.
               letterIndex++;
               lastLetterTime = System.currentTimeMillis();
            }
            break;
         case 44:
            if(keyCode == 21) {
               menuIndex = 4;
               phase = 17;
            }
            break;
         case 51:
            // Code 21 on the ending sends a ranking score to name entry and anything else to the
            // main menu. Sound stops when it is on.
            if(keyCode == 21) {
               if(gameData.rankNewScore() == 1) {
                  phase = 43;
               } else {
                  menuIndex = 1;
                  phase = 11;
               }

               if(GameData.sound == 1) {
                  GameData.stopAll();
               }
            }
            break;
         case 57:
            if(keyCode == 21) {
               // Code 21 turns the intro page, and from page 1 opens the briefing.
               if(page < 1) {
                  page++;
                  break;
               }

               page = 0;
               phase = 13;
            }
            break;
         case 59:
            if(keyCode == 21) {
               phase = 51;
            }
            // Returns from inside the switch; keyBusy stays set until KEYRELEASED clears it.
            return;
         default:
            break;
         }
      }
   }

    public void KEYREPEATED(int key) {
        // A repeat marks the key busy and sets paintCount to 3, which is below 10, so the
        // double-tap test below always has its window open.
        keyBusy = 1;
        paintCount = 3;
        // key is compared with both keypad codes (keyUp and the others hold '2', '4', '6', '8',
        // the Canvas KEY_NUM codes) and Canvas game-action values (UP 1, LEFT 2, RIGHT 5, DOWN 6).
        // In state -88, repeating the key already stored in lastTapKey switches to -4; otherwise
        // the key is stored for the next repeat.
        if (playerState == -88 && facing == 0 && (key == keyRight || key == RIGHT) && key == lastTapKey && paintCount < 10) {
            playerFrame = 5;
            playerState = -4;
        } else if (playerState == -88 && facing == 4 && (key == keyLeft || key == LEFT) && key == lastTapKey && paintCount < 10) {
            // Facing left, the switch to -4 keeps the current playerFrame, while facing right sets
            // frame 5.
            playerState = -4;
        } else {
            lastTapKey = (byte) key;
        }

        // Aim adjustment repeats here without the edge and facing checks used in KEYPRESSED, so
        // holding up or down keeps moving aimOffsetY in 5 px steps.
        if (playerState == 15 && (key == UP || key == keyUp)) {
            if (aimOffsetY > -70) {
                aimOffsetY -= 5;
            }

            if (aimOffsetY < -25) {
                playerFrame = 0;
            }

            if (aimOffsetY < -25 && aimOffsetY < -50) {
                playerFrame = 0;
            }

            if (aimOffsetY < 25 && aimOffsetY > 0) {
                playerFrame = 0;
            }

            if (aimOffsetY > 25) {
                playerFrame = 0;
            }
        } else if (playerState == 15 && (key == DOWN || key == keyDown)) {
            if (aimOffsetY < 70) {
                aimOffsetY += 5;
            }

            if (aimOffsetY < -25) {
                playerFrame = 0;
            }

            if (aimOffsetY < -25 && aimOffsetY < -50) {
                playerFrame = 0;
            }

            if (aimOffsetY < 25 && aimOffsetY > 0) {
                playerFrame = 0;
            }

            if (aimOffsetY > 25) {
                playerFrame = 0;
            }
        }

    }

    public void KEYRELEASED(int key) {
        // Outside play, a release only clears keyBusy.
        if (phase == 0) {
            keyBusy = 0;
            // Releasing ends the -4 state, back to standing, and clears lastTapKey, so the next
            // press must open a new double-tap window.
            if (playerState == -4) {
                playerState = 0;
                player.step = 0;
                playerFrame = 0;
                lastTapKey = 0;
            }

            // -88 keeps its state on release but restarts its animation at frame 0.
            if (playerState == -88) {
                player.step = 0;
                playerFrame = 0;
            }

            // The key is cleared first; a ladder climb below may put -1 or -2 back into it.
            heldKey = 0;
            if (playerState == 0) {
                player.step = 0;
                playerFrame = 0;
            }

            // In state -3, an offset of 8 to 11 sets heldKey to -1 or -2 by climbDirection. An offset
            // of -1, or playerY -56, returns to state 0.
            if (playerState == -3) {
                if (player.ladderStep >= 8 && player.ladderStep < 12 && climbDirection == 1) {
                    heldKey = -1;
                } else if (player.ladderStep >= 8 && player.ladderStep < 12 && climbDirection == 2) {
                    heldKey = -2;
                } else if (player.ladderStep == -1) {
                    playerFrame = 0;
                    playerState = 0;
                } else {
                    heldKey = 0;
                }

                // Reaching y -56 on the ladder also ends the climb.
                if (playerY == -56) {
                    playerFrame = 0;
                    playerState = 0;
                }
            }

            // States 1 and above, and -3, keep their playerFrame on release. -1 sets 34, -2 keeps
            // its own, and every other state drops to 0.
            if (playerState >= 1 || playerState == -3) {
                return;
            }

            if (playerState == -1) {
                playerFrame = 34;
            } else if (playerState != -2) {
                playerFrame = 0;
            }

            if (keyBusy == 1) {
                keyBusy = 0;
                heldKey = 0;
            }
        } else {
            keyBusy = 0;
        }
    }

    public static int randomInRange(int min, int max) {
        // Inclusive range: >>> 1 makes the value non-negative. Example: randomInRange(1, 6)
        // returns 1 plus a remainder 0..5. Needs max >= min and random created by startLevel.
        return min + Math.abs(random.nextInt() >>> 1) % (max - min + 1);
    }

    // Moves a projectile two pixels along the line towards the target and damages the player on contact
    public void advancePath(byte index, int x0, int y0, int x1, int y1) {
        // One step of a Bresenham-style line per call: the major axis moves 2 px, and the minor
        // axis 2 px when the error term is not negative. The error is worked out afresh on each
        // call from the remaining distance.
        int changeY;
        int stepY;
        if ((changeY = y1 - y0) < 0) {
            changeY = -changeY;
            stepY = -1;
        } else {
            stepY = 1;
        }

        int stepX;
        int changeX;
        if ((changeX = x1 - x0) < 0) {
            changeX = -changeX;
            stepX = -1;
        } else {
            stepX = 1;
        }

        // Example: from 100, 50 to 20, 90, dx is 80 and dy 40, so the error 80 - 80 = 0 moves both
        // axes. The next call has dx 78 and dy 38, so 76 - 78 < 0 moves x only.
        changeY <<= 1;
        changeX <<= 1;
        if (changeX > changeY) {
            int error = changeY - (changeX >> 1);
            // A shot moves only while it is more than 3 px from the target on the major axis.
            // Otherwise it falls through and its slot is cleared.
            if (Math.abs(x0 - x1) > 3) {
                if (error >= 0) {
                    y0 += 2 * stepY;
                    error -= 1 * changeX;
                }

                x0 += 2 * stepX;
                error += 2 * changeY;
                enemyShots[index][0] = (short) x0;
                enemyShots[index][1] = (short) y0;
                renderer.queueFrame(enemyShots[index][0], enemyShots[index][1], 67, 2, 0);
                // 4 by 4 hit box at the shot's new position. A hit takes 10 health when health is
                // above 0, sets hurtFlash and frees the slot.
                if (entities.overlapsPlayer(enemyShots[index][0], enemyShots[index][1], 4, 4) == 1) {
                    if (health > 0) {
                        health = (byte) (health - 10);
                    }

                    hurtFlash = 2;
                    enemyShots[index][3] = 0;
                }

                return;
            }
        } else {
            int error = changeX - (changeY >> 1);
            if (Math.abs(y0 - y1) > 3) {
                if (error >= 0) {
                    x0 += 2 * stepX;
                    error -= 2 * changeY;
                }

                y0 += 2 * stepY;
                error += 2 * changeX;
                enemyShots[index][0] = (short) x0;
                enemyShots[index][1] = (short) y0;
                renderer.queueFrame(enemyShots[index][0], enemyShots[index][1], 67, 2, 0);
                if (entities.overlapsPlayer(enemyShots[index][0], enemyShots[index][1], 4, 4) == 1) {
                    if (health > 0) {
                        health = (byte) (health - 10);
                    }

                    hurtFlash = 2;
                    enemyShots[index][3] = 0;
                }

                return;
            }
        }

        // Reached when the shot has arrived within 3 px of its target; the slot is freed without
        // damage.
        enemyShots[index][3] = 0;
    }

    // Walks the line towards the target until a solid tile is hit and stores the reached point
    public void traceToSolid(int x, int y, int targetX, int targetY, byte store) {
        // Walks one pixel at a time from x, y toward the target with the Bresenham error term and
        // stops at the first solid tile. The point reached is stored either as the beam end or as
        // the trace end.
        int changeY;
        int stepY;
        if ((changeY = targetY - y) < 0) {
            changeY = -changeY;
            stepY = -1;
        } else {
            stepY = 1;
        }

        int changeX;
        int stepX;
        if ((changeX = targetX - x) < 0) {
            changeX = -changeX;
            stepX = -1;
        } else {
            stepX = 1;
        }

        changeY <<= 1;
        changeX <<= 1;
        int error;
        if (changeX > changeY) {
            error = changeY - (changeX >> 1);

            // When a tile blocks, the stored point is the blocking pixel, not the target. Paint
            // then sees a tip that differs from the aim point and counts the shot as a miss.
            while (x != targetX) {
                if (error >= 0) {
                    y += stepY;
                    error -= changeX;
                }

                x += stepX;
                error += changeY;
                if (facing == 0) {
                    // The tile is tested at x - beamStartX, while the stored result keeps the
                    // unshifted x.
                    if (isSolidTile(x - beamStartX, y)) {
                        break;
                    }
                } else if (isSolidTile(x - beamStartX, y)) {
                    break;
                }
            }

            // store 0 writes beamEndX/beamEndY; any other value writes traceEndX/traceEndY.
            if (store == 0) {
                beamEndX = x;
                beamEndY = y;
            } else {
                traceEndX = x;
                traceEndY = y;
            }
        } else {
            error = changeX - (changeY >> 1);

            while (y != targetY) {
                if (error >= 0) {
                    x += stepX;
                    error -= changeY;
                }

                y += stepY;
                error += changeX;
                if (facing == 0) {
                    if (isSolidTile(x - beamStartX, y)) {
                        break;
                    }
                } else if (isSolidTile(x - beamStartX, y)) {
                    break;
                }
            }

            // Same storing rule as in the x-major case.
            if (store == 0) {
                beamEndX = x;
                beamEndY = y;
            } else {
                traceEndX = x;
                traceEndY = y;
            }
        }

    }

    public boolean isSolidTile(int dx, int y) {
        // Uses the same playerX + 88 offset that checkCheckpoints compares against. Tiles 480 to 509
        // plus the listed ids count as solid.
        short tile = getTileAt(playerX + 88 + dx, y, (byte) 0, (byte) 0);
        // The solid set here is 480..509 plus the listed ids, including the ladder-top ids 437 and
        // 438.
        if (tile >= 480 && tile <= 509) {
            return true;
        } else {
            return !(tile != 477 && tile != 488 && tile != 446 && tile != 447 && tile != 479 && tile != 11 && tile != 13 && tile != 438 && tile != 437);
        }
    }

    // Records a checkpoint when the player stands in one of the level's save zones
    public void checkCheckpoints() {
        // Each save zone is a range of playerX + 88 at one exact playerY. Standing there on any
        // frame stores the position as both the respawn point and the resume slots, so the latest
        // zone reached wins.
        switch (levelIndex) {
            case 1:
                if (playerX + 88 >= 921 && playerX + 88 <= 955 && playerY == 16) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }
                break;
            case 2:
                if (playerX + 88 >= 885 && playerX + 88 <= 895 && playerY == 16) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }
                break;
            case 3:
                if (playerX + 88 >= 930 && playerX + 88 <= 952 && playerY == 16) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }

                // Level 3 has a second zone; reaching it replaces the first.
                if (playerX + 88 >= 1471 && playerX + 88 <= 1481 && playerY == 16) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }
                break;
            case 4:
                if (playerX + 88 >= 871 && playerX + 88 <= 881 && playerY == 16) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1697 && playerX + 88 <= 1717 && playerY == 16) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }
                break;
            case 5:
                if (playerX + 88 >= 582 && playerX + 88 <= 600 && playerY == 16) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1000 && playerX + 88 <= 1017 && playerY == -32) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1560 && playerX + 88 <= 1578 && playerY == -8) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }
                break;
            case 6:
                if (playerX + 88 >= 981 && playerX + 88 <= 991 && playerY == -56) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1155 && playerX + 88 <= 1175 && playerY == -32) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1545 && playerX + 88 <= 1565 && playerY == -32) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }
                break;
            case 7:
                if (playerX + 88 >= 512 && playerX + 88 <= 530 && playerY == -8) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1505 && playerX + 88 <= 1525 && playerY == 16) {
                    checkpointX = playerX;
                    checkpointY = playerY;
                    gameData.resume[0] = playerX;
                    gameData.resume[1] = playerY;
                    gameData.resume[6] = levelIndex;
                }
                break;
            default:
                break;
        }

    }

    public byte hasIntervalElapsed(byte seconds) {
        // Integer division truncates: with seconds 2, an elapsed 1999 ms counts as 1 and returns
        // 0. A true result restarts the timer, so repeated calls fire once per interval.
        // cloakStartTime is shared with the HUD cloak drain.
        if ((System.currentTimeMillis() - cloakStartTime) / 1000L >= seconds) {
            cloakStartTime = System.currentTimeMillis();
            return 1;
        } else {
            return 0;
        }
    }

    public void run() {
        // The loop runs until the midlet reports it is destroyed. phase is read fresh on every
        // pass, so a key handler that changes it takes effect on the next frame.
        while (!midlet.destroyed) {
            // startTime is taken before update and repaint, so their time counts toward the 80 ms
            // budget.
            long startTime = System.currentTimeMillis();
            if (phase == 0) {
                update();
            }

            // repaint only requests a paint, so paint runs separately from this thread and both
            // touch the same fields.
            if (!midlet.destroyed) {
                repaint();
            }

            // Yields until 80 ms have passed since the frame started, about 12 frames per second,
            // and a frame that overruns starts the next one at once. update runs only in phase 0,
            // and the loop ends once the midlet is destroyed.
            while (System.currentTimeMillis() - startTime < 80L) {
                Thread.yield();
            }
        }
    }

    public void drawHud(Graphics g) {
        g.setStrokeStyle(Graphics.SOLID);
        // The HUD image is anchored to the bottom edge. Every gauge is placed at a fixed offset
        // from getHeight.
        g.drawImage(hudImage, 0, getHeight() - hudImage.getHeight(), 20);
        int bar;
        // On level 7, while the last object row is on screen with column 5 at 1 or 3, five boxes
        // show hitCounter: filled boxes in yellow and the rest in white.
        if (levelIndex == 7 && entities.screenX((byte) (entities.objects.length - 1)) > 0 && entities.screenX((byte) (entities.objects.length - 1)) < 176 && entities.objects[entities.objects.length - 1][5] != 9 && (entities.objects[entities.objects.length - 1][5] == 3 || entities.objects[entities.objects.length - 1][5] == 1)) {
            for (bar = 0; bar < 5; ++bar) {
                g.setColor(255, 255, 255);
                g.fillRect(118 + bar * 6, getHeight() - 46, 5, 8);
                if (bar < entities.hitCounter) {
                    g.setColor(153, 147, 0);
                } else {
                    g.setColor(255, 255, 255);
                }

                g.fillRect(118 + bar * 6, getHeight() - 46, 5, 8);
            }
        }

        g.setColor(255, 0, 0);

        // One bar per full 10 points: plasmaEnergy 60 draws 6 bars, 59 draws 5, and a negative value
        // draws none.
        for (bar = 0; bar < plasmaEnergy / 10; ++bar) {
            g.fillRect(28 + bar * 6, getHeight() - 16 - 2, 5, 8);
        }

        g.setColor(72, 72, 255);

        // Cloak bars are 4 px wide and 5 px apart, starting at x 118.
        for (bar = 0; bar < cloakEnergy / 10; ++bar) {
            g.fillRect(118 + bar * 5, getHeight() - 31, 4, 8);
        }

        // While cloaked, every 2 seconds 10 is taken from cloakEnergy and cloakProgressStep is added to
        // cloakProgress. Below 10, playerPalette flips between 0 and 2 on each repaint.
        if (cloakActive == 1 && cloakEnergy > 0) {
            // Below 10 energy, the palette flips on every repaint so the player flickers.
            if (cloakEnergy < 10) {
                if (playerPalette == 2) {
                    playerPalette = 0;
                } else {
                    playerPalette = 2;
                }
            }

            // hasIntervalElapsed restarts cloakStartTime whenever it returns 1, so the drain
            // happens once every 2 s.
            if (hasIntervalElapsed((byte) 2) == 1) {
                if (cloakEnergy > 0) {
                    cloakEnergy = (byte) (cloakEnergy - 10);
                    cloakProgress += cloakProgressStep;
                } else {
                    cloakProgress = cloakProgressStep = playerPalette = 1;
                    cloakActive = 0;
                    cloakStartTime = System.currentTimeMillis();
                }
            }
        }

        // This check runs on every repaint, so a reserve at 0 or below resets cloakProgress,
        // cloakProgressStep and playerPalette to 1, ends cloaking and restarts the interval timer.
        if (cloakEnergy <= 0) {
            cloakProgress = cloakProgressStep = playerPalette = 1;
            cloakActive = 0;
            cloakStartTime = System.currentTimeMillis();
        }

        g.setColor(0, 255, 0);

        // Health 100 draws 10 bars 6 px apart from x 28.
        for (bar = 0; bar < health / 10; ++bar) {
            g.fillRect(28 + bar * 6, getHeight() - 31, 5, 8);
        }

        g.setColor(255, 255, 255);

        // One 4 px bar per disc, 5 px apart.
        for (bar = 0; bar < discCount; ++bar) {
            g.fillRect(118 + bar * 5, getHeight() - 16 - 2, 4, 8);
        }

        // Hints are drawn after the gauges, so they sit on top of the HUD.
        gameData.drawHints(g);
        g.setColor(0, 255, 0);
        g.setStrokeStyle(Graphics.DOTTED);
        // A dotted box marks the selected weapon's gauge: the left one for plasma and the right
        // one for discs. Claws get no box.
        if (weapon == 1) {
            g.drawRect(6, 182, 81, 14);
        } else if (weapon == 2) {
            g.drawRect(97, 182, 77, 14);
        }

        g.setStrokeStyle(Graphics.SOLID);
    }

    // Draws the text char by char, highlighting the char at highlightIndex and advancing it each call
    public void drawHighlightedText(String s, int x, int y, Graphics g) {
        // Monospace, bold, small. The menus centre with stringWidth of this same font, so the
        // per-char offsets here only line up with that centring while both stay identical.
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

        // Each character's x is the sum of the widths of the characters before it, recomputed for
        // every character, then it is drawn at that x offset from x.
        for (int index = 0; index < s.length(); ++index) {
            int offsetX = 0;

            for (int previous = 0; previous < index; ++previous) {
                offsetX += font.charWidth(s.charAt(previous));
            }

            // The character at highlightIndex is blue and all others are white.
            if (highlightIndex == index) {
                g.setColor(0, 0, 255);
            } else {
                g.setColor(255, 255, 255);
            }

            g.setFont(font);
            g.drawChar(s.charAt(index), offsetX + x, y, 20);
        }

        // The position runs up to s.length() before wrapping to 0, so each cycle has one frame
        // with no character highlighted: "Help" goes 0,1,2,3,4,0. highlightIndex is static and shared
        // by every caller, so a new label starts wherever the previous one left off.
        highlightIndex = highlightIndex > (byte) (s.length() - 1) ? 0 : (byte) (highlightIndex + 1);
        g.setColor(255, 255, 255);
    }

    public void drawMainMenu(Graphics g, byte startIndex) {
        int spacing = 20;
        drawBackground(g);
        // startIndex 1 is the main menu (phase 11), drawn over the title image. 0 is the pause
        // menu, which adds the Continue row.
        if (startIndex == 1) {
            g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        }

        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setColor(255, 255, 255);
        g.setFont(font);
        // Rows sit at 25 + 20 * item, so New Game is at y 45 in both menus.
        int top = 25;
        if (phase == 11) {
            top += 0;
        }

        if (menuDelay >= 60) {
            // Rows are placed by item index, so startIndex 1 leaves the row-0 slot empty and keeps
            // every other label at the same y. Items appear only once menuDelay reaches 60, and
            // resetMenuDelay sets it back to 0.
            for (byte item = startIndex; item < 7; ++item) {
                // The selected row is drawn with per-character highlighting; the others are drawn
                // plain and centred.
                if (menuIndex == item) {
                    drawHighlightedText(menuLabels[item], 88 - font.stringWidth(menuLabels[item]) / 2, top + item * spacing, g);
                } else {
                    g.setColor(255, 255, 255);
                    g.drawString(menuLabels[item], 88, top + spacing * item, 17);
                }
            }
        }

        g.setColor(255, 255, 255);
        g.drawString("Select", 14, 180, 20);
    }

    public void resetMenuDelay() {
        menuDelay = 0;
    }

    public void drawGameMenu(Graphics g) {
        int spacing = 20;
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setColor(255, 255, 255);
        g.setFont(font);
        drawBackground(g);
        byte item;
        // Labels 7..9 are drawn at rows 2..4 (y 50, 70, 90). The third is listed only when
        // resume[6] is nonzero. menuIndex 0..2 matches label index minus 7.
        if (gameData.resume[6] != 0L) {
            for (item = 7; item < 10; ++item) {
                if (menuIndex == item - 7) {
                    drawHighlightedText(menuLabels[item], 88 - font.stringWidth(menuLabels[item]) / 2, 10 + (item - 5) * spacing, g);
                } else {
                    g.setColor(255, 255, 255);
                    g.drawString(menuLabels[item], 88, 10 + spacing * (item - 5), 17);
                }
            }
        } else {
            // Without a resume slot, only the first two labels are listed.
            for (item = 7; item < 9; ++item) {
                if (menuIndex == item - 7) {
                    drawHighlightedText(menuLabels[item], 88 - font.stringWidth(menuLabels[item]) / 2, 10 + (item - 5) * spacing, g);
                } else {
                    g.setColor(255, 255, 255);
                    g.drawString(menuLabels[item], 88, 10 + spacing * (item - 5), 17);
                }
            }
        }

        g.setColor(255, 255, 255);
        g.drawString("Select", 14, 180, 20);
        g.drawString("Menu", 140, 180, 20);
    }

    public void drawLevelSelect(Graphics g) {
        int spacing = 20;
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setColor(255, 255, 255);
        g.setFont(font);
        drawBackground(g);

        // Labels 13..19 are levels 1..7 at y 30..150. The selected row is highlighted when
        // unlocked and light grey when locked; unselected rows are dark grey.
        for (byte item = 13; item < 20; ++item) {
            if (menuIndex == item - 12) {
                if (gameData.unlockedLevels[item - 13] == 1) {
                    drawHighlightedText(menuLabels[item], 88 - font.stringWidth(menuLabels[item]) / 2, 10 + (item - 12) * spacing, g);
                } else {
                    g.setColor(192, 192, 192);
                    g.drawString(menuLabels[item], 88, 10 + spacing * (item - 12), 17);
                }
            } else {
                g.setColor(50, 50, 50);
                g.drawString(menuLabels[item], 88, 10 + spacing * (item - 12), 17);
            }
        }

        g.setColor(255, 255, 255);
        g.drawString("Select", 14, 180, 20);
        g.drawString("Menu", 140, 180, 20);
    }

    // Draws the training level and advances its scripted tutorial
    public void trainingScreen(Graphics g) {
        // Music is stopped on every frame in which GameData.sound is 1.
        if (gameData.sound == 1) gameData.stopAll();
        // Marks training as running, so the pause menu's resume entry returns here.
        inTraining = 1;
        // Training scrolls with a fixed second argument of 45, where play uses 8.
        renderer.scrollTo(playerX + cameraOffset, 45);
        // Sprites on the training course sit at fixed world positions: the switch at 800, 100 and
        // the targets at x 185, 305, 495, 515, 685 and 705.
        if (switchState == 0)
            renderer.queueFrame(800, 100, 107, 2, 0);
        else if (switchState == 1)
            renderer.queueFrame(800, 100, 108, 2, 0);
        // Player
        renderer.queueFrame(playerX + 88, playerY + 93 + 12, playerFrame, playerPalette, facing);
        // trainingDiscX is the thrown disc's travel distance and is only set, to 8, at the throw. It is
        // drawn before it is advanced, so each frame shows the previous position.
        if (trainingDiscX != 0) {
            renderer.queueFrame(playerX + 88 + 5 + trainingDiscX, playerY + 102 + trainingDiscY - 5, discFrame, playerPalette, 0);
        }
        // Once launched, trainingDiscX gains 4 a frame: 8, 12, 16 and so on. Every value stays a
        // multiple of 4, so the exact checks at 80, 88, 92 and 100 are all hit. A step that does
        // not divide those gaps would skip them.
        if (trainingDiscX >= 5) {
            trainingDiscX += 4;
        }
        // The first value past 176 is 180, which hides the disc and parks trainingDiscX at 0. Since 0
        // is below 5, that also stops the advance.
        if (trainingDiscX > 176) trainingDiscX = 0;
        // As the disc passes 80, 88, 92 and 100, the targets at 495 and 515 step to their next
        // sprites in turn: 80 and 92 for discTarget1State, 88 and 100 for discTarget2State.
        if (trainingDiscX == 80) discTarget1State = 1;
        // The disc reaches 88 two frames after 80 and 100 two frames after 92, so the two targets
        // change in turn.
        if (trainingDiscX == 88) discTarget2State = 1;
        if (trainingDiscX == 92) discTarget1State = 2;
        if (trainingDiscX == 100) discTarget2State = 2;

        // loadingTicks picks the first target's sprite: 74, 82, 83 and 85, then frame 44 at 4. Any
        // other value, such as 5, draws nothing there.
        if (loadingTicks == 0) {
            renderer.queueFrame(185, 120, 74, 2, 0);
        } else if (loadingTicks == 1) {
            renderer.queueFrame(185, 120, 82, 2, 0);
        } else if (loadingTicks == 2) {
            renderer.queueFrame(185, 120, 83, 2, 0);
        } else if (loadingTicks == 3) {
            renderer.queueFrame(185, 120, 85, 2, 0);
        } else if (loadingTicks == 4) {
            if (flickerFrame == 0)
                renderer.queueFrame(195, 100, 44, 1, 0);
            else
                renderer.queueFrame(195, 100, 44, 1, 0);
            // flickerFrame alternates 0 and 1 while loadingTicks is 4.
            flickerFrame++;
            if (flickerFrame > 1) flickerFrame = 0;
        }

        // animFrame picks the plasma target's sprite. Values above 2 draw nothing there.
        if (animFrame == 0) {
            renderer.queueFrame(305, 68, 74, 2, 0);
        } else if (animFrame == 1) {
            renderer.queueFrame(305, 68, 82, 2, 0);
        } else if (animFrame == 2) {
            renderer.queueFrame(305, 68, 83, 2, 0);
        }
        // The disc pickup sprite at 425 shows until discsReady is set.
        if (discsReady == 0) {
            renderer.queueFrame(425, 110, 47, 1, 0);
        }
        if (discTarget1State == 0) {
            renderer.queueFrame(495, 120, 74, 2, 0);
        } else if (discTarget1State == 1) {
            renderer.queueFrame(495, 120, 82, 2, 0);
        } else if (discTarget1State == 2) {
            renderer.queueFrame(495, 120, 83, 2, 0);
        }
        if (discTarget2State == 0) {
            renderer.queueFrame(515, 120, 74, 2, 0);
        } else if (discTarget2State == 1) {
            renderer.queueFrame(515, 120, 82, 2, 0);
        } else if (discTarget2State == 2) {
            renderer.queueFrame(515, 120, 83, 2, 0);
        } else if (discTarget2State == 3) {
            renderer.queueFrame(515, 120, 85, 2, 0);
        } else if (discTarget2State == 4) {
            renderer.queueFrame(525, 100, 0, 1, 0);
        }
        // The two targets near the switch never change.
        renderer.queueFrame(685, 120, 74, 2, 0);
        renderer.queueFrame(705, 120, 74, 2, 0);

        // The course is drawn before the title, the HUD and the prompts, which go on top in screen
        // coordinates.
        renderer.paintView(g, 0, 0);
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString("T R A I N I N G", 176 / 2, 32, 17);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        drawHud(g);
        // At playerX 0 the camera is held fully ahead.
        if (playerX == 0) cameraOffset = CAM_MAX;
        // Walk-in: the player moves 2 px per paint from -64, stepping the walk frame every 4 px
        // within 1..6, and the prompt shows until playerX reaches -2.
        if (playerX < 0) {
            playerX += 2;
            if (playerX % 4 == 0) {
                playerFrame++;
                if (playerFrame > 6) {
                    playerFrame = 1;
                }
            }
            if (playerX < -2) {
                g.setColor(0, 102, 0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Tap 4/6 to walk.", 176 / 2, 118, 17);
            }
        }
        // Reaching 0 ends the walk-in and starts the weapon lesson at step 1.
        if (playerX == 0 && tutorialStep == 0) {
            playerFrame = 0;
            tutorialStep = 1;
        }
        // The check above moves step 0 to 1 before this one, so the prompt appears in the same frame.
        // Steps 1 to 3 here only draw; this method does not advance them.
        if (playerX == 0 && tutorialStep == 1) {
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Press 0 to cycle", 176 / 2, 100, 17);
            g.drawString("through weapons.", 176 / 2, 118, 17);
        }
        if (playerX == 0 && tutorialStep == 2) {
            weapon = 1;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Current weapon is plasma", 176 / 2, 100, 17);
            g.drawString("caster. Press 0 to cycle", 176 / 2, 118, 17);
            g.drawString("through to Discs.", 176 / 2, 136, 17);
        }
        if (playerX == 0 && tutorialStep == 3) {
            weapon = 2;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
            g.drawString("Current weapon is discs. Press", 176 / 2, 100, 17);
            g.drawString("0 to cycle through to claws.", 176 / 2, 118, 17);
        }
        // The claws text shows for tutorialTimer 1 to 29. The step moves to 5 only once the count
        // passes 30, and tutorialTimer resets to 0.
        if (playerX == 0 && tutorialStep == 4) {
            // Counts only while standing at 0 on step 4, and clears the weapon to claws.
            tutorialTimer++;
            weapon = 0;
            if (tutorialTimer > 0 && tutorialTimer < 30) {
                g.setColor(0, 102, 0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Current weapon is claws.", 176 / 2, 112, 17);
            } else if (tutorialTimer > 30) {
                tutorialTimer = 0;
                tutorialStep = 5;
            }
        }
        // Automatic walk to 88 at 4 px per paint. The frame steps when playerX is a multiple of 3,
        // which is every 12 px, cycling 5..8.
        if (playerX >= 0 && playerX < 88 && tutorialStep == 5) {
            if (playerX == 0) playerFrame = 5;
            playerX += 4;

            if (playerX % 3 == 0) {
                playerFrame++;
                if (playerFrame > 8) {
                    playerFrame = 5;
                }
            }
        }

        // At 88 the player waits for the fire key to start the strike.
        if (playerX == 88 && tutorialStep == 5) {
            playerFrame = 0;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("To strike a human, press 5.", 176 / 2, 112, 17);
        }

        // The strike plays frames 31, 30 and 29 for five ticks each while the door moves to
        // sprites 82 then 83. tutorialTimer goes back to -1 so the next counted step starts at 0 after
        // its first increment.
        if (playerX == 88 && tutorialStep == 1) {
            tutorialTimer++;
            if (tutorialTimer >= -1 && tutorialTimer < 5) {
                playerFrame = 31;
            } else if (tutorialTimer >= 5 && tutorialTimer < 10) {
                playerFrame = 30;
            } else if (tutorialTimer >= 10 && tutorialTimer < 15) {
                loadingTicks = 1;
                playerFrame = 29;
            } else if (tutorialTimer >= 15) {
                loadingTicks = 2;
                tutorialStep = 2;
                tutorialTimer = -1;
                playerFrame = 0;
            }
        }
        // After the strike, the player waits at 88 for fire, which starts the trophy sequence at
        // step 3.
        if (playerX == 88 && tutorialStep == 2) {
            playerFrame = 0;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Press 5 to extract the trophy.", 176 / 2, 112, 17);
        }

        // Unlike the independent ifs above, this is an else-if chain, so at most one of its
        // branches runs per frame. loadingTicks 5 matches no door branch, so the door sprite stops
        // being drawn. playerX then jumps to 92 and tutorialStep restarts at 0 for the next stage.
        if (playerX == 88 && tutorialStep == 3) {
            tutorialTimer++;
            if (tutorialTimer > -1 && tutorialTimer < 5) {
                playerFrame = 35;
            } else if (tutorialTimer >= 5 && tutorialTimer < 10) {
                playerFrame = 36;
            } else if (tutorialTimer >= 10 && tutorialTimer < 15) {
                loadingTicks = 3;
                playerFrame = 36;
            } else if (tutorialTimer >= 15 && tutorialTimer < 20) {
                playerFrame = 37;
            } else if (tutorialTimer >= 20 && tutorialTimer < 25) {
                playerFrame = 38;
            } else if (tutorialTimer >= 25) {
                loadingTicks = 5;
                playerX = 92;
                tutorialTimer = 0;
                tutorialStep = 0;
                playerFrame = 0;
            }
        } else if (playerX >= 92 && playerX < 132 && tutorialStep == 0) {
            // Walks from 92 to 132 at 4 px per paint.
            if (playerX == 92) playerFrame = 5;
            playerX += 4;

            if (playerX % 3 == 0) {
                playerFrame++;
                if (playerFrame > 8) {
                    playerFrame = 5;

                }
            }
        } else if (playerX == 132 && tutorialStep == 0) {
            // At 132 the script waits for the switch key to select plasma.
            playerFrame = 0;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Press 0 to select", 176 / 2, 100, 17);
            g.drawString("plasma caster.", 176 / 2, 118, 17);
        } else if (playerX == 132 && tutorialStep == 4) {
            // With plasma selected, the script waits for fire to start aiming.
            playerFrame = 0;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Press 5 to activate", 176 / 2, 100, 17);
            g.drawString("the weapon.", 176 / 2, 118, 17);
        } else if (playerX == 132 && tutorialStep == 2) {
            // Draws the fixed aim line toward the target at 305 while waiting for the second fire
            // press.
            playerFrame = 0;
            g.setColor(255, 0, 0);
            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 27);

            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 28);

            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 29);


            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Once activated, the plasma", 176 / 2, 100, 17);
            g.drawString("caster will lock onto the", 176 / 2, 118, 17);
            g.drawString("nearest enemy. Press 5 to fire.", 176 / 2, 136, 17);
            // Holding tutorialTimer at 0 here makes step 5 take 10 plasmaEnergy exactly once, on its first
            // frame, before the increment.
            tutorialTimer = 0;
        } else if (playerX == 132 && tutorialStep == 5) {
            // Step 5 draws the same aim line and runs the shot along it.
            g.setColor(255, 0, 0);
            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 27);

            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 28);

            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 29);

            // The shot travels along the aim line in three segments
            short lx1 = (short) ((176 / 2) - cameraOffset + 4);
            // Example: cameraOffset 32 and playerX 132 give lx1 = 88 - 32 + 4 = 60 and lx2 = 305 -
            // 132 - 32 = 141, so the line runs from 60, 72 to 141, 28 with its midpoint at 100,
            // 50.
            int ly1 = 72;
            short lx2 = (short) (305 - (playerX) - cameraOffset);
            int ly2 = 28;

            // Energy is taken only when the timer is 0, which step 2 guarantees on the first frame
            // of this step.
            if (tutorialTimer == 0) plasmaEnergy -= 10;
            tutorialTimer++;
            // The first 5 frames draw the first quarter, then the second, then the last quarter;
            // the target changes to sprite 82 and then 83.
            if (tutorialTimer >= 0 && tutorialTimer < 5) {
                trainingShotStart = 1;
                short mx = (short) ((lx1 + lx2) / 2);
                short my = (short) ((ly1 + ly2) / 2);
                g.setColor(255, 255, 255);
                lx2 = (short) ((lx1 + mx) / 2);
                ly2 = (short) ((ly1 + my) / 2);
                g.drawLine(lx1, ly1, lx2, ly2);
            } else if (tutorialTimer >= 5 && tutorialTimer < 10) {
                trainingShotStart = 0;
                short mx1 = (short) ((lx1 + (short) ((lx1 + lx2) / 2)) / 2);
                short my1 = (short) ((ly1 + (((ly1 + ly2) / 2))) / 2);
                short mx2 = (short) ((lx1 + lx2) / 2);
                short my2 = (short) ((ly1 + ly2) / 2);

                g.setColor(255, 255, 255);
                g.drawLine(mx1, my1, mx2, my2);
            } else if (tutorialTimer >= 10 && tutorialTimer < 15) {
                short mx = (short) ((lx1 + lx2) / 2);
                short my = (short) ((ly1 + ly2) / 2);

                short mx1 = (short) ((mx + lx2) / 2);
                short my1 = (short) ((my + ly2) / 2);

                g.setColor(255, 255, 255);
                g.drawLine(mx1, my1, lx2, ly2);
                animFrame = 1;
            } else if (tutorialTimer >= 15 && tutorialTimer < 20) {
                animFrame = 2;
                tutorialStep = 6;
                tutorialTimer = 0;
                playerFrame = 0;
            }
        } else if (playerX >= 132 && playerX < 328 && tutorialStep == 6) {
            // Runs from 132 to 328 at 4 px per paint, showing the run prompt until 324.
            if (playerX == 132) playerFrame = 5;
            playerX += 4;
            if (playerX % 3 == 0) {
                playerFrame++;
                if (playerFrame > 8) {
                    playerFrame = 5;
                }
            }
            if (playerX < 324) {
                g.setColor(0, 102, 0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Press 4/6 to run.", 176 / 2, 112, 17);
            }
        } else if (playerX == 328 && tutorialStep == 6) {
            // tutorialTimer enters at 0 from the shot, so the first frame reads 1. discCount is set to 0 at
            // 10 and to 6 at 20, and is left at 6 when the count reaches 30.
            playerFrame = 0;
            // Standing at 328, the disc pickup is hidden and the timed message runs.
            discsReady = 1;
            tutorialTimer++;

            if (tutorialTimer == 0) discCount = 6;
            if (tutorialTimer == 10) discCount = 0;
            if (tutorialTimer == 20) discCount = 6;
            if (tutorialTimer == 30) discCount = 0;
            if (tutorialTimer == 40) discCount = 6;
            if (tutorialTimer == 50) discCount = 0;
            if (tutorialTimer == 60) discCount = 6;
            if (tutorialTimer == 70) discCount = 0;
            if (tutorialTimer == 80) discCount = 6;
            if (tutorialTimer == 90) discCount = 0;
            if (tutorialTimer == 100) discCount = 6;
            if (tutorialTimer == 110) discCount = 0;
            if (tutorialTimer == 120) discCount = 6;

            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            if (tutorialTimer >= 0 && tutorialTimer < 30) {
                g.drawString("You got 3 discs. A single ", 176 / 2, 100, 17);
                g.drawString("disc can slice through multiple", 176 / 2, 118, 17);
                g.drawString("humans at a time!", 176 / 2, 136, 17);
            }
            if (tutorialTimer == 30) {
                discCount = 6;
                tutorialTimer = 0;
                tutorialStep = -1;
            }
        } else if (playerX == 328 && tutorialStep == -1) {
            // After the disc message, the script waits for the switch key to select discs.
            playerFrame = 0;
            discsReady = 1;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Press 0 to select", 176 / 2, 112, 17);
            g.drawString("discs.", 176 / 2, 130, 17);

        } else if (playerX == 328 && tutorialStep == 0) {
            // With discs selected, the script waits for fire to start the throw.
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            g.drawString("Press 5 to throw.", 176 / 2, 112, 17);
        } else if (playerX == 328 && tutorialStep == 1) {
            // discCount drops only if tutorialTimer is 0 on entry. The disc launches at frame 10 by setting
            // trainingDiscX to 8, and at frame 30 the step jumps to 2.
            if (tutorialTimer == 0) discCount--;
            // Throw: frames 26, 27 and 28 in 10-frame blocks. A timer of 51 or more is first
            // restarted at 0.
            if (tutorialTimer >= 51)
                tutorialTimer = 0;
            tutorialTimer++;
            if (tutorialTimer >= 0 && tutorialTimer < 10) {
                playerFrame = 26;
            } else if (tutorialTimer >= 10 && tutorialTimer < 20) {
                playerFrame = 27;
                if (tutorialTimer == 10) trainingDiscX = 8;
            } else if (tutorialTimer >= 20 && tutorialTimer < 30) {
                playerFrame = 27;
            } else if (tutorialTimer >= 30 && tutorialTimer < 40) {
                playerFrame = 28;
                tutorialStep = 2;
                tutorialTimer = 0;
            }
        } else if (playerX >= 328 && playerX <= 420 && tutorialStep == 2) {
            // Walks from 328 to 424 at 4 px per paint after the throw.
            playerX += 4;

            if (playerX % 3 == 0) {
                playerFrame++;
                if (playerFrame > 8) {
                    playerFrame = 5;
                }
            }
        } else if (playerX == 424 && tutorialStep == 2) {
            // Arriving at 424 starts the trophy sequence on the second target.
            playerFrame = 0;
            tutorialStep = 3;
        } else if (playerX == 424 && tutorialStep == 3) {
            // Trophy on the second target: frames 35..38 in 10-frame blocks, target sprite 85 from
            // 20, and state 5 at 50, which draws no sprite there.
            tutorialTimer++;
            if (tutorialTimer > -1 && tutorialTimer < 10) {
                playerFrame = 35;
            } else if (tutorialTimer >= 10 && tutorialTimer < 20) {
                playerFrame = 36;
            } else if (tutorialTimer >= 20 && tutorialTimer < 30) {
                discTarget2State = 3;
                playerFrame = 36;
            } else if (tutorialTimer >= 30 && tutorialTimer < 40) {
                playerFrame = 37;
            } else if (tutorialTimer >= 40 && tutorialTimer < 50) {
                playerFrame = 38;
            } else if (tutorialTimer >= 50) {
                discTarget2State = 5;
                tutorialTimer = 0;
                tutorialStep = 0;
                playerFrame = 0;
            }
        } else if (playerX >= 424 && playerX < 464 && tutorialStep == 0) {
            // Walks from 424 to 464, where the cloak lesson begins.
            playerX += 4;
            if (playerX % 3 == 0) {
                playerFrame++;
                if (playerFrame > 8) {
                    playerFrame = 5;
                }
            }
            if (playerX == 464) {
                playerFrame = 0;
                tutorialStep = 1;
            }
        } else if (playerX == 464 && tutorialStep == 1) {
            // The cloak message shows for 30 frames, then the script waits for the cloak key.
            tutorialTimer++;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            if (tutorialTimer >= 0 && tutorialTimer < 30) {
                g.drawString("Cloaking allows you to", 176 / 2, 96, 17);
                g.drawString("run past enemies, undetected.", 176 / 2, 114, 17);
                g.drawString("Very useful when your ", 176 / 2, 132, 17);
                g.drawString("health is low!", 176 / 2, 150, 17);
            }
            if (tutorialTimer == 30) {
                tutorialStep = 2;
                tutorialTimer = 0;
            }
        } else if (playerX == 464 && tutorialStep == 2) {
            // KEYPRESSED moves step 2 to 3 when the cloak key is pressed at 464.
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Press 9 to activate cloaking.", 176 / 2, 112, 17);
        } else if (playerX >= 464 && playerX <= 688 && tutorialStep == 3) {
            // Cloaked run from 464 to 692: cloaking starts on the first frame, and palette 0 is
            // set on every third-pixel step.
            if (playerX == 464){
                playerFrame = 5;
                cloakStartTime = System.currentTimeMillis();
                cloakActive = 1;
            }
            playerX += 4;
            if (playerX % 3 == 0) {
                playerFrame++;
                if (playerFrame > 8) {
                    playerFrame = 5;
                }
                playerPalette = 0;
            }
        } else if (playerX == 692 && tutorialStep == 3) {
            // At 692 the cloak ends, and discOffsetX is borrowed as a 10-frame counter that
            // toggles the switch sprite between 107 and 108.
            cloakActive = 0;
            playerPalette = 1;
            playerFrame = 0;
            discOffsetX++;

            if (discOffsetX >= 10) {
                switchState++;
                if (switchState > 1) {
                    switchState = 0;
                }
                discOffsetX = 0;
            }
            tutorialTimer++;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            if (tutorialTimer < 30) {
                g.drawString("Switches flicker between red", 176 / 2, 96, 17);
                g.drawString("and green while inactive.", 176 / 2, 114, 17);
                g.drawString("Switches activate", 176 / 2, 132, 17);
                g.drawString("moving railings.", 176 / 2, 150, 17);
            } else if (tutorialTimer >= 30) {
                tutorialTimer = 0;
                tutorialStep = 4;
            }
        } else if (playerX == 692 && tutorialStep == 4) {
            // The switch keeps toggling every 10 frames while the script waits for the switch key.
            tutorialTimer++;
            if (tutorialTimer == 10) {
                tutorialTimer = 0;
                switchState++;

                if (switchState > 1) {
                    switchState = 0;
                }
            }
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Press 0 to switch to claws.", 176 / 2, 112, 17);
        } else if (playerX == 692 && tutorialStep == 5) {
            // Claws are forced while the script waits for fire.
            weapon = 0;
            tutorialTimer++;
            if (tutorialTimer == 10) {
                tutorialTimer = 0;
                switchState++;
                if (switchState > 1) {
                    switchState = 0;
                }
            }
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Use claws to activate switches.", 176 / 2, 112, 17);
        } else if (playerX == 692 && tutorialStep == 6) {
            // Claw strike at the switch: from frame 10 the switch shows sprite 108 (state 1) and
            // stays that way.
            tutorialTimer++;
            if (tutorialTimer >= -1 && tutorialTimer < 5) {
                playerFrame = 31;
            } else if (tutorialTimer >= 5 && tutorialTimer < 10) {
                playerFrame = 30;
            } else if (tutorialTimer >= 10 && tutorialTimer < 15) {
                switchState = 1;
                playerFrame = 29;
            } else if (tutorialTimer >= 15) {
                tutorialStep = 7;
                tutorialTimer = -1;
                playerFrame = 0;
            }
        } else if (playerX == 692 && tutorialStep == 7) {
            // The switch stays on while its message shows for 30 frames, then the last step
            // begins.
            switchState = 1;
            tutorialTimer++;
            if (tutorialTimer < 30) {
                g.setColor(0, 102, 0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("Switches turn green", 176 / 2, 100, 17);
                g.drawString("on activation.", 176 / 2, 118, 17);
            } else {
                tutorialTimer = 0;
                tutorialStep = 8;
            }
        } else if (playerX == 692 && tutorialStep == 8) {
            // Training ends here. Code 21 in phase 23, at playerX 692 and step 8, starts level 1.
            tutorialTimer++;
            g.drawString("Training complete!", 176 / 2, 100, 17);
            g.drawString("Press left soft key to", 176 / 2, 120, 17);
            g.drawString("start the mission.", 176 / 2, 140, 17);
        }
    }

    // Intro and cutscene playback with a loading screen.

    // Draw the current scene frame; after 76 frames the scene ends and the level state is reset.
    public void cutsceneScreen(Graphics g) {
        // sceneType 1 scrolls to the map origin; the other types scroll to x 40.
        if (sceneType == 1) {
            renderer.scrollTo(0, 0);
        } else {
            renderer.scrollTo(40, 0);
        }
        // sceneTick counts calls and sceneStep rises on every fifth one (0, 5, ..., 75), so a
        // scene lasts 76 calls and reaches sceneStep 16. The end call draws nothing.
        if (sceneTick >= 76) {
            // Both counters are reset before the level state, so the next scene starts from its
            // first call.
            sceneStep = 0;
            sceneTick = 0;
            // Types 2 and 3 put the player back at the level start with no checkpoint and the
            // hints cleared.
            if (sceneType == 2 || sceneType == 3) {
                hurtFlash = 0;
                checkpointX = 0;
                checkpointY = 0;
                // Some levels start the hero at a different position
                if (levelIndex == 4 || levelIndex == 6 || levelIndex == 8) {
                    if (levelIndex == 4) {
                        playerX = 1000;
                    } else if (levelIndex == 8) {
                        playerX = 11;
                    } else if (levelIndex == 6) {
                        playerX = 1552;
                    }
                } else {
                    playerX = -64;
                }
                if (levelIndex == 4 || levelIndex == 6 || levelIndex == 7 || levelIndex == 5 || levelIndex == 8) {
                    if (levelIndex == 6) {
                        playerY = 16;
                    } else if (levelIndex == 8) {
                        playerY = -32;
                    } else {
                        playerY = -56;
                    }
                } else {
                    playerY = 16;
                }
                playerFrame = 0;
                if (levelIndex == 4 || levelIndex == 6) {
                    facing = 4;
                } else {
                    facing = 0;
                }
                playerState = 0;
                cameraOffset = CAM_MAX;
                gameData.plasmaHint = 0;
                gameData.cloakHint = 0;
                gameData.discHint = 0;
            }
            // Only sceneType 1 changes the phase, to the intro text (57). Types 2 and 3 leave the
            // phase as it is.
            if (sceneType == 1) {
                phase = 57;
            }
            return;
        }
        // The first 15 calls draw a loading screen before the scene itself is drawn.
        if (sceneTick < 15) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, getHeight());
            drawBackground(g);
            g.setColor(255, 255, 255);
            g.drawString("Loading...", 88, 177, Graphics.HCENTER | Graphics.TOP);
        }
        // The first call shows the loading screen before loadMap runs. playerX and playerY are set
        // after loading, and the reset at the end of the scene replaces them again.
        if (sceneTick == 0) {
            // The first call loads the map for the current levelIndex and then places the player
            // at -64, 16.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, getHeight());
            drawBackground(g);
            g.setColor(255, 255, 255);
            g.drawString("Loading...", 88, 177, Graphics.HCENTER | Graphics.TOP);
            loadMap();
            playerX = -64;
            playerY = 16;
            if (sceneType == 1) {
                sceneSpriteX = 23;
                sceneSpriteY = 90;
            } else if (sceneType == 3) {
                sceneSpriteY = 51;
                sceneSpriteX = 55;
            } else if (sceneType == 2) {
                sceneSpriteY = -99;
                sceneSpriteX = 55;
            }
        }
        if (sceneType == 1) {
            renderer.paintView(g, 0, 0);
            // Music 4 is started again on every call before step 11.
            if (sceneStep < 11 && gameData.sound == 1) {
                gameData.playLoop(4, 0);
            }
            if (sceneStep > 0 && sceneStep < 5) {
                // bossImage is a strip of 172-pixel frames and the clip shows one of them. For
                // example, sceneStep 2 draws at 30 - 344, which puts frame 2 at x 30.
                g.setClip(30, 30, 172, 120);
                g.drawImage(bossImage, 30 - 172 * (sceneStep % 4), 30, 20);
            }
            // Each window moves to a new position and shows the frame picked by sceneStep % 4.
            if (sceneStep > 1 && sceneStep < 6) {
                g.setClip(-10, -10, 172, 120);
                g.drawImage(bossImage, -10 - 172 * (sceneStep % 4), -10, 20);
            }
            // Windows overlap in time: steps 2..5 and 4..7 run alongside the first window.
            if (sceneStep > 3 && sceneStep < 8) {
                g.setClip(-10, 40, 172, 120);
                g.drawImage(bossImage, -10 - 172 * (sceneStep % 4), 40, 20);
            }
            // The last window runs for steps 6..9.
            if (sceneStep > 5 && sceneStep < 10) {
                g.setClip(40, 0, 172, 120);
                g.drawImage(bossImage, 40 - 172 * (sceneStep % 4), 0, 20);
            }
            // From step 11 the music stops and the hero walks right 8 px per call inside its
            // moving clip.
            if (sceneStep > 10) {
                if (gameData.sound == 1) {
                    gameData.stopAll();
                }
                g.setClip(sceneSpriteX, sceneSpriteY, 24, 37);
                // heroImage holds 24-pixel frames. sceneSpriteFrame starts at 0 and then cycles 1 to 5,
                // while sceneSpriteX moves the sprite 8 pixels right on each call.
                g.drawImage(heroImage, sceneSpriteX - sceneSpriteFrame * 24, sceneSpriteY, 20);
                sceneSpriteX += 8;
                sceneSpriteFrame++;
                if (sceneSpriteFrame > 5) {
                    sceneSpriteFrame = 1;
                }
            }
            // At step 13 the walk drops to y 106.
            if (sceneStep == 13) {
                sceneSpriteY = 106;
            }
            g.setClip(0, 0, 176, 208);
        } else {
            // Types 2 and 3 restart music 10 on every call and draw the item image and the hero
            // relative to the player position.
            if (gameData.sound == 1) {
                gameData.playLoop(10, 0);
            }
            renderer.paintView(g, 0, 0);
            // With playerX -64 and sceneSpriteX 55, x is -64 + 79 + 55 = 70. For sceneType 3, y is 16 +
            // 51 + 108 = 175.
            g.drawImage(itemImage, playerX + 64 + sceneSpriteX - 55 + 70, playerY + sceneSpriteY + 113 - 25 + 20, 20);
            g.setClip(playerX + 88 + sceneSpriteX - 20 + 5, playerY + 102 + sceneSpriteY - 16 + 10, 24, 37);
            g.drawImage(heroImage, playerX + 88 + sceneSpriteX - 20 + 5, playerY + 102 + sceneSpriteY - 16 + 10, 20);
            // Types 2 and 3 move the hero 3 px per call, down or up. A scene ends at step 16,
            // below 20, so the hero moves on every call: 76 calls times 3 px gives 228 px.
            if (sceneStep < 20) {
                if (sceneType == 2) {
                    playerY += 3;
                } else {
                    playerY -= 3;
                }
            }
        }
        // sceneStep rises on the calls where sceneTick is 0, 5, 10 and so on, before the tick is
        // counted.
        if (sceneTick % 5 == 0) {
            sceneStep++;
        }
        // The tick is counted after drawing, so the first call sees 0 and performs the map load.
        sceneTick++;
    }

    // Clear the whole screen to black.
    public void drawBackground(Graphics g) {
        // Fills the whole canvas using getWidth, not the fixed 176 that other screens use.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Every call also sets menuDelay to 70.
        menuDelay = 70;
    }
}
