/*
 * Lets the user choose which item names a view shows as columns, using two lists. The left list
 * holds the set's item names not yet chosen, and the right list holds the view's chosen columns in
 * order. Arrow buttons and double-clicks move selected entries between the lists through toRight
 * and toLeft, a text field appends a typed name to the right list, and an edit menu offers
 * select-all and clipboard actions. On ok the right list and the show-all flag are written into
 * the view, with the empty-name placeholder turned back into an empty string. The dialog is modal,
 * and boolOk tells the caller afterwards whether ok was accepted.
 */
package InfoManager;

import infoaccess.InfoSet;
import infoaccess.InfoView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * <p>Title: </p>
 * <p>Description: 表示項目指定Dialog</p>
 */

public class DialogColumn extends JDialog{
  /**
   * Set to false by the constructor and to true only by an accepted ok, so cancel or closing the
   * window leaves it false.
   */
  public boolean boolOk;

  InfoFile infoFile;
  InfoView infoView;
  InfoSet infoSet;
  /**
   * Every item name in the set, read once in the constructor; the left list is built from the
   * names not already among the view's columns.
   */
  Vector vecName;
  /**
   * Shown in both lists in place of an empty item name; jButtonOk_actionPerformed maps it back to
   * an empty string before saving.
   */
  static final String NO_NAME = "<<< 項目名なし >>>";

  // ok,cancel
  JButton jButtonOk = new JButton("ok");
  JButton jButtonCancel = new JButton("cancel");

  JCheckBox jCheckBoxAllColumns = new JCheckBox("全項目表示");

  JButton jButtonToRight = new JButton();
  JButton jButtonToLeft = new JButton();

  JList jListName = new JList();
  JScrollPane jScrollPaneListName = new JScrollPane(jListName);
  /**
   * Model of the left list: names available but not currently shown.
   */
  DefaultListModel listModelItemName = new DefaultListModel();

  // 項目名
  JTextField jTextFieldNewItemName = new JTextField("");
  JButton jButtonAddNew = new JButton();

  JList jListNameView = new JList();
  JScrollPane jScrollPaneListNameView = new JScrollPane(jListNameView);
  /**
   * Model of the right list: shown columns in display order, whose contents become the view's
   * column names on ok.
   */
  DefaultListModel listModelViewItemName = new DefaultListModel();
  JPanel jPanelCenter = new JPanel();
  JPanel jPanelSouth = new JPanel();

  JLabel jLabelItemName = new JLabel("項目名");

  JLabel jLabelViewItemName = new JLabel("表示項目名");

  JMenuBar jMenuBar = new JMenuBar();
  JMenu jMenuEdit = new JMenu();
  JMenuItem jMenuItemSelectAll = new JMenuItem();
  JMenuItem jMenuItemCut = new JMenuItem();
  JMenuItem jMenuItemCopy = new JMenuItem();
  JMenuItem jMenuItemPaste = new JMenuItem();

