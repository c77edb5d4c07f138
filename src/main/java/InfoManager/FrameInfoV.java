/*
 * A per-record edit frame that works on one InfoSet at position iIndex and writes edits back
 * through the shared InfoFile. Construction assigns infoView before setting the title, because the
 * title reads its name. It also hides the insert menu item and registers the frame with infoFile,
 * and endFrame unregisters it. updateInfo is the write-back step and runs before any action that
 * moves to other data: pending cell edits are committed by editingStop, then saved only when
 * boolChange is set.
 */
package InfoManager;

import infoaccess.Info;
import infoaccess.InfoItem;
import infoaccess.InfoSet;
import infoaccess.InfoView;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class FrameInfoV extends FrameInfo  {

    InfoView infoView;

    FrameInfoV(InfoFile infoFileIn, InfoView infoViewIn, InfoSet infoSetIn, Vector vectorNameIn, Info infoInputTemplete, int iIndexIn) {
        super(infoFileIn, infoSetIn, vectorNameIn, infoInputTemplete, iIndexIn);
        infoView = infoViewIn;
        setFrameTitle();
        jMenuItemInsertInfo.setVisible(false);
        infoFile.addFrameInfoV(this);
    }

    void endFrame() {
        infoFile.deleteFrameInfoV(this);
        super.endFrame();
    }

    void updateInfo() {
        editingStop();
        if (boolChange) {
            Info infoWork;
            infoWork = modelInfo.getInfo();
            // An index inside the set updates that record in place. An index at or past the end
            // means a new record, so a clone of the model's Info is appended to both the set and
            // the file.
            if (iIndex < infoSet.size()) {
                infoFile.updateInfoV(infoSet, infoWork, iIndex);
            } else {
                Info infoClone = (Info)infoWork.clone();
                infoSet.addInfo(infoClone);
                infoFile.addInfo(infoClone);
            }
            infoFile.boolChange = true;
            boolChange = false;
        }
    }

    void jMenuItemNew_actionPerformed(ActionEvent e) {
        editingStop();
        updateInfo();
        FrameInfoV frameInfo;
        frameInfo = new FrameInfoV(infoFile, infoView, infoSet, vectorName, infoInputTemplete, iIndex);
        frameInfo.validate();
        frameInfo.setVisible(true);
    }

    void jMenuItemCreateInfo_actionPerformed(ActionEvent e) {

        editingStop();
        int[] iRow = table.getSelectedRows();
        InfoSet infoSetNew = new InfoSet();
        Info infoNew;
        InfoItem infoItemWork;

        // Copies of the selected rows' items form one new Info, which is empty when no rows are
        // selected. The current record is saved first, then the new one is inserted right after
        // it. For example, iIndex 2 puts it at 3, and the frame moves there.
        infoNew = new Info();
        for (int iRowIndex = 0; iRowIndex < iRow.length; iRowIndex++) {
            infoItemWork = (InfoItem) (modelInfo.getItem(iRow[iRowIndex])).clone();
            infoNew.addItem(infoItemWork);
        }
        infoSetNew.addInfo(infoNew);

        updateInfo();
        infoFile.addInfoSet(infoSetNew);
        infoSet.insertInfoAt(infoNew, iIndex + 1);
        iIndex++;
        updateDisplay();
    }

    void jMenuItemDeleteInfo_actionPerformed(ActionEvent e) {
        InfoSet infoSetDelete = new InfoSet();

        editingStop();
        // Only a record that exists in the set is removed; past the end the view is just
        // refreshed.
        if (iIndex < infoSet.size()) {
            infoSet.removeInfoAt(iIndex);
            infoSetDelete.addInfo(info);
            infoFile.deleteInfoSet(infoSetDelete);
            updateDisplay();
            infoFile.boolChange = true;
        } else {
            updateDisplay();
        }
    }

    void setFrameTitle() {
        if (infoView.sName == null) {
            this.setTitle("データ (new) [" + infoFile.getFileName() + "]");
        } else {
            this.setTitle("データ " + infoView.sName + " [" + infoFile.getFileName() + "]");
        }
    }
};
