/*
 * Modal dialog for editing which view names open automatically when a file is opened. The left
 * list holds views of the InfoFile not yet chosen, and the right list holds the chosen ones in
 * order. The constructor fills both list models from infoFile.vecInfoView and the caller's Vector,
 * then wires the arrow buttons, double-clicks and a select-all menu to toRight and toLeft, which
 * move selected names between the two models. Only the models change while the dialog is open:
 * jButtonOk_actionPerformed writes the right list back into the same Vector object and sets
 * boolOk, while Cancel or the close box just hide the dialog. Because the dialog is modal, the
 * caller's setVisible(true) returns once one of these hides it.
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * <p>ファイルを開いたとき自動的に開くインスペクターの一覧を表示するダイアログ</p>
 */
public class DialogViewDefaultOpen extends JDialog {
    /**
     * Okボタンが押されたとき True
     */
    public boolean boolOk = false;

    /**
     * InfoFile
     */
    InfoFile infoFile;

    /**
     * ファイルを開いたとき自動的に開くインスペクタの一覧。Infoクラスのインスペクタ名一覧が入る
     */
    Vector vecViewDefaultOpen;

    /**
     * ViewDefaultOpenなしを表す文字列
     */
    static final String NO_VIEW = "<<< Viewなし >>>";

    /**
     * OKボタン
     */
    JButton jButtonOk = new JButton("ok");

    /**
     * Cancelボタン
     */
    JButton jButtonCancel = new JButton("cancel");

    /**
     * Viewを右に移動ボタン
     */
    JButton jButtonToRight = new JButton();

    /**
     * Viewを左に移動ボタン
     */
    JButton jButtonToLeft = new JButton();

    /**
     * ファイルを開いたとき自動的に開く一覧を削除したView名の一覧
     */
    JList jListView = new JList();

    /**
     * jListViewに対するJScrollPane
     */
    JScrollPane jScrollPaneView = new JScrollPane(jListView);

    /**
     * jListViewのModel
     */
    DefaultListModel listModelView = new DefaultListModel();

    /**
     * ファイルを開いたとき自動的に開くView名の一覧
     */
    JList jListViewDefaultOpen = new JList();

    /**
     * jListViewDefaultOpenに対するJScrollPane
     */
    JScrollPane jScrollPaneViewDefaultOpen = new JScrollPane(jListViewDefaultOpen);

    /**
     * jListViewDefaultOpenのModel
     */
    DefaultListModel listModelViewDefaultOpen = new DefaultListModel();

    /**
     * Center のJPanel
     */
    JPanel jPanelCenter = new JPanel();

    /**
     * South のJPanel
     */
    JPanel jPanelSouth = new JPanel();

    /**
     * ViewのJLabel
     */
    JLabel jLabelView = new JLabel("View");

    /**
     * 表示するViewのJLabel
     */
    JLabel jLabelViewDefaultOpen = new JLabel("表示するView");

    /**
     * JMenuBar
     */
    JMenuBar jMenuBar = new JMenuBar();

    /**
     * 編集JMenu
     */
    JMenu jMenuEdit = new JMenu();

    /**
     * 全項目選択JMenuItem
     */
    JMenuItem jMenuItemSelectAll = new JMenuItem();

