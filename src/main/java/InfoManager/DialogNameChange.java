/*
 * A modal dialog for renaming an item: it shows the old name and offers the names from the passed
 * vector in an editable combo box. The result is left in public fields, boolOk and sItemNameNew,
 * which are set only by the OK button. Cancel and the window close button only hide the dialog. An
 * Edit menu copies the editor text both to the application's clip and to the system clipboard, and
 * pastes an item name taken from the application's clip.
 */
package InfoManager;

import infoaccess.InfoSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DialogNameChange extends JDialog {
  /**
   * Stays false unless OK is pressed; sItemNameNew is assigned only then, so it remains null after
   * a cancel or a close.
   */
  public boolean boolOk;
  public String sItemNameOld,sItemNameNew;
  InfoFile infoFile;
  InfoSet infoSet;
  Vector vectorName;
  JFrame jFrameOwner;
  JPanel jPanelNorth=new JPanel();
  JPanel jPanelCenter=new JPanel();
  JComboBox jComboBoxNameNew=new JComboBox();
  JPanel jPanelSouth=new JPanel();
  JButton jButtonOk=new JButton("ok");
  JButton jButtonCancel=new JButton("cancel");
  JMenuBar jMenuBar=new JMenuBar();
  JMenu jMenuEdit=new JMenu();
  JMenuItem jMenuItemCut=new JMenuItem();
  JMenuItem jMenuItemCopy=new JMenuItem();
  JMenuItem jMenuItemPaste=new JMenuItem();
  DialogNameChange(JFrame jFrameOwnerIn,InfoFile infoFileIn,InfoSet infoSetIn,
                   Vector vectorNameIn,String sItemNameIn){
    super(jFrameOwnerIn,true);
    this.jFrameOwner=jFrameOwnerIn;
    this.infoFile=infoFileIn;
    this.infoSet=infoSetIn;
    this.vectorName=vectorNameIn;
    boolOk=false;
    sItemNameOld=sItemNameIn;
    this.setTitle("項目名変更");
    // Closing the window only hides it through the listener below, so a close acts exactly like
    // Cancel.
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e){
        setVisible(false);
      }
    });
    jPanelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
    jPanelNorth.add(new JLabel("変更前名称"));
    jPanelNorth.add(new JLabel(sItemNameOld));
    jPanelCenter.setLayout(new FlowLayout(FlowLayout.LEFT));
    // The preferred size is taken while the combo is still empty and reapplied after filling, so
    // long names do not widen the box.
    Dimension dimension=jComboBoxNameNew.getPreferredSize();
    for(int iName=0;iName<vectorName.size();iName++){
      // Each element is cast to String, so a non-String element throws ClassCastException here.
      jComboBoxNameNew.addItem((String)vectorName.elementAt(iName));
    }
    // Runs before setEditable(true): while the combo is not editable, a name absent from the list
    // is ignored, leaving the first added name selected.
    jComboBoxNameNew.setSelectedItem(sItemNameOld);
    jComboBoxNameNew.setEditable(true);
    jComboBoxNameNew.setPreferredSize(dimension);
    jPanelCenter.add(new JLabel("変更後名称"));
    jPanelCenter.add(jComboBoxNameNew);
    getContentPane().add(jPanelNorth,BorderLayout.NORTH);
    getContentPane().add(jPanelCenter,BorderLayout.CENTER);
    jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));
    jPanelSouth.add(jButtonOk);
    jButtonOk.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        jButtonOk_actionPerformed(e);
      }});
    jPanelSouth.add(jButtonCancel);
    jButtonCancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        jButtonCancel_actionPerformed(e);
      }});
    getContentPane().add(jPanelSouth,BorderLayout.SOUTH);
    //////////////
    // MenuBar
    //////////////
    jMenuEdit.setText("編集(E)");
    jMenuEdit.setMnemonic(KeyEvent.VK_E);
    jMenuItemCut.setText("切り取り(T)");
    jMenuItemCut.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemCut.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        jMenuItemCut_actionPerformed(e);
      }
    });
    jMenuItemCut.setMnemonic(KeyEvent.VK_T);
    jMenuItemCopy.setText("コピー(C)");
    jMenuItemCopy.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemCopy.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        jMenuItemCopy_actionPerformed(e);
      }
    });
    jMenuItemCopy.setMnemonic(KeyEvent.VK_C);
    jMenuItemPaste.setText("貼り付け(P)");
    jMenuItemPaste.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemPaste.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        jMenuItemPaste_actionPerformed(e);
      }
    });
    jMenuItemPaste.setMnemonic(KeyEvent.VK_P);
    jMenuBar.add(jMenuEdit);
    jMenuEdit.add(jMenuItemCut);
    jMenuEdit.add(jMenuItemCopy);
    jMenuEdit.add(jMenuItemPaste);
    this.setJMenuBar(jMenuBar);
    // Fixed size of 600 by 200 pixels; nothing calls pack().
    this.setSize(600,200);
  }
  void jMenuItemCut_actionPerformed(ActionEvent e){
    // The application clip gets the editor's whole text, while copy() puts only the selected text
    // on the system clipboard; the field is then cleared entirely, not just the selection.
    String copyText=((JTextField)jComboBoxNameNew.getEditor().
                     getEditorComponent()).getText();
    infoFile.infoApp.setClip(copyText);
    ((JTextField)jComboBoxNameNew.getEditor().
     getEditorComponent()).copy();
    ((JTextField)jComboBoxNameNew.getEditor().
     getEditorComponent()).setText("");
  }
  void jMenuItemCopy_actionPerformed(ActionEvent e){
    String copyText=((JTextField)jComboBoxNameNew.getEditor().
                     getEditorComponent()).getText();
    infoFile.infoApp.setClip(copyText);
    ((JTextField)jComboBoxNameNew.getEditor().
     getEditorComponent()).copy();
  }
  void jMenuItemPaste_actionPerformed(ActionEvent e){
    // A null result means the clip holds no usable item name, and the combo is left unchanged.
    String sClip=infoFile.infoApp.getItemNameFromClip();
    if(sClip==null){
      return;
    }
    // Because the combo is editable, the pasted name is accepted even when it is not one of the
    // listed names.
    jComboBoxNameNew.setSelectedItem(sClip);
  }
  void jButtonOk_actionPerformed(ActionEvent e){
    boolOk=true;
    // This may equal sItemNameOld if the user changed nothing, so callers cannot rely on boolOk
    // alone to mean the name differs.
    sItemNameNew=(String)jComboBoxNameNew.getSelectedItem();
    this.setVisible(false);
  }
  void jButtonCancel_actionPerformed(ActionEvent e){
    this.setVisible(false);
  }
}
