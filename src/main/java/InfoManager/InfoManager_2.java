/*
 * Program entry point. `main` stores the first argument as the file name, or an empty string when
 * there is none. It then tries to switch to the Metal look and feel and builds the application
 * instance. The constructor wires a new InfoApp, an empty InfoSet and an InfoFile together, loads
 * the named file if one was given, and shows an error dialog if loading fails. Finally it shows
 * the main FrameInfoFile. `makeTestData` separately builds four sample Info records in memory.
 */
package InfoManager;

import infoaccess.Info;
import infoaccess.InfoCondition;
import infoaccess.InfoItem;
import infoaccess.InfoLink;
import infoaccess.InfoSet;
import infoaccess.InfoStatement;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * InfoManager アプリケーションのクラス
 */


public class InfoManager_2 {
	boolean packFrame  = false;
	/**
	 * Static so `main` can set it before the constructor runs; the constructor calls `equals` on
	 * it, so `main` stores "" rather than null when no argument is given.
	 */
	static String sFileName;

	/**
	 * FrameInfoFile を構築して表示する
	 */
	public InfoManager_2(){
		InfoApp infoApp = new InfoApp();

		// InfoSet をメモリ上に構築する
		InfoSet infoSet = new InfoSet();
		// InfoFile を構築する
		InfoFile infoFile = new InfoFile( infoApp);
		// The empty set is attached before any load, so the frame receives an InfoFile holding a
		// set even when no file is named or loading fails.
		infoFile.infoSet = infoSet;
		// Stays false when no file argument is given, so the default view is then never opened.
		boolean boolLoadRet = false;
		if ( ! sFileName.equals("")){	// 引数でファイルが指定された
			File file = new File( sFileName);
			infoFile.setFile( file);

			// ファイル読み込み
			boolLoadRet = infoFile.loadFile();
			if ( ! boolLoadRet) {
				Object[] msg = {"ファイル読み込み エラー"};
				// The dialog appears before the frame exists, and the frame is still built and
				// shown afterwards.
				JOptionPane.showConfirmDialog( null, msg, "Error Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			}			
		}

		FrameInfoFile frameInfoFile = new FrameInfoFile( infoApp, infoFile);
		// `packFrame` is initialised to false, so `validate` runs here; `pack` would instead size
		// the frame to its components' preferred sizes.
		if (packFrame) {
			frameInfoFile.pack();
		}
		else {
			frameInfoFile.validate();
		}
		frameInfoFile.setVisible(true);
		// The default view opens only after the frame is visible and a file has loaded
		// successfully.
		if (boolLoadRet) {
			frameInfoFile.openDefaultView();
		}
	}
	
	public static void main(String[] args) {
		if ( args.length > 0){
			sFileName = args[0];
		}
		else{
			sFileName = "";
		}
		try {
			// If this throws, the exception is swallowed and the default look and feel stays in
			// place.
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		}
		catch(Exception e) {	// 例外は無視する

		}
		new InfoManager_2();
	}
	
	// テストデータを作成する
	// 戻り値; テストデータ
	InfoSet makeTestData(){
		InfoSet infoSetRet = new InfoSet();

		Info info;
		InfoItem infoItem;

		// info1
		info = new Info();

		infoItem = new InfoItem();
		infoItem.itemName = "aaa";
		infoItem.itemValue = "bbb";
		info.addItem( infoItem);

		infoItem = new InfoItem();
		infoItem.itemName = "Maker";
		infoItem.itemValue = "Boland";
		info.addItem( infoItem);

		infoItem = new InfoItem();
		infoItem.itemName = "bbb";
		infoItem.itemValue = "cccccc";
		info.addItem( infoItem);

		infoSetRet.addInfo( info);

		// info2
		info = new Info();
		infoItem = new InfoItem();
		infoItem.itemName = "abc";
		infoItem.itemValue = "22222";
		info.addItem( infoItem);

		infoSetRet.addInfo( info);

		// info3
		info = new Info();
		infoItem = new InfoItem();
		infoItem.itemName = "abc";
		infoItem.itemValue = "33333";
		info.addItem( infoItem);

		infoSetRet.addInfo( info);

		// info4
		info = new Info();
		infoItem = new InfoItem();
		infoItem.itemName = "link";

			InfoStatement infoStatement = new InfoStatement( "abc", "any_value");
			InfoCondition infoCondition = new InfoCondition( infoStatement);
		InfoLink infoLink = new InfoLink( infoCondition);
		// Unlike the other three records, this item's value is an InfoLink wrapping a condition,
		// not a String.
		infoItem.itemValue = infoLink;
		info.addItem( infoItem);

		infoSetRet.addInfo( info);

		return infoSetRet;
	}

}
