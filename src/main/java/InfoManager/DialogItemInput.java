/*
 * A modal dialog that edits the name and value of one InfoItem in place. The constructor fills an
 * editable name combo from vectorName and shows the item's value in a text area. String and null
 * values stay editable text; any other value is kept in objEditingValueAdd, and the area shows its
 * toString as read-only text. The Value menu opens link, image, file, object and value-list
 * sub-dialogs that can replace that held object, and the Text item clears it back to plain text.
 * OK writes the name and either the text or the held object into infoItem and sets boolOk; Cancel
 * and window close only hide the dialog, so callers can read boolOk and infoItem after the modal
 * show returns.
 */
package InfoManager;

import infoaccess.InfoItem;
import infoaccess.InfoLink;
import infoaccess.InfoSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * 新しい項目の設定ダイアログ．
 */
public class DialogItemInput extends JDialog {

    // 検索対象の情報．
    InfoFile infoFile;

    // infoItemの出所．
    InfoSet infoSet;

    // 項目名一覧．
    Vector vectorName;

    // 親フレーム．
    JFrame jFrameOwner;

    // editing のインフォ
    Object objEditingValueAdd;

    // OK なら true．
    public boolean boolOk;

    /**
     * The object passed in is modified directly by OK; no copy is made, so the caller sees the new
     * name and value in its own reference.
     */
    public InfoItem infoItem;

    // 項目名設定パネル
    JPanel jPanelNorth = new JPanel();
    /**
     * Made editable in the constructor, so a name that is not in vectorName can be typed in.
     */
    JComboBox jComboBoxNameAdd = new JComboBox();
    // 値設定パネル．
    TitledBorder titledBorder = new TitledBorder("値");
    JTextArea jTextAreaValueAdd = new JTextArea();
    /**
     * Wraps the value area, which carries the "値" titled border.
     */
    JScrollPane jScrollPane = new JScrollPane(jTextAreaValueAdd);
    // ボタンパネル．
    JPanel jPanelSouth = new JPanel();
    JButton jButtonOk = new JButton("ok");
    JButton jButtonCancel = new JButton("cancel");

    JMenuBar jMenuBar = new JMenuBar();
    JMenu jMenuEdit = new JMenu();
    JMenuItem jMenuItemCut = new JMenuItem();
    JMenuItem jMenuItemCopy = new JMenuItem();
    JMenuItem jMenuItemPaste = new JMenuItem();
    JMenuItem jMenuItemSelectAll = new JMenuItem();
    JMenu jMenuValue = new JMenu();
    JMenuItem jMenuItemText = new JMenuItem();
    JMenuItem jMenuItemImage = new JMenuItem();
    JMenuItem jMenuItemFile = new JMenuItem();
    JMenuItem jMenuItemObject = new JMenuItem();
    JMenuItem jMenuItemLink = new JMenuItem();
    JMenuItem jMenuItemValueList = new JMenuItem();

