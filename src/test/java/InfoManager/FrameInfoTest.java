/*
 * JUnit tests for the data windows opened from a file window whose set starts with one record,
 * apple with price 120. A window edits a copy of its record held by modelInfo, and changes reach
 * the file's set only through updateInfo, Next or Exit. The helpers type into the add fields,
 * select a table row and render a record as "name=value" text, which keeps the assertions short.
 * Dialogs are answered by Gui helper threads started before the command that shows them.
 */
package InfoManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import infoaccess.Info;
import infoaccess.InfoCondition;
import infoaccess.InfoSet;
import infoaccess.InfoStatement;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** データ画面の仕事 */
public class FrameInfoTest {

  @Rule
  public Timeout timeout = Timeout.seconds(60);

  /**
   * Recreated for each test by setUp; infoSet is the file window's own set, so the tests see what
   * the data windows write back.
   */
  FrameInfoFile frameFile;
  InfoSet infoSet;

  @Before
  public void setUp() {
    frameFile = Gui.newFileWindow();
    infoSet = frameFile.infoFile.infoSet;
    infoSet.addInfo(Gui.record("name", "apple", "price", "120"));
  }

  @After
  public void tearDown() {
    Gui.disposeAll();
  }

  // ファイル画面の データ ボタンで新しいデータの画面を開く
  FrameInfoF openDataWindow() throws Exception {
    frameFile.jButtonInput_actionPerformed(null);
    // The data button appends the new window to vecFrameInfoF, so the last element is the window
    // just opened.
    return Gui.unfocused((FrameInfoF) frameFile.infoFile.vecFrameInfoF.lastElement());
  }

  static void addItem(FrameInfo frame, String sName, String sValue) {
    ((JTextField) frame.jComboBoxNameAdd.getEditor().getEditorComponent()).setText(sName);
    frame.jTextFieldValueAdd.setText(sValue);
    frame.jButtonAdd_actionPerformed(null);
  }

  static void select(FrameInfo frame, int iRow) {
    // Commands that act on a row read the table selection, so tests select exactly one row first.
    frame.table.setRowSelectionInterval(iRow, iRow);
  }

  static String items(Info info) {
    // Joins "name=value" pairs with spaces and trims the end; an empty value shows as "name=" and
    // a null value as "name=null".
    StringBuffer sbf = new StringBuffer();
    for (int i = 0; i < info.size(); i++)
      sbf.append(info.getItemAt(i).getName()).append("=").append(info.getItemAt(i).getValue()).append(" ");
    return sbf.toString().trim();
  }

  // J8: 項目の入力と編集、閉じるとファイルのデータに入る
  @Test
  public void enterAndEditRecord() throws Exception {
    FrameInfoF frame = openDataWindow();
    // The new window sits after the last record, index 0, so its index is 1.
    assertEquals(1, frame.getIndex());
    addItem(frame, "name", "banana");
    addItem(frame, "price", "80");
    addItem(frame, "memo", "yellow");
    // セルの編集
    frame.table.editCellAt(1, 1);
    ((JTextField) frame.cellEditorValue.getComponent()).setText("85");
    // Stops the edit so price becomes 85 before the row operations that follow.
    frame.editingStop();
    // 項目挿入と削除
    select(frame, 2);
    // Rows at this point: name, price, memo; a blank row is inserted at 2 and then deleted again.
    frame.jMenuItemInsertNewItem_actionPerformed(null);
    assertEquals("", frame.modelInfo.getValueAt(2, 1));
    select(frame, 2);
    frame.jMenuItemDeleteItem_actionPerformed(null);
    // 切り取り、前に貼り付け、コピー、後ろに貼り付け
    select(frame, 2);
    // Cut memo from row 2, paste it before row 0, copy it, and paste it after row 2; the rows are
    // now memo, name, price, memo.
    frame.jMenuItemCut_actionPerformed(null);
    select(frame, 0);
    frame.jMenuItemPasteBefore_actionPerformed(null);
    select(frame, 0);
    frame.jMenuItemCopy_actionPerformed(null);
    select(frame, 2);
    frame.jMenuItemPasteAfter_actionPerformed(null);
    // 今日の日付
    select(frame, 3);
    // Row 3's value becomes today's date in the default format, which the assertion rebuilds the
    // same way.
    frame.jMenuItemToday_actionPerformed(null);
    String sToday = DateFormat.getDateInstance().format(new Date());
    // Edits stay in the window until Exit, which appends the record as index 1 and removes the
    // window from the list.
    assertEquals(1, infoSet.size());
    frame.jMenuItemExit_actionPerformed(null);
    assertEquals(2, infoSet.size());
    assertEquals("memo=yellow name=banana price=85 memo=" + sToday, items(infoSet.getInfoAt(1)));
    assertFalse(frameFile.infoFile.vecFrameInfoF.contains(frame));
    assertTrue(frameFile.infoFile.boolChange);
  }

