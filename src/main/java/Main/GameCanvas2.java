/*
 * Runs the pre-game screens of a MIDP game: two logo reveals, a scrolling seven-item menu, and the
 * score, volume, about, help and exit screens. The int field state picks the screen, and every
 * paint, input and tick method switches on it. updateTick steps the intro from 21 through 22 and
 * 20 to 0. As the first logo ends it loads the menu images, which the menu painting needs.
 * Choosing a menu item sets state to that item's number. The static save and load methods copy
 * GameView's static fields to and from two record stores.
 */
package Main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Player;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

/*
 * Menu screens. state values: 0 main menu, 1 new game, 2 resume, 3 high scores,
 * 4 options, 5 about, 6 help, 7 exit, 20 intro finished, 21 first logo, 22 second logo.
 */
public final class GameCanvas2  {

    private Image backImage;
    private Image backBoxImage;
    private Image selectImage;
    private Image mainBackImage;
    private Image softRightImage;
    private Image softLeftImage;
    /**
     * Strip of seven rows, one per menu item in item order, and two columns: the left half is the
     * normal label and the right half the highlighted one. The sub-screen titles are cut from the
     * same rows.
     */
    private Image menuStrImage;
    /**
     * Two frames side by side: the volume screen draws the left half as the decrease arrow and the
     * right half as the increase arrow.
     */
    Image arrowImage;
    /**
     * Left half is drawn as a filled volume bar, right half as an empty one.
     */
    Image volumeImage;
  
private Image logo1Image;
private Image logo2Image;
private Image exitImage;
/**
 * Four frames side by side, each a quarter of the width, chosen by drawing the image shifted left
 * under a quarter-wide clip.
 */
private Image moonImage;
/**
 * Top half is drawn above the menu window and bottom half below it.
 */
private Image arrowTipImage;
private String aboutText="Pandora's Box v1.0\n"+
"Mobile Game\n"+
"Copyright, 2010\n"+
"Bluefield Studio\n"+
"www.bluefield.example\n"+
"All rights reserved.\n"+
"";
String helpText ="Open the Pandora's Boxes to find the medallion fragments to reassemble the Medallion.  It is said the chosen one would be able to do so in the time of one moon.  Are you the one?  Or is it your destiny to find other things?  The Pandora's Boxes await.\n"+		
"Press \u201cfire\u201d or \u201c5\u201d to pick the Boxes.  Those that you can open may review keys that you collect to unlock the locked Boxes.  Exterior of a locked Box is lined with Gold.  Uncover the medallion fragments, or perhaps other things, from the locked Boxes.\n" +
"";

    /**
     * Wrapped lines of the about or help text, rebuilt whenever either screen is opened; each line
     * takes 1.5 font heights both when drawn and when clamping textScroll.
     */
    Vector textLines = new Vector();
    /**
     * Pixels the text is moved up, kept between 0 and the content height minus textViewHeight.
     */
    int textScroll = 0;
    private int scrollStep =Layout.textScrollStep;
    final int textWidth =Layout.textWidth;
    private int textViewHeight =Layout.textViewHeight;
 
    private int screenWidth=Layout.screenWidth;
    private  int screenHeight=Layout.screenHeight;
   
   
    /**
     * Static and false here; when true the left and right soft key positions swap sides of the
     * screen.
     */
    private static boolean mirrored = false;
    private static Font textFont = Layout.helpFont; 
    int state;
    private int gridCols;
    private int gridRows;
    /**
     * One random threshold per cell of the logo; a cell stays covered in white while its value
     * exceeds animStep, so cells uncover at different steps.
     */
    private int[][]grid;
    /**
     * Menu item under the highlight, 1 to 7, wrapping at both ends.
     */
    private int selectedMenu;
    /**
     * Pixel offset added to every menu row; set to plus or minus one row height when the selection
     * moves past the window edge, then stepped back to 0 in updateTick to animate the scroll.
     */
    private int slideOffset;
    private int slideStep;
    private int menuTop;
    private int cellHeight;   
    private int cellWidth;
    private int cellGap;
    /**
     * Row of the highlight within the three visible menu rows, 0 to 2.
     */
    private int selectedIndex;
    /**
     * Set by dragMoved and cleared only by releaseDrag, so text keeps scrolling every tick while
     * the pointer stays down.
     */
    boolean dragUp;
    boolean dragDown;
    /**
     * Number of filled bars, 0 to maxVolume; fadeMusic turns it into a percentage.
     */
    int volumeLevel;
    int maxVolume;
    private AudioPlayer sound;
    private GameView view;
    /**
     * Static so the save and load methods work without an instance; created on first use.
     */
    private static RecordStoreWrapper gameStore;
    private static RecordStoreWrapper scoreStore;
    /**
     * Pointer y of the last press on a text screen, the reference for dragMoved's 5-pixel
     * threshold.
     */
    private int dragStartY;
    private boolean animUp;
    /**
     * Logo reveal step; rises to 15 while animUp is true, then falls to 0, which ends the current
     * logo.
     */
    private int animStep;
	
	
    //---------------------------------------------initialization
	
	{
	     // Instance initializer runs before the constructor body, so grid is already sized from
	     // Layout when the constructor fills it.
	     gridCols=Layout.gridCols;
	     gridRows=Layout.gridRows;
	     grid=new int[gridRows][gridCols];
	
	     selectedMenu=1;
	     slideOffset=0;
	     slideStep=10;
	     menuTop=Layout.menuTop;
	     selectedIndex=0;
	    
	     dragUp=false;
	     dragDown=false;
	     volumeLevel=3;
	     maxVolume=6;
    dragStartY= 0;
    
    animUp= true;
    animStep = 1;
	}
    
