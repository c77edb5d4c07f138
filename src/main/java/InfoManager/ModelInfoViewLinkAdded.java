/*
 * Table model that expands each Info into several rows, one per link path and per occurrence on
 * that path. `makeValueTable` has the InfoView fill parallel nested vectors indexed by info, link,
 * occurrence and column, along with `vecName`, the list of all item names. `makeIndex` then
 * flattens these into per-row index vectors. When `boolMark` is set, it skips unmarked Infos.
 * Every per-row getter maps a row back through those indexes into the nested vectors. Column 0 is
 * the Index, column 1 is the link level, and the remaining columns follow `vecName`. The HTML
 * methods build TR/TH/TD strings from the same data.
 */
package InfoManager;

import infoaccess.Info;
import infoaccess.InfoItem;
import infoaccess.InfoSet;
import infoaccess.InfoView;

import java.util.Vector;

// Tableに表示するためのModel
public class ModelInfoViewLinkAdded extends ModelInfoView {
	/**
	 * Together with `vecInfoLinkIndex` and `vecOccur`, these are parallel vectors with exactly one
	 * Integer per table row, rebuilt by `makeIndex`.
	 */
	Vector vecInfoIndex;		// Vector(int)
	Vector vecInfoLinkIndex;		// Vector(int)

	Vector vecOccur;		// Vector(int)

	/**
	 * Outer index matches the Info position in `infoSetView`. Inner levels are the link path, the
	 * occurrence, and the column position in `vecName`; a null slot means that Info has no such
	 * item.
	 */
	Vector vecAllValue;		// Vector(Vector(Vector(Vector(InfoItem))))
	/**
	 * Same shape as `vecAllValue`, holding Boolean flags read by `getValueFlag`.
	 */
	Vector vecAllValueFlag;		// Vector(Vector(Vector(Vector(boolean))))
	Vector vecAllIndex;
	/**
	 * For each Info and link path, the Vector of Info objects along that path; its last element is
	 * the path's end.
	 */
	Vector vecAllLinkPath;		// Vector(Vector(Vector(Info)))

	InfoSet infoSetViewLinked;		// 表示行ごとのリンク経路の末尾のInfo
	/**
	 * One Integer per row, giving that row's position in `infoSetViewLinked`.
	 */
	Vector vecInfoSetViewLinkedIndex;

	// コンストラクタ（InfoSet、InfoView、Markのチェックを受け取る）
	ModelInfoViewLinkAdded( InfoSet infoSetIn, InfoView infoViewIn, boolean boolMarkIn){
		super( infoSetIn, infoViewIn, boolMarkIn);

		// Must exist before `makeValueTable`, which passes it to the InfoView to collect every
		// item name.
		vecName = new Vector();
		makeValueTable();

		// The column count is known only after the table build has filled `vecName`.
		iColumnCount = vecName.size();	// 全アイテムのカラム数

		// カラム名を（全アイテム数分)用意
		vecColumnName = new Vector();
		for ( int iCol = 0; iCol < iColumnCount; iCol++){
			vecColumnName.addElement( vecName.elementAt( iCol));
		}

	}

	// カラム数の取得（Index, Structure, ItemNames...)
	public int getColumnCount() {
		// Adds 2 for the Index and link-level columns, where the base class adds only 1.
		return iColumnCount + 2;
	}

	// 行数の取得
	public int getRowCount() {
		// Rows can outnumber Infos. For example, one Info with two link paths, the first having
		// two occurrences, yields three rows.
		return vecInfoIndex.size();
	}

	// カラム名の取得（Index, Structure, ItemNameSet...)
	public String getColumnName(int iCol) {
		// ヘッダの文字列だけ返す
		switch ( iCol){
		case 0:
			return "Index";
		case 1:
			return "Linkレベル";
		default:
			// Item columns start at 2, so column 2 shows `vecName[0]`.
			return (String)vecColumnName.elementAt( iCol-2);
		}
	}

	// 表示部分のInfoSetViewLinkedのサイズを取得する
	public int getInfoSetViewLinkedSize(){
		return infoSetViewLinked.size();
	}

