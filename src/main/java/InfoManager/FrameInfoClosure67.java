package InfoManager;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class FrameInfoClosure67 implements CellEditorListener {
  private final FrameInfo.CellEditorValue cellEditorValue;

  FrameInfoClosure67(FrameInfo.CellEditorValue celledtValue) {
    cellEditorValue = celledtValue;
  }

  public void editingStopped(ChangeEvent e) {
    e.getSource();
    cellEditorValue.frame.boolChange = true;
  }

  public void editingCanceled(ChangeEvent e) {
  }
}
