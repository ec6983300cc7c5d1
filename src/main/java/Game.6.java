import com.hellomoto.fullscreen.game.GAMECANVAS;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends GAMECANVAS implements Runnable {
    public byte phase = 40;
    public byte menuIndex = 1;
    public byte phase2 = 0;
    /**
     * Static, so the highlight position is shared by every menu.
     */
    public static byte cursorPos = 0;
    public Thread gameThread;
    public TileMap renderer;
    public int pending;
    public byte actionCode = 0;
    public byte difficulty = 0;
    public byte alpha = 1;
    public short playerX = 0;
    public short playerY = 0;
    public long startTime = 0L;
    public long elapsedTime = 0L;
    public byte health = 100;
    public byte energy = 60;
    public byte ammoReserve = 60;
    public byte bulletCount;
    public byte comboStep;
    public byte playerState;
    public byte charging = 0;
    public long cloakStartTime;
    public byte fireRate;
    public int bonusScore = 0;
    public byte levelIndex = 1;
    public byte ammo = 0;
    public short aimAngle = 20;
    public int bulletSpeed;
    public int frameCounter;
    public int counter;
    public int cursorY;
    public int resultY;
    public ActionController player;
    public StageObjects entities;
    public GameData audio;
    public GameMidlet midlet;
    public static Image titleImage;
    public static Image hudImage;
    public byte keyUp = 50;
    public byte keyLeft = 52;
    public byte keyRight = 54;
    public byte keyDown = 56;
    public static Random random;
    public short cameraY = 0;
    public short cameraShake = 0;
    /**
     * Columns 0 and 1 hold the position advancePath moves; column 3 is cleared when the projectile
     * hits or arrives.
     */
    public short[][] spawnPoints = new short[][]{{75, 50, 0, 0, 0, 0}, {95, 50, 0, 0, 0, 0}};
    public byte keyBusy = 0;
    public byte bossState;
    public byte dirtyFlag = 0;
    public int cameraLimitY = 0;

    public void KEYREPEATED(int key) {
        keyBusy = 1;
        cameraLimitY = 3;
        // key is compared with both keypad codes (keyUp and the others hold '2', '4', '6', '8',
        // the Canvas KEY_NUM codes) and Canvas game-action values (UP 1, LEFT 2, RIGHT 5, DOWN 6).
        // In state -88, repeating the key already stored in dirtyFlag switches to -4; otherwise
        // the key is stored for the next repeat.
        if (playerState == -88 && difficulty == 0 && (key == keyRight || key == 5) && key == dirtyFlag && cameraLimitY < 10) {
            actionCode = 5;
            playerState = -4;
        } else if (playerState == -88 && difficulty == 4 && (key == keyLeft || key == 2) && key == dirtyFlag && cameraLimitY < 10) {
            playerState = -4;
        } else {
            dirtyFlag = (byte) key;
        }

        if (playerState == 15 && (key == 1 || key == keyUp)) {
            // Steps of 5 from 20 stop exactly at -70.
            if (aimAngle > -70) {
                aimAngle -= 5;
            }

            if (aimAngle < -25) {
                actionCode = 0;
            }

            if (aimAngle < -25 && aimAngle < -50) {
                actionCode = 0;
            }

            if (aimAngle < 25 && aimAngle > 0) {
                actionCode = 0;
            }

            if (aimAngle > 25) {
                actionCode = 0;
            }
        } else if (playerState == 15 && (key == 6 || key == keyDown)) {
            // Steps of 5 stop exactly at 70.
            if (aimAngle < 70) {
                aimAngle += 5;
            }

            if (aimAngle < -25) {
                actionCode = 0;
            }

            if (aimAngle < -25 && aimAngle < -50) {
                actionCode = 0;
            }

            if (aimAngle < 25 && aimAngle > 0) {
                actionCode = 0;
            }

            if (aimAngle > 25) {
                actionCode = 0;
            }
        }

    }

    public void KEYRELEASED(int key) {
        // Outside phase 0, a release only clears keyBusy.
        if (phase == 0) {
            keyBusy = 0;
            if (playerState == -4) {
                playerState = 0;
                player.step = 0;
                actionCode = 0;
                dirtyFlag = 0;
            }

            if (playerState == -88) {
                player.step = 0;
                actionCode = 0;
            }

            bonusScore = 0;
            if (playerState == 0) {
                player.step = 0;
                actionCode = 0;
            }

            // In state -3, an offset of 8 to 11 sets bonusScore to -1 or -2 by phase2. An offset
            // of -1, or playerY -56, returns to state 0.
            if (playerState == -3) {
                if (player.offset >= 8 && player.offset < 12 && phase2 == 1) {
                    bonusScore = -1;
                } else if (player.offset >= 8 && player.offset < 12 && phase2 == 2) {
                    bonusScore = -2;
                } else if (player.offset == -1) {
                    actionCode = 0;
                    playerState = 0;
                } else {
                    bonusScore = 0;
                }

                if (playerY == -56) {
                    actionCode = 0;
                    playerState = 0;
                }
            }

            // States 1 and above, and -3, keep their actionCode on release. -1 sets 34, -2 keeps
            // its own, and every other state drops to 0.
            if (playerState >= 1 || playerState == -3) {
                return;
            }

            if (playerState == -1) {
                actionCode = 34;
            } else if (playerState != -2) {
                actionCode = 0;
            }

            if (keyBusy == 1) {
                keyBusy = 0;
                bonusScore = 0;
            }
        } else {
            keyBusy = 0;
        }
    }

    public static int randomInRange(int min, int max) {
        // The unsigned shift makes the value non-negative, so the modulo falls in 0..max-min and
        // the result in min..max inclusive. For example, randomInRange(3, 5) returns 3, 4 or 5.
        // Requires min <= max; equal bounds always return min.
        return min + Math.abs(random.nextInt() >>> 1) % (max - min + 1);
    }

    // Moves a projectile two pixels along the line towards the target and damages the player on contact
    public void advancePath(byte index, int x0, int y0, int x1, int y1) {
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

        // Deltas are doubled so the half-step start value of the error term stays an integer.
        changeY <<= 1;
        changeX <<= 1;
        if (changeX > changeY) {
            // The error term is rebuilt from the current position on every call, so each call
            // takes one 2-pixel step and decides the minor-axis move afresh. From (0,0) toward
            // (10,4) the first call gets error -2 and moves to (2,0). The next call, from there,
            // gets error 0 and moves to (4,2).
            int error = changeY - (changeX >> 1);
            // Once within 3 pixels on the major axis, the flight ends by clearing column 3 below,
            // without a contact test.
            if (Math.abs(x0 - x1) > 3) {
                if (error >= 0) {
                    y0 += 2 * stepY;
                    error -= 1 * changeX;
                }

                x0 += 2 * stepX;
                error += 2 * changeY;
                spawnPoints[index][0] = (short) x0;
                spawnPoints[index][1] = (short) y0;
                renderer.queueFrame(spawnPoints[index][0], spawnPoints[index][1], 67, 2, 0);
                if (entities.overlapsPlayer(spawnPoints[index][0], spawnPoints[index][1], 4, 4) == 1) {
                    // Only positive health is checked, so a hit at 5 leaves -5, and the HUD then
                    // draws no health bars.
                    if (health > 0) {
                        health = (byte) (health - 10);
                    }

                    fireRate = 2;
                    // Column 3 is cleared on a hit too, so one projectile damages at most once.
                    spawnPoints[index][3] = 0;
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
                spawnPoints[index][0] = (short) x0;
                spawnPoints[index][1] = (short) y0;
                renderer.queueFrame(spawnPoints[index][0], spawnPoints[index][1], 67, 2, 0);
                if (entities.overlapsPlayer(spawnPoints[index][0], spawnPoints[index][1], 4, 4) == 1) {
                    if (health > 0) {
                        health = (byte) (health - 10);
                    }

                    fireRate = 2;
                    spawnPoints[index][3] = 0;
                }

                return;
            }
        }

        spawnPoints[index][3] = 0;
    }

    // Walks the line towards the target until a solid tile is hit and stores the reached point
    public void stepToward(int x, int y, int targetX, int targetY, byte store) {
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

            // Moves one pixel per iteration. The stored point is the first solid tile reached, not
            // the last free one, or else the target itself. If start equals target, the loop is
            // skipped and the start is stored.
            while (x != targetX) {
                if (error >= 0) {
                    y += stepY;
                    error -= changeX;
                }

                x += stepX;
                error += changeY;
                if (difficulty == 0) {
                    // The tile is tested at x - counter, while the stored result keeps the
                    // unshifted x.
                    if (isSolidTile(x - counter, y)) {
                        break;
                    }
                } else if (isSolidTile(x - counter, y)) {
                    break;
                }
            }

            // store 0 writes bulletSpeed/frameCounter; any other value writes cursorY/resultY.
            if (store == 0) {
                bulletSpeed = x;
                frameCounter = y;
            } else {
                cursorY = x;
                resultY = y;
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
                if (difficulty == 0) {
                    if (isSolidTile(x - counter, y)) {
                        break;
                    }
                } else if (isSolidTile(x - counter, y)) {
                    break;
                }
            }

            if (store == 0) {
                bulletSpeed = x;
                frameCounter = y;
            } else {
                cursorY = x;
                resultY = y;
            }
        }

    }

    public boolean isSolidTile(int dx, int y) {
        // Uses the same playerX + 88 offset that checkTriggers compares against. Tiles 480 to 509
        // plus the listed ids count as solid.
        short tile = getTileAt(playerX + 88 + dx, y, (byte) 0, (byte) 0);
        if (tile >= 480 && tile <= 509) {
            return true;
        } else {
            return !(tile != 477 && tile != 488 && tile != 446 && tile != 447 && tile != 479 && tile != 11 && tile != 13 && tile != 438 && tile != 437);
        }
    }

    // Records a checkpoint when the player stands in one of the level's save zones
    public void checkTriggers() {
        // Each zone needs x inside an inclusive range and an exact playerY, so being off by any
        // height skips it. The resume slots get playerX without the +88 offset and the level in
        // slot 6. drawGameMenu offers Resume Game only once slot 6 is non-zero.
        switch (levelIndex) {
            case 1:
                if (playerX + 88 >= 921 && playerX + 88 <= 955 && playerY == 16) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }
                break;
            case 2:
                if (playerX + 88 >= 885 && playerX + 88 <= 895 && playerY == 16) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }
                break;
            case 3:
                if (playerX + 88 >= 930 && playerX + 88 <= 952 && playerY == 16) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1471 && playerX + 88 <= 1481 && playerY == 16) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }
                break;
            case 4:
                if (playerX + 88 >= 871 && playerX + 88 <= 881 && playerY == 16) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1697 && playerX + 88 <= 1717 && playerY == 16) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }
                break;
            case 5:
                if (playerX + 88 >= 582 && playerX + 88 <= 600 && playerY == 16) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1000 && playerX + 88 <= 1017 && playerY == -32) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1560 && playerX + 88 <= 1578 && playerY == -8) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }
                break;
            case 6:
                if (playerX + 88 >= 981 && playerX + 88 <= 991 && playerY == -56) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1155 && playerX + 88 <= 1175 && playerY == -32) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1545 && playerX + 88 <= 1565 && playerY == -32) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }
                break;
            case 7:
                if (playerX + 88 >= 512 && playerX + 88 <= 530 && playerY == -8) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }

                if (playerX + 88 >= 1505 && playerX + 88 <= 1525 && playerY == 16) {
                    cameraY = playerX;
                    cameraShake = playerY;
                    audio.resume[0] = playerX;
                    audio.resume[1] = playerY;
                    audio.resume[6] = levelIndex;
                }
                break;
            default:
                break;
        }

    }

    public byte hasIntervalElapsed(byte seconds) {
        // Integer division truncates: with seconds 2, an elapsed 1999 ms counts as 1 and returns
        // 0. A true result restarts the timer, so repeated calls fire once per interval.
        // cloakStartTime is shared with the HUD ammo drain.
        if ((System.currentTimeMillis() - cloakStartTime) / 1000L >= (long) seconds) {
            cloakStartTime = System.currentTimeMillis();
            return 1;
        } else {
            return 0;
        }
    }

    public void run() {
        while (true) {
            long startTime = System.currentTimeMillis();
            if (phase == 0) {
                update();
            }

            if (!midlet.destroyed) {
                repaint();
            }

            // Yields until 80 ms have passed since the frame started, about 12 frames per second,
            // and a frame that overruns starts the next one at once. update runs only in phase 0,
            // and repaint stops once the midlet is destroyed, but the loop never exits.
            while (System.currentTimeMillis() - startTime < 80L) {
                Thread.yield();
            }
        }
    }

    public void drawHud(Graphics g) {
        g.setStrokeStyle(0);
        // Anchor 20 is TOP|LEFT; the 17 used by the menus is TOP|HCENTER.
        g.drawImage(hudImage, 0, getHeight() - hudImage.getHeight(), 20);
        int bar;
        // Boss segments appear only in level 7, while the last object's screen x is strictly
        // between 0 and 176 and its column 5 is 1 or 3. Segments below hitCounter are filled.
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

        // One bar per full 10 points: energy 60 draws 6 bars, 59 draws 5, and a negative value
        // draws none.
        for (bar = 0; bar < energy / 10; ++bar) {
            g.fillRect(28 + bar * 6, getHeight() - 16 - 2, 5, 8);
        }

        g.setColor(72, 72, 255);

        for (bar = 0; bar < ammoReserve / 10; ++bar) {
            g.fillRect(118 + bar * 5, getHeight() - 31, 4, 8);
        }

        // While charging, every 2 seconds 10 is taken from ammoReserve and comboStep is added to
        // bulletCount. Below 10, alpha flips between 0 and 2 on each repaint.
        if (charging == 1 && ammoReserve > 0) {
            if (ammoReserve < 10) {
                if (alpha == 2) {
                    alpha = 0;
                } else {
                    alpha = 2;
                }
            }

            if (hasIntervalElapsed((byte) 2) == 1) {
                if (ammoReserve > 0) {
                    ammoReserve = (byte) (ammoReserve - 10);
                    bulletCount += comboStep;
                } else {
                    bulletCount = comboStep = alpha = 1;
                    charging = 0;
                    cloakStartTime = System.currentTimeMillis();
                }
            }
        }

        // This check runs on every repaint, so a reserve at 0 or below resets bulletCount,
        // comboStep and alpha to 1, ends charging and restarts the interval timer.
        if (ammoReserve <= 0) {
            bulletCount = comboStep = alpha = 1;
            charging = 0;
            cloakStartTime = System.currentTimeMillis();
        }

        g.setColor(0, 255, 0);

        for (bar = 0; bar < health / 10; ++bar) {
            g.fillRect(28 + bar * 6, getHeight() - 31, 5, 8);
        }

        g.setColor(255, 255, 255);

        for (bar = 0; bar < ammo; ++bar) {
            g.fillRect(118 + bar * 5, getHeight() - 16 - 2, 4, 8);
        }

        audio.drawHints(g);
        g.setColor(0, 255, 0);
        g.setStrokeStyle(1);
        if (bossState == 1) {
            g.drawRect(6, 182, 81, 14);
        } else if (bossState == 2) {
            g.drawRect(97, 182, 77, 14);
        }

        g.setStrokeStyle(0);
    }

    // Draws the text char by char, highlighting the char at cursorPos and advancing it each call
    public void drawHighlightedText(String s, int x, int y, Graphics g) {
        // Proportional, bold, small. The menus centre with stringWidth of this same font, so the
        // per-char offsets here only line up with that centring while both stay identical.
        Font font = Font.getFont(32, 1, 8);

        for (int index = 0; index < s.length(); ++index) {
            int offsetX = 0;

            for (int previous = 0; previous < index; ++previous) {
                offsetX += font.charWidth(s.charAt(previous));
            }

            if (cursorPos == index) {
                g.setColor(0, 0, 255);
            } else {
                g.setColor(255, 255, 255);
            }

            g.setFont(font);
            g.drawChar(s.charAt(index), offsetX + x, y, 20);
        }

        // The position runs up to s.length() before wrapping to 0, so each cycle has one frame
        // with no character highlighted: "Help" goes 0,1,2,3,4,0. cursorPos is static and shared
        // by every caller, so a new label starts wherever the previous one left off.
        cursorPos = cursorPos > (byte) (s.length() - 1) ? (byte) 0 : (byte) (cursorPos + 1);
        g.setColor(255, 255, 255);
    }

    public static String[] menuLabels = new String[]{"Continue", "New Game", "Help", "High Scores", "Settings", "About", "Exit", "Training", "Start Game", "Resume Game", "Sound On", "Sound Off", "Reset High Scores", "Base perimeter", "Subterranean passage", "Topside", "Communications center", "Hover-bots", "Tracking unit", "Face-Off"};
    public byte introTimer;

    public void drawMainMenu(Graphics g, byte startIndex) {
        int spacing = 20;
        drawBackground(g);
        if (startIndex == 1) {
            g.drawImage(titleImage, 0, 0, 4 | 16);
        }

        Font font = Font.getFont(32, 1, 8);
        g.setColor(255, 255, 255);
        g.setFont(font);
        int top = 25;
        if (phase == 11) {
            top += 0;
        }

        if (introTimer >= 60) {
            // Rows are placed by item index, so startIndex 1 leaves the row-0 slot empty and keeps
            // every other label at the same y. Items appear only once introTimer reaches 60, and
            // resetMenuDelay sets it back to 0.
            for (byte item = startIndex; item < 7; ++item) {
                if (menuIndex == item) {
                    // The highlighted row is drawn left-anchored, so x is 88 minus half its width
                    // to line up with the rows centred at 88.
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
        introTimer = 0;
    }

    public void drawGameMenu(Graphics g) {
        int spacing = 20;
        Font font = Font.getFont(32, 1, 8);
        g.setColor(255, 255, 255);
        g.setFont(font);
        drawBackground(g);
        byte item;
        // menuIndex here counts from item 7: 0 is Training, 1 is Start Game, 2 is Resume Game.
        // Resume Game is listed only when resume[6] holds a checkpoint level. Rows sit at y 50, 70
        // and 90.
        if (audio.resume[6] != 0L) {
            for (item = 7; item < 10; ++item) {
                if (menuIndex == item - 7) {
                    drawHighlightedText(menuLabels[item], 88 - font.stringWidth(menuLabels[item]) / 2, 10 + (item - 5) * spacing, g);
                } else {
                    g.setColor(255, 255, 255);
                    g.drawString(menuLabels[item], 88, 10 + spacing * (item - 5), 17);
                }
            }
        } else {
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

    public void drawOptionsMenu(Graphics g) {
        int spacing = 20;
        Font font = Font.getFont(32, 1, 8);
        g.setColor(255, 255, 255);
        g.setFont(font);
        drawBackground(g);

        for (byte item = 13; item < 20; ++item) {
            // menuIndex 1 to 7 selects labels 13 to 19. Only a selected entry whose locks slot is
            // 1 gets the running highlight; a selected entry with another value is light grey, and
            // unselected ones are dark grey.
            if (menuIndex == item - 12) {
                if (audio.locks[item - 13] == 1) {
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

}
