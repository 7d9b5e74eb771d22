/*
 * Runs a claw-machine mini-game on a full-screen GameCanvas, with a thread started by the
 * constructor that loops forever: each pass updates the current mode, repaints and sleeps 30 to 50
 * ms. The canvas field state picks the mode: 0 hands held keys and painting to the MainCanvas
 * helper, 12 shows a loading screen and loads the images, and 1 plays (10 is painted and keyed
 * like 1 but run does no update for it). In play the claw lifts boxes off a looping belt, and each
 * catch opens a timed event that may give a key or, for a red box opened with a key, a medallion
 * piece. Eight pieces end the game with a name-entry screen that inserts the elapsed time into a
 * five-entry ascending score table. Several events finish inside drawScene and drawEvent, so
 * painting advances game state as well as showing it.
 */
package Main;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class MedallionCanvas extends GameCanvas implements Runnable {
   /**
    * Every image field except loadingImage stays null until frame 10 of state 12, so nothing that
    * draws or measures them may run before that load.
    */
   private Image blackOverlay;
   private Image loadingImage;
   private Image softRightKey;
   private Image softLeftKey;
   private Image backFrame;
   private Image clearImage;
   private Image softFrame;
   private Image cloudImage;
   private Image poleImage;
   private Image clawImage;
   private Image closeImage;
   private Image barOne;
   private Image barTwo;
   private Image sunMoon;
   private Image smallKey;
   private Image redBox;
   private Image blueBox;
   private Image finalImage;
   private Image waterOne;
   private Image waterTwo;
   private Image waterFour;
   private Image glassOne;
   private Image glassTwo;
   private Image clownImage;
   private Image snowflakeImage;
   private Image flowerTwo;
   private Image flowerImage;
   private Image clownOne;
   private Image clownTwo;
   private Image energyImage;
   private Image backImage;
   private Image pauseMenuImage;
   private Image yuanOne;
   private Image bigBoard;
   private Image inputImage;
   private Image moonImage;
   /**
    * Index 0 is drawn for slot kind 0 and index 1 for kind 1; all slot spacing and hit tests
    * measure boxes[0], so both are treated as the same size.
    */
   private Image[] boxes = new Image[2];
   private Image[] eggs = new Image[2];
   private Image bigKey;
   /**
    * Nine entries, but only indices 1 to 8 are loaded and drawn, so debris[debrisCount] is valid
    * for counts 1 to 8 and index 0 stays null.
    */
   private Image[] debris = new Image[9];
   private Image energyArray;
   private Image[] fireflies = new Image[2];
   private int screenWidth;
   private int screenHeight;
   /**
    * Moves the two soft-key labels to opposite corners; it is private and only the static
    * initializer sets it, to false.
    */
   private static boolean leftHanded;
   /**
    * Mode number read by run, keyPressed and drawScene; the constructor starts at 0 and the
    * loading branch switches 12 to 1.
    */
   int state;
   /**
    * True while the in-game pause menu covers play; run then stops the clock, the claw and the
    * belt and passes held keys to the helper.
    */
   private boolean menuOpen;
   /**
    * True while a helper screen (logic.state 4 or 6) is painted over the pause menu; left and
    * right then change the volume.
    */
   private boolean subMenuOpen;
   /**
    * Set after a name has been submitted; from then on a -6 press leaves to state 0.
    */
   private boolean finished;
   /**
    * Pixel offsets of the egg and clown animations: slideB and slideC extend the two water pieces,
    * slideY moves the whole group down, slideLimit is how far the egg has risen; all are zeroed
    * when an event ends.
    */
   private int slideB;
   private int slideC;
   private int slideY;
   private int slideLimit;
   /**
    * Outcome picked while the claw rises: 0 to 9 for slot 0, 0 to 16 for any other slot; drawScene
    * and drawEvent map ranges of it to a key, a piece or an animation.
    */
   private int eventType;
   /**
    * Counts frames in state 12; images load at 10 and play starts after 50.
    */
   private int loadingTimer;
   /**
    * Pixel drop of the claw below the top: 0 at rest, rising in steps of 4 while clawDropping,
    * then falling back by 1 per frame.
    */
   private int clawY;
   private boolean clawDropping;
   private boolean eventActive;
   /**
    * True from a successful catch until the claw is back at 0, while the caught box rides up with
    * it.
    */
   private boolean hitFound;
   /**
    * Per-tile scroll offsets of the upper and lower belt strips, each wrapping at its own tile
    * width.
    */
   private int[] scrollA;
   private int[] scrollB;
   /**
    * Index of the caught box; 100 lies outside the eight slots and is only read after a catch has
    * replaced it.
    */
   private int selectedSlot;
   /**
    * Keys held by the player; a blue key event adds one and each event drawn for a red box takes
    * one.
    */
   static int keyCount;
   /**
    * Opening frame of the caught box, 0 to 4; it steps at event frames 3, 6, 9 and 12 and 4 makes
    * the final image appear.
    */
   private int sparkleCount;
   /**
    * Frames since the current event began; every outcome checks its own thresholds against it and
    * resets it to 0 when done.
    */
   private int eventTimer;
   /**
    * Medallion pieces collected; drawScene sets medallionDone when it reaches 8.
    */
   static int debrisCount;
   private boolean medallionDone;
   /**
    * Column, 0 or 1, of two-frame sprites (key, piece, second flower) that flip at event frames
    * 40, 50, 60 and 70.
    */
   private int facing;
   /**
    * Position and kind of the eight belt boxes; kind 0 draws the red box and needs a key to open,
    * kind 1 the blue one.
    */
   private int[] slotX;
   private int[] slotY;
   private int[] slotKind;
   /**
    * Per-firefly start offset, speeds and sprite column, rerolled every frame the claw rises with
    * a box so the last roll is used.
    */
   private int[] offsetX;
   /**
    * Per-firefly frame counters; resetGame seeds them with 0 to 9 so the ten fireflies flap out of
    * phase.
    */
   private int[] counter;
   private int[] speedX;
   private int[] speedY;
   private int[] direction;
   private int[] fireX;
   private int[] fireY;
   /**
    * Frame counter shared by the end-screen coin and the clown and snowflake animations; events
    * that end zero it.
    */
   private int frameCounter;
   /**
    * Per-firefly frames since its speed last changed at a bound, so speed steps happen at most
    * every third frame.
    */
   private int[] tickCounter;
   /**
    * Highlighted pause-menu row, 0 to 3, wrapping in both directions.
    */
   private int menuIndex;
   private int scrollStep;
   /**
    * Sky scroll position; the sky moves one pixel per 40 frames of scrollX.
    */
   static int scrollX;
   private String loadingText;
   /**
    * Height offsets for the bouncing loading text: zero except the hump 1, 2, 3, 3, 2, 1 at
    * indices 10 to 15.
    */
   private int[] wavePattern;
   /**
    * Position of the loading wave, cycling from 9 to 25 so that loadingIndex minus any of the ten
    * letter indexes stays in 0..25.
    */
   private int loadingIndex;
   /**
    * Play time in whole seconds, recomputed each frame while neither paused nor finished; it is
    * the value stored as a high score, lower being better.
    */
   static int elapsedSeconds;
   /**
    * Seconds added on top of the measured play time; the code in this class only zeroes it.
    */
   static int bonusSeconds;
   /**
    * Wall-clock start of play, reset when loading ends and on restart.
    */
   private long startMillis;
   /**
    * While play runs this holds the total paused time; while paused it holds pause start minus
    * that total, because each open or close does now - pausedMillis. Open at 100 s gives 100000,
    * close at 130 s gives 30000, open at 200 s gives 170000, close at 210 s gives 40000, the 40 s
    * paused in total.
    */
   private long pausedMillis;
   /**
    * Five-entry score table kept in ascending order of time; a 0 score marks an empty slot.
    */
   static String[] highScoreNames;
   static int[] highScores;
   /**
    * Slot of the newest entry; 99 is set before any insertion.
    */
   static int highScoreIndex;
   /**
    * Off until the first -6 press on the end screen, which swaps the time summary for the name
    * field.
    */
   private boolean nameEntryMode;
   private Random random;
   /**
    * Helper that handles menus, music, saves and volume and is painted for state 0 and for the
    * pause sub-screens.
    */
   private MainCanvas logic;

   /**
    * Sets every field to its start value, creates the helper and loads only the loading image;
    * play images wait for state 12.
    */
   protected MedallionCanvas(boolean flag) {
      // Passing false to GameCanvas keeps key events flowing to keyPressed while run also polls
      // getKeyStates.
      super(false);
      this.screenWidth = GameConfig.screenWidth;
      this.screenHeight = GameConfig.screenHeight;
      this.menuOpen = false;
      this.subMenuOpen = false;
      this.finished = false;
      this.slideB = 0;
      this.slideC = 0;
      this.slideY = 0;
      this.slideLimit = 0;
      this.eventType = 0;
      this.loadingTimer = 0;
      this.clawY = 0;
      this.clawDropping = false;
      this.eventActive = false;
      this.hitFound = false;
      // 100 stands for no slot and is replaced before any read.
      this.selectedSlot = 100;
      this.sparkleCount = 0;
      this.eventTimer = 0;
      this.medallionDone = false;
      this.facing = 0;
      this.offsetX = new int[10];
      this.counter = new int[10];
      this.speedX = new int[10];
      this.speedY = new int[10];
      this.direction = new int[10];
      this.fireX = new int[10];
      this.fireY = new int[10];
      this.frameCounter = 0;
      this.tickCounter = new int[10];
      this.menuIndex = 0;
      this.scrollStep = 1;
      this.loadingText = "Loading...";
      // New int arrays start at zero, so only the six hump entries need setting.
      this.wavePattern = new int[26];
      this.wavePattern[10] = 1;
      this.wavePattern[11] = 2;
      this.wavePattern[12] = 3;
      this.wavePattern[13] = 3;
      this.wavePattern[14] = 2;
      this.wavePattern[15] = 1;
      // Starting at 9 puts the hump beyond the first letter, so it enters the text from the left.
      this.loadingIndex = 9;
      this.startMillis = 0L;
      this.pausedMillis = 0L;
      this.nameEntryMode = false;
      this.random = new Random();
      // The helper receives this canvas, so it can reach back into it.
      this.logic = new MainCanvas(this);
      this.setFullScreenMode(true);
      this.loadingImage = GameUtils.loadImage("/loading");
      highScoreIndex = 99;
      this.state = 0;
      // While the helper is in state 21 (or 22) run's state-0 painting calls only paintMenu and
      // skips the backdrop and soft keys.
      this.logic.state = 21;
      // Starting the thread last means the loop sees fully set fields.
      new Thread(this).start();
   }

   /**
    * Restarts play: clears flags, counters and the clock, then lays the eight boxes out off-screen
    * to the right. It measures boxes[0], poleImage, closeImage and barOne, so it may only run
    * after state 12 has loaded them; the pause menu's restart and the loader call it.
    */
   private void resetGame() {
      this.menuOpen = false;
      this.subMenuOpen = false;
      this.finished = false;
      this.clawY = 0;
      this.clawDropping = false;
      this.eventActive = false;
      this.hitFound = false;
      this.medallionDone = false;
      this.nameEntryMode = false;
      // Fresh belt offsets every restart put all tiles back in their unscrolled positions.
      this.scrollA = new int[10];
      this.scrollB = new int[10];
      this.selectedSlot = 100;
      keyCount = 0;
      this.sparkleCount = 0;
      this.eventTimer = 0;
      this.eventType = 0;
      this.facing = 0;
      debrisCount = 0;
      this.menuIndex = 0;
      scrollX = 0;
      TextInput.text = "";
      this.slideB = 0;
      this.slideC = 0;
      this.slideY = 0;
      this.slideLimit = 8;
      this.slotX = new int[8];
      this.slotY = new int[8];
      this.slotKind = new int[8];
      // run sets this again when loading ends, so the loading time is not counted.
      this.startMillis = System.currentTimeMillis();
      bonusSeconds = 0;
      elapsedSeconds = 0;
      this.pausedMillis = 0L;

      int i;
      // Counter i starts at i, so firefly animations begin out of step.
      for(i = 0; i < this.counter.length; ++i) {
         this.counter[i] = i;
      }

      for(i = 0; i < 8; ++i) {
         // Boxes sit one and a half box widths apart from the right edge; with a 240-pixel screen
         // and 20-pixel boxes they start at 240, 270, ... 450, all off-screen.
         this.slotX[i] = this.screenWidth + (this.boxes[0].getWidth() + this.boxes[0].getWidth() / 2) * i;
         // Rest height on the belt, the same formula drawScene uses for the upper belt row.
         this.slotY[i] = this.poleImage.getHeight() + this.closeImage.getHeight() - this.barOne.getHeight() / 2;
         // Two separate draws, each in -9..9: a non-negative second draw makes kind 1, kind 0
         // needs both draws negative, and otherwise the slot keeps its current kind, which is 0 in
         // a fresh array.
         if(this.random.nextInt() % 10 <= -1) {
            this.slotKind[i] = 0;
         }

         if(this.random.nextInt() % 10 > -1) {
            this.slotKind[i] = 1;
         }
      }

   }

   /**
    * Key events: state 0 goes to the helper; states 1 and 10 handle either the play and pause menu
    * or, once medallionDone, the end screen. Codes 48 to 57 are the MIDP number keys, so the
    * number keys 2, 4, 5, 6 and 8 mirror the negative navigation codes.
    */
   protected final void keyPressed(int keyCode) {
      switch(this.state) {
      case 0:
         // The main menu and its screens belong to the helper.
         this.logic.keyPressed(keyCode);
         return;
      case 1:
      case 10:
         // Before the medallion is complete keys drive play and the pause menu; afterwards they
         // drive name entry.
         if(!this.medallionDone) {
            switch(keyCode) {
            // -7 does nothing during play; it only resumes from the menu or leaves the help
            // screen.
            case -7:
               if(!this.menuOpen) {
                  return;
               } else if(!this.subMenuOpen) {
                  // Closing the pause ends the pause interval; see pausedMillis for how the
                  // subtraction accumulates.
                  this.pausedMillis = System.currentTimeMillis() - this.pausedMillis;
                  // Music restarts on resume; hideNotify is where it stops.
                  this.logic.startMusic();
                  this.menuOpen = !this.menuOpen;
                  return;
               } else {
                  // Only the help screen (index 1) closes with -7; the index 0 screen closes with
                  // -6 or -5.
                  if(this.menuIndex == 1) {
                     this.subMenuOpen = false;
                     return;
                  }

                  return;
               }

            // -6 opens the pause menu during play or picks the highlighted item while it is open.
            case -6:
               if(this.menuOpen) {
                  if(!this.subMenuOpen) {
                     // Item 0 shows helper state 4; while any sub-screen is open the left and
                     // right keys change volumeLevel.
                     if(this.menuIndex == 0) {
                        this.subMenuOpen = true;
                        this.logic.state = 4;
                     }

                     if(this.menuIndex == 1) {
                        // Item 1 wraps the help text to the helper's width before helper state 6
                        // shows it.
                        this.logic.textLines = GameUtils.wrapText(this.logic.helpText, GameConfig.helpFont, this.logic.textWidth, " ");
                        this.subMenuOpen = true;
                        this.logic.state = 6;
                     }

                     if(this.menuIndex == 2) {
                        // Item 2 restarts; resetGame also clears menuOpen, zeroes the clock and
                        // the paused time, and empties keys and pieces.
                        this.resetGame();
                     }

                     if(this.menuIndex == 3) {
                        // Item 3 saves and returns both this canvas and the helper to state 0.
                        MainCanvas.saveGame();
                        this.menuOpen = false;
                        this.state = 0;
                        this.logic.state = 0;
                     }

                     return;
                  }

                  if(this.menuIndex == 0) {
                     this.subMenuOpen = false;
                     return;
                  }

                  return;
               } else if(!this.medallionDone) {
                  // Opening the pause clears any typed text and starts a pause interval.
                  TextInput.text = "";
                  this.pausedMillis = System.currentTimeMillis() - this.pausedMillis;
                  this.menuOpen = !this.menuOpen;
                  return;
               } else {
                  return;
               }
            case -5:
            case 53:
               // The claw drops only when it is idle at the top, no event runs, play is not over
               // and no menu is open.
               if(!this.clawDropping && this.clawY == 0 && !this.eventActive && !this.medallionDone && !this.menuOpen) {
                  this.clawDropping = true;
               }

               // Fire and 5 also act as the select key in the pause menu.
               if(this.menuOpen) {
                  if(!this.subMenuOpen) {
                     if(this.menuIndex == 0) {
                        this.subMenuOpen = true;
                        this.logic.state = 4;
                     }

                     if(this.menuIndex == 1) {
                        this.logic.textLines = GameUtils.wrapText(this.logic.helpText, GameConfig.helpFont, this.logic.textWidth, " ");
                        // Unlike the -6 path, this one also rewinds the help text to its top.
                        this.logic.textScroll = 0;
                        this.subMenuOpen = true;
                        this.logic.state = 6;
                     }

                     if(this.menuIndex == 2) {
                        this.resetGame();
                     }

                     if(this.menuIndex == 3) {
                        MainCanvas.saveGame();
                        this.menuOpen = false;
                        this.state = 0;
                        this.logic.state = 0;
                     }
                  } else if(this.menuIndex == 0) {
                     // From the index 0 screen, select returns to the pause menu.
                     this.subMenuOpen = false;
                     return;
                  }

                  return;
               }

               return;
            case -4:
            case 54:
               // Right or 6 raises the volume on any open sub-screen, capped at the helper's
               // maxVolume.
               if(this.menuOpen && this.subMenuOpen) {
                  ++this.logic.volumeLevel;
                  if(this.logic.volumeLevel > this.logic.maxVolume) {
                     this.logic.volumeLevel = this.logic.maxVolume;
                     return;
                  }

                  return;
               }

               return;
            case -3:
            case 52:
               // Left or 4 lowers the volume, not below 0.
               if(this.menuOpen && this.subMenuOpen) {
                  --this.logic.volumeLevel;
                  if(this.logic.volumeLevel < 0) {
                     this.logic.volumeLevel = 0;
                     return;
                  }

                  return;
               }

               return;
            case -2:
            case 56:
               // Down or 8 moves the highlight and wraps from row 3 to row 0.
               if(this.menuOpen && !this.subMenuOpen) {
                  ++this.menuIndex;
                  if(this.menuIndex > 3) {
                     this.menuIndex = 0;
                     return;
                  }

                  return;
               }

               return;
            case -1:
            case 50:
               // Up or 2 wraps from row 0 to row 3.
               if(this.menuOpen && !this.subMenuOpen) {
                  --this.menuIndex;
                  if(this.menuIndex < 0) {
                     this.menuIndex = 3;
                     return;
                  }

                  return;
               }

               return;
            case 35:
               return;
            default:
               return;
            }
         } else {
            // On the end screen the first -6 only switches to name entry; every key returns here
            // until then.
            if(!this.nameEntryMode) {
               switch(keyCode) {
               case -6:
                  this.nameEntryMode = true;
               default:
                  return;
               }
            }

            // After a name is submitted, -6 leaves to state 0 and every other key is ignored.
            if(this.finished) {
               switch(keyCode) {
               case -6:
                  this.state = 0;
                  this.logic.state = 0;
               default:
                  return;
               }
            }

            switch(keyCode) {
            case -7:
               // -7 erases the typed name.
               TextInput.clearText();
               return;
            case -6:
               // An empty name is not submitted.
               if(TextInput.text.length() == 0) {
                  return;
               } else {
                  // The table is reloaded first, so the insertion works on the stored scores.
                  MainCanvas.loadScores();
                  int slot;
                  int lowestScore;
                  // insert the time into the ascending high score table
                  if((lowestScore = highScores[4]) == 0) {
                     // A zero in the last slot means the table has room, so any time is inserted.
                     // Each pass copies the entry above down one slot until the entry above is
                     // non-zero and not larger. With [30, 50, 70, 0, 0] and 60 seconds: slot 4
                     // copies 0, slot 3 copies 70, slot 2 takes 60, giving [30, 50, 60, 70, 0].
                     for(slot = highScores.length - 1; slot >= 0; --slot) {
                        if(slot == 0 || highScores[slot - 1] <= elapsedSeconds && highScores[slot - 1] != 0) {
                           highScores[slot] = elapsedSeconds;
                           highScoreNames[slot] = TextInput.getText();
                           highScoreIndex = slot;
                           break;
                        }

                        highScores[slot] = highScores[slot - 1];
                        highScoreNames[slot] = highScoreNames[slot - 1];
                     }

                     MainCanvas.saveScores();
                  } else if(elapsedSeconds <= lowestScore) {
                     // With a full table only a time no larger than the last entry qualifies; the
                     // same shift then drops the old last entry.
                     for(slot = highScores.length - 1; slot >= 0; --slot) {
                        if(slot == 0 || highScores[slot - 1] <= elapsedSeconds && highScores[slot - 1] != 0) {
                           highScores[slot] = elapsedSeconds;
                           highScoreNames[slot] = TextInput.getText();
                           highScoreIndex = slot;
                           break;
                        }

                        highScores[slot] = highScores[slot - 1];
                        highScoreNames[slot] = highScoreNames[slot - 1];
                     }

                     MainCanvas.saveScores();
                  }

                  // The end screen moves to helper state 3 whether or not the time made the table.
                  this.menuOpen = false;
                  this.finished = true;
                  this.logic.state = 3;
                  return;
               }
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
               // Number keys type into the name field.
               TextInput.typeDigit(keyCode);
               return;
            default:
               return;
            }
         }
      default:
      }
   }

   /**
    * Game loop: each pass updates according to state, clears the screen to black, paints and
    * sleeps, 30 ms in state 0, 50 ms while loading and 40 ms otherwise. Event progress continues
    * in drawScene, so update and paint together make one game step.
    */
   public final void run() {
      while(true) {
         // For a GameCanvas getGraphics returns a Graphics for the off-screen buffer that
         // flushGraphics later copies to the display.
         Graphics graphics = this.getGraphics();
         int keyStates = this.getKeyStates();
         if(this.state == 12) {
            ++this.loadingTimer;
            // Loading waits until frame 10, so the loading screen is painted a few times before
            // the blocking loads begin.
            if(this.loadingTimer == 10) {
               this.blackOverlay = GameUtils.loadImage("/gameblack");
               this.softLeftKey = GameUtils.loadImage("/softL");
               this.softRightKey = GameUtils.loadImage("/softR");
               this.clearImage = GameUtils.loadImage("/clear");
               this.backFrame = GameUtils.loadImage("/backkuang");
               this.softFrame = GameUtils.loadImage("/softkuang");
               GameUtils.loadImage("/menuStr");
               this.cloudImage = GameUtils.loadImage("/cloud");
               this.poleImage = GameUtils.loadImage("/pole");
               this.clawImage = GameUtils.loadImage("/claw");
               this.closeImage = GameUtils.loadImage("/close");
               this.barOne = GameUtils.loadImage("/tiao1");
               this.barTwo = GameUtils.loadImage("/tiao2");
               this.boxes[0] = GameUtils.loadImage("/redbox");
               this.boxes[1] = GameUtils.loadImage("/bluebox");
               this.smallKey = GameUtils.loadImage("/smallkey");
               this.waterOne = GameUtils.loadImage("/water1");
               this.waterTwo = GameUtils.loadImage("/water2");
               GameUtils.loadImage("/water3");
               this.waterFour = GameUtils.loadImage("/water4");
               this.glassOne = GameUtils.loadImage("/glass1");
               this.glassTwo = GameUtils.loadImage("/glass2");
               this.clownImage = GameUtils.loadImage("/clown");
               this.snowflakeImage = GameUtils.loadImage("/snowflake1");
               this.flowerTwo = GameUtils.loadImage("/flower2");
               this.flowerImage = GameUtils.loadImage("/flower");
               this.clownOne = GameUtils.loadImage("/clown1");
               this.clownTwo = GameUtils.loadImage("/clown2");
               this.energyImage = GameUtils.loadImage("/energy");
               this.sunMoon = GameUtils.loadImage("/sunmoon");
               this.backImage = GameUtils.loadImage("/back");
               this.pauseMenuImage = GameUtils.loadImage("/twomenuStr");
               this.yuanOne = GameUtils.loadImage("/yuan1");
               this.bigBoard = GameUtils.loadImage("/daquan");
               this.inputImage = GameUtils.loadImage("/input");
               this.moonImage = GameUtils.loadImage("/moon");
               this.bigKey = GameUtils.loadImage("/bigkey0");
               this.redBox = GameUtils.loadImage("/red");
               this.blueBox = GameUtils.loadImage("/blue");
               this.finalImage = GameUtils.loadImage("/final");

               int i;
               for(i = 1; i <= 2; ++i) {
                  this.eggs[i - 1] = GameUtils.loadImage("/egg" + i);
               }

               // Debris starts at 1 to match the 1-based drawing loop in drawScene.
               for(i = 1; i < this.debris.length; ++i) {
                  this.debris[i] = GameUtils.loadImage("/debris" + i);
               }

               this.energyArray = GameUtils.loadImage("/energyarry0");

               for(i = 0; i < this.fireflies.length; ++i) {
                  this.fireflies[i] = GameUtils.loadImage("/firefly" + i);
               }

               // resetGame needs the images just loaded, so it runs only after them.
               this.resetGame();
            }

            // Play begins after frame 50, about forty 50 ms frames after the load.
            if(this.loadingTimer > 50) {
               // Restarting the clock here keeps the loading frames out of the time.
               this.startMillis = System.currentTimeMillis();
               // When the helper is in state 2, MainCanvas.loadGame runs before play starts.
               if(this.logic.state == 2) {
                  MainCanvas.loadGame();
               }

               this.logic.startMusic();
               this.loadingTimer = 0;
               this.state = 1;
            }
         } else if(this.state == 1) {
            if(!this.medallionDone && !this.menuOpen) {
               // Example: start 10000 ms, now 75500 ms, paused 5000 ms, bonus 0 gives (75500 -
               // 10000 - 5000) / 1000 = 60 seconds.
               elapsedSeconds = (int)((System.currentTimeMillis() - this.startMillis - this.pausedMillis + bonusSeconds * 1000L) / 1000L);
            }

            if(!this.menuOpen) {
               int i;
               // The claw and the belt move only while no event is open; during an event the belt
               // stands still.
               if(!this.eventActive) {
                  // A drop moves 4 pixels per frame until it reaches the pole's height.
                  if(this.clawDropping) {
                     this.clawY += 4;
                     if(this.clawY >= this.poleImage.getHeight()) {
                        // pick the box caught between the claw's jaws
                        for(i = 0; i < 8; ++i) {
                           // With a 240-pixel screen, a 60-pixel closed claw and 20-pixel boxes
                           // the jaws span 90 + 10 = 100 to 90 + 60 - 10 = 140, so a box catches
                           // only with x from 101 to 119, and only if its top lies above the
                           // claw's bottom edge and its bottom below it.
                           if(this.slotX[i] > (this.screenWidth - this.closeImage.getWidth()) / 2 + (this.closeImage.getWidth() - this.boxes[0].getWidth()) / 4 && this.slotX[i] + this.boxes[0].getWidth() < (this.screenWidth - this.closeImage.getWidth()) / 2 + this.closeImage.getWidth() - (this.closeImage.getWidth() - this.boxes[0].getWidth()) / 4 && this.slotY[i] < this.clawY + this.closeImage.getHeight() && this.slotY[i] + this.boxes[0].getHeight() > this.clawY + this.closeImage.getHeight()) {
                              this.selectedSlot = i;
                              this.hitFound = true;
                              break;
                           }
                        }

                        // The drop ends at the bottom whether or not something was caught, and the
                        // claw then rises.
                        this.clawDropping = false;
                     }
                  } else {
                     // The rise is 1 pixel per frame; at rest this steps to -1 and the clamp below
                     // puts it back to 0.
                     --this.clawY;
                     if(this.hitFound) {
                        // The caught box is centred under the claw and follows it up.
                        this.slotX[this.selectedSlot] = (this.screenWidth - this.boxes[0].getWidth()) / 2;
                        this.slotY[this.selectedSlot] = this.clawY + this.closeImage.getHeight() - this.boxes[0].getHeight() / 2;
                        // The outcome is rolled again on every rising frame, so the roll from the
                        // last frame before the top is the one kept.
                        if(this.selectedSlot == 0) {
                           this.eventType = this.random.nextInt() % 10;
                        } else {
                           this.eventType = this.random.nextInt() % 17;
                        }

                        // nextInt may be negative, so the remainder is made positive.
                        if(this.eventType < 0) {
                           this.eventType = -this.eventType;
                        }

                        for(i = 0; i < this.offsetX.length; ++i) {
                           // The remainder is taken first and then divided by 15, giving a start
                           // offset of about plus or minus one fifteenth of the blue box's width.
                           this.offsetX[i] = this.random.nextInt() % this.blueBox.getWidth() / 5 / 3;
                           this.speedX[i] = this.random.nextInt() % 5;
                           this.speedY[i] = this.random.nextInt() % 7;
                           // A horizontal speed of 0 becomes 3, so every firefly starts drifting;
                           // the vertical speed is made 1 to 6, upward.
                           if(this.speedX[i] == 0) {
                              this.speedX[i] = 3;
                           }

                           if(this.speedY[i] == 0) {
                              this.speedY[i] = 3;
                           }

                           if(this.speedY[i] < 0) {
                              this.speedY[i] = -this.speedY[i];
                           }

                           // Direction 0 or 1 picks which column of the firefly strip is shown.
                           this.direction[i] = this.random.nextInt() % 2;
                           if(this.direction[i] < 0) {
                              this.direction[i] = -this.direction[i];
                           }
                        }

                        // Once the claw is at the top the box goes back onto the belt behind the
                        // others and the event opens.
                        if(this.clawY <= 0) {
                           // Slot 0 is placed 7 spacings after slot 1, slot 7 7 spacings after
                           // slot 0, any other slot i spacings times (i + 1) after slot 7.
                           if(this.selectedSlot == 0) {
                              this.slotX[this.selectedSlot] = this.slotX[1] + (this.boxes[0].getWidth() + this.boxes[0].getWidth() / 2) * 7;
                           } else if(this.selectedSlot == 7) {
                              this.slotX[this.selectedSlot] = this.slotX[0] + (this.boxes[0].getWidth() + this.boxes[0].getWidth() / 2) * 7;
                           } else {
                              this.slotX[this.selectedSlot] = this.slotX[7] + (this.boxes[0].getWidth() + this.boxes[0].getWidth() / 2) * (this.selectedSlot + 1);
                           }

                           this.slotY[this.selectedSlot] = this.poleImage.getHeight() + this.closeImage.getHeight() - this.barOne.getHeight() / 2;
                           this.eventActive = true;
                        }
                     }

                     // The clamp also ends hitFound, so a later rise starts without a carried box.
                     if(this.clawY <= 0) {
                        this.clawY = 0;
                        this.hitFound = false;
                     }
                  }

                  // Each tile offset advances by one pixel and wraps at its tile width, so the
                  // belt strips appear to scroll left continuously.
                  for(i = 0; i < this.scrollA.length; ++i) {
                     ++this.scrollA[i];
                     ++this.scrollB[i];
                     if(this.scrollA[i] >= this.barOne.getWidth()) {
                        this.scrollA[i] = 0;
                     }

                     if(this.scrollB[i] >= this.barTwo.getWidth()) {
                        this.scrollB[i] = 0;
                     }
                  }

                  // Boxes move left 1 pixel per frame; one leaving the left edge is placed one
                  // spacing behind its neighbour, slot 0 behind slot 7, so the eight keep cycling.
                  for(i = 0; i < 8; ++i) {
                     --this.slotX[i];
                     // With 20-pixel boxes a box wraps once x < -20, going 30 pixels to the right
                     // of slot i - 1's current position.
                     if(this.slotX[i] < 0 - this.boxes[0].getWidth()) {
                        if(i == 0) {
                           this.slotX[i] = this.slotX[7] + this.boxes[0].getWidth() + this.boxes[0].getWidth() / 2;
                        } else {
                           this.slotX[i] = this.slotX[i - 1] + this.boxes[0].getWidth() + this.boxes[0].getWidth() / 2;
                        }

                        // A wrapped box gets a new kind by the same two-draw roll as in resetGame.
                        if(this.random.nextInt() % 10 <= -1) {
                           this.slotKind[i] = 0;
                        }

                        if(this.random.nextInt() % 10 > -1) {
                           this.slotKind[i] = 1;
                        }
                     }
                  }
               } else if(this.eventActive) {
                  if(this.slotKind[this.selectedSlot] == 0) {
                     // A red box opens only while a key is held: the box frame steps at event
                     // frames 3, 6, 9 and 12, and drawEvent decides the outcome.
                     if(keyCount > 0) {
                        ++this.eventTimer;
                        if(this.eventTimer == 3) {
                           ++this.sparkleCount;
                        }

                        if(this.eventTimer == 6) {
                           ++this.sparkleCount;
                        }

                        if(this.eventTimer == 9) {
                           ++this.sparkleCount;
                        }

                        if(this.eventTimer == 12) {
                           ++this.sparkleCount;
                        }
                     } else if(keyCount == 0) {
                        // Without a key the red box stays shut for 21 frames; then the event ends,
                        // the box kind is rerolled and the belt runs again.
                        ++this.eventTimer;
                        if(this.eventTimer > 20) {
                           this.sparkleCount = 0;
                           this.eventTimer = 0;
                           if(this.random.nextInt() % 10 <= -1) {
                              this.slotKind[this.selectedSlot] = 0;
                           }

                           if(this.random.nextInt() % 10 > -1) {
                              this.slotKind[this.selectedSlot] = 1;
                           }

                           this.eventActive = false;
                        }

                        // Zeroing every frame keeps the locked box on its closed frame.
                        this.sparkleCount = 0;
                     }
                  } else if(this.slotKind[this.selectedSlot] == 1) {
                     // A blue box opens without a key, on the same frames as a red one.
                     ++this.eventTimer;
                     if(this.eventTimer == 3) {
                        ++this.sparkleCount;
                     }

                     if(this.eventTimer == 6) {
                        ++this.sparkleCount;
                     }

                     if(this.eventTimer == 9) {
                        ++this.sparkleCount;
                     }

                     if(this.eventTimer == 12) {
                        ++this.sparkleCount;
                     }
                  }
               }
            } else {
               // With the pause menu open, held keys go to the helper.
               this.logic.onKeyHeld(keyStates);
            }
         } else if(this.state != 10 && this.state == 0) {
            // This test is true only for state 0, so held keys go to the helper only on its menus.
            this.logic.onKeyHeld(keyStates);
         }

         // The whole buffer is cleared to black before any mode paints.
         graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
         if(this.state == 0) {
            // Helper states 21 and 22 get paintMenu only, without the backdrop or soft keys.
            if(this.logic.state != 21) {
               if(this.logic.state != 22) {
                  this.logic.paintBackdrop(graphics);
               }
            }

            this.logic.paintMenu(graphics);
            if(this.logic.state != 21) {
               if(this.logic.state != 22) {
                  this.logic.paintSoftKeys(graphics);
               }
            }

            this.flushGraphics();
            GameUtils.sleepFor(30L);
         } else {
            graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
            if(this.state == 1) {
               // Two copies of the sky are drawn side by side and shifted by scrollX / 40, so the
               // seam never shows.
               graphics.drawImage(this.sunMoon, (this.screenWidth - this.sunMoon.getWidth()) / 2 - scrollX / 40, 0, 0);
               graphics.drawImage(this.sunMoon, (this.screenWidth - this.sunMoon.getWidth()) / 2 + this.sunMoon.getWidth() - scrollX / 40, 0, 0);
               graphics.drawImage(this.blackOverlay, 0, 0, 0);
               // With a 120-pixel sky image scrollX wraps at 4800, after 4800 frames.
               if((scrollX += this.scrollStep) / 40 >= this.sunMoon.getWidth()) {
                  scrollX = 0;
               }
            }

            // drawScene also ends events and sets medallionDone, so it must run every frame of
            // play.
            this.drawScene(graphics);
            if(this.state == 12) {
               // One step of the loading wave per frame, wrapping from 25 back to 9.
               ++this.loadingIndex;
               if(this.loadingIndex > this.wavePattern.length - 1) {
                  this.loadingIndex = 9;
               }

               GameUtils.sleepFor(50L);
            } else {
               GameUtils.sleepFor(40L);
            }

            this.flushGraphics();
         }
      }
   }

   /**
    * Paints the play screen for states 1 and 10 and the loading screen for state 12. For play it
    * draws sky items, belts, claw, boxes and the medallion frame, then either the end screen, the
    * event panel or the pause menu over them. It also changes state: it sets medallionDone, ends
    * blue-box events and calls drawEvent, which ends red-box events.
    */
   private void drawScene(Graphics graphics) {
      graphics.setFont(GameConfig.gameFont);
      switch(this.state) {
      case 1:
      case 10:
         // Each draw is clipped to the image's own rectangle, a pattern used for all sprites here
         // so that strips show only one frame.
         graphics.setClip(0, 0, this.cloudImage.getWidth(), this.cloudImage.getHeight());
         graphics.drawImage(this.cloudImage, 0, 0, 0);
         graphics.setClip((this.screenWidth - this.poleImage.getWidth()) / 2, 0, this.poleImage.getWidth(), this.poleImage.getHeight());
         graphics.drawImage(this.poleImage, (this.screenWidth - this.poleImage.getWidth()) / 2, 0, 0);
         graphics.setClip(this.smallKey.getWidth() / 2, this.cloudImage.getHeight(), this.smallKey.getWidth(), this.smallKey.getHeight());
         graphics.drawImage(this.smallKey, this.smallKey.getWidth() / 2, this.cloudImage.getHeight(), 0);
         graphics.setColor(255, 0, 0);
         graphics.setClip(this.smallKey.getWidth() / 2 + this.smallKey.getWidth(), this.cloudImage.getHeight(), 100, 100);
         // The key count is drawn in red beside the small key icon.
         graphics.drawString(" " + keyCount, this.smallKey.getWidth() / 2 + this.smallKey.getWidth(), this.cloudImage.getHeight(), 0);
         // Belt row height, equal to the boxes' rest height set in resetGame.
         int barY = this.poleImage.getHeight() + this.closeImage.getHeight() - this.barOne.getHeight() / 2;

         int i;
         for(i = 0; i < this.scrollA.length; ++i) {
            // Tile i sits at i tile widths minus its own scroll offset.
            graphics.setClip(0 + this.barOne.getWidth() * i - this.scrollA[i], barY, this.barOne.getWidth(), this.barOne.getHeight());
            graphics.drawImage(this.barOne, 0 + this.barOne.getWidth() * i - this.scrollA[i], barY, 0);
         }

         // The open claw shows at rest and while dropping; the closed one shows while rising.
         if(this.clawY == 0 || this.clawDropping) {
            graphics.setClip((this.screenWidth - this.clawImage.getWidth()) / 2, 0 + this.clawY, this.clawImage.getWidth(), this.clawImage.getHeight());
            graphics.drawImage(this.clawImage, (this.screenWidth - this.clawImage.getWidth()) / 2, this.clawY, 0);
         }

         if(this.clawY != 0 && !this.clawDropping) {
            graphics.setClip((this.screenWidth - this.closeImage.getWidth()) / 2, 0 + this.clawY, this.closeImage.getWidth(), this.closeImage.getHeight());
            graphics.drawImage(this.closeImage, (this.screenWidth - this.closeImage.getWidth()) / 2, this.clawY, 0);
         }

         // Each box image is chosen by its kind, 0 or 1.
         for(i = 0; i < 8; ++i) {
            graphics.setClip(this.slotX[i], this.slotY[i], this.boxes[0].getWidth(), this.boxes[0].getHeight());
            graphics.drawImage(this.boxes[this.slotKind[i]], this.slotX[i], this.slotY[i], 0);
         }

         // The lower belt row sits one barTwo height below the upper one.
         int lowerBarY = barY + this.barTwo.getHeight();

         for(i = 0; i < this.scrollB.length; ++i) {
            graphics.setClip(0 + this.barTwo.getWidth() * i - this.scrollB[i], lowerBarY, this.barTwo.getWidth(), this.barTwo.getHeight());
            graphics.drawImage(this.barTwo, 0 + this.barTwo.getWidth() * i - this.scrollB[i], lowerBarY, 0);
         }

         // The medallion frame sits in the bottom-right corner, inset by a quarter of its width.
         int energyX = this.screenWidth - this.energyImage.getWidth() - this.energyImage.getWidth() / 4;
         int energyY = this.screenHeight - this.energyImage.getHeight();
         int energyWidth = this.energyImage.getWidth();
         int energyHeight = this.energyImage.getHeight();
         if(!this.medallionDone) {
            graphics.setClip(0, this.screenHeight - this.softFrame.getHeight(), this.softFrame.getWidth(), this.softFrame.getHeight());
            graphics.drawImage(this.softFrame, 0, this.screenHeight - this.softFrame.getHeight(), 0);
            graphics.setClip(energyX, energyY, energyWidth, energyHeight);
            graphics.drawImage(this.energyImage, energyX, energyY, 0);
            // Collected pieces are drawn one over another, each centred in the frame.
            if(debrisCount > 0) {
               for(i = 1; i <= debrisCount; ++i) {
                  graphics.setClip(energyX + this.energyImage.getWidth() / 2 - this.debris[i].getWidth() / 2, energyY + this.energyImage.getHeight() / 2 - this.debris[i].getHeight() / 2, this.debris[i].getWidth(), this.debris[i].getHeight());
                  graphics.drawImage(this.debris[i], energyX + this.energyImage.getWidth() / 2 - this.debris[i].getWidth() / 2, energyY + this.energyImage.getHeight() / 2 - this.debris[i].getHeight() / 2, 0);
               }
            }
         } else if(!this.finished) {
            graphics.setClip(0, this.screenHeight - this.backFrame.getHeight(), this.backFrame.getWidth(), this.backFrame.getHeight());
            graphics.drawImage(this.backFrame, 0, this.screenHeight - this.backFrame.getHeight(), 0);
            // The end board is centred as if in an area two thirds of the screen high.
            int areaHeight = this.screenHeight / 3 << 1;
            int boardY = (this.screenHeight - areaHeight) / 2;
            graphics.setClip((this.screenWidth - this.bigBoard.getWidth()) / 2, boardY, this.bigBoard.getWidth(), this.bigBoard.getHeight());
            graphics.drawImage(this.bigBoard, (this.screenWidth - this.bigBoard.getWidth()) / 2, boardY, 0);
            ++this.frameCounter;
            // The coin is a two-frame strip: counter values 1 and 2 show the left frame, 3 to 5
            // the right, and at 5 it resets, so the left frame shows for two frames and the right
            // one for three.
            if(this.frameCounter <= 2) {
               graphics.setClip((this.screenWidth - this.yuanOne.getWidth() / 2) / 2, boardY + (this.bigBoard.getHeight() - this.yuanOne.getHeight()) / 2 + GameConfig.coinOffsetY, this.yuanOne.getWidth() / 2, this.yuanOne.getHeight());
               graphics.drawImage(this.yuanOne, (this.screenWidth - this.yuanOne.getWidth() / 2) / 2, boardY + (this.bigBoard.getHeight() - this.yuanOne.getHeight()) / 2 + GameConfig.coinOffsetY, 0);
            } else {
               graphics.setClip((this.screenWidth - this.yuanOne.getWidth() / 2) / 2, boardY + (this.bigBoard.getHeight() - this.yuanOne.getHeight()) / 2 + GameConfig.coinOffsetY, this.yuanOne.getWidth() / 2, this.yuanOne.getHeight());
               graphics.drawImage(this.yuanOne, (this.screenWidth - this.yuanOne.getWidth() / 2) / 2 - this.yuanOne.getWidth() / 2, boardY + (this.bigBoard.getHeight() - this.yuanOne.getHeight()) / 2 + GameConfig.coinOffsetY, 0);
               if(this.frameCounter > 4) {
                  this.frameCounter = 0;
               }
            }

            graphics.setClip((this.screenWidth - this.inputImage.getWidth()) / 2, boardY + this.bigBoard.getHeight(), this.inputImage.getWidth(), this.inputImage.getHeight());
            graphics.drawImage(this.inputImage, (this.screenWidth - this.inputImage.getWidth()) / 2, boardY + this.bigBoard.getHeight(), 0);
            // In name entry the typed name is centred in the input box.
            if(this.nameEntryMode) {
               graphics.setColor(0xffffff);
               int textX = (this.screenWidth - TextInput.textWidth(TextInput.getText())) / 2;
               int textY = boardY + this.bigBoard.getHeight() + this.inputImage.getHeight() / 2;
               // blinking cursor
               if((System.currentTimeMillis() - TextInput.cursorTime) / 700L % 2L == 1L) {
                  // The cursor blinks with a 700 ms half-period measured from
                  // TextInput.cursorTime.
                  TextInput.drawText(graphics, TextInput.getText() + "_", textX, textY);
               } else {
                  TextInput.drawText(graphics, TextInput.getText(), textX, textY);
               }
            } else {
               graphics.setFont(GameConfig.gameFont);
               String prefix = "You have taken ";
               String suffix = " to assemble the medallion.";
               // The first figure counts whole blocks of 720 seconds: 1000 seconds gives 1000 / 60
               // / 12 = 1.
               String sunsText = prefix + elapsedSeconds / 60 / 12;
               graphics.setColor(0xffffff);
               // The text is centred on the width of the figure, the word "and" and two moon
               // frames together.
               int textX = (this.screenWidth - TextInput.textWidth(sunsText + "and") - (this.moonImage.getWidth() / 4 << 1)) / 2;
               int textY = boardY + this.bigBoard.getHeight() + this.inputImage.getHeight() / 4;
               graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
               graphics.drawString(sunsText, textX, textY, 0);
               graphics.setClip(textX + TextInput.textWidth(sunsText), textY, this.moonImage.getWidth() / 4, this.moonImage.getHeight());
               // The first moon shows the fourth quarter of the four-frame strip.
               graphics.drawImage(this.moonImage, textX + TextInput.textWidth(sunsText) - this.moonImage.getWidth() / 4 * 3, textY, 0);
               graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
               graphics.drawString("and", textX + TextInput.textWidth(sunsText) + this.moonImage.getWidth() / 4, textY, 0);
               graphics.setClip(textX + TextInput.textWidth(sunsText + "and") + this.moonImage.getWidth() / 4, textY, this.moonImage.getWidth() / 4, this.moonImage.getHeight());
               // The second moon shows frame (seconds past the last 720-second block) / 60 / 4;
               // for 1000 seconds that is 280 / 60 = 4, then 4 / 4 = 1.
               graphics.drawImage(this.moonImage, textX + TextInput.textWidth(sunsText + "and") + this.moonImage.getWidth() / 4 - this.moonImage.getWidth() / 4 * ((elapsedSeconds - elapsedSeconds / 60 / 12 * 12 * 60) / 60 / 4), textY, 0);
               int suffixX = (this.screenWidth - TextInput.textWidth(suffix)) / 2;
               int suffixY = textY + graphics.getFont().getHeight();
               graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
               graphics.drawString(suffix, suffixX, suffixY, 0);
            }
         } else {
            // After the name is submitted the helper paints its screen, the one set to state 3 in
            // keyPressed.
            this.logic.paintBackdrop(graphics);
            this.logic.paintMenu(graphics);
         }

         int softWidth = this.softLeftKey.getWidth();
         // The soft-key images are two-frame vertical strips, so each clip shows half the height.
         int softHeight = this.softLeftKey.getHeight() / 2;
         int softY = this.screenHeight - softHeight;
         int rightX;
         // Left-handed mode would swap the corners; with the false value set here the right label
         // stays on the right.
         if(leftHanded) {
            rightX = 0;
         } else {
            rightX = this.screenWidth - softWidth;
         }

         graphics.setClip(rightX, softY, softWidth, softHeight);
         switch(this.state) {
         case 1:
         case 10:
            // The clear label shows only while a name can be typed.
            if(this.medallionDone && this.nameEntryMode && !this.finished) {
               graphics.drawImage(this.clearImage, rightX, softY, 0);
            }
            break;
         default:
            break;
         }

         int leftX;
         if(leftHanded) {
            leftX = this.screenWidth - softWidth;
         } else {
            leftX = 0;
         }

         graphics.setClip(leftX, softY, softWidth, softHeight);
         switch(this.state) {
         case 1:
         case 10:
            if(!this.medallionDone) {
               // During play the label is drawn one half-height up, so the strip's lower frame
               // shows; afterwards the upper frame shows.
               graphics.drawImage(this.softLeftKey, leftX, softY - softHeight, 0);
               break;
            }

            graphics.drawImage(this.softLeftKey, leftX, softY, 0);
            break;
         default:
            break;
         }

         // The eighth piece ends play here, during painting.
         if(debrisCount == 8) {
            this.medallionDone = true;
         }

         if(this.eventActive) {
            // The event panel is two thirds of the screen in each direction, centred.
            int panelWidth = this.screenWidth / 3 << 1;
            int panelHeight = this.screenHeight / 3 << 1;
            int panelX = (this.screenWidth - panelWidth) / 2;
            int panelY = (this.screenHeight - panelHeight) / 2;
            // A striped band 5 pixels wider on each side shows behind the black panel.
            this.drawGradientBand(graphics, 0x30a, 0xa77a00, panelY, panelY + panelHeight);
            graphics.setColor(0, 0, 0);
            graphics.setClip(panelX, panelY, panelWidth, panelHeight);
            graphics.fillRect(panelX, panelY, panelWidth, panelHeight);
            if(this.slotKind[this.selectedSlot] == 0) {
               // The red box image is a five-frame horizontal strip; frame 0 is drawn first.
               int boxX = (this.screenWidth - this.redBox.getWidth() / 5) / 2;
               int boxY = (this.screenHeight - panelHeight) / 2 + panelHeight - this.redBox.getHeight();
               graphics.setClip(boxX, boxY, this.redBox.getWidth() / 5, this.redBox.getHeight());
               graphics.drawImage(this.redBox, boxX, boxY, 0);
               graphics.setClip(boxX, boxY, this.redBox.getWidth() / 5, this.redBox.getHeight());
               // Frame sparkleCount + 1 is drawn over frame 0; at sparkleCount 4 that offset
               // pushes the strip fully out of the clip, and finalImage is drawn instead.
               graphics.drawImage(this.redBox, boxX - this.redBox.getWidth() / 5 * (this.sparkleCount + 1), boxY, 0);
               if(this.sparkleCount == 4) {
                  graphics.setClip(boxX, boxY, this.redBox.getWidth() / 5, this.redBox.getHeight());
                  graphics.drawImage(this.finalImage, boxX, boxY, 0);
               }

               // drawEvent runs only while a key is held; the keyless red case ends in run.
               if(keyCount > 0) {
                  this.drawEvent(graphics);
               }
            } else if(this.slotKind[this.selectedSlot] == 1) {
               int boxX = (this.screenWidth - this.blueBox.getWidth() / 5) / 2;
               int boxY = (this.screenHeight - panelHeight) / 2 + panelHeight - this.blueBox.getHeight();
               graphics.setClip(boxX, boxY, this.blueBox.getWidth() / 5, this.blueBox.getHeight());
               graphics.drawImage(this.blueBox, boxX, boxY, 0);
               graphics.setClip(boxX, boxY, this.blueBox.getWidth() / 5, this.blueBox.getHeight());
               graphics.drawImage(this.blueBox, boxX - this.blueBox.getWidth() / 5 * (this.sparkleCount + 1), boxY, 0);
               if(this.sparkleCount == 4) {
                  graphics.setClip(boxX, boxY, this.blueBox.getWidth() / 5, this.blueBox.getHeight());
                  graphics.drawImage(this.finalImage, boxX, boxY, 0);
               }

               // a blue box may hold a key
               if(this.eventType <= 6) {
                  // For outcomes 0 to 6 the key flips frames at event frames 40 to 70, shows from
                  // frame 31 and is handed over after frame 90.
                  if(this.eventTimer == 40) {
                     this.facing = 1;
                  }

                  if(this.eventTimer == 50) {
                     this.facing = 0;
                  }

                  if(this.eventTimer == 60) {
                     this.facing = 1;
                  }

                  if(this.eventTimer == 70) {
                     this.facing = 0;
                  }

                  // Handing over the key also rerolls the box kind and clears eventActive, so the
                  // belt moves again.
                  if(this.eventTimer > 90) {
                     ++keyCount;
                     this.sparkleCount = 0;
                     this.facing = 0;
                     this.eventTimer = 0;
                     if(this.random.nextInt() % 10 <= -1) {
                        this.slotKind[this.selectedSlot] = 0;
                     }

                     if(this.random.nextInt() % 10 > -1) {
                        this.slotKind[this.selectedSlot] = 1;
                     }

                     this.eventActive = false;
                  }

                  if(this.eventTimer > 30) {
                     graphics.setClip((this.screenWidth - this.bigKey.getWidth() / 2) / 2, (this.screenHeight - this.bigKey.getHeight()) / 2, this.bigKey.getWidth() / 2, this.bigKey.getHeight());
                     graphics.drawImage(this.bigKey, (this.screenWidth - this.bigKey.getWidth() / 2) / 2 - this.bigKey.getWidth() / 2 * this.facing, (this.screenHeight - this.bigKey.getHeight()) / 2, 0);
                  }
               } else if(this.eventType > 6 && this.eventTimer > 40) {
                  // A blue box with outcome 7 or higher closes empty after frame 40.
                  this.sparkleCount = 0;
                  this.facing = 0;
                  this.eventTimer = 0;
                  if(this.random.nextInt() % 10 <= -1) {
                     this.slotKind[this.selectedSlot] = 0;
                  }

                  if(this.random.nextInt() % 10 > -1) {
                     this.slotKind[this.selectedSlot] = 1;
                  }

                  this.eventActive = false;
               }
            }
         }

         // The pause menu covers the whole screen.
         if(this.menuOpen) {
            graphics.setFont(GameConfig.gameFont);
            graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
            graphics.setColor(0);
            graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
            graphics.drawImage(this.backImage, 0, 0, 0);
            graphics.setClip(0, this.screenHeight - this.backFrame.getHeight(), this.backFrame.getWidth(), this.backFrame.getHeight());
            graphics.drawImage(this.backFrame, 0, this.screenHeight - this.backFrame.getHeight(), 0);
            // The menu strip is two columns wide; the left half shows all four rows.
            graphics.setClip((this.screenWidth - this.pauseMenuImage.getWidth() / 2) / 2, (this.screenHeight - this.pauseMenuImage.getHeight()) / 2, this.pauseMenuImage.getWidth() / 2, this.pauseMenuImage.getHeight());
            graphics.drawImage(this.pauseMenuImage, (this.screenWidth - this.pauseMenuImage.getWidth() / 2) / 2, (this.screenHeight - this.pauseMenuImage.getHeight()) / 2, 0);
            // The clip is narrowed to row menuIndex, a quarter of the strip's height, and the
            // image is drawn half its width further left, so only that row shows the right-hand
            // column.
            graphics.setClip((this.screenWidth - this.pauseMenuImage.getWidth() / 2) / 2, (this.screenHeight - this.pauseMenuImage.getHeight()) / 2 + this.pauseMenuImage.getHeight() / 4 * this.menuIndex, this.pauseMenuImage.getWidth() / 2, this.pauseMenuImage.getHeight() / 4);
            graphics.drawImage(this.pauseMenuImage, (this.screenWidth - this.pauseMenuImage.getWidth() / 2) / 2 - this.pauseMenuImage.getWidth() / 2, (this.screenHeight - this.pauseMenuImage.getHeight()) / 2, 0);
            graphics.setClip(0, this.screenHeight - this.softLeftKey.getHeight() / 2, this.softLeftKey.getWidth(), this.softLeftKey.getHeight() / 2);
            graphics.drawImage(this.softLeftKey, 0, this.screenHeight - this.softLeftKey.getHeight() / 2, 0);
            graphics.setClip(this.screenWidth - this.softRightKey.getWidth(), this.screenHeight - this.softRightKey.getHeight(), this.softRightKey.getWidth(), this.softRightKey.getHeight());
            graphics.drawImage(this.softRightKey, this.screenWidth - this.softRightKey.getWidth(), this.screenHeight - this.softRightKey.getHeight(), 0);
            // An open sub-screen is painted by the helper on top of the menu.
            if(this.subMenuOpen) {
               this.logic.paintBackdrop(graphics);
               this.logic.paintMenu(graphics);
               this.logic.paintSoftKeys(graphics);
            }
         }
         break;
      case 12:
         graphics.setColor(0x192a32);
         graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
         // clipRect narrows the full-screen clip set in run; the clip is reset right after the
         // image.
         graphics.clipRect((this.screenWidth - this.loadingImage.getWidth()) / 2, (this.screenHeight - this.loadingImage.getHeight()) / 2, this.loadingImage.getWidth(), this.loadingImage.getHeight());
         graphics.drawImage(this.loadingImage, (this.screenWidth - this.loadingImage.getWidth()) / 2, (this.screenHeight - this.loadingImage.getHeight()) / 2, 0);
         graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
         graphics.setColor(0x94eaff);

         // each letter bobs by its own offset from the wave table
         for(int index = 0; index < this.loadingText.length(); ++index) {
            // Letter i is raised by wavePattern[loadingIndex - i]; with loadingIndex 12 letters 0
            // to 3 rise 3, 2, 1 and 0 pixels, and each frame moves the hump one letter right.
            graphics.drawString(this.loadingText.substring(index, index + 1), (this.screenWidth - TextInput.textWidth(this.loadingText)) / 2 + GameConfig.loadingOffsetX + index * 10, (this.screenHeight - this.loadingImage.getHeight()) / 2 + this.loadingImage.getHeight() - this.wavePattern[this.loadingIndex - index], 0);
         }

         return;
      default:
         break;
      }
   }

   /**
    * Fills horizontal two-pixel stripes from top to bottom, each spanning the event panel's width
    * plus 5 pixels on both sides, in a colour computed from the row offset.
    */
   private void drawGradientBand(Graphics graphics, int fromColor, int toColor, int top, int bottom) {
      int height = bottom - top;

      // stripes of two pixels whose color is derived from the row offset
      for(int y = top; y < bottom; y += 2) {
         int offset = y - top;
         // Blue falls from 10 to 0 while green rises from 3 and red from 0: at offset 0 the colour
         // is 0x00030A, and with height 200 and offset 100 it is blue 5, green 62, red 83,
         // 0x533E05, approaching 0xA77A00 at the bottom.
         int color = offset * -10 / height + 10 + (offset * 119 / height + 3 << 8) + (offset * 167 / height << 16);
         graphics.setColor(color);
         // The stripe width matches the panel (two thirds of the screen) plus 5 pixels per side.
         graphics.setClip((this.screenWidth - (this.screenWidth / 3 << 1)) / 2 - 5, y, (this.screenWidth / 3 << 1) + 10, 2);
         graphics.fillRect((this.screenWidth - (this.screenWidth / 3 << 1)) / 2 - 5, y, (this.screenWidth / 3 << 1) + 10, 2);
      }

   }

   /**
    * Plays the outcome of a red box opened with a key, chosen by eventType: 0 to 3 egg, 4 and 5 a
    * medallion piece, 6 and 7 clown, 8 snowflake, 9 and 10 second flower, 11 and 12 flower, 13 to
    * 16 fireflies. Each shows from event frame 30 and, at its own end frame, takes a key, zeroes
    * its counters, rerolls the box kind and clears eventActive.
    */
   private void drawEvent(Graphics graphics) {
      if(this.eventType != 0 && this.eventType != 1 && this.eventType != 2 && this.eventType != 3) {
         // Only outcomes 4 and 5 add a piece.
         if(this.eventType == 4 && this.slotKind[this.selectedSlot] == 0 || this.eventType == 5 && this.slotKind[this.selectedSlot] == 0) {
            // a medallion piece
            if(this.eventTimer == 40) {
               // The piece flips between its two frames at event frames 40, 50, 60 and 70.
               this.facing = 1;
            }

            if(this.eventTimer == 50) {
               this.facing = 0;
            }

            if(this.eventTimer == 60) {
               this.facing = 1;
            }

            if(this.eventTimer == 70) {
               this.facing = 0;
            }

            // After frame 90 the piece is counted and the key spent.
            if(this.eventTimer > 90) {
               ++debrisCount;
               this.sparkleCount = 0;
               this.facing = 0;
               this.eventTimer = 0;
               if(this.slotKind[this.selectedSlot] == 0 && keyCount > 0) {
                  --keyCount;
               }

               if(this.random.nextInt() % 10 <= -1) {
                  this.slotKind[this.selectedSlot] = 0;
               }

               if(this.random.nextInt() % 10 > -1) {
                  this.slotKind[this.selectedSlot] = 1;
               }

               this.eventActive = false;
            }

            // The piece is visible from frame 31 until the event ends.
            if(this.eventTimer > 30) {
               graphics.setClip((this.screenWidth - this.energyArray.getWidth() / 2) / 2, (this.screenHeight - this.energyArray.getHeight()) / 2, this.energyArray.getWidth() / 2, this.energyArray.getHeight());
               graphics.drawImage(this.energyArray, (this.screenWidth - this.energyArray.getWidth() / 2) / 2 - this.energyArray.getWidth() / 2 * this.facing, (this.screenHeight - this.energyArray.getHeight()) / 2, 0);
               return;
            }
         } else if(this.eventType != 6 && this.eventType != 7) {
            // Snowflake: the device vibrates for 1000 ms at frame 30 and the event ends after
            // frame 100.
            if(this.eventType == 8) {
               // snowflake
               if(this.eventTimer >= 30) {
                  if(this.eventTimer == 30) {
                     GameMID.instance.display.vibrate(1000);
                  }

                  // Counter value 1 shows the left frame, 2 and 3 the right, then it resets, so
                  // the right frame shows twice as long.
                  ++this.frameCounter;
                  if(this.frameCounter <= 1) {
                     graphics.setClip((this.screenWidth - this.snowflakeImage.getWidth() / 2) / 2, (this.screenHeight - this.snowflakeImage.getHeight()) / 2, this.snowflakeImage.getWidth() / 2, this.snowflakeImage.getHeight());
                     graphics.drawImage(this.snowflakeImage, (this.screenWidth - this.snowflakeImage.getWidth() / 2) / 2, (this.screenHeight - this.snowflakeImage.getHeight()) / 2, 0);
                  } else {
                     graphics.setClip((this.screenWidth - this.snowflakeImage.getWidth() / 2) / 2, (this.screenHeight - this.snowflakeImage.getHeight()) / 2, this.snowflakeImage.getWidth() / 2, this.snowflakeImage.getHeight());
                     graphics.drawImage(this.snowflakeImage, (this.screenWidth - this.snowflakeImage.getWidth() / 2) / 2 - this.snowflakeImage.getWidth() / 2, (this.screenHeight - this.snowflakeImage.getHeight()) / 2, 0);
                     if(this.frameCounter >= 3) {
                        this.frameCounter = 0;
                     }
                  }
               }

               if(this.eventTimer > 100) {
                  this.sparkleCount = 0;
                  this.eventTimer = 0;
                  this.slideB = 0;
                  this.slideC = 0;
                  this.slideY = 0;
                  this.slideLimit = 0;
                  this.frameCounter = 0;
                  if(this.slotKind[this.selectedSlot] == 0 && keyCount > 0) {
                     --keyCount;
                  }

                  if(this.random.nextInt() % 10 <= -1) {
                     this.slotKind[this.selectedSlot] = 0;
                  }

                  if(this.random.nextInt() % 10 > -1) {
                     this.slotKind[this.selectedSlot] = 1;
                  }

                  this.eventActive = false;
                  return;
               }
            } else if(this.eventType != 9 && this.eventType != 10) {
               if(this.eventType != 11 && this.eventType != 12) {
                  // Fireflies run from frame 30 to frame 150.
                  if((this.eventType == 13 || this.eventType == 14 || this.eventType == 15 || this.eventType == 16) && this.eventTimer >= 30) {
                     // fireflies
                     int i;
                     // At frame 30 all ten start together just above the box, spread by their
                     // offsets around the screen centre.
                     if(this.eventTimer == 30) {
                        for(i = 0; i < this.fireY.length; ++i) {
                           this.fireX[i] = this.screenWidth / 2 + this.offsetX[i];
                           this.fireY[i] = (this.screenHeight - (this.screenHeight / 3 << 1)) / 2 + (this.screenHeight / 3 << 1) - this.blueBox.getHeight() / 2 - this.fireflies[0].getHeight();
                        }
                     }

                     // Each counter shows the first strip for values 1 to 3 and the second for 4
                     // to 7, then restarts from 0.
                     for(i = 0; i < this.counter.length; ++i) {
                        ++this.counter[i];
                        if(this.counter[i] <= 3) {
                           graphics.setClip(this.fireX[i], this.fireY[i], this.fireflies[0].getWidth() / 3, this.fireflies[0].getHeight());
                           graphics.drawImage(this.fireflies[0], this.fireX[i] - this.fireflies[0].getWidth() / 3 * this.direction[i], this.fireY[i], 0);
                        } else if(this.counter[i] > 3) {
                           graphics.setClip(this.fireX[i], this.fireY[i], this.fireflies[1].getWidth() / 3, this.fireflies[1].getHeight());
                           graphics.drawImage(this.fireflies[1], this.fireX[i] - this.fireflies[1].getWidth() / 3 * this.direction[i], this.fireY[i], 0);
                           if(this.counter[i] >= 7) {
                              this.counter[i] = 0;
                           }
                        }
                     }

                     // Speeds are halved with integer division: speedX 3 moves 1 pixel per frame,
                     // -4 moves -2, and a speed of 1 or -1 does not move at all.
                     for(i = 0; i < this.fireY.length; ++i) {
                        ++this.tickCounter[i];
                        this.fireX[i] += this.speedX[i] / 2;
                        this.fireY[i] -= this.speedY[i] / 2;
                        // Past a quarter screen right of its start a firefly loses one unit of
                        // speedX every third frame; once that goes negative both speeds become 0
                        // and it stays put. The left bound works the same way in mirror.
                        if(this.fireX[i] > this.screenWidth / 2 + this.offsetX[i] + this.screenWidth / 4) {
                           if(this.tickCounter[i] > 2) {
                              --this.speedX[i];
                              this.tickCounter[i] = 0;
                           }

                           if(this.speedX[i] < 0) {
                              this.speedX[i] = 0;
                              this.speedY[i] = 0;
                           }
                        }

                        if(this.fireX[i] < this.screenWidth / 2 + this.offsetX[i] - this.screenWidth / 4) {
                           if(this.tickCounter[i] > 2) {
                              ++this.speedX[i];
                              this.tickCounter[i] = 0;
                           }

                           if(this.speedX[i] > 0) {
                              this.speedX[i] = 0;
                              this.speedY[i] = 0;
                           }
                        }
                     }

                     // The event closes after frame 150.
                     if(this.eventTimer > 150) {
                        this.sparkleCount = 0;
                        this.eventTimer = 0;
                        this.slideB = 0;
                        this.slideC = 0;
                        this.slideY = 0;
                        this.slideLimit = 0;
                        this.frameCounter = 0;
                        if(this.slotKind[this.selectedSlot] == 0 && keyCount > 0) {
                           --keyCount;
                        }

                        if(this.random.nextInt() % 10 <= -1) {
                           this.slotKind[this.selectedSlot] = 0;
                        }

                        if(this.random.nextInt() % 10 > -1) {
                           this.slotKind[this.selectedSlot] = 1;
                        }

                        this.eventActive = false;
                     }

                     return;
                  }
               } else if(this.eventTimer >= 30) {
                  // flower
                  graphics.setClip((this.screenWidth - this.flowerImage.getWidth()) / 2, (this.screenHeight - this.flowerImage.getHeight()) / 2, this.flowerImage.getWidth(), this.flowerImage.getHeight());
                  // Flower: shown from frame 30, the event closes after frame 100.
                  graphics.drawImage(this.flowerImage, (this.screenWidth - this.flowerImage.getWidth()) / 2, (this.screenHeight - this.flowerImage.getHeight()) / 2, 0);
                  if(this.eventTimer > 100) {
                     this.sparkleCount = 0;
                     this.eventTimer = 0;
                     this.slideB = 0;
                     this.slideC = 0;
                     this.slideY = 0;
                     this.slideLimit = 0;
                     this.frameCounter = 0;
                     if(this.slotKind[this.selectedSlot] == 0 && keyCount > 0) {
                        --keyCount;
                     }

                     if(this.random.nextInt() % 10 <= -1) {
                        this.slotKind[this.selectedSlot] = 0;
                     }

                     if(this.random.nextInt() % 10 > -1) {
                        this.slotKind[this.selectedSlot] = 1;
                     }

                     this.eventActive = false;
                     return;
                  }
               }
            } else if(this.eventTimer >= 30) {
               // second flower
               if(this.eventTimer == 40) {
                  // Second flower: flips frames at 40, 50, 60 and 70 and closes after frame 90.
                  this.facing = 1;
               }

               if(this.eventTimer == 50) {
                  this.facing = 0;
               }

               if(this.eventTimer == 60) {
                  this.facing = 1;
               }

               if(this.eventTimer == 70) {
                  this.facing = 0;
               }

               graphics.setClip((this.screenWidth - this.flowerTwo.getWidth() / 2) / 2, (this.screenHeight - this.flowerTwo.getHeight()) / 2, this.flowerTwo.getWidth() / 2, this.flowerTwo.getHeight());
               graphics.drawImage(this.flowerTwo, (this.screenWidth - this.flowerTwo.getWidth() / 2) / 2 - this.flowerTwo.getWidth() / 2 * this.facing, (this.screenHeight - this.flowerTwo.getHeight()) / 2, 0);
               if(this.eventTimer > 90) {
                  this.sparkleCount = 0;
                  this.eventTimer = 0;
                  this.slideB = 0;
                  this.slideC = 0;
                  this.slideY = 0;
                  this.slideLimit = 0;
                  this.facing = 0;
                  this.frameCounter = 0;
                  if(this.slotKind[this.selectedSlot] == 0 && keyCount > 0) {
                     --keyCount;
                  }

                  if(this.random.nextInt() % 10 <= -1) {
                     this.slotKind[this.selectedSlot] = 0;
                  }

                  if(this.random.nextInt() % 10 > -1) {
                     this.slotKind[this.selectedSlot] = 1;
                  }

                  this.eventActive = false;
                  return;
               }
            }
         } else {
            // clown breaking the glass
            if(this.eventTimer >= 30) {
               // Clown: animates from frame 30 (counter 1 to 3 one image, 4 to 7 the other); the
               // first glass appears at 50 and the second at 60; the clown image appears at 65,
               // each of those steps with a 1000 ms vibration at 50 and 65; from 111 it slides
               // down one pixel per frame; after 160 the event closes.
               ++this.frameCounter;
               if(this.frameCounter <= 3) {
                  graphics.setClip((this.screenWidth - this.clownOne.getWidth()) / 2, (this.screenHeight - this.clownOne.getHeight()) / 2, this.clownOne.getWidth(), this.clownOne.getHeight());
                  graphics.drawImage(this.clownOne, (this.screenWidth - this.clownOne.getWidth()) / 2, (this.screenHeight - this.clownOne.getHeight()) / 2, 0);
               } else {
                  graphics.setClip((this.screenWidth - this.clownTwo.getWidth()) / 2, (this.screenHeight - this.clownTwo.getHeight()) / 2, this.clownTwo.getWidth(), this.clownTwo.getHeight());
                  graphics.drawImage(this.clownTwo, (this.screenWidth - this.clownTwo.getWidth()) / 2, (this.screenHeight - this.clownTwo.getHeight()) / 2, 0);
                  if(this.frameCounter > 6) {
                     this.frameCounter = 0;
                  }
               }
            }

            if(this.eventTimer >= 65) {
               if(this.eventTimer == 65) {
                  GameMID.instance.display.vibrate(1000);
               }

               graphics.setClip((this.screenWidth - this.clownImage.getWidth()) / 2, (this.screenHeight - this.clownImage.getHeight()) / 2 + this.slideY, this.clownImage.getWidth(), this.clownImage.getHeight());
               graphics.drawImage(this.clownImage, (this.screenWidth - this.clownImage.getWidth()) / 2, (this.screenHeight - this.clownImage.getHeight()) / 2 + this.slideY, 0);
            }

            if(this.eventTimer >= 50) {
               graphics.setClip((this.screenWidth - this.clownImage.getWidth()) / 2, (this.screenHeight - this.clownImage.getHeight()) / 2, this.glassOne.getWidth(), this.glassOne.getHeight());
               graphics.drawImage(this.glassOne, (this.screenWidth - this.clownImage.getWidth()) / 2, (this.screenHeight - this.clownImage.getHeight()) / 2, 0);
               if(this.eventTimer == 50) {
                  GameMID.instance.display.vibrate(1000);
               }
            }

            if(this.eventTimer >= 60) {
               graphics.setClip(this.screenWidth / 2, this.screenHeight / 2, this.glassTwo.getWidth(), this.glassTwo.getHeight());
               graphics.drawImage(this.glassTwo, this.screenWidth / 2, this.screenHeight / 2, 0);
            }

            // Sliding starts after frame 110 and moves the clown image only.
            if(this.eventTimer > 110) {
               ++this.slideY;
            }

            if(this.eventTimer > 160) {
               this.sparkleCount = 0;
               this.eventTimer = 0;
               this.slideB = 0;
               this.slideC = 0;
               this.slideY = 0;
               this.slideLimit = 0;
               this.frameCounter = 0;
               if(this.slotKind[this.selectedSlot] == 0 && keyCount > 0) {
                  --keyCount;
               }

               if(this.random.nextInt() % 10 <= -1) {
                  this.slotKind[this.selectedSlot] = 0;
               }

               if(this.random.nextInt() % 10 > -1) {
                  this.slotKind[this.selectedSlot] = 1;
               }

               this.eventActive = false;
               return;
            }
         }
      } else {
         // egg rising, then cracking and spilling water
         if(this.eventTimer >= 30 && this.eventTimer < 100) {
            // The egg rises 3 pixels per frame into a fixed clip between frames 30 and 99: a
            // 40-pixel egg reaches 42 on its fourteenth step and is clamped to 40 on the
            // fifteenth. The cracked stage requires this clamp to have happened by frame 100.
            if(this.slideLimit < this.eggs[0].getHeight()) {
               this.slideLimit += 3;
            } else {
               this.slideLimit = this.eggs[0].getHeight();
            }

            graphics.setClip((this.screenWidth - this.eggs[0].getWidth()) / 2, (this.screenHeight - this.eggs[0].getHeight()) / 2, this.eggs[0].getWidth(), this.eggs[0].getHeight());
            graphics.drawImage(this.eggs[0], (this.screenWidth - this.eggs[0].getWidth()) / 2, (this.screenHeight - this.eggs[0].getHeight()) / 2 + this.eggs[0].getHeight() - this.slideLimit, 0);
         }

         // From frame 100 the cracked egg and the water pieces replace the whole egg, with a 1000
         // ms vibration at frame 100.
         if(this.eventTimer >= 100 && this.slideLimit == this.eggs[0].getHeight()) {
            graphics.setClip((this.screenWidth - this.eggs[1].getWidth()) / 2 + 10, (this.screenHeight - this.eggs[1].getHeight()) / 2 + this.eggs[1].getHeight() / 2 + this.slideY, this.waterFour.getWidth(), this.waterFour.getHeight());
            graphics.drawImage(this.waterFour, (this.screenWidth - this.eggs[1].getWidth()) / 2 + 10, (this.screenHeight - this.eggs[1].getHeight()) / 2 + this.eggs[1].getHeight() / 2 + this.slideY, 0);
            graphics.setClip((this.screenWidth - this.eggs[1].getWidth()) / 2 + 10, (this.screenHeight - this.eggs[1].getHeight()) / 2 + this.eggs[1].getHeight() / 2 + this.waterFour.getHeight() + this.slideY, this.waterOne.getWidth(), this.waterOne.getHeight());
            graphics.drawImage(this.waterOne, (this.screenWidth - this.eggs[1].getWidth()) / 2 + 10, (this.screenHeight - this.eggs[1].getHeight()) / 2 + this.eggs[1].getHeight() / 2 - this.waterOne.getHeight() + this.slideB + this.slideY, 0);
            graphics.setClip((this.screenWidth - this.eggs[1].getWidth()) / 2 + this.eggs[1].getWidth() / 2, (this.screenHeight - this.eggs[1].getHeight()) / 2 + this.eggs[1].getHeight() + this.slideY, this.waterTwo.getWidth(), this.waterTwo.getHeight());
            graphics.drawImage(this.waterTwo, (this.screenWidth - this.eggs[1].getWidth()) / 2 + this.eggs[1].getWidth() / 2, (this.screenHeight - this.eggs[1].getHeight()) / 2 + this.eggs[1].getHeight() - this.waterTwo.getHeight() + this.slideC + this.slideY, 0);
            graphics.setClip((this.screenWidth - this.eggs[1].getWidth()) / 2, (this.screenHeight - this.eggs[1].getHeight()) / 2 + this.slideY, this.eggs[1].getWidth(), this.eggs[1].getHeight());
            graphics.drawImage(this.eggs[1], (this.screenWidth - this.eggs[1].getWidth()) / 2, (this.screenHeight - this.eggs[1].getHeight()) / 2 + this.slideY, 0);
            if(this.eventTimer == 100) {
               GameMID.instance.display.vibrate(1000);
            }

            // After frame 110 the whole group slides down 1 pixel per frame while each water piece
            // extends 2 pixels per frame until about its full height.
            if(this.eventTimer > 110) {
               ++this.slideY;
               if(this.slideB < this.waterOne.getHeight()) {
                  this.slideB += 2;
               }

               if(this.slideC < this.waterTwo.getHeight()) {
                  this.slideC += 2;
               }
            }
         }

         // The egg event closes after frame 160.
         if(this.eventTimer > 160) {
            this.sparkleCount = 0;
            this.eventTimer = 0;
            this.slideB = 0;
            this.slideC = 0;
            this.slideY = 0;
            this.slideLimit = 0;
            if(this.slotKind[this.selectedSlot] == 0 && keyCount > 0) {
               --keyCount;
            }

            if(this.random.nextInt() % 10 <= -1) {
               this.slotKind[this.selectedSlot] = 0;
            }

            if(this.random.nextInt() % 10 > -1) {
               this.slotKind[this.selectedSlot] = 1;
            }

            this.eventActive = false;
            return;
         }
      }
   }

   /**
    * Returning to the foreground resumes play: music restarts, the menu closes and the pause
    * interval ends. If hideNotify started the pause at 50 s with 10 s paused before (pausedMillis
    * 40000), showing again at 65 s gives 65000 - 40000 = 25000 paused in total.
    */
   public final void showNotify() {
      this.logic.startMusic();
      this.menuOpen = false;
      this.pausedMillis = System.currentTimeMillis() - this.pausedMillis;
   }

   /**
    * Going to the background stops the music and opens the pause menu. The interval is started
    * only if the menu was closed, so a pause already open keeps counting from when it was opened.
    */
   public final void hideNotify() {
      this.logic.music.stopPlayback();
      if(!this.menuOpen) {
         this.pausedMillis = System.currentTimeMillis() - this.pausedMillis;
      }

      this.menuOpen = true;
   }

   static {
      // Shared start values: five empty score entries, zero keys, pieces and time, and no
      // highlighted score.
      leftHanded = false;
      keyCount = 0;
      debrisCount = 0;
      scrollX = 0;
      elapsedSeconds = 0;
      bonusSeconds = 0;
      highScoreNames = new String[]{" ", " ", " ", " ", " "};
      highScores = new int[5];
      highScoreIndex = 99;
   }
}