	// セルの表示内容を取得する
	public Object getValueAt(int iRow, int iCol) {
		switch ( iCol){
		case 0:
			{
				// Indexカラムのとき
				int iInfoIndex = (Integer)vecInfoIndex.elementAt( iRow);
				Info infoWork = infoSetView.getInfoAt( iInfoIndex);
				if ( infoWork.getMark() == InfoApp.MARK_ON)
					return "" + iInfoIndex + "*";
				else
					return "" + iInfoIndex + " ";
			}
		case 1:
			// Left blank in the table; the HTML output fills this column from
			// `makeStructureString` instead.
			return "";
		default:
			{
				// データ部のとき
				int iInfo = getInfoIndex( iRow);
				int iInfoLink = getInfoLinkIndex( iRow);
				int iOccur = getOccur( iRow);

				Vector vecInfoValue = (Vector)vecAllValue.elementAt( iInfo);
				Vector vecInfoLinkValue = (Vector)vecInfoValue.elementAt( iInfoLink);
				Vector vecValue = (Vector)vecInfoLinkValue.elementAt( iOccur);
				// A null slot means the Info lacks this item, so the cell shows an empty string.
				if ( vecValue.elementAt( iCol - 2) == null)
					return new String( "");
				// InfoItemに結果がある場合
				InfoItem infoItemWork = (InfoItem)vecValue.elementAt( iCol - 2);
				return infoItemWork.getValue().toString();
			}
		}
	}

	// セルの属性を得る
	public Class getColumnClass(int iCol) {
		// Every branch of `getValueAt` yields a String, so each column reports String as its
		// class.
		return getValueAt( 0, iCol).getClass();
	}

	// すべてのInfoItemにより生成するTableの内容を返す
	public void makeValueTable(){
		vecAllValue = new Vector();	// Vector(Vector(Vector(Vector(InfoItem))))
		vecAllValueFlag = new Vector();	// Vector(Vector(Vector(Vector( boolean))))
		vecAllIndex = new Vector();
		vecAllLinkPath = new Vector();	// Vector(Vector(Vector(Info)))

		// The returned set must list Infos in the same order as the outer level of `vecAllValue`,
		// because `makeIndex` and `getValueAt` address both with one index.
		infoSetView = infoView.makeInfoSetValueTableLinkAdded( infoSetAll, vecAllValue, vecAllValueFlag, vecAllIndex, vecAllLinkPath, vecName);

		// インデクス更新
		makeIndex();
	}

	// 指定のInfoのみを作り直し、モデルを更新する
	public void makeValueTable( int iIndexUpdate){
		// Builds fresh vectors for one Info only, leaving the other entries untouched.
		Vector vecInfoValue = new Vector();	// Vector(Vector(Vector(InfoItem)))
		Vector vecInfoValueFlag = new Vector();	// Vector(Vector(Vector(boolean)))
		Vector vecInfoIndex = new Vector();
		Vector vecInfoLinkPath = new Vector();	// Vector(Vector(Info))

		// The link path starts empty; the InfoView extends it while following links.
		Vector vecLinkPath = new Vector(); // Vector(Info) リンク経路用

		Info info = infoSetAll.getInfoAt( iIndexUpdate);

		infoView.makeInfoValueTableLinkAdded( infoSetAll, info, vecName, vecLinkPath, vecInfoValue, vecInfoValueFlag, vecInfoIndex, vecInfoLinkPath);

		// Replaces the entry in place if it exists. Appending keeps positions aligned only when
		// `iIndexUpdate` equals the current size, for example a new Info added at the end.
		if ( iIndexUpdate < vecAllValue.size()){
			vecAllValue.setElementAt( vecInfoValue, iIndexUpdate);
			vecAllValueFlag.setElementAt( vecInfoValueFlag, iIndexUpdate);
			vecAllIndex.setElementAt( vecInfoIndex, iIndexUpdate);
			vecAllLinkPath.setElementAt( vecInfoLinkPath, iIndexUpdate);
		}
		else {
			vecAllValue.addElement( vecInfoValue);
			vecAllValueFlag.addElement( vecInfoValueFlag);
			vecAllIndex.addElement( vecInfoIndex);
			vecAllLinkPath.addElement( vecInfoLinkPath);
		}

		// インデクス更新
		makeIndex();
	}

