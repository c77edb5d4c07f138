/*
 * Ends the file frame through its endFrame method when the user closes its window.
 */
package InfoManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameInfoFileWindowListener extends WindowAdapter {
  private final FrameInfoFile frame;

  FrameInfoFileWindowListener(FrameInfoFile frame) {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e) {
    frame.endFrame();
  }
}
