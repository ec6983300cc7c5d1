/*
 * Keeps the current level's placed objects as rows of eleven shorts in objects and runs all of
 * them once per frame. loadLevel fills the table for game.levelIndex and picks frameIds. render
 * then advances each row's state machine, applies damage, pickups and kills to game fields, and
 * queues the row's frames on game.renderer. strikeObjects resolves the player's close attacks, and
 * findTarget picks a visible target ahead of the player. Geometry helpers turn a row and the
 * player's position into a view x, a side code or an overlap flag, and isReady is the shared
 * once-every-n-seconds gate over the per-row timers in lastActionTimes. loadLevel must run before
 * anything that reads objects, and no method here may loop over objects on level 8, where the
 * table is null.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Holds every placed object of the current level as rows of shorts and drives their per-frame
 * logic, collision and drawing. Column use: [0] type, [1] world x, [2] y, [3]
 * range or state, [4] x offset or extent, [5] frame or state, [6] facing/transform or sub-counter,
 * [7] animation counter, [8] sub-state, [9] life state, [10] link index or timer.
 */
public class StageObjects {
    /**
     * Shared game state, read and written throughout: player position and state, camera offset,
     * health and energy values, counters, and the renderer whose frameData sizes every box and
     * whose queueFrame does all drawing.
     */
    public Game game;
    /**
     * Several rows refer to others by index. Types 6, 7, 9, 10 and 17 hold a type-8 row in [10]
     * and the next row of their ring in [4]. Rows 8 to 14 form the type-12 group on levels 6 and
     * 7, with row 14 as the leader. render also writes row 6 and the last row directly, so the
     * order of rows in each level table is part of the logic.
     */
    public short[][] objects;
    /**
     * Static, so every instance shares it. strikeObjects stores here the index of the last type-1
     * body it switched to state 1 while setting playerState to 12. It starts at -1, and nothing in
     * this class resets it.
     */
    public static byte selectedIndex = -1;
    /**
     * Per-row millisecond stamps that isReady measures from. render also stamps them directly: for
     * type-1 bodies, for type 8 when it activates, for type 23 during its entry and for type 288
     * on state changes. Because the array starts at 0, the first isReady check for an unstamped
     * row passes at once. This array and the two flag arrays below are sized 40 and indexed by row
     * number, and nothing in this class clears them when loadLevel swaps the table.
     */
    public long[] lastActionTimes;
    /**
     * Set on a type-1 row when its attack is cancelled because it stands on the player. While it
     * is set, isReady returns 0 for that row, and the row keeps walking even at the fixed x
     * values. render clears it once the player moves away or the row starts evading.
     */
    public boolean[] tooClose;
    /**
     * True while a type-1 row plays its look-around sequence, driven by [7] from -10 up to 40.
     * While it is set, the row's detection result is forced to 0 and its walk offset [4] does not
     * move.
     */
    public boolean[] evading;
    /**
     * Frame ids picked by loadFrames. Entries 0-3 are the walk frames, 7-9 the alert poses for a
     * player above, level or below, 13-15 the matching strike poses, and 19-20 the dying poses.
     * render reads these for type-1 rows, and strikeObjects uses entry 0 as the body frame for its
     * pickup test.
     */
    public short[] frameIds;
    /**
     * Frame whose width contactPlayer uses when testing the type-12 leader at row 14.
     */
    public short leaderFrame = 22;
    /**
     * Counts down by one on each hit that the disc or strikeObjects lands on a type-288 or
     * type-289 row, and loadLevel sets it back to 5. The row's own defeat is decided by its [3]
     * reaching 5, not by this field.
     */
    public byte hitCounter = 5;
    /**
     * Last contact code that arrangeGroup acted on. With p_checkLane true, an unchanged code skips
     * the whole rearrangement.
     */
    public byte lastLane;
    /**
     * Side code from the last hitPlayer call made in strikeObjects. It stays set after that method
     * returns.
     */
    public int hitResult;
    public int pauseTimer;

    /**
     * Allocates only the per-row arrays. objects and frameIds stay null until loadLevel and
     * loadFrames run, so render, strikeObjects and findTarget must not be called before loadLevel.
     */
    public StageObjects(Game game) {
        this.lastActionTimes = new long[40];
        this.tooClose = new boolean[40];
        this.evading = new boolean[40];
        this.game = game;
    }

    /**
     * Picks the 23-entry frame-id table for a level. Levels 1-3 share one table and levels 4-7
     * another; any other level keeps whatever table was loaded before, which on a fresh instance
     * is null. In the 4-7 table, entries 13-15 repeat entries 7-9, so the strike poses use the
     * same frames as the alert poses there. Entries 4-6, 10-12 and 16-18 are 0 in both tables.
     */
    public void loadFrames(int level) {
            switch (level) {
            case 1:
            case 2:
            case 3:
                this.frameIds = new short[] {
                        51, 52, 53, 54, 0, 0, 0, 57, 55, 56,
                        0, 0, 0, 60, 58, 59, 0, 0, 0, 61, 62, 63, 64
                };
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                this.frameIds = new short[] {
                        78, 79, 80, 81, 0, 0, 0, 75, 74, 76, 0, 0, 0, 75, 74, 76, 0, 0, 0, 82, 83, 84, 85
                };
                break;
        }
    }

    /**
     * Returns the index of the first visible, live target ahead of the player, or 99 when none
     * qualifies or p_direction is neither 0 nor 4. Direction 0 walks the rows upward and keeps
     * targets at or beyond the player's world x; direction 4 walks downward and keeps those at or
     * before it. A row qualifies only with screenX strictly between 0 and 176, [9] equal to 0 and
     * one of the listed types. Type 31 also needs [3] to be 0, and type 3 needs [5] to be 0.
     */
    public byte findTarget(byte p_direction) {
        switch (p_direction) {
            case 0: // left to right scan
                // The byte counter limits this scan to tables of at most 127 rows.
                for (byte z = 0; z < this.objects.length; ++z) {
                    // Type 4 passes this filter, but no branch below returns it. Type 288 passes
                    // here too, but is returned only in state 1 or 3.
                    if (this.screenX(z) > 0 && this.screenX(z) < 176 &&
                        (this.objects[z][0] == 1 || this.objects[z][0] == 12 || 
                         this.objects[z][0] == 23 || this.objects[z][0] == 289 || 
                         this.objects[z][0] == 288 || (this.objects[z][0] == 31 && this.objects[z][3] == 0) || 
                         (this.objects[z][0] == 3 && this.objects[z][5] == 0) || this.objects[z][0] == 4) && 
                         this.objects[z][9] == 0) {
                        
                        if (this.objects[z][0] == 31) {
                            // 88 is half the 176-pixel screen width, so playerX + 88 is the
                            // player's world x. The object's drawn x is [1] plus the magnitude of
                            // its offset [4].
                            if (this.game.playerX + 88 <= this.objects[z][1] + Math.abs(this.objects[z][4])) {
                                return z;
                            }
                        } else if (this.objects[z][0] == 1) {
                            // Type 1 is compared at its drawn x, [1] plus |[4]|, which is where
                            // render queues it and where screenX places it.
                            if (this.game.playerX + 88 <= this.objects[z][1] + Math.abs(this.objects[z][4])) {
                                return z;
                            }
                        } else if (this.objects[z][0] == 289) {
                            if (this.game.playerX + 88 <= this.objects[z][1]) {
                                return z;
                            }
                        } else if (this.objects[z][0] == 288 && (this.objects[z][5] == 3 || this.objects[z][5] == 1)) {
                            if (this.game.playerX + 88 <= this.objects[z][1]) {
                                return z;
                            }
                        } else if (this.objects[z][0] == 12 && this.objects[14][3] == 0) {
                            if (this.game.playerX + 88 <= this.objects[z][1] + this.objects[z][4]) {
                                if (this.objects[8][9] == 0) return 8;
                                if (this.objects[14][9] == 0) return 14;
                            }
                        } else if (this.objects[z][0] == 23) {
                            // For type 23, [4] is its signed orbit offset, added here without abs,
                            // unlike type 1.
                            if (this.game.playerX + 88 <= this.objects[z][1] + this.objects[z][4] && this.objects[z][9] == 0) {
                                return z;
                            }
                        } else if (this.objects[z][0] == 3 && this.game.playerX + 88 <= this.objects[z][1]) {
                            return z;
                        }
                    }
                }
                break;
            case 4: // right to left scan
                // Starts at length - 1 cast to byte and ends when the counter drops below 0.
                for (byte z = (byte) (this.objects.length - 1); z >= 0; --z) {
                    if (this.screenX(z) > 0 && this.screenX(z) < 176 &&
                        (this.objects[z][0] == 1 || this.objects[z][0] == 12 || 
                         this.objects[z][0] == 23 || this.objects[z][0] == 289 || 
                         this.objects[z][0] == 288 || (this.objects[z][0] == 31 && this.objects[z][3] == 0) || 
                         (this.objects[z][0] == 3 && this.objects[z][5] == 0) || this.objects[z][0] == 4) && 
                         this.objects[z][9] == 0) {
                        
                        if (this.objects[z][0] == 31) {
                            if (this.game.playerX + 88 >= this.objects[z][1] + Math.abs(this.objects[z][4])) {
                                return z;
                            }
                        } else if (this.objects[z][0] == 1) {
                            if (this.game.playerX + 88 >= this.objects[z][1] + Math.abs(this.objects[z][4])) {
                                return z;
                            }
                        } else if (this.objects[z][0] == 289) {
                            if (this.game.playerX + 88 >= this.objects[z][1]) {
                                return z;
                            }
                        } else if (this.objects[z][0] == 288 && (this.objects[z][5] == 3 || this.objects[z][5] == 1)) {
                            if (this.game.playerX + 88 >= this.objects[z][1]) {
                                return z;
                            }
                        } else if (this.objects[z][0] == 12) {
                            if (this.game.playerX + 88 >= this.objects[z][1] + this.objects[z][4]) {
                                if (this.objects[8][9] == 0) return 8;
                                if (this.objects[14][9] == 0) return 14;
                            }
                        } else if (this.objects[z][0] == 23) {
                            if (this.game.playerX + 88 >= this.objects[z][1] + this.objects[z][4] && this.objects[z][9] == 0) {
                                return z;
                            }
                        } else if (this.objects[z][0] == 3 && this.game.playerX + 88 >= this.objects[z][1]) {
                            return z;
                        }
                    }
                }
                break;
        }
        // 99 is the no-target value callers must test for; it lies above the row count of every
        // level table here.
        return 99;
    }

    /**
     * Returns the row's x relative to the view: world x plus a per-type offset, minus playerX and
     * cameraOffset. Type 3 uses [1] alone, type 1 adds |[4]| as render does, type 31 and every row
     * on level 8 add nothing, and all other types add [4] - 5. Example with playerX 400 and
     * cameraOffset 0: a type-1 row at 500 with [4] = -20 gives 500 + 20 - 400 = 120.
     */
    public int screenX(byte p_index) {
            int x = 0;
        if (this.objects[p_index][0] == 3) {
        return (short) ((this.objects[p_index][1] - this.game.playerX) - this.game.cameraOffset);
        }
            int offsetX = this.game.levelIndex != 8 ? (this.objects[p_index][0] == 1 ? Math.abs(this.objects[p_index][4]) : this.objects[p_index][4] - 5) : 0;
            if (this.objects[p_index][0] == 31) {
              offsetX = 0;
            }

            // Near the left edge of the level (playerX < 32), a negative combined scroll pins the
            // object as if the view started at world 0, shifted by the 88-pixel half screen.
            // Example: x 40 with offset 0 gives 128.
            if (this.game.playerX < 32) {
                    if (this.game.playerX + this.game.cameraOffset < 0) {
                        x = this.objects[p_index][1] + offsetX + 88;
                    } else {
                        x = this.objects[p_index][1] + offsetX - this.game.cameraOffset - this.game.playerX;
                    }
            } else {
                            // Outside the left-edge case this is the same formula as the inner
                            // else branch, with the result narrowed to short.
                            x = (short) ((this.objects[p_index][1] + offsetX) - this.game.playerX - this.game.cameraOffset);
            }
            return x;
    }

    /**
     * Returns the y the row is shown at. Type 3 adds 15, type 31 uses [2] unchanged, types 1, 288
     * and 289 add 4, and every other type adds 4 plus [5]. For rows whose [5] is a state code, the
     * result therefore shifts with the state. Example: a type-14 row at y 120 with [5] = 1 gives
     * 125.
     */
    public int screenY(byte p_index) {
                        if (this.objects[p_index][0] == 3) {
            return (short) (this.objects[p_index][2] + 15);
        }
                        short extra = (this.objects[p_index][0] != 1 && this.objects[p_index][0] != 288 && this.objects[p_index][0] != 289) ? this.objects[p_index][5] : 0;
            if (this.objects[p_index][0] == 31) {
              return this.objects[p_index][2];
            }
                        return this.objects[p_index][2] + 4 + extra;
    }

