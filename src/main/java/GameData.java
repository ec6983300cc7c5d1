/*
 * Holds the game's saved and per-session state: a five-entry high score table, seven level unlock
 * flags, eight keys, seven resume values, a static sound setting and thirteen preloaded media
 * players. Scores, locks and resume values are each kept in their own RecordStore as one text
 * record (record 1) of fields ended by ';'. The record is added on the first save and overwritten
 * after that, and it is read back by scanning for delimiters. A new score goes through
 * rankNewScore, then addScore fills the freed slot and saves. drawHints reads the canvas's player
 * position, level and pause state each frame and uses lastTime with hasElapsed to show a hint for
 * about three seconds.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class GameData {

   public Game      canvas; //canvas

   /**
    * Parallel arrays ordered highest first, where index i of names and index i of scores form one
    * table entry; rankNewScore and loadScores move both arrays together.
    */
   public String [] names={"TOM   ","JULIET","PAULA","JIM   ","KIM   "};//high score names
   public long  []scores={5000,3000,2500,2000,1000}; //high score values
   /**
    * Seven flags starting as 1 at index 0 and 0 elsewhere; loadLocks and saveLocks read and write
    * exactly these seven.
    */
   public int       unlockedLevels[]={1,0,0,0,0,0,0};  //locked levels
   public int       keys[]={0,0,0,0,0,0,0,0}; //level keys
   /**
    * Stored as long but loadResume parses each value as an int, so saved values must fit in an
    * int.
    */
   public long      resume[]={0,0,0,0,0,0,0};   //level resumes
   /**
    * Static so the static loadSound and saveSound can reach it; it is stored as a single raw byte.
    */
   public static byte sound=1;//sound setting

   /**
    * Slot 0 to 4 chosen by rankNewScore and filled by addScore.
    */
   public int            rank=0;      //rank in the high score panel
   /**
    * Set to 1 once a hint has been on screen for three seconds; drawHints then draws nothing until
    * no trigger matches and its final branch sets it back to 0.
    */
   public byte      hintShown=0;      //if you have shown a hint  (*for one time hints)
   
   /**
    * Millisecond start of the current hint window, set by drawHints' final branch and moved
    * forward by hasElapsed.
    */
   public long  lastTime;

   /**
    * Static so play, playLoop and stopAll can use it without an instance; each constructor call
    * replaces the array.
    */
   public static Player [] players;   //players
   public InputStream[]    streams;   //streams

   //level hint triggers
   public byte plasmaHint;
   /**
    * For each trigger, 1 means the hint is waiting to show; while another hint is drawn, every
    * trigger still at 1 is moved to 2.
    */
   public byte missedHint;
   public byte cloakHint;
   public byte trophyHint;
   public byte discHint;
   /**
    * Last code passed to getHint or drawHint; drawHints' final branch sets it to -1.
    */
   public byte hintCode;
   public byte switchHint;

   /**
    * Loads the thirteen clips in index order and realizes each one. The first exception, such as a
    * missing resource or an unsupported format, is swallowed and stops loading there, leaving the
    * later slots null.
    */
   public GameData(Game canvas) { //constructor
      try {

         this.canvas = canvas;  //canvas

         players     = new Player[13];                                //players
         streams     = new InputStream[13];                           //streams

         streams[0]  =  this.getClass().getResourceAsStream("/audio/title.mid");   //titlemid
         players[0]  =  Manager.createPlayer(streams[0],"audio/midi"); //titlemid
         players[0].realize();                                         //titlemid
         streams[1]  =  this.getClass().getResourceAsStream("/audio/sniper.amr");  //sniper
         players[1]  =  Manager.createPlayer(streams[1],"audio/amr");  //sniper
         players[1].realize();                                         //sniper
         // Slot 0 is prefetched as well as realized, so the title music has its resources acquired
         // before its first start.
         players[0].prefetch();                                        //titlemid
         streams[2]  =  this.getClass().getResourceAsStream("/audio/machine.amr"); //machine
         players[2]  =  Manager.createPlayer(streams[2],"audio/amr");  //machine
         players[2].realize();                                         //machine
         streams[3]  =  this.getClass().getResourceAsStream("/audio/plasma2.amr"); //plasma
         players[3]  =  Manager.createPlayer(streams[3],"audio/amr");  //plasma
         players[3].realize();                                         //plasma
         streams[4]  =  this.getClass().getResourceAsStream("/audio/bombexplo.amr"); //explosion
         players[4]  =  Manager.createPlayer(streams[4],"audio/amr");  //explosion
         players[4].realize();                                         //explosion

         streams[5]  =  this.getClass().getResourceAsStream("/audio/dead.mid");     //death sound
         players[5]  =  Manager.createPlayer(streams[5],"audio/midi"); //death sound
         players[5].realize();                                         //death sound

         streams[6]  =  this.getClass().getResourceAsStream("/audio/discs.amr");    //disk fire
         players[6]  =  Manager.createPlayer(streams[6],"audio/amr");  //disk fire
         players[6].realize();                                         //disk fire

         streams[7]  =  this.getClass().getResourceAsStream("/audio/botsfire.amr"); //bot fire
         players[7]  =  Manager.createPlayer(streams[7],"audio/amr");  //bot fire
         players[7].realize();                                         //bot fire

         streams[8]  =  this.getClass().getResourceAsStream("/audio/powerup.amr");  //power up
         players[8]  =  Manager.createPlayer(streams[8],"audio/amr");  //power up
         players[8].realize();                                         //power up

         streams[9]  =  this.getClass().getResourceAsStream("/audio/levelstart.mid"); //levelstart
         players[9]  =  Manager.createPlayer(streams[9],"audio/midi"); //levelstart
         players[9].realize();                                         //levelstart

         streams[10] =  this.getClass().getResourceAsStream("/audio/movingplatform.amr"); //platforms
         players[10] =  Manager.createPlayer(streams[10],"audio/amr"); //platforms
         players[10].realize();                                        //platforms
         streams[11] =  this.getClass().getResourceAsStream("/audio/gameover.mid"); //gameover
         players[11] =  Manager.createPlayer(streams[11],"audio/midi");//gameover
         players[11].realize();                                        //gameover
         streams[12] =  this.getClass().getResourceAsStream("/audio/skull.mid");    //skull
         players[12] =  Manager.createPlayer(streams[12],"audio/midi");//skull
         players[12].realize();                                        //skull
                  
      }//try
      catch(Exception e) {

      }//catch
      
   }

   /**
    * Stops and deallocates every player so their resources are released. The count 13 matches the
    * array size, and a null or failing player stops the loop, leaving the later players as they
    * were.
    */
   public static void stopAll() {

      try {

         for(int p=0;p<13;p++) {players[p].stop();players[p].deallocate();}

      }//try
      catch(Exception e) {}

   }

   /**
    * Stopping everything first means at most one clip plays at a time. A deallocated player
    * reacquires its resources on start, which can delay the sound.
    */
   public static void play(int playId) {

      try {

         stopAll();
         players[playId].start();

      }//try
      catch(Exception e) {}

   }


   /**
    * Works like play, but the clip repeats until stopAll stops it.
    */
   public static void playLoop(int playId,int count) {

      try {

         stopAll();
         //always -1 i.e., infinite loop
         players[playId].setLoopCount(-1);
         players[playId].start();

      }//try
      catch(Exception e) {}

   }


   /**
    * Restores the default table in memory only; the stored record keeps its contents until
    * saveScores runs.
    */
   public void resetScores() {

      names[0]       = "TOM   ";
      names[1]       = "JULIET";
      names[2]       = "PAULA";
      names[3]       = "JIM   ";
      names[4]       = "KIM   ";

      scores[0]       = 5000;
      scores[1]       = 3000;
      scores[2]       = 2500;
      scores[3]       = 2000;
      scores[4]       = 1000;

   }

   /**
    * After the store is deleted, the next loadScores creates an empty store and keeps these
    * in-memory defaults. If deletion throws, the in-memory reset has still been applied.
    */
   public void clearScores() {

      try {

         resetScores();
         RecordStore.deleteRecordStore("PredScore1");

      }//try
      catch (Exception e) {

      }//catch

   }

   /**
    * Returns 1 and sets rank when the current score beats an entry, shifting lower entries down by
    * one and dropping the last; a score of 0 never ranks. Example: scores 5000,3000,2500,2000,1000
    * and score 2700 gives rank 2 and scores 5000,3000,2500,2500,2000 before addScore writes slot 2.
    */
   public byte rankNewScore() {

      // Slots are scanned from the top, and the first one strictly below the total is taken, so a
      // tie ranks under the existing entry. Example: total 3000 against 5000,3000,2500 skips slot
      // 1 (3000 is not less than 3000) and takes slot 2.
      for(byte i=0;i<5;i++)  if((scores[i]<canvas.totalScore)&&(canvas.totalScore!=0)) {

         // Copies from the bottom up so each entry is moved before it is overwritten; slot i keeps
         // its old values until addScore replaces them.
         for(byte j=4;j>i;j--){scores[j]=scores[j-1];names[j]=names[j-1];}
         rank=i;return 1;

      }//for

      return 0;

   }

   /**
    * Needs a preceding rankNewScore that returned 1; otherwise it overwrites whatever slot rank
    * still points to. It saves right away.
    */
   public void addScore(String name) {

      names[rank]=name;
      scores[rank]=canvas.totalScore;
      saveScores();

   }

   /**
    * p holds the position of the last delimiter seen. A '~' ends a name that starts after the
    * previous delimiter (or after the leading space at index 0), and a ';' ends the score that
    * follows. Example " TOM   ~5000;": the '~' at 7 gives names[0]=substring(1,7), and the ';' at
    * 12 gives scores[0]=substring(8,12)="5000".
    */
   public void loadScores() {

      try {

         int n=0;
         int z=0,p=0,q=0;

         RecordStore rs = RecordStore.openRecordStore("PredScore1", true);

         // An empty store is closed and the arrays keep their current values.
         if(rs.getNumRecords()>0) {
      	
            byte[] byteArray = rs.getRecord(1);
            // The store is closed before parsing, so a parse exception cannot leave it open.
            rs.closeRecordStore();
            String s1  = "";
           
            s1 = new String(byteArray);

            // p1 is a byte, so only records shorter than 128 characters are fully read; at 127 it
            // wraps negative, charAt throws and the load ends.
            for(byte p1=0;p1<s1.length();p1++)
				{
					if(s1.charAt(p1)==';'){	z=p;
						p=p1;
						// Parsed as int although scores are long, so a stored score above the int
						// range fails and aborts the rest of the load.
						scores[n] = Integer.parseInt(s1.substring(z+1, p));
						n++;

					}
					else if(s1.charAt(p1)=='~') {
					
					q=p;
					p=p1;
					// n only advances at ';', so a name and the score after it land at the same
					// index.
					names[n] = s1.substring(q+1, p);					

					}
				}//for
           

         }//if
         else rs.closeRecordStore();
         
      }//try
      catch (Exception e) {

      }//catch

   }

   public void saveScores() {

		String save = "";

		// Format is a leading space, then five pairs of name~score;, for example " TOM
		// ~5000;JULIET~3000;...". A name containing '~' or ';' would break loading.
		save =" "+names[0]+"~"+scores[0]+";"+names[1]+"~"+scores[1]+";"+names[2]+"~"+scores[2]+";"
			+names[3]+"~"+scores[3]+";"+names[4]+"~"+scores[4]+";";

		try {
	
			RecordStore rs = RecordStore.openRecordStore("PredScore1" , true);

			// getBytes and the new String(byte[]) in loadScores both use the platform default
			// encoding, so the two match.
			byte[] record = save.getBytes();

			// The store only ever holds one record: the first save adds record 1 and later saves
			// replace it.
			if(rs.getNumRecords() == 0) 
			rs.addRecord(record, 0, record.length);
			else //set the record
			rs.setRecord(1, record, 0, record.length); //record number 1

			rs.closeRecordStore();

		} 
		catch(Exception didntWork) {

		}
	

   }//savescores

   /**
    * Expects seven semicolon-ended integers; a record with more entries overruns unlockedLevels and the
    * exception ends the load silently.
    */
   public void loadLocks() {

      try {

  
         String s="";

         int z=0,p=0,n=0;

         // Kept in a store separate from the scores.
         RecordStore rs = RecordStore.openRecordStore("PredLocks11", true);

         if(rs.getNumRecords()>0) {
      	
            byte[] byteArray = rs.getRecord(1);
            rs.closeRecordStore();

            s=new String(byteArray);

		
          for(byte p1=0;p1<s.length();p1++)
				{
	      	  // Same delimiter scan as loadScores with ';' fields only. Example " 1;0;0;0;0;0;0;":
	      	  // the first ';' is at 2, giving substring(1,2)="1".
	      	  if(s.charAt(p1)==';'){
	      	    z=p;
	      	    p=p1;
	      	    unlockedLevels[n] = Integer.parseInt(s.substring(z+1, p));
                   System.out.println("Locks"+unlockedLevels[n]);

                   n++;
                    }
          }
         }//if
         else {

         // Without a stored record the flags go back to the values the field starts with.
         unlockedLevels[0]=1;
         unlockedLevels[1]=0;
         unlockedLevels[2]=0;
         unlockedLevels[3]=0;
         unlockedLevels[4]=0;
         unlockedLevels[5]=0;
         unlockedLevels[6]=0;
         rs.closeRecordStore();

         }//else

      }//try
      catch (Exception e) {

      }//catch

   }

   /**
    * Writes a leading space and seven fields ended by ';', the layout loadLocks expects, for
    * example " 1;1;0;0;0;0;0;".
    */
   public void saveLocks() {

      String save="";

      save =" "+unlockedLevels[0]+";"+unlockedLevels[1]+";"+unlockedLevels[2]+";"+unlockedLevels[3]+";"
            +unlockedLevels[4]+";"+unlockedLevels[5]+";"+unlockedLevels[6]+";";

      System.out.println(save);

      try {

         RecordStore rs = RecordStore.openRecordStore("PredLocks11" , true);
         byte[] record = save.getBytes();
         if(rs.getNumRecords() == 0)
            rs.addRecord(record, 0, record.length);
         else
            rs.setRecord(1, record, 0, record.length); //record number 1

         rs.closeRecordStore();

      }//try
      catch(Exception didntWork) {

      }//catch

   }

   /**
    * Same scan into the eight keys. Extra fields overrun the array, and the exception ends the
    * load with the earlier keys already set.
    */
   public void loadKeys() {

      try {

         String s="";

         int z=0,p=0,n=0;

         RecordStore rs = RecordStore.openRecordStore("PredKeys2", true);

         if(rs.getNumRecords()>0) {
      	
            byte [] byteArray = rs.getRecord(1);
            rs.closeRecordStore();

            s=new String(byteArray);
            for(byte p1=0;p1<s.length();p1++)
				{
					if(s.charAt(p1)==';'){	z=p;
						p=p1;
						keys[n] = Integer.parseInt(s.substring(z+1, p));
						n++;
					}
				}
         }//if
         else {

         // Without a stored record all eight keys are cleared.
         keys[0]=0; keys[1]=0; keys[2]=0; keys[3]=0; keys[4]=0; keys[5]=0; keys[6]=0;keys[7]=0;
         rs.closeRecordStore();

         }//else

      }//try
      catch (Exception e) {

      }//catch

   }

   /**
    * Reads the first byte of record 1; when the store is empty the setting is 1.
    */
   public static void loadSound() {

      try {

         RecordStore rs=RecordStore.openRecordStore("PredSound", true);
         if (rs.getNumRecords()>0) {

            byte []byteArray=rs.getRecord(1); rs.closeRecordStore(); sound=byteArray[0];
                     	
         }
         else {sound=1; rs.closeRecordStore();}

      }//try
      catch (Exception e) {
      }//catch

   }

   public static void saveSound() {

      try {

			RecordStore rs = RecordStore.openRecordStore("PredSound" , true); byte []record = {sound};
			// The close after the else runs as a separate statement, so the store is closed on
			// both the add and the update path.
			if(rs.getNumRecords() == 0) rs.addRecord(record, 0, record.length);
			else rs.setRecord(1, record, 0, record.length); rs.closeRecordStore();

      }//try
      catch(Exception didntWork) {
      }//catch

   }

   /**
    * Reads the seven values written by saveResume, each ended by ';'.
    */
   public void loadResume() {

      try {


         String s="";

         int z=0,p=0,n=0;

         RecordStore rs = RecordStore.openRecordStore("PredResume", true);

         if(rs.getNumRecords()>0) {
      	
            byte []byteArray = rs.getRecord(1);
            rs.closeRecordStore();

            s=new String(byteArray);

            for(byte p1=0;p1<s.length();p1++)
	     				{
				   if(s.charAt(p1)==';'){	z=p;
		         	p=p1;
				   	// Each value is parsed as an int and widened to long; a value outside the int
				   	// range throws and ends the load, with the earlier entries already set.
				   	resume[n] = Integer.parseInt(s.substring(z+1, p));
			      	n++;
					}
	   			}//for
         }//if
         else {

            resume[0]=0; resume[1]=0; resume[2]=0; resume[3]=0; resume[4]=0; resume[5]=0; resume[6]=0;
            rs.closeRecordStore();

         }//else

      }//try
      catch (Exception e) {

      }//catch

   }

   /**
    * Same ' ' plus ';'-ended layout as saveLocks; GameMidlet calls this on destroy. As in
    * saveSound, the close after the else runs on both paths.
    */
   public void saveResume() {

      String save="";

      save =" "+resume[0]+";"+resume[1]+";"+resume[2]+";"+resume[3]+";"+resume[4]+";"+resume[5]+";"
            +resume[6]+";";

      try {

         RecordStore rs = RecordStore.openRecordStore("PredResume" , true);
         byte []record  = save.getBytes();
         if(rs.getNumRecords() == 0) rs.addRecord(record, 0, record.length);
         else rs.setRecord(1, record, 0, record.length); rs.closeRecordStore();

      }//try
      catch(Exception didntWork) {

      }//catch

   }

   /**
    * Codes 1 to 11 map to text, and any other code, including 0 and -1, returns "". The code is
    * also stored in hintCode.
    */
   public String getHint(byte hintCode) {

      this.hintCode=hintCode;

      switch(this.hintCode) {

      case 1:return "Press 2 to climb up.";
      case 2:return "Press 2 to climb up the ladder.";
      case 3:return "Press 5 to hit.";
      case 4:return "Press 8 to crouch.";
      case 5:return "Jump across to avoid land mines.";
      case 6:return "You got plasma caster.";
      case 7:return "You got cloaking power!";
      case 8:return "Press 5 to collect trophy.";
      case 9:return "You got discs.";
      case 10:return "Oops! You missed.";
      case 11:return "Use claws to activate switch.";

      }//switch

      return "";

   }

   /**
    * Returns without drawing when the code has no text. Otherwise it draws small green system text
    * centred at x=88, half of 176, with its top at y=142.
    */
   public void drawHint(byte hintCode,Graphics g) {

      this.hintCode=hintCode;

      if(getHint(hintCode).equals("")) return;

      if(this.hintCode==-1) return;

      g.setColor(0,255,0);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      g.drawString(getHint(hintCode), 176/2, 142, Graphics.TOP|Graphics.HCENTER);


   }

   /**
    * Runs each frame, and the first matching branch wins: position hints on levelIndex 1 (codes 1,
    * 2, 4, 5) come before the pickup triggers. Position checks use playerX+73. For example,
    * playerX 70 gives 143, which falls in 137..159, so at playerY 16 with the game unpaused hint 1
    * shows. When nothing matches, the final branch restarts the timer, clears hintShown and sets
    * hintCode to -1, giving the next hint a fresh three-second window.
    */
   public void drawHints(Graphics g) {


      //climb arrows

      if(((canvas.playerX+88-15)>=137)&&((canvas.playerX+88-15)<=159)&&(canvas.playerY==16)&&(canvas.levelIndex==1)&&(canvas.paused==0)) {

         // A hint that has already used up its three seconds is not drawn again while its
         // condition still holds.
         if(hintShown==1) return;
         // On the frame the three seconds pass, the hint is still drawn once more; from the next
         // frame on it is suppressed.
         if(hasElapsed((byte)3)==1) hintShown=1;
         // Triggers still waiting at 1 are moved to 2 so they do not show after this hint.
         drawHint((byte)1,g);if(discHint==1)discHint=2;if(cloakHint==1)cloakHint=2;if(plasmaHint==1)plasmaHint=2;if(missedHint==1)missedHint=2;
         if(trophyHint==1)trophyHint=2;if(switchHint==1)switchHint=2;

      }//if
      else if(((canvas.playerX)>=254)&&((canvas.playerX)<=258)&&(canvas.playerY==16)&&(canvas.levelIndex==1)) {

         // This range tests raw playerX, with no +73 offset, and unlike the first branch it does
         // not check paused.
         if(hintShown==1) return;
         if(hasElapsed((byte)3)==1) hintShown=1;
         drawHint((byte)2,g);if(discHint==1)discHint=2;if(cloakHint==1)cloakHint=2;if(plasmaHint==1)plasmaHint=2;
         if(trophyHint==1)trophyHint=2;if(missedHint==1)missedHint=2;if(switchHint==1)switchHint=2;

      }//else if
      else if(((canvas.playerX+88-15)>=400)&&((canvas.playerX+88-15)<=410)&&(canvas.playerY==16)&&(canvas.levelIndex==1)) {

         if(hintShown==1) return;
         if(hasElapsed((byte)3)==1) hintShown=1;
         drawHint((byte)4,g);if(discHint==1)discHint=2;if(cloakHint==1)cloakHint=2;if(plasmaHint==1)plasmaHint=2;if(trophyHint==1)trophyHint=2;
         if(missedHint==1)missedHint=2;if(switchHint==1)switchHint=2;

      }//else if
      else if(((canvas.playerX+88-15)>=851)&&((canvas.playerX+88-15)<=871)&&(canvas.playerY==16)&&(canvas.levelIndex==1)) {

         if(hintShown==1) return;
         if(hasElapsed((byte)3)==1) hintShown=1;
         drawHint((byte)5,g);if((discHint==1))discHint=2;if(cloakHint==1)cloakHint=2;if(plasmaHint==1)plasmaHint=2;
         if(trophyHint==1)trophyHint=2;if(missedHint==1)missedHint=2;if(switchHint==1)switchHint=2;

      }
      else if((discHint==1)&&(canvas.levelIndex==1)) {

         if(hintShown==1) return;
         if(hasElapsed((byte)3)==1) hintShown=1;
         drawHint((byte)9,g);if(cloakHint==1)cloakHint=2;if(plasmaHint==1)plasmaHint=2;if(trophyHint==1)trophyHint=2;
         if(missedHint==1)missedHint=2;if(switchHint==1)switchHint=2;

      }
      else if(plasmaHint==1) {

         // The plasma, cloak and switch triggers show on any level; the disc, trophy and missed
         // triggers only show on levelIndex 1.
         if(hintShown==1) return;
         if(hasElapsed((byte)3)==1) hintShown=1;
         drawHint((byte)6,g);if(discHint==1)discHint=2;if(cloakHint==1)cloakHint=2;
         if(trophyHint==1)trophyHint=2;if(missedHint==1)missedHint=2;if(switchHint==1)switchHint=2;

      }//else if
      else if(cloakHint==1) {

         if(hintShown==1) return;
         if(hasElapsed((byte)3)==1) hintShown=1;
         drawHint((byte)7,g);if(discHint==1)discHint=2;if(plasmaHint==1)plasmaHint=2;if(trophyHint==1)trophyHint=2;
         if(missedHint==1)missedHint=2;if(switchHint==1)switchHint=2;

      }//else if
      else if((trophyHint==1)&&(canvas.levelIndex==1)) {

         if(hintShown==1) return;
         if(hasElapsed((byte)3)==1) hintShown=1;
         drawHint((byte)8,g);if(discHint==1)discHint=2;if(cloakHint==1)cloakHint=2;
         if(plasmaHint==1)plasmaHint=2;if(missedHint==1)missedHint=2;if(switchHint==1)switchHint=2;

      }//else if
      else if((missedHint==1)&&(canvas.levelIndex==1)) {

         if(hintShown==1) return;
         if(hasElapsed((byte)3)==1) hintShown=1;
         drawHint((byte)10,g);if(discHint==1)discHint=2;if(cloakHint==1)cloakHint=2;
         if(trophyHint==1)trophyHint=2;if(plasmaHint==1)plasmaHint=2;if(switchHint==1)switchHint=2;

      }//else if
      else if(switchHint==1) {

         if(hintShown==1) return;
         if(hasElapsed((byte)3)==1) hintShown=1;
         drawHint((byte)11,g);if(missedHint==1)missedHint=2;if(discHint==1)discHint=2;if(cloakHint==1)cloakHint=2;
         if(trophyHint==1)trophyHint=2;if(plasmaHint==1)plasmaHint=2;
               		
      }//else if
      else {lastTime=System.currentTimeMillis();hintShown=0;hintCode=-1;}

   }

   /**
    * Whole seconds since lastTime, using integer division, so 2999 ms counts as 2 and returns 0. A
    * return of 1 also resets lastTime, so the next check measures from that moment.
    */
   public byte hasElapsed(byte sec) {

      if(((System.currentTimeMillis() - lastTime)/1000)>=sec)
      {lastTime=System.currentTimeMillis();return 1;}else return 0;

   }


}//*********** END OF GAMEDATA *******************
