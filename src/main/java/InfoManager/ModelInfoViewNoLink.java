/*
 * Builds a table model that shows each record of a view as one or more rows, one row per
 * occurrence of its values, without link targets. Each constructor first has the InfoView fill the
 * empty value, flag and name vectors, then calls makeIndex to flatten them into two parallel row
 * lists. These lists give each row its record index and its occurrence number. Every cell, flag
 * and HTML lookup goes from row to those two lists and then into the nested vectors, with column 0
 * reserved for the record index.
 */
package InfoManager;

import infoaccess.Info;
import infoaccess.InfoItem;
import infoaccess.InfoSet;
import infoaccess.InfoView;

import java.util.Vector;

// Tableに表示するためのModel（リンク先は表示しない）
public class ModelInfoViewNoLink extends ModelInfoView {
	/**
	 * One entry per table row: the index of the row's Info in infoSetView and in vecAllValue.
	 */
	Vector vecInfoIndex;		// Vector(int)
	/**
	 * Parallel to vecInfoIndex: which occurrence of that Info's values the row shows.
	 */
	Vector vecOccur;		// Vector(int)

	/**
	 * Per Info, a list of occurrences, each holding one InfoItem per value column; value column
	 * iCol is element iCol-1.
	 */
	Vector vecAllValue;		// Vector(Vector(Vector(InfoItem)))
	/**
	 * Same nesting as vecAllValue, holding each cell's change flag.
	 */
	Vector vecAllValueFlag;		// Vector(Vector(Vector(boolean)))

	// コンストラクタ（InfoSet、InfoView、Markのチェックを受け取る）
	ModelInfoViewNoLink( InfoSet infoSetIn, InfoView infoViewIn, boolean boolMarkIn){
		super( infoSetIn, infoViewIn, boolMarkIn);
		vecName = new Vector();
		vecAllValue = new Vector();
		vecAllValueFlag = new Vector();
		// The three vectors go in empty and are read afterwards by makeIndex, so they must be
		// created here before this call.
		infoSetView = infoView.makeInfoSetValueTable( infoSetAll, vecAllValue, vecAllValueFlag, vecName);
		makeIndex();
	}

	// コンストラクタ（infoSourceからリンクされたInfoを表示する）
	ModelInfoViewNoLink( InfoSet infoSetIn, InfoView infoViewIn, Info infoSource, boolean boolMarkIn){
		super( infoSetIn, infoViewIn, boolMarkIn);
		vecName = new Vector();
		vecAllValue = new Vector();
		vecAllValueFlag = new Vector();
		// Same as the first constructor, but the table is built from the Infos linked from
		// infoSource.
		infoSetView = infoView.makeInfoSetValueTableAsLink( infoSetAll, infoSource, vecAllValue, vecAllValueFlag, vecName);
		makeIndex();
	}

	// インデクスを生成する
	void makeIndex(){
		iColumnCount = vecName.size();	// 全アイテムのカラム数
		vecColumnName = vecName;

		vecInfoIndex = new Vector();
		vecOccur = new Vector();
		infoSetViewDisplayed = new InfoSet();
		// Relies on vecAllValue and infoSetView being parallel by index. Example: occurrence
		// counts 2, 0 and 1 give vecInfoIndex [0,0,2] and vecOccur [0,1,0]; Info 1 gets no row and
		// is left out of infoSetViewDisplayed.
		for ( int iInfo = 0; iInfo < vecAllValue.size(); iInfo++){
			Info info = infoSetView.getInfoAt( iInfo);
			// When only marked data is wanted, an unmarked Info yields no rows and is not counted
			// as displayed.
			if ( boolMark && info.getMark() != InfoApp.MARK_ON)
				continue;
			Vector vecInfoValue = (Vector)vecAllValue.elementAt( iInfo);
			for ( int iOccur = 0; iOccur < vecInfoValue.size(); iOccur++){
				vecInfoIndex.addElement( new Integer( iInfo));
				vecOccur.addElement( new Integer( iOccur));
			}
			if ( vecInfoValue.size() > 0)	// 表示対象となった場合のみ
				infoSetViewDisplayed.addInfo( info);
		}
	}

	// 行数の取得
	public int getRowCount() {
		return vecInfoIndex.size();
	}

