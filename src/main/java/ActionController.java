/*
 * Drives the player's multi-tick actions: while an action runs, its update method is called once
 * per tick, reads the shared step counter, picks a pose by writing game.playerFrame, moves
 * game.playerX and game.playerY, and at the end writes game.playerState (usually back to 0) and
 * often clears game.heldKey. Every method shares the single step field, so an action starts from
 * whatever value the previous one left. That value is 0 after the jump, fall and fall-off-edge
 * endings, and 1 after the endings that finish with step++. Ground and blocking tests read
 * game.getTile at small signed offsets, and checkPathClear gates the jump's forward moves.
 * updateLadderAction keeps its own ladderStep, so ladder progress carries over between presses.
 */
import javax.microedition.lcdui.Canvas;

public class ActionController {
	/**
	 * Tick counter shared by all the update methods; each maps ranges of it, mostly pairs such as
	 * 0–1 and 2–3, to poses, so lengthening one range shifts every later one.
	 */
	public byte step;
	/**
	 * Rung position used only by updateLadderAction; it is set outright only by that method's
	 * clamps, so it carries over between ladder calls.
	 */
	public byte ladderStep;
	/**
	 * Every method reads and writes player position, pose and state on this object; the two
	 * counters are the only state kept here.
	 */
	public Game game;

	public ActionController(Game game){
		this.game = game;
		// ladderStep is left at its default of 0.
		step = 0;
	}

	/**
	 * Jump runs 4 windup ticks, 4 rising ticks at playerY -3 each and 4 falling ticks at +3, so playerY
	 * comes back to where it started, -12 then +12. Forward moves happen only when
	 * checkPathClear() returns 1: up to 4 x 6 plus 4 x 4, or 40 px in all.
	 */
	public void updateJump(){
		// Ticks 0–3 hold pose 11 with no movement, so the body leaves the ground on the fifth
		// call.
		if(step >= 0 && step < 4){
			game.playerFrame = 11;
			step++;
		}else if (step>=4 && step < 8){
			// Any facing other than 0 counts as leftward, including the 4 the ladder sets.
			if(game.facing == 0){
				// The path is probed on every tick, so a wall met partway stops the horizontal
				// move while the vertical arc carries on.
				if(checkPathClear()==1){game.playerX += 6;}
			}else{
				if(checkPathClear()==1){game.playerX -= 6;}
			}
			game.playerY-= 3;
			game.playerFrame = 9;
			step++;
		}else if (step>=8 && step < 12){
			if(game.facing == 0){
				if(checkPathClear()==1){game.playerX += 4;}
			}else{
				if(checkPathClear()==1){game.playerX -= 4;}
			}
			game.playerY += 3;
			game.playerFrame = 10;
			step++;
		}else if (step >= 12 && step < 17) {
			// Only one tick of this range runs, because landing sets 17, which the step++ below
			// turns into 18, and a miss sets -1, which becomes 0.
			if((game.getTile((byte)0,(byte)30) >= 480 && game.getTile((byte)0,(byte)30) <= 512) ||  game.getTile((byte)0,(byte)30) == 437 ||  game.getTile((byte)0,(byte)30) == 438 || game.getTile((byte)0,(byte)30) == 158 || game.getTile((byte)0,(byte)30) == 159 || game.getTile((byte)0,(byte)30) == 508 || game.getTile((byte)0,(byte)30) == 507 || game.getTile((byte)0,(byte)30) == 509){
				game.playerFrame = 11;
				step = 17;
			}else{
				// With no ground under the landing point, control passes to state 11 with step at
				// 0 and the first 24 px drop already applied.
				game.playerFrame = 21;
				game.playerY+=24;
				step = -1;
				game.playerState=11;
				game.heldKey = 0;
			}
			step++;
		}else if (step >= 17) {
			// There is no increment on this path, so step stays 0 for the next action.
			game.playerFrame=0;
			step = 0;
			game.playerState=0;
			game.heldKey = 0;
		}
	}

	/**
	 * step++ runs after every branch, the reset included, so the next climb starts at step 1, not
	 * 0. Three 5 px lunges at steps 2, 4 and 6 add up to 15 px, and -24 playerY follows at step 8.
	 */
	public void updateClimbLow(){
		// Poses 15, 16, 17, 18 and 11 hold for two ticks each, and each move is made only on the
		// first tick of its pair (step 2, 4, 6 or 8), so a pair never moves twice.
		if(step >= 0 && step < 2){
			game.playerFrame = 15;
		}else if (step >= 2 && step < 4){
			if(step == 2){
				if(game.facing == 0){
					game.playerX +=5;
				}else{
					game.playerX -=5;
				}
			}
			game.playerFrame = 16;
		}else if (step >= 4 && step < 6){
			if(step == 4){
				if(game.facing == 0){
					game.playerX +=5;
				}else{
					game.playerX -=5;
				}
			}
			game.playerFrame = 17;
		}else if (step >= 6 && step < 8){
			if(step == 6){
				if(game.facing == 0){
					game.playerX +=5;
				}else{
					game.playerX -=5;
				}
			}
			game.playerFrame = 18;
		}else if (step >= 8 && step < 10){
			if(step == 8){
				// The whole 24 px rise happens in one tick, after all three lunges.
				game.playerY-=24;
			}
			game.playerFrame = 11;
		}else if (step >= 10){
			// Eleven calls in all, steps 0 through 10, and the step++ below leaves step at 1.
			game.playerFrame = 0;
			game.playerState = 0;
			step=0;
			game.heldKey = 0;
		}
		step++;
	}

