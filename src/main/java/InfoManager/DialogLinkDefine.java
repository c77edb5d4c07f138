/*
 * Reuses the condition dialog to define a link: it edits the link's own condition object, hides
 * the statement-link panel and the link-get option, and shows the same-as option.
 */
package InfoManager;

import infoaccess.InfoLink;

import java.util.Vector;

import javax.swing.JFrame;

public class DialogLinkDefine extends DialogCondition {
  InfoLink infoLink;
  DialogLinkDefine(JFrame jFrameOwnerIn,InfoFile infoFileIn,Vector vectorNameIn,
                   InfoLink infoLinkInOut){
    super(jFrameOwnerIn,infoFileIn,vectorNameIn,infoLinkInOut.infoCondition);
    this.infoLink=infoLinkInOut;
    this.setTitle("link定義");
    jPanelStatementLink.setVisible(false);
    jRadioButtonLinkGet.setVisible(false);
    jRadioButtonSameAs.setVisible(true);
  }
}
