package InfoManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameInfoFileClosure extends WindowAdapter {
  private final FrameInfoFile frame;

  FrameInfoFileClosure(FrameInfoFile frame) {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e) {
    frame.endFrame();
  }
}