	/**
	 * Lunges of 5 px at steps 4, 6 and 8 add up to 15 px. playerY changes by -25 at step 6 and -23 at
	 * the end, -48 in all.
	 */
	public void updateClimbHigh(){
		// Poses 11 and 13 hold for two ticks each before any movement, and the lunges fall on
		// steps 4, 6 and 8.
		if(step >= 0 && step < 2){
			game.playerFrame = 11;
		}else if (step >= 2 && step < 4){
			game.playerFrame = 13;
		}else if (step >= 4 && step < 6){
			if(step==4){
				if(game.facing == 0){
					game.playerX +=5;
				}else{
					game.playerX -=5;
				}
			}
			game.playerFrame = 14;
		}else if (step >= 6 && step < 8){
			if(step==6){
				if(game.facing == 0){
					game.playerX +=5;
				}else{
					game.playerX -=5;
				}
				// The first 25 px of the rise comes together with the second lunge, and the other
				// 23 px come on the closing tick.
				game.playerY-=25;
			}
			game.playerFrame = 15;
		}else if (step >= 8 && step < 10){
			if(step==8){
				if(game.facing == 0){
					game.playerX +=5;
				}else{
					game.playerX -=5;
				}
			}
			game.playerFrame = 16;
		}else if (step >= 10 && step < 12){
			game.playerFrame = 17;
		}else if (step >= 12){
			game.playerY-=23;
			game.playerFrame = 0;
			step=0;
			game.playerState = 0;
			game.heldKey = 0;
		}
		step++;
	}

	/**
	 * The fall ends when the tile at y 30 lies in 480 to 512 or is 437, 438, 158 or 159.
	 * Setting step to 3 here is followed by step++, so the next call runs the step 4 frame.
	 */
	public void updateFall(){
		// Steps 0 to 2 each test the tile at offset (0, 30). Ground ends the fall, and ids 403–406
		// or 428 set deathBarWidth 0 and phase 1 without moving. Any other tile drops the player
		// 24 px.
		if(step >= 0 && step < 1){
			if(step==0){
				if((game.getTile((byte)0,(byte)30) >= 480 && game.getTile((byte)0,(byte)30) <= 512) ||  game.getTile((byte)0,(byte)30) == 437 ||  game.getTile((byte)0,(byte)30) == 438 || game.getTile((byte)0,(byte)30) == 158 || game.getTile((byte)0,(byte)30) == 159){
					step=3;
				}else{
					if(game.getTile((byte)0,(byte)30) == 403 ||  game.getTile((byte)0,(byte)30) == 404 || game.getTile((byte)0,(byte)30) == 405 || game.getTile((byte)0,(byte)30) == 406 || game.getTile((byte)0,(byte)30) == 428){
						game.deathBarWidth = 0;
						game.phase= 1;
						game.heldKey = 0;
					}else{
						game.playerY+=24;
					}
				}
			}
			game.playerFrame = 21;
			step++;
		}else if (step >= 1 && step < 2){
			// Landing here, unlike at step 0, returns state to 0 at once and calls
			// entities.strikeObjects(). The step++ below then makes step 4.
			if(((game.getTile((byte)0,(byte)30) >= 480 && game.getTile((byte)0,(byte)30) <= 512) ||  game.getTile((byte)0,(byte)30) == 437 ||  game.getTile((byte)0,(byte)30) == 438)|| game.getTile((byte)0,(byte)30) == 158 || game.getTile((byte)0,(byte)30) == 159){
				game.playerState = 0;
				game.playerFrame = 0;
				step=3;
				game.entities.strikeObjects();
				game.heldKey = 0;
			}else{
				if(game.getTile((byte)0,(byte)30) == 403 ||  game.getTile((byte)0,(byte)30) == 404 || game.getTile((byte)0,(byte)30) == 405 || game.getTile((byte)0,(byte)30) == 406 || game.getTile((byte)0,(byte)30) == 428){
					game.deathBarWidth = 0;
					game.phase= 1;
					game.heldKey = 0;
				}else{
					game.playerY+=24;
					game.playerFrame = 21;
				}
			}
			step++;
		}else if (step >= 2 && step < 3){
			game.playerFrame = 21;
			if(((game.getTile((byte)0,(byte)30) >= 480 && game.getTile((byte)0,(byte)30) <= 512) ||  game.getTile((byte)0,(byte)30) == 437 ||  game.getTile((byte)0,(byte)30) == 438) || game.getTile((byte)0,(byte)30) == 158 || game.getTile((byte)0,(byte)30) == 159){
				game.playerState = 0;
				game.heldKey = 0;
				game.playerFrame = 0;
				step=3;
				game.entities.strikeObjects();
			}else{
				if(game.getTile((byte)0,(byte)30) == 403 ||  game.getTile((byte)0,(byte)30) == 404 || game.getTile((byte)0,(byte)30) == 405 || game.getTile((byte)0,(byte)30) == 406 || game.getTile((byte)0,(byte)30) == 428){
					game.deathBarWidth = 0;
					game.phase= 1;
					game.heldKey = 0;
				}else{
					game.playerY+=24;
				}
			}
			step++;
		}else if (step >= 3 && step < 4){
			if(game.facing == 0){
				game.playerX++;
			}else{
				game.playerX--;
			}
			game.playerFrame = 21;
			if(((game.getTile((byte)0,(byte)30) >= 480 && game.getTile((byte)0,(byte)30) <= 512) ||  game.getTile((byte)0,(byte)30) == 437 ||  game.getTile((byte)0,(byte)30) == 438)|| game.getTile((byte)0,(byte)30) == 158 || game.getTile((byte)0,(byte)30) == 159){
				// It is set straight to 4 with no increment after it, so exactly one step 4 tick
				// runs before the reset.
				step=4;
			}else{
				if(game.getTile((byte)0,(byte)30) == 403 ||  game.getTile((byte)0,(byte)30) == 404 || game.getTile((byte)0,(byte)30) == 405 || game.getTile((byte)0,(byte)30) == 406 || game.getTile((byte)0,(byte)30) == 428){
					game.deathBarWidth = 0;
					game.phase= 1;
					game.heldKey = 0;
				}else{
					game.playerY+=24;
				}
			}
		}else if (step >= 4 && step < 5){
			if(game.facing == 0){
				game.playerX++;
			}else{
				game.playerX--;
			}
			game.playerFrame = 11;
			step++;
		}else if (step >= 5){
			// This reset leaves step at 0, since nothing here increments it.
			game.playerFrame = 0;
			game.playerState = 0;
			game.heldKey = 0;
			step=0;
		}
	}