    /**
     * Loads and sets the first track, fills grid and loads only the two logos; the menu images
     * wait until updateTick finishes the first logo.
     */
    GameCanvas2(GameView view) {
        this.view = view;
        this.sound = new AudioPlayer();
        this.sound.loadMusic("/44.mp3");
        this.sound.setVolume(50);
        
      	   // Only a player already in STARTED is stopped; a MediaException is printed and
      	   // construction goes on.
      	   if(sound.player!=null && sound.player.getState()==Player.STARTED){
      		   try {
					sound.player.stop();
					System.out.println("The Player stoped here:"+sound.player.getMediaTime()+"State "+sound.player.getState());
				} catch (MediaException e) {
					e.printStackTrace();
					System.out.println(e);
				}
      	   }
       // Each cell gets its own threshold, which gives the reveal its scattered pattern.
       for(int c=gridCols - 1; c>= 0; c--)
        for(int r=gridRows - 1; r>= 0; r--)
            grid[r][c]=GameUtils.randomOffset(0, 15);
        
        logo1Image=GameUtils.loadImage("/logo1");
        logo2Image =GameUtils.loadImage("/logo2");
        
       
        state=21;
        
    }
    
   /**
    * Levels 1 to 4 each load a track; any other level leaves the current track loaded.
    */
   final void setMusic(int level) {
      switch(level) {
      case 1:
         this.sound.loadMusic("/44.mp3");
         break;
      case 2:
         this.sound.loadMusic("/clownbugle.mp3");
         break;
      case 3:
    	  this.sound.loadMusic("/ufo.mp3");
          break;
      case 4:
        this.sound.loadMusic("/");
         break;
        
      }
   }

   /**
    * Passes the player to a PlaybackTask on a new thread with the volume as a percentage, e.g.
    * level 3 of 6 gives 3*100/6 = 50; does nothing when no player exists.
    */
   final void fadeMusic() {
      if(this.sound.player != null) {
         new Thread(new PlaybackTask(this.sound, 1, volumeLevel*100/maxVolume)).start();
      }
   }

   /**
    * Opens the store on every call and closes it at the end. With existing records the four values
    * overwrite records 1 to 4; otherwise they are appended in the same order, the order loadGame
    * reads them back.
    */
   public static void saveGame() {
      if(gameStore == null) {
         gameStore = new RecordStoreWrapper("MyGameRMS");
      }

      gameStore.store = gameStore.openStore();
        
      if(gameStore.hasRecords()) {
         //store the data as a record
         gameStore.setIntRecord(GameView.keyCount, 1);
         gameStore.setIntRecord(GameView.collectedCount, 2);
         gameStore.setIntRecord(GameView.scrollOffset, 3);
       
         gameStore.setIntRecord(GameView.elapsedSeconds, 4);
         
         System.out.println( "keynum "+GameView. keyCount); 
         System.out.println("energynum "+ GameView.collectedCount); 
         System.out.println("sunmoonx " + GameView.scrollOffset); 
       
      } else {
         //record doesn't exist, add the data
         gameStore.addIntRecord(GameView.keyCount);
         gameStore.addIntRecord(GameView.collectedCount);
         gameStore.addIntRecord(GameView.scrollOffset);
        
         gameStore.addIntRecord(GameView.elapsedSeconds);
         
         System.out.println("keynum " +GameView. keyCount);
         System.out.println("energynum "+ GameView.collectedCount); 
         System.out.println("sunmoonx " + GameView.scrollOffset); 
         
      }

      gameStore.closeStore();
   }

