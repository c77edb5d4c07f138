/*
 * Shows one entry (an Info) of an InfoSet at a time as a two-column table of item name and value,
 * with an add bar above it and page controls below it. The position iIndex runs from 0 to the
 * set's size; the last position is a blank entry cloned from a template. Table edits live in a
 * ModelInfo and set boolChange. Before every page move, save or close, updateInfo writes them back
 * through infoFile. Clipboard and value-kind commands act on whichever input field has permanent
 * focus, otherwise on the selected table rows. Non-text values go through dialogs.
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
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * エントリ画面。インフォ画面ともいう。
 */
public class FrameInfo extends JFrame {

  /**
   * The entry being shown. The constructor sets it and updateDisplay replaces it with
   * getNewInfo(). Copy-entry, delete-entry and cancel act on it.
   */
  Info info;

  /**
   * Starting content for a new entry. getNewInfo clones it whenever iIndex equals the size of
   * infoSet, so editing the new-entry page never changes the template itself.
   */
  Info infoInputTemplete;
  /**
   * Holds the data and the save target. Every write of this window's edits goes through it:
   * updateInfo, addInfo, insertInfoSet and deleteInfoSet. It is also handed the entry about to be
   * shown, through allUpdateInfoAt.
   */
  InfoFile infoFile;
  /**
   * The set being paged through. Its size bounds iIndex, the slider maximum and the "/ n" label.
   */
  InfoSet infoSet;
  /**
   * Known item names, kept in step with both name combo boxes and passed to the link and
   * value-list dialogs. updateVectorName appends a name only when it is not already present, so
   * neither the list nor the combos get duplicates.
   */
  Vector vectorName;
  /**
   * Position of the shown entry, from 0 up to infoSet.size() inclusive. The value equal to the
   * size is the new-entry page, which has no stored entry yet. pageCheck clamps requested
   * positions into this range.
   */
  int iIndex;
  /**
   * True when the table holds edits not yet written back; updateInfo writes only while it is set
   * and then clears it. editingStop sets it whenever a cell edit was open, even if the value did
   * not change, so ending an edit always counts as a change.
   */
  boolean boolChange;
  /**
   * Pending non-text value of the add bar: a link, image, file, object or pasted value. Null means
   * the add bar's text is the value. Each method that stores an object here also makes the value
   * field read-only and shows the object's toString, so the text cannot drift from the object.
   */
  Object objEditingValueAdd;

  DefaultTableColumnModel tableColumnModel;
  TableColumn tableColumnName;
  TableColumn tableColumnValue;
  /**
   * Model over the shown entry. It is created only in updateDisplay, so it is null until the
   * constructor's last call, and a new one replaces it on every page change.
   */
  ModelInfo modelInfo;
  /**
   * Reinstalled on column 0 by updateDisplay after each setModel, because the table then creates
   * fresh column objects.
   */
  CellEditorName cellEditorName;
  /**
   * Reinstalled on column 1 by updateDisplay, for the same reason as the name editor.
   */
  CellEditorValue cellEditorValue;
  /**
   * Kept in a field so that updateIndexDisplay can detach this exact instance while it moves the
   * slider itself.
   */
  SliderChangeListener sliderChangeListener;

  JTable table = new JTable();
  JScrollPane scroll = new JScrollPane(table);
  JPanel jPanelNorth = new JPanel();
  JButton jButtonAdd = new JButton("追加");
  JButton jButtonVariation = new JButton();
  JComboBox jComboBoxNameAdd = new JComboBox();
  JComboBox jComboBoxName = new JComboBox();
  JTextField jTextFieldValueAdd = new JTextField(20);
  JTextField jTextFieldValue = new JTextField();
  JPanel jPanelSouth = new JPanel();
  JTextField jTextFieldIndex = new JTextField(5);
  JLabel jLabelSize = new JLabel();
  JButton jButtonPrev = new JButton();
  JButton jButtonNext = new JButton();
  JButton jButtonNew = new JButton("New");
  JSlider jSlider = new JSlider();
  JMenuBar jMenuBar = new JMenuBar();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuItemSave = new JMenuItem();
  JMenuItem jMenuItemSaveAs = new JMenuItem();
  JMenuItem jMenuItemExit = new JMenuItem();
  JMenu jMenuEdit = new JMenu();
  JMenuItem jMenuItemCancelUpdate = new JMenuItem();
  JMenuItem jMenuItemCut = new JMenuItem();
  JMenuItem jMenuItemCopy = new JMenuItem();
  JMenuItem jMenuItemPasteBefore = new JMenuItem();
  JMenuItem jMenuItemPasteAfter = new JMenuItem();
  JMenuItem jMenuItemSelectAll = new JMenuItem();
  JMenuItem jMenuItemDeleteItem = new JMenuItem();
  JMenuItem jMenuItemInsertNewItem = new JMenuItem();
  JMenuItem jMenuItemGetPrevPage = new JMenuItem();
  JMenuItem jMenuItemCopyInfo = new JMenuItem();
  JMenuItem jMenuItemCreateInfo = new JMenuItem();
  JMenuItem jMenuItemInsertInfo = new JMenuItem();
  JMenuItem jMenuItemDeleteInfo = new JMenuItem();
  JMenu jMenuMove = new JMenu();
  JMenuItem jMenuItemNext = new JMenuItem();
  JMenuItem jMenuItemPrev = new JMenuItem();
  JMenu jMenuWindow = new JMenu();
  JMenuItem jMenuItemNew = new JMenuItem();
  JMenuItem jMenuItemViewFile = new JMenuItem();
  JMenuItem jMenuItemLinkView = new JMenuItem();
  JMenuItem jMenuItemQuickView = new JMenuItem();
  JMenu jMenuValue = new JMenu();
  JMenuItem jMenuItemLink = new JMenuItem();
  JMenuItem jMenuItemText = new JMenuItem();
  JMenuItem jMenuItemImage = new JMenuItem();
  JMenuItem jMenuItemFile = new JMenuItem();
  JMenuItem jMenuItemObject = new JMenuItem();
  JMenuItem jMenuItemValueList = new JMenuItem();
  JMenu jMenuOption = new JMenu();
  JMenuItem jMenuItemToday = new JMenuItem();
  JPopupMenu jPopupMenuTable = new JPopupMenu();
  JMenuItem jMenuItemPopupCut = new JMenuItem();
  JMenuItem jMenuItemPopupCopy = new JMenuItem();
  JMenuItem jMenuItemPopupPasteBefore = new JMenuItem();
  JMenuItem jMenuItemPopupPasteAfter = new JMenuItem();
  JMenuItem jMenuItemPopupDeleteItem = new JMenuItem();
  JMenuItem jMenuItemPopupInsertNewItem = new JMenuItem();
  JMenuItem jMenuItemPopupText = new JMenuItem();
  JMenuItem jMenuItemPopupImage = new JMenuItem();
  JMenuItem jMenuItemPopupFile = new JMenuItem();
  JMenuItem jMenuItemPopupObject = new JMenuItem();
  JMenuItem jMenuItemPopupLink = new JMenuItem();
  JMenuItem jMenuItemPopupValueList = new JMenuItem();
  JMenuItem jMenuItemPopupValueVariation = new JMenuItem();
  JMenuItem jMenuItemPopupLinkView = new JMenuItem();
  JPopupMenu jPopupMenuName = new JPopupMenu();
  JMenuItem jMenuItemPopupNameCut = new JMenuItem();
  JMenuItem jMenuItemPopupNameCopy = new JMenuItem();
  JMenuItem jMenuItemPopupNamePaste = new JMenuItem();
  JMenuItem jMenuItemPopupNameSelectAll = new JMenuItem();
  JPopupMenu jPopupMenuValue = new JPopupMenu();
  JMenuItem jMenuItemPopupValueText = new JMenuItem();
  JMenuItem jMenuItemPopupValueImage = new JMenuItem();
  JMenuItem jMenuItemPopupValueFile = new JMenuItem();
  JMenuItem jMenuItemPopupValueObject = new JMenuItem();
  JMenuItem jMenuItemPopupValueLink = new JMenuItem();
  JMenuItem jMenuItemPopupValueValueList = new JMenuItem();
  JMenuItem jMenuItemPopupValueCut = new JMenuItem();
  JMenuItem jMenuItemPopupValueCopy = new JMenuItem();
  JMenuItem jMenuItemPopupValuePaste = new JMenuItem();
  JMenuItem jMenuItemPopupValueSelectAll = new JMenuItem();