        /**
         * Replaces the object table for game.levelIndex, reloads frames and resets hitCounter. On level
         * 8 objects becomes null, so any method that loops over objects must not run on that
         * level.
         */
        public void loadLevel() {
        // Frames are chosen first, so frameIds matches the level even when the switch below leaves
        // objects unchanged (levels outside 1-8).
        this.loadFrames(this.game.levelIndex);
        // Every boss-row hit counts down from here again.
        this.hitCounter = 5;

        // The state of type-31 objects is kept across the reload
        byte[] curtainStates = new byte[]{0, 0};
        // The capture runs only in phase 50 and reads the table still in place, so objects must
        // not be null when this method is called in that phase on level 4 or 6.
        if (this.game.phase == 50) {
            if (this.game.levelIndex == 4 || this.game.levelIndex == 6) {
                short stateIndex = 0;
                for (byte i = 0; i < this.objects.length; ++i) {
                    if (this.objects[i][0] != 31) continue;
                    curtainStates[stateIndex] = this.objects[i][3] > 0 ? (byte) 0 : 1;
                    ++stateIndex;
                }
            }
        }

        // initExits runs between capture and rebuild, so nothing it changes in the old table is
        // kept.
        this.game.initExits();

        // Each case builds a fresh table, so no row values carry over except the type-31 states
        // restored below.
        switch (this.game.levelIndex) {
            case 1:
                // Level 1. Type-1 rows start with [4] = 0 and [6] = 4 and walk from [1] toward
                // higher x over [3] pixels. For example, the row at 294 with range 99 walks
                // between x 294 and 393. The type-4 row at 1710 sweeps with [3] = 148.
                this.objects = new short[][] {
                    {4, 1710, 118, 148, 0, 0, 4, 0, 0, 0, 0},
                    {14, 477, 80, 50, 0, 0, 4, 0, 0, 0, 0},
                    {55, 940, 40, 0, 0, 0, 0, 0, 0, 0, 0},
                    {55, 1760, 110, 0, 0, 0, 0, 0, 0, 0, 0},
                    {78, 712, 110, 0, 0, 0, 4, 0, 0, 0, 0},
                    {79, 1158, 110, 0, 0, 0, 4, 0, 0, 0, 0},
                    {78, 1560, 110, 0, 0, 0, 4, 0, 0, 0, 0},
                    {1, 294, 48, 99, 0, 0, 4, 0, 0, 0, 0},
                    {1, 475, 73, 65, 0, 0, 4, 0, 0, 0, 0},
                    {1, 670, 120, 50, 0, 0, 4, 0, 0, 0, 0},
                    {2, 755, 95, 50, 0, 0, 4, 0, 0, 0, 0},
                    {3, 890, 120, 50, 0, 0, 4, 0, 0, 0, 0},
                    {1, 920, 48, 40, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1061, 73, 64, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1177, 120, 17, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1420, 120, 55, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1594, 48, 100, 0, 0, 4, 0, 0, 0, 0},
                    {2, 1585, 118, 50, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1682, 48, 140, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1857, 120, 53, 0, 0, 4, 0, 0, 0, 0}
                };
                break;
            case 2:
                // Level 2 has three trap rings. Rows 0-1 link to the type-8 row 2, rows 3-6 to row
                // 7, and rows 8-12 to row 13. Within a ring, [4] names the row woken next: 3 wakes
                // 4, 4 wakes 5, 5 wakes 6 and 6 wakes 3. Only the row that starts with [5] = 0
                // runs first (rows 0, 3 and 8).
                this.objects = new short[][] {
                    {6, 716, 9, 120, 1, 0, 0, 0, 0, 0, 2},
                    {7, 735, 68, 45, 0, 1, 0, 0, 0, 0, 2},
                    {8, 684, 120, 60, 0, 0, 0, 0, 0, 0, 0},
                    {6, 796, 82, 50, 4, 0, 0, 0, 0, 0, 7},
                    {6, 812, 82, 50, 5, 1, 0, 0, 0, 0, 7},
                    {6, 828, 82, 50, 6, 1, 0, 0, 0, 0, 7},
                    {6, 844, 82, 50, 3, 1, 0, 0, 0, 0, 7},
                    {8, 860, 120, 80, 0, 0, 0, 0, 0, 0, 4},
                    {6, 1300, 82, 50, 9, 0, 0, 0, 0, 0, 13},
                    {6, 1316, 82, 50, 10, 1, 0, 0, 0, 0, 13},
                    {6, 1332, 82, 50, 11, 1, 0, 0, 0, 0, 13},
                    {9, 1300, 82, 50, 12, 1, 0, 0, 0, 0, 13},
                    {10, 1330, 82, 50, 8, 1, 0, 0, 0, 0, 13},
                    {8, 1360, 120, 80, 0, 0, 0, 0, 0, 0, 4},
                    {80, 1850, 80, 0, 0, 0, 4, 0, 0, 0, 0},
                    {78, 840, 50, 0, 0, 0, 4, 0, 0, 0, 0},
                    {14, 90, 40, 50, 0, 0, 4, 0, 0, 0, 0},
                    {5, 1870, 46, 80, 0, 0, 4, 0, 0, 0, 0},
                    {55, 330, 40, 0, 0, 0, 0, 0, 0, 0, 0},
                    {55, 650, 120, 0, 0, 0, 0, 0, 0, 0, 0},
                    {55, 1160, 40, 0, 0, 0, 0, 0, 0, 0, 0},
                    {1, 190, 49, 70, 0, 0, 4, 0, 0, 0, 0},
                    {1, 276, 120, 95, 0, 0, 4, 0, 0, 0, 0},
                    {1, 398, 48, 30, 0, 0, 4, 0, 0, 0, 0},
                    {1, 499, 73, 75, 0, 0, 4, 0, 0, 0, 0},
                    {1, 615, 48, 66, 0, 0, 4, 0, 0, 0, 0},
                    {1, 900, 48, 115, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1115, 48, 75, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1245, 120, 40, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1364, 48, 35, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1453, 73, 45, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1542, 48, 92, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1693, 73, 92, 0, 0, 4, 0, 0, 0, 0}
                };
                break;
            case 3:
                // Level 3. The type-4 rows use [3] values of 208 and 104, whose halves (104 and
                // 52) are even, so the 2-pixel sweep in render lands on them exactly. The two
                // type-3 rows at 442 and 454 sit 12 apart.
                this.objects = new short[][] {
                    {2, 513, 94, 50, 0, 0, 4, 0, 0, 0, 0},
                    {2, 1403, 94, 50, 0, 0, 4, 0, 0, 0, 0},
                    {4, 216, 72, 208, 0, 0, 4, 0, 0, 0, 0},
                    {4, 1330, 108, 104, 0, 0, 4, 0, 0, 0, 0},
                    {4, 1863, 80, 104, 0, 0, 4, 0, 0, 0, 0},
                    {14, 1148, 120, 50, 0, 0, 4, 0, 0, 0, 0},
                    {55, 680, 40, 0, 0, 0, 0, 0, 0, 0, 0},
                    {55, 1210, 40, 0, 0, 0, 0, 0, 0, 0, 0},
                    {78, 268, 80, 0, 0, 0, 4, 0, 0, 0, 0},
                    {78, 680, 120, 0, 0, 0, 4, 0, 0, 0, 0},
                    {79, 1005, 70, 0, 0, 0, 4, 0, 0, 0, 0},
                    {80, 1749, 120, 0, 0, 0, 4, 0, 0, 0, 0},
                    {1, 153, 48, 80, 0, 0, 4, 0, 0, 0, 0},
                    {3, 442, 98, 50, 0, 0, 4, 0, 0, 0, 0},
                    {3, 454, 98, 50, 0, 0, 4, 0, 0, 0, 0},
                    {1, 548, 72, 65, 0, 0, 4, 0, 0, 0, 0},
                    {1, 653, 48, 45, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1047, 48, 32, 0, 0, 4, 0, 0, 0, 0},
                    {3, 1140, 120, 50, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1182, 48, 70, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1263, 120, 50, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1349, 48, 80, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1454, 120, 40, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1600, 98, 60, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1729, 120, 75, 0, 0, 4, 0, 0, 0, 0}
                };
                break;
            case 4:
                // Level 4. Type-15 rows pair their x [1] with a second x in [4]. Type-16 rows and
                // the type-36 row use [3] as their stroke and a second y in [4]. Rows 14 and 27
                // are the two type-31 rows whose state loadLevel carries over. The last row is a
                // type-80 pickup with [10] = 1.
                this.objects = new short[][] {
                    {15, 840, 83, 40, 920, 0, 1, 0, 0, 0, 0},
                    {15, 1645, 83, 55, 1755, 0, 1, 0, 0, 0, 0},
                    {16, 188, 78, 25, 128, 0, 1, 0, 0, 0, 0},
                    {36, 227, 78, 25, 128, 0, 1, 25, 0, 0, 0},
                    {98, 155, 120, 50, 0, 0, 4, 0, 0, 0, 0},
                    {16, 267, 78, 25, 128, 0, 1, 0, 0, 0, 0},
                    {16, 484, 15, 35, 85, 0, 1, 0, 0, 0, 0},
                    {3, 525, 72, 50, 0, 0, 4, 0, 0, 0, 0},
                    {16, 540, 15, 35, 85, 0, 1, 0, 0, 0, 0},
                    {3, 585, 72, 50, 0, 0, 4, 0, 0, 0, 0},
                    {16, 596, 15, 35, 85, 0, 1, 0, 0, 0, 0},
                    {78, 1450, 40, 0, 0, 0, 4, 0, 0, 0, 0},
                    {78, 480, 130, 0, 0, 0, 4, 0, 0, 0, 0},
                    {55, 1280, 120, 0, 0, 0, 0, 0, 0, 0, 0},
                    {31, 107, 122, 0, 0, 0, 0, 0, 0, 0, 0},
                    {1, 190, 48, 78, 0, 0, 4, 0, 0, 0, 0},
                    {1, 325, 120, 70, 0, 0, 4, 0, 0, 0, 0},
                    {1, 357, 48, 50, 0, 0, 4, 0, 0, 0, 0},
                    {1, 628, 73, 38, 0, 0, 4, 0, 0, 0, 0},
                    {1, 733, 48, 96, 0, 0, 4, 0, 0, 0, 0},
                    {1, 924, 48, 35, 0, 0, 4, 0, 0, 0, 0},
                    {1, 995, 120, 50, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1399, 120, 30, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1450, 48, 80, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1573, 48, 70, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1672, 120, 48, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1847, 120, 40, 0, 0, 4, 0, 0, 0, 0},
                    {31, 1926, 122, 0, 0, 0, 0, 0, 0, 0, 0},
                    {80, 1800, 51, 0, 0, 0, 4, 0, 0, 0, 1}
                };
                break;
            case 5:
                // Level 5 rings: rows 0-2 link to type-8 row 3; rows 4-7, including the type-17
                // row 7, link to row 8; and rows 9-11 link to row 12. The type-23 row at 1522
                // releases the last row, the type-80 pickup at the same x, when its second death
                // ends.
                this.objects = new short[][] {
                    {6, 308, 100, 30, 1, 0, 0, 0, 0, 0, 3},
                    {6, 324, 100, 30, 2, 0, 0, 0, 0, 0, 3},
                    {6, 340, 100, 30, 0, 0, 0, 0, 0, 0, 3},
                    {8, 370, 120, 80, 0, 0, 0, 0, 0, 0, 4},
                    {6, 1083, 5, 120, 5, 0, 0, 0, 0, 0, 8},
                    {6, 1115, 5, 120, 6, 0, 0, 0, 0, 0, 8},
                    {6, 1148, 5, 120, 7, 0, 0, 0, 0, 0, 8},
                    {17, 1030, 114, 150, 4, 0, 0, 0, 0, 0, 8},
                    {8, 1170, 120, 200, 0, 0, 0, 0, 0, 0, 4},
                    {6, 1845, 93, 40, 10, 0, 0, 0, 0, 0, 12},
                    {6, 1779, 93, 40, 11, 0, 0, 0, 0, 0, 12},
                    {6, 1812, 93, 40, 9, 0, 0, 0, 0, 0, 12},
                    {8, 1866, 120, 200, 0, 0, 0, 0, 0, 0, 4},
                    {16, 564, 87, 25, 131, 0, 1, 0, 0, 0, 0},
                    {16, 1756, 6, 25, 56, 0, 1, 0, 0, 0, 0},
                    {16, 1804, 6, 25, 56, 0, 1, 0, 0, 0, 0},
                    {16, 820, 9, 25, 59, 0, 1, 0, 0, 0, 0},
                    {16, 1204, 7, 35, 84, 0, 1, 0, 0, 0, 0},
                    {5, 820, 75, 120, 0, 0, 0, 0, 0, 0, 0},
                    {55, 1290, 110, 0, 0, 0, 0, 0, 0, 0, 0},
                    {80, 455, 120, 0, 0, 0, 4, 0, 0, 0, 0},
                    {78, 1000, 70, 0, 0, 0, 4, 0, 0, 0, 0},
                    {78, 225, 50, 0, 0, 0, 4, 0, 0, 0, 0},
                    {1, 143, 48, 95, 0, 0, 4, 0, 0, 0, 0},
                    {23, 449, 67, 99, 0, 0, 4, 0, 0, 0, 0},
                    {1, 452, 120, 70, 0, 0, 4, 0, 0, 0, 0},
                    {1, 697, 120, 110, 0, 0, 4, 0, 0, 0, 0},
                    {1, 750, 48, 55, 0, 0, 4, 0, 0, 0, 0},
                    {1, 889, 120, 85, 0, 0, 4, 0, 0, 0, 0},
                    {23, 953, 62, 99, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1222, 73, 34, 0, 0, 4, 0, 0, 0, 0},
                    {23, 1333, 51, 99, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1493, 120, 56, 0, 0, 4, 0, 0, 0, 0},
                    {23, 1522, 51, 99, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1588, 48, 110, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1816, 48, 115, 0, 0, 4, 0, 0, 0, 0},
                    {3, 1073, 120, 0, 0, 0, 4, 0, 0, 0, 0},
                    {3, 1105, 120, 0, 0, 0, 4, 0, 0, 0, 0},
                    {3, 1135, 120, 0, 0, 0, 4, 0, 0, 0, 0},
                    {80, 1522, 51, 0, 0, 0, 4, 0, 0, 0, 1}
                };
                break;
            case 6:
                // Level 6. Rows 8-14 are the type-12 group around x 636-676, with row 14 as the
                // leader starting at [3] = 1. Row 6 is the type-11 row that the leader's death
                // switches off. Rows 15 and 17 are the type-31 rows. Rows 0-4 all link to the
                // type-8 row 5, and all start with [5] = 0.
                this.objects = new short[][] {
                    {6, 820, 5, 120, 1, 0, 0, 0, 0, 0, 5},
                    {6, 867, 5, 120, 2, 0, 0, 0, 0, 0, 5},
                    {6, 915, 5, 120, 3, 0, 0, 0, 0, 0, 5},
                    {7, 945, 99, 150, 4, 0, 0, 0, 0, 0, 5},
                    {7, 945, 115, 150, 0, 0, 0, 0, 0, 0, 5},
                    {8, 932, 120, 120, 0, 0, 0, 0, 0, 0, 4},
                    {11, 475, 5, 40, 85, 0, 1, 0, 0, 0, 0},
                    {16, 1811, 80, 25, 130, 0, 1, 0, 0, 0, 0},
                    {12, 656, 50, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 636, 62, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 636, 80, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 656, 90, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 676, 80, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 676, 62, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 656, 70, 1, 0, 0, 4, 0, 0, 0, 0},
                    {31, 107, 122, 0, 0, 0, 0, 0, 0, 0, 0},
                    {99, 162, 120, 80, 0, 0, 4, 0, 0, 0, 0},
                    {31, 206, 122, 0, 0, 0, 0, 0, 0, 0, 0},
                    {1, 415, 120, 30, 0, 0, 4, 0, 0, 0, 0},
                    {1, 957, 48, 110, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1325, 48, 44, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1400, 120, 111, 0, 0, 4, 0, 0, 0, 0},
                    {23, 1457, 70, 99, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1670, 48, 40, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1825, 120, 45, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1782, 48, 40, 0, 0, 4, 0, 0, 0, 0},
                    {16, 1764, 80, 25, 130, 0, 1, 0, 0, 0, 0},
                    {16, 1715, 80, 25, 130, 0, 1, 0, 0, 0, 0},
                    {5, 1190, 85, 108, 0, 0, 1, 0, 0, 0, 4},
                    {5, 1320, 65, 108, 0, 0, 1, 0, 0, 0, 0},
                    {15, 998, 100, 60, 1118, 0, 1, 0, 0, 0, 0},
                    {80, 851, 110, 0, 0, 0, 4, 0, 0, 0, 0},
                    {79, 1851, 110, 0, 0, 0, 4, 0, 0, 0, 0},
                    {78, 1549, 70, 0, 0, 0, 4, 0, 0, 0, 0},
                    {78, 777, 40, 0, 0, 0, 4, 0, 0, 0, 0},
                    {55, 1257, 90, 0, 0, 0, 4, 0, 0, 0, 0},
                    {55, 547, 70, 0, 0, 0, 4, 0, 0, 0, 0},
                    {3, 830, 120, 0, 0, 0, 4, 0, 0, 0, 0},
                    {3, 877, 120, 0, 0, 0, 4, 0, 0, 0, 0},
                    {3, 925, 120, 0, 0, 0, 4, 0, 0, 0, 0},
                    {80, 200, 48, 0, 0, 0, 4, 0, 0, 0, 0},
                    {80, 656, 70, 0, 0, 0, 4, 0, 0, 0, 1}
                };
                break;
            case 7:
                // Level 7 uses the same seven-row group at rows 8-14, shifted 924 to the right,
                // which is the xOffset that arrangeGroup adds. The last row is the type-288 row at
                // 1718, the same x that render relocates it around.
                this.objects = new short[][] {
                    {6, 412, 74, 30, 1, 0, 0, 0, 0, 0, 2},
                    {6, 444, 74, 30, 0, 1, 0, 0, 0, 0, 2},
                    {8, 526, 95, 80, 0, 0, 0, 0, 0, 0, 4},
                    {55, 776, 70, 0, 0, 0, 4, 0, 0, 0, 0},
                    {79, 901, 55, 0, 0, 0, 4, 0, 0, 0, 0},
                    {16, 931, 38, 10, 68, 0, 1, 0, 0, 0, 0},
                    {16, 995, 38, 10, 68, 0, 1, 0, 0, 0, 0},
                    {14, 496, 40, 0, 0, 0, 4, 0, 0, 0, 0},
                    {12, 1580, 50, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 1560, 62, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 1560, 80, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 1580, 90, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 1600, 80, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 1600, 62, 99, 0, 0, 4, 0, 0, 0, 0},
                    {12, 1580, 70, 1, 0, 0, 4, 0, 0, 0, 0},
                    {55, 1057, 40, 0, 0, 0, 1, 0, 0, 0, 0},
                    {1, 57, 122, 60, 0, 0, 4, 0, 0, 0, 0},
                    {1, 215, 50, 65, 0, 0, 4, 0, 0, 0, 0},
                    {1, 539, 48, 30, 0, 0, 4, 0, 0, 0, 0},
                    {23, 696, 62, 99, 0, 0, 4, 0, 0, 0, 0},
                    {1, 742, 73, 28, 0, 0, 4, 0, 0, 0, 0},
                    {1, 926, 120, 80, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1010, 120, 72, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1100, 48, 67, 0, 0, 4, 0, 0, 0, 0},
                    {1, 1256, 120, 32, 0, 0, 4, 0, 0, 0, 0},
                    {80, 1620, 120, 0, 0, 0, 4, 0, 0, 0, 0},
                    {288, 1718, 120, 0, 0, 9, 0, 0, 0, 0, 0}
                };
                break;
            case 8:
                this.objects = null;
                break;
            default:
                break;
        }

        // Restores the state after the rebuild. A row whose animation had started (slot 0) goes
        // straight to [3] = 2, its end state, with no replay; a row that had not started stays at
        // 0.
        if (this.game.phase == 50) {
            if (this.game.levelIndex == 4 || this.game.levelIndex == 6) {
                short stateIndex = 0;
                for (byte i = 0; i < this.objects.length; ++i) {
                    if (this.objects[i][0] != 31) continue;
                    if (curtainStates[stateIndex] == 0) {
                        this.objects[i][3] = 2;
                    } else {
                        this.objects[i][3] = 0;
                    }
                    ++stateIndex;
                }
            }
        }
    }