   /**
    * Reads records 1 to 4 into GameView's statics; record 4, written from elapsedSeconds by
    * saveGame, goes into bonusSeconds. With no records the statics keep their values.
    */
   public static void loadGame() {
      if(gameStore == null) {
         gameStore = new RecordStoreWrapper("MyGameRMS");
      }

      gameStore.store = gameStore.openStore();
      if(gameStore.hasRecords()) {
         GameView.keyCount=(gameStore.readIntRecord(1));
         GameView.collectedCount=gameStore.readIntRecord(2);
         GameView.scrollOffset=gameStore.readIntRecord(3);
         
         GameView.bonusSeconds=gameStore.readIntRecord(4);
         
          System.out.println("keynum "+ GameView.keyCount); 
          System.out.println("energynum "+ GameView.collectedCount); 
          System.out.println("sunmoonx " + GameView.scrollOffset); 
         
      } 

      gameStore.closeStore();
   }
   /**
    * Scores and names are interleaved: rank i keeps its score in record 1+2i and its name in 2+2i,
    * e.g. rank 2 uses records 5 and 6.
    */
   public static void saveScores() {
	      if(scoreStore == null) {
	         scoreStore = new RecordStoreWrapper("MyOverRMS");
	      }

	      scoreStore.store = scoreStore.openStore();
	        
	      if(scoreStore.hasRecords()) {
	         //store the data as a record
	    	  for(int i=0;i<GameView.highScores.length;i++){
	    	   scoreStore.setIntRecord(GameView.highScores[i], 1+(i<<1));
	    	   // the name goes into the following record as a UTF string
	    	   ByteArrayOutputStream stream = new ByteArrayOutputStream();
	    	   DataOutputStream out = new DataOutputStream(stream);
	    	   // Any I/O or record-store failure is printed and the loop moves on to the next
	    	   // rank, so one bad record does not stop the rest.
	    	   try {
	    		   out.writeUTF(GameView.highScoreNames[i]);
	    		   byte[] bytes = stream.toByteArray();
	    		   scoreStore.store.setRecord(2+(i<<1), bytes, 0, bytes.length);
	    		   out.close();
	    		   stream.close();
	    	   } catch (IOException e) {
	    		   e.printStackTrace();
	    	   } catch (RecordStoreNotOpenException e) {
	    		   e.printStackTrace();
	    	   } catch (InvalidRecordIDException e) {
	    		   e.printStackTrace();
	    	   } catch (RecordStoreFullException e) {
	    		   e.printStackTrace();
	    	   } catch (RecordStoreException e) {
	    		   e.printStackTrace();
	    	   }
	    	   
	    	  }
	         
	      } else {
	    	
	         // First save appends score then name for each rank, building the same odd/even layout
	         // that the update branch and loadScores address.
	         for(int i=0;i<GameView.highScores.length;i++){
		    	   scoreStore.addIntRecord(GameView.highScores[i]);
		    	   scoreStore.addStringRecord(GameView.highScoreNames[i]);
		    	   
		    	  }

	      }

	      scoreStore.closeStore();
	   }
   /**
    * Fills both arrays using the same odd/even layout; with an empty store the arrays keep their
    * current contents, and the names are printed either way.
    */
   public static void loadScores() {
	      if(scoreStore == null) {
	         scoreStore = new RecordStoreWrapper("MyOverRMS");
	      }

	      scoreStore.store = scoreStore.openStore();
	      if(scoreStore.hasRecords()) {
	    	  for(int i=0;i<GameView.highScores.length;i++){
	    	   GameView.highScores[i]=( scoreStore.readIntRecord(1+(i<<1)));
	    	   GameView.highScoreNames[i]=(scoreStore.readStringRecord(2+(i<<1)));
	    	   
	    	  }
	    	  
	         
	      } 
	  
	      for(int i=0;i<GameView.highScores.length;i++){
	    	  System.out.println("MainCanvas.Names"+GameView.highScoreNames[i]);
	      }
	      scoreStore.closeStore();
	   }
   /**
    * Repaint the background if necessary.  You should paint the entire 
    * screen rectangle if you do (0, 0, screenWidth, screenHeight)
    */
   final void paintBackground(Graphics g) {
      // Resets the clip to the full screen so a clip left from earlier drawing cannot cut the
      // background.
      g.setClip(0, 0, screenWidth, screenHeight);
    
     
      
      // The main menu has its own backdrop; state 20 draws nothing; every other state draws the
      // common back image with the box frame aligned to the bottom edge.
      switch(state) {
          case 0:

              g.drawImage(mainBackImage, 0, 0, 0); 
  
              break;
           case 20:
        
              break;
           default:
           	g.drawImage(backImage, 0, 0, 0);
           	g.drawImage(backBoxImage, 0, screenHeight-backBoxImage.getHeight(), 0);
              break;
        
      }
   }
  
