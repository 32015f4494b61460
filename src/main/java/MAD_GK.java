/*
 * Runs a phone quiz and payment-menu app on one full-screen Canvas. A Timer task repaints about
 * every 100 ms. Until loading finishes, each paint runs one asset-loading step; after that, each
 * paint draws the screen chosen by screenState and advances that screen's frame counters, such as
 * subState, animStep and blinkTimer. Key presses change screenState, the cursors and the typed
 * strings, so screen flow comes from both repaint ticks and keys. Values that must survive a
 * restart sit in nine RecordStringStore slots, read during the last loading step and written back
 * as they change. Outgoing messages are staged in SmsSender's static text and address before
 * sendSms starts a sender thread.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

/**
 * Hosts the MIDlet lifecycle and the MessageListener callback. All drawing and input logic lives
 * in the anonymous Canvas built in startApp, which reads and writes these instance fields
 * directly.
 */
public class MAD_GK extends MIDlet implements MessageListener {

	/**
	 * Obtained in startApp and used there to make the canvas current.
	 */
	Display display;
	/**
	 * Stays null until the first startApp. The null check there stops a later startApp call from
	 * building a second canvas or scheduling redraw again.
	 */
	Canvas canvas;
	/**
	 * Step counter shared by several screens, so each screen change must leave it at the value the
	 * next screen expects. The loader uses it as the asset step and screen 0 as a frame count.
	 * Screen 1 uses it as the form step, from -1 to 5. On screens 11 and 17, 0 means the form is
	 * editable and 10 to 39 means the error banner is showing.
	 */
	static int subState;
	/**
     * rms
     *
     */
    RecordStringStore storeRegistration = new RecordStringStore(this, 0);
    /**
     * Slots 1 to 8 hold, in order: the launch count, saved subject index, saved question index,
     * expiry date string in the form MMaDDa, offer flag, usage minutes, the four-digit string
     * built from zipPrefix and zipSuffix, and the days-left count. loadAssets step 14 reads each
     * of them by these fields, so the slot numbers tie stored data to its meaning.
     */
    RecordStringStore storeAppsOpen = new RecordStringStore(this, 1);
    RecordStringStore storeSubjectIndex = new RecordStringStore(this, 2);
    RecordStringStore storeQuestionIndex = new RecordStringStore(this, 3);
    RecordStringStore storeDate = new RecordStringStore(this, 4);
    RecordStringStore storeOfferFlag = new RecordStringStore(this, 5);
    RecordStringStore storeUsageMinutes = new RecordStringStore(this, 6);
    RecordStringStore storeZipper = new RecordStringStore(this, 7);
    RecordStringStore storeDaysLeft = new RecordStringStore(this, 8);

    /**
     * time
     *
     */
    Calendar calendar = Calendar.getInstance();
    //question file streams
    InputStream is;
    /**
     * Wraps the question stream. loadQuestions reads its bytes through is directly.
     */
    DataInputStream input;
    /**
     * Scheduled at startup with no delay and a 100 ms period, so every frame counter in drawScreen
     * counts roughly tenths of a second. For example, a step that waits until animStep reaches 20
     * lasts about two seconds.
     */
    TimerTask redraw = new TimerTask() {

        public void run() {
            canvas.repaint();
        }
    };
    /**
     * Runs redraw on its own thread. Paint work therefore happens whenever the platform services
     * the repaint requests this timer issues.
     */
    Timer timer = new Timer();
    //widths and heights
    int screenWidth, screenHeight;
    /**
     * Subject index saved when the user last quit mid-quiz. It is loaded in step 14 and used by
     * the YES key on the resume prompt (screen 12), which then clears it.
     */
    static int resumeIndex;
    //screen and sub-screen Indices
    byte screenState = 0;
    /**
     * Cursor row in the list screens (1, 2, 7, 8). During a quiz it keeps the chosen subject,
     * which picks the header band and the line-spacing exceptions. On screen 11 it is the
     * payment-menu item being filled in.
     */
    byte selectedIndex;
    /**
     * Frame counter reused by many screens. List screens cycle it from 0 to 10 for the cursor
     * blink, and timed screens (1, 6, 13) count it up to a limit. Entering a timed screen without
     * resetting it shortens the wait.
     */
    int animStep;
    /**
     * Current question on screen 3. It is also the saved question position loaded at startup, so a
     * resumed quiz starts where it was left.
     */
    int questionIndex;
    /**
     * Frames since an answer was locked on screen 3. It drives how long the cross and tick stay up
     * before the next question.
     */
    int blinkTimer;
    /**
     * On screen 3, the option under the cursor (0 to 3). On screen 11, the input field: 0 mobile
     * number, 1 pin, 2 amount. handleDigit uses the same value to choose which string receives
     * digits.
     */
    byte fieldCursor;
    /**
     * -1 while the quiz waits for an answer. Otherwise it holds the option locked by FIRE, and
     * while it is not -1 the LEFT, RIGHT and FIRE quiz actions are ignored.
     */
    byte answerState;
    /**
     * Last digit passed to handleDigit, with 10 for erase. LEFT and RIGHT on screen 11 nudge it
     * within 0 to 10.
     */
    byte keyDigit;
    /**
     * Main renderer, reused for almost every text block. Each use calls setText immediately before
     * draw, because the previous call's text stays set.
     */
    TextRenderer textPainter;
    TextRenderer textPainter2;
    /**
     * The only renderer built with true. Screen 0 uses it for the scrolling credit captions.
     */
    TextRenderer textPainterScroll;
    //flags
    public static boolean enabled = true;
    //Images
    Image backgroundImage;
    /**
     * Loaded one or two per loader step. If a load throws, its field stays null and loading moves
     * on.
     */
    Image chalkImage;
    Image stickImage;
    Image stickImageA;
    Image menuTextImage;
    Image hline;
    Image imageLogo1;
    Image imageLogo2;
    Image imageLogo3;
    Image imageLogo4;
    Image tick;
    Image cross;
    Image arrow;
    /**
     * The _A to _D fields are copies of each logo with a reduced alpha channel, built in loader
     * steps 10 to 13. Screen 0 draws them in order A, B, C, D so each logo fades out.
     */
    Image imageLogo2_A;
    Image imageLogo2_B;
    Image imageLogo2_C;
    Image imageLogo2_D;
    Image imageLogo1_A;
    Image imageLogo1_B;
    Image imageLogo1_C;
    Image imageLogo1_D;
    Image imageLogo3_A;
    Image imageLogo3_B;
    Image imageLogo3_C;
    Image imageLogo3_D;
    Image imageLogo4_A;
    Image imageLogo4_B;
    Image imageLogo4_C;
    Image imageLogo4_D;
    Image imageSplash;
    //Strings
    String pinCode = "";
    /**
     * Digits typed for the recipient number on screens 11 and 17. handleDigit caps it at 12 digits
     * on screen 11 and at 11 digits on screen 17.
     */
    String mobileNumber = "";
    /**
     * Up to four digits. On screen 11 it is an amount, or for the last menu item a four-digit bill
     * code.
     */
    String amount = "";
    /**
     * Question texts and options indexed by question number, with room for 100 entries. Each entry
     * keeps its leading marker character, which the quiz screen strips with substring(1).
     */
    String[] question = new String[100];
    String[] opt1 = new String[100];
    String[] opt2 = new String[100];
    String[] opt3 = new String[100];
    String[] opt4 = new String[100];
    /**
     * Number of questions loaded from the current subject file. Reaching it ends the quiz on
     * screen 14.
     */
    int questionCount = 0;
    /**
     * Row offsets, in 13-pixel rows from y 76, where options 1 to 4 start. The quiz screen uses
     * them to place the cursor and the tick or cross.
     */
    int part1Lines;
    int part2Lines;
    int part3Lines;
    int part4Lines;
    int totalLines;
    /**
     * 1 once registration has completed on screen 1. Loaded from slot 0 with a default of 0, and
     * checked after the logo sequence to skip the registration form.
     */
    byte registrationStatus;
    /**
     * Days until expiry as computed in step 14. On the expired paths it is set to 100, which is
     * above 7, so screen 15 shows the expired text and its exit key.
     */
    byte daysRemaining;
    /**
     * Launch count, raised by one and saved each time loading finishes. It is sent in the renewal
     * message.
     */
    int appsOpenCount;
    /**
     * Two-digit counters, each kept between 0 and 99, saved together as a four-digit string in
     * slot 7. For example, 3 and 12 are saved as "0312".
     */
    int zipPrefix;
    int zipSuffix;
    int usageMinutes;
    /**
     * zipPrefix as it stood right after the payment menu was opened. Sending from screen 11 sets
     * zipPrefix to one less than this, so several sends in one visit lower it only once.
     */
    int zipPrefixBackup;
    /**
     * Set by screen 11's drawing code each frame, true only when every field the selected item
     * needs has passed its check. The right soft key sends only when it is true or the item needs
     * no fields.
     */
    boolean amountValid;
    /**
     * Time when loading finished. On exit, the whole minutes since then are added to usageMinutes.
     */
    long startTime;
    /**
     * Running row count while the quiz screen lays out one question. It is reset to 0 at the start
     * of each frame.
     */
    static int lineCount;
    /**
     * True when a saved subject or question position exists. The catalogue's first item then shows
     * the resume prompt once and clears the flag.
     */
    boolean canResume;
    /**
     * Controls screen 9. When true, the invitation text and an SMS key are shown; after sending,
     * it is false and slot 5 holds "1".
     */
    boolean offersOptIn;
    /**
     * Decided in step 14. When true, the logo sequence ends on screen 15 instead of the form or
     * catalogue.
     */
    boolean expired;
    /**
     * Seven subjects. The index chosen here picks the question resource "/<index>.txt" and the
     * header band case on screen 3.
     */
    String[] list = {"Geography", "arts & ^entertainment", "history", "business ^awareness", "sports", "science & ^technology", "current ^affairs"};
    /**
     * Five catalogue items, matching the FIRE branches for indexes 0 to 4 on screen 7.
     */
    String[] catalogue = {"MAD GK", "ZIP cart", "Value Offers", "About Us", "Tell a friend"};
    /**
     * Seven payment items, matching the cases on screen 11 that build the message and choose which
     * fields are shown.
     */
    String[] zipCatalogue = {"Balance enquiry", "last 5 ^transactions", "merchant ^payments", "gifts", "mobile prepaid", "tatasky top-up", "bill payments"};
    /**
     * False while paint is still calling loadAssets. It is set once step 15 is reached.
     */
    boolean loaded;

    /**
     * Required by MessageListener. Incoming messages are not handled here.
     */
    public void notifyIncomingMessage(MessageConnection conn) {
    }