  // J8: 移動、空のデータ挿入、データ削除、前のデータから複写、元の状態に戻す
  @Test
  public void moveInsertDeleteRevert() throws Exception {
    infoSet.addInfo(Gui.record("name", "banana"));
    FrameInfoF frame = openDataWindow();
    // With apple and banana in the set, the new window sits at index 2, so Prev shows banana;
    // slider 0 then shows apple.
    frame.jMenuItemPrev_actionPerformed(null);
    assertEquals("name=banana", items(frame.modelInfo.getInfo()));
    frame.jSlider.setValue(0);
    assertEquals("name=apple price=120", items(frame.modelInfo.getInfo()));
    frame.jTextFieldIndex.setText("1");
    frame.jTextFieldIndex_actionPerformed(null);
    assertEquals(1, frame.getIndex());
    // 前のデータから複写し、元の状態に戻す
    frame.jMenuItemGetPrevPage_actionPerformed(null);
    assertEquals("name=apple price=120", items(frame.modelInfo.getInfo()));
    assertEquals("name=banana", items(infoSet.getInfoAt(1)));
    frame.jMenuItemCancelUpdate_actionPerformed(null);
    assertEquals("name=banana", items(frame.modelInfo.getInfo()));
    // 編集中のセルを残したまま空のデータ挿入、そして削除
    frame.table.editCellAt(0, 1);
    ((JTextField) frame.cellEditorValue.getComponent()).setText("blueberry");
    // The uncommitted "blueberry" edit is stored into banana's record before the empty record goes
    // in at index 1. That pushes the edited record to index 2.
    frame.jMenuItemInsertInfo_actionPerformed(null);
    assertEquals(3, infoSet.size());
    assertEquals(0, frame.modelInfo.getRowCount());
    assertEquals("name=blueberry", items(infoSet.getInfoAt(2)));
    // Deleting the empty record moves the edited one back to index 1, which the window now shows.
    frame.jMenuItemDeleteInfo_actionPerformed(null);
    assertEquals(2, infoSet.size());
    assertEquals("name=blueberry", items(frame.modelInfo.getInfo()));
    // 新規
    frame.jButtonNew_actionPerformed(null);
    assertEquals(2, frame.getIndex());
    assertEquals(0, frame.modelInfo.getRowCount());
  }

  // 画面は保存するまでデータの複製を編集する
  @Test
  public void editsACopyUntilSaved() throws Exception {
    frameFile.jButtonInput_actionPerformed(null);
    FrameInfoF frame = Gui.unfocused((FrameInfoF) frameFile.infoFile.vecFrameInfoF.lastElement());
    frame.jMenuItemPrev_actionPerformed(null);
    Info info = infoSet.getInfoAt(0);
    // frame.info is the stored object itself, while the model edits a separate copy, so adding an
    // item leaves the stored size at 2.
    assertSame(info, frame.info);
    assertNotSame(info, frame.modelInfo.getInfo());
    addItem(frame, "kind", "fruit");
    assertEquals(2, info.size());
    // updateInfo writes the edits back into the same Info object, which keeps its place in the
    // set.
    frame.updateInfo();
    assertSame(info, infoSet.getInfoAt(0));
    assertEquals("name=apple price=120 kind=fruit", items(info));
  }