    /**
     * コンストラクタ
     *
     * @param jFrameOwner        親フレーム
     * @param infoFileIn         InfoFile
     * @param vecViewDefaultOpenInOut ファイルを開いたとき自動的に開く一覧。Infoクラスのインスペクタ名一覧が入る
     */
    DialogViewDefaultOpen(JFrame jFrameOwner, InfoFile infoFileIn, Vector vecViewDefaultOpenInOut) {
        super(jFrameOwner, true);    // modal は true
        infoFile = infoFileIn;
        // The Vector is kept by reference, not copied, so that OK can refill the caller's own
        // object.
        vecViewDefaultOpen = vecViewDefaultOpenInOut;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        GridBagLayout gridBagLayout = new GridBagLayout();
        jPanelCenter.setLayout(gridBagLayout);
        GridBagConstraints constraints = new GridBagConstraints();
        Vector vecView = infoFile.vecInfoView;
        // Left list gets every view name of the file, taken by toString in vecInfoView order, that
        // is not already in the default list; e.g. views A, B, C with a default list [C] gives a
        // left list [A, B].
        for (int iIndex = 0; iIndex < vecView.size(); iIndex++) {
            String sView = vecView.elementAt(iIndex).toString();  // View名
            // Vector.indexOf calls sView.equals on each entry, so only entries that are Strings
            // with the same text keep a name out of the left list.
            if (vecViewDefaultOpen.indexOf(sView) < 0) {
                listModelView.addElement(sView);
            }
        }
        // vecViewDefaultOpen の内容を listModelViewDefaultOpen にコピーする
        for (int iIndex = 0; iIndex < vecViewDefaultOpen.size(); iIndex++) {
            // The right list starts in the saved order, and OK later writes back whatever order
            // the model then has.
            listModelViewDefaultOpen.addElement(vecViewDefaultOpen.elementAt(iIndex));
        }
// gif画像ボタン
        URL urlLeftGif = getClass().getResource("images/left.gif");
        // A relative name in getResource resolves against this class's package, so the arrow icons
        // are looked up under images/ next to the class.
        ImageIcon imageIconLeft = new ImageIcon(urlLeftGif);
        jButtonToLeft.setIcon(imageIconLeft);
        URL urlRightGif = getClass().getResource("images/right.gif");
        ImageIcon imageIconRight = new ImageIcon(urlRightGif);
        jButtonToRight.setIcon(imageIconRight);
        jListView.setModel(listModelView);
        jListViewDefaultOpen.setModel(listModelViewDefaultOpen);
        // Grid plan: columns 0 and 2 each hold a label in row 0 and a list spanning rows 1 to 9
        // with weighty 1.0, so the lists take the vertical space; column 1 holds the right and
        // left arrow buttons in rows 1 and 2.
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        gridBagLayout.setConstraints(jLabelView, constraints);
        jPanelCenter.add(jLabelView);
        constraints.gridx = 0;          // リストの位置
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 9;      // ラベルの分
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.CENTER;
        gridBagLayout.setConstraints(jScrollPaneView, constraints);
        jPanelCenter.add(jScrollPaneView);
        // 選択モードはそのままで複数選択可能
        jListView.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jListView_mouseClicked(e);
            }
        });
        constraints.gridx = 1;     // jButtonToRight
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        // The button column has weightx 0 while both list columns have 1.0, so extra width is
        // shared by the two lists and the buttons keep their natural size.
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.CENTER;
        gridBagLayout.setConstraints(jButtonToRight, constraints);
        jPanelCenter.add(jButtonToRight);
        jButtonToRight.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonToRight_actionPerformed(e);
            }
        });
        constraints.gridx = 1;        // jButtonToLeft
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.CENTER;
        gridBagLayout.setConstraints(jButtonToLeft, constraints);
        jPanelCenter.add(jButtonToLeft);
        jButtonToLeft.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonToLeft_actionPerformed(e);
            }
        });
        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        gridBagLayout.setConstraints(jLabelViewDefaultOpen, constraints);
        jPanelCenter.add(jLabelViewDefaultOpen);
        constraints.gridx = 2;          // リストの位置
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 9;      // ラベルの分
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.CENTER;
        gridBagLayout.setConstraints(jScrollPaneViewDefaultOpen, constraints);
        jPanelCenter.add(jScrollPaneViewDefaultOpen);
        // 選択モードはそのままで複数選択可能
        jListViewDefaultOpen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jListViewDefaultOpen_mouseClicked(e);
            }
        });
        getContentPane().add(jPanelCenter, BorderLayout.CENTER);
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
        // Closing the window works like Cancel: the dialog is only hidden and boolOk stays false.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
            }
        });

// 編集JMenu
        jMenuEdit.setText("編集(E)");
        jMenuEdit.setMnemonic(KeyEvent.VK_E);
// 全項目選択JMenuItem
        jMenuItemSelectAll.setText("全項目選択");
        jMenuItemSelectAll.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemSelectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemSelectAll_actionPerformed(e);
            }
        });
        jMenuItemSelectAll.setMnemonic(KeyEvent.VK_L);  // アンダーラインと表示
        // Ctrl+A runs the same select-all as choosing the item from the 編集 menu.
        jMenuItemSelectAll.setAccelerator(KeyStroke.getKeyStroke(
                KeyEvent.VK_A, ActionEvent.CTRL_MASK));

