import com.hellomoto.fullscreen.game.GAMECANVAS;

/**
 * Canvas that keeps the whole game, menu and tutorial state in public fields. KEYPRESSED drives it
 * by switching on state.
 */
public class Game extends GAMECANVAS implements Runnable {
   public byte state = 40;
   public byte menuIndex = 1;
   public Thread thread;
   public byte loopFlag = 0;
   public int viewX;
   public short totalScore;
   public byte animFrame = 0;
   public byte direction = 0;
   public byte powerIdle = 1;
   public short playerX = 0;
   public short playerY = 0;
   public short bonus50Count = 0;
   public byte bonus20Count = 0;
   public byte bonus10Count = 0;
   public long levelStartTime = 0L;
   public long levelEndTime = 0L;
   public byte paused = 0;
   public short levelScore;
   public byte health = 100;
   public byte bullets = 60;
   public byte powerEnergy = 60;
   public byte powerTimer;
   public byte powerInterval;
   public byte action;
   public byte powerActive = 0;
   public long powerStartTime;
   public byte subState;
   public byte velocity;
   public int lastKey = 0;
   public byte level = 1;
   public byte grenades = 0;
   public short grenadeY;
   public short delayTimer = 0;
   public byte grenadeStep = 0;
   public short grenadeRange = 116;
   public short aimAngle = 20;
   public byte inputLocked = 0;
   public int tickCount;
   public byte shooting;
   public GraphicsTool graphicsTool;
   public GameData gameData;
   public GameMidlet midlet;
   /**
    * The default bindings are the character codes of the digits '2', '4', '6', '8', '0', '5' and
    * '9'. Name entry needs keyUp..keyPower to stay 50..57 in order.
    */
   public byte keyUp = 50;
   public byte keyLeft = 52;
   public byte keyRight = 54;
   public byte keyDown = 56;
   public byte keySwitch = 48;
   public byte keyFire = 53;
   public byte keyPower = 57;
   public short respawnTimer = 0;
   /**
    * (0, 0) means no checkpoint is set.
    */
   public short checkpointX = 0;
   public short checkpointY = 0;
   public byte levelLoaded = 0;
   public int levelKills;
   public int levelHits;
   public int levelShots;
   public int levelItems;
   public int levelDeaths;
   public byte page = 0;
   public String playerName = "";
   public char pendingChar = ' ';
   public long lastLetterTime;
   public int lastLetterKey = 999;
   public int letterIndex = 0;
   /**
    * Multi-tap letters in keypad order, indexed during name entry.
    */
   public String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
   public byte keyBusy = 0;
   public short tutorialTime = 0;
   public byte weapon;
   public byte prevKey = 0;
   public int tapTimer = 0;
   public byte tutorialDone;
   public short tutorialStep;
   public short tutorialMessage = -1;
   public byte tutorialMoved = 0;
   public byte tutorialJumped = 0;
   public byte tutorialShot = 0;
   public byte tutorialThrown = 0;
   public byte tutorialPowered = 0;
   public short tutorialCounter = 0;
   public short tutorialDelay = 0;
   public byte tutorialHint = 0;
   public byte tutorialShown = 0;
   public byte tutorialMode = 0;
   public byte menuDelay;

