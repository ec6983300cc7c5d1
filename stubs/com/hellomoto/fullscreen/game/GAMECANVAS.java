/*
 * Stand-in for com.hellomoto.fullscreen.game.GAMECANVAS, outside code that no registry serves.
 * Written from its one caller, Game: a GameCanvas that hands the host's key events to
 * KEYPRESSED / KEYRELEASED / KEYREPEATED in the codes Game tests for: the left and right soft keys
 * as 21 and 22, keys with a game action (arrows, select) as that action, every other key as it is.
 */
package com.hellomoto.fullscreen.game;

import javax.microedition.lcdui.game.GameCanvas;

public abstract class GAMECANVAS extends GameCanvas {

    protected GAMECANVAS(boolean suppressKeyEvents) {
        super(suppressKeyEvents);
    }

    public abstract void KEYPRESSED(int key);

    public abstract void KEYRELEASED(int key);

    public abstract void KEYREPEATED(int key);

    protected void keyPressed(int keyCode) {
        KEYPRESSED(code(keyCode));
    }

    protected void keyReleased(int keyCode) {
        KEYRELEASED(code(keyCode));
    }

    protected void keyRepeated(int keyCode) {
        KEYREPEATED(code(keyCode));
    }

    private int code(int keyCode) {
        if (keyCode == -6) {
            return 21;
        }
        if (keyCode == -7) {
            return 22;
        }
        return keyCode < 0 ? getGameAction(keyCode) : keyCode;
    }
}
