package InfoManager;

import infoaccess.Info;
import infoaccess.InfoItem;
import infoaccess.InfoSet;

import javax.swing.table.AbstractTableModel;

/**
 * InfoSetをテーブル表示に編集する
 */
public class ModelInfoFile extends AbstractTableModel {

	// 表示するInfoSet
	InfoSet infoSet;	// 表示する全体のInfoSet

	// 一つのInfoの最大のInfoItem数
	int iColumnCount;

	/**
	 * コンストラクタ
	 * 表示するInfoSetとの一つのInfoの最大のInfoItem数をセットし、
	 * テーブル表示などに必要な情報を作成する
	 * @param infoSetIn 表示するInfoSet
	 * @param iColumnCountIn 一つのInfoの最大のInfoItem数
	 */
	ModelInfoFile( InfoSet infoSetIn, int iColumnCountIn){
		infoSet = infoSetIn;
		iColumnCount = iColumnCountIn;
	}

	/**
	 * インデックス列と、InfoItemのカラムの総数を返す
	 * @return カラムの総数
	 */
	public int getColumnCount() {
		// Adds one leading index column to the item columns. For example, a widest Info of 3 items
		// gives 4 columns, and column n shows item n-1.
		return iColumnCount + 1;
	}

	/**
	 * 行の数を返す
	 * @return 行の数
	 */
	public int getRowCount() {
		return infoSet.size();
	}

	/**
	 * カラムの名前を返す
	 * "Index"、および、数字を返す
	 * @param iCol カラム
	 */
	public String getColumnName( int iCol){
		// Item headers are zero-based, so column 1 is headed "0".
		if ( iCol == 0)
			return "Index";
		else
			return new Integer(iCol - 1).toString();
	}

	/**
	 * テーブルのセルに表示する内容を返す
	 * 最初の列はインデックス、表示対象のInfoのものにはマーク、それ以外は番号
	 * 以降InfoSetが保持するInfoの要素の値
	 * @param iRow 行
	 * @param iCol カラム
	 */
	public Object getValueAt(int iRow, int iCol) {
		if ( iCol == 0){
			// Index行のとき
			Info infoWork;
			infoWork = infoSet.getInfoAt( iRow);

			// The trailing space keeps unmarked index strings the same length as marked ones
			// ending in "*".
			if ( infoWork.getMark() == InfoApp.MARK_ON)
				return "" + iRow + "*";
			else
				return "" + iRow + " ";
		}
		else{
			// データ部のとき
			Info info = infoSet.getInfoAt(iRow);
			// Infos shorter than the widest one show empty cells. For example, an Info with 2
			// items gives "" at column 3.
			if (iCol <= info.size()){
				InfoItem infoItem = info.getItemAt(iCol-1);
				if ( infoItem.getValue() == null){
					return "";
				}
				else {
					return infoItem.getValue().toString();
				}
			}
		}
		return "";
	}

	/**
	 * カラムのクラスを返す
	 * すべてのカラムが文字列
	 * @param iCol カラム
	 * @return カラムのクラス
	 */
	public Class getColumnClass(int iCol) {
		// Every branch of getValueAt returns a String, so this is String whenever row 0 exists.
		return getValueAt( 0, iCol).getClass();
	}

	/**
	 * そのインデクスのセルが編集可能か否か
	 * @param iRow int 行
	 * @param iCol int カラム
	 * @return 編集可能か否か
	 */
	public boolean isCellEditable( int iRow, int iCol){
		// Cells are read-only, which is why setValueAt does nothing.
		return false;
	}

	/**
	 * そのインデクスのオブジェクトに値を設定する
	 * table側で設定できないようにしているので何もしない
	 * InfoSetが保持するInfoの要素の値を変更するためには、
	 * InfoItemの変更メソッドを使う
	 * @param value 設定する値
	 * @param iRow int 行
	 * @param iCol int カラム
	 */
	public void setValueAt(Object value, int iRow, int iCol){
		// table側で設定できないようにしているので何もしない
	}

	/**
	 * 指定の位置に値が存在するかどうかを返す
	 * @param iRow int 行
	 * @param iCol int カラム
	 * @return 値の有無
	 */
	public boolean isValueExist( int iRow, int iCol){
		Info info;
		info = infoSet.getInfoAt( iRow);
		// Uses the same bound as getValueAt, so this is true exactly where a data cell is
		// non-empty; column 0 always counts as present.
		if ( iCol <= info.size())
			return true;
		else
			return false;
	}

	/**
	 * 指定の位置のInfoItemを返す
	 * @param iRow int 行
	 * @param iCol int カラム
	 * @return 指定の位置のInfoItem
	 */
	public InfoItem getItemAt( int iRow, int iCol){
		InfoItem infoItemRet;

		if ( iCol == 0){	// index列のとき
			return null;
		}

		Info info;
		// データ部のとき
		info = infoSet.getInfoAt( iRow);
		if ( iCol <= info.size()){
			infoItemRet = info.getItemAt( iCol - 1);
			return infoItemRet;
		}
		return null;
	}
}
