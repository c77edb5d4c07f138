package InfoManager;

import infoaccess.InfoItem;
import infoaccess.InfoSet;
import infoaccess.InfoView;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

// Tableに表示するためのModel
public class ModelInfoView extends AbstractTableModel {
	InfoSet infoSetAll;		// 保持するInfoSet
	InfoSet infoSetView;		// 表示するInfoSetView
	InfoSet infoSetViewDisplayed;		// 表示対象となったInfoのInfoSet

	Vector vecName;		// 保持するInfoSetのすべての要素名
	Vector vecColumnName;		// 表示に使うカラム名
	InfoView infoView;		// 保持するInfoView

	int iColumnCount;		// ViewにないItemも含んだカラム数
	boolean boolMark;		// Markのつけられたもののみを表示

	/**
	 * インスタンスを構築する
	 * @param infoSetIn 入力用InfoSet
	 * @param infoViewIn 入力用InfoView
	 * @param boolMarkIn Markのつけられたもののみを表示するか否か
	 */
	ModelInfoView( InfoSet infoSetIn, InfoView infoViewIn, boolean boolMarkIn){
		infoSetAll = infoSetIn;
		infoView = infoViewIn;
		boolMark = boolMarkIn;
	}

	/**
	 * カラムの数を返す
	 * @return カラムの数
	 */
	public int getColumnCount() {
		return iColumnCount + 1;
	}

	/**
	 * 行の数を返す
	 * @return 行の数
	 */
	public int getRowCount() {
		// サブクラスで
		return 0;
	}

	/**
	 * カラムの名前を返す
	 * "Index"および、要素の名前を返す
	 * @param iCol カラム番号
	 * @return カラムの名前
	 */
	public String getColumnName(int iCol) {
		// ヘッダの文字列だけ返す
		if ( iCol == 0)
			return "Index";
		else
			return (String)vecColumnName.elementAt( iCol - 1);
	}

	/**
	 * 行、列のオブジェクトを返す
	 * @param iRow 行番号
	 * @param iCol カラム番号
	 * @return 行、列のオブジェクト
	 */
	public Object getValueAt(int iRow, int iCol) {
		// サブクラスで
		return null;
	}

	/**
	 * 行、列のオブジェクト変更フラグを返す
	 * @param iRow 行番号
	 * @param iCol カラム番号
	 * @return 行、列のオブジェクト変更フラグ
	 */
	public boolean getValueFlag( int iRow, int iCol){
		// サブクラスで
		return false;
	}

	/**
	 * 行のリンクパスを返す
	 * @param iRow 行番号
	 * @return 行のリンクパス
	 */
	public Vector getLinkPath( int iRow){
		// サブクラスで
		return new Vector();
	}

	/**
	 * カラムのクラスを返す
	 * @param iCol カラム番号
	 * @return カラムのクラス
	 */
	public Class getColumnClass( int iCol){
		// サブクラスで
		return null;
	}

	/**
	 * 表示部分のLinkededInfoSetのサイズを返す
	 * @return 表示部分のLinkededInfoSetのサイズ
	 */
	public int getInfoSetViewLinkedSize(){
		return 0;
	}

	/**
	 * 指定のセルが編集可能か否かを返す
	 * @param iRow 行番号
	 * @param iCol カラム番号
	 * @return 常にfalse
	 */
	public boolean isCellEditable( int iRow, int iCol) {
		return false;
	}

	/**
	 * 指定のセルに指定の値を設定する
	 * @param value 設定する値
	 * @param iRow 行
	 * @param iCol カラム
	 */
	public void setValueAt( Object value, int iRow, int iCol) {
	}

	/**
	 * 指定の行に対応するInfoのインデックスを返す
	 * @param iRow 行
	 * @return 指定の行に対応するInfoのインデックス
	 */
	public int getInfoIndex( int iRow){
		return -1;
	}

	/**
	 * 指定の行に対応するリンクのInfoのインデックスを返す
	 * @param iRow 行
	 * @return 指定の行に対応するリンクのInfoのインデックス
	 */
	public int getInfoLinkIndex( int iRow){
		return -1;
	}

	/**
	 * 指定の行で何番目の内容の表示かを返す。（リンクが重複する場合に使用）
	 * @param iRow 行
	 * @return 何番目の内容の表示か。0から始まる。
	 */
	public int getOccur( int iRow){
		return -1;
	}

