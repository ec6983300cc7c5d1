import com.hellomoto.fullscreen.game.GAMECANVAS;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Intro and cutscene playback with a loading screen.
public class Game extends GAMECANVAS implements Runnable {

    public byte phase = 40;
    public byte actionCode = 0;
    public Thread gameThread;
    public TileMap renderer;
    public byte subPhase = 0;
    public byte heroDir = 0;
    public byte heroFrame = 0;
    public short heroX = 0;
    public short heroY = 0;
    public long startTime = 0L;
    public byte playerState;
    public byte heroPose;
    public byte frameCounter;
    public byte levelIndex = 1;
    public short heroAngle = 20;
    public GameData audio;
    public static Image bossImage;
    public static Image enemyImage;
    public static Image itemImage;
    public short heroHP = 0;
    public short bossHP = 0;
    public byte frameCounter2 = 0;
    public byte scrollBad = 0;
    public short checkBad = 23;
    public short lastInput = 90;
    public byte canMove = 0;
    // 1 = intro sequence, 2 and 3 = cutscenes moving the hero down or up
    public static byte sceneType;
    public byte introTimer;

    // Draw the current scene frame; after 76 frames the scene ends and the level state is reset.
    public void renderScene(Graphics g) {
        if (sceneType == 1) {
            renderer.scrollTo(0, 0);
        } else {
            renderer.scrollTo(40, 0);
        }
        // scrollBad counts calls and frameCounter2 rises on every fifth one (0, 5, ..., 75), so a
        // scene lasts 76 calls and reaches frameCounter2 16. The end call draws nothing.
        if (scrollBad >= 76) {
            frameCounter2 = 0;
            scrollBad = 0;
            if (sceneType == 2 || sceneType == 3) {
                heroPose = 0;
                heroHP = 0;
                bossHP = 0;
                // Some levels start the hero at a different position
                if (levelIndex == 4 || levelIndex == 6 || levelIndex == 8) {
                    if (levelIndex == 4) {
                        heroX = 1000;
                    } else if (levelIndex == 8) {
                        heroX = 11;
                    } else if (levelIndex == 6) {
                        heroX = 1552;
                    }
                } else {
                    heroX = -64;
                }
                if (levelIndex == 4 || levelIndex == 6 || levelIndex == 7 || levelIndex == 5 || levelIndex == 8) {
                    if (levelIndex == 6) {
                        heroY = 16;
                    } else if (levelIndex == 8) {
                        heroY = -32;
                    } else {
                        heroY = -56;
                    }
                } else {
                    heroY = 16;
                }
                heroDir = 0;
                if (levelIndex == 4 || levelIndex == 6) {
                    heroFrame = 4;
                } else {
                    heroFrame = 0;
                }
                playerState = 0;
                frameCounter = 32;
                audio.keyRed = 0;
                audio.keyBlue = 0;
                audio.keyGreen = 0;
            }
            // Only the intro moves on to another phase. Cutscenes only reset the hero, HP, keys
            // and position.
            if (sceneType == 1) {
                phase = 57;
            }
            return;
        }
        if (scrollBad < 15) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, getHeight());
            drawBackground(g);
            g.setColor(255, 255, 255);
            g.drawString("Loading...", 88, 177, Graphics.HCENTER | Graphics.TOP);
        }
        // The first call shows the loading screen before loadMap runs. heroX and heroY are set
        // after loading, and the reset at the end of the scene replaces them again.
        if (scrollBad == 0) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, getHeight());
            drawBackground(g);
            g.setColor(255, 255, 255);
            g.drawString("Loading...", 88, 177, Graphics.HCENTER | Graphics.TOP);
            loadMap();
            heroX = -64;
            heroY = 16;
            if (sceneType == 1) {
                checkBad = 23;
                lastInput = 90;
            } else if (sceneType == 3) {
                lastInput = 51;
                checkBad = 55;
            } else if (sceneType == 2) {
                lastInput = -99;
                checkBad = 55;
            }
        }
        if (sceneType == 1) {
            renderer.paint2(g, 0, 0);
            if (frameCounter2 < 13 && audio.sound == 1) {
                audio.playLoop(4, 0);
            }
            if (frameCounter2 > 0 && frameCounter2 < 5) {
                // bossImage is a strip of 172-pixel frames and the clip shows one of them. For
                // example, frameCounter2 2 draws at 30 - 344, which puts frame 2 at x 30.
                g.setClip(30, 30, 172, 120);
                g.drawImage(bossImage, 30 - 172 * (frameCounter2 % 4), 30, 20);
            }
            if (frameCounter2 > 1 && frameCounter2 < 6) {
                g.setClip(-10, -10, 172, 120);
                g.drawImage(bossImage, -10 - 172 * (frameCounter2 % 4), -10, 20);
            }
            if (frameCounter2 > 3 && frameCounter2 < 8) {
                g.setClip(-10, 40, 172, 120);
                g.drawImage(bossImage, -10 - 172 * (frameCounter2 % 4), 40, 20);
            }
            if (frameCounter2 > 5 && frameCounter2 < 10) {
                g.setClip(40, 0, 172, 120);
                g.drawImage(bossImage, 40 - 172 * (frameCounter2 % 4), 0, 20);
            }
            if (frameCounter2 > 10) {
                if (audio.sound == 1) {
                    audio.stopAll();
                }
                g.setClip(checkBad, lastInput, 24, 37);
                // enemyImage holds 24-pixel frames. canMove starts at 0 and then cycles 1 to 5,
                // while checkBad moves the sprite 8 pixels right on each call.
                g.drawImage(enemyImage, checkBad - canMove * 24, lastInput, 20);
                checkBad += 8;
                canMove++;
                if (canMove > 5) {
                    canMove = 1;
                }
            }
            // From this step on, the walking sprite is drawn lower on the screen.
            if (frameCounter2 == 13) {
                lastInput = 106;
            }
            // Restores the full-screen clip so later drawing is not cut to the last sprite frame.
            g.setClip(0, 0, 176, 208);
        } else {
            if (audio.sound == 1) {
                audio.playLoop(10, 0);
            }
            renderer.paint2(g, 0, 0);
            // With heroX -64 and checkBad 55, x is -64 + 79 + 55 = 70. For sceneType 3, y is 16 +
            // 51 + 108 = 175.
            g.drawImage(itemImage, heroX + 64 + checkBad - 55 + 70, heroY + lastInput + 113 - 25 + 20, 20);
            g.setClip(heroX + 88 + checkBad - 20 + 5, heroY + 102 + lastInput - 16 + 10, 24, 37);
            g.drawImage(enemyImage, heroX + 88 + checkBad - 20 + 5, heroY + 102 + lastInput - 16 + 10, 20);
            if (frameCounter2 < 20) {
                if (sceneType == 2) {
                    heroY += 3;
                } else {
                    heroY -= 3;
                }
            }
        }
        if (scrollBad % 5 == 0) {
            frameCounter2++;
        }
        scrollBad++;
    }

    // Clear the whole screen to black.
    public void drawBackground(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Every call also sets introTimer to 70.
        introTimer = 70;
    }
}
