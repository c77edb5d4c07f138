/*
 * A modal dialog that splits a list of names into a left list of unselected names and a right list
 * of selected ones, then writes the chosen names back into a Vector the caller supplied. The
 * constructor fills both list models from the two vectors. It wires the arrow buttons, double
 * clicks and a select-all menu item to toRight and toLeft, which move the highlighted values
 * between the models. Only the OK handler copies the right-hand model into the shared vector and
 * sets boolOk. Cancel and window closing just hide the dialog, so the caller reads boolOk once the
 * modal show returns.
 */
package InfoManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class DialogLinkPath extends JDialog {
  /**
   * Starts false and becomes true only when OK is pressed with at least one name on the right, so
   * a caller can tell acceptance from cancel or close.
   */
  public boolean boolOk;
  /**
   * vectorSelectedNames is the caller's own vector, held by reference. It is read to build the
   * right list and overwritten in place on OK only.
   */
  Vector vectorNames,vectorSelectedNames;
  JButton jButtonOk=new JButton("ok");
  JButton jButtonCancel=new JButton("cancel");
  JButton jButtonToRight=new JButton();
  JButton jButtonToLeft=new JButton();
  JList jListNotSelectedNames=new JList();
  JScrollPane jScrollPaneNotSelectedNames=new JScrollPane(jListNotSelectedNames);
  DefaultListModel listModelNotSelectedNames=new DefaultListModel();
  JList jListSelectedNames=new JList();
  JScrollPane jScrollPaneSelectedNames=new JScrollPane(jListSelectedNames);
  DefaultListModel listModelSelectedNames=new DefaultListModel();
  JPanel jPanelCenter=new JPanel();
  JPanel jPanelSouth=new JPanel();
  JLabel jLabelNotSelectedNames=new JLabel("項目名");
  JLabel jLabelSelectedNames=new JLabel("判定先まで辿るために必要なLinkがある項目");
  JMenuBar jMenuBar=new JMenuBar();
  JMenu jMenuEdit=new JMenu();
  JMenuItem jMenuItemSelectAll=new JMenuItem();
  DialogLinkPath(JFrame jFrameOwnerIn,Vector vectorNamesIn,
                 Vector vectorSelectedNamesInOut) {
    // Passing true makes the dialog modal, so showing it blocks the caller until the dialog is
    // hidden.
    super(jFrameOwnerIn,true);
    boolOk=false;
    this.vectorNames=vectorNamesIn;
    this.vectorSelectedNames=vectorSelectedNamesInOut;
    // Closing the window does not dispose the dialog. The window listener below hides it instead,
    // leaving boolOk false just as cancel does.
    this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    URL urlLeftGif=this.getClass().getResource("images/left.gif");
    ImageIcon imageIconLeft=new ImageIcon(urlLeftGif);
    jButtonToLeft.setIcon(imageIconLeft);
    URL urlRightGif=this.getClass().getResource("images/right.gif");
    ImageIcon imageIconRight=new ImageIcon(urlRightGif);
    jButtonToRight.setIcon(imageIconRight);
    GridBagLayout gridBagLayout=new GridBagLayout();
    jPanelCenter.setLayout(gridBagLayout);
    GridBagConstraints constraints=new GridBagConstraints();
    // names not yet selected go to the left list, selected ones to the right
    for(int iName=0;iName<vectorNames.size();iName++){
      // indexOf matches by equals. For example, names {A,B,C} with selected {B} puts A and C on
      // the left. Names already selected are skipped here, so no name appears in both lists.
      if(vectorSelectedNames.indexOf(vectorNames.elementAt(iName))<0){
        listModelNotSelectedNames.addElement(vectorNames.elementAt(iName));
      }
    }
    // Every selected name goes to the right in its given order, including any that are not in
    // vectorNames.
    for(int iName=0;iName<vectorSelectedNames.size();iName++){
      listModelSelectedNames.addElement(vectorSelectedNames.elementAt(iName));
    }
    jListNotSelectedNames.setModel(listModelNotSelectedNames);
    jListSelectedNames.setModel(listModelSelectedNames);

    // Column 0 holds the left label and list, column 1 the two arrow buttons in rows 1 and 2, and
    // column 2 the right label and list.
    constraints.gridx=0;constraints.gridy=0;
    constraints.gridwidth=1;constraints.gridheight=1;
    constraints.weightx=1.0;constraints.weighty=0.0;
    constraints.fill=GridBagConstraints.HORIZONTAL;
    constraints.anchor=GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jLabelNotSelectedNames,constraints);
    jPanelCenter.add(jLabelNotSelectedNames);
    constraints.gridx=0;constraints.gridy=1;
    constraints.gridwidth=1;constraints.gridheight=5;
    // The lists span five rows with weight 1, so they take all extra space when the dialog is
    // resized.
    constraints.weightx=1.0;constraints.weighty=1.0;
    constraints.fill=GridBagConstraints.BOTH;
    constraints.anchor=GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jScrollPaneNotSelectedNames,constraints);
    jPanelCenter.add(jScrollPaneNotSelectedNames);
    jListNotSelectedNames.addMouseListener(new MouseAdapter(){
      public void mouseClicked(MouseEvent e){
        jListNotSelectedNames_mouseClicked(e);
      }});
    constraints.gridx=1;constraints.gridy=1;
    constraints.gridwidth=1;constraints.gridheight=1;
    // Zero weights keep the button column as narrow as the icons.
    constraints.weightx=0.0;constraints.weighty=0.0;
    constraints.fill=GridBagConstraints.NONE;
    constraints.anchor=GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jButtonToRight,constraints);
    jPanelCenter.add(jButtonToRight);
    jButtonToRight.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        jButtonToRight_actionPerformed(e);
      }});
    constraints.gridx=1;constraints.gridy=2;
    constraints.gridwidth=1;constraints.gridheight=1;
    constraints.weightx=0.0;constraints.weighty=0.0;
    constraints.fill=GridBagConstraints.NONE;
    constraints.anchor=GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jButtonToLeft,constraints);
    jPanelCenter.add(jButtonToLeft);
    jButtonToLeft.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        jButtonToLeft_actionPerformed(e);
      }});
    constraints.gridx=2;constraints.gridy=0;
    constraints.gridwidth=1;constraints.gridheight=1;
    constraints.weightx=1.0;constraints.weighty=0.0;
    constraints.fill=GridBagConstraints.HORIZONTAL;
    constraints.anchor=GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jLabelSelectedNames,constraints);
    jPanelCenter.add(jLabelSelectedNames);
    constraints.gridx=2;constraints.gridy=1;
    constraints.gridwidth=1;constraints.gridheight=5;
    constraints.weightx=1.0;constraints.weighty=1.0;
    constraints.fill=GridBagConstraints.BOTH;
    constraints.anchor=GridBagConstraints.CENTER;
    gridBagLayout.setConstraints(jScrollPaneSelectedNames,constraints);
    jPanelCenter.add(jScrollPaneSelectedNames);
    jListSelectedNames.addMouseListener(new MouseAdapter(){
      public void mouseClicked(MouseEvent e){
        jListSelectedNames_mouseClicked(e);
      }});

    getContentPane().add(jPanelCenter,BorderLayout.CENTER);

    // ok/cancel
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

    // Paired with DO_NOTHING_ON_CLOSE, this makes the close box behave like cancel.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e){
        setVisible(false);
      }});

    //////////////
    // MenuBar
    //////////////
    jMenuEdit.setText("編集(E)");
    jMenuEdit.setMnemonic(KeyEvent.VK_E);
    jMenuItemSelectAll.setText("すべて選択(A)");
    jMenuItemSelectAll.setHorizontalTextPosition(SwingConstants.RIGHT);
    jMenuItemSelectAll.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        jMenuItemSelectAll_actionPerformed(e);
      }});
    jMenuItemSelectAll.setMnemonic(KeyEvent.VK_A);
    // Ctrl+A triggers select-all in whichever list the handler below picks.
    jMenuItemSelectAll.setAccelerator(
      KeyStroke.getKeyStroke(KeyEvent.VK_A,KeyEvent.CTRL_MASK));
    jMenuBar.add(jMenuEdit);
    jMenuEdit.add(jMenuItemSelectAll);
    this.setJMenuBar(jMenuBar);

    this.setTitle("link項目指定");
    this.setSize(500,400);
  }

  void jMenuItemSelectAll_actionPerformed(ActionEvent e){
    // select all in the selected list if it has focus, otherwise in the other list
    if(InfoApp.hasPermanentFocus(jListSelectedNames)){
      int iSelectedIndeces[]=new int[listModelSelectedNames.getSize()];
      for(int iIndex=0;iIndex<listModelSelectedNames.getSize();iIndex++){
        iSelectedIndeces[iIndex]=iIndex;
      }
      jListSelectedNames.setSelectedIndices(iSelectedIndeces);
    }else{
      int iSelectedIndeces[]=new int[listModelNotSelectedNames.getSize()];
      for(int iIndex=0;iIndex<listModelNotSelectedNames.getSize();iIndex++){
        iSelectedIndeces[iIndex]=iIndex;
      }
      jListNotSelectedNames.setSelectedIndices(iSelectedIndeces);
    }
  }

  void jButtonOk_actionPerformed(ActionEvent e){
    // An empty right list is refused with an error box. The dialog stays open and boolOk stays
    // false.
    if(listModelSelectedNames.size()==0){
      Object msg[]={"項目が指定されていません"};
      JOptionPane.showConfirmDialog(this,msg,"Error Message",JOptionPane.DEFAULT_OPTION,JOptionPane.ERROR_MESSAGE);
    }else{
      // The vector is cleared and refilled rather than replaced, so the caller's reference sees
      // the new contents, in right-list order.
      vectorSelectedNames.removeAllElements();
      for(int iName=0;iName<listModelSelectedNames.size();iName++){
        vectorSelectedNames.addElement(listModelSelectedNames.getElementAt(iName));
      }
      boolOk=true;
      this.setVisible(false);
    }
  }
  void jButtonCancel_actionPerformed(ActionEvent e){
    this.setVisible(false);
  }
  void jButtonToRight_actionPerformed(ActionEvent e){
    // With nothing highlighted, the first row is selected so that the arrow still moves one item.
    // If the list is empty, toRight finds no selection and does nothing.
    if(jListNotSelectedNames.isSelectionEmpty() &&
       listModelNotSelectedNames.size()>0){
      jListNotSelectedNames.setSelectedIndex(0);
    }
    toRight();
  }
  void jButtonToLeft_actionPerformed(ActionEvent e){
    // Mirrors the right arrow: with no selection, the first row of the right list is the one
    // moved.
    if(jListSelectedNames.isSelectionEmpty() &&
       listModelSelectedNames.size()>0){
      jListSelectedNames.setSelectedIndex(0);
    }
    toLeft();
  }
  void jListNotSelectedNames_mouseClicked(MouseEvent e){
    // The first click of a double click has already selected the row, so the second click moves
    // it.
    if(e.getClickCount()==2){
      toRight();
    }
  }
  void jListSelectedNames_mouseClicked(MouseEvent e){
    // A double click on the right list sends the clicked row back to the left list.
    if(e.getClickCount()==2){
      toLeft();
    }
  }
  void toRight(){
    // The selected values are copied into an array before any model change, so the removals inside
    // the loop do not alter which values are moved.
    Object objSelected[]=jListNotSelectedNames.getSelectedValues();
    for(int iSelIndex=0;iSelIndex<objSelected.length;iSelIndex++){
      // With no selection in the target list, values are appended at its end. Otherwise each one
      // is inserted at the target's lowest selected index, read again on every pass, plus the loop
      // position. For example, if index 1 is selected, the first value goes in at 1 and the second
      // at the then-selected index plus 1.
      if(jListSelectedNames.isSelectionEmpty()){
        listModelSelectedNames.addElement(objSelected[iSelIndex]);
      }else{
        listModelSelectedNames.add(
          jListSelectedNames.getSelectedIndex()+iSelIndex,objSelected[iSelIndex]
        );
      }
      // removeElement drops the first equal entry, so duplicate names move one at a time.
      listModelNotSelectedNames.removeElement(objSelected[iSelIndex]);
    }
  }
  void toLeft(){
    // Same steps as toRight with the lists swapped: the right list's selection is inserted into
    // the left list at its selected index, or appended there.
    Object objSelected[]=jListSelectedNames.getSelectedValues();
    for(int iSelIndex=0;iSelIndex<objSelected.length;iSelIndex++){
      if(jListNotSelectedNames.isSelectionEmpty()){
        listModelNotSelectedNames.addElement(objSelected[iSelIndex]);
      }else{
        listModelNotSelectedNames.add(
          jListNotSelectedNames.getSelectedIndex()+iSelIndex,objSelected[iSelIndex]);
      }
      // The moved value is taken out of the right list after it has been added to the left one.
      listModelSelectedNames.removeElement(objSelected[iSelIndex]);
    }
  }
}
