/*
 * Runs one Swing window per open data file. The window lists the file's saved views, shows the
 * record and marked-record counts, and offers menus to load, merge, save, export or import as a
 * string, copy or paste records, and open view windows. The constructor registers the frame with
 * its InfoFile, builds the panels and menus, and finishes with updateDisplay, which rebuilds the
 * list, the count label and the recent-file menu from InfoFile and InfoApp state. Most data
 * actions first call infoFile.allUpdateInfo, then hand the file work to InfoFile and show an error
 * dialog when it returns false. Closing goes through endFrame, which can keep the window open when
 * saving does not complete.
 */
package InfoManager;

import infoaccess.Info;
import infoaccess.InfoCondition;
import infoaccess.InfoSet;
import infoaccess.InfoStatement;
import infoaccess.InfoView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * The constructor disables the default close action, so the frame is only removed when code
 * disposes it, as endFrame does after the save prompt.
 */
public class FrameInfoFile extends JFrame {


	InfoApp infoApp;
	InfoFile infoFile;
	/**
	 * A cached reference to infoFile.infoSet, re-read in loadFile after a successful load so it
	 * follows whatever set the file then holds.
	 */
	InfoSet	infoSet;
	InfoView infoView;
	/**
	 * Replaced only by a strictly positive value parsed in
	 * jTextFieldMaxColumnCount_actionPerformed.
	 */
	int	iMaxColumnCount;	// 最大列数
	Vector vectorName;  // itemの集合
	boolean boolChange;	// データ変更とかのフラグ
	DefaultTableColumnModel tableColumnModel;
	TableColumn tableColumn;
	ModelInfoFile modelInfoFile;
	Color colorSelection;
	int iView; // 選択table

	// center
	JPanel jPanelCenter = new JPanel();
	BevelBorder panelCenterBorder = new BevelBorder(BevelBorder.LOWERED);
	// JList
	JList jListView = new JList();
	JScrollPane jScrollPaneViewList = new JScrollPane(jListView);
	/**
	 * Holds the toString text of each InfoView in infoFile.vecInfoView in the same order, so a
	 * list index is also an index into vecInfoView; displayViewOld and the double-click handler
	 * depend on this.
	 */
	DefaultListModel listModelView = new DefaultListModel();
	// JTable
	JTable table = new JTable();
	JScrollPane scroll = new JScrollPane(table);

	// north
	JPanel jPanelNorth = new JPanel();
	JPanel jPanelNorthButton = new JPanel();
	JTextField jTextFieldMaxColumnCount = new JTextField(5);
	JButton jButtonInput = new JButton("データ");
	JButton jButtonViewNew = new JButton("View(全表示)");
	/**
	 * Text is set by updateDisplay to the total record count and the count of records marked
	 * MARK_ON.
	 */
	JLabel jLabelInfoCount = new JLabel();

	//   メニューバー
    JMenuBar jMenuBar = new JMenuBar();
	//   ファイルメニュー
    JMenu jMenuFile = new JMenu();
	JMenuItem jMenuItemNew = new JMenuItem();
	JMenuItem jMenuItemLoad = new JMenuItem();
	JMenuItem jMenuItemMerge = new JMenuItem();
	JMenuItem jMenuItemSave = new JMenuItem();
	JMenuItem jMenuItemSaveAs = new JMenuItem();
	JMenuItem jMenuItemStringOut = new JMenuItem();
	JMenuItem jMenuItemStringIn = new JMenuItem();
	/**
	 * The five recent-file items map to infoApp.sRecentFileName[0] through [4]; setRecentFileMenu
	 * sets their text and enabled state.
	 */
	JMenuItem jMenuItemRecentFile0 = new JMenuItem();
	JMenuItem jMenuItemRecentFile1 = new JMenuItem();
	JMenuItem jMenuItemRecentFile2 = new JMenuItem();
	JMenuItem jMenuItemRecentFile3 = new JMenuItem();
	JMenuItem jMenuItemRecentFile4 = new JMenuItem();
	JMenuItem jMenuItemExit = new JMenuItem();

	//   編集メニュー
    JMenu jMenuEdit = new JMenu();
	JMenuItem jMenuItemCopyInfo = new JMenuItem();
	JMenuItem jMenuItemCopyMarkedInfo = new JMenuItem();
	JMenuItem jMenuItemAppendInfo = new JMenuItem();

	//   viewメニュー
    JMenu jMenuView = new JMenu();
	JMenuItem jMenuItemViewNew = new JMenuItem();
	JMenuItem jMenuItemViewOld = new JMenuItem();
	JMenuItem jMenuItemViewMaintenance = new JMenuItem();