	// インデクスを生成する
	public void makeIndex(){
		// Rebuilds every derived row structure from scratch, so it must run after any change to
		// the nested vectors.
		vecInfoIndex = new Vector();
		vecInfoLinkIndex = new Vector();
		vecOccur = new Vector();

		infoSetViewDisplayed = new InfoSet();

		infoSetViewLinked = new InfoSet();
		vecInfoSetViewLinkedIndex = new Vector();
		// Counts Infos added to `infoSetViewLinked` so far.
		int iInfoSetViewLinkedIndex = 0;

		Vector vecInfoValue;
		for ( int iInfo = 0; iInfo < vecAllValue.size(); iInfo++){
			boolean boolDisplayed = false;	// 表示対象とならない場合もあるので
			// Equivalent to `!boolMark || mark is on`: unmarked Infos are skipped only in
			// marked-only mode.
			if ( ! boolMark || ( boolMark && infoSetView.getInfoAt( iInfo).getMark() == InfoApp.MARK_ON)){
				vecInfoValue = (Vector)vecAllValue.elementAt( iInfo);

				// 表示条件を満たす場合
				for ( int iInfoLink = 0; iInfoLink < vecInfoValue.size(); iInfoLink++){
					Vector vecInfoLinkValue = (Vector)vecInfoValue.elementAt( iInfoLink);
					// リンクの経路も利用する
					Vector vecInfoLinkPath = (Vector)vecAllLinkPath.elementAt( iInfo);
					Vector vecLinkPath = (Vector)vecInfoLinkPath.elementAt( iInfoLink);

					for ( int iOccur = 0; iOccur < vecInfoLinkValue.size(); iOccur++){
						boolDisplayed = true;

						vecInfoIndex.addElement( new Integer( iInfo));
						vecInfoLinkIndex.addElement( new Integer( iInfoLink));
						vecOccur.addElement( new Integer( iOccur));

						// For a path with three occurrences, one Info is added and the counter
						// becomes k; all three rows then record k-1.
						if ( iOccur == 0){	// occurがいくつあってもリンク経路ごとに1つだけinfoSetViewLinkedに追加する
							// リンク経路の末尾のInfoを追加
							infoSetViewLinked.addInfo( (Info)vecLinkPath.elementAt( vecLinkPath.size() - 1));
							iInfoSetViewLinkedIndex++;	// infoSetViewLinkedの現在サイズ
						}
						vecInfoSetViewLinkedIndex.addElement( new Integer( iInfoSetViewLinkedIndex - 1));	// infoSetViewLinkedのインデクス
					}
				}

				// An Info that produced no rows is left out even when it passes the mark test.
				if ( boolDisplayed)	// 表示対象となった場合、infoSetViewDisplayedに追加する
					infoSetViewDisplayed.addInfo( infoSetView.getInfoAt( iInfo));
			}
		}
	}

	// 指定の行のInfoのインデクスを返す
	public int getInfoIndex( int iRow){
		return ((Integer)vecInfoIndex.elementAt( iRow)).intValue();
	}

	// 指定の行のリンクのインデクスを返す
	public int getInfoLinkIndex( int iRow){
		return ((Integer)vecInfoLinkIndex.elementAt( iRow)).intValue();
	}

	// 指定の行で何番目の表示かを返す。
	public int getOccur( int iRow){
		return ((Integer)vecOccur.elementAt( iRow)).intValue();
	}

	// 指定の行のリンクパスを返す
	public Vector getLinkPath( int iRow){
		// The occurrence is ignored, so all rows of one link path share the same path vector.
		int iInfo = getInfoIndex( iRow);
		int iInfoLink = getInfoLinkIndex( iRow);

		Vector vecInfoLinkPath = (Vector)vecAllLinkPath.elementAt( iInfo);
		Vector vecLinkPath = (Vector)vecInfoLinkPath.elementAt( iInfoLink);

		return vecLinkPath;
	}

	// 行indexに実際にある値を取得する
	public Object getInfoValueAt( int iRow, int iCol){
		// Unlike `getValueAt`, this returns the raw value object, and null for the fixed columns
		// or missing items.
		switch ( iCol){
		case 0:
			return null;
		case 1:
			return null;
		default:
			{
				int iInfo = getInfoIndex( iRow);
				int iInfoLink = getInfoLinkIndex( iRow);
				int iOccur = getOccur( iRow);

				Vector vecInfoValue = (Vector)vecAllValue.elementAt( iInfo);
				Vector vecInfoLinkValue = (Vector)vecInfoValue.elementAt( iInfoLink);
				Vector vecValue = (Vector)vecInfoLinkValue.elementAt( iOccur);
				if ( vecValue.elementAt( iCol - 2) == null)
					return null;
				// InfoItemに結果がある場合
				InfoItem infoItemWork = (InfoItem)vecValue.elementAt( iCol - 2);
				return infoItemWork.getValue();
			}
		}
	}

	// 行indexに実際にある値の変更フラグを取得する
	public boolean getValueFlag( int iRow, int iCol){
		switch ( iCol){
		case 0:
			return false;
		case 1:
			return false;
		default:
			{
				int iInfo = getInfoIndex( iRow);
				int iInfoLink = getInfoLinkIndex( iRow);
				int iOccur = getOccur( iRow);

				Vector vecInfoValueFlag = (Vector)vecAllValueFlag.elementAt( iInfo);
				Vector vecInfoLinkValueFlag = (Vector)vecInfoValueFlag.elementAt( iInfoLink);
				Vector vecValueFlag = (Vector)vecInfoLinkValueFlag.elementAt( iOccur);
				// Flags are stored as Boolean objects and unboxed here.
				return ((Boolean)vecValueFlag.elementAt( iCol - 2)).booleanValue();
			}
		}
	}