  // 最後のデータの次は、入力テンプレートから作る新しいデータ
  @Test
  public void nextPastLastUsesTemplate() throws Exception {
    Vector vecName = new Vector();
    // Window built on a copy of the set, with kind=fruit as the template and index 0 as the start.
    FrameInfoV frame = Gui.unfocused(new FrameInfoV(frameFile.infoFile, new infoaccess.InfoView(), infoSet.copyInfoSet(),
        vecName, Gui.record("kind", "fruit"), 0));
    // Next past the only record gives index 1 and a new record made from the template.
    frame.jMenuItemNext_actionPerformed(null);
    assertEquals(1, frame.getIndex());
    assertEquals("kind=fruit", items(frame.modelInfo.getInfo()));
    addItem(frame, "name", "cherry");
    // Moving on stores the new record into the file's set as index 1.
    frame.jMenuItemNext_actionPerformed(null);
    assertEquals(2, infoSet.size());
    assertEquals("kind=fruit name=cherry", items(infoSet.getInfoAt(1)));
    assertEquals(2, frame.getIndex());
  }

  // J9: 値の種類ごとに、ダイアログの OK で値が項目に入り、表に名前が出る
  @Test
  public void valueKinds() throws Exception {
    byte[] byteGif = Files.readAllBytes(new File("src/main/resources/InfoManager/images/up.gif").toPath());
    FrameInfoF frame = openDataWindow();
    frame.jMenuItemPrev_actionPerformed(null);
    addItem(frame, "v", "");
    // Rows are name, price and the added "v", so row 2 holds the value every dialog below
    // replaces.
    int iRow = 2;
    select(frame, iRow);

    Thread thread = Gui.whenShown(DialogText.class, dialog -> {
      dialog.jTextAreaValue.setText("line1\nline2");
      dialog.jButtonOk.doClick();
    });
    frame.jMenuItemText_actionPerformed(null);
    thread.join();
    assertEquals("line1\nline2", frame.modelInfo.getInfoValue(iRow));

    thread = Gui.whenShown(DialogValueImage.class, dialog -> {
      dialog.valueImage = new ValueImage(byteGif, "");
      dialog.jTextField.setText("photo.gif");
      dialog.jButtonOk.doClick();
    });
    select(frame, iRow);
    frame.jMenuItemImage_actionPerformed(null);
    thread.join();
    assertTrue(frame.modelInfo.getInfoValue(iRow) instanceof ValueImage);
    // For non-text values the table shows the name typed in the dialog.
    assertEquals("photo.gif", frame.modelInfo.getValueAt(iRow, 1));

    thread = Gui.whenShown(DialogValueFile.class, dialog -> {
      dialog.valueFile = new ValueFile(new byte[] {1, 2}, "");
      dialog.jTextField.setText("data.bin");
      dialog.jButtonOk.doClick();
    });
    select(frame, iRow);
    frame.jMenuItemFile_actionPerformed(null);
    thread.join();
    assertEquals("data.bin", frame.modelInfo.getValueAt(iRow, 1));

    thread = Gui.whenShown(DialogValueObject.class, dialog -> {
      dialog.valueObject.object = new Date(0L);
      dialog.jTextFieldName.setText("epoch");
      dialog.jButtonOk.doClick();
    });
    select(frame, iRow);
    frame.jMenuItemObject_actionPerformed(null);
    thread.join();
    assertEquals(new Date(0L), ((ValueObject) frame.modelInfo.getInfoValue(iRow)).object);
    assertEquals("epoch", frame.modelInfo.getValueAt(iRow, 1));

    // Link: コピーした条件を貼り付けて OK
    frameFile.infoApp.setClip(new InfoCondition(new InfoStatement("name", InfoStatement.EQUAL, "banana")));
    thread = Gui.whenShown(DialogLinkDefine.class, dialog -> {
      dialog.jMenuItemPasteCondition_actionPerformed(null);
      dialog.jButtonOk.doClick();
    });
    select(frame, iRow);
    frame.jMenuItemLink_actionPerformed(null);
    thread.join();
    assertEquals("(link)name = \"banana\"", frame.modelInfo.getValueAt(iRow, 1));

    // 値を一覧から選択: 項目 name の値から
    thread = Gui.whenShown(DialogValueList.class, dialog -> {
      // The value list offers values of the chosen item name; the first value of price is 120.
      dialog.jComboBoxName.setSelectedItem("price");
      dialog.jListValue.setSelectedIndex(0);
      dialog.jButtonOk.doClick();
    });
    select(frame, iRow);
    frame.jMenuItemValueList_actionPerformed(null);
    thread.join();
    assertEquals("120", frame.modelInfo.getValueAt(iRow, 1));

    // 値の種別を指定: テキストを選んでテキストの画面へ
    Thread threadText = Gui.whenShown(DialogText.class, dialog -> {
      dialog.jTextAreaValue.setText("plain");
      dialog.jButtonOk.doClick();
    });
    thread = Gui.whenShown(DialogValueVariation.class, dialog -> {
      dialog.jRadioButtonString.setSelected(true);
      dialog.jButtonOk.doClick();
    });
    select(frame, iRow);
    select(frame, iRow);
    frame.jMenuItemPopupValueVariation_actionPerformed(null);
    thread.join();
    threadText.join();
    assertEquals("plain", frame.modelInfo.getValueAt(iRow, 1));

    frame.jMenuItemExit_actionPerformed(null);
    // Exit writes the window's copy back, so the stored record's row 2 value is now "plain".
    assertEquals("plain", infoSet.getInfoAt(0).getItemAt(iRow).getValue());
  }

