/*
 * Forwards the closing and deactivation events of an info frame's window, unchanged, to that
 * frame's own handler methods.
 */
package InfoManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameInfoWindowListener extends WindowAdapter {
  private final FrameInfo frame;

  FrameInfoWindowListener(FrameInfo frame) {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e) {
    frame.frame_windowClosing(e);
  }

  public void windowDeactivated(WindowEvent e) {
    frame.frame_windowDeactivated(e);
  }
}
