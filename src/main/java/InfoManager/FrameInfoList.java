/*
 * Opens a Swing window that shows one view definition (an `InfoView`) of an `InfoFile`'s records
 * in a `JTable` fed by `modelInfoView`. Toolbar buttons and menu items send each user action to a
 * handler method. Most handlers first call `infoFile.allUpdateInfo()`. They then read or change
 * the records and view through `modelInfoView`, and mark the file or view as changed. Copying and
 * pasting of items, records and view definitions go through `infoFile.infoApp`'s clipboard. Save
 * and export handlers reopen their file chooser by calling themselves again when the user declines
 * to overwrite a file or when the write fails.
 */
package InfoManager;

import infoaccess.Info;
import infoaccess.InfoCondition;
import infoaccess.InfoItem;
import infoaccess.InfoLink;
import infoaccess.InfoSet;
import infoaccess.InfoStatement;
import infoaccess.InfoView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * A frame that holds one view of a file. It keeps the view definition and its registration state
 * here, and leaves the records to `InfoFile` and the table model.
 */
public class FrameInfoList extends JFrame {
    // Private Data
    InfoFile infoFile;
    /**
     * The full record set given by the creator. The condition dialog takes its item-name list from
     * here rather than from `modelInfoView`.
     */
    InfoSet infoSetAll;
    /**
     * The view definition this frame shows. Pasting a view replaces the object itself. It is the
     * single view passed to `writeFile` when exporting, and its name drives `setFrameTitle`.
     */
    InfoView infoView;
    /**
     * A negative value disables the Replace menu item and makes `replaceView` fall back to
     * `addView`. After a successful `addView` it holds the last index of `infoFile.vecInfoView`.
     */
    int iRegisterViewIndex;	// -1:未登録View
    /**
     * Set to true when the column, condition, sort or whole view definition changes in this frame.
     * Cleared when the view is registered or replaced in the file, so it tracks view edits not yet
     * stored in `infoFile`.
     */
    boolean boolChange;

    // GUI Data
    JTable
	table = new JTable();
    /**
     * The scroll pane is what goes into the content pane, so the table gets headers and scroll
     * bars.
     */
    JScrollPane
	scroll = new JScrollPane(table);
    /**
     * Kept as a `DefaultTableColumnModel` so `tableColumnSizeFit` can fetch column 0 and set its
     * width limits.
     */
    DefaultTableColumnModel
	tableColumnModel;
    TableColumn
	tableColumn;
    /**
     * The table model behind every handler. `infoSetView` holds the records that met the view
     * condition, and `infoSetViewDisplayed` the ones shown. `getInfoIndex(row)` turns a table row
     * into an index in `infoSetView`.
     */
    ModelInfoView
	modelInfoView;
    /**
     * The background the renderers paint on selected or focused cells.
     */
    Color
	colorSelection;
    JPanel
	jPanelNorth = new JPanel();
    /**
     * Its selection colour is read into `colorSelection` in the constructor.
     */
    JTextField
	jTextFieldMaxColumnCount = new JTextField(5);
    /**
     * The two one-character buttons get one-pixel side margins in the constructor so they stay
     * narrow in the toolbar.
     */
    JButton
	jButtonInput = new JButton("データ"),
	jButtonAllInput = new JButton("-"),
	jButtonViewSetInput = new JButton("|"),
	jButtonColumn = new JButton("列指定"),
	jButtonCondition = new JButton("条件指定"),
	jButtonSort = new JButton("整列指定");
    /**
     * The link check box mirrors `infoView.getLinkAdd()`. The marked-only check box also narrows
     * the column value change to marked records.
     */
    JCheckBox
	jCheckBoxLinkedValue = new JCheckBox("Link表示", false),
	jCheckBoxMarkedInfo = new JCheckBox("マークのみ表示", false);
    JPanel
	jPanelSouth = new JPanel();
    /**
     * Sits in the south panel. `makeCountString` builds the displayed versus matched count text.
     */
    JLabel
	jLabelCount = new JLabel("");
    JMenuBar
	jMenuBar = new JMenuBar();
    /**
     * The four menus of the menu bar, filled in at the end of the constructor.
     */
    JMenu
	jMenuFile = new JMenu(),

	jMenuEdit = new JMenu(),

	jMenuMark = new JMenu(),

	jMenuWindow = new JMenu();
    /**
     * The menu bar items. Each one is wired to a handler method of the same stem.
     */
    JMenuItem
	jMenuItemSave = new JMenuItem(),
	jMenuItemSaveAs = new JMenuItem(),
	jMenuItemWriteOut = new JMenuItem(),
	jMenuItemWriteOutD = new JMenuItem(),
	jMenuItemWriteHtml = new JMenuItem(),
	jMenuItemReplace = new JMenuItem(),
	jMenuItemAdd = new JMenuItem(),
	jMenuItemExit = new JMenuItem(),

	jMenuItemSelectAll = new JMenuItem(),
	jMenuItemCopyItem = new JMenuItem(),
	jMenuItemPasteValue = new JMenuItem(),
	jMenuItemCopyViewDefinition = new JMenuItem(),
	jMenuItemPasteViewDefinition = new JMenuItem(),
	jMenuItemCopyInfo = new JMenuItem(),
	jMenuItemDeleteInfo = new JMenuItem(),
	jMenuItemAppendInfo = new JMenuItem(),
	jMenuItemAddItem = new JMenuItem(),
	jMenuItemChangeValue = new JMenuItem(),
	jMenuItemDeleteItem = new JMenuItem(),
	jMenuItemChangeName = new JMenuItem(),

	jMenuItemMarkSet = new JMenuItem(),
	jMenuItemMarkReset = new JMenuItem(),
	jMenuItemMarkAllSet = new JMenuItem(),
	jMenuItemMarkAllReset = new JMenuItem(),
	jMenuItemMarkReverse = new JMenuItem(),

	jMenuItemRefresh = new JMenuItem(),
	jMenuItemViewFile = new JMenuItem(),
	jMenuItemLinkView = new JMenuItem();
    /**
     * Shown by `tablePopup` at the mouse position over a selected cell.
     */
    JPopupMenu
	jPopupMenuTable = new JPopupMenu();
    /**
     * The popup items reuse the menu handlers, so right-click and menu actions behave the same.
     */
    JMenuItem
	jMenuItemPopupInput = new JMenuItem(),
	jMenuItemPopupCopyItem = new JMenuItem(),
	jMenuItemPopupPasteValue = new JMenuItem(),
	jMenuItemPopupMarkSet = new JMenuItem(),
	jMenuItemPopupMarkReset = new JMenuItem(),
	jMenuItemPopupLinkView = new JMenuItem();

    //Construct the frame
    FrameInfoList(InfoFile _infoFile, InfoSet _infoSetAll, InfoView _infoView, int _iRegisterViewIndex) {
	// All state fields are set before any listener is added, because the listeners read them.
	infoFile = _infoFile;
	infoSetAll = _infoSetAll;
	boolChange = false;
	infoView = _infoView;
	iRegisterViewIndex = _iRegisterViewIndex;
	// Clicking the close box does nothing by itself. Any closing is left to the window listener
	// added below.
	setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);	// 何もしない
	// Only a true link flag changes the box. Otherwise it keeps the unchecked state it was built
	// with.
	if( infoView.getLinkAdd() ) jCheckBoxLinkedValue.setSelected( true );


	// The listener is given this frame so it can act on it when window events arrive.
	addWindowListener(new FrameInfoListWindowListener( this ));

