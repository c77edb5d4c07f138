/*
 * Drives the view window through its Swing handlers and dialogs, then checks the table model, the
 * shared InfoSet and the file's window lists. Every test starts from a new file window holding
 * three goods records and two order records whose goods item links to the record of the same name.
 * A dialog is handled by a thread from Gui.whenShown that acts on it once it appears. The test
 * then calls the handler that opens the dialog and joins that thread before asserting. The helpers
 * column and selectCell map an item name to a table column by adding the model's fixed column
 * count.
 */
package InfoManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import infoaccess.InfoCondition;
import infoaccess.InfoItem;
import infoaccess.InfoLink;
import infoaccess.InfoSet;
import infoaccess.InfoSort;
import infoaccess.InfoStatement;
import infoaccess.InfoView;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** View画面の仕事 */
public class FrameInfoViewTest {

  /**
   * Stops each test after 60 seconds, so a dialog left open fails the test instead of hanging the
   * whole run.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(60);

  /**
   * Gives writeOut a scratch directory for the files it writes; JUnit removes it after each test.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Set again by setUp for every test; infoFile and infoSet are read from this window, so views
   * opened later and the assertions share one set of records.
   */
  FrameInfoFile frameFile;
  InfoFile infoFile;
  InfoSet infoSet;

  /**
   * Records are added before any view opens, so each view's first display sees all five: indices 0
   * apple, 1 banana, 2 carrot, 3 apple order, 4 banana order, which later tests use with
   * getInfoAt.
   */
  @Before
  public void setUp() {
    frameFile = Gui.newFileWindow();
    infoFile = frameFile.infoFile;
    infoSet = infoFile.infoSet;
    infoSet.addInfo(Gui.record("name", "apple", "price", "120", "kind", "fruit"));
    infoSet.addInfo(Gui.record("name", "banana", "price", "80", "kind", "fruit"));
    infoSet.addInfo(Gui.record("name", "carrot", "price", "95", "kind", "vegetable"));
    // 注文の item と同じ name を持つデータへのリンク
    infoSet.addInfo(Gui.record("item", "apple", "goods", new InfoLink(cond("name", InfoStatement.SAME_AS_INFO, "item"))));
    infoSet.addInfo(Gui.record("item", "banana", "goods", new InfoLink(cond("name", InfoStatement.SAME_AS_INFO, "item"))));
  }

  /**
   * Runs after every test, including failed ones, so windows from one test do not carry into the
   * next.
   */
  @After
  public void tearDown() {
    Gui.disposeAll();
  }

  /**
   * Builds a one-statement condition; cond("kind", EQUAL, "fruit") prints as kind = "fruit".
   */
  static InfoCondition cond(String sItemName, String sOperator, Object objValue) {
    return new InfoCondition(new InfoStatement(sItemName, sOperator, objValue));
  }

  /**
   * Opens a view over the whole InfoSet with only the given condition set, the same window a new
   * view would give, built directly instead of through the file window's button.
   */
  FrameInfoView openView(InfoCondition infoCondition) throws Exception {
    return Gui.unfocused(new FrameInfoView(infoFile, infoSet, new InfoView(infoCondition), -1));
  }

  /**
   * Reads one column top to bottom as space-joined text; an empty cell adds nothing between its
   * spaces, so four rows apple, "", banana, "" give "apple  banana" with two spaces after trim.
   */
  static String column(FrameInfoList frame, String sName) {
    ModelInfoView model = frame.modelInfoView;
    // Column 0 holds the row number and mark ("0 ", "1*"), so the item's position in
    // getColumnNames is shifted by getFixedColumnCount to reach the table column.
    int iCol = model.getColumnNames().indexOf(sName) + model.getFixedColumnCount();
    StringBuffer sbf = new StringBuffer();
    for (int iRow = 0; iRow < model.getRowCount(); iRow++)
      sbf.append(model.getValueAt(iRow, iCol)).append(" ");
    return sbf.toString().trim();
  }

