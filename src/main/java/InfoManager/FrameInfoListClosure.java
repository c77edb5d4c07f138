package InfoManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FrameInfoListClosure extends WindowAdapter {
  private final FrameInfoList frame;

  FrameInfoListClosure(FrameInfoList frame) {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e) {
    frame.endFrame();
  }
}
