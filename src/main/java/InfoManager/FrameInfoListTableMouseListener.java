/*
 * Routes mouse events from a list frame's table: a popup trigger on press, release or click opens
 * the table popup, and other clicks go to the frame's table click handler.
 */
package InfoManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameInfoListTableMouseListener extends MouseAdapter {
  private final FrameInfoList frame;

  FrameInfoListTableMouseListener(FrameInfoList frame) {
    this.frame = frame;
  }

  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) {
      frame.tablePopup(e);
    }
    super.mouseReleased(e);
  }

  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) {
      frame.tablePopup(e);
    }
    super.mousePressed(e);
  }

  public void mouseClicked(MouseEvent e) {
    if (e.isPopupTrigger()) {
      frame.tablePopup(e);
    }
    else {
      frame.tableMouseClicked(e);
    }
    super.mouseClicked(e);
  }
}
