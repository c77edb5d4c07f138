package InfoManager;

import infoaccess.Info;
import infoaccess.InfoItem;

import javax.swing.table.AbstractTableModel;

/**
 * Infoの表示と編集を行うクラス
 */
public class ModelInfo extends AbstractTableModel {

	Info info;	// 表示と編集をするInfo

	// 項目名のタイトル
	protected String[] columnNames = {"項目名", "値"};

	/**
	 * 表示と編集をするInfoを保持する。
	 * @param infoIn 表示と編集を行うInfo
	 */
	ModelInfo( Info infoIn){
		info =(Info)infoIn.clone();
	}

	/**
	 * カラムの数を返す
	 * @return カラムの数
	 */
	public int getColumnCount() {
		return 2;
	}

	/**
	 * 行の数を返す
	 * @return 行の数
	 */
	public int getRowCount() {
		return info.size();
	}

	/**
	 * カラムのクラスを返す
	 * @param iCol カラム番号
	 * @return カラムのクラス
	 */
	public Class getColumnClass( int iCol){
		return getValueAt( 0, iCol).getClass();
	}

	/**
	 * カラムの名前を返す
	 * @param iCol カラム番号
	 * @return カラムの名前
	 */
	public String getColumnName( int iCol){
		return columnNames[iCol];
	}

	/**
	 * 編集可能性の判断
	 * @param iRow 行番号
	 * @param iCol カラム番号
	 * @return 編集可能性。常にtrue;
	 */
	public boolean isCellEditable( int iRow, int iCol) {
		return true;
	}

	/**
	 * 行・列にあるオブジェクトを返す
	 * @param iRow 行番号
	 * @param iCol カラム番号
	 * @return 行・列にあるオブジェクト
	 */
	public Object getValueAt( int iRow, int iCol){
		InfoItem infoItem;
		try {
			infoItem = info.getItemAt( iRow);
		}
		catch ( ArrayIndexOutOfBoundsException aiobe){
			return "*****";
		}

		if (	iCol == 0){
			return infoItem.getName();
		}
		else{
			Object itemValue;
			itemValue = infoItem.getValue();
			if ( itemValue == null){
				return "";
			}
			else {
				return infoItem.getValue().toString();
			}
		}
	}

	/**
	 * 行にあるInfoItemの値を返す
	 * @param iRow 行番号
	 * @return 行にあるInfoItemの値
	 */
	public Object getInfoValue( int iRow){
		InfoItem infoItem;
		try {
			infoItem = info.getItemAt( iRow);
		}
		catch ( ArrayIndexOutOfBoundsException aiobe){
			return "*****";
		}

		return infoItem.getValue();
	}

	/**
	 * 行にあるInfoItemを返す
	 * @param iRow 行番号
	 * @return 行にあるInfoItem
	 */
	public InfoItem getItem( int iRow){
		try {

			InfoItem infoItem = info.getItemAt( iRow);
			return infoItem;
		}
		catch ( ArrayIndexOutOfBoundsException aiobe){
			InfoItem infoItem = new InfoItem();
			return infoItem;
		}
	}

	/**
	 * 値の設定
	 * ItemValueが、String型か、未定義の場合のみ変更可能
	 * @param value 値
	 * @param iRow 行番号
	 * @param iCol カラム番号
	 */
	public void setValueAt(Object value, int iRow, int iCol){
		InfoItem infoItem;
		try {
			infoItem = info.getItemAt( iRow);
		}
		catch ( ArrayIndexOutOfBoundsException aiobe){
			return;
		}

		if ( iCol == 0){
			infoItem.setName( (String)value);
		}
		else if ( infoItem.getValue() instanceof String){
			infoItem.setValue( value);
		}
		else if ( infoItem.getValue() == null){
			infoItem.setValue( value);
		}
	}

	/**
	 * Infoの取得
	 * @return Info
	 */
	public Info getInfo(){
		return info;
	}

	/**
	 * Infoに要素を追加
	 * @param infoItemIn 追加するInfoItem
	 */
	public void addInfoItem( InfoItem infoItemIn){
		info.addItem( infoItemIn);
	}

	/**
	 * Infoに要素の値を設定
	 * @param value 設定する値
	 * @param iRow Infoのインデクス
	 */
	public void setInfoValue( Object value, int iRow){
		InfoItem infoItem;

		try {
			infoItem = info.getItemAt( iRow);
		}
		catch ( ArrayIndexOutOfBoundsException aiobe){
			return;
		}

		infoItem.setValue( value);
	}

	/**
	 * Infoの指定位置にInfoItemを設定
	 * @param infoItemIn 設定するInfoItem
	 * @param iRow Infoのインデクス
	 */
	public void setItem( InfoItem infoItemIn, int iRow){
		// エラーチェックなし
		info.setItemAt( infoItemIn, iRow);
	}

	/**
	 * Infoの指定位置のInfoItem削除
	 * @param iRow Infoのインデクス
	 */
	public void deleteItem( int iRow){
		try {
			info.removeItemAt( iRow);
		}
		catch ( ArrayIndexOutOfBoundsException aiobe){
			return;
		}
	}

	/**
	 * Infoの指定位置の一つ前に新しいInfoItemを追加する
	 * @param iRow Infoのインデクス
	 */
	public void insertNewItem( int iRow){
		InfoItem infoItem;
		infoItem = new InfoItem();
		info.insertItemAt( infoItem, iRow);
	}
}
