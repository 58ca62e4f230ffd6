/*
 * Draws image buttons with centred labels and works out which button lies under the last touch.
 * setTouchPosition records the touch. paintItems then lays the buttons out from fixed coordinates
 * below the game-over image. The button holding the touch is drawn with selectedImage and black
 * text and its index goes into selectedIndex; the others use normalImage and white text. Callers
 * must fill items and set both button images before painting. Selection changes only during a
 * paint, so a touch needs a repaint before selectedIndex reflects it.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Custom touch-based panel with buttons
 **/
public final class ButtonPanel
{

    /**
     * -10 starts the touch off-screen, so no button counts as touched before the first
     * setTouchPosition.
     */
    public int touchX = -10, touchY = -10;
    /**
     * paintItems never resets this, so it keeps the last hit index until a caller changes it.
     */
    public int selectedIndex = -1;
    private int drawX = 0, drawY = 0;
    private Font font;
    public int spacing = 20;
    public Image selectedImage, normalImage, bgImage, iconImage;
    Vector items = new Vector();
    public int screenHeight;

    public ButtonPanel(int width, int height)
    {
        screenHeight = 400;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        // The ImageLoader instance is not kept; paintItems later reads the static
        // ImageLoader.gameOverImage.
        new ImageLoader();
    }

    public final void paintItems(final Graphics g)
    {
        drawX = 40;
        // The row starts 40 px from the left and 190 px plus the game-over image height down; for
        // example, a 100 px tall image puts the row at y=290.
        drawY = 190 + ImageLoader.gameOverImage.getHeight();
        try
        {
            g.setFont(font);
            System.out.println("item.length------" + items.size());
            // With fewer than three items, all buttons sit in one row, each placed button width
            // plus 10 px to the right of the one before.
            if (items.size() < 3)
            {
                for (int index = 0; index < items.size(); index++)
                {
                    // The hit test uses strict comparisons, so a touch exactly on an edge pixel
                    // misses. Only selectedImage's size is measured, both for the hit box and for
                    // positioning normalImage.
                    if (touchX > drawX && touchX < drawX + selectedImage.getWidth() && touchY > drawY && touchY < drawY + selectedImage.getHeight())
                    {
                        g.drawImage(selectedImage, drawX, drawY, Graphics.LEFT | Graphics.TOP);
                        selectedIndex = index;
                        g.setColor(0x000000);
                        // The label is centred in the button: x = drawX + width/2 - textWidth/2. A
                        // 100 px button at drawX 40 with 40 px text gives x=70.
                        g.drawString(items.elementAt(index).toString(), (drawX + selectedImage.getWidth() / 2 - font.stringWidth(items.elementAt(index).toString()) / 2), (drawY + selectedImage.getHeight() / 2 - font.getHeight() / 2), Graphics.LEFT | Graphics.TOP);

                    } 
                    else
                    {
                        g.drawImage(normalImage, drawX, drawY, Graphics.LEFT | Graphics.TOP);
                        g.setColor(0xffffff);
                        g.drawString(items.elementAt(index).toString(), (drawX + selectedImage.getWidth() / 2 - font.stringWidth(items.elementAt(index).toString()) / 2), (drawY + selectedImage.getHeight() / 2 - font.getHeight() / 2), Graphics.LEFT | Graphics.TOP);
                    } 
                    drawX = drawX + selectedImage.getWidth()+10;
                    System.out.println("drawX----111111111--------" + drawX);
                    System.out.println("drawY----111111111--------" + drawY);
                }
            } 
            else
            {
                // With three or more items, item 0 gets a raised position of its own and the rest
                // form a lower row spaced button width plus 30 px apart.
                for (int index = 0; index < items.size(); index++)
                {
                    if (index > 0)
                    {
                        if (touchX > drawX && touchX < drawX + selectedImage.getWidth() && touchY > drawY && touchY < drawY + selectedImage.getHeight())
                        {
                            g.drawImage(selectedImage, drawX, drawY, Graphics.LEFT | Graphics.TOP);
                            selectedIndex = index;
                            g.setColor(0x000000);
                            g.drawString(items.elementAt(index).toString(), (drawX + selectedImage.getWidth() / 2 - font.stringWidth(items.elementAt(index).toString()) / 2), (drawY + selectedImage.getHeight() / 2 - font.getHeight() / 2), Graphics.LEFT | Graphics.TOP);
                        } 
                        else
                        {
                            g.drawImage(normalImage, drawX, drawY, Graphics.LEFT | Graphics.TOP);
                            g.setColor(0xffffff);
                            g.drawString(items.elementAt(index).toString(), (drawX + selectedImage.getWidth() / 2 - font.stringWidth(items.elementAt(index).toString()) / 2), (drawY + selectedImage.getHeight() / 2 - font.getHeight() / 2), Graphics.LEFT | Graphics.TOP);
                        } 
                    } 
                    else if (index <= 0)
                    {
                        // the first button sits one row above the others
                        drawX = drawX + 2 * selectedImage.getWidth()-40;
                        // Item 0's x becomes 40 + 2w - 40 = 2w, so w=80 puts it at x=160. Its y
                        // moves up by the button height plus 25 px from the base row.
                        drawY = drawY - selectedImage.getHeight()-20-5;

                        if (touchX > drawX && touchX < drawX + selectedImage.getWidth() && touchY > drawY && touchY < drawY + selectedImage.getHeight())
                        {
                            g.drawImage(selectedImage, drawX, drawY, Graphics.LEFT | Graphics.TOP);

                            selectedIndex = index;
                            g.setColor(0x000000);
                            g.drawString(items.elementAt(index).toString(), (drawX + selectedImage.getWidth() / 2 - font.stringWidth(items.elementAt(index).toString()) / 2), (drawY + selectedImage.getHeight() / 2 - font.getHeight() / 2), Graphics.LEFT | Graphics.TOP);
                        } 
                        else
                        {
                            g.drawImage(normalImage, drawX, drawY, Graphics.LEFT | Graphics.TOP);
                            g.setColor(0xffffff);
                            g.drawString(items.elementAt(index).toString(), (drawX + selectedImage.getWidth() / 2 - font.stringWidth(items.elementAt(index).toString()) / 2), (drawY + selectedImage.getHeight() / 2 - font.getHeight() / 2), Graphics.LEFT | Graphics.TOP);
                        } 

                    } 
                    // After item 0, x resets to 35 and y to the base row, so item 1 starts the
                    // lower row. With w=80 the items from 1 onward sit at x=35, 145, 255.
                    if(index>=0 && index<=0)
                    {
                        drawX=(40-5);
                        drawY = 190 + ImageLoader.gameOverImage.getHeight();
                        
                    } else {
                    drawX = drawX + selectedImage.getWidth()+30;
                    }
                    System.out.println("drawX-----2222222-------" + drawX);
                    System.out.println("drawY-----2222222-------" + drawY);

                }
            }

        } 
        catch (Exception e)
        {
        } 
    }

    /**
     * Keeps the given Vector itself, so labels added to it later show on the next paint, and
     * scales the menu button images to the 80 px wide buttons the layout assumes.
     */
    public final void setItems(Vector labels, int selected)
    {
        items = labels;
        selectedIndex = selected;
        selectedImage = ImageLoader.scaleImage(ImageLoader.selectedButtonImage, 80, ImageLoader.selectedButtonImage.getHeight());
        normalImage = ImageLoader.scaleImage(ImageLoader.normalButtonImage, 80, ImageLoader.normalButtonImage.getHeight());
    }

    /**
     * Only stores the coordinates; the highlight and selectedIndex change on the next paintItems.
     */
    public final void setTouchPosition(final int x, final int y)
    {
        touchX = x;
        touchY = y;
        System.out.println("----XX---" + touchX);
        System.out.println("----YY---" + touchY);
    }

}
