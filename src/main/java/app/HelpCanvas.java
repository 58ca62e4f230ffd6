/*
 * A full-screen help canvas that draws a background and an overlay, the help text laid out and
 * scrolled by a HelpScreen, and an on-screen back button built from ImageLoader images. A touch
 * press stores its position and repaints. paint then hit-tests that position against the back
 * button and sets backPressed, and pointerReleased acts on the flag. So the press, paint, release
 * order decides whether going back happens. When ControlPad is enabled, presses and releases in
 * the top and bottom bands set and clear the pad's pressed flags, and its panels are drawn over
 * the screen.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ControlPad;

public final class HelpCanvas extends Canvas implements CommandListener {
    private MenuCanvas menuCanvas;
    private StartMidlet midlet;
    /**
     * Handed to HelpScreen in the constructor together with the canvas size; the wrapping and the
     * use of the '>' characters are decided there.
     */
    private String helpText = 
        " > \t\t\t        >    - Collect the falling objects in the bucket." +
        "     >      >    - Move the bucket by your finger  to move the bucket left and right.. " +
        ">      >    - Don't collect negative object, it reduces your score.  >      >    - Avoid the bombs, collecting 4 bombs will end your game. " +
        ">      >    - Fill the bar on the left side by collecting object to go to the next level." +
        " >      >    - You can turn the sound and vibration ON or OFF from the" +
        " 'Options' in the main menu,(Note: Sound cannot be played in Silent mode.)  >    ";
    private HelpScreen scroller;
    private int canvasHeight;
    private Image backgroundImage;
     private Image overlayImage;
    /**
     * Written only by showNotify here: 50 while ControlPad is enabled, otherwise 0.
     */
    public static int scrollPosition;
    private Font titleFont;
    private Font smallFont;
    /**
     * Set by paint when the stored press lies on the back button, and consumed and cleared by
     * pointerReleased.
     */
    private boolean backPressed = false;
    private Command backCommand;
    /**
     * The last press position; after a release it is -10, which is left of the back button's area,
     * so paint draws the unpressed image.
     */
    private int pointerX,pointerY;
    
    public HelpCanvas(StartMidlet midlet, MenuCanvas parent) {
        this.setFullScreenMode(true);
        this.menuCanvas = parent;
        this.midlet = midlet;
        
        // Initialize scroller
        scroller = new HelpScreen(helpText, this.getWidth(), this.getHeight());
        // Cached once at construction and used as the lower limit for drag forwarding in
        // pointerDragged.
        canvasHeight = this.getHeight();
        
        // Create fonts
        titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        
        // Load background images
        try {
            Image.createImage("/backbuttonselect.png");
            backgroundImage = Image.createImage("/background.jpg");
            overlayImage = Image.createImage("/transparent.png");
        } catch (Exception e) {
            // Load failures are only printed, and the image fields stay null.
            e.printStackTrace();
        }
        
        // Add back command
        backCommand = new Command("Back", Command.BACK, 0);
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        // Clears both pad pressed flags, sets the menu's screenState to 0, shows the menu and
        // resets HelpScreen.scrollPos, so the help text starts from its top on the next visit.
        if (c == backCommand) 
        {        
            ControlPad.setTopPressed(false);
            ControlPad.setBottomPressed(false);
            menuCanvas.screenState =  0;
            midlet.switchTo(menuCanvas);
            HelpScreen.scrollPos = 0;
        }
    }
    
    public final void paint(Graphics g) 
    {
    	  // The landscape notice shows whenever the screen is wider than it is high.
    	  if(this.getWidth() > this.getHeight())
	         {
	    		  g.setFont(titleFont);
	    		  g.setColor(0);
	    		  g.fillRect(0,0,this.getWidth(),this.getHeight());
		          g.setColor(255,255,255);
		          // The four notice lines sit at baselines h/2-fh, h/2, h/2+fh and h/2+2fh; for
		          // example, with h=240 and fh=20 they fall at 100, 120, 140 and 160.
		          g.drawString("This application does not",this.getWidth() / 2, this.getHeight() / 2 - titleFont.getHeight(), Graphics.BASELINE|Graphics.HCENTER);		         
		          g.drawString(" support Landscape mode.",this.getWidth() / 2, this.getHeight() / 2, Graphics.BASELINE|Graphics.HCENTER);
		          g.drawString("Please shift your device",this.getWidth() / 2, this.getHeight() / 2 + titleFont.getHeight(), Graphics.BASELINE|Graphics.HCENTER);
		          g.drawString(" to Portrait mode.",this.getWidth() / 2, this.getHeight() / 2 + 2*titleFont.getHeight(), Graphics.BASELINE|Graphics.HCENTER);	    		  
	          }
	         else
	         {

        // Clear background
    	  g.drawImage(backgroundImage,midlet.screenWidth/2 - backgroundImage.getWidth()/2,midlet.screenHeight/2 - backgroundImage.getHeight()/2,Graphics.TOP|Graphics.LEFT);
          // The overlay is placed with the background's width and height, so both share one
          // top-left corner centred on the midlet's stored screen size rather than on the canvas
          // size.
          g.drawImage(overlayImage,midlet.screenWidth/2 - backgroundImage.getWidth()/2,midlet.screenHeight/2 - backgroundImage.getHeight()/2,Graphics.TOP|Graphics.LEFT);
        
        // Font for the help text
        g.setFont(titleFont);
        
        // Draw scrolling text
        scroller.paintText(g);
        
   
        
        // The back button occupies x from width-backW up to width, and y from top =
        // height-backH-bagH+10 up to top+backH. For example, with height 400, backH 40 and bagH
        // 50, the top is 320 and the hit band runs from 320 to 360.
        if(pointerX > this.getWidth() - ImageLoader.backImage.getWidth() 
    			&& pointerX< this.getWidth() && pointerY > this.getHeight() -ImageLoader.backImage.getHeight()-
    		    ImageLoader.bagImage.getHeight()+10 && pointerY < this.getHeight() - ImageLoader.backImage.getHeight()-
    	        ImageLoader.bagImage.getHeight()+10+ImageLoader.backImage.getHeight())
        {
        	g.drawImage(ImageLoader.backPressedImage,this.getWidth() - ImageLoader.backPressedImage.getWidth(),
	        		    this.getHeight() - ImageLoader.backPressedImage.getHeight()-ImageLoader.bagImage.getHeight()+10,0);
        	// Stays true until pointerReleased handles it, so a release anywhere still goes back
        	// once paint has seen the press on the button.
        	backPressed = true;
        }
        else
        {
        	g.drawImage(ImageLoader.backImage,this.getWidth() - ImageLoader.backImage.getWidth(),
	            this.getHeight() - ImageLoader.backImage.getHeight()-ImageLoader.bagImage.getHeight()+10,0);
        
        }
	         }
        // Draw control pad if enabled
        if (ControlPad.isEnabled()) {
            // Runs after either orientation branch and is reconfigured on every paint from the
            // midlet's screen size.
            ControlPad.configure(midlet.screenWidth,midlet.screenHeight,  0, midlet.screenHeight - 5);
             // A panel is only resized when its current height is over 10.
             if(ControlPad.topHeight()>10)
	     	{
	         ControlPad.setTopPanel(ControlPad.topSize(),40);
	     	}
	         if(ControlPad.bottomHeight()>10)
	     	{
	            ControlPad.setBottomPanel(ControlPad.bottomSize(),40);
	     	}
	            ControlPad.drawTopPanel(g);
	    	    ControlPad.drawBottomPanel(g);
        }
    }
    
    public final void pointerDragged(int x, int y) 
    {
       	
    	// A drag only scrolls inside a band. For example, with topHeight 40, a small font height
    	// of 15 and canvasHeight 400, only 55 < y < 225 is forwarded; a repaint happens either
    	// way.
    	if(y < canvasHeight - (ControlPad.topHeight() + smallFont.getHeight()+ 120) && y > ControlPad.topHeight() + smallFont.getHeight() )
    	{
        scroller.onPointerDragged(x, y);
    	}
        this.repaint();
    }
    
    public final void pointerReleased(int x, int y) {
        // With the pad enabled, a release clears the pressed flags, and in the top or bottom band
        // it also calls the matching release; the scroller is not told.
        if (ControlPad.isEnabled()) 
        {
        	
        	if( x > 0 && x <this.getWidth() && y > 0 && y <ControlPad.topHeight())
	    	 {
        	if (ControlPad.isEnabled()) 
		       {
		    	  ControlPad.releaseTop();			
		       }
		           ControlPad.setTopPressed(false);
		           ControlPad.setBottomPressed(false);
	    	 }
	    	    else if( x > 0 && x <this.getWidth() && y > this.getHeight() - ControlPad.bottomHeight()-5 && y <this.getHeight())
	    	    {
	    	    	if (ControlPad.isEnabled()) 
	    		       {
	    	    		  ControlPad.releaseBottom();
	    		       }
	    	    	   ControlPad.setTopPressed(false);
	    	    	   ControlPad.setBottomPressed(false);
	    	    }
	    	    else
	    	    {
	    	    	  ControlPad.setTopPressed(false);
	    	 	      ControlPad.setBottomPressed(false);
	    	    }
        } 
        else 
        {
            // With the pad disabled, the release is handed to the scroller through its press
            // handler.
            scroller.onPointerPressed(x, y);
        }
        if (backPressed) 
        {
            menuCanvas.screenState =  0;
            midlet.switchTo(menuCanvas);
            backPressed = false;
            HelpScreen.scrollPos = 0;
            // -1 leaves no main menu item selected on return.
            menuCanvas.mainMenu.selectedIndex = -1;
        }
        
        pointerX = -10;
        pointerY = -10;
        this.repaint();
    }
    public final void pointerPressed(int x, int y) 
    {
    	// Stored for the back-button hit test in paint.
    	pointerX = x;
    	pointerY = y;
        if (ControlPad.isEnabled()) 
        {
        	// The bottom band reaches 5 px above the pad's bottom height, matching the test in
        	// pointerReleased; a press outside both bands clears both flags.
        	if( pointerX > 0 && pointerX <this.getWidth() && pointerY > 0 && pointerY < ControlPad.topHeight())
	    	    {
        		  if (ControlPad.isEnabled()) 
                    {
        			ControlPad.setTopPressed(true);
                    }
	    	    }
        	
	    	    else if( pointerX > 0 && pointerX <this.getWidth() && pointerY > this.getHeight() - ControlPad.bottomHeight()- 5 && pointerY <this.getHeight() )
	    	    {
	    	    	if (ControlPad.isEnabled())
	    		       {
	    	    		ControlPad.setBottomPressed(true);
	    		       }
	    	    	}
	    	    else
	    	    {
	    	    	ControlPad.setTopPressed(false);
	    	    	ControlPad.setBottomPressed(false);
	    	    }
        }
        
        // Every press is forwarded to the scroller, with or without the pad.
        scroller.setTouchY(pointerX, pointerY);
        this.repaint();
    }

    
    protected final void showNotify() {
        if (ControlPad.isEnabled()) {
        	
            scrollPosition = 50;
            return;
        }
        // Reset scroll position
        
        scrollPosition = 0;
    }
    
    /**
     * Only queries ControlPad state; no field of this canvas changes on hide.
     */
    protected final void hideNotify() {
        ControlPad.isEnabled();
        if (!ControlPad.isPaused()) {
        	ControlPad.isEnabled();
        }
    }
}