  DialogColumn(JFrame jFrameOwner,InfoFile infoFileIn,InfoView infoViewInOut){
    super(jFrameOwner,true);
    boolOk = false;
    infoView = infoViewInOut; // Dialogで変更されるInfoView
    infoFile = infoFileIn;
    infoSet = infoFileIn.infoSet;
    // Taken before the lists are filled, since the left list is computed from this vector minus
    // the view's columns.
    vecName = infoSet.getAllItemNames();
    // xボタンのクローズなし(addWindowListener()で処理する）
    this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    GridBagLayout gridBagLayout = new GridBagLayout();
    jPanelCenter.setLayout(gridBagLayout);
    GridBagConstraints constraints = new GridBagConstraints();
    // The view's current columns; they fill the right list and are left out of the left list.
    Vector vecNameDefined = infoViewInOut.getVectorColumnNames();
    boolean boolColumnAll = infoViewInOut.getBoolColumnAll();
    // 項目リストの項目名の設定
    for(int iName = 0; iName < vecName.size(); iName++){
      if(vecNameDefined.indexOf(vecName.elementAt(iName)) < 0){
        if (vecName.elementAt(iName).equals("")){
          listModelItemName.addElement(NO_NAME);
        }else{
          listModelItemName.addElement(vecName.elementAt(iName));
        }
      }
    }
    // 表示項目リストの項目名の設定
    for(int iName = 0; iName < vecNameDefined.size(); iName++){
      // The same placeholder substitution as above, so both lists show an empty name the same way
      // and entries can move between them.
      if (vecNameDefined.elementAt(iName).equals("")){
        listModelViewItemName.addElement(NO_NAME);
      }else{
        listModelViewItemName.addElement(vecNameDefined.elementAt(iName));
      }
    }
    // The checkbox starts from the view's stored show-all flag and is read back only in the ok
    // handler.
    if(boolColumnAll){
      jCheckBoxAllColumns.setSelected(true);
    }else{
      jCheckBoxAllColumns.setSelected(false);
    }
    // Icons are looked up as resources relative to this class's package; the add button reuses the
    // right-arrow icon because it also adds to the right list.
    URL urlLeftGif = getClass().getResource("images/left.gif");
    ImageIcon imageIconLeft = new ImageIcon(urlLeftGif);
    jButtonToLeft.setIcon(imageIconLeft);
    URL urlRightGif = getClass().getResource("images/right.gif");
    ImageIcon imageIconRight = new ImageIcon(urlRightGif);
    jButtonToRight.setIcon(imageIconRight);
    jButtonAddNew.setIcon(imageIconRight);

    jListName.setModel(listModelItemName);
    jListNameView.setModel(listModelViewItemName);

    // 全項目表示チェック
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jCheckBoxAllColumns, constraints);
    jPanelCenter.add(jCheckBoxAllColumns);
    jCheckBoxAllColumns.addActionListener(new DialogColumn_jCheckBoxAllColumns_actionAdapter(this));