	/**
	 * For two ticks this only sets showStandFrame. From the third call on it returns state 0 and
	 * clears heldKey, but step is not reset and keeps counting up from 3.
	 */
	public void updateIdle(){
		if(step >= 0 && step < 2){
			game.showStandFrame = 1;
		}else if (step >= 2){
			game.playerState = 0;
			game.heldKey = 0;
		}
		step++;
	}

	/**
	 * playerY drops by 8 on steps 2 and 3 and rises by 6 at the end, a net of -10.
	 */
	public void updateStumble(){
		// The poses run 25, 25 with the lift, then 11, then the closing tick, for seven calls
		// ending with step at 1.
		if(step >= 0 && step < 2){
			game.playerFrame = 25;
		}else if (step >= 2 && step < 4){
			game.playerFrame = 25;
			game.playerY-=8;
		}else if (step >= 4 && step < 6){
			game.playerFrame = 11;
		}else if (step >= 6){
			game.playerY+=6;
			game.playerFrame = 0;
			step=0;
			game.playerState = 0;
			game.heldKey = 0;
		}
		step++;
	}

	/**
	 * Ends in state -3 rather than 0, and it neither clears heldKey nor resets the pose to 0.
	 */
	public void updateFaceDown(){
		// The 24 px drop comes on the first tick only. The poses then run 25, 24, 23 for two ticks
		// each and 24 again on the seventh call.
		if(step >= 0 && step < 2){
			if(step==0){
				game.playerY+=24;
			}
			game.playerFrame = 25;
		}else if (step >= 2 && step < 4){
			game.playerFrame = 24;
		}else if (step >= 4 && step < 6){
			game.playerFrame = 23;
		}else if (step >= 6){
			game.playerFrame = 24;
			step=0;
			game.playerState = -3;
		}
		step++;
	}

