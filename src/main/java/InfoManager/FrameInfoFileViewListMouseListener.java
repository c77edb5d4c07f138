/*
 * Routes mouse events from a file frame's view list: popup triggers open the frame's popup menu,
 * and other clicks go to the list's click handler.
 */
package InfoManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameInfoFileViewListMouseListener extends MouseAdapter {
  private final FrameInfoFile frame;

  FrameInfoFileViewListMouseListener(FrameInfoFile frame) {
    this.frame = frame;
  }

  public void mouseClicked(MouseEvent e) {
    // The popup trigger is checked on press, release and click because platforms differ on which
    // event reports it.
    if (e.isPopupTrigger()) {
      frame.popupMenu(e);
    }
    else {
      frame.jListView_mouseClicked(e);
    }
  }

  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) {
      frame.popupMenu(e);
    }
    super.mouseReleased(e);
  }

  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) {
      frame.popupMenu(e);
    }
    super.mousePressed(e);
  }
}