	// 行indexに実際にあるInfoItemを取得する
	public InfoItem getItemAt( int iRow, int iCol){
		switch ( iCol){
		case 0:
			return null;
		case 1:
			return null;
		default:
			{
				int iInfo = getInfoIndex( iRow);
				int iInfoLink = getInfoLinkIndex( iRow);
				int iOccur = getOccur( iRow);

				Vector vecInfoValue = (Vector)vecAllValue.elementAt( iInfo);
				Vector vecInfoLinkValue = (Vector)vecInfoValue.elementAt( iInfoLink);
				Vector vecValue = (Vector)vecInfoLinkValue.elementAt( iOccur);
				if ( vecValue.elementAt( iCol - 2) == null)
					return null;
				// InfoItemがある場合
				return (InfoItem)vecValue.elementAt( iCol - 2);
			}
		}
	}

	/**
	 * The Index and link-level columns precede the item columns.
	 */
	public int getFixedColumnCount(){
		return 2;
	}

	public String makeHtmlTH( boolean boolAddNo, boolean boolAddStructure){
		StringBuffer sbTH = new StringBuffer( "<TR>\r\n");

		// Iterates over all columns, dropping column 0 or 1 according to the two flags.
		for ( int iIndex = 0; iIndex < getColumnCount(); iIndex++){
			if ( ! boolAddNo && iIndex == 0)	// 行番号は出力しない
				continue;
			if ( ! boolAddStructure && iIndex == 1)	// 構成比較用文字列は出力しない
				continue;

			sbTH.append( "  <TH>");
			String sName = getColumnName( iIndex);
			sbTH.append( makeTableInnerString( sName));

			sbTH.append( "</TH>\r\n");
		}

		sbTH.append( "</TR>\r\n");

		String sTh = new String( sbTH);
		return sTh;
	}

	public String makeHtmlTD( boolean boolAddNo, boolean boolAddStructure, int iLineNo){
		StringBuffer sbTD = new StringBuffer( "<TR>\r\n");

		for ( int iIndex = 0; iIndex < getColumnCount(); iIndex++){
			if ( ! boolAddNo && iIndex == 0)	// 行番号は出力しない
				continue;
			if ( ! boolAddStructure && iIndex == 1)	// 構成比較用文字列は出力しない
				continue;

			sbTD.append( "  <TD>");

			// The structure string is appended without escaping; it contains only '-' and '|'.
			if ( boolAddStructure && iIndex == 1)	// 構成比較文字列
			{
				String sValue = makeStructureString( iLineNo);
				sbTD.append( sValue);
			}
			else {
				// All other cells go through `makeTableInnerString`, so '&', '<', '>' and quotes
				// are escaped and line breaks become `<BR>`.
				String sValue = getValueAt( iLineNo, iIndex).toString();
				sbTD.append( makeTableInnerString( sValue));
			}
			sbTD.append( "</TD>\r\n");
		}

		sbTD.append( "</TR>\r\n");

		String sTr = new String( sbTD);
		return sTr;
	}

	// iRow行の構成比較用文字列を返す
	String makeStructureString( int iRow){
		String sText = "";

		// Row 0 has no previous row to compare against.
		if ( iRow == 0){	// 先頭の行は「|」のみ
			sText = "|";
		}
		else if ( getOccur( iRow) == 0){	// 最初の出現の行のみ
			Vector vecLinkPathPrev = getLinkPath( iRow - 1);
			Vector vecLinkPath = getLinkPath( iRow);
			int iIndex = 0;
			// Counts the shared prefix with the previous row's path using `equals`. For example,
			// previous [A,B,C] and current [A,B,D] give "--|".
			while( iIndex < vecLinkPathPrev.size() && iIndex < vecLinkPath.size()){	// iIndexがどちらかのリンク要素の数を越えたらループ終了
				// 前の行のパスと今の行のパスが一致する間だけ数える
				if ( ! (vecLinkPathPrev.elementAt( iIndex)).equals( vecLinkPath.elementAt( iIndex))){
					break;
				}
				sText += "-";
				iIndex++;
			}

			sText += "|";
		}

		return sText;
	}

	InfoSet getAllDisplayedInfoSet(){
		// Expands the displayed Infos by everything they link to within `infoSetAll`.
		InfoSet infoSetRet = infoSetAll.getAllLinkedInfo( infoSetViewDisplayed);
		return infoSetRet;
	}

	// 指定の行に対応するinfoSetViewLinkedのインデクスを返す
	public int getInfoSetViewLinkedIndex( int iRow){
		// Maps a row to its link-path end Info, shared by all occurrence rows of that path.
		return ((Integer)vecInfoSetViewLinkedIndex.elementAt( iRow)).intValue();
	}

	// infoSetViewLinkedを返す
	public InfoSet getInfoSetViewLinked(){
		return infoSetViewLinked;
	}
}