    /**
     * Repacks the type-12 group in rows 8-13 around the leader at row 14, according to the side
     * the player is on. It reads the leader's contact code with 100-pixel margins. It then marks
     * rows 8-13 dead and revives as many as were alive, from row 8 upward, so survivors always
     * occupy the lowest rows. Codes 1-6 then give those rows one of six fixed slots at x 636, 656
     * or 676 and y 50 to 90. Code 0 keeps the current positions.
     */
    public void arrangeGroup(boolean p_checkLane) {
        int gx = 0;
        int gy;
        gy = Math.abs(this.objects[14][5]) < 6 ? 80 : 120;
        // The leader is tested at its orbit position, x [1] plus [4], with y fixed at 80 plus [5]
        // rather than its table y [2].
        byte laneID = this.contactPlayer(this.objects[14][1] + this.objects[14][4], 80 + this.objects[14][5], this.leaderFrame, this.objects[14][6], (byte) 100, (byte) 100, true);
        if (p_checkLane) {
            // With an unchanged code nothing is repacked, so a per-frame caller moves rows only
            // when the side changes.
            if (laneID == this.lastLane) return;
            this.lastLane = laneID;
        }
        gx = 0;
        gy = 0;
        short[][] tiles = new short[6][11];
        byte debrisCount = 0;

        // Counts live rows ([9] equal to 0) before marking all six as 2. A row still in its
        // explosion (state 1) is not counted and is set to 2, which cuts its explosion short.
        for (byte i = 8; i < 14; ++i) {
            if (this.objects[i][9] == 0) ++debrisCount;
            this.objects[i][9] = 2;
        }

        // Example: with rows 9 and 12 alive the count is 2, so rows 8 and 9 become live and rows
        // 10-13 stay dead. Only how many survived is kept, not which rows they were.
        for (int i = 0; i < debrisCount; ++i) {
            this.objects[8 + i][9] = 0;
        }

        // Level 7 places the group 924 further right than level 6. The slot x values below are
        // level 6's.
        int xOffset = this.game.levelIndex == 7 ? 924 : 0;
        // Lanes 1-3 mean the leader is at or right of the player, and lanes 4-6 mean it is left of
        // the player. Lanes 4 and 5 mirror lanes 1 and 2 by swapping 636 and 676, so in those
        // lanes the first survivors take the column nearest the player. A code outside 1-6 matches
        // no case and moves nothing.
        switch (laneID) {
            case 1:
                this.objects[8][1] = (short) (636 + xOffset);
                this.objects[8][2] = 62;
                this.objects[9][1] = (short) (656 + xOffset);
                this.objects[9][2] = 50;
                this.objects[10][1] = (short) (636 + xOffset);
                this.objects[10][2] = 80;
                this.objects[11][1] = (short) (676 + xOffset);
                this.objects[11][2] = 62;
                this.objects[12][1] = (short) (656 + xOffset);
                this.objects[12][2] = 90;
                this.objects[13][1] = (short) (676 + xOffset);
                this.objects[13][2] = 80;
                break;
            case 2:
                this.objects[8][1] = (short) (636 + xOffset);
                this.objects[8][2] = 62;
                this.objects[9][1] = (short) (636 + xOffset);
                this.objects[9][2] = 80;
                this.objects[10][1] = (short) (656 + xOffset);
                this.objects[10][2] = 50;
                this.objects[11][1] = (short) (656 + xOffset);
                this.objects[11][2] = 90;
                this.objects[12][1] = (short) (676 + xOffset);
                this.objects[12][2] = 80;
                this.objects[13][1] = (short) (676 + xOffset);
                this.objects[13][2] = 62;
                break;
            case 3:
                this.objects[8][1] = (short) (636 + xOffset);
                this.objects[8][2] = 80;
                this.objects[9][1] = (short) (636 + xOffset);
                this.objects[9][2] = 62;
                this.objects[10][1] = (short) (656 + xOffset);
                this.objects[10][2] = 90;
                this.objects[11][1] = (short) (656 + xOffset);
                this.objects[11][2] = 50;
                this.objects[12][1] = (short) (676 + xOffset);
                this.objects[12][2] = 80;
                this.objects[13][1] = (short) (676 + xOffset);
                this.objects[13][2] = 62;
                break;
            case 4:
                this.objects[8][1] = (short) (676 + xOffset);
                this.objects[8][2] = 62;
                this.objects[9][1] = (short) (656 + xOffset);
                this.objects[9][2] = 50;
                this.objects[10][1] = (short) (676 + xOffset);
                this.objects[10][2] = 80;
                this.objects[11][1] = (short) (636 + xOffset);
                this.objects[11][2] = 62;
                this.objects[12][1] = (short) (656 + xOffset);
                this.objects[12][2] = 90;
                this.objects[13][1] = (short) (636 + xOffset);
                this.objects[13][2] = 80;
                break;
            case 5:
                this.objects[8][1] = (short) (676 + xOffset);
                this.objects[8][2] = 62;
                this.objects[9][1] = (short) (676 + xOffset);
                this.objects[9][2] = 80;
                this.objects[10][1] = (short) (656 + xOffset);
                this.objects[10][2] = 50;
                this.objects[11][1] = (short) (656 + xOffset);
                this.objects[11][2] = 90;
                this.objects[12][1] = (short) (636 + xOffset);
                this.objects[12][2] = 62;
                this.objects[13][1] = (short) (636 + xOffset);
                this.objects[13][2] = 80;
                break;
            case 6:
                this.objects[8][1] = (short) (676 + xOffset);
                this.objects[8][2] = 80;
                this.objects[9][1] = (short) (656 + xOffset);
                this.objects[9][2] = 90;
                this.objects[10][1] = (short) (676 + xOffset);
                this.objects[10][2] = 62;
                this.objects[11][1] = (short) (636 + xOffset);
                this.objects[11][2] = 80;
                this.objects[12][1] = (short) (656 + xOffset);
                this.objects[12][2] = 50;
                this.objects[13][1] = (short) (636 + xOffset);
                this.objects[13][2] = 62;
        }
    }

