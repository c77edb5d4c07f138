/*
 * Modal dialog where the user enters the name, shown as a comment, under which a view definition
 * is registered. The constructor builds a default text from the view's column choice, condition
 * and sort, fills the text area with it or with the view's existing string form, and wires the
 * buttons and the edit menu. Ok copies the text into sName and sets boolOk, but asks first when
 * infoFile already has a view of that name. Cut, copy and paste go through the application clip
 * held by infoFile.infoApp.
 */
package InfoManager;

import infoaccess.InfoView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class DialogRegisterView extends JDialog
{
    /**
     * False until Ok succeeds. Cancel, closing the window, or declining a replacement all leave it
     * false.
     */
    public boolean boolOk;
    InfoFile infoFile;
    /**
     * Starts as the text first shown in the text area. Ok overwrites it with the edited text, even
     * when the user then declines to replace an existing view.
     */
    String sName;
    /**
     * Generated view description; the default-comment menu item restores it.
     */
    String sDefault;
    JButton jButtonOk;
    JButton jButtonCancel;
    JTextArea jTextAreaValue;
    JScrollPane jScrollPaneValue;
    JPanel jPanelSouth;
    JMenuBar jMenuBar;
    JMenu jMenuEdit;
    JMenuItem jMenuItemCut;
    JMenuItem jMenuItemCopy;
    JMenuItem jMenuItemPaste;
    JMenuItem jMenuItemSelectAll;
    JMenuItem jMenuItemDefault;
    
    DialogRegisterView(JFrame jFrameOwner, InfoFile infoFileIn, InfoView infoView)
    {
        // The second argument makes the dialog modal, so showing it blocks the caller until one of
        // the handlers below hides it.
        super(jFrameOwner, true);
        jButtonOk = new JButton("ok");
        jButtonCancel = new JButton("cancel");
        jTextAreaValue = new JTextArea();
        jScrollPaneValue = new JScrollPane(jTextAreaValue);
        jPanelSouth = new JPanel();
        jMenuBar = new JMenuBar();
        jMenuEdit = new JMenu();
        jMenuItemCut = new JMenuItem();
        jMenuItemCopy = new JMenuItem();
        jMenuItemPaste = new JMenuItem();
        jMenuItemSelectAll = new JMenuItem();
        jMenuItemDefault = new JMenuItem();
        boolOk = false;
        infoFile = infoFileIn;
        String sViewColumn;
        // The column part is "All" when the all-columns flag is set, otherwise empty, with any
        // column names appended in Vector.toString form. Flag off with names a and b gives "[a,
        // b]"; flag on with no names gives "All".
        if(infoView.getBoolColumnAll())
        {
            sViewColumn = "All";
        } else
        {
            sViewColumn = "";
        }
        Vector vectorColumnName = infoView.getVectorColumnNames();
        if(vectorColumnName.size() > 0)
        {
            sViewColumn = sViewColumn + vectorColumnName.toString();
        }
        String sViewCondition = infoView.icond.toString();
        Vector vectorSort = infoView.getVectorSort();
        String sSort = "";
        // An empty sort vector adds nothing, so there is no stray "[]" in the text.
        if(vectorSort.size() > 0)
        {
            sSort = sSort + vectorSort.toString();
        }
        // The sort text follows the condition with no separator. With the flag on, no columns,
        // condition c and sort [k], the result is "(column) All (Condition) c[k]".
        String sViewAll = "(column) " + sViewColumn + " (Condition) " + sViewCondition + sSort;
        sDefault = sViewAll;
        // An unnamed view is shown with the generated description. A named view is shown with its
        // own toString instead.
        if(infoView.getName() == null)
        {
            sName = sViewAll;
        } else
        {
            sName = infoView.toString();
        }
        // Together with the window listener below, closing the window only hides the dialog.
        // Nothing is disposed and boolOk keeps its value.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().add(new JLabel("コメント"), BorderLayout.NORTH);
        jTextAreaValue.setText(sName);
        getContentPane().add(jScrollPaneValue, BorderLayout.CENTER);
        jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jPanelSouth.add(jButtonOk);
        // Each listener only forwards to a package-private handler method further down.
        jButtonOk.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jButtonOk_actionPerformed(e);
            }

        });
        jPanelSouth.add(jButtonCancel);
        jButtonCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jButtonCancel_actionPerformed(e);
            }

        });
        getContentPane().add(jPanelSouth, BorderLayout.SOUTH);
        jMenuEdit.setText("編集(E)");
        jMenuEdit.setMnemonic('E');
        jMenuItemCut.setText("切り取り(T)");
        jMenuItemCut.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemCut.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jMenuItemCut_actionPerformed(e);
            }

        });
        jMenuItemCut.setMnemonic('T');
        jMenuItemCopy.setText("コピー(C)");
        jMenuItemCopy.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemCopy.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jMenuItemCopy_actionPerformed(e);
            }

        });
        jMenuItemCopy.setMnemonic('C');
        jMenuItemPaste.setText("貼り付け(P)");
        jMenuItemPaste.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemPaste.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jMenuItemPaste_actionPerformed(e);
            }

        });
        jMenuItemPaste.setMnemonic('P');
        jMenuItemSelectAll.setText("すべて選択(A)");
        jMenuItemSelectAll.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemSelectAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jMenuItemSelectAll_actionPerformed(e);
            }

        });
        jMenuItemSelectAll.setMnemonic('A');
        jMenuItemDefault.setText("デフォルトのコメント設定");
        jMenuItemDefault.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemDefault.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jMenuItemDefault_actionPerformed(e);
            }

        });
        jMenuItemDefault.setMnemonic('D');
        jMenuBar.add(jMenuEdit);
        jMenuEdit.add(jMenuItemCut);
        jMenuEdit.add(jMenuItemCopy);
        jMenuEdit.add(jMenuItemPaste);
        jMenuEdit.add(jMenuItemSelectAll);
        jMenuEdit.addSeparator();
        jMenuEdit.add(jMenuItemDefault);
        setJMenuBar(jMenuBar);
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e)
            {
                setVisible(false);
            }

        });
        setTitle("View定義登録");
        setSize(500, 200);
    }

    void jButtonOk_actionPerformed(ActionEvent e)
    {
        // The name is read before the lookup, so the check uses exactly what the user typed.
        sName = jTextAreaValue.getText();
        InfoView infoViewWork = infoFile.getInfoViewByName(sName);
        // ask before replacing a view that already has this name
        if(infoViewWork != null)
        {
            Object msg[] = {
                "Viewが既に存在します", "  置き換えますか ?"
            };
            // showConfirmDialog returns YES_OPTION, NO_OPTION, or CLOSED_OPTION when the box is
            // closed. Only YES goes on to accept; the others return and keep the dialog open so
            // the name can be edited.
            int iAns = JOptionPane.showConfirmDialog(this, msg, "Confirm Dialog", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            switch(iAns)
            {
            case JOptionPane.YES_OPTION:
                break;

            case JOptionPane.NO_OPTION:
                return;

            default:
                return;
            }
        }
        // Only reached when the name is new or the user agreed to replace the existing view.
        boolOk = true;
        setVisible(false);
    }

    void jButtonCancel_actionPerformed(ActionEvent e)
    {
        setVisible(false);
    }

    void jMenuItemSelectAll_actionPerformed(ActionEvent e)
    {
        jTextAreaValue.selectAll();
    }

    void jMenuItemCut_actionPerformed(ActionEvent e)
    {
        // The selection is read before cut() removes it. JTextArea.getSelectedText returns null
        // when nothing is selected, and that value is what reaches setClip.
        String cutText = jTextAreaValue.getSelectedText();
        infoFile.infoApp.setClip(cutText);
        jTextAreaValue.cut();
    }

    void jMenuItemCopy_actionPerformed(ActionEvent e)
    {
        String copyText = jTextAreaValue.getSelectedText();
        infoFile.infoApp.setClip(copyText);
        // Besides setting the application clip, copy() also puts the selection on the system
        // clipboard through Swing.
        jTextAreaValue.copy();
    }

    void jMenuItemPaste_actionPerformed(ActionEvent e)
    {
        // Paste reads the application clip, not the system clipboard. An empty clip (null) leaves
        // the text unchanged.
        Object objectClip = infoFile.infoApp.getItemValueFromClip();
        if(objectClip == null)
        {
            return;
        }
        // A String clip replaces only the current selection. Any other object replaces the whole
        // text with its toString form.
        if(objectClip instanceof String)
        {
            jTextAreaValue.replaceSelection(objectClip.toString());
        } else
        {
            jTextAreaValue.setText(objectClip.toString());
        }
    }

    void jMenuItemDefault_actionPerformed(ActionEvent e)
    {
        // Puts back the generated description, discarding any edits, but leaves sName unchanged
        // until Ok is pressed.
        jTextAreaValue.setText(sDefault);
    }

}
