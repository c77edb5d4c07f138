/*
 * Ends the list frame through its endFrame method when the user closes its window.
 */
package InfoManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameInfoListWindowListener extends WindowAdapter {
  private final FrameInfoList frame;

  FrameInfoListWindowListener(FrameInfoList frame) {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e) {
    frame.endFrame();
  }
}