    // 項目リストのラベル
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jLabelItemName, constraints);
    jPanelCenter.add(jLabelItemName);

    // 項目リスト
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.gridwidth = 1;
    // The left list spans rows 2 to 8 and takes all extra space (weight 1 and fill BOTH), leaving
    // row 9 for the new-name field.
    constraints.gridheight = 7;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jScrollPaneListName, constraints);
    jPanelCenter.add(jScrollPaneListName);
    // Double-clicking a row here moves the selection right, like the → button.
    jListName.addMouseListener(new DialogColumn_jListName_mouseAdapter(this));

    // 新規項目名追加テキスト
    constraints.gridx = 0;
    constraints.gridy = 9;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jTextFieldNewItemName, constraints);
    jPanelCenter.add(jTextFieldNewItemName);

    // →ボタン
    constraints.gridx = 1;
    constraints.gridy = 2;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    // Zero weights keep the button column at its natural width so extra width goes to the two
    // lists.
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jButtonToRight, constraints);
    jPanelCenter.add(jButtonToRight);
    jButtonToRight.addActionListener(new DialogColumn_jButtonToRight_actionAdapter(this));

    // ←ボタン
    constraints.gridx = 1;
    constraints.gridy = 3;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jButtonToLeft, constraints);
    jPanelCenter.add(jButtonToLeft);
    jButtonToLeft.addActionListener(new DialogColumn_jButtonToLeft_actionAdapter(this));

    // 新規項目追加ボタン
    constraints.gridx = 1;
    constraints.gridy = 9;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jButtonAddNew, constraints);
    jPanelCenter.add(jButtonAddNew);
    jButtonAddNew.addActionListener(new DialogColumn_jButtonAddNew_actionAdapter(this));

    // 表示項目リストのラベル
    constraints.gridx = 2;
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.anchor = GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jLabelViewItemName, constraints);
    jPanelCenter.add(jLabelViewItemName);

    // 表示項目リスト
    constraints.gridx = 2;
    constraints.gridy = 2;
    constraints.gridwidth = 1;
    // The right list spans rows 2 to 9, one row more than the left list, so its bottom lines up
    // with the new-name field and add button.
    constraints.gridheight = 8;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jScrollPaneListNameView, constraints);
    jPanelCenter.add(jScrollPaneListNameView);
    // Double-clicking a row here moves the selection back left, like the ← button.
    jListNameView.addMouseListener(new DialogColumn_jListNameView_mouseAdapter(this));

    getContentPane().add(jPanelCenter, BorderLayout.CENTER);

    // jButtonOk,jButtonCancelパネルのFlowLayout設定
    jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));

    // jButtonOk
    jPanelSouth.add(jButtonOk);
    jButtonOk.addActionListener(new DialogColumn_jButtonOk_actionAdapter(this));

    // jButtonCancel
    jPanelSouth.add(jButtonCancel);
    jButtonCancel.addActionListener(new DialogColumn_jButtonCancel_actionAdapter(this));
    getContentPane().add(jPanelSouth, BorderLayout.SOUTH);

    // xクリックによるwindowクローズでもsetVisible(false)を呼び出す
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Leaves boolOk as it was, so closing the window acts like cancel.
        setVisible(false);
      }
    }
    );

    // JMenuBar
    jMenuEdit.setText("編集(E)");
    jMenuEdit.setMnemonic(KeyEvent.VK_E);
    jMenuItemSelectAll.setText("全項目選択");
    jMenuItemSelectAll.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemSelectAll.addActionListener(new DialogColumn_jMenuItemSelectAll_actionAdapter(this));
    jMenuItemSelectAll.setMnemonic(KeyEvent.VK_L);
    jMenuItemSelectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,ActionEvent.CTRL_MASK));
    jMenuItemCut.setText("切り取り(T)");
    jMenuItemCut.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemCut.addActionListener(new DialogColumn_jMenuItemCut_actionAdapter(this));
    jMenuItemCut.setMnemonic(KeyEvent.VK_T);
    jMenuItemCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,ActionEvent.CTRL_MASK));
    jMenuItemCopy.setText("コピー(C)");
    jMenuItemCopy.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemCopy.addActionListener(new DialogColumn_jMenuItemCopy_actionAdapter(this));
    jMenuItemCopy.setMnemonic(KeyEvent.VK_C);
    jMenuItemCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,ActionEvent.CTRL_MASK));
    jMenuItemPaste.setText("貼り付け(P)");
    jMenuItemPaste.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemPaste.addActionListener(new DialogColumn_jMenuItemPaste_actionAdapter(this));
    jMenuItemPaste.setMnemonic(KeyEvent.VK_P);
    jMenuItemPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,ActionEvent.CTRL_MASK));
    jMenuBar.add(jMenuEdit);
    jMenuEdit.add(jMenuItemSelectAll);
    jMenuEdit.addSeparator();
    jMenuEdit.add(jMenuItemCut);
    jMenuEdit.add(jMenuItemCopy);
    jMenuEdit.add(jMenuItemPaste);
    setJMenuBar(jMenuBar);

    setTitle("列指定");
    setSize(500,400);
  }// DialogColumn(JframeOwner){

  /**
   * <p>Title: </p>
   * <p>Description: 全項目選択処理</p>
   * @param e ActionEvent
   */
  void jMenuItemSelectAll_actionPerformed(ActionEvent e){
    // Builds the index array 0 to size-1 (for 3 rows, {0,1,2}) and selects every row. The right
    // list is used only when it has permanent focus; otherwise the left list is selected, whatever
    // else has focus.
    if(InfoApp.hasPermanentFocus(jListNameView)){
      int[] iSelectedIndeces = new int[listModelViewItemName.getSize()];
      for(int iIndex = 0; iIndex < listModelViewItemName.getSize(); iIndex++){
        iSelectedIndeces[iIndex] = iIndex;
      }
      jListNameView.setSelectedIndices(iSelectedIndeces);
    }else{
      int[] iSelectedIndeces = new int[listModelItemName.getSize()];
      for(int iIndex = 0; iIndex < listModelItemName.getSize(); iIndex++){
        iSelectedIndeces[iIndex] = iIndex;
      }
      jListName.setSelectedIndices(iSelectedIndeces);
    }
  }// jMenuItemSelectAll_actionPerformed()

  /**
   * <p>Title: </p>
   * <p>Description: 切り取り処理</p>
   * <p>Condition : 新項目名フィールドでフォーカスがある場合のみ</p>
   * @param e ActionEvent
   */
  void jMenuItemCut_actionPerformed(ActionEvent e){
    // The selected text is read before cut() removes it, so the application clip and the field's
    // own clipboard action both get the same text.
    if(InfoApp.hasPermanentFocus(jTextFieldNewItemName)){
      String sCopyText = jTextFieldNewItemName.getSelectedText();
      infoFile.infoApp.setClip(sCopyText);
      jTextFieldNewItemName.cut();
    }
  }// jMenuItemCut_actionPerformed()

  /**
   * <p>Title: </p>
   * <p>Description: コピー処理</p>
   * <p>Condition : 新項目名フィールドでフォーカスがある場合のみ</p>
   * @param e ActionEvent
   */
  void jMenuItemCopy_actionPerformed(ActionEvent e){
    // Sends the selection to the application clip and, through copy(), to the field's own
    // clipboard action.
    if(InfoApp.hasPermanentFocus(jTextFieldNewItemName)){
      String sCopyText = jTextFieldNewItemName.getSelectedText();
      infoFile.infoApp.setClip(sCopyText);
      jTextFieldNewItemName.copy();
    }
  }// jMenuItemCopy_actionPerformed()

  /**
   * <p>Title: </p>
   * <p>Description: 貼り付け処理</p>
   * <p>Condition : 新項目名フィールドでフォーカスがある場合のみ</p>
   * @param e ActionEvent
   */
  void jMenuItemPaste_actionPerformed(ActionEvent e){
    // Replaces the whole field text with the name from the application clip rather than inserting
    // at the caret; a null result leaves the field unchanged.
    if(InfoApp.hasPermanentFocus(jTextFieldNewItemName)){
      String sName = infoFile.infoApp.getItemNameFromClip();
      if(sName == null){
        return;
      }
      jTextFieldNewItemName.setText(sName);
    }
  }// jMenuItemPaste_actionPerformed()

  /**
   * <p>Title: </p>
   * <p>Description: okボタンを押したときの処理</p>
   * @param e ActionEvent
   */
  void jButtonOk_actionPerformed(ActionEvent e){
    boolean boolColumnAll;
    // With show-all checked, an empty right list is accepted. Otherwise at least one column is
    // required, and after the error the dialog stays open with boolOk unchanged.
    if(jCheckBoxAllColumns.isSelected()){
      boolOk = true;
      boolColumnAll = true;
    }else{
      if(listModelViewItemName.size() == 0){
        Object msg[] = {"列が1つも指定されていません"};
        JOptionPane.showConfirmDialog(this,
                                      msg,
                                      "Error Message",
                                      JOptionPane.DEFAULT_OPTION,
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }else{
        boolOk = true;
        boolColumnAll = false;
      }
    }
    // The right list is saved in both branches, so the chosen columns are kept in the view
    // alongside the show-all flag.
    Object[] objectList = listModelViewItemName.toArray();
    Vector vectorNameNew = new Vector();
    for(int iList = 0; iList < objectList.length; iList++){
      // Example: a right list of [B, placeholder] is saved as [B, ""].
      if(objectList[iList].equals(NO_NAME)){
        vectorNameNew.addElement("");
      }else{
        vectorNameNew.addElement(objectList[iList]);
      }
    }
    // The passed-in view is changed in place; the caller sees the new columns through its own
    // reference.
    infoView.setColumnNames(boolColumnAll,vectorNameNew);
    setVisible(false);
  }// jButtonOk-actionPerformed(){

  /**
   * <p>Title: </p>
   * <p>Description: cancelボタンを押したときの処理</p>
   * @param e ActionEvent
   */
  void jButtonCancel_actionPerformed(ActionEvent e){
    // Hides without touching the view or boolOk.
    setVisible(false);
  }

  /**
   * <p>Title: </p>
   * <p>Description: →ボタンを押したときの処理</p>
   * @param e ActionEvent
   */
  void jButtonToRight_actionPerformed(ActionEvent e){
    // With nothing selected on the left, the first row is selected so a click still moves one
    // entry; an empty list moves nothing.
    if(jListName.isSelectionEmpty() && listModelItemName.size() > 0){
      jListName.setSelectedIndex(0);
    }
    toRight();
  }// jButtonToRight_actionPerformed(){

  /**
   * <p>Title: </p>
   * <p>Description: ←ボタンを押したときの処理</p>
   * @param e ActionEvent
   */
  void jButtonToLeft_actionPerformed(ActionEvent e){
    // Mirrors the → button: with nothing selected on the right, its first row is selected before
    // moving.
    if(jListNameView.isSelectionEmpty() && listModelViewItemName.size() > 0){
      jListNameView.setSelectedIndex(0);
    }
    toLeft();
  }// jButtonToLeft_actionPerformed(){

  /**
   * <p>Title: </p>
   * <p>Description: 新規項目追加ボタンを押したときの処理</p>
   * @param e ActionEvent
   */
  void jButtonAddNew_actionPerformed(ActionEvent e){
    // Appends the field text as typed to the end of the right list, whatever is selected there,
    // and does not clear the field.
    listModelViewItemName.addElement(jTextFieldNewItemName.getText());
  }

  /**
   * <p>Title: </p>
   * <p>Description : 項目リストをダブルクリックしたときの処理</p>
   * <p>→処理と同じ</p>
   * @param e MouseEvent
   */
  void jListName_mouseClicked(MouseEvent e){
    // Only a click count of exactly 2 moves the selection; single clicks just change the
    // selection.
    if(e.getClickCount() == 2){
      toRight();
    }
  }// jListName_mouseClicked(){

  /**
   * <p>Title: </p>
   * <p>Description : 表示項目リストをダブルクリックしたときの処理</p>
   * <p>←処理と同じ</p>
   * @param e MouseEvent
   */
  void jListNameView_mouseClicked(MouseEvent e){
    if(e.getClickCount() == 2){
      toLeft();
    }
  }// jListNameView_mouseClicked(){

  /**
   * <p>Title: </p>
   * <p>Description: 全項目表示チェック時の処理（処理なし）</p>
   * @param e ActionEvent
   */
  void jCheckBoxAllColumns_actionPerformed(ActionEvent e){
  }

  /**
   * <p>Title: </p>
   * <p>Description: 項目リストから表示項目リストへ移す</p>
   */
  void toRight(){
    // Each selected entry is appended when nothing is selected on the right; otherwise it is
    // inserted at the selected row's index plus the loop position. It is then removed from the
    // left list by value, first equal entry only. Example: right list [X, Y] with Y selected and A
    // moved gives [X, A, Y].
    Object[] objSelected = jListName.getSelectedValues();
    for (int iSelIndex = 0; iSelIndex < objSelected.length; iSelIndex++ ){
      if(jListNameView.isSelectionEmpty()){
        listModelViewItemName.addElement(objSelected[iSelIndex]);
      }else{
        listModelViewItemName.add(jListNameView.getSelectedIndex() + iSelIndex,objSelected[iSelIndex]);
      }
      listModelItemName.removeElement(objSelected[iSelIndex]);
    }
  }// toRight(){

  /**
   * <p>Title: </p>
   * <p>Description: 表示項目リストから項目リストへ戻す</p>
   */
  void toLeft(){
    // Mirror of toRight: entries go to the left list at or after its selected row, or to its end,
    // then leave the right list by value. A name typed into the new-name field can end up in the
    // left list this way.
    Object[] objSelected = jListNameView.getSelectedValues();
    for (int iSelIndex = 0; iSelIndex < objSelected.length; iSelIndex++ ){
      if(jListName.isSelectionEmpty()){
        listModelItemName.addElement(objSelected[iSelIndex]);
      }else{
        listModelItemName.add(jListName.getSelectedIndex() + iSelIndex,objSelected[iSelIndex]);
      }
      listModelViewItemName.removeElement(objSelected[iSelIndex]);
    }
  }// toLeft(){
}// public class DialogColumn extends JDialog{

