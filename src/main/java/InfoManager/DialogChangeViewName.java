/*
 * Renames a view through the registration dialog it inherits: the constructor keeps the view's
 * current name, and the ok handler accepts the edited text only if it is unchanged or not used by
 * another view in the file. On acceptance it sets boolOk and hides the dialog.
 */
package InfoManager;

import infoaccess.InfoView;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * <p>Title: </p>
 * <p>Description: View名変更Dialog</p>
 * @see DialogRegisterView
 */

public class DialogChangeViewName extends DialogRegisterView{
  String sOldName;

  DialogChangeViewName(JFrame jFrameOwner,InfoFile infoFileIn,InfoView infoView){
    super(jFrameOwner,infoFileIn,infoView);
    // Taken before any editing so ok can tell a real rename from keeping the same name.
    sOldName = infoView.toString();
    setTitle("View名称変更");
    setSize(500,200);
  }

  /**
   * <p>Title: </p>
   * <p>Description: okボタンを押したときの処理</p>
   * @param e ActionEvent
   */
  void jButtonOk_actionPerformed(ActionEvent e){
    sName = jTextAreaValue.getText();
    // Skipping the lookup when the text equals the old name lets ok succeed for a view that keeps
    // its own current name.
    boolean boolNameChanged = !sOldName.equals(sName);
    if(boolNameChanged){
      InfoView infoViewWork = infoFile.getInfoViewByName(sName);
      if(infoViewWork != null){
        Object msg[] = {"既に登録されているView名です"};
        // After the error the method returns with boolOk untouched and the dialog still visible,
        // so the user can correct the name.
        JOptionPane.showConfirmDialog(this,
                                      msg,
                                      "Error Dialog",
                                      JOptionPane.DEFAULT_OPTION,
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    boolOk = true;
    setVisible(false);
  }// jButtonOk_actionPerformed

}// class DialogChangeViewName
