/*
 * Table model for the sort-item list that rejects every cell edit, so rows change only through the
 * model's methods.
 */
package InfoManager;

import javax.swing.table.DefaultTableModel;

/**
 * DialogSortのソート項目表のModel
 * 変更は追加とDialogSortOrderで行い、セルでは編集しない
 */
public class ModelSort extends DefaultTableModel {

	ModelSort(String[] sColumnNames, int iRowCount){
		super(sColumnNames, iRowCount);
	}

	public boolean isCellEditable(int iRow, int iCol) {
		return false;
	}
}