   /**
    * Draws the left soft key image in states 4 and 7 and the right one in states 1, 3, 5, 6 and 7,
    * each under its own clip sized from softRightImage.
    */
   final void paintSoftKeys(Graphics g)
   {       int x;
   int y;
  
   int softRightWidth=softRightImage.getWidth();
   int softRightHeight=softRightImage.getHeight();
   y =screenHeight-softRightHeight;
  
   // Left key sits at x 0 unless mirrored moves it to the right edge.
   if(mirrored) {
      x=screenWidth-softRightWidth;
   } else {
      x=0;
   }
   g.setClip(x, y, softRightWidth, softRightHeight);
   
   switch(state) {
       case 4:
    
       case 7:
           softRightHeight = softLeftImage.getHeight();
           g.drawImage(softLeftImage, x, y, 0);
           break;
   }
   if(mirrored) {
      x=0;
   } else {
      x=screenWidth - softRightWidth;
   }
   
   g.setClip(x, y, softRightWidth, softRightHeight);
   
  
      

       switch(state) {
       case 1:       
       case 3:       
       case 5:
       case 6:
       case 7:
          
           g.drawImage(softRightImage, x, y, 0);
       
           break;

       }
  
      
   
   }
   /**
    * Paint the game screen.
    */
   final void paintScreen(Graphics g) {
       int x;
       int y;
       int w;
       int h;  
       switch(state) {
          case 0: {

      // Top arrow: clip to the upper half of arrowTipImage just above the menu window.
      x =(screenWidth-arrowTipImage.getWidth())/2;
      y = menuTop- arrowTipImage.getHeight();
      w = arrowTipImage.getWidth();
      h =arrowTipImage.getHeight()/2;
      g.setClip(x, y, w, h);
      g.drawImage(arrowTipImage, x,y, 0);
     	 
     	 
      // Bottom arrow sits below the three-row window and is drawn h pixels above its clip, so only
      // the lower half of the image shows.
      x = (screenWidth-arrowTipImage.getWidth())/2;
      y = menuTop-arrowTipImage.getHeight()+2*cellGap+2*(menuStrImage.getHeight()/7)+40;
      w = arrowTipImage.getWidth();
      h = arrowTipImage.getHeight()/2;
      g.setClip(x, y, w, h);
      g.drawImage(arrowTipImage, x, menuTop-arrowTipImage.getHeight()+2*cellGap+2*(menuStrImage.getHeight()/7)-h+40, 0);
          
       // Highlight box centred on the selected row: its top is the row's top minus half the height
       // difference between the box and one strip row.
       int selectedX= (screenWidth-selectImage.getWidth())/2;       
       int selectedY= menuTop+selectedIndex*cellGap-(selectImage.getHeight()-menuStrImage.getHeight()/7)/2;        
       
       int selectedWidth=selectImage.getWidth();
       int selectedHeight=selectImage.getHeight();
       g.setClip(selectedX, selectedY, selectedWidth,selectedHeight);   
       g.drawImage(selectImage, selectedX,selectedY,0);  
       
       // Five rows are drawn, from one above the window to one below it, so a row sliding in under
       // slideOffset is already painted. Clipping limits them to the window from menuTop to
       // menuTop+2*cellGap+cellHeight.
       int menuStrWidth= menuStrImage.getWidth()/2;
       int menuStrHeight= menuStrImage.getHeight();
       int itemY=  menuTop- cellGap;
       int itemX=  (screenWidth- menuStrWidth)/2;
       for(int i=-1; i<4; i++) {
           // Item number for this row, wrapped into 1 to 7; e.g. selectedMenu 1 with selectedIndex
           // 0 gives n = 0 for i = -1, wrapped to 7, so the last item sits above the first.
           int n= selectedMenu- selectedIndex+i;
           if(n<1) {
               n+= 7;
           } else if(n>7) {
               n-= 7;
           }
           y= itemY+slideOffset;
           x= itemX;
           // Rows partly above menuTop or below the window bottom get a shortened clip so nothing
           // spills outside the window.
           if(y<menuTop) {
               g.setClip(x, menuTop, cellWidth,cellHeight-menuTop+y);
           } else if(y+cellHeight>menuTop+2*cellGap+cellHeight) {
        	   g.setClip(x, y, cellWidth,menuTop+2*cellGap+cellHeight-y);
           } else {
        	   g.setClip(x, y, cellWidth,cellHeight);
           }

           
       // Drawing the strip n-1 rows higher puts row n in the clip; the normal half is skipped only
       // when the row lands exactly on the highlight position.
       if(y - (n-1)*cellHeight != menuTop+selectedIndex*cellGap-(selectImage.getHeight()-menuStrImage.getHeight()/7)/2){
          g.drawImage(menuStrImage, x, y - (n-1)*cellHeight, 0);
       }
       // the selected row shows the highlighted half of the strip
       g.setClip(x, menuTop+selectedIndex*cellGap-(selectImage.getHeight()-menuStrImage.getHeight()/7)/2, cellWidth,cellHeight);
       // The clip is now the selected-row rectangle, and shifting x left by half the strip width
       // brings the right column into it. Only the part of a row overlapping that rectangle shows
       // highlighted.
       g.drawImage(menuStrImage, x-menuStrImage.getWidth()/2, y - (n-1)*cellHeight, 0);
          itemY+= cellGap;
       }
          }
       break;
      
       case 3:
       case 4:
       case 5:
       case 6:
       case 7: {
           // title of the current screen, taken from the menu strip
           int titleWidth= menuStrImage.getWidth()/2;
           int titleHeight= menuStrImage.getHeight()/7;
           x= (screenWidth-titleWidth)/2;
           y= titleHeight;
           // Clip height equals titleHeight; drawing the strip (state-1) rows higher shows the
           // label of the menu item with the same number, e.g. state 4 shows the fourth label.
           g.setClip(x, y, titleWidth, y);
           g.drawImage(menuStrImage, x, y-(state-1)*y, 0);

           if(state==3)
           {
        	   // Names start at one eighth of the width and times at five eighths. Rows begin four
        	   // title heights down, screenHeight/20+screenHeight/40 apart, e.g. 16+8 = 24 pixels
        	   // on a 320-pixel screen.
        	   x=screenWidth/8;
        	   y=titleHeight*3;
        	   
        	   g.setColor(0x99F2FF);
        	   g.setClip(0, 0, screenWidth, screenHeight);
        	   g.drawString("NAME", x,y,0);
        	   for(int i=0;i<GameView.highScores.length;i++){
        		  
        	   // The rank just achieved is drawn in red.
        	   if(i==GameView.newRank)
        		   g.setColor(255,0,0);
        	   else
        		   g.setColor(0x99F2FF);
        	   g.setClip(0, 0, screenWidth, screenHeight);
        	   g.drawString((i+1)+"."+GameView.highScoreNames[i],x,(titleHeight<<2)+(screenHeight/20+screenHeight/40)*i,0);
        	   
        	   }
        	   
        	   
        	   g.setColor(0x99F2FF);
        	   x=screenWidth/8*5;
        	   g.setClip(0, 0, screenWidth, screenHeight);
        	   g.drawString("TIME", x,y,0);
        	   for(int i=0;i<(GameView.highScores.length);i++){
        		
        		   // A zero score prints as a plain 0 with no moon images.
        		   if(GameView.highScores[i]==0)
        		   {
        			   if(i==GameView.newRank){
                  		   g.setColor(255,0,0);}
                  	   else{
                  		   g.setColor(0x99F2FF);}
        			   
        		  
        		   g.setClip(0, 0, screenWidth, screenHeight);
        		   g.drawString(GameView.highScores[i]+"",x,(titleHeight<<2)+(screenHeight/20+screenHeight/40)*i,0);
        			   
        	   }
        		   else
        		   {
        			   
        			   if(i==GameView.newRank){
                   		   g.setColor(255,0,0);}
                   	   else{
                   		   g.setColor(0x99F2FF);}
        			  
        			   // Shows score/60/12, the last moon frame, "and", then a moon frame from the
        			   // remainder. E.g. 1000: 1000/60/12 = 1 is printed; remainder 1000-720 =
        			   // 280, 280/60 = 4, 4/4 = 1, so the second frame.
        			   String sunsText=(GameView.highScores[i]/60/12)+"";
        			   int rowY=(titleHeight<<2)+(screenHeight/20+screenHeight/40)*i;
        	
        			   g.setClip(0, 0, screenWidth, screenHeight);
        			   g.drawString(sunsText,x,rowY,0);
        			   // Quarter-wide clip right after the number; drawing the image three
        			   // quarters to the left exposes the fourth frame.
        			   g.setClip(x+TextInput.textWidth(sunsText),rowY,moonImage.getWidth()/4,moonImage.getHeight());
        			   g.drawImage(moonImage,x+TextInput.textWidth(sunsText)-moonImage.getWidth()/4*3,rowY,0);
        			  
        			   g.setClip(0, 0, screenWidth, screenHeight);
        			   g.drawString("and",x+TextInput.textWidth(sunsText)+moonImage.getWidth()/4,rowY,0);
        			   g.setClip(x+TextInput.textWidth(sunsText+"and")+moonImage.getWidth()/4,rowY,moonImage.getWidth()/4,moonImage.getHeight());
        			   g.drawImage(moonImage,x+TextInput.textWidth(sunsText+"and")+moonImage.getWidth()/4-moonImage.getWidth()/4*(((GameView.highScores[i]-(GameView.highScores[i]/60/12*12)*60)/60)/4),rowY,0);
        			   System.out.println(((GameView.highScores[i]-(GameView.highScores[i]/60/3*3)*60)/60));
        		     
        		   }
        	   }
           }
           else if(state==4)
           {
          // Left to right: left arrow, a half-arrow gap, the bar area of 11/2 volume widths, then
          // the right arrow. staX centres 11/2 volume widths plus four arrow halves.
          int arrWidth=arrowImage.getWidth()/2;
          int arrHeight=arrowImage.getHeight();
          int staX=((screenWidth-(volumeImage.getWidth()*11/2+arrWidth*4))/2);
        
          int x1 =staX;
          int z;
          y =(screenHeight-arrHeight) / 2;
          g.setClip(x1, y, arrWidth, arrHeight);
          g.drawImage(arrowImage, x1, y, 0);
        
          x1= x1+arrWidth*2;
          // z is the right arrow's x; drawing one half-width further left puts the right half of
          // arrowImage in the clip.
          z=x1+(arrWidth+volumeImage.getWidth()*11/2);
          g.setClip(z, y, arrWidth, arrHeight);
          g.drawImage(arrowImage, z-arrWidth, y, 0);        
        
          // Bars start one half-arrow gap after the left arrow, advance one full volumeImage width
          // each and are centred vertically on the arrows.
          x1=z-(arrWidth+volumeImage.getWidth()*11/2);
          y= y+(arrHeight-volumeImage.getHeight())/2;
          w= volumeImage.getWidth()/2;
          h= volumeImage.getHeight();

          // Filled bars use the left half; the rest up to maxVolume are drawn one half-width left
          // to show the empty half. Level 3 of 6 gives three full and three empty bars.
          for(int i=0; i<volumeLevel; i++) {
              g.setClip(x1, y, w, h);
              g.drawImage(volumeImage, x1, y, 0);
              x1+= w*2;
          }
          for(int i=volumeLevel; i<maxVolume; i++) {
              g.setClip(x1, y, w, h);
              g.drawImage(volumeImage, x1-w, y, 0);
              x1+= w*2;
          }
           }
           else if(state==5 || state==6)
           {
           // Text block is centred on textWidth, then moved 10 pixels left. It is clipped to a
           // textViewHeight band, with every line shifted up by textScroll.
           x= (screenWidth-textWidth)/2-10; 
        
           y =titleHeight+(titleHeight+3*textFont.getHeight()/2);
           h = textFont.getHeight();
           g.setClip(0, y, screenWidth, textViewHeight);
           y-= textScroll;
           for(int i=0; i<textLines.size(); i++) {
              
             GameUtils.drawOutlinedString((String) textLines.elementAt(i),x, y, 0,g);
              // Spacing of 1.5 font heights, the same figure updateTick uses for the scroll limit.
              y+= h*3/2;
           }
           }
           else if(state==7)
           {
           w= exitImage.getWidth();
           h= exitImage.getHeight();
           x= (screenWidth-w)/2;
           y= (screenHeight-h)/2;
           g.setClip(x, y, w, h);
           g.drawImage(exitImage, x, y, 0);
           }
       }
           break;
      
           
       case 21:
       {
           // White screen, centred logo, then a white rectangle over each grid cell whose
           // threshold exceeds animStep. Rectangles are one pixel larger each way so integer
           // division leaves no seams.
           int ww= logo1Image.getWidth();
           int hh= logo1Image.getHeight();
           g.setColor(255,255,255);
           g.fillRect(0, 0, screenWidth, screenHeight);
           x= (screenWidth-ww)/2;
           y= (screenHeight-hh)/2;
           g.drawImage(logo1Image, x, y,0);
           for(int c=gridCols - 1; c>= 0; c--) {
               for(int r=gridRows - 1; r>= 0; r--) {
                   if(grid[r][c] > animStep) {           
                       g.fillRect(x + c*ww/gridCols, y + r*hh/gridRows, ww /gridCols+1, hh /gridRows+1);
                   }
               }
           }
       }
       break;
   
      
       case 22:
           {
               // Same reveal as state 21, applied to the second logo.
               int ww=logo2Image.getWidth();
               int hh= logo2Image.getHeight();
               g.setColor(255,255,255);
               g.fillRect(0, 0, screenWidth, screenHeight);
               x= (screenWidth-ww)/2;
               y= (screenHeight-hh)/2;
               g.drawImage(logo2Image, x, y,0);
               for(int c=gridCols - 1; c>= 0; c--) {
                   for(int r=gridRows - 1; r>= 0; r--) {
                       if(grid[r][c] > animStep) {           
                           g.fillRect(x + c*ww/gridCols, y + r*hh/gridRows, ww /gridCols+1, hh /gridRows+1);
                       }
                   }
               }
           }
           break;
   }
   }

