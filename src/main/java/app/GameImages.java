/*
 * Loads every image the game draws into static fields, so other classes can read them once an
 * instance has been constructed. Construction reads the JAR resources in a fixed order. A failure
 * prints the exception, leaves later images null and leaves loaded false. scaleImage makes resized
 * copies, such as the small bag.
 */
package app;

import javax.microedition.lcdui.Image;

public final class GameImages {

    public static Image[] animationFrames = new Image[10];
    public static Image buttonHover, buttonIdle, splashImage,introSplash, backgroundImage, spreadPowers, bagImage, scaledBag, trackImage, gameOverImage, levelCompleteImage, popUpImage;
    /**
     * loaded becomes true only after every image, including all ten animation frames, has loaded.
     */
    public static boolean loaded = false;
    private static int loopIndex = 0;

    public GameImages() {
        try {
            introSplash = Image.createImage("/splash1.jpg");
            splashImage = Image.createImage("/splash.jpg");
            backgroundImage = Image.createImage("/background.jpg");
            buttonHover = Image.createImage("/b1.png");
            buttonIdle = Image.createImage("/b2.png");

            spreadPowers = Image.createImage("/Spread-powers.png");
            bagImage = Image.createImage("/bag.png");
            trackImage = Image.createImage("/Track.png");
            // bagImage must load before this call, because it is the source for the 29x15 copy.
            scaledBag = scaleImage(bagImage,29,15);

            gameOverImage = Image.createImage("/game-over.png");
            levelCompleteImage = Image.createImage("/level-complet.png");
            popUpImage = Image.createImage("/pop-up.png");

            loopIndex = 0;
            while (loopIndex < 10) {
                // Resource names are 1-based, so index 0 holds /animation/1.png and index 9 holds
                // /animation/10.png.
                animationFrames[loopIndex] = Image.createImage("/animation/" + (loopIndex + 1) + ".png");
                loopIndex++;
            }

            loaded = true;
        } catch (Exception e) {
            
            System.out.println("---------");
           System.out.println("In Image Loading=" + e);
        }
    }

    public static Image scaleImage(final Image srcImg, final int w, final int h) {


        // A null source yields a blank image of the requested size instead of failing.
        if (srcImg == null) {
            return Image.createImage(w, h);
        }
        int sHeight, sWidth;
        sHeight = srcImg.getHeight();
        sWidth = srcImg.getWidth();
        if ((sHeight == h) && (sWidth == w)) {
            // Same-size requests return the source object itself, not a copy.
            return srcImg;
        }
        int[] srcRGB = new int[sWidth * sHeight];
        srcImg.getRGB(srcRGB, 0, sWidth, 0, 0, sWidth, sHeight);

        int[] dstRGB = new int[w * h];

        // nearest-neighbour sampling
        int x, y, sxd, syd;
        int dstOff = 0;
        for (y = 0; y < h; y++) {
            dstOff = y * w;
            // Multiplying before dividing keeps integer precision. Example: scaling 58x30 down to
            // 29x15, destination row 3 reads source row 3*30/15 = 6, and column 5 reads source
            // column 5*58/29 = 10.
            syd = (y * sHeight / h) * sWidth;
            for (x = 0; x < w; x++) {
                sxd = x * sWidth / w;
                dstRGB[dstOff + x] = srcRGB[syd + sxd];
            }
        }
        // true keeps the source's alpha channel. The gc call afterwards lets the two pixel arrays
        // be reclaimed.
        Image dstImg = Image.createRGBImage(dstRGB, w, h, true);
        System.gc();
        return dstImg;
    }
}