	// The mouse listener receives this frame for its table mouse events.
	table.addMouseListener( new FrameInfoListTableMouseListener( this ) );
	// With auto-resize off, columns keep their own widths and a horizontal scroll bar appears
	// instead of squeezing them. `tableColumnSizeFit` relies on this for column 0.
	table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );	// 手動サイズ指定
	// Cell selection is needed because the item copy and paste loops test each cell with
	// `isCellSelected`, not whole rows.
	table.setCellSelectionEnabled( true );	// セル選択
	getContentPane().add(scroll, BorderLayout.CENTER);
	tableColumnModel =
	    (DefaultTableColumnModel)(table.getColumnModel());
	// This value is overwritten a few lines below.
	colorSelection = table.getSelectionBackground();

	//--- North Panel
	jPanelNorth.setLayout( new FlowLayout(FlowLayout.LEFT) );

	// This later assignment is the one that lasts, so the renderers use the text field's selection
	// colour.
	colorSelection = jTextFieldMaxColumnCount.getSelectionColor();

	jPanelNorth.add( jButtonInput );
	jPanelNorth.add( jButtonViewSetInput );
	jPanelNorth.add( jButtonAllInput );

	// Cloning gives a separate `Insets` to edit instead of changing the object the button
	// returned. The same narrowed copy then goes to both small buttons.
	Insets
	    insetsMargin = (Insets)( jButtonAllInput.getMargin().clone() );
	insetsMargin.left = 1;
	insetsMargin.right = 1;
	jButtonViewSetInput.setMargin( insetsMargin );
	jButtonAllInput.setMargin( insetsMargin );

	jPanelNorth.add( new JLabel("View") );
	jPanelNorth.add( jButtonColumn );
	jPanelNorth.add( jButtonCondition );
	jPanelNorth.add( jButtonSort );

	jPanelNorth.add( jCheckBoxLinkedValue );
	jPanelNorth.add( jCheckBoxMarkedInfo );

	getContentPane().add(jPanelNorth, BorderLayout.NORTH);

	// Every toolbar control forwards to a plain `_actionPerformed` method, which keeps the logic
	// callable from elsewhere.
	jButtonInput.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonInput_actionPerformed(e);
	    }
	});
	jButtonAllInput.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonAllInput_actionPerformed(e);
	    }
	});
	jButtonViewSetInput.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonViewSetInput_actionPerformed(e);
	    }
	});

	jButtonColumn.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonColumn_actionPerformed(e);
	    }
	});

	jButtonCondition.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonCondition_actionPerformed(e);
	    }
	});

	jButtonSort.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jButtonSort_actionPerformed(e);
	    }
	});

	jCheckBoxLinkedValue.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jCheckBoxLinkedValue_actionPerformed(e);
	    }
	});

	jCheckBoxMarkedInfo.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jCheckBoxMarkedInfo_actionPerformed(e);
	    }
	});

	//--- South Panel
	jPanelSouth.setLayout( new FlowLayout(FlowLayout.RIGHT) );
	jPanelSouth.add( jLabelCount );
	getContentPane().add(jPanelSouth, BorderLayout.SOUTH);

	//--- Menu Bar
	//--- File
	jMenuFile.setText("ファイル(F)");
	// Mnemonics let each menu and item be reached from the keyboard with Alt plus the letter shown
	// in its label.
	jMenuFile.setMnemonic(KeyEvent.VK_F);

	jMenuItemSave.setText("ファイルを上書き保存(S)");
	jMenuItemSave.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemSave.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemSave_actionPerformed(e);
	    }
	});
	jMenuItemSave.setMnemonic(KeyEvent.VK_S);

	jMenuItemSaveAs.setText("名前を付けて保存(A)");
	jMenuItemSaveAs.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemSaveAs_actionPerformed(e);
	    }
	});
	jMenuItemSaveAs.setMnemonic(KeyEvent.VK_A);

	// Exports only the records that met the view condition, as opposed to the displayed-data
	// export below.
	jMenuItemWriteOut.setText("条件に合ったデータを保存(W)");
	jMenuItemWriteOut.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemWriteOut.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemWriteOut_actionPerformed(e);
	    }
	});
	jMenuItemWriteOut.setMnemonic(KeyEvent.VK_W);



	// Exports what `modelInfoView.getAllDisplayedInfoSet()` returns, via `writeOutD`.
	jMenuItemWriteOutD.setText("表示中のデータを保存(D)");
	jMenuItemWriteOutD.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemWriteOutD.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemWriteOutD_actionPerformed(e);
	    }
	});
	jMenuItemWriteOutD.setMnemonic(KeyEvent.VK_D);



	jMenuItemWriteHtml.setText("ViewをHTMLとして保存(H)");
	jMenuItemWriteHtml.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemWriteHtml.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemWriteHtml_actionPerformed(e);
	    }
	});
	jMenuItemWriteHtml.setMnemonic(KeyEvent.VK_H);



	// Registers the current view under a name asked for in a dialog. The Replace item below is
	// enabled only once a registered index exists.
	jMenuItemAdd.setText("View定義登録(V)");
	jMenuItemAdd.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemAdd.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemAdd_actionPerformed(e);
	    }
	});
	jMenuItemAdd.setMnemonic(KeyEvent.VK_V);

	jMenuItemReplace.setText("View定義更新(R)");
	jMenuItemReplace.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemReplace.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemReplace_actionPerformed(e);
	    }
	});
	jMenuItemReplace.setMnemonic(KeyEvent.VK_R);


	jMenuItemExit.setText("Viewを閉じる(X)");
	jMenuItemExit.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemExit.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemExit_actionPerformed(e);
	    }
	});
	jMenuItemExit.setMnemonic(KeyEvent.VK_X);

	//--- Edit
	jMenuEdit.setText("編集(E)");
	jMenuEdit.setMnemonic(KeyEvent.VK_E);

	jMenuItemSelectAll.setText("すべて選択");
	jMenuItemSelectAll.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemSelectAll.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemSelectAll_actionPerformed(e);
	    }
	});
	jMenuItemSelectAll.setMnemonic(KeyEvent.VK_L);

	jMenuItemCopyItem.setText("項目をコピー");
	jMenuItemCopyItem.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemCopyItem.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemCopyItem_actionPerformed(e);
	    }
	});
	jMenuItemCopyItem.setMnemonic(KeyEvent.VK_I);


	jMenuItemPasteValue.setText("値を貼り付け");
	jMenuItemPasteValue.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemPasteValue.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemPasteValue_actionPerformed(e);
	    }
	});
	jMenuItemPasteValue.setMnemonic(KeyEvent.VK_P);



	jMenuItemCopyViewDefinition.setText("View定義をコピー(O)");
	jMenuItemCopyViewDefinition.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemCopyViewDefinition.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemCopyViewDefinition_actionPerformed(e);
	    }
	});
	jMenuItemCopyViewDefinition.setMnemonic(KeyEvent.VK_O);

	jMenuItemPasteViewDefinition.setText("コピーしたView定義を反映(W)");
	jMenuItemPasteViewDefinition.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemPasteViewDefinition.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemPasteViewDefinition_actionPerformed(e);
	    }
	});
	jMenuItemPasteViewDefinition.setMnemonic(KeyEvent.VK_W);

	jMenuItemCopyInfo.setText("データをコピー(C)");
	jMenuItemCopyInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemCopyInfo.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemCopyInfo_actionPerformed(e);
	    }
	});
	jMenuItemCopyInfo.setMnemonic(KeyEvent.VK_C);

	jMenuItemDeleteInfo.setText("データ削除(D)");
	jMenuItemDeleteInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemDeleteInfo.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemDeleteInfo_actionPerformed(e);
	    }
	});
	jMenuItemDeleteInfo.setMnemonic(KeyEvent.VK_D);


	jMenuItemAppendInfo.setText("データを追加貼り付け(A)");
	jMenuItemAppendInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemAppendInfo.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemAppendInfo_actionPerformed(e);
	    }
	});
	jMenuItemAppendInfo.setMnemonic(KeyEvent.VK_A);

	jMenuItemAddItem.setText("項目を一括して追加(M)");
	jMenuItemAddItem.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemAddItem.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemAddItem_actionPerformed(e);
	    }
	});
	jMenuItemAddItem.setMnemonic(KeyEvent.VK_M);

	jMenuItemChangeValue.setText("列の値を変更(V)");
	jMenuItemChangeValue.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemChangeValue.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemChangeValue_actionPerformed(e);
	    }
	});
	jMenuItemChangeValue.setMnemonic(KeyEvent.VK_V);

	jMenuItemDeleteItem.setText("列の削除(R)");
	jMenuItemDeleteItem.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemDeleteItem.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemDeleteItem_actionPerformed(e);
	    }
	});
	jMenuItemDeleteItem.setMnemonic(KeyEvent.VK_R);

	jMenuItemChangeName.setText("列の項目名を変更(N)");
	jMenuItemChangeName.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemChangeName.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemChangeName_actionPerformed(e);
	    }
	});
	jMenuItemChangeName.setMnemonic(KeyEvent.VK_N);



	//--- Mark
	jMenuMark.setText("マーク(M)");
	jMenuMark.setMnemonic(KeyEvent.VK_M);

	jMenuItemMarkSet.setText("セット(S)");
	jMenuItemMarkSet.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemMarkSet.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemMarkSet_actionPerformed(e);
	    }
	});
	jMenuItemMarkSet.setMnemonic(KeyEvent.VK_S);

	jMenuItemMarkReset.setText("解除(R)");
	jMenuItemMarkReset.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemMarkReset.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemMarkReset_actionPerformed(e);
	    }
	});
	jMenuItemMarkReset.setMnemonic(KeyEvent.VK_R);

	jMenuItemMarkAllSet.setText("すべてセット(A)");
	jMenuItemMarkAllSet.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemMarkAllSet.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemMarkAllSet_actionPerformed(e);
	    }
	});
	jMenuItemMarkAllSet.setMnemonic(KeyEvent.VK_A);

	jMenuItemMarkAllReset.setText("すべて解除(E)");
	jMenuItemMarkAllReset.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemMarkAllReset.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemMarkAllReset_actionPerformed(e);
	    }
	});
	jMenuItemMarkAllReset.setMnemonic(KeyEvent.VK_E);

	jMenuItemMarkReverse.setText("反転(R)");
	jMenuItemMarkReverse.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemMarkReverse.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemMarkReverse_actionPerformed(e);
	    }
	});
	jMenuItemMarkReverse.setMnemonic(KeyEvent.VK_R);

	jMenuWindow.setText("ウインドウ(W)");
	jMenuWindow.setMnemonic(KeyEvent.VK_W);

	jMenuItemRefresh.setText("再表示(R)");
	jMenuItemRefresh.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemRefresh.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemRefresh_actionPerformed(e);
	    }
	});
	jMenuItemRefresh.setMnemonic(KeyEvent.VK_R);

	jMenuItemViewFile.setText("ファイル画面(F)");
	jMenuItemViewFile.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemViewFile.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemViewFile_actionPerformed(e);
	    }
	});
	jMenuItemViewFile.setMnemonic(KeyEvent.VK_F);

	jMenuItemLinkView.setText("Linkデータ確認(L)");
	jMenuItemLinkView.setHorizontalTextPosition(SwingConstants.RIGHT);
	jMenuItemLinkView.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemLinkView_actionPerformed(e);
	    }
	});
	jMenuItemLinkView.setMnemonic(KeyEvent.VK_L);

	// The popup items below call the same handlers as their menu counterparts, so the two paths
	// cannot drift apart.
	jMenuItemPopupInput.setText("データ画面");
	jMenuItemPopupInput.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemInput_actionPerformed(e);
	    }
	});

	jMenuItemPopupMarkSet.setText("マークセット");
	jMenuItemPopupMarkSet.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemMarkSet_actionPerformed(e);
	    }
	});


	jMenuItemPopupMarkReset.setText("マーク解除");
	jMenuItemPopupMarkReset.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemMarkReset_actionPerformed(e);
	    }
	});


	jMenuItemPopupCopyItem.setText("項目コピー");
	jMenuItemPopupCopyItem.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemCopyItem_actionPerformed(e);
	    }
	});


	jMenuItemPopupPasteValue.setText("値貼り付け");
	jMenuItemPopupPasteValue.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemPasteValue_actionPerformed(e);
	    }
	});




	jMenuItemPopupLinkView.setText("Linkデータ確認");
	jMenuItemPopupLinkView.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		jMenuItemLinkView_actionPerformed(e);
	    }
	});


	// File
	jMenuBar.add(jMenuFile);
	jMenuFile.add(jMenuItemSave);
	jMenuFile.add(jMenuItemSaveAs);
	jMenuFile.addSeparator();
	jMenuFile.add(jMenuItemWriteOut);
	jMenuFile.add(jMenuItemWriteOutD);
	jMenuFile.add(jMenuItemWriteHtml);
	jMenuFile.addSeparator();
	// The Add and Replace items both end in `infoFile.replaceInfoViewByName`. Replace skips the
	// naming dialog once the view is registered.
	jMenuFile.add(jMenuItemAdd);
	jMenuFile.add(jMenuItemReplace);
	jMenuFile.addSeparator();
	jMenuFile.add(jMenuItemExit);

	// View定義が未登録なら更新(R)を無効化
	if( iRegisterViewIndex < 0 ) jMenuItemReplace.setEnabled( false );

	// Edit
	jMenuBar.add(jMenuEdit);

	// Item copy and paste work on selected cells. Record copy, delete and append work on whole
	// records of the selected rows.
	jMenuEdit.add(jMenuItemCopyItem);
	jMenuEdit.add(jMenuItemPasteValue);
	jMenuEdit.add(jMenuItemSelectAll);

	jMenuEdit.addSeparator();
	jMenuEdit.add(jMenuItemCopyViewDefinition);
	jMenuEdit.add(jMenuItemPasteViewDefinition);

	jMenuEdit.addSeparator();
	jMenuEdit.add(jMenuItemCopyInfo);
	jMenuEdit.add(jMenuItemDeleteInfo);
	jMenuEdit.add(jMenuItemAppendInfo);

	jMenuEdit.addSeparator();
	jMenuEdit.add(jMenuItemAddItem);
	jMenuEdit.add(jMenuItemChangeValue);
	jMenuEdit.add(jMenuItemDeleteItem);
	jMenuEdit.add(jMenuItemChangeName);

	// Mark
	jMenuBar.add(jMenuMark);
	jMenuMark.add(jMenuItemMarkSet);
	jMenuMark.add(jMenuItemMarkReset);
	jMenuMark.add(jMenuItemMarkAllSet);
	jMenuMark.add(jMenuItemMarkAllReset);
	jMenuMark.add(jMenuItemMarkReverse);

	// Window
	jMenuBar.add(jMenuWindow);
	jMenuWindow.add(jMenuItemRefresh);
	jMenuWindow.add(jMenuItemViewFile);
	jMenuWindow.add(jMenuItemLinkView);

	// The menu bar goes on only after all menus are filled.
	setJMenuBar(jMenuBar);

	//--- PopupMenu
	jPopupMenuTable.add(jMenuItemPopupInput);

	jPopupMenuTable.addSeparator();
	jPopupMenuTable.add(jMenuItemPopupMarkSet);
	jPopupMenuTable.add(jMenuItemPopupMarkReset);

	jPopupMenuTable.addSeparator();
	jPopupMenuTable.add(jMenuItemPopupCopyItem);
	jPopupMenuTable.add(jMenuItemPopupPasteValue);

	jPopupMenuTable.addSeparator();
	jPopupMenuTable.add(jMenuItemPopupLinkView);


	//Set the size of the frame
	setSize( 620, 460 );

	// Brings all of the file's info up to date once the frame is fully built.
	infoFile.allUpdateInfo();

    }

    //--------------------------------- Action Performed
    void jMenuItemSave_actionPerformed(ActionEvent e) {
	// The file state is brought up to date before saving, so the save writes current data.
	infoFile.allUpdateInfo();

	// 未保存ならファイル選択が必要
	if( infoFile.getFileName().equals("") ) {
	    // Default( "." ) = Current Directory
	    JFileChooser jfc = new JFileChooser(".");
	    // `showSaveDialog` returns `APPROVE_OPTION` only when the user confirms. A cancel or a
	    // closed dialog gives another value and the save is abandoned.
	    int iOpt = jfc.showSaveDialog( this );
	    File file = jfc.getSelectedFile();
	    // Both checks are needed, since approval without a selected file would pass a null to
	    // `setFile`.
	    if( iOpt == JFileChooser.APPROVE_OPTION && file != null ) {
		// The file is attached before the title refresh, so every frame of this file shows the new
		// name.
		infoFile.setFile( file );
		infoFile.allUpdateFrameTitle();
	    } else {
		// Cancelling the chooser for an unnamed file leaves it unsaved and shows no message.
		return;
	    }
	}

	// セーブ
	if( infoFile.saveFile() == false ) {
	    // On a failed save the user sees an error and is moved into Save As. That handler keeps
	    // asking until a write succeeds or the user cancels.
	    Object mes[] = { "File Error" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    // 別名保存
	    jMenuItemSaveAs_actionPerformed( e );
	}
    }
    /**
     * Asks for a target file, confirms any overwrite, saves, and on success updates the frame
     * titles. Choosing No at the overwrite prompt or a failed write starts the whole handler again
     * in a new call, and the current call then returns.
     */
    void jMenuItemSaveAs_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();

	// File Chooser
	// Default( "." ) = Current Directory
	JFileChooser jfc = new JFileChooser(".");
	int iOpt = jfc.showSaveDialog( this );
	File file = jfc.getSelectedFile();
	// A cancel or a missing selection returns at once without touching the file.
	if( iOpt == JFileChooser.APPROVE_OPTION && file != null ) {
	    if( file.exists() ) {
		Object mes[] = { "ファイルが存在します", "  置き換えますか ?" };
		switch( JOptionPane.showConfirmDialog( this, mes , "Confirm Dialog",
						       JOptionPane.YES_NO_OPTION,
						       JOptionPane.QUESTION_MESSAGE ) ) {
		// Yes falls through to the save. No reopens the chooser. Closing the prompt returns.
		case JOptionPane.YES_OPTION:
		    break;
		case JOptionPane.NO_OPTION:
		    // Clearing `file` here makes no difference to the recursive call, which builds its own
		    // chooser.
		    file = null;
		    jMenuItemSaveAs_actionPerformed( e );
		    return;
		default:
		    return;
		}
	    }
	} else {
	    return;
	}

	// ファイルオブジェクトセット
	infoFile.setFile( file );

	// セーブ
	if( infoFile.saveFile() == true ) {
	    // Titles change only after a successful save, so a failed attempt keeps the old name
	    // shown.
	    infoFile.allUpdateFrameTitle();
	} else {
	    // エラー
	    Object mes[] = { "File Error" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    // Each retry is a new nested call, so repeated failures deepen the call stack until one
	    // succeeds or the user cancels.
	    file = null;
	    jMenuItemSaveAs_actionPerformed( e );
	}
    }
    void jMenuItemExit_actionPerformed(ActionEvent e) {
	endFrame();
    }

    /**
     * `replaceView` may register a new name through `addView`, so the title is refreshed
     * afterwards to show it.
     */
    void jMenuItemReplace_actionPerformed(ActionEvent e) {
	replaceView();

	// フレームタイトル更新
	setFrameTitle();
    }
    /**
     * The title is refreshed even when the naming dialog was cancelled, in which case it shows the
     * same text.
     */
    void jMenuItemAdd_actionPerformed(ActionEvent e) {
	addView();

	// フレームタイトル更新
	setFrameTitle();
    }

    /**
     * Writes only `modelInfoView.infoSetView`, the records that met the condition, with this
     * frame's `infoView` as the sole view definition. The overwrite prompt and the retry on
     * failure work as in Save As.
     */
    void jMenuItemWriteOut_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	// Default( "." ) = Current Directory
	JFileChooser jfc = new JFileChooser(".");
	int iOpt = jfc.showSaveDialog( this );
	File file = jfc.getSelectedFile();
	if( iOpt == JFileChooser.APPROVE_OPTION && file != null ) {
	    if( file.exists() ) {
		Object mes[] = { "ファイルが存在します", "  置き換えますか ?" };
		switch( JOptionPane.showConfirmDialog( this, mes , "Confirm Dialog",
						       JOptionPane.YES_NO_OPTION,
						       JOptionPane.QUESTION_MESSAGE ) ) {
		case JOptionPane.YES_OPTION:
		    break;
		case JOptionPane.NO_OPTION:
		    file = null;
		    jMenuItemWriteOut_actionPerformed( e );
		    return;
		default:
		    return;
		}
	    }
	} else {
	    return;
	}

	// 書き出し
	Vector vecWriteViews = new Vector();
	// `writeFile` takes a list of views, and here it gets exactly one element.
	vecWriteViews.addElement( infoView );
	// 現在のView、条件に合致したデータ出力
	if( infoFile.writeFile(file, modelInfoView.infoSetView, vecWriteViews) == false ) {
	    Object mes[] = { "File Error" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    file = null;
	    jMenuItemWriteOut_actionPerformed( e );
	}
    }
    /**
     * The chooser, overwrite and retry logic lives in `writeOutD`, which calls itself for retries.
     */
    void jMenuItemWriteOutD_actionPerformed(ActionEvent e) {
	writeOutD();
    }

    /**
     * Writes the table as a minimal HTML page. The title is the file name, followed by one header
     * block from `makeHtmlTH` and one `makeHtmlTD` block per model row.
     */
    void jMenuItemWriteHtml_actionPerformed(ActionEvent e) {
	// Both flags stay false, so the HTML is built with link and mark display turned off whatever
	// the check boxes say.
	boolean boolDisplayInfoLink = false;
	boolean boolDisplayMark = false;

	infoFile.allUpdateInfo();
	// The display is refreshed and column 0 resized before the chooser opens.
	updateDisplay();
	tableColumnSizeFit();

	// FileChooser
	JFileChooser jfc = new JFileChooser(".");
	int iOpt = jfc.showSaveDialog( this );
	File file = jfc.getSelectedFile();
	// The overwrite prompt works as in Save As: No reopens this handler, and closing the prompt
	// returns.
	if( iOpt == JFileChooser.APPROVE_OPTION && file != null ) {
	    if( file.exists() ) {
		Object mes[] = { "ファイルが存在します", "  置き換えますか ?" };
		switch( JOptionPane.showConfirmDialog( this, mes , "Confirm Dialog",
						       JOptionPane.YES_NO_OPTION,
						       JOptionPane.QUESTION_MESSAGE ) ) {
		case JOptionPane.YES_OPTION:
		    break;
		case JOptionPane.NO_OPTION:
		    file = null;
		    jMenuItemWriteHtml_actionPerformed( e );
		    return;
		default:
		    return;
		}
	    }
	} else {
	    return;
	}

	// 書き出し
	try ( FileWriter fileWriter = new FileWriter( file ) ) {
	    // Every line ends in CRLF. The try-with-resources closes the writer even when a write
	    // throws.
	    fileWriter.write("<HTML>\r\n");
	    fileWriter.write("<HEAD>\r\n");
	    fileWriter.write("<TITLE>\r\n");
	    fileWriter.write( file.getName() + "\r\n" );	// ファイル名
	    fileWriter.write("</TITLE>\r\n");
	    fileWriter.write("</HEAD>\r\n");
	    fileWriter.write("<BODY>\r\n");
	    fileWriter.write("<TABLE>\r\n");

	    // 見出し
	    fileWriter.write( modelInfoView.makeHtmlTH(boolDisplayInfoLink, boolDisplayMark) );

	    // データ
	    for( int iRow=0; iRow < modelInfoView.getRowCount(); iRow++ ) {
		// The row count is read from the model on each pass, so the file gets exactly
		// `getRowCount()` data blocks. With zero rows it holds only the header.
		fileWriter.write( modelInfoView.makeHtmlTD(boolDisplayInfoLink,boolDisplayMark,iRow) );
	    }
	    fileWriter.write("</TABLE>\r\n");
	    fileWriter.write("</BODY>\r\n");
	    fileWriter.write("</HTML>\r\n");
	} catch( IOException e2 ) {
	    // Unlike the save handlers, an HTML write error only shows a dialog and prints the
	    // exception. It does not reopen the chooser.
	    Object mes[] = { "File Error" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    System.out.println( e2.toString() );
	}
    }

    void jMenuItemViewFile_actionPerformed(ActionEvent e) {
	// 現在のファイルのFrameを出す
	infoFile.showFrameInfoFile();
    }

    /**
     * Brings the file state up to date, then calls `updateDisplay`.
     */
    void jMenuItemRefresh_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	// 再表示
	updateDisplay();
    }

    /**
     * Opens a link frame for the link value under the selection. It does nothing when the table
     * has no rows or columns, or when the chosen cell does not hold an `InfoLink`.
     */
    void jMenuItemLinkView_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	int iRow = getSelectedRow();
	int iColumn = table.getSelectedColumn();
	if( 0 < modelInfoView.getRowCount() ) {
	    if( iRow < 0 || modelInfoView.getRowCount() <= iRow ) {
		// `getSelectedRow` already returns 0 for an empty or out-of-range selection. This repeat
		// clamp keeps the row valid for `getInfoIndex`.
		iRow = 0;
	    }
	    int iInfoIndex = modelInfoView.getInfoIndex( iRow );
	    if( 0 < modelInfoView.getColumnCount() ) {
		if( iColumn < 1 || modelInfoView.getColumnCount() <= iColumn ) {
		    // Column 0 is the row-number column, so any column below 1 or past the end falls back
		    // to 1. For example, with no selection `getSelectedColumn` returns -1, which becomes
		    // 1.
		    iColumn = 1;
		}
		Object obj = modelInfoView.getInfoValueAt( iRow, iColumn );
		if( obj instanceof InfoLink ) {
		    // Linkデータ画面へ
		    Info info = modelInfoView.infoSetView.getInfoAt(iInfoIndex);

		    InfoLink infoLink = (InfoLink)obj;
		    // This local hides the `infoView` field. The link frame gets the link's own view, not
		    // this frame's view.
		    InfoView infoView = infoLink.toView();

		    // The link frame is given every record except the one that holds the link, plus that
		    // record itself. The -1 index marks its view as unregistered.
		    InfoSet infoSetLink = modelInfoView.infoSetAll.copyInfoSetExceptInfo(info);
		    FrameInfoLink frameInfoLink = new FrameInfoLink( infoFile, infoSetLink, info, infoView, -1 );

		    frameInfoLink.validate();
		    frameInfoLink.setVisible( true );
		}
	    }
	}
    }
    void jMenuItemSelectAll_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	// Select-all is skipped on an empty table.
	if( 0 < modelInfoView.getRowCount() ) {
	    table.selectAll();
	}
    }
    void jMenuItemCopyViewDefinition_actionPerformed(ActionEvent e) {
	// 表示中のView定義をメインクリップボードに格納
	infoFile.infoApp.setClip( modelInfoView.infoView );
    }
    /**
     * Replaces this frame's view with the one in the clipboard. It keeps the current name unless
     * that name is empty, in which case the pasted view keeps its own. It then syncs the link box
     * and marks the view changed.
     */
    void jMenuItemPasteViewDefinition_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	// 外部Viewをメインクリップボードから取得
	InfoView infoViewClip = infoFile.infoApp.getViewFromClip();
	if( infoViewClip != null ) {
	    // 現在のView定義を外部Viewで置き換え(名前は引き継ぐ)
	    String sViewName = infoView.toString();
	    // Only the `infoView` field is replaced here. `modelInfoView.infoView` is not assigned in
	    // this handler.
	    infoView = infoViewClip;
	    if( sViewName.equals("") == false ) {
		infoView.setName( sViewName );
	    }
	    jCheckBoxLinkedValue.setSelected( infoView.getLinkAdd() );

	    // 再表示
	    updateDisplay();
	    setFrameTitle();
	    // The pasted definition is not stored in the file yet, so the view counts as changed until
	    // it is registered or replaced.
	    boolChange = true;
	}
    }
    /**
     * Collects the records behind the selected rows into a new `InfoSet` and puts it in the
     * clipboard, or shows an error when no row is selected.
     */
    void jMenuItemCopyInfo_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	InfoSet
	    infoSet = new InfoSet();
	int
	    iInfoIndex,
	    iInfoIndexOld = -1,
	    iSelectRow[] = table.getSelectedRows();
	boolean
	    boolSelect = false;
	for( int i=0; i < iSelectRow.length; i++ ) {
	    iInfoIndex = modelInfoView.getInfoIndex(iSelectRow[i]);
	    // One record can span several table rows. This test skips a row whose record index equals
	    // the one just before it. For example, rows 3,4,5 mapping to records 7,7,8 add records 7
	    // and 8 only. The same record reached again after another record would be added twice.
	    if( iInfoIndex != iInfoIndexOld ) {
		infoSet.addInfo( modelInfoView.infoSetView.getInfoAt(iInfoIndex) );
		iInfoIndexOld = iInfoIndex;
		boolSelect = true;
	    }
	}
	if( boolSelect == true ) {
	    // メインクリップに格納
	    infoFile.infoApp.setClip( infoSet );
	} else {
	    Object mes[] = { "データが選択されていません" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	}
    }
    /**
     * Deletes from the file the records behind the selected rows, collected the same way as in the
     * copy handler. There is no confirmation, and an empty selection does nothing.
     */
    void jMenuItemDeleteInfo_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	InfoSet
	    infoSet = new InfoSet();
	int
	    iInfoIndex,
	    iInfoIndexOld = -1,
	    iSelectRow[] = table.getSelectedRows();
	boolean
	    boolSelect = false;
	for( int i=0; i < iSelectRow.length; i++ ) {
	    iInfoIndex = modelInfoView.getInfoIndex(iSelectRow[i]);
	    if( iInfoIndex != iInfoIndexOld ) {
		infoSet.addInfo( modelInfoView.infoSetView.getInfoAt(iInfoIndex) );
		iInfoIndexOld = iInfoIndex;
		boolSelect = true;
	    }
	}
	if( boolSelect == true ) {
	    infoFile.deleteInfoSet( infoSet );
	    // The file is marked changed directly, because the deletion happened through `infoFile`
	    // rather than through this view.
	    infoFile.boolChange = true;
	    // 再表示
	    updateDisplay();
	    tableColumnSizeFit();
	}
    }
    void jMenuItemAppendInfo_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	// クリップボードからの貼り付け
	InfoSet infoSet = infoFile.infoApp.getInfoSetFromClip();
	if( infoSet != null ) {
	    infoFile.addInfoSet( infoSet );
	    infoFile.boolChange = true;
	    // 再表示
	    updateDisplay();
	    tableColumnSizeFit();
	}
    }

    /**
     * Walks every model cell row by row, from column 1 (column 0 is the row number). It gathers
     * the items of selected cells, skipping null items, into one `Info` in that order.
     */
    void jMenuItemCopyItem_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	int iRow, iColumn;
	InfoItem infoItem;
	Info info = new Info();
	for( iRow=0; iRow < modelInfoView.getRowCount(); iRow++ ) {
	    for( iColumn=1; iColumn < modelInfoView.getColumnCount(); iColumn++ ) {
		// The model's row and column numbers are passed straight to the table as view indices.
		if( table.isCellSelected( iRow, iColumn ) ) {
		    infoItem = modelInfoView.getItemAt( iRow, iColumn );
		    if( infoItem != null ) {
			info.addItem( infoItem );
		    }
		}
	    }
	}
	// The clipboard is left untouched when no item was selected.
	if( 0 < info.size() ) {
	    // メインクリップに格納
	    infoFile.infoApp.setClip( info );
	}
    }

    /**
     * Writes clipboard values into the selected cells in row-major order. It cycles through the
     * clipboard when there are more cells than values. For example, values A,B pasted into three
     * cells give A,B,A.
     */
    void jMenuItemPasteValue_actionPerformed(ActionEvent e) {
	int iRow, iColumn, iClipIndex=0;
	InfoItem infoItem;
	infoFile.allUpdateInfo();
	// クリップから
	Info info = infoFile.infoApp.getInfoFromClip();
	// A missing or empty clipboard `Info` ends the paste before any cell is visited, which also
	// prevents `getItemAt` on an empty list.
	if( info == null ) return;
	int iClipSize = info.size();
	if( iClipSize <= 0 ) return;
	for( iRow=0; iRow < modelInfoView.getRowCount(); iRow++ ) {
	    for( iColumn=1; iColumn < modelInfoView.getColumnCount(); iColumn++ ) {
		if( table.isCellSelected( iRow, iColumn ) ) {
		    infoItem = modelInfoView.getItemAt( iRow, iColumn );
		    if( infoItem != null ) {
			infoItem.setValue( info.getItemAt( iClipIndex ).getValue() );
			infoFile.boolChange = true;
			iClipIndex++;
			// Wrapping to 0 after the last value is what makes the clipboard repeat over the
			// selection.
			if( iClipSize <= iClipIndex ) iClipIndex = 0;
		    }
		}
	    }
	}
	// The model is told all data changed before the file state is brought up to date again.
	modelInfoView.fireTableDataChanged();	// テーブルモデル更新
	infoFile.allUpdateInfo();
    }

    void jMenuItemAddItem_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	// A new item is added to each displayed record, so an empty display is rejected with a message
	// first.
	if( modelInfoView.infoSetViewDisplayed.size() <= 0 ) {
	    Object mes[] = { "処理対象のデータがありません" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    return;
	}
	// The dialog fills this empty item with the name and value to add. All item names in
	// `infoSetAll` are offered to it as choices.
	InfoItem infoItem = new InfoItem();
	Vector vecAll = modelInfoView.infoSetAll.getAllItemNames();
	DialogItemInput dialog = new DialogItemInput( this, infoFile,
						      modelInfoView.infoSetViewDisplayed,
						      vecAll, infoItem );
	dialog.show();
	if( dialog.boolOk == true ) {
	    InfoSet infoSet = modelInfoView.infoSetViewDisplayed;
	    for( int i=0; i < infoSet.size(); i++ ) {
		// Each record gets its own clone, so later edits to one record's item do not reach the
		// others.
		infoSet.getInfoAt(i).addItem( (InfoItem)infoItem.clone() );
	    }
	    // テーブル再表示
	    updateDisplay();
	    // ファイル側のInfoSetに反映
	    infoFile.updateInfoSet( infoSet );
	    infoFile.boolChange = true;
	}
	dialog.dispose();

    }

    void jMenuItemChangeValue_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	// A column count of 1 or less means only the fixed row-number column exists, so there is no
	// item column to change.
	if( modelInfoView.getColumnCount() <= 1 ) {
	    Object mes[] = { "列が選択されていません" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    return;
	}
	if( modelInfoView.infoSetViewDisplayed.size() <= 0 ) {
	    Object mes[] = { "処理対象のデータがありません" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    return;
	}
	// Falls back to the first variable column when nothing valid is selected, as
	// `getSelectedColumn` explains.
	int iColumn = getSelectedColumn();
	// The item starts with the column's name and an empty value, and the dialog supplies the new
	// value.
	InfoItem infoItem = new InfoItem( modelInfoView.getColumnName( iColumn ), "" );
	Vector vecAll = modelInfoView.infoSetAll.getAllItemNames();
	DialogValueChange dialog = new DialogValueChange( this, infoFile, modelInfoView.infoSetViewDisplayed, vecAll, infoItem );
	dialog.show();
	if( dialog.boolOk == true ) {
	    InfoSet infoSet = modelInfoView.infoSetViewDisplayed;
	    // マークで絞込み
	    if( jCheckBoxMarkedInfo.isSelected() ) {
		// With the marked-only box ticked, only records whose mark is `MARK_ON` have their value
		// changed.
		infoSet = infoSet.getMarkedInfo(InfoApp.MARK_ON);
	    }
	    // `selectItem` returns an `Info` of the items named after the column. Each of them then
	    // gets the value from the dialog.
	    Info info = infoSet.selectItem( infoItem.getName() );
	    // 値一括変更
	    for( int i=0; i < info.size(); i++ ) {
		info.getItemAt(i).setValue( infoItem.getValue() );
	    }
	    // テーブル再表示
	    updateDisplay();
	    // ファイル側のInfoSetに反映
	    infoFile.updateInfoSet( infoSet );
	    infoFile.boolChange = true;
	}
	dialog.dispose();

    }

    /**
     * Renames one column across all displayed records to the name the dialog returns. Unlike the
     * value change, it ignores the marked-only box.
     */
    void jMenuItemChangeName_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	if( modelInfoView.getColumnCount() <= 1 ) {
	    Object mes[] = { "列が選択されてません" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    return;
	}
	if( modelInfoView.infoSetViewDisplayed.size() <= 0 ) {
	    Object mes[] = { "処理対象のデータがありません" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    return;
	}
	int iColumn = getSelectedColumn();
	InfoItem infoItem = new InfoItem( modelInfoView.getColumnName( iColumn ), "" );
	Vector vecAll = modelInfoView.infoSetAll.getAllItemNames();
	DialogNameChange dialog = new DialogNameChange( this, infoFile, modelInfoView.infoSetViewDisplayed, vecAll, infoItem.getName() );
	dialog.show();
	if( dialog.boolOk == true ) {
	    InfoSet infoSet = modelInfoView.infoSetViewDisplayed;
	    Info info = infoSet.selectItem( infoItem.getName() );
	    // 項目名一括変更
	    for( int i=0; i < info.size(); i++ ) {
		info.getItemAt(i).setName( dialog.sItemNameNew );
	    }
	    // テーブル再表示
	    updateDisplay();
	    // ファイル側のInfoSetに反映
	    infoFile.updateInfoSet( infoSet );
	    infoFile.boolChange = true;
	}
	dialog.dispose();
    }

    /**
     * Removes the selected column's item from every displayed record after a Yes/No confirmation.
     * Only Yes proceeds, and No or a closed dialog returns.
     */
    void jMenuItemDeleteItem_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	if( modelInfoView.getColumnCount() <= 1 ) {
	    Object mes[] = { "列が選択されてません" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    return;
	}
	if( modelInfoView.infoSetViewDisplayed.size() <= 0 ) {
	    Object mes[] = { "処理対象のデータがありません" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    return;
	}
	int iColumn = getSelectedColumn();
	Object mes[] = { modelInfoView.getColumnName( iColumn ) + "を削除しますか" };
	switch( JOptionPane.showConfirmDialog( this, mes , "Confirm Dialog",
					       JOptionPane.YES_NO_OPTION,
					       JOptionPane.QUESTION_MESSAGE ) ) {
	case JOptionPane.YES_OPTION:
	    break;
	default:
	    return;
	}

	InfoSet infoSet = modelInfoView.infoSetViewDisplayed;
	// 指定項目削除
	for( int i=0; i < infoSet.size(); i++ ) {
	    // The column name is looked up again on each pass, and the item is removed from each
	    // displayed record by that name.
	    infoSet.getInfoAt(i).removeItem( modelInfoView.getColumnName( iColumn ) );
	}
	// テーブル再表示
	updateDisplay();
	// ファイル側のInfoSetに反映
	infoFile.updateInfoSet( infoSet );
	infoFile.boolChange = true;
    }

    void jMenuItemInput_actionPerformed(ActionEvent e) {
	inputData();
    }

    /**
     * Sets `MARK_ON` on the records behind the selected rows, skipping repeats the same way as the
     * copy handler. `markChanged` is called only if at least one record was marked.
     */
    void jMenuItemMarkSet_actionPerformed(ActionEvent e) {
	boolean
	    boolSelect = false;
	infoFile.allUpdateInfo();
	int
	    iInfoIndex,
	    iInfoIndexOld = -1,
	    iSelectRow[] = table.getSelectedRows();
	for( int i=0; i < iSelectRow.length; i++ ) {
	    iInfoIndex = modelInfoView.getInfoIndex(iSelectRow[i]);
	    if( iInfoIndex != iInfoIndexOld ) {
		// マークのセット
		modelInfoView.infoSetView.getInfoAt(iInfoIndex).setMark(InfoApp.MARK_ON);
		iInfoIndexOld = iInfoIndex;
		boolSelect = true;
	    }
	}
	if( boolSelect == true ) {
	    infoFile.markChanged();
	}
    }
    /**
     * Works like mark-set but writes `MARK_OFF`.
     */
    void jMenuItemMarkReset_actionPerformed(ActionEvent e) {
	boolean
	    boolSelect = false;
	infoFile.allUpdateInfo();
	int
	    iInfoIndex,
	    iInfoIndexOld = -1,
	    iSelectRow[] = table.getSelectedRows();
	for( int i=0; i < iSelectRow.length; i++ ) {
	    iInfoIndex = modelInfoView.getInfoIndex(iSelectRow[i]);
	    if( iInfoIndex != iInfoIndexOld ) {
		// マークのリセット
		modelInfoView.infoSetView.getInfoAt(iInfoIndex).setMark(InfoApp.MARK_OFF);
		iInfoIndexOld = iInfoIndex;
		boolSelect = true;
	    }
	}
	if( boolSelect == true ) {
	    infoFile.markChanged();
	}
    }

    /**
     * Marks every displayed record, not only the selected ones. `markChanged` is called even when
     * none are displayed.
     */
    void jMenuItemMarkAllSet_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	InfoSet infoSet = modelInfoView.infoSetViewDisplayed;
	for( int i=0; i < infoSet.size(); i++ ) {
	    // マークのセット
	    infoSet.getInfoAt(i).setMark(InfoApp.MARK_ON);
	}
	infoFile.markChanged();
    }
    /**
     * Clears the mark on every displayed record and always reports a mark change.
     */
    void jMenuItemMarkAllReset_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	InfoSet infoSet = modelInfoView.infoSetViewDisplayed;
	for( int i=0; i < infoSet.size(); i++ ) {
	    // マークのリセット
	    infoSet.getInfoAt(i).setMark(InfoApp.MARK_OFF);
	}
	infoFile.markChanged();
    }
    /**
     * Any mark other than `MARK_ON`, not only `MARK_OFF`, becomes `MARK_ON`, so the reverse pass
     * ends with only two mark values in use.
     */
    void jMenuItemMarkReverse_actionPerformed(ActionEvent e) {
	// 表示中のデータのマークを反転
	infoFile.allUpdateInfo();
	InfoSet infoSet = modelInfoView.infoSetViewDisplayed;
	Info info;
	for( int i=0; i < infoSet.size(); i++ ) {
	    info = infoSet.getInfoAt(i);
	    if( info.getMark() == InfoApp.MARK_ON ) {
		info.setMark(InfoApp.MARK_OFF);
	    } else {
		info.setMark(InfoApp.MARK_ON);
	    }
	}
	infoFile.markChanged();
    }

    //--------------------------------- Button Action
    void jButtonInput_actionPerformed(ActionEvent e) {
	// The data button, the popup data item and a double click all open the same data frame through
	// `inputData`.
	inputData();
    }
    void jButtonAllInput_actionPerformed(ActionEvent e) {
    }
    void jButtonViewSetInput_actionPerformed(ActionEvent e) {
    }
    /**
     * The dialog edits a clone of the view, so Cancel leaves the shown view untouched. Only OK
     * copies its column settings back.
     */
    void jButtonColumn_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	DialogColumn dialog = new DialogColumn( this, infoFile, (InfoView)(modelInfoView.infoView.clone()) );
	dialog.show();
	if( dialog.boolOk == true ) {
	    modelInfoView.infoView.setColumnNames( dialog.infoView.getBoolColumnAll(), dialog.infoView.getVectorColumnNames() );
	    // 再表示
	    updateDisplay();
	    boolChange = true;
	}
	dialog.dispose();
    }
    void jButtonCondition_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	// Only a clone of the condition goes to the dialog. On OK the dialog's condition object
	// replaces the view's.
	InfoCondition infoCondition = (InfoCondition)(modelInfoView.infoView.getCondition().clone());
	Vector vecAll = infoSetAll.getAllItemNames();
	DialogCondition dialog = new DialogCondition( this, infoFile, vecAll, infoCondition );
	dialog.show();
	if( dialog.boolOk == true ) {
	    modelInfoView.infoView.setCondition( dialog.infoCondition );
	    // 再表示
	    updateDisplay();
	    boolChange = true;
	}
	dialog.dispose();

    }
    void jButtonSort_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	// As with columns, the dialog sorts a cloned view, and only its sort list is copied back on
	// OK.
	DialogSort dialog = new DialogSort( this, infoFile, (InfoView)(modelInfoView.infoView.clone()) );
	dialog.show();
	if( dialog.boolOk == true ) {
	    modelInfoView.infoView.setVectorSort( dialog.infoView.getVectorSort() );
	    // 再表示
	    updateDisplay();
	    boolChange = true;
	}
	dialog.dispose();
    }
    /**
     * The flag goes into the `infoView` field, the view that is saved and exported, before
     * `updateDisplay` is called.
     */
    void jCheckBoxLinkedValue_actionPerformed(ActionEvent e) {
	
	infoFile.allUpdateInfo();
	// 現在のView定義に反映
	infoView.setLinkAdd( jCheckBoxLinkedValue.isSelected() );

	// 再表示
	updateDisplay();
    }
    void jCheckBoxMarkedInfo_actionPerformed(ActionEvent e) {
	infoFile.allUpdateInfo();
	// 再表示
	updateDisplay();
    }

    //--------------------------------- Mouse Action
    void tableMouseClicked( MouseEvent e ) {
	// ダブルクリックしたらデータ画面を開く
	if( e.getClickCount() == 2 ) {
	    // Only a click count of exactly 2 opens the data frame. Single clicks and any further
	    // clicks in the same burst are ignored.
	    inputData();
	}
    }
    void updateDisplay() {
    }
    /**
     * Limits the width of the leftmost view column (the row-number column) to 25 to 50 pixels,
     * preferring 35. It leaves the other columns as they are.
     */
    void tableColumnSizeFit() {
	// 番号(行の始め)列のサイズ調整
	TableColumn tableColumn = tableColumnModel.getColumn( 0 );
	tableColumn.setMinWidth(  25 );
	tableColumn.setPreferredWidth( 35 );
	tableColumn.setMaxWidth( 50 );
    }
    /**
     * Builds an "and" condition tree from two single statements and assigns it straight to
     * `infoView.icond`, replacing the view's current condition without `setCondition`.
     */
    void makeCondition() {
	InfoStatement   infoStatement1 = new InfoStatement( "aaca", "=", "bbb", "no", new Vector() );
	InfoStatement   infoStatement2 = new InfoStatement( "Maker", "=", "22", "no", new Vector() );
	InfoCondition   infoCondition1 = new InfoCondition( infoStatement1 );
	InfoCondition   infoCondition2 = new InfoCondition( infoStatement2 );
	InfoCondition   infoConditionParent = new InfoCondition( "and", infoCondition1, infoCondition2 );
	infoView.icond = infoConditionParent;
    }
    /**
     * Writes `modelInfoView.getAllDisplayedInfoSet()` with this frame's view as the only
     * definition. Choosing No at the overwrite prompt or a failed write calls this method again to
     * ask for another file.
     */
    void writeOutD() {
	infoFile.allUpdateInfo();
	// Default( "." ) = Current Directory
	JFileChooser jfc = new JFileChooser(".");
	int iOpt = jfc.showSaveDialog( this );
	File file = jfc.getSelectedFile();
	if( iOpt == JFileChooser.APPROVE_OPTION && file != null ) {
	    if( file.exists() ) {
		Object mes[] = { "ファイルが存在します", "  置き換えますか ?" };
		switch( JOptionPane.showConfirmDialog( this, mes , "Confirm Dialog",
						       JOptionPane.YES_NO_OPTION,
						       JOptionPane.QUESTION_MESSAGE ) ) {
		case JOptionPane.YES_OPTION:
		    break;
		case JOptionPane.NO_OPTION:
		    file = null;
		    writeOutD();
		    return;
		default:
		    return;
		}
	    }
	} else {
	    return;
	}

	// 書き出し
	Vector vecWriteViews = new Vector();
	vecWriteViews.addElement( infoView );
	// 表示中全データ出力
	if( infoFile.writeFile(file, modelInfoView.getAllDisplayedInfoSet(), vecWriteViews) == false ) {
	    Object mes[] = { "File Error" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    file = null;
	    writeOutD();
	}
    }
    /**
     * An unregistered view (negative index) goes through `addView`'s naming dialog. Otherwise the
     * model's view replaces the stored one of the same name, the file is marked changed and the
     * view is marked saved.
     */
    void replaceView() {
	if( iRegisterViewIndex < 0 ) {
	    // 新規View登録
	    addView();
	} else {
	    // 更新
	    infoFile.replaceInfoViewByName( modelInfoView.infoView );
	    infoFile.boolChange = true;
	    boolChange = false;
	}
    }
    /**
     * Asks for a name and stores the view under it in the file. Only on OK does it record a
     * registration index, enable Replace and clear the view's changed flag.
     */
    void addView() {
	DialogRegisterView dialog = new DialogRegisterView( this, infoFile, modelInfoView.infoView );
	dialog.show();
	if( dialog.boolOk == true ) {
	    modelInfoView.infoView.setName( dialog.sName );
	    infoFile.replaceInfoViewByName( modelInfoView.infoView );
	    infoFile.boolChange = true;
	    // 更新(R)メニュー制御のための処置
	    iRegisterViewIndex = infoFile.vecInfoView.size() - 1;
	    jMenuItemReplace.setEnabled( true );
	    boolChange = false;
	}
	dialog.dispose();
    }
    void endFrame() {
    }

    //--------------------------------- その他メソッド
    boolean
    boolSelectCheck() {
	boolean boolOk;
	// Returns true when at least one row is selected. Otherwise it shows an error and returns
	// false, which keeps the popup from opening without a selection.
	if( 0 < table.getSelectedRowCount() ) {
	    boolOk = true;
	} else {
	    Object mes[] = { "選択されていません" };
	    JOptionPane.showConfirmDialog( this, mes , "Error Dialog",
					   JOptionPane.DEFAULT_OPTION,
					   JOptionPane.ERROR_MESSAGE );
	    boolOk = false;
	}
	return boolOk;
    }
    /**
     * Returns the first selected row, or 0 when nothing is selected or the index is outside the
     * model. So 0 is also returned for an empty table, and callers check the row count themselves.
     */
    int
    getSelectedRow() {
	// 行数がない場合の例外で返却値＝０で予備対策
	int iRowSelect = 0;
	if( 0 < table.getSelectedRowCount() ) {
	    iRowSelect = table.getSelectedRow();
	    if( iRowSelect < 0 || modelInfoView.getRowCount() <= iRowSelect ) {
		iRowSelect = 0;
	    }
	}
	return iRowSelect;
    }
    /**
     * Returns the selected column when it is a variable item column. Otherwise it returns the
     * fixed column count, which is the first variable column. For example, with one fixed column,
     * selecting column 3 of 5 gives 3, while selecting column 0 or nothing gives 1.
     */
    int
    getSelectedColumn() {
	// 項目がない場合の例外で返却値＝固定列数で予備対策
	int
	    iModelIndex,
	    iFixedCoulmnCount = modelInfoView.getFixedColumnCount(),
	    iColumnSelect = iFixedCoulmnCount;
	if( 0 < table.getSelectedColumnCount() ) {
	    iModelIndex = table.getSelectedColumn();		// 可変の項目はモデル列と等しい
	    if( iFixedCoulmnCount <= iModelIndex &&
		( modelInfoView.getColumnCount() > iModelIndex ) ) {
		// 可変の項目が指定されている
		iColumnSelect = iModelIndex;
	    }
	}
	return iColumnSelect;
    }
    void setFrameTitle() {
	// A view without a name is one that has never been named, so the title shows "(new)" with the
	// file name.
	if( infoView.sName == null ) {
	    // はじめからnew
	    setTitle("View (new) " + "[" + infoFile.getFileName() + "]");
	} else {
	    setTitle("View " + infoView.sName + " [" + infoFile.getFileName() + "]");
	}
    }
    /**
     * Builds the status text from two counts. For example, 10 displayed out of 25 matching records
     * gives the displayed label followed by "10 / " and then the matched label with 25.
     */
    String makeCountString() {
	return "表示件数 " + modelInfoView.infoSetViewDisplayed.size() +
	    " / "  + "条件一致 " + modelInfoView.infoSetView.size();
    }

    /**
     * Opens the table popup at the mouse point only when a row is selected and the table has rows
     * and columns. The link item is enabled only when the chosen cell holds an `InfoLink`.
     */
    void tablePopup(MouseEvent e) {
	if( boolSelectCheck() == true ) {
	    int
		iRow = getSelectedRow(),
		iColumn = table.getSelectedColumn();
	    if( 0 < modelInfoView.getRowCount() && 0 < modelInfoView.getColumnCount() ) {
		if( iRow < 0 || modelInfoView.getRowCount() <= iRow ) {
		    iRow = 0;
		}
		int iInfoIndex = modelInfoView.getInfoIndex(iRow);
		// As in the link handler, a column below 1 or past the end falls back to column 1, the
		// first item column.
		if( iColumn < 1 || modelInfoView.getColumnCount() <= iColumn ) {
		    iColumn = 1;
		}
		Object obj = modelInfoView.getInfoValueAt( iRow, iColumn );
		if( obj instanceof InfoLink ) {
		    jMenuItemPopupLinkView.setEnabled( true );
		} else {
		    jMenuItemPopupLinkView.setEnabled( false );
		}
		//ポップアップメニューの表示
		jPopupMenuTable.show(e.getComponent(), e.getX(), e.getY());
	    }
	}
    }

    //--------------------------------- 別クラス起動
    void inputData() {
	// Opens a data frame on a copy of the matching records. It starts at the record behind the
	// selected row, or at record 0 when the table is empty, and passes a new empty `Info`.
	infoFile.allUpdateInfo();
	int iRow, iInfoIndex;
	if( 0 < modelInfoView.getRowCount() ) {
	    iRow = getSelectedRow();
	    if( iRow < 0 || modelInfoView.getRowCount() <= iRow ) {
		iRow = 0;
	    }
	    iInfoIndex = modelInfoView.getInfoIndex(iRow);
	} else if( 0 < modelInfoView.infoSetView.size() ) {
	    iInfoIndex = 0;
	} else {
	    iInfoIndex = 0;
	}
	Vector vecAllItem = modelInfoView.infoSetView.getAllItemNames();
	Info info = new Info();
	// データフレーム
	FrameInfoV frameInfoV = new FrameInfoV( infoFile, infoView, modelInfoView.infoSetView.copyInfoSet(), vecAllItem, info, iInfoIndex );
	frameInfoV.validate();
	frameInfoV.setVisible( true );

    }

    //--------------------------------- テーブル
    static class RendererIndex extends DefaultTableCellRenderer {
	/**
	 * Gives the static renderer access to the frame's model and selection colour.
	 */
	private final FrameInfoList frame;

	RendererIndex(FrameInfoList _frame ) {
	    frame = _frame;
	}

	/**
	 * Renders the row-number column. Text is gray when `getOccur(row)` is above 0 and black
	 * otherwise. The background is the selection colour when selected and light gray when not, and
	 * the text is right-aligned. A null value returns null, and any non-null value must be a
	 * `String` because of the cast.
	 */
	public Component getTableCellRendererComponent(JTable table,
						       Object value,
						       boolean isSelected,
						       boolean hasFocus,
						       int row,
						       int column ) {

	    if( value == null ) return null;

	    // 複数指定ありなら文字色変更
	    if( 0 < frame.modelInfoView.getOccur(row) ) {
		setForeground( Color.gray );
	    } else {
		setForeground( Color.black );
	    }

	    // 選択中なら選択色
	    if( isSelected ) {
		setBackground( frame.colorSelection );
	    } else {
		setBackground( Color.lightGray );
	    }

	    setText((String)value);
	    setHorizontalAlignment( RIGHT );	// 整列は右
	    return this;

	}
    }

    /**
     * Renders item columns. It greys the text of linked rows, and it fades and blanks cells whose
     * value flag is false.
     */
    static class RendererValue extends DefaultTableCellRenderer {
	/**
	 * The model column this renderer was built for. It is passed to `getValueFlag` instead of the
	 * `column` argument, so each table column needs its own instance.
	 */
	int iColIndex;
	private final FrameInfoList frame;

	RendererValue(FrameInfoList _frame, int _iColIndex ) {
	    frame = _frame;

	    iColIndex = _iColIndex;
	}

	/**
	 * Focus and selection both paint the selection colour and leave the foreground untouched.
	 * Because the component is reused, a selected cell keeps the foreground set by the previous
	 * unselected cell this renderer drew.
	 */
	public Component getTableCellRendererComponent(JTable table,
						       Object value,
						       boolean isSelected,
						       boolean hasFocus,
						       int row,
						       int column ) {

	    // フォーカス有りなら以下優先
	    if( hasFocus ) {
		setBackground( frame.colorSelection );
	    } else if( isSelected ) {
		setBackground( frame.colorSelection );
	    } else {
		// 文字色調整
		if( 0 < frame.modelInfoView.getInfoLinkIndex(row) ) {
		    setForeground( Color.gray );
		} else {
		    setForeground( Color.black );
		}
		// 背景色調整
		if( frame.modelInfoView.getValueFlag(row,iColIndex) ) {
		    setBackground( Color.white );
		} else {
		    setBackground( Color.lightGray );
		}
	    }


	    // 非表示項目ならブランクで表示
	    if( frame.modelInfoView.getValueFlag(row,iColIndex) ) {
		setText((String)value);
	    } else {
		setText(new String(""));
	    }
	    return this;

	}
    }

}
