package InfoManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ファイル画面の仕事 */
public class FrameInfoFileTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void tearDown() {
    Gui.disposeAll();
  }

  FrameInfoFile savedFile(File file) {
    FrameInfoFile frame = Gui.newFileWindow();
    frame.infoFile.infoSet.addInfo(Gui.record("name", "apple", "price", "120"));
    frame.infoFile.infoSet.addInfo(Gui.record("name", "banana"));
    frame.infoFile.setFile(file);
    assertTrue(frame.infoFile.saveFile());
    return frame;
  }

  // J1
  @Test
  public void startWithFile() throws Exception {
    File file = tmp.newFile("start.0d");
    FrameInfoFile frameSaved = savedFile(file);
    InfoManager_2.sFileName = file.getPath();
    new InfoManager_2();
    FrameInfoFile frameStarted = null;
    for (Frame frame : Frame.getFrames())
      if (frame instanceof FrameInfoFile && frame != frameSaved && frame.isShowing())
        frameStarted = (FrameInfoFile) frame;
    assertNotNull(frameStarted);
    assertEquals("File [start.0d]", frameStarted.getTitle());
    assertEquals(2, frameStarted.infoSet.size());
    assertEquals("banana", frameStarted.infoSet.getInfoAt(1).getItemAt(0).getValue());
    assertTrue(frameStarted.jLabelInfoCount.getText().startsWith("データ件数 2"));
  }

  @Test
  public void unreadableFileIsNotLoaded() throws Exception {
    File file = tmp.newFile("broken.0d");
    FileOutputStream fos = new FileOutputStream(file);
    fos.write("not an InfoManager file".getBytes());
    fos.close();
    assertFalse(new InfoFile(new InfoApp(), file).loadFile());
    assertFalse(new InfoFile(new InfoApp(), new File(tmp.getRoot(), "missing.0d")).loadFile());
  }

  // J15
  @Test
  public void versionDialog() throws Exception {
    FrameInfoFile frame = Gui.newFileWindow();
    final DialogAbout[] dialogShown = new DialogAbout[1];
    Thread thread = Gui.whenShown(DialogAbout.class, dialog -> {
      dialogShown[0] = dialog;
      dialog.jButtonOk.doClick();
    });
    frame.jMenuItemVersion_actionPerformed(null);
    thread.join();
    assertNotNull(dialogShown[0]);
    assertFalse(dialogShown[0].isDisplayable());
  }
}
