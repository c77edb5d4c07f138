/*
 * Shows a modal dialog that lets the user choose how one item is sorted: string, numeric or date
 * comparison, each ascending or descending, plus whether values in linked data are searched too.
 * The caller passes in an InfoSort, and the dialog writes a sort-order string and a link flag into
 * it only when the user commits. The user commits with the OK button or by double-clicking a radio
 * button. Cancel and the window's close box only hide the dialog. The caller can then check boolOk
 * to tell the two outcomes apart.
 */
package InfoManager;

import infoaccess.InfoSort;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

//ソート順入力ダイアログクラス
public class DialogSortOrder extends JDialog {
    /**
     * The caller's object, updated in place only on commit; after cancel it keeps whatever order
     * and link it already had.
     */
    public InfoSort infoSort;
    /**
     * Starts false; set to true by OK or by a double-click commit, so after the modal
     * setVisible(true) returns it tells the caller whether infoSort was written.
     */
    public boolean boolOk;
    
    JFrame jFrameOwner;

    /**
     * Unchecked by default, so the link flag written on commit is false unless the user ticks it.
     */
    JCheckBox jCheckBoxLink = new JCheckBox("Linkしているデータからも値を探す");
    JPanel jPanelNorth = new JPanel();
    JTabbedPane jTabbedPane = new JTabbedPane();
    
    JPanel jPanelOrderString = new JPanel();
    /**
     * Each tab has its own radio pair and its own ButtonGroup, so each tab remembers its own
     * choice; ascending starts selected on all three tabs.
     */
    JRadioButton jRadioButtonAscending = new JRadioButton("昇順", true);
    JRadioButton jRadioButtonDescending = new JRadioButton("降順", false);
    ButtonGroup buttonGroupString = new ButtonGroup();
        
    JPanel jPanelOrderNumeric = new JPanel();
    JRadioButton jRadioButtonAscendingNumeric = new JRadioButton("昇順", true);
    JRadioButton jRadioButtonDescendingNumeric = new JRadioButton("降順", false);
    ButtonGroup buttonGroupNumeric = new ButtonGroup();
    
    JPanel jPanelOrderDate = new JPanel();
    JRadioButton jRadioButtonAscendingDate = new JRadioButton("昇順", true);
    JRadioButton jRadioButtonDescendingDate = new JRadioButton("降順", false);
    ButtonGroup buttonGroupDate = new ButtonGroup();
    
    Object objEditingValueAdd;
    JPanel jPanelSouth = new JPanel();
    JButton jButtonOk = new JButton("ok");
    JButton jButtonCancel = new JButton("cancel");
    
