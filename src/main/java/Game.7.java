import com.hellomoto.fullscreen.game.GAMECANVAS;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Game extends GAMECANVAS implements Runnable {
    // Thread used for game loop
    public Thread gameThread;
    public Renderer renderer;
    public byte currentState = 0;
    public byte actionCode = 0;
    public byte difficulty = 0;
    public byte alpha = 1;
    public short playerX = 0;
    public short playerY = 0;
    public short timer;
    public byte energy = 60;
    public byte charging = 0;
    public long cloakStartTime;
    public byte cameraOffset;
    public byte ammo = 0;
    public byte animationTick = 0;
    public int counter;
    public Sound audio;
    public byte currentWeapon;
    // Current step of the training script, read together with playerX
    public short tutorialStep;
    /**
     * This frame counter is reused by every timed step. It starts at -1 so the first increment
     * reads 0.
     */
    public short hintStage = -1;
    public byte doorState = 0;
    public byte discsState = 0;
    public byte discsReady = 0;
    public byte bossState = 0;
    public byte laserX = 0;
    public byte deathAnim = 0;
    /**
     * A value of 0 means no disc is in flight.
     */
    public short gemCount = 0;
    public short pickupCount = 0;
    public byte crateCount = 0;
    public byte flickerFrame = 0;
    public byte inTraining = 0;

    // Draws the training level and advances its scripted tutorial
    public void renderFrame(Graphics g) {
        // Music is stopped on every frame in which audio.state is 1.
        if (audio.state == 1) audio.stop();
        inTraining = 1;
        renderer.scrollTo(playerX + cameraOffset, 45);
        if (deathAnim == 0)
            renderer.queueFrame(800, 100, 107, 2, 0);
        else if (deathAnim == 1)
            renderer.queueFrame(800, 100, 108, 2, 0);
        // Player
        renderer.queueFrame(playerX + 88, playerY + 93 + 12, actionCode, alpha, difficulty);
        // gemCount is the thrown disc's travel distance and is only set, to 8, at the throw. It is
        // drawn before it is advanced, so each frame shows the previous position.
        if (gemCount != 0) {
            renderer.queueFrame(playerX + 88 + 5 + gemCount, playerY + 102 + pickupCount - 5, 47, alpha, 0);
        }
        // Once launched, gemCount gains 4 a frame: 8, 12, 16 and so on. Every value stays a
        // multiple of 4, so the exact checks at 80, 88, 92 and 100 are all hit. A step that does
        // not divide those gaps would skip them.
        if (gemCount >= 5) {
            gemCount += 4;
        }
        // The first value past 176 is 180, which hides the disc and parks gemCount at 0. Since 0
        // is below 5, that also stops the advance.
        if (gemCount > 176) gemCount = 0;
        // As the disc passes 80, 88, 92 and 100, the targets at 495 and 515 step to their next
        // sprites in turn: 80 and 92 for bossState, 88 and 100 for laserX.
        if (!(gemCount != 80)) bossState = 1;
        if (!(gemCount != 88)) laserX = 1;
        if (!(gemCount != 92)) bossState = 2;
        if (!(gemCount != 100)) laserX = 2;

        if (doorState == 0) {
            renderer.queueFrame(185, 120, 74, 2, 0);
        } else if (doorState == 1) {
            renderer.queueFrame(185, 120, 82, 2, 0);
        } else if (doorState == 2) {
            renderer.queueFrame(185, 120, 83, 2, 0);
        } else if (doorState == 3) {
            renderer.queueFrame(185, 120, 85, 2, 0);
        } else if (doorState == 4) {
            if (flickerFrame == 0)
                renderer.queueFrame(195, 100, 44, 1, 0);
            else
                renderer.queueFrame(195, 100, 44, 1, 0);
            // flickerFrame alternates 0 and 1 while doorState is 4.
            flickerFrame++;
            if (flickerFrame > 1) flickerFrame = 0;
        }

        if (discsState == 0) {
            renderer.queueFrame(305, 68, 74, 2, 0);
        } else if (discsState == 1) {
            renderer.queueFrame(305, 68, 82, 2, 0);
        } else if (discsState == 2) {
            renderer.queueFrame(305, 68, 83, 2, 0);
        }
        if (discsReady == 0) {
            renderer.queueFrame(425, 110, 47, 1, 0);
        }
        if (bossState == 0) {
            renderer.queueFrame(495, 120, 74, 2, 0);
        } else if (bossState == 1) {
            renderer.queueFrame(495, 120, 82, 2, 0);
        } else if (bossState == 2) {
            renderer.queueFrame(495, 120, 83, 2, 0);
        }
        if (laserX == 0) {
            renderer.queueFrame(515, 120, 74, 2, 0);
        } else if (laserX == 1) {
            renderer.queueFrame(515, 120, 82, 2, 0);
        } else if (laserX == 2) {
            renderer.queueFrame(515, 120, 83, 2, 0);
        } else if (laserX == 3) {
            renderer.queueFrame(515, 120, 85, 2, 0);
        } else if (laserX == 4) {
            renderer.queueFrame(525, 100, 0, 1, 0);
        }
        renderer.queueFrame(685, 120, 74, 2, 0);
        renderer.queueFrame(705, 120, 74, 2, 0);

        renderer.paint2(g, 0, 0);
        g.setColor(0, 0, 0);
        // This font is the system face, bold, large.
        g.setFont(Font.getFont(0, 1, 16));
        // Dividing 176 by 2 centres text on a 176-pixel-wide canvas, and anchor 17 is HCENTER |
        // TOP.
        g.drawString("T R A I N I N G", 176 / 2, 32, 17);
        g.setFont(Font.getFont(0, 0, 8));
        drawHud(g);
        // cameraOffset becomes 32 once playerX reaches 0 and is not changed again in this method.
        // The beam coordinates subtract it.
        if (!(playerX != 0)) cameraOffset = 32;
        // A negative playerX is the walk-in, which adds 2 a frame. The walk frame cycles 1 to 6
        // every 4 pixels.
        if (playerX < 0) {
            playerX += 2;
            if (playerX % 4 == 0) {
                actionCode++;
                if (actionCode > 6) {
                    actionCode = 1;
                }
            }
            // The hint hides on the final step before 0.
            if (playerX < -2) {
                g.setColor(0, 102, 0);
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("Tap 4/6 to walk.", 176 / 2, 118, 17);
            }
        }
        // tutorialStep values are reused, and their meaning depends on playerX, which doubles as
        // the stage marker. The walks of 4 pixels land exactly on the stop points 88, 132, 328,
        // 424, 464 and 692, and the equality checks below rely on that.
        if (playerX == 0 && tutorialStep == 0) {
            actionCode = 0;
            tutorialStep = 1;
        }
        // Line 134 moves step 0 to 1 before this check, so the prompt appears in the same frame.
        // Steps 1 to 3 here only draw; this method does not advance them.
        if (playerX == 0 && tutorialStep == 1) {
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(32, 0, 8));
            g.drawString("Press 0 to cycle", 176 / 2, 100, 17);
            g.drawString("through weapons.", 176 / 2, 118, 17);
        }
        if (playerX == 0 && tutorialStep == 2) {
            currentWeapon = 1;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(64, 0, 8));
            g.drawString("Current weapon is plasma", 176 / 2, 100, 17);
            g.drawString("caster. Press 0 to cycle", 176 / 2, 118, 17);
            g.drawString("through to Discs.", 176 / 2, 136, 17);
        }
        if (playerX == 0 && tutorialStep == 3) {
            currentWeapon = 2;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 16));
            g.drawString("Current weapon is discs. Press", 176 / 2, 100, 17);
            g.drawString("0 to cycle through to claws.", 176 / 2, 118, 17);
        }
        // The claws text shows for hintStage 1 to 29. The step moves to 5 only once the count
        // passes 30, and hintStage resets to 0.
        if (playerX == 0 && tutorialStep == 4) {
            hintStage++;
            currentWeapon = 0;
            if (hintStage > 0 && hintStage < 30) {
                g.setColor(0, 102, 0);
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("Current weapon is claws.", 176 / 2, 112, 17);
            } else if (hintStage > 30) {
                hintStage = 0;
                tutorialStep = 5;
            }
        }
        // The walk from 0 to 88 takes 22 frames. The walk frame cycles 5 to 8 whenever playerX is
        // a multiple of 3 (12, 24, 36 and so on).
        if (playerX >= 0 && playerX < 88 && tutorialStep == 5) {
            if (playerX == 0) actionCode = 5;
            playerX += 4;

            if (playerX % 3 == 0) {
                actionCode++;
                if (actionCode > 8) {
                    actionCode = 5;
                }
            }
        }

        if (playerX == 88 && tutorialStep == 5) {
            actionCode = 0;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("To strike a human, press 5.", 176 / 2, 112, 17);
        }

        // The strike plays frames 31, 30 and 29 for five ticks each while the door moves to
        // sprites 82 then 83. hintStage goes back to -1 so the next counted step starts at 0 after
        // its first increment.
        if (playerX == 88 && tutorialStep == 1) {
            hintStage++;
            if (hintStage >= -1 && hintStage < 5) {
                actionCode = 31;
            } else if (hintStage >= 5 && hintStage < 10) {
                actionCode = 30;
            } else if (hintStage >= 10 && hintStage < 15) {
                doorState = 1;
                actionCode = 29;
            } else if (hintStage >= 15) {
                doorState = 2;
                tutorialStep = 2;
                hintStage = -1;
                actionCode = 0;
            }
        }
        if (playerX == 88 && tutorialStep == 2) {
            actionCode = 0;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("Press 5 to extract the trophy.", 176 / 2, 112, 17);
        }

        // Unlike the independent ifs above, this is an else-if chain, so at most one of its
        // branches runs per frame. doorState 5 matches no door branch, so the door sprite stops
        // being drawn. playerX then jumps to 92 and tutorialStep restarts at 0 for the next stage.
        if (playerX == 88 && tutorialStep == 3) {
            hintStage++;
            if (hintStage > -1 && hintStage < 5) {
                actionCode = 35;
            } else if (hintStage >= 5 && hintStage < 10) {
                actionCode = 36;
            } else if (hintStage >= 10 && hintStage < 15) {
                doorState = 3;
                actionCode = 36;
            } else if (hintStage >= 15 && hintStage < 20) {
                actionCode = 37;
            } else if (hintStage >= 20 && hintStage < 25) {
                actionCode = 38;
            } else if (hintStage >= 25) {
                doorState = 5;
                playerX = 92;
                hintStage = 0;
                tutorialStep = 0;
                actionCode = 0;
            }
        } else if (playerX >= 92 && playerX < 132 && tutorialStep == 0) {
            if (playerX == 0) actionCode = 5;
            playerX += 4;

            if (playerX % 3 == 0) {
                actionCode++;
                if (actionCode > 8) {
                    actionCode = 5;

                }
            }
        } else if (playerX == 132 && tutorialStep == 0) {
            actionCode = 0;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("Press 0 to select", 176 / 2, 100, 17);
            g.drawString("plasma caster.", 176 / 2, 118, 17);
        } else if (playerX == 132 && tutorialStep == 4) {
            actionCode = 0;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("Press 5 to activate", 176 / 2, 100, 17);
            g.drawString("the weapon.", 176 / 2, 118, 17);
        } else if (playerX == 132 && tutorialStep == 2) {
            actionCode = 0;
            g.setColor(255, 0, 0);
            // Three one-pixel lines ending at y 27, 28 and 29 form a 3-pixel beam. With playerX
            // 132 and cameraOffset 32, it runs from x 88 - 32 + 4 = 60 to x 305 - 132 - 32 = 141.
            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 27);

            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 28);

            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 29);


            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("Once activated, the plasma", 176 / 2, 100, 17);
            g.drawString("caster will lock onto the", 176 / 2, 118, 17);
            g.drawString("nearest enemy. Press 5 to fire.", 176 / 2, 136, 17);
            // Holding hintStage at 0 here makes step 5 take 10 energy exactly once, on its first
            // frame, before the increment.
            hintStage = 0;
        } else if (playerX == 132 && tutorialStep == 5) {
            g.setColor(255, 0, 0);
            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 27);

            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 28);

            g.drawLine((176 / 2) - cameraOffset + 4, 72, 305 - (playerX) - cameraOffset, 29);

            // The shot travels along the aim line in three segments
            short lx1 = (short) ((176 / 2) - cameraOffset + 4);
            int ly1 = 72;
            short lx2 = (short) (305 - (playerX) - cameraOffset);
            int ly2 = 28;

            if (hintStage == 0) energy -= 10;
            hintStage++;
            // With ends (60,72) and (141,28), frames 1-4 draw from the start to the quarter point
            // (80,61). Frames 5-9 draw from there to the midpoint (100,50), and frames 10-14 from
            // the three-quarter point (120,39) to the end. Frame 15 hands over to step 6.
            if (hintStage >= 0 && hintStage < 5) {
                crateCount = 1;
                short mx = (short) ((lx1 + lx2) / 2);
                short my = (short) ((ly1 + ly2) / 2);
                g.setColor(255, 255, 255);
                lx2 = (short) ((lx1 + mx) / 2);
                ly2 = (short) ((ly1 + my) / 2);
                g.drawLine(lx1, ly1, lx2, ly2);
            } else if (hintStage >= 5 && hintStage < 10) {
                crateCount = 0;
                short mx1 = (short) ((lx1 + (short) ((lx1 + lx2) / 2)) / 2);
                short my1 = (short) ((ly1 + (((ly1 + ly2) / 2))) / 2);
                short mx2 = (short) ((lx1 + lx2) / 2);
                short my2 = (short) ((ly1 + ly2) / 2);

                g.setColor(255, 255, 255);
                g.drawLine(mx1, my1, mx2, my2);
            } else if (hintStage >= 10 && hintStage < 15) {
                short mx = (short) ((lx1 + lx2) / 2);
                short my = (short) ((ly1 + ly2) / 2);

                short mx1 = (short) ((mx + lx2) / 2);
                short my1 = (short) ((my + ly2) / 2);
                short mx2 = lx2;
                short my2 = (short) ly2;

                g.setColor(255, 255, 255);
                g.drawLine(mx1, my1, mx2, my2);
                discsState = 1;
            } else if (hintStage >= 15 && hintStage < 20) {
                discsState = 2;
                tutorialStep = 6;
                hintStage = 0;
                actionCode = 0;
            }
        } else if (playerX >= 132 && playerX < 328 && tutorialStep == 6) {
            if (playerX == 132) actionCode = 5;
            playerX += 4;
            if (playerX % 3 == 0) {
                actionCode++;
                if (actionCode > 8) {
                    actionCode = 5;
                }
            }
            if (playerX < 324) {
                g.setColor(0, 102, 0);
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("Press 4/6 to run.", 176 / 2, 112, 17);
            }
        } else if (playerX == 328 && tutorialStep == 6) {
            // hintStage enters at 0 from the shot, so the first frame reads 1. ammo is set to 0 at
            // 10 and to 6 at 20, and is left at 6 when the count reaches 30.
            actionCode = 0;
            discsReady = 1;
            hintStage++;

            if (hintStage == 0) ammo = 6;
            if (hintStage == 10) ammo = 0;
            if (hintStage == 20) ammo = 6;
            if (hintStage == 30) ammo = 0;
            if (hintStage == 40) ammo = 6;
            if (hintStage == 50) ammo = 0;
            if (hintStage == 60) ammo = 6;
            if (hintStage == 70) ammo = 0;
            if (hintStage == 80) ammo = 6;
            if (hintStage == 90) ammo = 0;
            if (hintStage == 100) ammo = 6;
            if (hintStage == 110) ammo = 0;
            if (hintStage == 120) ammo = 6;

            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));

            if (hintStage >= 0 && hintStage < 30) {
                g.drawString("You got 3 discs. A single ", 176 / 2, 100, 17);
                g.drawString("disc can slice through multiple", 176 / 2, 118, 17);
                g.drawString("humans at a time!", 176 / 2, 136, 17);
            }
            if (hintStage == 30) {
                ammo = 6;
                hintStage = 0;
                tutorialStep = -1;
            }
        } else if (playerX == 328 && tutorialStep == -1) {
            actionCode = 0;
            discsReady = 1;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("Press 0 to select", 176 / 2, 112, 17);
            g.drawString("discs.", 176 / 2, 130, 17);

        } else if (playerX == 328 && tutorialStep == 0) {
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));

            g.drawString("Press 5 to throw.", 176 / 2, 112, 17);
        } else if (playerX == 328 && tutorialStep == 1) {
            // ammo drops only if hintStage is 0 on entry. The disc launches at frame 10 by setting
            // gemCount to 8, and at frame 30 the step jumps to 2.
            if (hintStage == 0) ammo--;
            if (hintStage >= 51)
                hintStage = 0;
            hintStage++;
            if (hintStage >= 0 && hintStage < 10) {
                actionCode = 26;
            } else if (hintStage >= 10 && hintStage < 20) {
                actionCode = 27;
                if (hintStage == 10) gemCount = 8;
            } else if (hintStage >= 20 && hintStage < 30) {
                actionCode = 27;
            } else if (hintStage >= 30 && hintStage < 40) {
                actionCode = 28;
                tutorialStep = 2;
                hintStage = 0;
            }
        } else if (playerX >= 328 && playerX <= 420 && tutorialStep == 2) {
            playerX += 4;

            if (playerX % 3 == 0) {
                actionCode++;
                if (actionCode > 8) {
                    actionCode = 5;
                }
            }
        } else if (playerX == 424 && tutorialStep == 2) {
            actionCode = 0;
            tutorialStep = 3;
        } else if (playerX == 424 && tutorialStep == 3) {
            hintStage++;
            if (hintStage > -1 && hintStage < 10) {
                actionCode = 35;
            } else if (hintStage >= 10 && hintStage < 20) {
                actionCode = 36;
            } else if (hintStage >= 20 && hintStage < 30) {
                laserX = 3;
                actionCode = 36;
            } else if (hintStage >= 30 && hintStage < 40) {
                actionCode = 37;
            } else if (hintStage >= 40 && hintStage < 50) {
                actionCode = 38;
            } else if (hintStage >= 50) {
                laserX = 5;
                hintStage = 0;
                tutorialStep = 0;
                actionCode = 0;
            }
        } else if (playerX >= 424 && playerX < 464 && tutorialStep == 0) {
            playerX += 4;
            if (playerX % 3 == 0) {
                actionCode++;
                if (actionCode > 8) {
                    actionCode = 5;
                }
            }
            // Arriving at 464 switches to step 1 in the same frame the walk ends.
            if (playerX == 464) {
                actionCode = 0;
                tutorialStep = 1;
            }
        } else if (playerX == 464 && tutorialStep == 1) {
            hintStage++;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));
            if (hintStage >= 0 && hintStage < 30) {
                g.drawString("Cloaking allows you to", 176 / 2, 96, 17);
                g.drawString("run past enemies, undetected.", 176 / 2, 114, 17);
                g.drawString("Very useful when your ", 176 / 2, 132, 17);
                g.drawString("health is low!", 176 / 2, 150, 17);
            }
            if (hintStage == 30) {
                tutorialStep = 2;
                hintStage = 0;
            }
        } else if (playerX == 464 && tutorialStep == 2) {
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("Press 9 to activate cloaking.", 176 / 2, 112, 17);
        } else if (playerX >= 464 && playerX <= 688 && tutorialStep == 3) {
            if (playerX == 464){
                actionCode = 5;
                cloakStartTime = System.currentTimeMillis();
                charging = 1;
            }
            playerX += 4;
            if (playerX % 3 == 0) {
                actionCode++;
                if (actionCode > 8) {
                    actionCode = 5;
                }
                alpha = 0;
            }
        } else if (playerX == 692 && tutorialStep == 3) {
            charging = 0;
            alpha = 1;
            actionCode = 0;
            animationTick++;

            if (animationTick >= 10) {
                deathAnim++;
                if (deathAnim > 1) {
                    deathAnim = 0;
                }
                animationTick = 0;
            }
            hintStage++;
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));

            if (hintStage < 30) {
                g.drawString("Switches flicker between red", 176 / 2, 96, 17);
                g.drawString("and green while inactive.", 176 / 2, 114, 17);
                g.drawString("Switches activate", 176 / 2, 132, 17);
                g.drawString("moving railings.", 176 / 2, 150, 17);
            } else if (hintStage >= 30) {
                hintStage = 0;
                tutorialStep = 4;
            }
        } else if (playerX == 692 && tutorialStep == 4) {
            hintStage++;
            if (hintStage == 10) {
                hintStage = 0;
                deathAnim++;

                if (deathAnim > 1) {
                    deathAnim = 0;
                }
            }
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("Press 0 to switch to claws.", 176 / 2, 112, 17);
        } else if (playerX == 692 && tutorialStep == 5) {
            currentWeapon = 0;
            hintStage++;
            if (hintStage == 10) {
                hintStage = 0;
                deathAnim++;
                if (deathAnim > 1) {
                    deathAnim = 0;
                }
            }
            g.setColor(0, 102, 0);
            g.setFont(Font.getFont(0, 0, 8));
            g.drawString("Use claws to activate switches.", 176 / 2, 112, 17);
        } else if (playerX == 692 && tutorialStep == 6) {
            hintStage++;
            if (hintStage >= -1 && hintStage < 5) {
                actionCode = 31;
            } else if (hintStage >= 5 && hintStage < 10) {
                actionCode = 30;
            } else if (hintStage >= 10 && hintStage < 15) {
                deathAnim = 1;
                actionCode = 29;
            } else if (hintStage >= 15) {
                tutorialStep = 7;
                hintStage = -1;
                actionCode = 0;
            }
        } else if (playerX == 692 && tutorialStep == 7) {
            deathAnim = 1;
            hintStage++;
            if (hintStage < 30) {
                g.setColor(0, 102, 0);
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("Switches turn green", 176 / 2, 100, 17);
                g.drawString("on activation.", 176 / 2, 118, 17);
            } else {
                hintStage = 0;
                tutorialStep = 8;
            }
        } else if (playerX == 692 && tutorialStep == 8) {
            hintStage++;
            g.drawString("Training complete!", 176 / 2, 100, 17);
            g.drawString("Press left soft key to", 176 / 2, 120, 17);
            g.drawString("start the mission.", 176 / 2, 140, 17);
        }
    }
}
