/*
 * Runs a claw-machine game on a MIDP GameCanvas. The constructor starts a thread whose endless run
 * loop updates whatever screenState selects and then draws a frame, while keyPressed and the
 * pointer callbacks change the same fields from input. Boxes scroll along a belt, and a dropped
 * claw may grab one; the box's prize overlay plays timed animations that grant keys, spend keys on
 * effects, or add energy pieces. Eight pieces end the round, after which a name is entered and
 * saveScore puts the elapsed time into an ascending five-slot table. Menus, pause-menu pages,
 * music and saving are handed to the GameCanvas2 instance, whose state, textLines and volumeLevel
 * fields this class writes directly.
 */
package Main;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Implements Runnable so the constructor can hand this object to a new Thread. The platform
 * delivers keyPressed, the pointer callbacks and show/hide notifications separately, and they
 * share every field below with run.
 */
public final class GameView extends GameCanvas implements Runnable {
    /**
     * The image fields here, except loadingImage, are assigned on the tenth frame of the loading
     * screen inside run; loadingImage is loaded in the constructor. The game drawing, resetGame
     * and the game-state pointer hit tests all read these sizes, so none of them may run before
     * loading has finished.
     */
    private Image blackBackground;
    private Image loadingImage;
    private Image softKeyRight;
    private Image softKeyLeft;
    private Image backFrame;
    private Image clearButton;
    private Image softKeyFrame;
    private Image cloudImage;
    private Image poleImage;
    private Image clawImage;
    private Image closeButton;
    private Image barImage1;
    private Image barImage2;
    private Image sunMoonImage;
    private Image smallKeyImage;
    /**
     * Both box-opening images are horizontal strips of five equal frames. drawScene clips to one
     * fifth of the width and shifts the image left to pick a frame.
     */
    private Image redBoxImage;
    private Image blueBoxImage;
    private Image finalImage;
    private Image waterImage1;
    private Image waterImage2;
    private Image waterImage4;
    private Image glassImage1;
    private Image glassImage2;
    private Image clownImage;
    private Image snowflakeImage;
    private Image flowerImage2;
    private Image flowerImage;
    private Image clownImage1;
    private Image clownImage2;
    private Image energyImage;
    private Image backImage;
    /**
     * Used as a sheet of two columns and four rows. drawScene paints the left column as the pause
     * menu, then the row at menuIndex from the right column as the highlight. pointerPressed
     * splits the sheet's height into four equal rows for hit testing.
     */
    private Image twoPlayerMenuImage;
    /**
     * Holds two frames side by side. The end screen clips to half its width and alternates between
     * the frames using flashCounter.
     */
    private Image coinImage;
    private Image bigCircleImage;
    private Image inputImage;
    private Image moonImage;
    /**
     * Indexed by boxType, which is 0 or 1. Every box position, clip and hit test uses the sizes of
     * boxImages[0], so both images are expected to share one size.
     */
    private Image[] boxImages = new Image[2];
    /**
     * drawEffects draws index 0 while the egg rises and index 1 from animTimer 90 onward. The
     * loader fills the slots from names numbered 1 and 2.
     */
    private Image[] eggImages = new Image[2];
    private Image bigKeyImage; // 特效大钥匙
    /**
     * Only slots 1 to 8 are loaded, and the energy gauge draws slots 1 through collectedCount, so
     * collectedCount must stay within 0 to 8. Slot 0 stays null.
     */
    private Image[] debrisImages = new Image[9];
    private Image energyArrowImage; // 能量箭头
    /**
     * Each firefly image is a strip of three columns. drawEffects clips to one third of the width
     * and uses flyDirection (0 or 1) to pick the column; fireflyFrames picks which of the two
     * images is drawn.
     */
    private Image[] fireflyImages = new Image[2];
    /**
     * These animTimer values set flipDirection to 1, 0, 1, 0 at frames 35, 40, 45 and 50.
     * Two-frame images (the big key, the energy arrow and the two-frame flower) therefore flicker
     * twice before their effect ends after frame 60.
     */
    private static final int ANIM_START = 35;
    private static final int ANIM_SHAKE = 40;
    private static final int ANIM_COLLECT_1 = 45;
    private static final int ANIM_COLLECT_2 = 50;
    /**
     * Wrapped into gameLogic.textLines on every frame in which the canvas is wider than it is
     * tall.
     */
    private String landscapeMessage = "This game doesn\u2019t support horizontal screen mode, please change to vertical screen mode.\n"; // 横屏提醒
    private int screenWidth = Layout.screenWidth; // width
    private int screenHeight = Layout.screenHeight; // height
    /**
     * When true, drawScene swaps the game's soft key images: the right key is drawn at x 0 and the
     * left key at the right edge.
     */
    private static boolean mirrorLayout = false;
    /**
     * keyPressed and drawScene treat state 10 like state 1. The update step in run skips state 10
     * entirely, with no game tick and no menu tick, and pointerPressed ignores it.
     */
    int screenState; // 屏幕状态 0 = 菜单; 1 / 10 = 游戏; 12 = 加载界面;
    /**
     * Set by the left soft key or by hideNotify. While it is true, run stops the clock, the claw
     * and the prize timers, and drawScene paints the pause menu over everything.
     */
    private boolean paused = false; // 游戏暂停
    private boolean menuOpen = false; // 菜单打开
    /**
     * Set by saveScore once a name has been saved. From then on, the left soft key returns to
     * screenState 0.
     */
    private boolean gameOver = false; // 游戏结束

    /**
     * offsetA and offsetB slide the two water images in the broken-egg stage. After animTimer 100
     * each grows by 12 per frame until it reaches its image height, so it may overshoot by up to
     * 11.
     */
    private int offsetA = 0; // water1
    private int offsetB = 0; // water2
    /**
     * Shared by the egg and clown effects. It grows by 6 per frame once their timer passes 100
     * (egg) or 60 (clown), and every effect ending resets it.
     */
    private int fallOffset = 0; // 落蛋碎偏移
    /**
     * Height in pixels of the egg revealed so far. resetGame starts it at 8 while effect endings
     * set it to 0, so the first egg after a reset starts one step higher.
     */
    private int riseHeight = 0; // 蛋升起高度
    /**
     * Rolled while a grabbed box rises: 0 to 9 when the grabbed index is 0, otherwise 0 to 16. For
     * a type 1 box drawScene reads it as a key (6 or less) or nothing; for a type 0 box
     * drawEffects uses it to choose the effect.
     */
    private int prizeType = 0; // 奖励类型
    /**
     * Counts loading-screen frames. The images load at frame 10, and once the count passes 50 the
     * game starts and the counter returns to 0.
     */
    private int frameCounter = 0; // 帧的计数器
    /**
     * Top of the claw, in pixels below the screen top. 0 means parked, and a new drop can only
     * start from there.
     */
    private int clawY = 0; // 爪
    private boolean clawDropping = false; // 爪在下降
    private boolean prizeShowing = false; // 奖品展示
    private boolean boxGrabbed = false; // 抓住箱子
    private int[] bar1Scroll; // 前景条滚动
    private int[] bar2Scroll; // 后景条滚动
    /**
     * Index 0 to 7 of the last grabbed box. 100 is the value before any grab and matches no box.
     */
    private int selectedBox = 100; // 选定的盒子
    static int keyCount = 0; // 取得的钥匙数量
    /**
     * animStep counts strip frames from 0 to 4, and animTimer counts frames since the overlay
     * opened. run advances both; they are reset when an effect ends in run, drawScene or
     * drawEffects.
     */
    private int animStep = 0; // 动画步数
    private int animTimer = 0;
    static int collectedCount = 0; // 收集的碎片数量
    private boolean allCollected = false; // 是否收集了所有 8
    private int flipDirection = 0; // 图像翻转 0 正常 1 翻转

    /**
     * Positions and types of the eight belt boxes, spaced one and a half box widths apart. At
     * reset, index order matches left-to-right order, and index 0 re-enters behind index 7 after
     * it leaves the screen.
     */
    private int[] boxX;
    private int[] boxY;
    private int[] boxType; // 盒子类型
    /**
     * Per-firefly state, ten entries in each array. fireflyOffsetX shifts each firefly's start and
     * centre line, fireflyFrames drives its two-image cycle, flySpeedX and flySpeedY give its
     * motion per frame, flyDirection picks its column, and flyCounter limits speed changes to
     * every third frame.
     */
    private int[] fireflyOffsetX = new int[10]; // 萤火虫水平偏移
    private int[] fireflyFrames = new int[10]; // 萤火虫的框架
    private int[] flySpeedX = new int[10]; // 飞XS
    private int[] flySpeedY = new int[10]; // 飞YS
    private int[] flyDirection = new int[10]; // 飞行方向
    private int[] fireflyX = new int[10]; // 萤火虫X
    private int[] fireflyY = new int[10]; // 萤火虫Y
    /**
     * Frame counter shared by the end-screen coin, the snowflake flash and the clown flash. Effect
     * endings reset it to 0.
     */
    private int flashCounter = 0; // 闪光计数
    private int[] flyCounter = new int[10]; // 飞行计数器

    /**
     * Pause menu row, 0 to 3. Row 0 opens gameLogic state 4, where volume is changed; row 1 opens
     * the help text (state 6); row 2 restarts through resetGame; row 3 saves and switches to
     * screenState 0.
     */
    private int menuIndex = 0; // 菜单索引
    /**
     * scrollOffset grows by scrollStep on each game frame, and the sky is drawn shifted by
     * scrollOffset / 40. With a step of 1, the sky moves one pixel every 40 frames.
     */
    private int scrollStep = 1; // 滚动步骤
    static int scrollOffset = 0; // 滚动偏移
    private String loadingText = "Loading...";
    /**
     * Vertical lift in pixels for the loading letters: a bump of 1, 2, 3, 3, 2, 1 at indexes 10 to
     * 15, with zeros on both sides. Letter i reads wavePattern[waveIndex - i], so as waveIndex
     * climbs the bump travels from the first letter to the last.
     */
    private int[] wavePattern = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 3, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Runs from 9 to 25. Starting at 9 keeps waveIndex - i at 0 or above for the ten letters of
     * loadingText, and 25 is the last index. Example: at 12, letter 0 is raised 3, letter 1 by 2,
     * letter 2 by 1, and the rest by 0.
     */
    private int waveIndex = 9;

    /**
     * The end screen shows elapsedSeconds and saveScore stores it. bonusSeconds is added as whole
     * seconds on top of the measured run time, and resetGame clears both.
     */
    static int elapsedSeconds = 0; // 游戏时间(秒)
    static int bonusSeconds = 0; // 附加时间

    // 高分
    static String[] highScoreNames = {" ", " ", " ", " ", " "};
    /**
     * Kept in ascending order, lowest time first, with 0 marking an empty slot. saveScore inserts
     * into this order and moves highScoreNames in step.
     */
    static int[] highScores = new int[5];
    /**
     * After saveScore this is the slot index, 0 to 4, of the latest entry. 99 lies outside that
     * range and matches no row.
     */
    static int newRank = 99;

    /**
     * Wall-clock start of the run. resetGame sets it, and run sets it again when the loading
     * screen hands over to play.
     */
    private long startTime = 0L; // 游戏开始时间
    /**
     * Has two meanings. While running it is the total paused milliseconds; while paused it is the
     * pause start minus that total. Each toggle stores now minus pausedTime, which switches
     * between the two. Example: total 0, pause at 10000 gives 10000; resume at 13000 gives 3000;
     * pause at 20000 gives 17000; resume at 21000 gives 4000.
     */
    private long pausedTime = 0L; // 游戏暂停时间
    /**
     * Set after all pieces are collected and the player opens name entry. It changes the left soft
     * key from opening entry to saving.
     */
    private boolean nameEntryMode = false; // 输入名称模式

    /**
     * nextInt() covers the whole int range, and Java's % keeps the dividend's sign, so nextInt() %
     * 10 lands in -9 to 9 and is negative just under half the time. The box type rolls and prize
     * rolls in this class depend on that sign.
     */
    private Random random = new Random();
    /**
     * Built with this view. This class drives it through its state field, updateTick, its paint
     * methods, the volume and text fields, and its static save and score methods.
     */
    private GameCanvas2 gameLogic = new GameCanvas2(this);
    /**
     * The y of the last press in game state. pointerDragged measures against it for the 5-pixel
     * drag threshold on the help page.
     */
    private int pointerY = 0; // 指针

