/*
 * Opens the frame's table popup when a press, release or click is the platform's popup trigger;
 * ordinary clicks fall through to the empty adapter handlers.
 */
package InfoManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameInfoTableMouseListener extends MouseAdapter {
  private final FrameInfo frame;

  FrameInfoTableMouseListener(FrameInfo frame) {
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
    super.mouseClicked(e);
  }
}
