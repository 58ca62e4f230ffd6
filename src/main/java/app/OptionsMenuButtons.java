/*
 * Lays out and draws a vertical column of button images using the same geometry as the main menu.
 * setup must run before draw: it stores the items, derives the row height and starting y from the
 * selected-button image and the screen height, and resets the touch point. Unlike MenuButtons,
 * draw clears selectedIndex to -1 at the start of every pass, so after each draw it names only the
 * button currently under the touch point set by setTouch. Labels come from Config.menuLabels by
 * index, with the items array giving only the count.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ControlPad;

public final class OptionsMenuButtons 
{
    // Menu items
    private String[] items;
    
    // Selected item index
    public int selectedIndex = -1;
    
    // Item height
    private int itemHeight = 0;
    
    // Visible items count
    private int maxVisible = 0;
    
    private Image buttonImage;
    // Menu position
    private int startY = 0;
    private int topMargin = 0;
    
    // Screen dimensions
    private int width;
    private int height;
    
    public int touchX = -10;
    public int touchY = -10;
    
    // Scroll offset
    private int scrollOffset = 0;
    
    // Create new menu
    public OptionsMenuButtons() {
        
    }
    
    // Initialize menu
    public final void setup(String title, String[] items, int w, int h) {
        this.items = items;
        width = w;
        height = h;
        
        // Calculate parameters
        buttonImage = ImageLoader.selectedButtonImage;
        // The selected image's height is the basis of the row height; 3 px is added below.
        itemHeight = buttonImage.getHeight();
        topMargin = height / 10;
        
        // Make space for text
        itemHeight += 3;
        
        // Calculate visible items
        maxVisible = (height - topMargin) / itemHeight;
        // For example, with height 400 and a 40 px image: itemHeight 43, topMargin 40, (360/43)-1
        // = 7.
        maxVisible--;
        selectedIndex = -1;
        if(ControlPad.isEnabled())
        	{
   		 	if(MenuCanvas.touchEnabled)
   		 	     {
   		 		// Calculate position
   		 		startY = ((height) / 2) - (((itemHeight * (this.items.length/2)) + itemHeight)) + 60 -40;
   		 	     }
        	}
        	else
        	{
        		startY = ((height) / 2) - (((itemHeight * (this.items.length/2)) + itemHeight)) + 30 -40;
        	}
        // Clamps a start above topMargin down to topMargin+30.
        if(startY < topMargin) {
            startY = topMargin + 30;
        }
        
        // Reset state
        touchX = -10;
        touchY = -10;
        scrollOffset = 0;
    }
    
    // Draw menu
    public final void draw(Graphics g) {
    	try{
      
        // Reset on every pass, so a touch outside all buttons, or touch being disabled, leaves -1.
        selectedIndex = -1;
        
        
         // Buttons are centred on Config.baseWidth; the first sits one row height below startY.
         int bgX=Config.baseWidth/2 - ImageLoader.selectedButtonImage.getWidth()/2;
         int bgY=startY+itemHeight;
    	 
        for(int i= 0; i < this.items.length; i++) 
        {
        	g.setFont(MenuCanvas.boldFont);
        	
        	
           
            if(MenuCanvas.touchEnabled)
		    { 
            	
            
            // The hit box uses buttonImage, the selected image stored in setup, which matches the
            // drawn size only if both button images share dimensions.
            if(touchX >=  bgX && touchX < bgX + buttonImage.getWidth() && touchY >= bgY && touchY < bgY + buttonImage.getHeight() ) 
            {
        	   g.drawImage(ImageLoader.selectedButtonImage,bgX,bgY,Graphics.TOP|Graphics.LEFT);
        	   selectedIndex = (i);
            	
        	   g.setColor(255,255,255);
               g.setFont(Fonts.buttonFont);
			   // The label is centred inside the button using Fonts.buttonFont width and height;
			   // anchor 0 means top-left.
			   g.drawString(Config.menuLabels[i],bgX + ImageLoader.selectedButtonImage.getWidth()/2 - Fonts.buttonFont.stringWidth(Config.menuLabels[i])/2,bgY + ImageLoader.selectedButtonImage.getHeight()/2 - Fonts.buttonFont.getHeight()/2 , 0);
               
			   
            }
            else
            {    
            	g.drawImage(ImageLoader.normalButtonImage,bgX,bgY,Graphics.TOP|Graphics.LEFT);
            	g.setColor(255,255,255);
            	// Drawn in the bold font set at the start of the loop pass, while centring still
            	// uses Fonts.buttonFont metrics.
            	g.drawString(Config.menuLabels[i],bgX + ImageLoader.selectedButtonImage.getWidth()/2 - Fonts.buttonFont.stringWidth(Config.menuLabels[i])/2,bgY + ImageLoader.selectedButtonImage.getHeight()/2 - Fonts.buttonFont.getHeight()/2 , 0);
               
            }
        }
		    // Advances even when touch is off, so rows keep their spacing of image height plus 2.
		    bgY+=ImageLoader.selectedButtonImage.getHeight()+2;
		    
	       
        }
       
        g.setFont(MenuCanvas.smallFont);
        
        // Reset clip to the full screen
       g.setClip(0, 0, width, height); 
        
    	} catch(Exception e){
   		 
   		 }
       

    }
    
    // Set pointer position
    public final void setTouch(int x, int y) {
        // Stores the point for the next draw; selection is decided there.
        touchX = x;
        touchY = y;
    }
    
    // Reset selection
    public static void reset() {
        // Nothing needed for this menu
    }
}
