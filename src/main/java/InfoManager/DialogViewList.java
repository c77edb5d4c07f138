/*
 * Modal dialog that lets the user pick one view of an InfoFile by name and reports it as an index.
 * The list model is filled from infoFile.vecInfoView in the same order and is never edited, so
 * iSelectedIndex is also a position in that Vector. OK or a double-click on a row store the index,
 * set boolOk and hide the dialog; without a valid row an error box is shown and the dialog stays
 * open. Cancel and the close box only hide it, leaving boolOk false.
 */
package InfoManager;

import infoaccess.InfoSet;
import infoaccess.InfoView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * <p>View選択ダイアログ</p>
 */
public class DialogViewList extends JDialog {
    /**
     * Okボタンが押されたとき True
     */
    public boolean boolOk = false;
    /**
     * 選択されたViewのインデックス
     */
    public int iSelectedIndex;

    /**
     * InfoFile
     */
    InfoFile infoFile;

    /**
     * InfoSet
     */
    InfoSet infoSet;

    /**
     * InfoView
     */
    InfoView infoView;

    /**
     * View名のリスト
     */
    Vector vecName;

    /**
     * OKボタン
     */
    JButton jButtonOk = new JButton("Ok");

    /**
     * Cancelボタン
     */
    JButton jButtonCancel = new JButton("Cancel");

    // View名
    JList jListView = new JList();    // View 一覧リスト
    JScrollPane jScrollPaneViewList = new JScrollPane(jListView);

    // View名のリスト model
    DefaultListModel listModelView = new DefaultListModel();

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
    JLabel jLabelViewList = new JLabel("View");

    /**
     * コンストラクタ
     * @param jFrameOwner 親フレーム
     * @param infoFileIn  InfoFile
     */
    DialogViewList(JFrame jFrameOwner, InfoFile infoFileIn) {
        super(jFrameOwner, true);
        infoFile = infoFileIn;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        for (int iView = 0; iView < infoFile.vecInfoView.size(); iView++) {
            // Each view is shown by its toString text, one row per element.
            listModelView.addElement(infoFile.vecInfoView.elementAt(iView).toString());
        }
        jListView.setModel(listModelView);
        jListView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    // 選択は単一だけ
        jPanelCenter.setLayout(new BorderLayout());
        jPanelCenter.add(jLabelViewList, BorderLayout.NORTH);
        jPanelCenter.add(jScrollPaneViewList);
        getContentPane().add(jPanelCenter, BorderLayout.CENTER);
        jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jListView.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jListView_mouseClicked(e);
            }
        });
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
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
            }
        });
        setTitle("View一覧");
        setSize(500, 400);
    }

    /**
     * Okが押されたときの処理
     *
     * @param e ActionEvent
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        // getSelectedIndex gives -1 when nothing is selected; that -1 stays in iSelectedIndex
        // while the error box is shown, so it is still -1 if the user then cancels.
        iSelectedIndex = jListView.getSelectedIndex();
        if (iSelectedIndex < 0) {
            Object[] msg = { "viewが選択されていません"};
            // With DEFAULT_OPTION the box only reports the error, and returning here keeps the
            // dialog open so the user can pick again.
            JOptionPane.showConfirmDialog(this, msg, "Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            return;
        } else {
            boolOk = true;
            setVisible(false);
        }
    }

    /**
     * Cancelが押されたときの処理
     *
     * @param e ActionEvent
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        // Hides only; boolOk keeps its false value.
        setVisible(false);
    }

    /**
     * Viewがダブルクリックされたときの処理
     *
     * @param e MouseEvent
     */
    void jListView_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {   // ダブルクリック
            // locationToIndex returns the row nearest to the click point, so a double-click below
            // the last row picks the last row; it is -1 only when the list is empty.
            iSelectedIndex = jListView.locationToIndex(e.getPoint());
            if (iSelectedIndex < 0) {
                Object[] msg = { "Viewが選択されていません"};
                JOptionPane.showConfirmDialog(this, msg, "Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            }
            else {
                // Unlike OK, the chosen row comes from the click point rather than from the
                // current selection.
                boolOk = true;
                setVisible(false);
            }
        }
    }
}
