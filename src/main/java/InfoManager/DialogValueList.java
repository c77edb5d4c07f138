/*
 * Modal dialog that lets the user pick one value from a list built by infoFile.infoSet, filtered
 * by an item name chosen in a combo box whose first entry is the all-values sentinel. Changing the
 * combo calls setValueList, which refills vecValueList and mirrors it into listModelValue through
 * vectorToList. The sort buttons reorder vecValueList using the displayed strings, then mirror it
 * again. Ok or a double-click sets iSelectedIndex, sName and boolOk and hides the dialog, while
 * Cancel and the close box only hide it, so the caller reads the public fields after its
 * setVisible(true) call returns.
 */
package InfoManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/***************************************************************************/
/*                                                                         */
/*  DialogValueList.java                                                   */
/*       DialogValueList             : 値一覧選択ダイアログクラス           */
/***************************************************************************/
/*
 *  値一覧選択ダイアログクラス
 *
 */
public class DialogValueList extends JDialog {
    
    // 項目名
    public String sName;
    // 選択されたか否か
    public boolean boolOk;
    // 選択された一覧の位置
    public int iSelectedIndex;
    
    // インフーマイルクラス
    InfoFile infoFile;
    // 項目名一覧
    Vector vecName;
    // 値一覧
    Vector vecValueList;
    // 全ての値
    final static String ALL_DATA = new String("<<全ての値>>");

    // ボタンClass
    JButton jButtonOk = new JButton("Ok");
    JButton jButtonCancel = new JButton("Cancel");
    // 値一覧
    JList jListValue = new JList();
    // 項目名コンボボックス
    JComboBox jComboBoxName = new JComboBox();
    // コンボボックス一覧
    DefaultComboBoxModel defaultComboBoxModel;
    // 値一覧
    JScrollPane jScrollPaneValueList = new JScrollPane(jListValue);
    // 値一覧モデル
    DefaultListModel listModelValue = new DefaultListModel();

    
	// パネル
    JPanel jPanelNorth = new JPanel();	
    JPanel jPanelCenter = new JPanel();
    JPanel jPanelSouth = new JPanel();
    JPanel jPanelCenterNorth = new JPanel();
	
	// Label
    JLabel jLabelValueList = new JLabel("値一覧");
    // Button
    JButton jButtonSortAsc = new JButton("昇順");
    JButton jButtonSortDesc = new JButton("降順");
    