   /**
    * Handle a pointer press for the current screen.
    */
   final void pointerPressed(int x, int y) {
      switch(state) {
      case 0: {
          int y1;

          // Up-arrow hit box: the arrow's width plus half a width on each side, from half an arrow
          // height above its top to half a height above menuTop.
          y1= menuTop- arrowTipImage.getHeight();
         
          if(x>(screenWidth-arrowTipImage.getWidth()) / 2-arrowTipImage.getWidth() / 2 && x < (screenWidth-arrowTipImage.getWidth()) / 2 + arrowTipImage.getWidth()+arrowTipImage.getWidth() / 2 && y > y1-arrowTipImage.getHeight() / 2 && y < menuTop-arrowTipImage.getHeight()/2) {
           
              // Moving up wraps item 1 to 7. The highlight moves until row 0, then the strip
              // slides instead, starting one row height off and easing back in updateTick.
              if(selectedMenu==1) {
                  selectedMenu=7;
              } else {
                  selectedMenu--;
              }
              if(selectedIndex>0) {
                  selectedIndex--;
              } else {
                  slideOffset=-menuStrImage.getHeight()/7;
              }
          }
         
          // Down-arrow hit box uses the same y as its drawing clip.
          y1 = menuTop-arrowTipImage.getHeight()+2*cellGap+2*(menuStrImage.getHeight()/7)+40;
          if(x>(screenWidth-arrowTipImage.getWidth()) / 2-arrowTipImage.getWidth() / 2 && x < (screenWidth-arrowTipImage.getWidth()) / 2 + arrowTipImage.getWidth()+arrowTipImage.getWidth() / 2 && y > y1 && y < y1+ arrowTipImage.getHeight()) {
               
              if(selectedMenu==7) {
                  selectedMenu=1;
              } else {
                  selectedMenu++;
              }
              // Mirror of the up case: the highlight stops at row 2 and further moves slide the
              // strip.
              if(selectedIndex<2) {
                  selectedIndex++;
              } else {
                  slideOffset=menuStrImage.getHeight()/7;
              }
          }
         
          // A tap inside the highlight box opens the selected item with the same steps as the
          // select keys in keyPressed.
          if(x>(screenWidth-menuStrImage.getWidth()/2) / 2&& x<(screenWidth-menuStrImage.getWidth()/2) / 2+ menuStrImage.getWidth()/2 && y>menuTop+selectedIndex*cellGap-(selectImage.getHeight()-menuStrImage.getHeight()/7)/2&&y<menuTop+selectedIndex*cellGap-(selectImage.getHeight()-menuStrImage.getHeight()/7)/2+ selectImage.getHeight()) {
              // Items 1 and 2 also set the view's screenState to 12; 3 reloads scores from the
              // store; 5 and 6 rewrap their text and reset the scroll; 4 and 7 only change state.
              if(selectedMenu==1) { 
                view.screenState = 12;
                 state=selectedMenu;
                 
              } else if(selectedMenu==2) {               
              view.screenState = 12;              
              state=selectedMenu;
              } else if(selectedMenu==3) {
            	  loadScores();
                  state=selectedMenu;
              } else if(selectedMenu==5) {
                  textScroll= 0;
                  textLines= GameUtils.wrapText(aboutText, textFont, textWidth, " ");
                  state=selectedMenu;
              } else if(selectedMenu==6) {
            	  
              textScroll= 0;
              textLines= GameUtils.wrapText(helpText, textFont, textWidth, " ");
                state=selectedMenu;
              } else if(selectedMenu==4) {
                  state=selectedMenu;
              } else if(selectedMenu==7) {
                  state=selectedMenu;
              }
             
          }
      }
      break;
      case 3:
          // Right soft key zone, extended half the image height above the image.
          if(x>screenWidth-softRightImage.getWidth()&&x<screenWidth&&y>screenHeight-softRightImage.getHeight()-softRightImage.getHeight()/2&&y<screenHeight){
              state=0;       
          }
          break;
      case 4:
          // Left-arrow hit box, widened by half an arrow width on each side and half its height
          // above and below; it repeats the staX layout from paintScreen.
          if(x>(screenWidth-(volumeImage.getWidth()*11/2+4*arrowImage.getWidth()/2))/2-arrowImage.getWidth()/2&&x<(screenWidth-(volumeImage.getWidth()*11/2+4*arrowImage.getWidth()/2))/2+arrowImage.getWidth()&&y>(screenHeight-arrowImage.getHeight())/2-arrowImage.getHeight()/2&&y<(screenHeight-arrowImage.getHeight())/2+arrowImage.getHeight()+arrowImage.getHeight()/2){
              volumeLevel--;
              if(volumeLevel<0) {
                  volumeLevel= 0;
              }
          }
         
          if(x>(screenWidth-(volumeImage.getWidth()*11/2+4*arrowImage.getWidth()/2))/2-arrowImage.getWidth()/2+arrowImage.getWidth()/2*3+volumeImage.getWidth()*11/2&&x<(screenWidth-(volumeImage.getWidth()*11/2+4*arrowImage.getWidth()/2))/2+arrowImage.getWidth()+arrowImage.getWidth()/2*3+volumeImage.getWidth()*11/2&&y>(screenHeight-arrowImage.getHeight())/2-arrowImage.getHeight()/2&&y<(screenHeight-arrowImage.getHeight())/2+arrowImage.getHeight()+arrowImage.getHeight()/2){
              volumeLevel++;
              if(volumeLevel>maxVolume) {
                  volumeLevel= maxVolume;
              }
          }
         
          // Left soft key zone covers the bottom three quarters of the image height.
          if(x>0&&x<softLeftImage.getWidth()&&y>screenHeight-softLeftImage.getHeight()/2-softLeftImage.getHeight()/4&&y<screenHeight){
              state=0;       
          }		
          break;
      case 5:
      case 6:
          // The press position is kept for dragMoved before the back zone is checked.
          dragStartY=y;
          if(x>screenWidth-softRightImage.getWidth()&&x<screenWidth&&y>screenHeight-softRightImage.getHeight()-softRightImage.getHeight()/2&&y<screenHeight){
              state=0;       
          }
          break;
      case 7:
          if(x>screenWidth-softRightImage.getWidth()&&x<screenWidth&&y>screenHeight-softRightImage.getHeight()-softRightImage.getHeight()/2&&y<screenHeight){
              state=0;       
          }
         
 		
          if(x>0&&x<softLeftImage.getWidth()&&y>screenHeight-softLeftImage.getHeight()/2-softLeftImage.getHeight()/4&&y<screenHeight){
               // Left soft key on the exit screen ends the MIDlet.
               GameMID.instance.notifyDestroyed();       
               }
          break;
   	}
   }
   /**
    * Clear the drag flags when the pointer is released.
    */
   final void releaseDrag() {
       switch(state) {
       case 5:
       case 6:
       dragUp= false;
       dragDown= false;
       break;
       }
   }

