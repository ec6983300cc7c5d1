import com.hellomoto.fullscreen.game.GAMECANVAS;

/**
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
     * cameraOffset is a byte starting at 0. It can overshoot CAM_MAX by up to CAM_STEP - 1 when
     * CAM_MAX is not a multiple of CAM_STEP, so CAM_MAX + CAM_STEP must not exceed 128.
     */
    static final byte CAM_STEP = 8;

    // ================================================================
    //  FIELDS
    // ================================================================

    public byte phase2 = 0;
    public Thread gameThread;

    // -- Rendering state --
    public TileMap renderer;

    // -- Player state --
    public byte actionCode = 0;
    public byte difficulty = 0;      // facing: 0 = right, 4 = left

    // Player position
    public short playerX = 0;
    public short playerY = 0;
    public short cameraX = 0;

    public byte health = 100;
    public byte playerState;
    public byte cameraOffset;
    public int bonusScore = 0;       // last key pressed
    public byte levelIndex = 1;
    public byte hitCount = 0;

    // -- Player --
    public ActionController player;

    // Key codes
    public byte keyUp = 50;
    public byte keyLeft = 52;
    public byte keyRight = 54;
    public byte keyDown = 56;

    public byte moveDirection = 0;
    /**
     * Filled by loadLevel, and null for any levelIndex outside 4 to 7.
     */
    public short[][] collisionMap;

    // ================================================================
    //  MAIN UPDATE LOOP (called every frame)
    // ================================================================

    public void update() {
        // Any exception in the frame is swallowed, so the rest of the frame is skipped. State
        // already changed before the throw stays as it is.
        try {
            clampPlayerX();

            // === INPUT HANDLING ===

            if (bonusScore != 0 && playerState <= 0) {
                // Each direction accepts its keypad code (50, 52, 54, 56 are the character codes
                // of '2', '4', '6', '8') or one of two alternate codes, and only when hitCount is
                // 0.
                if ((bonusScore == keyUp || bonusScore == 1 || bonusScore == -1) && hitCount == 0) {
                    // Up key
                    if (playerState == -1) {
                        // In state -1, up returns to state 0 and clears the key only when neither
                        // probe at (±10, -5) shows 485, 489, 68, 69, 507 or 508. Otherwise the
                        // state is left unchanged.
                        if (getTile((byte) 10, (byte) -5) != 485 && getTile((byte) 10, (byte) -5) != 489
                                && getTile((byte) -10, (byte) -5) != 485 && getTile((byte) -10, (byte) -5) != 489
                                && getTile((byte) 10, (byte) -5) != 68 && getTile((byte) 10, (byte) -5) != 69
                                && getTile((byte) -10, (byte) -5) != 68 && getTile((byte) -10, (byte) -5) != 69
                                && getTile((byte) 10, (byte) -5) != 507 && getTile((byte) 10, (byte) -5) != 507
                                && getTile((byte) -10, (byte) -5) != 507 && getTile((byte) -10, (byte) -5) != 507
                                && getTile((byte) 10, (byte) -5) != 508 && getTile((byte) 10, (byte) -5) != 508
                                && getTile((byte) -10, (byte) -5) != 508 && getTile((byte) -10, (byte) -5) != 508) {
                            playerState = 0;
                            actionCode = 0;
                            bonusScore = 0;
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
                            && getTile((byte) 10, (byte) 5) != 490 || difficulty != 0 || playerState == -3) {
                        // The same gate for facing left (difficulty 4), using probes at x -10.
                        // Some tiles block only unless a matching tile sits higher up, e.g. 497 at
                        // (-10, 5) passes when (-10, -20) is also 497.
                        if (getTile((byte) -10, (byte) 5) != 507 && getTile((byte) -10, (byte) 5) != 509
                                && (getTile((byte) -10, (byte) 5) != 494 || getTile((byte) -10, (byte) -25) == 478)
                                && (getTile((byte) -10, (byte) 5) != 493 || getTile((byte) -10, (byte) -25) == 478)
                                && getTile((byte) -10, (byte) 5) != 508 && getTile((byte) -10, (byte) 5) != 490
                                && (getTile((byte) -10, (byte) 5) != 497 || getTile((byte) -10, (byte) -20) == 497)
                                && (getTile((byte) -10, (byte) 5) != 496 || getTile((byte) -10, (byte) -20) == 496)
                                && (getTile((byte) -10, (byte) 5) != 484 || getTile((byte) -10, (byte) -15) == 447)
                                || difficulty != 4 || playerState == -3) {
                            // Each tile pattern here leads to state 1 with step reset. Every
                            // pattern is tied to one facing, and state -3 never takes this branch.
                            if ((getTile((byte) 15, (byte) -5) == 485 && getTile((byte) 15, (byte) -20) == 485
                                    && getTile((byte) 15, (byte) -30) != 477 && difficulty == 0
                                    || getTile((byte) 15, (byte) 5) == 493 && getTile((byte) 15, (byte) -20) == 493 && difficulty == 0
                                    || getTile((byte) 10, (byte) 5) == 493 && getTile((byte) 10, (byte) -20) == 493 && difficulty == 0
                                    || getTile((byte) -10, (byte) 5) == 484 && getTile((byte) -10, (byte) -5) == 478 && difficulty == 4
                                    || getTile((byte) -10, (byte) -5) == 489 && getTile((byte) -10, (byte) -20) == 486 && difficulty == 4
                                    || getTile((byte) -10, (byte) -5) == 489 && getTile((byte) -10, (byte) -20) == 489 && difficulty == 4
                                    || getTile((byte) -10, (byte) -5) == 468 && getTile((byte) -10, (byte) -20) == 497 && difficulty == 4
                                    || getTile((byte) 10, (byte) -5) == 485 && getTile((byte) 10, (byte) -25) != 477
                                        && getTile((byte) 10, (byte) -20) == 485 && difficulty == 0
                                    || getTile((byte) 10, (byte) -20) == 509 && difficulty == 0
                                    || getTile((byte) 10, (byte) -20) == 507 && difficulty == 0
                                        && getTile((byte) 10, (byte) 10) != 11
                                        && (getTile((byte) 5, (byte) -20) == 16 || getTile((byte) 5, (byte) -20) == 26
                                            || getTile((byte) 5, (byte) -20) == 33 || getTile((byte) 5, (byte) -20) == 245
                                            || getTile((byte) 5, (byte) -20) >= 212 && getTile((byte) 5, (byte) -20) <= 215)
                                    || getTile((byte) 10, (byte) -20) == 509 && difficulty == 0 && getTile((byte) 10, (byte) -5) == 507
                                    || getTile((byte) -10, (byte) -20) == 507 && getTile((byte) -10, (byte) -10) == 16 && difficulty == 4
                                    || getTile((byte) -10, (byte) -20) == 509
                                        && (getTile((byte) -5, (byte) -20) == 16 || getTile((byte) -5, (byte) -20) == 20
                                            || getTile((byte) -10, (byte) -5) == 507
                                            || getTile((byte) -5, (byte) -20) >= 212 && getTile((byte) -5, (byte) -20) <= 215)
                                        && difficulty == 4
                                    || getTile((byte) -10, (byte) -20) == 508
                                        && (getTile((byte) -5, (byte) -20) == 16 || getTile((byte) -5, (byte) -20) == 20
                                            || getTile((byte) -10, (byte) -5) == 507
                                            || getTile((byte) -5, (byte) -20) >= 212 && getTile((byte) -5, (byte) -20) <= 215)
                                        && difficulty == 4
                                    || getTile((byte) -10, (byte) -20) == 507 && getTile((byte) -10, (byte) -10) != 139
                                        && (getTile((byte) -5, (byte) -20) == 16 || getTile((byte) -5, (byte) -20) == 26
                                            || getTile((byte) -5, (byte) -20) == 33 || getTile((byte) -5, (byte) -20) == 28
                                            || getTile((byte) -5, (byte) -20) == 226 || getTile((byte) -5, (byte) -20) == 20
                                            || getTile((byte) -10, (byte) -5) == 507
                                            || getTile((byte) -5, (byte) -20) >= 212 && getTile((byte) -5, (byte) -20) <= 215)
                                        && difficulty == 4
                                    || getTile((byte) -10, (byte) -20) == 486 && difficulty == 4
                                    || getTile((byte) 10, (byte) -20) == 490 && difficulty == 0) && playerState != -3) {
                                player.step = 0;
                                playerState = 1;
                            } else if ((getTile((byte) 15, (byte) 5) == 51 && getTile((byte) 15, (byte) -10) == 53
                                    || getTile((byte) 10, (byte) 5) == 51 && getTile((byte) 10, (byte) -10) == 53
                                    || getTile((byte) 15, (byte) -20) == 460
                                    || getTile((byte) 15, (byte) -20) == 466 && getTile((byte) 15, (byte) -30) != 55
                                    || getTile((byte) 10, (byte) -20) == 466 && getTile((byte) 10, (byte) -30) != 55
                                    || getTile((byte) 10, (byte) -30) == 460
                                    || getTile((byte) 10, (byte) -15) == 493 && getTile((byte) 10, (byte) 25) == 480)
                                    && difficulty == 0 && playerState != -3) {
                                player.step = 0;
                                playerState = 1;
                            } else if (playerState != -3 && getTile((byte) -4, (byte) 0) != 469 && getTile((byte) 4, (byte) 0) != 470
                                    && getTile((byte) 0, (byte) 0) != 87 && getTile((byte) 0, (byte) 0) != 84
                                    && getTile((byte) -4, (byte) 0) != 190 && getTile((byte) 4, (byte) 0) != 191
                                    && getTile((byte) 0, (byte) 0) != 181 && getTile((byte) 0, (byte) 0) != 182
                                    && getTile((byte) 0, (byte) 0) != 149 && getTile((byte) 0, (byte) 0) != 150) {
                                playerState = 4;
                                player.step = 0;
                            } else if (playerState == -3) {
                                phase2 = 1;
                                if (player.offset >= 10) {
                                    actionCode = 0;
                                    playerState = 0;
                                    bonusScore = 0;
                                }
                            } else if (getTile((byte) 4, (byte) 0) == 470 && getTile((byte) -4, (byte) 0) == 469
                                    || getTile((byte) 4, (byte) 0) == 191 && getTile((byte) -4, (byte) 0) == 190
                                    || getTile((byte) 0, (byte) 0) == 87 || getTile((byte) 0, (byte) 0) == 84
                                    || getTile((byte) 0, (byte) 0) == 181 || getTile((byte) 0, (byte) 0) == 182
                                    || getTile((byte) 0, (byte) 0) == 149 || getTile((byte) 0, (byte) 0) == 150) {
                                phase2 = 1;
                                player.offset = 0;
                                playerState = -3;
                                // player.offset is set to 0 two lines above, so this test cannot
                                // pass on the frame state -3 is entered. Leaving state -3 happens
                                // on a later frame, through the branch that checks playerState ==
                                // -3.
                                if (player.offset >= 10) {
                                    actionCode = 0;
                                    playerState = 0;
                                    bonusScore = 0;
                                }
                            }
                        } else {
                            // Blocked by the facing gates above, so state 2 starts with step
                            // reset.
                            player.step = 0;
                            playerState = 2;
                        }
                    } else {
                        player.step = 0;
                        playerState = 2;
                    }
                } else if ((bonusScore == keyLeft || bonusScore == 2 || bonusScore == -3) && hitCount == 0) {
                    // Left key: turn to face left
                    if (difficulty == 0) {
                        // From most states a turn also resets the state to 0. In state -1 only the
                        // facing flips and the state is kept.
                        if (playerState != -1 && playerState != -3 && playerState != 5 && playerState != 10) {
                            playerState = 0;
                            difficulty = 4;
                        } else if (playerState == -1) {
                            difficulty = 4;
                        }
                    }

                    if (playerState == 15) {
                        playerState = 0;
                    }

                    if (playerState != -3 && playerState != 5 && playerState != 10) {
                        // Moves only if the tiles probed at x -10 do not block. Several probes at
                        // y -5 and -10 are ignored in state -1, so those tiles stop walking but
                        // not state -1 movement.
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
                            // State -2 becomes 0 before the dispatch. State 0 calls none of the
                            // updates below; only -1, -4 and -88 advance here.
                            if (playerState == -2) {
                                playerState = 0;
                            }
                            if (playerState == -1) {
                                player.updateClimb();
                            } else if (playerState == -4) {
                                player.updateSlide();
                            } else if (playerState == -88) {
                                player.updateWalkFrames();
                            }
                        } else if (playerState != -1) {
                            actionCode = 0;
                        }
                    }
                } else if ((bonusScore == keyRight || bonusScore == 5 || bonusScore == -4) && hitCount == 0) {
                    // Right key: turn to face right
                    if (difficulty == 4) {
                        if (playerState != -1 && playerState != -3 && playerState != 5 && playerState != 10) {
                            playerState = 0;
                            difficulty = 0;
                        } else if (playerState == -1) {
                            difficulty = 0;
                        }
                    }
                    if (playerState != -3 && playerState != 5 && playerState != 10) {
                        // Mirror of the left test, with probes at x +10 and its own tile list.
                        // Outside state -1, any 338 at (10, -20) blocks. Inside state -1, a 338 at
                        // (10, 20) blocks when paired with one at (10, -20) or (10, -10).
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
                            if (playerState == -2) {
                                playerState = 0;
                            }
                            if (playerState == -1) {
                                player.updateClimb();
                            } else if (playerState == -4) {
                                player.updateSlide();
                            } else if (playerState == -88) {
                                player.updateWalkFrames();
                            }
                        } else if (playerState != -1) {
                            actionCode = 0;
                        }
                    }
                } else if ((bonusScore == keyDown || bonusScore == 6 || bonusScore == -2) && hitCount == 0) {
                    // Down key
                    if (getTile((byte) 0, (byte) 24) == 437 ||
                        getTile((byte) 0, (byte) 24) == 438 ||
                        getTile((byte) 0, (byte) 24) == 158 ||
                        getTile((byte) 0, (byte) 24) == 159) {
                        phase2 = 2;
                        playerState = -3;
                    } else if (playerState == -3) {
                        phase2 = 2;

                        // Moving down in state -3 leaves it once player.offset falls below 2,
                        // while up leaves at 10 or more.
                        if (player.offset < 2) {
                            actionCode = 0;
                            playerState = 0;
                        }
                    } else {
                        // This is the same support set the state machine tests below: 480 to 512
                        // inclusive, plus 437, 438, 158 and 159, at (0, 30).
                        if (getTile((byte) 0, (byte) 30) >= 480 && getTile((byte) 0, (byte) 30) <= 512 ||
                            getTile((byte) 0, (byte) 30) == 437 ||
                            getTile((byte) 0, (byte) 30) == 438 ||
                            getTile((byte) 0, (byte) 30) == 158 ||
                            getTile((byte) 0, (byte) 30) == 159) {
                            // From state 0 or -88, state -1 is entered with actionCode 0x22 (34).
                            // Clearing bonusScore means the key is not applied again next frame.
                            if (playerState == 0 || playerState == -88) {
                                playerState = -1;
                                actionCode = 0x22;
                                bonusScore = 0;
                            } else if (playerState != -1) {
                                // Other states except -1 drop to 0 with actionCode 2 and the key
                                // cleared.
                                actionCode = 2;
                                playerState = 0;
                                bonusScore = 0;
                            }
                        } else {
                            // With no support tile at (0, 30), down starts state 4.
                            playerState = 4;
                            player.step = 0;
                        }
                    }
                }
            }

            // === STATE MACHINE ===

            if (playerState <= 0 && playerState != -3) {
                if (getTile((byte) 0, (byte) 30) >= 480 && getTile((byte) 0, (byte) 30) <= 512 ||
                    getTile((byte) 0, (byte) 30) == 437 ||
                    getTile((byte) 0, (byte) 30) == 438 ||
                    getTile((byte) 0, (byte) 30) == 158 ||
                    getTile((byte) 0, (byte) 30) == 159) {
                    if (playerState != -3) {
                        // offset becomes 0 only at playerY 16, and 10 at any other height.
                        if (playerY == 16) {
                            player.offset = 0;
                        } else {
                            player.offset = 10;
                        }
                    }
                    initLevelLimit();
                } else if ((getTile((byte) 0, (byte) 30) < 448 || getTile((byte) 0, (byte) 30) > 478) &&
                    getTile((byte) 0, (byte) 30) != 147 && getTile((byte) 0, (byte) 30) != 179 &&
                    getTile((byte) 0, (byte) 30) != 180 && getTile((byte) 0, (byte) 30) != 211 &&
                    getTile((byte) 0, (byte) 30) != 212 && playerState <= 0 && playerState != -3) {
                    playerState = 3;
                    player.step = 0;
                }
            } else if (playerState == 1) {
                player.updateHit();
            } else if (playerState == 2) {
                player.updateAttack();
            } else if (playerState == 3) {
                player.updateLanding();
            } else if (playerState == 4) {
                player.updateJump();
            } else if (playerState == 5) {
                player.updateStumble();
            } else if (playerState == 6) {
                player.updateCrouch();
            } else if (playerState == 7) {
                player.updateDuck();
            } else if (playerState == 8) {
                player.bounceBack();
            } else if (playerState == 9) {
                player.bounceForward();
            } else if (playerState == 10) {
                player.updateFaceDown();
            } else if (playerState == 11) {
                player.updateWalkCollision();
            } else if (playerState == 12) {
                player.updateBlockTiles();
            } else if (playerState == 13) {
                player.updateVictory();
            } else if (playerState == -3) {
                player.updateLadder();
            } else if (playerState == 21) {
                player.updateIdle();
            }

            // Once playerY exceeds 25 it is pinned to 40, with health 0 and state 13. Since 40 is
            // still above 25, this block runs again every frame until playerY drops. The dispatch
            // above has already run this frame, so updateVictory first runs on the next frame.
            if (playerY > 25) {
                playerY = 40;
                health = 0;
                playerState = 13;
            }

            // === CAMERA SCROLLING ===
            // Shifts the camera ahead of the player in the facing direction
            try {
                // In state -3, or with a facing other than 0 or 4, there is no scroll and
                // cameraOffset keeps its last value. A failure inside scrollTo is swallowed by the
                // inner catch.
                if (difficulty == 0 && playerState != -3) {
                    if (cameraOffset < CAM_MAX) {
                        // The offset moves 8 per frame and stops at ±32, e.g. 0, 8, 16, 24, 32
                        // over four frames. Turning round from +32 walks back through 24 down to
                        // -32 over eight frames, so the view glides rather than jumps.
                        cameraOffset += CAM_STEP;
                    }
                    renderer.scrollTo(playerX + cameraOffset, 8);
                } else if (difficulty == 4 && playerState != -3) {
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
     * other level gets null, so readers of collisionMap must handle null.
     */
    public void loadLevel() {
        switch (levelIndex) {
            case 4: {
                collisionMap = new short[][] {
                        {
                                296, 122, 72, 0, 5, 200, 104, 0, 0, 0, 1
                        }
                };
                break;
            }
            case 5: {
                this.collisionMap = new short[][] {
                        {
                                1977, 122, 72, 0, 5, 1892, 104, 0, 0, 0, 0
                        }
                };
                break;
            }
            case 6: {
                this.collisionMap = new short[][] {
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
                this.collisionMap = new short[][] {
                        {
                                168, 122, 72, 0, 5, 95, 104, 0, 0, 0, 1
                        },
                        {
                                1232, 122, 72, 0, 5, 1185, 104, 0, 0, 0, 1
                        }
                };
                break;
            }
            case 8: {
                this.collisionMap = null;
                break;
            }
            default: {
                this.collisionMap = null;
                break;
            }
        }
    }

}
