/*
 * A combined list and input window that shows the records of infoSetAll in a table through a view
 * model and opens FrameInfoV editors on its rows. updateDisplay rebuilds the model and cell
 * renderers from the two check boxes. It runs at construction, before the frame registers itself
 * with infoFile. The two input buttons commit open edits through infoFile.allUpdateInfo, pick a
 * row and hand a set and index to a new editor. endFrame can write changed view definitions back
 * with replaceView before unregistering and disposing.
 */
package InfoManager;

import infoaccess.Info;
import infoaccess.InfoSet;
import infoaccess.InfoView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/* 一覧と入力の両機能を持つ画面 */
public class FrameInfoView extends FrameInfoList {
    FrameInfoView(InfoFile infoFileIn, InfoSet infoSetAllIn, InfoView infoViewIn, int iRegisterViewIndexIn) {
        super(infoFileIn, infoSetAllIn, infoViewIn, iRegisterViewIndexIn);
        setFrameTitle();
        updateDisplay();
        tableColumnSizeFit();
        infoFile.addFrameInfoView(this);
    }

    /**
     * Opens an editor on the link path of the chosen row. The path becomes a new InfoSet and the
     * index points at its last entry, so a path of three records gives index 2. A selection out of
     * range falls back to row 0. With an empty table, row 0 is still used when displayed data
     * exists; otherwise nothing opens.
     */
    void jButtonAllInput_actionPerformed(ActionEvent e) {
        infoFile.allUpdateInfo();
        FrameInfoV frameInfo;
        Vector      vecNameWork;
        Info        infoInputTemplete;
        InfoSet     infoSetWork;
        int         iRow;
        int         iIndex;

        if (modelInfoView.getRowCount() > 0) {
            iRow = this.getSelectedRow();
            if ((iRow < 0) || (modelInfoView.getRowCount() <= iRow)) {
                iRow = 0;
            }
        } else {
            if (modelInfoView.infoSetViewDisplayed.size() > 0) {
                iRow = 0;
            } else {
                return;
            }
        }
        vecNameWork = modelInfoView.infoSetView.getAllItemNames();
        infoInputTemplete = new Info();
        infoSetWork = new InfoSet(modelInfoView.getLinkPath(iRow));
        iIndex = infoSetWork.size() - 1;
        frameInfo = new FrameInfoV(infoFile, infoView, infoSetWork, vecNameWork, infoInputTemplete, iIndex);
        frameInfo.validate();
        frameInfo.setVisible(true);
    }

    /**
     * Like the all-input action, but the editor receives copyInfoSet() of the linked view set
     * rather than the set itself, positioned at the row's index in that set. Here the empty-table
     * fallback checks the linked set size instead.
     */
    void jButtonViewSetInput_actionPerformed(ActionEvent e) {
        infoFile.allUpdateInfo();
        FrameInfoV frameInfo;
        Vector      vecNameWork;
        Info        infoInputTemplete;
        InfoSet     infoSetWork;
        int         iRow;
        int         iIndex;

        if (modelInfoView.getRowCount() > 0) {
            iRow = this.getSelectedRow();
            if ((iRow < 0) || (modelInfoView.getRowCount() <= iRow)) {
                iRow = 0;
            }
        } else {
            if (modelInfoView.getInfoSetViewLinkedSize() > 0) {
                iRow = 0;
            } else {
                return;
            }
        }
        vecNameWork = modelInfoView.infoSetView.getAllItemNames();
        infoInputTemplete = new Info();
        infoSetWork = modelInfoView.getInfoSetViewLinked();
        iIndex = modelInfoView.getInfoSetViewLinkedIndex(iRow);
        frameInfo = new FrameInfoV(infoFile, infoView, infoSetWork.copyInfoSet(), vecNameWork, infoInputTemplete, iIndex);
        frameInfo.validate();
        frameInfo.setVisible(true);
    }

