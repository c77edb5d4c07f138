/*
 * Commits a finished name edit to the owning frame: it updates the frame's name vector, writes the
 * name into column 0 of the editor's row, and marks the frame changed.
 */
package InfoManager;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class CellEditorNameListener implements CellEditorListener {
  private final FrameInfo.CellEditorName cellEditorName;

  CellEditorNameListener(FrameInfo.CellEditorName cellEditorNameIn) {
    cellEditorName = cellEditorNameIn;
  }

  public void editingStopped(ChangeEvent e) {
    String sNameNew = ((FrameInfo.CellEditorName)e.getSource()).getValue();
    // A null value ends the edit without touching the frame or its change flag.
    if (sNameNew == null)
      return;
    cellEditorName.frame.updateVectorName(sNameNew);
    cellEditorName.frame.modelInfo.setValueAt(sNameNew, cellEditorName.iRowName, 0);
    cellEditorName.frame.boolChange = true;
  }

  public void editingCanceled(ChangeEvent e) {
  }
}
