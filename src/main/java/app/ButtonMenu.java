/*
 * Lays out and draws a vertical column of centred image buttons, and finds the one a stored touch
 * point falls on. layout must run before paint: it records the screen size, takes the row height
 * from GameImages.buttonHover, places the list's top edge, and clears the touch point and
 * selection. paint walks the items from top to bottom. The button that contains (touchX, touchY)
 * gets the hover image and its index goes into selectedIndex; the others get the idle image.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.bk;

public final class ButtonMenu {

    private String[] labels;
    /**
     * -1 means no button is chosen. paint here only sets it on a hit, so it keeps the last hit
     * index until layout runs again.
     */
    public int selectedIndex = -1;
    private int itemHeight = 0, visibleCount = 0, listTop = 0, screenHeight, screenWidth, margin = 0;
    private Image buttonImage;
    /**
     * -10 lies above and to the left of any button drawn at non-negative coordinates, so no button
     * is hovered until setTouchPoint runs.
     */
    public int touchX = -10, touchY = -10;
    private int scrollOffset = 0;

    public final void layout(String title, String[] items, int width, int height) {
        labels = items;
        screenWidth = width;
        screenHeight = height;
        buttonImage = GameImages.buttonHover;

        itemHeight = buttonImage.getHeight();

        // Scrollable region below heading
        margin = screenHeight / 10;
        // The 3 extra pixels are row spacing. Example: a 320-pixel screen and a 40-pixel button
        // give itemHeight 43, margin 32 and visibleCount (320-32)/43 - 1 = 5.
        itemHeight = itemHeight + 3;
        visibleCount = (screenHeight - margin) / itemHeight;
        visibleCount = visibleCount - 1;
        selectedIndex = -1;

        // Rows are centred on mid-screen, then moved down 30 or 60 pixels depending on bk.l().
        // With 4 labels on that 320 screen: 160 - (43*2 + 43) + 30 = 61.
        if (bk.l()) {
       
            if (MenuCanvas.pointerEnabled) {
                listTop = ((screenHeight / 2 - (itemHeight * (labels.length / 2) + itemHeight)) + 60);
            }
        } else {
            listTop = ((screenHeight / 2 - (itemHeight * (labels.length / 2) + itemHeight)) + 30);
        }
         // With 8 labels the formula gives -25, which is above the 32-pixel margin, so the list is
         // pushed down to 62.
         if (listTop < margin) {
            listTop = margin + 30;
        }
        touchX = -10;
        touchY = -10;
        scrollOffset = 0;
    }

    public final void paint(Graphics g) {
        // Any exception thrown while drawing ends this frame's painting without being reported.
        try {

            int buttonX = screenWidth / 2 - GameImages.buttonHover.getWidth() / 2;
            // The first row sits one itemHeight below listTop, and later rows step by the image
            // height plus 2, not by itemHeight.
            int buttonY = 0 + listTop + itemHeight;
           

            for (int i = 0; i < labels.length; i++) {
                
                g.setFont(MenuCanvas.itemFont);
                // Buttons are drawn only while pointer input is enabled; otherwise the loop just
                // advances buttonY.
                if (MenuCanvas.pointerEnabled) {
                 
                    if (touchX >= buttonX && touchX < buttonX
                            + buttonImage.getWidth()
                            && touchY >= buttonY && touchY < buttonY
                            + buttonImage.getHeight()) {

                        g.drawImage(GameImages.buttonHover, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                        selectedIndex = i;
                        g.setColor(255, 255, 255);
                        g.setFont(FrameCounter.buttonFont);
                        // The text comes from MenuConfig.menuLabels by index and is centred using
                        // the button font's metrics. MIDP treats anchor 0 as TOP|LEFT.
                        g.drawString(MenuConfig.menuLabels[i], buttonX
                                + (GameImages.buttonHover.getWidth()/2)
                                - (FrameCounter.buttonFont.stringWidth(MenuConfig.menuLabels[i])/2),
                                buttonY
                                + GameImages.buttonHover.getHeight()/2
                                - (FrameCounter.buttonFont.getHeight()/2),
                                0);
                        
                    } else {
                        g.drawImage(GameImages.buttonIdle, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                        g.setColor(255, 255, 255);
                        g.drawString(MenuConfig.menuLabels[i], buttonX
                                + (GameImages.buttonHover.getWidth()/2)
                                - (FrameCounter.buttonFont.stringWidth(MenuConfig.menuLabels[i])/2),
                                buttonY
                                + GameImages.buttonHover.getHeight()/2
                                - (FrameCounter.buttonFont.getHeight()/2),
                                0);

                    }
                }

                buttonY = buttonY + GameImages.buttonHover.getHeight() + 2;
            }

           // Restoring the label font and a full-screen clip leaves the Graphics ready for
           // whatever the caller paints next.
           g.setFont(MenuCanvas.labelFont);
            g.setClip(0, 0, screenWidth, screenHeight);



        } catch (Exception e) {
        }
    }
    
    /**
     * Only stores the point; the hit test and the selection change happen at the next paint.
     */
    public final void setTouchPoint(int x, int y) {
        touchX = x;
        touchY = y;
    }

    public static void release() {
    }
}
