/*
 * Lets the user edit a sort list in a modal dialog: a list of item names on the left, and on the
 * right a table of sort entries, each with a name, an order and a link flag. The constructor fills
 * both from the InfoView's sort vector and the InfoFile's item names. The add button or a
 * double-click opens a DialogSortOrder for the chosen name and inserts the result into the table.
 * The delete button removes selected rows. OK rebuilds InfoSort objects from the table rows and
 * stores them as a new Vector in infoView.vectorSort, while Cancel and closing the window only
 * hide the dialog.
 */
package InfoManager;

import infoaccess.InfoSet;
import infoaccess.InfoSort;
import infoaccess.InfoView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class DialogSort extends JDialog {

  /**
   * Only the OK handler sets this to true; Cancel and closing the window leave it false, and in
   * those cases infoView is not changed.
   */
  public boolean  boolOk;

  InfoFile        infoFile;
  InfoView        infoView;
  /**
   * Read only in the constructor to fill the table; OK writes a new Vector to infoView.vectorSort
   * and never writes back into this one.
   */
  Vector          vectorSort;         // ソートの情報
  InfoSet         infoSet;
  Vector          vecName;            // 項目名
  JFrame          jFrameOwner;

  /**
   * These table labels map to the internal order codes "asc", "desc", "ascNumeric", "descNumeric",
   * "ascDate" and "descDate" in sConvertOrder, and back again in jButtonOk_actionPerformed, so a
   * change here must be made in both places.
   */
  static final String DISPLAY_ASCENDING     = "昇順";
  static final String DISPLAY_DESCENDING    = "降順";
  static final String DISPLAY_ASCENDING_NUMERIC     = "昇順（数値として比較）";
  static final String DISPLAY_DESCENDING_NUMERIC    = "降順（数値として比較）";
  static final String DISPLAY_ASCENDING_DATE     = "昇順（日付として比較）";
  static final String DISPLAY_DESCENDING_DATE    = "降順（日付として比較）";

  /**
   * The OK handler treats only an exact DISPLAY_LINK cell as a true link flag; any other value
   * becomes false.
   */
  static final String DISPLAY_LINK      = "○";
  static final String DISPLAY_NOT_LINK  = "-";
  /**
   * Stands in for an empty item name in both the list and the table; OK turns it back into "".
   */
  static final String NO_NAME = "<<< 項目名なし >>>";

  // コントロール
  JButton       jButtonOk       = new JButton("ok");
  JButton       jButtonCancel   = new JButton("cancel"); 
  JButton       jButtonToRight  = new JButton();
  JButton       jButtonToLeft   = new JButton();

  JList          jListName                = new JList();
  JScrollPane    jScrollPaneListName      = new JScrollPane(jListName);
  DefaultListModel listModelItemName      = new DefaultListModel();

  JTable        jTableSort               = new JTable();
  JScrollPane    jScrollPaneTableSort     = new JScrollPane(jTableSort);

  /**
   * The OK handler reads cells by position: column 0 holds the name, column 1 the order label and
   * column 2 the link mark.
   */
  String[]      sTableSortColumn      = {"項目名","ソート順","Link含む"};
  ModelSort     tableModel         = new ModelSort(sTableSortColumn, 0);

  JPanel        jPanelCenter = new JPanel();
  JPanel        jPanelSouth  = new JPanel();

  JLabel        jLabelItemName    = new JLabel("項目名");
  JLabel        jLabelSortItemName= new JLabel("ソート項目");

  // メニュー
  JMenuBar    jMenuBar = new JMenuBar();
  JMenu       jMenuEdit = new JMenu();
  JMenuItem   jMenuItemSelectAll = new JMenuItem();

  //Construct the dialog
  DialogSort(JFrame jFrameOwnerIn, InfoFile infoFileIn, InfoView infoViewInOut) {

    // Because the dialog is modal, show() or setVisible(true) blocks the caller until one of the
    // handlers hides the dialog.
    super(jFrameOwnerIn, true);
    jFrameOwner = jFrameOwnerIn;

    // 作業領域
    Object[] objRow;
    objRow = new Object[3];

    boolOk = false;

    // INFOファイルより必要なデータを得る
    infoView = infoViewInOut;
    vectorSort = infoViewInOut.getVectorSort();
    infoFile = infoFileIn;
    infoSet  = infoFileIn.infoSet;
    vecName = infoSet.getAllItemNames();

    // With the default close action switched off, the window-close button goes through
    // this_windowClosing, which hides the dialog the same way Cancel does.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); // 自分でイベント処理する

    jTableSort.setModel(tableModel);        // 表にテーブルモデルを設定
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    jPanelCenter.setLayout(gridBagLayout1);

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

    // 各項目の設定
    // リストに項目名を設定
    for(int iName = 0; iName < vecName.size(); iName ++) { 
      // An empty name would show as a blank list row, so the placeholder is shown instead.
      if (vecName.elementAt(iName).equals("")) {
        listModelItemName.addElement(NO_NAME);
      }
      else {
        listModelItemName.addElement(vecName.elementAt(iName));
      }
    }

    // テーブルにソート設定を行う
    for (int iSort = 0; iSort < vectorSort.size(); iSort ++) {
      // Every element must be an InfoSort, or this cast throws ClassCastException. Rows are added
      // in vector order, and OK rebuilds the vector in table row order, so that order is kept.
      InfoSort infoSort = (InfoSort)vectorSort.elementAt(iSort);
      String sNameWork;
      sNameWork = infoSort.getItemName();
      if (sNameWork.equals("")) {
        sNameWork = NO_NAME;
      }
      objRow[0] = sNameWork;                        // 項目名
      objRow[1] = sConvertOrder(infoSort.getSortOrder());     // ソート順
      objRow[2] = sConvertLink(infoSort.getLink()); // Link含む有無
      tableModel.addRow(objRow);
    }

    // コントロールの設定など
    // ダイアログ左側
    jButtonToLeft.setText("削除");
    jButtonToRight.setText("追加");

    // リストの設定
    jListName.setModel(listModelItemName);
    // Single selection means each add action moves exactly one name into the table.
    jListName.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);        // 複数選択不可

    // コントロールの配置

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 1;
    gridBagConstraints1.gridheight = 1;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 0.0;
    gridBagConstraints1.fill = gridBagConstraints1.HORIZONTAL;
    gridBagConstraints1.anchor = gridBagConstraints1.CENTER;
    gridBagLayout1.setConstraints(jLabelItemName, gridBagConstraints1); 
    jPanelCenter.add(jLabelItemName);

    // 項目リストの左コントロール
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = 1;
    gridBagConstraints1.gridheight = 7;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.fill = gridBagConstraints1.BOTH;
    gridBagConstraints1.anchor = gridBagConstraints1.CENTER;
    gridBagLayout1.setConstraints(jScrollPaneListName, gridBagConstraints1); 
    jPanelCenter.add(jScrollPaneListName);
    jListName.addMouseListener(new java.awt.event.MouseAdapter() {
    public void mouseClicked(MouseEvent e) {
      jListName_mouseClicked(e);
      }
    });

    // 追加ボタン配置
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = 1;
    gridBagConstraints1.gridheight = 1;
    gridBagConstraints1.weightx = 0.0;
    gridBagConstraints1.weighty = 0.0;
    gridBagConstraints1.fill = gridBagConstraints1.NONE;
    gridBagConstraints1.anchor = gridBagConstraints1.CENTER;
    gridBagLayout1.setConstraints(jButtonToRight, gridBagConstraints1); 
    jPanelCenter.add(jButtonToRight);
    jButtonToRight.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
      jButtonToRight_actionPerformed(e);
      }
    });

    // 削除ボタン配置
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.gridwidth = 1;
    gridBagConstraints1.gridheight = 1;
    gridBagConstraints1.weightx = 0.0;
    gridBagConstraints1.weighty = 0.0;
    gridBagConstraints1.fill = gridBagConstraints1.NONE;
    gridBagConstraints1.anchor = gridBagConstraints1.CENTER;
    gridBagLayout1.setConstraints(jButtonToLeft, gridBagConstraints1); 
    jPanelCenter.add(jButtonToLeft);
    jButtonToLeft.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
      jButtonToLeft_actionPerformed(e);
      }
    });

    // ソート項目ラベル配置
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 1;
    gridBagConstraints1.gridheight = 1;
    // With weightx 2.0 here, 1.0 on the list and 0.0 on the buttons, extra width goes two parts to
    // the table and one part to the list, and the buttons keep their preferred size.
    gridBagConstraints1.weightx = 2.0;
    gridBagConstraints1.weighty = 0.0;
    gridBagConstraints1.fill = gridBagConstraints1.HORIZONTAL;
    gridBagConstraints1.anchor = gridBagConstraints1.CENTER;
    gridBagLayout1.setConstraints(jLabelSortItemName, gridBagConstraints1); 
    jPanelCenter.add(jLabelSortItemName);

    // 項目リストの右コントロール
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = 1;
    gridBagConstraints1.gridheight = 8;
    gridBagConstraints1.weightx = 2.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.fill = gridBagConstraints1.BOTH;
    gridBagConstraints1.anchor = gridBagConstraints1.CENTER;
    gridBagLayout1.setConstraints(jScrollPaneTableSort, gridBagConstraints1); 
    jPanelCenter.add(jScrollPaneTableSort);

    this.getContentPane().add(jPanelCenter, BorderLayout.CENTER);

    // ダイアログ下側
    jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));

    jPanelSouth.add(jButtonOk);
    jButtonOk.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
      jButtonOk_actionPerformed(e);
      }
    });

    jPanelSouth.add(jButtonCancel);
    jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
      jButtonCancel_actionPerformed(e);
      }
    });

    this.getContentPane().add(jPanelSouth, BorderLayout.SOUTH);

    addWindowListener(new java.awt.event.WindowAdapter() {
    public void windowClosing(WindowEvent e) {
      this_windowClosing(e);
      }
    });

    this.setTitle("整列指定");
    this.setSize(500, 400);
  }

  void this_windowClosing(WindowEvent e){
    // Hiding ends the modal show() in the caller, and boolOk stays false, so closing the window
    // counts as a cancel.
    setVisible(false); // 画面を見えなくして対応する
  }

  // 項目名すべて選択の処理
  void jMenuItemSelectAll_actionPerformed(ActionEvent e) {

    // 全選択の配列作成
    int[] iSelectedIndeces = new int[listModelItemName.getSize()];
    for (int iIndex = 0; iIndex < listModelItemName.getSize(); iIndex ++) {
      iSelectedIndeces[iIndex] = iIndex;
    }
  }

  // OK ボタンでの終了処理
  void jButtonOk_actionPerformed(ActionEvent e) {

    // 新しいコントロールでの情報取得
    boolOk = true; // OK が押されたらTrue

    // A new Vector is built so the sort list in infoView is replaced as a whole only when OK is
    // pressed.
    Vector vectorSortNew = new Vector();

    // 作業用
    InfoSort infoSort;
    String sSortOrder;
    String sNameWork;
    Boolean boolLink;

    // リストを取得
    for (int iRow = 0; iRow < tableModel.getRowCount(); iRow ++) {

      // ソート順が表示用の文字列になっているので内部の文字列に変換する。
      if (tableModel.getValueAt(iRow,1).equals(DISPLAY_ASCENDING)) {
        sSortOrder = "asc";
      }
      else if (tableModel.getValueAt(iRow,1).equals(DISPLAY_DESCENDING)) {
        sSortOrder = "desc";
      }
      else if (tableModel.getValueAt(iRow,1).equals(DISPLAY_ASCENDING_NUMERIC)) {
        sSortOrder = "ascNumeric";
      }
      else if (tableModel.getValueAt(iRow,1).equals(DISPLAY_DESCENDING_NUMERIC)) {
        sSortOrder = "descNumeric";
      }
      else if (tableModel.getValueAt(iRow,1).equals(DISPLAY_ASCENDING_DATE)) {
        sSortOrder = "ascDate";
      }
      else {
        // Any label not matched above, including DISPLAY_DESCENDING_DATE itself, becomes
        // "descDate"; this matches the fallback in sConvertOrder.
        sSortOrder = "descDate";
      }

      // 項目名に「項目名なし」が指定されている場合などは、""を設定
      sNameWork = (String)tableModel.getValueAt(iRow,0); // 項目名
      // Turns the placeholder back into an empty name, so a row added from the placeholder list
      // entry is saved with the name "".
      if (sNameWork.equals(NO_NAME)) {
        sNameWork = "";                                // 項目名なしの場合
      }

      // InfoSort を設定する
      if (tableModel.getValueAt(iRow,2).equals(DISPLAY_LINK)) {
        // A cell is true only if it equals DISPLAY_LINK exactly; DISPLAY_NOT_LINK or any other
        // value gives false.
        boolLink = new Boolean(true);  
      }
      else {
        boolLink = new Boolean(false);  
      }
      infoSort = new InfoSort( sNameWork // 項目名
                             , sSortOrder // ソート順
                             , boolLink);
  
      // Elements are appended in row order, so table row 0 becomes element 0 of the new sort
      // vector.
      vectorSortNew.addElement(infoSort);
    }

    // 新しく作り直した Vector をセットする
    infoView.vectorSort = vectorSortNew;

    // ダイアログを閉じる
    setVisible(false);
  }

  // CANCEL ボタンでの終了処理
  void jButtonCancel_actionPerformed(ActionEvent e) {
    // Leaves infoView.vectorSort and boolOk unchanged and discards any edits made in the table.
    setVisible(false); // 画面を見えなくして対応する
  }

  // 項目名選択ボタンで項目名一覧から項目をソートに移動する。
  void jButtonToRight_actionPerformed(ActionEvent e) {

    // 追加するものが選択されていない場合は、先頭を追加する。
    if ( jListName.isSelectionEmpty() 
      && listModelItemName.size() > 0) {
      // With no selection, the first name is selected so the add button still adds something. On
      // an empty list nothing is selected and toRight returns without doing anything.
      jListName.setSelectedIndex(0);
    }
    toRight();
  }

  // ソート項目ボタンでソート一覧から項目をはずす。
  void jButtonToLeft_actionPerformed(ActionEvent e) {

    // 削除するものが選択されていない場合は、先頭を削除する。
    if ( jTableSort.getSelectedRowCount() == 0 
      && tableModel.getRowCount() > 0) {
      // With no selection, row 0 is selected so that the delete button removes the first sort
      // entry.
      jTableSort.addRowSelectionInterval(0, 0);
    }
    toLeft();
  }

  void jListName_mouseClicked(MouseEvent e) {
    // A JList selects an item when the mouse is pressed, so the double-clicked name is already
    // selected when toRight reads it.
    if (e.getClickCount() == 2) {
      toRight();
    }
  }

  // 項目名選択ボタンで項目名一覧から項目をソートに移動する。
  void toRight() {

    Object[] objAdd = new Object[3];

    // 先に追加する項目の情報を得ておく
    Object objSelected = jListName.getSelectedValue();
    // Null means no name is selected, for example when the list is empty, so nothing is added.
    if (objSelected == null) {
      return;
    }
    objAdd[0] = objSelected;                              // 項目名
    objAdd[1] = "asc";                                    // ソート順
    objAdd[2] = new Boolean(false);                       // Link含む
    // Starts with "asc" for the sub-dialog. The sub-dialog gets a clone, and the result is read
    // from dialogSortOrder.infoSort, not from this object.
    InfoSort infoSort 
      = new InfoSort((String)objSelected, "asc");

    // ソート順を指定してもらう。DialogSortOrder を表示
    DialogSortOrder dialogSortOrder 
      = new DialogSortOrder( jFrameOwner
                           , (InfoSort)infoSort.clone()
                           );
    // The sub-dialog's boolOk and infoSort are read only after show() returns.
    dialogSortOrder.show(); // 順序指定の画面を表示させる

    // ソート順が取り消されて無い事を確認
    if (dialogSortOrder.boolOk) {

      // 項目名選択リストから選択されている名前を得る
      objAdd[0] = objSelected;                          // 項目名
      // The internal order code from the sub-dialog is turned back into its table label, so the OK
      // handler's label matching works for this row.
      objAdd[1] = sConvertOrder(dialogSortOrder.infoSort.getSortOrder());  // ソート順
      objAdd[2] = sConvertLink(dialogSortOrder.infoSort.getLink());  // Link含む

      int iSortIndex;
      iSortIndex = jTableSort.getSelectedRow();
      // With no table row selected the entry is appended at the end. If row 2 is selected,
      // insertRow puts it at index 2 and the old row 2 moves to index 3.
      if (iSortIndex < 0) {
        tableModel.addRow(objAdd);  // 再描画が行われるので注意     // テーブルに追加
      }
      else {
        tableModel.insertRow(iSortIndex, objAdd);  // 再描画が行われるので注意     // テーブルに追加
      }
    }
  }

  // ソート項目左移動ボタンでソート一覧から項目をはずす。
  void toLeft() {

    // ソート項目一覧から選択されている項目名を消す
    int[] iSortIndex;
    // getSelectedRows returns ascending indices, for example {1, 3}. The loop below removes row 3
    // and then row 1. Removing row 1 first would move the old row 3 to index 2 and delete the
    // wrong row.
    iSortIndex = jTableSort.getSelectedRows();

    // 後ろから削除しないと、動いてしまう。
   for (int iSelIndex = iSortIndex.length - 1; iSelIndex >= 0 ; iSelIndex --) {
      tableModel.removeRow(iSortIndex[iSelIndex]);  // 再描画が行われるので注意     // テーブルより削除
    }
  }

  // ソート順を画面用に変換する
  String sConvertOrder(String sSortOrder) {
    // The literals are compared from the left, so a null sSortOrder does not throw; it falls
    // through to the descending-date label, just like any unknown code.
    if      ("asc".equals(sSortOrder)) {
      return DISPLAY_ASCENDING;
    }
    else if ("desc".equals(sSortOrder)) {
      return DISPLAY_DESCENDING;
    }
    else if ("ascNumeric".equals(sSortOrder)) {
      return DISPLAY_ASCENDING_NUMERIC;
    }
    else if ("descNumeric".equals(sSortOrder)) {
      return DISPLAY_DESCENDING_NUMERIC;
    }
    else if ("ascDate".equals(sSortOrder)) {
      return DISPLAY_ASCENDING_DATE;
    }
    else {
      return DISPLAY_DESCENDING_DATE;
    }
  }

  // Link 有無を画面用に変換する
  String sConvertLink(Boolean boolLinkIn) {
    // The Boolean is unboxed here. True gives the link mark and false gives the not-linked mark.
    if (boolLinkIn) {
      return DISPLAY_LINK;
    }
    else {
      return DISPLAY_NOT_LINK;
    }
  }
}
