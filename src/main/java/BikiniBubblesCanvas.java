/*
 * A full-screen canvas drives a small noughts-and-crosses game. It loads images, runs a
 * fixed-delay repaint loop, draws whichever screen screenState names, and turns key presses into
 * moves between screens. Start-up runs in two stages: the constructor loads the logo assets, and
 * the first showNotify creates GameStarter, whose thread loads the remaining images, stored scores
 * and settings, moves to the title and only then starts the frame thread. State is mostly static
 * and shared between paint, keyPressed and the loader thread, with screenState as the switch that
 * both paint and keyPressed branch on. keyPressed and keyReleased share inputState so that a held
 * key acts once.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BikiniBubblesCanvas extends FullCanvas implements Runnable
{ static int keyHelpCount = 0;
  
  /**
   * Created on the first showNotify and non-null after that, which keeps a later showing from
   * starting a second load.
   */
  GameStarter startupLoader;    
  GameMidlet midlet;             
  HighScoreStore highScoreStore;               
  MenuText menuText;

  /**
   * Static but reassigned by the constructor, so it holds the player belonging to the most
   * recently built canvas.
   */
  static SoundPlayer soundPlayer;
        
  /**
   * Runs the endless repaint loop in run; it is started by GameStarter only after loading has
   * finished.
   */
  Thread gameThread;                 
  /**
   * Built by initControllers on the first key at the title screen, so it is null on the logo and
   * title screens. Handlers reach it only from later screens.
   */
  GameBoard board;   
 
  // milliseconds to pause between frames
  public static final int frameDelay = 80;
        
  // scroll cursor image for the help screen
  static Image scrollCursorImage;
  
 
  /**
   * Equals the number of loadProgress increments in loadImages, so the logo bar reaches full
   * length exactly when every image group has loaded.
   */
  final static byte maxProgress=7;         
  static byte loadProgress=0;             
  
  public static final Font smallFont = 
      Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);    

  public static final int anchorTopLeft = Graphics.TOP|Graphics.LEFT;
  
  public static final int anchorHorizCenterTop = Graphics.TOP|Graphics.HCENTER;

  public static final int colorWhite = 0xffffff,
      colorBlack = 0x000000, 
  
