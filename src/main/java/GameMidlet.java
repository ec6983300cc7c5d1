/*
 * Entry point that builds the Game canvas, shows it when started and, on destroy, saves resume
 * data through the canvas's GameData before clearing the display.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MIDlet {

   public Game     canvas;  //canvas
   public boolean  destroyed=false;

   public GameMidlet() {    //constructor
      canvas = new Game(this);

   }

   public void startApp() throws MIDletStateChangeException { //start
      Display.getDisplay(this).setCurrent(canvas);
   }

   public void destroyApp(boolean unconditional) throws MIDletStateChangeException {//destroy
      destroyed=true;
      canvas.gameData.saveResume();
      Display.getDisplay(this).setCurrent(null);
   }

   public void pauseApp() { //pause
   }

   /**
    * Exceptions from destroyApp are swallowed, and notifyDestroyed is skipped if one occurs.
    */
   public void quit() {     //quit
	   try {
	   destroyed=true;
	   destroyApp(true);
	   notifyDestroyed();
		} 
   		catch(Exception e){}
   }

}
