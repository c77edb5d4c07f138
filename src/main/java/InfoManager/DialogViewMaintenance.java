/*
 * A maintenance dialog that reuses the inherited view list to reorder, rename and delete the views
 * held by an InfoFile. The constructor replaces the parent's Ok and Cancel buttons with up, down,
 * delete, rename and exit buttons, each wired to its own handler. Each handler reads the JList
 * selection and applies the change to infoFile first. It then repeats the change in listModelView,
 * so list positions keep matching the indices of infoFile.vecInfoView, and sets
 * infoFile.boolChange. Moving and renaming need exactly one selected entry, while delete accepts
 * several after a yes/no confirmation.
 */
package InfoManager;

import infoaccess.InfoView;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class DialogViewMaintenance extends DialogViewList {
  JButton jButtonComment = new JButton("名称変更");
  JButton jButtonDelete = new JButton("削除");
  JButton jButtonExit = new JButton("Exit");
  JButton jButtonToUp = new JButton();
  JButton jButtonToDown = new JButton();
  JFrame jFrameOwner;

  DialogViewMaintenance(JFrame jFrameOwnerIn, InfoFile infoFileIn) {
    super(jFrameOwnerIn, infoFileIn);
    jFrameOwner = jFrameOwnerIn;
    // Multiple selection exists for delete; the other handlers reject any selection that is not
    // exactly one entry.
    jListView.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // The inherited Ok and Cancel buttons are removed because this dialog only closes through the
    // Exit button.
    jPanelSouth.remove(jButtonOk);
    jPanelSouth.remove(jButtonCancel);
    // The path is resolved relative to this class's package, so the arrow images must sit in an
    // images folder beside the class on the classpath.
    URL urlUpGif = getClass().getResource("images/up.gif");
    ImageIcon imageIconUp = new ImageIcon(urlUpGif);
    jButtonToUp.setIcon(imageIconUp);
    URL urlDownGif = getClass().getResource("images/down.gif");
    ImageIcon imageIconDown = new ImageIcon(urlDownGif);
    jButtonToDown.setIcon(imageIconDown);
    jPanelSouth.add(jButtonToUp);
    jButtonToUp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonToUp_actionPerformed(e);
      }
    });
    jPanelSouth.add(jButtonToDown);
    jButtonToDown.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonToDown_actionPerformed(e);
      }
    });
    jPanelSouth.add(jButtonDelete);
    jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonDelete_actionPerformed(e);
      }
    });
    jPanelSouth.add(jButtonComment);
    jButtonComment.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonComment_actionPerformed(e);
      }
    });
    jPanelSouth.add(jButtonExit);
    jButtonExit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonExit_actionPerformed(e);
      }
    });
    setTitle("View管理");
  }

  void jButtonToUp_actionPerformed(ActionEvent e) {
    int[] iIndexSelected = jListView.getSelectedIndices();
    if (iIndexSelected.length <= 0) {
      Object[] msg = {"Viewが選択されていません"};
      JOptionPane.showConfirmDialog(this, msg, "Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    } else if (iIndexSelected.length == 1) {
      int iSelected = iIndexSelected[0];
      // Index 0 is already at the top, so clicking up on it does nothing and shows no message.
      if (iSelected > 0) {
        // The stored views are moved before the displayed list so both stay in the same order; the
        // rename handler reads vecInfoView by list index and depends on this.
        infoFile.moveInfoView(iSelected, -1);
        String sInfoViewWork = (String)listModelView.elementAt(iSelected);
        listModelView.remove(iSelected);
        listModelView.insertElementAt(sInfoViewWork, iSelected - 1);
        // The moved entry is reselected at its new position, so repeated clicks keep moving the
        // same view.
        jListView.setSelectedIndex(iSelected-1);
        infoFile.boolChange = true;
      }
    } else {
      Object[] msg = {"1つだけ選択してください"};
      JOptionPane.showConfirmDialog(this, msg, "Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }
  }

  void jButtonToDown_actionPerformed(ActionEvent e) {
    int[] iIndexSelected = jListView.getSelectedIndices();
    if (iIndexSelected.length <= 0) {
      Object[] msg = {"Viewが選択されていません"};
      JOptionPane.showConfirmDialog(this, msg, "Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    } else if (iIndexSelected.length == 1) {
      int iSelected = iIndexSelected[0];
      // For a list of 4 the last index is 3, so index 3 fails this test and stays where it is.
      if (iSelected < listModelView.size() - 1) {
        infoFile.moveInfoView(iSelected, 1);
        String sInfoViewWork = (String)listModelView.elementAt(iSelected);
        listModelView.remove(iSelected);
        listModelView.insertElementAt(sInfoViewWork, iSelected + 1);
        jListView.setSelectedIndex(iSelected+1);
        infoFile.boolChange = true;
      }
    } else {
      Object[] msg = {"1つだけ選択してください"};
      JOptionPane.showConfirmDialog(this, msg, "Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }
  }

  void jButtonDelete_actionPerformed(ActionEvent e) {
    deleteView();
  }

  void jButtonComment_actionPerformed(ActionEvent e) {
    int[] iIndexSelected = jListView.getSelectedIndices();
    if (iIndexSelected.length <= 0) {
      Object[] msg = {"Viewが選択されていません"};
      JOptionPane.showConfirmDialog(this, msg, "Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    } else if (iIndexSelected.length == 1) {
      int iSelected = iIndexSelected[0];
      if (iSelected < listModelView.size()) {
        // The list index is used directly as the vecInfoView index, which holds because every
        // handler changes both in the same order.
        InfoView infoViewWork = (InfoView)infoFile.vecInfoView.elementAt(iSelected);
        DialogChangeViewName dialogChangeViewName = new DialogChangeViewName(jFrameOwner, infoFile, infoViewWork);
        dialogChangeViewName.show();
        // The inherited boolOk is overwritten with the rename dialog's answer.
        boolOk = dialogChangeViewName.boolOk;
        if (boolOk) {
          infoViewWork.setName(dialogChangeViewName.sName);
          infoFile.replaceInfoView(infoViewWork, iSelected);
          String sInfoViewWork = (String)listModelView.elementAt(iSelected);
          // The row text is rebuilt from the renamed view's toString, so the list shows the new
          // name.
          listModelView.set(iSelected, infoViewWork.toString());
          infoFile.boolChange = true;
        }
        // The rename dialog is disposed only after boolOk and sName have been read from it.
        dialogChangeViewName.dispose();
      }
    } else {
      Object[] msg = {"1つだけ選択してください"};
      JOptionPane.showConfirmDialog(this, msg, "Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }
  }

  void jButtonExit_actionPerformed(ActionEvent e) {
    // The dialog is hidden rather than disposed.
    setVisible(false);
  }

  void jListView_mouseClicked(MouseEvent e) {
  }

  void deleteView() {
    int[] iIndexSelected = jListView.getSelectedIndices();
    if (iIndexSelected.length <= 0) {
      Object[] msg = {"Viewが選択されていません"};
      JOptionPane.showConfirmDialog(this, msg, "Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
      return;
    } else {
      Object[] msg = {"削除しますか ?"};
      int iAns = JOptionPane.showConfirmDialog(this, msg, "Confirm Dialog", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      switch (iAns) {
        case JOptionPane.YES_OPTION:
          // remove from the end so the remaining selected indices stay valid
          for (int iIndex = iIndexSelected.length - 1; iIndex >= 0; iIndex--) {
            // For example, with indices {1, 3} selected, index 3 is removed first, so index 1
            // still refers to the same entry.
            infoFile.deleteInfoView(iIndexSelected[iIndex]);
            listModelView.remove(iIndexSelected[iIndex]);
            infoFile.boolChange = true;
          }
          break;
        case JOptionPane.NO_OPTION:
          break;
        default:
          // Closing the confirmation without answering also deletes nothing.
          return;
      }
    }
  }
}