            /**
             * Rebuilds everything on each call. A new model is created from the check boxes, and
             * renderers are set only after setModel, so they attach to that model's columns. The
             * linked model carries an index column and a link-path column before the values, so
             * values start at column 2. The unlinked model has only the index column, so values
             * start at 1. The input buttons appear only in linked mode.
             */
            void updateDisplay() {
                boolean     boolMark;
                TableColumn tableColumnValue;
                TableColumn tableColumn;
                setCursor(new Cursor(Cursor.WAIT_CURSOR));

                if (jCheckBoxMarkedInfo.isSelected()) {
                    boolMark = true;
                } else {
                    boolMark = false;
                }
                if (jCheckBoxLinkedValue.isSelected()) {
                    modelInfoView = new ModelInfoViewLinkAdded(infoSetAll, infoView, boolMark);
                    jButtonAllInput.setVisible(true);
                    jButtonViewSetInput.setVisible(true);
                } else {
                    modelInfoView = new ModelInfoViewNoLink(infoSetAll, infoView, boolMark);
                    jButtonAllInput.setVisible(false);
                    jButtonViewSetInput.setVisible(false);
                }
                table.setModel(modelInfoView);

                if (jCheckBoxLinkedValue.isSelected()) {
                    tableColumn = tableColumnModel.getColumn(0);
                    tableColumn.setCellRenderer(new RendererIndexLinkAdded(this));
                    tableColumn = tableColumnModel.getColumn(1);
                    tableColumn.setCellRenderer(new RendererLinkPath(this));
                    for (int iCol=2; iCol<modelInfoView.getColumnCount(); iCol++) {
                        tableColumnValue = tableColumnModel.getColumn(iCol);
                        tableColumnValue.setCellRenderer(new RendererValue(this, iCol));
                    }
                } else {
                    tableColumn = tableColumnModel.getColumn(0);
                    tableColumn.setCellRenderer(new RendererIndex(this));
                    for (int iCol=1; iCol<modelInfoView.getColumnCount(); iCol++) {
                        tableColumnValue = tableColumnModel.getColumn(iCol);
                        tableColumnValue.setCellRenderer(new RendererValue(this, iCol));
                    }
                }

                jLabelCount.setText(makeCountString());
                tableColumnSizeFit();
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

    /**
     * If the view changed, the user is asked whether to apply it. Yes runs replaceView and closes,
     * No closes without it, and Cancel or dismissing the dialog returns with the frame still open
     * and registered.
     */
    void endFrame() {
        int iAns;
        if (boolChange) {
            Object[] msg = {"View定義の変更を反映しますか ?"};
            iAns = JOptionPane.showConfirmDialog( this, msg,
                                                  "Confirm Dialog", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            switch (iAns) {
                case JOptionPane.YES_OPTION:
                    replaceView();
                    break;
                case JOptionPane.NO_OPTION:
                    break;
                default:
                    return;
            }
        }
        infoFile.deleteFrameInfoView(this);
        dispose();
    }

        /**
         * Static nested renderers cannot reach the enclosing frame implicitly, so each holds the
         * frame it was built with and reads its model and selection colour from it.
         */
        static class RendererIndexLinkAdded extends DefaultTableCellRenderer {
            private final FrameInfoView frameInfoView;

            RendererIndexLinkAdded(FrameInfoView frameInfoView) {
                this.frameInfoView = frameInfoView;
            }

            public Component getTableCellRendererComponent ( JTable table, Object value,
                                                             boolean isSelected, boolean hasFocus,
                                                             int iRow, int iCol) {
                if (value == null) {
                    return null;
                }
                // Black marks a row whose occurrence and link index are both 0; any other row, for
                // example one with occurrence 1, is drawn gray.
                if ((frameInfoView.modelInfoView.getOccur(iRow) == 0) && (frameInfoView.modelInfoView.getInfoLinkIndex(iRow) == 0)) {
                    this.setForeground(Color.black);
                } else {
                    this.setForeground(Color.gray);
                }
                if (isSelected) {
                    this.setBackground(frameInfoView.colorSelection);
                } else {
                    this.setBackground(Color.lightGray);
                }
                this.setText((String)value);
                this.setHorizontalAlignment(RIGHT);
                return this;
            }
        }

        static class RendererLinkPath extends DefaultTableCellRenderer {
            private final FrameInfoView frameInfoView;

            RendererLinkPath(FrameInfoView frameInfoView) {
                this.frameInfoView = frameInfoView;
            }

            /**
             * The cell value is ignored. The text comes from the model's structure string for the
             * row, on the same light gray or selection background as the index column.
             */
            public Component getTableCellRendererComponent ( JTable table, Object value,
                                                             boolean isSelected, boolean hasFocus,
                                                             int iRow, int iCol) {
                String      sText;
                sText = frameInfoView.modelInfoView.makeStructureString(iRow);
                if (isSelected) {
                    this.setBackground(frameInfoView.colorSelection);
                } else {
                    this.setBackground(Color.lightGray);
                }
                this.setText(sText);
                return this;
            }
        }

}