  // J9: 追加欄の値の種別をダイアログで選び、その値で項目を追加する
  @Test
  public void addItemWithChosenKind() throws Exception {
    byte[] byteGif = Files.readAllBytes(new File("src/main/resources/InfoManager/images/up.gif").toPath());
    FrameInfoF frame = openDataWindow();
    Thread threadImage = Gui.whenShown(DialogValueImage.class, dialog -> {
      dialog.valueImage = new ValueImage(byteGif, "");
      dialog.jTextField.setText("photo.gif");
      dialog.jButtonOk.doClick();
    });
    Thread thread = Gui.whenShown(DialogValueVariation.class, dialog -> {
      dialog.jRadioButtonImage.setSelected(true);
      dialog.jButtonOk.doClick();
    });
    // The kind dialog leads to the image dialog, whose name fills the add field and locks it.
    frame.jButtonVariation_actionPerformed(null);
    thread.join();
    threadImage.join();
    assertEquals("photo.gif", frame.jTextFieldValueAdd.getText());
    assertFalse(frame.jTextFieldValueAdd.isEditable());
    ((JTextField) frame.jComboBoxNameAdd.getEditor().getEditorComponent()).setText("photo");
    frame.jButtonAdd_actionPerformed(null);
    assertTrue(frame.modelInfo.getInfoValue(0) instanceof ValueImage);
    assertEquals("photo.gif", frame.modelInfo.getValueAt(0, 1));
    // Adding stores the ValueImage itself, not its name, and unlocks the add field.
    assertTrue(frame.jTextFieldValueAdd.isEditable());
  }

  // J8: メニューの項目は開く前にフォーカスのあった欄に、表のポップアップの項目は表の行に働く
  @Test
  public void menuItemsActOnFocusedField() throws Exception {
    frameFile.jButtonInput_actionPerformed(null);
    FrameInfoF frame = (FrameInfoF) frameFile.infoFile.vecFrameInfoF.lastElement();
    // Menu items act on the field focused before the menu opened; here Today fills the add field.
    Gui.focus(frame.jTextFieldValueAdd);
    Gui.choose(() -> frame.jMenuOption.doClick(0), frame.jMenuItemToday);
    String sToday = DateFormat.getDateInstance().format(new Date());
    assertEquals(sToday, frame.jTextFieldValueAdd.getText());
    ((JTextField) frame.jComboBoxNameAdd.getEditor().getEditorComponent()).setText("day");
    frame.jButtonAdd_actionPerformed(null);
    // 今日の日付の後に書き換えた値が追加される
    Gui.choose(() -> frame.jMenuOption.doClick(0), frame.jMenuItemToday);
    // The value typed after Today replaces the date, so "note" is added as "edited".
    frame.jTextFieldValueAdd.setText("edited");
    ((JTextField) frame.jComboBoxNameAdd.getEditor().getEditorComponent()).setText("note");
    frame.jButtonAdd_actionPerformed(null);
    assertEquals("day=" + sToday + " note=edited", items(frame.modelInfo.getInfo()));
    select(frame, 0);
    // A right-button press that is a popup trigger opens the table's popup; its Copy puts the
    // selected row on the clip as an Info.
    Gui.choose(() -> frame.table.dispatchEvent(new MouseEvent(frame.table, MouseEvent.MOUSE_PRESSED,
        System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3)), frame.jMenuItemPopupCopy);
    assertEquals("day=" + sToday, items(frameFile.infoApp.getInfoFromClip()));
    // 値の欄の編集中に文字列以外の値を前・後ろに貼り付けると、その行の値になる
    frameFile.infoApp.setClip(new ValueFile(new byte[] {1}, "data.bin"));
    SwingUtilities.invokeAndWait(() -> frame.table.editCellAt(1, 1));
    Gui.focus(frame.jTextFieldValue);
    Gui.choose(() -> frame.jMenuEdit.doClick(0), frame.jMenuItemPasteBefore);
    assertTrue(frame.modelInfo.getInfoValue(1) instanceof ValueFile);
    SwingUtilities.invokeAndWait(() -> frame.table.editCellAt(0, 1));
    Gui.focus(frame.jTextFieldValue);
    Gui.choose(() -> frame.jMenuEdit.doClick(0), frame.jMenuItemPasteAfter);
    assertTrue(frame.modelInfo.getInfoValue(0) instanceof ValueFile);
  }

