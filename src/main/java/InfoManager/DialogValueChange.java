/*
 * Dialog for changing an existing item's value: the name combo box is locked, and the value area's
 * cut, copy and paste also pass through the application clipboard on infoFile.infoApp.
 */
package InfoManager;

import infoaccess.InfoItem;
import infoaccess.InfoSet;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

//Value変更用ダイアログクラス
public class DialogValueChange extends DialogItemInput {
    //コンストラクタ
    DialogValueChange(JFrame jFrameOwnerIn, InfoFile infoFileIn,
                        InfoSet infoSetIn, Vector vectorNameIn,
                        InfoItem infoItemIn) {
        super(jFrameOwnerIn, infoFileIn, infoSetIn, vectorNameIn, infoItemIn);
        
        //val変更なので
        jComboBoxNameAdd.setEditable(false);
        
        setTitle("Valueの変更");
    }
    
    //切り取りメニュー選択時のアクション
    void jMenuItemCut_actionPerformed(ActionEvent e) {
        // The selection is read and stored in the application clipboard before cut removes it from
        // the text area.
        String copyText = jTextAreaValueAdd.getSelectedText();
        infoFile.infoApp.setClip(copyText);
        jTextAreaValueAdd.cut();
    }
    
    //コピーメニュー選択時のアクション
    void jMenuItemCopy_actionPerformed(ActionEvent e) {
        String copyText = jTextAreaValueAdd.getSelectedText();
        infoFile.infoApp.setClip(copyText);
        jTextAreaValueAdd.copy();
    }
    
    //貼り付けメニュー選択時のアクション
    void jMenuItemPaste_actionPerformed(ActionEvent e) {
        Object objContentsFromClip = infoFile.infoApp.getItemValueFromClip();
        
        // An empty application clipboard leaves the value area unchanged.
        if (objContentsFromClip == null) return;
        jTextAreaValueAdd.setText(objContentsFromClip.toString());
        
        // A String stays editable text; any other object is shown via toString, made read-only and
        // kept itself in objEditingValueAdd.
        if (objContentsFromClip instanceof String) {
            jTextAreaValueAdd.setEditable(true);
            objEditingValueAdd = null;
        }
        else {
            jTextAreaValueAdd.setEditable(false);
            objEditingValueAdd = objContentsFromClip;
        }
    }
    
}
