/*
 * Shows the infos linked to one source info, reusing the list frame with its input controls
 * hidden. Construction registers the frame with its file and builds the table. The condition
 * button edits the view's link condition and rebuilds the table on OK. endFrame unregisters the
 * frame from the file before disposing it.
 */
package InfoManager;

import infoaccess.Info;
import infoaccess.InfoLink;
import infoaccess.InfoSet;
import infoaccess.InfoView;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.table.TableColumn;

public class FrameInfoLink extends FrameInfoList {
  /**
   * The info whose links are listed; it is passed to every new table model.
   */
  Info infoSource;

  FrameInfoLink(InfoFile infoFile, InfoSet infoSetAll, Info infoSource, InfoView infoView, int iRegisterViewIndex) {
    super(infoFile, infoSetAll, infoView, iRegisterViewIndex);
    this.infoSource = infoSource;
    jCheckBoxLinkedValue.setVisible(false);
    setTitle("Link [" + infoFile.getFileName() + "]");
    jMenuItemAdd.setText("View定義として保存");
    jButtonAllInput.setVisible(false);
    jButtonViewSetInput.setVisible(false);
    infoFile.addFrameInfoLink(this);
    updateDisplay();
    tableColumnSizeFit();
  }

  void jButtonCondition_actionPerformed(ActionEvent e) {
    Vector vectorNameWork = infoSetAll.getAllItemNames();
    // The dialog works on a new InfoLink built from the current condition; only on OK is the
    // view's condition replaced, the table rebuilt and the frame marked changed.
    InfoLink infoLink = new InfoLink(modelInfoView.infoView.getCondition());
    DialogLinkDefine dialogLinkDefine = new DialogLinkDefine(this, infoFile, vectorNameWork, infoLink);
    dialogLinkDefine.show();
    boolean boolOk = dialogLinkDefine.boolOk;
    if (boolOk) {
      modelInfoView.infoView.setCondition(dialogLinkDefine.infoCondition);
      updateDisplay();
      boolChange = true;
    }
    dialogLinkDefine.dispose();
  }

  void updateDisplay() {
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    boolean boolMark;
    if (jCheckBoxMarkedInfo.isSelected())
      boolMark = true;
    else
      boolMark = false;
    // Each refresh builds a new model from the marked-info checkbox state, then sets the index
    // renderer on column 0 and value renderers on columns 1 onward.
    modelInfoView = new ModelInfoViewNoLink(infoSetAll, infoView, infoSource, boolMark);
    table.setModel(modelInfoView);
    TableColumn tableColumn = tableColumnModel.getColumn(0);
    tableColumn.setCellRenderer(new RendererIndex(this));
    for (int iCol = 1; iCol < modelInfoView.getColumnCount(); iCol++) {
      TableColumn tableColumnValue = tableColumnModel.getColumn(iCol);
      tableColumnValue.setCellRenderer(new RendererValue(this, iCol));
    }
    jLabelCount.setText(makeCountString());
    tableColumnSizeFit();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  void endFrame() {
    // Unregistering here pairs with the addFrameInfoLink call in the constructor.
    infoFile.deleteFrameInfoLink(this);
    dispose();
  }
}