   /**
    * Dispatches a key press by state. Many branches return early, and only the play state records
    * the key in lastKey.
    */
   public void KEYPRESSED(int keyCode) {
      // only one key press is handled until the flag is cleared again
      if(keyBusy == 0) {
         keyBusy = 1;
         switch(state) {
         case 0:
            // Opens the pause menu on its resume entry. Sound is stopped and images are loaded
            // first.
            if(keyCode == 22) {
               menuIndex = 0;
               GameData.stopAll();
               state = 12;
               paused = 1;
               loadImages();
            }

            // cycle through the available weapons
            if(keyCode == keySwitch && inputLocked == 0) {
               // Switching weapon leaves the aiming stance.
               if(action == 15) {
                  action = 0;
               }

               // With neither bullets nor grenades the cycle stays on weapon 0. Weapon 2 always
               // goes back to 0.
               if(weapon == 0) {
                  if(bullets > 0) {
                     weapon = 1;
                  } else if(grenades > 0) {
                     weapon = 2;
                  } else {
                     weapon = 0;
                  }
               } else if(weapon == 1) {
                  if(grenades > 0) {
                     weapon = 2;
                  } else {
                     weapon = 0;
                  }
               } else if(weapon == 2) {
                  weapon = 0;
               }
            }

            if((keyCode == keyFire || keyCode == 8 || keyCode == 20) && (action == 0 || action == -88 || action == 15) && inputLocked == 0) {
               GraphicsTool.target = -1;

               // Every object passing the test overwrites target, so the highest matching index
               // wins. A target of -1 means none was found.
               for(byte i = 0; i < graphicsTool.objects.length; i++) {
                  if(graphicsTool.objects[i][0] == 1 && graphicsTool.objects[i][9] == 2 && graphicsTool.objects[i][10] < 100) {
                     graphicsTool.hitResult = graphicsTool.hitPlayer(graphicsTool.objects[i][1] + Math.abs(graphicsTool.objects[i][4]),
                           graphicsTool.objects[i][2], graphicsTool.playerBox[0], graphicsTool.objects[i][6], (byte)5, (byte)0,
                           true);
                     if(graphicsTool.hitResult > 0) {
                        GraphicsTool.target = i;
                     }
                  }
               }

               // With no target, the fire key acts according to the weapon. With a target, only
               // actions 0 and -88 call updateObjects.
               if(GraphicsTool.target == -1) {
                  if(weapon == 1) {
                     // The first press with the gun only enters aiming (action 15) and returns. A
                     // later press fires.
                     if(action != 15) {
                        shooting = 0;
                        action = 15;
                        return;
                     }

                     // A shot needs bullets, no shot already in progress, and |velocity| exactly
                     // 32, the value set at every start and respawn. Each shot costs 10, so the
                     // starting 60 allows six.
                     if(action == 15 && bullets > 0 && shooting == 0 && Math.abs(velocity) == 32) {
                        shooting = 1;
                        bullets -= 10;
                     }

                     return;
                  }

                  if(weapon == 2) {
                     // Grenades cannot be thrown during actions -1, -3, 10, 5 or 7, the last being
                     // the throw itself, nor while delayTimer is non-zero.
                     if(action != -1 && action != -3 && action != 10 && action != 5 && action != 7 && delayTimer == 0 && grenades > 0) {
                        grenades--;
                        // The throw starts from the player's height with a fresh range of 116 and
                        // step 0.
                        grenadeY = playerY;
                        grenadeRange = 116;
                        grenadeStep = 0;
                        action = 7;
                     }
                  } else if(weapon == 0 && action != -1 && action != -3 && action != 10 && action != 5 && action != 6) {
                     action = 6;
                     graphicsTool.updateObjects();
                  }
               } else if(action == 0 || action == -88) {
                  graphicsTool.updateObjects();
               }
            }

            // The power key toggles. Switching off returns at once, so the branch below, which
            // would now see powerIdle == 1, does not switch it back on in the same press.
            if(keyCode == keyPower && powerIdle == 0 && action != -3 && inputLocked == 0) {
               powerStartTime = System.currentTimeMillis();
               powerActive = 0;
               powerTimer = 0;
               powerInterval = 0;
               powerIdle = 1;
               return;
            }

            // Switching on needs energy left and is refused while action is -3 or input is locked.
            if(keyCode == keyPower && powerIdle == 1 && powerEnergy > 0 && action != -3 && inputLocked == 0) {
               powerStartTime = System.currentTimeMillis();
               powerTimer = 0;
               // Integer division: full energy 60 gives 60 / 6 = 10, and 30 gives 60 / 3 = 20.
               powerInterval = (byte)(60 / (powerEnergy / 10));
               powerActive = 1;
               powerIdle = 0;
               return;
            }

            // a second press of the same direction key shortly after the first one
            if(action == 0 && direction == 0 && (keyCode == keyRight || keyCode == 5) && inputLocked == 0) {
               // Facing direction 0 pairs with the right key and direction 4 with the left. A
               // press from action 0 sets -88 and clears the remembered key, so the key has to be
               // recorded again before a repeat counts.
               action = -88;
               prevKey = 0;
               tapTimer = 0;
            } else if(action == 0 && direction == 4 && (keyCode == keyLeft || keyCode == 2) && inputLocked == 0) {
               action = -88;
               prevKey = 0;
               tapTimer = 0;
            } else if(action == 0 && direction == 0 && (keyCode == keyRight || keyCode == 5) && keyCode == prevKey && tapTimer < 10 && inputLocked == 0) {
               animFrame = 5;
               action = -4;
               prevKey = 0;
               tapTimer = 0;
            } else if(action == 0 && direction == 4 && (keyCode == keyLeft || keyCode == 2) && keyCode == prevKey && tapTimer < 10 && inputLocked == 0) {
               animFrame = 5;
               action = -4;
               prevKey = 0;
               tapTimer = 0;
            } else if(action == -88 && direction == 0 && (keyCode == keyRight || keyCode == 5) && keyCode == prevKey && tapTimer < 10 && inputLocked == 0) {
               animFrame = 5;
               action = -4;
            } else if(action == -88 && direction == 4 && (keyCode == keyLeft || keyCode == 2) && keyCode == prevKey && tapTimer < 10 && inputLocked == 0) {
               animFrame = 5;
               action = -4;
            } else {
               // Any key not matched above is remembered for the next repeat comparison.
               prevKey = (byte)keyCode;
            }

            // A direction key while aiming and not shooting leaves the aiming stance.
            if(action == 15 && (keyCode == keyRight || keyCode == 5) && inputLocked == 0 && shooting == 0) {
               shooting = 0;
               action = 0;
            }

            if(action == 15 && (keyCode == keyLeft || keyCode == 2) && inputLocked == 0 && shooting == 0) {
               shooting = 0;
               action = 0;
            }

            // In action -2, up and down move animFrame within 33..35.
            if(action == -2 && (keyCode == 1 || keyCode == keyUp) && inputLocked == 0) {
               if(animFrame >= 33 && animFrame < 35) {
                  animFrame++;
               }
            } else if(action == -2 && (keyCode == 6 || keyCode == keyDown) && inputLocked == 0 && animFrame > 33 && animFrame <= 35) {
               animFrame--;
            }

            // aiming up and down
            if(action == 15 && viewX == 176 && direction == 0 && (keyCode == 1 || keyCode == keyUp) && inputLocked == 0) {
               if(aimAngle > -70) {
                  aimAngle -= 5;
               }

               if(aimAngle < -25) {
                  animFrame = 0;
               }

               if(aimAngle < -25 && aimAngle < -50) {
                  animFrame = 0;
               }

               if(aimAngle < 25 && aimAngle > 0) {
                  animFrame = 0;
               }

               if(aimAngle > 25) {
                  animFrame = 0;
               }
            } else if(action == 15 && viewX == 0 && direction == 4 && (keyCode == 1 || keyCode == keyUp) && inputLocked == 0) {
               if(aimAngle > -70) {
                  aimAngle -= 5;
               }

               if(aimAngle < -25) {
                  animFrame = 0;
               }

               if(aimAngle < -25 && aimAngle < -50) {
                  animFrame = 0;
               }

               if(aimAngle < 25 && aimAngle > 0) {
                  animFrame = 0;
               }

               if(aimAngle > 25) {
                  animFrame = 0;
               }
            } else if(action == 15 && viewX == 176 && direction == 0 && (keyCode == 6 || keyCode == keyDown) && inputLocked == 0) {
               if(aimAngle < 70) {
                  aimAngle += 5;
               }

               if(aimAngle < -25) {
                  animFrame = 0;
               }

               if(aimAngle < -25 && aimAngle < -50) {
                  animFrame = 0;
               }

               if(aimAngle < 25 && aimAngle > 0) {
                  animFrame = 0;
               }

               if(aimAngle > 25) {
                  animFrame = 0;
               }
            } else if(action == 15 && viewX == 0 && direction == 4 && (keyCode == 6 || keyCode == keyDown) && inputLocked == 0) {
               if(aimAngle < 70) {
                  aimAngle += 5;
               }

               if(aimAngle < -25) {
                  animFrame = 0;
               }

               if(aimAngle < -25 && aimAngle < -50) {
                  animFrame = 0;
               }

               if(aimAngle < 25 && aimAngle > 0) {
                  animFrame = 0;
               }

               if(aimAngle > 25) {
                  animFrame = 0;
               }
            }

            // Keys pressed during a positive action are not stored in lastKey.
            if(action >= 1) {
               return;
            }

            this.lastKey = keyCode;
            break;
         case 1:
            // Respawn puts the player back at the checkpoint, or at the level start when none is
            // set.
            if(keyCode == 21) {
               respawnTimer = 0;
               // (0, 0) means no checkpoint. Both coordinates are cleared at every level start.
               if(checkpointX == 0 && checkpointY == 0) {
                  // Levels 4 and 6 start on the right at x 1000 and 1552 and face direction 4. The
                  // other levels start at x -64. y is 16 except on levels 4, 5 and 7, where it is
                  // -56. This table is repeated wherever the player is placed, and the copies must
                  // agree.
                  if(level != 4 && level != 6) {
                     playerX = -64;
                  } else if(level == 4) {
                     playerX = 1000;
                  } else if(level == 6) {
                     playerX = 1552;
                  }

                  if(level != 4 && level != 6 && level != 7 && level != 5) {
                     playerY = 16;
                  } else if(level == 6) {
                     playerY = 16;
                  } else {
                     playerY = -56;
                  }
               } else {
                  playerX = checkpointX;
                  playerY = checkpointY;
               }

               powerActive = 0;
               powerIdle = 1;
               // A respawn restores 80 health, not the 100 of a new game.
               health = 80;
               bullets = 60;
               powerEnergy = 60;
               grenades = 3;
               weapon = 0;
               subState = 0;
               animFrame = 0;
               if(level != 4 && level != 6) {
                  direction = 0;
               } else {
                  direction = 4;
               }

               action = 0;
               velocity = 32;
               state = 50;
               levelLoaded = 1;
               loadLevelAssets();
               break;
            }

            // Giving up banks this level's bonus points, then either records a high score or
            // returns to the main menu.
            if(keyCode == 22) {
               // Bonus pickups are worth 20, 50 and 10 points. Counts of 2, 1 and 3 give 40 + 50 +
               // 30 = 120, which is added to totalScore before the ranking check.
               levelScore = (short)(bonus20Count * 20 + bonus50Count * 50 + bonus10Count * 10);
               totalScore += levelScore;
               // A result of 1 leads to name entry (state 43) and skips the reset below.
               if(gameData.rankNewScore() == 1) {
                  state = 43;
                  break;
               }

               if(checkpointX == 0 && checkpointY == 0) {
                  if(level != 4 && level != 6) {
                     playerX = -64;
                  } else if(level == 4) {
                     playerX = 1000;
                  } else if(level == 6) {
                     playerX = 1552;
                  }

                  if(level != 4 && level != 6 && level != 7 && level != 5) {
                     playerY = 16;
                  } else if(level == 6) {
                     playerY = 16;
                  } else {
                     playerY = -56;
                  }
               } else {
                  playerX = checkpointX;
                  playerY = checkpointY;
               }

               powerActive = 0;
               powerIdle = 1;
               health = 80;
               bullets = 60;
               powerEnergy = 60;
               grenades = 3;
               weapon = 0;
               subState = 0;
               levelScore = 0;
               animFrame = 0;
               if(level != 4 && level != 6) {
                  direction = 0;
               } else {
                  direction = 4;
               }

               action = 0;
               velocity = 32;
               state = 50;
               levelLoaded = 1;
               menuIndex = 1;
               state = 11;
            }
            break;
         case 2:
            // Level cleared: the statistics and bonus counters are reset and the next level is
            // placed.
            if(keyCode == 21) {
               levelKills = 0;
               levelHits = 0;
               levelShots = 0;
               levelItems = 0;
               levelDeaths = 0;
               // Completion bonus is the remaining health plus 1000, minus the elapsed minutes and
               // the leftover seconds. For a 125 s level with health 80 that is 80 + 1000 - 2 - 5
               // = 1073, cast to short. It must run before levelEndTime is cleared on the next
               // line.
               levelScore = (short)(int)(levelScore + (health + (1000L - (levelEndTime - levelStartTime) / 1000L / 60L - (levelEndTime - levelStartTime) / 1000L % 60L)));
               levelEndTime = 0L;
               subState = 0;
               powerActive = 0;
               powerIdle = 1;
               bonus20Count = 0;
               bonus50Count = 0;
               bonus10Count = 0;
               level++;
               checkpointX = 0;
               checkpointY = 0;
               // Level 8 has its own start at (11, -32). The direction test checks only 4 and 6,
               // so it faces direction 0.
               if(level != 4 && level != 6 && level != 8) {
                  playerX = -64;
               } else if(level == 4) {
                  playerX = 1000;
               } else if(level == 6) {
                  playerX = 1552;
               } else if(level == 8) {
                  playerX = 11;
               }

               if(level != 4 && level != 6 && level != 7 && level != 5 && level != 8) {
                  playerY = 16;
               } else if(level == 6) {
                  playerY = 16;
               } else if(level == 8) {
                  playerY = -32;
               } else {
                  playerY = -56;
               }

               animFrame = 0;
               if(level != 4 && level != 6) {
                  direction = 0;
               } else {
                  direction = 4;
               }

               weapon = 0;
               action = 0;
               velocity = 32;
               gameData.kills = 0;
               gameData.shots = 0;
               gameData.hits = 0;
               // State 13 shows before play, and the level timer restarts here.
               state = 13;
               levelStartTime = System.currentTimeMillis();
            }
            break;
         case 11:
            GameData.stopAll();
            // Keys are ignored until menuDelay reaches 60, so a press carried over from the
            // previous screen cannot pick an entry.
            if(menuDelay < 60) {
               return;
            }

            if(keyCode != keyUp && keyCode != 1) {
               if(keyCode != keyDown && keyCode != 6) {
                  if(keyCode == 21) {
                     switch(menuIndex) {
                     // Entry 1 opens the game-start menu with its first entry selected.
                     case 1:
                        health = 100;
                        state = 14;
                        menuIndex = 0;
                        break;
                     case 2:
                        page = 0;
                        state = 15;
                        break;
                     case 3:
                        state = 16;
                        break;
                     case 4:
                        state = 17;
                        menuIndex = 1;
                        break;
                     case 5:
                        state = 18;
                        break;
                     case 6:
                        // Entry 6 saves the resume data before quitting.
                        gameData.saveResume();
                        midlet.exitRequested = true;
                        midlet.quit();
                        break;
                     default:
                        break;
                     }
                  }
                  break;
               }

               // Entries wrap within 1..6.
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

            if(keyCode != keyUp && keyCode != 1) {
               if(keyCode != keyDown && keyCode != 6) {
                  if(keyCode == 21) {
                     switch(menuIndex) {
                     // Pause menu entries run 0..6, and 0 resumes. It returns to play, or to the
                     // tutorial state 23 when tutorialMode is set.
                     case 0:
                        paused = 0;
                        if(tutorialMode == 0) {
                           weapon = 0;
                           state = 0;
                           break;
                        }

                        System.gc();
                        state = 23;
                        break;
                     case 1:
                        weapon = 0;
                        state = 14;
                        paused = 0;
                        menuIndex = 0;
                        break;
                     case 2:
                        // paused = 1 makes states 15 to 18 return to this menu on back instead of
                        // the main menu.
                        paused = 1;
                        page = 0;
                        state = 15;
                        break;
                     case 3:
                        paused = 1;
                        state = 16;
                        break;
                     case 4:
                        menuIndex = 1;
                        paused = 1;
                        state = 17;
                        break;
                     case 5:
                        paused = 1;
                        state = 18;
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
            // Confirm is accepted only after delayTimer passes 90, and it resets the timer.
            if(keyCode == 21 && delayTimer > 90) {
               delayTimer = 0;
               if(level != 0 && level != 8) {
                  if(GameData.sound == 1) {
                     GameData.play(9);
                  }

                  state = 0;
                  break;
               }

               // Level 8 leads to state 51 with looping track 11 instead of play.
               if(level == 8) {
                  if(GameData.sound == 1) {
                     GameData.playLoop(11, 0);
                  }

                  state = 51;
                  break;
               }

               // Level 0 is the tutorial. Ammo and every tutorial flag are reset before entering
               // state 23.
               if(level == 0) {
                  bullets = 60;
                  powerEnergy = 60;
                  grenades = 3;
                  tutorialStep = 0;
                  tutorialMessage = -1;
                  playerX = -64;
                  tutorialMoved = 0;
                  tutorialJumped = 0;
                  tutorialShot = 0;
                  tutorialThrown = 0;
                  tutorialPowered = 0;
                  tutorialDone = 0;
                  tutorialCounter = 0;
                  tutorialHint = 0;
                  tutorialShown = 0;
                  playerY = 16;
                  System.gc();
                  state = 23;
               }
            }
            break;
         case 14:
            // Entries are 0 tutorial, 1 level select and 2 continue. Entry 2 is offered only when
            // savedGame[0] and savedGame[6] are both non-zero.
            if(keyCode != keyUp && keyCode != 1) {
               if(keyCode != keyDown && keyCode != 6) {
                  if(keyCode == 22) {
                     menuIndex = 1;
                     state = 11;
                     break;
                  }

                  if(keyCode == 21) {
                     if(menuIndex == 0) {
                        tutorialMode = 1;
                        subState = 0;
                        level = 0;
                        levelScore = 0;
                        // level was just set to 0, so this always gives (-64, 16) and direction 0.
                        if(level != 4 && level != 6) {
                           playerX = -64;
                        } else if(level == 4) {
                           playerX = 1000;
                        } else if(level == 6) {
                           playerX = 1552;
                        }

                        if(level != 4 && level != 6 && level != 7 && level != 5) {
                           playerY = 16;
                        } else if(level == 6) {
                           playerY = 16;
                        } else {
                           playerY = -56;
                        }

                        checkpointX = 0;
                        checkpointY = 0;
                        animFrame = 0;
                        if(level != 4 && level != 6) {
                           direction = 0;
                        } else {
                           direction = 4;
                        }

                        action = 0;
                        velocity = 32;
                        state = 13;
                        break;
                     }

                     if(menuIndex == 1) {
                        tutorialMode = 0;
                        levelEndTime = 0L;
                        menuIndex = 1;
                        state = 19;
                        break;
                     }

                     // continue the saved game
                     if(menuIndex == 2) {
                        tutorialMode = 0;
                        menuIndex = 1;
                        // savedGame[6] holds the level and [0], [1] the position. An x of 0 means
                        // no position was saved, and the level start is used.
                        level = (byte)(int)gameData.savedGame[6];
                        playerX = (short)(int)gameData.savedGame[0];
                        playerY = (short)(int)gameData.savedGame[1];
                        if(playerX == 0) {
                           if(level != 4 && level != 6) {
                              playerX = -64;
                           } else if(level == 4) {
                              playerX = 1000;
                           } else if(level == 6) {
                              playerX = 1552;
                           }

                           if(level != 4 && level != 6 && level != 7 && level != 5) {
                              playerY = 16;
                           } else if(level == 6) {
                              playerY = 16;
                           } else {
                              playerY = -56;
                           }
                        }

                        // The tutorial, level 0, does not start the level timer.
                        if(level != 0) {
                           levelStartTime = System.currentTimeMillis();
                        }

                        levelEndTime = 0L;
                        animFrame = 0;
                        if(level != 4 && level != 6) {
                           direction = 0;
                        } else {
                           direction = 4;
                        }

                        action = 0;
                        velocity = 32;
                        loadImages();
                        state = 13;
                     }
                  }
                  break;
               }

               menuIndex++;
               // Without a saved game, moving down past entry 1 wraps to 0.
               if(menuIndex > 1 && (gameData.savedGame[0] == 0L || gameData.savedGame[6] == 0L)) {
                  menuIndex = 0;
                  break;
               }

               if(menuIndex > 2) {
                  menuIndex = 0;
               }
               break;
            }

            menuIndex--;
            // Moving up from 0 wraps to the last entry that is offered.
            if(menuIndex < 0 && gameData.savedGame[0] != 0L && gameData.savedGame[6] != 0L) {
               menuIndex = 2;
               break;
            }

            if(menuIndex < 0 && gameData.savedGame[6] == 0L) {
               menuIndex = 1;
            }
            break;
         case 15:
            if(keyCode == 22) {
               page = 0;
               if(paused == 0) {
                  state = 11;
                  break;
               }

               GameData.stopAll();
               state = 12;
            }
            break;
         case 16:
            if(keyCode == 22) {
               // Leaving after name entry clears the typed name and returns to the main menu.
               if(playerName.length() > 0) {
                  playerName = "";
                  state = 11;
                  menuIndex = 1;
                  break;
               }

               // Otherwise it returns to the menu that opened this screen, with entry 3 selected.
               if(paused == 0) {
                  menuIndex = 3;
                  state = 11;
                  break;
               }

               menuIndex = 3;
               GameData.stopAll();
               state = 12;
            }
            break;
         case 17:
            if(keyCode != keyUp && keyCode != 1) {
               if(keyCode == keyDown || keyCode == 6) {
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
               // Entry 1 toggles sound between 0 and 1 and stores it at once.
               if(menuIndex == 1) {
                  if(GameData.sound == 0) {
                     GameData.sound = 1;
                  } else if(GameData.sound == 1) {
                     GameData.sound = 0;
                  }

                  GameData.saveSound();
                  break;
               }

               // Entry 2 clears the scores and shows state 16, the screen reached after a name is
               // added.
               if(menuIndex == 2) {
                  menuIndex = 1;
                  gameData.clearScores();
                  state = 16;
               }
               break;
            }

            if(keyCode == 22) {
               if(paused == 0) {
                  menuIndex = 4;
                  state = 11;
                  break;
               }

               menuIndex = 4;
               GameData.stopAll();
               state = 12;
            }
            break;
         case 18:
            if(keyCode == 21) {
               // There are two pages, 0 and 1. Further confirms stay on page 1.
               if(page < 1) {
                  page++;
               }
               break;
            }

            if(keyCode == 22) {
               page = 0;
               menuIndex = 5;
               if(paused == 0) {
                  state = 11;
                  break;
               }

               GameData.stopAll();
               state = 12;
            }
            break;
         case 19:
            if(keyCode != keyUp && keyCode != 1) {
               if(keyCode != keyDown && keyCode != 6) {
                  if(keyCode == 22) {
                     menuIndex = 1;
                     state = 11;
                     break;
                  }

                  if(keyCode == 21) {
                     subState = 0;
                     // Entries 1..7 map to levels 1..7 only when unlockedLevels[entry - 1] is 1.
                     if(menuIndex == 1 && gameData.unlockedLevels[0] == 1) {
                        level = 1;
                     } else if(menuIndex == 2 && gameData.unlockedLevels[1] == 1) {
                        level = 2;
                     } else if(menuIndex == 3 && gameData.unlockedLevels[2] == 1) {
                        level = 3;
                     } else if(menuIndex == 4 && gameData.unlockedLevels[3] == 1) {
                        level = 4;
                     } else if(menuIndex == 5 && gameData.unlockedLevels[4] == 1) {
                        level = 5;
                     } else if(menuIndex == 6 && gameData.unlockedLevels[5] == 1) {
                        level = 6;
                     } else if(menuIndex == 7 && gameData.unlockedLevels[6] == 1) {
                        level = 7;
                     } else {
                        // 10 marks a locked choice: nothing starts and the screen stays, though
                        // level and health keep their new values.
                        level = 10;
                     }

                     health = 100;
                     if(level != 10) {
                        levelStartTime = System.currentTimeMillis();
                        if(level != 4 && level != 6) {
                           playerX = -64;
                        } else if(level == 4) {
                           playerX = 1000;
                        } else if(level == 6) {
                           playerX = 1552;
                        }

                        if(level != 4 && level != 6 && level != 7 && level != 5) {
                           playerY = 16;
                        } else if(level == 6) {
                           playerY = 16;
                        } else {
                           playerY = -56;
                        }

                        checkpointX = 0;
                        checkpointY = 0;
                        animFrame = 0;
                        if(level != 4 && level != 6) {
                           direction = 0;
                        } else {
                           direction = 4;
                        }

                        levelScore = 0;
                        action = 0;
                        velocity = 32;
                        bullets = 60;
                        powerEnergy = 60;
                        grenades = 3;
                        state = 13;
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
               tutorialMode = 0;
               tutorialStep = 0;
               tutorialMessage = -1;
               tutorialDelay = 0;
               playerX = 0;
               tutorialMoved = 0;
               tutorialJumped = 0;
               tutorialShot = 0;
               tutorialThrown = 0;
               tutorialPowered = 0;
               tutorialDone = 0;
               tutorialCounter = 0;
               tutorialHint = 0;
               tutorialShown = 0;
               playerX = 0;
               playerY = 0;
               bullets = 60;
               powerEnergy = 60;
               grenades = 3;
               weapon = 0;
               tutorialTime = 0;
               menuIndex = 1;
               level = 1;
               levelStartTime = System.currentTimeMillis();
               if(level != 4 && level != 6) {
                  playerX = -64;
               } else if(level == 4) {
                  playerX = 1000;
               } else if(level == 6) {
                  playerX = 1552;
               }

               if(level != 4 && level != 6 && level != 7 && level != 5) {
                  playerY = 16;
               } else if(level == 6) {
                  playerY = 16;
               } else {
                  playerY = -56;
               }

               checkpointX = 0;
               checkpointY = 0;
               animFrame = 0;
               if(level != 4 && level != 6) {
                  direction = 0;
               } else {
                  direction = 4;
               }

               levelScore = 0;
               action = 0;
               velocity = 32;
               bullets = 60;
               powerEnergy = 60;
               grenades = 3;
               state = 13;
            } else if(keyCode == 22) {
               menuIndex = 0;
               GameData.stopAll();
               state = 12;
               paused = 1;
               loadImages();
            }

            // Tutorial steps advance only when playerX equals an exact position and tutorialStep
            // has the expected value. Anywhere else the key does nothing for the tutorial.
            if(keyCode != keyFire && keyCode != 8 && keyCode != 20) {
               if(keyCode != keyUp && keyCode != 1) {
                  if(keyCode == keyPower) {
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

               if(playerX == 92 && tutorialStep == 0) {
                  tutorialStep = 1;
               }
               break;
            }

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

            // Reaching step 6 at x 692 shows the first tutorial message.
            if(playerX == 692 && tutorialStep == 5) {
               tutorialStep = 6;
               tutorialMessage = 0;
            }
            break;
         case 42:
         case 43:
            // name entry with multi-tap keys
            if(keyCode == 21) {
               // The letter still being cycled is committed on confirm, unless none is pending or
               // the name already has five characters.
               if(pendingChar != ' ' && playerName.length() < 5) {
                  playerName += pendingChar;
               }

               gameData.addScore(playerName);
               state = 16;
               break;
            }

            if(keyCode == 22) {
               if(playerName.length() > 0) {
                  if(playerName.length() <= 5) {
                     // Removes the last committed character and restarts letter cycling at the
                     // first letter. The pending letter is kept.
                     playerName = new String(playerName.substring(0, playerName.length() - 1));
                  }

                  letterIndex = 0;
                  break;
               }

               // With nothing typed, back clears the pending letter as well.
               playerName = "";
               pendingChar = ' ';
               break;
            }

            // This range test only works while keyUp..keyPower stay the contiguous codes 50..57.
            // Keys 2 to 9 carry letters, and 0 and 1 are not handled here.
            if(keyCode >= keyUp && keyCode <= keyPower) {
               // A name holds at most five characters, and further letter keys are ignored.
               if(playerName.length() >= 5) {
                  return;
               }

               if(keyCode != 55 && keyCode != keyPower) {
                  // A fourth press on a three-letter key wraps back to its first letter. The reset
                  // comes before the lookup, so the index never leaves the key's group.
                  if(letterIndex > 2) {
                     letterIndex = 0;
                  }

                  if(keyCode == keyDown) {
                     // Letters are picked as 3 * (keyCode - keyUp) + letterIndex, which needs
                     // keyUp to be 50 and the digit codes to run in order. Key 8 (keyDown) is
                     // shifted by one because key 7 before it holds four letters: its base is 3 *
                     // 6 + 1 = 19, giving T, U, V.
                     pendingChar = alphabet.charAt(3 * (keyCode - keyUp) + letterIndex + 1);
                  } else {
                     pendingChar = alphabet.charAt(3 * (keyCode - keyUp) + letterIndex);
                  }
               }

               // keys 7 and 9 carry four letters
               if(keyCode == 55 || keyCode == keyPower) {
                  // Four-letter keys wrap only after the index passes 3.
                  if(letterIndex > 3) {
                     letterIndex = 0;
                  }

                  if(keyCode == keyPower) {
                     // Key 9 is shifted by one like key 8: 3 * 7 + 1 = 22 plus 0..3 gives W to Z,
                     // the last four letters. Key 7 uses 15..18, P to S.
                     pendingChar = alphabet.charAt(3 * (keyCode - keyUp) + letterIndex + 1);
                  } else {
                     pendingChar = alphabet.charAt(3 * (keyCode - keyUp) + letterIndex);
                  }
               }

               if(lastLetterKey != keyCode && lastLetterKey != 999) {
                  lastLetterKey = keyCode;
                  lastLetterTime = System.currentTimeMillis();
                  letterIndex = 0;
                  break;
               }

               // Repeated presses of the same key step to its next letter. The wrap is applied on
               // the following press.
               letterIndex++;
               lastLetterTime = System.currentTimeMillis();
            }
            break;
         case 44:
            if(keyCode == 21) {
               menuIndex = 4;
               state = 17;
            }
            break;
         case 51:
            if(keyCode == 21) {
               // The final screen leads to name entry when rankNewScore returns 1, otherwise to
               // the main menu.
               if(gameData.rankNewScore() == 1) {
                  state = 43;
               } else {
                  menuIndex = 1;
                  state = 11;
               }

               if(GameData.sound == 1) {
                  GameData.stopAll();
               }
            }
            break;
         case 57:
            // Two pages. Confirm on the last one goes to state 13.
            if(keyCode == 21) {
               if(page < 1) {
                  page++;
                  break;
               }

               page = 0;
               state = 13;
            }
            break;
         case 59:
            if(keyCode == 21) {
               state = 51;
            }
            return;
         default:
            break;
         }
      }
   }
}