	//   optionメニュー
    JMenu jMenuOption = new JMenu();
	JMenuItem jMenuItemViewDefaultOpen = new JMenuItem();

	//   aboutメニュー
    JMenu jMenuAbout = new JMenu();
	JMenuItem jMenuItemVersion = new JMenuItem();


	// popup Menu
	JPopupMenu jPopupMenuList = new JPopupMenu();
	JMenuItem jMenuItemPopupView = new JMenuItem();



	FrameInfoFile(InfoApp infoAppIn, InfoFile infoFileIn)
	{
		infoApp = infoAppIn;
		infoFile = infoFileIn;
		infoSet = infoFile.infoSet;
		boolChange = false;

		// Registers the frame with the file first, because later calls such as setFrameTitle and
		// updateDisplay read from infoFile.
		infoFile.setFrameInfoFile(this);

	    // Clicking the close box does not dispose the frame; the window listener added below
	    // receives the close event instead.
	    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		setFrameTitle();

	    addWindowListener(new FrameInfoFileWindowListener(this));

	// list
		jListView.setModel(listModelView);
		jListView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Mouse events on the view list go to a separate listener object that holds this frame.
		jListView.addMouseListener(new FrameInfoFileViewListMouseListener(this));

	// center
		jPanelCenter.setLayout(new BorderLayout());
		jPanelCenter.add(new JLabel("View一覧"),BorderLayout.NORTH);
		jPanelCenter.add(jScrollPaneViewList, BorderLayout.CENTER);
		jPanelCenter.setBorder(panelCenterBorder);
		getContentPane().add(jPanelCenter, BorderLayout.CENTER);

	// north
		jPanelNorthButton.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		jPanelNorthButton.add(jButtonViewNew);
		jPanelNorthButton.add(jButtonInput);
		jPanelNorth.setLayout(new BorderLayout());
		jPanelNorth.add(jLabelInfoCount, BorderLayout.WEST);
		jPanelNorth.add(jPanelNorthButton, BorderLayout.EAST);
		getContentPane().add(jPanelNorth, BorderLayout.NORTH);

	// ボタン
		jButtonInput.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jButtonInput_actionPerformed(e);
			}
		});
		jButtonViewNew.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jButtonViewNew_actionPerformed(e);
			}
		});

	//   メニューバー

	//   ファイル
	    jMenuFile.setText("ファイル(F)");
		jMenuFile.setMnemonic(KeyEvent.VK_F);
		jMenuItemNew.setText("新規(N)");
		jMenuItemNew.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemNew.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemNew_actionPerformed(e);
			}
		});
		jMenuItemNew.setMnemonic(KeyEvent.VK_N);
		jMenuItemLoad.setText("開く(O)");
		jMenuItemLoad.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemLoad.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemLoad_actionPerformed(e);
			}
		});
		// Ctrl+O opens the load dialog without using the menu.
		jMenuItemLoad.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK));
		jMenuItemLoad.setMnemonic(KeyEvent.VK_O);
		jMenuItemMerge.setText("データ追加(M)");
		jMenuItemMerge.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemMerge.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemMerge_actionPerformed(e);
			}
		});
		jMenuItemMerge.setMnemonic(KeyEvent.VK_M);
		jMenuItemSave.setText("保存(S)");
		jMenuItemSave.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemSave.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemSave_actionPerformed(e);
			}
		});
		jMenuItemSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK));
		jMenuItemSave.setMnemonic(KeyEvent.VK_S);
		jMenuItemSaveAs.setText("名前を付けて保存(A)");
		jMenuItemSaveAs.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemSaveAs.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemSaveAs_actionPerformed(e);
			}
		});
		jMenuItemSaveAs.setMnemonic(KeyEvent.VK_A);
		jMenuItemStringOut.setText("文字列として書き出し");
		jMenuItemStringOut.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemStringOut.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemStringOut_actionPerformed(e);
			}
		});
		jMenuItemStringIn.setText("書き出し文字列読み込み");
		jMenuItemStringIn.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemStringIn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemStringIn_actionPerformed(e);
			}
		});
		// The recent-file items get no text here; setRecentFileMenu fills it in when updateDisplay
		// runs at the end of the constructor.
		jMenuItemRecentFile0.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemRecentFile0.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemRecentFile0_actionPerformed(e);
			}
		});
		// Mnemonics 1 to 5 match the digit that setRecentFileMenu puts in front of each path.
		jMenuItemRecentFile0.setMnemonic(KeyEvent.VK_1);
		jMenuItemRecentFile1.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemRecentFile1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemRecentFile1_actionPerformed(e);
			}
		});
		jMenuItemRecentFile1.setMnemonic(KeyEvent.VK_2);
		jMenuItemRecentFile2.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemRecentFile2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemRecentFile2_actionPerformed(e);
			}
		});
		jMenuItemRecentFile2.setMnemonic(KeyEvent.VK_3);
		jMenuItemRecentFile3.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemRecentFile3.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemRecentFile3_actionPerformed(e);
			}
		});
		jMenuItemRecentFile3.setMnemonic(KeyEvent.VK_4);
		jMenuItemRecentFile4.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemRecentFile4.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemRecentFile4_actionPerformed(e);
			}
		});
		jMenuItemRecentFile4.setMnemonic(KeyEvent.VK_5);
		jMenuItemExit.setText("終了(X)");
		jMenuItemExit.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemExit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemExit_actionPerformed(e);
			}
		});
		jMenuItemExit.setMnemonic(KeyEvent.VK_X);

		// 編集
	    jMenuEdit.setText("編集(E)");
		jMenuEdit.setMnemonic(KeyEvent.VK_E);
		jMenuItemCopyInfo.setText("コピー 全データ(C)");
		jMenuItemCopyInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemCopyInfo.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemCopyInfo_actionPerformed(e);
			}
		});
		jMenuItemCopyInfo.setMnemonic(KeyEvent.VK_C);
		jMenuItemCopyMarkedInfo.setText("コピー マークありデータ(M)");
		jMenuItemCopyMarkedInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemCopyMarkedInfo.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemCopyMarkedInfo_actionPerformed(e);
			}
		});
		jMenuItemCopyMarkedInfo.setMnemonic(KeyEvent.VK_M);
		jMenuItemAppendInfo.setText("データ貼り付け(P)");
		jMenuItemAppendInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemAppendInfo.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemAppendInfo_actionPerformed(e);
			}
		});
		jMenuItemAppendInfo.setMnemonic(KeyEvent.VK_P);

	    jMenuView.setText("View");
		jMenuView.setMnemonic(KeyEvent.VK_V);
		jMenuItemViewNew.setText("新規View（全データ表示）(N)");
		jMenuItemViewNew.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemViewNew.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemViewNew_actionPerformed(e);
			}
		});
		// F9 with no modifier opens a new view over all records, the same action as the View
		// button.
		jMenuItemViewNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
		jMenuItemViewNew.setMnemonic(KeyEvent.VK_N);
		jMenuItemViewOld.setText("一覧から登録Viewを表示(O)");
		jMenuItemViewOld.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemViewOld.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemViewOld_actionPerformed(e);
			}
		});
		jMenuItemViewOld.setMnemonic(KeyEvent.VK_O);
		jMenuItemViewMaintenance.setText("管理(M)");
		jMenuItemViewMaintenance.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemViewMaintenance.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemViewMaintenance_actionPerformed(e);
			}
		});
		jMenuItemViewMaintenance.setMnemonic(KeyEvent.VK_M);

	    jMenuOption.setText("オプション(O)");
		jMenuOption.setMnemonic(KeyEvent.VK_O);
		jMenuItemViewDefaultOpen.setText("ファイルを開いたときに自動表示するViewを設定(V)");
		jMenuItemViewDefaultOpen.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemViewDefaultOpen.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemViewDefaultOpen_actionPerformed(e);
			}
		});
		jMenuItemViewDefaultOpen.setMnemonic(KeyEvent.VK_V);

		jMenuAbout.setText("0Designについて...");
		jMenuAbout.setMnemonic(KeyEvent.VK_A);
		jMenuItemVersion.setText("Version");
		jMenuItemVersion.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemVersion.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemVersion_actionPerformed(e);
			}
		});
		jMenuItemVersion.setMnemonic(KeyEvent.VK_V);

	// popup Menu
		jMenuItemPopupView.setText("View表示");
		jMenuItemPopupView.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				jMenuItemPopupView_actionPerformed(e);
			}
		});


		// The menu order set here, including the separators, is the order the user sees.
		jMenuBar.add(jMenuFile);
		    jMenuFile.add(jMenuItemNew);
		    jMenuFile.add(jMenuItemLoad);
		    jMenuFile.add(jMenuItemMerge);
		    jMenuFile.add(jMenuItemSave);
		    jMenuFile.add(jMenuItemSaveAs);
		    jMenuFile.addSeparator();
			jMenuFile.add(jMenuItemStringOut);
			jMenuFile.add(jMenuItemStringIn);
		    jMenuFile.addSeparator();
			jMenuFile.add(jMenuItemRecentFile0);
			jMenuFile.add(jMenuItemRecentFile1);
			jMenuFile.add(jMenuItemRecentFile2);
			jMenuFile.add(jMenuItemRecentFile3);
			jMenuFile.add(jMenuItemRecentFile4);
		    jMenuFile.addSeparator();
		    jMenuFile.add(jMenuItemExit);
		jMenuBar.add(jMenuEdit);
		    jMenuEdit.add(jMenuItemCopyInfo);
		    jMenuEdit.add(jMenuItemCopyMarkedInfo);
		    jMenuEdit.add(jMenuItemAppendInfo);
		jMenuBar.add(jMenuView);
		    jMenuView.add(jMenuItemViewNew);
			jMenuView.add(jMenuItemViewOld);
			jMenuView.add(jMenuItemViewMaintenance);
		jMenuBar.add(jMenuOption);
			jMenuOption.add(jMenuItemViewDefaultOpen);
		jMenuBar.add(jMenuAbout);
		    jMenuAbout.add(jMenuItemVersion);

	// popup Menu
		jPopupMenuList.add(jMenuItemPopupView);

		this.setJMenuBar(jMenuBar);

		// 表示更新
		updateDisplay();

		this.setSize(620, 460);
	}

	void jMenuItemExit_actionPerformed(ActionEvent e)
	{
		endFrame();
	}

	/**
	 * Opens an empty file in a separate frame and leaves this frame and its data as they are.
	 */
	void jMenuItemNew_actionPerformed(ActionEvent e)
	{
		InfoFile infoFileNew = new InfoFile(infoApp);
		FrameInfoFile frameNew = new FrameInfoFile(infoApp, infoFileNew);
		frameNew.validate();
		frameNew.setVisible(true);
	}

	void jMenuItemLoad_actionPerformed(ActionEvent e)
	{
		// The chooser starts in the process's current working directory; a cancel, or no selected
		// file, returns before anything is loaded.
		JFileChooser chooser = new JFileChooser(".");
		int iSelect = chooser.showOpenDialog(this);
		File fileReadData = chooser.getSelectedFile();

		if ((iSelect != JFileChooser.APPROVE_OPTION) || (fileReadData == null)) return;
		loadFile(fileReadData);
	}

	void jMenuItemMerge_actionPerformed(ActionEvent e)	// ファイルからデータ追加
	{
		// Flushes pending edits into the record set before the merge reads its size.
		infoFile.allUpdateInfo();

		JFileChooser chooser = new JFileChooser(".");
		int iSelect = chooser.showOpenDialog(this);
		File fileReadData = chooser.getSelectedFile();

		if ((iSelect != JFileChooser.APPROVE_OPTION) || (fileReadData == null)) return;

		// The second argument is the record count before the merge. On success only the change
		// flag is set; the count label is refreshed later, when updateDisplay runs again.
		if (infoFile.mergeFile(fileReadData, infoSet.size()))
			{
				infoFile.boolChange = true;
			} else {
				JOptionPane.showConfirmDialog(this, new Object[]{"ファイル エラー"},
					"Error Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			}

	}

	void jMenuItemSave_actionPerformed(ActionEvent e)
	{
		infoFile.allUpdateInfo();

		// A file that has never been named cannot be saved in place, so the action falls through
		// to save-as.
		if (infoFile.getFileName().equals("")) {
			jMenuItemSaveAs_actionPerformed(e);
			return;
		}

		// When an in-place save fails, the error is shown and the user is offered save-as to pick
		// another target.
		if (!infoFile.saveFile()) {
				JOptionPane.showConfirmDialog(this, new Object[]{"ファイル エラー"},
					"Error Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				jMenuItemSaveAs_actionPerformed(e);
		}
	}

	void jMenuItemSaveAs_actionPerformed(ActionEvent e)
	{
		saveAsFile();
	}

	/**
	 * Writes the records as a string to a chosen file. Choosing No at the overwrite prompt, or a
	 * failed write, reopens the chooser by calling this method again, so the loop only ends on
	 * success or cancel.
	 */
	void jMenuItemStringOut_actionPerformed(ActionEvent e)
	{
		infoFile.allUpdateInfo();
		JFileChooser chooser = new JFileChooser(".");
		int iSelect = chooser.showSaveDialog(this);
		File fileTmp = chooser.getSelectedFile();

		if ((iSelect != JFileChooser.APPROVE_OPTION)	|| (fileTmp == null)) return;

		// ファイルが既にあるかどうかチェック
		if (fileTmp.exists()) {
			iSelect = JOptionPane.showConfirmDialog(this,
				new Object[]{"ファイルが既に存在します","  置き換えますか ?"},
				"Confirm Dialog",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
			switch (iSelect) {
				case JOptionPane.YES_OPTION: // OKの場合は、何もしない。書き込み
					break;
				case JOptionPane.NO_OPTION:
					jMenuItemStringOut_actionPerformed(e);
					return;
				default:
					return;
			}
		}

		if (!infoFile.stringOut(fileTmp.getAbsolutePath())) {
				JOptionPane.showConfirmDialog(this, new Object[]{"ファイル エラー"},
					"Error Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				jMenuItemStringOut_actionPerformed(e);
		}

	}

	/**
	 * Reads a string file written by the export action. A failure shows an error and reopens the
	 * chooser through recursion; success sets the change flag. updateDisplay runs at the end of
	 * each call, including the nested ones.
	 */
	void jMenuItemStringIn_actionPerformed(ActionEvent e)
	{
		infoFile.allUpdateInfo();
		JFileChooser chooser = new JFileChooser(".");
		int iSelect = chooser.showOpenDialog(this);
		File fileTmp = chooser.getSelectedFile();

		if ((iSelect != JFileChooser.APPROVE_OPTION)	|| (fileTmp == null)) return;

		if (!infoFile.stringIn(fileTmp.getAbsolutePath())) {
				JOptionPane.showConfirmDialog(this, new Object[]{"ファイル エラー"},
					"Error Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				jMenuItemStringIn_actionPerformed(e);
		} else {
			infoFile.boolChange = true;
		}

		updateDisplay();
	}




	/**
	 * Each recent-file handler passes its fixed slot index, 0 to 4, to loadRecentFile.
	 */
	void jMenuItemRecentFile0_actionPerformed(ActionEvent e)
	{
		loadRecentFile(0);
	}
	void jMenuItemRecentFile1_actionPerformed(ActionEvent e)
	{
		loadRecentFile(1);
	}
	void jMenuItemRecentFile2_actionPerformed(ActionEvent e)
	{
		loadRecentFile(2);
	}
	void jMenuItemRecentFile3_actionPerformed(ActionEvent e)
	{
		loadRecentFile(3);
	}
	void jMenuItemRecentFile4_actionPerformed(ActionEvent e)
	{
		loadRecentFile(4);
	}

	void jMenuItemCopyInfo_actionPerformed(ActionEvent e)
	{
		infoFile.allUpdateInfo();
		// The whole current set goes to InfoApp's clip after pending edits are flushed.
		infoApp.setClip(infoSet);
	}
	/**
	 * Only records whose mark equals InfoApp.MARK_ON are collected. If none are marked, setClip is
	 * not called, so whatever the clip held before stays there.
	 */
	void jMenuItemCopyMarkedInfo_actionPerformed(ActionEvent e)
	{
		// マークがある物をコピー
		InfoSet infoSetCopy = new InfoSet();
		Info info;

		infoFile.allUpdateInfo();

		for (int i = 0; i < infoSet.size(); i++) {
			info = infoSet.getInfoAt(i);
			if (info.getMark() == InfoApp.MARK_ON)
				infoSetCopy.addInfo(info);
		}
		if (0 < infoSetCopy.size()) {
			infoApp.setClip(infoSetCopy);
		}
	}
	void jMenuItemAppendInfo_actionPerformed(ActionEvent e)
	{
		infoFile.allUpdateInfo();
		InfoSet infoSetPaste;
		// A null result means there is nothing to paste, and the change flag is left alone.
		infoSetPaste = infoFile.infoApp.getInfoSetFromClip();
		if (infoSetPaste != null) {
			infoFile.addInfoSet(infoSetPaste);
			infoFile.boolChange = true;
		}
	}



	void jMenuItemViewNew_actionPerformed(ActionEvent e)
	{
		displayViewNew();
	}

	void jMenuItemViewOld_actionPerformed(ActionEvent e)
	{
		displayViewOld();
	}

	void jMenuItemViewMaintenance_actionPerformed(ActionEvent e)
	{
		// The dialog is disposed once show returns, and updateDisplay then re-reads vecInfoView so
		// the list reflects any change made in the dialog.
		DialogViewMaintenance dialogViewMaintenance = new DialogViewMaintenance(this, infoFile);

		dialogViewMaintenance.show();
		dialogViewMaintenance.dispose();
		updateDisplay();
	}

	void jMenuItemViewDefaultOpen_actionPerformed(ActionEvent e)
	{
		Vector vecSViewDefaultOpen;

		// The dialog edits a clone of the default-open list. The file's list is only replaced when
		// the dialog reports boolOk, so cancelling leaves it as it was.
		vecSViewDefaultOpen = (Vector)infoFile.vecSViewDefaultOpen.clone();
		DialogViewDefaultOpen dialogViewDefaultOpen = new DialogViewDefaultOpen(this, infoFile, vecSViewDefaultOpen);
		dialogViewDefaultOpen.show();
		if (dialogViewDefaultOpen.boolOk) {
			infoFile.vecSViewDefaultOpen = vecSViewDefaultOpen;
			infoFile.boolChange = true;
		}
		dialogViewDefaultOpen.dispose();
	}


	void jMenuItemVersion_actionPerformed(ActionEvent e)
	{
		Dialog dialogAbout = new DialogAbout(this);

		dialogAbout.show();
		dialogAbout.dispose();
	}



	void jMenuItemPopupView_actionPerformed(ActionEvent e)
	{
		 displayViewOld();
	}

	/**
	 * Opens the record entry frame with every item name in the set and an index equal to the
	 * record count, one past the last record; with 10 records the index passed is 10.
	 */
	void jButtonInput_actionPerformed(ActionEvent e)
	{
		infoFile.allUpdateInfo();

		Vector vecItemName = infoSet.getAllItemNames();
		int iSelInfo = infoSet.size();

		FrameInfoF frameInfoF = new FrameInfoF(infoFile, infoFile.infoSet, vecItemName, iSelInfo);
		frameInfoF.validate();
		frameInfoF.setVisible(true);
	}


	void jButtonViewNew_actionPerformed(ActionEvent e)
	{
		displayViewNew();
	}


	/**
	 * Only double-clicks act. locationToIndex returns -1 on an empty list, and on a non-empty list
	 * it maps a click below the last row to the nearest row.
	 */
	void jListView_mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2) {
			int iSelView = jListView.locationToIndex(e.getPoint());

			if (iSelView < 0) {
				JOptionPane.showConfirmDialog(this, new Object[]{"Viewが選択されていません"},
					"Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);

			} else {

				// The wait cursor covers building the view frame and is reset once it is shown.
				setCursor(new Cursor(Cursor.WAIT_CURSOR));

				InfoView infoViewTmp = (InfoView)infoFile.vecInfoView.elementAt(iSelView);
				// The view frame receives a clone of the stored InfoView together with its list
				// index.
				FrameInfoView frameInfoView = new FrameInfoView(infoFile, infoFile.infoSet, (InfoView)infoViewTmp.clone(), iSelView);
				frameInfoView.validate();
				frameInfoView.setVisible(true);

				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}


	/**
	 * Applies a typed maximum column count. Zero or a negative number is rejected and the field is
	 * restored to the old value. Text that is not a number is ignored silently, and the old value
	 * and display stay unchanged.
	 */
	void jTextFieldMaxColumnCount_actionPerformed(ActionEvent e)
	{
		infoFile.allUpdateInfo();

		String sMaxColumnCount = jTextFieldMaxColumnCount.getText();

		try {
			Integer intMaxColumnCount = new Integer(sMaxColumnCount);

			if (intMaxColumnCount.intValue() <= 0) {
				JOptionPane.showConfirmDialog(this, new Object[]{"列数が不正です"},
					"Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);

				jTextFieldMaxColumnCount.setText(new Integer(iMaxColumnCount).toString());
			} else {
				iMaxColumnCount = intMaxColumnCount.intValue();

				updateDisplay();
			}
		} catch (NumberFormatException ee) {}
	}




	/**
	 * Rebuilds all file-dependent parts of the window: the view list is cleared and refilled from
	 * vecInfoView, the count label is reset from the current set, and the recent-file items are
	 * redone from InfoApp.
	 */
	void updateDisplay()
	{
		// リスト表示
		listModelView.clear();
		for (int i = 0; i < infoFile.vecInfoView.size() ; i++) {
			listModelView.addElement(infoFile.vecInfoView.elementAt(i).toString());
		}
		// 件数
		jLabelInfoCount.setText("データ件数 " + infoFile.infoSet.size() + "/マーク有り " + infoFile.infoSet.getMarkedSize(InfoApp.MARK_ON));

		// recent file
		setRecentFileMenu();
	}


	void endFrame() {

		// Sub-frames are closed before the change check, and they stay closed even if the user
		// then cancels.
		infoFile.closeSubFrames();

		// With unsaved changes, Yes saves and then closes, No closes without saving, and Cancel or
		// dismissing the dialog returns with the frame still open.
		if (infoFile.checkFileChange()) {
			int iSelect = JOptionPane.showConfirmDialog(this,
				new Object[]{"変更を保存しますか？"},
				"Confirm Dialog",
				JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE);
			switch (iSelect) {
				case JOptionPane.YES_OPTION: // 保存する。

					if (infoFile.getFileName().equals("")) {
						saveAsFile();
						// saveAsFile can be cancelled or can fail, so the change check is
						// repeated. While it still reports changes, the method returns and the
						// frame stays open.
						if (infoFile.checkFileChange()) return;   // 保存されなければ閉じない
						break;
					}

				 	if (!infoFile.saveFile()) {
						JOptionPane.showConfirmDialog(this, new Object[]{"ファイル エラー"},
							"Error Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
							saveAsFile();
							if (infoFile.checkFileChange()) return;   // 保存されなければ閉じない
							break;
					}

					break;
				case JOptionPane.NO_OPTION: // 保存しないで閉じる
					break;
				default:
					return;
			}
		}

		// The frame is disposed first and infoFile.endFile is called after it; both run only once
		// the save prompt has been resolved.
		dispose();
		infoFile.endFile();
	}


	/**
	 * Builds the condition (aaca = bbb) and (Maker = 22) from two statements joined with "and",
	 * and stores it in infoView.icond.
	 */
	void makeCondition()
	{
		InfoStatement infoState1 = new InfoStatement("aaca", "=", "bbb");
		InfoStatement infoState2 = new InfoStatement("Maker", "=", "22");
		InfoCondition infoCond1 = new InfoCondition(infoState1);
		InfoCondition infoCond2 = new InfoCondition(infoState2);
		InfoCondition infoCond3 = new InfoCondition("and", infoCond1, infoCond2);
		infoView.icond = infoCond3;
	}


	void setFrameTitle()
	{
		// The title shows the file name in brackets; an unnamed file gives "File []".
		super.setTitle("File [" + infoFile.getFileName() + "]");
	}

	void displayViewNew()
	{
		InfoView infoViewTmp = new InfoView();

		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// A fresh InfoView is passed with -1 where displayViewOld passes the selected list index.
		FrameInfoView frameInfoView = new FrameInfoView(infoFile, infoFile.infoSet, infoViewTmp, -1);
		frameInfoView.validate();
		frameInfoView.setVisible(true);

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

	}

	void loadFile(File fileReadData)
	{

		infoFile.allUpdateInfo();

		// This frame is reused only when it has no file and no records. In every other case the
		// file opens in a new frame, so open data is never replaced.
		if ((infoFile.file == null) && (infoFile.infoSet.size() == 0)) {
			infoFile.setFile(fileReadData);
			infoFile.closeSubFrames();
			// The file is set and sub-frames closed before loading. On failure the file is set
			// back to null so the frame still counts as empty for the next load.
			if (infoFile.loadFile()) {
				infoSet = infoFile.infoSet;
				updateDisplay();
				setFrameTitle();
				openDefaultView();
			} else {
				infoFile.setFile(null);
				JOptionPane.showConfirmDialog(this, new Object[]{"ファイル エラー"},
					"Error Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			}
		} else {
			// The new InfoFile gets its own frame only if loading succeeds; otherwise endFile is
			// called on it and only the error dialog is shown.
			InfoFile infoFileNew = new InfoFile(infoApp, fileReadData);
			if (infoFileNew.loadFile()) {
				FrameInfoFile frameNew = new FrameInfoFile(infoApp, infoFileNew);
				frameNew.validate();
				frameNew.setVisible(true);
				frameNew.openDefaultView();
			} else {
				infoFileNew.endFile();
				JOptionPane.showConfirmDialog(this, new Object[]{"ファイル エラー"},
					"Error Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Asks for a target file and saves to it. Choosing No at the overwrite prompt, or a failed
	 * save, calls this method again, so it returns only after a successful save or a cancel. On
	 * success the title update goes through infoFile instead of setFrameTitle.
	 */
	void saveAsFile()
	{
		infoFile.allUpdateInfo();

		JFileChooser chooser = new JFileChooser(".");
		int iSelect = chooser.showSaveDialog(this);
		File fileTmp = chooser.getSelectedFile();

		if ((iSelect != JFileChooser.APPROVE_OPTION)	|| (fileTmp == null)) return;

		// ファイルが既にあるかどうかチェック
		if (fileTmp.exists()) {
			iSelect = JOptionPane.showConfirmDialog(this,
				new Object[]{"ファイルが既に存在します","  置き換えますか ?"},
				"Confirm Dialog",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
			switch (iSelect) {
				case JOptionPane.YES_OPTION: // OKの場合は、何もしない。書き込み
					break;
				case JOptionPane.NO_OPTION:
					saveAsFile();
					return;
				default:
					return;
			}
		}

		infoFile.setFile(fileTmp);
		if (infoFile.saveFile()) {
			infoFile.allUpdateFrameTitle();
		} else {
			JOptionPane.showConfirmDialog(this, new Object[]{"ファイル エラー"},
				"Error Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			saveAsFile();
		}

	}


	void loadRecentFile(int i)
	{
		// An empty slot does nothing. For example, loadRecentFile(2) loads sRecentFileName[2],
		// which the menu shows with the prefix 3.
		if (infoApp.sRecentFileName[i].equals("")) return;
		File fileLoad = new File(infoApp.sRecentFileName[i]);
		loadFile(fileLoad);
	}

	/**
	 * For each of the five slots, an empty name disables the item and clears its text. Otherwise
	 * the item is enabled and labelled with its 1-based number followed by the path with no
	 * separator, so a path /data/a.dat in slot 0 reads "1/data/a.dat".
	 */
	void setRecentFileMenu()
	{

		if (infoApp.sRecentFileName[0].equals("")) {
			jMenuItemRecentFile0.setEnabled(false);
			jMenuItemRecentFile0.setText("");
		} else {
			jMenuItemRecentFile0.setEnabled(true);
			jMenuItemRecentFile0.setText("1" + infoApp.sRecentFileName[0]);
		}
		if (infoApp.sRecentFileName[1].equals("")) {
			jMenuItemRecentFile1.setEnabled(false);
			jMenuItemRecentFile1.setText("");
		} else {
			jMenuItemRecentFile1.setEnabled(true);
			jMenuItemRecentFile1.setText("2" + infoApp.sRecentFileName[1]);
		}
		if (infoApp.sRecentFileName[2].equals("")) {
			jMenuItemRecentFile2.setEnabled(false);
			jMenuItemRecentFile2.setText("");
		} else {
			jMenuItemRecentFile2.setEnabled(true);
			jMenuItemRecentFile2.setText("3" + infoApp.sRecentFileName[2]);
		}
		if (infoApp.sRecentFileName[3].equals("")) {
			jMenuItemRecentFile3.setEnabled(false);
			jMenuItemRecentFile3.setText("");
		} else {
			jMenuItemRecentFile3.setEnabled(true);
			jMenuItemRecentFile3.setText("4" + infoApp.sRecentFileName[3]);
		}
		if (infoApp.sRecentFileName[4].equals("")) {
			jMenuItemRecentFile4.setEnabled(false);
			jMenuItemRecentFile4.setText("");
		} else {
			jMenuItemRecentFile4.setEnabled(true);
			jMenuItemRecentFile4.setText("5" + infoApp.sRecentFileName[4]);
		}
	}


	/**
	 * Uses the list's current selection rather than a click position; with no selection an error
	 * dialog is shown and no frame opens.
	 */
	void displayViewOld()
	{
		int iSelView = jListView.getSelectedIndex();

			if (iSelView < 0) {
				JOptionPane.showConfirmDialog(this, new Object[]{"Viewが選択されていません"},
					"Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			} else {
				setCursor(new Cursor(Cursor.WAIT_CURSOR));

				InfoView infoViewTmp = (InfoView)infoFile.vecInfoView.elementAt(iSelView);
				FrameInfoView frameInfoView = new FrameInfoView(infoFile, infoFile.infoSet, (InfoView)infoViewTmp.clone(), iSelView);
				frameInfoView.validate();
				frameInfoView.setVisible(true);

				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
	}


	/**
	 * For each name in vecSViewDefaultOpen, in order, the stored view is looked up and a clone
	 * opened in its own frame. A name with no matching view shows one error dialog naming it, and
	 * the loop then goes on to the next name.
	 */
	public void openDefaultView()
	{
		for (int i = 0; i < infoFile.vecSViewDefaultOpen.size() ; i++) {
			String strViewTmp = (String)infoFile.vecSViewDefaultOpen.elementAt(i);

			InfoView infoViewTmp = infoFile.getInfoViewByName(strViewTmp);
			if (infoViewTmp != null) {
				FrameInfoView frameInfoView = new FrameInfoView(infoFile, infoFile.infoSet, (InfoView)infoViewTmp.clone(), 1);
				frameInfoView.validate();
				frameInfoView.setVisible(true);
			} else {
				JOptionPane.showConfirmDialog(this, new Object[]{"ファイルを開いたときに自動的に開くViewがありません", "View名：" + strViewTmp},
					"Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			}
		}
	}


	/**
	 * The popup only appears when a view is selected; it is shown at the mouse position relative
	 * to the component that raised the event.
	 */
	void popupMenu(MouseEvent e)
	{

		if (jListView.getSelectedIndex() < 0) {
			JOptionPane.showConfirmDialog(this, new Object[]{"Viewが選択されていません"},
				"Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		} else {
			jPopupMenuList.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