    /**
     * コンストラクタ．
     *
     * @param jFrameOwnerIn 親フレーム
     * @param infoFileIn 検索対象の情報
     * @param vectorNameIn 項目名一覧
     * @param infoItemIn 設定する項目のデータ
     */
    DialogItemInput(JFrame jFrameOwnerIn, InfoFile infoFileIn, InfoSet infoSetIn, Vector vectorNameIn,
            InfoItem infoItemIn) {

        // 親のフレームの指定．
        super(jFrameOwnerIn, true);    // モーダル

        // 値の設定．
        this.jFrameOwner = jFrameOwnerIn;
        this.infoFile = infoFileIn;
        this.infoSet = infoSetIn;
        this.vectorName = vectorNameIn;
        // Stays false unless OK is pressed, so closing the window counts the same as Cancel.
        boolOk = false;
        infoItem = infoItemIn;

        // ウィンドウの設定．
        this.setTitle("項目入力");
        // Together with the listener below, closing the window only hides the dialog, leaving
        // boolOk and infoItem as they were.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                setVisible(false);
            }
        });

        // 項目名設定パネル
        jPanelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
        // The empty combo's preferred size is taken before the names are added and restored
        // afterwards, so long names do not widen the name field.
        Dimension dimension = jComboBoxNameAdd.getPreferredSize();
        for (int iName = 0; iName < vectorName.size(); iName++) {
            jComboBoxNameAdd.addItem((String) vectorName.elementAt(iName));
        }
        // This runs while the combo is still uneditable, so a name that is not in the list leaves
        // the selection unchanged (the first added name, if any).
        jComboBoxNameAdd.setSelectedItem(infoItem.getName());
        jComboBoxNameAdd.setEditable(true);
        jComboBoxNameAdd.setPreferredSize(dimension);
        jPanelNorth.add(new JLabel("項目名"));
        jPanelNorth.add(jComboBoxNameAdd);
        // 値設定パネル．
        Object objValue = infoItem.getValue();
        // A String is edited as plain text, and null starts as empty text; in both cases
        // objEditingValueAdd stays null, so OK stores the area's text.
        if (objValue instanceof String) {
            jTextAreaValueAdd.setText((String) objValue);
        } else if (objValue == null) {
            jTextAreaValueAdd.setText("");
        } else {
            // A value of any other type is shown read-only through toString and kept as it is, so
            // OK stores the object rather than its text.
            jTextAreaValueAdd.setText(objValue.toString());
            jTextAreaValueAdd.setEditable(false);
            objEditingValueAdd = objValue;
        }

        // パネルの追加．
        getContentPane().add(jPanelNorth, BorderLayout.NORTH);
        jScrollPane.setBorder(titledBorder);
        getContentPane().add(jScrollPane, BorderLayout.CENTER);
        // ボタンパネルの追加．
        jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jPanelSouth.add(jButtonOk);
        // Each button and menu item forwards to a method of this class named after the component.
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jPanelSouth.add(jButtonCancel);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        getContentPane().add(jPanelSouth, BorderLayout.SOUTH);

        // メニュー．
        jMenuEdit.setText("編集(E)");
        jMenuEdit.setMnemonic('E');
        jMenuItemCut.setText("切り取り(T)");
        jMenuItemCut.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemCut.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jMenuItemCut_actionPerformed(e);
            }
        });
        jMenuItemCut.setMnemonic('T');
        jMenuItemCopy.setText("コピー(C)");
        jMenuItemCopy.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemCopy.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jMenuItemCopy_actionPerformed(e);
            }
        });
        jMenuItemCopy.setMnemonic('C');
        jMenuItemPaste.setText("貼り付け(P)");
        jMenuItemPaste.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemPaste.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jMenuItemPaste_actionPerformed(e);
            }
        });
        jMenuItemPaste.setMnemonic('P');
        jMenuItemSelectAll.setText("すべて選択(A)");
        jMenuItemSelectAll.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemSelectAll.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jMenuItemSelectAll_actionPerformed(e);
            }
        });
        jMenuItemSelectAll.setMnemonic('A');
        jMenuValue.setText("値(V)");
        jMenuValue.setMnemonic('V');
        jMenuItemText.setText("テキスト");
        jMenuItemText.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemText.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jMenuItemText_actionPerformed(e);
            }
        });
        jMenuItemText.setMnemonic('T');
        jMenuItemLink.setText("Link");
        jMenuItemLink.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemLink.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jMenuItemLink_actionPerformed(e);
            }
        });
        jMenuItemLink.setMnemonic('L');
        jMenuItemImage.setText("イメージ(I)");
        jMenuItemImage.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemImage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jMenuItemImage_actionPerformed(e);
            }
        });
        jMenuItemImage.setMnemonic('I');
        jMenuItemFile.setText("ファイル(F)");
        jMenuItemFile.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemFile.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jMenuItemFile_actionPerformed(e);
            }
        });
        jMenuItemFile.setMnemonic('F');
        jMenuItemObject.setText("オブジェクト(O)");
        jMenuItemObject.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemObject.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jMenuItemObject_actionPerformed(e);
            }
        });
        jMenuItemObject.setMnemonic('O');

        jMenuItemValueList.setText("値を一覧から選択(V)");
        jMenuItemValueList.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemValueList.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jMenuItemValueList_actionPerformed(e);
            }
        });
        jMenuItemValueList.setMnemonic('V');
        // The Edit menu holds clipboard actions; the Value menu holds the value-type choices, with
        // the list chooser after a separator.
        jMenuBar.add(jMenuEdit);
        jMenuBar.add(jMenuValue);
        jMenuEdit.add(jMenuItemCut);
        jMenuEdit.add(jMenuItemCopy);
        jMenuEdit.add(jMenuItemPaste);
        jMenuEdit.add(jMenuItemSelectAll);
        jMenuValue.add(jMenuItemText);
        jMenuValue.add(jMenuItemImage);
        jMenuValue.add(jMenuItemFile);
        jMenuValue.add(jMenuItemObject);
        jMenuValue.add(jMenuItemLink);
        jMenuValue.addSeparator();
        jMenuValue.add(jMenuItemValueList);
        setJMenuBar(jMenuBar);

        // ダイアログサイズの設定．
        setSize(600, 450);
    }

    /**
     * When the name editor has focus, the whole name text goes to the application clip, while
     * copy() puts only the selected part on the system clipboard; the field is then emptied.
     * Otherwise the area's selected text goes to the application clip and is cut.
     */
    void jMenuItemCut_actionPerformed(ActionEvent e) {

        if (InfoApp.hasPermanentFocus(jComboBoxNameAdd.getEditor().getEditorComponent())) {
            String sCut = ((JTextField) jComboBoxNameAdd.getEditor().getEditorComponent()).getText();
            infoFile.infoApp.setClip(sCut);
            ((JTextField) jComboBoxNameAdd.getEditor().getEditorComponent()).copy();
            ((JTextField) jComboBoxNameAdd.getEditor().getEditorComponent()).setText("");
        } else {
            String sCut = jTextAreaValueAdd.getSelectedText();
            infoFile.infoApp.setClip(sCut);
            jTextAreaValueAdd.cut();
        }
    }

    /**
     * Same focus split as cut: the whole name text, or the area's selected text, goes to the
     * application clip, and the selection is copied to the system clipboard without removing
     * anything.
     */
    void jMenuItemCopy_actionPerformed(ActionEvent e) {

        if (InfoApp.hasPermanentFocus(jComboBoxNameAdd.getEditor().getEditorComponent())) {
            String sCut = ((JTextField) jComboBoxNameAdd.getEditor().getEditorComponent()).getText();
            infoFile.infoApp.setClip(sCut);
            ((JTextField) jComboBoxNameAdd.getEditor().getEditorComponent()).copy();
        } else {
            String sCut = jTextAreaValueAdd.getSelectedText();
            infoFile.infoApp.setClip(sCut);
            jTextAreaValueAdd.copy();
        }
    }

    /**
     * Pastes from the application clip rather than the system clipboard; a null from the clip
     * means there is nothing suitable to paste, and the method returns without changing anything.
     */
    void jMenuItemPaste_actionPerformed(ActionEvent e) {

        if (InfoApp.hasPermanentFocus(jComboBoxNameAdd.getEditor().getEditorComponent())) {
            String sClip = infoFile.infoApp.getItemNameFromClip();
            if (sClip == null) {
                return;
            }
            // Works even if the name is not in the list, because the combo is editable.
            jComboBoxNameAdd.setSelectedItem(sClip);
        } else {
            Object objectClip = infoFile.infoApp.getItemValueFromClip();
            if (objectClip == null) {
                return;
            }
            if (objectClip instanceof String) {
                // If a non-text value is held, the area shows only its toString, so the area is
                // cleared first and the pasted string replaces it instead of being inserted into
                // it.
                if (objEditingValueAdd != null) {
                    jTextAreaValueAdd.setText("");
                }
                jTextAreaValueAdd.replaceSelection(objectClip.toString());
                jTextAreaValueAdd.setEditable(true);
                objEditingValueAdd = null;
            } else {    // 文字列以外の値はそのまま保持し，編集不可にする．
                // A non-string clip value replaces the whole area and becomes the held value, the
                // same as choosing it from a value dialog.
                jTextAreaValueAdd.setText(objectClip.toString());
                jTextAreaValueAdd.setEditable(false);
                objEditingValueAdd = objectClip;
            }
        }
    }

    /**
     * Acts on the value area whatever component has focus.
     */
    void jMenuItemSelectAll_actionPerformed(ActionEvent e) {
        jTextAreaValueAdd.selectAll();

    }

    void jMenuItemLink_actionPerformed(ActionEvent e) {

        InfoLink infoLink;

        // A held link is cloned so that cancelling the link dialog leaves the current value
        // untouched; any other held value is not carried over, and a new empty link is edited
        // instead.
        if (objEditingValueAdd instanceof InfoLink) {
            InfoLink infoLinkWork = (InfoLink) objEditingValueAdd;
            infoLink = (InfoLink) infoLinkWork.clone();
        } else {
            infoLink = new InfoLink();
        }

        DialogLinkDefine dialogLinkDefine = new DialogLinkDefine(jFrameOwner, infoFile, vectorName, infoLink);
        dialogLinkDefine.show();
        // The result is read right after show returns; only an OK result changes the held value
        // and the area.
        boolean boolDialogLinkDefineOk = dialogLinkDefine.boolOk;

        // infoItem項目の設定．
        if (boolDialogLinkDefineOk) {
            // The clone that was passed to the dialog becomes the held value, and its text is
            // shown read-only.
            objEditingValueAdd = infoLink;
            jTextAreaValueAdd.setText(infoLink.toString());
            jTextAreaValueAdd.setEditable(false);
        }
        dialogLinkDefine.dispose();
    }

    void jMenuItemImage_actionPerformed(ActionEvent e) {

        // 現在の編集中の値を取得する
        ValueImage valueImage;
        // Same clone-and-edit pattern as for links, so cancelling keeps the previous image value.
        if (objEditingValueAdd instanceof ValueImage) {
            ValueImage valueImageWork = (ValueImage) objEditingValueAdd;
            valueImage = (ValueImage) valueImageWork.clone();
        } else {
            valueImage = new ValueImage();
        }

        // イメージ設定ダイアログの表示．
        DialogValueImage dialogValueImage = new DialogValueImage(jFrameOwner, infoFile, valueImage);
        dialogValueImage.show();
        boolean boolDialogValueImageOk = dialogValueImage.boolOk;

        // infoItem項目の設定．
        if (boolDialogValueImageOk) {
            // Takes the dialog's own valueImage field rather than the local clone, so whatever
            // object the dialog leaves there becomes the held value.
            objEditingValueAdd = dialogValueImage.valueImage;
            jTextAreaValueAdd.setText(dialogValueImage.valueImage.toString());
            jTextAreaValueAdd.setEditable(false);
        }
        dialogValueImage.dispose();
    }

    void jMenuItemFile_actionPerformed(ActionEvent e) {

        // 現在の編集中の値を取得する
        ValueFile valueFile;
        // Same clone-and-edit pattern for a file value; the dialog's valueFile field becomes the
        // held value on OK.
        if (objEditingValueAdd instanceof ValueFile) {
            ValueFile valueFileWork = (ValueFile) objEditingValueAdd;
            valueFile = (ValueFile) valueFileWork.clone();
        } else {
            valueFile = new ValueFile();
        }

        // ファイル設定ダイアログの表示．
        DialogValueFile dialogValueFile = new DialogValueFile(jFrameOwner, infoFile, valueFile);
        dialogValueFile.show();
        boolean boolDialogValueFileOk = dialogValueFile.boolOk;

        // infoItem項目の設定．
        if (boolDialogValueFileOk) {
            objEditingValueAdd = dialogValueFile.valueFile;
            jTextAreaValueAdd.setText(dialogValueFile.valueFile.toString());
            jTextAreaValueAdd.setEditable(false);
        }
        dialogValueFile.dispose();
    }

    void jMenuItemObject_actionPerformed(ActionEvent e) {

        // 現在の編集中の値を取得する
        ValueObject valueObject;
        // Same clone-and-edit pattern for an object value; the dialog's valueObject field becomes
        // the held value on OK.
        if (objEditingValueAdd instanceof ValueObject) {
            ValueObject valueObjectWork = (ValueObject) objEditingValueAdd;
            valueObject = (ValueObject) valueObjectWork.clone();
        } else {
            valueObject = new ValueObject();
        }

        // オブジェクト設定ダイアログの表示．
        DialogValueObject dialogValueObject = new DialogValueObject(jFrameOwner, infoFile, valueObject);
        dialogValueObject.show();
        boolean boolDialogValueObjectOk = dialogValueObject.boolOk;

        // infoItem項目の設定．
        if (boolDialogValueObjectOk) {
            objEditingValueAdd = dialogValueObject.valueObject;
            jTextAreaValueAdd.setText(dialogValueObject.valueObject.toString());
            jTextAreaValueAdd.setEditable(false);
        }
        dialogValueObject.dispose();
    }

    // テキスト値の設定．
    void jMenuItemText_actionPerformed(ActionEvent e) {

        // Only acts when a non-text value is held: the value is dropped and the area is emptied
        // and made editable. Text that is already plain is left as it is.
        if (objEditingValueAdd != null) {
            objEditingValueAdd = null;
            jTextAreaValueAdd.setText("");
            jTextAreaValueAdd.setEditable(true);
        }
    }

    // 項目値の一覧から選択を設定．

    void jMenuItemValueList_actionPerformed(ActionEvent e) {

        // Passes the current name, which may be typed text because the combo is editable, so the
        // list dialog can start from that name.
        DialogValueList dialogValueList = new DialogValueList(jFrameOwner, infoFile, vectorName, (String) jComboBoxNameAdd.getSelectedItem());
        dialogValueList.show();
        boolean boolDialogValueListOk = dialogValueList.boolOk;
        if (boolDialogValueListOk) {
            // The chosen entry is looked up by index in the dialog's list. A String goes back to
            // editable text; any other type becomes the held read-only value.
            Object objValue = dialogValueList.vecValueList.elementAt(dialogValueList.iSelectedIndex);
            if (objValue instanceof String) {
                objEditingValueAdd = null;
                jTextAreaValueAdd.setEditable(true);
            } else {
                objEditingValueAdd = objValue;
                jTextAreaValueAdd.setEditable(false);
            }
            jTextAreaValueAdd.setText(objValue.toString());
            // The name is also replaced with the one selected in the list dialog, so name and
            // value stay matched.
            jComboBoxNameAdd.setSelectedItem(dialogValueList.jComboBoxName.getSelectedItem());
        }
        dialogValueList.dispose();
    }

    /**
     * Sets boolOk before writing to infoItem, then hides the dialog so the caller's show returns.
     */
    void jButtonOk_actionPerformed(ActionEvent e) {

        boolOk = true;
        infoItem.setName((String) jComboBoxNameAdd.getSelectedItem());
        // With no held object, the area's text is stored even if it is empty; otherwise the held
        // object wins and the displayed text is ignored.
        if (objEditingValueAdd == null) {
            infoItem.setValue(jTextAreaValueAdd.getText());
        } else {
            infoItem.setValue(objEditingValueAdd);
        }
        setVisible(false);
        return;
    }

    /**
     * Only hides the dialog: boolOk stays false and infoItem keeps the name and value it had when
     * the dialog opened.
     */
    void jButtonCancel_actionPerformed(ActionEvent e) {

        setVisible(false);
        return;
    }
}