  /**
   * changeSelection with both flags false replaces any selection with this single cell, which the
   * item and value menu handlers read.
   */
  static void selectCell(FrameInfoList frame, int iRow, String sName) {
    int iCol = frame.modelInfoView.getColumnNames().indexOf(sName) + frame.modelInfoView.getFixedColumnCount();
    frame.table.changeSelection(iRow, iCol, false, false);
  }

  // J10: 全表示から、条件・列・整列を指定し、マークのみ表示
  @Test
  public void showView() throws Exception {
    // A record with no items counts as a condition match but adds no row, giving six matches
    // against five shown.
    infoSet.addInfo(Gui.record());
    // The new-view button appends its window to vecFrameInfoView, so lastElement is the window it
    // just opened.
    frameFile.jButtonViewNew_actionPerformed(null);
    FrameInfoView frame = Gui.unfocused((FrameInfoView) infoFile.vecFrameInfoView.lastElement());
    assertEquals("View (new) []", frame.getTitle());
    assertEquals(5, frame.modelInfoView.getRowCount());
    // 行のない空のデータは表示件数にも表示中のデータにも入らない
    assertEquals("表示件数 5 / 条件一致 6", frame.jLabelCount.getText());
    assertEquals(5, frame.modelInfoView.infoSetViewDisplayed.size());
    assertEquals("apple banana carrot", column(frame, "name"));

    // The clip holds a condition that the dialog pastes before OK, replacing the empty condition
    // so carrot drops out.
    infoFile.infoApp.setClip(cond("kind", InfoStatement.EQUAL, "fruit"));
    Thread thread = Gui.whenShown(DialogCondition.class, dialog -> {
      dialog.jMenuItemPasteCondition_actionPerformed(null);
      dialog.jButtonOk.doClick();
    });
    // This call returns only after the dialog's actions have run on the whenShown thread; join
    // then makes sure that thread has finished before asserting.
    frame.jButtonCondition_actionPerformed(null);
    thread.join();
    assertEquals("apple banana", column(frame, "name"));

    thread = Gui.whenShown(DialogColumn.class, dialog -> {
      dialog.jCheckBoxAllColumns.setSelected(false);
      // The indices are given price first, but the resulting columns are name then price,
      // following the item-name list's order.
      dialog.jListName.setSelectedIndices(new int[] {dialog.listModelItemName.indexOf("price"), dialog.listModelItemName.indexOf("name")});
      dialog.jButtonToRight.doClick();
      dialog.jButtonOk.doClick();
    });
    frame.jButtonColumn_actionPerformed(null);
    thread.join();
    assertEquals(Arrays.asList("name", "price"), frame.modelInfoView.getColumnNames());

    // 順序の2回クリックは OK と同じく Link の指定も入れる
    Thread threadOrder = Gui.whenShown(DialogSortOrder.class, dialog -> {
      dialog.jTabbedPane.setSelectedIndex(1);
      dialog.jRadioButtonAscendingNumeric.setSelected(true);
      dialog.jCheckBoxLink.setSelected(true);
      dialog.jRadioButtonAscendingNumeric.dispatchEvent(new MouseEvent(dialog.jRadioButtonAscendingNumeric, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
    });
    thread = Gui.whenShown(DialogSort.class, dialog -> {
      // 項目名を選ばずに2回クリックしても何も加えない
      dialog.jListName.dispatchEvent(new MouseEvent(dialog.jListName, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
      dialog.jListName.setSelectedValue("price", false);
      dialog.jButtonToRight.doClick();
      dialog.jButtonOk.doClick();
    });
    frame.jButtonSort_actionPerformed(null);
    thread.join();
    threadOrder.join();
    // A numeric ascending sort on price puts banana (80) before apple (120); a string sort would
    // put "120" first.
    assertEquals("[(price:ascNumeric link)]", frame.infoView.getVectorSort().toString());
    assertEquals("banana apple", column(frame, "name"));
    // The trailing space is the empty mark position of an unmarked row.
    assertEquals("0 ", frame.modelInfoView.getValueAt(0, 0));
    assertTrue(frame.boolChange);

    // Index 0 is apple; the checkbox handler reads the box's state, so setSelected must come
    // before the call.
    infoSet.getInfoAt(0).setMark(InfoApp.MARK_ON);
    frame.jCheckBoxMarkedInfo.setSelected(true);
    frame.jCheckBoxMarkedInfo_actionPerformed(null);
    assertEquals("apple", column(frame, "name"));
    // Apple is the only row shown yet keeps number 1, its place among the two sorted matches,
    // while the mark shows as "*".
    assertEquals("1*", frame.modelInfoView.getValueAt(0, 0));
    assertEquals("表示件数 1 / 条件一致 2", frame.jLabelCount.getText());
  }

  // J10: 列指定の 編集 > 貼り付け は、フォーカスのあった新項目名の欄に入る
  @Test
  public void columnDialogPastesIntoFocusedField() throws Exception {
    // Opens with an empty condition, so all five records are listed.
    FrameInfoView frame = openView(new InfoCondition());
    final DialogColumn[] dialogShown = new DialogColumn[1];
    // This thread only records the dialog; the handler is queued with invokeLater so the test
    // thread stays free to work the dialog while it is open.
    Thread thread = Gui.whenShown(DialogColumn.class, dialog -> dialogShown[0] = dialog);
    SwingUtilities.invokeLater(() -> frame.jButtonColumn_actionPerformed(null));
    thread.join();
    DialogColumn dialog = dialogShown[0];
    // A string on the clip pastes as text, while an InfoItem clip pastes its name "age", not its
    // value "30".
    infoFile.infoApp.setClip("origin");
    Gui.focus(dialog.jTextFieldNewItemName);
    Gui.choose(() -> dialog.jMenuEdit.doClick(0), dialog.jMenuItemPaste);
    assertEquals("origin", dialog.jTextFieldNewItemName.getText());
    infoFile.infoApp.setClip(Gui.record("age", "30").getItemAt(0));
    Gui.choose(() -> dialog.jMenuEdit.doClick(0), dialog.jMenuItemPaste);
    assertEquals("age", dialog.jTextFieldNewItemName.getText());
    // Cancel runs on the event thread and invokeAndWait waits for it, so the dialog is closed
    // before the test ends.
    SwingUtilities.invokeAndWait(() -> dialog.jButtonCancel.doClick());
  }

  // J10: 条件画面で and の下に条件式を作る (数値と文字列の比較、たどる項目の指定)
  @Test
  public void buildConditionInDialog() throws Exception {
    FrameInfoView frame = openView(new InfoCondition());
    // The link-path dialog opens from the condition dialog's link-path button, so its thread is
    // registered first and joined last; it moves goods to the chosen side.
    Thread threadPath = Gui.whenShown(DialogLinkPath.class, dialog -> {
      dialog.jListNotSelectedNames.setSelectedValue("goods", false);
      dialog.jButtonToRight.doClick();
      dialog.jButtonOk.doClick();
    });
    Thread thread = Gui.whenShown(DialogCondition.class, dialog -> {
      dialog.jRadioButtonAnd.doClick();
      dialog.jButtonInsert.doClick();
      // Rows 1 and 2 are the two statements under the and, edited in turn; tab 2 offers the
      // numeric operators and tab 1 the string ones, as the printed condition shows.
      dialog.jTree.setSelectionRow(1);
      dialog.jRadioButtonStatement.doClick();
      dialog.jCheckBoxAnyName.setSelected(false);
      dialog.jComboBox.setSelectedItem("price");
      dialog.jTabbedPaneOperator.setSelectedIndex(2);
      dialog.jRadioButtonNumericLT.doClick();
      dialog.jTextAreaValue.setText("100");
      dialog.jButtonLinkPath.doClick();
      dialog.jButtonUpdate.doClick();
      dialog.jTree.setSelectionRow(2);
      dialog.jRadioButtonStatement.doClick();
      dialog.jCheckBoxAnyName.setSelected(false);
      dialog.jComboBox.setSelectedItem("item");
      dialog.jTabbedPaneOperator.setSelectedIndex(1);
      dialog.jRadioButtonStartsWith.doClick();
      dialog.jTextAreaValue.setText("b");
      dialog.jRadioButtonLinkNo.doClick();
      dialog.jButtonUpdate.doClick();
      dialog.jButtonOk.doClick();
    });
    frame.jButtonCondition_actionPerformed(null);
    thread.join();
    threadPath.join();
    // Only banana's order passes: its linked banana costs 80, under 100, and its item starts with
    // "b", while apple's order fails on its linked price of 120.
    assertEquals("(price <(numeric) \"100\"<goods> and item starts_with \"b\")", frame.infoView.getCondition().toString());
    assertEquals("banana", column(frame, "item"));
  }

  // J10, J14: Link表示と "-" "|" ボタン
  @Test
  public void linkAddedView() throws Exception {
    // Only the two orders have a goods item, so there are two rows before linked values are added.
    FrameInfoView frame = openView(new InfoCondition(new InfoStatement("goods", InfoStatement.ANY_VALUE)));
    assertEquals(2, frame.modelInfoView.getRowCount());
    // Showing linked values adds each order's linked record as a row of its own, giving four rows
    // with empty names on the order rows.
    frame.jCheckBoxLinkedValue.setSelected(true);
    frame.jCheckBoxLinkedValue_actionPerformed(null);
    assertTrue(frame.infoView.getLinkAdd());
    assertEquals(4, frame.modelInfoView.getRowCount());
    assertEquals("apple  banana", column(frame, "name"));
    assertEquals("-|", frame.modelInfoView.makeStructureString(1));
    assertTrue(frame.jButtonAllInput.isVisible());

    // "-": リンク経路のデータ
    frame.table.setRowSelectionInterval(3, 3);
    frame.jButtonAllInput_actionPerformed(null);
    FrameInfoV frameInfoV = (FrameInfoV) infoFile.vecFrameInfoV.lastElement();
    assertEquals(2, frameInfoV.infoSet.size());
    assertEquals(1, frameInfoV.getIndex());
    assertEquals("banana", frameInfoV.modelInfo.getValueAt(0, 1));
    // "|": 表示中の各行の末尾のデータ
    frame.jButtonViewSetInput_actionPerformed(null);
    frameInfoV = (FrameInfoV) infoFile.vecFrameInfoV.lastElement();
    assertEquals(4, frameInfoV.infoSet.size());
    assertEquals(3, frameInfoV.getIndex());
    assertEquals("banana", frameInfoV.modelInfo.getValueAt(0, 1));
    // 同じ項目を2つ持つデータの2行目からは、そのデータを開く
    infoSet.getInfoAt(3).addItem(new InfoItem("item", "cherry"));
    frame.updateDisplay();
    frame.table.setRowSelectionInterval(1, 1);
    frame.jButtonViewSetInput_actionPerformed(null);
    frameInfoV = (FrameInfoV) infoFile.vecFrameInfoV.lastElement();
    assertEquals(0, frameInfoV.getIndex());
    assertEquals("apple", frameInfoV.modelInfo.getValueAt(0, 1));
  }

  // J11: 登録、更新、閉じる、一覧から表示、管理、自動表示
  @Test
  public void registerAndManageViews() throws Exception {
    // Starts from a condition view, so the register dialog's name is the only thing that makes it
    // a registered view.
    FrameInfoView frame = openView(cond("kind", InfoStatement.EQUAL, "fruit"));
    Thread thread = Gui.whenShown(DialogRegisterView.class, dialog -> {
      dialog.jTextAreaValue.setText("fruits");
      dialog.jButtonOk.doClick();
    });
    frame.jMenuItemAdd_actionPerformed(null);
    thread.join();
    assertEquals("View fruits []", frame.getTitle());
    assertTrue(frame.jMenuItemReplace.isEnabled());
    assertEquals("fruits", frameFile.listModelView.elementAt(0));

    // The sort is added to this window's own definition, and Replace copies it into the registered
    // fruits view, marking the file changed.
    frame.infoView.vectorSort.addElement(new InfoSort("name", InfoSort.DESCENDING));
    frame.jMenuItemReplace_actionPerformed(null);
    assertEquals("[(name:desc)]", infoFile.getInfoViewByName("fruits").getVectorSort().toString());
    assertTrue(infoFile.boolChange);

    // 変更を反映せずに閉じる
    frame.boolChange = true;
    frame.infoView.vectorSort.removeAllElements();
    thread = Gui.answerOption(JOptionPane.NO_OPTION);
    frame.jMenuItemExit_actionPerformed(null);
    thread.join();
    assertFalse(frame.isDisplayable());
    assertFalse(infoFile.vecFrameInfoView.contains(frame));
    assertEquals(1, infoFile.getInfoViewByName("fruits").getVectorSort().size());

    // 一覧から登録Viewを表示
    frameFile.jListView.setSelectedIndex(0);
    // Opening the registered view applies its stored name-descending sort, so banana comes before
    // apple.
    frameFile.jMenuItemViewOld_actionPerformed(null);
    FrameInfoView frameOld = (FrameInfoView) infoFile.vecFrameInfoView.lastElement();
    assertEquals("banana apple", column(frameOld, "name"));

    // 管理: 上へ、名称変更、削除
    InfoView infoViewVegetable = new InfoView(cond("kind", InfoStatement.EQUAL, "vegetable"));
    infoViewVegetable.setName("vegetables");
    infoFile.addInfoView(infoViewVegetable);
    Thread threadRename = Gui.whenShown(DialogChangeViewName.class, dialog -> {
      dialog.jTextAreaValue.setText("veg");
      dialog.jButtonOk.doClick();
    });
    Thread threadConfirm = Gui.answerOption(JOptionPane.YES_OPTION);
    thread = Gui.whenShown(DialogViewMaintenance.class, dialog -> {
      dialog.jListView.setSelectedIndex(1);
      dialog.jButtonToUp.doClick();
      dialog.jButtonComment.doClick();
      dialog.jListView.setSelectedIndex(1);
      dialog.jButtonDelete.doClick();
      dialog.jButtonExit.doClick();
    });
    frameFile.jMenuItemViewMaintenance_actionPerformed(null);
    thread.join();
    threadRename.join();
    threadConfirm.join();
    assertEquals(1, infoFile.vecInfoView.size());
    assertEquals("veg", infoFile.vecInfoView.elementAt(0).toString());
    assertEquals("veg", frameFile.listModelView.elementAt(0));

    // ファイルを開いたときに自動表示するView
    thread = Gui.whenShown(DialogViewDefaultOpen.class, dialog -> {
      dialog.jListView.setSelectedIndex(0);
      dialog.jButtonToRight.doClick();
      dialog.jButtonOk.doClick();
    });
    frameFile.jMenuItemViewDefaultOpen_actionPerformed(null);
    thread.join();
    assertEquals(Arrays.asList("veg"), infoFile.vecSViewDefaultOpen);
  }

  // J12: Viewを通した項目の編集
  @Test
  public void editItemsThroughView() throws Exception {
    FrameInfoView frame = openView(cond("kind", InfoStatement.EQUAL, "fruit"));
    // 項目をコピーして値を貼り付け
    selectCell(frame, 0, "price");
    frame.jMenuItemCopyItem_actionPerformed(null);
    selectCell(frame, 1, "price");
    frame.jMenuItemPasteValue_actionPerformed(null);
    assertEquals("120 120", column(frame, "price"));
    assertEquals("120", infoSet.getInfoAt(1).getItemAt(1).getValue());

    // 表示中の全データに項目を追加: ファイル値を貼り付けた後、文字列の貼り付けやテキストで文字列の値に戻る
    final DialogItemInput[] dialogShown = new DialogItemInput[1];
    Thread thread = Gui.whenShown(DialogItemInput.class, dialog -> dialogShown[0] = dialog);
    SwingUtilities.invokeLater(() -> frame.jMenuItemAddItem_actionPerformed(null));
    thread.join();
    DialogItemInput dialogInput = dialogShown[0];
    Gui.focus(dialogInput.jTextAreaValueAdd);
    infoFile.infoApp.setClip(new ValueFile(new byte[] {1}, "data.bin"));
    Gui.choose(() -> dialogInput.jMenuEdit.doClick(0), dialogInput.jMenuItemPaste);
    assertEquals("data.bin", dialogInput.jTextAreaValueAdd.getText());
    infoFile.infoApp.setClip("japan");
    Gui.choose(() -> dialogInput.jMenuEdit.doClick(0), dialogInput.jMenuItemPaste);
    assertEquals("japan", dialogInput.jTextAreaValueAdd.getText());
    infoFile.infoApp.setClip(new ValueFile(new byte[] {1}, "data.bin"));
    Gui.choose(() -> dialogInput.jMenuEdit.doClick(0), dialogInput.jMenuItemPaste);
    Gui.choose(() -> dialogInput.jMenuValue.doClick(0), dialogInput.jMenuItemText);
    assertTrue(dialogInput.jTextAreaValueAdd.isEditable());
    SwingUtilities.invokeAndWait(() -> {
      dialogInput.jComboBoxNameAdd.setSelectedItem("origin");
      dialogInput.jTextAreaValueAdd.setText("japan");
      dialogInput.jButtonOk.doClick();
    });
    // An empty invokeAndWait lets the event work queued by OK finish before the column is read.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("japan japan", column(frame, "origin"));
    // 既にある文字列以外の値は OK でそのまま残る
    DialogItemInput dialogFile = new DialogItemInput(frame, infoFile, infoSet, infoSet.getAllItemNames(), new InfoItem("f", new ValueFile(new byte[] {1}, "data.bin")));
    dialogFile.jButtonOk.doClick();
    assertTrue(dialogFile.infoItem.getValue() instanceof ValueFile);
    dialogFile.dispose();
    // 1つのデータの値の貼り付けは、他のデータに及ばない
    infoFile.infoApp.setClip("korea");
    selectCell(frame, 0, "origin");
    frame.jMenuItemPasteValue_actionPerformed(null);
    assertEquals("korea japan", column(frame, "origin"));

    // 列の値を変更
    selectCell(frame, 0, "price");
    thread = Gui.whenShown(DialogValueChange.class, dialog -> {
      dialog.jTextAreaValueAdd.setText("100");
      dialog.jButtonOk.doClick();
    });
    frame.jMenuItemChangeValue_actionPerformed(null);
    thread.join();
    assertEquals("100 100", column(frame, "price"));
    assertEquals("95", infoSet.getInfoAt(2).getItemAt(1).getValue());

    // 列の項目名を変更
    selectCell(frame, 0, "price");
    thread = Gui.whenShown(DialogNameChange.class, dialog -> {
      dialog.jComboBoxNameNew.setSelectedItem("cost");
      dialog.jButtonOk.doClick();
    });
    frame.jMenuItemChangeName_actionPerformed(null);
    thread.join();
    assertEquals("cost", infoSet.getInfoAt(0).getItemAt(1).getName());
    assertEquals("100 100", column(frame, "cost"));

    // 列の削除
    selectCell(frame, 0, "origin");
    thread = Gui.answerOption(JOptionPane.YES_OPTION);
    frame.jMenuItemDeleteItem_actionPerformed(null);
    thread.join();
    assertFalse(infoSet.getInfoAt(0).chkItemName("origin"));
    assertFalse(infoSet.getInfoAt(1).chkItemName("origin"));
    assertTrue(infoFile.boolChange);
  }

  // J12: データのコピー・削除・追加貼り付け、View定義のコピーと反映、マーク
  @Test
  public void editRecordsThroughView() throws Exception {
    FrameInfoView frame = openView(cond("kind", InfoStatement.EQUAL, "fruit"));
    // Copying banana and appending gives six records and two banana rows; deleting row 0 (apple)
    // brings it back to five.
    frame.table.setRowSelectionInterval(1, 1);
    frame.jMenuItemCopyInfo_actionPerformed(null);
    frame.jMenuItemAppendInfo_actionPerformed(null);
    assertEquals(6, infoSet.size());
    assertEquals("apple banana banana", column(frame, "name"));
    frame.table.setRowSelectionInterval(0, 0);
    frame.jMenuItemDeleteInfo_actionPerformed(null);
    assertEquals(5, infoSet.size());
    assertEquals("banana banana", column(frame, "name"));

    // Link表示の画面に、Link表示でない定義を反映する
    FrameInfoView frameOther = openView(new InfoCondition());
    frameOther.jCheckBoxLinkedValue.setSelected(true);
    frameOther.jCheckBoxLinkedValue_actionPerformed(null);
    frame.jMenuItemCopyViewDefinition_actionPerformed(null);
    frameOther.jMenuItemPasteViewDefinition_actionPerformed(null);
    assertEquals("kind = \"fruit\"", frameOther.infoView.getCondition().toString());
    assertFalse(frameOther.jCheckBoxLinkedValue.isSelected());
    assertTrue(frameOther.modelInfoView instanceof ModelInfoViewNoLink);
    assertEquals("banana banana", column(frameOther, "name"));

    // After the deletion both bananas sit at indices 0 and 4; Reverse clears the first and marks
    // the second, so the count stays 1 and record 4 is marked.
    frame.table.setRowSelectionInterval(0, 0);
    frame.jMenuItemMarkSet_actionPerformed(null);
    assertEquals(1, infoSet.getMarkedSize(1));
    frame.jMenuItemMarkReverse_actionPerformed(null);
    assertEquals(1, infoSet.getMarkedSize(1));
    assertEquals(1, infoSet.getInfoAt(4).getMark());
    frame.jMenuItemMarkAllSet_actionPerformed(null);
    assertEquals(2, infoSet.getMarkedSize(1));
    frame.table.setRowSelectionInterval(1, 1);
    frame.jMenuItemMarkReset_actionPerformed(null);
    assertEquals(1, infoSet.getMarkedSize(1));
    frame.jMenuItemMarkAllReset_actionPerformed(null);
    assertEquals(0, infoSet.getMarkedSize(1));
    assertTrue(frameFile.jLabelInfoCount.getText().endsWith("マーク有り 0"));
  }

  // J13: 条件に合ったデータ、表示中のデータとリンク先、HTML の書き出し
  @Test
  public void writeOut() throws Exception {
    // Only banana's order matches item = banana.
    FrameInfoView frame = openView(cond("item", InfoStatement.EQUAL, "banana"));
    File file = new File(tmp.getRoot(), "matching.0d");
    // The thread answers the file chooser with this file so the save handler writes there.
    Thread thread = Gui.chooseFile(file);
    frame.jMenuItemWriteOut_actionPerformed(null);
    thread.join();
    InfoFile infoFileOut = new InfoFile(frameFile.infoApp, file);
    assertTrue(infoFileOut.loadFile());
    assertEquals(1, infoFileOut.infoSet.size());
    // The file written from matching records holds the one order and one view definition.
    assertEquals(1, infoFileOut.vecInfoView.size());

    file = new File(tmp.getRoot(), "displayed.0d");
    thread = Gui.chooseFile(file);
    // The displayed records include the linked banana, so two are written, the order first.
    frame.jMenuItemWriteOutD_actionPerformed(null);
    thread.join();
    infoFileOut = new InfoFile(frameFile.infoApp, file);
    assertTrue(infoFileOut.loadFile());
    assertEquals(2, infoFileOut.infoSet.size());
    assertEquals("banana", infoFileOut.infoSet.getInfoAt(0).getItemAt(0).getValue());

    file = new File(tmp.getRoot(), "view.html");
    thread = Gui.chooseFile(file);
    frame.jMenuItemWriteHtml_actionPerformed(null);
    thread.join();
    // Read with the platform default charset; the table is expected with CRLF line ends, and the
    // link cell shows "(link)" with its condition's angle brackets escaped.
    String sHtml = new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
    assertTrue(sHtml, sHtml.contains("<TR>\r\n  <TH>item</TH>\r\n  <TH>goods</TH>\r\n</TR>\r\n<TR>\r\n  <TD>banana</TD>\r\n  <TD>(link)name = &lt;item&gt;</TD>\r\n</TR>"));
  }

  // J14: リンク先データの画面、その条件の編集とView登録、簡易View
  @Test
  public void followLinks() throws Exception {
    FrameInfoView frame = openView(new InfoCondition(new InfoStatement("goods", InfoStatement.ANY_VALUE)));
    // Row 1 is banana's order, so the link window lists only banana.
    selectCell(frame, 1, "goods");
    frame.jMenuItemLinkView_actionPerformed(null);
    FrameInfoLink frameLink = Gui.unfocused((FrameInfoLink) infoFile.vecFrameInfoLink.lastElement());
    assertEquals("banana", column(frameLink, "name"));

    // The pasted condition replaces the link condition, so both fruits show, and registering saves
    // only that condition under linked.
    infoFile.infoApp.setClip(new InfoCondition(new InfoStatement("kind", InfoStatement.EQUAL, "fruit")));
    Thread thread = Gui.whenShown(DialogLinkDefine.class, dialog -> {
      dialog.jMenuItemPasteCondition_actionPerformed(null);
      dialog.jButtonOk.doClick();
    });
    frameLink.jButtonCondition_actionPerformed(null);
    thread.join();
    assertEquals("apple banana", column(frameLink, "name"));
    thread = Gui.whenShown(DialogRegisterView.class, dialog -> {
      dialog.jTextAreaValue.setText("linked");
      dialog.jButtonOk.doClick();
    });
    frameLink.jMenuItemAdd_actionPerformed(null);
    thread.join();
    assertEquals("kind = \"fruit\"", infoFile.getInfoViewByName("linked").getCondition().toString());

    // データ画面から: Linkデータ確認と簡易View
    frameFile.jButtonInput_actionPerformed(null);
    FrameInfoF frameInfoF = Gui.unfocused((FrameInfoF) infoFile.vecFrameInfoF.lastElement());
    // Record 3 is apple's order and its row 1 is the goods line, so the link view lists apple.
    frameInfoF.changeIndex(3);
    frameInfoF.table.setRowSelectionInterval(1, 1);
    frameInfoF.jMenuItemLinkView_actionPerformed(null);
    assertEquals("apple", column((FrameInfoLink) infoFile.vecFrameInfoLink.lastElement(), "name"));
    // Record 0 is apple, whose row 2 is kind; the quick view uses that item as an equality
    // condition, giving both fruits.
    frameInfoF.changeIndex(0);
    frameInfoF.table.setRowSelectionInterval(2, 2);
    frameInfoF.jMenuItemQuickView_actionPerformed(null);
    FrameInfoView frameQuick = (FrameInfoView) infoFile.vecFrameInfoView.lastElement();
    assertEquals("kind = \"fruit\"", frameQuick.infoView.getCondition().toString());
    assertEquals("apple banana", column(frameQuick, "name"));
  }
}