   /**
    * Set the scroll direction while the pointer is dragged.
    */
   final void dragMoved(int y) {
       switch(state) {
           case 5:
           case 6:
               // A move more than 5 pixels below the press sets dragUp, more than 5 above sets
               // dragDown. Flags only turn on here, so reversing leaves both set and updateTick
               // favours dragUp.
               if(y > dragStartY + 5) {
                   dragUp= true;
               }
               if(y < dragStartY - 5) {
                   dragDown= true;
               }
               break;
       }
   }

   /**
    * Handle a key press for the current screen.
    */
   final void keyPressed(int keyCode) {
      // 53, 56, 50, 52 and 54 are the character codes of the digits 5, 8, 2, 4 and 6, each paired
      // with a negative device code for the same action.
      switch (state) {
    
      case 0:
          switch (keyCode) {
          case -7:
              switch (state) {
              case 5:
              case 6:
              case 7:
                  state=0;
                  break;
              }
              break;
          case -6:
              if(state==7) {
                  GameMID.instance.notifyDestroyed();
              }
              break;
          case -5:
          // Select: same steps as tapping the highlight in pointerPressed.
          case 53:
      if(selectedMenu==1) {
    	  view.screenState = 12;
      
          state=selectedMenu;
        
      } else if(selectedMenu==2) {     
    	  view.screenState = 12;
      state=selectedMenu;
      
      } else if(selectedMenu==3) {
    	  loadScores();
          state=selectedMenu;
      } else if(selectedMenu==5) {
          textScroll= 0;
          textLines= GameUtils.wrapText(aboutText, textFont, textWidth, " ");
          state=selectedMenu;
      } else if(selectedMenu==6) {
    	  
        
      textScroll= 0;
      textLines= GameUtils.wrapText(helpText, textFont, textWidth, " ");
        state=selectedMenu;
      } else if(selectedMenu==4) {
          state=selectedMenu;
      } else if(selectedMenu==7) {
          state=selectedMenu;
      }
      break;
      // Next item, same as tapping the down arrow.
      case -2:
      case 56:
      
          if(selectedMenu==7) {
              selectedMenu=1;
          } else {
              selectedMenu++;
          }
          if(selectedIndex<2) {
              selectedIndex++;
          } else {
              slideOffset=menuStrImage.getHeight()/7;
          }
      
          break;
          // Previous item, same as tapping the up arrow.
          case -1:
          case 50:
              if(selectedMenu==1) {
                  selectedMenu=7;
              } else {
                  selectedMenu--;
              }
              if(selectedIndex>0) {
                  selectedIndex--;
              } else {
                  slideOffset=-menuStrImage.getHeight()/7;
              }
      break;
    
          }
          break;      
      case 3:
          switch (keyCode) {
          case -7:
              state=0;
              break;
          }
          break;
      case 4:
          switch (keyCode) {
          // -4 and 54 raise the volume, -3 and 52 lower it, both clamped to 0..maxVolume; the
          // player itself is not touched here.
          case -4:
          case 54:
              volumeLevel++;
              if(volumeLevel> maxVolume) {
                  volumeLevel=maxVolume;
              }
              break;
          case -3:
          case 52:
              volumeLevel--;
              if(volumeLevel< 0) {
                  volumeLevel=0;
              }
              break;
          case -6:
          case -5:
          case 53:
              state=0;
      
              break;
          
          }
          break;
      case 5:
      case 6:
          if(keyCode==-7) {
              state=0;
          }
          break;
      case 7:
          if(keyCode==-6) {
              GameMID.instance.notifyDestroyed();
              break;
          }
          if(keyCode==-7) {
              state=0;
          }
          break;
    	}
   }

