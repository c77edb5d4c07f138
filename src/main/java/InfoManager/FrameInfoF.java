/*
 * A data frame that starts from a new empty Info, registers itself with its InfoFile when
 * constructed and unregisters in endFrame. Its title shows the file's name.
 */
package InfoManager;

import infoaccess.Info;
import infoaccess.InfoSet;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class FrameInfoF extends FrameInfo {

  FrameInfoF(InfoFile infoFile, InfoSet infoSetAll, Vector vector, int iRegisterViewIndex) {
    super(infoFile, infoSetAll, vector, new Info(), iRegisterViewIndex);
    setFrameTitle();
    infoFile.addFrameInfoF(this);
  }

  void jMenuItemNew_actionPerformed(ActionEvent e) {
    // Pending edits are committed and the current record is saved before a sibling frame opens on
    // the same file, set and view index.
    editingStop();
    updateInfo();
    FrameInfoF frameInfoF = new FrameInfoF(infoFile, infoSet, vectorName, iIndex);
    frameInfoF.validate();
    frameInfoF.setVisible(true);
  }

  void endFrame() {
    infoFile.deleteFrameInfoF(this);
    super.endFrame();
  }

  void setFrameTitle() {
    setTitle("データ [" + infoFile.getFileName() + "]");
  }
}
