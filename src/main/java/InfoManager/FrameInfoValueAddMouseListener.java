/*
 * Handles mouse events on a frame's value-add area: popup triggers open the value-add popup, and a
 * plain click opens the editor that matches the value currently being added.
 */
package InfoManager;

import infoaccess.InfoLink;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FrameInfoValueAddMouseListener extends MouseAdapter {
  private final FrameInfo frame;

  FrameInfoValueAddMouseListener(FrameInfo frame) {
    this.frame = frame;
  }

  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) {
      frame.valueAddPopup(e);
    }
    super.mouseReleased(e);
  }

  public void mousePressed(MouseEvent e) {
    if (e.isPopupTrigger()) {
      frame.valueAddPopup(e);
    }
    super.mousePressed(e);
  }

  public void mouseClicked(MouseEvent e) {
    if (e.isPopupTrigger()) {
      frame.valueAddPopup(e);
    }
    else {
      // The type of objEditingValueAdd is tested in the order image, file, object, link; any other
      // type, or null, makes a plain click do nothing.
      if (frame.objEditingValueAdd instanceof ValueImage) {
        frame.editImageAdd();
      }
      else if (frame.objEditingValueAdd instanceof ValueFile) {
        frame.editFileAdd();
      }
      else if (frame.objEditingValueAdd instanceof ValueObject) {
        frame.editObjectAdd();
      }
      else if (frame.objEditingValueAdd instanceof InfoLink) {
        frame.editLinkAdd();
      }
    }
    super.mouseClicked(e);
  }
}
