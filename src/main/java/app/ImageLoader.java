/*
 * Loads the program's images into public static fields when it is constructed, so any class can
 * reach them through ImageLoader once an instance exists. Each resource is loaded in a fixed
 * order, followed by ten animation frames. loaded becomes true only if every load succeeds; a
 * failure stops the sequence, leaves the remaining fields null and is printed. scaleImage resizes
 * by nearest-neighbour sampling of the source's ARGB pixels.
 */
package app;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    
	public static  Image[] animationFrames = new Image[10];
    
	public static Image selectedButtonImage;
	public static Image normalButtonImage;
	
	public static Image splashImage1;
	public static Image splashImage;
	public static Image backgroundImage;
	public static Image powerupImage;
	public static Image bagImage;
	public static Image smallBagImage;
	public static Image trackImage;
	
	public static Image gameOverImage;
	public static Image levelCompleteImage;
	public static Image popupImage;
	
	public static Image levelButtonImage,lockImage,backPressedImage,backImage;
	
	public static boolean loaded = false;
	
    private static int loadIndex = 0;
    
    public ImageLoader() {
        // Load images through a loading sequence
        try 
	    {
	    	splashImage1 = Image.createImage("/splash1.jpg");
	    	backgroundImage = Image.createImage("/background.jpg");
	        splashImage = Image.createImage("/splash.jpg");
	     	selectedButtonImage = Image.createImage("/b1.png");
	     	normalButtonImage = Image.createImage("/b2.png");
	     	powerupImage = Image.createImage("/Spread-powers.png");
	     	bagImage = Image.createImage("/bag.png");
	     	trackImage = Image.createImage("/Track.png");
	     	// Has to follow the bagImage load because it scales that image to 29x15.
	     	smallBagImage = scaleImage(ImageLoader.bagImage, 29, 15);

	     	gameOverImage = Image.createImage("/game-over.png");
	     	levelCompleteImage = Image.createImage("/level-complet.png");
	     	popupImage = Image.createImage("/pop-up.png");
	     	  
	     	
	     	levelButtonImage = Image.createImage("/se_image.png");
	     	lockImage = Image.createImage("/un_image.png");
	     	backPressedImage = Image.createImage("/back_se.png");
	     	backImage = Image.createImage("/back_un.png");
	      
	       // The static loadIndex doubles as the loop counter; slot i is loaded from file i+1, so
	       // slots 0 to 9 take 1.png to 10.png.
	       for(loadIndex = 0; loadIndex < 10; loadIndex++ )
	     	{
	     	animationFrames[loadIndex] = Image.createImage("/animation/" + (loadIndex+1) + ".png");
	     	}
	       // Reached only when no load above threw.
	       loaded = true;
	    }
        catch (Exception e){
        	System.out.println("---------");
            System.out.println("In Image Loading=" + e);
            
        }
        System.out.println("imageloader contructor");
    }
    
    // Scale an image to new dimensions
    public static Image scaleImage(Image source, int targetWidth, int targetHeight) {
        // Blank image for a missing source
        if (source == null) {
            // A missing source yields a blank mutable image of the requested size instead of
            // failing.
            return Image.createImage(targetWidth, targetHeight);
        }
        
        // No scaling needed
        int sourceHeight = source.getHeight();
        int sourceWidth = source.getWidth();
        if (sourceHeight  == targetHeight && sourceWidth == targetWidth) {
            // Returns the same image object when the sizes already match; no copy is made.
            return source;
        }
        
        // Get source pixels
        int[] s = new int[sourceWidth * sourceHeight];
        source.getRGB(s, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        
        // Create new array for destination
        int[] d = new int[targetWidth * targetHeight];
        
        // Scale the image
        for (int y = 0; y < targetHeight; y++) {
            int dy = y * targetWidth;
            // Integer division picks the source row. For example, a 100x60 source scaled to 50x30
            // at y=10 gives 10*60/30=20, so the offset is 20*100=2000, and x=7 reads column
            // 7*100/50=14.
            int sy = y * sourceHeight / targetHeight * sourceWidth;
            for (int x = 0; x < targetWidth; x++) {
                // The result is built with createRGBImage with processAlpha true, so source
                // transparency is kept.
                d[dy + x] = s[sy + x * sourceWidth / targetWidth];
            }
        }
        
        // Create and return the scaled image
        return Image.createRGBImage(d, targetWidth, targetHeight, true);
    }
}
