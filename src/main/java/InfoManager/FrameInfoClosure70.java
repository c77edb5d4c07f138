package InfoManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameInfoClosure70 implements ActionListener {
  private final FrameInfo.CellEditorValue cellEditorValue;

  FrameInfoClosure70 (FrameInfo.CellEditorValue cellEditorValueIn) {
    cellEditorValue = cellEditorValueIn;
  }

  public void actionPerformed(ActionEvent e) {
    cellEditorValue.frame.editFileTable();
  }
}