//colors      
      colorPaleBlue= 0x93c9ff,  
      colorHighlightBlue=0x93c9ff;
 
  /**
   * Filled from getKeyCode in the constructor. The handlers also compare against fixed raw codes,
   * so either form of a key is accepted.
   */
  protected int keyFire,
      keyUp,
      keyRight,
      keyDown,
      keyLeft;
  
   static int screenWidth,
      screenHeight;
  /**
   * 0 means ready for a new press. 1 means a press has been handled and is waiting for its
   * release. keyPressed acts only at 0, and keyReleased sets it back.
   */
  int inputState=0;  
  
  // current screen: 0 logo, 1 title, 2 menu, 3 board, 4 high scores,
  // 5 settings, 6 help text, 7 about, 9 pause menu, 11 babe select,
  // 22 name entry, 33 end of set, 55 game result, 66 key help
  static int screenState=0;
 
  final static byte stepCount=3;
  static byte tickCounter=0;

  /**
   * True while a game is paused. It makes the menu draw its extra first row, and it makes
   * sub-screens return to the pause menu (9) instead of the main menu (2).
   */
  boolean resumeFromPause;
 
  /**
   * 0 means sound is enabled (settings show "On") and 1 means off. Every play call in this class
   * is guarded by soundOn==0.
   */
  static int soundOn=0;
  /**
   * Row index on whichever list screen is current. Each transition sets it to the row that should
   * be highlighted on arrival.
   */
  byte menuCursor=0;
  
  /**
   * Wrapped text for the help or about screen. It is rebuilt on entry and nulled on exit so the
   * lines can be collected while other screens show.
   */
  private static String[] helpLines; 
  
  Image backBuffer;

  public static Image[] playerImages=new Image[2];
  
  static Image backgroundImage;
  static Image leftArrowImage;
  static Image rightArrowImage;
  static Image titleDecorImage;
  static Image winnerImage;
  
  
  /**
   * Length of the three parallel score arrays and the number of rows drawHighScores prints.
   */
  static final byte maxSavedScores=5;
  
  static String[] highScoreNames=new String[maxSavedScores];
  
  static int[] highScores=new int[maxSavedScores];
  
  static int[] scoreRanks=new int[maxSavedScores];
  
 
  static Image xImage;
  static Image oImage;
  static Image logoImage;       
  Font boldFont;                 
  
         
  static Image anyKeyImage,          
      anyKeyPressedImage,            
      scrollCursorAltImage;          
  Image cursorImage;               
 
  private static Random random = new Random();
  // get a random number, min <= x <= max
  public static int randomInRange(int min, int max) {
   
      // The unsigned shift makes the value non-negative before the modulo, so the offset falls in
      // 0..max-min. For example, min 2 and max 4 take the value mod 3 and return 2, 3 or 4. max
      // must not be less than min.
      return min + Math.abs(
          random.nextInt()>>>1)%(max-min+1) ;

  }
  
  Image menuBackgroundImage; 
  
  static Image spareImage;
  

  Image gameBackgroundImage; 
  
  Image[] selectionImages=new Image[2];
  
  /**
   * One image per babeNames entry, indexed by selectedBabe, and loaded from /m0.png to /m5.png in
   * loadImages.
   */
  static Image[] babeImages=new Image[6]; 
 
  static Image thumbsUpImage;
  static Image thumbsDownImage;
 
  int fadeCounter=0; 
  
  int pendingDraw;

  int moveCount=0;
  int resultDelta=0;
  

  byte cursorFrame=0;
  byte cursorTicks=0;
  /**
   * Six names. The babe-select handler wraps selectedBabe at the fixed bounds 0 and 5, so this
   * count, babeImages and those bounds must stay equal.
   */
  static String babeNames[]={"Flora",
                           "Irene",
                           "Iris",
                           "Vesta","Diane","Capriati"};
  
  static String symbolNames[]={"X",
                               "O"};
  
  /**
   * selectedBabe is kept in 0..5 and selectedSymbol in 0..1 by the wrap logic in the babe-select
   * handler.
   */
  static byte selectedBabe=0;
  static byte selectedLevel=0;
  static byte selectedSymbol=0;
  
  /**
   * Which row of the babe-select screen is being edited: 0 is the babe name and image, 1 is the
   * symbol. Up and down wrap between the two.
   */
  int settingRow=0;
  
  /**
   * Counts babe-select paints. Its value mod 4 chooses the colour of the active row, which makes
   * that row blink.
   */
  int blinkTicks=0;
  
  /**
   * Zero or negative. Each unit moves the help text up 8 pixels, and the help key handler keeps it
   * between a lower limit and 0.
   */
  byte scrollOffset=0; 
   int helpScroll=0;
  
  static Image extraImage;
  
 /**
  * Runs before the canvas is shown. Only the logo-screen images are loaded here, and a failed load
  * is swallowed, leaving that image null.
  */
 public  BikiniBubblesCanvas(GameMidlet midlet)
  {       
    this.midlet = midlet;
    
    // The sizes are stored in static fields that every draw method uses for centring and clipping.
    screenWidth = getWidth();     
    screenHeight = getHeight();   
    
    // getKeyCode maps the game actions to this device's key codes. keyPressed compares incoming
    // codes with these fields.
    keyFire =   getKeyCode(FIRE);           
    keyUp =     getKeyCode(UP);               
    keyRight =  getKeyCode(RIGHT); 
    keyDown =   getKeyCode(DOWN);            
    keyLeft =   getKeyCode(LEFT);
    
    soundPlayer= new SoundPlayer(midlet);
     
    try {
      logoImage = Image.createImage("/logo.png");     
      
      anyKeyImage = Image.createImage("/anykey.png"); 
      anyKeyPressedImage = 
          Image.createImage("/anykey_.png"); 
      scrollCursorAltImage = 
          Image.createImage("/scrollcursor.png");
    } 
    catch (Exception e) { ;
    }
    
    // The logo images above are loaded first because the logo screen draws logoImage from the
    // first paint. The rest loads once the canvas is shown (showNotify).
      
    // backBuffer exists only when isDoubleBuffered() reports false. Otherwise the device buffers
    // the frame itself and paint draws straight onto the screen graphics.
    if (!isDoubleBuffered()) {
      backBuffer = Image.createImage(screenWidth, screenHeight);
    }
    boldFont = Font.getFont(Font.FACE_SYSTEM,
        Font.STYLE_BOLD,Font.SIZE_SMALL); 

   }
 
    /**
     * serviceRepaints blocks until the requested paint has run, so frames never queue up. Each
     * cycle is one full paint followed by an 80 ms sleep.
     */
    public void run() {     
    while (true) {
      repaint();
      serviceRepaints(); 
      try {
        Thread.sleep(frameDelay); 
      } catch (Exception e) { 
        // no biggee... 
      }
    }
  }
   
  /**
   * An exception here is swallowed, which would leave board or menuText null for the screens that
   * use them.
   */
  void initControllers() {
    try {
      board = new GameBoard(this);
      menuText = new MenuText(this);
    }
    catch (Exception e) {  }
  }  

 /**
  * Images load in seven groups, each followed by loadProgress++ and repaint so the logo bar grows
  * during loading. Any failure jumps to the catch, which leaves the later images null and the bar
  * short of full.
  */
 public void loadImages() {
    try {   
      xImage = Image.createImage("/X.png");
      oImage = Image.createImage("/o.png"); 
      loadProgress++;
      repaint();
      cursorImage = Image.createImage("/cursor.png");
      loadProgress++;
      repaint(); 
      backgroundImage= Image.createImage("/b.png");  
     
      leftArrowImage= Image.createImage("/l.png");
      rightArrowImage= Image.createImage("/r.png");
      
      loadProgress++;
      repaint();     
      titleDecorImage= Image.createImage("/4.png");
      loadProgress++;
      repaint(); 
      scrollCursorImage = Image.createImage("/scrollcursor.png");
      loadProgress++;
      repaint(); 

      // Loops over babeNames.length, so the image count follows the name count.
      for(int i=0;i<babeNames.length;i++){
          babeImages[i]= Image.createImage("/m"+i+".png");
      }
      loadProgress++;
      repaint();
          
      thumbsDownImage= Image.createImage("/thumbsdown.png");
      thumbsUpImage= Image.createImage("/thumbsup.png");
      loadProgress++;
      repaint();
      
   }
    catch (Exception e) { 
     
    }
 
  }
  
  protected void showNotify() {
    // GameStarter starts its loader thread in its constructor. The host serves the jar's images
    // to other threads only once the MIDlet is started, so loading waits for the first showing.
    if (startupLoader == null) {
      startupLoader = new GameStarter(this);
    }
  }

  /**
   * Going to the background mid-game lands on the pause menu with its resume row, so showing the
   * canvas again does not drop straight back into play. Other screens are left as they are.
   */
  protected void hideNotify() {
    if (screenState==3) {
       resumeFromPause=true;
      screenState=9;
      
    }
    repaint();
  }
  
  /**
   * Called by the frame loop and by the loader's repaint requests. It fills the whole screen with
   * the dark blue first so that no earlier frame shows through, then draws only the screen that
   * screenState names.
   */
  protected void paint(Graphics actualGraphics)
  {  
    Graphics graphics=actualGraphics;
    
    if (backBuffer != null) {
        graphics = backBuffer.getGraphics();
    }

    graphics.setFont(smallFont);
    graphics.setColor(0,60,119);

    graphics.setClip(0, 0, screenWidth, screenHeight);
    graphics.fillRect(0,0,screenWidth, screenHeight);
   
    if(screenState==0){
    
      graphics.setColor(colorWhite);
      graphics.fillRect(0,0,screenWidth, screenHeight);
   
      graphics.drawImage(logoImage,screenWidth/2-10, 
                  screenHeight/2-logoImage.getHeight()/2,
                  Graphics.TOP|Graphics.HCENTER);  
      graphics.setColor(0x3C84BE); 
      
      // The bar width grows with progress. At 7 of 7 it is 150*7/7-15 = 135 inside the 150-wide
      // outline; at 0 it is -15, so nothing is filled.
      graphics.fillRect(
          10                  ,   //x
          170,           //y
          150*loadProgress/maxProgress-15 , //w
          6 );     // h
      
       graphics.setColor(colorBlack); 
         
     graphics.setFont(
        Font.getFont(Font.FACE_SYSTEM,
                     Font.STYLE_PLAIN,
                     Font.SIZE_SMALL));
       graphics.drawString( "www.gamestudio.example" ,
              screenWidth/2,
              180,
              Graphics.TOP |
              Graphics.HCENTER);
         
      graphics.setColor(0xFF9900);      
      graphics.drawRect(
          10,   //x
          170,           //y
          150, //w
          6 );     // h
    }
   else if(screenState==1){
       graphics.setColor(255,255,255);
       graphics.drawString("TITLE",screenWidth/2,screenHeight/2,anchorHorizCenterTop);   
    graphics.drawImage(leftArrowImage,0,0,anchorTopLeft);
     graphics.drawImage(rightArrowImage,168,0,anchorTopLeft);
     graphics.drawImage(backgroundImage,0,160,anchorTopLeft);   
     graphics.drawImage(titleDecorImage,8,0,anchorTopLeft);
   graphics.setColor(255,255,255);   
  graphics.drawString("Press",12,5,anchorTopLeft);
  graphics.drawString("any Key",12,15,anchorTopLeft); 
   // Called on every title frame while sound is on; the title key handler calls stopBackground
   // when leaving.
   if(soundOn==0){
     
      soundPlayer.playBackground();
     
  }
 }
   else if(screenState==2 
            || screenState==9 ) {
  drawMenuScreen(graphics);
    }
    
    else if(screenState==3){
         board.paint(graphics);
      
    }
    else if(screenState==4){
        drawHighScores(graphics);
      
    }

    else if(screenState==5){
      drawSettingsScreen(graphics);
      
    }
   else if(screenState==6){
      drawHelpTextScreen(graphics);
     
    }
     else if(screenState==11){
      drawBabeSelect(graphics);
      
    }
  
    else if(screenState==66){
      drawKeyHelpScreen(graphics); 
      
    }
    else if(screenState==7){      
      drawAboutScreen(graphics);
      
    }
   
      else if (screenState == 55) {
           drawResults(graphics) ;
           
  }
        else if (screenState == 33) {
           drawWinnerScreen(graphics) ;
           
  }
   
    // Only true when a back buffer exists; the finished frame is then copied to the screen in one
    // draw.
    if (graphics != actualGraphics) {
      actualGraphics.drawImage(backBuffer, 0, 
          0, anchorTopLeft);
    }    
  } 
  

   
  /**
   * Every item is left-aligned at an x that centres menuItems[2]. drawCursor uses the same row
   * step, so the cursor lands on the highlighted row.
   */
  private void drawMenuScreen(Graphics graphics) {   
   drawBackground(graphics);  
        int x, y ; 
        x = screenWidth / 2 - 
          smallFont.stringWidth(
            menuText.menuItems[2]) / 2; 
        // With, say, 7 items and a 208-pixel screen, the first row sits at 208/6 = 34 minus the
        // font height, and later rows follow every 208/7-10 = 19 pixels.
        y = screenHeight/ (menuText.menuItems.length-1)
          - smallFont.getHeight();
    graphics.setFont(
          Font.getFont(Font.FACE_SYSTEM,
                       Font.STYLE_BOLD,
                       Font.SIZE_SMALL));            
    graphics.setColor(255,255,255);
    // Starting at item 1 hides item 0 on the main menu. The pause menu starts at 0, so its cursor
    // rows are shifted by one against the main menu's.
    int startIndex = 1;
    if(resumeFromPause){
        startIndex = 0; 
    } 
    
        drawCursor(graphics, x,y,menuCursor); 
    
    for(int i = startIndex; 
        i < menuText.menuItems.length; ++i) {
    
        graphics.setColor(163,118,105); 
        // The cursor counts visible rows, so subtracting startIndex maps item i to its row number
        // on both menus.
        if(i-startIndex==menuCursor){
           
          graphics.setColor(0,222,255);
          graphics.setColor(0,56,113);
          graphics.drawString (menuText.menuItems[i], x, y, anchorTopLeft);
        } else {
        
          graphics.drawString (menuText.menuItems[i], x, y, anchorTopLeft);
        }
        y += screenHeight/ (menuText.menuItems.length)-10;
      }

    graphics.setColor(0,222,255);
    graphics.setColor(0,56,113);
    graphics.setFont( 
          Font.getFont(Font.FACE_SYSTEM,
                       Font.STYLE_BOLD,
                       Font.SIZE_SMALL));
    
 graphics.drawString("Press Joystick",
           screenWidth / 2 , screenHeight-60 ,  
           Graphics.TOP|Graphics.HCENTER );
   
  }
          
    public void drawPlaceholder(Graphics graphics){    
    
  }

   /**
    * Shown between games of a set. The first counter is labelled as the computer's and the second
    * as the user's, so firstWon means the player lost.
    */
   public void drawResults(Graphics graphics){ 
     drawBackground(graphics);
     graphics.setFont( Font.getFont(Font.FACE_SYSTEM,
                       Font.STYLE_BOLD,Font.SIZE_SMALL));    
          if(board.firstWon ){
                   graphics.drawString( "Sorry You Lost",screenWidth / 2 ,55, anchorHorizCenterTop);
              
            }
            else if (board.secondWon ) {
             graphics.drawString( "Great you Won",screenWidth / 2 ,55, anchorHorizCenterTop );
             
            }
            else{
                graphics.drawString( "That's a StaleMate",screenWidth / 2 ,55, anchorHorizCenterTop);
            
            }
          
         graphics.drawString( "Computer Won :"+ GameBoard.firstWins,screenWidth / 2 ,80, anchorHorizCenterTop);
         graphics.drawString( "User Won : "+ GameBoard.secondWins,screenWidth / 2 ,95, anchorHorizCenterTop);
          graphics.drawString( "StaleMate : "+ GameBoard.draws,screenWidth / 2 ,110, anchorHorizCenterTop);
          
          graphics.setColor(0);
          graphics.drawString( "Press key 5 " ,screenWidth/2, screenHeight-60 ,anchorHorizCenterTop );
   
   }
   /**
    * Shown at the end of a set. The outcome and its sound come from comparing the set's win
    * counters.
    */
   public void drawWinnerScreen(Graphics graphics){
      drawBackground(graphics);
      graphics.setColor(255,255,255);
           
             if (GameBoard.secondWins > GameBoard.firstWins) {
                 graphics.drawImage(winnerImage,7,5,anchorTopLeft);
                 // Sound calls here run on every frame while this screen shows.
                 if(soundOn==0){soundPlayer.playGameWin(); }
                                       
              } 
             else{
             graphics.setColor(0);
            if (GameBoard.secondWins < GameBoard.firstWins) {
                 graphics.drawString( "You Lose " ,screenWidth/2, screenHeight/2 ,anchorHorizCenterTop);
                 if(soundOn==0){soundPlayer.playHit();}
                                       
             }               
                else if(GameBoard.secondWins == GameBoard.firstWins ) {
                graphics.drawString( "It's a Tie " ,screenWidth/2, screenHeight/2 ,anchorHorizCenterTop);   
               if(soundOn==0){soundPlayer.playRoseHit();}}
               
                else{
                    
                    graphics.drawString( "Stalemate " ,screenWidth/2, screenHeight/2 ,anchorHorizCenterTop);  
                }                        
                                   
  }             
             // The score is the difference in wins times ten. For example, 4 user wins against 1
             // computer win gives 3, so the score is 30; it is negative when the computer won
             // more. It is recomputed on every paint of this screen.
             resultDelta = GameBoard.secondWins - GameBoard.firstWins ;
             GameBoard.score = resultDelta*10;
             
             graphics.setColor(0);
   graphics.setFont( 
       Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_SMALL));    
        graphics.drawString( "Press key 5 " ,screenWidth/2, screenHeight-20 ,anchorHorizCenterTop );          
   
  } 
  
  /**
   * Draws one frame of a two-frame cursor strip beside row i. The row position uses the same step
   * as the menu rows.
   */
  private void drawCursor(Graphics graphics,int x, int y, int i){
      cursorTicks++;
      
      // The frame flips every fifth paint, which is about 400 ms with the 80 ms frame delay.
      if(cursorTicks%5==0){
      
        cursorFrame=cursorFrame==1?(byte)0:(byte)1;
      }
      
      // A 12x11 clip shows just one frame. Shifting the image left by half its width exposes the
      // second frame in the same window. The clip is widened again afterwards so later drawing is
      // not cut off.
      graphics.setClip(x-(cursorImage.getWidth()-6), 
          y + (screenHeight/ (menuText.menuItems.length)-10)*i,
          12,11);

      // hop cursor and draw it
        graphics.drawImage(cursorImage, x-(cursorImage.getWidth()-6)
             -(cursorFrame*(  cursorImage.getWidth()/2)),
          y + (screenHeight/ (menuText.menuItems.length)-10)*i,
        anchorTopLeft);

      graphics.setClip(0, 0, screenWidth, screenHeight);        
  }

   /**
    * Two rows are edited here: the babe (name and image) and the symbol. settingRow marks the
    * active row.
    */
   public void drawBabeSelect(Graphics graphics){
      drawBackground(graphics);
        graphics.setColor(163,118,105);
        graphics.setFont(
            Font.getFont(Font.FACE_SYSTEM,
                         Font.STYLE_BOLD,
                         Font.SIZE_SMALL));
    graphics.drawString (babeNames[selectedBabe],screenWidth/2,
                         screenHeight/2 - 71, 
                         Graphics.TOP|Graphics.HCENTER);
    graphics.drawString (symbolNames[selectedSymbol],
                         screenWidth/2, screenHeight/2+10, anchorHorizCenterTop);
      
    // The active row is drawn again on top. On one paint in four it keeps the brown base colour,
    // and on the other three it is dark blue, so it blinks.
    if(settingRow ==0){
           if(blinkTicks%4==0){
                graphics.drawString(babeNames[selectedBabe],screenWidth/2,
                     screenHeight/2 - 71 , Graphics.TOP | Graphics.HCENTER);
           }
           else{
                 graphics.setColor(254,142,42);
                 graphics.setColor(0,56,113);
                graphics.drawString(babeNames[selectedBabe],screenWidth/2,
                     screenHeight/2 - 71, Graphics.TOP | Graphics.HCENTER);   
           }
           blinkTicks++;
    } else if(settingRow ==1){
    if(blinkTicks%4==0){
                graphics.drawString(symbolNames[selectedSymbol],screenWidth/2, 
                     screenHeight/2+10, Graphics.TOP | Graphics.HCENTER);
           }
           else{           
                 graphics.setColor(254,142,42);
                 graphics.setColor(0,56,113);
                graphics.drawString(symbolNames[selectedSymbol],screenWidth/2,
                      screenHeight/2+10, Graphics.TOP | Graphics.HCENTER);   
           }blinkTicks++;
    }
    
    graphics.setColor(163,118,105);
           graphics.drawString("Select a Babe",screenWidth/2,
              screenHeight/2 - 88 , Graphics.TOP | Graphics.HCENTER);
    graphics.drawString("<<                   >>",screenWidth/2, 
            screenHeight/2 - 71, Graphics.TOP | Graphics.HCENTER);
    // The portrait is chosen by selectedBabe, which the left and right keys cycle on row 0.
    graphics.drawImage(babeImages[selectedBabe] ,screenWidth/2, 
            screenHeight/2-51,Graphics.TOP | Graphics.HCENTER);
     
        graphics.drawString("<<                   >>",screenWidth/2, 
            screenHeight/2+10, Graphics.TOP | Graphics.HCENTER);
      
           graphics.drawString("Select Level",screenWidth/2,
              screenHeight/2 - 15 , Graphics.TOP | Graphics.HCENTER);
           graphics.setFont(
            Font.getFont(Font.FACE_SYSTEM,
                         Font.STYLE_BOLD,
                         Font.SIZE_SMALL));
        graphics.drawString(  "Press Joystick",
            screenWidth / 2 , screenHeight-60 ,  
            Graphics.TOP | Graphics.HCENTER);    
    
   } 
  
  /**
   * Prints the five stored names and scores in two columns, 18 pixels apart, starting at y=25.
   */
  private void drawHighScores(Graphics graphics) { 
    drawBackground(graphics);
     graphics.setFont(
            Font.getFont(Font.FACE_SYSTEM,
                         Font.STYLE_BOLD,
                         Font.SIZE_SMALL));
    graphics.drawString("Name", 25, 10, anchorTopLeft); 
    // 18pt vertical spacing
    
    graphics.drawString("Score", 25+smallFont.stringWidth("Name6")+38, 10, anchorTopLeft);                
    graphics.setColor(163,118,105);
    
    for (int i = 0; i < maxSavedScores; i++ ){
      // Concatenating with "" turns a null slot name into the text null instead of throwing.
      graphics.drawString("" + highScoreNames[i],
        30,  25 + (i*18), Graphics.TOP | Graphics. LEFT ); 
   
      graphics.drawString("" + highScores[i] , 
        30 + smallFont.stringWidth("Name6")+42, 25 + (i*18),
        Graphics.TOP | Graphics.LEFT );              
      
    }graphics.setColor(0,56,113);
    graphics.drawString(  "Press Joystick",
            screenWidth / 2 , screenHeight-60 ,  
            Graphics.TOP | Graphics.HCENTER);
    
  }


  /**
   * Static key instructions. The title handler comes here while keyHelpCount is above zero, and
   * any key leaves for the main menu.
   */
  private void drawKeyHelpScreen(Graphics graphics) {  
     drawBackground(graphics);
      graphics.setColor(colorBlack); 
    {          
      graphics.setFont(
            Font.getFont(Font.FACE_SYSTEM,
                         Font.STYLE_BOLD,
                         Font.SIZE_SMALL));
           
      graphics.drawString("While playing Bikini ", screenWidth/2, 
              28,anchorHorizCenterTop); 
      graphics.drawString("Bubbles1 use key 1,2,3,4,",screenWidth/2,
                43, anchorHorizCenterTop);
      graphics.drawString("5,6,7,8 and key 9 to make ",screenWidth/2, 
                58, anchorHorizCenterTop);
       graphics.drawString("your move. Also move  ",screenWidth/2,
                73, anchorHorizCenterTop);
       graphics.drawString("intelligently within the",screenWidth/2,
                88, anchorHorizCenterTop);
       graphics.drawString("game. Press key # to",screenWidth/2, 
                103, anchorHorizCenterTop);
       graphics.drawString("view the Bikini Bubbles1. ",screenWidth/2,
                118, anchorHorizCenterTop);
       graphics.drawString( "Press any key" ,screenWidth/2, 
               screenHeight-60 ,anchorHorizCenterTop );
    }
    
  }
   
  /**
   * Help text scrolls by scrollOffset. Each unit moves it 8 pixels up, while lines are 12 pixels
   * apart.
   */
  private void drawHelpTextScreen(Graphics graphics) {  
    drawBackground(graphics);
    graphics.setColor(colorWhite);
    
    // coords to begin text display at
    int x,y;
    
    // left edge
    x = 13;
    
    // top edge
    y = 8;   
       
    graphics.setFont(
            Font.getFont(Font.FACE_SYSTEM,
                         Font.STYLE_BOLD,
                         Font.SIZE_SMALL));
           
    // y offset between text lines
    int lineSpacing = 12; 
      
    // Clipping to the band above the last 70 pixels keeps scrolled lines from running into the
    // prompt and scroll image below.
    graphics.setClip(0,5, screenWidth,screenHeight-70 );
            
    // print a bit of help on the screen
    for (int i = 0; i < helpLines.length; i++) {
      if(helpLines[i]!=null) {
   
        graphics.setColor(0,56,113); 
        graphics.drawString(helpLines[i], x,  
                              y + scrollOffset*8
                                ,anchorTopLeft);
        y += lineSpacing;
      }
    }
    
    graphics.setClip(0, 0, screenWidth, screenHeight);        
      
     graphics.drawImage(scrollCursorImage,
         140, (168), anchorTopLeft);
     graphics.drawString("Press Joystick",
        screenWidth / 2 , screenHeight-60 ,
        Graphics.TOP | Graphics.HCENTER);                    
    
  }

  /**
   * Reuses helpLines, which holds the about text on this screen, with 15-pixel spacing and no
   * scrolling.
   */
  private void drawAboutScreen(Graphics graphics) {
      
      drawBackground(graphics);
      graphics.setFont(
            Font.getFont(Font.FACE_SYSTEM,
                         Font.STYLE_BOLD,
                         Font.SIZE_SMALL));
      graphics.drawString("Press Joystick",
        screenWidth / 2 , screenHeight-60 ,
        Graphics.TOP | Graphics.HCENTER);                    
    
    // coords to begin text display at
    int x,y;
    
    // left edge
    x = 12;
    
    // top edge
    y = 14;
        
    // y offset between text lines
    int helpSpacing = 15; 
        
    // print a bit of help on the screen
    for (int i = 0; i < helpLines.length; i++) {
      if(helpLines[i]!=null){
         graphics.setColor(0,56,113);
        graphics.drawString(helpLines[i], x,  y
                                ,anchorTopLeft);
        y += helpSpacing;
      }
    }
    
    graphics.setClip(0, 0, screenWidth, screenHeight);        
  }

  public void drawBackground(Graphics graphics) {
        graphics.drawImage(menuBackgroundImage,0,0,anchorTopLeft);
  }
  
         
  /**
   * Lays out the settings rows with the same cursor and row step as the menu. The sound state is
   * drawn beside the first row.
   */
  private void drawSettingsScreen(Graphics graphics) {  
    drawBackground(graphics);
    int x, y;
    x = screenWidth / 2 - 
          smallFont.stringWidth(
             menuText.settingsItems[1]) / 2; 
     y = 60; 
     
     // The label follows the soundOn convention: 0 shows "On".
     String soundPrompt = soundOn==0 ?       "On":"Off";
   
    drawCursor(graphics, x, y, menuCursor);
     
    graphics.setFont(
        Font.getFont(Font.FACE_SYSTEM,
                     Font.STYLE_BOLD,
                     Font.SIZE_SMALL));
    
    for(int i = 0; i < menuText.settingsItems.length; ++i) {
      
        graphics.setColor(163,118,105); 
        if(i==menuCursor){
          graphics.setColor(0,56,113);
          graphics.drawString (menuText.settingsItems[i], x, y, 
              anchorTopLeft);
        } else {
          graphics.drawString (menuText.settingsItems[i], x, y, 
              anchorTopLeft);
        } 
        y += screenHeight/ (menuText.menuItems.length)-10;
    } 
    
    
    if(menuCursor ==0){
        
         graphics.setColor(0,56,113);
    } else{
        
         graphics.setColor(163,118,105);
    }
    // The sound value is fixed to the first row's y of 60 and takes the highlight colour only when
    // that row is selected.
    graphics.drawString (soundPrompt, x+40, 60, anchorTopLeft);  
    
    
    graphics.setColor(colorWhite);
    graphics.setColor(0,56,113);
    graphics.drawString("Press Joystick",
          screenWidth / 2 , screenHeight-60 ,  
          Graphics.TOP | Graphics.HCENTER); 
  }
    
  /**
   * Dispatches a key by screenState. Most screens accept either the mapped action key or a fixed
   * raw code for each direction and for select.
   */
  protected void keyPressed(int keyCode){ 
    
    // Only one action happens per press. inputState stays 1 until keyReleased runs on a screen
    // other than the logo.
    if(inputState==0){
     
    inputState=1;
    // Keys are ignored during loading. The loader thread moves the game on to the title.
    if(screenState==0) {
      return;
    }
    // The first key on the title creates the board and menu text, then loads the menu background
    // before any menu screen draws it.
    if(screenState==1 ) {
    soundPlayer.stopBackground();
      initControllers(); 
        try{
                menuBackgroundImage= 
                    Image.createImage("/menu.png");
        } 
         catch (Exception e) { }
       
        // While keyHelpCount is above 0, a title key goes to the key-help screen, uses up one
        // count and saves settings. Otherwise it goes to the main menu.
        if(keyHelpCount >0){
        
        keyHelpCount--;
        highScoreStore.saveSettings() ;
        screenState=66;
        }
        else{
      screenState=2;
       
        }
      return;
    }    
    
    // Main menu. Its visible rows are items 1..length-1, so the cursor runs 0..length-2.
    if (screenState == 2) {
     if (keyCode == keyUp || keyCode == -1)
        {
          // Up from row 0 wraps to the last visible row. For example, with 7 items the cursor goes
          // to 5.
          if(menuCursor <= 0){
              menuCursor = (byte) (menuText.menuItems.length-2);
          }
          else{
              menuCursor--;
          }
        }
        else if (keyCode == keyDown || keyCode == -2)
        {
          if(menuCursor >= (menuText.menuItems.length-2) ){
              menuCursor = 0; 
          }
          else{
             menuCursor++;               
          }
        } 
     
        else if (keyCode == keyFire 
            || keyCode == Canvas.KEY_NUM5
            || keyCode == -6) 
        {
        // Rows map to actions in this order: new game, high scores, settings, help, about, quit.
        // In the pause menu each of these sits one row lower.
        switch (menuCursor) {
          case 0:  
          
                board.reset(); 
             
                screenState = 11;
                                   
                break;
          case 2:
             
                screenState = 5;
                menuCursor=0;
               
                break;
          case 1:
               
                if(soundOn==0){
                  soundPlayer.playHighScore(); 
                }
               screenState = 4;
               break;
           case 3:
            if (helpLines != null) {
                 helpLines = null;
            }
             
            // The previous help text is dropped and a collection is requested before the new
            // wrapped lines are allocated.
            System.gc();
            Runtime.getRuntime().gc(); 
              helpLines =
                   menuText.wrapText("If u missed the earlier version, do not worry! "
           + "Bikini Bubbles1 is back and this time in the"
           + " classic form of X n O. In this game,"
           + "make your moves on"
           + " the board before/after the bikini clads do.Also move"
           + " intelligently within the grid when chance arises."
           + " Play a set of 5 games. Press key# to view the Bikini Bubbles 1. The images would be revealed after you win the set. Use key 1,2,3,4,5,6,7,8 and 9 to make your move. ");
    
             screenState = 6;  
             break;
          case 4:  
             if (helpLines != null) {
                 helpLines = null;
            }
            System.gc();
            Runtime.getRuntime().gc(); 
              helpScroll = 0;
             helpLines = 
                 menuText.wrapText("Bikini Bubbles1 v1.1.1 English Nokia-S60. "
           + "For more information, feedback please email support@gamestudio.example. "
           + "(c) Gamestudio 2004. All Rights Reserved. " );
                screenState = 7;     
                break;
          
          case 5:
            midlet.quit();
            break;             
        }
      
     } 
    } 
 
    else if(screenState==3) { 
    
      // Raw code -7 pauses, unless the board reports itself suspended. Every other key goes to the
      // board as a move.
      if (keyCode == -7) {
          
          if (!board.suspended) {
            resumeFromPause=true;
            screenState = 9;
            menuCursor=0;
                  
          }
        }
        else {
            board.handleKeyPress(keyCode);
        }
    
    }

    else if(screenState==4){
     if (keyCode == keyFire
              || keyCode == Canvas.KEY_NUM5 
              || keyCode == -6) 
      {
        // midlet.nameSaved is reset each time the score table is left.
        midlet.nameSaved=false;
        // Return to the menu the player came from, with the cursor on the high-score row: 2 in the
        // pause menu, 1 in the main menu.
        screenState = resumeFromPause 
            ? 
              9 
            : 2;
        
        menuCursor =resumeFromPause ?  
                (byte) 2 : (byte) 1;
      }
      
    }

   else if(screenState==5){
       // Settings list. Every item is a visible row, so the cursor wraps over 0..length-1.
       if (keyCode == keyUp || keyCode == -1)
        {
          if(menuCursor <= 0){
              menuCursor = (byte) 
                  (menuText.settingsItems.length-1);
              
          }
          else{
              menuCursor--;
          }
        }
        else if (keyCode == keyDown||keyCode == -2)
        {
          if(menuCursor >= (menuText.settingsItems.length-1) ){
              menuCursor =0; 
          }
          else{
             menuCursor++;               
          }
        }    
        else if (keyCode == keyFire 
            || keyCode == Canvas.KEY_NUM5
            || keyCode == -6) 
        {
            switch(menuCursor) {
        
                case 0:                    
                        // Toggles between 0 (on) and 1 (off), then saves the settings so the
                        // choice is stored.
                        soundOn=soundOn==0?1:0;
                        highScoreStore.saveSettings() ;
             
                        break; //sound
                        
                case 1:                    
                        // After clearing the scores, the game shows the now-empty score table.
                        highScoreStore.resetHighScores(); 
                        if(soundOn==0){soundPlayer.playHighScore(); }
                        screenState = 4;              
                        break;  
                        //reset scores
            
                case 2: 
                    // Back to the menu the player came from, with the cursor on the settings row:
                    // 3 in the pause menu, 2 in the main menu.
                    screenState = resumeFromPause 
                        ? 
                          9 
                        : 2;
                    
                      menuCursor = resumeFromPause
                          ? 
                            (byte) 3 : (byte) 2;
                                     
                        break;      
                
            }            
        }
   } 
             
   else if(screenState==9){
       
      // The pause menu shows every item including the resume row, so its cursor wraps over
      // 0..length-1.
      if (keyCode == keyUp || keyCode == -1)
        {         
          if(menuCursor <= 0){
              menuCursor = (byte) (menuText.menuItems.length-1);
          }
          else{
              menuCursor--;
          }
        }
        else if (keyCode == keyDown || keyCode == -2)
        {   
          if(menuCursor >= (menuText.menuItems.length-1) ){
              menuCursor =0; 
          }
          else{
             menuCursor++;               
          }
        }        
        else if (keyCode == keyFire 
                || keyCode == Canvas.KEY_NUM5
                || keyCode == -6) 
        {
            // Row 0 resumes the paused game. Rows 1 to 6 repeat the main-menu actions, one row
            // lower.
            switch(menuCursor) {
        
                case 0:                    
                        // Clearing the flag before returning to play means later menus use the
                        // main-menu layout until the next pause.
                        resumeFromPause=false;
                        screenState=3;
                    
                        break;
                
                case 1:    
                     board.reset(); 
                     screenState = 11;
                     break;
              
                case 2:  
                        if(soundOn==0){soundPlayer.playHighScore(); }
                        
                     screenState = 4;                      
                     break;  
                
                case 3:                   
                        screenState = 5;
                        menuCursor=0;
                        break;
                        
            case 4:  
                     if (helpLines != null) {
                 helpLines = null;
            }
            System.gc();
            Runtime.getRuntime().gc(); 
              helpLines =
                  menuText.wrapText("If u missed the earlier version, do not worry! "
           + "Bikini Bubbles1 is back and this time in the"
           + " classic form of X n O. In this game,"
           + "make your moves on"
           + " the board before/after the bikini clads do.Also move"
           + " intelligently within the grid when chance arises."
           + " Play a set of 5 games. Press key# to view the Bikini Bubbles 1. The images would be revealed after you win the set. Use key 1,2,3,4,5,6,7,8 and 9 to make your move. ");
    
             screenState = 6;  
              break; 
          
             case 5: 
                  if (helpLines != null) {
                 helpLines = null;
            }
            System.gc();
            Runtime.getRuntime().gc(); 
              helpScroll = 0;
             helpLines = 
                 menuText.wrapText("Bikini Bubbles1 v1.1.1 English Nokia-S60. "
           + "For more information, feedback please email support@gamestudio.example. "
           + "(c) Gamestudio 2004. All Rights Reserved. " );
                      screenState = 7;     
                    break;
               case 6:
            midlet.quit();
            break;     
                        
            }
        }   
   }
   else if(screenState==6){
     if (keyCode == keyUp || keyCode == -1
            ) {
     // Up scrolls back toward the top and stops at 0.
     if ( scrollOffset < 0   
            ) {
            scrollOffset++;
          }     
          
        }
        else if (keyCode == keyDown || keyCode == -2
            ) {
          // Down stops once the offset passes the limit. With 20 lines the limit is -160+85 = -75,
          // so the offset reaches -10 (80 pixels) and then stays there.
          if ((scrollOffset*8) 
              > -(helpLines.length*8) +85   
            ) {
            scrollOffset--;
          } 
        }       
        
        else if (keyCode == keyFire  
                || keyCode == -6 ) {
          // The offset is reset so the next visit starts at the top. The lines are dropped to free
          // their memory.
          scrollOffset=0;
          helpLines=null;
          System.gc();
          Runtime.getRuntime().gc();
          screenState = resumeFromPause 
              ? 
              9
              : 2;
          // Returns with the cursor on the help row: 4 in the pause menu, 3 in the main menu.
          menuCursor = resumeFromPause
              ? (byte) 4
              : (byte) 3;  
        }
     
    }
   else if(screenState==7){
     if (keyCode == keyFire  
                || keyCode == -6 ) {
          helpLines=null;
          System.gc();
          Runtime.getRuntime().gc();
          screenState = resumeFromPause 
              ? 
              9
              : 2;
          // Returns with the cursor on the about row: 5 in the pause menu, 4 in the main menu.
          menuCursor = resumeFromPause
              ? (byte) 5
              : (byte) 4;  
        }
    }
    
   else if(screenState==11){
   
      if (keyCode == keyUp || keyCode == -1 
              || keyCode == Canvas.KEY_NUM2
        ) {
        
        settingRow--;
        if(settingRow < 0){
        
            settingRow =1;
        }
        
      }
      
      else if (keyCode == keyDown  
              || keyCode == -2
              || keyCode == Canvas.KEY_NUM8 
              ) {
        
        settingRow++;
        if(settingRow > 1){
        
           settingRow=0;
        }
          
      }
      else if (keyCode == keyLeft || keyCode == -3
              || keyCode == Canvas.KEY_NUM4
              ) {
        //decrement                  
        
        if(settingRow ==0){
            // selectedBabe is a signed byte, so decrementing from 0 gives -1 and wraps to 5.
            selectedBabe--;
            
            if(selectedBabe < 0){
            
                selectedBabe =5;
            }
        } else if(settingRow ==1){
            selectedSymbol--;
            if(selectedSymbol < 0){
                selectedSymbol =1;
            }
        }
        
      }        
      else if (keyCode == keyRight || keyCode == -4
              || keyCode == Canvas.KEY_NUM6
              ) {
        //increment 
        if(settingRow ==0){
            
            selectedBabe++;
           
            if(selectedBabe > 5){
            
                selectedBabe =0;
            }
        } else if(settingRow ==1){
            selectedSymbol++;
            if(selectedSymbol >1){
                selectedSymbol =0;
            }
        }
      }  
        
        else if (keyCode == keyFire 
                || keyCode == -6
                || keyCode == Canvas.KEY_NUM5
                ) {
            //save and go to board
       
            winnerImage = null;
            // The old winner image is released and a collection requested before the new one is
            // loaded, so both images are never held together.
            Runtime.getRuntime().gc();
            try{
                
                // The winner image is the picture for the chosen babe index. A failed load leaves
                // it null.
                winnerImage = Image.createImage("/"+selectedBabe+".png");
            }catch (Exception e) { ;
            }
            
            // Settings are passed to the board before the reset, so the new game starts with the
            // chosen babe and symbol.
            board.updateSetting();
            board.reset();

            screenState=3;
        } 
    }
    else if(screenState==22){
        // Any key clears the stored name and opens the MIDlet's name-entry screen.
        int result = 1;
        if (result == 1) { 
     
          HighScoreStore.currentName ="";
          midlet.showNameEntry();
 
        }
        else if (result == 0) {
          resumeFromPause=false;
          menuCursor = 0;
          
          screenState = 2;
        }
    }
  else if(screenState==33){
               
    // Only key 5 leaves the end-of-set screen. insertScore returning 1 leads to name entry, 0
    // returns to the main menu, and any other value keeps this screen.
    if (keyCode == Canvas.KEY_NUM5) {

       int 
        result = board.insertScore();
        if (result == 1) {
          HighScoreStore.currentName ="";
          midlet.showNameEntry();
       }
        else if (result == 0) {
          resumeFromPause=false;
          menuCursor = 0;
          screenState = 2;
        }       
    }
  }else if(screenState==55){
    
    // Only key 5 leaves the result screen. Both win flags are cleared first so the next result
    // screen shows fresh text.
    if (keyCode == Canvas.KEY_NUM5) {
    board.firstWon=false;
       board.secondWon=false;
           
        // Cases 1, 2 and 3 fall through to one reset that starts the next game. Any other result
        // leaves the result screen showing.
        switch(board.board.checkResult()){
           case 1:      
           case 2:
           case 3: 
               
        // Both mark sets are cleared for the next game and the turn passes to the other side. When
        // xTurn was true before the flip, the computer opens with the centre, bit 0x10 of xMarks.
        board.board.oMarks= 0;
        board.board.xMarks =0;
        if(board.board.xTurn){
           System.out.println("Here");
          board.board.xMarks |= 0x10;
        }
       
      board.board.xTurn=!board.board.xTurn;//change turn
           System.out.println("Here now "+  board.board.xTurn);
      repaint();
      screenState = 3;

      // board.gamesPlayed counts games in the set. When it reaches 5, the end-of-set screen
      // replaces the board.
      board.gamesPlayed++;        
        System.out.println("game "+board.gamesPlayed);
        // The fifth finished game goes to the end-of-set screen instead of the board.
        if(board.gamesPlayed==5){
            System.out.println("Sorry Boss");
            screenState = 33;
        }
        break;
          
           default:
               break;
        }
        
    }
  }else if(screenState==66){
    
      // Any key leaves the key-help screen for the main menu.
      screenState = 2;  
    
  }
  
 }
}
  
  /**
   * Goes through keyPressed, but inputState is still 1 while the key is held, so a repeat does
   * nothing.
   */
  protected void keyRepeated(int keyCode){
  
    keyPressed(keyCode);
  }
  
  /**
   * Re-arms input after a press. On the logo screen it does not, so a key pressed and released
   * there leaves the first title press only re-arming input.
   */
  protected void keyReleased(int keyCode){
  
    if(inputState==1){
        
        if(screenState!=0)  {
            
            // Releasing # during play tells the board to hide its help view.
            if ((screenState==3) && (keyCode==Canvas.KEY_POUND))   {
                board.hideHelp(); 
            
            }
            inputState=0;
            // board is still null on the title, where a key pressed during the logo is released.
            if (board != null)
                board.onKeyRepeat(keyCode);                  
        }
    }
  }
        /**
         * Loads the game on its own thread. The constructor starts the thread at once, so creating
         * an instance begins loading.
         */
        class GameStarter implements Runnable
        { 
          BikiniBubblesCanvas game;
          Thread loaderThread;
         
          public GameStarter(  BikiniBubblesCanvas game)
          { 
            this.game = game;
            loaderThread = new Thread(this);
            loaderThread.start();
          }
             
          /**
           * Runs once: images, then the score store, then settings, then the title screen, and
           * finally the frame thread. Until then, the logo screen repaints only on loadImages'
           * requests. An exception skips the remaining steps, leaving the logo screen without a
           * frame thread.
           */
          public void run()
          { 
            try{ 
              BikiniBubblesCanvas.screenState = 0;
              
              Runtime.getRuntime().gc();
              System.gc();

              BikiniBubblesCanvas.screenState = 0; 
              loadImages();

              // highScoreStore is first assigned here. The settings handlers and the title handler
              // call it.
              highScoreStore = new HighScoreStore(game);
              // Scores are loaded first. initSettings runs before loadSettings, so loadSettings is
              // the last of the three to run.
              highScoreStore.loadHighScores();  
              
            highScoreStore.initSettings();
              highScoreStore.loadSettings();
               
              // Switching to the title only after loading means the title and menus never draw an
              // image that is still loading.
              screenState = 1;

              // The frame loop starts last, so continuous repainting begins on the title screen.
              gameThread = new Thread(game);
              gameThread.start();
             
            } 
            catch(Exception e){
             
            }
          }
        } 
   
}