    //コンストラクタ
    DialogSortOrder(JFrame jFrameOwnerIn, InfoSort infoSortInOut) {
        // Modal, so setVisible(true) blocks the caller until one of the handlers below hides the
        // dialog.
        super(jFrameOwnerIn, true);
        jFrameOwner = jFrameOwnerIn;
        infoSort = infoSortInOut;
        boolOk = false;
        
        setTitle("整列順入力");
        // The close box is routed to the listener, which only hides the dialog like cancel does,
        // so boolOk stays false; hiding rather than disposing keeps the fields readable
        // afterwards.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
            }
        });
        
        jPanelNorth.setLayout(new GridLayout(2, 1));
        // The item name is read once here; later changes to infoSort do not update the label.
        jPanelNorth.add(new JLabel("項目：" + infoSort.getItemName()));
        jPanelNorth.add(jCheckBoxLink);
        getContentPane().add(jPanelNorth, BorderLayout.NORTH);
        
        buttonGroupString.add(jRadioButtonAscending);
        buttonGroupString.add(jRadioButtonDescending);
        buttonGroupNumeric.add(jRadioButtonAscendingNumeric);
        buttonGroupNumeric.add(jRadioButtonDescendingNumeric);
        buttonGroupDate.add(jRadioButtonAscendingDate);
        buttonGroupDate.add(jRadioButtonDescendingDate);

        jPanelOrderString.setLayout(new GridLayout(2, 1));
        jPanelOrderString.add(jRadioButtonAscending);
        jPanelOrderString.add(jRadioButtonDescending);
        jPanelOrderNumeric.setLayout(new GridLayout(2, 1));
        jPanelOrderNumeric.add(jRadioButtonAscendingNumeric);
        jPanelOrderNumeric.add(jRadioButtonDescendingNumeric);
        jPanelOrderDate.setLayout(new GridLayout(2, 1));
        jPanelOrderDate.add(jRadioButtonAscendingDate);
        jPanelOrderDate.add(jRadioButtonDescendingDate);
        
        //2回クリックでもok
        jRadioButtonAscending.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jRadioButtonAscending_mouseClicked(e);
            }
        });
        //2回クリックでもok
        jRadioButtonDescending.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jRadioButtonDescending_mouseClicked(e);
            }
        });
        //2回クリックでもok
        jRadioButtonAscendingNumeric.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jRadioButtonAscendingNumeric_mouseClicked(e);
            }
        });
        //2回クリックでもok
        jRadioButtonDescendingNumeric.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jRadioButtonDescendingNumeric_mouseClicked(e);
            }
        });
        //2回クリックでもok
        jRadioButtonAscendingDate.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jRadioButtonAscendingDate_mouseClicked(e);
            }
        });
        //2回クリックでもok
        jRadioButtonDescendingDate.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jRadioButtonDescendingDate_mouseClicked(e);
            }
        });

        // The order of these addTab calls fixes the indices 0, 1 and 2 that the OK handler maps to
        // string, numeric and date sorting; reordering them changes which order strings are
        // written.
        jTabbedPane.addTab("文字列比較", jPanelOrderString);
        jTabbedPane.addTab("数値比較", jPanelOrderNumeric);
        jTabbedPane.addTab("日付比較", jPanelOrderDate);
        getContentPane().add(jTabbedPane, BorderLayout.CENTER);
        
        //下部コンポーネント
        jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jPanelSouth.add(jButtonOk);
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });        
        jPanelSouth.add(jButtonCancel);
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });        
        
        getContentPane().add(jPanelSouth, BorderLayout.SOUTH);
        
        setSize(300, 200);
    }
    
    //okボタン選択時のアクション
    void jButtonOk_actionPerformed(ActionEvent e) {
        // Only the radio pair on the visible tab matters. For example, the numeric tab (index 1)
        // with descending selected writes "descNumeric", whatever is selected on the other two
        // tabs.
        boolOk = true;
        
        //文字列
        if (jTabbedPane.getSelectedIndex() == 0) {
            if (jRadioButtonAscending.isSelected())
                infoSort.setSortOrder("asc");
            else 
                infoSort.setSortOrder("desc");
        }
        //数値
        else if (jTabbedPane.getSelectedIndex() == 1) {
            if (jRadioButtonAscendingNumeric.isSelected())
                infoSort.setSortOrder("ascNumeric");
            else 
                infoSort.setSortOrder("descNumeric");
        }
        //日付
        else if (jTabbedPane.getSelectedIndex() == 2) {
            if (jRadioButtonAscendingDate.isSelected())
                infoSort.setSortOrder("ascDate");
            else 
                infoSort.setSortOrder("descDate");
        }
        else {
            // Any other index, such as -1 when no tab is selected, writes neither order nor link
            // and leaves the dialog open.
            return;
        }
                
        // The order and the link are both set before the dialog is hidden, so the unblocked caller
        // sees both values written together.
        if (jCheckBoxLink.isSelected()) {
            infoSort.setLink(new Boolean(true));
        }
        else {
            infoSort.setLink(new Boolean(false));
        }
        
        setVisible(false);
    }
    
    //cancelボタン選択時のアクション
    void jButtonCancel_actionPerformed(ActionEvent e) {
        setVisible(false);
    }
    
    //ascend選択肢マウスクリックイベント処理
    void jRadioButtonAscending_mouseClicked(MouseEvent e) {
        // Only a click count of exactly 2 commits; a single click just selects the button, and a
        // third rapid click (count 3) is ignored. It writes the same order and link values that OK
        // would write with this button selected.
        if (e.getClickCount() == 2) {
            boolOk = true;
            infoSort.setSortOrder("asc");
            infoSort.setLink(new Boolean(jCheckBoxLink.isSelected()));
            setVisible(false);
        }
    }
    //descend選択肢マウスクリックイベント処理
    void jRadioButtonDescending_mouseClicked(MouseEvent e) {
        // Same as the ascending handler, but it writes "desc".
        if (e.getClickCount() == 2) {
            boolOk = true;
            infoSort.setSortOrder("desc");
            infoSort.setLink(new Boolean(jCheckBoxLink.isSelected()));
            setVisible(false);
        }
    }
    //ascend numeric 選択肢マウスクリックイベント処理
    void jRadioButtonAscendingNumeric_mouseClicked(MouseEvent e) {
        // Same commit path, writing "ascNumeric" for the numeric tab.
        if (e.getClickCount() == 2) {
            boolOk = true;
            infoSort.setSortOrder("ascNumeric");
            infoSort.setLink(new Boolean(jCheckBoxLink.isSelected()));
            setVisible(false);
        }
    }
    //descend numeric 選択肢マウスクリックイベント処理
    void jRadioButtonDescendingNumeric_mouseClicked(MouseEvent e) {
        // Same commit path, writing "descNumeric".
        if (e.getClickCount() == 2) {
            boolOk = true;
            infoSort.setSortOrder("descNumeric");
            infoSort.setLink(new Boolean(jCheckBoxLink.isSelected()));
            setVisible(false);
        }
    }
    //ascend date 選択肢マウスクリックイベント処理
    void jRadioButtonAscendingDate_mouseClicked(MouseEvent e) {
        // Same commit path, writing "ascDate" for the date tab.
        if (e.getClickCount() == 2) {
            boolOk = true;
            infoSort.setSortOrder("ascDate");
            infoSort.setLink(new Boolean(jCheckBoxLink.isSelected()));
            setVisible(false);
        }
    }
    //descend date 選択肢マウスクリックイベント処理
    void jRadioButtonDescendingDate_mouseClicked(MouseEvent e) {
        // The order strings in these six handlers must match the ones in
        // jButtonOk_actionPerformed, so that a double-click and OK give identical results.
        if (e.getClickCount() == 2) {
            boolOk = true;
            infoSort.setSortOrder("descDate");
            infoSort.setLink(new Boolean(jCheckBoxLink.isSelected()));
            setVisible(false);
        }
    }
    
}
