/*
 * JUnit tests that drive the file window through its menu and button handlers: starting with a
 * file, opening, saving, merging, text export and import, copying records and save-as. Modal
 * dialogs are answered by helper threads from Gui, which are started before the handler that shows
 * the dialog. savedFile and saveAllKinds write files into a temporary folder for the loading tests
 * to read back. After each test every window is disposed.
 */
package InfoManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import infoaccess.Info;
import infoaccess.InfoCondition;
import infoaccess.InfoLink;
import infoaccess.InfoSort;
import infoaccess.InfoStatement;
import infoaccess.InfoView;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** ファイル画面の仕事 */
public class FrameInfoFileTest {

  /**
   * Fresh temporary directory per test, holding every file the tests save or break.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * A dialog left unanswered blocks the test thread, so the timeout turns that into a failure
   * instead of a hang.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(60);

  @After
  public void tearDown() {
    // Closes every window so later Frame.getFrames scans see no leftovers; the isShowing checks
    // below also filter out disposed frames.
    Gui.disposeAll();
  }

  /**
   * Writes a two-record file (apple with price, banana without) and asserts the save reported
   * success.
   */
  FrameInfoFile savedFile(File file) {
    FrameInfoFile frame = Gui.newFileWindow();
    frame.infoFile.infoSet.addInfo(Gui.record("name", "apple", "price", "120"));
    frame.infoFile.infoSet.addInfo(Gui.record("name", "banana"));
    frame.infoFile.setFile(file);
    assertTrue(frame.infoFile.saveFile());
    return frame;
  }

  // J1: 自動表示のViewも開く
  @Test
  public void startWithFile() throws Exception {
    FrameInfoFile frameSaved = Gui.newFileWindow();
    File file = saveAllKinds(frameSaved);
    // The startup path reads this static file name, so it is set before InfoManager_2 is
    // constructed.
    InfoManager_2.sFileName = file.getPath();
    new InfoManager_2();
    FrameInfoFile frameStarted = null;
    // The started window is found as the showing file window other than the one used to save.
    for (Frame frame : Frame.getFrames())
      if (frame instanceof FrameInfoFile && frame != frameSaved && frame.isShowing())
        frameStarted = (FrameInfoFile) frame;
    assertNotNull(frameStarted);
    assertEquals("File [all.0d]", frameStarted.getTitle());
    assertEquals(2, frameStarted.infoSet.size());
    assertEquals("apple", frameStarted.infoSet.getInfoAt(1).getItemAt(0).getValue());
    assertTrue(frameStarted.jLabelInfoCount.getText().startsWith("データ件数 2"));
    // One view window opens because saveAllKinds listed "fruits" among the views to open
    // automatically.
    assertEquals(1, frameStarted.infoFile.vecFrameInfoView.size());
  }

  @Test
  public void unreadableFileIsNotLoaded() throws Exception {
    File file = tmp.newFile("broken.0d");
    FileOutputStream fos = new FileOutputStream(file);
    fos.write("not an InfoManager file".getBytes());
    fos.close();
    // Both a file with foreign bytes and a missing file must make loadFile return false.
    assertFalse(new InfoFile(new InfoApp(), file).loadFile());
    assertFalse(new InfoFile(new InfoApp(), new File(tmp.getRoot(), "missing.0d")).loadFile());
    // 開くに失敗した画面はファイルを持たないまま
    FrameInfoFile frame = Gui.newFileWindow();
    // The helper answers the error message with OK; it is started first because the message blocks
    // loadFile until answered.
    Thread thread = Gui.answerOption(JOptionPane.OK_OPTION);
    frame.loadFile(file);
    thread.join();
    assertEquals(null, frame.infoFile.file);
  }

  // J15
  @Test
  public void versionDialog() throws Exception {
    FrameInfoFile frame = Gui.newFileWindow();
    // A one-element array lets the lambda hand the dialog back, since lambdas capture only
    // effectively final locals.
    final DialogAbout[] dialogShown = new DialogAbout[1];
    Thread thread = Gui.whenShown(DialogAbout.class, dialog -> {
      dialogShown[0] = dialog;
      dialog.jButtonOk.doClick();
    });
    frame.jMenuItemVersion_actionPerformed(null);
    thread.join();
    assertNotNull(dialogShown[0]);
    // Not displayable after OK means the button disposed the dialog.
    assertFalse(dialogShown[0].isDisplayable());
  }