    /**
     * Only the loading image is loaded here; the rest waits for the loading screen.
     * gameLogic.state starts at 21, and for that state the menu drawing in run skips the
     * background and soft keys.
     */
    protected GameView(boolean flag) {
        // false leaves key events delivered to keyPressed; GameCanvas with true would suppress
        // them for the game keys.
        super(false);
        setFullScreenMode(true); // 启用全屏模式
        loadingImage = GameUtils.loadImage("/loading");
        newRank = 99;
        screenState = 0;
        gameLogic.state = 21;
        // Starts run, which loops forever. It services screenState 0 through gameLogic.updateTick
        // until screenState changes.
        new Thread(this).start();
    }

    //重置
    private void resetGame() {
        // Restores every per-round field for a fresh run: it clears the pause, menu and end flags,
        // the claw and prize state, the counters and the text entry, restarts the clock and
        // rebuilds the eight belt boxes. It reads image sizes, so run first calls it after
        // loading; pause menu row 2 also calls it.
        paused = false;
        menuOpen = false;
        gameOver = false;

        // 爪
        clawY = 0;
        clawDropping = false;
        prizeShowing = false;
        boxGrabbed = false;

        allCollected = false;

        nameEntryMode = false;
        // New arrays put both belt rows back to scroll 0; drawScene draws ten segments for each
        // row.
        bar1Scroll = new int[10];
        bar2Scroll = new int[10];
        selectedBox = 100;
        keyCount = 0;
        animStep = 0;
        animTimer = 0;
        prizeType = 0;
        flipDirection = 0;
        collectedCount = 0;

        // 菜单
        menuIndex = 0;
        // scrollOffset is static and is reset here too, so the sky restarts from its first
        // position.
        scrollOffset = 0;

        TextInput.text = "";
        offsetA = 0;
        offsetB = 0;
        fallOffset = 0;
        riseHeight = 8;

        // 盒子数组
        boxX = new int[8];
        boxY = new int[8];
        boxType = new int[8];

        // 时
        startTime = System.currentTimeMillis();
        bonusSeconds = 0;
        elapsedSeconds = 0;
        // Zeroing pausedTime returns it to its running meaning, a paused total of 0 ms.
        pausedTime = 0L;
        // Gives each firefly a different start frame, 0 to 9, so their two-image cycles are out of
        // step.
        for (int index = 0; index < fireflyFrames.length; index++) {
            fireflyFrames[index] = index;
        }

        // 按类别初始化箱子
        for (int index = 0; index < 8; index++) {
            // Boxes start off-screen to the right, one and a half box widths apart. Example: with
            // a screen width of 240 and a box width of 20, x runs 240, 270, 300 and so on up to
            // 450 for index 7.
            boxX[index] = screenWidth + (((boxImages[0].getWidth()) + (boxImages[0].getWidth() / 2)) * index);
            // Every box sits at belt height: the pole's height plus the closed claw's height,
            // minus half the front bar's height. The same formula puts a box back on the belt
            // after a grab.
            boxY[index] = (poleImage.getHeight() + closeButton.getHeight()) - (barImage1.getHeight() / 2);
            // Two independent rolls. The first sets type 0 when negative; the second sets type 1
            // when 0 or above. Because the new array starts at 0, a box stays type 0 exactly when
            // the second roll is negative, which is just under half the time.
            if (random.nextInt() % 10 <= -1) {
                boxType[index] = 0;
            }
            if (random.nextInt() % 10 > -1) {
                boxType[index] = 1;
            }
        }
    }

