import com.hellomoto.fullscreen.game.GAMECANVAS;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game canvas whose paint method is a state machine keyed on phase. Each case draws one screen,
 * mutates its counters, and may set phase for the next repaint, so every animation advances once
 * per paint.
 */
public class Game extends GAMECANVAS implements Runnable{
    public byte phase = 40;
    public byte menuState = 0;
    public int scrollLimit;
    public static byte cursorPos = 0;
    public Thread gameThread;
    public TileMap renderer;
    public byte pendingAction = 0;
    public byte hitTargetIndex = 0;
    /**
     * Also serves as the fade-out bar width in phase 0 when fadeOutFlag is 1.
     */
    public int aimX;
    public int aimY;
    public short totalScore;
    public byte actionCode = 0;
    public byte difficulty = 0;
    public byte alpha = 1;
    public short playerX = 0;
    public short playerY = 0;
    public short cameraX = 0;
    public byte goldCount = 0;
    public byte bronzeCount = 0;
    public long startTime = 0;
    public long elapsedTime = 0;
    public long elapsedTime2 = 0;
    public long pauseStartTime = 0;
    public short cursorPos2;
    public byte health = 100;
    public byte energy = 60;
    public byte playerState;
    public byte fireRate;
    public byte jumpCount;
    public byte cameraOffset;
    public byte levelIndex = 1;
    public byte ammo = 0;
    public short playerBaseY;
    /**
     * Shared across phases: the shot effect in 0 (values 1 and 2), the briefing timer in 13 and
     * the intro timers in 40 and 41. Each phase expects it at 0 on entry.
     */
    public short delayTimer = 0;
    public byte cameraOffsetX2 = 0;
    public byte cameraOffsetY = 0;
    public short horizonY = 116;
    public byte lookDir = 0;
    public byte effectSprite = 47;
    public short aimAngle = 20;
    public int bulletSpeed;
    public int frameCounter;
    public int counter;
    public byte attackStep;
    public StageObjects entities;
    public GameData audio;
    public static Image titleImage;
    public static Image introImage;
    public static Image foxImage;
    public byte moveDirection = 0;
    public short cameraOffsetX = 0;
    public static Image enemyImage;
    /**
     * true hides the on-screen warning drawn at the end of phase 0.
     */
    public boolean bothComputersDestroyed = true;
    public boolean bossDefeated = true;
    /**
     * Column 3 of each row must be 0 before paint lets menu slot 0 or 1 be set from an object.
     */
    public short [][] spawnPoints =   {{75,50,0,0,0,0},
                                        {95,50,0,0,0,0}};
    public byte fadeOutFlag = 0;
    public int scoreMultiplier;
    public int comboCount;
    public int enemiesKilled;
    public int healthBonusCounted;
    public int bonusScore2;
    public short loadProgress = 0;
    public byte bossState;
    public int paintCount = 0;
    public byte loadingTicks = 0;
    public byte animFrame = 0;
    