//-----------------------イベント処理クラス（外部クラス）-----------------------
// DialogColumn_jButtonOk_actionPerformed(){
class DialogColumn_jButtonOk_actionAdapter implements java.awt.event.ActionListener{
  /**
   * Each adapter class below holds the dialog it was built with and forwards its one event to the
   * matching handler method there.
   */
  DialogColumn adaptee;

  DialogColumn_jButtonOk_actionAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e){
    adaptee.jButtonOk_actionPerformed(e);
  }
}// DialogColumn_jButtonOk_actionPerformed(){

// DialogColumn_jButtonCancel_actionPerformed(){
class DialogColumn_jButtonCancel_actionAdapter implements java.awt.event.ActionListener{
  DialogColumn adaptee;
  DialogColumn_jButtonCancel_actionAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }
  
  public void actionPerformed(ActionEvent e){
    adaptee.jButtonCancel_actionPerformed(e);
  }
}// DialogColumn_jButtonCancel_actionPerformed(){

// DialogColumn_jButtonToRight_actionPerformed(){
class DialogColumn_jButtonToRight_actionAdapter implements java.awt.event.ActionListener{
  DialogColumn adaptee;
  DialogColumn_jButtonToRight_actionAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e){
    adaptee.jButtonToRight_actionPerformed(e);
  }
}// DialogColumn_jButtonToRight_actionPerformed(){

