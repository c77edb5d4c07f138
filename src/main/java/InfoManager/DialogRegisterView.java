package InfoManager;

import infoaccess.InfoView;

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

public class DialogRegisterView extends JDialog
{
    public boolean boolOk;
    InfoFile infoFile;
    String sName;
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
            sViewColumn = String.valueOf(String.valueOf(sViewColumn)).concat(String.valueOf(String.valueOf(vectorColumnName.toString())));
        }
        String sViewCondition = infoView.icond.toString();
        Vector vectorSort = infoView.getVectorSort();
        String sSort = "";
        if(vectorSort.size() > 0)
        {
            sSort = String.valueOf(String.valueOf(sSort)).concat(String.valueOf(String.valueOf(vectorSort.toString())));
        }
        String sViewAll = String.valueOf(String.valueOf((new StringBuffer("(column) ")).append(sViewColumn).append(" (Condition) ").append(sViewCondition).append(sSort)));
        sDefault = sViewAll;
        if(infoView.getName() == null)
        {
            sName = sViewAll;
        } else
        {
            sName = infoView.toString();
        }
        Object choise[] = {
            sViewColumn, sViewCondition, sViewAll
        };
        setDefaultCloseOperation(0);
        getContentPane().add(new JLabel("\u30B3\u30E1\u30F3\u30C8"), "North");
        jTextAreaValue.setText(sName);
        getContentPane().add(jScrollPaneValue, "Center");
        jPanelSouth.setLayout(new FlowLayout(2));
        jPanelSouth.add(jButtonOk);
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
        getContentPane().add(jPanelSouth, "South");
        jMenuEdit.setText("\u7DE8\u96C6(E)");
        jMenuEdit.setMnemonic('E');
        jMenuItemCut.setText("\u5207\u308A\u53D6\u308A(T)");
        jMenuItemCut.setHorizontalTextPosition(4);
        jMenuItemCut.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jMenuItemCut_actionPerformed(e);
            }

        });
        jMenuItemCut.setMnemonic('T');
        jMenuItemCopy.setText("\u30B3\u30D4\u30FC(C)");
        jMenuItemCopy.setHorizontalTextPosition(4);
        jMenuItemCopy.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jMenuItemCopy_actionPerformed(e);
            }

        });
        jMenuItemCopy.setMnemonic('C');
        jMenuItemPaste.setText("\u8CBC\u308A\u4ED8\u3051(P)");
        jMenuItemPaste.setHorizontalTextPosition(4);
        jMenuItemPaste.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jMenuItemPaste_actionPerformed(e);
            }

        });
        jMenuItemPaste.setMnemonic('P');
        jMenuItemSelectAll.setText("\u3059\u3079\u3066\u9078\u629E(A)");
        jMenuItemSelectAll.setHorizontalTextPosition(4);
        jMenuItemSelectAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                jMenuItemSelectAll_actionPerformed(e);
            }

        });
        jMenuItemSelectAll.setMnemonic('A');
        jMenuItemDefault.setText("\u30C7\u30D5\u30A9\u30EB\u30C8\u306E\u30B3\u30E1\u30F3\u30C8\u8A2D\u5B9A");
        jMenuItemDefault.setHorizontalTextPosition(4);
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
        setTitle("View\u5B9A\u7FA9\u767B\u9332");
        setSize(500, 200);
    }

    void jButtonOk_actionPerformed(ActionEvent e)
    {
        sName = jTextAreaValue.getText();
        InfoView infoViewWork = infoFile.getInfoViewByName(sName);
        // ask before replacing a view that already has this name
        if(infoViewWork != null)
        {
            Object msg[] = {
                "View\u304C\u65E2\u306B\u5B58\u5728\u3057\u307E\u3059", "  \u7F6E\u304D\u63DB\u3048\u307E\u3059\u304B ?"
            };
            int iAns = JOptionPane.showConfirmDialog(this, msg, "Confirm Dialog", 0, 3);
            switch(iAns)
            {
            case 0:
                break;

            case 1:
                return;

            default:
                return;
            }
        }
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
        String cutText = jTextAreaValue.getSelectedText();
        infoFile.infoApp.setClip(cutText);
        jTextAreaValue.cut();
    }

    void jMenuItemCopy_actionPerformed(ActionEvent e)
    {
        String copyText = jTextAreaValue.getSelectedText();
        infoFile.infoApp.setClip(copyText);
        jTextAreaValue.copy();
    }

    void jMenuItemPaste_actionPerformed(ActionEvent e)
    {
        Object objectClip = infoFile.infoApp.getItemValueFromClip();
        if(objectClip == null)
        {
            return;
        }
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
        jTextAreaValue.setText(sDefault);
    }

}