    //主动返回
    protected final void keyPressed(int keyCode) {
        // Routes keys by screenState. The title screen goes to gameLogic; game states 1 and 10
        // pass through stages chosen by allCollected, nameEntryMode and gameOver. Every other
        // state, including loading, ignores keys.
        switch (screenState) {
            case 0: {
                gameLogic.keyPressed(keyCode);
                return;
            }
            case 1:
            case 10: {
                // Until all pieces are collected, keys drive play and the pause menu. Every path
                // in this block returns, so the name-entry code below is not reached.
                if (!allCollected) {
                    switch (keyCode) {
                        // The right soft key only acts while paused. With the menu closed it
                        // resumes play and turns pausedTime back into a total; with the help page
                        // (row 1) open it closes that page.
                        case -7:
                            // 右软键
                            if (paused) {
                                if (!menuOpen) {
                                    pausedTime = System.currentTimeMillis() - pausedTime;
                                    paused = !paused;
                                    return;
                                }
                                if (menuIndex == 1) {
                                    menuOpen = false;
                                    return;
                                }
                            }
                            break;
                        // The left soft key pauses play. While paused, it opens or runs the
                        // highlighted row, or closes the volume page.
                        case -6:
                            // 左软键
                            if (!paused) {
                                if (!allCollected) {
                                    TextInput.text = "";
                                    pausedTime = System.currentTimeMillis() - pausedTime;
                                    paused = !paused;
                                    return;
                                }
                                break;
                            }
                            // With no page open, the highlighted row is acted on. Rows 0 and 1
                            // open pages in gameLogic (state 4 or 6), and the help text is first
                            // wrapped to gameLogic.textWidth.
                            if (!menuOpen) {
                                if (menuIndex == 0) {
                                    menuOpen = true;
                                    gameLogic.state = 4;
                                }
                                if (menuIndex == 1) {
                                    // Rewrapping helpText restores gameLogic.textLines, which the
                                    // landscape notice in run overwrites.
                                    gameLogic.textLines = GameUtils.wrapText(gameLogic.helpText, Layout.helpFont, gameLogic.textWidth, " ");
                                    menuOpen = true;
                                    gameLogic.state = 6;
                                }
                                if (menuIndex == 2) {
                                    // Restart: resetGame also clears paused and menuOpen, so play
                                    // resumes at once with a fresh clock.
                                    resetGame();
                                }
                                if (menuIndex == 3) {
                                    // Saves before leaving for screenState 0 and clears paused as
                                    // well.
                                    GameCanvas2.saveGame();
                                    paused = false;
                                    screenState = 0;
                                    gameLogic.state = 0;
                                    return;
                                }
                                break;
                            }
                            // With a page open, the left soft key closes only the volume page (row
                            // 0); the help page closes with the right soft key.
                            if (menuIndex == 0) {
                                menuOpen = false;
                            }
                            break;
                        // -5 or KEY_NUM5 starts a drop only when the claw is parked at 0, is not
                        // dropping, no prize is showing, not all pieces are collected and play is
                        // not paused. While paused, it does the same row selection as the left
                        // soft key.
                        case -5:
                        case 53:
                            if (!clawDropping && clawY == 0 && !prizeShowing && !allCollected && !paused) {
                                clawDropping = true;
                            }
                            if (paused) {
                                if (!menuOpen) {
                                    if (menuIndex == 0) {
                                        menuOpen = true;
                                        gameLogic.state = 4;
                                    }
                                    if (menuIndex == 1) {
                                        gameLogic.textLines = GameUtils.wrapText(gameLogic.helpText, Layout.helpFont, gameLogic.textWidth, " ");
                                        // textScroll is reset so the help text opens at its top.
                                        gameLogic.textScroll = 0;
                                        menuOpen = true;
                                        gameLogic.state = 6;
                                    }
                                    if (menuIndex == 2) {
                                        resetGame();
                                    }
                                    if (menuIndex == 3) {
                                        GameCanvas2.saveGame();
                                        paused = false;
                                        screenState = 0;
                                        gameLogic.state = 0;
                                        return;
                                    }
                                } else if (menuIndex == 0) {
                                    menuOpen = false;
                                    return;
                                }
                            }
                            break;
                        // -4 or KEY_NUM6 raises gameLogic.volumeLevel, and -3 or KEY_NUM4 lowers
                        // it, only while a page is open. The value is clamped to 0..maxVolume: a
                        // press at maxVolume adds 1 and is pulled straight back.
                        case -4:
                        case 54:
                            if (paused && menuOpen) {
                                ++gameLogic.volumeLevel;
                                if (gameLogic.volumeLevel > gameLogic.maxVolume) {
                                    gameLogic.volumeLevel = gameLogic.maxVolume;
                                    return;
                                }
                            }
                            break;
                        case -3:
                        case 52:
                            if (paused && menuOpen) {
                                --gameLogic.volumeLevel;
                                if (gameLogic.volumeLevel < 0) {
                                    gameLogic.volumeLevel = 0;
                                    return;
                                }
                            }
                            break;
                        // -2 or KEY_NUM8 increments menuIndex and -1 or KEY_NUM2 decrements it,
                        // only while paused with no page open. The index wraps around: 3 plus 1
                        // becomes 0, and 0 minus 1 becomes 3.
                        case -2:
                        case 56:
                            if (paused && !menuOpen) {
                                ++menuIndex;
                                if (menuIndex > 3) {
                                    menuIndex = 0;
                                    return;
                                }
                            }
                            break;
                        case -1:
                        case 50:
                            if (paused && !menuOpen) {
                                --menuIndex;
                                if (menuIndex < 0) {
                                    menuIndex = 3;
                                    return;
                                }
                            }
                            break;
                        // KEY_POUND (35) does nothing during play.
                        case 35:
                            return;
                        default:
                            break;
                    }
                    return;
                }
                // Once all pieces are collected, the first left soft key press only turns on name
                // mode. The pointer path opens TextInput's on-screen keys at the same point.
                if (!nameEntryMode) {
                    switch (keyCode) {
                        case -6:
                            nameEntryMode = true;
                            return;
                        default:
                            return;
                    }
                }
                // After saving, only the left soft key does anything: it returns to screenState 0
                // with gameLogic.state 0.
                if (gameOver) {
                    switch (keyCode) {
                        case -6: {
                            screenState = 0;
                            gameLogic.state = 0;
                            return;
                        }
                        default:
                            return;
                    }
                }
                // During name entry the right soft key clears the text, the left soft key saves
                // when the text is not empty, and digit keys go to TextInput.typeDigit.
                switch (keyCode) {
                    case -7:
                        // 右软键清空
                        TextInput.clearText();
                        break;
                    case -6:
                        // 左软键完成
                        if (TextInput.text.length() != 0) {
                            // saveScore sets gameOver, which sends later presses to the branch
                            // above.
                            saveScore();
                            return;
                        }
                        break;
                    case Canvas.KEY_NUM0:
                    case Canvas.KEY_NUM1:
                    case Canvas.KEY_NUM2:
                    case Canvas.KEY_NUM3:
                    case Canvas.KEY_NUM4:
                    case Canvas.KEY_NUM5:
                    case Canvas.KEY_NUM6:
                    case Canvas.KEY_NUM7:
                    case Canvas.KEY_NUM8:
                    case Canvas.KEY_NUM9:
                        TextInput.typeDigit(keyCode);
                        return;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reloads the table, inserts elapsedSeconds if it qualifies and saves the table. Whether or
     * not the time was entered, it then ends name entry by clearing paused, setting gameOver and
     * switching gameLogic to state 3.
     */
    private void saveScore() {
        GameCanvas2.loadScores();
        // An empty last slot means the table is not full yet, so any time is entered. newRank
        // records the slot the entry landed in.
        if (highScores[4] == 0) {
            // Insertion from the bottom: each slot takes the entry above it until the entry above
            // is a nonzero time no larger than the new one, or slot 0 is reached, so a tie goes
            // below the older entry. Example: [30,50,0,0,0] with 40 shifts slots 4, 3 and 2 (slot
            // 2 gets 50) and writes 40 into slot 1, giving [30,40,50,0,0] and newRank 1.
            for (int index = highScores.length - 1; index >= 0; --index) {
                // The index == 0 test comes first, so index - 1 is never read at slot 0.
                if (index == 0 || (highScores[index - 1] <= elapsedSeconds && highScores[index - 1] != 0)) {
                    highScores[index] = elapsedSeconds;
                    highScoreNames[index] = TextInput.getText();
                    newRank = index;
                    break;
                }
                highScores[index] = highScores[index - 1];
                highScoreNames[index] = highScoreNames[index - 1];
            }
            GameCanvas2.saveScores();
        } else {
            // With a full table, a time is entered only if it is no larger than the slowest kept
            // time, which is pushed out of slot 4. A larger time leaves the table and newRank
            // unchanged.
            if (elapsedSeconds <= highScores[4]) {
                for (int index = highScores.length - 1; index >= 0; --index) {
                    if (index == 0 || (highScores[index - 1] <= elapsedSeconds && highScores[index - 1] != 0)) {
                        highScores[index] = elapsedSeconds;
                        highScoreNames[index] = TextInput.getText();
                        newRank = index;
                        break;
                    }
                    highScores[index] = highScores[index - 1];
                    highScoreNames[index] = highScoreNames[index - 1];
                }
                GameCanvas2.saveScores();
            }
        }
        paused = false;
        gameOver = true;
        gameLogic.state = 3;
    }

    /**
     * Endless frame loop. Each pass updates the current screenState, then draws one of three
     * things: the landscape notice, the menu through gameLogic, or the game or loading scene. It
     * then flushes and sleeps 30 ms for the menu, 20 ms for the game or 50 ms for loading; the
     * landscape notice adds no sleep.
     */
    public final void run() {
        do {
            // GameCanvas hands out a Graphics for its off-screen buffer; nothing appears until
            // flushGraphics.
            Graphics graphics = super.getGraphics();
            // keyStates is passed only to gameLogic.updateTick; the claw responds to keyPressed
            // instead.
            int keyStates = super.getKeyStates();

            if (screenState == 12) {
                frameCounter++;
                // By frame 10 several loading frames have already been flushed, so the loading
                // image stays on screen while the other images load.
                if (frameCounter == 10) {
                    blackBackground = GameUtils.loadImage("/gameblack");
                    softKeyLeft = GameUtils.loadImage("/softL");
                    softKeyRight = GameUtils.loadImage("/softR");
                    clearButton = GameUtils.loadImage("/clear");
                    backFrame = GameUtils.loadImage("/backkuang");
                    softKeyFrame = GameUtils.loadImage("/softkuang");
                    GameUtils.loadImage("/menuStr");
                    cloudImage = GameUtils.loadImage("/cloud");
                    poleImage = GameUtils.loadImage("/pole");
                    clawImage = GameUtils.loadImage("/claw");
                    closeButton = GameUtils.loadImage("/close");
                    barImage1 = GameUtils.loadImage("/tiao1");
                    barImage2 = GameUtils.loadImage("/tiao2");
                    boxImages[0] = GameUtils.loadImage("/redbox");
                    boxImages[1] = GameUtils.loadImage("/bluebox");
                    smallKeyImage = GameUtils.loadImage("/smallkey");
                    waterImage1 = GameUtils.loadImage("/water1");
                    waterImage2 = GameUtils.loadImage("/water2");
                    GameUtils.loadImage("/water3");
                    waterImage4 = GameUtils.loadImage("/water4");
                    glassImage1 = GameUtils.loadImage("/glass1");
                    glassImage2 = GameUtils.loadImage("/glass2");
                    clownImage = GameUtils.loadImage("/clown");
                    snowflakeImage = GameUtils.loadImage("/snowflake1");
                    flowerImage2 = GameUtils.loadImage("/flower2");
                    flowerImage = GameUtils.loadImage("/flower");
                    clownImage1 = GameUtils.loadImage("/clown1");
                    clownImage2 = GameUtils.loadImage("/clown2");
                    energyImage = GameUtils.loadImage("/energy");
                    sunMoonImage = GameUtils.loadImage("/sunmoon");
                    backImage = GameUtils.loadImage("/back");
                    twoPlayerMenuImage = GameUtils.loadImage("/twomenuStr");
                    coinImage = GameUtils.loadImage("/yuan1");
                    bigCircleImage = GameUtils.loadImage("/daquan");
                    inputImage = GameUtils.loadImage("/input");
                    moonImage = GameUtils.loadImage("/moon");
                    bigKeyImage = GameUtils.loadImage("/bigkey0");
                    redBoxImage = GameUtils.loadImage("/red");
                    blueBoxImage = GameUtils.loadImage("/blue");
                    finalImage = GameUtils.loadImage("/final");

                    // Fills eggImages[0] and [1] from names numbered 1 and 2.
                    int number = 1;
                    do {
                        eggImages[number - 1] = GameUtils.loadImage("/egg" + number);
                    } while (++number <= 2);
                    number = 1;
                    // Starts at 1 and stops below debrisImages.length, loading slots 1 to 8.
                    do {
                        debrisImages[number] = GameUtils.loadImage("/debris" + number);
                    } while (++number < debrisImages.length);
                    energyArrowImage = GameUtils.loadImage("/energyarry0");
                    // Firefly images are numbered from 0, unlike the egg and debris images.
                    for (int index = 0; index < fireflyImages.length; index++) {
                        fireflyImages[index] = GameUtils.loadImage("/firefly" + index);
                    }
                    // Must come after the loads, because resetGame reads the box, pole, claw and
                    // bar image sizes.
                    resetGame();
                }
                // Past frame 50 the game starts. The clock is reset again here so the loading time
                // is not counted.
                if (frameCounter > 50) {
                    startTime = System.currentTimeMillis();
                    // When gameLogic.state is 2 at this point, GameCanvas2.loadGame runs after
                    // resetGame, so whatever it sets replaces the fresh round's values.
                    if (gameLogic.state == 2) {
                        GameCanvas2.loadGame();
                    }
                    frameCounter = 0;
                    screenState = 1;
                }
            } else if (screenState == 1) {
                if (!allCollected && !paused) {
                    // The run time is wall clock minus start minus paused total, plus the
                    // bonusSeconds of a continued game. It is not taken while paused, when
                    // pausedTime holds the pause start. Once allCollected is set the value stops
                    // changing, which freezes the final time shown and saved.
                    elapsedSeconds = (int) ((System.currentTimeMillis() - startTime - pausedTime + bonusSeconds * 1000L) / 1000L);
                }
                // While paused, gameLogic gets the tick instead of the claw and belt, so boxes and
                // prize timers stand still.
                if (paused) {
                    gameLogic.updateTick(keyStates);
                } else if (!prizeShowing) {
                    if (clawDropping) {
                        // The claw drops 10 pixels per frame and rises 4.
                        clawY += 10;
                        // At the pole's height the claw closes. The first box in index order that
                        // fits the grab window is taken, and the claw turns to rising whether or
                        // not it caught one.
                        if (clawY >= poleImage.getHeight()) {
                            for (int index = 0; index < 8; ++index) {
                                // Grab window: the box must lie fully inside the closed claw's
                                // width, trimmed on each side by a quarter of the width
                                // difference, and must straddle the line clawY + closed-claw
                                // height. Example: screen 240, claw 60, box 20 give a window from
                                // 90+10=100 to 150-10=140, so a box fits when its x is 101 to 119.
                                if (boxX[index] > (screenWidth - closeButton.getWidth()) / 2 + (closeButton.getWidth() - boxImages[0].getWidth()) / 4 && boxX[index] + boxImages[0].getWidth() < (screenWidth - closeButton.getWidth()) / 2 + closeButton.getWidth() - (closeButton.getWidth() - boxImages[0].getWidth()) / 4 && boxY[index] < clawY + closeButton.getHeight() && boxY[index] + boxImages[0].getHeight() > clawY + closeButton.getHeight()) {
                                    selectedBox = index;
                                    boxGrabbed = true;
                                    break;
                                }
                            }
                            clawDropping = false;
                        }
                    } else {
                        // Rising: clawY goes down by 4 each frame. Without a box, the claw simply
                        // returns to 0.
                        clawY -= 4;
                        if (boxGrabbed) {
                            // Each frame the grabbed box is pinned to the screen's horizontal
                            // centre, with its vertical centre at the closed claw's bottom edge.
                            boxX[selectedBox] = (screenWidth - boxImages[0].getWidth()) / 2;
                            boxY[selectedBox] = clawY + closeButton.getHeight() - boxImages[0].getHeight() / 2;
                            // The prize is re-rolled on every rising frame; the roll made in the
                            // frame the box reaches the top is the one kept. Index 0 rolls 0 to 9
                            // and other indexes 0 to 16, so index 0 never gets values 10 to 16.
                            if (selectedBox == 0) {
                                prizeType = random.nextInt() % 10;
                            } else {
                                prizeType = random.nextInt() % 17;
                            }
                            // % keeps the sign, so for example -9 becomes 9, leaving results of 0
                            // to 9 or 0 to 16.
                            if (prizeType < 0) {
                                prizeType = -prizeType;
                            }
                            // Firefly values are also re-rolled on every rising frame. An offset
                            // is (nextInt % blue strip width) / 5 / 3; a 150-wide strip gives -9
                            // to 9. flySpeedX is -4 to 4 with 0 replaced by 3. flySpeedY becomes 1
                            // to 6 after the same replacement and taking the absolute value.
                            // flyDirection is 0 or 1.
                            for (int index = 0; index < fireflyOffsetX.length; ++index) {
                                fireflyOffsetX[index] = random.nextInt() % blueBoxImage.getWidth() / 5 / 3;
                                flySpeedX[index] = random.nextInt() % 5;
                                flySpeedY[index] = random.nextInt() % 7;
                                if (flySpeedX[index] == 0) {
                                    flySpeedX[index] = 3;
                                }
                                if (flySpeedY[index] == 0) {
                                    flySpeedY[index] = 3;
                                }
                                if (flySpeedY[index] < 0) {
                                    flySpeedY[index] = -flySpeedY[index];
                                }
                                flyDirection[index] = random.nextInt() % 2;
                                if (flyDirection[index] < 0) {
                                    flyDirection[index] = -flyDirection[index];
                                }
                            }
                            // At the top, the box goes back onto the belt row and the overlay
                            // opens. The claw and belt stay still until prizeShowing is cleared.
                            if (clawY <= 0) {
                                if (selectedBox == 0) {
                                    // The new x is another box's x plus whole spacings of one and
                                    // a half box widths. Index 0 uses box 1 plus seven spacings,
                                    // index 7 uses box 0 plus seven, and any other index uses box
                                    // 7 plus (index + 1). Example: with box width 20 (spacing 30)
                                    // and boxX[7] = 100, grabbing index 2 gives 100 + 30*3 = 190.
                                    boxX[selectedBox] = boxX[1] + (boxImages[0].getWidth() + boxImages[0].getWidth() / 2) * 7;
                                } else {
                                    if (selectedBox == 7) {
                                        boxX[selectedBox] = boxX[0] + (boxImages[0].getWidth() + boxImages[0].getWidth() / 2) * 7;
                                    } else {
                                        boxX[selectedBox] = boxX[7] + (boxImages[0].getWidth() + boxImages[0].getWidth() / 2) * (selectedBox + 1);
                                    }
                                }
                                boxY[selectedBox] = (poleImage.getHeight() + closeButton.getHeight()) - (barImage1.getHeight() / 2);
                                prizeShowing = true;
                            }
                        }
                        // Clamped to exactly 0 so the parked test clawY == 0 passes again. Rising
                        // from 150 in steps of 4 overshoots to -2.
                        if (clawY <= 0) {
                            clawY = 0;
                            boxGrabbed = false;
                        }
                    }

                    // All ten entries move by 5 together and snap back to 0 at the image width, so
                    // each row shifts left by up to one tile and then jumps back. With a width of
                    // 32 the values run 0, 5, … 30 and then 0.
                    for (int index = 0; index < bar1Scroll.length; ++index) {
                        bar1Scroll[index] += 5;
                        bar2Scroll[index] += 5;
                        if (bar1Scroll[index] >= barImage1.getWidth()) {
                            bar1Scroll[index] = 0;
                        }
                        if (bar2Scroll[index] >= barImage2.getWidth()) {
                            bar2Scroll[index] = 0;
                        }
                    }

                    // Every box moves 5 pixels left per frame. Once fully past the left edge, it
                    // is placed one spacing to the right of the box before it (box 7 for index 0)
                    // and gets a new type.
                    for (int index = 0; index < 8; ++index) {
                        boxX[index] -= 5;
                        if (boxX[index] < 0 - boxImages[0].getWidth()) {
                            if (index == 0) {
                                boxX[index] = boxX[7] + boxImages[0].getWidth() + boxImages[0].getWidth() / 2;
                            } else {
                                boxX[index] = boxX[index - 1] + boxImages[0].getWidth() + boxImages[0].getWidth() / 2;
                            }

                            // Re-rolled as in resetGame, except that a negative second roll keeps
                            // the earlier value: type 0 if the first roll was negative, otherwise
                            // the box's previous type.
                            if (random.nextInt() % 10 <= -1) {
                                boxType[index] = 0;
                            }

                            if (random.nextInt() % 10 > -1) {
                                boxType[index] = 1;
                            }
                        }
                    }
                } else {
                    // Overlay timing: animTimer counts frames, and animStep moves to the next
                    // strip frame at 3, 6, 9 and 12, reaching 4 at frame 12. The outcome and the
                    // end of the overlay are decided from animTimer in drawScene and drawEffects,
                    // so those must run every frame.
                    if (prizeShowing) {
                        if (boxType[selectedBox] == 0) {
                            if (keyCount > 0) {
                                ++animTimer;
                                if (animTimer == 3) {
                                    ++animStep;
                                }
                                if (animTimer == 6) {
                                    ++animStep;
                                }
                                if (animTimer == 9) {
                                    ++animStep;
                                }
                                if (animTimer == 12) {
                                    ++animStep;
                                }
                            } else if (keyCount == 0) {
                                // A type 0 box with no key opens nothing. animStep is held at 0,
                                // and after frame 20 the box type is re-rolled and the overlay
                                // closes here without calling drawEffects.
                                ++animTimer;
                                if (animTimer > 20) {
                                    animStep = 0;
                                    animTimer = 0;
                                    if (random.nextInt() % 10 <= -1) {
                                        boxType[selectedBox] = 0;
                                    }
                                    if (random.nextInt() % 10 > -1) {
                                        boxType[selectedBox] = 1;
                                    }
                                    prizeShowing = false;
                                }
                                animStep = 0;
                            }
                        } else if (boxType[selectedBox] == 1) {
                            // Type 1 boxes step the strip the same way; drawScene decides between
                            // a key and nothing from prizeType.
                            ++animTimer;
                            if (animTimer == 3) {
                                ++animStep;
                            }
                            if (animTimer == 6) {
                                ++animStep;
                            }
                            if (animTimer == 9) {
                                ++animStep;
                            }
                            if (animTimer == 12) {
                                ++animStep;
                            }
                        }
                    }
                }
                if (paused && menuOpen && menuIndex == 1) {
                    gameLogic.updateTick(keyStates);
                }
            } else if (screenState != 10) {
                // On the title screen, gameLogic does all the updating. State 10 reaches this
                // point and gets no update.
                if (screenState == 0) {
                    gameLogic.updateTick(keyStates);
                }
            }

            // Each frame starts with a full-screen clip and a black fill, so nothing from the
            // previous frame's buffer shows through.
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            // When the canvas is wider than tall, only the notice is drawn. The updates above
            // still ran this frame, but drawScene does not run.
            if (super.getWidth() > super.getHeight()) {
                // 横屏提示
                graphics.setColor(0, 0, 0);
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.fillRect(0, 0, screenWidth, screenHeight);

                graphics.setColor(255, 255, 255);
                graphics.setClip(0, 0, screenWidth, screenHeight);

                // Overwrites gameLogic.textLines, the list the help page also uses. Each help
                // opening in this class rewraps helpText first.
                gameLogic.textLines = GameUtils.wrapText(landscapeMessage, graphics.getFont(), super.getWidth() / 4 * 3, " ");
                // Example with both widths at 320: x = (320 - 212)/2 - 10 = 44. The first line
                // starts a fifth of the way down, and lines are 1.5 font heights apart.
                int textX = (screenWidth - ((super.getWidth() / 3) << 1)) / 2 - 10;
                int textY = super.getHeight() / 5;
                int lineHeight = graphics.getFont().getHeight();
                graphics.setClip(0, textY, screenWidth, screenHeight);

                for (int line = 0; line < gameLogic.textLines.size(); ++line) {
                    GameUtils.drawOutlinedString((String) gameLogic.textLines.elementAt(line), textX, textY, 0, graphics);
                    textY += lineHeight * 3 / 2;
                }

                super.flushGraphics();
            } else if (screenState == 0) {
                // For gameLogic states 21 and 22, only paintScreen runs, without the background
                // and soft keys.
                if (gameLogic.state != 21 && gameLogic.state != 22) {
                    gameLogic.paintBackground(graphics);
                }
                gameLogic.paintScreen(graphics);
                if (gameLogic.state != 21 && gameLogic.state != 22) {
                    gameLogic.paintSoftKeys(graphics);
                }
                super.flushGraphics();
                GameUtils.sleepFor(30L);
            } else {
                graphics.setClip(0, 0, screenWidth, screenHeight);
                if (screenState == 1) {
                    // Two copies of the sky sit side by side, both shifted left by scrollOffset /
                    // 40, and the black overlay image is drawn on top. When the shift reaches one
                    // image width, the offset restarts so the pair repeats.
                    graphics.drawImage(sunMoonImage, (screenWidth - sunMoonImage.getWidth()) / 2 - scrollOffset / 40, 0, 0);
                    graphics.drawImage(sunMoonImage, (screenWidth - sunMoonImage.getWidth()) / 2 + sunMoonImage.getWidth() - scrollOffset / 40, 0, 0);
                    graphics.drawImage(blackBackground, 0, 0, 0);
                    // Advanced in the drawing step, not the update step, so the sky keeps moving
                    // while paused.
                    scrollOffset += scrollStep;
                    if (scrollOffset / 40 >= sunMoonImage.getWidth()) {
                        scrollOffset = 0;
                    }
                }
                drawScene(graphics); // 在画布上打印
                // The loading wave advances one index per frame and restarts at 9 after 25.
                if (screenState == 12) {
                    ++waveIndex;
                    if (waveIndex > wavePattern.length - 1) {
                        waveIndex = 9;
                    }
                    GameUtils.sleepFor(50L);
                } else {
                    GameUtils.sleepFor(20L);
                }
                super.flushGraphics();
            }
        } while (true);
    }

    /**
     * Draws one frame for game states 1 and 10, or for loading state 12. The game is painted back
     * to front: cloud, pole, key counter, bar row 1, claw, boxes, bar row 2, then the bottom area
     * (energy gauge, end screen, or gameLogic's screen after saving), soft keys, the prize overlay
     * and the pause menu. It also sets allCollected and settles prize outcomes, so it must run on
     * every game frame.
     */
    private void drawScene(Graphics graphics) {
        graphics.setFont(Layout.gameFont);

        switch (this.screenState) {
            case 1:
            case 10: {
                // Each image is drawn inside a clip of its own rectangle, the pattern used
                // throughout this method.
                graphics.setClip(0, 0, cloudImage.getWidth(), cloudImage.getHeight());
                graphics.drawImage(cloudImage, 0, 0, 0);
                graphics.setClip((screenWidth - poleImage.getWidth()) / 2, 0, poleImage.getWidth(), poleImage.getHeight());
                graphics.drawImage(poleImage, (screenWidth - poleImage.getWidth()) / 2, 0, 0);

                // Key counter: a small key icon half an icon width from the left, just under the
                // cloud, with keyCount in red to its right.
                graphics.setClip(smallKeyImage.getWidth() / 2, cloudImage.getHeight(), smallKeyImage.getWidth(), smallKeyImage.getHeight());
                graphics.drawImage(smallKeyImage, smallKeyImage.getWidth() / 2, cloudImage.getHeight(), 0);
                graphics.setColor(255, 0, 0);
                graphics.setClip(smallKeyImage.getWidth() / 2 + smallKeyImage.getWidth(), cloudImage.getHeight(), 100, 100);
                graphics.drawString(" " + keyCount, smallKeyImage.getWidth() / 2 + smallKeyImage.getWidth(), cloudImage.getHeight(), 0);
                // The belt row's y, the same height the boxes sit at.
                int bar1Y = poleImage.getHeight() + closeButton.getHeight() - barImage1.getHeight() / 2;
                for (int barIndex = 0; barIndex < bar1Scroll.length; barIndex++) {
                    // Segment i starts at i tile widths minus its scroll, so the ten tiles span
                    // ten widths less the current shift from x 0.
                    graphics.setClip(0 + barImage1.getWidth() * barIndex - bar1Scroll[barIndex], bar1Y, barImage1.getWidth(), barImage1.getHeight());
                    graphics.drawImage(barImage1, 0 + barImage1.getWidth() * barIndex - bar1Scroll[barIndex], bar1Y, 0);
                }
                // 张开的爪
                if (clawY == 0 || clawDropping) {
                    // The open claw shows while parked or dropping. The closeButton image replaces
                    // it while rising, matching the grab logic's use of closeButton sizes for the
                    // closed claw.
                    graphics.setClip((screenWidth - clawImage.getWidth()) / 2, 0 + clawY, clawImage.getWidth(), clawImage.getHeight());
                    graphics.drawImage(clawImage, (screenWidth - clawImage.getWidth()) / 2, clawY, 0);
                }
                // 合上的爪
                if (clawY != 0 && !clawDropping) {
                    graphics.setClip((screenWidth - closeButton.getWidth()) / 2, 0 + clawY, closeButton.getWidth(), closeButton.getHeight());
                    graphics.drawImage(closeButton, (screenWidth - closeButton.getWidth()) / 2, clawY, 0);
                }
                // Each box uses its type as the image index and takes its clip from the type 0
                // image's size.
                for (int index = 0; index < 8; index++) {
                    graphics.setClip(boxX[index], boxY[index], boxImages[0].getWidth(), boxImages[0].getHeight());
                    graphics.drawImage(boxImages[boxType[index]], boxX[index], boxY[index], 0);
                }
                // Row 2 sits one bar2 height below row 1 and is drawn after the boxes, so it is
                // painted over any box area it overlaps.
                int bar2Y = bar1Y + barImage2.getHeight();
                for (int barIndex = 0; barIndex < bar2Scroll.length; barIndex++) {
                    graphics.setClip(0 + barImage2.getWidth() * barIndex - bar2Scroll[barIndex], bar2Y, barImage2.getWidth(), barImage2.getHeight());
                    graphics.drawImage(barImage2, 0 + barImage2.getWidth() * barIndex - bar2Scroll[barIndex], bar2Y, 0);
                }
                // The energy gauge is anchored at the bottom right, a quarter of its width in from
                // the edge.
                int energyX = screenWidth - energyImage.getWidth() - energyImage.getWidth() / 4;
                int energyY = screenHeight - energyImage.getHeight();
                int energyWidth = energyImage.getWidth();
                int energyHeight = energyImage.getHeight();

                if (!allCollected) {
                    graphics.setClip(0, screenHeight - softKeyFrame.getHeight(), softKeyFrame.getWidth(), softKeyFrame.getHeight());
                    graphics.drawImage(softKeyFrame, 0, screenHeight - softKeyFrame.getHeight(), 0);
                    graphics.setClip(energyX, energyY, energyWidth, energyHeight);
                    graphics.drawImage(energyImage, energyX, energyY, 0);
                    // Each collected piece draws its own debris image centred on the gauge, in
                    // order 1 to collectedCount, matching the loaded slots 1 to 8.
                    if (collectedCount > 0) {
                        for (int piece = 1; piece <= collectedCount; piece++) {
                            graphics.setClip(energyX + energyImage.getWidth() / 2 - debrisImages[piece].getWidth() / 2,
                                    energyY + energyImage.getHeight() / 2 - debrisImages[piece].getHeight() / 2, debrisImages[piece].getWidth(),
                                    debrisImages[piece].getHeight());
                            graphics.drawImage(debrisImages[piece], energyX + energyImage.getWidth() / 2 - debrisImages[piece].getWidth() / 2,
                                    energyY + energyImage.getHeight() / 2 - debrisImages[piece].getHeight() / 2, 0);
                        }
                    }
                } else if (!gameOver) {
                    // End screen, shown from allCollected until gameOver.
                    graphics.setClip(0, screenHeight - backFrame.getHeight(), backFrame.getWidth(), backFrame.getHeight());
                    graphics.drawImage(backFrame, 0, screenHeight - backFrame.getHeight(), 0);
                    // Two thirds of the height, centred; the big circle sits at the top of that
                    // area. With a height of 320 this gives 212 and circleY 54.
                    int circleAreaHeight = screenHeight / 3 << 1;
                    int circleY = (screenHeight - circleAreaHeight) / 2;
                    graphics.setClip((screenWidth - bigCircleImage.getWidth()) / 2, circleY, bigCircleImage.getWidth(), bigCircleImage.getHeight());
                    graphics.drawImage(bigCircleImage, (screenWidth - bigCircleImage.getWidth()) / 2, circleY, 0);
                    // Coin flicker: flashCounter values 1 and 2 show the left frame, 3 to 5 the
                    // right frame, and after 5 it resets to 0, making a five-frame cycle.
                    ++flashCounter;
                    if (flashCounter <= 2) {
                        graphics.setClip((screenWidth - coinImage.getWidth() / 2) / 2,
                                circleY + (bigCircleImage.getHeight() - coinImage.getHeight()) / 2 + Layout.coinOffsetY, coinImage.getWidth() / 2, coinImage.getHeight());
                        graphics.drawImage(coinImage, (screenWidth - coinImage.getWidth() / 2) / 2,
                                circleY + (bigCircleImage.getHeight() - coinImage.getHeight()) / 2 + Layout.coinOffsetY, 0);
                    } else {
                        graphics.setClip((screenWidth - coinImage.getWidth() / 2) / 2,
                                circleY + (bigCircleImage.getHeight() - coinImage.getHeight()) / 2 + Layout.coinOffsetY, coinImage.getWidth() / 2, coinImage.getHeight());
                        graphics.drawImage(coinImage, (screenWidth - coinImage.getWidth() / 2) / 2 - coinImage.getWidth() / 2,
                                circleY + (bigCircleImage.getHeight() - coinImage.getHeight()) / 2 + Layout.coinOffsetY, 0);
                        if (flashCounter > 4) {
                            flashCounter = 0;
                        }
                    }
                    graphics.setClip((screenWidth - inputImage.getWidth()) / 2, circleY + bigCircleImage.getHeight(), inputImage.getWidth(), inputImage.getHeight());
                    graphics.drawImage(inputImage, (screenWidth - inputImage.getWidth()) / 2, circleY + bigCircleImage.getHeight(), 0);
                    if (nameEntryMode) {
                        graphics.setColor(-1);
                        int textX = (screenWidth - TextInput.textWidth(TextInput.getText())) / 2;
                        int textY = circleY + bigCircleImage.getHeight() + inputImage.getHeight() / 2;
                        // The underscore cursor blinks: whole 700 ms periods since
                        // TextInput.cursorTime alternate, and the cursor shows on odd periods.
                        if ((System.currentTimeMillis() - TextInput.cursorTime) / 700L % 2L == 1L) {
                            TextInput.drawText(graphics, TextInput.getText() + "_", textX, textY);
                        } else {
                            TextInput.drawText(graphics, TextInput.getText(), textX, textY);
                        }
                        // TextInput.showCursor decides whether the on-screen key grid is drawn as
                        // well.
                        if (TextInput.showCursor) {
                            TextInput.drawKeys(graphics);
                        }
                    } else {
                        graphics.setFont(Layout.gameFont);
                        String prefix = "You have taken ";
                        String suffix = " to assemble the medallion.";
                        // Prints elapsedSeconds / 60 / 12 as a whole number, then a moon frame,
                        // "and", and a second moon frame chosen from the remainder. Example: 1000
                        // prints 1; the remainder is 280, and 280/60/4 = 1, so the second moon
                        // shows strip frame 1.
                        String takenText = prefix + elapsedSeconds / 60 / 12;
                        graphics.setColor(-1);
                        // Centres the printed text plus "and" and two quarter-width moon frames.
                        int textX = (screenWidth - TextInput.textWidth(takenText + "and") - (moonImage.getWidth() / 4 << 1)) / 2;
                        int textY = circleY + bigCircleImage.getHeight() + inputImage.getHeight() / 4;
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        graphics.drawString(takenText, textX, textY, 0);
                        graphics.setClip(textX + TextInput.textWidth(takenText), textY, moonImage.getWidth() / 4, moonImage.getHeight());
                        // The first moon shows strip frame 3, because the image is shifted left
                        // three quarter-widths under a one-quarter clip.
                        graphics.drawImage(moonImage, textX + TextInput.textWidth(takenText) - moonImage.getWidth() / 4 * 3, textY, 0);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        graphics.drawString("and", textX + TextInput.textWidth(takenText) + moonImage.getWidth() / 4, textY, 0);
                        graphics.setClip(textX + TextInput.textWidth(takenText + "and") + moonImage.getWidth() / 4, textY, moonImage.getWidth() / 4, moonImage.getHeight());
                        graphics.drawImage(moonImage, textX + TextInput.textWidth(takenText + "and") + moonImage.getWidth() / 4
                                - moonImage.getWidth() / 4 * ((elapsedSeconds - elapsedSeconds / 60 / 12 * 12 * 60) / 60 / 4), textY, 0);
                        int suffixX = (screenWidth - TextInput.textWidth(suffix)) / 2;
                        int suffixY = textY + graphics.getFont().getHeight();
                        graphics.setClip(0, 0, screenWidth, screenHeight);
                        graphics.drawString(suffix, suffixX, suffixY, 0);
                    }
                } else {
                    gameLogic.paintBackground(graphics);
                    gameLogic.paintScreen(graphics);
                }

                // 软键
                int softKeyWidth = softKeyLeft.getWidth();
                // The soft key images hold two frames stacked vertically; only half the height is
                // shown.
                int softKeyHeight = softKeyLeft.getHeight() / 2;
                int softKeyY = screenHeight - softKeyHeight;
                int rightKeyX;
                if (mirrorLayout) {
                    rightKeyX = 0;
                } else {
                    rightKeyX = screenWidth - softKeyWidth;
                }
                graphics.setClip(rightKeyX, softKeyY, softKeyWidth, softKeyHeight);
                switch (screenState) {
                    case 1:
                    case 10:
                        // In the game, the right soft key shows clearButton only during name
                        // entry; at other times nothing is drawn there.
                        if (allCollected && nameEntryMode && !gameOver) {
                            graphics.drawImage(clearButton, rightKeyX, softKeyY, 0);
                        }
                        break;
                    default:
                        break;
                }
                int leftKeyX;
                if (mirrorLayout) {
                    leftKeyX = screenWidth - softKeyWidth;
                } else {
                    leftKeyX = 0;
                }
                graphics.setClip(leftKeyX, softKeyY, softKeyWidth, softKeyHeight);
                switch (screenState) {
                    case 1:
                    case 10:
                        if (!allCollected) {
                            // Drawing the image half its height higher shows its lower half during
                            // play; after all pieces are collected, the upper half is shown.
                            graphics.drawImage(softKeyLeft, leftKeyX, softKeyY - softKeyHeight, 0);
                            break;
                        }
                        graphics.drawImage(softKeyLeft, leftKeyX, softKeyY, 0);
                        break;
                    default:
                        break;
                }

                // Set here during drawing, in the drawScene call after the one in which
                // drawEffects counts the eighth piece. From then on, keyPressed and pointerPressed
                // switch to end-screen handling.
                if (collectedCount == 8) {
                    allCollected = true;
                }

                if (prizeShowing) {
                    // The overlay rectangle is two thirds of each screen dimension, centred.
                    int boxWidth = screenWidth / 3 << 1;
                    int boxHeight = screenHeight / 3 << 1;
                    int boxLeft = (screenWidth - boxWidth) / 2;
                    int boxTop = (screenHeight - boxHeight) / 2;
                    // Paints a gradient band 5 pixels wider on each side than the overlay, then
                    // the black fill covers the middle, leaving gradient strips only at the left
                    // and right edges.
                    drawGradient(graphics, 778, 10975744, boxTop, boxTop + boxHeight);
                    graphics.setColor(0, 0, 0);
                    graphics.setClip(boxLeft, boxTop, boxWidth, boxHeight);
                    graphics.fillRect(boxLeft, boxTop, boxWidth, boxHeight);
                    if (boxType[selectedBox] == 0) {
                        // The opening box strip is centred horizontally and stands on the
                        // overlay's bottom edge.
                        int keyX = (screenWidth - redBoxImage.getWidth() / 5) / 2;
                        int keyY = (screenHeight - boxHeight) / 2 + boxHeight - redBoxImage.getHeight();
                        graphics.setClip(keyX, keyY, redBoxImage.getWidth() / 5, redBoxImage.getHeight());
                        graphics.drawImage(redBoxImage, keyX, keyY, 0);
                        graphics.setClip(keyX, keyY, redBoxImage.getWidth() / 5, redBoxImage.getHeight());
                        // Frame 0 is drawn first, then frame animStep + 1 over it. At animStep 4
                        // the shift is five frame widths, so the strip falls outside the clip and
                        // finalImage is drawn on top instead.
                        graphics.drawImage(redBoxImage, keyX - redBoxImage.getWidth() / 5 * (animStep + 1), keyY, 0);
                        if (animStep == 4) {
                            graphics.setClip(keyX, keyY, redBoxImage.getWidth() / 5, redBoxImage.getHeight());
                            graphics.drawImage(finalImage, keyX, keyY, 0);
                        }
                        if (keyCount > 0) {
                            drawEffects(graphics);
                        }
                    } else if (boxType[selectedBox] == 1) {
                        int keyX = (screenWidth - blueBoxImage.getWidth() / 5) / 2;
                        int keyY = (screenHeight - boxHeight) / 2 + boxHeight - blueBoxImage.getHeight();
                        graphics.setClip(keyX, keyY, blueBoxImage.getWidth() / 5, blueBoxImage.getHeight());
                        graphics.drawImage(blueBoxImage, keyX, keyY, 0);
                        graphics.setClip(keyX, keyY, blueBoxImage.getWidth() / 5, blueBoxImage.getHeight());
                        graphics.drawImage(blueBoxImage, keyX - blueBoxImage.getWidth() / 5 * (animStep + 1), keyY, 0);
                        if (animStep == 4) {
                            graphics.setClip(keyX, keyY, blueBoxImage.getWidth() / 5, blueBoxImage.getHeight());
                            graphics.drawImage(finalImage, keyX, keyY, 0);
                        }
                        // 奖励类型不大于 6 时得到一把钥匙
                        if (prizeType <= 6) {
                            // Key prize: the big key flickers by flipDirection from frame 31.
                            // After frame 60, keyCount rises by one, the box is re-rolled and the
                            // overlay closes. Values 7 and above close after frame 30 with no
                            // reward.
                            if (animTimer == ANIM_START) {
                                flipDirection = 1;
                            }
                            if (animTimer == ANIM_SHAKE) {
                                flipDirection = 0;
                            }
                            if (animTimer == ANIM_COLLECT_1) {
                                flipDirection = 1;
                            }
                            if (animTimer == ANIM_COLLECT_2) {
                                flipDirection = 0;
                            }
                            if (animTimer > 60) {
                                keyCount += 1;
                                animStep = 0;
                                flipDirection = 0;
                                animTimer = 0;
                                if (random.nextInt() % 10 <= -1) {
                                    boxType[selectedBox] = 0;
                                }
                                if (random.nextInt() % 10 > -1) {
                                    boxType[selectedBox] = 1;
                                }
                                prizeShowing = false;
                            }
                            if (animTimer > 30) {
                                graphics.setClip((screenWidth - bigKeyImage.getWidth() / 2) / 2, (screenHeight - bigKeyImage.getHeight()) / 2,
                                        bigKeyImage.getWidth() / 2, bigKeyImage.getHeight());
                                graphics.drawImage(bigKeyImage, (screenWidth - bigKeyImage.getWidth() / 2) / 2 - bigKeyImage.getWidth() / 2 * flipDirection,
                                        (screenHeight - bigKeyImage.getHeight()) / 2, 0);
                            }
                        } else if (prizeType > 6 && animTimer > 30) {
                            animStep = 0;
                            flipDirection = 0;
                            animTimer = 0;
                            if (random.nextInt() % 10 <= -1) {
                                boxType[selectedBox] = 0;
                            }
                            if (random.nextInt() % 10 > -1) {
                                boxType[selectedBox] = 1;
                            }
                            prizeShowing = false;
                        }
                    }
                }

                // 暂停菜单
                if (paused) {
                    // The pause screen covers the whole picture: black fill, backImage, the bottom
                    // frame, the menu sheet and the soft keys, then gameLogic's page when one is
                    // open.
                    graphics.setFont(Layout.gameFont);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, screenWidth, screenHeight);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    graphics.drawImage(backImage, 0, 0, 0);
                    graphics.setClip(0, screenHeight - backFrame.getHeight(), backFrame.getWidth(), backFrame.getHeight());
                    graphics.drawImage(backFrame, 0, screenHeight - backFrame.getHeight(), 0);
                    graphics.setClip((screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2, (screenHeight - twoPlayerMenuImage.getHeight()) / 2,
                            twoPlayerMenuImage.getWidth() / 2, twoPlayerMenuImage.getHeight());
                    graphics.drawImage(twoPlayerMenuImage, (screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2, (screenHeight - twoPlayerMenuImage.getHeight()) / 2, 0);
                    // Highlight: clip to row menuIndex, a quarter of the sheet's height, and draw
                    // the sheet shifted left by half its width so the right column shows there.
                    // For a 200x160 sheet the rows are 40 high, and menuIndex 2 clips from 80 to
                    // 120 below the sheet top.
                    graphics.setClip((screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2,
                            (screenHeight - twoPlayerMenuImage.getHeight()) / 2 + twoPlayerMenuImage.getHeight() / 4 * menuIndex,
                            twoPlayerMenuImage.getWidth() / 2, twoPlayerMenuImage.getHeight() / 4);
                    graphics.drawImage(twoPlayerMenuImage, (screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2 - twoPlayerMenuImage.getWidth() / 2,
                            (screenHeight - twoPlayerMenuImage.getHeight()) / 2, 0);
                    // The left key shows the top half of its image, and the right key image is
                    // drawn whole.
                    graphics.setClip(0, screenHeight - softKeyLeft.getHeight() / 2, softKeyLeft.getWidth(), softKeyLeft.getHeight() / 2);
                    graphics.drawImage(softKeyLeft, 0, screenHeight - softKeyLeft.getHeight() / 2, 0);
                    graphics.setClip(screenWidth - softKeyRight.getWidth(), screenHeight - softKeyRight.getHeight(), softKeyRight.getWidth(), softKeyRight.getHeight());
                    graphics.drawImage(softKeyRight, screenWidth - softKeyRight.getWidth(), screenHeight - softKeyRight.getHeight(), 0);
                    if (menuOpen) {
                        gameLogic.paintBackground(graphics);
                        gameLogic.paintScreen(graphics);
                        gameLogic.paintSoftKeys(graphics);
                    }
                }
                break;
            }
            // Loading screen: a solid fill, the centred loading image, then the text one letter at
            // a time, 10 pixels apart, each lifted by wavePattern. The method returns straight
            // afterwards.
            case 12: {
                graphics.setColor(1649202);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                // clipRect intersects with the full-screen clip set by run, narrowing it to the
                // image rectangle.
                graphics.clipRect((screenWidth - loadingImage.getWidth()) / 2, (screenHeight - loadingImage.getHeight()) / 2,
                        loadingImage.getWidth(), loadingImage.getHeight());
                graphics.drawImage(loadingImage, (screenWidth - loadingImage.getWidth()) / 2, (screenHeight - loadingImage.getHeight()) / 2, 0);
                graphics.setClip(0, 0, screenWidth, screenHeight);
                graphics.setColor(9759487);
                for (int index = 0; index < loadingText.length(); index++) {
                    graphics.drawString(loadingText.substring(index, index + 1),
                            (screenWidth - TextInput.textWidth(loadingText)) / 2 + Layout.loadingOffsetX + index * 10,
                            (screenHeight - loadingImage.getHeight()) / 2 + loadingImage.getHeight() - wavePattern[waveIndex - index], 0);
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * Fills two-pixel rows from topY to bottomY across the overlay width plus 5 pixels on each
     * side. Each row's colour comes from its fraction of the height: blue falls from 10 to 0,
     * green rises from 3 toward 122, and red rises from 0 toward 167. If bottomY equals topY the
     * loop body never runs, so the divisions by bottomY - topY cannot hit zero.
     */
    private void drawGradient(Graphics graphics, int color, int endColor, int topY, int bottomY) {
        for (int y = topY; y < bottomY; y += 2) {
            int diff = y - topY;
            // Example: at the midpoint of a 100-row band (diff 50), blue is 10 - 5 = 5, green 3 +
            // 59 = 62 and red 83, packed as red<<16, green<<8 and blue.
            graphics.setColor((((diff * -10 / (bottomY - topY)) + 10) + ((((diff * 119 / (bottomY - topY)) + 3) << 8) + (((diff * 167 / (bottomY - topY)) << 16)))));

            graphics.setClip((this.screenWidth - (this.screenWidth / 3 << 1)) / 2 - 5, y, (this.screenWidth / 3 << 1) + 10, 2);
            graphics.fillRect((this.screenWidth - (this.screenWidth / 3 << 1)) / 2 - 5, y, (this.screenWidth / 3 << 1) + 10, 2);
        }
    }

    /**
     * This runs only for a type 0 box while keyCount is above 0. prizeType picks the effect:
     * 0-3 egg, 4-5 energy piece, 6-7 clown, 8 snowflake, 9-10 two-frame flower, 11-12 flower,
     * 13-16 fireflies. Every effect waits until animTimer reaches 30 and has its own end frame. On
     * ending it zeroes animTimer, re-rolls the box and clears prizeShowing.
     */
    private void drawEffects(Graphics graphics) {
        if (prizeType != 0 && prizeType != 1 && prizeType != 2 && prizeType != 3) {
            if (prizeType == 4 && boxType[selectedBox] == 0 || prizeType == 5 && boxType[selectedBox] == 0) {
                // 能量碎片
                if (animTimer == ANIM_START) {
                    flipDirection = 1;
                }
                if (animTimer == ANIM_SHAKE) {
                    flipDirection = 0;
                }
                if (animTimer == ANIM_COLLECT_1) {
                    flipDirection = 1;
                }
                if (animTimer == ANIM_COLLECT_2) {
                    flipDirection = 0;
                }
                // Energy piece: after frame 60 collectedCount rises, and the eighth piece makes
                // drawScene set allCollected on its next call.
                if (animTimer > 60) {
                    ++collectedCount;
                    animStep = 0;
                    flipDirection = 0;
                    animTimer = 0;
                    // Spends the key that opened this type 0 box; the same decrement closes each
                    // effect in this method.
                    if (boxType[selectedBox] == 0 && keyCount > 0) {
                        --keyCount;
                    }
                    if (random.nextInt() % 10 <= -1) {
                        boxType[selectedBox] = 0;
                    }
                    if (random.nextInt() % 10 > -1) {
                        boxType[selectedBox] = 1;
                    }
                    prizeShowing = false;
                }
                // From frame 31 to frame 60 the two-frame arrow flickers with flipDirection, and
                // the method returns right after drawing it.
                if (animTimer > 30) {
                    graphics.setClip((screenWidth - energyArrowImage.getWidth() / 2) / 2, (screenHeight - energyArrowImage.getHeight()) / 2,
                            energyArrowImage.getWidth() / 2, energyArrowImage.getHeight());
                    graphics.drawImage(energyArrowImage, (screenWidth - energyArrowImage.getWidth() / 2) / 2 - energyArrowImage.getWidth() / 2 * flipDirection,
                            (screenHeight - energyArrowImage.getHeight()) / 2, 0);
                    return;
                }
            } else if (prizeType != 6 && prizeType != 7) {
                if (prizeType == 8) {
                    // 雪花
                    if (animTimer >= 30) {
                        // Snowflake: the display vibrates for 1000 ms at frame 30, then the two
                        // frames flicker (one frame left, two frames right, with flashCounter
                        // resetting at 3) until the effect ends after frame 70.
                        if (animTimer == 30) {
                            GameMID.instance.display.vibrate(1000);
                        }
                        ++flashCounter;
                        if (flashCounter <= 1) {
                            graphics.setClip((screenWidth - snowflakeImage.getWidth() / 2) / 2, (screenHeight - snowflakeImage.getHeight()) / 2,
                                    snowflakeImage.getWidth() / 2, snowflakeImage.getHeight());
                            graphics.drawImage(snowflakeImage, (screenWidth - snowflakeImage.getWidth() / 2) / 2, (screenHeight - snowflakeImage.getHeight()) / 2, 0);
                        } else {
                            graphics.setClip((screenWidth - snowflakeImage.getWidth() / 2) / 2, (screenHeight - snowflakeImage.getHeight()) / 2,
                                    snowflakeImage.getWidth() / 2, snowflakeImage.getHeight());
                            graphics.drawImage(snowflakeImage, (screenWidth - snowflakeImage.getWidth() / 2) / 2 - snowflakeImage.getWidth() / 2,
                                    (screenHeight - snowflakeImage.getHeight()) / 2, 0);
                            if (flashCounter >= 3) {
                                flashCounter = 0;
                            }
                        }
                    }
                    if (animTimer > 70) {
                        animStep = 0;
                        animTimer = 0;
                        offsetA = 0;
                        offsetB = 0;
                        fallOffset = 0;
                        riseHeight = 0;
                        flashCounter = 0;
                        if (boxType[selectedBox] == 0 && keyCount > 0) {
                            --keyCount;
                        }
                        if (random.nextInt() % 10 <= -1) {
                            boxType[selectedBox] = 0;
                        }
                        if (random.nextInt() % 10 > -1) {
                            boxType[selectedBox] = 1;
                        }
                        prizeShowing = false;
                        return;
                    }
                } else if (prizeType != 9 && prizeType != 10) {
                    if (prizeType != 11 && prizeType != 12) {
                        // 萤火虫
                        if ((prizeType == 13 || prizeType == 14 || prizeType == 15 || prizeType == 16) && animTimer >= 30) {
                            // Fireflies: at frame 30 music 3 is set and faded, and all ten start
                            // at the same y, half a blue box height plus one firefly height above
                            // the overlay bottom, each at the centre x plus its own offset.
                            if (animTimer == 30) {
                                gameLogic.setMusic(3);
                                gameLogic.fadeMusic();
                                for (int index = 0; index < fireflyY.length; index++) {
                                    fireflyX[index] = screenWidth / 2 + fireflyOffsetX[index];
                                    fireflyY[index] = (screenHeight - (screenHeight / 3 << 1)) / 2 + (screenHeight / 3 << 1) - blueBoxImage.getHeight() / 2
                                            - fireflyImages[0].getHeight();
                                }
                            }
                            // Frame counter values 1 to 3 show image 0 and 4 to 7 show image 1,
                            // resetting to 0 at 7, a seven-frame cycle. resetGame's start values
                            // stagger the fireflies within it.
                            for (int index = 0; index < fireflyFrames.length; index++) {
                                fireflyFrames[index]++;
                                if (fireflyFrames[index] <= 3) {
                                    graphics.setClip(fireflyX[index], fireflyY[index], fireflyImages[0].getWidth() / 3, fireflyImages[0].getHeight());
                                    graphics.drawImage(fireflyImages[0], fireflyX[index] - fireflyImages[0].getWidth() / 3 * flyDirection[index], fireflyY[index], 0);
                                } else if (fireflyFrames[index] > 3) {
                                    graphics.setClip(fireflyX[index], fireflyY[index], fireflyImages[1].getWidth() / 3, fireflyImages[1].getHeight());
                                    graphics.drawImage(fireflyImages[1], fireflyX[index] - fireflyImages[1].getWidth() / 3 * flyDirection[index], fireflyY[index], 0);
                                    if (fireflyFrames[index] >= 7) {
                                        fireflyFrames[index] = 0;
                                    }
                                }
                            }
                            // Fireflies move by their speeds each frame, x sideways and y upward.
                            // Beyond a quarter screen width from its own centre line, a firefly is
                            // steered back one speed unit at most every third frame; if that
                            // changes the sign of flySpeedX, both speeds become 0 and it stops.
                            // Example on the right side: 1 becomes 0 (drifting straight up), then
                            // -1, which stops it.
                            for (int index = 0; index < fireflyY.length; index++) {
                                flyCounter[index]++;
                                fireflyX[index] += flySpeedX[index];
                                fireflyY[index] -= flySpeedY[index];
                                if (fireflyX[index] > screenWidth / 2 + fireflyOffsetX[index] + screenWidth / 4) {
                                    if (flyCounter[index] > 2) {
                                        flySpeedX[index]--;
                                        flyCounter[index] = 0;
                                    }
                                    if (flySpeedX[index] < 0) {
                                        flySpeedX[index] = 0;
                                        flySpeedY[index] = 0;
                                    }
                                }
                                if (fireflyX[index] < screenWidth / 2 + fireflyOffsetX[index] - screenWidth / 4) {
                                    if (flyCounter[index] > 2) {
                                        flySpeedX[index]++;
                                        flyCounter[index] = 0;
                                    }
                                    if (flySpeedX[index] > 0) {
                                        flySpeedX[index] = 0;
                                        flySpeedY[index] = 0;
                                    }
                                }
                            }
                            // The firefly effect ends after frame 100.
                            if (animTimer > 100) {
                                animStep = 0;
                                animTimer = 0;
                                offsetA = 0;
                                offsetB = 0;
                                fallOffset = 0;
                                riseHeight = 0;
                                flashCounter = 0;
                                if (boxType[selectedBox] == 0 && keyCount > 0) {
                                    --keyCount;
                                }
                                if (random.nextInt() % 10 <= -1) {
                                    boxType[selectedBox] = 0;
                                }
                                if (random.nextInt() % 10 > -1) {
                                    boxType[selectedBox] = 1;
                                }
                                prizeShowing = false;
                            }
                            return;
                        }
                    } else if (animTimer >= 30) {
                        // 花
                        graphics.setClip((screenWidth - flowerImage.getWidth()) / 2, (screenHeight - flowerImage.getHeight()) / 2, flowerImage.getWidth(), flowerImage.getHeight());
                        // Single-image flower: shown from frame 30 and closed after frame 60.
                        graphics.drawImage(flowerImage, (screenWidth - flowerImage.getWidth()) / 2, (screenHeight - flowerImage.getHeight()) / 2, 0);
                        if (animTimer > 60) {
                            animStep = 0;
                            animTimer = 0;
                            offsetA = 0;
                            offsetB = 0;
                            fallOffset = 0;
                            riseHeight = 0;
                            flashCounter = 0;
                            if (boxType[selectedBox] == 0 && keyCount > 0) {
                                --keyCount;
                            }
                            if (random.nextInt() % 10 <= -1) {
                                boxType[selectedBox] = 0;
                            }
                            if (random.nextInt() % 10 > -1) {
                                boxType[selectedBox] = 1;
                            }
                            prizeShowing = false;
                            return;
                        }
                    }
                } else if (animTimer >= 30) {
                    // 两帧的花
                    if (animTimer == ANIM_START) {
                        // Two-frame flower: the same flicker timing as the key and the energy
                        // arrow, ending after frame 60.
                        flipDirection = 1;
                    }
                    if (animTimer == ANIM_SHAKE) {
                        flipDirection = 0;
                    }
                    if (animTimer == ANIM_COLLECT_1) {
                        flipDirection = 1;
                    }
                    if (animTimer == ANIM_COLLECT_2) {
                        flipDirection = 0;
                    }
                    graphics.setClip((screenWidth - flowerImage2.getWidth() / 2) / 2, (screenHeight - flowerImage2.getHeight()) / 2,
                            flowerImage2.getWidth() / 2, flowerImage2.getHeight());
                    graphics.drawImage(flowerImage2, (screenWidth - flowerImage2.getWidth() / 2) / 2 - flowerImage2.getWidth() / 2 * flipDirection,
                            (screenHeight - flowerImage2.getHeight()) / 2, 0);
                    if (animTimer > 60) {
                        animStep = 0;
                        animTimer = 0;
                        offsetA = 0;
                        offsetB = 0;
                        fallOffset = 0;
                        riseHeight = 0;
                        flipDirection = 0;
                        flashCounter = 0;
                        if (boxType[selectedBox] == 0 && keyCount > 0) {
                            --keyCount;
                        }
                        if (random.nextInt() % 10 <= -1) {
                            boxType[selectedBox] = 0;
                        }
                        if (random.nextInt() % 10 > -1) {
                            boxType[selectedBox] = 1;
                        }
                        prizeShowing = false;
                        return;
                    }
                }
            } else {
                // 小丑
                if (animTimer >= 30) {
                    // Clown sequence by frame: 30 sets music 1 and alternates clown1 and clown2 (2
                    // frames, then 3, as with the coin); 40 adds glassImage1, switches to music 2
                    // with a fade and a one-second vibration; 45 adds glassImage2; 50 fades again,
                    // vibrates and starts drawing clownImage. The glass images are drawn after
                    // clownImage, so they stay on top of it.
                    if (animTimer == 30) {
                        gameLogic.setMusic(1);
                    }
                    ++flashCounter;
                    if (flashCounter <= 2) {
                        graphics.setClip((screenWidth - clownImage1.getWidth()) / 2, (screenHeight - clownImage1.getHeight()) / 2, clownImage1.getWidth(), clownImage1.getHeight());
                        graphics.drawImage(clownImage1, (screenWidth - clownImage1.getWidth()) / 2, (screenHeight - clownImage1.getHeight()) / 2, 0);
                    } else {
                        graphics.setClip((screenWidth - clownImage2.getWidth()) / 2, (screenHeight - clownImage2.getHeight()) / 2, clownImage2.getWidth(), clownImage2.getHeight());
                        graphics.drawImage(clownImage2, (screenWidth - clownImage2.getWidth()) / 2, (screenHeight - clownImage2.getHeight()) / 2, 0);
                        if (flashCounter > 4) {
                            flashCounter = 0;
                        }
                    }
                }
                if (animTimer >= 50) {
                    if (animTimer == 50) {
                        gameLogic.fadeMusic();
                        GameMID.instance.display.vibrate(1000);
                    }
                    graphics.setClip((screenWidth - clownImage.getWidth()) / 2, (screenHeight - clownImage.getHeight()) / 2 + fallOffset, clownImage.getWidth(), clownImage.getHeight());
                    graphics.drawImage(clownImage, (screenWidth - clownImage.getWidth()) / 2, (screenHeight - clownImage.getHeight()) / 2 + fallOffset, 0);
                }
                if (animTimer >= 40) {
                    graphics.setClip((screenWidth - clownImage.getWidth()) / 2, (screenHeight - clownImage.getHeight()) / 2, glassImage1.getWidth(), glassImage1.getHeight());
                    graphics.drawImage(glassImage1, (screenWidth - clownImage.getWidth()) / 2, (screenHeight - clownImage.getHeight()) / 2, 0);
                    if (animTimer == 40) {
                        gameLogic.setMusic(2);
                        gameLogic.fadeMusic();
                        GameMID.instance.display.vibrate(1000);
                    }
                }
                if (animTimer >= 45) {
                    graphics.setClip(screenWidth / 2, screenHeight / 2, glassImage2.getWidth(), glassImage2.getHeight());
                    graphics.drawImage(glassImage2, screenWidth / 2, screenHeight / 2, 0);
                }
                // From frame 61 the clown slides down 6 pixels per frame until the effect ends
                // after frame 90.
                if (animTimer > 60) {
                    fallOffset += 6;
                }
                if (animTimer > 90) {
                    animStep = 0;
                    animTimer = 0;
                    offsetA = 0;
                    offsetB = 0;
                    fallOffset = 0;
                    riseHeight = 0;
                    flashCounter = 0;
                    if (boxType[selectedBox] == 0 && keyCount > 0) {
                        --keyCount;
                    }
                    if (random.nextInt() % 10 <= -1) {
                        boxType[selectedBox] = 0;
                    }
                    if (random.nextInt() % 10 > -1) {
                        boxType[selectedBox] = 1;
                    }
                    prizeShowing = false;
                    return;
                }
            }
        } else {
            // 蛋
            if (animTimer >= 30 && animTimer < 90) {
                // Egg: rises 8 pixels per frame from frame 30 to 89. Once riseHeight reaches or
                // passes the egg height it is set to exactly that height, so the equality test at
                // frame 90 holds even when the height is not a multiple of 8.
                if (riseHeight < eggImages[0].getHeight()) {
                    riseHeight += 8;
                } else {
                    riseHeight = eggImages[0].getHeight();
                }
                if (animTimer == 30) {
                    gameLogic.setMusic(1);
                }
                // The egg is drawn lower by its unrevealed height inside a clip of its full
                // rectangle, so it seems to rise out of the clip's bottom edge.
                graphics.setClip((screenWidth - eggImages[0].getWidth()) / 2, (screenHeight - eggImages[0].getHeight()) / 2, eggImages[0].getWidth(),
                        eggImages[0].getHeight());
                graphics.drawImage(eggImages[0], (screenWidth - eggImages[0].getWidth()) / 2,
                        (screenHeight - eggImages[0].getHeight()) / 2 + eggImages[0].getHeight() - riseHeight, 0);
            }
            // Broken stage: from frame 90, provided the egg finished rising, the second egg image
            // is drawn over three water images, and the whole group shifts down by fallOffset.
            if (animTimer >= 90 && riseHeight == eggImages[0].getHeight()) {
                graphics.setClip((screenWidth - eggImages[1].getWidth()) / 2 + 10,
                        (screenHeight - eggImages[1].getHeight()) / 2 + eggImages[1].getHeight() / 2 + fallOffset, waterImage4.getWidth(), waterImage4.getHeight());
                graphics.drawImage(waterImage4, (screenWidth - eggImages[1].getWidth()) / 2 + 10,
                        (screenHeight - eggImages[1].getHeight()) / 2 + eggImages[1].getHeight() / 2 + fallOffset, 0);
                graphics.setClip((screenWidth - eggImages[1].getWidth()) / 2 + 10,
                        (screenHeight - eggImages[1].getHeight()) / 2 + eggImages[1].getHeight() / 2 + waterImage4.getHeight() + fallOffset, waterImage1.getWidth(),
                        waterImage1.getHeight());
                // waterImage1 and waterImage2 start above their clips and slide down into view by
                // offsetA and offsetB.
                graphics.drawImage(waterImage1, (screenWidth - eggImages[1].getWidth()) / 2 + 10,
                        (screenHeight - eggImages[1].getHeight()) / 2 + eggImages[1].getHeight() / 2 - waterImage1.getHeight() + offsetA + fallOffset, 0);
                graphics.setClip((screenWidth - eggImages[1].getWidth()) / 2 + eggImages[1].getWidth() / 2,
                        (screenHeight - eggImages[1].getHeight()) / 2 + eggImages[1].getHeight() + fallOffset, waterImage2.getWidth(), waterImage2.getHeight());
                graphics.drawImage(waterImage2, (screenWidth - eggImages[1].getWidth()) / 2 + eggImages[1].getWidth() / 2,
                        (screenHeight - eggImages[1].getHeight()) / 2 + eggImages[1].getHeight() - waterImage2.getHeight() + offsetB + fallOffset, 0);
                graphics.setClip((screenWidth - eggImages[1].getWidth()) / 2, (screenHeight - eggImages[1].getHeight()) / 2 + fallOffset, eggImages[1].getWidth(),
                        eggImages[1].getHeight());
                graphics.drawImage(eggImages[1], (screenWidth - eggImages[1].getWidth()) / 2, (screenHeight - eggImages[1].getHeight()) / 2 + fallOffset, 0);
                // At frame 90 the music fades and the display vibrates for 1000 ms.
                if (animTimer == 90) {
                    gameLogic.fadeMusic();
                    GameMID.instance.display.vibrate(1000);
                }
                // After frame 100 the pieces fall 6 pixels per frame and the water slides 12
                // pixels per frame until each offset reaches its image height.
                if (animTimer > 100) {
                    fallOffset += 6;
                    if (offsetA < waterImage1.getHeight()) {
                        offsetA += 12;
                    }
                    if (offsetB < waterImage2.getHeight()) {
                        offsetB += 12;
                    }
                }
            }
            // The egg effect ends after frame 130, whether or not the broken stage showed.
            if (animTimer > 130) {
                animStep = 0;
                animTimer = 0;
                offsetA = 0;
                offsetB = 0;
                fallOffset = 0;
                riseHeight = 0;
                if (boxType[selectedBox] == 0 && keyCount > 0) {
                    --keyCount;
                }
                if (random.nextInt() % 10 <= -1) {
                    boxType[selectedBox] = 0;
                }
                if (random.nextInt() % 10 > -1) {
                    boxType[selectedBox] = 1;
                }
                prizeShowing = false;
                return;
            }
        }
    }

    /**
     * Touch counterpart of keyPressed. On the title screen, taps go to gameLogic. In state 1 they
     * are tested against the claw, pause menu rows, volume boxes, soft keys and the on-screen
     * keyboard, depending on allCollected, nameEntryMode and gameOver. The tests run in order and
     * several may match, so earlier actions change the flags later tests read.
     */
    protected final void pointerPressed(int x, int y) {
        if (screenState == 0) {
            this.gameLogic.pointerPressed(x, y);
        }

        if (screenState == 1) {
            // Stored for pointerDragged, which measures from it to detect a drag on the help page.
            this.pointerY = y;
            if (!allCollected) {
                //抓
                if (x > (screenWidth - clawImage.getWidth()) / 2
                        && x < ((screenWidth - clawImage.getWidth()) / 2) + clawImage.getWidth()
                        && y > 0 && y < clawImage.getHeight()
                        && !clawDropping && clawY == 0 && !prizeShowing && !allCollected && !paused) {
                    // A tap on the open claw image at the top starts a drop, under the same
                    // conditions as the fire key.
                    clawDropping = true;
                }

                //暂停菜单
                if (paused && !menuOpen) {
                    // Each menu row is a quarter of the sheet's height over the width of its left
                    // column. Touching a row runs it directly, with no separate confirm. The
                    // bounds are strict, so a tap exactly on a row edge selects nothing.
                    if (x > (screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2
                            && x < (screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2 + twoPlayerMenuImage.getWidth() / 2
                            && y > (screenHeight - twoPlayerMenuImage.getHeight()) / 2
                            && y < (screenHeight - twoPlayerMenuImage.getHeight()) / 2 + twoPlayerMenuImage.getHeight() / 4) {
                        menuIndex = 0;
                        menuOpen = true;
                        gameLogic.state = 4;
                    }

                    if (x > (screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2
                            && x < (screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2 + twoPlayerMenuImage.getWidth() / 2
                            && y > (screenHeight - twoPlayerMenuImage.getHeight()) / 2 + twoPlayerMenuImage.getHeight() / 4
                            && y < (screenHeight - twoPlayerMenuImage.getHeight()) / 2 + (twoPlayerMenuImage.getHeight() / 4) * 2) {
                        menuIndex = 1;
                        gameLogic.textLines = GameUtils.wrapText(gameLogic.helpText, Layout.helpFont, gameLogic.textWidth, " ");
                        gameLogic.textScroll = 0;
                        menuOpen = true;
                        gameLogic.state = 6;
                    }

                    if (x > (screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2
                            && x < (screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2 + twoPlayerMenuImage.getWidth() / 2
                            && y > (screenHeight - twoPlayerMenuImage.getHeight()) / 2 + (twoPlayerMenuImage.getHeight() / 4) * 2
                            && y < (screenHeight - twoPlayerMenuImage.getHeight()) / 2 + (twoPlayerMenuImage.getHeight() / 4) * 3) {
                        menuIndex = 2;
                        // resetGame clears paused, so the volume and right soft key tests below no
                        // longer match on this tap.
                        resetGame();
                    }

                    if (x > (screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2
                            && x < (screenWidth - twoPlayerMenuImage.getWidth() / 2) / 2 + twoPlayerMenuImage.getWidth() / 2
                            && y > (screenHeight - twoPlayerMenuImage.getHeight()) / 2 + (twoPlayerMenuImage.getHeight() / 4) * 3
                            && y < (screenHeight - twoPlayerMenuImage.getHeight()) / 2 + (twoPlayerMenuImage.getHeight() / 4) * 4) {
                        menuIndex = 3;
                        GameCanvas2.saveGame();
                        paused = false;
                        screenState = 0;
                        gameLogic.state = 0;
                    }
                }
                //声音
                if (x > ((screenWidth - (gameLogic.volumeImage.getWidth() * 11 / 2 + 4 * gameLogic.arrowImage.getWidth() / 2)) / 2) - (gameLogic.arrowImage.getWidth() / 2)
                        && x < ((screenWidth - (gameLogic.volumeImage.getWidth() * 11 / 2 + 4 * gameLogic.arrowImage.getWidth() / 2)) / 2) + gameLogic.arrowImage.getWidth()
                        && y > ((screenHeight - gameLogic.arrowImage.getHeight()) / 2) - (gameLogic.arrowImage.getHeight() / 2)
                        && y < ((screenHeight - gameLogic.arrowImage.getHeight()) / 2) + gameLogic.arrowImage.getHeight() + (gameLogic.arrowImage.getHeight() / 2)
                        && paused && menuOpen && menuIndex == 0) {
                    // The two volume hit boxes come from gameLogic.volumeImage and arrowImage
                    // sizes, padded by half an arrow, and only row 0's page uses them. The left
                    // box lowers volumeLevel and the right box raises it, clamped to 0..maxVolume.
                    gameLogic.volumeLevel--;
                    if (gameLogic.volumeLevel < 0) {
                        gameLogic.volumeLevel = 0;
                    }
                }

                // The right box is the left box moved right by three half-arrow widths plus 11
                // halves of volumeImage's width.
                if (x > (((screenWidth - (gameLogic.volumeImage.getWidth() * 11 / 2 + 4 * gameLogic.arrowImage.getWidth() / 2)) / 2) - (gameLogic.arrowImage.getWidth() / 2)) + (3 * (gameLogic.arrowImage.getWidth() / 2)) + ((gameLogic.volumeImage.getWidth() * 11) / 2)
                        && x < (((screenWidth - (gameLogic.volumeImage.getWidth() * 11 / 2 + 4 * gameLogic.arrowImage.getWidth() / 2)) / 2) + gameLogic.arrowImage.getWidth()) + (3 * (gameLogic.arrowImage.getWidth() / 2)) + ((gameLogic.volumeImage.getWidth() * 11) / 2)
                        && y > ((screenHeight - gameLogic.arrowImage.getHeight()) / 2) - (gameLogic.arrowImage.getHeight() / 2)
                        && y < ((screenHeight - gameLogic.arrowImage.getHeight()) / 2) + gameLogic.arrowImage.getHeight() + (gameLogic.arrowImage.getHeight() / 2)
                        && paused && menuOpen && menuIndex == 0) {
                    gameLogic.volumeLevel++;
                    if (gameLogic.volumeLevel > gameLogic.maxVolume) {
                        gameLogic.volumeLevel = gameLogic.maxVolume;
                    }
                }
                //右
                if (x > screenWidth - softKeyRight.getWidth()
                        && x < screenWidth
                        && y > (screenHeight - softKeyRight.getHeight()) - (softKeyRight.getHeight() / 2)
                        && y < screenHeight
                        && paused) {
                    // The right soft key area reaches half a key height above the key image. While
                    // paused, a tap there resumes play (menu closed) or closes the help page, like
                    // the -7 key.
                    if (!menuOpen) {
                        pausedTime = System.currentTimeMillis() - pausedTime;
                        paused = !paused;
                    } else if (menuIndex == 1) {
                        menuOpen = false;
                    }
                }
                //左
                if (x > 0
                        && x < softKeyLeft.getWidth()
                        && y > (screenHeight - ((softKeyLeft.getHeight() / 2) + (softKeyLeft.getHeight() / 4)))
                        && y < screenHeight) {
                    // The left soft key area covers the lower three quarters of the two-frame
                    // image's height. Outside pause, a tap there pauses, clearing TextInput.text
                    // and toggling pausedTime as keyPressed does; while paused it acts on the
                    // highlighted row or closes the volume page.
                    if (!paused) {
                        if (!allCollected) {
                            TextInput.text = "";
                            pausedTime = System.currentTimeMillis() - pausedTime;
                            paused = !paused;
                            return;
                        }
                    } else if (!menuOpen) {
                        if (menuIndex == 0) {
                            menuIndex = 0;
                            menuOpen = true;
                            gameLogic.state = 4;
                        }

                        if (menuIndex == 1) {
                            menuIndex = 1;
                            gameLogic.textLines = GameUtils.wrapText(gameLogic.helpText, Layout.helpFont, gameLogic.textWidth, " ");
                            gameLogic.textScroll = 0;
                            menuOpen = true;
                            gameLogic.state = 6;
                        }

                        if (menuIndex == 2) {
                            menuIndex = 2;
                            resetGame();
                        }

                        if (menuIndex == 3) {
                            menuIndex = 3;
                            GameCanvas2.saveGame();
                            paused = false;
                            screenState = 0;
                            gameLogic.state = 0;
                            return;
                        }
                    } else if (menuIndex == 0) {
                        menuIndex = 0;
                        menuOpen = false;
                        return;
                    }
                }

            } else if (!nameEntryMode) {
                //集齐8个碎片后, 左软键打开输入
                if (x > 0
                        && x < softKeyLeft.getWidth()
                        && y > (screenHeight - ((softKeyLeft.getHeight() / 2) + (softKeyLeft.getHeight() / 4)))
                        && y < screenHeight) {
                    // After all pieces are collected, the left soft key opens TextInput two thirds
                    // down the screen, centres its key grid horizontally and switches to name
                    // entry.
                    TextInput.open(0, (screenHeight << 1) / 3);
                    TextInput.originX = (screenWidth - (TextInput.keyWidth * TextInput.keyCols)) / 2;
                    nameEntryMode = true;
                    return;
                }
            } else if (gameOver) {
                //左软键返回菜单
                if (x > 0
                        && x < softKeyLeft.getWidth()
                        && y > (screenHeight - ((softKeyLeft.getHeight() / 2) + (softKeyLeft.getHeight() / 4)))
                        && y < screenHeight) {
                    // The same as the -6 key after saving: back to screenState 0.
                    screenState = 0;
                    gameLogic.state = 0;
                    return;
                }
            } else {
                //输入名称
                int keyboardX = TextInput.originX;
                // Taps strictly inside the keyboard rectangle, built from TextInput's origin and
                // grid size, go to TextInput.handleTap.
                int keyboardY = TextInput.originY;
                int keyboardWidth = TextInput.keyWidth * TextInput.keyCols;
                int keyboardHeight = TextInput.keyCellHeight * TextInput.keyRows;
                if (x > keyboardX
                        && x < keyboardX + keyboardWidth
                        && y > keyboardY
                        && y < keyboardY + keyboardHeight) {
                    TextInput.handleTap(x, y);
                }

                //左=完成
                if (x > 0
                        && x < softKeyLeft.getWidth()
                        && y > (screenHeight - ((softKeyLeft.getHeight() / 2) + (softKeyLeft.getHeight() / 4)))
                        && y < screenHeight
                        && TextInput.text.length() != 0) {
                    // Saving needs a non-empty name, as with the -6 key.
                    saveScore();
                }

                //右=清空
                if (x > screenWidth - softKeyRight.getWidth()
                        && x < screenWidth
                        && y > (screenHeight - softKeyRight.getHeight()) - (softKeyRight.getHeight() / 2)
                        && y < screenHeight) {
                    TextInput.clearText();
                }
            }
        }
    }

    /**
     * Ends drags. On the title screen gameLogic finishes its drag; on the help page both flags set
     * by pointerDragged are cleared.
     */
    protected final void pointerReleased(int x, int y) {
        if (this.screenState == 0) {
            //松开监听
            this.gameLogic.releaseDrag();
        }

        if (this.screenState == 1
                && this.paused && this.menuOpen && this.menuIndex == 1) {
            this.gameLogic.dragUp = false;
            this.gameLogic.dragDown = false;
        }
    }

    /**
     * Title-screen drags pass the y to gameLogic. On the help page, moving more than 5 pixels
     * below the press point sets dragUp, and more than 5 above sets dragDown. The flags stay set
     * until release, so one gesture can set both.
     */
    protected final void pointerDragged(int x, int y) {
        if (this.screenState == 0) {
            this.gameLogic.dragMoved(y);
        }

        if (this.screenState == 1 && this.paused && this.menuOpen && this.menuIndex == 1) {
            if (y > this.pointerY + 5) {
                this.gameLogic.dragUp = true;
            }

            if (y < this.pointerY - 5) {
                this.gameLogic.dragDown = true;
            }
        }
    }

    /**
     * Called when the canvas is shown again. It clears paused and turns pausedTime back into a
     * running total, so the hidden time is not counted. This also resumes play when the player had
     * paused before the canvas was hidden, because hideNotify then skipped its toggle.
     */
    public final void showNotify() {
        this.paused = false;
        this.pausedTime = System.currentTimeMillis() - this.pausedTime;
    }

    /**
     * The platform calls this when the canvas is hidden. It sets paused and, unless the game is
     * paused already, switches pausedTime so the hidden time is not counted.
     */
    public final void hideNotify() {
        if (!this.paused) {
            this.pausedTime = System.currentTimeMillis() - this.pausedTime;
        }
        this.paused = true;
    }
}