    /*
     *  値一覧選択ダイアログクラスのコンストラクタ
     *    引数
     *       jFrameOwner    :JFrame         親フレーム
     *       infoFileIn     :InfoFile       インフォーマイルクラス
     *       vecNameIn      :Vector         項目名一覧
     *       sDefaultName   :String         初期表示の項目名
     */
    DialogValueList(JFrame jFrameOwner, InfoFile infoFileIn, Vector vecNameIn, String sDefaultName) {
        // The true argument makes the dialog modal, so the owner's setVisible(true) call blocks
        // until the dialog is hidden.
        super(jFrameOwner, true);
        
        // 選択されたか否か
        boolOk = false;
        // インフーマイルクラス
        infoFile = infoFileIn;
        // 項目名一覧
        vecName = (Vector)vecNameIn.clone();
        // The sentinel is inserted into a cloned vector so the caller's list is left as it was; it
        // becomes the first combo entry, and every real name shifts down one place.
        vecName.add(0, ALL_DATA);

        // WindowEventを殺す
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        // 項目名コンボボックス
        this.jPanelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.jPanelNorth.add(new JLabel("項目名"));
        defaultComboBoxModel = new DefaultComboBoxModel(vecName);
        jComboBoxName.setModel(defaultComboBoxModel);
        // The initial selection is set before the action listener is attached further down, so it
        // does not fire jComboBoxName_actionPerformed; setValueList is called directly in each
        // branch instead.
        if (sDefaultName == null) {
            // 初期表示の項目名なし
            jComboBoxName.setSelectedItem(ALL_DATA);
            setValueList(ALL_DATA);
        }
        else {
            // 初期表示の項目名あり
            if (vecName.indexOf(sDefaultName) < 0) {
                // 初期表示の項目名が既存の項目名にない
                jComboBoxName.setSelectedItem(ALL_DATA);
                setValueList(ALL_DATA);
            }
            else {
                // 初期表示の項目名が既存の項目名にある
                jComboBoxName.setSelectedItem(sDefaultName);
                setValueList(sDefaultName);
            }
        }
        this.jPanelNorth.add(jComboBoxName);
        // From here on, every change of the combo selection reloads the value list.
        jComboBoxName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jComboBoxName_actionPerformed(e);
            }
        });
            
        this.getContentPane().add(jPanelNorth, BorderLayout.NORTH);
            
        // 値一覧リスト
        jListValue.setModel(listModelValue);
        // Single selection keeps getSelectedIndex tied to exactly one value, the one later
        // reported through iSelectedIndex.
        jListValue.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.jPanelCenter.setLayout(new BorderLayout());
        this.jPanelCenterNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.jPanelCenterNorth.add(jLabelValueList);
        this.jPanelCenterNorth.add(jButtonSortAsc);
        this.jPanelCenterNorth.add(jButtonSortDesc);
        jPanelCenter.add(this.jPanelCenterNorth, BorderLayout.NORTH);		// 値一覧
        jPanelCenter.add(jScrollPaneValueList);
        this.getContentPane().add(this.jPanelCenter, BorderLayout.CENTER);
        
        this.jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // 値一覧をダブルクリック
        jListValue.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                jListValue_mouseClicked(e);
            }
        });
        // 昇順ボタン押下
        jButtonSortAsc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonSortAsc_actionPerformed(e);
            }
        });
        // 降順ボタン押下
        jButtonSortDesc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonSortDesc_actionPerformed(e);
            }
        });
        // okボタン追加
        this.jPanelSouth.add(jButtonOk);
        // okボタンアクション
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        // cancelボタン追加
        this.jPanelSouth.add(jButtonCancel);
        // cancelボタンアクション
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        this.getContentPane().add(this.jPanelSouth, BorderLayout.SOUTH);
        // Because the default close operation is DO_NOTHING_ON_CLOSE, only this handler runs; it
        // hides the dialog without setting boolOk, exactly like Cancel.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // ダイアログのxを押すとcancelと同等
                setVisible(false);
            }
        });
        // ダイアログタイトル
        this.setTitle("値を一覧から選択");
        setSize(500,400);
    }
	
    /*
     *  okボタン押下処理
     *    引数
     *       e              :ActionEvent    アクション
     */
    void jButtonOk_actionPerformed(ActionEvent e) {
        // getSelectedIndex is -1 when no row is selected; the error box is shown and the dialog
        // stays open.
        if (jListValue.getSelectedIndex() < 0) {
            // 値が選択されていない
            Object[] msg = { "値が選択されていません" };
            JOptionPane.showConfirmDialog(this, msg, "Error Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }
        else {
            // 値が選択された
            iSelectedIndex = jListValue.getSelectedIndex();
            selectEnd();
        }
    }

    /*
     *  cancelボタン押下処理
     *    引数
     *       e              :ActionEvent    アクション
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {
        // boolOk is not touched here, so the caller sees the value it had before Cancel.
        setVisible(false);
    }
    
    /*
     *  sortAscボタン押下処理
     *    引数
     *       e              :ActionEvent    アクション
     */
    void jButtonSortAsc_actionPerformed(ActionEvent e) {
        // Insertion sort into two parallel arrays: sSortWork holds the displayed strings used as
        // keys, and objSortWork carries the matching vecValueList elements so the vector ends up
        // in the same order. It relies on listModelValue matching vecValueList index for index,
        // which vectorToList guarantees.
        Object objSortWork[];
        String sSortWork[];
        int iVecValueListSize;
        int iIndex, iIndexSet;
        String sWorkSet;
        
        iVecValueListSize = vecValueList.size();
        // An empty list returns early because index 0 is read just below.
        if (iVecValueListSize <= 0) {
        	// 値がない
        	return;
        }
        objSortWork = new Object[iVecValueListSize];
        sSortWork = new String[iVecValueListSize];
        // １つ目をセット
        objSortWork[0] = vecValueList.elementAt(0);
        sSortWork[0] = (String)listModelValue.elementAt(0);

        // ２つ目以降
        for (iIndexSet=1; iIndexSet < iVecValueListSize; iIndexSet++) {
            sWorkSet = (String)listModelValue.elementAt(iIndexSet);
            for (iIndex=0; iIndex < iIndexSet; iIndex++) {
            	// The scan stops at the first sorted string greater than the new one, so equal
            	// strings keep their original order. Example: sorted ["b","d"] and new "c" stops
            	// at index 1, "d" moves to 2 and "c" goes to 1, giving ["b","c","d"]. compareTo is
            	// lexicographic, so "10" sorts before "9".
            	if (sWorkSet.compareTo(sSortWork[iIndex]) < 0) {
            		break;
            	}
            }
        	// iIndexSetからiIndexまで１つづつずらす
            for (int iIndexMove = iIndexSet; iIndex < iIndexMove; iIndexMove--) {
            	objSortWork[iIndexMove] = objSortWork[iIndexMove-1];
            	sSortWork[iIndexMove] = sSortWork[iIndexMove-1];
            }
        	// 追加
            objSortWork[iIndex] = vecValueList.elementAt(iIndexSet);
            sSortWork[iIndex] = sWorkSet;
        }
       
        // 再セット
        vecValueList.removeAllElements();
        for (iIndex = 0; iIndex < iVecValueListSize; iIndex++) {
            vecValueList.addElement(objSortWork[iIndex]);
        }
        vectorToList();
    }
    
    /*
     *  sortDescボタン押下処理
     *    引数
     *       e              :ActionEvent    アクション
     */
    void jButtonSortDesc_actionPerformed(ActionEvent e) {
        // Same insertion sort as the ascending handler, with the comparison reversed.
        Object objSortWork[];
        String sSortWork[];
        int iVecValueListSize;
        int iIndex, iIndexSet;
        String sWorkSet;
        
        iVecValueListSize = vecValueList.size();
        if (iVecValueListSize <= 0) {
        	// 値がない
        	return;
        }
        objSortWork = new Object[iVecValueListSize];
        sSortWork = new String[iVecValueListSize];
        // １つ目をセット
        objSortWork[0] = vecValueList.elementAt(0);
        sSortWork[0] = (String)listModelValue.elementAt(0);

        // ２つ目以降
        for (iIndexSet=1; iIndexSet < iVecValueListSize; iIndexSet++) {
            sWorkSet = (String)listModelValue.elementAt(iIndexSet);
            for (iIndex=0; iIndex < iIndexSet; iIndex++) {
            	// The scan stops at the first sorted string smaller than the new one, so ties
            	// again keep their original order. Example: sorted ["d","b"] and new "c" stops at
            	// index 1, giving ["d","c","b"].
            	if (sWorkSet.compareTo(sSortWork[iIndex]) > 0) {
            		break;
            	}
            }
        	// iIndexSetからiIndexまで１つづつずらす
            for (int iIndexMove = iIndexSet; iIndex < iIndexMove; iIndexMove--) {
            	objSortWork[iIndexMove] = objSortWork[iIndexMove-1];
            	sSortWork[iIndexMove] = sSortWork[iIndexMove-1];
            }
        	// 追加
            objSortWork[iIndex] = vecValueList.elementAt(iIndexSet);
            sSortWork[iIndex] = sWorkSet;
        }
       
        // 再セット
        vecValueList.removeAllElements();
        for (iIndex = 0; iIndex < iVecValueListSize; iIndex++) {
            vecValueList.addElement(objSortWork[iIndex]);
        }
        vectorToList();
    }
    
    /*
     *  項目名コンボボックス選択変更イベント
     *    引数
     *       e              :ActionEvent    アクション
     */
    void jComboBoxName_actionPerformed(ActionEvent e) {
        // The selected item is the sentinel or one of the caller's names, and setValueList tells
        // them apart.
        setValueList((String)jComboBoxName.getSelectedItem());
    }
    
    /*
     *  値一覧リスト選択イベント
     *    引数
     *       e              :MouseEvent     マウスイベント
     */
    void jListValue_mouseClicked(MouseEvent e) {
        // ダブルクリック
        if (e.getClickCount() == 2) {
            // 選択された
            iSelectedIndex = jListValue.locationToIndex(e.getPoint());
            if (0 <= iSelectedIndex) {
                selectEnd();
            }
        }
    }

    /*
     *  値一覧リストセット
     *    引数
     *       sName          :String         項目名
     */
    void setValueList(String sName) {
        // The sentinel calls makeValueList without an argument, and any other name calls it with
        // that name. The result replaces vecValueList, which the sort handlers and vectorToList
        // both read.
        if (sName.equals(ALL_DATA)) {
            // 全ての値一覧
            vecValueList = infoFile.infoSet.makeValueList();
        }
        else {
            // 値一覧
            vecValueList = infoFile.infoSet.makeValueList(sName);
        }
        vectorToList();
    }
    
    /*
     *  ベクターを値一覧リストに変換処理
     */
    void vectorToList() {
        // The model is cleared first so it always holds exactly one toString string per
        // vecValueList element, in the same order.
        listModelValue.removeAllElements();
        for (int iIndexValue = 0; iIndexValue < vecValueList.size(); iIndexValue++) {
            listModelValue.addElement(vecValueList.elementAt(iIndexValue).toString());
        }
    }
    
    /*
     *  処理終了処理
     */
    void selectEnd() {
        // An empty sName tells the caller that the value was chosen from all values rather than
        // from a single item.
        if (((String)jComboBoxName.getSelectedItem()).equals(ALL_DATA)) {
            sName = "";
        }
        else {
            sName = (String)jComboBoxName.getSelectedItem();
        }
        // boolOk is set only here, on Ok or a double-click, just before hiding, which releases the
        // caller blocked on the modal dialog.
        boolOk = true;
        setVisible(false);
    }
}