	// ladderStep counts the climb frame up or down depending on the climb direction
	public void updateLadderAction(){
		// Nothing moves unless up or down is held and input is not locked. The key can be the
		// game's own code or the Canvas game-action constant. Because some cases clear heldKey,
		// the next rung needs the key to be reported again.
		if((game.heldKey == game.keyUp || game.heldKey == game.keyDown || game.heldKey == Canvas.UP || game.heldKey == Canvas.DOWN) && game.inputLocked == 0){
			// Direction 1 walks ladderStep up, and every other direction, 0 and 2 included, walks
			// it down.
			if(game.climbDirection == 1){
				ladderStep++;
			}else{
				ladderStep--;
			}
			switch(game.climbDirection){
				case 1:
					// playerY is set absolutely, not added to: 16 at steps 0 and 1, then 6 px less
					// per step down to -26 at step 8, -42 at 9 and -56 from 10 on. Example:
					// ladderStep 5 puts playerY at -8. Poses alternate 23 and 24 between these.
					switch(ladderStep){
						case 0:
							game.playerY = 16;
							game.playerFrame = 2;
							break;
						case 1:
							game.heldKey = 0;
							game.playerFrame = 23;
							game.playerY = 16;
							break;
						case 2:
							game.playerFrame = 24;
							game.playerY = 10;
							break;
						case 3:
							game.playerFrame = 23;
							// From here on facing is 4, the value checkPathClear tests in its
							// second branch.
							game.facing = 4;
							game.playerY = 4;
							break;
						case 4:
							game.playerFrame = 24;
							game.playerY = -2;
							break;
						case 5:
							game.playerFrame = 23;
							game.playerY = -8;
							break;
						case 6:
							game.playerFrame = 24;
							game.playerY = -14;
							break;
						case 7:
							game.playerFrame = 23;
							game.playerY = -20;
							break;
						case 8:
							game.playerFrame = 24;
							game.playerY = -26;
							break;
						case 9:
							game.playerFrame = 25;
							game.playerY = -42;
							break;
						case 10:
							game.playerFrame = 19;
							game.playerY = -56;
							game.heldKey = 0;
							break;
						case 11:
							game.playerFrame = 11;
							game.playerY = -56;
							break;
						case 12:
							game.playerY = -56;
							game.playerFrame = 0;
							step = 0;
							game.heldKey = 0;
							break;
						default:
							break;
					}
					break;
				case 2:
					// The heights match direction 1. This table differs in the pose at step 0 and
					// in which steps clear heldKey: 7, 10 and 12 here, against 1, 10 and 12 above.
					switch(ladderStep){
						case 0:
							game.playerFrame = 0;
							game.playerY = 16;
							break;
						case 1:
							game.playerFrame = 23;
							game.playerY = 16;
							break;
						case 2:
							game.playerFrame = 24;
							game.playerY = 10;
							break;
						case 3:
							game.playerFrame = 23;
							game.facing = 4;
							game.playerY = 4;
							break;
						case 4:
							game.playerFrame = 24;
							game.playerY = -2;
							break;
						case 5:
							game.playerFrame = 23;
							game.playerY = -8;
							break;
						case 6:
							game.playerFrame = 24;
							game.playerY = -14;
							break;
						case 7:
							game.playerFrame = 23;
							game.playerY = -20;
							game.heldKey = 0;
							break;
						case 8:
							game.playerFrame = 24;
							game.playerY = -26;
							break;
						case 9:
							game.playerFrame = 25;
							game.playerY = -42;
							break;
						case 10:
							game.playerFrame = 19;
							game.playerY = -56;
							game.heldKey = 0;
							break;
						case 11:
							game.playerFrame = 11;
							game.playerY = -56;
							break;
						case 12:
							game.playerY = -56;
							game.playerFrame = 0;
							step = 0;
							game.heldKey = 0;
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
			// Direction 1 is clamped to ladderStep 12 once it reaches 10. Direction 0 is clamped to 1
			// once it drops to 2. Either clamp ends the action and the state.
			if(ladderStep >= 10 && game.climbDirection == 1){
				ladderStep = 12;
				game.heldKey = 0;
				game.playerState = 0;
			}
			if(ladderStep <= 2 && game.climbDirection == 0){
				ladderStep = 1;
				game.heldKey = 0;
				game.playerState = 0;
			}
		}
	}

	/**
	 * Falling keeps pose 19 for steps 0 to 2, then moves 1 px per tick forward and adds 14 to playerY
	 * at step 3 and 10 at step 7. A ground tile at y 25 jumps straight to step 13, and the step++
	 * that follows makes it 14.
	 */
	public void updateFallOffEdge(){
		// Steps 0 to 2 are a three-tick hang in pose 19 before any move.
		if(step >= 0 && step < 3){
			game.playerFrame = 19;
			step++;
		}else if (step >= 3 && step < 6){
			if(game.facing == 0){
				game.playerX++;
			}else{
				game.playerX--;
			}
			// The first drop, 14 px, comes on the first drift tick, and step 7 adds 10 more. By
			// step 9 playerY is 24 px lower and playerX 7 px further along.
			if(step==3){
				game.playerY+=14;
			}
			game.playerFrame = 20;
			step++;
		}else if (step >= 6 && step < 10){
			if(game.facing == 0){
				game.playerX++;
			}else{
				game.playerX--;
			}
			if(step==7){
				game.playerY+=10;
			}
			game.playerFrame = 21;
			// This ground test looks at y offset 25, not the 30 that updateFall uses.
			if((game.getTile((byte)0,(byte)25) >= 480 && game.getTile((byte)0,(byte)25) <= 512) ||  game.getTile((byte)0,(byte)25) == 437 ||  game.getTile((byte)0,(byte)25) == 438 || game.getTile((byte)0,(byte)25) == 158 || game.getTile((byte)0,(byte)25) == 159){
				step=13;
			}
			step++;
		}else if (step >= 10 && step < 13){
			// With no ground found by step 9, step reaches 10 and stays there. Since step == 10
			// holds on every pass, each tick drifts 1 px and drops 24 px until the tile at (0, 25)
			// is ground.
			if(step==10){
				if(game.facing == 0){
					game.playerX++;
				}else{
					game.playerX--;
				}
			}
			game.playerFrame = 21;
			if((game.getTile((byte)0,(byte)25) >= 480 && game.getTile((byte)0,(byte)25) <= 512) ||  game.getTile((byte)0,(byte)25) == 437 ||  game.getTile((byte)0,(byte)25) == 438 || game.getTile((byte)0,(byte)25) == 158 || game.getTile((byte)0,(byte)25) == 159){
				// It is set with no increment, so a landing from here shows pose 22 for three
				// ticks. A landing from the 6–9 range enters at 14 and shows it for two.
				step=13;
			}else{
				game.playerY+=24;
			}
		}else if (step >= 13 && step < 16){
			game.playerFrame = 22;
			step++;
		}else if (step >= 16 && step < 19){
			// Three ticks of pose 11 follow, and the reset at step 19 leaves step at 0.
			game.playerFrame = 11;
			step++;
		}else if (step >= 19){
			game.playerFrame = 0;
			game.playerState = 0;
			game.heldKey = 0;
			step=0;
		}
	}

	/**
	 * Poses 1 to 4 hold for two ticks each, and every call, the closing one included, moves 3 px,
	 * so the first pass takes 9 calls and 27 px. The closing call sets state -4 and leaves step at
	 * 1, so a repeat pass shows pose 1 once and covers 8 calls and 24 px.
	 */
	public void updateWalkFrames(){
		if(step >= 0 && step < 2){
			game.playerFrame = 1;
		}else if (step >= 2 && step < 4){
			game.playerFrame = 2;
		}else if (step >= 4 && step < 6){
			game.playerFrame = 3;
		}else if (step >= 6 && step < 8){
			game.playerFrame = 4;
		}else if (step >= 8){
			step=0;
			game.playerState = -4;
		}
		if(game.facing == 0){
			game.playerX+=3;
		}else{
			game.playerX-=3;
		}
		step++;
	}

	/**
	 * Run loops with no end state: step wraps to 0 and then 1, and every tick moves 6 px.
	 */
	public void updateRun(){
		// After the first pass a loop runs steps 1 to 8, which is 8 ticks and 48 px. Pose 5 shows
		// at step 8 and again at step 1.
		if(step >= 0 && step < 2){
			game.playerFrame = 5;		
		}else if (step >= 2 && step < 4){
			game.playerFrame = 6;		
		}else if (step >= 4 && step < 6){
			game.playerFrame = 7;		
		}else if (step >= 6 && step < 8){
			game.playerFrame = 8;		
		}else if (step >= 8){
			game.playerFrame = 5;
			step=0;
		}
		step++;
		if(game.facing == 0){
			game.playerX+=6;
		}else{
			game.playerX-=6;
		}
	}

	/**
	 * Crawl loops as well, moving 1 px per tick for the first two ticks and 2 px per tick after
	 * that.
	 */
	public void updateCrawl(){
		// The step 8 tick shows pose 32 without moving. After the first pass a loop runs steps 1
		// to 8 and covers 1 + 6 x 2 = 13 px in 8 ticks, while the first pass gains 1 px more from
		// step 0.
		if(step >= 0 && step < 2){
			game.playerFrame = 33;
			if(game.facing == 0){
				game.playerX++;
			}else{
				game.playerX--;
			}
		}else if (step >= 2 && step < 4){
			if(game.facing == 0){
				game.playerX+=2;
			}else{
				game.playerX-=2;
			}
			game.playerFrame = 34;
		}else if (step >= 4 && step < 6){
			if(game.facing == 0){
				game.playerX += 2;
			}else{
				game.playerX -= 2;
			}
			game.playerFrame = 33;
		}else if (step >= 6 && step < 8){
			if(game.facing == 0){
				game.playerX +=2;
			}else{
				game.playerX -=2;
			}
			game.playerFrame = 32;
		}else if (step >= 8){
			game.playerFrame = 32;
			step=0;
		}
		step++;
	}

	/**
	 * Poses 29, 30 and 31 hold for two ticks each, then state returns to 0 on the seventh call.
	 * There is no movement, and heldKey is left as it is.
	 */
	public void updateSwing(){
		if(step >= 0 && step < 2){
			game.playerFrame = 29;
		}else if (step >= 2 && step < 4){
			game.playerFrame = 30;
		}else if (step >= 4 && step < 6){
			game.playerFrame = 31;
		}else if (step >= 6){
			game.playerFrame = 0;
			step=0;
			game.playerState = 0;
		}
		step++;
	}

	/**
	 * delayTimer is 1 for facing 0 and 2 otherwise. The 4 px shift at step 4 is taken back at
	 * the end, so a throw has no net horizontal move.
	 */
	public void updateThrow(){
		if(step >= 0 && step < 2){
			game.playerFrame = 26;
		}else if (step >= 2 && step < 4){
			game.playerFrame = 27;
		}else if (step >= 4 && step < 6){
			game.playerFrame = 28;
			// Only the first tick of the pair writes delayTimer and shifts, so the shift happens
			// once per throw and the closing undo matches it.
			if(step==4){
				if(game.facing == 0){
					game.delayTimer = 1;
					game.playerX += 4;
				}else{
					game.delayTimer = 2;
					game.playerX -= 4;
				}
			}
		}else if (step >= 6){
			game.playerFrame = 0;
			step=0;
			game.playerState = 0;
			// undo the forward shift made at the throw frame
			if(game.facing == 0){
				game.playerX -= 4;
			}else{
				game.playerX += 4;
			}
		}
		step++;
	}

	/**
	 * A single step moves 4 px forward and -7 on playerY, then returns to state 0.
	 */
	public void stepUp(){
		game.playerY-=7;
		if(game.facing == 0){
			game.playerX += 4;
		}else{
			game.playerX -= 4;
		}
		game.playerFrame = 0;
		game.playerState = 0;
	}

	/**
	 * Same as stepUp, but with +7 on playerY.
	 */
	public void stepDown(){
		game.playerY+=7;
		if(game.facing == 0){
			game.playerX += 4;
		}else{
			game.playerX -= 4;
		}
		game.playerFrame = 0;
		game.playerState = 0;
	}

	/**
	 * Needs StageObjects.selectedIndex to name a valid object before the first call, because every frame
	 * writes that object's column 5. The last frame sets it to -1, so a new trophy needs a new
	 * selection.
	 */
	public void updateTakeTrophy(){

		// The object's column 5 runs through frameIds 20, 21, 22, 22 and 20 for 3, 3, 3, 6 and 6
		// ticks, alongside player poses 35, 36, 36, 37 and 38. The sound plays once, at step 3,
		// and only when gameData.sound is 1.
		if(step >= 0 && step < 3){
			game.playerFrame = 35;
			game.entities.objects[game.entities.selectedIndex][5] = game.entities.frameIds[20];
		}else if (step >= 3 && step < 6){
			if(game.gameData.sound==1 && step==3){
				game.gameData.play(12);
			}
			game.playerFrame = 36;
			game.entities.objects[StageObjects.selectedIndex][5] = game.entities.frameIds[21];
		}else if (step >= 6 && step < 9){
			game.playerFrame = 36;
			game.entities.objects[game.entities.selectedIndex][5] = game.entities.frameIds[22];

		}else if (step >= 9 && step < 15){
			game.playerFrame = 37;
			game.entities.objects[game.entities.selectedIndex][5] = game.entities.frameIds[22];

		}else if (step >= 15 && step < 21){
			game.playerFrame = 38;
			game.entities.objects[game.entities.selectedIndex][5] = game.entities.frameIds[20];
		}else if (step >= 21){
			// Columns 7 and 10 are written before selectedIndex becomes -1; in the other order
			// these writes would index the array with -1 and throw.
			game.entities.objects[StageObjects.selectedIndex][7] = 99;
			game.entities.objects[StageObjects.selectedIndex][10] = 0;
			game.entities.selectedIndex = -1;
			game.playerFrame = 0;
			step=0;
			game.playerState = 0;
		}
		step++;
	}

	/**
	 * Death loops on pose 43. Each cycle clears deathBarWidth and sets phase, but state is left as it
	 * is.
	 */
	public void updateDeath(){
		// Poses 39 to 43 hold for two ticks each. Later passes restart at step 1, so pose 39 then
		// shows for one tick and deathBarWidth and phase are written again every 10 ticks.
		if(step >= 0 && step < 2){
			game.playerFrame = 39;
		}else if (step >= 2 && step < 4){
			game.playerFrame = 40;
		}else if (step >= 4 && step < 6){
			game.playerFrame = 41;
		}else if (step >= 6 && step < 8){
			game.playerFrame = 42;
		}else if (step >= 8 && step < 10){
			game.playerFrame = 43;
		}else if (step >= 10){
			game.playerFrame = 43;
			step=0;
			game.deathBarWidth=0;
			game.phase= 1;
		}
		step++;
	}

	// Returns 0 when a blocking tile lies in the way ahead, otherwise 1.
	public byte checkPathClear(){
		// Facing 0 probes x offset 10 at y offsets -20 to 25 in steps of 5. Ids 434, 435, 436,
		// 446, 447 or 479 at any of these block. Values from 480 to 512 block at all of them but y
		// 25. Tile 11 blocks only at y -10 or -15, and 13 only at y -10.
		if(game.facing == 0){

			short leftTile = game.getTile((byte)10,(byte)5);
			short centerLeftTile = game.getTile((byte)10,(byte)10);
			short centerTile = game.getTile((byte)10,(byte)15);
			short centerRightTile = game.getTile((byte)10,(byte)20);
			short rightTile = game.getTile((byte)10,(byte)25);
			short fleftTile = game.getTile((byte)10,(byte)-5);
			short fcenterLeftTile = game.getTile((byte)10,(byte)-10);
			short fcenterTile = game.getTile((byte)10,(byte)-15);
			short fcenterRightTile = game.getTile((byte)10,(byte)-20);
			short frightTile = game.getTile((byte)2,(byte)-25);

			short lefttTile = game.getTile((byte)2,(byte)5);
			short lcenterLeftTile = game.getTile((byte)2,(byte)10);
			short lcenterTile = game.getTile((byte)2,(byte)15);
			short lcenterRightTile = game.getTile((byte)2,(byte)20);
			short rrightTile = game.getTile((byte)2,(byte)25);
			short lfleftTile = game.getTile((byte)2,(byte)-5);
			short lfcenterLeftTile = game.getTile((byte)2,(byte)-10);
			short lfcenterTile = game.getTile((byte)2,(byte)-15);
			short lfcenterRightTile = game.getTile((byte)2,(byte)-20);
			short lfrightTile = game.getTile((byte)2,(byte)-25);



			if(leftTile==446 || centerLeftTile==446 || centerTile==446 || centerRightTile==446 || rightTile==446 || fleftTile==446 || fcenterLeftTile==446 || fcenterTile==446 || fcenterRightTile==446
			|| leftTile==447 || centerLeftTile==447 || centerTile==447 || centerRightTile==447 || rightTile==447 || fleftTile==447 || fcenterLeftTile==447 || fcenterTile==447 || fcenterRightTile==447
			|| leftTile==434 || centerLeftTile==434 || centerTile==434 || centerRightTile==434 || rightTile==434 || fleftTile==434 || fcenterLeftTile==434 || fcenterTile==434 || fcenterRightTile==434
			|| leftTile==435 || centerLeftTile==435 || centerTile==435 || centerRightTile==435 || rightTile==435 || fleftTile==435 || fcenterLeftTile==435 || fcenterTile==435 || fcenterRightTile==435
			|| leftTile==436 || centerLeftTile==436 || centerTile==436 || centerRightTile==436 || rightTile==436 || fleftTile==436 || fcenterLeftTile==436 || fcenterTile==436 || fcenterRightTile==436
			|| leftTile==479 || centerLeftTile==479 || centerTile==479 || centerRightTile==479 || rightTile==479 || fleftTile==479 || fcenterLeftTile==479 || fcenterTile==479 || fcenterRightTile==479
			|| fcenterLeftTile==11 || fcenterTile==11 || fcenterLeftTile==13 

			|| (leftTile >=480 && leftTile <=512) || (centerLeftTile >=480 && centerLeftTile <=512) || (centerTile >=480 && centerTile <=512) || (centerRightTile >=480 && centerRightTile <=512) || (fleftTile >=480 && fleftTile <=512) || (fcenterLeftTile >=480 && fcenterLeftTile <=512) || (fcenterTile >=480 && fcenterTile <=512) || (fcenterRightTile >=480 && fcenterRightTile <=512)) {
				return 0;
			}




		}else if(game.facing == 4){


			// Facing 4 probes a column at x offset -10 and one at -2, across y offsets from -25 to
			// 25. It tests the same ids and the 480 to 512 range at every probe, 13 at y -10 and
			// -15, and 11 at more of the x -10 probes than the facing 0 side does.
			short leftTile = game.getTile((byte)-10,(byte)5);
			short centerLeftTile = game.getTile((byte)-10,(byte)10);
			short centerTile = game.getTile((byte)-10,(byte)15);
			short centerRightTile = game.getTile((byte)-10,(byte)20);
			short rightTile = game.getTile((byte)-10,(byte)25);
			short fleftTile = game.getTile((byte)-10,(byte)-5);
			short fcenterLeftTile = game.getTile((byte)-10,(byte)-10);
			short fcenterTile = game.getTile((byte)-10,(byte)-15);
			short fcenterRightTile = game.getTile((byte)-10,(byte)-20);
			short frightTile = game.getTile((byte)-2,(byte)-25);

			short lefttTile = game.getTile((byte)-2,(byte)5);
			short lcenterLeftTile = game.getTile((byte)-2,(byte)10);
			short lcenterTile = game.getTile((byte)-2,(byte)15);
			short lcenterRightTile = game.getTile((byte)-2,(byte)20);
			short rrightTile = game.getTile((byte)-2,(byte)25);
			short lfleftTile = game.getTile((byte)-2,(byte)-5);
			short lfcenterLeftTile = game.getTile((byte)-2,(byte)-10);
			short lfcenterTile = game.getTile((byte)-2,(byte)-15);
			short lfcenterRightTile = game.getTile((byte)-2,(byte)-20);
			short lfrightTile = game.getTile((byte)-2,(byte)-25);



			if(leftTile==446 || centerLeftTile==446 || centerTile==446 || centerRightTile==446 || rightTile==446 || fleftTile==446 || fcenterLeftTile==446 || fcenterTile==446 || fcenterRightTile==446 || frightTile==446
			|| lefttTile==446 || lcenterLeftTile==446 || lcenterTile==446 || lcenterRightTile==446 || rrightTile==446 || lfleftTile==446 || lfcenterLeftTile==446 || lfcenterTile==446 || lfcenterRightTile==446 || lfrightTile==446
			
			|| leftTile==447 || centerLeftTile==447 || centerTile==447 || centerRightTile==447 || rightTile==447 || fleftTile==447 || fcenterLeftTile==447 || fcenterTile==447 || fcenterRightTile==447 || frightTile==447
			|| lefttTile==447 || lcenterLeftTile==447 || lcenterTile==447 || lcenterRightTile==447 || rrightTile==447 || lfleftTile==447 || lfcenterLeftTile==447 || lfcenterTile==447 || lfcenterRightTile==447 || lfrightTile==447

			|| leftTile==434 || centerLeftTile==434 || centerTile==434 || centerRightTile==434 || rightTile==434 || fleftTile==434 || fcenterLeftTile==434 || fcenterTile==434 || fcenterRightTile==434 || frightTile==434
			|| lefttTile==434 || lcenterLeftTile==434 || lcenterTile==434 || lcenterRightTile==434 || rrightTile==434 || lfleftTile==434 || lfcenterLeftTile==434 || lfcenterTile==434 || lfcenterRightTile==434 || lfrightTile==434
			
			|| leftTile==435 || centerLeftTile==435 || centerTile==435 || centerRightTile==435 || rightTile==435 || fleftTile==435 || fcenterLeftTile==435 || fcenterTile==435 || fcenterRightTile==435 || frightTile==435
			|| lefttTile==435 || lcenterLeftTile==435 || lcenterTile==435 || lcenterRightTile==435 || rrightTile==435 || lfleftTile==435 || lfcenterLeftTile==435 || lfcenterTile==435 || lfcenterRightTile==435 || lfrightTile==435

			|| leftTile==436 || centerLeftTile==436 || centerTile==436 || centerRightTile==436 || rightTile==436 || fleftTile==436 || fcenterLeftTile==436 || fcenterTile==436 || fcenterRightTile==436 || frightTile==436
			|| lefttTile==436 || lcenterLeftTile==436 || lcenterTile==436 || lcenterRightTile==436 || rrightTile==436 || lfleftTile==436 || lfcenterLeftTile==436 || lfcenterTile==436 || lfcenterRightTile==436 || lfrightTile==436

			|| leftTile==479 || centerLeftTile==479 || centerTile==479 || centerRightTile==479 || rightTile==479 || fleftTile==479 || fcenterLeftTile==479 || fcenterTile==479 || fcenterRightTile==479 || frightTile==479 
			|| lefttTile==479 || lcenterLeftTile==479 || lcenterTile==479 || lcenterRightTile==479 || rrightTile==479 || lfleftTile==479 || lfcenterLeftTile==479 || lfcenterTile==479 || lfcenterRightTile==479 || lfrightTile==479
			|| fcenterLeftTile==13 || fcenterTile==13
			|| fcenterTile==11 || fcenterLeftTile==11 || centerTile==11 || centerLeftTile==11 || leftTile==11 || centerRightTile==11 || fleftTile==11 
			|| (leftTile >=480 && leftTile <=512) || (centerLeftTile >=480 && centerLeftTile <=512) || (centerTile >=480 && centerTile <=512) || (centerRightTile >=480 && centerRightTile <=512) || (rightTile >=480 && rightTile <=512) || (fleftTile >=480 && fleftTile <=512) || (fcenterLeftTile >=480 && fcenterLeftTile <=512) || (fcenterTile >=480 && fcenterTile <=512) || (fcenterRightTile >=480 && fcenterRightTile <=512) || (frightTile >=480 && frightTile <=512) 
			|| (lefttTile >=480 && lefttTile <=512) || (lcenterLeftTile >=480 && lcenterLeftTile <=512) || (lcenterTile >=480 && lcenterTile <=512) || (lcenterRightTile >=480 && lcenterRightTile <=512) || (rrightTile >=480 && rrightTile <=512) || (lfleftTile >=480 && lfleftTile <=512) || (lfcenterLeftTile >=480 && lfcenterLeftTile <=512) || (lfcenterTile >=480 && lfcenterTile <=512) || (lfcenterRightTile >=480 && lfcenterRightTile <=512) || (lfrightTile >=480 && lfrightTile <=512)) {
				return 0;
			}
		}

		// A facing other than 0 or 4 skips both tests, so it always reports the path as clear.
		return 1;
	}
}