// DialogColumn_jButtonToLeft_actionPerformed(){
class DialogColumn_jButtonToLeft_actionAdapter implements java.awt.event.ActionListener{
  DialogColumn adaptee;
  DialogColumn_jButtonToLeft_actionAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e){
    adaptee.jButtonToLeft_actionPerformed(e);
  }
}// DialogColumn_jButtonToLeft_actionPerformed(){

// DialogColumn_jButtonAddNew_actionPerformed(){
class DialogColumn_jButtonAddNew_actionAdapter implements java.awt.event.ActionListener{
  DialogColumn adaptee;
  DialogColumn_jButtonAddNew_actionAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e){
    adaptee.jButtonAddNew_actionPerformed(e);
  }
}// DialogColumn_jButtonAddNew_actionPerformed(){

// DialogColumn_jListName_mouseAdapter(){
class DialogColumn_jListName_mouseAdapter extends MouseAdapter{
  DialogColumn adaptee;
  DialogColumn_jListName_mouseAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e){
    // Every click is forwarded; the dialog's handler decides whether it is a double-click.
    adaptee.jListName_mouseClicked(e);
  }
}// DialogColumn_jListName_mouseClicked(){

// DialogColumn_jListNameView_mouseAdapter(){
class DialogColumn_jListNameView_mouseAdapter extends MouseAdapter{
  DialogColumn adaptee;
  DialogColumn_jListNameView_mouseAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e){
    adaptee.jListNameView_mouseClicked(e);
  }
}// DialogColumn_jListNameView_mouseClicked(){