	// セルの表示内容を取得する
	public Object getValueAt(int iRow, int iCol) {
		// Column 0 shows the record index, followed by "*" if marked or a space otherwise; for
		// example, marked index 3 gives "3*".
		if ( iCol == 0){
			// Indexカラムのとき
			int iInfoIndex = getInfoIndex( iRow);
			if ( infoSetView.getInfoAt( iInfoIndex).getMark() == InfoApp.MARK_ON)
				return "" + iInfoIndex + "*";
			else
				return "" + iInfoIndex + " ";
		}
		InfoItem infoItemWork = getItemAt( iRow, iCol);
		// A missing item or a null value is shown as an empty string rather than null.
		if ( infoItemWork == null || infoItemWork.getValue() == null)
			return new String( "");
		return infoItemWork.getValue().toString();
	}

	// セルの属性を得る
	public Class getColumnClass(int iCol) {
		return String.class;
	}

	// 指定の行のInfoのインデクスを返す
	public int getInfoIndex( int iRow){
		return ((Integer)vecInfoIndex.elementAt( iRow)).intValue();
	}

	// リンクは表示しないので常に0
	public int getInfoLinkIndex( int iRow){
		return 0;
	}

	// 指定の行で何番目の表示かを返す。
	public int getOccur( int iRow){
		return ((Integer)vecOccur.elementAt( iRow)).intValue();
	}

	// 行indexに実際にある値を取得する
	public Object getInfoValueAt( int iRow, int iCol){
		// Returns the raw value object, not its text; column 0 and missing items give null.
		InfoItem infoItemWork = getItemAt( iRow, iCol);
		if ( infoItemWork == null)
			return null;
		return infoItemWork.getValue();
	}

	// 行indexに実際にある値の変更フラグを取得する
	public boolean getValueFlag( int iRow, int iCol){
		if ( iCol == 0)
			return false;
		Vector vecInfoValueFlag = (Vector)vecAllValueFlag.elementAt( getInfoIndex( iRow));
		Vector vecValueFlag = (Vector)vecInfoValueFlag.elementAt( getOccur( iRow));
		return ((Boolean)vecValueFlag.elementAt( iCol - 1)).booleanValue();
	}

	// 行indexに実際にあるInfoItemを取得する
	public InfoItem getItemAt( int iRow, int iCol){
		if ( iCol == 0)
			return null;
		Vector vecInfoValue = (Vector)vecAllValue.elementAt( getInfoIndex( iRow));
		Vector vecValue = (Vector)vecInfoValue.elementAt( getOccur( iRow));
		return (InfoItem)vecValue.elementAt( iCol - 1);
	}

	/**
	 * Header row for HTML output; column 0 is skipped unless boolAddNo is set, and each name goes
	 * through makeTableInnerString.
	 */
	public String makeHtmlTH( boolean boolAddNo, boolean boolAddStructure){
		StringBuffer sbTH = new StringBuffer( "<TR>\r\n");
		for ( int iIndex = 0; iIndex < getColumnCount(); iIndex++){
			if ( ! boolAddNo && iIndex == 0)	// 行番号は出力しない
				continue;
			sbTH.append( "  <TH>");
			sbTH.append( makeTableInnerString( getColumnName( iIndex)));
			sbTH.append( "</TH>\r\n");
		}
		sbTH.append( "</TR>\r\n");
		return new String( sbTH);
	}

	public String makeHtmlTD( boolean boolAddNo, boolean boolAddStructure, int iLineNo){
		StringBuffer sbTD = new StringBuffer( "<TR>\r\n");
		for ( int iIndex = 0; iIndex < getColumnCount(); iIndex++){
			if ( ! boolAddNo && iIndex == 0)	// 行番号は出力しない
				continue;
			sbTD.append( "  <TD>");
			// Cells use the displayed text from getValueAt, so the number column carries the "*"
			// or space suffix.
			sbTD.append( makeTableInnerString( getValueAt( iLineNo, iIndex).toString()));
			sbTD.append( "</TD>\r\n");
		}
		sbTD.append( "</TR>\r\n");
		return new String( sbTD);
	}

	// 表示中のInfoとそのリンク先
	InfoSet getAllDisplayedInfoSet(){
		// infoSetViewDisplayed holds only Infos that produced at least one row; their linked Infos
		// are gathered from the full set.
		return infoSetAll.getAllLinkedInfo( infoSetViewDisplayed);
	}
}