// JMenuBarを設定
        jMenuBar.add(jMenuEdit);
        jMenuEdit.add(jMenuItemSelectAll);
        this.setJMenuBar(jMenuBar);

        setTitle("ファイルを開いたときに表示するView");
        setSize(500, 400);
    }

    /**
     * 列全項目選択メニューが押されたときの処理
     *
     * @param e ActionEvent
     */
    void jMenuItemSelectAll_actionPerformed(ActionEvent e) {
        // The right list is the target only when it holds permanent focus; in every other case the
        // whole left list is selected.
        if (InfoApp.hasPermanentFocus(jListViewDefaultOpen)) {
            // The index array covers every row, e.g. {0, 1, 2} for three names; an empty model
            // gives a zero-length array, which leaves nothing selected.
            int[] iSelectedIndeces = new int[listModelViewDefaultOpen.getSize()];
            for (int iIndex = 0; iIndex < listModelViewDefaultOpen.getSize(); iIndex++)
                iSelectedIndeces[iIndex] = iIndex;
            jListViewDefaultOpen.setSelectedIndices(iSelectedIndeces);
        } else {
            int[] iSelectedIndeces = new int[listModelView.getSize()];
            for (int iIndex = 0; iIndex < listModelView.getSize(); iIndex++)
                iSelectedIndeces[iIndex] = iIndex;
            jListView.setSelectedIndices(iSelectedIndeces);
        }
    }

    /**
     * Okが押されたときの処理
     *
     * @param e ActionEvent
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        // listModelViewDefaultOpen の内容を vecViewDefaultOpen にコピーし直す
        Object[] objectList = listModelViewDefaultOpen.toArray();
        // Refilled in place rather than replaced so that whoever holds this Vector sees the new
        // order; e.g. a right list [B, A] turns a vector [A] into [B, A].
        vecViewDefaultOpen.removeAllElements();
        for (int iList = 0; iList < objectList.length; iList++) {
            vecViewDefaultOpen.addElement(objectList[iList]);
        }
        // Set only here; Cancel and the close box leave it false.
        boolOk = true;
        setVisible(false);
    }

    /**
     * Cancelが押されたときの処理
     *
     * @param e ActionEvent
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        setVisible(false);
    }


    /**
     * "＞"ボタンが押されたときの処理
     *
     * @param e ActionEvent
     */
    void jButtonToRight_actionPerformed(ActionEvent e) {
        // With nothing selected, the first left item is selected so one click still moves
        // something; on an empty left list the selection stays empty and toRight moves nothing.
        if (jListView.isSelectionEmpty() && listModelView.size() > 0)
            jListView.setSelectedIndex(0);
        toRight();
    }

    /**
     * "＜"ボタンが押されたときの処理
     *
     * @param e ActionEvent
     */
    void jButtonToLeft_actionPerformed(ActionEvent e) {
        // Same rule as the right arrow, applied to the right list before toLeft.
        if (jListViewDefaultOpen.isSelectionEmpty() && listModelViewDefaultOpen.size() > 0)
            jListViewDefaultOpen.setSelectedIndex(0);
        toLeft();
    }

    /**
     * jListViewのダブルクリックされたときの処理
     *
     * @param e MouseEvent
     */
    void jListView_mouseClicked(MouseEvent e) {
        // The second click of a double-click has a click count of 2, and by then the clicked row
        // is part of the selection that toRight moves.
        if (e.getClickCount() == 2)   // ダブルクリック
            toRight();
    }

    /**
     * jListViewDefaultOpenのダブルクリックされたときの処理
     *
     * @param e MouseEvent
     */
    void jListViewDefaultOpen_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2)   // ダブルクリック
            toLeft();
    }

    /**
     * Viewを右へ移動
     */
    void toRight() {
        // Selected values are captured before the loop, because each removeElement below changes
        // the left model and its selection.
        Object[] objSelected = jListView.getSelectedValues();
        for (int iSelIndex = 0; iSelIndex < objSelected.length; iSelIndex++) {
            // Without a right-list selection each name is appended; otherwise it is inserted at
            // the right list's selected index, read again on each pass, plus its position among
            // the moved names, e.g. a selection at index 1 puts the first moved name at index 1,
            // ahead of the selected item.
            if (jListViewDefaultOpen.isSelectionEmpty())
                listModelViewDefaultOpen.addElement(objSelected[iSelIndex]);
            else
                listModelViewDefaultOpen.add(jListViewDefaultOpen.getSelectedIndex() + iSelIndex, objSelected[iSelIndex]);
            // removeElement deletes the first left entry equal to the moved value.
            listModelView.removeElement(objSelected[iSelIndex]);
        }
    }

    /**
     * Viewを左へ移動
     */
    void toLeft() {
        // Mirror of toRight: selected right-list values are captured first and then moved one by
        // one.
        Object[] objSelected = jListViewDefaultOpen.getSelectedValues();
        for (int iSelIndex = 0; iSelIndex < objSelected.length; iSelIndex++) {
            // Appended to the left list when it has no selection, otherwise inserted at its
            // selected index plus the loop position.
            if (jListView.isSelectionEmpty())
                listModelView.addElement(objSelected[iSelIndex]);
            else
                listModelView.add(jListView.getSelectedIndex() + iSelIndex, objSelected[iSelIndex]);
            // Removes the first right-list entry equal to the moved value, so it no longer opens
            // by default once OK is pressed.
            listModelViewDefaultOpen.removeElement(objSelected[iSelIndex]);
        }
    }
}