	/**
	 * 指定のセルの値を返す
	 * @param iRow 行
	 * @param iCol カラム
	 * @return 指定のセルの値
	 */
	public Object getInfoValueAt( int iRow, int iCol){
		return null;
	}

	/**
	 * InfoSetが持つすべてのInfoItem名を返す
	 * @return InfoSetが持つすべてのInfoItem名
	 */
	public Vector getColumnNames(){
		return vecName;
	}

	/**
	 * 指定の位置のInfoItemを返す
	 * Indexの指定の他、リンクのキーアイテムの場合はnullを返す
	 * @param iRow int 行
	 * @param iCol int カラム
	 * @return 指定の位置のInfoItem
	 */
	public InfoItem getItemAt( int iRow, int iCol){
		return null;
	}

	/**
	 * InfoViewを表さないIndex、Structureをのぞくカラム数を返す
	 * @return InfoViewを表さないIndex、Structureをのぞくカラム数
	 */
	public int getFixedColumnCount(){
		return 1;
	}
	
	// HTML出力用文字列

	/**
	 * ヘッダ行のTABLEタグ用文字列を返す
	 * @param boolAddNo 行番号を出力するか否か
	 * @param boolAddStructure 構成比較対象を出力するか否か
	 * @return ヘッダ行のTABLEタグ用文字列
	 */
	public String makeHtmlTH( boolean boolAddNo, boolean boolAddStructure){
		String sTh = "";
		return sTh;
	}

	/**
	 * データ行のTABLEタグ用文字列を返す
	 * @param boolAddNo 行番号を出力するか否か
	 * @param boolAddStructure 構成比較部分を出力するか否か
	 * @param iLineNo 対象となる行
	 * @return データ行のTABLEタグ用文字列
	 */
	public String makeHtmlTD( boolean boolAddNo, boolean boolAddStructure, int iLineNo){
		String sTr = "";
		return sTr;
	}

	/**
	 * 与えられた文字列をHTMLのTABLEタグ内にそのまま入れても意味が変わらないようにする
	 * @param sIn 与えられた文字列
	 * @return HTMLのTABLEタグ内にそのまま入れても意味が変わらないようにした文字列
	 */
	String makeTableInnerString( String sIn){
		StringBuffer sbWork = new StringBuffer("");
		for ( int iIndex = 0; iIndex < sIn.length(); iIndex++) {
			char cWork = sIn.charAt( iIndex);
			switch ( cWork) {
			case '"':
				sbWork.append( "&quot;");
				break;
			case '\n':
				sbWork.append( "<BR>");
				break;
			case '\r':	// CR LF は一つの改行とみなす
				{
					if ( iIndex + 1 < sIn.length()) {
						char cCrCheck = sIn.charAt( iIndex + 1);
						if ( cCrCheck == '\n') {
							iIndex++;
						}
					}
					sbWork.append( "<BR>");
				}
				break;
			case '&':
				sbWork.append( "&amp;");
				break;
			case '<':
				sbWork.append( "&lt;");
				break;
			case '>':
				sbWork.append( "&gt;");
				break;
			default:
				sbWork.append( cWork);
			}
		}
		String sRet = new String( sbWork);
		return sRet;
	}

	/**
	 * 構成比較対象文字列の取得
	 * @param iRow 対象行
	 * @return 構成比較対象文字列
	 */
	String makeStructureString( int iRow){
		return "|";
	}

	/**
	 * 表示用のすべてのInfoをInfoSetとして返す
	 * リンク先も含む
	 * @return 表示用のすべてのInfoをInfoSet
	 */
	InfoSet getAllDisplayedInfoSet(){
		return new InfoSet();
	}

	/**
	 * 指定の行に対応するinfoSetViewLinkedのインデクスを返す
	 * @param iRow 行番号
	 * @return 指定の行に対応するinfoSetViewLinkedのインデクス（ない場合は-1）
	 */
	public int getInfoSetViewLinkedIndex( int iRow){
		return -1;
	}

	/**
	 * infoSetViewLinkedを返す
	 * @return infoSetViewLinked
	 */
	public InfoSet getInfoSetViewLinked(){
		return new InfoSet();
	}
}