    public void paint(Graphics g){
        switch (phase) {
            case 0:
                // Zero health forces the death state 13 unless playerState is already one of the
                // listed values. State -3 is the exception: it also resets playerY to 16 before
                // switching.
                if (health <= 0 && playerState != 1 && playerState != 2 && playerState != 4 && playerState != 10 && playerState != 3 && playerState != -3 && playerState != 11) {
                    playerState = (byte) 13;
                } else if (health <= 0 && playerState == -3) {
                    playerY = (short) 16;
                    playerState = (byte) 13;
                }
                paintEnemies(g);
                updateCollectibles(g);
                this.entities.render(g);
                refreshMenuItems();
                // bossState moves from 1 to 2 once energy is spent while ammo remains. It then
                // goes from 2 to 0 when ammo runs out, or straight from 1 to 0 when both are gone.
                if (energy <= 0 && ammo > 0 && bossState == (byte) 1) {
                    bossState = (byte) 2;
                } else if (energy > 0 || ammo > 0 || bossState != (byte) 1) {
                    if (ammo <= 0 && bossState == (byte) 2) {
                        bossState = (byte) 0;
                    }
                } else {
                    bossState = (byte) 0;
                }
                // Passing scrollLimit finishes the level and plays sound 9 if sound is on. Levels
                // 4, 6 and 7 never finish through this check.
                if (this.playerX > this.scrollLimit && this.levelIndex != (byte) 4 && this.levelIndex != (byte) 6 && this.levelIndex != (byte) 7) {
                    if (GameData.sound == (byte) 1) {
                        GameData.play((byte) 9);
                    }
                    this.phase = (byte) 2;
                }
                this.renderer.queueFrame(this.playerX + 88, (this.playerY + 93) + 12, this.actionCode, this.alpha, this.difficulty);
                // jumpCount queues its overlay for exactly one frame. A fireRate of 2 shows frame
                // 12 for two frames in a row (2 to 3, then 3 to 0).
                if (this.jumpCount == (byte) 1) {
                    this.renderer.queueFrame(this.playerX + 88, (this.playerY + 102) + 4, (byte) 0, (byte) 1, this.difficulty);
                    this.jumpCount = (byte) 0;
                } else if (this.fireRate == (byte) 2) {
                    this.renderer.queueFrame((this.playerX + 88) - 3, ((this.playerY + 102) + 4) + 6, (byte) 12, (byte) 1, this.difficulty);
                    this.fireRate = (byte) 3;
                } else if (this.fireRate == (byte) 3) {
                    this.renderer.queueFrame((this.playerX + 88) - 3, ((this.playerY + 102) + 4) + 6, (byte) 12, (byte) 1, this.difficulty);
                    this.fireRate = (byte) 0;
                }
                // Shot effect state: delayTimer 1 moves the effect right and 2 moves it left, 4 px
                // per frame. lookDir counts the distance travelled, also in steps of 4, until it
                // reaches horizonY. Both counters are bytes. With horizonY at 116 the effect runs
                // 29 frames and cameraOffsetX2 peaks at 116, within byte range. A horizonY above
                // 123 would let lookDir wrap past 127 to a negative value and never stop.
                if (this.delayTimer == 1) {
                    this.cameraOffsetX2 = (byte) (this.cameraOffsetX2 + 4);
                    // If the tile under the camera is one of the listed values, horizonY is cut to
                    // the distance travelled so far, so the effect ends on this frame. horizonY
                    // keeps that shortened value afterwards; nothing in this method restores it to
                    // 116.
                    if (getCameraTile((byte) 0, (byte) 0) >= 480 && getTile((byte) 0, (byte) 0) <= 510 || getCameraTile((byte) 0, (byte) 0) == 479 || getCameraTile((byte) 0, (byte) 0) == 11 || getCameraTile((byte) 0, (byte) 0) == 13 || getCameraTile((byte) 0, (byte) 0) == 477 || getCameraTile((byte) 0, (byte) 0) == 488 || getCameraTile((byte) 0, (byte) 0) == 446 || getCameraTile((byte) 0, (byte) 0) == 447) {
                        this.horizonY = (short) this.lookDir;
                    }
                    this.renderer.queueFrame((((this.playerX + 88) + this.cameraOffsetX2) + 3), (((this.playerBaseY + (getHeight() / 2)) + this.cameraOffsetY) - 10) + 10, this.effectSprite, (byte) 1, (byte) 0);
                    if (this.lookDir < this.horizonY) {
                        this.lookDir = (byte) (this.lookDir + 4);
                    } else {
                        this.delayTimer = 0;
                        this.cameraOffsetX2 = (byte) 0;
                        this.lookDir = (byte) 0;
                    }
                    if (this.lookDir == this.horizonY) {
                        this.delayTimer = 0;
                        this.cameraOffsetX2 = (byte) 0;
                        this.cameraOffsetY = (byte) 0;
                        this.lookDir = (byte) 0;
                    }
                } else if (this.delayTimer == 2) {
                    this.cameraOffsetX2 = (byte) (this.cameraOffsetX2 - 4);
                    // Unlike the rightward case, this branch advances lookDir before the tile
                    // test, so a blocking tile stops the effect one step further along.
                    if (this.lookDir < this.horizonY) {
                        this.lookDir = (byte) (this.lookDir + 4);
                    } else {
                        this.cameraOffsetX2 = (byte) 0;
                        this.delayTimer = 0;
                        this.lookDir = (byte) 0;
                    }
                    if (getCameraTile((byte) 0, (byte) 0) >= 480 && getTile((byte) 0, (byte) 0) <= 510 || getCameraTile((byte) 0, (byte) 0) == 479 || getCameraTile((byte) 0, (byte) 0) == 11 || getCameraTile((byte) 0, (byte) 0) == 13 || getCameraTile((byte) 0, (byte) 0) == 477 || getCameraTile((byte) 0, (byte) 0) == 488 || getCameraTile((byte) 0, (byte) 0) == 446 || getCameraTile((byte) 0, (byte) 0) == 447) {
                        this.horizonY = (short) this.lookDir;
                    }
                    this.renderer.queueFrame((((this.playerX + 88) + this.cameraOffsetX2) + 3), (((this.playerBaseY + (getHeight() / 2)) + this.cameraOffsetY) - 10) + 10, this.effectSprite, (byte) 1, (byte) 0);
                    if (this.lookDir == this.horizonY) {
                        this.delayTimer = 0;
                        this.cameraOffsetX2 = (byte) 0;
                        this.cameraOffsetY = (byte) 0;
                        this.lookDir = (byte) 0;
                    }
                }
                // Queued sprite frames are drawn here. The line effects below are drawn afterwards
                // so they appear on top.
                this.renderer.paint2(g, 0, 0);
                // Column 0 of each row is the object type, and columns 1, 2 and 4 hold world
                // coordinates. Screen x is world x - playerX - cameraOffset. The byte index limits
                // the table to 127 rows.
                for (byte j2 = (byte) 0; j2 < this.entities.objects.length; j2++) {
                    // Horizontal beam: three 1 px lines from column 1 rightwards and from column 4
                    // leftwards, each of length column 3 + column 7. The colour cycles through
                    // three values using column 8, one step per paint. Type 25 below draws the
                    // same beam but cycles on column 9.
                    if (this.entities.objects[j2][0] == 15) {
                        g.setStrokeStyle(0);
                        if (this.entities.objects[j2][8] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[j2][8] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[j2][8] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - 1, (((this.entities.objects[j2][1] + this.entities.objects[j2][3]) + this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - 1);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], (((this.entities.objects[j2][1] + this.entities.objects[j2][3]) + this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2]);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 1, (((this.entities.objects[j2][1] + this.entities.objects[j2][3]) + this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 1);
                        g.drawLine((this.entities.objects[j2][4] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - 1, (((this.entities.objects[j2][4] - this.entities.objects[j2][3]) - this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - 1);
                        g.drawLine((this.entities.objects[j2][4] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], (((this.entities.objects[j2][4] - this.entities.objects[j2][3]) - this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2]);
                        g.drawLine((this.entities.objects[j2][4] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 1, (((this.entities.objects[j2][4] - this.entities.objects[j2][3]) - this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 1);
                        this.entities.objects[j2][8]++;
                        if (this.entities.objects[j2][8] > 2) {
                            this.entities.objects[j2][8] = 0;
                        }
                    }
                    // Vertical beam: three 1 px lines upward from column 2 and downward from
                    // column 4, each of length column 7, cycling colour on column 8. Types 16 and
                    // 88 draw identically; type 26 cycles on column 9.
                    if (this.entities.objects[j2][0] == 36) {
                        g.setStrokeStyle(0);
                        if (this.entities.objects[j2][8] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[j2][8] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[j2][8] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], (this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][4], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][4], (this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][4], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        this.entities.objects[j2][8]++;
                        if (this.entities.objects[j2][8] > 2) {
                            this.entities.objects[j2][8] = 0;
                        }
                    }
                    if (this.entities.objects[j2][0] == 16) {
                        g.setStrokeStyle(0);
                        if (this.entities.objects[j2][8] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[j2][8] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[j2][8] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], (this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][4], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][4], (this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][4], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        this.entities.objects[j2][8]++;
                        if (this.entities.objects[j2][8] > 2) {
                            this.entities.objects[j2][8] = 0;
                        }
                    }
                    if (this.entities.objects[j2][0] == 88) {
                        g.setStrokeStyle(0);
                        if (this.entities.objects[j2][8] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[j2][8] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[j2][8] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], (this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][4], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][4], (this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][4], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        this.entities.objects[j2][8]++;
                        if (this.entities.objects[j2][8] > 2) {
                            this.entities.objects[j2][8] = 0;
                        }
                    }
                    if (this.entities.objects[j2][0] == 25) {
                        g.setStrokeStyle(0);
                        if (this.entities.objects[j2][9] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[j2][9] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[j2][9] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - 1, (((this.entities.objects[j2][1] + this.entities.objects[j2][3]) + this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - 1);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], (((this.entities.objects[j2][1] + this.entities.objects[j2][3]) + this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2]);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 1, (((this.entities.objects[j2][1] + this.entities.objects[j2][3]) + this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 1);
                        g.drawLine((this.entities.objects[j2][4] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - 1, (((this.entities.objects[j2][4] - this.entities.objects[j2][3]) - this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - 1);
                        g.drawLine((this.entities.objects[j2][4] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], (((this.entities.objects[j2][4] - this.entities.objects[j2][3]) - this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2]);
                        g.drawLine((this.entities.objects[j2][4] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 1, (((this.entities.objects[j2][4] - this.entities.objects[j2][3]) - this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 1);
                        this.entities.objects[j2][9]++;
                        if (this.entities.objects[j2][9] > 2) {
                            this.entities.objects[j2][9] = 0;
                        }
                    }
                    if (this.entities.objects[j2][0] == 26) {
                        g.setStrokeStyle(0);
                        if (this.entities.objects[j2][9] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[j2][9] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[j2][9] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], (this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][2] - this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][4], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][4], (this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][4], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][4] + this.entities.objects[j2][7]);
                        this.entities.objects[j2][9]++;
                        if (this.entities.objects[j2][9] > 2) {
                            this.entities.objects[j2][9] = 0;
                        }
                    }
                    // Only while column 5 is 0, draws a vertical bar of length twice column 3,
                    // cycling colour on column 7.
                    if (this.entities.objects[j2][0] == 11 && this.entities.objects[j2][5] == 0) {
                        g.setStrokeStyle(0);
                        if (this.entities.objects[j2][7] == 0) {
                            g.setColor(0, 204, 255);
                        } else if (this.entities.objects[j2][7] == 1) {
                            g.setColor(255, 255, 255);
                        } else if (this.entities.objects[j2][7] == 2) {
                            g.setColor(0, 255, 255);
                        }
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) - 1, this.entities.objects[j2][2] + this.entities.objects[j2][3] + this.entities.objects[j2][3]);
                        g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], (this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + this.entities.objects[j2][3] + this.entities.objects[j2][3]);
                        g.drawLine(((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset) + 1, this.entities.objects[j2][2] + this.entities.objects[j2][3] + this.entities.objects[j2][3]);
                        this.entities.objects[j2][7]++;
                        if (this.entities.objects[j2][7] > 2) {
                            this.entities.objects[j2][7] = 0;
                        }
                    }
                    // The red line is drawn at y + 5. Column 4 being 0 with column 5 at 1 draws it
                    // rightwards from column 1, and column 4 being 4 with column 5 at 0 draws it
                    // leftwards to column 1.
                    if (this.entities.objects[j2][0] == 4) {
                        g.setColor(255, 0, 0);
                        g.setStrokeStyle(0);
                        if (this.entities.objects[j2][4] == 0 && this.entities.objects[j2][5] == 1) {
                            g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 5, ((this.entities.objects[j2][1] + this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 5);
                        } else if (this.entities.objects[j2][4] == 4 && this.entities.objects[j2][5] == 0) {
                            g.drawLine(((this.entities.objects[j2][1] + this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 5, (this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + 5);
                        }
                    }
                    // This condition and the type 12 and 23 branches below form one else-if chain,
                    // so a type 12 or 23 row whose column 9 is 1 and column 5 is 0 skips those
                    // branches for this frame. Reordering the tests would change which rows get
                    // sight lines and which can open menu slots.
                    if (this.entities.objects[j2][9] == 1 && this.entities.objects[j2][5] == 0) {
                        if (this.entities.objects[j2][0] == 6) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(0);
                            g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], (this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + this.entities.objects[j2][7]);
                        } else if (this.entities.objects[j2][0] == 7) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(0);
                            g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2]);
                        } else if (this.entities.objects[j2][0] == 17) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(0);
                            g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], ((this.entities.objects[j2][1] + this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2]);
                        } else if (this.entities.objects[j2][0] == 9) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(0);
                            g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], ((this.entities.objects[j2][1] + this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + this.entities.objects[j2][8]);
                        } else if (this.entities.objects[j2][0] == 10) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(0);
                            g.drawLine((this.entities.objects[j2][1] - this.playerX) - this.cameraOffset, this.entities.objects[j2][2], ((this.entities.objects[j2][1] - this.entities.objects[j2][7]) - this.playerX) - this.cameraOffset, this.entities.objects[j2][2] + this.entities.objects[j2][8]);
                        }
                    } else if (this.entities.objects[j2][0] == 12) {
                        int i;
                        // i2 is the horizontal distance from the player's screen-centre world x
                        // (playerX + 88) to the object's x + 20. The range is 150 while playerX +
                        // 88 is at most 667 and 100 beyond that. For example, playerX 500 and an
                        // object at x 700 give |588 - 720| = 132, which is in range.
                        int i2 = Math.abs((this.playerX + 88) - (this.entities.objects[j2][1] + 20));
                        if (this.playerX + 88 <= 667) {
                            i = 150;
                        } else {
                            i = 100;
                        }
                        // On level 6, while playerX is below 587 and playerY is above 0, the range
                        // becomes 0. Since i2 is an absolute value it can never be below 0, so no
                        // type 12 row can be in range there.
                        if (this.levelIndex == (byte) 6 && this.playerX < 587 && this.playerY > 0) {
                            i = 0;
                        }
                        if (i2 < i) {
                            g.setColor(0, 255, 0);
                            g.setStrokeStyle(0);
                            i = this.difficulty == (byte) 0 ? 60 : 116;
                            int i3 = this.entities.objects[j2][1] + this.entities.objects[j2][4];
                            int i4 = (this.entities.objects[j2][2] + this.entities.objects[j2][5]) + 10;
                            // Menu slot 0 takes rows whose column 6 is 0, and slot 1 takes column
                            // 6 equal to 3. A row only opens a slot while its column 9 is still 0
                            // and that slot's spawnPoints column 3 is 0. A hit sets column 9 to 1
                            // and shuts the row out.
                            if (this.entities.objects[j2][6] == 0 && this.entities.objects[j2][9] == 0 && this.spawnPoints[0][3] == 0) {
                                setMenuItem((byte) 0, (short) i3, (short) i4, (short) (this.playerX + 88), (short) (this.playerY + 104));
                            }
                            if (this.entities.objects[j2][6] == 3 && this.entities.objects[j2][9] == 0 && this.spawnPoints[1][3] == 0) {
                                setMenuItem((byte) 1, (short) i3, (short) i4, (short) (this.playerX + 88), (short) (this.playerY + 104));
                            }
                        } else {
                            // While the player is out of range, this row's lastActionTimes entry
                            // is kept at the current time. The stored value is therefore the time
                            // of the last out-of-range frame.
                            this.entities.lastActionTimes[j2] = System.currentTimeMillis();
                        }
                    } else if (this.entities.objects[j2][0] == 23) {
                        g.setColor(0, 255, 0);
                        g.setStrokeStyle(0);
                        int i5 = this.entities.objects[j2][1] + this.entities.objects[j2][4];
                        int i6 = (this.entities.objects[j2][2] + this.entities.objects[j2][5]) + 10;
                        if (this.entities.objects[j2][6] == 0 && this.entities.objects[j2][9] == 0 && this.spawnPoints[0][3] == 0) {
                            setMenuItem((byte) 0, (short) i5, (short) i6, (short) (this.playerX + 88), (short) (this.playerY + 104));
                        }
                        if (this.entities.objects[j2][6] == 12 && this.entities.objects[j2][9] == 0 && this.spawnPoints[1][3] == 0) {
                            setMenuItem((byte) 1, (short) i5, (short) i6, (short) (this.playerX + 88), (short) (this.playerY + 104));
                        }
                    }
                }
                g.setStrokeStyle(0);
                if (this.playerState == (byte) 15) {
                    g.setColor(255, 0, 0);
                    this.hitTargetIndex = this.entities.findTarget(this.difficulty);
                    // Aiming only happens for these two pairings: difficulty 0 with cameraOffset
                    // 32 aims toward x 176, and difficulty 4 with cameraOffset -32 aims toward x
                    // 0. Any other pairing draws no beam but still runs the attackStep logic
                    // below.
                    if (this.difficulty == (byte) 0 && this.cameraOffset == 32) {
                        // findTarget returns 99 when there is no target. The aim point then falls
                        // back to the screen edge at the player's height, offset by aimAngle and
                        // clamped to 0..208.
                        if (this.hitTargetIndex == (byte) 99) {
                            this.aimX = 176;
                            this.aimY = (this.playerY + 102) - 5;
                        } else {
                            this.aimX = this.entities.screenX(this.hitTargetIndex);
                            this.aimY = this.entities.screenY(this.hitTargetIndex);
                        }
                        if (this.playerX < 32) {
                            if (this.playerX + this.cameraOffset < 0) {
                                this.counter = (short) (this.playerX + 88);
                            } else {
                                this.counter = (short) (88 - this.cameraOffset);
                            }
                        } else {
                            this.counter = (short) (88 - this.cameraOffset);
                        }
                        if (this.aimX == 176) {
                            this.aimY += this.aimAngle;
                        }
                        if (this.aimY < 0) {
                            this.aimY = 0;
                        }
                        if (this.aimY > 208) {
                            this.aimY = 208;
                        }
                        this.counter = (this.playerX + 88) - this.renderer.cameraX;
                        // bulletSpeed and frameCounter are the beam tip's screen coordinates.
                        // stepToward is only called while the tip differs from the aim point, so
                        // once they match, the tip stays still.
                        if (this.aimX != this.bulletSpeed || this.aimY != this.frameCounter) {
                            stepToward(this.counter, (this.playerY + (getHeight() / 2)) - 5, this.aimX, this.aimY, (byte) 0);
                        }
                        // Clamps the tip's x to the right screen edge, 176, when aiming right. The
                        // leftward branch below clamps it to 0.
                        if (this.bulletSpeed > 176) {
                            this.bulletSpeed = 176;
                        }
                        // A beam tip at (0,0) is treated as unset and seeded at the beam origin. A
                        // tip that has genuinely reached (0,0) while aiming somewhere else is also
                        // reseeded.
                        if (this.bulletSpeed == 0 && this.frameCounter == 0 && (this.aimX != 0 || this.aimY != 0)) {
                            this.bulletSpeed = this.counter;
                            this.frameCounter = (this.playerY + 102) - 5;
                        }
                        g.setStrokeStyle(0);
                        g.setColor(164, 0, 0);
                        // Three lines whose far ends sit 2 px apart (dark, bright, dark red) give
                        // the beam a 3 px width. All three start 13 px above the player's y + 102.
                        g.drawLine(this.counter, ((this.playerY + 102) - 5) - 8, this.bulletSpeed, (this.frameCounter + 2) - 6);
                        g.setColor(255, 0, 0);
                        g.drawLine(this.counter, ((this.playerY + 102) - 5) - 8, this.bulletSpeed, this.frameCounter - 6);
                        g.setColor(140, 0, 0);
                        g.drawLine(this.counter, ((this.playerY + 102) - 5) - 8, this.bulletSpeed, (this.frameCounter - 2) - 6);
                    } else if (this.difficulty == (byte) 4 && this.cameraOffset == -32) {
                        if (this.hitTargetIndex == (byte) 99) {
                            this.aimX = 0;
                            this.aimY = (this.playerY + 102) - 5;
                        } else {
                            this.aimX = this.entities.screenX(this.hitTargetIndex);
                            this.aimY = this.entities.screenY(this.hitTargetIndex);
                        }
                        if (this.playerX < 32) {
                            if (this.playerX + this.cameraOffset < 0) {
                                this.counter = (short) (this.playerX + 88);
                            } else {
                                this.counter = (short) (88 - this.cameraOffset);
                            }
                        } else {
                            this.counter = (short) (88 - this.cameraOffset);
                        }
                        if (this.aimX == 0) {
                            this.aimY += this.aimAngle;
                        }
                        if (this.aimY < 0) {
                            this.aimY = 0;
                        }
                        if (this.aimY > 208) {
                            this.aimY = 208;
                        }
                        this.counter = (this.playerX + 88) - this.renderer.cameraX;
                        if (this.aimX != this.bulletSpeed || this.aimY != this.frameCounter) {
                            stepToward(this.counter, (this.playerY + (getHeight() / 2)) - 5, this.aimX, this.aimY, (byte) 0);
                        }
                        if (this.bulletSpeed < 0) {
                            this.bulletSpeed = 0;
                        }
                        if (this.bulletSpeed == 0 && this.frameCounter == 0 && (this.aimX != 0 || this.aimY != 0)) {
                            this.bulletSpeed = this.counter;
                            this.frameCounter = (this.playerY + 102) - 5;
                        }
                        g.setStrokeStyle(0);
                        g.setColor(164, 0, 0);
                        g.drawLine(this.counter, ((this.playerY + 102) - 5) - 8, this.bulletSpeed, (this.frameCounter + 2) - 6);
                        g.setColor(255, 0, 0);
                        g.drawLine(this.counter, ((this.playerY + 102) - 5) - 8, this.bulletSpeed, this.frameCounter - 6);
                        g.setColor(140, 0, 0);
                        g.drawLine(this.counter, ((this.playerY + 102) - 5) - 8, this.bulletSpeed, (this.frameCounter - 2) - 6);
                    }
                    // attackStep 1 to 7 sends a white segment along the beam in quarters: step 1
                    // draws the first quarter, steps 2-3 the second, 4-5 the third and 6-7 the
                    // last. With an origin x of 88 and a tip x of 168, the midpoint is 128 and the
                    // quarter points are 108 and 148, so the segment runs 88-108, 108-128,
                    // 128-148, then 148-168. attackStep must be set to 1 elsewhere for this to
                    // start.
                    if (this.attackStep > (byte) 0 && this.attackStep < (byte) 12) {
                        short s = (short) this.counter;
                        short s1 = (short) (((this.playerY + 102) - 5) - 8);
                        short s2 = (short) this.bulletSpeed;
                        short s3 = (short) (this.frameCounter - 6);
                        g.setColor(16777215);
                        g.setStrokeStyle(1);
                        if (this.attackStep == (byte) 1 && GameData.sound == (byte) 1) {
                            GameData.play((byte) 3);
                        }
                        if (this.attackStep < (byte) 2) {
                            // Raising jumpCount here makes the next frame queue one extra player
                            // frame.
                            this.jumpCount = (byte) 1;
                            short s4 = (short) ((s + s2) / 2);
                            short s5 = (short) ((s1 + s3) / 2);
                            g.drawLine(s, s1, (s + s4) / 2, (s1 + s5) / 2);
                        } else if (this.attackStep >= (byte) 2 && this.attackStep < (byte) 4) {
                            g.drawLine((short) (((s + ((s + s2) / 2)) / 2)), (short) (((s1 + ((s1 + s3) / 2)) / 2)), (short) ((s + s2) / 2), (short) ((s1 + s3) / 2));
                        } else if (this.attackStep >= (byte) 4 && this.attackStep < (byte) 6) {
                            short s4 = (short) ((s + s2) / 2);
                            short s5 = (short) ((s1 + s3) / 2);
                            g.drawLine(s4, s5, (short) ((s4 + s2) / 2), (short) ((s5 + s3) / 2));
                        } else if (this.attackStep >= (byte) 6 && this.attackStep < (byte) 8) {
                            short s4 = (short) ((s + s2) / 2);
                            short s5 = (short) ((s1 + s3) / 2);
                            g.drawLine((short) ((s4 + s2) / 2), (short) ((s5 + s3) / 2), s2, s3);
                        }
                        this.attackStep = (byte) (this.attackStep + 1);
                    }
                    // A hit only counts if there is a target and the tip has landed exactly on the
                    // aim point. Otherwise the attack is cancelled and playerState returns to 0.
                    if (this.attackStep == (byte) 8) {
                        if (this.hitTargetIndex != (byte) 99 && this.bulletSpeed == this.aimX && this.frameCounter == this.aimY) {
                            if (this.entities.objects[this.hitTargetIndex][0] == 1) {
                                this.entities.objects[this.hitTargetIndex][7] = 0;
                                this.entities.objects[this.hitTargetIndex][9] = 3;
                                this.playerState = (byte) 0;
                            } else if (this.entities.objects[this.hitTargetIndex][0] == 3) {
                                this.entities.objects[this.hitTargetIndex][5] = 1;
                                this.entities.objects[this.hitTargetIndex][6] = 0;
                                this.playerState = (byte) 0;
                            } else if (this.entities.objects[this.hitTargetIndex][0] == 31) {
                                this.entities.objects[this.hitTargetIndex][3] = 1;
                                this.entities.objects[this.hitTargetIndex][4] = 0;
                                // Hitting the type 31 row at x 1926 also sets column 9 of the last
                                // object row.
                                if (this.entities.objects[this.hitTargetIndex][1] == 1926) {
                                    this.entities.objects[this.entities.objects.length - 1][9] = 1;
                                }
                                this.playerState = (byte) 0;
                            } else if (this.entities.objects[this.hitTargetIndex][0] == 12) {
                                this.entities.objects[this.hitTargetIndex][9] = 1;
                                this.entities.objects[this.hitTargetIndex][10] = 0;
                                // Row 14 on levels 6 and 7 also changes other rows: level 6 sets
                                // row 6 column 5 and the last row's column 9, and level 7 sets the
                                // last row's column 5 to 4.
                                if (this.hitTargetIndex == (byte) 14 && this.levelIndex == (byte) 6) {
                                    this.entities.objects[6][5] = 1;
                                    this.entities.objects[this.entities.objects.length - 1][9] = 1;
                                }
                                if (this.hitTargetIndex == (byte) 14 && this.levelIndex == (byte) 7) {
                                    this.entities.objects[this.entities.objects.length - 1][5] = 4;
                                }
                                this.playerState = (byte) 0;
                            } else {
                                // Column 3 counts hits on a type 288 row from 1. The fourth hit
                                // raises it to 5, which wraps it back to 1 and sets column 5 to 6.
                                // hitCounter drops by one on every hit.
                                if (this.entities.objects[this.hitTargetIndex][0] == 288) {
                                    this.entities.objects[this.hitTargetIndex][3]++;
                                    this.entities.hitCounter--;
                                    if (this.entities.objects[this.hitTargetIndex][3] == 5) {
                                        this.entities.objects[this.hitTargetIndex][3] = 1;
                                        this.entities.objects[this.hitTargetIndex][5] = 6;
                                    }
                                    this.playerState = (byte) 0;
                                    this.attackStep = (byte) 0;
                                    // Returning here skips drawHud, checkTriggers, the fade and
                                    // message overlays and the paintCount increment for this
                                    // frame. Any step added after the attack block will not run on
                                    // a frame that lands a hit on a type 288 row.
                                    return;
                                }
                                if (this.entities.objects[this.hitTargetIndex][0] == 289) {
                                    // For type 289, a separate hit test decides the outcome. A
                                    // result of 1 to 3 counts only with difficulty 0, and 4 or
                                    // more counts only with difficulty 4. Any other result falls
                                    // through to clear attackStep alone, so playerState stays 15.
                                    int i7 = this.playerState == 0 ? 0 : 5;
                                    this.entities.hitResult = this.entities.hitPlayer(this.entities.objects[this.hitTargetIndex][1] + Math.abs(this.entities.objects[this.hitTargetIndex][4]), this.entities.objects[this.hitTargetIndex][2], this.entities.objects[this.hitTargetIndex][5], this.entities.objects[this.hitTargetIndex][6], (byte) i7, (byte) 0, true);
                                    if (this.entities.hitResult > 0) {
                                        if (this.entities.hitResult < 4) {
                                            if (this.difficulty == (byte) 0) {
                                                this.entities.objects[this.hitTargetIndex][3]++;
                                                if (this.entities.objects[this.hitTargetIndex][3] == 5) {
                                                    this.entities.objects[this.hitTargetIndex][3] = 1;
                                                    this.entities.objects[this.hitTargetIndex][5] = 6;
                                                }
                                                this.playerState = (byte) 0;
                                                this.attackStep = (byte) 0;
                                                // Same early exit as for type 288: the rest of this
                                                // frame's drawing and the paintCount increment are
                                                // skipped.
                                                return;
                                            }
                                        } else if (this.difficulty == (byte) 4) {
                                            this.entities.objects[this.hitTargetIndex][3]++;
                                            if (this.entities.objects[this.hitTargetIndex][3] == 5) {
                                                this.entities.objects[this.hitTargetIndex][3] = 1;
                                                this.entities.objects[this.hitTargetIndex][5] = 6;
                                            }
                                            this.playerState = (byte) 0;
                                            // This exit clears playerState but leaves attackStep
                                            // at 8. The next frame increments it, and steps 9 to
                                            // 11 draw nothing.
                                            return;
                                        }
                                    }
                                } else if (this.entities.objects[this.hitTargetIndex][0] == 23) {
                                    this.entities.objects[this.hitTargetIndex][9] = 1;
                                    this.entities.objects[this.hitTargetIndex][10] = 0;
                                    this.playerState = (byte) 0;
                                }
                            }
                            this.attackStep = (byte) 0;
                        } else {
                            this.attackStep = (byte) 0;
                            this.playerState = (byte) 0;
                        }
                    }
                }
                drawHud(g);
                checkTriggers();
                // The fade reuses aimX as the width of two black bars, one at each edge, that
                // shrink by 4 px per frame. The flag only clears when aimX lands exactly on 0, so
                // its starting value must be a non-negative multiple of 4.
                if (this.fadeOutFlag == (byte) 1) {
                    g.setColor(0, 0, 0);
                    if (this.aimX > 0) {
                        this.aimX -= 4;
                    }
                    g.fillRect(0, 0, this.aimX, getHeight());
                    g.fillRect(176 - this.aimX, 0, 176, getHeight());
                    if (this.aimX == 0) {
                        this.aimX = 0;
                        this.fadeOutFlag = (byte) 0;
                    }
                }
                if (!this.bothComputersDestroyed) {
                    g.setColor(0, 255, 0);
                    g.setFont(Font.getFont(0, 0, 8));
                    g.drawString("You must destroy both the", 88, 134, 17);
                    g.drawString("computers!", 88, 152, 17);
                }
                if (!this.bossDefeated) {
                    g.setColor(0, 255, 0);
                    g.setFont(Font.getFont(0, 0, 8));
                    g.drawString("Hover Bot Boss alive!", 88, 154, 17);
                    g.drawString("Door won't open.", 88, 172, 17);
                }
                break;
            // Self-destruct screen: cameraOffsetX grows 4 per paint from 0 to 88 while two black
            // bars close in from the edges. Sound 5 plays only if it lands exactly on 80, so it
            // must start at a multiple of 4.
            case 1:
                this.renderer.queueFrame(this.playerX + 88, this.playerY + 102, this.actionCode, this.alpha, this.difficulty);
                if (this.cameraOffsetX > 0 && this.cameraOffsetX <= 20) {
                    this.renderer.queueFrame(this.playerX + 88, this.playerY + 102, (byte) 69, (byte) 2, this.difficulty);
                }
                if (this.cameraOffsetX > 20 && this.cameraOffsetX <= 40) {
                    this.renderer.queueFrame(this.playerX + 88, this.playerY + 102, (byte) 70, (byte) 2, this.difficulty);
                }
                if (this.cameraOffsetX > 40 && this.cameraOffsetX <= 60) {
                    this.renderer.queueFrame(this.playerX + 88, this.playerY + 102, (byte) 71, (byte) 2, this.difficulty);
                }
                if (this.cameraOffsetX > 60 && this.cameraOffsetX < 80) {
                    this.renderer.queueFrame(this.playerX + 88, this.playerY + 102, (byte) 71, (byte) 2, this.difficulty);
                }
                this.renderer.paint2(g, 0, 0);
                g.setColor(0, 0, 0);
                if (this.cameraOffsetX < 88) {
                    this.cameraOffsetX += 4;
                }
                g.fillRect(0, 0, this.cameraOffsetX, getHeight());
                g.fillRect(176 - this.cameraOffsetX, 0, 176, getHeight());
                if (this.cameraOffsetX == 80 && GameData.sound == (byte) 1) {
                    GameData.play((byte) 5);
                }
                // From 88 onwards the bars meet at the screen centre and the continue prompt is
                // drawn.
                if (this.cameraOffsetX >= 88) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, getHeight());
                    drawBackground(g);
                    g.setColor(255, 255, 255);
                    g.setFont(Font.getFont(0, 1, 8));
                    g.drawString("Self destruct activated...", 88, (getHeight() / 2) - 20, 17);
                    g.drawString("An honorable death!", 88, getHeight() / 2, 17);
                    g.drawString("Do you wish to continue?", 88, (getHeight() / 2) + 20, 17);
                    g.drawString("Yes", 10, 180, 20);
                    g.drawString("No", 140, 180, 20);
                }
                break;
            case 2: {
                if (this.elapsedTime2 == 0) {
                    this.elapsedTime2 = System.currentTimeMillis();
                    if ((this.elapsedTime2 - this.startTime) / 100 < 5000) {
                        this.cursorPos2 = (short) ((int) (500 - ((this.elapsedTime2 - this.startTime) / 1000)));
                    }
                    // The level score is computed once, on the first paint of this phase
                    // (elapsedTime2 == 0 guards it). For example, a level finished in 120 s with
                    // goldCount 5, cameraX 2, bronzeCount 3 and health 60 gives 380 + 100 + 100 +
                    // 30 + 600 = 1210.
                    this.cursorPos2 = (short) (this.cursorPos2 + ((((this.goldCount * 20) + (this.cameraX * 50)) + (this.bronzeCount * 10)) + (this.health * 10)));
                    this.totalScore = (short) (this.totalScore + this.cursorPos2);
                }
                g.setColor(0, 0, 0);
                Font font = Font.getFont(32, 1, 8);
                g.fillRect(0, 0, 176, 204);
                drawBackground(g);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(0, 1, 8));
                g.drawString("Level Complete", 88, 2, 17);
                if (this.levelIndex == (byte) 2 || this.levelIndex == (byte) 4 || this.levelIndex == (byte) 6) {
                    drawHighlightedText("Primary Objective", 88 - (font.stringWidth("Primary Objective") / 2), 29, g);
                    drawHighlightedText("Accomplished.", 88 - (font.stringWidth("Accomplished") / 2), 47, g);
                }
                // The bonus lines count up one at a time in order, one step per paint: soldiers,
                // then skulls, then power-ups, then health. Each counter waits until the previous
                // one has caught up.
                if (this.scoreMultiplier < this.goldCount) {
                    this.scoreMultiplier++;
                }
                g.drawString("Soldiers Killed : " + (this.scoreMultiplier * 20), 15, 74, 20);
                if (this.scoreMultiplier == this.goldCount && this.comboCount < this.cameraX) {
                    this.comboCount++;
                }
                g.drawString("Skulls Bonus : " + (this.comboCount * 50), 15, 92, 20);
                if (this.scoreMultiplier == this.goldCount && this.comboCount == this.cameraX && this.enemiesKilled < this.bronzeCount) {
                    this.enemiesKilled++;
                }
                g.drawString("Power-ups Bonus : " + (this.enemiesKilled * 10), 15, 110, 20);
                // Pads seconds below 10 with a leading zero, so 125 s shows as "2 : 05".
                if (((this.elapsedTime2 - this.startTime) / 1000) % 60 < 10) {
                    g.drawString("Level Time : " + (((this.elapsedTime2 - this.startTime) / 1000) / 60) + " : 0" + ((this.elapsedTime2 - this.startTime) / 1000) % 60, 15, 128, 20);
                } else {
                    g.drawString("Level Time : " + (((this.elapsedTime2 - this.startTime) / 1000) / 60) + " : " + ((this.elapsedTime2 - this.startTime) / 1000) % 60, 15, 128, 20);
                }
                if (this.scoreMultiplier == this.goldCount && this.comboCount == this.cameraX && this.enemiesKilled == this.bronzeCount && this.healthBonusCounted < this.health) {
                    // Health counts in steps of 10 but is shown times 10, so health 60 settles at
                    // a displayed 600, the same amount added to cursorPos2 above.
                    this.healthBonusCounted += 10;
                }
                g.drawString("Health Bonus : " + (this.healthBonusCounted * 10), 15, 146, 20);
                g.setColor(255, 0, 0);
                // The score counter climbs 10 per paint on its own, without waiting for the lines
                // above. "Select" appears only once it has reached cursorPos2.
                if (this.bonusScore2 < this.cursorPos2) {
                    this.bonusScore2 += 10;
                }
                g.drawString("Score : " + this.bonusScore2, 15, 164, 20);
                g.setColor(255, 255, 255);
                if (this.bonusScore2 >= this.cursorPos2) {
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
                this.delayTimer += 2;
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, getHeight());
                drawBackground(g);
                g.setFont(Font.getFont(0, 1, 8));
                g.setColor(255, 255, 255);
                Font mediumBoldFont = Font.getFont(32, 1, 8);
                switch (this.levelIndex) {
                    case (byte) 0:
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
                    case (byte) 1:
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
                    case (byte) 2:
                        drawHighlightedText("Subterranean passage", (88 - (mediumBoldFont.stringWidth("Subterranean passage") / 2)), 2, g);
                        g.drawString("Hint: Avoid spike guns", 88, 38, 17);
                        g.drawString("and motion sensors.", 88, 56, 17);
                        break;
                    case (byte) 3:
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
                    case (byte) 4:
                        drawHighlightedText("Communications center", 88 - (mediumBoldFont.stringWidth("Communications center") / 2), 2, g);
                        g.drawString("Hint: Switches activate", 88, 38, 17);
                        g.drawString("moving railings. Watch", 88, 56, 17);
                        g.drawString("out for electric bolts!", 88, 74, 17);
                        break;
                    case (byte) 5:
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
                    case (byte) 6:
                        drawHighlightedText("Tracking unit", 88 - (mediumBoldFont.stringWidth("Tracking unit") / 2), 2, g);
                        g.drawString("Hint: You can't exit the", 88, 38, 17);
                        g.drawString("level without destroying", 88, 56, 17);
                        g.drawString("the hover-bot boss.", 88, 74, 17);
                        break;
                    case (byte) 7:
                        drawHighlightedText("Face-Off", 88 - (mediumBoldFont.stringWidth("Face-Off") / 2), 2, g);
                        g.drawString("Your mission is almost", 88, 38, 17);
                        g.drawString("complete. Get through the", 88, 56, 17);
                        g.drawString("remainder of the base as", 88, 74, 17);
                        g.drawString("fast as possible!", 88, 92, 17);
                        break;
                    default:
                        break;
                }
                // On the first paint of this phase (delayTimer goes from 0 to 2), the previous
                // runner image is dropped and level assets load. Level 8 has no assets to load.
                if (this.delayTimer == 2) {
                    enemyImage = null;
                    System.gc();
                    if (this.levelIndex != (byte) 8) {
                        loadLevelAssets();
                    }
                }
                // After 46 paints (delayTimer 92), level 8 goes to the victory phase with sound 11
                // looped; every other level shows "Ok".
                if (this.delayTimer > 90) {
                    if (this.levelIndex != (byte) 8) {
                        g.drawString("Ok", 10, getHeight() - 20, 20);
                        break;
                    }
                    this.delayTimer = 0;
                    if (GameData.sound == (byte) 1) {
                        GameData.playLoop((byte) 11, 0);
                    }
                    this.phase = (byte) 51;
                    break;
                }
                // This fill covers the briefing text drawn above. The text is therefore only
                // visible once delayTimer passes 90, when the branch above breaks out before
                // reaching here, and it appears together with "Ok".
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, getHeight());
                if (this.levelIndex > (byte) 4 && this.levelIndex != (byte) 8) {
                    if (this.levelIndex > (byte) 4) {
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
                            if (enemyImage == null) {
                                enemyImage = Image.createImage("/predator.png");
                            }
                        } catch (Exception e) {
                        }
                        // The 24 x 37 clip at x = delayTimer * 2 shows one frame of the runner
                        // strip, and the image is shifted left by animFrame * 24. For example,
                        // delayTimer 40 and animFrame 3 give a clip at x 80 and the image drawn at
                        // x 8. rowY is 140 after the loop, so y is 102.
                        g.setClip(delayTimer * 2, (rowY - 37 - 5) + 4 , 24, 37);
                        g.drawImage(enemyImage, delayTimer * 2 - animFrame*24, (rowY - 37 - 5) + 4, 20);
                        animFrame++;
                        // After the first pass, frames cycle 1 to 4; frame 0 is only shown once.
                        if(animFrame >= 5) animFrame = 1;
                    }
                    break;
                }
                drawBackground(g);
                g.setColor(255, 0, 0);
                // The bar is 38 + delayTimer * 2 wide, so it passes the 176 px screen width at
                // delayTimer 70, before "Ok" appears.
                g.fillRect(0, 168, 38 + this.delayTimer * 2, 20);
                g.setColor(0, 0, 0);
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("Loading...", 88, 169, 17);
                break;
            }
            case 14:
                drawStateScreen(g);
                break;
            case 15:
                drawHelp(g);
                break;
            case 16:
                drawHighScores(g);
                break;
            case 17:
                drawSettings(g);
                break;
            case 18:
                drawAbout(g);
                break;
            case 19:
                drawOptionsMenu(g);
                break;
            case 21:
                g.setColor(0);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(titleImage, 0, 0, 20);
                if (GameData.sound == (byte) 1) {
                    GameData.playLoop((byte) 0, 0);
                }
                break;
            case 22:
                // The bar grows 2 px per paint and switches to the main menu after 88 paints.
                // loadProgress keeps rising on that last paint.
                if (this.loadProgress < 176) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, getHeight());
                    drawBackground(g);
                    g.setColor(255, 0, 0);
                    g.fillRect(0, 168, this.loadProgress, 14);
                    g.setColor(0, 0, 0);
                    g.setFont(Font.getFont(0, 0, 8));
                    g.drawString("Loading...", 88, 195, 17);
                } else {
                    this.phase = (byte) 11;
                }
                this.loadProgress = (short) (this.loadProgress + 2);
                break;
            case 23:
                renderFrame(g);
                break;
            case 24:
                renderScene(g);
                break;
            case 40:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, getHeight());
                g.drawImage(introImage, 88, 102, 2 | 1);
                // loading bar
                g.drawRect(30 , 160 , getWidth() - 60 , 8);
                g.setColor(255 , 255 , 0);
                g.drawRect(30 , 160 - 1 , getWidth() - 60 , 8);
                g.setColor(255 , 0 , 0);
                // The bar fill is delayTimer px wide, reaching 115 px inside the outline on the
                // last frame. After 116 paints the intro image is released and the next logo
                // shows.
                g.fillRect(31 , 160 , delayTimer , 7);
                this.delayTimer++;
                if (this.delayTimer > 115) {
                    this.delayTimer = 0;
                    this.phase = (byte) 41;
                    introImage = null;
                    System.gc();
                }
                break;
            case 41:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, 176, getHeight());
                g.drawImage(foxImage, 88, 102, 2 | 1);
                this.delayTimer++;
                // The HUD loads on the second paint so that the logo has been drawn at least once
                // first.
                if (this.delayTimer == 2) {
                    loadHud();
                }
                // After 16 paints: main menu, menu music if sound is on, and the logo image
                // released.
                if (this.delayTimer > 15) {
                    this.delayTimer = 0;
                    this.phase = (byte) 11;
                    if (GameData.sound == (byte) 1) {
                        GameData.playLoop((byte) 0, 0);
                    }
                    foxImage = null;
                    System.gc();
                }
                break;
            case 43:
                drawNameEntry(g);
                break;
            case 44: {
                drawBackground(g);
                Font font = Font.getFont(32, 1, 8);
                g.setColor(255, 255, 255);
                g.setFont(font);
                g.drawString("Keys set to", 88, 92, 17);
                g.drawString("Default Mapping.", 88, 112, 17);
                g.drawString("Menu", 10, 190, 20);
                break;
            }
            case 50:
                // After 31 paints, gameplay starts. The bar is 26 + 5 * loadingTicks wide, so it
                // fills exactly 176 px at tick 30. The increment below still runs on the switching
                // paint, leaving loadingTicks at 1, not 0, for the next load.
                if (this.loadingTicks > (byte) 30) {
                    this.loadingTicks = (byte) 0;
                    System.gc();
                    this.phase = (byte) 0;
                } else {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 176, getHeight());
                    drawBackground(g);
                    g.setFont(Font.getFont(0, 1, 8));
                    g.setColor(255, 0, 0);
                    g.fillRect(0, 168, 26 + this.loadingTicks * 5, 20);
                    g.setColor(0, 0, 0);
                    g.setFont(Font.getFont(0, 0, 8));
                    g.drawString("Loading...", 88, 169, 17);
                }
                this.loadingTicks++;
                break;
            case 51:
                drawVictory(g);
                break;
            case 57:
                drawIntro(g);
                break;
            case 59:
                drawGameplay(g);
                break;
            default:
                break;
        }
        // Counts paints that reach the end. The hit branches in phase 0 return before this, so
        // those frames are not counted.
        this.paintCount++;
    }

}
