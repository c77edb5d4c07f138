/*
 * Displays an image as the icon of a label, with both offsets starting at zero.
 */
package InfoManager;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ImagePanel extends JLabel {
    Image image;
    int     iXOffset;
    int     iYOffset;
    public ImagePanel(Image imageIn) {
        ImageIcon imageIcon = new ImageIcon(imageIn);
        this.setIcon(imageIcon);

        iYOffset = 0;
        iXOffset = 0;
    }

    public ImagePanel() {
        image = null;
        iYOffset = 0;
        iXOffset = 0;
    }

   /**
    * Passing null removes the icon; otherwise the image is wrapped in a new icon. Either way the
    * label repaints.
    */
   public void setImage(Image imageIn) {
        image = imageIn;
        if (image != null) {
            ImageIcon imageIcon = new ImageIcon(imageIn);
            this.setIcon(imageIcon);
            repaint();
        } else {
            this.setIcon(null);
            repaint();
        }
    }

};
