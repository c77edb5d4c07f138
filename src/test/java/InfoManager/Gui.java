package InfoManager;

import infoaccess.Info;
import infoaccess.InfoItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/** テスト用: プログラムと同じ組み立てと、モーダルダイアログへの応答 */
class Gui {

  // InfoManager_2 と同じ組み立てでファイル画面を作る
  static FrameInfoFile newFileWindow() {
    InfoApp infoApp = new InfoApp();
    InfoFile infoFile = new InfoFile(infoApp);
    return new FrameInfoFile(infoApp, infoFile);
  }

  static Info record(Object... objItems) {
    Info info = new Info();
    for (int i = 0; i < objItems.length; i += 2)
      info.addItem(new InfoItem((String) objItems[i], objItems[i + 1]));
    return info;
  }

  // cls のウインドウが表示されたら、EDT で action を行う
  static <T extends Window> Thread whenShown(final Class<T> cls, final Consumer<T> action) {
    return whenShown(cls, window -> true, action);
  }

  static <T extends Window> Thread whenShown(final Class<T> cls, final Predicate<T> match, final Consumer<T> action) {
    Thread thread = new Thread(() -> {
      // Polls every 50 ms for up to 10 seconds. If no matching window shows by then, the thread
      // ends without running the action and without reporting anything.
      long lEnd = System.currentTimeMillis() + 10000;
      while (System.currentTimeMillis() < lEnd) {
        for (Window window : Window.getWindows()) {
          if (cls.isInstance(window) && window.isShowing() && match.test(cls.cast(window))) {
            try {
              // JOptionPane は表示後のイベントで値を初期化するので、それを待つ
              Thread.sleep(100);
              // This empty call waits until the EDT has handled the events queued ahead of it, so
              // the action sees the dialog's initialized values.
              SwingUtilities.invokeAndWait(() -> { });
              SwingUtilities.invokeAndWait(() -> action.accept(cls.cast(window)));
            } catch (Exception e) {
              // This exception ends only this helper thread, not the test that started it.
              throw new RuntimeException(e);
            }
            // Only the first matching window is handled, once.
            return;
          }
        }
        try { Thread.sleep(50); } catch (InterruptedException e) { return; }
      }
    });
    thread.start();
    return thread;
  }

  // 次に出る JOptionPane に iOption で答える
  static Thread answerOption(final int iOption) {
    return whenShown(JDialog.class, dialog -> find(dialog, JOptionPane.class) != null,
                     dialog -> find(dialog, JOptionPane.class).setValue(Integer.valueOf(iOption)));
  }

  // 次に出るファイル選択で file を選ぶ
  static Thread chooseFile(final File file) {
    return whenShown(JDialog.class, dialog -> find(dialog, JFileChooser.class) != null, dialog -> {
      JFileChooser chooser = find(dialog, JFileChooser.class);
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
  }

  /**
   * Searches depth-first in component order and returns the first match. The container itself is
   * not tested, and null means nothing was found.
   */
  static <T> T find(Container container, Class<T> cls) {
    for (Component component : container.getComponents()) {
      if (cls.isInstance(component))
        return cls.cast(component);
      if (component instanceof Container) {
        T found = find((Container) component, cls);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  // ウインドウからフォーカスを外す (編集メニューはフォーカスのある欄で動きが変わるため)
  static <T extends Window> T unfocused(T window) throws Exception {
    // The window stays unable to take focus from here on, not just for one call.
    window.setFocusableWindowState(false);
    SwingUtilities.invokeAndWait(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner());
    return window;
  }

  // 欄にフォーカスを与え、移るのを待つ
  static void focus(final Component component) throws Exception {
    SwingUtilities.invokeAndWait(() -> component.requestFocus());
    // Gives up silently after 5 seconds, so the caller must check the focus owner itself if it
    // matters.
    long lEnd = System.currentTimeMillis() + 5000;
    while (KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() != component
           && System.currentTimeMillis() < lEnd)
      Thread.sleep(50);
  }

  // メニューを開いてそのイベントが済んでから、利用者がするように項目を選ぶ
  static void choose(final Runnable runnableOpen, final JMenuItem jMenuItem) throws Exception {
    SwingUtilities.invokeAndWait(runnableOpen);
    Thread.sleep(200);
    SwingUtilities.invokeAndWait(() -> {
      // Closes the menu that was just opened, so the click runs with no menu path selected.
      MenuSelectionManager.defaultManager().clearSelectedPath();
      jMenuItem.doClick(0);
    });
  }

  // 開いているウインドウを閉じる (windowClosing は通さない: 最後のファイル画面で終了するため)
  static void disposeAll() {
    // Disposing a frame also disposes the windows it owns, so dialogs close as well.
    for (Frame frame : Frame.getFrames())
      frame.dispose();
  }
}