   /**
    * Update game timers/flags at regular intervals.
    * @param keyState The current state of the keyboard 
    */
   final void updateTick(int keyState) {
   

      // Each tick advances the logo animation, scrolls the text, eases the menu slide, or moves
      // state 20 on to the menu.
      switch (state) {
      case 21:
      case 22:
          // GameUtils.sleepFor(1200) runs once when the step reaches 15, before it starts falling.
          if(animStep==15) {
              GameUtils.sleepFor(1200);
              animUp=false;
          } else if(animStep==0) {
              animUp=true;
          }
          if(animUp) {
              animStep++;
          } else {
              animStep--;
          }
          // With animStep starting at 1 it climbs to 15 over 14 ticks, pauses 1200 ms, and falls
          // to 0 over 15 ticks, ending the logo. The next logo starts at 0, which turns animUp
          // back on.
          if(animStep==0) {
              switch (state) {
              case 21:           
                   // End of the first logo: loads every menu image, derives the menu row size from
                   // the seven-row, two-column strip, then drops the first logo.
                   backImage=GameUtils.loadImage("/back");
        		
                  backBoxImage=GameUtils.loadImage("/backkuang");
                  selectImage=GameUtils.loadImage("/select");
                  mainBackImage=GameUtils.loadImage("/mainback");
                  softLeftImage=GameUtils.loadImage("/softL");
                  softRightImage=GameUtils.loadImage("/softR");
                  menuStrImage=GameUtils.loadImage("/menuStr");
                  arrowImage=GameUtils.loadImage("/arrow");
                  volumeImage=GameUtils.loadImage("/volume");
                  exitImage=GameUtils.loadImage("/exit");
                  // cellHeight and cellGap are both one strip row, so menu rows touch with no gap.
                  cellHeight=menuStrImage.getHeight()/7; 
                  cellWidth=menuStrImage.getWidth()/2;
                  cellGap=menuStrImage.getHeight()/7;
                  moonImage=GameUtils.loadImage("/moon");
                  
                 
                  arrowTipImage=GameUtils.loadImage("/jiantou");
              
           
                  logo1Image= null;
                  state=22;
                  break;
              case 22:
                  // End of the second logo: state 20 draws nothing and lasts one tick before the
                  // menu.
                  state=20;
                  logo2Image= null;
                  break;
              }
            
          }
          break;
       case 5:
       case 6:
           // Held keys scroll by scrollStep per tick.
           if ((keyState & GameCanvas.UP_PRESSED) != 0) {
               textScroll-= scrollStep;
               if(textScroll<0) {
                   textScroll= 0;
               }
           }
           if ((keyState & GameCanvas.DOWN_PRESSED) != 0) {
               textScroll+= scrollStep;
               // Limit is content height minus view height: 10 lines of a 12-pixel font take
               // 10*12*3/2 = 180 pixels, so a 120-pixel view stops textScroll at 60. Content
               // shorter than the view pins it at 0.
               if( textScroll>textLines.size()*textFont.getHeight()*3/2-textViewHeight) {
                   if(textLines.size()*textFont.getHeight()*3/2>textViewHeight) {
                       textScroll= textLines.size()*textFont.getHeight()*3/2-textViewHeight;
                   } else {
                       textScroll= 0;
                   }
               }
           }
           // Drag flags scroll at the same rate as keys and add to them within one tick.
           if(dragUp) {
               textScroll-= scrollStep;
               if(textScroll<0) {
                   textScroll= 0;
               }
           } else if(dragDown) {
               textScroll+= scrollStep;
               if( textScroll>textLines.size()*textFont.getHeight()*3/2-textViewHeight) {
                   if(textLines.size()*textFont.getHeight()*3/2>textViewHeight) {
                       textScroll= textLines.size()*textFont.getHeight()*3/2-textViewHeight;
                      
                       break;
                   } else {
                       textScroll= 0;
                   }
               }
          
           }
           break;
      case 0:
          // Slide moves toward 0 by slideStep per tick without overshooting; e.g. a 25-pixel row
          // runs 15, 5, 0.
          if(slideOffset>0) {   
              slideOffset-= slideStep;
              if(slideOffset<0) {
                  slideOffset= 0;
                 
              }
          } else if(slideOffset<0) {
              slideOffset+= slideStep;
              if(slideOffset>0) {
                  slideOffset= 0;            
              }
          }
       break;
     
      // State 20 lasts a single tick.
      case 20:
          state=0;
          break;
      }
   }   

}
