/*
 * Draws the same centred column of image buttons, with the same layout arithmetic, but works out
 * the selection again on every frame. layout sizes rows from GameImages.buttonHover and places the
 * list. Then paint starts each call by clearing selectedIndex, so afterwards it holds the button
 * under the current touch point, or -1 when the point is outside every button. Callers store a
 * point with setTouchPoint, call paint, and then read selectedIndex.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.bk;

public final class ButtonMenuAlt {

    private String[] labels;
    public int selectedIndex = -1;
    private int itemHeight = 0, visibleCount = 0, listTop = 0, screenHeight, screenWidth, margin = 0;
    private Image buttonImage;
    public int touchX = -10, touchY = -10;
    private int scrollOffset = 0;

    /**
     * GameImages must already be constructed, because buttonHover supplies the row height here.
     * The title argument is not used.
     */
    public final void layout(String title, String[] items, int width, int height) {
        labels = items;
        screenWidth = width;
        screenHeight = height;
        buttonImage = GameImages.buttonHover;

        itemHeight = buttonImage.getHeight();

        // Scrollable region below heading
        margin = screenHeight / 10;
        itemHeight = itemHeight + 3;
        visibleCount = (screenHeight - margin) / itemHeight;
        visibleCount = visibleCount - 1;
        // layout clears the selection and the touch point, so a new menu starts with nothing
        // hovered.
        selectedIndex = -1;

        if (bk.l()) {
       
            if (MenuCanvas.pointerEnabled) {
                // An integer half of the label count keeps odd lists off-centre by half a row.
                // With 5 labels, 5/2 = 2 rows are counted above the middle.
                listTop = ((screenHeight / 2 - (itemHeight * (labels.length / 2) + itemHeight)) + 60);
            }
        } else {
            listTop = ((screenHeight / 2 - (itemHeight * (labels.length / 2) + itemHeight)) + 30);
        }
         // The clamp keeps the first row clear of the top tenth of the screen reserved by margin.
         if (listTop < margin) {
            listTop = margin + 30;
        }
        touchX = -10;
        touchY = -10;
        scrollOffset = 0;
    }

    public final void paint(Graphics g) {
        try {

            // Clearing the selection first means a touch that misses every button leaves -1 once
            // this frame is done.
            selectedIndex  =-1;
            int buttonX = screenWidth / 2 - GameImages.buttonHover.getWidth() / 2;
            int buttonY = 0 + listTop + itemHeight;
           

            for (int i = 0; i < labels.length; i++) {
                
                g.setFont(MenuCanvas.itemFont);
                if (MenuCanvas.pointerEnabled) {
                 
                    // Bounds are half-open: x from buttonX up to, but not including, buttonX plus
                    // the image width, and the same for y. So a point on a button's right or
                    // bottom edge belongs to no button.
                    if (touchX >= buttonX && touchX < buttonX
                            + buttonImage.getWidth()
                            && touchY >= buttonY && touchY < buttonY
                            + buttonImage.getHeight()) {

                        g.drawImage(GameImages.buttonHover, buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
                        selectedIndex = i;
                        g.setColor(255, 255, 255);
                        g.setFont(FrameCounter.buttonFont);
                        g.drawString(MenuConfig.menuLabels[i], buttonX
                                + (GameImages.buttonHover.getWidth()/2)
                                - (FrameCounter.buttonFont.stringWidth(MenuConfig.menuLabels[i])/2),
                                buttonY
                                + GameImages.buttonHover.getHeight()/2
                                - (FrameCounter.buttonFont.getHeight()/2),
                                0);
                        
                    } else {
                        // Idle rows keep itemFont for drawing, while the centring still uses the
                        // button font's metrics.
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

                // Advancing buttonY even when pointer input is off keeps each row's position
                // independent of whether it was drawn.
                buttonY = buttonY + GameImages.buttonHover.getHeight() + 2;
            }

           g.setFont(MenuCanvas.labelFont);
            g.setClip(0, 0, screenWidth, screenHeight);



        } catch (Exception e) {
        }
    }
    
    /**
     * Stored values persist across frames until replaced or until layout resets them to -1.
     */
    public final void setTouchPoint(int x, int y) {
        touchX = x;
        touchY = y;
    }

    public static void release() {
    }
}