  // 切り取り・コピーはクリップに値の複製を置き、貼り付けは複製を取る
  @Test
  public void clipHoldsCopies() throws Exception {
    FrameInfoF frame = openDataWindow();
    DialogValueFile dialogFile = new DialogValueFile(frame, frameFile.infoFile, new ValueFile(new byte[] {7}, "a.bin"));
    // Cut leaves the dialog's value with no bytes; Paste restores both the bytes and the name from
    // the clip.
    dialogFile.jMenuItemCut_actionPerformed(null);
    assertEquals(null, dialogFile.valueFile.byteFile);
    dialogFile.jMenuItemPaste_actionPerformed(null);
    assertEquals(7, dialogFile.valueFile.byteFile[0]);
    assertEquals("a.bin", dialogFile.jTextField.getText());
    ValueFile valueFileCopied = dialogFile.valueFile;
    // Each paste takes a fresh copy from the clip, so the copied value and two successive pastes
    // are three distinct objects.
    dialogFile.jMenuItemCopy_actionPerformed(null);
    dialogFile.jMenuItemPaste_actionPerformed(null);
    ValueFile valueFilePasted = dialogFile.valueFile;
    dialogFile.jMenuItemPaste_actionPerformed(null);
    assertNotSame(valueFileCopied, valueFilePasted);
    assertNotSame(valueFilePasted, dialogFile.valueFile);
    dialogFile.dispose();

    DialogValueObject dialogObject = new DialogValueObject(frame, frameFile.infoFile, new ValueObject(new Date(0L), "epoch"));
    // Same cut, paste and copy checks for object values: cut leaves a null object and paste brings
    // back the Date.
    dialogObject.jMenuItemCut_actionPerformed(null);
    assertEquals(null, dialogObject.valueObject.object);
    dialogObject.jMenuItemPaste_actionPerformed(null);
    assertEquals(new Date(0L), dialogObject.valueObject.object);
    ValueObject valueObjectCopied = dialogObject.valueObject;
    dialogObject.jMenuItemCopy_actionPerformed(null);
    dialogObject.jMenuItemPaste_actionPerformed(null);
    ValueObject valueObjectPasted = dialogObject.valueObject;
    dialogObject.jMenuItemPaste_actionPerformed(null);
    assertNotSame(valueObjectCopied, valueObjectPasted);
    assertNotSame(valueObjectPasted, dialogObject.valueObject);
    dialogObject.dispose();

    // イメージ A をコピーし、B と C に貼り付けて表示文字を変える
    byte[] byteGif = Files.readAllBytes(new File("src/main/resources/InfoManager/images/up.gif").toPath());
    // B and C each paste a copy of A and rename it, so A keeps "a" and each copy keeps its own
    // name.
    DialogValueImage dialogA = new DialogValueImage(frame, frameFile.infoFile, new ValueImage(byteGif, "a"));
    dialogA.jMenuItemCopy_actionPerformed(null);
    DialogValueImage dialogB = new DialogValueImage(frame, frameFile.infoFile, new ValueImage());
    dialogB.jMenuItemPaste_actionPerformed(null);
    dialogB.jTextField.setText("b");
    dialogB.jButtonOk.doClick();
    DialogValueImage dialogC = new DialogValueImage(frame, frameFile.infoFile, new ValueImage());
    dialogC.jMenuItemPaste_actionPerformed(null);
    dialogC.jTextField.setText("c");
    dialogC.jButtonOk.doClick();
    assertEquals("a b c", dialogA.valueImage + " " + dialogB.valueImage + " " + dialogC.valueImage);
  }
}