class DialogColumn_jMenuItemSelectAll_actionAdapter implements java.awt.event.ActionListener{
  DialogColumn adaptee;
  DialogColumn_jMenuItemSelectAll_actionAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e){
    adaptee.jMenuItemSelectAll_actionPerformed(e);
  }
}// jMenuItemSelectAll_actionPerformed(){

class DialogColumn_jMenuItemCut_actionAdapter implements java.awt.event.ActionListener{
  DialogColumn adaptee;
  DialogColumn_jMenuItemCut_actionAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e){
    adaptee.jMenuItemCut_actionPerformed(e);
  }
}// jMenuItemCut_actionPerformed(){

class DialogColumn_jMenuItemCopy_actionAdapter implements java.awt.event.ActionListener{
  DialogColumn adaptee;
  DialogColumn_jMenuItemCopy_actionAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e){
    adaptee.jMenuItemCopy_actionPerformed(e);
  }
}// jMenuItemCopy_actionPerformed(){

class DialogColumn_jMenuItemPaste_actionAdapter implements java.awt.event.ActionListener{
  DialogColumn adaptee;
  DialogColumn_jMenuItemPaste_actionAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e){
    adaptee.jMenuItemPaste_actionPerformed(e);
  }
}// jMenuItemPaste_actionPerformed(){

/**
 * <p>Title: </p>
 * <p>Description: jPanelCenterのJCheckBox(全項目表示)をチェックしたときの処理</p>
 */
class DialogColumn_jCheckBoxAllColumns_actionAdapter implements java.awt.event.ActionListener{
  /**
   * The checkbox handler it calls is empty, so toggling show-all has effect only when ok reads the
   * box.
   */
  DialogColumn adaptee;

  DialogColumn_jCheckBoxAllColumns_actionAdapter(DialogColumn adaptee){
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e){
    adaptee.jCheckBoxAllColumns_actionPerformed(e);
  }
}// DialogColumn_jCheckBoxAllColumns_actionPerformed(){