    public void startApp() {
        // The platform may call startApp again after a pause. A second schedule of the same
        // TimerTask would throw IllegalStateException, so the method returns early once the canvas
        // exists.
        if (canvas != null) {
            return;
        }
        display = Display.getDisplay(this);
        canvas = new Canvas() {

            {
                // Switches to full screen before reading getWidth and getHeight, so the cached
                // size is taken after the mode change. All layout uses these cached values.
                super.setFullScreenMode(true);
                screenWidth = getWidth();
                screenHeight = getHeight();
                textPainter = new TextRenderer(false);
                textPainterScroll = new TextRenderer(true);
                textPainter2 = new TextRenderer(false);
            }

            /**
             * Main paint method which draws on the screen
             * depending on the current screen and the sub screen index
             * @param g
             */
            public void drawScreen(Graphics g) {
                // Each case draws one screen and may also advance counters or change screenState.
                // A transition made here takes effect on the next repaint, about 100 ms later.
                switch (screenState) {
                    // Logo sequence, one step per frame. Frames 1 to 15 show logo 1, and 16 to 19
                    // show its four fade copies. From 23 the second logo, from 43 the third and
                    // from 65 the fourth each show with a caption. Each ends with its fade frames
                    // at 35 to 38, 55 to 58 and 75 to 78.
                    case 0:
                        g.setColor(0, 0, 0);
                        subState++;
                        if (subState <= 22) {
                            if (subState <= 15) {
                                g.drawImage(imageLogo1, screenWidth / 2, screenHeight / 2 - imageLogo1.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 16) {
                                g.drawImage(imageLogo1_A, screenWidth / 2, screenHeight / 2 - imageLogo1.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 17) {
                                g.drawImage(imageLogo1_B, screenWidth / 2, screenHeight / 2 - imageLogo1.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 18) {
                                g.drawImage(imageLogo1_C, screenWidth / 2, screenHeight / 2 - imageLogo1.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 19) {
                                g.drawImage(imageLogo1_D, screenWidth / 2, screenHeight / 2 - imageLogo1.getHeight() / 2, g.TOP | g.HCENTER);
                            }
                        } else if (subState <= 42) {
                            if (subState <= 27) {
                                // The fourth setText argument steps by 45 per frame: frames 23 to
                                // 27 give -165, -120, -75, -30 and 15. The caption is then left at
                                // 15 until frame 34 resets it to 210, the last frame it is drawn.
                                textPainterScroll.setText("Product Engineered by:", screenWidth - 20, screenHeight - 25, (subState - 22) * 45 - 210, 60, 13, 5, screenWidth, screenHeight);
                            } else if (subState == 34) {
                                textPainterScroll.setText("Product Engineered by:", screenWidth - 20, screenHeight - 25, 210, 60, 13, 5, screenWidth, screenHeight);
                            }
                            if (subState <= 34) {
                                textPainterScroll.draw(g);
                            }
                            if (subState <= 34) {
                                g.drawImage(imageLogo2, screenWidth / 2, screenHeight / 2 - imageLogo2.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 35) {
                                g.drawImage(imageLogo2_A, screenWidth / 2, screenHeight / 2 - imageLogo2.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 36) {
                                g.drawImage(imageLogo2_B, screenWidth / 2, screenHeight / 2 - imageLogo2.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 37) {
                                g.drawImage(imageLogo2_C, screenWidth / 2, screenHeight / 2 - imageLogo2.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 38) {
                                g.drawImage(imageLogo2_D, screenWidth / 2, screenHeight / 2 - imageLogo2.getHeight() / 2, g.TOP | g.HCENTER);
                            }
                        } else if (subState <= 64) {
                            if (subState <= 47) {
                                // Same stepping from -200: frames 43 to 47 give -155 up to 25. The
                                // caption is drawn through frame 54.
                                textPainterScroll.setText("Content Powered by :", screenWidth - 20, screenHeight - 25, (subState - 42) * 45 - 200, 60, 13, 5, screenWidth, screenHeight);
                            } else if (subState == 54) {
                                textPainterScroll.setText("Content Powered by :", screenWidth - 20, screenHeight - 25, 210, 60, 13, 5, screenWidth, screenHeight);
                            }
                            if (subState <= 54) {
                                textPainterScroll.draw(g);
                            }
                            if (subState <= 54) {
                                g.drawImage(imageLogo3, screenWidth / 2, screenHeight / 2 - imageLogo3.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 55) {
                                g.drawImage(imageLogo3_A, screenWidth / 2, screenHeight / 2 - imageLogo3.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 56) {
                                g.drawImage(imageLogo3_B, screenWidth / 2, screenHeight / 2 - imageLogo3.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 57) {
                                g.drawImage(imageLogo3_C, screenWidth / 2, screenHeight / 2 - imageLogo3.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 58) {
                                g.drawImage(imageLogo3_D, screenWidth / 2, screenHeight / 2 - imageLogo3.getHeight() / 2, g.TOP | g.HCENTER);
                            }
                        } else if (subState <= 84) {
                            if (subState <= 67) {
                                // Starts from -100 over three frames (-55, -10, 35). It is reset
                                // to 210 at frame 74, the last frame it is drawn.
                                textPainterScroll.setText("ZIP Powered by :", screenWidth - 20, screenHeight - 25, (subState - 64) * 45 - 100, 60, 13, 5, screenWidth, screenHeight);
                            } else if (subState == 74) {
                                textPainterScroll.setText("ZIP Powered by :", screenWidth - 20, screenHeight - 25, 210, 60, 13, 5, screenWidth, screenHeight);
                            }
                            if (subState <= 74) {
                                textPainterScroll.draw(g);
                            }
                            if (subState <= 74) {
                                g.drawImage(imageLogo4, screenWidth / 2, screenHeight / 2 - imageLogo4.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 75) {
                                g.drawImage(imageLogo4_A, screenWidth / 2, screenHeight / 2 - imageLogo4.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 76) {
                                g.drawImage(imageLogo4_B, screenWidth / 2, screenHeight / 2 - imageLogo4.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 77) {
                                g.drawImage(imageLogo4_C, screenWidth / 2, screenHeight / 2 - imageLogo4.getHeight() / 2, g.TOP | g.HCENTER);
                            } else if (subState <= 78) {
                                g.drawImage(imageLogo4_D, screenWidth / 2, screenHeight / 2 - imageLogo4.getHeight() / 2, g.TOP | g.HCENTER);
                            }
                        } else {
                            // Past frame 84 the fade copies of the first three logos are released.
                            // The fourth logo's copies keep their images.
                            imageLogo1_A = null;
                            imageLogo1_B = null;
                            imageLogo1_C = null;
                            imageLogo1_D = null;
                            imageLogo2_A = null;
                            imageLogo2_B = null;
                            imageLogo2_C = null;
                            imageLogo2_D = null;
                            imageLogo3_A = null;
                            imageLogo3_B = null;
                            imageLogo3_C = null;
                            imageLogo3_D = null;
                        }
                        // Frame 84 ends the sequence. Without expiry it goes to registration
                        // (screen 1) at step -1 to show the welcome text, or straight to the
                        // catalogue (screen 7) when already registered. With expiry it goes to
                        // screen 15, leaving subState at 84.
                        if (subState >= 84) {
                            if (!expired) {
                                subState = -1;
                                screenState = 1;
                                if (registrationStatus == 1) {
                                    screenState = 7;
                                    fieldCursor = 0;
                                }
                                selectedIndex = 0;
                            } else {
                                screenState = 15;
                            }
                        }
                        break;
                    // Registration form driven by subState. -1 shows a welcome message, 0 to 2 are
                    // choice lists whose FIRE appends the choice to the outgoing text, 3 shows the
                    // terms with SMS and EXIT keys, 4 waits, and 5 confirms.
                    case 1:
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        textPainter.setText("ADMISSION DETAILS", screenWidth - 20, screenHeight - 25, 20, 26, 13, 5, screenWidth, screenHeight);
                        // The heading and rule are hidden during the welcome step, whose text
                        // starts at the same height.
                        if (subState != -1) {
                            textPainter.draw(g);
                            g.drawImage(hline, screenWidth / 2, 56, g.TOP | Graphics.HCENTER);
                        }
                        if (subState == -1) {
                            // Shown for about 80 frames (animStep 0 to 80). animStep is 0 here
                            // because nothing before this screen advances it.
                            textPainter.setText("Congratulations !! ^^A new ZIP CASH Account has been created with 9 ^rupees.", screenWidth - 20, screenHeight - 25, 25, 68, 13, 15, screenWidth, screenHeight);
                            textPainter.draw(g);
                            // FIRE during this step also leaves it, since FIRE on screen 1 raises
                            // any subState of 2 or less by one, taking -1 to 0.
                            animStep++;
                            if (animStep > 80) {
                                animStep = 0;
                                subState = 0;
                            }
                        }
                        if (subState == 0) {
                            animStep++;
                            if (animStep > 10) {
                                animStep = 0;
                            }
                            textPainter.setText("GENDER : ", screenWidth - 20, screenHeight - 25, 25, 68, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            textPainter.setText("MALE", screenWidth - 20, screenHeight - 25, 25, 76 + 1 * 40, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            textPainter.setText("FEMALE", screenWidth - 20, screenHeight - 25, 25, 76 + 2 * 40, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            // animStep cycles through 11 values, and the alternate stick image
                            // shows on values 0 and 2, making a brief flicker. The cursor's y of
                            // 76 + (selectedIndex+1)*40 lines up with option rows at 116, 156 and
                            // 196.
                            if (animStep == 0 || animStep == 2) {
                                g.drawImage(stickImageA, 120, 76 + (selectedIndex + 1) * 40, g.TOP | g.LEFT);
                            } else {
                                g.drawImage(stickImage, 120, 76 + (selectedIndex + 1) * 40, g.TOP | g.LEFT);
                            }
                        } else if (subState == 1) {
                            animStep++;
                            if (animStep > 10) {
                                animStep = 0;
                            }
                            textPainter.setText("AGE GROUP : ", screenWidth - 20, screenHeight - 25, 25, 68, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            // Three rows, which is why DOWN allows selectedIndex up to 2 only in
                            // this step.
                            textPainter.setText(" < 21", screenWidth - 20, screenHeight - 25, 25, 76 + 1 * 40, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            textPainter.setText("21 - 27", screenWidth - 20, screenHeight - 25, 25, 76 + 2 * 40, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            textPainter.setText(" > 27", screenWidth - 20, screenHeight - 25, 25, 76 + 3 * 40, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            if (animStep == 0 || animStep == 2) {
                                g.drawImage(stickImageA, 120, 76 + (selectedIndex + 1) * 40, g.TOP | g.LEFT);
                            } else {
                                g.drawImage(stickImage, 120, 76 + (selectedIndex + 1) * 40, g.TOP | g.LEFT);
                            }
                        } else if (subState == 2) {
                            animStep++;
                            if (animStep > 10) {
                                animStep = 0;
                            }
                            textPainter.setText("PROFESSION : ", screenWidth - 20, screenHeight - 25, 25, 68, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            textPainter.setText("STUDENT", screenWidth - 20, screenHeight - 25, 25, 76 + 1 * 40, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            textPainter.setText("WORKING", screenWidth - 20, screenHeight - 25, 25, 76 + 2 * 40, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            if (animStep == 0 || animStep == 2) {
                                g.drawImage(stickImageA, 120, 76 + (selectedIndex + 1) * 40, g.TOP | g.LEFT);
                            } else {
                                g.drawImage(stickImage, 120, 76 + (selectedIndex + 1) * 40, g.TOP | g.LEFT);
                            }
                        } else if (subState == 3) {
                            // The left soft key labelled SMS sends the collected answers and moves
                            // to step 4. The right key exits after saving.
                            textPainter.setText("By clicking on sms you agree to the terms and  conditions stated on www.quizvendor^site.example", screenWidth - 20, screenHeight - 25, 15, 66, 13, 15, screenWidth, screenHeight);
                            textPainter.draw(g);
                            drawSoftKeys(g, "SMS", "EXIT");
                        } else if (subState == 4) {
                            // animStep is not reset on entering this step. It arrives with a value
                            // from 0 to 10, left by the earlier cycle, so the wait lasts 10 to 20
                            // frames.
                            animStep++;
                            if (animStep >= 20) {
                                subState = 5;
                            }
                            textPainter.setText("Waiting for ^^  Confirmation ^^ thru SMS....", screenWidth - 20, screenHeight - 25, 45, 66, 13, 15, screenWidth, screenHeight);
                            textPainter.draw(g);
                        } else if (subState == 5) {
                            textPainter.setText("You have been  successfully^registered.. ^^We have debited " + "Rs.9 from your ZIP cash Account towards ^admission fees . ^Please proceed further and Enjoy" + " the application .", screenWidth - 20, screenHeight - 25, 25, 66, 13, 15, screenWidth, screenHeight);
                            textPainter.draw(g);
                            // Written on every frame this step is shown. The stored value is 1
                            // here, which later launches read to skip the form.
                            registrationStatus = 1;
                            RecordStringStore.saveThrough(storeRegistration, "" + registrationStatus);
                        }
                        break;
                    // Subject list. Rows are 35 pixels apart starting at y 56, and the cursor uses
                    // the same formula so it sits beside the chosen row.
                    case 2:
                        System.out.println("counlines "+questionIndex);
                        animStep++;
                        if (animStep > 10) {
                            animStep = 0;
                        }
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);

                        textPainter.setText("SUBJECTS", screenWidth - 20, screenHeight - 25, 35, 26, 13, 5, screenWidth, screenHeight);
                        textPainter.draw(g);
                        g.drawImage(hline, screenWidth / 2, 46, g.TOP | Graphics.HCENTER);
                        for (int i = 0; i < list.length; i++) {
                            textPainter.setText(list[i], screenWidth - 20, screenHeight - 25, 35, 56 + 35 * i, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            textPainter.setText("*", screenWidth - 20, screenHeight - 25, 15, 56 + 35 * i, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                        }
                        if (animStep == 0 || animStep == 2) {
                            g.drawImage(stickImageA, 120, 56 + 35 * selectedIndex, g.TOP | g.LEFT);
                        } else {
                            g.drawImage(stickImage, 120, 56 + 35 * selectedIndex, g.TOP | g.LEFT);
                        }
                        drawSoftKeys(g, "BACK", "EXIt");
                        break;
                    // Quiz screen. It draws the subject header band, the question and four
                    // numbered options stacked by their rendered line counts, then either the
                    // cursor or the answer feedback.
                    case 3:
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        animStep++;
                        if (animStep > 10) {
                            animStep = 0;
                        }
                        textPainter.setText("<-  ->", screenWidth - 20, screenHeight - 25, screenWidth / 2 - 20, 298, 13, 5, screenWidth, screenHeight);
                        textPainter.draw(g);
                        // menuTextImage holds all subject titles stacked. Each case clips a band
                        // starting at y 26 and offsets the image so the wanted title falls in it.
                        // For case 3, the image top at -139 with a 46-pixel clip shows image rows
                        // 165 to 210. The rule goes at y 50 under short bands and at y 70 under
                        // tall ones.
                        switch (selectedIndex) {
                            case 0:
                                g.setClip(0, 26, screenWidth, 18);
                                g.drawImage(menuTextImage, screenWidth / 2, 26, g.TOP | Graphics.HCENTER);
                                g.setClip(0, 0, screenWidth, screenHeight);
                                g.drawImage(hline, screenWidth / 2, 50, g.TOP | Graphics.HCENTER);
                                break;
                            case 1:
                                g.setClip(0, 26, screenWidth, 42);
                                g.drawImage(menuTextImage, screenWidth / 2, 3, g.TOP | Graphics.HCENTER);
                                g.setClip(0, 0, screenWidth, screenHeight);
                                g.drawImage(hline, screenWidth / 2, 70, g.TOP | Graphics.HCENTER);
                                break;
                            case 2:
                                g.setClip(0, 26, screenWidth, 19);
                                g.drawImage(menuTextImage, screenWidth / 2, -44, g.TOP | Graphics.HCENTER);
                                g.setClip(0, 0, screenWidth, screenHeight);
                                g.drawImage(hline, screenWidth / 2, 50, g.TOP | Graphics.HCENTER);
                                break;
                            case 3:
                                g.setClip(0, 26, screenWidth, 46);
                                g.drawImage(menuTextImage, screenWidth / 2, -139, g.TOP | Graphics.HCENTER);
                                g.setClip(0, 0, screenWidth, screenHeight);
                                g.drawImage(hline, screenWidth / 2, 70, g.TOP | Graphics.HCENTER);
                                break;
                            case 4:
                                g.setClip(0, 26, screenWidth, 24);
                                g.drawImage(menuTextImage, screenWidth / 2, -112, g.TOP | Graphics.HCENTER);
                                g.setClip(0, 0, screenWidth, screenHeight);
                                g.drawImage(hline, screenWidth / 2, 50, g.TOP | Graphics.HCENTER);
                                break;
                            case 5:
                                g.setClip(0, 26, screenWidth, 43);
                                g.drawImage(menuTextImage, screenWidth / 2, -67, g.TOP | Graphics.HCENTER);
                                g.setClip(0, 0, screenWidth, screenHeight);
                                g.drawImage(hline, screenWidth / 2, 70, g.TOP | Graphics.HCENTER);
                                break;
                            case 6:
                                g.setClip(0, 26, screenWidth, 18);
                                g.drawImage(menuTextImage, screenWidth / 2, -186, g.TOP | Graphics.HCENTER);
                                g.setClip(0, 0, screenWidth, screenHeight);
                                g.drawImage(hline, screenWidth / 2, 50, g.TOP | Graphics.HCENTER);
                                break;
                        }
                        System.out.println("\t\t\t\t\t\t"+questionIndex);
                        // The correct option is the first whose text starts with '#', the marker
                        // the question file uses. If none does, option 1 counts as correct.
                        int correct = 0;
                        if (opt1[questionIndex].charAt(0) == '#') {
                            correct = 0;
                        } else if (opt2[questionIndex].charAt(0) == '#') {
                            correct = 1;
                        } else if (opt3[questionIndex].charAt(0) == '#') {
                            correct = 2;
                        } else if (opt4[questionIndex].charAt(0) == '#') {
                            correct = 3;
                        }
                        int correctOptionY = 0;
                        int selectedOptionY = 0;
                        // Layout counts 13-pixel rows from y 76. After each block, the renderer's
                        // lineCount plus two blank rows is added. For example, a two-line question
                        // puts option 1 at row 4, y 128.
                        lineCount = 0;
                        textPainter.setText("Q. " + question[questionIndex].substring(1), screenWidth - 20, screenHeight - 25, 15, 76, 13, 19, screenWidth, screenHeight);
                        textPainter.draw(g);
                        lineCount += textPainter.lineCount + 2;
                        // For these subject and question pairs the gap after the block shrinks by
                        // one row. The same list is repeated after the question and after each of
                        // the first three options, so any change must be made in all four copies.
                        if (selectedIndex == 1 && questionIndex == 19
                            || selectedIndex == 2 && (questionIndex == 2 || questionIndex == 12 || questionIndex == 30 || questionIndex == 38)
                            || selectedIndex == 4 && (questionIndex == 10 || questionIndex == 28)
                            || selectedIndex == 5 && questionIndex == 0
                            || selectedIndex == 6 && (questionIndex == 23 || questionIndex == 57)
                            || selectedIndex == 3 && (questionIndex == 3 || questionIndex == 5
                            || questionIndex == 8 || questionIndex == 13 || questionIndex == 18
                            || questionIndex == 21 || questionIndex == 26
                            || questionIndex == 28 || questionIndex == 38 || questionIndex == 42
                            || questionIndex == 46 || questionIndex == 49
                            || questionIndex == 55 || questionIndex == 58)
                            || selectedIndex==3&&(questionIndex==0||questionIndex==53)) {
                            lineCount--;
                        }
                        // Remembers where option 1 starts. If the cursor or the correct answer is
                        // option 1, the mark is drawn at that height.
                        part1Lines = lineCount;
                        if (fieldCursor == 0) {
                            selectedOptionY = 76 + part1Lines * 13;
                        }
                        if (correct == 0) {
                            correctOptionY = 76 + part1Lines * 13;
                        }
                        System.out.println("counlines " + lineCount);
                        textPainter.setText("1." + opt1[questionIndex].substring(1), screenWidth - 20, screenHeight - 25, 15, 76 + lineCount * 13, 13, 19, screenWidth, screenHeight);
                        textPainter.draw(g);
                        lineCount += textPainter.lineCount + 2;
                        if (selectedIndex == 1 && questionIndex == 19
                            || selectedIndex == 2 && (questionIndex == 2 || questionIndex == 12 || questionIndex == 30 || questionIndex == 38)
                            || selectedIndex == 4 && (questionIndex == 10 || questionIndex == 28)
                            || selectedIndex == 5 && questionIndex == 0
                            || selectedIndex == 6 && (questionIndex == 23 || questionIndex == 57)
                            || selectedIndex == 3 && (questionIndex == 3 || questionIndex == 5
                            || questionIndex == 8 || questionIndex == 13 || questionIndex == 18
                            || questionIndex == 21 || questionIndex == 26
                            || questionIndex == 28 || questionIndex == 38 || questionIndex == 42
                            || questionIndex == 46 || questionIndex == 49
                            || questionIndex == 55 || questionIndex == 58)
                            || selectedIndex==3&&(questionIndex==0||questionIndex==53)) {
                            lineCount--;
                        }
                        part2Lines = lineCount;
                        if (fieldCursor == 1) {
                            selectedOptionY = 76 + part2Lines * 13;
                        }
                        if (correct == 1) {
                            correctOptionY = 76 + part2Lines * 13;
                        }
                        System.out.println("counlines " + lineCount);
                        textPainter.setText("2." + opt2[questionIndex].substring(1), screenWidth - 20, screenHeight - 25, 15, 76 + lineCount * 13, 13, 19, screenWidth, screenHeight);
                        textPainter.draw(g);
                        lineCount += textPainter.lineCount + 2;
                        if (selectedIndex == 1 && questionIndex == 19
                            || selectedIndex == 2 && (questionIndex == 2 || questionIndex == 12 || questionIndex == 30 || questionIndex == 38)
                            || selectedIndex == 4 && (questionIndex == 10 || questionIndex == 28)
                            || selectedIndex == 5 && questionIndex == 0
                            || selectedIndex == 6 && (questionIndex == 23 || questionIndex == 57)
                            || selectedIndex == 3 && (questionIndex == 3 || questionIndex == 5
                            || questionIndex == 8 || questionIndex == 13 || questionIndex == 18
                            || questionIndex == 21 || questionIndex == 26
                            || questionIndex == 28 || questionIndex == 38 || questionIndex == 42
                            || questionIndex == 46 || questionIndex == 49
                            || questionIndex == 55 || questionIndex == 58)
                            || selectedIndex==3&&(questionIndex==0||questionIndex==53)) {
                            lineCount--;
                        }
                        // One more row is removed after option 2 for this single subject and
                        // question pair.
                        if(selectedIndex==3&& questionIndex==53){
                            lineCount--;
                        }
                        part3Lines = lineCount;
                        if (fieldCursor == 2) {
                            selectedOptionY = 76 + part3Lines * 13;
                        }
                        if (correct == 2) {
                            correctOptionY = 76 + part3Lines * 13;
                        }
                        System.out.println("counlines " + lineCount);
                        textPainter.setText("3." + opt3[questionIndex].substring(1), screenWidth - 20, screenHeight - 25, 15, 76 + lineCount * 13, 13, 19, screenWidth, screenHeight);
                        textPainter.draw(g);
                        lineCount += textPainter.lineCount + 2;
                        if (selectedIndex == 1 && questionIndex == 19
                            || selectedIndex == 2 && (questionIndex == 2 || questionIndex == 12 || questionIndex == 30 || questionIndex == 38)
                            || selectedIndex == 4 && (questionIndex == 10 || questionIndex == 28)
                            || selectedIndex == 5 && questionIndex == 0
                            || selectedIndex == 6 && (questionIndex == 23 || questionIndex == 57)
                            || selectedIndex == 3 && (questionIndex == 3 || questionIndex == 5
                            || questionIndex == 8 || questionIndex == 13 || questionIndex == 18
                            || questionIndex == 21 || questionIndex == 26
                            || questionIndex == 28 || questionIndex == 38 || questionIndex == 42
                            || questionIndex == 46 || questionIndex == 49
                            || questionIndex == 55 || questionIndex == 58)
                            || selectedIndex==3&&(questionIndex==0||questionIndex==53)) {
                            lineCount--;
                        }
                        part4Lines = lineCount;
                        if (fieldCursor == 3) {
                            selectedOptionY = 76 + part4Lines * 13;
                        }
                        if (correct == 3) {
                            correctOptionY = 76 + part4Lines * 13;
                        }
                        System.out.println("counlines " + lineCount);
                        textPainter.setText("4." + opt4[questionIndex].substring(1), screenWidth - 20, screenHeight - 25, 15, 76 + lineCount * 13, 13, 19, screenWidth, screenHeight);
                        textPainter.draw(g);
                        lineCount += textPainter.lineCount + 2;
                        totalLines = lineCount;
                        System.out.println("counlines " + lineCount);
                        drawSoftKeys(g, "back", "exit");
                        // While no answer is locked, the blinking stick marks the option under
                        // fieldCursor.
                        if (answerState == -1) {
                            if (animStep == 0 || animStep == 2) {
                                g.drawImage(stickImageA, 120, selectedOptionY, g.TOP | g.LEFT);
                            } else {
                                g.drawImage(stickImage, 120, selectedOptionY, g.TOP | g.LEFT);
                            }
                        }
                        // Wrong answer: the cross shows on frames 1 to 40, the tick on the correct
                        // option joins on frames 20 to 40, and frame 41 moves on. Right answer:
                        // the tick shows on frames 1 to 19, and frame 20 moves on. Moving on
                        // clears the lock, puts the cursor back on option 1 and goes to screen 14
                        // after the last question.
                        if (answerState != -1) {
                            blinkTimer++;
                            if (fieldCursor != correct) {
                                if (blinkTimer <= 40) {
                                    g.drawImage(cross, 150, selectedOptionY, g.TOP | g.LEFT);
                                }
                                if (blinkTimer >= 20 && blinkTimer <= 40) {
                                    g.drawImage(tick, 150, correctOptionY, g.TOP | g.LEFT);
                                } else if (blinkTimer > 40) {
                                    blinkTimer = 0;
                                    answerState = -1;
                                    fieldCursor = 0;
                                    questionIndex++;
                                    if (questionIndex >= questionCount) {
                                        screenState = 14;
                                    }
                                }
                            } else if (fieldCursor == correct) {
                                if (blinkTimer < 20) {
                                    g.drawImage(tick, 150, selectedOptionY, g.TOP | g.LEFT);
                                } else {
                                    blinkTimer = 0;
                                    answerState = -1;
                                    fieldCursor = 0;
                                    questionIndex++;
                                    if (questionIndex >= questionCount) {
                                        screenState = 14;
                                    }
                                }
                            }
                        }
                        break;
                    // Splash image for 20 frames, then the catalogue. animStep is reset so the
                    // catalogue starts its blink cycle from 0.
                    case 6:
                        g.setColor(255, 255, 255);
                        g.drawImage(imageSplash, screenWidth / 2, screenHeight / 2 - imageSplash.getHeight() / 2, g.TOP | g.HCENTER);
                        animStep++;
                        if (animStep >= 20) {
                            animStep = 0;
                            screenState = 7;
                        }
                        break;
                    // Catalogue screen. Rows are 37 pixels apart, and FIRE on each row is handled
                    // in keyPressed by selectedIndex 0 to 4.
                    case 7:
                        animStep++;
                        if (animStep > 10) {
                            animStep = 0;
                        }
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        textPainter.setText("Catalogue", screenWidth - 20, screenHeight - 25, 35, 26, 13, 5, screenWidth, screenHeight);
                        g.drawImage(hline, screenWidth / 2, 46, g.TOP | Graphics.HCENTER);
                        textPainter.draw(g);
                        for (int i = 0; i < catalogue.length; i++) {
                            textPainter.setText(catalogue[i], screenWidth - 20, screenHeight - 25, 35, 56 + 37 * i, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            textPainter.setText("*", screenWidth - 20, screenHeight - 25, 15, 56 + 37 * i, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                        }
                        drawSoftKeys(g, "", "EXIt");
                        if (animStep == 0 || animStep == 2) {
                            g.drawImage(stickImageA, 120, 56 + 37 * selectedIndex, g.TOP | g.LEFT);
                        } else {
                            g.drawImage(stickImage, 120, 56 + 37 * selectedIndex, g.TOP | g.LEFT);
                        }
                        break;
                    // Payment menu. Rows are 34 pixels apart; FIRE opens screen 11 for the row
                    // with cleared inputs.
                    case 8:
                        animStep++;
                        if (animStep > 10) {
                            animStep = 0;
                        }
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        textPainter.setText("Zip menu", screenWidth - 20, screenHeight - 25, 35, 26, 13, 5, screenWidth, screenHeight);
                        g.drawImage(hline, screenWidth / 2, 46, g.TOP | Graphics.HCENTER);
                        textPainter.draw(g);
                        for (int i = 0; i < zipCatalogue.length; i++) {
                            textPainter.setText(zipCatalogue[i], screenWidth - 20, screenHeight - 25, 35, 56 + 34 * i, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            textPainter.setText("*", screenWidth - 20, screenHeight - 25, 15, 56 + 34 * i, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                        }
                        if (animStep == 0 || animStep == 2) {
                            g.drawImage(stickImageA, 120, 56 + 34 * selectedIndex, g.TOP | g.LEFT);
                        } else {
                            g.drawImage(stickImage, 120, 56 + 34 * selectedIndex, g.TOP | g.LEFT);
                        }
                        drawSoftKeys(g, "BACK", "");
                        break;
                    case 9:
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        textPainter.setText("VALUE OFFERs", screenWidth - 20, screenHeight - 25, 44, 26, 13, 5, screenWidth, screenHeight);
                        textPainter.draw(g);
                        // Before opting in, the right soft key sends the opt-in message and flips
                        // offersOptIn, so the next frame shows the thank-you text with no SMS key.
                        if (offersOptIn) {
                            textPainter.setText("Click here to for all new exciting offers ranging from a FREE coffee to a matinee movie, brought to you exclusively by MAD ^team.", screenWidth - 20, screenHeight - 25, 15, 66, 13, 15, screenWidth, screenHeight);
                            textPainter.draw(g);
                            drawSoftKeys(g, "BACK", "SMS");
                        } else {
                            textPainter.setText("Thank you for registering for the offers, all the exciting m-coupons will be sent to you as soon as we have them on board.", screenWidth - 20, screenHeight - 25, 15, 66, 13, 15, screenWidth, screenHeight);
                            textPainter.draw(g);
                            drawSoftKeys(g, "BACK", "");
                        }
                        break;
                    case 10:
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        textPainter.setText("ABOUT US", screenWidth - 20, screenHeight - 25, 45, 26, 13, 5, screenWidth, screenHeight);
                        textPainter.draw(g);
                        textPainter.setText("MAD-GK, ^Copyright 2008 Sample  Studios.^For more ^information log on  to www.quizvendor^site.example", screenWidth - 20, screenHeight - 25, 25, 90, 13, 15, screenWidth, screenHeight);
                        textPainter.draw(g);
                        drawSoftKeys(g, "back", "");
                        break;
                    // Payment item form. Each frame rebuilds SmsSender.text from the current
                    // inputs and records in invalidField the first check that failed: 1 mobile
                    // number, 2 amount or bill code, 3 pin. The right soft key reads amountValid
                    // set here, so the form must have been drawn at least once before a send.
                    case 11:
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        textPainter.setText(zipCatalogue[selectedIndex], screenWidth - 20, screenHeight - 25, 20, 26, 13, 5, screenWidth, screenHeight);
                        textPainter.draw(g);
                        g.drawImage(hline, screenWidth / 2, 56, g.TOP | Graphics.HCENTER);
                        int invalidField = 0;
                        if (selectedIndex == 0) {
                            SmsSender.text = "ZIP BAL";
                        } else if (selectedIndex == 1) {
                            SmsSender.text = "ZIP HISTORY";
                        } else if (selectedIndex == 2 || selectedIndex == 3) {
                            amountValid = false;
                            invalidField = 1;
                            // A number counts as valid at 10 or 12 digits. The amount is parsed
                            // only after its length check succeeds, and handleDigit only appends
                            // digits, so parseInt gets 1 to 4 digits and cannot fail. For example,
                            // an amount of 6000 fails the 5001 limit and leaves invalidField at 2.
                            if (mobileNumber.length() == 10 || mobileNumber.length() == 12) {
                                SmsSender.text = "ZIP SEND " + mobileNumber;
                                invalidField = 2;
                                if (amount.length() > 0 && Integer.parseInt(amount) <= 5001 && Integer.parseInt(amount) >= 1) {
                                    SmsSender.text = "ZIP SEND " + mobileNumber + " " + amount;
                                    invalidField = 3;
                                    if (pinCode.length() >= 1) {
                                        SmsSender.text = "ZIP SEND " + mobileNumber + " " + amount + " " + pinCode;
                                        amountValid = true;
                                    }
                                }
                            }
                        } else if (selectedIndex == 4) {
                            amountValid = false;
                            invalidField = 1;
                            if (mobileNumber.length() == 10 || mobileNumber.length() == 12) {
                                SmsSender.text = "ZIP TOPUP " + mobileNumber;
                                invalidField = 2;
                                // Top-up accepts 10 to 1001. An amount of 5 stops at invalidField
                                // 2 with the text holding only the command and number.
                                if (amount.length() > 0 && Integer.parseInt(amount) <= 1001 && Integer.parseInt(amount) >= 10) {
                                    SmsSender.text = "ZIP TOPUP " + mobileNumber + " " + amount;
                                    invalidField = 3;
                                    if (pinCode.length() >= 1) {
                                        SmsSender.text = "ZIP TOPUP " + mobileNumber + " " + amount + " " + pinCode;
                                        amountValid = true;
                                    }
                                }
                            }
                        } else if (selectedIndex == 5) {
                            // This item needs only a pin. invalidField starts at 3, so the banner
                            // asks for the pin.
                            amountValid = false;
                            invalidField = 3;
                            if (pinCode.length() >= 1) {
                                SmsSender.text = "ZIP TATASKY " + pinCode;
                                amountValid = true;
                            }
                        } else if (selectedIndex == 6) {
                            // Here the amount field is a bill code and must be exactly four digits
                            // before the pin is checked.
                            amountValid = false;
                            invalidField = 2;
                            if (amount.length() == 4) {
                                invalidField = 3;
                                SmsSender.text = "ZIP " + amount;
                                if (pinCode.length() >= 1) {
                                    SmsSender.text = "ZIP " + amount + " " + pinCode;
                                    amountValid = true;
                                }
                            }
                        }
                        drawSoftKeys(g, "BACK", "SMS");
                        animStep++;
                        if (animStep > 10) {
                            animStep = 0;
                        }
                        switch (selectedIndex) {
                            case 0:
                                textPainter.setText("Retrieves the balance in the ZipCash account.", screenWidth - 20, screenHeight - 25, 20, 76, 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                                break;
                            case 1:
                                textPainter.setText("Retrieves the last 5 ZipCash transactions and the balance.", screenWidth - 20, screenHeight - 25, 20, 76, 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                                break;
                            case 2:
                                textPainter.setText("Pay merchants.", screenWidth - 20, screenHeight - 25, 20, 76, 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                                break;
                            case 3:
                                textPainter.setText("Send gifts to other ZipCash users.", screenWidth - 20, screenHeight - 25, 20, 76, 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                                break;
                            case 4:
                                textPainter.setText("Mobile Prepaid Topup .", screenWidth - 20, screenHeight - 25, 20, 76, 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                                break;
                            case 5:
                                textPainter.setText("Rs. 500 Tatasky recharge voucher.", screenWidth - 20, screenHeight - 25, 20, 76, 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                                break;
                            case 6:
                                textPainter.setText("Utility Bill ^payments.", screenWidth - 20, screenHeight - 25, 20, 76, 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                                break;
                        }
                        if (subState == 0) {
                            // The entry form is drawn only for items 2 to 6 and only while no
                            // error banner is showing. Items 0 and 1 send a fixed command with no
                            // input.
                            if (selectedIndex == 2 || selectedIndex == 3 || selectedIndex == 4 || selectedIndex == 5 || selectedIndex == 6) {
                                textPainter.setText("ENTER SMS DETAILS: ", screenWidth - 20, screenHeight - 25, 15, 115, 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                                // Item 5 has only the pin field, so the cursor is forced to it.
                                // Item 6 hides the number, so a cursor on field 0 is moved to the
                                // pin.
                                if (selectedIndex == 5) {
                                    fieldCursor = 1;
                                }
                                if (selectedIndex == 6) {
                                    if (fieldCursor == 0) {
                                        fieldCursor = 1;
                                    }
                                }
                                // Marker heights for fields 0, 1 and 2. fieldCursor must stay
                                // within 0 to 2 here, which the DOWN handler keeps by stopping at
                                // 2.
                                int[] fieldY = {136, 165, 193};
                                textPainter.setText("*", screenWidth - 20, screenHeight - 25, 15, fieldY[fieldCursor], 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                                textPainter.setText("Mobile NO :", screenWidth - 20, screenHeight - 25, 35, 136, 13, 5, screenWidth, screenHeight);
                                if (selectedIndex != 5 && selectedIndex != 6) {
                                    textPainter.draw(g);
                                }
                                textPainter.setText(mobileNumber, screenWidth - 20, screenHeight - 25, 35, 149, 13, 5, screenWidth, screenHeight);
                                if (selectedIndex != 5 && selectedIndex != 6) {
                                    textPainter.draw(g);
                                }
                                textPainter.setText("PIN NO :", screenWidth - 20, screenHeight - 25, 35, 165, 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                                textPainter.setText(pinCode, screenWidth - 20, screenHeight - 25, 35, 178, 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                                if (selectedIndex == 6) {
                                    textPainter.setText("BILL code :", screenWidth - 20, screenHeight - 25, 35, 193, 13, 5, screenWidth, screenHeight);
                                } else if (selectedIndex == 2 || selectedIndex == 3) {
                                    textPainter.setText("AMOUNT (in Rs.)^Rs. < 5001.", screenWidth - 20, screenHeight - 25, 35, 193, 13, 5, screenWidth, screenHeight);
                                } else if (selectedIndex == 4) {
                                    textPainter.setText("AMOUNT (in Rs.)^10 < Rs. < 1001", screenWidth - 20, screenHeight - 25, 35, 193, 13, 5, screenWidth, screenHeight);
                                }
                                if (selectedIndex != 5) {
                                    textPainter.draw(g);
                                }
                                // The bill-code label takes less height than the amount labels, so
                                // its value is drawn higher, at 210 instead of 219.
                                if (selectedIndex == 6) {
                                    textPainter.setText(amount, screenWidth - 20, screenHeight - 25, 35, 210, 13, 5, screenWidth, screenHeight);
                                } else {
                                    textPainter.setText(amount, screenWidth - 20, screenHeight - 25, 35, 219, 13, 5, screenWidth, screenHeight);
                                }
                                if (selectedIndex != 5) {
                                    textPainter.draw(g);
                                }
                                textPainter.setText("(# - to erase.)", screenWidth - 20, screenHeight - 25, 65, 260, 13, 5, screenWidth, screenHeight);
                                textPainter.draw(g);
                            }
                        }
                        // The banner covers a 44-pixel strip at mid-screen by redrawing the
                        // background there. subState rises each frame from 10, where the right
                        // soft key put it, and returns to 0 after 39. While it is not 0, digits
                        // and UP or DOWN are ignored.
                        if (subState >= 10) {
                            g.setClip(0, screenHeight / 2 - 22, screenWidth, 44);
                            g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                            g.drawImage(hline, screenWidth / 2, screenHeight / 2 - 20, g.TOP | Graphics.HCENTER);
                            g.drawImage(hline, screenWidth / 2, screenHeight / 2 + 20, g.TOP | Graphics.HCENTER);
                            g.setClip(0, 0, screenWidth, screenHeight);

                            if (invalidField == 1) {
                                textPainter.setText("Enter correct Mobile number.", screenWidth - 20, screenHeight - 25, screenWidth / 2 - 70, screenHeight / 2 - 10, 13, 5, screenWidth, screenHeight);
                            } else if (invalidField == 2 && selectedIndex == 6) {
                                textPainter.setText("Enter correct ^Bill code.", screenWidth - 20, screenHeight - 25, screenWidth / 2 - 70, screenHeight / 2 - 10, 13, 5, screenWidth, screenHeight);
                            } else if (invalidField == 2) {
                                textPainter.setText("Enter correct ^Amount.", screenWidth - 20, screenHeight - 25, screenWidth / 2 - 70, screenHeight / 2 - 10, 13, 5, screenWidth, screenHeight);
                            } else if (invalidField == 3) {
                                textPainter.setText("Enter correct ^pin code.", screenWidth - 20, screenHeight - 25, screenWidth / 2 - 70, screenHeight / 2 - 10, 13, 5, screenWidth, screenHeight);
                            }
                            textPainter.draw(g);
                            subState++;
                            if (subState >= 40) {
                                subState = 0;
                            }
                        }
                        break;
                    case 12:
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        // The left key (YES) resumes the saved subject and question. The right key
                        // (NO) clears the saved position and opens the subject list.
                        textPainter.setText("WOULD YOU LIKE TO ^CONTINUE WITH ^PREVIOUS SESSION ? ", screenWidth - 20, screenHeight - 25, 25, 46, 13, 5, screenWidth, screenHeight);
                        textPainter.draw(g);
                        drawSoftKeys(g, "YES", "NO ");
                        break;
                    case 13:
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        textPainter.setText(" WAITING FOR^^   LECTURER ^^TO ARRIVE....", screenWidth - 20, screenHeight - 25, 55, 66, 13, 5, screenWidth, screenHeight);
                        textPainter.draw(g);
                        // FIRE on the subject list sets animStep to 0, so questions load on the
                        // first frame only. After 30 frames the quiz starts from question 0.
                        if(animStep==0)
                        loadQuestions(selectedIndex);
                        animStep++;
                        if (animStep >= 30) {
                            questionIndex = 0;
                            screenState = 3;
                        }
                        break;
                    case 14:
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        // Shown after the last question. The left key (YES) returns to the subject
                        // list and the right key (MENU) to the catalogue.
                        textPainter.setText("Would you like to ^  attend other^    Lectures ...", screenWidth - 20, screenHeight - 25, 35, 55, 13, 5, screenWidth, screenHeight);
                        textPainter.draw(g);
                        drawSoftKeys(g, "YES", "MENU ");
                        break;
                    case 15:
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        // A count of 7 or less is a warning, and the left key continues to the
                        // catalogue. Above 7, including the value 100 set on expired paths, the
                        // left key saves usage and exits. On both branches the right key sends the
                        // renewal message.
                        if (daysRemaining <= 7) {
                            textPainter.setText("APPLICATION will expire in .. ^" + daysRemaining + " days.", screenWidth - 20, screenHeight - 25, 40, 56, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            drawSoftKeys(g, "CONTINUE", "SMS ");
                        } else {
                            textPainter.setText("APPLICATION ^EXPIRED..", screenWidth - 20, screenHeight - 25, 40, 56, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            drawSoftKeys(g, "EXIT", "REGISTER");
                        }
                        break;
                    case 16:
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        // Reached after a payment message is sent. The left key returns to the
                        // payment menu.
                        textPainter.setText("Message has been sent successfully.. ^you will receive message shortly .", screenWidth - 20, screenHeight - 25, 15, 60, 13, 5, screenWidth, screenHeight);
                        textPainter.draw(g);
                        drawSoftKeys(g, "BACK", "");
                        break;
                    case 17:
                        g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                        // Invite screen. Digits build mobileNumber up to 11 characters, and the
                        // left key sends only when it has 10 or 11.
                        textPainter.setText("Help your friend know about this MAD GK app", screenWidth - 20, screenHeight - 25, 15, 46, 13, 15, screenWidth, screenHeight);
                        textPainter.draw(g);
                        textPainter.setText("Enter Mobile No. of   your Friend:", screenWidth - 20, screenHeight - 25, 15, 96, 13, 15, screenWidth, screenHeight);
                        textPainter.draw(g);
                        textPainter.setText(mobileNumber, screenWidth - 20, screenHeight - 25, 25, 145, 13, 15, screenWidth, screenHeight);
                        textPainter.draw(g);
                        // Same banner timing as screen 11, moved 50 pixels lower. On a 320-pixel
                        // screen the strip spans y 188 to 232, clear of the number shown at y 145.
                        if (subState >= 10) {
                            g.setClip(0, screenHeight / 2 - 22 + 50, screenWidth, 44);
                            g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
                            g.drawImage(hline, screenWidth / 2, screenHeight / 2 - 20 + 50, g.TOP | Graphics.HCENTER);
                            g.drawImage(hline, screenWidth / 2, screenHeight / 2 + 20 + 50, g.TOP | Graphics.HCENTER);
                            g.setClip(0, 0, screenWidth, screenHeight);
                            textPainter.setText("Enter correct Mobile number.", screenWidth - 20, screenHeight - 25, screenWidth / 2 - 70, screenHeight / 2 - 10 + 50, 13, 5, screenWidth, screenHeight);
                            textPainter.draw(g);
                            subState++;
                            if (subState >= 40) {
                                subState = 0;
                            }
                        }
                        drawSoftKeys(g, "SMS", "BACK ");
                        break;
                }
            }

            public void sendSms() {
                SmsSender sender = new SmsSender(SmsSender.text, "sms://" + SmsSender.address);
                Thread senderThread = new Thread(sender);
                senderThread.start();
            }

            // The left label is drawn at x 10. The right label is placed by assuming 12 pixels per
            // character, so "BACK" on a 240-pixel screen starts at 240 - 48 - 5 = 187; trailing
            // spaces in a label move it further left.
            public void drawSoftKeys(Graphics g, String left, String right) {
                textPainter.setText(left, screenWidth - 20, screenHeight - 20, 10, screenHeight - 21, 13, 5, screenWidth, screenHeight);
                textPainter.draw(g);
                textPainter.setText(right, screenWidth - 20, screenHeight - 20, screenWidth - right.length() * 12 - 5, screenHeight - 21, 13, 5, screenWidth, screenHeight);
                textPainter.draw(g);
            }

            // Clears to white every frame. Before loading ends it shows a loading line and runs
            // one loadAssets step, so assets load over about 15 frames while the screen stays
            // live.
            public void paint(Graphics g) {
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, screenWidth, screenHeight);
                if (loaded) {
                    drawScreen(g);
                } else {
                    g.setColor(0, 0, 0);
                    g.drawString("LOADING.... ", screenWidth / 2, screenHeight / 2, g.TOP | g.HCENTER);
                    loadAssets();
                }
            }

            /**
             * Loads one asset per call, stepping through subState; the last step
             * also reads the stored records and works out the expiry state.
             */
            public void loadAssets() {
                // At step 15 loading is marked done and subState set to 0. The switch then runs
                // step 0 again and the final increment leaves subState at 1, which is where the
                // logo sequence starts counting.
                if (subState >= 15) {
                    loaded = true;
                    subState = 0;
                }
                // Any exception in a step is printed and the step still advances, so a missing
                // image leaves its field null instead of stopping the loader.
                try {

                    switch (subState) {
                        case 0:
                            backgroundImage = Image.createImage("/BG.png");
                            break;
                        case 1:
                            chalkImage = Image.createImage("/chalk.png");
                            break;
                        case 2:
                            stickImage = Image.createImage("/stick.png");
                            stickImageA = Image.createImage("/stick1.png");
                            break;
                        case 3:
                            menuTextImage = Image.createImage("/topics.png");
                            break;
                        case 4:
                            hline = Image.createImage("/line.png");
                            break;
                        case 5:
                            imageLogo1 = Image.createImage("/logo1.png");
                            break;
                        case 6:
                            imageLogo2 = Image.createImage("/logo2.png");
                            break;
                        case 7:
                            imageLogo3 = Image.createImage("/logo3.png");
                            imageLogo4 = Image.createImage("/logo4.png");
                            break;
                        case 8:
                            tick = Image.createImage("/right.png");
                            break;
                        case 9:
                            cross = Image.createImage("/wrong.png");
                            break;
                        case 10:
                            // Builds four fade copies of a logo by masking the alpha byte of each
                            // ARGB pixel with 0x77, 0x55, 0x33 and 0x11. For example, an opaque
                            // pixel 0xFF336699 becomes 0x55336699 in copy B. The mask works on
                            // bits, so alpha 0x88 masked with 0x77 gives 0.
                            int[] pixelsA;
                            int[] pixelsB;
                            int[] pixelsC;
                            int[] pixelsD;
                            pixelsA = new int[imageLogo2.getWidth() * imageLogo2.getHeight()];
                            pixelsB = new int[imageLogo2.getWidth() * imageLogo2.getHeight()];
                            pixelsC = new int[imageLogo2.getWidth() * imageLogo2.getHeight()];
                            pixelsD = new int[imageLogo2.getWidth() * imageLogo2.getHeight()];
                            imageLogo2.getRGB(pixelsC, 0, imageLogo2.getWidth(), 0, 0, imageLogo2.getWidth(), imageLogo2.getHeight());
                            for (int i = 0; i < pixelsC.length; i++) {
                                pixelsA[i] = pixelsC[i] & 0x77ffffff;
                                pixelsB[i] = pixelsC[i] & 0x55ffffff;
                                pixelsD[i] = pixelsC[i] & 0x11ffffff;
                                // pixelsC holds the source pixels, so it is masked last in each
                                // iteration. Masking it first would make copies A, B and D start
                                // from already-reduced values.
                                pixelsC[i] = pixelsC[i] & 0x33ffffff;
                            }
                            imageLogo2_A = Image.createRGBImage(pixelsA, imageLogo2.getWidth(), imageLogo2.getHeight(), true);
                            imageLogo2_B = Image.createRGBImage(pixelsB, imageLogo2.getWidth(), imageLogo2.getHeight(), true);
                            imageLogo2_C = Image.createRGBImage(pixelsC, imageLogo2.getWidth(), imageLogo2.getHeight(), true);
                            imageLogo2_D = Image.createRGBImage(pixelsD, imageLogo2.getWidth(), imageLogo2.getHeight(), true);
                            // Dropping the four arrays before the next step lets their memory be
                            // reclaimed, since only the images built from them are kept.
                            pixelsA = pixelsB = pixelsC = pixelsD = null;
                            break;
                        case 11:
                            pixelsA = new int[imageLogo1.getWidth() * imageLogo1.getHeight()];
                            pixelsB = new int[imageLogo1.getWidth() * imageLogo1.getHeight()];
                            pixelsC = new int[imageLogo1.getWidth() * imageLogo1.getHeight()];
                            pixelsD = new int[imageLogo1.getWidth() * imageLogo1.getHeight()];
                            imageLogo1.getRGB(pixelsC, 0, imageLogo1.getWidth(), 0, 0, imageLogo1.getWidth(), imageLogo1.getHeight());
                            for (int i = 0; i < pixelsC.length; i++) {
                                pixelsA[i] = pixelsC[i] & 0x77ffffff;
                                pixelsB[i] = pixelsC[i] & 0x55ffffff;
                                pixelsD[i] = pixelsC[i] & 0x11ffffff;
                                pixelsC[i] = pixelsC[i] & 0x33ffffff;
                            }
                            imageLogo1_A = Image.createRGBImage(pixelsA, imageLogo1.getWidth(), imageLogo1.getHeight(), true);
                            imageLogo1_B = Image.createRGBImage(pixelsB, imageLogo1.getWidth(), imageLogo1.getHeight(), true);
                            imageLogo1_C = Image.createRGBImage(pixelsC, imageLogo1.getWidth(), imageLogo1.getHeight(), true);
                            imageLogo1_D = Image.createRGBImage(pixelsD, imageLogo1.getWidth(), imageLogo1.getHeight(), true);
                            pixelsA = pixelsB = pixelsC = pixelsD = null;
                            break;
                        case 12:
                            pixelsA = new int[imageLogo3.getWidth() * imageLogo3.getHeight()];
                            pixelsB = new int[imageLogo3.getWidth() * imageLogo3.getHeight()];
                            pixelsC = new int[imageLogo3.getWidth() * imageLogo3.getHeight()];
                            pixelsD = new int[imageLogo3.getWidth() * imageLogo3.getHeight()];
                            imageLogo3.getRGB(pixelsC, 0, imageLogo3.getWidth(), 0, 0, imageLogo3.getWidth(), imageLogo3.getHeight());

                            for (int i = 0; i < pixelsC.length; i++) {
                                pixelsA[i] = pixelsC[i] & 0x77ffffff;
                                pixelsB[i] = pixelsC[i] & 0x55ffffff;
                                pixelsD[i] = pixelsC[i] & 0x11ffffff;
                                pixelsC[i] = pixelsC[i] & 0x33ffffff;
                            }
                            imageLogo3_A = Image.createRGBImage(pixelsA, imageLogo3.getWidth(), imageLogo3.getHeight(), true);
                            imageLogo3_B = Image.createRGBImage(pixelsB, imageLogo3.getWidth(), imageLogo3.getHeight(), true);
                            imageLogo3_C = Image.createRGBImage(pixelsC, imageLogo3.getWidth(), imageLogo3.getHeight(), true);
                            imageLogo3_D = Image.createRGBImage(pixelsD, imageLogo3.getWidth(), imageLogo3.getHeight(), true);
                            pixelsA = pixelsB = pixelsC = pixelsD = null;
                            break;
                        case 13:
                            pixelsA = new int[imageLogo4.getWidth() * imageLogo4.getHeight()];
                            pixelsB = new int[imageLogo4.getWidth() * imageLogo4.getHeight()];
                            pixelsC = new int[imageLogo4.getWidth() * imageLogo4.getHeight()];
                            pixelsD = new int[imageLogo4.getWidth() * imageLogo4.getHeight()];
                            imageLogo4.getRGB(pixelsC, 0, imageLogo4.getWidth(), 0, 0, imageLogo4.getWidth(), imageLogo4.getHeight());
                            for (int i = 0; i < pixelsC.length; i++) {
                                pixelsA[i] = pixelsC[i] & 0x77ffffff;
                                pixelsB[i] = pixelsC[i] & 0x55ffffff;
                                pixelsD[i] = pixelsC[i] & 0x11ffffff;
                                pixelsC[i] = pixelsC[i] & 0x33ffffff;
                            }
                            imageLogo4_A = Image.createRGBImage(pixelsA, imageLogo4.getWidth(), imageLogo4.getHeight(), true);
                            imageLogo4_B = Image.createRGBImage(pixelsB, imageLogo4.getWidth(), imageLogo4.getHeight(), true);
                            imageLogo4_C = Image.createRGBImage(pixelsC, imageLogo4.getWidth(), imageLogo4.getHeight(), true);
                            imageLogo4_D = Image.createRGBImage(pixelsD, imageLogo4.getWidth(), imageLogo4.getHeight(), true);
                            pixelsA = pixelsB = pixelsC = pixelsD = null;
                            break;
                        case 14:
                            // Reads every stored value. For each slot, a null from loadThrough is
                            // treated as never stored and replaced by a default. Any parse failure
                            // is printed by the catch below, leaving the remaining values at what
                            // they held before.
                            try {
                                String temp = "";

                                expired=false;
                                temp = RecordStringStore.loadThrough(storeRegistration);
                                if (temp == null) {
                                    temp = "0";
                                }
                                registrationStatus = (byte) Integer.parseInt(temp);
                                System.out.println("registration:   "+registrationStatus);
                                temp = RecordStringStore.loadThrough(storeAppsOpen);
                                if (temp == null) {
                                    temp = "0";
                                }
                                appsOpenCount = Integer.parseInt(temp);
                                // Counted and saved on every completed load, so the count rises
                                // once per launch.
                                appsOpenCount++;
                                RecordStringStore.saveThrough(storeAppsOpen, appsOpenCount + "");
                                System.out.println("apps_open:   "+appsOpenCount);
                                temp = RecordStringStore.loadThrough(storeSubjectIndex);
                                if (temp == null) {
                                    temp = "0";
                                }
                                resumeIndex = (byte) Integer.parseInt(temp);
                                temp = RecordStringStore.loadThrough(storeQuestionIndex);
                                if (temp == null) {
                                    temp = "0";
                                }
                                questionIndex = Integer.parseInt(temp);
                                // Resume is offered only when a subject or question position other
                                // than 0 was saved. The values were written when the user quit
                                // from the quiz screen.
                                if (questionIndex == 0 && resumeIndex == 0) {
                                    canResume = false;
                                } else {
                                    canResume = true;
                                }
                                temp = RecordStringStore.loadThrough(storeOfferFlag);
                                if (temp == null) {
                                    temp = "0";
                                }
                                int opt = Integer.parseInt(temp);
                                // Writes the flag back so the slot exists from the first launch.
                                // Slot 5 later receives "1" when the user opts in on screen 9.
                                RecordStringStore.saveThrough(storeOfferFlag, temp);
                                if (opt == 0) {
                                    offersOptIn = true;
                                } else {
                                    offersOptIn = false;
                                }
                                offersOptIn = true;
                                temp = RecordStringStore.loadThrough(storeUsageMinutes);
                                if (temp == null) {
                                    temp = "0";
                                }
                                usageMinutes = Integer.parseInt(temp);
                                System.out.println(usageMinutes);
                                // Usage is counted from the end of loading. On exit, (now -
                                // startTime) / 60000 whole minutes are added, dropping any partial
                                // minute.
                                startTime = System.currentTimeMillis();
                                System.out.println("time open:   "+startTime);
                                temp = RecordStringStore.loadThrough(storeZipper);
                                // A stored value of 0 is also reset to "0000". The saved string is
                                // always four digits, because both counters are capped at 99 and
                                // padded to two characters.
                                if (temp == null||Integer.parseInt(temp) == 0) {
                                    temp = "0000";
                                }
                                System.out.println("zipper "+temp);
                                // The first two characters give zipPrefix and the last two give
                                // zipSuffix. For example, "0712" gives 7 and 12.
                                zipPrefix = Integer.parseInt(temp.substring(0, 2));
                                zipSuffix = Integer.parseInt(temp.substring(2, 4));
                                System.out.println("zip open     "+zipPrefix+" zip_sms "+zipSuffix);
                                temp = RecordStringStore.loadThrough(storeDaysLeft);
                                if (temp == null) {
                                    temp = "127";
                                }
                                // Days-left count from the previous launch, defaulting to 127 when
                                // absent. It is written back so the slot exists, and compared
                                // below with today's count.
                                byte last_days_left = (byte) Integer.parseInt(temp);
                                RecordStringStore.saveThrough(storeDaysLeft, last_days_left+"");
                                System.out.println("pre difference:     "+last_days_left);
                                daysRemaining = 0;
                                temp = RecordStringStore.loadThrough(storeDate);

                                // First launch: the expiry date is set 53 days ahead, counting
                                // every month as 31 days, and saved as MMaDDa with a zero-based
                                // month. For day d, the day part is 22 + d, reduced by 31 when d
                                // is 9 or more, so it lies between 0 and 30. For example, month 2,
                                // day 10 gives 32, then 1 with two month steps, so "04a01a".
                                if (temp == null) {
                                    temp = "";
                                    int dif_days = 53;
                                    int current_month = calendar.get(Calendar.MONTH);
                                    int current_day = calendar.get(Calendar.DAY_OF_MONTH);
                                    int total_left_days = 31 - current_day;
                                    int subtracted_days = dif_days - total_left_days;
                                    // December (11) rolls over to month 0. The second step below
                                    // rolls over the same way.
                                    current_month = current_month + 1;
                                    if (current_month >= 12) {
                                        current_month = 0;
                                    }
                                    if (subtracted_days >= 31) {
                                        subtracted_days = subtracted_days - 31;
                                        current_month = current_month + 1;
                                        if (current_month >= 12) {
                                            current_month = 0;
                                        }
                                    }
                                    String mon = "", ddd = "";
                                    if (current_month >= 10) {
                                        mon = mon + current_month+"a";
                                    } else {
                                        mon = mon +"0"+ current_month+"a";
                                    }
                                    if (subtracted_days >= 10) {
                                        ddd = ddd + mon+subtracted_days+"a";
                                    } else {
                                        ddd = ddd + mon+"0"+subtracted_days+"a";
                                    }
                                    temp = ddd;

                                    RecordStringStore.saveThrough(storeDate, temp+"");
                                    System.out.println("date when null:   "+temp);
                                }
                                // A saved date is six characters. Appending a digit string on an
                                // expired path makes it at least 10, and later launches then go
                                // straight to expired without parsing.
                                if (temp.length() >= 10) {
                                    expired = true;
                                    daysRemaining = 100;
                                } else {
                                    // Month comes from characters 0 and 1 and day from characters
                                    // 3 and 4, skipping the 'a' separator. calendar was created
                                    // with the MIDlet, so its fields give the time of launch.
                                    byte aaaa = (byte) Integer.parseInt(temp.substring(0, 2));
                                    byte bbbb = (byte) Integer.parseInt(temp.substring(3, 5));
                                    // The month difference picks the count. A difference of 2 adds
                                    // a full 31 and is then counted as 1. At 1, the rest of this
                                    // month (31 - today) plus the stored day is added. At 0,
                                    // stored day minus today is used, which can be negative. A
                                    // negative difference leaves the count at 0.
                                    int cccc = aaaa - calendar.get(Calendar.MONTH);
                                    if (cccc <= 2) {
                                        if (cccc == 2) {
                                            cccc = 1;
                                            daysRemaining = 31;
                                        }
                                        if (cccc == 1) {
                                            daysRemaining += 31 - calendar.get(Calendar.DAY_OF_MONTH) + bbbb;
                                        }
                                        if (cccc == 0) {
                                            int d = 0;
                                            daysRemaining = (byte) (bbbb - calendar.get(Calendar.DAY_OF_MONTH));
                                        }
                                        // A count above the one saved last launch sends the app
                                        // straight to expired, and marks the date record so later
                                        // launches stay expired.
                                        if (last_days_left < daysRemaining) {
                                            expired = true;
                                            daysRemaining = 100;
                                            String a = RecordStringStore.loadThrough(storeDate);
                                            RecordStringStore.saveThrough(storeDate,""+a+12344567);
                                        } else {
                                            // If the stored date has already passed, the count
                                            // becomes 100. Next, a passed date or a count of 7 or
                                            // less sets expired. Only counts of 7 or less are
                                            // saved to slot 8; a count of 100 marks the date
                                            // record instead.
                                            if(calendar.get(Calendar.MONTH)>aaaa||(aaaa==calendar.get(Calendar.MONTH)&&calendar.get(Calendar.DAY_OF_MONTH)>bbbb))
                                                daysRemaining=100;
                                            System.out.println(calendar.get(Calendar.MONTH)+"//"+aaaa+" // "+bbbb+" //  "+daysRemaining);
                                            // Example: stored "04a01a", launched in month 3 on day
                                            // 25. The difference is 1, so the count is 31 - 25 + 1
                                            // = 7. That is not above the saved 127, so 7 is saved
                                            // and screen 15 shows a seven-day warning.
                                            if(calendar.get(Calendar.MONTH)>aaaa||(aaaa==calendar.get(Calendar.MONTH)&&calendar.get(Calendar.DAY_OF_MONTH)>bbbb)||daysRemaining<=7)
                                                {
                                                if(daysRemaining<=7)
                                             RecordStringStore.saveThrough(storeDaysLeft, daysRemaining+"");
                                             expired=true;
                                             if(daysRemaining>7)
                                             {
                                                 String a = RecordStringStore.loadThrough(storeDate);
                                                RecordStringStore.saveThrough(storeDate,""+a+12344567);
                                                daysRemaining = 100;
                                             }
                                            }
                                       }
                                        System.out.println("date   :"+temp);
                                    } else {
                                        System.out.println("sdsdsdsdsdsd");
                                        // More than two months ahead: only the count saved last
                                        // time decides. At 7 or less, the app is expired and the
                                        // date record marked.
                                        if (last_days_left <= 7) {
                                            expired = true;
                                            daysRemaining = 100;
                                            String a = RecordStringStore.loadThrough(storeDate);
                                            RecordStringStore.saveThrough(storeDate,""+a+12344567);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                System.out.println("kestrel"+ e);
                            }
                            // Loaded outside the inner try, so it still loads when reading the
                            // stored values failed part-way.
                            arrow = Image.createImage("/arrow.png");
                            break;
                    }
                } catch (Exception e) {
                    System.out.println("Error");
                }
                // Runs after both success and failure, so the loader always moves to the next
                // step.
                subState++;
            }

            // Splits one question record at the four marker offsets found by loadQuestions. The
            // question keeps its leading '@' and each option keeps its '#' or '$'. For
            // "@Q?#A$B$C$D" the offsets are 3, 5, 7 and 9, giving "@Q?", "#A", "$B", "$C" and
            // "$D". questionCount follows the highest index stored.
            public void parseQuestion(String line, int a, int b, int c, int d, int k) {
                System.out.println(line);
                question[k] = line.substring(0, a);
                opt1[k] = line.substring(a, b);
                opt2[k] = line.substring(b, c);
                opt3[k] = line.substring(c, d);
                opt4[k] = line.substring(d, line.length());
                questionCount = k + 1;
                System.out.println(questionCount);
            }

            public void loadQuestions(int subject) {

                // Reads the resource "/<subject>.txt" one byte at a time. Each '@' starts a
                // record, and each '#' or '$' marks the start of an option, with '#' for the
                // correct one. A record is stored only when the next '@' is read, so the last
                // question needs a trailing '@'. These three characters cannot appear inside
                // question or option text.
                try {
                    is = (new Object()).getClass().getResourceAsStream("/" + subject + ".txt");
                    input = new DataInputStream(is);
                    int j = 0;
                    byte k = -1;
                    String string = "";
                    int a = 0;
                    int b = 0;
                    int c = 0;
                    // l is the index of the current byte within string. After a record is stored
                    // it is set to 0, because the '@' that triggered it becomes character 0 of the
                    // new string.
                    int l = -1;
                    int d = 0;
                    byte i = 0;
                    while ((j = is.read()) != -1) {
                        l++;
                        if (j == '@') {
                            // k stays -1 until the first '@', so nothing is stored for that first
                            // marker. Earlier records' entries are overwritten index by index from
                            // 0.
                            if (k != -1) {
                                parseQuestion(string, a, b, c, d, i);
                                i++;
                                l = 0;
                                a = b = c = d = 0;
                                string = "";
                            }
                            k = 0;
                        }

                        // Offsets are filled in order, with 0 meaning not yet found. This works
                        // because character 0 of a record is its '@'. Markers beyond the fourth in
                        // one record are ignored.
                        if (j == '#' || j == '$') {
                            if (a == 0) {
                                a = l;
                            } else if (b == 0) {
                                b = l;
                            } else if (c == 0) {
                                c = l;
                            } else if (d == 0) {
                                d = l;
                            }
                        }
                        string += (char) j;
                    }
                } catch (Exception e) {
                    // A missing resource gives a null stream, and the first read then throws into
                    // this catch. The same happens when a file holds more than 100 records,
                    // because the 101st entry is past the arrays' end. In both cases the records
                    // stored so far and questionCount stay as they were.
                    System.out.print("kestrel asa");
                }
            }

            /**
             * Invoked when a digit (or 10 for erase) is pressed on the number pad.
             * @param digit
             */
            public void handleDigit(int digit) {
                // Values 0 to 9 append a digit and 10 erases the last one. Input goes to the
                // string chosen by fieldCursor, or to mobileNumber on screen 17, and only while
                // subState is 0.
                keyDigit = (byte) digit;
                // This branch is not limited to screen 11. Digits pressed elsewhere can change
                // these strings, but FIRE on the payment menu clears all three before screen 11
                // opens.
                if (screenState != 17) {
                    if (subState == 0) {
                        switch (fieldCursor) {
                            case 0:
                                if (keyDigit <= 9) {
                                    // Caps: number 12 digits, pin 12, amount 4. Erasing an empty
                                    // string does nothing.
                                    if (mobileNumber.length() < 12) {
                                        mobileNumber = mobileNumber + keyDigit;
                                    }
                                } else if (keyDigit == 10) {
                                    if (mobileNumber.length() != 0) {
                                        mobileNumber = mobileNumber.substring(0, mobileNumber.length() - 1);
                                    }
                                }
                                break;
                            case 1:
                                if (keyDigit <= 9) {
                                    if (pinCode.length() < 12) {
                                        pinCode = pinCode + keyDigit;
                                    }
                                } else if (keyDigit == 10) {
                                    if (pinCode.length() != 0) {
                                        pinCode = pinCode.substring(0, pinCode.length() - 1);
                                    }
                                }
                                break;
                            case 2:
                                if (keyDigit <= 9) {
                                    if (amount.length() < 4) {
                                        amount = amount + keyDigit;
                                    }
                                } else if (keyDigit == 10) {
                                    if (amount.length() != 0) {
                                        amount = amount.substring(0, amount.length() - 1);
                                    }
                                }
                                break;

                        }
                    }
                } else if (screenState == 17) {
                    if (subState == 0) {
                        if (keyDigit <= 9) {
                            // On the invite screen the number is capped at 11 digits, matching the
                            // 10 or 11 digits that screen accepts.
                            if (mobileNumber.length() < 11) {
                                mobileNumber = mobileNumber + keyDigit;
                            }
                        } else if (keyDigit == 10) {
                            if (mobileNumber.length() != 0) {
                                if (subState == 0) {
                                    mobileNumber = mobileNumber.substring(0, mobileNumber.length() - 1);
                                }
                            }
                        }
                    }
                }
            }

            /**
             * Handles key presses: digit and erase keys go to handleDigit, the soft keys
             * and the game actions drive the screens.
             * @param keyCode
             */
            public void keyPressed(int keyCode) {
                // The numeric keys, '#' and the clear keys feed handleDigit. The negative codes
                // are the soft keys: -7 and -203 act as the right key and -6 and -202 as the left
                // key, matching the right and left labels drawn by drawSoftKeys. All other keys go
                // through getGameAction.
                switch (keyCode) {
                    case Canvas.KEY_NUM0:
                        handleDigit(0);
                        break;
                    case Canvas.KEY_NUM1:
                        handleDigit(1);
                        break;
                    case Canvas.KEY_NUM2:
                        handleDigit(2);
                        break;
                    case Canvas.KEY_NUM3:
                        handleDigit(3);
                        break;
                    case Canvas.KEY_NUM4:
                        handleDigit(4);
                        break;
                    case Canvas.KEY_NUM5:
                        handleDigit(5);
                        break;
                    case Canvas.KEY_NUM6:
                        handleDigit(6);
                        break;
                    case Canvas.KEY_NUM7:
                        handleDigit(7);
                        break;
                    case Canvas.KEY_NUM8:
                        handleDigit(8);
                        break;
                    case Canvas.KEY_NUM9:
                        handleDigit(9);
                        break;
                    case Canvas.KEY_POUND:
                        handleDigit(10);
                        break;
                    case Canvas.KEY_STAR:
                        break;
                    case -203:
                    case -7:
                        // The right key exits from the subject list and the catalogue after adding
                        // this session's whole minutes. Nothing else is saved here, so a saved
                        // quiz position stays as it was.
                        if(screenState==2||screenState==7)
                        {
                         usageMinutes = (int) (usageMinutes + ((System.currentTimeMillis() - startTime) / 60000));
                        System.out.println("open :"+usageMinutes);
                        RecordStringStore.saveThrough(storeUsageMinutes, usageMinutes+"");
                         destroyApp(false);
                         notifyDestroyed();
                        }
                        else if (screenState == 1 && subState == 3) {
                            System.out.println(selectedIndex + "  " + questionIndex);
                            RecordStringStore.saveThrough(storeSubjectIndex, "" + selectedIndex);
                            RecordStringStore.saveThrough(storeQuestionIndex, "" + questionIndex);
                            usageMinutes = (int) (usageMinutes + ((System.currentTimeMillis() - startTime) / 60000));
                            System.out.println("open :"+usageMinutes);
                            RecordStringStore.saveThrough(storeUsageMinutes, usageMinutes+"");
                            destroyApp(false);
                            notifyDestroyed();
                        } else if (screenState == 3) {
                            System.out.println(selectedIndex + "  " + questionIndex);
                            RecordStringStore.saveThrough(storeSubjectIndex, "" + selectedIndex);
                            RecordStringStore.saveThrough(storeQuestionIndex, "" + questionIndex);
                            usageMinutes = (int) (usageMinutes + ((System.currentTimeMillis() - startTime) / 60000));
                            System.out.println("open :"+usageMinutes);
                            RecordStringStore.saveThrough(storeUsageMinutes, usageMinutes+"");
                            destroyApp(false);
                            notifyDestroyed();
                        } else if (screenState == 12) {
                            screenState = 2;
                            selectedIndex = 0;
                            questionIndex = 0;
                            RecordStringStore.saveThrough(storeSubjectIndex, "" + selectedIndex);
                            RecordStringStore.saveThrough(storeQuestionIndex, "" + questionIndex);
                        } else if (screenState == 14) {
                            screenState = 7;
                            selectedIndex = 0;
                        } else if (screenState == 9 && offersOptIn) {
                            SmsSender.text = "INFO MAD OFF 0101000";
                            offersOptIn = false;
                            RecordStringStore.saveThrough(storeOfferFlag, "1");
                            SmsSender.address = "56677";
                            sendSms();
                        } else if (screenState == 11) {
                            // Sends when the selected item passed every check on the last drawn
                            // frame, or when it is item 0 or 1, which need no input. Otherwise the
                            // error banner starts at 10.
                            if (((selectedIndex == 6 || selectedIndex == 2 || selectedIndex == 3 || selectedIndex == 4 || selectedIndex == 5) && amountValid) || selectedIndex==0||selectedIndex==1) {
                            // Taken from the value at menu entry, so several sends in one visit
                            // lower zipPrefix only once. zipSuffix rises per send up to 99.
                            // Example: entering with "0305" saves "0405", and a send then saves
                            // "0306".
                            zipPrefix = zipPrefixBackup - 1;
                                if (zipPrefix < 0) {
                                    zipPrefix = 0;
                                }
                                zipSuffix = zipSuffix + 1;
                                if (zipSuffix > 99) {
                                    zipSuffix = 99;
                                }

                                String txt = "";
                                if (zipPrefix <= 9) {
                                    txt = txt + 0 + zipPrefix;
                                } else {
                                    txt = txt + "" + zipPrefix;
                                }
                                if (zipSuffix <= 9) {
                                    txt = txt + 0 + zipSuffix;
                                } else {
                                    txt = txt + "" + zipSuffix;
                                }
                                System.out.println("zipper "+txt);
                                RecordStringStore.saveThrough(storeZipper, txt);
                                SmsSender.address = "56767";
                                sendSms();
                                // subState is cleared so the confirmation screen shows no banner.
                                screenState = 16;
                                subState = 0;
                            } else {
                                subState = 10;
                            }
                        } else if (screenState == 15) {
                            // Builds the renewal message from the fixed text, the launch count,
                            // usage minutes as four digits, and the two counters as two digits
                            // each. The shorter the count, the more digits of the fixed text
                            // precede it, so counts up to 999 keep the same length. For example,
                            // count 12 follows the shortest prefix.
                            if (appsOpenCount <= 9) {
                                SmsSender.text = "INFO MAD REG 010100" + appsOpenCount;
                            } else if (appsOpenCount <= 99) {
                                SmsSender.text = "INFO MAD REG 01010" + appsOpenCount;
                            } else {
                                SmsSender.text = "INFO MAD REG 0101" + appsOpenCount;
                            }
                            if (usageMinutes <= 9) {
                                SmsSender.text = SmsSender.text + "000" + usageMinutes;
                            } else if (usageMinutes <= 99) {
                                SmsSender.text = SmsSender.text + "00" + usageMinutes;
                            } else if (usageMinutes <= 999) {
                                SmsSender.text = SmsSender.text + "0" + usageMinutes;
                            } else {
                                SmsSender.text = SmsSender.text + "" + usageMinutes;
                            }
                            if (zipPrefix <= 9) {
                                SmsSender.text = SmsSender.text + "0" + zipPrefix;
                            } else {
                                if (zipPrefix <= 99) {
                                    SmsSender.text = SmsSender.text + "" + zipPrefix;
                                } else {
                                    SmsSender.text = SmsSender.text + "" + zipPrefix;
                                }
                            }
                            if (zipSuffix <= 9) {
                                SmsSender.text = SmsSender.text + "0" + zipSuffix;
                            } else {
                               if (zipPrefix <= 99) {
                                    SmsSender.text = SmsSender.text + "" + zipSuffix;
                                } else {
                                    SmsSender.text = SmsSender.text + "" + zipSuffix;
                                }
                            }
                            System.out.println(SmsSender.text);
                            SmsSender.address = "56677";
                            sendSms();
                            // Renewal moves the expiry date 53 days past the stored one, using the
                            // same 31-day arithmetic as first launch. Characters 0 to 4 still hold
                            // the base date even after a digit string was appended. For example,
                            // month 4, day 1 gives 31 - 1 = 30 left, 23 days over, so "05a23a".
                            int dif_days = 53;
                            int current_month = 0;
                            String txt3 = "";
                            String temp = RecordStringStore.loadThrough(storeDate);
                            byte aaaa = (byte) Integer.parseInt(temp.substring(0, 2));
                            byte bbbb = (byte) Integer.parseInt(temp.substring(3, 5));
                            System.out.println("month: "+aaaa+" date: "+bbbb);
                            int total_left_days = 0;
                            current_month = aaaa;
                            total_left_days = 31 - bbbb;
                            int subtracted_days = dif_days - total_left_days;
                            current_month = current_month + 1;
                            if (current_month >= 12) {
                                current_month = 0;
                            }
                            if (subtracted_days >= 31) {
                                subtracted_days = subtracted_days - 31;
                                current_month = current_month + 1;
                                if (current_month >= 12) {
                                    current_month = 0;
                                }
                            }
                            String ta = "", tb = "";
                            if (current_month >= 10) {
                                ta = ta + current_month+"a";
                            } else {
                                ta = ta + "0"+current_month+"a";
                            }
                            if (subtracted_days >= 10) {
                                tb = tb + ta+subtracted_days+"a";
                            } else {
                                tb = tb + ta+"0"+subtracted_days+"a";
                            }
                            txt3 = tb;
                            RecordStringStore.saveThrough(storeDate, ""+txt3);
                            // Resets the saved days-left count to the first-launch default, so the
                            // next launch does not see today's count as higher than the last one
                            // saved.
                            RecordStringStore.saveThrough(storeDaysLeft,"127");
                            System.out.println(txt3);
                            // expired is not cleared in memory. The new date takes effect when the
                            // stored records are read again on the next launch.
                            screenState = 7;
                            selectedIndex = 0;
                        }else if(screenState==17)
                        {
                            screenState=7;
                            selectedIndex=0;
                        }
                        break;
                    case -204:
                    case -8:
                        handleDigit(10);
                        break;

                    case -202:
                    case -6:
                        // The left key goes back one level: quiz to subject list, and the list
                        // screens and info screens to the catalogue.
                        if (screenState == 3) {
                            screenState = 2;
                            selectedIndex = 0;
                        } else if (screenState == 8 || screenState == 9 || screenState == 10 || screenState == 2) {
                            screenState = 7;
                            selectedIndex = 0;
                        } else if (screenState == 1 && subState == 3) {
                            if (subState == 3) {
                                subState = 4;
                                SmsSender.text = "ZIP MAD " + SmsSender.text;
                                System.out.println("Message : " + SmsSender.text);
                                SmsSender.address = "56767";
                                sendSms();
                            }
                        } else if (screenState == 12) {
                            // YES on the resume prompt reopens the saved subject at the question
                            // loaded at startup. The saved position is cleared in storage, so a
                            // later exit from the quiz saves a fresh one.
                            screenState = 3;
                            selectedIndex = (byte) resumeIndex;
                            resumeIndex = 0;
                            loadQuestions(selectedIndex);
                            fieldCursor = 0;
                            answerState = -1;
                            RecordStringStore.saveThrough(storeSubjectIndex, "" + 0);
                            RecordStringStore.saveThrough(storeQuestionIndex, "" + 0);
                        } else if (screenState == 14) {
                            screenState = 2;
                            selectedIndex = 0;
                        } else if (screenState == 15) {
                            // At 7 days or fewer the left key (CONTINUE) goes to the catalogue.
                            // animStep is reset so its blink cycle starts from 0.
                            if (daysRemaining <= 7) {
                                screenState = 7;
                                animStep = 0;
                            } else {
                            usageMinutes = (int) (usageMinutes + ((System.currentTimeMillis() - startTime) / 60000));
                            System.out.println("open :"+usageMinutes);
                            RecordStringStore.saveThrough(storeUsageMinutes, usageMinutes+"");
                             destroyApp(false);
                             notifyDestroyed();
                            }
                        } else if (screenState == 11 || screenState == 16) {
                            selectedIndex = 0;
                            screenState = 8;
                        } else if (screenState == 17) {
                            // Sends the invite text straight to the typed number and returns to
                            // the catalogue. Any other length starts the error banner.
                            if (mobileNumber.length() == 10 || mobileNumber.length() == 11) {
                                SmsSender.text = "hey, howz u? check out the MAD-GK App by clicking \u2018use detail\u2019 on this msg if your GPRS is active else visit http://quizvendorsite.example/quiz-app.jad its cool!!";
                                System.out.println("Message : " + SmsSender.text);
                                SmsSender.address = mobileNumber;
                                sendSms();
                                screenState = 7;
                                selectedIndex = 0;
                            } else {
                                subState = 10;
                            }
                        }
                        break;
                    default:
                        // Arrow and select actions, which depend on screenState and, on screens 1
                        // and 11, on subState.
                        switch (getGameAction(keyCode)) {
                            case Canvas.UP:
                                if (screenState == 1) {
                                    if (selectedIndex >= 1) {
                                        selectedIndex--;
                                    }
                                } else if (screenState == 2) {
                                    if (selectedIndex > 0) {
                                        selectedIndex--;
                                    }
                                } else if (screenState == 3) {
                                    if (fieldCursor > 0) {
                                        fieldCursor--;
                                    }
                                } else if (screenState == 7) {
                                    if (selectedIndex > 0) {
                                        selectedIndex--;
                                    }
                                } else if (screenState == 8) {
                                    if (selectedIndex > 0) {
                                        selectedIndex--;
                                    }
                                } else if (screenState == 11) {
                                    if (subState == 0) {
                                        if (fieldCursor > 0) {
                                            fieldCursor--;
                                        }
                                    }
                                }
                                break;
                            case Canvas.LEFT:
                                // On the quiz, LEFT and RIGHT step between questions only while no
                                // answer is being shown. Stepping past the last question ends the
                                // quiz.
                                if (screenState == 3 && answerState == -1) {
                                    questionIndex--;
                                    if (questionIndex <= 0) {
                                        questionIndex = 0;
                                    }
                                } else if (screenState == 11) {
                                    if (subState == 0) {
                                        if (keyDigit > 0) {
                                            keyDigit--;
                                        }
                                    }
                                }
                                break;
                            case Canvas.RIGHT:
                                if (screenState == 3 && answerState == -1) {
                                    questionIndex++;
                                    if (questionIndex >= questionCount) {
                                        screenState = 14;
                                    }
                                } else if (screenState == 11) {
                                    if (subState == 0) {
                                        if (keyDigit <= 9) {
                                            keyDigit++;
                                        }
                                    }
                                }
                                break;
                            case Canvas.DOWN:
                                if (screenState == 1) {
                                    // The row limit matches the options drawn for the step. Step 1
                                    // has three rows (age) and the others have two, so for step 1
                                    // the cursor can reach index 2.
                                    int maxIndex = 2;
                                    if (subState == 2) {
                                        maxIndex = 2;
                                    }
                                    if (subState == 1) {
                                        maxIndex = 3;
                                    }
                                    if (selectedIndex < maxIndex - 1) {
                                        selectedIndex++;
                                    }
                                } else if (screenState == 2) {
                                    if (selectedIndex < list.length - 1) {
                                        selectedIndex++;
                                    }
                                } else if (screenState == 3) {
                                    if (fieldCursor < 3) {
                                        fieldCursor++;
                                    }
                                } else if (screenState == 7) {
                                    if (selectedIndex < catalogue.length - 1) {
                                        selectedIndex++;
                                    }
                                } else if (screenState == 8) {
                                    if (selectedIndex < zipCatalogue.length - 1) {
                                        selectedIndex++;
                                    }
                                } else if (screenState == 11) {
                                    if (subState == 0) {
                                        // Stops at field 2, the last entry in the screen's marker
                                        // table.
                                        if (fieldCursor <= 1) {
                                            fieldCursor++;
                                        }
                                    }
                                }
                                break;
                            case Canvas.FIRE:
                                // Opens the waiting screen with animStep 0 so it loads the chosen
                                // subject on its first frame. The quiz cursor and answer lock are
                                // reset.
                                if (screenState == 2) {
                                    animStep = 0;
                                    screenState = 13;
                                    fieldCursor = 0;
                                    answerState = -1;
                                } else if (screenState == 3 && answerState == -1) {
                                    blinkTimer = 0;
                                    // Locks the option under the cursor. Feedback then runs for 20
                                    // or 41 frames before the next question.
                                    answerState = fieldCursor;
                                } else if (screenState == 1) {
                                    // Step 5 leaves for the catalogue. In steps 0 to 2, FIRE
                                    // appends the chosen row number to the message, padded with a
                                    // 0 in steps 1 and 2, with the fixed suffix after step 2. For
                                    // example, rows 2, 3, 1 append "2", "03" and "01" plus that
                                    // suffix.
                                    if (subState == 5) {
                                        screenState = 7;
                                        animStep = 0;
                                    } else if (subState <= 4) {
                                        if (subState == 0) {
                                            SmsSender.text = SmsSender.text + (selectedIndex + 1);
                                        }
                                        if (subState == 1) {
                                            SmsSender.text = SmsSender.text + "0" + (selectedIndex + 1);
                                        }
                                        if (subState == 2) {
                                            SmsSender.text = SmsSender.text + "0" + (selectedIndex + 1) + "0101000";
                                        }
                                        // Steps above 2 are left unchanged, because step 3 waits
                                        // for a soft key and steps 4 and 5 are timed.
                                        if (subState <= 2) {
                                            subState++;
                                        }
                                        selectedIndex = 0;
                                    }
                                } else if (screenState == 7) {
                                    if (selectedIndex == 0) {
                                        // The resume prompt is offered once per launch; canResume
                                        // is cleared as it opens.
                                        if (!canResume) {
                                            screenState = 2;
                                        } else {
                                            canResume = false;
                                            screenState = 12;
                                        }
                                    } else if (selectedIndex == 1) {
                                        selectedIndex = 0;
                                        screenState = 8;
                                        // Each opening of the payment menu raises zipPrefix (at
                                        // most 99), remembers it in zipPrefixBackup for the send
                                        // path and saves both counters as four digits.
                                        zipPrefix = zipPrefix + 1;
                                        if (zipPrefix > 99) {
                                            zipPrefix = 99;
                                        }
                                        zipPrefixBackup = zipPrefix;
                                        String txt = "";
                                        if (zipPrefix <= 9) {
                                            txt = txt + 0 + zipPrefix;
                                        } else {
                                            txt = txt + "" + zipPrefix;
                                        }
                                        if (zipSuffix <= 9) {
                                            txt = txt + 0 + zipSuffix;
                                        } else {
                                            txt = txt + "" + zipSuffix;
                                        }
                                        System.out.println("zipper "+txt);
                                        RecordStringStore.saveThrough(storeZipper, txt);
                                    } else if (selectedIndex == 2) {
                                        screenState = 9;
                                    } else if (selectedIndex == 3) {
                                        screenState = 10;
                                        selectedIndex = 0;
                                    } else if (selectedIndex == 4) {
                                        // The invite screen starts with an empty number and
                                        // subState 0, so digits are accepted and no banner shows.
                                        mobileNumber = "";
                                        screenState = 17;
                                        selectedIndex = 0;
                                        subState = 0;
                                    }
                                } else if (screenState == 11) {
                                } else if (screenState == 8) {
                                    // Clears the three input strings and the cursor, so digits
                                    // typed on other screens do not carry into the form.
                                    subState = 0;
                                    screenState = 11;
                                    fieldCursor = 0;
                                    keyDigit = 0;
                                    pinCode = "";
                                    mobileNumber = "";
                                    amount = "";
                                }
                                break;
                        }
                        break;
                }
            }
        };
        // Shows the canvas. Its first paints display the loading line until loadAssets has run
        // through all steps.
        display.setCurrent(canvas);
        // Starts the repaint ticks right away, every 100 ms. This is the only place the task is
        // scheduled, which the early return at the top keeps to one time.
        timer.schedule(redraw, 0, 100);
    }

    public void pauseApp() {
    }

    /**
     * The exit paths call this before notifyDestroyed; nothing is saved here, so usage minutes are
     * written before it is called.
     */
    public void destroyApp(boolean unconditional) {
    }
}
