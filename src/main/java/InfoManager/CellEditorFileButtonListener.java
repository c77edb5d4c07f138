/*
 * Handles a button press in a value cell editor by opening the file table editor of the frame that
 * the editor belongs to.
 */
package InfoManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CellEditorFileButtonListener implements ActionListener {
  private final FrameInfo.CellEditorValue cellEditorValue;

  CellEditorFileButtonListener (FrameInfo.CellEditorValue cellEditorValueIn) {
    cellEditorValue = cellEditorValueIn;
  }

  public void actionPerformed(ActionEvent e) {
    cellEditorValue.frame.editFileTable();
  }
}
