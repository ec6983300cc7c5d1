import com.hellomoto.fullscreen.game.GAMECANVAS;
import javax.microedition.lcdui.Graphics;

public class Game extends GAMECANVAS implements Runnable {
    public byte phase = 40;
    public int levelBoundary;
    public Thread aThread;
    public TileMap area;
    public byte moveState = 0;
    public byte jumpState = 0;
    public short playerX = 0;
    public short playerY = 0;
    public short viewOffset = 0;
    public short frameTick;
    public byte playerAction;
    public byte tileSize = 8;
    public byte level = 1;
    public short tickDelay = 20;
    public int frameCount;
    public ObjectLayer objects;
    public Sound sound;
    public byte subState = 0;
    // Lift rows: x, y, travel, direction (0 = up), width in tiles, switch x, switch y,
    // state (0 idle, 1 triggered, 2 moving), progress, reserved, kind
    public short[][] lifts;
    public boolean liftUnlocked = true;
    public boolean exitOpen = true;
    // Exit rows: x, y, wait counter, active flag
    public short[][] exits;
    public short[][] effects = {{75, 50, 0, 0, 0, 0}, {95, 50, 0, 0, 0, 0}};

    public void drawLifts(Graphics graphics) {
        // Reset on every call, so it turns false only while the player touches a locked switch in
        // the current frame.
        liftUnlocked = true;
        if (lifts == null) {
            return;
        }
        for (byte index = 0; index < lifts.length; index++) {
            if (lifts[index][7] == 0) {
                // Blinking switch while the lift waits
                if (System.currentTimeMillis() / 1000L % 2L == 0L) {
                    area.drawTile(lifts[index][5], lifts[index][6], 107, 2, 0);
                } else {
                    area.drawTile(lifts[index][5], lifts[index][6], 108, 2, 0);
                }
                // A width above 6 adds two tiles at +32 and +40, and a width of exactly 6 adds one
                // at +16. The tile at x is always drawn.
                if (lifts[index][4] > 6) {
                    area.drawTile(lifts[index][0] + 32, lifts[index][1] + 8 - 2, 118, 2, 0);
                    area.drawTile(lifts[index][0] + 32 + 8, lifts[index][1] + 8 - 2, 118, 2, 0);
                }
                if (lifts[index][4] == 6) {
                    area.drawTile(lifts[index][0] + 16, lifts[index][1] + 8 - 2, 118, 2, 0);
                }
                area.drawTile(lifts[index][0], lifts[index][1] + 8 - 2, 118, 2, 0);
                if (objects.collides(lifts[index][5] - 8, lifts[index][6], 26, 10) == 1) {
                    if (level == 4) {
                        // On level 4, switches work only after entities 14 and 27 both reach state
                        // 2. Level 6 gates only its second lift, on entities 15 and 17.
                        if (objects.entities[14][3] == 2 && objects.entities[27][3] == 2) {
                            liftUnlocked = true;
                        } else {
                            liftUnlocked = false;
                        }
                    } else if (level == 6 && index == 1) {
                        if (objects.entities[15][3] == 2 && objects.entities[17][3] == 2) {
                            liftUnlocked = true;
                        } else {
                            liftUnlocked = false;
                        }
                    } else if (this.sound.pending == 0) {
                        this.sound.pending = 1;
                    }
                    if (playerAction == 6) {
                        if (level == 4) {
                            if (objects.entities[14][3] == 2 && objects.entities[27][3] == 2) {
                                lifts[index][7] = 1;
                                lifts[index][9] = 0;
                            }
                        } else if (level == 6 && index == 1) {
                            if (objects.entities[15][3] == 2 && objects.entities[17][3] == 2) {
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
                area.drawTile(lifts[index][5], lifts[index][6], 108, 2, 0);
                short offset = 0;
                if (lifts[index][10] == 0) {
                    if (lifts[index][8]++ < lifts[index][2]) {
                        if (lifts[index][3] == 0) {
                            offset = (short) -lifts[index][8];
                        } else {
                            offset = lifts[index][8];
                        }
                        if (lifts[index][4] > 6) {
                            area.drawTile(lifts[index][0] + 32, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                            area.drawTile(lifts[index][0] + 32 + 8, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                        }
                        if (lifts[index][4] == 6) {
                            area.drawTile(lifts[index][0] + 16, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                        }
                        area.drawTile(lifts[index][0], lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                    }
                    // Lift arrived: write its tiles into the map
                    if (lifts[index][8] == lifts[index][2] - 1) {
                        for (short col = 1; col <= lifts[index][4]; col++) {
                            // Stamps tile 508 under each lift column so the map becomes solid at
                            // the end position. Example: x 100, y 40, travel 16 and direction 0
                            // give offset -15 and row (40-15+24)/8 = 6; column 1 lands at
                            // (100-20+8)/8 = 11.
                            area.tiles[(lifts[index][1] + offset + 24) / tileSize * area.width + (lifts[index][0] - 108 + col * 8 + 88) / tileSize] = 508;
                            area.refreshArea(lifts[index][0] - 20, lifts[index][1] - 80, 50, 50);
                        }
                    }
                } else if (lifts[index][10] == 1) {
                    if (lifts[index][8]++ < lifts[index][2]) {
                        if (lifts[index][3] == 0) {
                            offset = (short) -lifts[index][8];
                        } else {
                            offset = lifts[index][8];
                        }
                        if (lifts[index][4] > 6) {
                            area.drawTile(lifts[index][0] + 32, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                            area.drawTile(lifts[index][0] + 32 + 14, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                        }
                        if (lifts[index][4] == 6) {
                            area.drawTile(lifts[index][0] + 16, lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                        }
                        area.drawTile(lifts[index][0], lifts[index][1] + 8 + offset - 2, 118, 2, 0);
                    }
                    // Holds the player in action 100 on every frame the carrying lift runs.
                    playerAction = 100;
                    if (lifts[index][8] == lifts[index][2] - 1) {
                        for (short col = 1; col <= lifts[index][4]; col++) {
                            area.tiles[(lifts[index][1] + offset + 24) / tileSize * area.width + (lifts[index][0] - 108 + col * 8 + 88) / tileSize] = 508;
                            area.refreshArea(lifts[index][0] - 20, lifts[index][1] - 80, 50, 50);
                            lifts[index][10] = 2;
                            playerAction = -88;
                            playerY = -56;
                        }
                    }
                    // Carry the player along with the lift
                    playerY += offset / lifts[index][8];
                    if (playerY < -56) {
                        playerY = -56;
                    }
                    // Cancels any jump while riding.
                    jumpState = 0;
                }
            } else if (lifts[index][7] == 1) {
                area.drawTile(lifts[index][5], lifts[index][6], 108, 2, 0);
                if (lifts[index][10] == 0) {
                    // A plain lift (kind 0) starts moving on the next frame without waiting for
                    // the player.
                    lifts[index][7] = 2;
                    if (Sound.enabled == 1) {
                        Sound.play(10);
                    }
                } else {
                    // Carrying lift starts only once the player stands on it
                    if (playerAction != 0 && playerAction != -88 || playerX + 88 <= lifts[index][0] - 16
                            || playerX + 88 >= lifts[index][0] + lifts[index][4] * 8 - 16 || Math.abs(playerY + 104 - lifts[index][1]) > 2) {
                        if (lifts[index][4] > 6) {
                            area.drawTile(lifts[index][0] + 32, lifts[index][1] + 8 - 2, 118, 2, 0);
                            area.drawTile(lifts[index][0] + 32 + 8, lifts[index][1] + 8 - 2, 118, 2, 0);
                        }
                    } else {
                        lifts[index][7] = 2;
                        if (Sound.enabled == 1) {
                            Sound.play(10);
                        }
                    }
                    if (lifts[index][4] == 6) {
                        area.drawTile(lifts[index][0] + 16, lifts[index][1] + 8 - 2, 118, 2, 0);
                    }
                    area.drawTile(lifts[index][0], lifts[index][1] + 8 - 2, 118, 2, 0);
                }
            }
        }
    }

    public void initExits() {
        switch (level) {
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
            // Rows with flag 0 are never checked. Levels without exits leave the array null, so
            // this method does nothing.
            if (exits[index][3] == 1) {
                exitOpen = true;
                if (objects.collides(exits[index][0] - 16, exits[index][1] - 20, 32, 40) == 1) {
                    if (level == 7) {
                        exitOpen = true;
                        if (objects.entities[14][9] == 0) {
                            // Level 7's exit stays shut until entity 14's field 9 is nonzero.
                            // Returning here also skips the remaining exits.
                            exitOpen = false;
                            return;
                        }
                        exitOpen = true;
                    }
                    // Player has to stay in the exit for a few frames
                    if (exits[index][2]++ < 5) {
                        return;
                    }
                    if (Sound.enabled == 1) {
                        Sound.play(9);
                    }
                    phase = 2;
                }
            }
        }
    }

    /**
     * Index must be 0 or 1, the two rows of effects, and column 2 is left as it was. drawEffects
     * never clears the active flag, so an effect keeps drawing on each call.
     */
    public void setEffect(byte index, short x, short y, short param1, short param2) {
        effects[index][0] = x;
        effects[index][1] = y;
        effects[index][3] = 1;
        effects[index][4] = param1;
        effects[index][5] = param2;
    }

    public void drawEffects() {
        for (byte index = 0; index < effects.length; index++) {
            if (effects[index][3] == 1) {
                drawEffect(index, (int) effects[index][0], (int) effects[index][1], (int) effects[index][4], (int) effects[index][5]);
            }
        }
    }

    /**
     * Levels 4, 7 and 8, and any other level not listed, leave levelBoundary at its previous
     * value.
     */
    public void initLevelBoundary() {
        switch (level) {
            case 1:
                levelBoundary = 1895;
                break;
            case 2:
                levelBoundary = 1905;
                break;
            case 3:
                levelBoundary = 1923;
                break;
            case 5:
                levelBoundary = 1933;
                break;
            case 6:
                levelBoundary = -79;
                break;
            default:
                break;
        }
    }

    public void clampPlayerX() {
        // Levels 4 and 6 have no left limit.
        if (level != 4 && level != 6 && playerX <= -64) {
            playerX = -64;
        }
    }
}