  /**
   * コンストラクタ。
   * @param infoFile
   * @param infoSet
   * @param vectorItemName
   * @param infoInputTemplete
   * @param iIndex
   */
  FrameInfo(InfoFile infoFile,InfoSet infoSet,Vector vectorItemName, Info infoInputTemplete,int iIndex) {
    // The field assignments must come first: the lookup below and every later step read iIndex and
    // infoSet.
    this.infoFile = infoFile;
    this.infoSet = infoSet;
    this.iIndex = iIndex;
    this.infoInputTemplete = infoInputTemplete;
    // An index inside the set starts on the stored entry, any other on an empty Info.
    // updateDisplay at the end replaces this with getNewInfo(), which for the new-entry page is a
    // template clone.
    if (this.iIndex < this.infoSet.size()) {
      info = this.infoSet.getInfoAt(this.iIndex);
    }
    else {
      info = new Info();
    }

    // The name list is taken from the file's whole set, given vectorItemName. Both name combo
    // boxes are filled from it below.
    vectorName = this.infoFile.infoSet.getAllItemNames(vectorItemName);
    boolChange = false;

    // Arrow icons are loaded as resources from an images folder next to this class's package. The
    // zero insets keep the small value-kind button tight around its icon.
    URL urlImage = getClass().getResource("images/down.gif");
    ImageIcon imageIcon = new ImageIcon(urlImage);
    Insets insets = new Insets(0,0,0,0);
    jButtonVariation.setIcon(imageIcon);
    jButtonVariation.setMargin(insets);
    urlImage = getClass().getResource("images/left.gif");
    imageIcon = new ImageIcon(urlImage);
    jButtonPrev.setIcon(imageIcon);
    urlImage = getClass().getResource("images/right.gif");
    imageIcon = new ImageIcon(urlImage);
    jButtonNext.setIcon(imageIcon);

    // The window system does not close this frame by itself. FrameInfoWindowListener receives the
    // close request so that frame_windowClosing can write pending edits in endFrame before the
    // frame is disposed.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new FrameInfoWindowListener(this));
    // Listeners go on the table and on the two add-bar inputs. For the editable name combo it is
    // attached to the editor's text field, since that component, not the combo, receives the
    // clicks.
    table.addMouseListener(new FrameInfoTableMouseListener(this));
    ((JTextField)jComboBoxNameAdd.getEditor().getEditorComponent()).addMouseListener(new FrameInfoNameAddMouseListener(this));
    jTextFieldValueAdd.addMouseListener(new FrameInfoValueAddMouseListener(this));

    getContentPane().add(scroll,BorderLayout.CENTER);
    // The column model is captured once. updateDisplay reads columns 0 and 1 from it again after
    // every model change.
    tableColumnModel = (DefaultTableColumnModel)table.getColumnModel();

    jPanelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
    // The preferred size is read before any names are added, so a long name cannot widen the combo
    // box. The same is done for the table's name editor below.
    Dimension preferredSize = jComboBoxNameAdd.getPreferredSize();
    for (int i = 0 ; i < vectorName.size() ; i++) {
      jComboBoxNameAdd.addItem((String)vectorName.elementAt(i));
    }
    // Index -1 leaves nothing selected, so the name field starts empty. Editing is then turned on
    // so names not in the list can be typed.
    jComboBoxNameAdd.setSelectedIndex(-1);
    jComboBoxNameAdd.setEditable(true);
    jComboBoxNameAdd.setPreferredSize(preferredSize);
    preferredSize = jComboBoxName.getPreferredSize();
    for (int i = 0 ; i < vectorName.size() ; i++) {
      jComboBoxName.addItem((String)vectorName.elementAt(i));
    }
    jComboBoxName.setSelectedIndex(-1);
    jComboBoxName.setEditable(true);
    jComboBoxName.setPreferredSize(preferredSize);
    jPanelNorth.add(new JLabel("項目名"));
    jPanelNorth.add(jComboBoxNameAdd);
    jPanelNorth.add(new JLabel("値"));
    jPanelNorth.add(jTextFieldValueAdd);
    jPanelNorth.add(jButtonVariation);
    jPanelNorth.add(jButtonAdd);
    getContentPane().add(jPanelNorth,BorderLayout.NORTH);
    jButtonAdd.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButtonAdd_actionPerformed(e);
        }
      }
    );
    jButtonVariation.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButtonVariation_actionPerformed(e);
        }
      }
    );

    // The name cell editor wraps jComboBoxName and the value cell editor wraps jTextFieldValue.
    // That is why the paste handlers can test those two components for focus to detect an open
    // table edit.
    cellEditorName = new CellEditorName(this,jComboBoxName);
    cellEditorValue = new CellEditorValue(this,jTextFieldValue);

    jPanelSouth.setLayout(new FlowLayout(FlowLayout.LEFT));
    jPanelSouth.add(new JLabel("index"));
    jTextFieldIndex.setHorizontalAlignment(JTextField.RIGHT);
    jPanelSouth.add(jTextFieldIndex);
    jPanelSouth.add(jLabelSize);
    jPanelSouth.add(jButtonPrev);
    // The slider range 0..size includes the new-entry position, matching pageCheck. With 4 stored
    // entries the positions are 0 to 4, and 4 shows a blank entry.
    jSlider.setMaximum(this.infoSet.size());
    jSlider.setValue(this.iIndex);
    jPanelSouth.add(jSlider);
    jPanelSouth.add(jButtonNext);
    jPanelSouth.add(jButtonNew);
    getContentPane().add(jPanelSouth,BorderLayout.SOUTH);
    sliderChangeListener = new SliderChangeListener();
    jSlider.addChangeListener(sliderChangeListener);

    jTextFieldIndex.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jTextFieldIndex_actionPerformed(e);
        }
      }
    );
    // Prev and Next reuse the Move menu handlers, so buttons and menu save and move the same way.
    jButtonPrev.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemPrev_actionPerformed(e);
        }
      }
    );
    jButtonNext.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemNext_actionPerformed(e);
        }
      }
    );
    jButtonNew.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jButtonNew_actionPerformed(e);
        }
      }
    );

 
    // Menus are configured item by item; each item forwards to a handler method below, and several
    // items share a handler.
    jMenuFile.setText("ファイル(F)");
    jMenuFile.setMnemonic('F');
    jMenuItemSave.setText("ファイルを上書き保存(S)");
    jMenuItemSave.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemSave.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemSave_actionPerformed(e);
        }
      }
    );
    jMenuItemSave.setMnemonic('S');
    // Ctrl+S saves to the current file, or asks for one when the data has no file name yet.
    jMenuItemSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.CTRL_MASK));
    jMenuItemSaveAs.setText("名前を付けて保存(A)");
    jMenuItemSaveAs.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemSaveAs_actionPerformed(e);
        }
      }
    );
    jMenuItemSaveAs.setMnemonic('A');
    jMenuItemExit.setText("閉じる(X)");
    jMenuItemExit.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemExit.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemExit_actionPerformed(e);
        }
      }
    );
    // Ctrl+W closes through endFrame, the same path as the window's close box, so pending edits
    // are written first.
    jMenuItemExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK));
    jMenuItemExit.setMnemonic('X');
    jMenuEdit.setText("編集(E)");
    jMenuEdit.setMnemonic('E');
    jMenuItemCancelUpdate.setText("元の状態に戻す(U)");
    jMenuItemCancelUpdate.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemCancelUpdate.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemCancelUpdate_actionPerformed(e);
        }
      }
    );
    jMenuItemCancelUpdate.setMnemonic('U');
    jMenuItemDeleteItem.setText("項目削除(D)");
    jMenuItemDeleteItem.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemDeleteItem.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemDeleteItem_actionPerformed(e);
        }
      }
    );
    // Ctrl+Delete removes the selected rows. Cut, copy and paste-after use Ctrl+X, Ctrl+C and
    // Ctrl+V; paste-before has no accelerator.
    jMenuItemDeleteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,KeyEvent.CTRL_MASK));
    jMenuItemDeleteItem.setMnemonic('D');
    jMenuItemInsertNewItem.setText("項目挿入(I)");
    jMenuItemInsertNewItem.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemInsertNewItem.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemInsertNewItem_actionPerformed(e);
        }
      }
    );
    jMenuItemInsertNewItem.setMnemonic('I');
    jMenuItemCut.setText("切り取り(T)");
    jMenuItemCut.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemCut.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemCut_actionPerformed(e);
        }
      }
    );
    jMenuItemCut.setMnemonic('T');
    jMenuItemCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,KeyEvent.CTRL_MASK));
    jMenuItemCopy.setText("コピー(C)");
    jMenuItemCopy.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemCopy.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemCopy_actionPerformed(e);
        }
      }
    );
    jMenuItemCopy.setMnemonic('C');
    jMenuItemCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.CTRL_MASK));
    jMenuItemPasteBefore.setText("前に貼り付け(B)");
    jMenuItemPasteBefore.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemPasteBefore.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemPasteBefore_actionPerformed(e);
        }
      }
    );
    jMenuItemPasteBefore.setMnemonic('B');
    jMenuItemPasteAfter.setText("後ろに貼り付け(P)");
    jMenuItemPasteAfter.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemPasteAfter.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemPasteAfter_actionPerformed(e);
        }
      }
    );
    jMenuItemPasteAfter.setMnemonic('P');
    jMenuItemPasteAfter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,KeyEvent.CTRL_MASK));
    jMenuItemSelectAll.setText("すべて選択(A)");
    jMenuItemSelectAll.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemSelectAll.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemSelectAll_actionPerformed(e);
        }
      }
    );
    jMenuItemSelectAll.setMnemonic('A');
    // Whole-entry commands: copy the shown entry, insert an empty entry before it, delete it, or
    // fill it from the previous entry.
    jMenuItemCopyInfo.setText("このデータをコピー");
    jMenuItemCopyInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemCopyInfo.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemCopyInfo_actionPerformed(e);
        }
      }
    );
    jMenuItemInsertInfo.setText("空のデータ挿入");
    jMenuItemInsertInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemInsertInfo.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemInsertInfo_actionPerformed(e);
        }
      }
    );
    jMenuItemDeleteInfo.setText("このデータを削除");
    jMenuItemDeleteInfo.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemDeleteInfo.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemDeleteInfo_actionPerformed(e);
        }
      }
    );
    jMenuItemGetPrevPage.setText("前のデータから複写");
    jMenuItemGetPrevPage.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemGetPrevPage.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemGetPrevPage_actionPerformed(e);
        }
      }
    );
    jMenuValue.setText("値(V)");
    jMenuValue.setMnemonic('V');
    jMenuItemLink.setText("Link");
    jMenuItemLink.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemLink.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemLink_actionPerformed(e);
        }
      }
    );
    jMenuItemLink.setMnemonic('L');
    jMenuItemText.setText("テキスト(T)");
    jMenuItemText.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemText.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemText_actionPerformed(e);
        }
      }
    );
    jMenuItemText.setMnemonic('T');
    jMenuItemImage.setText("イメージ(I)");
    jMenuItemImage.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemImage.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemImage_actionPerformed(e);
        }
      }
    );
    jMenuItemImage.setMnemonic('I');
    jMenuItemFile.setText("ファイル(F)");
    jMenuItemFile.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemFile.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemFile_actionPerformed(e);
        }
      }
    );
    jMenuItemFile.setMnemonic('F');
    jMenuItemObject.setText("オブジェクト(O)");
    jMenuItemObject.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemObject.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemObject_actionPerformed(e);
        }
      }
    );
    jMenuItemObject.setMnemonic('O');
    jMenuItemValueList.setText("値を一覧から選択(V)");
    jMenuItemValueList.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemValueList.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemValueList_actionPerformed(e);
        }
      }
    );
    jMenuItemValueList.setMnemonic('V');
    jMenuMove.setText("移動(M)");
    jMenuMove.setMnemonic('M');
    jMenuItemPrev.setText("前(P)");
    jMenuItemPrev.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemPrev.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemPrev_actionPerformed(e);
        }
      }
    );
    jMenuItemPrev.setMnemonic('P');
    jMenuItemNext.setText("次(N)");
    jMenuItemNext.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemNext.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemNext_actionPerformed(e);
        }
      }
    );
    jMenuItemNext.setMnemonic('N');
    jMenuWindow.setText("ウィンドウ(W)");
    jMenuWindow.setMnemonic('W');
    jMenuItemNew.setText("新規(N)");
    jMenuItemNew.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemNew.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemNew_actionPerformed(e);
        }
      }
    );
    jMenuItemNew.setMnemonic('N');
    jMenuItemViewFile.setText("ファイル画面(F)");
    jMenuItemViewFile.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemViewFile.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemViewFile_actionPerformed(e);
        }
      }
    );
    jMenuItemViewFile.setMnemonic('F');
    jMenuItemLinkView.setText("Linkデータ確認");
    jMenuItemLinkView.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemLinkView.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemLinkView_actionPerformed(e);
        }
      }
    );
    jMenuItemLinkView.setMnemonic('L');
    jMenuItemQuickView.setText("簡易View(選択項目一致)");
    jMenuItemQuickView.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemQuickView.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemQuickView_actionPerformed(e);
        }
      }
    );
    jMenuItemQuickView.setMnemonic('Q');
    jMenuOption.setText("オプション(O)");
    jMenuOption.setMnemonic('O');
    jMenuItemToday.setText("今日の日付を入力(T)");
    jMenuItemToday.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemToday.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemToday_actionPerformed(e);
        }
      }
    );
    jMenuItemToday.setMnemonic('T');
    // Table popup items call the same handlers as the Edit menu. tablePopup gives the table focus
    // first, so these handlers take their row branch.
    jMenuItemPopupCut.setText("切り取り");
    jMenuItemPopupCut.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemCut_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupCopy.setText("コピー");
    jMenuItemPopupCopy.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemCopy_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupPasteBefore.setText("前に貼り付け");
    jMenuItemPopupPasteBefore.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemPasteBefore_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupPasteAfter.setText("後ろに貼り付け");
    jMenuItemPopupPasteAfter.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemPasteAfter_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupDeleteItem.setText("項目削除");
    jMenuItemPopupDeleteItem.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemDeleteItem_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupInsertNewItem.setText("項目挿入");
    jMenuItemPopupInsertNewItem.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemInsertNewItem_actionPerformed(e);
        }
      }
    );
    // The table popup's value-kind items call the table editing methods directly, skipping the
    // focus test the Value menu makes.
    jMenuItemPopupLink.setText("Link");
    jMenuItemPopupLink.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          editLinkTable();
        }
      }
    );
    jMenuItemPopupText.setText("テキスト");
    jMenuItemPopupText.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          editTextTable();
        }
      }
    );
    jMenuItemPopupImage.setText("イメージ");
    jMenuItemPopupImage.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          editImageTable();
        }
      }
    );
    jMenuItemPopupFile.setText("データファイル");
    jMenuItemPopupFile.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          editFileTable();
        }
      }
    );
    jMenuItemPopupObject.setText("オブジェクト");
    jMenuItemPopupObject.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          editObjectTable();
        }
      }
    );
    jMenuItemPopupNameCut.setText("切り取り");
    jMenuItemPopupNameCut.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          ((JTextField)jComboBoxNameAdd.getEditor().getEditorComponent()).requestFocus();
          jMenuItemCut_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupNameCopy.setText("コピー");
    jMenuItemPopupNameCopy.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          ((JTextField)jComboBoxNameAdd.getEditor().getEditorComponent()).requestFocus();
          jMenuItemCopy_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupNamePaste.setText("貼り付け");
    jMenuItemPopupNamePaste.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          ((JTextField)jComboBoxNameAdd.getEditor().getEditorComponent()).requestFocus();
          jMenuItemPasteAfter_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupNameSelectAll.setText("すべて選択");
    jMenuItemPopupNameSelectAll.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          ((JTextField)jComboBoxNameAdd.getEditor().getEditorComponent()).requestFocus();
          jMenuItemSelectAll_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupValueList.setText("値を一覧から選択");
    jMenuItemPopupValueList.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          valueListTable();
        }
      }
    );
    jMenuItemPopupValueVariation.setText("値の種別を指定");
    jMenuItemPopupValueVariation.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemPopupValueVariation_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupLinkView.setText("Linkデータ確認");
    jMenuItemPopupLinkView.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jMenuItemLinkView_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupValueLink.setText("Link");
    jMenuItemPopupValueLink.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The value popup asks for focus on jTextFieldValueAdd first for the same reason. The
          // add-bar branch of cut, copy, paste and select-all is then the one chosen.
          jTextFieldValueAdd.requestFocus();
          editLinkAdd();
        }
      }
    );
    jMenuItemPopupValueText.setText("テキスト");
    jMenuItemPopupValueText.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jTextFieldValueAdd.requestFocus();
          editTextAdd();
        }
      }
    );
    jMenuItemPopupValueImage.setText("イメージ");
    jMenuItemPopupValueImage.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jTextFieldValueAdd.requestFocus();
          editImageAdd();
        }
      }
    );
    jMenuItemPopupValueFile.setText("ファイル");
    jMenuItemPopupValueFile.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jTextFieldValueAdd.requestFocus();
          editFileAdd();
        }
      }
    );
    jMenuItemPopupValueObject.setText("オブジェクト");
    jMenuItemPopupValueObject.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jTextFieldValueAdd.requestFocus();
          editObjectAdd();
        }
      }
    );
    jMenuItemPopupValueValueList.setText("値を一覧から選択");
    jMenuItemPopupValueValueList.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jTextFieldValueAdd.requestFocus();
          valueListAdd();
        }
      }
    );
    jMenuItemPopupValueCut.setText("切り取り");
    jMenuItemPopupValueCut.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jTextFieldValueAdd.requestFocus();
          jMenuItemCut_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupValueCopy.setText("コピー");
    jMenuItemPopupValueCopy.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jTextFieldValueAdd.requestFocus();
          jMenuItemCopy_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupValuePaste.setText("貼り付け");
    jMenuItemPopupValuePaste.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jTextFieldValueAdd.requestFocus();
          jMenuItemPasteAfter_actionPerformed(e);
        }
      }
    );
    jMenuItemPopupValueSelectAll.setText("すべて選択");
    jMenuItemPopupValueSelectAll.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jTextFieldValueAdd.requestFocus();
          jMenuItemSelectAll_actionPerformed(e);
        }
      }
    );

    // Menu bar order: File, Edit, Value, Move, Option, Window.
    jMenuBar.add(jMenuFile);
    jMenuBar.add(jMenuEdit);
    jMenuBar.add(jMenuValue);
    jMenuBar.add(jMenuMove);
    jMenuBar.add(jMenuOption);
    jMenuBar.add(jMenuWindow);
    jMenuFile.add(jMenuItemLink);
    jMenuFile.add(jMenuItemSave);
    jMenuFile.add(jMenuItemSaveAs);
    jMenuFile.addSeparator();
    jMenuFile.add(jMenuItemExit);
    jMenuEdit.add(jMenuItemCancelUpdate);
    jMenuEdit.addSeparator();
    jMenuEdit.add(jMenuItemCut);
    jMenuEdit.add(jMenuItemCopy);
    jMenuEdit.add(jMenuItemPasteBefore);
    jMenuEdit.add(jMenuItemPasteAfter);
    jMenuEdit.add(jMenuItemSelectAll);
    jMenuEdit.addSeparator();
    jMenuEdit.add(jMenuItemDeleteItem);
    jMenuEdit.add(jMenuItemInsertNewItem);
    jMenuEdit.addSeparator();
    jMenuEdit.add(jMenuItemCopyInfo);
    jMenuEdit.add(jMenuItemInsertInfo);
    jMenuEdit.add(jMenuItemDeleteInfo);
    jMenuEdit.add(jMenuItemGetPrevPage);
    jMenuValue.add(jMenuItemLink);
    jMenuValue.add(jMenuItemText);
    jMenuValue.add(jMenuItemImage);
    jMenuValue.add(jMenuItemFile);
    jMenuValue.add(jMenuItemObject);
    jMenuValue.add(jMenuItemValueList);
    jMenuMove.add(jMenuItemNext);
    jMenuMove.add(jMenuItemPrev);
    jMenuOption.add(jMenuItemToday);
    jMenuWindow.add(jMenuItemNew);
    jMenuWindow.add(jMenuItemViewFile);
    jMenuWindow.add(jMenuItemLinkView);
    jMenuWindow.add(jMenuItemQuickView);
    setJMenuBar(jMenuBar);
    jPopupMenuTable.add(jMenuItemPopupCut);
    jPopupMenuTable.add(jMenuItemPopupCopy);
    jPopupMenuTable.add(jMenuItemPopupPasteBefore);
    jPopupMenuTable.add(jMenuItemPopupPasteAfter);
    jPopupMenuTable.addSeparator();
    jPopupMenuTable.add(jMenuItemPopupDeleteItem);
    jPopupMenuTable.add(jMenuItemPopupInsertNewItem);
    jPopupMenuTable.addSeparator();
    jPopupMenuTable.add(jMenuItemPopupText);
    jPopupMenuTable.add(jMenuItemPopupLink);
    jPopupMenuTable.add(jMenuItemPopupImage);
    jPopupMenuTable.add(jMenuItemPopupFile);
    jPopupMenuTable.add(jMenuItemPopupObject);
    jPopupMenuTable.add(jMenuItemPopupValueList);
    jPopupMenuTable.add(jMenuItemPopupValueVariation);
    jPopupMenuTable.addSeparator();
    jPopupMenuTable.add(jMenuItemPopupLinkView);
    jPopupMenuName.add(jMenuItemPopupNameCut);
    jPopupMenuName.add(jMenuItemPopupNameCopy);
    jPopupMenuName.add(jMenuItemPopupNamePaste);
    jPopupMenuName.add(jMenuItemPopupNameSelectAll);
    jPopupMenuValue.add(jMenuItemPopupValueText);
    jPopupMenuValue.add(jMenuItemPopupValueLink);
    jPopupMenuValue.add(jMenuItemPopupValueImage);
    jPopupMenuValue.add(jMenuItemPopupValueFile);
    jPopupMenuValue.add(jMenuItemPopupValueObject);
    jPopupMenuValue.add(jMenuItemPopupValueValueList);
    jPopupMenuValue.addSeparator();
    jPopupMenuValue.add(jMenuItemPopupValueCut);
    jPopupMenuValue.add(jMenuItemPopupValueCopy);
    jPopupMenuValue.add(jMenuItemPopupValuePaste);
    jPopupMenuValue.add(jMenuItemPopupValueSelectAll);
    table.revalidate();

    // The frame is shown before updateDisplay builds the table model. Until that final call
    // modelInfo is null and the table columns have no custom editors.
    setSize(620,460);
    setVisible(true);
    updateDisplay();
  }
  /**
   * Closing the window writes pending edits and disposes the frame, through endFrame.
   */
  void frame_windowClosing(WindowEvent e) {
    endFrame();
  }
  void frame_windowDeactivated(WindowEvent e) {
  }
  void jMenuItemNew_actionPerformed(ActionEvent e) {
  }
  /**
   * infoFile is handed the shown entry and this window. The table is then rebuilt from
   * getNewInfo(), the stored entry or a fresh template clone, so edits held only in the current
   * model are not carried over.
   */
  void jMenuItemCancelUpdate_actionPerformed(ActionEvent e) {
    infoFile.allUpdateInfoAt(info,this);
    updateDisplay();
  }
  /**
   * Copy runs first, then the removal. Text in a focused add-bar field is cut; otherwise the
   * selected table rows are deleted. Cutting rows is therefore Copy followed by Delete item, and
   * it leaves the rows on the app clip.
   */
  void jMenuItemCut_actionPerformed(ActionEvent e) {
    jMenuItemCopy_actionPerformed(e);
    if (InfoApp.hasPermanentFocus(jComboBoxNameAdd.getEditor().getEditorComponent())) {
      ((JTextField)jComboBoxNameAdd.getEditor().getEditorComponent()).cut();
    }
    else if (InfoApp.hasPermanentFocus(jTextFieldValueAdd)) {
        jTextFieldValueAdd.cut();
    }
    else {
      jMenuItemDeleteItem_actionPerformed(e);
    }
  }
  /**
   * editingStop comes first so an open cell edit is committed before rows are read. In an add-bar
   * field the selected text goes both to the app clip and, via copy(), to the system clipboard.
   */
  void jMenuItemCopy_actionPerformed(ActionEvent e) {
    editingStop();
    if (InfoApp.hasPermanentFocus(jComboBoxNameAdd.getEditor().getEditorComponent())) {
      JTextField jTextField = (JTextField)jComboBoxNameAdd.getEditor().getEditorComponent();
      String s = jTextField.getSelectedText();
      infoFile.infoApp.setClip(s);
      jTextField.copy();
    }
    else if (InfoApp.hasPermanentFocus(jTextFieldValueAdd)) {
      String s = jTextFieldValueAdd.getSelectedText();
      infoFile.infoApp.setClip(s);
      jTextFieldValueAdd.copy();
    }
    else {
      // The selected rows' items are gathered in selection order into a new Info, and a clone of
      // it becomes the clip. With no selection the clip is an empty Info.
      Info infoClip = new Info();
      int[] selectedRow = table.getSelectedRows();
      for (int i = 0 ; i < selectedRow.length ; i++) {
          infoClip.addItem(modelInfo.info.getItemAt(selectedRow[i]));
      }
      infoFile.infoApp.setClip((Info)infoClip.clone());
    }
  }
  /**
   * Targets are tried in this order: add-bar name, add-bar value, table name editor, table value
   * editor, then the selected rows. Each branch returns quietly when the clip has nothing of the
   * needed kind (null).
   */
  void jMenuItemPasteBefore_actionPerformed(ActionEvent e) {
    if (InfoApp.hasPermanentFocus(jComboBoxNameAdd.getEditor().getEditorComponent())) {
      String name = infoFile.infoApp.getItemNameFromClip();
      if (name == null) {
        return;
      }
      jComboBoxNameAdd.setSelectedItem(name);
    }
    else if (InfoApp.hasPermanentFocus(jTextFieldValueAdd)) {
      Object value = infoFile.infoApp.getItemValueFromClip();
      if (value == null) {
        return;
      }
      // A String value leaves the field editable with no pending object. Any other object is kept
      // in objEditingValueAdd and the field is locked, so jButtonAdd stores the object rather than
      // its text.
      jTextFieldValueAdd.setText(value.toString());
      if (value instanceof String) {
        jTextFieldValueAdd.setEditable(true);
        objEditingValueAdd = null;
      }
      else {
        jTextFieldValueAdd.setEditable(false);
        objEditingValueAdd = value;
      }
    }
    else if (InfoApp.hasPermanentFocus(jComboBoxName.getEditor().getEditorComponent())) {
      String name = infoFile.infoApp.getItemNameFromClip();
      if (name == null) {
        return;
      }
      jComboBoxName.setSelectedItem(name);
    }
    else if (InfoApp.hasPermanentFocus(jTextFieldValue)) {
      Object value = infoFile.infoApp.getItemValueFromClip();
      if (value == null) {
        return;
      }
      jTextFieldValue.setText(value.toString());
      if (value instanceof String) {
        jTextFieldValue.setEditable(true);
      }
      else {
        // The editing row must be read before editingStop, because once editing stops the table
        // reports no editing row. The object is then written straight into the model, since the
        // text editor can only hold its display text.
        int iRow = table.getEditingRow();
        editingStop();
        jTextFieldValue.setEditable(false);
        modelInfo.setInfoValue(value,iRow);
      }
    }
    else {
      editingStop();
      Info infoClip = infoFile.infoApp.getInfoFromClip();
      if (infoClip == null) {
        return;
      }
      // getSelectedRow gives the first selected row, or 0 for an empty table. When rows exist but
      // none is selected it shows a message and returns -1, which ends the paste.
      int iRow = getSelectedRow();
      if (iRow < 0) {

        return;
      }
      // Blank rows are all inserted at the same index, each pushing the existing rows down, and
      // are then filled in clip order. A 2-item clip with row 3 selected inserts two blanks at 3
      // and fills rows 3 and 4; the old row 3 becomes row 5.
      int size = infoClip.size();
      for (int i = 0 ; i < size ; i++) {
        modelInfo.insertNewItem(iRow);
      }
      for (int i = 0 ; i < size ; i++) {
        InfoItem item = infoClip.getItemAt(i);
        modelInfo.setItem(item,(iRow+i));
        // Pasted names join the name list and both combos, so they can be picked later.
        updateVectorName(item.getName());
      }
      // One full refresh after all inserts and fills, and the entry is marked changed so the next
      // updateInfo writes it.
      modelInfo.fireTableDataChanged();
      boolChange = true;
    }
  }
  /**
   * Works like paste-before except in the row branch, where the clip goes after the selected row.
   */
  void jMenuItemPasteAfter_actionPerformed(ActionEvent e) {
    if (InfoApp.hasPermanentFocus(jComboBoxNameAdd.getEditor().getEditorComponent())) {
      String name = infoFile.infoApp.getItemNameFromClip();
      if (name == null) {
        return;
      }
      jComboBoxNameAdd.setSelectedItem(name);
    }
    else if (InfoApp.hasPermanentFocus(jTextFieldValueAdd)) {
      Object value = infoFile.infoApp.getItemValueFromClip();
      if (value == null) {
        return;
      }
      jTextFieldValueAdd.setText(value.toString());
      if (value instanceof String) {
        jTextFieldValueAdd.setEditable(true);
        objEditingValueAdd = null;
      }
      else {
        jTextFieldValueAdd.setEditable(false);
        objEditingValueAdd = value;
      }
    }
    else if (InfoApp.hasPermanentFocus(jComboBoxName.getEditor().getEditorComponent())) {
      String name = infoFile.infoApp.getItemNameFromClip();
      if (name == null) {
        return;
      }
      jComboBoxName.setSelectedItem(name);
    }
    else if (InfoApp.hasPermanentFocus(jTextFieldValue)) {
      Object value = infoFile.infoApp.getItemValueFromClip();
      if (value == null) {
        return;
      }
      jTextFieldValue.setText(value.toString());
      if (value instanceof String) {
        jTextFieldValue.setEditable(true);
      }
      else {
        int iRow = table.getEditingRow();
        editingStop();
        jTextFieldValue.setEditable(false);
        modelInfo.setInfoValue(value,iRow);
      }
    }
    else {
      editingStop();
      Info infoClip = infoFile.infoApp.getInfoFromClip();
      if (infoClip == null) {
        return;
      }
      int iRow = getSelectedRow();
      if (iRow < 0) {
        return;
      }
      // The insert point moves past the selected row. On an empty table getSelectedRow gives 0 and
      // no shift happens, so the paste starts at row 0. With row 2 selected, a 3-item clip fills
      // rows 3, 4 and 5.
      if (0 < modelInfo.getRowCount()) {
        iRow++;
      }
      int size = infoClip.size();
      for (int i = 0 ; i < size ; i++) {
        modelInfo.insertNewItem(iRow);
      }
      for (int i = 0 ; i < size ; i++) {
        InfoItem item = infoClip.getItemAt(i);
        modelInfo.setItem(item,(iRow+i));
        updateVectorName(item.getName());
      }
      modelInfo.fireTableDataChanged();

      boolChange = true;
    }
  }
  void jMenuItemSelectAll_actionPerformed(ActionEvent e) {
    // In either add-bar field only that field's text is selected and the table is left alone.
    if (InfoApp.hasPermanentFocus(jComboBoxNameAdd.getEditor().getEditorComponent())) {
      ((JTextField)jComboBoxNameAdd.getEditor().getEditorComponent()).selectAll();
      return;
    }
    if (InfoApp.hasPermanentFocus(jTextFieldValueAdd)) {
      jTextFieldValueAdd.selectAll();
      return;
    }
    // Any open cell edit is committed, then all rows are selected, but only when the table has
    // rows.
    editingStop();
    if (0 < modelInfo.getRowCount()) {
        table.selectAll();
    }
  }
  /**
   * Replaces the shown entry's items with a clone of the entry just before it, then marks the
   * entry changed; it is stored on the next updateInfo. infoFile.allUpdateInfo() runs before the
   * index test, so it runs even on the first entry, where nothing is copied.
   */
  void jMenuItemGetPrevPage_actionPerformed(ActionEvent e) {
    editingStop();
    infoFile.allUpdateInfo();
    if (iIndex <= 0) {
      return;
    }
    Info infoLocal = infoSet.getInfoAt(iIndex-1);
    modelInfo.info.replace((Info)infoLocal.clone());
    modelInfo.fireTableDataChanged();
    boolChange = true;
  }
  /**
   * Saves the current entry, inserts a new entry made from clones of the selected items right
   * after it, and moves there. On entry 2 with rows 0 and 3 selected, a new entry holding those
   * two items becomes entry 3 and is shown.
   */
  void jMenuItemCreateInfo_actionPerformed(ActionEvent e) {
    editingStop();
    infoFile.allUpdateInfo();
    int[] selectedRow = table.getSelectedRows();
    InfoSet infoSetLocal = new InfoSet();
    Info infoLocal = new Info();
    for (int i = 0 ; i < selectedRow.length ; i++) {
      InfoItem item = modelInfo.getItem(selectedRow[i]);
      infoLocal.addItem((InfoItem)item.clone());
    }
    infoSetLocal.addInfo(infoLocal);
    updateInfo();
    infoFile.insertInfoSet(infoSetLocal,(iIndex+1));
    iIndex++;
    infoFile.allUpdateInfoAt(getNewInfo(),this);
    updateDisplay();
  }
  /**
   * Puts the whole shown entry on the app clip, after any open cell edit is committed.
   */
  void jMenuItemCopyInfo_actionPerformed(ActionEvent e) {
    editingStop();
    infoFile.infoApp.setClip(info);
  }
  /**
   * The shown entry is wrapped in a one-element set for deleteInfoSet, and the file is marked
   * changed. The window itself does not move or redraw here.
   */
  void jMenuItemDeleteInfo_actionPerformed(ActionEvent e) {
    InfoSet infoSetLocal = new InfoSet();
    editingStop();
    infoSetLocal.addInfo(info);
    infoFile.deleteInfoSet(infoSetLocal);
    infoFile.boolChange = true;
  }
  /**
   * Saves the current entry, then inserts an empty entry at the current index, ahead of the shown
   * one. This window is passed to insertInfoSet together with the new set.
   */
  void jMenuItemInsertInfo_actionPerformed(ActionEvent e) {
    InfoSet infoSetLocal = new InfoSet();
    editingStop();
    updateInfo();
    infoSetLocal.addInfo(new Info());
    infoFile.insertInfoSet(infoSetLocal,iIndex,this);
    infoFile.boolChange = true;
  }
  /**
   * Value menu commands edit the pending add-bar value when its field has focus, otherwise the
   * selected row's value.
   */
  void jMenuItemLink_actionPerformed(ActionEvent e) {
    if (InfoApp.hasPermanentFocus(jTextFieldValueAdd)) {
      editLinkAdd();
    }
    else {
      editLinkTable();
    }
  }
  void jMenuItemLinkView_actionPerformed(ActionEvent e) {
    // The row is read before editingStop and updateInfo. Only an InfoLink value opens a window; it
    // shows the link's view in FrameInfoLink. That view covers a copy of the file's set without
    // the current entry, which is passed separately as the origin.
    int iRow = getSelectedRow();
    editingStop();
    updateInfo();
    if (iRow < 0) {
      return;
    }
    Object value = modelInfo.getInfoValue(iRow);
    if (value instanceof InfoLink) {
      InfoView infoView = ((InfoLink)value).toView();
      InfoSet infoSetLocal = infoFile.infoSet.copyInfoSetExceptInfo(infoSet.getInfoAt(iIndex));
      FrameInfoLink frameInfoLink = new FrameInfoLink(infoFile, infoSetLocal,infoSet.getInfoAt(iIndex), infoView, -1);
      frameInfoLink.validate();
      frameInfoLink.setVisible(true);
    }
  }
  void jMenuItemQuickView_actionPerformed(ActionEvent e) {
    // getSelectedRow is called before saving; when rows exist but none is selected it shows its
    // message. The view itself is built only when at least one row is selected.
    int iRow = getSelectedRow();
    editingStop();
    updateInfo();
    if (0 < table.getSelectedRowCount()) {
      int[] selectedRow = table.getSelectedRows();
      InfoCondition infoCondition = null;
      InfoCondition infoLocalCondition;
      Object val;
      InfoStatement infoStatement;
      // Only rows whose value is text give a "name = value" statement; other rows are skipped.
      // Walking from the last selected row to the first and putting each new statement on the left
      // yields and(A, and(B, C)) for rows A, B, C, keeping selection order.
      for (int i = (selectedRow.length - 1) ; 0 <= i ; i--) {
        val = modelInfo.getInfoValue(selectedRow[i]);
        if (val instanceof String) {
          infoStatement = new InfoStatement((String)modelInfo.getValueAt(selectedRow[i],0),"=",val);
          if (infoCondition == null) {
            infoCondition = new InfoCondition(infoStatement);
          }
          else {
            infoLocalCondition = new InfoCondition(infoStatement);
            infoCondition = new InfoCondition("and",infoLocalCondition,infoCondition);
          }
        }
      }
      if (infoCondition != null) {
        InfoView infoView = new InfoView(infoCondition);
        // The view is opened over the file's whole set, the one infoFile holds, not over a copy.
        FrameInfoView frameInfoView = new FrameInfoView(infoFile, infoFile.infoSet,infoView, -1);
        frameInfoView.validate();
        frameInfoView.setVisible(true);
      }
      else {
        // When every selected row holds a non-text value no condition exists, and an error dialog
        // is shown instead.
        Object[] msg = {"Viewを表示できません"};
        JOptionPane.showConfirmDialog(this,msg,"Error Dialog",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
      }
    }
  }
  void jMenuItemText_actionPerformed(ActionEvent e) {
    if (InfoApp.hasPermanentFocus(jTextFieldValueAdd)) {
      editTextAdd();
    }
    else {
      editTextTable();
    }
  }
  void jMenuItemImage_actionPerformed(ActionEvent e) {
    if (InfoApp.hasPermanentFocus(jTextFieldValueAdd)) {
      editImageAdd();
    }
    else {
      editImageTable();
    }
  }
  void jMenuItemFile_actionPerformed(ActionEvent e) {
    if (InfoApp.hasPermanentFocus(jTextFieldValueAdd)) {
      editFileAdd();
    }
    else {
      editFileTable();
    }
  }
  void jMenuItemObject_actionPerformed(ActionEvent e) {
    if (InfoApp.hasPermanentFocus(jTextFieldValueAdd)) {
      editObjectAdd();
    }
    else {
      editObjectTable();
    }
  }
  void jMenuItemValueList_actionPerformed(ActionEvent e) {
    // The value list also serves a focused name add field, because valueListAdd can fill both the
    // name and the value of the add bar.
    if (InfoApp.hasPermanentFocus(jTextFieldValueAdd) || InfoApp.hasPermanentFocus(jComboBoxNameAdd.getEditor().getEditorComponent())) {
      valueListAdd();
    }
    else {
      valueListTable();
    }
  }
  void jMenuItemDeleteItem_actionPerformed(ActionEvent e) {
    editingStop();
    int[] selectedRow = table.getSelectedRows();
    // Deleting from the last selected row upward keeps the remaining indices valid. With rows 1
    // and 4 selected, row 4 goes first; deleting row 1 first would shift the old row 4 to index 3.
    for (int i = (selectedRow.length - 1) ; 0 <= i ; i--) {
      modelInfo.deleteItem(selectedRow[i]);
    }
    boolChange = true;
    modelInfo.fireTableDataChanged();
  }
  /**
   * Inserts one blank row before each selected row, handling runs of adjacent rows together, from
   * the bottom so earlier indices stay valid. Selected 1, 2, 5: row 5 is alone, so one blank goes
   * at 5; rows 2 and 1 form a run of two, so two blanks go at 1.
   */
  void jMenuItemInsertNewItem_actionPerformed(ActionEvent e) {
    editingStop();
    int[] selectedRows = table.getSelectedRows();
    int iCount = 1;
    for (int i = (selectedRows.length - 1) ; 0 <= i ; i--) {
      if (i == 0) {
        for (int j = 0 ; j < iCount ; j++) {
          modelInfo.insertNewItem(selectedRows[i]);
        }
      }
      else if (selectedRows[i]-1 != selectedRows[i-1]) {
        for (int j = 0 ; j < iCount ; j++) {
          modelInfo.insertNewItem(selectedRows[i]);
        }
        iCount = 1;
      }
      else {
        iCount++;
      }
    }
    boolChange = true;
    modelInfo.fireTableDataChanged();
  }
  /**
   * Commits the open edit, saves the shown entry and calls infoFile.allUpdateInfo() before writing
   * the file, so the file gets the latest table content.
   */
  void jMenuItemSave_actionPerformed(ActionEvent e) {
    editingStop();
    updateInfo();
    infoFile.allUpdateInfo();
    // An empty file name means the data has no file yet, so a chooser opened in the working
    // directory asks for one. Cancelling or choosing nothing ends without saving.
    if (infoFile.getFileName().equals("")) {
      JFileChooser jFileChooser = new JFileChooser(".");
      int res = jFileChooser.showSaveDialog(this);
      File file = jFileChooser.getSelectedFile();
      if (res != JFileChooser.APPROVE_OPTION) {
        return;
      }
      else if (file == null) {
        return;
      }
      infoFile.setFile(file);
      infoFile.allUpdateFrameTitle();
    }
    // If the write fails, an error dialog is shown and Save As takes over so another location can
    // be chosen.
    if (!infoFile.saveFile()) {
      Object[] msg = {"File Error"};
      JOptionPane.showConfirmDialog(this,msg,"Error Dialog",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
      jMenuItemSaveAs_actionPerformed(e);
    }
  }
  void jMenuItemSaveAs_actionPerformed(ActionEvent e) {
    editingStop();
    updateInfo();
    infoFile.allUpdateInfo();
    JFileChooser jFileChooser = new JFileChooser(".");
    int res = jFileChooser.showSaveDialog(this);
    File file = jFileChooser.getSelectedFile();
    if (res != JFileChooser.APPROVE_OPTION) {
      return;
    }
    else if (file == null) {
      return;
    }
    // For an existing file: Yes goes on to write, No reopens the chooser by calling this method
    // again, and any other answer, such as closing the dialog, cancels.
    if (file.exists()) {
      Object[] msg = {"ファイルが既に存在します","  置き換えますか ?"};
      switch (JOptionPane.showConfirmDialog(this,msg,"Confirm Dialog",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)) {
        case JOptionPane.YES_OPTION:
          break;
        case JOptionPane.NO_OPTION:
          jMenuItemSaveAs_actionPerformed(e);
          return;
        default:
          return;
      }
    }
    infoFile.setFile(file);
    // Titles are refreshed only after a successful write. A failure shows an error and restarts
    // Save As, which repeats until a write succeeds or the chooser is cancelled.
    if (infoFile.saveFile()) {
      infoFile.allUpdateFrameTitle();
    }
    else {
      Object[] msg = {"File Error"};
      JOptionPane.showConfirmDialog(this,msg,"Error Dialog",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
      jMenuItemSaveAs_actionPerformed(e);
    }
  }
  void jMenuItemExit_actionPerformed(ActionEvent e) {
    endFrame();
  }
  /**
   * updateInfo reads iIndex to decide where to store, so it must run before the index changes;
   * otherwise the edits would be written into the neighbouring entry. The index stops at
   * infoSet.size(), the blank new-entry page.
   */
  void jMenuItemNext_actionPerformed(ActionEvent e) {
    editingStop();
    updateInfo();
    if (iIndex < infoSet.size()) {
      iIndex++;
    }
    // infoFile is handed the entry about to be shown together with this window, then updateDisplay
    // rebuilds the table for it.
    infoFile.allUpdateInfoAt(getNewInfo(),this);
    updateDisplay();
  }
  /**
   * Same sequence as Next, stopping at index 0.
   */
  void jMenuItemPrev_actionPerformed(ActionEvent e) {
    editingStop();
    updateInfo();
    if (0 < iIndex) {
      iIndex--;
    }
    infoFile.allUpdateInfoAt(getNewInfo(),this);
    updateDisplay();
  }
  /**
   * The current entry is saved before the file window is shown, so that window can see the latest
   * edits.
   */
  void jMenuItemViewFile_actionPerformed(ActionEvent e) {
    editingStop();
    updateInfo();
    infoFile.showFrameInfoFile();
  }
  void jMenuItemPopupValueVariation_actionPerformed(ActionEvent e) {
    // The row is taken before editingStop. The dialog preselects the kind of the current value;
    // any type not listed here counts as text.
    int iRow = getSelectedRow();
    editingStop();
    if (iRow < 0) {
      return;
    }
    int iSelect = 0;
    Object value = modelInfo.getInfoValue(iRow);
    if (value instanceof String) {
      iSelect = DialogValueVariation.STRING;
    }
    else if (value instanceof ValueImage) {
      iSelect = DialogValueVariation.IMAGE;
    }
    else if (value instanceof ValueFile) {
      iSelect = DialogValueVariation.FILE;
    }
    else if (value instanceof InfoLink) {
      iSelect = DialogValueVariation.INFOLINK;
    }
    else if (value instanceof ValueObject) {
      iSelect = DialogValueVariation.OBJECT;
    }
    else {
      iSelect = DialogValueVariation.STRING;
    }
    DialogValueVariation dialogValueVariation = new DialogValueVariation(this,iSelect);
    dialogValueVariation.show();
    boolean boolOk = dialogValueVariation.boolOk;
    dialogValueVariation.dispose();
    if (!boolOk) {
      return;
    }
    // On OK the editor for the chosen kind opens on the same row. VALUE_LIST opens the value-list
    // picker instead of a single-value dialog.
    iSelect = dialogValueVariation.iSelect;
    switch (iSelect) {
      case DialogValueVariation.VALUE_LIST:
        valueListTable();
        break;
      case DialogValueVariation.STRING:
        editTextTable();
        break;
      case DialogValueVariation.IMAGE:
        editImageTable();
        break;
      case DialogValueVariation.FILE:
        editFileTable();
        break;
      case DialogValueVariation.OBJECT:
        editObjectTable();
        break;
      case DialogValueVariation.INFOLINK:
        editLinkTable();
        break;
    }
  }
  void jMenuItemToday_actionPerformed(ActionEvent e) {
    // Today's date goes into the add-bar value when it has focus, otherwise into the selected row.
    if (InfoApp.hasPermanentFocus(jTextFieldValueAdd)) {
      todayAdd();
    }
    else {
      todayTable();
    }
  }
  /**
   * The name comes from the combo's editor text, so typed names not in the list work. The value is
   * the pending object if there is one, else the field text. The item is appended at the end of
   * the model.
   */
  void jButtonAdd_actionPerformed(ActionEvent e) {
    InfoItem item = new InfoItem();
    String name = ((JTextField)jComboBoxNameAdd.getEditor().getEditorComponent()).getText();
    // A missing name becomes an empty string; the empty name is still added to the name list by
    // updateVectorName.
    if (name == null) {
      name = "";
    }
    item.setName(name);
    if (objEditingValueAdd == null) {
      item.setValue(jTextFieldValueAdd.getText());
    }
    else {
      item.setValue(objEditingValueAdd);
    }
    modelInfo.addInfoItem(item);
    modelInfo.fireTableDataChanged();
    updateVectorName(name);
    boolChange = true;
    // The add bar is reset to an empty, editable state with no pending object, ready for the next
    // item.
    jComboBoxNameAdd.setSelectedIndex(-1);
    jTextFieldValueAdd.setText("");
    jTextFieldValueAdd.setEditable(true);
    objEditingValueAdd = null;
  }
  /**
   * Mirrors the table's value-kind command, but for the add bar: the preselection comes from
   * objEditingValueAdd, so a null pending value (plain text) starts on STRING. On OK the add-bar
   * editor for the chosen kind opens.
   */
  void jButtonVariation_actionPerformed(ActionEvent e) {
    editingStop();
    jTextFieldValueAdd.requestFocus();
    int iSelect = 0;
    if (objEditingValueAdd instanceof String) {
      iSelect = DialogValueVariation.STRING;
    }
    else if (objEditingValueAdd instanceof ValueImage) {
      iSelect = DialogValueVariation.IMAGE;
    }
    else if (objEditingValueAdd instanceof ValueFile) {
      iSelect = DialogValueVariation.FILE;
    }
    else if (objEditingValueAdd instanceof InfoLink) {
      iSelect = DialogValueVariation.INFOLINK;
    }
    else if (objEditingValueAdd instanceof ValueObject) {
      iSelect = DialogValueVariation.OBJECT;
    }
    else {
      iSelect = DialogValueVariation.STRING;
    }
    DialogValueVariation dialogValueVariation = new DialogValueVariation(this,iSelect);
    dialogValueVariation.show();
    boolean boolOk = dialogValueVariation.boolOk;
    dialogValueVariation.dispose();
    if (!boolOk) {
      return;
    }
    iSelect = dialogValueVariation.iSelect;
    switch (iSelect) {
      case DialogValueVariation.VALUE_LIST:
        valueListAdd();
        break;
      case DialogValueVariation.STRING:
        editTextAdd();
        break;
      case DialogValueVariation.IMAGE:
        editImageAdd();
        break;
      case DialogValueVariation.FILE:
        editFileAdd();
        break;
      case DialogValueVariation.OBJECT:
        editObjectAdd();
        break;
      case DialogValueVariation.INFOLINK:
        editLinkAdd();
        break;
    }
  }
  /**
   * Saves, then jumps to the new-entry position equal to the set's size, showing a template clone.
   */
  void jButtonNew_actionPerformed(ActionEvent e) {
    editingStop();
    updateInfo();
    iIndex = infoSet.size();
    infoFile.allUpdateInfoAt(getNewInfo(),this);
    updateDisplay();
  }
  /**
   * Delegates to the Value menu's link command and marks the entry changed whether or not the
   * dialog was confirmed.
   */
  void jButtonValueInfoLink_actionPerformed(ActionEvent e) {
    jMenuItemLink_actionPerformed(e);
    boolChange = true;
  }
  /**
   * Delegates to the Value menu's image command and marks the entry changed whatever the outcome.
   */
  void jButtonValueImage_actionPerformed(ActionEvent e) {
    jMenuItemImage_actionPerformed(e);
    boolChange = true;
  }
  void jSlider_stateChanged(ChangeEvent e) {
    // The slider value is clamped, and the save-and-move runs only when it differs from the
    // current index, so a setValue to the shown index does nothing.
    int iPage = pageCheck(jSlider.getValue());
    if (iIndex != iPage) {
      editingStop();
      updateInfo();
      iIndex = iPage;
      infoFile.allUpdateInfoAt(getNewInfo(),this);
      updateDisplay();
    }
  }
  void jTextFieldIndex_actionPerformed(ActionEvent e) {
    String str = jTextFieldIndex.getText();
    try {
      // Enter in the index field moves to the typed page. Text that is not a number is ignored and
      // stays as typed. Out-of-range numbers are clamped: with 5 stored entries, "9" becomes 5 and
      // "-3" becomes 0.
      int iPage = pageCheck(Integer.parseInt(str));
      // When the clamped page equals the current one, nothing is saved or redrawn, and the field
      // keeps the typed text.
      if (iPage != iIndex) {
        editingStop();
        updateInfo();
        iIndex = iPage;
        infoFile.allUpdateInfoAt(getNewInfo(),this);
        updateDisplay();
      }
    }
    catch (NumberFormatException nfe) {
    }
  }
  /**
   * A named listener class so the same instance can be removed and re-added by updateIndexDisplay.
   */
  class SliderChangeListener implements ChangeListener {

    public void stateChanged(ChangeEvent e) {
      jSlider_stateChanged(e);
    }
  }
  /**
   * Appends the name to the list and to both combos only when it is not there yet, so the three
   * stay in step without duplicates.
   */
  void updateVectorName(String str) {
    if (!vectorName.contains(str)) {
      vectorName.addElement(str);
      jComboBoxNameAdd.addItem(str);
      jComboBoxName.addItem(str);
    }
  }
  /**
   * Calls sizeColumnsToFit once for each model column index; updateDisplay runs it after every
   * model change.
   */
  void tableColumnSizeFit() {
    for (int i = 0 ; i < modelInfo.getColumnCount() ; i++) {
      table.sizeColumnsToFit(i);
    }
  }
  void updateIndexDisplay() {
    jTextFieldIndex.setText(String.valueOf(iIndex));
    // The listener is detached while the maximum and value are set. Otherwise these changes would
    // fire jSlider_stateChanged and start a save-and-move from within the redraw.
    jSlider.removeChangeListener(sliderChangeListener);
    jSlider.setMaximum(infoSet.size());
    jSlider.setValue(iIndex);
    jSlider.addChangeListener(sliderChangeListener);
  }
  /**
   * Rebuilds the table for the current iIndex. setModel makes the table create new column objects
   * from the model, so columns 0 and 1 are fetched again and the custom editors reattached;
   * otherwise default editors would be used.
   */
  void updateDisplay() {
    info = getNewInfo();
    modelInfo = new ModelInfo(info);
    table.setModel(modelInfo);
    tableColumnName = tableColumnModel.getColumn(0);
    tableColumnValue = tableColumnModel.getColumn(1);
    tableColumnName.setCellEditor(cellEditorName);
    tableColumnValue.setCellEditor(cellEditorValue);
    // The selection is cleared and the pending add value dropped, so nothing from the previous
    // page carries over to commands on this one.
    table.clearSelection();
    updateIndexDisplay();
    objEditingValueAdd = null;
    tableColumnSizeFit();
    jLabelSize.setText("/ " + infoSet.size());
  }
  /**
   * Clamps a requested page into 0..size. With 5 stored entries: -2 gives 0, 3 stays 3, and 9
   * gives 5, the new-entry page.
   */
  int pageCheck(int iPage) {
    int iPageActual = 0;
    if (iPage < 0) {
      iPageActual = 0;
    }
    else if (infoSet.size() < iPage) {
      iPageActual =  infoSet.size();
    }
    else {
      iPageActual = iPage;
    }
    return iPageActual;
  }
  /**
   * Commits whichever cell editor is open, chosen by column, and marks the entry changed. With no
   * open edit it does nothing, so it can be called before any command.
   */
  void editingStop() {
    if (table.isEditing()) {
      if (table.getEditingColumn() == 0) {
        cellEditorName.stopCellEditing();
      }
      else {
        cellEditorValue.stopCellEditing();
      }
      boolChange = true;
    }
  }
  /**
   * Writes the model's entry back only when something changed. Inside the set it updates in place;
   * on the new-entry page it appends a clone. With 3 stored entries and iIndex 3, a change appends
   * entry 3 and the set size becomes 4.
   */
  void updateInfo() {
    editingStop();
    if (boolChange) {
      Info infoLocal = modelInfo.getInfo();
      // The flag is cleared before the write, so a repeat call with no new edits writes nothing.
      boolChange = false;
      if (iIndex < infoSet.size()) {
        infoFile.updateInfo(infoLocal,iIndex);
      }
      else {
        // A clone is appended, so later edits to the model's entry do not change the stored one
        // until the next updateInfo.
        infoFile.addInfo((Info)infoLocal.clone());
      }
      infoFile.boolChange = true;
    }
  }
  /**
   * Commits the open edit and writes pending changes before disposing; the close box and Ctrl+W
   * both end here.
   */
  void endFrame() {
    editingStop();
    updateInfo();
    dispose();
  }
  int getIndex() {
    return iIndex;
  }
  /**
   * Sets the index as given, without pageCheck and without saving the current entry; the caller
   * must pass a value in 0..size and save first if needed.
   */
  void changeIndex(int iIndex) {
    this.iIndex = iIndex;
    infoFile.allUpdateInfoAt(getNewInfo(),this);
    updateDisplay();
  }
  /**
   * Returns the first selected row when it lies inside the model, and 0 when it does not. With no
   * selection and rows present, it shows a message and returns -1, which callers treat as "stop".
   * On an empty table it returns 0, so paste and value edits can still start at row 0.
   */
  int getSelectedRow() {
    int iRow = 0;
    if (0 < table.getSelectedRowCount()) {
      int[] intRows = table.getSelectedRows();
      if ((0 <= intRows[0]) && (modelInfo.getRowCount() > intRows[0])) {
        iRow = intRows[0];
      }
    }
    else if (0 < modelInfo.getRowCount()) {
      iRow = -1;
      Object[] msg = {"行が選択されていません"};
      JOptionPane.showConfirmDialog(this,msg,"Error Dialog",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
    }
    else {
      iRow = 0;
    }
    return iRow;
  }
  /**
   * Returns the stored entry for an index inside the set, otherwise a fresh clone of the template
   * for the new-entry page.
   */
  Info getNewInfo() {
    Info infoIndex = null;
    if (iIndex < infoSet.size()) {
      infoIndex = infoSet.getInfoAt(iIndex);
    }
    else {
      infoIndex = (Info)infoInputTemplete.clone();
    }
    return infoIndex;
  }
  /**
   * Name column editor built on an editable combo box, so names can be picked from the list or
   * typed. Editing starts only on a double click. The row being edited is recorded in iRowName,
   * and getValue reads the editor's text rather than the selected item, so a typed name not in the
   * list is returned as typed.
   */
  static class CellEditorName extends DefaultCellEditor {

    int iRowName;
    JComboBox jComboBoxName;
    final FrameInfo frame;
    CellEditorName(FrameInfo frameInfo,JComboBox jComboBoxName) {
      super(jComboBoxName);
      this.frame = frameInfo;
      this.jComboBoxName = jComboBoxName;
      this.jComboBoxName.setEditable(true);
      setClickCountToStart(2);
      addCellEditorListener(new CellEditorNameListener(this));
    }
    public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column) {
      iRowName = row;
      return super.getTableCellEditorComponent(table,value,isSelected,row,column);
    }
    String getValue() {
      return ((JTextField)jComboBoxName.getEditor().getEditorComponent()).getText();
    }
  }

  /**
   * Value column editor. Text values are edited in the plain text field. Other kinds show a button
   * labelled with the cell text, and that button's listener handles the edit.
   */
  static class CellEditorValue extends DefaultCellEditor {

    final FrameInfo frame;

    CellEditorValue(FrameInfo frameInfo,JTextField jTextFieldValue) {
      super(jTextFieldValue);
      this.frame = frameInfo;
      addCellEditorListener(new CellEditorValueListener(this));
    }

    // Non-text values are edited through a button that opens the matching dialog
    public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column) {
      // The value's kind is read from the model by row, while value is the cell's display text,
      // which becomes the button label.
      Object object = frame.modelInfo.getInfoValue(row);
      if (object instanceof InfoLink) {
        JButton jButton = new JButton((String)value);
        jButton.addActionListener(new CellEditorLinkButtonListener(this));
        return jButton;
      }
      else if (object instanceof ValueImage) {
        JButton jButton = new JButton((String)value);
        jButton.addActionListener(new CellEditorImageButtonListener(this));
        return jButton;
      }
      else if (object instanceof ValueFile) {
        JButton jButton = new JButton((String)value);
        jButton.addActionListener(new CellEditorFileButtonListener(this));
        return jButton;
      }
      else if (object instanceof ValueObject) {
        JButton jButton = new JButton((String)value);
        jButton.addActionListener(new CellEditorObjectButtonListener(this));
        return jButton;
      }
      else {
        return super.getTableCellEditorComponent(table,value,isSelected,row,column);
      }
    }
  }
  /**
   * A clone of a pending image is edited, so cancelling leaves the add bar as it was. On OK with
   * no image bytes the add bar returns to empty, editable text.
   */
  void editImageAdd() {
    ValueImage valueImage;
    if (objEditingValueAdd instanceof ValueImage) {
      valueImage = (ValueImage)((ValueImage)objEditingValueAdd).clone();
    }
    else {
      valueImage = new ValueImage();
    }
    DialogValueImage dialogValueImage = new DialogValueImage(this,infoFile,valueImage);
    dialogValueImage.show();
    if (dialogValueImage.boolOk) {
      if (dialogValueImage.valueImage.byteImage != null) {
        objEditingValueAdd = dialogValueImage.valueImage;
        jTextFieldValueAdd.setText(dialogValueImage.valueImage.toString());
        jTextFieldValueAdd.setEditable(false);
      }
      else {
        objEditingValueAdd = null;
        jTextFieldValueAdd.setText("");
        jTextFieldValueAdd.setEditable(true);
      }
    }
    dialogValueImage.dispose();
  }
  /**
   * The row is taken before editingStop. On OK an image is stored in the row; with no image bytes
   * the row gets empty text. The table is refreshed even when the dialog is cancelled.
   */
  void editImageTable() {
    int iRow = getSelectedRow();
    editingStop();
    if (iRow < 0) {
      return;
    }
    Object object = modelInfo.getInfoValue(iRow);
    ValueImage valueImage;
    if (object instanceof ValueImage) {
      valueImage = (ValueImage)((ValueImage)object).clone();
    }
    else {
      valueImage = new ValueImage();
    }
    DialogValueImage dialogValueImage = new DialogValueImage(this,infoFile,valueImage);
    dialogValueImage.show();
    if (dialogValueImage.boolOk) {
      if (dialogValueImage.valueImage.byteImage != null) {
        modelInfo.setInfoValue(dialogValueImage.valueImage,iRow);
        boolChange = true;
      }
      else {
        modelInfo.setInfoValue("",iRow);
        boolChange = true;
      }
    }
    dialogValueImage.dispose();
    modelInfo.fireTableDataChanged();
  }
  /**
   * When the add bar holds a non-text object the dialog starts empty instead of showing that
   * object's text. On OK the pending object is dropped and the text becomes the value.
   */
  void editTextAdd() {
    String val;
    if (objEditingValueAdd != null) {
      val = "";
    }
    else {
      val = jTextFieldValueAdd.getText();
    }
    DialogText dialogText = new DialogText(this,infoFile,val);
    dialogText.show();
    if (dialogText.boolOk) {
      objEditingValueAdd = null;
      jTextFieldValueAdd.setText(dialogText.sValue);
      jTextFieldValueAdd.setEditable(true);
    }
    dialogText.dispose();
  }
  /**
   * Non-text values open the dialog empty; on OK the row's value becomes the entered text,
   * replacing any object.
   */
  void editTextTable() {
    int iRow = getSelectedRow();
    editingStop();
    if (iRow < 0) {
      return;
    }
    Object object = modelInfo.getInfoValue(iRow);
    String str;
    if (object instanceof String) {
      str = (String)object;
    }
    else {
      str = "";
    }
    DialogText dialogText = new DialogText(this,infoFile,str);
    dialogText.show();
    if (dialogText.boolOk) {
      modelInfo.setInfoValue(dialogText.sValue,iRow);
      boolChange = true;
    }
    dialogText.dispose();
    modelInfo.fireTableDataChanged();
  }
  /**
   * Same pattern as editImageAdd: the clone keeps cancel harmless, and OK without file bytes
   * clears the add bar to empty text.
   */
  void editFileAdd() {
    ValueFile valueObject;
    if (objEditingValueAdd instanceof ValueFile) {
      valueObject = (ValueFile)((ValueFile)objEditingValueAdd).clone();
    }
    else {
      valueObject = new ValueFile();
    }
    DialogValueFile dialogValueFile = new DialogValueFile(this,infoFile,valueObject);
    dialogValueFile.show();
    if (dialogValueFile.boolOk) {
      if (dialogValueFile.valueFile.byteFile != null) {
        objEditingValueAdd = dialogValueFile.valueFile;
        jTextFieldValueAdd.setText(dialogValueFile.valueFile.toString());
        jTextFieldValueAdd.setEditable(false);
      }
      else {
        objEditingValueAdd = null;
        jTextFieldValueAdd.setText("");
        jTextFieldValueAdd.setEditable(true);
      }
    }
    dialogValueFile.dispose();
  }
  /**
   * Same pattern as editImageTable: OK without file bytes turns the row into empty text, and the
   * table is refreshed even when the dialog is cancelled.
   */
  void editFileTable() {
    int iRow = getSelectedRow();
    editingStop();
    if (iRow < 0) {
      return;
    }
    Object object = modelInfo.getInfoValue(iRow);
    ValueFile valueObject;
    if (object instanceof ValueFile) {
      valueObject = (ValueFile)((ValueFile)object).clone();
    }
    else {
      valueObject = new ValueFile();
    }
    DialogValueFile dialogValueFile = new DialogValueFile(this,infoFile,valueObject);
    dialogValueFile.show();
    if (dialogValueFile.boolOk) {
      if (dialogValueFile.valueFile.byteFile != null) {
        modelInfo.setInfoValue(dialogValueFile.valueFile,iRow);
        boolChange = true;
      }
      else {
        modelInfo.setInfoValue("",iRow);
        boolChange = true;
      }
    }
    dialogValueFile.dispose();
    modelInfo.fireTableDataChanged();
  }
  /**
   * Same pattern as the image and file add editors. Emptiness here is tested on the wrapped
   * object, not on bytes.
   */
  void editObjectAdd() {
    ValueObject valueObject;
    if (objEditingValueAdd instanceof ValueObject) {
      valueObject = (ValueObject)((ValueObject)objEditingValueAdd).clone();
    }
    else {
      valueObject = new ValueObject();
    }
    DialogValueObject dialogValueObject = new DialogValueObject(this,infoFile,valueObject);
    dialogValueObject.show();
    if (dialogValueObject.boolOk) {
      if (dialogValueObject.valueObject.object != null) {
        objEditingValueAdd = dialogValueObject.valueObject;
        jTextFieldValueAdd.setText(dialogValueObject.valueObject.toString());
        jTextFieldValueAdd.setEditable(false);
      }
      else {
        objEditingValueAdd = null;
        jTextFieldValueAdd.setText("");
        jTextFieldValueAdd.setEditable(true);
      }
    }
    dialogValueObject.dispose();
  }
  /**
   * Same pattern as the other table editors. An OK without an object stores empty text in the row.
   */
  void editObjectTable() {
    int iRow = getSelectedRow();
    editingStop();
    if (iRow < 0) {
      return;
    }
    Object object = modelInfo.getInfoValue(iRow);
    ValueObject valueObject;
    if (object instanceof ValueObject) {
      valueObject = (ValueObject)((ValueObject)object).clone();
    }
    else {
      valueObject = new ValueObject();
    }
    DialogValueObject dialogValueObject = new DialogValueObject(this,infoFile,valueObject);
    dialogValueObject.show();
    if (dialogValueObject.boolOk) {
      if (dialogValueObject.valueObject.object != null) {
        modelInfo.setInfoValue(dialogValueObject.valueObject,iRow);
        boolChange = true;
      }
      else {
        modelInfo.setInfoValue("",iRow);
        boolChange = true;
      }
    }
    dialogValueObject.dispose();
    modelInfo.fireTableDataChanged();
  }
  /**
   * Any OK stores the link; there is no empty case. The stored value is the same clone handed to
   * the dialog, so the dialog's changes reach it by reference.
   */
  void editLinkAdd() {
    InfoLink infoLink;
    if (objEditingValueAdd instanceof InfoLink) {
      infoLink = (InfoLink)((InfoLink)objEditingValueAdd).clone();
    }
    else {
      infoLink = new InfoLink();
    }
    DialogLinkDefine dialogLinkDefine = new DialogLinkDefine(this,infoFile, vectorName, infoLink);
    dialogLinkDefine.show();
    if (dialogLinkDefine.boolOk) {
      objEditingValueAdd = infoLink;
      jTextFieldValueAdd.setText(infoLink.toString());
      jTextFieldValueAdd.setEditable(false);
    }
    dialogLinkDefine.dispose();
  }
  /**
   * On OK the clone handed to the dialog is written into the row; the table is refreshed even on
   * cancel.
   */
  void editLinkTable() {
    int iRow = getSelectedRow();
    editingStop();
    if (iRow < 0) {
      return;
    }
    Object object = modelInfo.getInfoValue(iRow);
    InfoLink infoLink;
    if (object instanceof InfoLink) {
      infoLink = (InfoLink)((InfoLink)object).clone();
    }
    else {
      infoLink = new InfoLink();
    }
    DialogLinkDefine dialogLinkDefine = new DialogLinkDefine(this,infoFile, vectorName, infoLink);
    dialogLinkDefine.show();
    if (dialogLinkDefine.boolOk) {
      modelInfo.setInfoValue(infoLink,iRow);
      boolChange = true;
    }
    dialogLinkDefine.dispose();
    modelInfo.fireTableDataChanged();
  }
  /**
   * Reads the current name as the filter key. After infoFile.allUpdateInfo() runs, the dialog
   * lists values found in the file.
   */
  void valueListAdd() {
    infoFile.allUpdateInfo();
    String key = ((JTextField)jComboBoxNameAdd.getEditor().getEditorComponent()).getText();
    // An empty name is passed as null rather than as an empty key.
    if (key.equals("")) {
      key = null;
    }
    DialogValueList dialogValueList = new DialogValueList(this,infoFile, vectorName, key);
    dialogValueList.show();
    if (dialogValueList.boolOk) {
      // The chosen value is looked up by index in the dialog's list. The dialog's name fills the
      // name field only when the field is empty, so a typed name is kept.
      Object objCell = dialogValueList.vecValueList.elementAt(dialogValueList.iSelectedIndex);
      JTextField jTextField = (JTextField)jComboBoxNameAdd.getEditor().getEditorComponent();
      if (0 >= jTextField.getText().length()) {
        jTextField.setText(dialogValueList.sName);
      }
      jTextFieldValueAdd.setText(objCell.toString());
      // Text values stay editable; other objects become the pending add value with the field
      // locked, as elsewhere.
      if (objCell instanceof String) {
        objEditingValueAdd = null;
        jTextFieldValueAdd.setEditable(true);
      }
      else {
        objEditingValueAdd = objCell;
        jTextFieldValueAdd.setEditable(false);
      }
    }
    dialogValueList.dispose();
  }
  void valueListTable() {
    // Unlike the other table editors, the edit is committed before the row is read. The key is the
    // row's name column.
    editingStop();
    int iRow = getSelectedRow();
    if(iRow < 0) {
        return;
    }
    infoFile.allUpdateInfo();

    String key = (String)modelInfo.getValueAt(iRow,0);
    DialogValueList dialogValueList = new DialogValueList(this,infoFile, vectorName, key);
    dialogValueList.show();
    if (dialogValueList.boolOk) {
      Object objCell = dialogValueList.vecValueList.elementAt(dialogValueList.iSelectedIndex);
      InfoItem infoItem;
      // With an empty name the row takes the name chosen in the dialog. The whole item is
      // replaced, name and value together.
      if (key.equals("")) {
        infoItem = new InfoItem(dialogValueList.sName,objCell);
      }
      else {
        infoItem = new InfoItem(key,objCell);
      }
      modelInfo.setItem(infoItem,iRow);
      boolChange = true;
    }
    dialogValueList.dispose();
    modelInfo.fireTableDataChanged();
  }
  /**
   * Formats today with DateFormat's default style for the default locale and stores it as plain
   * editable text in the add bar.
   */
  void todayAdd() {
    Date today = new Date();
    String todayString = DateFormat.getDateInstance().format(today);
    jTextFieldValueAdd.setText(todayString);
    objEditingValueAdd = null;
    jTextFieldValueAdd.setEditable(true);
  }
  void todayTable() {
    // The row is read before editingStop. Today's date replaces the row's value as plain text.
    int iRow = getSelectedRow();
    Date today = new Date();
    String todayString = DateFormat.getDateInstance().format(today);
    editingStop();
    if (iRow < 0) {
      return;
    }
    modelInfo.setInfoValue(todayString,iRow);
    boolChange = true;
    modelInfo.fireTableDataChanged();
  }
  /**
   * Shows the row popup only when getSelectedRow gives a usable row. Of the value-kind items only
   * the one matching the row's value stays visible, and Link view is enabled only for InfoLink
   * values.
   */
  void tablePopup(MouseEvent e) {
    int iRow = getSelectedRow();
    editingStop();
    if (iRow >= 0) {
      Object val = modelInfo.getInfoValue(iRow);
      if (val instanceof String) {
        jMenuItemPopupText.setVisible(true);
        jMenuItemPopupLink.setVisible(false);
        jMenuItemPopupImage.setVisible(false);
        jMenuItemPopupFile.setVisible(false);
        jMenuItemPopupObject.setVisible(false);
        jMenuItemPopupLinkView.setEnabled(false);
      }
      else if (val instanceof InfoLink) {
        jMenuItemPopupText.setVisible(false);
        jMenuItemPopupLink.setVisible(true);
        jMenuItemPopupImage.setVisible(false);
        jMenuItemPopupFile.setVisible(false);
        jMenuItemPopupObject.setVisible(false);
        jMenuItemPopupLinkView.setEnabled(true);
      }
      else if (val instanceof ValueImage) {
        jMenuItemPopupText.setVisible(false);
        jMenuItemPopupLink.setVisible(false);
        jMenuItemPopupImage.setVisible(true);
        jMenuItemPopupFile.setVisible(false);
        jMenuItemPopupObject.setVisible(false);
        jMenuItemPopupLinkView.setEnabled(false);
      }
      else if (val instanceof ValueFile) {
        jMenuItemPopupText.setVisible(false);
        jMenuItemPopupLink.setVisible(false);
        jMenuItemPopupImage.setVisible(false);
        jMenuItemPopupFile.setVisible(true);
        jMenuItemPopupObject.setVisible(false);
        jMenuItemPopupLinkView.setEnabled(false);
      }
      else if (val instanceof ValueObject) {
        jMenuItemPopupText.setVisible(false);
        jMenuItemPopupLink.setVisible(false);
        jMenuItemPopupImage.setVisible(false);
        jMenuItemPopupFile.setVisible(false);
        jMenuItemPopupObject.setVisible(true);
        jMenuItemPopupLinkView.setEnabled(false);
      }
      // Focus moves to the clicked component before the menu opens, so the shared edit handlers
      // behind its items see no add-bar focus and work on rows.
      e.getComponent().requestFocus();
      jPopupMenuTable.show(e.getComponent(),e.getX(),e.getY());
    }
  }
  /**
   * Focus goes to the name field first, so the popup's cut, copy, paste and select-all act on it.
   */
  void nameAddPopup(MouseEvent e) {
    e.getComponent().requestFocus();
    jPopupMenuName.show(e.getComponent(),e.getX(),e.getY());
  }
  /**
   * Focus goes to the value add field first, so this popup's commands take the add-bar branches.
   */
  void valueAddPopup(MouseEvent e) {
    e.getComponent().requestFocus();
    jPopupMenuValue.show(e.getComponent(),e.getX(),e.getY());
  }

}