    /**
     * Applies the player's close attack to at most one row per call. It walks the table, skips
     * rows whose screenX lies outside -40..250, and stops at the first row it changes. A live
     * type-1 row is killed, a type-288 or type-289 row in state 1 or 3 takes a hit, and a type-1
     * body in state 2 is taken. Except for an instant kill in playerState 0, the side code from
     * hitPlayer must match game.facing.
     */
    public void strikeObjects() {
        for (byte i = 0; i < this.objects.length; ++i) {
            if (this.screenX(i) < -40 || this.screenX(i) > 250) continue;
            
            if (this.objects[i][0] == 1 && this.objects[i][9] == 0) {
                // In playerState 0 the margin is 0 and any contact kills, whatever the facing.
                // Otherwise a 5-pixel margin applies and the side must match: facing 0 for codes
                // 1-3 (row at or right of the player), facing 4 for codes 4-6.
                int margin = this.game.playerState == 0 ? 0 : 5;
                this.hitResult = this.hitPlayer(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], this.objects[i][6], (byte) margin, (byte) 0, true);
                if (this.hitResult > 0) {
                    if (margin == 0) {
                        this.objects[i][7] = 0;
                        // State 3 starts the dying sequence in render, and [7] restarts there as
                        // its frame counter.
                        this.objects[i][9] = 3;
                        break;
                    }
                    if (this.hitResult < 4) {
                        if (this.game.facing == 0) {
                            this.objects[i][7] = 0;
                            this.objects[i][9] = 3;
                            break;
                        }
                    } else if (this.game.facing == 4) {
                        this.objects[i][7] = 0;
                        this.objects[i][9] = 3;
                        break;
                    }
                }
            } else if (this.objects[i][0] == 288 && (this.objects[i][5] == 3 || this.objects[i][5] == 1) && this.objects[i][4] == 5) {
                int margin = this.game.playerState == 0 ? 0 : 5;
                this.hitResult = this.hitPlayer(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], this.objects[i][6], (byte) margin, (byte) 0, true);
                if (this.hitResult > 0) {
                    if (this.hitResult < 4) {
                        if (this.game.facing == 0) {
                            // [3] counts the hits. The fifth hit sets the row to state 6, its
                            // defeat sequence, and puts [3] back to 1.
                            this.objects[i][3]++;
                            --this.hitCounter;
                            if (this.objects[i][3] == 5) {
                                this.objects[i][3] = 1;
                                this.objects[i][5] = 6;
                            }
                            break;
                        }
                    } else if (this.game.facing == 4) {
                        this.objects[i][3]++;
                        this.hitCounter = (byte) (this.hitCounter - 1);
                        if (this.objects[i][3] == 5) {
                            this.objects[i][3] = 1;
                            this.objects[i][5] = 6;
                        }
                        break;
                    }
                }
            } else if (this.objects[i][0] == 289 && (this.objects[i][5] == 3 || this.objects[i][5] == 1)) {
                int margin = this.game.playerState == 0 ? 0 : 5;
                this.hitResult = this.hitPlayer(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], this.objects[i][6], (byte) margin, (byte) 0, true);
                if (this.hitResult > 0) {
                    if (this.hitResult < 4) {
                        if (this.game.facing == 0) {
                            this.objects[i][3]++;
                            --this.hitCounter;
                            if (this.objects[i][3] == 5) {
                                this.objects[i][3] = 1;
                                this.objects[i][5] = 6;
                            }
                            break;
                        }
                    } else if (this.game.facing == 4) {
                        this.objects[i][3]++;
                        if (this.objects[i][3] == 5) {
                            this.objects[i][3] = 1;
                            this.objects[i][5] = 6;
                        }
                        break;
                    }
                }
            } else if (this.objects[i][0] == 1 && this.objects[i][9] == 2 && this.objects[i][10] < 100) {
                this.hitResult = this.hitPlayer(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.frameIds[0], this.objects[i][6], (byte) 5, (byte) 0, true);
                if (this.hitResult > 0) {
                    if (this.hitResult == 2) {
                        if (this.game.facing == 0) {
                            // Taking a body stores the row in selectedIndex, restarts the player's
                            // step, counts a skull and sets playerState to 12. It also turns the
                            // body to [9] = 1, drawn with transform 4 when taken facing 0 and with
                            // 0 otherwise.
                            StageObjects.selectedIndex = i;
                            this.game.player.step = 0;
                            ++this.game.skullCount;
                            this.game.playerState = 12;
                            this.objects[i][9] = 1;
                            this.objects[i][6] = 4;
                            break;
                        }
                    } else if (this.hitResult == 5 && this.game.facing == 4) {
                        StageObjects.selectedIndex = i;
                        this.game.player.step = 0;
                        ++this.game.skullCount;
                        this.game.playerState = 12;
                        this.objects[i][9] = 1;
                        this.objects[i][6] = 0;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns 0 for no contact. Otherwise 1-3 means the object is at or right of the player and
     * 4-6 means it is left of the player; within each, the first code means player above, the
     * second same row, the third below. p_facing is not read. With p_canGetHit false, a cloaked
     * player never makes contact.
     */
    public byte contactPlayer(int p_x, int p_objY, int p_frame, int p_facing, byte p_marginX, byte p_marginY, boolean p_canGetHit) {
        if (!p_canGetHit && this.game.cloakActive == 1) {
            return 0;
        }
        // The player box has its left at playerX + 81 (half the 176-pixel width, minus 7) and its
        // top at playerY + 92. It is 15 wide (px) and 13 tall (ph); pw is not read.
        int pcx = this.game.playerX + (176 >> 1) - 7;
        int pcy = this.game.playerY + (204 >> 1) + 2 - 12;
        int px = 15;
        int pw = 33;
        int ph = 13;
        int pspriteOffset = 0;
        int poffx = 0;
        // p_frame indexes renderer.frameData, which per frame holds width, height, x anchor and y
        // anchor. Only the width of that frame is used here.
        byte[] spriteInfo = this.game.renderer.frameData[p_frame];
        byte w = spriteInfo[0];
        // The object box is 13 tall whatever the frame. Its left is p_x minus the frame's x
        // anchor, and its top is p_objY minus the y anchor, moved 12 higher.
        int h = 13;
        int offx = p_x - spriteInfo[2];
        int offy = p_objY - spriteInfo[3];
        offy -= 12;

        // p_marginX and p_marginY widen the object box horizontally and vertically on both sides. A true
        // match requires exact equality of the two tops for codes 2 and 5.
        if (px + pcx > offx - p_marginX && offx + w + p_marginX > pcx && pcy + ph > offy - p_marginY && offy + h + p_marginY > pcy) {
            // Example with no margins: player left 181 and top 92, object left 190, 20 wide. With
            // the object's top at 92, 181 <= 190 and the tops are equal, so the code is 2. With
            // the object's top at 100 the player is higher, so the code is 1.
            if (pcx <= offx) {
                if (pcy < offy) {
                    return 1;
                }
                if (pcy == offy) {
                    return 2;
                }
                return 3;
            }
            // When pcx <= offx fails, offx < pcx must hold, so inside the box test one of the two
            // groups always returns a nonzero code.
            if (offx < pcx) {
                if (pcy < offy) {
                    return 4;
                }
                if (pcy == offy) {
                    return 5;
                }
                return 6;
            }
        }
        return 0;
    }

    /**
     * Returns 1 when two frame boxes overlap. p_frame1 is frame one at (p_x, p_y). frame2 is
     * frame two at (offx, offy), with flip selecting one of eight transforms. p_t1 is not read.
     */
    public byte overlapsSprites(int p_x, int p_y, int p_frame1, int p_t1, int offx, int offy, int frame2, int flip) {
        byte[] di = this.game.renderer.frameData[p_frame1];
        int _w1 = 0;
        int _w2 = 0;
        byte w1 = di[0];
        byte h1 = di[1];
        // Frame one is placed by its own anchors (entries 2 and 3) with no transform.
        int px = p_x - di[2];
        int py = p_y - di[3];

        byte[] di2 = this.game.renderer.frameData[frame2];
        byte w2 = 0;
        byte h2 = 0;
        // Each case places frame two's box as that transform would. Cases 0, 2, 4 and 5 keep width
        // and height, while 1, 3, 6 and 7 swap them. Compared with case 0, case 4 mirrors the x
        // anchor (width minus anchor), case 5 mirrors the y anchor, and case 2 mirrors both, so
        // rows drawn with transform 4 are also tested mirrored left to right. Example: width 20
        // and x anchor 5 at offx 100 give a left edge of 95 in case 0 and 85 in case 4.
        switch (flip) {
            case 0:
                w2 = di2[0];
                h2 = di2[1];
                offx -= di2[2];
                offy -= di2[3];
                break;

            case 1:
                w2 = di2[1];
                h2 = di2[0];
                offx -= di2[1] - di2[3];
                offy -= di2[2];
                break;

            case 2:
                w2 = di2[0];
                h2 = di2[1];
                offx -= di2[0] - di2[2];
                offy -= di2[1] - di2[3];
                break;

            case 3:
                w2 = di2[1];
                h2 = di2[0];
                offx -= di2[3];
                offy -= di2[0] - di2[2];
                break;

            case 4:
                w2 = di2[0];
                h2 = di2[1];
                offx -= di2[0] - di2[2];
                offy -= di2[3];
                break;

            case 5:
                w2 = di2[0];
                h2 = di2[1];
                offx -= di2[2];
                offy -= di2[1] - di2[3];
                break;

            case 6:
                w2 = di2[1];
                h2 = di2[0];
                offx -= di2[3];
                offy -= di2[2];
                break;

            case 7:
                w2 = di2[1];
                h2 = di2[0];
                offx -= di2[1] - di2[3];
                offy -= di2[0] - di2[2];
        }

        // All four tests are strict, so boxes that only touch along an edge do not count as
        // overlapping.
        if (px + w1 > offx && offx + w2 > px && py + h1 > offy && offy + h2 > py) {
            return 1;
        }
        return 0;
    }

    /**
     * Tests a caller-given box against a fixed player box and returns 1 on overlap, else 0. The
     * player box is 8 wide and 30 tall with its top at playerY + 92; while playerState is -1 it is
     * 13 wide and 16 tall with its top at playerY + 100. Its left edge is playerX + 88 when facing
     * is 4 and playerX + 86 otherwise. The tests are strict, so edges that only touch do not
     * count.
     */
    public byte overlapsPlayer(int p_x, int p_y, int p_w, int p_h) {
        int pcx = this.game.facing == 4 ? this.game.playerX + (176 >> 1) : this.game.playerX + (176 >> 1) - 2;
        int pcy = this.game.playerState == -1 ? this.game.playerY + (204 >> 1) + 2 - 12 + 8 : this.game.playerY + (204 >> 1) + 2 - 12;
        int pw = this.game.playerState == -1 ? 13 : 8;
        int ph = this.game.playerState == -1 ? 16 : 30;
        if (pcx + pw > p_x && p_x + p_w > pcx && pcy + ph > p_y && p_y + p_h > pcy) {
            return 1;
        }
        return 0;
    }

    /**
     * Decides whether a type-1 object reacts to the player standing at its side. p_profile picks a
     * profile, p_side is the side code (3 = right, 6 = left), and the return is the code to keep
     * acting on, or 0 to ignore the contact. Profiles 2 and 12 never react on the right; profiles
     * 3 and 13 never react on the left.
     */
    public int reactToPlayer(int p_profile, int p_index, int p_side) {
        // Every profile follows one pattern per side. The row reacts only at the end of its walk,
        // facing that side. On the right side that means [6] is 0 and [4] is at least -5, which
        // for a walking row (negative [4]) puts it within 5 pixels of [1]. On the left side it
        // means [6] is 4 and [4] is at least [3] - 5, so the row is near [1] + [3]. At that point,
        // a player within the profile's distance with playerY at least 0 changes nothing and 0 is
        // returned; otherwise the row starts attacking and the code is returned.
        switch (p_profile) {
            case 1: {
                switch (p_side) {
                    case 3: {
                        if (this.objects[p_index][6] == 0 && this.objects[p_index][4] >= -5) {
                            // Example with the limit of 50: the row's drawn x is 500 and the
                            // player's world x is 460. The gap is 500 - 460 = 40, which is at most
                            // 50, so with playerY >= 0 the contact is ignored. With the player at
                            // 440 the gap is 60 and the row attacks.
                            if (this.objects[p_index][1] + Math.abs(this.objects[p_index][4]) - (this.game.playerX + 88) <= 50 && this.game.playerY >= 0) break;
                            // Starting the attack state (2) resets the counter, but only from
                            // state 0 and when not tooClose.
                            if (this.objects[p_index][8] == 0 && !this.tooClose[p_index]) {
                                this.objects[p_index][7] = 0;
                                this.objects[p_index][8] = 2;
                            }
                            return p_side;
                        }
                        // Away from the walk's end, an attack in progress turns into the evade
                        // sequence (starting at [7] = -10 with evading set), and any other state
                        // is cleared to patrol.
                        if (this.objects[p_index][8] == 2) {
                            this.objects[p_index][7] = -10;
                            this.evading[p_index] = true;
                            this.objects[p_index][8] = 0;
                            break;
                        }
                        this.objects[p_index][8] = 0;
                        break;
                    }
                    case 6: {
                        if (this.objects[p_index][6] == 4 && this.objects[p_index][4] >= this.objects[p_index][3] - 5) {
                            if (this.game.playerX + 88 - (this.objects[p_index][1] + Math.abs(this.objects[p_index][4])) <= 50 && this.game.playerY >= 0) break;
                            if (this.objects[p_index][8] == 0 && !this.tooClose[p_index]) {
                                this.objects[p_index][7] = 0;
                                this.objects[p_index][8] = 2;
                            }
                            return p_side;
                        }
                        if (this.objects[p_index][8] == 2) {
                            this.objects[p_index][7] = -10;
                            this.evading[p_index] = true;
                            this.objects[p_index][8] = 0;
                            break;
                        }
                        this.objects[p_index][8] = 0;
                    }
                }
                break;
            }
            case 2: {
                switch (p_side) {
                    case 3: {
                        this.objects[p_index][8] = 0;
                        break;
                    }
                    case 6: {
                        if (this.objects[p_index][6] == 4 && this.objects[p_index][4] >= this.objects[p_index][3] - 5) {
                            if (this.game.playerX + 88 - (this.objects[p_index][1] + Math.abs(this.objects[p_index][4])) <= 50 && this.game.playerY >= 0) break;
                            if (this.objects[p_index][8] == 0 && !this.tooClose[p_index]) {
                                this.objects[p_index][7] = 0;
                                this.objects[p_index][8] = 2;
                            }
                            return p_side;
                        }
                        if (this.objects[p_index][8] == 2) {
                            this.objects[p_index][7] = -10;
                            this.evading[p_index] = true;
                            this.objects[p_index][8] = 0;
                            break;
                        }
                        this.objects[p_index][8] = 0;
                    }
                }
                break;
            }
            case 3: {
                switch (p_side) {
                    case 3: {
                        if (this.objects[p_index][6] == 0 && this.objects[p_index][4] >= -5) {
                            if (this.objects[p_index][1] + Math.abs(this.objects[p_index][4]) - (this.game.playerX + 88) <= 50 && this.game.playerY >= 0) break;
                            if (this.objects[p_index][8] == 0 && !this.tooClose[p_index]) {
                                this.objects[p_index][7] = 0;
                                this.objects[p_index][8] = 2;
                            }
                            return p_side;
                        }
                        if (this.objects[p_index][8] == 2) {
                            this.objects[p_index][7] = -10;
                            this.evading[p_index] = true;
                            this.objects[p_index][8] = 0;
                            break;
                        }
                        this.objects[p_index][8] = 0;
                        break;
                    }
                    case 6: {
                        this.objects[p_index][8] = 0;
                    }
                }
                break;
            }
            // Profiles 11, 12 and 13 repeat profiles 1, 2 and 3, with a 20-pixel limit in place of
            // 50.
            case 11: {
                switch (p_side) {
                    case 3: {
                        if (this.objects[p_index][6] == 0 && this.objects[p_index][4] >= -5) {
                            if (this.objects[p_index][1] + Math.abs(this.objects[p_index][4]) - (this.game.playerX + 88) <= 20 && this.game.playerY >= 0) break;
                            if (this.objects[p_index][8] == 0 && !this.tooClose[p_index]) {
                                this.objects[p_index][7] = 0;
                                this.objects[p_index][8] = 2;
                            }
                            return p_side;
                        }
                        if (this.objects[p_index][8] == 2) {
                            this.objects[p_index][7] = -10;
                            this.evading[p_index] = true;
                            this.objects[p_index][8] = 0;
                            break;
                        }
                        this.objects[p_index][8] = 0;
                        break;
                    }
                    case 6: {
                        if (this.objects[p_index][6] == 4 && this.objects[p_index][4] >= this.objects[p_index][3] - 5) {
                            if (this.game.playerX + 88 - (this.objects[p_index][1] + Math.abs(this.objects[p_index][4])) <= 20 && this.game.playerY >= 0) break;
                            if (this.objects[p_index][8] == 0 && !this.tooClose[p_index]) {
                                this.objects[p_index][7] = 0;
                                this.objects[p_index][8] = 2;
                            }
                            return p_side;
                        }
                        if (this.objects[p_index][8] == 2) {
                            this.objects[p_index][7] = -10;
                            this.evading[p_index] = true;
                            this.objects[p_index][8] = 0;
                            break;
                        }
                        this.objects[p_index][8] = 0;
                    }
                }
                break;
            }
            case 12: {
                switch (p_side) {
                    case 3: {
                        this.objects[p_index][8] = 0;
                        break;
                    }
                    case 6: {
                        if (this.objects[p_index][6] == 4 && this.objects[p_index][4] >= this.objects[p_index][3] - 5) {
                            if (this.game.playerX + 88 - (this.objects[p_index][1] + Math.abs(this.objects[p_index][4])) <= 20 && this.game.playerY >= 0) break;
                            if (this.objects[p_index][8] == 0 && !this.tooClose[p_index]) {
                                this.objects[p_index][7] = 0;
                                this.objects[p_index][8] = 2;
                            }
                            return p_side;
                        }
                        if (this.objects[p_index][8] == 2) {
                            this.objects[p_index][7] = -10;
                            this.evading[p_index] = true;
                            this.objects[p_index][8] = 0;
                            break;
                        }
                        this.objects[p_index][8] = 0;
                    }
                }
                break;
            }
            case 13: {
                switch (p_side) {
                    case 3: {
                        if (this.objects[p_index][6] == 0 && this.objects[p_index][4] >= -5) {
                            // Only the type-1 row placed at x 143 (level 5) gets a limit of 30 and
                            // skips the playerY test, so it stays quiet within 30 pixels even when
                            // playerY is negative.
                            int d = this.objects[p_index][1] == 143 ? 30 : 20;
                            if (this.objects[p_index][1] + Math.abs(this.objects[p_index][4]) - (this.game.playerX + 88) <= d && (this.game.playerY >= 0 || d == 30)) break;
                            if (this.objects[p_index][8] == 0 && !this.tooClose[p_index]) {
                                this.objects[p_index][7] = 0;
                                this.objects[p_index][8] = 2;
                            }
                            return p_side;
                        }
                        if (this.objects[p_index][8] == 2) {
                            this.objects[p_index][7] = -10;
                            this.evading[p_index] = true;
                            this.objects[p_index][8] = 0;
                            break;
                        }
                        this.objects[p_index][8] = 0;
                        break;
                    }
                    case 6: {
                        this.objects[p_index][8] = 0;
                    }
                }
                break;
            }
        }
        return 0;
    }

        /**
         * Runs one frame for every row in table order, with one branch per type. Each branch
         * advances the row's state, applies its effect on the player through game fields, and
         * queues its frames through game.renderer.queueFrame. Rows of types with no branch here
         * are neither updated nor drawn. An exception outside the type-23 branch ends the pass and
         * is printed with the failing row index and type, so later rows get no update that frame.
         */
        public void render(Graphics p_g) {
        // z mirrors i so that the catch block, outside the loop, can name the failing row.
        byte z = 0;
        try {
        for (byte i = 0; i < this.objects.length; ++i) {
            int _testResult;
            z = i;

            // Type 31: with [3] = 0 it draws nothing and is a findTarget target. With [3] = 1,
            // frames 71, 70 and 69 are drawn over frame 115 as [4] counts from 0 to 21, and then
            // [3] becomes 2. With [3] = 2, frame 115 is drawn alone.
            if (this.objects[i][0] == 31) {
            if (this.objects[i][3] != 0) {
                if (this.objects[i][3] == 1) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 115, 2, 0);
                if (this.objects[i][4] < 8) {
                    this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 71, 2, 0);
                }
                if (this.objects[i][4] < 16 && this.objects[i][4] >= 8) {
                    this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 70, 2, 0);
                }
                if (this.objects[i][4] < 20 && this.objects[i][4] >= 16) {
                    this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 69, 2, 0);
                }
                if (this.objects[i][4]++ > 20) {
                    this.objects[i][3] = 2;
                }
                } else {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 115, 2, 0);
                }
            }
            } else if (this.objects[i][0] == 1) {
            // An evading row drops tooClose before anything else runs for it this frame.
            if (this.evading[i]) {
                this.tooClose[i] = false;
            }
            // [9] = 1 marks a spent row. It is drawn while [7] is below 99 and not drawn once [7]
            // reaches 99 or more. A body taken by strikeObjects keeps [7] at 12 from its dying
            // sequence, so it stays drawn; a faded body gets [7] = 101 and disappears.
            if (this.objects[i][9] == 1 && (this.objects[i][0] != 6 && this.objects[i][0] != 7 && this.objects[i][0] != 8 && this.objects[i][0] != 9 && this.objects[i][0] != 10 && this.objects[i][0] != 11 && this.objects[i][0] != 13 && this.objects[i][0] != 14 && this.objects[i][0] != 15 && this.objects[i][0] != 16 && this.objects[i][0] != 17)) {
                if (this.objects[i][7] < 99) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], 2, this.objects[i][6]);
                } else if (this.objects[i][7] >= 99 && this.objects[i][7] < 101) {
                if (this.objects[i][7] == 99) {
                    this.objects[i][7] = (short)(this.objects[i][7] + 1);
                    this.objects[i][10] = 0;
                } else if (this.objects[i][7] == 100) {
                    this.objects[i][7] = 101;
                } else if (this.objects[i][7] == 101) {
                    this.pauseTimer = 0;
                }
                }
            }
            // [9] = 2 is a body. It is drawn with its last dying frame while [10] counts up to
            // 100, blinks on even counts from 100, and once [10] passes 115 becomes a spent row
            // with [7] = 101. Each frame before the blink stamps lastActionTimes.
            if (this.objects[i][9] == 2) {
                if (this.objects[i][10] < 100) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], 2, this.objects[i][6]);
                this.lastActionTimes[i] = System.currentTimeMillis();
                } else {
                if (this.objects[i][10] % 2 == 0) {
                    this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], 2, this.objects[i][6]);
                }
                if (this.objects[i][10] > 115) {
                    this.objects[i][9] = 1;
                    this.objects[i][7] = 101;
                }
                }
                this.objects[i][10]++;
            }
            // [9] = 3 is the dying sequence, counted by [7]. frameIds[19] is shown for [7] 0-5 and
            // frameIds[20] for 6-10. At 11 the kill is added to soldiersKilled and the row becomes
            // a body. Example: a row killed this frame shows its first dying pose for six frames
            // and its second for five.
            if (this.objects[i][9] == 3) {
                if (this.objects[i][7] >= 0 && this.objects[i][7] <= 5) {
                this.objects[i][5] = this.frameIds[19];
                } else if (this.objects[i][7] >= 5 && this.objects[i][7] <= 10) {
                this.objects[i][5] = this.frameIds[20];
                } else {
                this.game.soldiersKilled++;
                this.objects[i][5] = this.frameIds[20];
                this.objects[i][9] = 2;
                }
                this.objects[i][7] = (short)(this.objects[i][7] + 1);
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], 2, this.objects[i][6]);
            } else if (this.objects[i][0] == 1 && this.objects[i][9] == 0) {
                // Detection margins widen hitPlayer's test around the row: 65 across and 100 up
                // and down by default. They are replaced for single rows picked by level and start
                // x [1], or by y [2] for whole lanes. Later assignments win, so on level 5 the row
                // at 750 ends with 60 across and 10 up and down.
                int margin = 65;
                int yMargin = 100;
                switch (this.game.levelIndex) {
                case 1:
                    if (this.objects[i][1] == 475) {
                    margin = 40;
                    yMargin = 100;
                    }
                    if (this.objects[i][1] == 1177) {
                    if (this.game.playerState == -1) {
                        margin = 15;
                        yMargin = 20;
                    } else {
                        margin = 30;
                        yMargin = 10;
                    }
                    }
                    if (this.objects[i][1] == 1750) {
                    margin = 24;
                    yMargin = 20;
                    }
                    if (this.objects[i][1] == 1594) {
                    yMargin = 30;
                    }
                    if (this.objects[i][1] == 1857) {
                    margin = 20;
                    yMargin = 5;
                    }
                    break;
                case 2:
                    if (this.objects[i][1] == 190) {
                    margin = 45;
                    }
                    if (this.objects[i][1] == 499) {
                    margin = 20;
                    }
                    if (this.objects[i][1] == 1364) {
                    yMargin = 20;
                    }
                    if (this.objects[i][1] == 1542) {
                    margin = 50;
                    }
                    if (this.objects[i][1] == 1453) {
                    margin = 16;
                    yMargin = 8;
                    } else if (this.objects[i][2] > 100) {
                    margin = 30;
                    yMargin = 10;
                    }
                    break;
                case 3:
                    if (this.objects[i][1] == 1047) {
                    margin = 48;
                    yMargin = 15;
                    }
                    if (this.objects[i][1] >= 1530) {
                    margin = 25;
                    yMargin = 5;
                    }
                    // This row switches its vertical margin by the player's world x: 20 while the
                    // player is below 753, 100 from then on.
                    if (this.objects[i][1] == 653) {
                    if (this.game.playerX + 88 < 753) {
                        yMargin = 20;
                    } else {
                        yMargin = 100;
                    }
                    }
                    if (this.objects[i][1] == 891) {
                    margin = 30;
                    }
                    if (this.objects[i][1] == 1719) {
                    margin = 24;
                    yMargin = 20;
                    } else if (this.objects[i][1] == 1600) {
                    if (this.game.playerX + 88 > 1720) {
                        margin = 24;
                        yMargin = 20;
                    } else {
                        margin = 80;
                        yMargin = 20;
                    }
                    } else if (this.objects[i][1] == 1729) {
                    margin = 30;
                    yMargin = 10;
                    } else if (this.objects[i][1] >= 1159) {
                    margin = 45;
                    yMargin = 20;
                    }
                    break;
                case 4:
                    if (this.objects[i][2] >= 120) {
                    margin = 40;
                    yMargin = 10;
                    }
                    if (this.objects[i][1] == 1399) {
                    margin = 10;
                    yMargin = 10;
                    }
                    if (this.objects[i][1] == 733) {
                    margin = 50;
                    yMargin = 10;
                    }
                    if (this.objects[i][1] == 357) {
                    margin = 30;
                    yMargin = 30;
                    }
                    if (this.objects[i][1] == 190) {
                    margin = 30;
                    yMargin = 10;
                    }
                    if (this.objects[i][1] == 325) {
                    yMargin = 10;
                    margin = 32;
                    }
                    if (this.objects[i][1] == 924) {
                    margin = 30;
                    yMargin = 12;
                    } else if (this.objects[i][1] == 1450 || this.objects[i][1] == 1573) {
                    margin = 30;
                    yMargin = 10;
                    }
                    break;
                case 5:
                    if (this.objects[i][2] > 115) {
                    margin = 30;
                    yMargin = 20;
                    }
                    if (this.objects[i][1] == 697) {
                    margin = 40;
                    yMargin = 20;
                    }
                    if (this.objects[i][1] == 750) {
                    margin = 30;
                    yMargin = 10;
                    }
                    if (this.objects[i][1] == 1493) {
                    margin = 30;
                    yMargin = 20;
                    }
                    if (this.objects[i][1] == 750) {
                    margin = 60;
                    }
                    if (this.objects[i][1] == 1588 || this.objects[i][1] == 1816) {
                    margin = 50;
                    yMargin = 10;
                    }
                    if (this.objects[i][1] == 889) {
                    yMargin = 5;
                    }
                    break;
                case 6:
                    if (this.objects[i][1] == 415) {
                    margin = 10;
                    yMargin = 5;
                    } else if (this.objects[i][2] > 115) {
                    margin = 30;
                    yMargin = 5;
                    }
                    if (this.objects[i][1] == 1670 || this.objects[i][1] == 1782) {
                    margin = 30;
                    yMargin = 5;
                    } else if (this.objects[i][1] == 1325 || this.objects[i][1] == 957) {
                    margin = 50;
                    yMargin = 10;
                    }
                    break;
                case 7:
                    margin = 30;
                    yMargin = 5;
                }
                // p_canGetHit is false, so a cloaked player is never detected by patrolling
                // objects.
                _testResult = this.hitPlayer(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], this.objects[i][6], (byte) margin, (byte) yMargin, false);
                // Per-level profiles for single rows, applied only to codes 3 and 6, where the
                // player is lower than the row; all other codes keep hitPlayer's result. A profile
                // can turn the code into 0, and may itself start the attack or the evade.
                switch (this.game.levelIndex) {
                case 1:
                    if (this.objects[i][1] == 294 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(3, i, _testResult);
                    }
                    if (this.objects[i][1] == 475 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(12, i, _testResult);
                    }
                    if (this.objects[i][1] == 920 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(1, i, _testResult);
                    }
                    if (this.objects[i][1] == 1594 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(13, i, _testResult);
                    }
                    if (this.objects[i][1] == 1061 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(11, i, _testResult);
                    }
                    if (this.objects[i][1] == 1682 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(12, i, _testResult);
                    }
                    break;
                case 2:
                    if (this.objects[i][1] == 900 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(1, i, _testResult);
                    } else if (this.objects[i][1] == 1693 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(13, i, _testResult);
                    } else if (this.objects[i][1] == 1542 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(12, i, _testResult);
                    } else if (this.objects[i][2] <= 50 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(1, i, _testResult);
                    }
                    if (this.objects[i][2] == 73 && this.objects[i][1] == 1453 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(11, i, _testResult);
                    }
                    break;
                case 3:
                    if (this.objects[i][1] == 1020 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(1, i, _testResult);
                    }
                    if (this.objects[i][1] == 1182 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(11, i, _testResult);
                    }
                    if (this.objects[i][1] == 653 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(12, i, _testResult);
                    }
                    if (this.objects[i][1] == 548 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(13, i, _testResult);
                    }
                    if (this.objects[i][2] <= 50 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(1, i, _testResult);
                    }
                    break;
                case 4:
                    if (this.objects[i][1] == 924 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(11, i, _testResult);
                    } else if (this.objects[i][1] == 628 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(12, i, _testResult);
                    } else if (this.objects[i][1] == 733 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(11, i, _testResult);
                    } else if (this.objects[i][2] <= 50 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(1, i, _testResult);
                    }
                    if (this.objects[i][1] == 177 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(2, i, _testResult);
                    }
                    if (this.objects[i][1] == 190 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(11, i, _testResult);
                    }
                    break;
                case 5:
                    if (this.objects[i][1] == 143 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(13, i, _testResult);
                    }
                    if (this.objects[i][1] == 750 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(13, i, _testResult);
                    }
                    if (this.objects[i][1] == 1222 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(12, i, _testResult);
                    }
                    if (this.objects[i][1] == 1816 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(2, i, _testResult);
                    }
                    if (this.objects[i][1] == 1588 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(1, i, _testResult);
                    }
                    break;
                case 6:
                    if (this.objects[i][1] == 957 && (_testResult == 3 || _testResult == 6)) {
                    _testResult = this.reactToPlayer(11, i, _testResult);
                    }
                }
                // An evading row ignores the player, so no attack can start during its
                // look-around.
                if (this.evading[i]) {
                _testResult = 0;
                }
                if (this.objects[i][9] == 3) {
                _testResult = 0;
                } else if (_testResult > 0 && this.game.playerState != -3 && this.game.playerState != 5 && this.game.playerState != 10) {
                if (this.objects[i][8] == 0 && !this.tooClose[i]) {
                    if (_testResult < 4 && this.objects[i][6] == 0) {
                    this.objects[i][7] = 0;
                    this.objects[i][8] = 2;
                    } else if (_testResult > 3 && this.objects[i][6] == 4) {
                    this.objects[i][7] = 0;
                    this.objects[i][8] = 2;
                    }
                }
                } else if (this.objects[i][8] == 2 || this.tooClose[i]) {
                if (this.evading[i]) {
                    this.objects[i][8] = 0;
                } else {
                    this.objects[i][7] = -10;
                    this.evading[i] = true;
                    this.objects[i][8] = 0;
                }
                } else {
                this.objects[i][8] = 0;
                }
                // A tooClose object waits until the player is more than 10 pixels away (20 if its
                // range [3] is 50 or more), then goes straight back to attacking.
                if (this.tooClose[i]) {
                int d = this.objects[i][3] < 50 ? 10 : 20;
                if (Math.abs(this.game.playerX + 88 - (this.objects[i][1] + Math.abs(this.objects[i][4]))) > d) {
                    this.evading[i] = false;
                    this.tooClose[i] = false;
                    this.objects[i][8] = 2;
                }
                }
                // Faces the player and picks the alert pose by height: frameIds[7] when the player
                // is above (codes 1 and 4), frameIds[8] on the same row, and frameIds[9] when
                // below.
                if (_testResult > 0 && !this.tooClose[i]) {
                if (_testResult < 4) {
                    this.objects[i][6] = 0;
                } else {
                    this.objects[i][6] = 4;
                }
                switch (_testResult) {
                case 1:
                case 4:
                    this.objects[i][5] = this.frameIds[7];
                    break;
                case 2:
                case 5:
                    this.objects[i][5] = this.frameIds[8];
                    break;
                case 3:
                case 6:
                    this.objects[i][5] = this.frameIds[9];
                }
                }
                // [8] = 0 is patrol. |[4]| runs from [3] down to 0 and back, so x = [1] + |[4]|
                // walks between [1] and [1] + [3], and the sign flips when |[4]| reaches [3]. [6]
                // is 0 while [4] is negative (x falling) and 4 otherwise. Example: [1] 500, [3]
                // 50, [4] from -50 gives x 550, 549 … 500 … 550, then [4] becomes -50 again.
                if (this.objects[i][8] == 0) {
                if (!this.evading[i]) {
                if (Math.abs(this.objects[i][4]) >= this.objects[i][3]) {
                    this.objects[i][4] = (short) - this.objects[i][4];
                    this.objects[i][6] = 0;
                }
                if (this.objects[i][4] < 0) {
                    this.objects[i][6] = 0;
                } else {
                    this.objects[i][6] = 4;
                }
                }
                if (!this.evading[i]) {
                // Walk frames advance every 3 counts of [7] through frameIds 0-3, and the counter
                // wraps at 11.
                if (this.objects[i][7] >= 0 && this.objects[i][7] < 3) {
                    this.objects[i][5] = this.frameIds[0];
                } else if (this.objects[i][7] >= 3 && this.objects[i][7] < 6) {
                    this.objects[i][5] = this.frameIds[1];
                } else if (this.objects[i][7] >= 6 && this.objects[i][7] < 9) {
                    this.objects[i][5] = this.frameIds[2];
                } else if (this.objects[i][7] >= 9 && this.objects[i][7] < 11) {
                    this.objects[i][5] = this.frameIds[3];
                } else if (this.objects[i][7] >= 11) {
                    this.objects[i][5] = this.frameIds[0];
                    this.objects[i][7] = 0;
                }
                } else if (this.objects[i][7] >= -10 && this.objects[i][7] < 0) {
                this.objects[i][5] = this.frameIds[8];
                } else if (this.objects[i][7] >= 0 && this.objects[i][7] < 10) {
                this.objects[i][5] = this.frameIds[7];
                } else if (this.objects[i][7] >= 10 && this.objects[i][7] < 20) {
                if (this.objects[i][7] == 10) {
                    if (this.objects[i][6] == 0) {
                    this.objects[i][6] = 4;
                    } else {
                    this.objects[i][6] = 0;
                    }
                }
                this.objects[i][5] = this.frameIds[7];
                } else if (this.objects[i][7] >= 20 && this.objects[i][7] < 30) {
                if (this.objects[i][7] == 20) {
                    if (this.objects[i][6] == 0) {
                    this.objects[i][6] = 4;
                    } else {
                    this.objects[i][6] = 0;
                    }
                }
                this.objects[i][5] = this.frameIds[8];
                } else if (this.objects[i][7] >= 40) {
                this.evading[i] = false;
                }
                if (!this.evading[i]) {
                // Objects at these x values stand still unless tooClose and alternate two poses
                // each second; patrolling for them would break the hard-coded positions above.
                if (this.objects[i][1] != 276 && this.objects[i][1] != 623 && this.objects[i][1] != 1670 && this.objects[i][1] != 1782) {
                    this.objects[i][4]++;
                    this.objects[i][7] = (short)(this.objects[i][7] + 1);
                } else if (this.tooClose[i]) {
                    this.objects[i][4]++;
                    this.objects[i][7] = (short)(this.objects[i][7] + 1);
                } else {
                    this.objects[i][5] = this.frameIds[7 + (short)(System.currentTimeMillis() / 1000L % 2L)];
                }
                } else {
                this.objects[i][7] = (short)(this.objects[i][7] + 1);
                }
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], 2, this.objects[i][6]);
                } else if (this.objects[i][8] == 1) {
                if (this.objects[i][7] >= 0 && this.objects[i][7] < 12) {
                if (this.objects[i][7] % 4 == 0) {
                    this.objects[i][5] = this.frameIds[0];
                } else {
                    this.objects[i][5] = this.frameIds[1];
                }
                } else {
                this.objects[i][7] = 0;
                this.objects[i][8] = 2;
                }
                this.objects[i][7] = (short)(this.objects[i][7] + 2);
                this.objects[i][4] += 2;
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], 2, this.objects[i][6]);
                } else if (this.objects[i][8] == 2) {
                if (this.screenX(i) >= -40 && this.screenX(i) <= 250) {
                // Standing on top of the player (within 10 across and 20 down) cancels the attack
                // and flags the object as tooClose, so isReady stays blocked.
                if (Math.abs(this.game.playerX + 176 / 2 - (this.objects[i][1] + Math.abs(this.objects[i][4]))) < 10 && Math.abs(this.game.playerY + 176 / 2 - this.objects[i][2]) < 20) {
                    this.objects[i][8] = 0;
                    this.tooClose[i] = true;
                }
                // Strikes at most once every 2 whole seconds. Damage grows with level: 10 up to
                // level 3, 20 on levels 4-5, 30 from level 6. It applies only while hurtFlash is
                // 0, and health is checked before, not after, subtracting.
                if (this.isReady(i, (byte) 2) == 1) {
                    if (_testResult > 0 && !this.tooClose[i]) {
                    if (_testResult < 4) {
                        this.objects[i][6] = 0;
                    } else {
                        this.objects[i][6] = 4;
                    }
                    switch (_testResult) {
                    case 1:
                    case 4:
                        this.objects[i][5] = this.frameIds[13];
                        break;
                    case 2:
                    case 5:
                        this.objects[i][5] = this.frameIds[14];
                        break;
                    case 3:
                    case 6:
                        this.objects[i][5] = this.frameIds[15];
                    }
                    }
                    this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], 2, this.objects[i][6]);
                    if (this.game.hurtFlash == 0) {
                    this.game.hurtFlash = 2;
                    if (this.game.levelIndex <= 3) {
                        if (this.game.health > 0) {
                        this.game.health -= 10;
                        }
                    } else if (this.game.levelIndex == 4 || this.game.levelIndex == 5) {
                        if (this.game.health > 0) {
                        this.game.health -= 20;
                        }
                    } else if (this.game.levelIndex >= 6 && this.game.health > 0) {
                        this.game.health -= 30;
                    }
                    }
                    // Restarting [7] after a strike leaves it unread during the attack, since the
                    // attack branch draws from [5] alone.
                    this.objects[i][7] = 0;
                } else {
                    if (_testResult > 0 && !this.tooClose[i]) {
                    if (_testResult < 4) {
                        this.objects[i][6] = 0;
                    } else {
                        this.objects[i][6] = 4;
                    }
                    switch (_testResult) {
                    case 1:
                    case 4:
                        this.objects[i][5] = this.frameIds[7];
                        break;
                    case 2:
                    case 5:
                        this.objects[i][5] = this.frameIds[8];
                        break;
                    case 3:
                    case 6:
                        this.objects[i][5] = this.frameIds[9];
                    }
                    }
                    this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], 2, this.objects[i][6]);
                }
                } else {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], 2, this.objects[i][6]);
                }
                }
                // Attack reach is 15 pixels ahead when delayTimer is 1 and 15 behind otherwise.
                // delayTimer 0 means no attack is live, and the test below fails.
                int attack = this.game.delayTimer == 1 ? 15 : -15;

                // Player attack hits the enemy
                if (this.overlapsSprites(this.game.playerX + 176 / 2 + attack + this.game.discOffsetX, this.game.playerY + 93, 2, 0, this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], this.objects[i][5], this.objects[i][6]) == 1 && this.game.delayTimer != 0) {
                // Any live type-1 row starts dying here, whether attacking or not. This does not
                // reset delayTimer, so one attack can hit several rows in the same frame.
                this.objects[i][7] = 0;
                this.objects[i][9] = 3;
                }
            }
            } else if (this.objects[i][0] == 3) {
            // Type 3: in [5] = 0 it waits showing frame 68. Once triggered, [5] = 1 steps [6] from
            // 0 to 9, one per frame: frame 69 for four frames, 70 for two, 71 for three, and
            // nothing after that.
            if (this.objects[i][5] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], 68, 2, 0);
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], 69, 2, 0);
                this.objects[i][6] = 1;
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 1) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], 69, 2, 0);
                this.objects[i][6] = 2;
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 2) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], 69, 2, 0);
                this.objects[i][6] = 3;
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 3) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], 69, 2, 0);
                this.objects[i][6] = 4;
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 4) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], 70, 2, 0);
                this.objects[i][6] = 5;
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 5) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], 70, 2, 0);
                this.objects[i][6] = 6;
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 6) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], 71, 2, 0);
                this.objects[i][6] = 7;
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 7) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], 71, 2, 0);
                this.objects[i][6] = 8;
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 8) {
                this.game.renderer.queueFrame(this.objects[i][1] + Math.abs(this.objects[i][4]), this.objects[i][2], 71, 2, 0);
                this.objects[i][6] = 9;
            }
            // Touching its box (14 wide and 6 tall, starting at x - 5) while it is armed and
            // playerState is not 4 kills outright: health goes to 0 and playerState to 13, and
            // sound 4 plays when sound is on.
            if (this.overlapsPlayer(this.objects[i][1] - 5, this.objects[i][2], 14, 6) == 1 && this.objects[i][5] == 0 && this.game.playerState != 4) {
                if (this.game.gameData.sound == 1) {
                this.game.gameData.play(4);
                }
                this.objects[i][5] = 1;
                this.objects[i][6] = 0;
                this.game.health = 0;
                this.game.playerState = 13;
            }
            } else if (this.objects[i][0] == 4) {
            // Type 4 sweeps [7] back and forth and hurts on contact. State 0 moves [7] by 2 from 0
            // to -[3]/2 and back, drawn mirrored; state 1 moves it from 0 to +[3]/2 and back,
            // drawn unmirrored. [3]/2 must be even for the steps to land on it. With [3] = 148,
            // each half sweep takes 37 frames out and 37 back. [4] is rewritten with the state
            // every frame, and screenX adds it as [4] - 5.
            if (this.objects[i][5] == 0) {
                this.objects[i][4] = 4;
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 65, 2, 4);
                if (this.objects[i][6] == 0) {
                this.objects[i][7] = (short)(this.objects[i][7] + 2);
                } else {
                this.objects[i][7] = (short)(this.objects[i][7] - 2);
                }
                if (this.objects[i][7] == -(this.objects[i][3] / 2)) {
                this.objects[i][6] = 0;
                } else if (this.objects[i][7] == 0) {
                this.objects[i][6] = 1;
                this.objects[i][5] = 1;
                }
                // The contact box runs from the tip at x + [7] back to x and is 5 tall. Contact
                // switches to state 2, which freezes [7] until the sweep resumes.
                if (this.overlapsPlayer(this.objects[i][1] + this.objects[i][7], this.objects[i][2], -this.objects[i][7], 5) == 1) {
                this.objects[i][5] = 2;
                }
            } else if (this.objects[i][5] == 1) {
                this.objects[i][4] = 0;
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 65, 2, 0);
                if (this.objects[i][6] == 0) {
                this.objects[i][7] = (short)(this.objects[i][7] - 2);
                } else {
                this.objects[i][7] = (short)(this.objects[i][7] + 2);
                }
                if (this.objects[i][7] == this.objects[i][3] / 2) {
                this.objects[i][6] = 0;
                } else if (this.objects[i][7] == 0) {
                this.objects[i][6] = 1;
                this.objects[i][5] = 0;
                }
                if (this.overlapsPlayer(this.objects[i][1], this.objects[i][2], this.objects[i][7], 5) == 1 && this.objects[i][5] == 1) {
                this.objects[i][5] = 3;
                }
            } else if (this.objects[i][5] == 2) {
                this.objects[i][4] = 1;
                if (this.objects[i][8] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 66, 2, 4);
                } else if (this.objects[i][8] == 1) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 66, 2, 4);
                }
                ++this.objects[i][8];
                if (this.objects[i][8] > 1) {
                this.objects[i][8] = 0;
                if (this.game.health > 0) {
                    this.game.health -= 10;
                }
                if (this.isReady(i, (byte) 1) == 1) {
                    this.game.hurtFlash = 2;
                    this.objects[i][5] = 0;
                }
                }
                if (this.overlapsPlayer(this.objects[i][1] + this.objects[i][7], this.objects[i][2], -this.objects[i][7], 5) != 1) {
                this.objects[i][5] = 0;
                }
            } else if (this.objects[i][5] == 3) {
                this.objects[i][4] = 2;
                if (this.objects[i][8] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 66, 2, 0);
                } else if (this.objects[i][8] == 1) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 66, 2, 0);
                }
                ++this.objects[i][8];
                if (this.objects[i][8] > 1) {
                this.objects[i][8] = 0;
                if (this.game.health > 0) {
                    this.game.health -= 10;
                }
                if (this.isReady(i, (byte) 1) == 1) {
                    this.game.hurtFlash = 2;
                    this.objects[i][5] = 1;
                }
                if (this.overlapsPlayer(this.objects[i][1], this.objects[i][2], this.objects[i][7], 5) != 1) {
                    this.objects[i][5] = 1;
                }
                }
            }
            } else if (this.objects[i][0] == 5) {
            // Type 5 fires along x. Every 3 seconds (isReady) [7] restarts at 12, and state 1
            // moves it 4 per frame, downward when [10] is 0 and upward otherwise, drawing frame
            // 110 at x + [7] - 18. Reaching +[3] or -[3] ends the shot. Example: [3] 120 with [10]
            // 0 runs 12, 8 … -120 in 33 frames. [3] must be a multiple of 4, as 80, 108 and 120
            // are.
            if (this.objects[i][5] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 109, 2, this.objects[i][10]);
            } else if (this.objects[i][5] == 1) {
                if (this.objects[i][10] == 0) {
                this.objects[i][7] = (short)(this.objects[i][7] - 4);
                } else {
                this.objects[i][7] = (short)(this.objects[i][7] + 4);
                }
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 109, 2, this.objects[i][10]);
                this.game.renderer.queueFrame(this.objects[i][1] + this.objects[i][7] - 18, this.objects[i][2], 110, 2, this.objects[i][10]);
            }
            if (this.isReady(i, (byte) 3) == 1) {
                this.objects[i][7] = 12;
                this.objects[i][5] = 1;
            }
            if (this.objects[i][7] == this.objects[i][3] || this.objects[i][7] == -this.objects[i][3]) {
                this.objects[i][5] = 0;
                this.objects[i][7] = 4;
            }
            // The hit test uses the player's current frame, placed 12 lower than its usual anchor
            // point, against frame 109's box at the shot position. A hit ends the shot and deals
            // 10.
            if (this.overlapsSprites(this.game.playerX + 176 / 2, this.game.playerY + 93 + 12, this.game.playerFrame, this.game.facing, this.objects[i][1] + this.objects[i][7], this.objects[i][2], 109, 0) == 1 && this.objects[i][5] == 1) {
                this.objects[i][5] = 0;
                this.game.hurtFlash = 2;
                if (this.game.health > 0) {
                this.game.health -= 10;
                }
            }
            } else if (this.objects[i][0] == 78) {
            if (this.objects[i][5] == 0) {
                if (this.objects[i][6] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 44, 1, 0);
                } else {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 44, 1, 0);
                }
                this.objects[i][7] = (short)(this.objects[i][7] + 1);
                if (this.objects[i][7] == 5) {
                this.objects[i][7] = 0;
                this.objects[i][6] = (short)(this.objects[i][6] + 1);
                if (this.objects[i][6] > 1) {
                    this.objects[i][6] = 0;
                }
                }
            }
            // Plasma pickup: it adds 10 below 90 and caps at 100 otherwise. powerUpCount rises on
            // every overlap with an uncollected item, and that branch always collects it.
            if (this.overlapsPlayer(this.objects[i][1], this.objects[i][2], 10, 10) == 1 && this.objects[i][5] == 0) {
                if (this.game.plasmaEnergy < 90) {
                if (this.game.gameData.plasmaHint == 0) {
                    this.game.gameData.plasmaHint = 1;
                }
                this.game.plasmaEnergy += 10;
                this.objects[i][5] = 1;
                } else {
                if (this.game.gameData.plasmaHint == 0) {
                    this.game.gameData.plasmaHint = 1;
                }
                this.game.plasmaEnergy = 100;
                this.objects[i][5] = 1;
                }
                ++this.game.powerUpCount;
            }
            } else if (this.objects[i][0] == 55) {
            if (this.objects[i][5] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 49, 1, 0);
            }
            if (this.overlapsPlayer(this.objects[i][1], this.objects[i][2], 10, 10) == 1 && this.objects[i][5] == 0) {
                // Health pickup: it adds 20 up to 80 and caps at 100 above that. At 100 or more
                // the item is not collected, yet powerUpCount still rises on every frame of
                // contact.
                if (this.game.health <= 80) {
                this.game.health += 20;
                this.objects[i][5] = 1;
                } else if (this.game.health > 80 && this.game.health < 100) {
                this.game.health = 100;
                this.objects[i][5] = 1;
                }
                ++this.game.powerUpCount;
            }
            } else if (this.objects[i][0] == 79) {
            if (this.objects[i][5] == 0) {
                if (this.objects[i][6] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 48, 1, 0);
                } else {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 48, 1, 0);
                }
                this.objects[i][6] = (short)(this.objects[i][6] + 1);
                if (this.objects[i][6] > 1) {
                this.objects[i][6] = 0;
                }
            }
            // Cloak pickup: it adds 10 up to 90 inclusive, so 90 becomes 100, and sets anything
            // higher to 100. Unlike the health pickup, it is always collected on contact.
            if (this.overlapsPlayer(this.objects[i][1], this.objects[i][2], 10, 10) == 1 && this.objects[i][5] == 0) {
                if (this.game.cloakEnergy <= 90) {
                if (this.game.gameData.cloakHint == 0) {
                    this.game.gameData.cloakHint = 1;
                }
                this.game.cloakEnergy += 10;
                this.objects[i][5] = 1;
                } else {
                if (this.game.gameData.cloakHint == 0) {
                    this.game.gameData.cloakHint = 1;
                }
                this.game.cloakEnergy = 100;
                this.objects[i][5] = 1;
                }
                ++this.game.powerUpCount;
            }
            } else if (this.objects[i][0] == 80) {
            // With [10] = 0 this is a normal pickup. A nonzero [10] keeps it hidden until [9]
            // becomes 1; type 23 at 1522 does this for level 5's last row. It then falls 1 pixel
            // per frame until y reaches 120, where [10] clears and it can be collected. Example:
            // from y 51 the fall takes 69 frames. On level 4, [10] clears at once, so it never
            // falls.
            if (this.objects[i][10] == 0) {
                if (this.objects[i][5] == 0) {
                if (this.objects[i][6] == 0) {
                    this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 45, 1, 0);
                } else {
                    this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 46, 1, 0);
                }
                this.objects[i][6] = (short)(this.objects[i][6] + 1);
                if (this.objects[i][6] > 1) {
                    this.objects[i][6] = 0;
                }
                }
                if (this.overlapsPlayer(this.objects[i][1], this.objects[i][2], 10, 10) == 1 && this.objects[i][5] == 0) {
                // Each stat tops up by a fixed amount and caps at 100; discCount adds 3 and caps at 10.
                if (this.game.cloakEnergy < 60) {
                    this.game.cloakEnergy += 40;
                } else {
                    this.game.cloakEnergy = 100;
                }
                if (this.game.plasmaEnergy < 60) {
                    this.game.plasmaEnergy += 40;
                } else {
                    this.game.plasmaEnergy = 100;
                }
                // Example: health 69 becomes 99, while 70 becomes 100. Likewise 6 discs become 9
                // and 7 become 10.
                if (this.game.health < 70) {
                    this.game.health += 30;
                } else {
                    this.game.health = 100;
                }
                if (this.game.discCount < 7) {
                    this.game.discCount += 3;
                } else {
                    this.game.discCount = 10;
                }
                ++this.game.powerUpCount;
                this.objects[i][5] = 1;
                }
            } else if (this.objects[i][9] == 1) {
                if (this.objects[i][6] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 45, 2, 0);
                } else {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 46, 2, 0);
                }
                this.objects[i][6] = (short)(this.objects[i][6] + 1);
                if (this.objects[i][6] > 1) {
                this.objects[i][6] = 0;
                }
                this.objects[i][2] = (short)(this.objects[i][2] > 120 ? 120 : this.objects[i][2] + 1);
                if (this.objects[i][2] == 120) {
                this.objects[i][10] = 0;
                }
                if (this.game.levelIndex == 4) {
                this.objects[i][10] = 0;
                }
            }
            } else if (this.objects[i][0] == 6) {
            // Type 6 is a ring trap linked to a type-8 row: [10] names that row and [4] the ring's
            // next row. While it runs, touching its 12-wide column of height [7] activates the
            // linked row. The column starts at x - 6 when facing is 0 and at x when facing is 4.
            // In [5] = 0, [7] grows by 5 to [3] and shrinks back to 0, then the row stops and
            // wakes row [4]. [3] must be a multiple of 5. This branch queues no frame.
            if (this.overlapsPlayer(this.objects[i][1] - 6, this.objects[i][2], 12, this.objects[i][7]) == 1 && this.objects[i][5] == 0 && this.game.facing == 0 && this.objects[this.objects[i][10]][5] == 0) {
                this.objects[this.objects[i][10]][5] = 1;
            }
            if (this.overlapsPlayer(this.objects[i][1], this.objects[i][2], 12, this.objects[i][7]) == 1 && this.objects[i][5] == 0 && this.game.facing == 4 && this.objects[this.objects[i][10]][5] == 0) {
                this.objects[this.objects[i][10]][5] = 1;
            }
            if (this.objects[i][5] == 0) {
                this.objects[i][9] = 1;
                if (this.objects[i][6] == 0) {
                this.objects[i][7] = (short)(this.objects[i][7] + 5);
                } else {
                this.objects[i][7] = (short)(this.objects[i][7] - 5);
                }
                if (this.objects[i][7] == this.objects[i][3]) {
                this.objects[i][6] = 1;
                } else if (this.objects[i][7] == 0) {
                // Hand-over: the next row runs while this one waits in [5] = 1 until it is woken
                // again.
                this.objects[this.objects[i][4]][5] = 0;
                this.objects[i][6] = 0;
                this.objects[i][5] = 1;
                }
            } else if (this.objects[i][5] == 2) {
                this.objects[this.objects[i][10]][5] = 1;
            }
            } else if (this.objects[i][0] == 7) {
            // Type 7 follows the same ring logic. Its box reaches [7] to the left of x and is 1
            // pixel tall.
            if (this.overlapsPlayer(this.objects[i][1] - this.objects[i][7], this.objects[i][2], this.objects[i][7], 1) == 1 && this.objects[i][5] == 0 && this.objects[this.objects[i][10]][5] == 0) {
                this.objects[this.objects[i][10]][5] = 1;
            }
            if (this.objects[i][5] == 0) {
                this.objects[i][9] = 1;
                if (this.objects[i][6] == 0) {
                this.objects[i][7] = (short)(this.objects[i][7] + 5);
                } else {
                this.objects[i][7] = (short)(this.objects[i][7] - 5);
                }
                if (this.objects[i][7] == this.objects[i][3]) {
                this.objects[i][6] = 1;
                } else if (this.objects[i][7] == 0) {
                this.objects[this.objects[i][4]][5] = 0;
                this.objects[i][6] = 0;
                this.objects[i][5] = 1;
                }
            }
            } else if (this.objects[i][0] == 17) {
            // Type 17 follows the same ring logic, with its 1-pixel-tall box reaching [7] to the
            // right of x.
            if (this.overlapsPlayer(this.objects[i][1] + this.objects[i][7], this.objects[i][2], this.objects[i][7], 1) == 1 && this.objects[i][5] == 0 && this.objects[this.objects[i][10]][5] == 0) {
                this.objects[this.objects[i][10]][5] = 1;
            }
            if (this.objects[i][5] == 0) {
                this.objects[i][9] = 1;
                if (this.objects[i][6] == 0) {
                this.objects[i][7] = (short)(this.objects[i][7] + 5);
                } else {
                this.objects[i][7] = (short)(this.objects[i][7] - 5);
                }
                if (this.objects[i][7] == this.objects[i][3]) {
                this.objects[i][6] = 1;
                } else if (this.objects[i][7] == 0) {
                this.objects[this.objects[i][4]][5] = 0;
                this.objects[i][6] = 0;
                this.objects[i][5] = 1;
                }
            }
            } else if (this.objects[i][0] == 8) {
            // Type 8 is the hazard the ring rows trigger. [5] = 0 is idle (frame 101) and counts
            // idle frames in [8]. [5] = 1 shows frames 102-106 by [6] 0-4, and on entry stops
            // every ring row linked to it. [5] = 2 plays 106 back to 103, then restarts the first
            // row, by index, that links to it. [10] (0 or 4) is both the drawing transform and the
            // side of x on which its reach [3] lies.
            if (this.objects[i][5] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 101, 2, this.objects[i][10]);
                this.objects[i][7] = 0;
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 0) {
                this.objects[i][7] = 0;
                // Entry into state 1 stamps the timer that the 3-second isReady checks below
                // measure from.
                this.lastActionTimes[i] = System.currentTimeMillis();
                for (byte linked = 0; linked < this.objects.length; ++linked) {
                if (this.objects[linked][10] != i) continue;
                this.objects[linked][6] = 0;
                this.objects[linked][7] = 0;
                this.objects[linked][8] = 0;
                this.objects[linked][5] = 1;
                }
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 102, 2, this.objects[i][10]);
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 1) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 103, 2, this.objects[i][10]);
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 2) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 104, 2, this.objects[i][10]);
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 3) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 105, 2, this.objects[i][10]);
            } else if (this.objects[i][5] == 1 && this.objects[i][6] == 4) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 106, 2, this.objects[i][10]);
                // Frame 106 deals 10 on every frame it shows; the flash is gated by isReady on row
                // 0's slot.
                if (this.isReady((byte) 0, (byte) 1) == 1) {
                this.game.hurtFlash = 2;
                }
                if (this.game.health > 0) {
                this.game.health -= 10;
                }
            } else if (this.objects[i][5] == 2 && this.objects[i][6] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 106, 2, this.objects[i][10]);
            } else if (this.objects[i][5] == 2 && this.objects[i][6] == 1) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 105, 2, this.objects[i][10]);
            } else if (this.objects[i][5] == 2 && this.objects[i][6] == 2) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 104, 2, this.objects[i][10]);
            } else if (this.objects[i][5] == 2 && this.objects[i][6] == 3) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 103, 2, this.objects[i][10]);
                this.objects[i][7] = 0;
                this.objects[i][5] = 0;
                this.objects[i][6] = 0;
                for (byte linked = 0; linked < this.objects.length; ++linked) {
                if (this.objects[linked][10] != i) continue;
                this.objects[linked][5] = 0;
                break;
                }
            }
            // While active, contact within reach keeps [6] cycling between 3 and 4, giving a
            // damage frame every second frame, until 3 seconds have passed and it retracts.
            // Without contact, [6] is held at 3 and it retracts once 3 seconds have passed.
            if (this.objects[i][5] != 0) {
                if (this.overlapsPlayer(this.objects[i][1], this.objects[i][2] - 10, this.objects[i][3], 10) == 1 && this.objects[i][5] == 1 && this.objects[i][10] == 0) {
                this.objects[i][6] = (short)(this.objects[i][6] + 1);
                if (this.objects[i][6] > 4) {
                    if (this.isReady(i, (byte) 3) == 1) {
                    this.objects[i][5] = 2;
                    this.objects[i][6] = 0;
                    } else {
                    this.objects[i][6] = 3;
                    }
                }
                this.objects[i][8] = 0;
                } else if (this.overlapsPlayer(this.objects[i][1] - this.objects[i][3], this.objects[i][2] - 10, this.objects[i][3], 10) == 1 && this.objects[i][5] == 1 && this.objects[i][10] == 4) {
                this.objects[i][6] = (short)(this.objects[i][6] + 1);
                if (this.objects[i][6] > 4) {
                    if (this.isReady(i, (byte) 3) == 1) {
                    this.objects[i][5] = 2;
                    this.objects[i][6] = 0;
                    } else {
                    this.objects[i][6] = 3;
                    }
                }
                this.objects[i][8] = 0;
                } else if (this.objects[i][5] == 1) {
                this.objects[i][6] = 3;
                if (this.isReady(i, (byte) 3) == 1) {
                    this.objects[i][5] = 2;
                    this.objects[i][6] = 0;
                }
                } else if (this.objects[i][5] == 2) {
                this.objects[i][6] = (short)(this.objects[i][6] + 1);
                }
            } else {
                    // Idle frames are counted in [8], which the contact branches above reset to 0.
                    this.objects[i][8] = (short)(this.objects[i][8] + 1);
            }
            } else if (this.objects[i][0] == 9) {
            // Types 9 and 10 move a 1-by-1 point diagonally, with [7] across and [8] down, by 5
            // per frame: to the right for type 9, to the left for type 10. Otherwise they follow
            // the ring logic of type 6 and reset both offsets when they hand over.
            if (this.overlapsPlayer(this.objects[i][1] + this.objects[i][7], this.objects[i][2] + this.objects[i][8], 1, 1) == 1 && this.objects[i][5] == 0 && this.objects[this.objects[i][10]][5] == 0) {
                this.objects[this.objects[i][10]][5] = 1;
            }
            if (this.objects[i][5] == 0) {
                this.objects[i][9] = 1;
                if (this.objects[i][6] == 0) {
                this.objects[i][7] = (short)(this.objects[i][7] + 5);
                this.objects[i][8] = (short)(this.objects[i][8] + 5);
                } else {
                this.objects[i][7] = (short)(this.objects[i][7] - 5);
                this.objects[i][8] = (short)(this.objects[i][8] - 5);
                }
                if (this.objects[i][7] == this.objects[i][3]) {
                this.objects[i][6] = 1;
                } else if (this.objects[i][7] == 0) {
                this.objects[this.objects[i][4]][5] = 0;
                this.objects[i][6] = 0;
                this.objects[i][7] = 0;
                this.objects[i][8] = 0;
                this.objects[i][5] = 1;
                }
            } else if (this.objects[i][5] == 1) {
            }
            } else if (this.objects[i][0] == 10) {
            if (this.overlapsPlayer(this.objects[i][1] - this.objects[i][7], this.objects[i][2] + this.objects[i][8], 1, 1) == 1 && this.objects[i][5] == 0 && this.objects[this.objects[i][10]][5] == 0) {
                this.objects[this.objects[i][10]][5] = 1;
            }
            if (this.objects[i][5] == 0) {
                this.objects[i][9] = 1;
                if (this.objects[i][6] == 0) {
                this.objects[i][7] = (short)(this.objects[i][7] + 5);
                this.objects[i][8] = (short)(this.objects[i][8] + 5);
                } else {
                this.objects[i][7] = (short)(this.objects[i][7] - 5);
                this.objects[i][8] = (short)(this.objects[i][8] - 5);
                }
                if (this.objects[i][7] == this.objects[i][3]) {
                this.objects[i][6] = 1;
                } else if (this.objects[i][7] == 0) {
                this.objects[this.objects[i][4]][5] = 0;
                this.objects[i][6] = 0;
                this.objects[i][7] = 0;
                this.objects[i][8] = 0;
                this.objects[i][5] = 1;
                }
            } else if (this.objects[i][5] == 1) {
            }
            } else if (this.objects[i][0] == 12 && this.objects[14][3] == 0) {
            if (this.contactPlayer(this.objects[14][1], 80 + this.objects[14][5], this.leaderFrame, this.objects[14][6], (byte) 90, (byte) 100, true) == 0) {
                this.objects[14][3] = 1;
                for (byte p = 8; p <= 14; ++p) {
                this.objects[p][7] = 0;
                this.objects[p][4] = 0;
                this.objects[p][5] = 0;
                }
            }
            if (this.objects[14][9] == 0 && i != 14 && this.objects[8][9] == 0) {
                int attack = this.game.delayTimer == 1 ? 15 : -15;
                if (this.screenX(i) > 0 && this.screenX(i) < 176) {
                if (this.overlapsSprites(this.game.playerX + 176 / 2 + attack + this.game.discOffsetX, this.game.playerY + 204 / 2, this.game.discFrame, 0, this.objects[i][1] + this.objects[i][4] - 5, this.objects[i][2] + this.objects[i][5] - 5, 22, 0) == 1 && this.game.delayTimer != 0) {
                    System.out.println("in here");
                    this.objects[i][10] = 0;
                    this.objects[i][9] = 1;
                    this.game.discOffsetX = 0;
                    this.game.delayTimer = 0;
                }
                }
            } else if (i == 14 && this.objects[14][9] == 0 && this.objects[8][9] != 0) {
                int attack = this.game.delayTimer == 1 ? 15 : -15;
                if (this.screenX(i) > 0 && this.screenX(i) < 176) {
                if (this.overlapsSprites(this.game.playerX + 176 / 2 + attack + this.game.discOffsetX, this.game.playerY + 204 / 2, this.game.discFrame, 0, this.objects[i][1] + this.objects[i][4] - 5, this.objects[i][2] + this.objects[i][5] - 5, 22, 0) == 1 && this.game.delayTimer != 0) {
                    // On level 6 the leader's death switches off row 6, the type-11 row, by
                    // setting its [5] to 1.
                    if (i == 14 && this.game.levelIndex == 6) {
                    this.objects[6][5] = 1;
                    }
                    this.game.discOffsetX = 0;
                    this.objects[i][10] = 0;
                    this.objects[i][9] = 1;
                    this.game.delayTimer = 0;
                }
                }
            }
            this.objects[i][6] = (short)(this.objects[i][6] + 1);
            int groupStart = 8;
            // Once per frame, via the leader, arrangeGroup repacks the survivors whenever the
            // player's side changes.
            if (i == 14 && this.objects[14][9] == 0) {
                this.arrangeGroup(true);
                if (this.objects[8][9] == 0) {
                if (this.isReady(i, (byte) 1) == 1) {
                    this.objects[8][6] = 0;
                }
                } else if (this.isReady(i, (byte) 1) == 1) {
                this.objects[14][6] = 0;
                }
            }
            // Each row orbits its slot on a 30-by-20 rectangle. For [7] 1-15 it moves right 2 per
            // frame, for 16-25 up, for 26-40 left and for 41-50 down; at 51 the counter resets. So
            // [4] and [5] return to 0 every 51 frames.
            if (this.objects[i][9] >= 0) {
                this.objects[i][7] = (short)(this.objects[i][7] + 1);
                if (this.objects[i][7] >= 0 && this.objects[i][7] <= 15) {
                this.objects[i][4] += 2;
                } else if (this.objects[i][7] > 15 && this.objects[i][7] <= 25) {
                this.objects[i][5] -= 2;
                } else if (this.objects[i][7] > 25 && this.objects[i][7] <= 40) {
                this.objects[i][4] -= 2;
                } else if (this.objects[i][7] > 40 && this.objects[i][7] <= 50) {
                this.objects[i][5] += 2;
                } else {
                this.objects[i][7] = 0;
                }
                if (this.objects[i][9] == 0) {
                if (i == 14) {
                    this.game.renderer.queueFrame(this.objects[i][1] + this.objects[i][4] + 15, this.objects[i][2] + this.objects[i][5] + 5, 72, 2, 1);
                } else {
                    this.game.renderer.queueFrame(this.objects[i][1] + this.objects[i][4] + 15, this.objects[i][2] + this.objects[i][5] + 5, 73, 2, 1);
                }
                }
            }
            // Explosion: frames 69-71 are shown as [10] counts from 1 to 8. Then the row is dead
            // ([9] = 2) and the survivors are repacked.
            if (this.objects[i][9] == 1) {
                if (this.objects[i][10]++ > 7) {
                this.objects[i][9] = 2;
                this.arrangeGroup(false);
                } else {
                this.game.renderer.queueFrame(this.objects[i][1] + this.objects[i][4], this.objects[i][2] + this.objects[i][5] + 5, 69 + this.objects[i][10] / 3, 2, 1);
                }
            }
            } else if (i == 14 && this.objects[i][0] == 12 && this.objects[14][3] != 0 && this.objects[14][9] == 0) {
            this.game.renderer.queueFrame(this.objects[i][1] + this.objects[i][4] + 15, this.objects[i][2] + this.objects[i][5] + 5, 72, 2, 1);
            byte contact = this.contactPlayer(this.objects[14][1], 80 + this.objects[14][5], this.leaderFrame, this.objects[14][6], (byte) 90, (byte) 100, true);
            byte remaining = 0;
            if (contact > 0) {
                for (byte k = 8; k < 14; ++k) {
                if (this.objects[k][9] != 0) continue;
                ++remaining;
                }
                this.objects[14][3]++;
                if (remaining > 4) {
                this.game.renderer.queueFrame(this.objects[14][1] + this.objects[14][4] + 15 + this.objects[14][3], this.objects[14][2] + this.objects[14][5] + 5 + this.objects[14][3] / 2, 73, 2, 1);
                }
                if (remaining > 2) {
                this.game.renderer.queueFrame(this.objects[14][1] + this.objects[14][4] + 15 - this.objects[14][3], this.objects[14][2] + this.objects[14][5] + 5 + this.objects[14][3] / 2, 73, 2, 1);
                }
                if (remaining > 5) {
                this.game.renderer.queueFrame(this.objects[14][1] + this.objects[14][4] + 15 + this.objects[14][3], this.objects[14][2] + this.objects[14][5] + 5 - this.objects[14][3] / 2, 73, 2, 1);
                }
                if (remaining > 1) {
                this.game.renderer.queueFrame(this.objects[14][1] + this.objects[14][4] + 15 - this.objects[14][3], this.objects[14][2] + this.objects[14][5] + 5 - this.objects[14][3] / 2, 73, 2, 1);
                }
                if (remaining > 3) {
                this.game.renderer.queueFrame(this.objects[14][1] + this.objects[14][4] + 15, this.objects[14][2] + this.objects[14][5] + 5 + this.objects[14][3], 73, 2, 1);
                }
                if (remaining > 0) {
                this.game.renderer.queueFrame(this.objects[14][1] + this.objects[14][4] + 15, this.objects[14][2] + this.objects[14][5] + 5 - this.objects[14][3], 73, 2, 1);
                }
                if (this.objects[14][3] > 20) {
                this.objects[14][3] = 0;
                }
            } else {
                this.objects[14][3] = 1;
                for (byte k = 8; k <= 14; ++k) {
                this.objects[k][7] = 0;
                this.objects[k][4] = 0;
                this.objects[k][5] = 0;
                }
            }
            } else if (this.objects[i][0] == 23) {
            // Type 23 is a single hovering row with its own orbit. [3] above 80 is its entry
            // sequence, played only on screen: [3] drops by 1 per frame from 99, showing frame 112
            // above 90 and 113 below, and off screen it waits without counting. It takes two disc
            // kills; the first revives it in place.
            try {
                if (this.objects[i][3] > 80) {
                this.lastActionTimes[i] = System.currentTimeMillis();
                this.game.renderer.queueFrame(this.objects[i][1] + 10, this.objects[i][2] + 5, 111, 2, 1);
                if (this.screenX(i) <= 0 || this.screenX(i) >= 176) continue;
                    if (this.objects[i][3] > 90) {
                    this.game.renderer.queueFrame(this.objects[i][1] + 10, this.objects[i][2] + 5, 112, 2, 1);
                    } else if (this.objects[i][3] > 85 && this.objects[i][3] <= 90) {
                    this.game.renderer.queueFrame(this.objects[i][1] + 10, this.objects[i][2] + 5, 113, 2, 1);
                    } else {
                    this.game.renderer.queueFrame(this.objects[i][1] + 10, this.objects[i][2] + 5, 113, 2, 1);
                    }
                this.objects[i][3]--;
                continue;
                }
                if (this.objects[i][8] >= 1) {
                this.game.renderer.queueFrame(this.objects[i][1] + 10, this.objects[i][2] + 5, 111, 2, 1);
                } else {
                this.game.renderer.queueFrame(this.objects[i][1] + 10, this.objects[i][2] + 5, 111 + this.objects[i][10] / 6, 2, 1);
                }
                if (this.objects[i][9] == 0) {
                if (this.isReady(i, (byte) 1) == 1) {
                    this.objects[i][6] = 0;
                } else {
                    this.objects[i][6] = (short)(this.objects[i][6] + 1);
                }
                }
                if (this.objects[i][9] >= 0) {
                if (this.objects[i][9] == 0) {
                    int attack = this.game.delayTimer == 1 ? 15 : -15;
                    // A disc hit starts the explosion ([9] = 1) and ends the live attack through
                    // delayTimer.
                    if (this.overlapsSprites(this.game.playerX + 176 / 2 + attack + this.game.discOffsetX, this.game.playerY + 204 / 2, this.game.discFrame, 0, this.objects[i][1] + this.objects[i][4] - 5, this.objects[i][2] + this.objects[i][5] - 5, 22, 0) == 1 && this.game.delayTimer != 0) {
                    this.objects[i][10] = 0;
                    this.objects[i][9] = 1;
                    this.game.delayTimer = 0;
                    }
                }
                this.objects[i][7] = (short)(this.objects[i][7] + 1);
                if (this.objects[i][7] >= 0 && this.objects[i][7] <= 15) {
                    this.objects[i][4] += 2;
                } else if (this.objects[i][7] > 15 && this.objects[i][7] <= 25) {
                    this.objects[i][5] -= 2;
                } else if (this.objects[i][7] > 25 && this.objects[i][7] <= 40) {
                    this.objects[i][4] -= 2;
                } else if (this.objects[i][7] > 40 && this.objects[i][7] <= 50) {
                    this.objects[i][5] += 2;
                } else {
                    this.objects[i][7] = 0;
                }
                if (this.objects[i][9] == 0) {
                    this.game.renderer.queueFrame(this.objects[i][1] + this.objects[i][4] + 15, this.objects[i][2] + this.objects[i][5] + 5, 73, 2, 1);
                }
                }
                if (this.objects[i][9] == 1) {
                // The explosion runs [10] from 1 to 16 (frames 69-71). At its end [8] counts the
                // death: the first revives the row with cleared offsets, and the second leaves it
                // dead and, for the row at 1522, releases the table's last row.
                if (this.objects[i][10]++ > 15) {
                    this.objects[i][9] = 2;
                    ++this.objects[i][8];
                    if (this.objects[i][8] == 1) {
                    this.objects[i][7] = 0;
                    this.objects[i][4] = 0;
                    this.objects[i][5] = 0;
                    this.objects[i][9] = 0;
                    } else if (this.objects[i][1] == 1522 && this.objects[this.objects.length - 1][9] != 1) {
                    this.objects[this.objects.length - 1][9] = 1;
                    }
                } else {
                    try {
                    this.game.renderer.queueFrame(this.objects[i][1] + this.objects[i][4], this.objects[i][2] + this.objects[i][5] + 5, 69 + this.objects[i][10] / 6, 2, 1);
                    } catch (Exception e) {
                    }
                }
                }
                // Leaving the screen before the second death restarts the entry sequence the next
                // time the row is shown.
                if ((!(this.screenX(i) > 0) || !(this.screenX(i) < 176)) && this.objects[i][8] < 2) {
                this.objects[i][3] = 99;
                continue;
                }
            } catch (Exception e) {
                System.out.println("Single Hover " + e + " " + this.objects[i][3]);
            }
            } else if (this.objects[i][0] == 11) {
            // Type 11 kills on touch: while [5] is 0, a 3-wide box of height 2 × [3] starting at y
            // sets health to 0, playerState to 13 and phase to 1. It draws frame 114 twice, plain
            // and mirrored, on every second frame.
            if (this.overlapsPlayer(this.objects[i][1], this.objects[i][2], 3, this.objects[i][3] + this.objects[i][3]) == 1 && this.objects[i][5] == 0) {
                this.game.playerState = 13;
                this.game.health = 0;
                this.game.phase = 1;
            }
            if (this.objects[i][5] == 0) {
                this.objects[i][9] = 1;
                if (this.objects[i][6] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2] + this.objects[i][3] - 11, 114, 2, 0);
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2] + this.objects[i][3] - 11, 114, 2, 4);
                }
                this.objects[i][6] = (short)(this.objects[i][6] + 1);
                if (this.objects[i][6] > 1) {
                this.objects[i][6] = 0;
                }
            }
            } else if (this.objects[i][0] == 14) {
            if (this.objects[i][5] == 0) {
                if (this.objects[i][6] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 47, 1, 0);
                } else if (this.objects[i][6] == 1) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 47, 1, 0);
                } else if (this.objects[i][6] == 2) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 47, 1, 0);
                }
                this.objects[i][6] = (short)(this.objects[i][6] + 1);
                if (this.objects[i][6] > 2) {
                this.objects[i][6] = 0;
                }
            }
            // Disc pickup: always collected on touch. It adds 3 discs only when 7 or fewer are
            // held, so the count stays at 10 or below, and adds 10 to the score.
            if (this.overlapsPlayer(this.objects[i][1] - 10, this.objects[i][2], 15, 15) == 1 && this.objects[i][5] == 0) {
                this.game.gameData.discHint = 1;
                if (this.game.discCount <= 7) {
                this.game.discCount += 3;
                }
                this.game.totalScore += 10;
                this.objects[i][5] = 1;
                this.objects[i][6] = 0;
            }
            } else if (this.objects[i][0] == 15) {
            // Type 15 has two ends, at x [1] and at x [4]. Four 4-tall boxes deal 10 damage and
            // the flash on every frame of overlap. Two have widths that follow [7] and are tested
            // unless [7] is at -[3]; the other two are [3] wide and are tested only while [7] is
            // 0.
            if (this.overlapsPlayer(this.objects[i][1] - 2, this.objects[i][2], - this.objects[i][7], 4) == 1 && this.objects[i][7] != - this.objects[i][3]) {
                this.game.hurtFlash = 2;
                if (this.game.health > 0) {
                this.game.health -= 10;
                }
            }
            if (this.overlapsPlayer(this.objects[i][1] - 2, this.objects[i][2], this.objects[i][3], 4) == 1 && this.objects[i][7] == 0) {
                this.game.hurtFlash = 2;
                if (this.game.health > 0) {
                this.game.health -= 10;
                }
            }
            if (this.overlapsPlayer(this.objects[i][4] - 2, this.objects[i][2], this.objects[i][7], 4) == 1 && this.objects[i][7] != - this.objects[i][3]) {
                this.game.hurtFlash = 2;
                if (this.game.health > 0) {
                this.game.health -= 10;
                }
            }
            if (this.overlapsPlayer(this.objects[i][1] - 2 + this.objects[i][3], this.objects[i][2], this.objects[i][3], 4) == 1 && this.objects[i][7] == 0) {
                this.game.hurtFlash = 2;
                if (this.game.health > 0) {
                this.game.health -= 10;
                }
            }
            // [6] = 1 shrinks [7] by 5, 0 grows it, and 2 holds it. At -[3] and at 0 it holds
            // until isReady (2 seconds) lets it move on. At 0 it also draws frame 116 at both ends
            // every second frame. [3] must be a multiple of 5, as 40, 55 and 60 are.
            if (this.objects[i][5] == 0) {
                this.objects[i][9] = 1;
                if (this.objects[i][6] == 1) {
                this.objects[i][7] = (short)(this.objects[i][7] - 5);
                } else if (this.objects[i][6] == 0) {
                this.objects[i][7] = (short)(this.objects[i][7] + 5);
                }
                if (this.objects[i][7] == - this.objects[i][3]) {
                if (this.isReady(i, (byte) 2) == 1) {
                this.objects[i][6] = 0;
                } else {
                    this.objects[i][6] = 2;
                }
                } else if (this.objects[i][7] == 0) {
                if (this.objects[i][10] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1] + this.objects[i][3], this.objects[i][2] - 11, 116, 2, 0);
                this.game.renderer.queueFrame(this.objects[i][4] - this.objects[i][3], this.objects[i][2] - 11, 116, 2, 4);
                }
                this.objects[i][10]++;
                if (this.objects[i][10] > 1) {
                this.objects[i][10] = 0;
                }
                if (this.isReady(i, (byte) 2) == 1) {
                this.objects[i][6] = 1;
                } else {
                this.objects[i][6] = 2;
                }
                }
            }
            } else if (this.objects[i][0] == 16) {
            // Type 16 is a vertical pair: a top box from y with height [7], and a bottom box from
            // y + [3] with height -[7], both 9 wide. Overlap deals 10 per frame while [7] is not
            // 0.
            if ((this.overlapsPlayer(this.objects[i][1] - 1, this.objects[i][2], 9, this.objects[i][7]) == 1 || this.overlapsPlayer(this.objects[i][1] - 1, this.objects[i][2] + this.objects[i][3], 9, - this.objects[i][7]) == 1) && this.objects[i][7] != 0) {
                this.game.hurtFlash = 2;
                if (this.game.health > 0) {
                this.game.health -= 10;
                }
            }
            // [7] moves 5 per frame between 0 and -[3], holding 2 seconds at each end (isReady).
            // At -[3] it draws frame 114 at y + [3] - 11 and again, mirrored, at [4] - [3] - 11,
            // every second frame. Example: y 78, [3] 25 and [4] 128 put both at 92. A value below
            // -[3] jumps to +[3].
            if (this.objects[i][5] == 0) {
                this.objects[i][9] = 1;
                if (this.objects[i][6] == 1) {
                this.objects[i][7] = (short)(this.objects[i][7] - 5);
                } else if (this.objects[i][6] == 0) {
                this.objects[i][7] = (short)(this.objects[i][7] + 5);
                }
                if (this.objects[i][7] < - this.objects[i][3]) {
                this.objects[i][7] = this.objects[i][3];
                }
                if (this.objects[i][7] == - this.objects[i][3]) {
                if (this.objects[i][10] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2] + this.objects[i][3] - 11, 114, 2, 0);
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][4] - this.objects[i][3] - 11, 114, 2, 4);
                }
                this.objects[i][10]++;
                if (this.objects[i][10] > 1) {
                this.objects[i][10] = 0;
                }
                if (this.isReady(i, (byte) 2) == 1) {
                this.objects[i][6] = 0;
                } else {
                    this.objects[i][6] = 2;
                }
                } else if (this.objects[i][7] == 0) {
                if (this.isReady(i, (byte) 2) == 1) {
                this.objects[i][6] = 1;
                } else {
                    this.objects[i][6] = 2;
                }
                }
            } else if (this.objects[i][5] == 2) {
                this.objects[i][7] = 0;
            }
            } else if (this.objects[i][0] == 36) {
            // Type 36 repeats type 16 with 3-wide boxes and the bottom box starting at y + 2 ×
            // [3].
            if ((this.overlapsPlayer(this.objects[i][1] - 1, this.objects[i][2], 3, this.objects[i][7]) == 1 || this.overlapsPlayer(this.objects[i][1] - 1, this.objects[i][2] + this.objects[i][3] + this.objects[i][3], 3, - this.objects[i][7]) == 1) && this.objects[i][7] != 0) {
                this.game.hurtFlash = 2;
                if (this.game.health > 0) {
                this.game.health -= 10;
                }
            }
            if (this.objects[i][5] == 0) {
                this.objects[i][9] = 1;
                if (this.objects[i][6] == 1) {
                this.objects[i][7] = (short)(this.objects[i][7] - 5);
                } else if (this.objects[i][6] == 0) {
                this.objects[i][7] = (short)(this.objects[i][7] + 5);
                }
                if (this.objects[i][7] == - this.objects[i][3]) {
                if (this.objects[i][10] == 0) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2] + this.objects[i][3] - 11, 114, 2, 0);
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][4] - this.objects[i][3] - 11, 114, 2, 4);
                }
                this.objects[i][10]++;
                if (this.objects[i][10] > 1) {
                this.objects[i][10] = 0;
                }
                if (this.isReady(i, (byte) 2) == 1) {
                this.objects[i][6] = 0;
                } else {
                    this.objects[i][6] = 2;
                }
                } else if (this.objects[i][7] == 0) {
                if (this.isReady(i, (byte) 2) == 1) {
                this.objects[i][6] = 1;
                } else {
                    this.objects[i][6] = 2;
                }
                }
            } else if (this.objects[i][5] == 2) {
                this.objects[i][7] = 0;
            }
            } else if (this.objects[i][0] == 288) {
            // Type 288, the last row of level 7, is driven by [5]. State 4 appears (frames 94-95
            // for [10] 5-24) and then moves to 1. State 1 stands on frame 96, state 3 aims and
            // fires, state 5 recovers and relocates, and state 6 is the defeat. [4] becomes 5 on
            // its first entry into state 3, and strikeObjects and the disc hurt it only after
            // that.
            if (this.objects[i][5] == 4) {
                if (this.objects[i][10] >= 5 && this.objects[i][10] < 10) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 94, 2, 0);
                } else if (this.objects[i][10] >= 10 && this.objects[i][10] < 15) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 94, 2, 0);
                } else if (this.objects[i][10] >= 15 && this.objects[i][10] < 20) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 95, 2, 0);
                } else if (this.objects[i][10] >= 20 && this.objects[i][10] < 25) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 95, 2, 0);
                }
                this.objects[i][10]++;
                if (this.objects[i][10] == 25) {
                this.objects[i][5] = 1;
                this.objects[i][10] = 0;
                this.lastActionTimes[i] = System.currentTimeMillis();
                }
            } else if (this.objects[i][5] == 1) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 96, 2, 0);
                if (this.objects[i][4] == 5 && this.isReady(i, (byte) 3) == 1) {
                this.objects[i][5] = 3;
                // [7] picks which aim and fire frames state 3 shows; the tests there check for 0
                // and 1.
                this.objects[i][7] = (short)Game.randomInRange(0, 1);
                this.lastActionTimes[i] = System.currentTimeMillis();
                }
                if (this.objects[i][4] != 5 && this.isReady(i, (byte) 2) == 1) {
                this.objects[i][5] = 3;
                this.objects[i][9] = 0;
                this.objects[i][10] = 0;
                this.objects[i][4] = 5;
                }
            } else if (this.objects[i][5] == 6) {
                // Defeat: frames 97-100 are shown over 20 frames, then nothing for 5. At [10] =
                // 25, phase becomes 2 and sound 9 plays if enabled. [10] keeps counting past 25,
                // so this happens only once.
                if (this.objects[i][10] >= 0 && this.objects[i][10] < 5) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 97, 2, 0);
                } else if (this.objects[i][10] >= 5 && this.objects[i][10] < 10) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 98, 2, 0);
                } else if (this.objects[i][10] >= 10 && this.objects[i][10] < 15) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 99, 2, 0);
                } else if (this.objects[i][10] >= 15 && this.objects[i][10] < 20) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 100, 2, 0);
                } else if (this.objects[i][10] >= 20 && this.objects[i][10] < 25) {
                }
                this.objects[i][10]++;
                if (this.objects[i][10] == 25) {
                this.game.phase = 2;
                if (this.game.gameData.sound == 1) {
                    this.game.gameData.play(9);
                }
                }
            }
            if (this.objects[i][5] == 5) {
                if (this.objects[i][10] >= 0 && this.objects[i][10] < 5) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 95, 2, 0);
                } else if (this.objects[i][10] >= 5 && this.objects[i][10] < 10) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 95, 2, 0);
                } else if (this.objects[i][10] >= 10 && this.objects[i][10] < 15) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 94, 2, 0);
                } else if (this.objects[i][10] >= 15 && this.objects[i][10] < 20) {
                this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 94, 2, 0);
                } else if (this.objects[i][10] >= 20 && this.objects[i][10] < 25) {
                }
                this.objects[i][10]++;
                // After 2 seconds it relocates within 50 pixels of 1718, on the other side from
                // where it was. Example: x 1700 with j = 30 gives 1748, and from 1748 with j = 10
                // it goes to 1708.
                if (this.isReady(i, (byte) 2) == 1) {
                int k = new Random().nextInt();
                if (k < 0) {
                k = k * -1;
                }
                int j = k % 50;
                this.objects[i][5] = 4;
                if (this.objects[i][1] < 1718) {
                this.objects[i][1] = (short)(1718 + j);
                } else {
                this.objects[i][1] = (short)(1718 - j);
                }
                this.objects[i][10] = 0;
                this.lastActionTimes[i] = System.currentTimeMillis();
                }
            } else if (this.objects[i][5] == 3) {
                // State 3 faces the player, drawing mirrored when the player's world x is greater;
                // with equal x nothing happens. With [10] = 0 it aims until isReady (1 second)
                // starts firing. The firing frame shows for 4 frames, and on the fifth it deals 20
                // unless the player is cloaked, then moves to state 5. The frame choice depends on
                // playerY being 16, playerState being -1, and [7].
                if (this.game.playerX + 176 / 2 > this.objects[i][1]) {
                if (this.objects[i][10] == 0) {
                    if (this.game.playerY == 16) {
                    if (this.game.playerState == -1) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 86, 2, 4);
                    } else if (this.objects[i][7] == 0) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 85, 2, 4);
                    } else if (this.objects[i][7] == 1) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 84, 2, 4);
                    }
                    } else {
                    this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 83, 2, 4);
                    }
                } else if (this.objects[i][10] == 1) {
                    this.objects[i][6] = (short)(this.objects[i][6] + 1);
                    if (this.objects[i][6] < 5) {
                    if (this.game.playerY == 16) {
                        if (this.game.playerState == -1) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 93, 2, 4);
                        } else if (this.objects[i][7] == 0) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 90, 2, 4);
                        } else if (this.objects[i][7] == 1) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 91, 2, 4);
                        }
                    } else {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 92, 2, 4);
                    }
                    } else {
                    this.objects[i][6] = 0;
                    if (this.game.cloakActive == 0) {
                        this.game.hurtFlash = 2;
                        if (this.game.health > 0) {
                        this.game.health -= 20;
                        }
                    }
                    this.objects[i][5] = 5;
                    }
                }
                if (this.isReady(i, (byte) 1) == 1 && this.objects[i][10] == 0) {
                    this.objects[i][7] = 0;
                    this.objects[i][10] = 1;
                    this.objects[i][6] = 0;
                }
                } else if (this.game.playerX + 176 / 2 < this.objects[i][1]) {
                if (this.objects[i][10] == 0) {
                    if (this.game.playerY == 16) {
                    if (this.game.playerState == -1) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 86, 2, 0);
                    } else if (this.objects[i][7] == 0) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 87, 2, 0);
                    } else if (this.objects[i][7] == 1) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 88, 2, 0);
                    }
                    } else {
                    this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 89, 2, 0);
                    }
                } else if (this.objects[i][10] == 1) {
                    this.objects[i][6] = (short)(this.objects[i][6] + 1);
                    if (this.objects[i][6] < 5) {
                    if (this.game.playerY == 16) {
                        if (this.game.playerState == -1) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 93, 2, 0);
                        } else if (this.objects[i][7] == 0) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 90, 2, 0);
                        } else if (this.objects[i][7] == 1) {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 91, 2, 0);
                        }
                    } else {
                        this.game.renderer.queueFrame(this.objects[i][1], this.objects[i][2], 92, 2, 0);
                    }
                    } else {
                    this.objects[i][6] = 0;
                    if (this.game.cloakActive == 0) {
                        this.game.hurtFlash = 2;
                        if (this.game.health > 0) {
                        this.game.health -= 20;
                        }
                    }
                    this.objects[i][5] = 5;
                    }
                }
                if (this.isReady(i, (byte) 1) == 1 && this.objects[i][10] == 0) {
                    this.objects[i][7] = 0;
                    this.objects[i][10] = 1;
                    this.objects[i][6] = 0;
                }
                }
            }
            // Disc hit: the disc frame, 15 ahead of the player plus discOffsetX and discOffsetY,
            // is tested against frame 0 at the row's position. A hit consumes the disc and counts
            // in [3] and hitCounter, and the fifth hit starts state 6. It applies only in states 1
            // and 3, after [4] has become 5.
            if (this.overlapsSprites(this.game.playerX + 176 / 2 + 15 + this.game.discOffsetX, this.game.playerY + 204 / 2 + this.game.discOffsetY, this.game.discFrame, 0, this.objects[i][1], this.objects[i][2], 0, 0) == 1 && this.game.delayTimer != 0 && (this.objects[i][5] == 3 || this.objects[i][5] == 1) && this.objects[i][4] == 5) {
                this.game.discOffsetX = 0;
                this.game.delayTimer = 0;
                this.objects[i][3]++;
                --this.hitCounter;
                if (this.objects[i][3] == 5) {
                this.objects[i][5] = 6;
                }
            }
            continue;
        }
        
        }
        } catch (Exception e) {
        System.out.println("Exception backobstacles " + e + "<<" + this.objects[z][0] + " " + z + " " + this.game.levelIndex);
        }
    }


    /**
     * Same result codes as contactPlayer, but measured from the player's frame 0 box and adjusted
     * for facing. "Same row" means the tops are within 10 pixels. With p_canGetHit false, a
     * cloaked player returns 0. p_facing is not read.
     */
    public byte hitPlayer(int p_x, int p_objY, int p_frame, int p_facing, byte p_marginX, byte p_marginY, boolean p_canGetHit) {
        if (!p_canGetHit && this.game.cloakActive == 1) {
            return 0;
        }
        // The player box comes from frame 0, anchored at playerX + 88 and playerY + 104. It is
        // unmirrored for facing 0; otherwise the x anchor is mirrored (width minus anchor).
        byte[] spriteInfo = this.game.renderer.frameData[0];
        int w = 0;
        int h = 0;

        short pcx = (short)(this.game.playerX + (176 >> 1));
        short pcy = (short)(this.game.playerY + 104);
        byte pw;
        if (this.game.facing == 0) {
        pw = spriteInfo[0];
        h = spriteInfo[1];
        pcx = (short)(pcx - spriteInfo[2]);
        pcy = (short)(pcy - spriteInfo[3]);
        } else {
        pw = spriteInfo[0];
        h = spriteInfo[1];
        pcx = (short)(pcx - (spriteInfo[0] - spriteInfo[2]));
        pcy = (short)(pcy - spriteInfo[3]);
        }
        // Only the object's width and anchors come from p_frame. Its height h, like the player's
        // height pw2, is frame 0's height.
        byte[] di = this.game.renderer.frameData[p_frame];
        byte poffy = 0;
        int offx = 0;
        w = di[0];
        int pw2 = h;

        int px = p_x - di[2];
        int py = p_objY - di[3];
        // Moves the object's top 12 higher before comparing.
        py -= 12;
        if (pcx + pw > px - p_marginX && px + w + p_marginX > pcx && pcy + pw2 > py - p_marginY && py + h + p_marginY > pcy) {
        // Example with the object's top py at 100: a player top of 85, more than 10 above, gives
        // code 1 or 4. Tops of 95 or 105 count as the same row and give 2 or 5. A top of exactly
        // 90 falls through to 3 or 6, as do tops of 110 and lower.
        if (pcx <= px) {
            if (pcy < py - 10) {
            return 1;
            }
            if (pcy + 10 > py && pcy < py + 10) {
            return 2;
            }
            return 3;
        }
        if (px < pcx) {
            if (pcy < py - 10) {
            return 4;
            }
            if (pcy + 10 > py && pcy < py + 10) {
            return 5;
            }
            return 6;
        }
        }
        return 0;
    }


    /**
     * Returns 1 and restarts the slot's timer once at least p_seconds whole seconds have passed. Integer
     * division means 1999 ms counts as 1 s. It is never ready while the slot is tooClose or
     * playerState is 3 or 11, and a check that says "not ready" leaves the timer alone.
     */
    public byte isReady(byte p_index, byte p_seconds) {
        // Example: stamped at 10000 ms and checked with 2 seconds. At 11999 the difference is
        // 1999, and 1999 / 1000 = 1 < 2, so the slot is not ready. At 12000 it is, and the stamp
        // moves to 12000.
        if ((System.currentTimeMillis() - this.lastActionTimes[p_index]) / 1000L < p_seconds || this.tooClose[p_index] || this.game.playerState == 3 || this.game.playerState == 11) {
            return 0;
        }
        this.lastActionTimes[p_index] = System.currentTimeMillis();
        return 1;
    }

}
