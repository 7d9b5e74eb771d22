/*
 * Runs the title-screen part of the game as a state machine held in the integer `state`. States 21
 * and 22 fade two logos in and out, 20 hands over to the main menu (0), and the menu opens
 * sub-screens whose state equals the chosen entry: high scores 3, volume 4, about 5, help 6, exit
 * confirmation 7, and 1 or 2 to start play. Each frame the caller is expected to pass key state to
 * onKeyHeld, which animates and advances states, and to call paintBackdrop, paintMenu and
 * paintSoftKeys. Discrete presses go through keyPressed. The static save and load methods copy
 * MedallionCanvas's static progress and high-score fields to and from two record stores.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class MainCanvas{

	/**
	 * The logos are loaded in the constructor; every other image stays null until the first logo's
	 * fade finishes in onKeyHeld. menuImage is a sheet of 2 columns by 7 rows, one row per menu
	 * entry, with the right column drawn for the highlighted entry.
	 */
	private Image backImage, borderImage, selectImage, mainBackImage,
			softRightImage, softLeftImage, menuImage, arrowImage, volumeImage,
			logo1Image, logo2Image,exitImage,moonImage,arrowUpImage;
	/**
	 * Wrapped into textLines when menu entry 5 is chosen.
	 */
	private String aboutText = "Pandora's Box v1.0\nMobile Game\nCopyright, 2010\n"
			+ "Sample Games Studio\nwww.studio.example\nAll rights reserved.\n";

	/**
	 * Wrapped into textLines when menu entry 6 is chosen.
	 */
	String helpText =  "Open the Pandora's Boxes to find the medallion fragments to reassemble"
		+	" the Medallion.  It is said the chosen one would be able to do so in the time of one moon."
		+	"  Are you the one?  Or is it your destiny to find other things?  The Pandora's Boxes await.\n"
		+	"Press \u201cfire\u201d or \u201c5\u201d to pick the Boxes."
		+	"  Those that you can open may reveal keys that you collect to unlock the locked Boxes."
		+	"  Exterior of a locked Box is lined with Gold.  Uncover the medallion fragments, or pe"
		+	"rhaps other things, from the locked Boxes.\n";

	/**
	 * Lines produced by GameUtils.wrapText for the about or help screen; paintMenu spaces them 1.5
	 * font heights apart.
	 */
	Vector textLines = new Vector();
	/**
	 * Pixel offset of the about or help text, kept by onKeyHeld between 0 and the text height
	 * minus viewHeight.
	 */
	int textScroll = 0;
	private int scrollStep = GameConfig.textScrollStep;

	final int textWidth = GameConfig.textWidth;
	private int viewHeight = GameConfig.textViewHeight, screenWidth = GameConfig.screenWidth,
			screenHeight = GameConfig.screenHeight;
	/**
	 * When true, the left and right soft-key images swap sides in paintSoftKeys.
	 */
	private static boolean mirrored = false;
	private static Font font = GameConfig.helpFont;
	/**
	 * Screen state code; the constructor sets it to 21, and the overview lists the meanings used
	 * by the paint and key methods.
	 */
	int state;
	private int gridCols = GameConfig.gridCols;
	private int gridRows = GameConfig.gridRows;
	/**
	 * Random threshold per logo tile: a tile stays covered by white while its value exceeds
	 * blinkStep, so raising blinkStep uncovers tiles in random order.
	 */
	private int[][] cells = new int[gridRows][gridCols];

	/**
	 * Menu entry under the highlight, 1 to 7, wrapping in both directions.
	 */
	private int menuIndex = 1;
	/**
	 * Vertical slide of the menu strips in pixels, set to plus or minus one item height when the
	 * highlight is at an edge, then eased back to 0 by onKeyHeld.
	 */
	private int menuOffset = 0;
	private int scrollSpeed = 4;
	private int menuTop = GameConfig.menuTop;
	private int itemHeight;
	private int itemWidth;
	private int rowSpacing;
	/**
	 * Which of the three visible rows (0 to 2) holds the highlight box.
	 */
	private int selectedRow = 0;
	/**
	 * Volume bars shown, 0 to maxVolume; startMusic turns this into a percentage.
	 */
	int volumeLevel = 3;
	int maxVolume = 6;

	AudioPlayer music = null;//音乐播放类


	private MedallionCanvas canvas;

	private static RecordStoreWrapper gameStore;

	private static RecordStoreWrapper scoreStore;

	/**
	 * Direction of the logo fade: true while blinkStep counts up toward 15.
	 */
	private boolean blinkUp;

	/**
	 * Fade step compared with each cell value; it runs 1 up to 15, then back to 0.
	 */
	private int blinkStep;

	/**
	 * Converts bars to a percentage, e.g. 3 of 6 gives 3*100/6 = 50, and starts playback on a new
	 * thread so the caller is not blocked.
	 */
	final void startMusic(){
		int volume = volumeLevel * 100 / maxVolume;
		if (music.player != null)
			(new Thread(new PlaybackTask(music, -1, volume))).start();
	}
	/**
	 * Writes four progress values in a fixed order: key count, debris count, scrollX and elapsed
	 * seconds, at records 1 to 4. An existing store is overwritten in place; an empty one gets the
	 * values appended in that same order.
	 */
	public static void saveGame() {//存储游戏进度

		if (gameStore == null)
			gameStore = new RecordStoreWrapper("MyGameRMS");

		//将数据写入recordStore
		gameStore.store = gameStore.openStore();
		if (gameStore.hasRecords()) {
			gameStore.setIntRecord(MedallionCanvas.keyCount, 1);
			gameStore.setIntRecord(MedallionCanvas.debrisCount, 2);
			gameStore.setIntRecord(MedallionCanvas.scrollX, 3);
			gameStore.setIntRecord(MedallionCanvas.elapsedSeconds, 4);
			System.out.println("keynum " + MedallionCanvas.keyCount);
			System.out.println("energynum " + MedallionCanvas.debrisCount);
			System.out.println("sunmoonx " + MedallionCanvas.scrollX);
		} else {

			gameStore.addIntRecord(MedallionCanvas.keyCount);
			gameStore.addIntRecord(MedallionCanvas.debrisCount);
			gameStore.addIntRecord(MedallionCanvas.scrollX);
			gameStore.addIntRecord(MedallionCanvas.elapsedSeconds);
			System.out.println("keynum " + MedallionCanvas.keyCount);
			System.out.println("energynum " + MedallionCanvas.debrisCount);
			System.out.println("sunmoonx " + MedallionCanvas.scrollX);
		}
		gameStore.closeStore();
	}

	/**
	 * Reads records 1 to 3 back into the same fields saveGame wrote. Record 4, written from
	 * elapsedSeconds, is loaded into bonusSeconds. Nothing changes when the store has no records.
	 */
	public static void loadGame() {
		//加载游戏数据
		if (gameStore == null)
			gameStore = new RecordStoreWrapper("MyGameRMS");
		gameStore.store = gameStore.openStore();
		if (gameStore.hasRecords()) {
			MedallionCanvas.keyCount = gameStore.readIntRecord(1);
			MedallionCanvas.debrisCount = gameStore.readIntRecord(2);
			MedallionCanvas.scrollX = gameStore.readIntRecord(3);
			MedallionCanvas.bonusSeconds = gameStore.readIntRecord(4);
			System.out.println("keynum " + MedallionCanvas.keyCount);
			System.out.println("energynum " + MedallionCanvas.debrisCount);
			System.out.println("sunmoonx " + MedallionCanvas.scrollX);
		}
		gameStore.closeStore();
	}

	/**
	 * Stores scores and names interleaved: score i at record 1 + 2i and name i at 2 + 2i, so entry
	 * 2 uses records 5 and 6. Appending int then string per entry builds the same layout on an
	 * empty store.
	 */
	public static void saveScores() {
		// Create a connection to the store
		if (scoreStore == null)
			scoreStore = new RecordStoreWrapper("MyOverRMS");

		// 将分数和用户名存储到record中
		scoreStore.store = scoreStore.openStore();
		if (scoreStore.hasRecords()) {
			for (int i = 0; i < MedallionCanvas.highScores.length; i++) {
				scoreStore.setIntRecord(MedallionCanvas.highScores[i], 1 + (i << 1));
				scoreStore.setStringRecord(MedallionCanvas.highScoreNames[i], 2 + (i << 1));
			}
		} else {
			for (int i = 0; i < MedallionCanvas.highScores.length; i++) {
				scoreStore.addIntRecord(MedallionCanvas.highScores[i]);
				scoreStore.addStringRecord(MedallionCanvas.highScoreNames[i]);
			}
		}
		scoreStore.closeStore();
	}

	/**
	 * Reads the interleaved layout written by saveScores; with an empty store the MedallionCanvas
	 * arrays keep their current values.
	 */
	public static void loadScores() {
		// Create a connection to the store
		if (scoreStore == null)
			scoreStore = new RecordStoreWrapper("MyOverRMS");

		// 从record中读取分数和用户名
		scoreStore.store = scoreStore.openStore();
		if (scoreStore.hasRecords()) {
			for (int i = 0; i < MedallionCanvas.highScores.length; i++) {
				MedallionCanvas.highScores[i] = scoreStore.readIntRecord(1 + (i << 1));
				MedallionCanvas.highScoreNames[i] = scoreStore.readStringRecord(2 + (i << 1));
			}
		}
		for (int i = 0; i < MedallionCanvas.highScores.length; i++) {
			System.out.println("MainCanvas.Names"+MedallionCanvas.highScoreNames[i]);
		}
		scoreStore.closeStore();
	}

	/**
	 * The main menu gets its own background, state 20 draws nothing, and every other state draws
	 * the common background with the border image anchored to the bottom edge.
	 */
	final void paintBackdrop(Graphics gfx) {
		gfx.setClip(0, 0, screenWidth, screenHeight);
		switch(state) {

		case 0:
			gfx.drawImage(mainBackImage, 0, 0, 0);
			break;
		case 20:
			break;
		default:
			gfx.drawImage(backImage, 0, 0, 0);
			gfx.drawImage(borderImage, 0, screenHeight - borderImage.getHeight(), 0);
			break;
		}

	}

	/**
	 * Both clips use softRightImage's width, so the two soft-key images are expected to match in
	 * width. The left key is drawn in states 4 and 7, the right key in 1, 3, 5, 6 and 7.
	 */
	final void paintSoftKeys(Graphics gfx) {
		int w = softRightImage.getWidth();
		int h = softRightImage.getHeight();
		int x = mirrored ? screenWidth - w : 0;
		int y = screenHeight - h;

		gfx.setClip(x, y, w, h);
		switch(state) {
		case 4:
		case 7:
			h = softLeftImage.getHeight();
			gfx.drawImage(softLeftImage, x, y, 0);
			break;
		}

		x = mirrored ? 0 : screenWidth - w;
		gfx.setClip(x, y, w, h);
		switch(state) {
		case 1:
		case 3:
		case 5:
		case 6:
		case 7:
			gfx.drawImage(softRightImage, x, y, 0);
			break;
		}

	}

	/**
	 * Draws the content layer for the current state; paintBackdrop and paintSoftKeys draw the
	 * layers around it.
	 */
	final void paintMenu(Graphics g) {

		int x;
		int y;


		int w;


		int h1;
		switch(state) {

		case 21:
			g.setColor(255, 255, 255);
			g.fillRect(0,0,screenWidth,screenHeight);
			x = (screenWidth - logo1Image.getWidth())/2;
			y = (screenHeight - logo1Image.getHeight())/2;
			g.drawImage(logo1Image, x, y, 0);
			// Covers each logo tile whose threshold is above blinkStep. The extra pixel in width
			// and height closes gaps left by the integer division of the logo size.
			for(int i= gridCols-1; i>=0; i--){
				for(int j=gridRows-1;j>=0; j--){
					if(cells[j][i]> blinkStep)
						g.fillRect(x+i*logo1Image.getWidth()/gridCols, y+j*logo1Image.getHeight()/gridRows, logo1Image.getWidth()/gridCols+1,logo1Image.getHeight()/gridRows+1);
				}
			}
			break;
		case 22:
			g.setColor(255, 255, 255);
			g.fillRect(0,0,screenWidth,screenHeight);
			x = (screenWidth - logo2Image.getWidth())/2;
			y = (screenHeight - logo2Image.getHeight())/2;
			g.drawImage(logo2Image, x, y, 0);
			for(int i= gridCols-1; i>=0; i--){
				for(int j=gridRows-1;j>=0; j--){
					if(cells[j][i]> blinkStep)
						g.fillRect(x+i*logo2Image.getWidth()/gridCols, y+j*logo2Image.getHeight()/gridRows, logo2Image.getWidth()/gridCols+1,logo2Image.getHeight()/gridRows+1);
				}
			}
			break;
		case 0:
			// The top half of arrowUpImage is shown above the menu window, and its bottom half
			// below the third row, by shifting the image up half its height inside a half-height
			// clip.
			g.setClip((screenWidth - arrowUpImage.getWidth())/2,  menuTop - arrowUpImage.getHeight(),arrowUpImage.getWidth(), arrowUpImage.getHeight() / 2);
			g.drawImage(arrowUpImage, (screenWidth - arrowUpImage.getWidth())/2,  menuTop - arrowUpImage.getHeight(),0);
			g.setClip((screenWidth - arrowUpImage.getWidth())/2,  menuTop - arrowUpImage.getHeight() + (rowSpacing << 1) + (menuImage.getHeight() / 7 << 1),arrowUpImage.getWidth(), arrowUpImage.getHeight() / 2);
			g.drawImage(arrowUpImage, (screenWidth - arrowUpImage.getWidth())/2, menuTop - arrowUpImage.getHeight() + (rowSpacing << 1) + (menuImage.getHeight() / 7 << 1)-arrowUpImage.getHeight() / 2,0);

			w = selectImage.getWidth();
			h1 = selectImage.getHeight();
			x = (screenWidth - w)/2;
			// Centres the highlight box on the selected row: row top minus half the height
			// difference between the box and one menu strip.
			y = menuTop + selectedRow * rowSpacing - (h1 - menuImage.getHeight() / 7) / 2;
			g.setClip(x, y, w, h1);
			g.drawImage(selectImage, x, y, 0);

			w = menuImage.getWidth()/2;
			h1 = menuImage.getHeight()/2;
			y = menuTop - rowSpacing;
			x = (screenWidth - w)/2;
			int val;
			// Draws five rows, from one above the window to one below, so strips sliding in during
			// a menuOffset animation are already drawn.
			for (int i = -1; i < 4; i++) {
				// Maps a row to its entry number and wraps it into 1 to 7. For example, with
				// menuIndex 1, selectedRow 0 and i = -1, val is 0 and becomes 7.
				if ((val = menuIndex - selectedRow + i) < 1)
					val += 7;
				else if (val > 7)
					val -= 7;

				// Clips each strip to the three-row window from menuTop to menuTop + 2*rowSpacing
				// + itemHeight, so partly slid rows are cut at its edges.
				if(y + menuOffset < menuTop)
					g.setClip(x, menuTop, itemWidth, itemHeight + y + menuOffset - menuTop);
				else if (y + menuOffset + itemHeight >  menuTop + 2 * rowSpacing + itemHeight)
					g.setClip(x, y + menuOffset, itemWidth,  menuTop + 2 * rowSpacing + itemHeight - y - menuOffset);
				else
					g.setClip(x, y + menuOffset, itemWidth, itemHeight);
				// Shifts the sheet up by (val-1) strips so the val-th strip lands on this row. The
				// plain strip is skipped only where it sits exactly at the highlight position.
				if(y + menuOffset - itemHeight * (val -1) != menuTop + selectedRow * rowSpacing - (selectImage.getHeight() - menuImage.getHeight() / 7) / 2)
					g.drawImage(menuImage, x, y + menuOffset - itemHeight * (val -1),  0);
				g.setClip(x,  menuTop + selectedRow * rowSpacing - (selectImage.getHeight() - menuImage.getHeight() / 7) / 2, itemWidth,  itemHeight);
				// Inside the highlight clip, shifting the sheet left by half its width shows the
				// right-hand highlighted column of the same strip.
				g.drawImage(menuImage, x -  menuImage.getWidth() / 2,  y + menuOffset - itemHeight * (val -1),  0);


				y += rowSpacing;


			}
			break;

		case 3:
			w = menuImage.getWidth()/2;
			h1 = menuImage.getHeight()/7;
			x = (screenWidth - w)/2;
			y = h1/2;
			g.setClip(x, y, w, h1);
			// Shows strip state-1 as the screen title, which is the entry that opened this screen,
			// since state equals menuIndex.
			g.drawImage(menuImage, x, y - (state - 1) * h1, 0);
			g.setColor(0x99f2ff);
			x = screenWidth/8;
			y = h1<<1;
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawString("NAME", x , y, 0);
			// Lists all but the last two high-score entries; the newest entry, highScoreIndex, is
			// drawn in red.
			for(int i=0; i< MedallionCanvas.highScores.length-2; i++) {
				if(i== MedallionCanvas.highScoreIndex)
					g.setColor(0xff0000);
				else
					g.setColor(0x99f2ff);
				g.setClip(0, 0, screenWidth,screenHeight);
				g.drawString((i+1)+"."+ MedallionCanvas.highScoreNames[i], x ,h1*3 +(screenHeight/20 +screenHeight/10)*i, 0);
			}
			g.setColor(0x99f2ff);
			x = screenWidth/8*5;
			g.setClip(0, 0, screenWidth, screenHeight);
			g.drawString("TIME", x , y, 0);
			for(int i=0; i< MedallionCanvas.highScores.length-2; i++) {
				if ( MedallionCanvas.highScores[i] != 0) {
					if(i== MedallionCanvas.highScoreIndex)
						g.setColor(0xff0000);
					else
						g.setColor(0x99f2ff);
					// A time is shown as score/720 followed by a moon frame, "and", then a second
					// moon frame. For a score of 1000 that is 1.
					String s = ""+ MedallionCanvas.highScores[i]/60/12;
					g.setClip(0, 0, screenWidth,screenHeight);
					g.drawString(""+ MedallionCanvas.highScores[i]/60/12, x ,h1*3 +(screenHeight/20 +screenHeight/10)*i, 0);
					// moonImage holds four frames side by side. Shifting it left by three frame
					// widths shows the fourth frame.
					g.setClip(x+TextInput.textWidth(""+ MedallionCanvas.highScores[i]/60/12), h1*3 +(screenHeight/20 +screenHeight/10)*i, moonImage.getWidth()/4, moonImage.getHeight());
					g.drawImage(moonImage, x+TextInput.textWidth(""+ MedallionCanvas.highScores[i]/60/12)-3*(moonImage.getWidth()/4), h1*3 +(screenHeight/20 +screenHeight/10)*i, 0);
					g.setClip(0, 0, screenWidth,screenHeight);
					g.drawString("and", x+TextInput.textWidth(""+MedallionCanvas.highScores[i]/60/12)+moonImage.getWidth()/4 , h1*3 +(screenHeight/20 +screenHeight/10)*i, 0);
					g.setClip(x+TextInput.textWidth( s+"and")+moonImage.getWidth()/4, h1*3 +(screenHeight/20 +screenHeight/10)*i, moonImage.getWidth()/4, moonImage.getHeight());
					// Picks the frame from the remainder after whole 720 units, divided by 240.
					// For 1000 the remainder is 280, giving frame 1.
					g.drawImage(moonImage, x+TextInput.textWidth( s+"and")+moonImage.getWidth()/4-(moonImage.getWidth()/4)*(((MedallionCanvas.highScores[i]-MedallionCanvas.highScores[i]/60/12*12*60)/60/4)), h1*3 +(screenHeight/20 +screenHeight/10)*i, 0);
					System.out.println((MedallionCanvas.highScores[i]-MedallionCanvas.highScores[i]/60/3*3*60)/60);
				} else {
					if(i== MedallionCanvas.highScoreIndex)
						g.setColor(0xff0000);
					else
						g.setColor(0x99f2ff);
					g.setClip(0, 0, screenWidth,screenHeight);
					// A zero score is printed as a plain number with no moon frames.
					g.drawString(""+ MedallionCanvas.highScores[i], x ,h1*3 +(screenHeight/20 +screenHeight/10)*i, 0);
				}

			}
			break;
		case 4:
			w = menuImage.getWidth()/2;
			h1 = menuImage.getHeight()/7;
			x = (screenWidth - w)/2;
			y = h1/2;
			g.setClip(x, y, w, h1);
			g.drawImage(menuImage, x, y - (state - 1) * h1, 0);

			int arrowWidth = arrowImage.getWidth()/2;
			h1 = arrowImage.getHeight();
			// Centres the volume row: two arrow halves, a gap of one arrow half on each side, and
			// bars taking 5.5 bar-image widths. The last bar needs only half of its full-width
			// step.
			x = (screenWidth - (arrowWidth*4 + volumeImage.getWidth() *11/2))/2;
			y = (screenHeight - h1)/2;
			g.setClip(x, y, arrowWidth, h1);
			g.drawImage(arrowImage, x, y, 0);

			g.setClip(x+arrowWidth*2+arrowWidth+volumeImage.getWidth() * 11/2, y, arrowWidth, h1);
			// Shows the right half of arrowImage at the right end by shifting the image one
			// half-width left.
			g.drawImage(arrowImage, x+arrowWidth*2+arrowWidth+volumeImage.getWidth() * 11/2-arrowWidth, y, 0);
			x += arrowWidth*2;
			y += (h1 - volumeImage.getHeight())/2;
			w = volumeImage.getWidth()/2;
			h1 = volumeImage.getHeight();
			// Active bars show the left half of volumeImage; the loop below shows the right half
			// for the remaining steps up to maxVolume.
			for (int i = 0; i < volumeLevel; i++) {
				g.setClip(x, y, w, h1);
				g.drawImage(volumeImage, x, y, 0);
				x+=   w*2 ;
			}
			for (int j= volumeLevel; j< maxVolume; j++) {
				g.setClip(x, y, w, h1);
				g.drawImage(volumeImage, x - w, y, 0);
				x+=    w*2;
			}
			break;
		case 5:
		case 6:
			w = menuImage.getWidth()/2;
			h1 = menuImage.getHeight()/7;
			x = (screenWidth - w)/2;
			y = h1/2;
			g.setClip(x, y, w, h1);
			g.drawImage(menuImage, x, y - (state - 1) * h1, 0);

			int textX =  (screenWidth - textWidth)/2;
			int textY =  y  + (h1+3*font.getHeight()/2);
			int textHeight = font.getHeight();
			// The clip limits the text to viewHeight pixels below the title; textScroll moves the
			// first line above the clip.
			g.setClip(0, textY, screenWidth, viewHeight);
			textY  -= textScroll;
			//将字符串全部打印出来，并使之垂直滚动
			for (int i=0; i< textLines.size();  i++) {
				GameUtils.drawOutlinedString((String)textLines.elementAt(i), textX, textY, 0,g);
				// The 1.5-font-height line spacing must stay equal to the one used by onKeyHeld's
				// scroll limit.
				textY += textHeight*3/2;
			}
			break;
		case 7:
			w = menuImage.getWidth()/2;
			h1 = menuImage.getHeight()/7;
			x = (screenWidth - w)/2;
			y = h1/2;
			g.setClip(x, y, w, h1);
			g.drawImage(menuImage, x, y - (state - 1) * h1, 0);

			w = exitImage.getWidth();
			h1 = exitImage.getHeight();
			x = (screenWidth - w)/2;
			y = (screenHeight - h1)/2;
			g.setClip(x, y, w, h1);
			g.drawImage(exitImage, x, y, 0);

			break;

		case 1:
			break;

		}
	}

	/**
	 * Handles single presses. The negative codes are the device direction, fire and soft keys used
	 * here; 50, 56, 52, 54 and 53 are the digit keys 2, 8, 4, 6 and 5.
	 */
	final void keyPressed(int keyCode) {

		switch(state) {
		case 0:

			switch(keyCode) {
			case -1:
			case 50:

				// Up moves the entry with wraparound from 1 to 7. At the top row the highlight
				// stays put and the strips start one item above, sliding down as onKeyHeld eases
				// the offset.
				if(menuIndex ==1)
					menuIndex = 7;
				else
					menuIndex--;
				if (selectedRow > 0)
					selectedRow--;
				else
					menuOffset = -menuImage.getHeight()/7;
				break;
			case -2:
			case 56:
				if(menuIndex ==7)
					menuIndex = 1;
				else
					menuIndex++;
				if (selectedRow < 2)
					selectedRow++;
				else
					menuOffset = menuImage.getHeight()/7;
				break;
			case -3:
			case 52:

				break;
			case -4:
			case 54:
				break;

			case -5:
			case 53:
				// Entries 1 and 2 also set the game canvas state to 12; entry 3 reloads scores
				// from storage before showing them.
				if(menuIndex ==1){
					canvas.state = 12;
					state = menuIndex;
				}else if(menuIndex ==2)
				{
					canvas.state = 12;
					state = menuIndex;
				} else if (menuIndex ==3){
					loadScores();
					state = menuIndex;
				}
				else if (menuIndex ==5){
					// Resets scrolling and rewraps the text each time the screen opens.
					textScroll = 0;
					textLines = GameUtils.wrapText(aboutText,font, textWidth, " ");
					state = menuIndex;
				}else if (menuIndex ==6){
					textScroll = 0;
					textLines = GameUtils.wrapText(helpText,font, textWidth, " ");
					state = menuIndex;
				} else if (menuIndex ==4){
					state = menuIndex;
				} else if (menuIndex ==7){
					state = menuIndex;
				}

				break;
			case -6: //left soft
				if (state == 7)
					GameMID.instance.notifyDestroyed();
				break;
			case -7: //right soft
				switch(state) {
				case 5:
				case 6:
				case 7:
					state = 0;
					break;
				}
				break;
			}
			break;
		case 3:
			switch(keyCode) {
			case - 5:
			case 53:
				break;
			case -7:
				state = 0;
				break;
			case -3:
			case 52:
				break;
			}
			break;
		case 4:

			switch(keyCode) {
			case -6:
			case - 5:
			case 53:
				state = 0;
				break;
			case -7:
				break;

			case -3:
			case 52:
				// Left and right change the bar count by one, clamped to 0 and maxVolume; the
				// music volume is not changed here.
				volumeLevel--;
				if (volumeLevel < 0){
					volumeLevel = 0;
					break;
				}
				break;
			case -4:
			case 54:
				volumeLevel++;
				if (volumeLevel > maxVolume){
					volumeLevel = maxVolume;
					break;
				}
				break;
			}
			break;
		case 5:
		case 6:
			switch (keyCode) {
			case -7:
				state =  0;
			}
			break;
		case 7:
			switch(keyCode) {
			case -6:
				GameMID.instance.notifyDestroyed();
				break;
			case -7:
				state = 0;
				break;
			}

			break;
		}
	}

	/**
	 * Loads the music, then stops it until startMusic runs. It fills the tile thresholds with
	 * GameUtils.randomOffset(0, 15) and loads only the two logos before entering the first logo
	 * state.
	 */
	MainCanvas(MedallionCanvas medallionCanvas) {//构造方法

		blinkUp = true;
		blinkStep = 1;
		this.canvas = medallionCanvas;//游戏数据类
		music = new AudioPlayer();
		music.loadMusic("/music.mid");
		music.setVolume(50);
		music.stopPlayback();
		// Generate some randomness for the fading shapes
		for (int i = gridCols - 1; i >= 0; i--) {
			for (int j = gridRows - 1; j >= 0; j--)
				cells[j][i] = GameUtils.randomOffset(0, 15);
		}
		logo1Image = GameUtils.loadImage("/logo1");
		logo2Image = GameUtils.loadImage("/logo2");
		state = 21;
	}

	/**
	 * Called with the held-key bitmask. It also drives the time-based animations, so each call is
	 * one animation step.
	 */
	final void onKeyHeld(int keyState) {
		switch (state) {
		case 0:
			// Moves the menu slide 4 pixels toward 0 per call without overshooting. An offset of
			// 20 goes 16, 12, 8, 4, 0.
			if (menuOffset > 0) {
				menuOffset -= scrollSpeed;
				if (menuOffset < 0)
					menuOffset = 0;
			} else if (menuOffset < 0) {
				menuOffset += scrollSpeed;
				if (menuOffset > 0)
					menuOffset = 0;
			}
			break;

		case 5:
		case 6:
			if ((keyState & GameCanvas.UP_PRESSED) != 0) {
				textScroll -= scrollStep;
				if (textScroll < 0)
					textScroll = 0;
			}
			if ((keyState & GameCanvas.DOWN_PRESSED) != 0) {
				textScroll += scrollStep;
				// The text height is lines times 1.5 font heights. For example, 10 lines of a
				// 12-pixel font give 180, so with viewHeight 100 the scroll stops at 80; text no
				// taller than the view stays at 0.
				if (textScroll > ( textLines.size()* font.getHeight()* 3/2) - viewHeight) {
					if ( textLines.size()* font.getHeight()* 3/2 > viewHeight) {
						textScroll = ( textLines.size()* font.getHeight()* 3/2) - viewHeight;
					} else {
						textScroll = 0;
					}
				}
			}
			break;
		case 20:

			// Gives one extra step after the second logo before the menu appears.
			state = 0;
			break;
		case 21: case 22:

			// blinkStep climbs from 1 to 15, holds for 1.2 s at the peak, then falls back to 0. On
			// the next call the zero check flips the direction again, so each logo starts at 1.
			if(blinkStep == 15){
				GameUtils.sleepFor(1200L);
				blinkUp = false;
			}else if(blinkStep == 0){
				blinkUp = true;
			}
			if(blinkUp)
				blinkStep++;
			else
				blinkStep--;
			// When the first logo's fade ends, the menu images are loaded and item size derived
			// from the 2-by-7 sheet. The second logo then runs, and its end moves to state 20.
			if(blinkStep == 0){
				switch(state){
				case 21:
					backImage = GameUtils.loadImage("/back");
					borderImage = GameUtils.loadImage("/backkuang");
					selectImage = GameUtils.loadImage("/select");
					mainBackImage = GameUtils.loadImage("/mainback");
					softLeftImage = GameUtils.loadImage("/softL");
					softRightImage = GameUtils.loadImage("/softR");
					menuImage = GameUtils.loadImage("/menuStr");
					arrowImage = GameUtils.loadImage("/arrow");
					volumeImage = GameUtils.loadImage("/volume");
					exitImage = GameUtils.loadImage("/exit");
					itemHeight = menuImage.getHeight()/7;
					itemWidth = menuImage.getWidth()/2;
					rowSpacing = menuImage.getHeight()/7;
					moonImage = GameUtils.loadImage("/moon");
					arrowUpImage = GameUtils.loadImage("/jiantou");
					logo1Image = null;
					state = 22;
					break;
				case 22:
					state = 20;
					logo2Image = null;
					break;

				}
			}
			break;
		default:

			break;
		}

	}
}