  /**
   * Lists the file windows currently on screen; used to count windows before and after an action.
   */
  static FrameInfoFile[] fileWindows() {
    Vector vecFrames = new Vector();
    for (Frame frame : Frame.getFrames())
      if (frame instanceof FrameInfoFile && frame.isShowing())
        vecFrames.addElement(frame);
    return (FrameInfoFile[]) vecFrames.toArray(new FrameInfoFile[0]);
  }

  // J2
  @Test
  public void newFileWindow() {
    FrameInfoFile frame = Gui.newFileWindow();
    frame.infoFile.infoSet.addInfo(Gui.record("name", "apple"));
    frame.setVisible(true);
    frame.jMenuItemNew_actionPerformed(null);
    FrameInfoFile[] frames = fileWindows();
    assertEquals(2, frames.length);
    // The order of Frame.getFrames is not relied on, so the new window is whichever entry is not
    // the original.
    FrameInfoFile frameNew = frames[0] == frame ? frames[1] : frames[0];
    assertEquals("File []", frameNew.getTitle());
    assertEquals(0, frameNew.infoFile.infoSet.size());
    assertSame(frame.infoApp, frameNew.infoApp);
  }

  // 画像・データファイル・オブジェクト・リンクの値と、登録Viewと自動表示Viewを持つファイル
  File saveAllKinds(FrameInfoFile frame) throws Exception {
    // A real GIF from the resources; saveAndReopen checks that the image still decodes to width
    // 16.
    byte[] byteGif = Files.readAllBytes(new File("src/main/resources/InfoManager/images/up.gif").toPath());
    // The link selects records whose name equals this record's item value, which here is the apple
    // record.
    InfoLink infoLink = new InfoLink(new InfoCondition(new InfoStatement("name", InfoStatement.SAME_AS_INFO, "item")));
    frame.infoFile.infoSet.addInfo(Gui.record("name", "apple", "kind", "fruit",
        "photo", new ValueImage(byteGif, "apple.gif"), "sheet", new ValueFile(new byte[] {1, 2, 3}, "price.csv"),
        "object", new ValueObject(new Date(0L), "epoch")));
    frame.infoFile.infoSet.addInfo(Gui.record("item", "apple", "goods", infoLink));
    // View showing name and kind for records whose kind is fruit, sorted by name in descending
    // order.
    InfoView infoView = new InfoView(false, new Vector(Arrays.asList("name", "kind")),
        new InfoCondition(new InfoStatement("kind", InfoStatement.EQUAL, "fruit")));
    infoView.setName("fruits");
    infoView.vectorSort.addElement(new InfoSort("name", InfoSort.DESCENDING));
    frame.infoFile.vecInfoView.addElement(infoView);
    // Listing the view name here makes loading the file open that view automatically.
    frame.infoFile.vecSViewDefaultOpen.addElement("fruits");
    File file = tmp.newFile("all.0d");
    frame.infoFile.setFile(file);
    frame.jMenuItemSave_actionPerformed(null);
    // Saving through the menu must clear the changed flag.
    assertFalse(frame.infoFile.boolChange);
    return file;
  }

  // J4
  @Test
  public void saveAndReopen() throws Exception {
    FrameInfoFile frame = Gui.newFileWindow();
    File file = saveAllKinds(frame);
    // Loads into a fresh InfoFile so every value kind is checked after a full write and read.
    InfoFile infoFile = new InfoFile(frame.infoApp, file);
    assertTrue(infoFile.loadFile());
    assertEquals(2, infoFile.infoSet.size());
    Info info = infoFile.infoSet.getInfoAt(0);
    assertEquals("fruit", info.getItemAt(1).getValue());
    ValueImage valueImage = (ValueImage) info.getItemAt(2).getValue();
    assertEquals("apple.gif", valueImage.toString());
    assertEquals(16, new javax.swing.ImageIcon(valueImage.getImage()).getIconWidth());
    ValueFile valueFile = (ValueFile) info.getItemAt(3).getValue();
    assertEquals("price.csv", valueFile.getName());
    assertTrue(Arrays.equals(new byte[] {1, 2, 3}, valueFile.byteFile));
    ValueObject valueObject = (ValueObject) info.getItemAt(4).getValue();
    assertEquals("epoch", valueObject.toString());
    assertEquals(new Date(0L), valueObject.object);
    InfoLink infoLink = (InfoLink) infoFile.infoSet.getInfoAt(1).getItemAt(1).getValue();
    // The restored link is resolved against the loaded set and must return the very same apple
    // Info object.
    assertSame(info, infoLink.getInfoSet(infoFile.infoSet, infoFile.infoSet.getInfoAt(1)).getInfoAt(0));
    InfoView infoView = infoFile.getInfoViewByName("fruits");
    assertEquals("kind = \"fruit\"", infoView.getCondition().toString());
    assertEquals(Arrays.asList("name", "kind"), infoView.getVectorColumnNames());
    assertEquals("[(name:desc)]", infoView.getVectorSort().toString());
    assertEquals(Arrays.asList("fruits"), infoFile.vecSViewDefaultOpen);
  }

