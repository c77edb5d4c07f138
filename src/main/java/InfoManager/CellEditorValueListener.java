/*
 * Marks the owning frame as changed whenever a value cell edit is stopped, while a cancelled edit
 * leaves the flag alone.
 */
package InfoManager;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class CellEditorValueListener implements CellEditorListener {
  private final FrameInfo.CellEditorValue cellEditorValue;

  CellEditorValueListener(FrameInfo.CellEditorValue cellEditorValueIn) {
    cellEditorValue = cellEditorValueIn;
  }

  public void editingStopped(ChangeEvent e) {
    cellEditorValue.frame.boolChange = true;
  }

  public void editingCanceled(ChangeEvent e) {
  }
}
