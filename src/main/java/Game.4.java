import com.hellomoto.fullscreen.game.GAMECANVAS;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Game extends GAMECANVAS implements Runnable {

    public byte state = 40;
    public byte selectedOption = 1;
    public byte previousState = 0;
    public Thread gameThread;
    public TileMap renderer;
    public byte frameCounters = 0;
    public short score;
    public byte alpha = 1;
    public short xPosition = 0;
    public short yPosition = 0;
    public byte numberOfBonus = 0;
    public long frameCount = 0L;
    public byte gamePause = 0;
    public int fuelBar = 0;
    public byte tileSize = 8;
    public byte movingX2 = 0;
    public byte movingY = 0;
    public short speedFactor = 20;
    public int stateChecker;
    public ActionController moves;
    public GameData soundIndex;
    public byte shotCount = 0;
    public int alienHit;
    public byte dead;
    public byte deadFrame;
    public byte subState = 0;
    public String userName = "";
    public char alphabet = ' ';
    public long charChangeTime;
    /**
     * Set back to 999 each time a letter is committed.
     */
    public int charCount = 999;

    public int charIndex = 0;

    public boolean showCursor;

    public boolean charAccepted;

    public byte musicPaused = 0;

    /**
     * Declarations for the menu option strings
     */
    public static String[] menu = {"Continue",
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

    public byte introTextCount;

    public void introScreen(Graphics g) {
        drawBackground(g);

            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
            
            g.setColor(255,255,255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            // Two text pages, chosen by subState 0 and 1. The text is centred on x = 88.
            if (subState == 0) {
                
                g.drawString("Your scout-ship has landed", 88, 57, g.HCENTER | g.TOP);
                g.drawString("in the jungles of South", 88, 72, g.HCENTER | g.TOP);
                g.drawString("America, near a secret", 88, 87, g.HCENTER | g.TOP);
                g.drawString("military base. The", 88, 102, g.HCENTER | g.TOP);
                g.drawString("Predators have scoured", 88, 117, g.HCENTER | g.TOP);
                g.drawString("the galaxy in search of", 88, 132, g.HCENTER | g.TOP);
                g.drawString("big-game, and in humans,", 88, 147, g.HCENTER | g.TOP);
                g.drawString("have found an ", 88, 162, g.HCENTER | g.TOP);
            } else if (subState == 1) {
                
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
            // The first page offers "Next". The last offers "Select" to move on.
            if (subState == 0)
                g.drawString("Next", 14, 180, g.TOP | g.LEFT);
            else
                g.drawString("Select", 14, 180, g.TOP | g.LEFT);
          }

    public void gameScreen(Graphics g) {
        // The view is centred by adding 88 and 102 to the current position.
        renderer.queueFrame(xPosition + 88, yPosition + 102, 47,
                            alpha, 4);
        renderer.paint2(g, 0, 0);

        if(dead == 0){
            g.setClip(52,36,70,70);
           g.setClip(0,0,176, getHeight());
        }else if(dead == 1){
            g.setClip(54,36,70,70);
           g.setClip(0,0, 176, getHeight());
        }
         // deadFrame is checked before the increment, so after a reset it runs 1..10. dead then
         // alternates 0 and 1 every 10 frames, with a first period of 11 from the initial 0.
         if(deadFrame == 10){
            deadFrame = 0;
            dead++;
            if(dead  >1)
                dead = 0;
         }
        deadFrame++;
        g.setColor(255, 255, 255);
        g.drawString("Select", 14, 180, Graphics.TOP | Graphics.LEFT);
       }
    
    
    public void helpScreen(Graphics g) {
       
       int distance = 20;
        drawBackground(g);
        
        
        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        drawHighlightedText("Help", 88 - f.stringWidth("Help")/2,  5 + 0 * distance,g);
        
        // The width is measured without the trailing space, so the centring ignores it.
        g.drawString("Default Controls ", 88 - f.stringWidth("Default Controls")/2,15 + 1 * distance,
                     g.TOP | g.LEFT);
        
        g.setColor(255,255,255);
        g.setFont(f);
        // The control list needs introTextCount of at least 60 and the first page (subState 0).
        if (introTextCount >= 60 && subState == 0) {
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
        int distance = 20;
       
       drawBackground(g);
        
        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL); 
        drawHighlightedText("High Scores", 88 - f.stringWidth("High Scores")/2,10 + 2 * distance-25,g);
      
        g.setColor(255,255,255);
        g.setFont(f);
        // Nothing below the title, including the "Menu" label, is drawn until introTextCount
        // reaches 60.
        if (introTextCount >= 60) {

            g.drawString("Name              Score", 88, 48, g.HCENTER | g.TOP);
            // One row per entry in soundIndex.times. names is read with the same index, so it must
            // be at least as long. Rows start at y = 15 + 3*20 = 75 and step 20.
            for (byte i = 0; i < soundIndex.times.length; i++) {

                g.drawString(soundIndex.names[i], 30,15 +  (3 + i) * distance,g.TOP | g.LEFT);
                g.drawString("" + soundIndex.times[i], 115, 15 + (3 + i) * distance,g.TOP | g.LEFT);

            }
            g.drawString("Menu", 140, 180, g.TOP | g.LEFT);
        }

    }

    public void entryScreen(Graphics g) {
        int distance = 20;
        drawBackground(g);

        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL); 

        g.setColor(255, 255, 255);
        g.setFont(f);
        if (introTextCount >= 60) {

            g.drawString("Please enter your Name :", 88, getHeight()/2 - 10, g.HCENTER | g.TOP);
        }
        //To set the cursor to blink
        showCursor = !showCursor;
        // The name holds at most 5 characters. Below that, the pending letter is shown after it.
        if (userName.length() < 5) {
            g.drawString(userName + "" + alphabet, 64, 160, g.TOP | g.LEFT);
        } else {
            g.drawString(userName, 64, 160, g.TOP | g.LEFT);
        }
        // The cursor sits 3 px past the committed text, starting at x = 68.
        int width = f.stringWidth(userName) + 3; //to move the cursor on screen

        // showCursor flips on every paint, so the blink rate follows the repaint rate.
        if (userName.length() == 0 && showCursor) {

            g.fillRect(68, 171, 10, 2);

        } else if (userName.length() < 5 && showCursor) {

            g.fillRect(68 + width, 176, 10, 2);

        }
         g.setColor(255, 255, 255);
         g.drawString("Save", 14, 180, g.TOP | g.LEFT);
        g.drawString("Clear", 140, 180, g.TOP | g.LEFT);

        g.setColor(50, 72, 184);
        g.drawRect(67 - 20, 180 - 23, 80, 22);
        // Both times are cut to whole seconds before subtracting, so a pending letter is committed
        // when the difference is exactly 2. The real delay ranges from just over 1 second to just
        // under 3. For example, 1900 ms and 3000 ms give 3 - 1 = 2 after only 1.1 s.
        if (((System.currentTimeMillis() / 1000) - (charChangeTime / 1000)) == 2 && alphabet != ' '
            && userName.length() < 5) {

            // Takes a character when a 2 secs delay is given
            charAccepted = true;
            // Committing clears alphabet to ' ' and restarts charChangeTime, so the next letter
            // waits a full delay. Because ' ' marks "no pending letter", a space can never be
            // committed here.
            userName = userName + alphabet;
            charCount = 999;
            alphabet = ' ';
            charChangeTime = System.currentTimeMillis();
            charIndex = 0; 

        } else if (userName.length() >= 5) {
            // charAccepted is true once a letter is committed or the name is full (5 chars). It
            // goes false while a letter is pending.
            charAccepted = true;
        } else if (alphabet != ' ') {
            charAccepted = false;
        }
    }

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
        // Centred by hand, 88 minus half the measured width, because drawHighlightedText takes a
        // left x.
        drawHighlightedText ("Total Score : " + score,(88 -
                    f.stringWidth(new String("Total Score : " + score))/2 ), 146, g);
    }

    public void settingsScreen(Graphics g) {
        int distance =  20;
       
        drawBackground(g);

        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                              Font.SIZE_SMALL);

        g.setColor(255,255,255);
        g.setFont(f);
        g.drawString("Settings", 88 - f.stringWidth("Settings")/2, 10 + 0 * distance , g.TOP | g.LEFT);
        if (introTextCount >= 60) {
            // selectedOption 1 is the sound row and 2 is the reset row. The highlighted form is
            // drawn for the selected one.
            if (selectedOption == 1) {
                // menu[10] shows for sound 1 and menu[11] for sound 0. Any other value leaves the
                // row blank, so the menu order must stay fixed.
                if (soundIndex.sound == 1) {
                    drawHighlightedText(menu[10], 88 - f.stringWidth(menu[10])/2, 10 + 2 * distance , g);
                } else if (soundIndex.sound == 0) {
                    drawHighlightedText(menu[11], 88 - f.stringWidth(menu[11])/2, 10 + 2 * distance , g);
                }
            } else {
                g.setColor(255,255,255);
                if (soundIndex.sound == 1) {
                    g.drawString(menu[10], 88, 10 + 2 * distance, g.HCENTER | g.TOP);
                } else if (soundIndex.sound == 0) {
                    g.drawString(menu[11], 88, 10 + 2 * distance, g.HCENTER | g.TOP);
                }
            }
            if (selectedOption == 2) {
                drawHighlightedText(menu[12], 88 - f.stringWidth(menu[12])/2, 10 + 3 * distance, g);
            } else {
                g.setColor(255, 255, 255);
                g.drawString(menu[12], 88, 10 + 3 * distance, g.HCENTER | g.TOP);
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

          drawHighlightedText("About",88 - f.stringWidth("About")/2, 2 * distance-25, g);
        
        g.setColor(255,255,255);
        g.setFont(f);
        if (introTextCount >= 60) {
            // Two pages: subState 0 shows "Next", and subState 1 does not.
            if (subState == 0) {
                g.drawString("Predator", (88 - f.stringWidth(new String("Predator")) / 2), 2* distance , g.TOP | g.LEFT);
                g.drawString("v 1.1.5", (88 - f.stringWidth(new String("v 1.1.5")) / 2), 3 * distance, g.TOP | g.LEFT);
                g.drawString("16th September 2004.", (88 - f.stringWidth(new String("16th September 2004.")) / 2), 4 * distance, g.TOP | g.LEFT);
                g.drawString("(TM) & (c) 2004.", (88 - f.stringWidth(new String("(TM) & (c) 2004.")) / 2), 5 * distance, g.TOP | g.LEFT);
                g.drawString("Acme Media Holdings", (88 - f.stringWidth(new String("Acme Media Holdings")) / 2), 6 * distance, g.TOP | g.LEFT);
                g.drawString("Incorporated.", (88 - f.stringWidth(new String("Incorporated.")) / 2), 7 * distance, g.TOP | g.LEFT);
                g.drawString("All rights reserved.", (88 - f.stringWidth(new String("All rights reserved.")) / 2), 8 * distance, g.TOP | g.LEFT);
                g.drawString("Next",10 , 180, g.TOP | g.LEFT);
            } else if (subState == 1) {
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
        // Tile at (x, y) pixels from the view origin, where 88 and 104 shift into map pixels. The
        // cell is row-major: with both positions and offsets 0 and tileSize 8 it reads column 88/8
        // = 11, row 104/8 = 13. Only the low 12 bits (0..4095) are returned. The point must stay
        // inside the map, or the array index throws.
        return (short)(renderer.tileIndices[((yPosition + y + 104) / tileSize) *
                                            renderer.mapWidth +
                                            ((xPosition + x + 88) / tileSize)] &
                       0xfff);

    }

    // Same as getTile, shifted by the current movement offsets
    public short getCameraTile(byte x, byte y) {
        // Same lookup as getTile, with movingX2 and movingY added, so the probe uses the current
        // movement offsets.
        return (short)(renderer.tileIndices[((yPosition + y + 104 + movingY) / tileSize) *
                                            renderer.mapWidth +
                                            ((xPosition + x + 88 + movingX2) / tileSize)] &
                       0xfff);
    }

    public short getTileAt(int x, int y, byte width, byte height) {
        // Takes absolute map pixels, with no view offset. Only the low 12 bits of the cell are
        // returned.
        return (short)(renderer.tileIndices[(y / tileSize) * renderer.mapWidth + (x / tileSize)] &
                       0xfff);
    }

    public void hideNotify() {
        repaint();
        // Hiding during state 0 or 23 moves to state 12 with gamePause set and the first option
        // selected.
        if (state == 0 || state == 23) {
            selectedOption = 0;
            gamePause = 1;
            state = 12;
        }

        // Toggles the game music each time the game is hidden
        if(state == 21){
              // musicPaused flips even when sound is off. Only the stop or restart of the loop
              // depends on soundIndex.sound being 1.
              if(musicPaused == 0){
                  if(soundIndex.sound == 1)
                      soundIndex.stopAll();
                musicPaused = 1;
              }else{
                  if(soundIndex.sound == 1)
                      soundIndex.playLoop(0, 0);
                  musicPaused = 0;
              }
           }
    }
    
}