  // J3
  @Test
  public void openFileAndRecentFile() throws Exception {
    FrameInfoFile frameSaved = Gui.newFileWindow();
    File file = saveAllKinds(frameSaved);
    // Saving puts the path first in the recent list, and its menu label is "1" followed by the
    // path.
    assertEquals(file.getPath(), frameSaved.infoApp.sRecentFileName[0]);
    assertEquals("1" + file.getPath(), frameSaved.jMenuItemRecentFile0.getText());

    // 空のファイル画面に読み込み、自動表示のViewを開く
    FrameInfoFile frame = new FrameInfoFile(frameSaved.infoApp, new InfoFile(frameSaved.infoApp));
    frame.loadFile(file);
    assertEquals("File [all.0d]", frame.getTitle());
    assertEquals(2, frame.infoSet.size());
    assertEquals(1, frame.infoFile.vecFrameInfoView.size());
    FrameInfoView frameInfoView = (FrameInfoView) frame.infoFile.vecFrameInfoView.elementAt(0);
    assertEquals("View fruits [all.0d]", frameInfoView.getTitle());
    // Only the apple record has kind fruit, so the auto-opened view has one row.
    assertEquals(1, frameInfoView.modelInfoView.getRowCount());

    // データのある画面からは新しい画面に開く
    int iFrames = fileWindows().length;
    // This window now holds data, so opening a recent file creates one more file window instead of
    // replacing it.
    frame.loadRecentFile(0);
    assertEquals(iFrames + 1, fileWindows().length);
  }

  // J3: 空のファイル画面に開くと、その画面から開いていた画面はすべて閉じる
  @Test
  public void openFileClosesSubWindows() throws Exception {
    File file = tmp.newFile("sub.0d");
    savedFile(file);
    FrameInfoFile frame = Gui.newFileWindow();
    // Opens two view windows and two data windows that the following load must close.
    frame.jButtonViewNew_actionPerformed(null);
    frame.jButtonViewNew_actionPerformed(null);
    frame.jButtonInput_actionPerformed(null);
    frame.jButtonInput_actionPerformed(null);
    frame.loadFile(file);
    assertEquals(0, frame.infoFile.vecFrameInfoView.size());
    assertEquals(0, frame.infoFile.vecFrameInfoF.size());
    assertEquals(2, frame.infoSet.size());
  }

  // J5
  @Test
  public void mergeFile() throws Exception {
    File file = tmp.newFile("merge.0d");
    savedFile(file);
    FrameInfoFile frame = Gui.newFileWindow();
    frame.infoFile.infoSet.addInfo(Gui.record("name", "carrot"));
    // The current size (1) is the insert position, so the merged records follow carrot and apple
    // lands at index 1; an empty file must fail.
    assertTrue(frame.infoFile.mergeFile(file, frame.infoSet.size()));
    assertEquals(3, frame.infoSet.size());
    assertEquals("apple", frame.infoSet.getInfoAt(1).getItemAt(0).getValue());
    assertTrue(frame.jLabelInfoCount.getText().startsWith("データ件数 3"));
    assertFalse(frame.infoFile.mergeFile(tmp.newFile("empty.0d"), 0));
  }

  // J6: 空のデータと値のない項目も書き出して読み込む
  @Test
  public void stringOutAndIn() throws Exception {
    File file = new File(tmp.getRoot(), "records.txt");
    FrameInfoFile frame = Gui.newFileWindow();
    frame.infoSet.addInfo(Gui.record("name", "apple", "price", "120"));
    frame.infoSet.addInfo(new Info());
    frame.infoSet.addInfo(Gui.record("name", "banana", "memo", null));
    Thread thread = Gui.chooseFile(file);
    frame.jMenuItemStringOut_actionPerformed(null);
    thread.join();
    // Format traced: each item is a name, a tab, the value and a newline, and each record ends
    // with a form feed. The empty record is a lone form feed, and a null value is written as
    // nothing after the tab.
    assertEquals("name\tapple\nprice\t120\n\f\fname\tbanana\nmemo\t\n\f", new String(Files.readAllBytes(file.toPath())));
    FrameInfoFile frameIn = Gui.newFileWindow();
    thread = Gui.chooseFile(file);
    frameIn.jMenuItemStringIn_actionPerformed(null);
    thread.join();
    // Importing marks the file as changed; the null memo comes back as an empty string, so it
    // prints "memo=".
    assertTrue(frameIn.infoFile.boolChange);
    assertEquals(3, frameIn.infoSet.size());
    assertEquals("name=apple price=120", FrameInfoTest.items(frameIn.infoSet.getInfoAt(0)));
    assertEquals(0, frameIn.infoSet.getInfoAt(1).size());
    assertEquals("name=banana memo=", FrameInfoTest.items(frameIn.infoSet.getInfoAt(2)));
    assertFalse(frameIn.infoFile.stringIn(new File(tmp.getRoot(), "missing.txt").getPath()));
  }

  // J7
  @Test
  public void copyAndPasteRecords() throws Exception {
    FrameInfoFile frame = savedFile(tmp.newFile("copy.0d"));
    FrameInfoFile frameOther = Gui.newFileWindow();
    // Both windows share one InfoApp, which holds the clip, so a copy in one can be appended in
    // the other.
    frameOther.infoApp = frame.infoApp;
    frameOther.infoFile.infoApp = frame.infoApp;
    // データ画面に表示中の編集も含めてコピーする
    frame.jButtonInput_actionPerformed(null);
    // A new data window opens past the last record, so Prev shows banana; the item added next is
    // an unsaved edit that the copy must still include.
    FrameInfoF frameInfoF = Gui.unfocused((FrameInfoF) frame.infoFile.vecFrameInfoF.lastElement());
    frameInfoF.jMenuItemPrev_actionPerformed(null);
    FrameInfoTest.addItem(frameInfoF, "kind", "fruit");
    frame.jMenuItemCopyInfo_actionPerformed(null);
    frameOther.jMenuItemAppendInfo_actionPerformed(null);
    assertEquals(2, frameOther.infoSet.size());
    assertEquals("name=banana kind=fruit", FrameInfoTest.items(frameOther.infoSet.getInfoAt(1)));
    // The appended records are copies, not the same objects as the source.
    assertNotSame(frame.infoSet.getInfoAt(0), frameOther.infoSet.getInfoAt(0));
    assertTrue(frameOther.infoFile.boolChange);

    // Only banana is marked, so copying marked data appends exactly one record.
    frame.infoSet.getInfoAt(1).setMark(InfoApp.MARK_ON);
    frame.jMenuItemCopyMarkedInfo_actionPerformed(null);
    frameOther.jMenuItemAppendInfo_actionPerformed(null);
    assertEquals(3, frameOther.infoSet.size());
    assertEquals("banana", frameOther.infoSet.getInfoAt(2).getItemAt(0).getValue());
    assertTrue(frameOther.jLabelInfoCount.getText().startsWith("データ件数 3"));
  }

  // J4: データ画面の 名前を付けて保存
  @Test
  public void saveAsFromDataWindow() throws Exception {
    FrameInfoFile frame = Gui.newFileWindow();
    frame.infoFile.infoSet.addInfo(Gui.record("name", "apple"));
    // 閉じるときに保存を選んでも、名前の指定を取り消せばファイルは閉じない
    new InfoFile(frame.infoApp);   // 閉じてしまっても JVM が終わらないように
    frame.infoFile.boolChange = true;
    // One helper answers Yes to the save prompt; the other waits for a dialog holding a file
    // chooser and cancels it.
    Thread threadSave = Gui.answerOption(JOptionPane.YES_OPTION);
    Thread threadCancel = Gui.whenShown(JDialog.class, dialog -> Gui.find(dialog, JFileChooser.class) != null,
                                        dialog -> Gui.find(dialog, JFileChooser.class).cancelSelection());
    frame.jMenuItemExit_actionPerformed(null);
    threadSave.join();
    threadCancel.join();
    assertEquals(2, frame.infoApp.iFileCount);
    frame.jButtonInput_actionPerformed(null);
    FrameInfoF frameInfoF = (FrameInfoF) frame.infoFile.vecFrameInfoF.lastElement();
    File file = new File(tmp.getRoot(), "saved-as.0d");
    Thread thread = Gui.chooseFile(file);
    // Save-as from the data window writes the whole file; the window title then carries the new
    // file name.
    frameInfoF.jMenuItemSaveAs.doClick();
    thread.join();
    assertEquals("データ [saved-as.0d]", frameInfoF.getTitle());
    InfoFile infoFile = new InfoFile(frame.infoApp, file);
    assertTrue(infoFile.loadFile());
    assertEquals("apple", infoFile.infoSet.getInfoAt(0).getItemAt(0).getValue());
  }
}
