/*
 * Modal Swing dialog for editing a tree of InfoCondition objects: the left JTree mirrors the
 * nested and/or/not/link/statement/all structure of the root condition, and the right-hand form
 * shows the node picked in the tree. A tree selection points infoConditionSelected at that node's
 * condition and calls updateDisplay to load it into the form. The insert, update, delete and paste
 * actions then change that object in place, rebuild the whole tree from the root with updateTree,
 * and reselect the same row. makeInfoStatement and setInfoCondition turn the form back into
 * condition data, and checkInfoConditionChange lets the OK button warn when the form holds edits
 * that were never applied. The caller reads boolOk once the dialog hides, and the editing actions
 * work on condition objects reachable from the InfoCondition it passed in.
 */
package InfoManager;

import infoaccess.InfoCondition;
import infoaccess.InfoStatement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Instances are modal because the constructor calls super(owner, true), so the caller's show or
 * setVisible(true) returns only after OK or cancel hides the dialog.
 */
public class DialogCondition extends JDialog {

    /**
     * Result flag for the caller. It is false from construction and set true only by
     * jButtonOk_actionPerformed once its change check passes; cancel leaves it false.
     */
    public boolean boolOk;

    /**
     * Item names offered in both the item and same-as combo boxes, and passed on to the value-list
     * and link-path dialogs. updateDisplay may append names found in loaded statements to the
     * combo models built over this list.
     */
    Vector vectorName;
    /**
     * Root of the condition tree. updateTree always rebuilds the JTree from this object, so every
     * edit must land in an object reachable from it.
     */
    InfoCondition infoCondition;

    /**
     * Condition shown in the form. It starts as the root and is replaced by the node's condition
     * on each tree selection event. The edit handlers call update, clear or field assignments on
     * this object rather than reassigning the field, because this is the instance linked into the
     * root's child vectors.
     */
    InfoCondition infoConditionSelected;
    /**
     * Path from the last tree selection event, set only in jTree_valueChanged. The edit buttons
     * turn it into a row number before updateTree replaces the model, because the path's nodes
     * belong to the model being discarded.
     */
    TreePath treePath;

    /**
     * Working link path for the form. updateDisplay loads a clone of the statement's vector, the
     * link-path button swaps in a new vector, and makeInfoStatement hands this reference to a
     * statement built in path mode.
     */
    Vector vectorLinkPath;

    /**
     * Owner passed to the nested value-list and link-path dialogs.
     */
    JFrame jFrameOwner;
    /**
     * Provides infoApp, whose clip methods back the copy and paste actions; it is also passed to
     * DialogValueList.
     */
    InfoFile infoFile;

    /**
     * Not editable, so node labels come only from makeTreeString and cannot be changed in the tree
     * itself.
     */
    JTree jTree = new JTree();
    JScrollPane jScrollPaneTree = new JScrollPane(jTree);
    /**
     * Replaced on every updateTree call; no earlier model is kept.
     */
    DefaultTreeModel defaultTreeModel;

    JPanel jPanelInput = new JPanel();
    TitledBorder titledBorder = new TitledBorder("条件式");
    JPanel jPanelInputNorth = new JPanel();
    /**
     * Groups the six kind buttons so that one of and, or, not, statement, all and link is chosen
     * at a time, starting with jRadioButtonStatement selected.
     */
    ButtonGroup buttonGroup = new ButtonGroup();
    JRadioButton jRadioButtonAnd = new JRadioButton("and");
    JRadioButton jRadioButtonOr = new JRadioButton("or");
    JRadioButton jRadioButtonNot = new JRadioButton("not");
    JRadioButton jRadioButtonStatement = new JRadioButton("条件式", true);
    JRadioButton jRadioButtonAll = new JRadioButton("すべて");
    JRadioButton jRadioButtonLinkGet = new JRadioButton("link");
    JButton jButtonInsert = new JButton("挿入");
    JButton jButtonUpdate = new JButton("変更");
    JButton jButtonDelete = new JButton("削除");

    JPanel jPanelInputCenter = new JPanel();
    JPanel jPanelStatementName = new JPanel();
    /**
     * Editable, so an item name outside vectorName can be entered.
     */
    JComboBox jComboBox = new JComboBox();
    /**
     * When checked, makeInfoStatement stores a null item name; updateDisplay maps a null name back
     * to this box being checked. Picking an entry in the item combo unchecks it.
     */
    JCheckBox jCheckBoxAnyName = new JCheckBox("全項目", true);
    DefaultComboBoxModel defaultComboBoxModel;

    JPanel jPanelStatementOperator = new JPanel();
    JTabbedPane jTabbedPaneOperator = new JTabbedPane();

    ButtonGroup buttonGroupOperator = new ButtonGroup();

    /**
     * Each operator tab has its own ButtonGroup, so every tab keeps its own selection.
     * makeInfoStatement decides the operator family by which tab is showing, not by which button
     * was clicked last.
     */
    ButtonGroup buttonGroupOperatorNormal = new ButtonGroup();
    JPanel jPanelOperatorNormal = new JPanel();
    JRadioButton jRadioButtonEqual = new JRadioButton("一致", true);
    JRadioButton jRadioButtonAnyValue = new JRadioButton("すべての値");
    JRadioButton jRadioButtonSameAs = new JRadioButton("元の項目と同一値");

    ButtonGroup buttonGroupOperatorString = new ButtonGroup();
    JPanel jPanelOperatorString = new JPanel();
    JRadioButton jRadioButtonStartsWith = new JRadioButton("前方", true);
    JRadioButton jRadioButtonWithIn = new JRadioButton("部分");
    JRadioButton jRadioButtonStringGT = new JRadioButton(">");
    JRadioButton jRadioButtonStringGE = new JRadioButton(">=");
    JRadioButton jRadioButtonStringLT = new JRadioButton("<");
    JRadioButton jRadioButtonStringLE = new JRadioButton("<=");

    ButtonGroup buttonGroupOperatorNumeric = new ButtonGroup();
    JPanel jPanelOperatorNumeric = new JPanel();
    JRadioButton jRadioButtonNumericGT = new JRadioButton(">", true);
    JRadioButton jRadioButtonNumericGE = new JRadioButton(">=");
    JRadioButton jRadioButtonNumericLT = new JRadioButton("<");
    JRadioButton jRadioButtonNumericLE = new JRadioButton("<=");

    ButtonGroup buttonGroupOperatorDate = new ButtonGroup();
    JPanel jPanelOperatorDate = new JPanel();
    JRadioButton jRadioButtonDateGT = new JRadioButton(">", true);
    JRadioButton jRadioButtonDateGE = new JRadioButton(">=");
    JRadioButton jRadioButtonDateLT = new JRadioButton("<");
    JRadioButton jRadioButtonDateLE = new JRadioButton("<=");

    JPanel jPanelStatementValue = new JPanel();
    JPanel jPanelStatementValueName = new JPanel();
    JPanel jPanelStatementValueAsName = new JPanel();
    JLabel jLabelStatementValue = new JLabel("値");
    /**
     * Source item for a same_as statement. The item combo's action mirrors its choice here, and
     * updateDisplay appends a stored value when it is missing from the list.
     */
    JComboBox jComboBoxSameAsName = new JComboBox();
    DefaultComboBoxModel defaultComboBoxModelSameAsName;

    JTextArea jTextAreaValue = new JTextArea();
    JScrollPane jScrollPaneValue = new JScrollPane(jTextAreaValue);

    /**
     * Holds the operator tabs at north, the value entry at center and the link options at south.
     */
    JPanel jPanelStatementOperatorValue = new JPanel();

    JPanel jPanelStatementLink = new JPanel();

    /**
     * Link scope of a statement. makeInfoStatement maps the no, all and path buttons to the sLink
     * values no, all and path; the button beside them opens the path editor.
     */
    ButtonGroup buttonGroupLink = new ButtonGroup();
    JRadioButton jRadioButtonLinkNo = new JRadioButton("対象外", true);
    JRadioButton jRadioButtonLinkAll = new JRadioButton("すべて対象");
    JRadioButton jRadioButtonLinkPath = new JRadioButton("たどる項目を指定");
    JButton jButtonLinkPath = new JButton("項目");

    JPanel jPanelInputSouth = new JPanel();
    /**
     * Read-only area showing infoConditionSelected.toString(), refreshed by updateDisplay and the
     * update button.
     */
    JTextArea jTextAreaDiscription = new JTextArea();
    JScrollPane jScrollPaneDiscription = new JScrollPane(jTextAreaDiscription);

    /**
     * Tree on the left, editing form on the right.
     */
    JSplitPane jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jScrollPaneTree, jPanelInput);

    BevelBorder bevelBorder = new BevelBorder(BevelBorder.LOWERED);

    JButton jButtonOk = new JButton("ok");
    JButton jButtonCancel = new JButton("cancel");
    JPanel jPanelSouth = new JPanel();

    JMenuBar jMenuBar = new JMenuBar();
    JMenu jMenuEdit = new JMenu();
    JMenuItem jMenuItemCopyCondition = new JMenuItem();
    JMenuItem jMenuItemPasteCondition = new JMenuItem();
    JMenuItem jMenuItemCut = new JMenuItem();
    JMenuItem jMenuItemCopy = new JMenuItem();
    JMenuItem jMenuItemPaste = new JMenuItem();
    JMenuItem jMenuItemValueSelect = new JMenuItem();

    /**
     * Context menu for the item editor and the value area. Its items reuse the edit-menu handlers,
     * so they pick their target field by focus just as the menu does.
     */
    JPopupMenu jPopupMenuValue = new JPopupMenu();
    JMenuItem jMenuItemPopupCut = new JMenuItem();
    JMenuItem jMenuItemPopupCopy = new JMenuItem();
    JMenuItem jMenuItemPopupPaste = new JMenuItem();
    JMenuItem jMenuItemPopupValueSelect = new JMenuItem();

    /**
     * Builds the whole form, loads the root condition into it and wires every listener. The
     * constructor keeps the arguments by reference and does not copy them.
     */
    DialogCondition(JFrame jFrameOwner, InfoFile infoFile, Vector vectorName, InfoCondition infoCondition) {
        super(jFrameOwner, true);

        this.jFrameOwner = jFrameOwner;
        boolOk = false;
        this.vectorName = vectorName;
        this.infoCondition = infoCondition;
        this.infoConditionSelected = this.infoCondition;
        // Closing the window does nothing by itself; the DialogConditionWindowListener added
        // further down decides what happens.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        this.infoFile = infoFile;

        jTree.setEditable(false);
        // The preferred width gives the tree side its initial share of the split pane.
        jScrollPaneTree.setPreferredSize(new Dimension(150, 1));
        updateTree();
        // No tree listener is attached yet, so this selection does not reach jTree_valueChanged.
        // infoConditionSelected was already set to the root above, and treePath stays null until a
        // selection event arrives.
        jTree.setSelectionRow(0);

        jPanelInput.setLayout(new BorderLayout());

        jPanelInputNorth.setLayout(new FlowLayout(FlowLayout.LEFT));

        Insets insets = new Insets(0, 0, 0, 0);
        jRadioButtonAnd.setMargin(insets);
        buttonGroup.add(jRadioButtonAnd);
        jPanelInputNorth.add(jRadioButtonAnd);
        jRadioButtonOr.setMargin(insets);
        buttonGroup.add(jRadioButtonOr);
        jPanelInputNorth.add(jRadioButtonOr);
        jRadioButtonNot.setMargin(insets);
        buttonGroup.add(jRadioButtonNot);
        jPanelInputNorth.add(jRadioButtonNot);
        jRadioButtonStatement.setMargin(insets);
        buttonGroup.add(jRadioButtonStatement);
        jPanelInputNorth.add(jRadioButtonStatement);
        jRadioButtonAll.setMargin(insets);
        buttonGroup.add(jRadioButtonAll);
        jPanelInputNorth.add(jRadioButtonAll);
        jRadioButtonLinkGet.setMargin(insets);
        buttonGroup.add(jRadioButtonLinkGet);
        jPanelInputNorth.add(jRadioButtonLinkGet);
        Insets insets1 = new Insets(2, 1, 2, 1);
        jButtonInsert.setMargin(insets1);
        jPanelInputNorth.add(jButtonInsert);
        jButtonUpdate.setMargin(insets1);
        jPanelInputNorth.add(jButtonUpdate);
        jButtonDelete.setMargin(insets1);
        jPanelInputNorth.add(jButtonDelete);

        jPanelInput.add(jPanelInputNorth, BorderLayout.NORTH);

        jPanelInputCenter.setLayout(new BorderLayout());
        jPanelInputCenter.setBorder(titledBorder);

        jPanelStatementName.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanelStatementName.add(new JLabel("項目名"));
        // The item combo starts with the names in vectorName.
        defaultComboBoxModel = new DefaultComboBoxModel(vectorName);
        jComboBox.setModel(defaultComboBoxModel);
        jComboBox.setEditable(true);
        jPanelStatementName.add(jComboBox);
        jPanelStatementName.add(jCheckBoxAnyName);

        jPanelInputCenter.add(jPanelStatementName, BorderLayout.NORTH);

        Insets insets2 = new Insets(0, 0, 0, 0);

        jPanelStatementOperator.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanelStatementOperatorValue.setLayout(new BorderLayout());

        jPanelStatementOperator.add(new JLabel("比較方法"));

        jPanelOperatorNormal.setLayout(new FlowLayout(FlowLayout.LEFT));
        jRadioButtonEqual.setMargin(insets2);
        buttonGroupOperatorNormal.add(jRadioButtonEqual);
        jPanelOperatorNormal.add(jRadioButtonEqual);
        jRadioButtonAnyValue.setMargin(insets2);
        buttonGroupOperatorNormal.add(jRadioButtonAnyValue);
        jPanelOperatorNormal.add(jRadioButtonAnyValue);
        jRadioButtonSameAs.setMargin(insets2);
        buttonGroupOperatorNormal.add(jRadioButtonSameAs);
        jPanelOperatorNormal.add(jRadioButtonSameAs);
        // Hidden from the start, so the same_as operator is chosen only when updateDisplay loads a
        // stored same_as statement. enableStatement then shows the source-item panel for it.
        jRadioButtonSameAs.setVisible(false);

        jPanelOperatorString.setLayout(new FlowLayout(FlowLayout.LEFT));
        jRadioButtonStartsWith.setMargin(insets2);
        buttonGroupOperatorString.add(jRadioButtonStartsWith);
        jPanelOperatorString.add(jRadioButtonStartsWith);
        jRadioButtonWithIn.setMargin(insets2);
        buttonGroupOperatorString.add(jRadioButtonWithIn);
        jPanelOperatorString.add(jRadioButtonWithIn);
        jRadioButtonStringGT.setMargin(insets2);
        buttonGroupOperatorString.add(jRadioButtonStringGT);
        jPanelOperatorString.add(jRadioButtonStringGT);
        jRadioButtonStringGE.setMargin(insets2);
        buttonGroupOperatorString.add(jRadioButtonStringGE);
        jPanelOperatorString.add(jRadioButtonStringGE);
        jRadioButtonStringLT.setMargin(insets2);
        buttonGroupOperatorString.add(jRadioButtonStringLT);
        jPanelOperatorString.add(jRadioButtonStringLT);
        jRadioButtonStringLE.setMargin(insets2);
        buttonGroupOperatorString.add(jRadioButtonStringLE);
        jPanelOperatorString.add(jRadioButtonStringLE);

        jPanelOperatorNumeric.setLayout(new FlowLayout(FlowLayout.LEFT));
        jRadioButtonNumericGT.setMargin(insets2);
        buttonGroupOperatorNumeric.add(jRadioButtonNumericGT);
        jPanelOperatorNumeric.add(jRadioButtonNumericGT);
        jRadioButtonNumericGE.setMargin(insets2);
        buttonGroupOperatorNumeric.add(jRadioButtonNumericGE);
        jPanelOperatorNumeric.add(jRadioButtonNumericGE);
        jRadioButtonNumericLT.setMargin(insets2);
        buttonGroupOperatorNumeric.add(jRadioButtonNumericLT);
        jPanelOperatorNumeric.add(jRadioButtonNumericLT);
        jRadioButtonNumericLE.setMargin(insets2);
        buttonGroupOperatorNumeric.add(jRadioButtonNumericLE);
        jPanelOperatorNumeric.add(jRadioButtonNumericLE);

        jPanelOperatorDate.setLayout(new FlowLayout(FlowLayout.LEFT));
        jRadioButtonDateGT.setMargin(insets2);
        buttonGroupOperatorDate.add(jRadioButtonDateGT);
        jPanelOperatorDate.add(jRadioButtonDateGT);
        jRadioButtonDateGE.setMargin(insets2);
        buttonGroupOperatorDate.add(jRadioButtonDateGE);
        jPanelOperatorDate.add(jRadioButtonDateGE);
        jRadioButtonDateLT.setMargin(insets2);
        buttonGroupOperatorDate.add(jRadioButtonDateLT);
        jPanelOperatorDate.add(jRadioButtonDateLT);
        jRadioButtonDateLE.setMargin(insets2);
        buttonGroupOperatorDate.add(jRadioButtonDateLE);
        jPanelOperatorDate.add(jRadioButtonDateLE);

        // The order of these four calls fixes tab indices 0 to 3 (Normal, String, Numeric, Date),
        // which makeInfoStatement and updateDisplay rely on. Reordering them would swap operator
        // families.
        jTabbedPaneOperator.add(jPanelOperatorNormal, "共通");
        jTabbedPaneOperator.add(jPanelOperatorString, "文字列");
        jTabbedPaneOperator.add(jPanelOperatorNumeric, "数値");
        jTabbedPaneOperator.add(jPanelOperatorDate, "日時");

        jPanelStatementOperator.add(jTabbedPaneOperator);
        jPanelStatementOperatorValue.add(jPanelStatementOperator, BorderLayout.NORTH);

        jPanelStatementValueName.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanelStatementValueName.add(jLabelStatementValue);

        jPanelStatementValueAsName.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanelStatementValueAsName.add(new JLabel("一致させる値の存在する元データの項目"));
        // Second model over the same name list, used for the same_as source item.
        defaultComboBoxModelSameAsName = new DefaultComboBoxModel(vectorName);
        jComboBoxSameAsName.setModel(defaultComboBoxModelSameAsName);
        jComboBoxSameAsName.setEditable(true);
        jPanelStatementValueAsName.add(jComboBoxSameAsName);

        jPanelStatementValueName.add(jPanelStatementValueAsName);

        jPanelStatementValue.setLayout(new BorderLayout());
        jPanelStatementValue.add(jPanelStatementValueName, BorderLayout.NORTH);
        jTextAreaValue.setRows(5);
        jPanelStatementValue.add(jScrollPaneValue, BorderLayout.CENTER);

        jPanelStatementOperatorValue.add(jPanelStatementValue, BorderLayout.CENTER);

        jPanelStatementLink.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanelStatementLink.add(new JLabel("Link先"));
        buttonGroupLink.add(jRadioButtonLinkNo);
        jPanelStatementLink.add(jRadioButtonLinkNo);
        buttonGroupLink.add(jRadioButtonLinkAll);
        jPanelStatementLink.add(jRadioButtonLinkAll);
        buttonGroupLink.add(jRadioButtonLinkPath);
        jPanelStatementLink.add(jRadioButtonLinkPath);
        jPanelStatementLink.add(jButtonLinkPath);
        // Stays empty until updateDisplay loads a statement or the link-path button returns OK.
        vectorLinkPath = new Vector();

        jPanelStatementOperatorValue.add(jPanelStatementLink, BorderLayout.SOUTH);

        jPanelInputCenter.add(jPanelStatementOperatorValue, BorderLayout.CENTER);
        jPanelInput.add(jPanelInputCenter, BorderLayout.CENTER);

        jPanelInputSouth.setLayout(new BorderLayout());
        jPanelInputSouth.add(new JLabel("式記述表示"), BorderLayout.NORTH);
        jTextAreaDiscription.setBorder(bevelBorder);
        jTextAreaDiscription.setRows(3);
        jTextAreaDiscription.setEditable(false);
        jPanelInputSouth.add(jScrollPaneDiscription, BorderLayout.CENTER);
        jPanelInput.add(jPanelInputSouth, BorderLayout.SOUTH);

        getContentPane().add(jSplitPane, BorderLayout.CENTER);

        jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jPanelSouth.add(jButtonOk);
        jPanelSouth.add(jButtonCancel);
        getContentPane().add(jPanelSouth, BorderLayout.SOUTH);

        jMenuEdit.setText("編集(E)");
        jMenuEdit.setMnemonic(KeyEvent.VK_E);
        jMenuItemCopyCondition.setText("条件コピー(O)");
        jMenuItemCopyCondition.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemCopyCondition.setMnemonic(KeyEvent.VK_O);
        jMenuItemPasteCondition.setText("条件貼り付け(X)");
        jMenuItemPasteCondition.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemPasteCondition.setMnemonic(KeyEvent.VK_X);
        jMenuItemCut.setText("切り取り(T)");
        jMenuItemCut.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemCut.setMnemonic(KeyEvent.VK_T);
        // Ctrl+X, Ctrl+C and Ctrl+V reach the same focus-routed handlers as the menu items and the
        // popup.
        jMenuItemCut.setAccelerator(
            KeyStroke.getKeyStroke(KeyEvent.VK_X, java.awt.Event.CTRL_MASK));
        jMenuItemCopy.setText("コピー(C)");
        jMenuItemCopy.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemCopy.setMnemonic(KeyEvent.VK_C);
        jMenuItemCopy.setAccelerator(
            KeyStroke.getKeyStroke(KeyEvent.VK_C, java.awt.Event.CTRL_MASK));
        jMenuItemPaste.setText("貼り付け(P)");
        jMenuItemPaste.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemPaste.setMnemonic(KeyEvent.VK_P);
        jMenuItemPaste.setAccelerator(
            KeyStroke.getKeyStroke(KeyEvent.VK_V, java.awt.Event.CTRL_MASK));
        jMenuItemValueSelect.setText("値を一覧から選択(V)");
        jMenuItemValueSelect.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemValueSelect.setMnemonic(KeyEvent.VK_V);
        jMenuBar.add(jMenuEdit);
        jMenuEdit.add(jMenuItemCopyCondition);
        jMenuEdit.add(jMenuItemPasteCondition);
        jMenuEdit.addSeparator();
        jMenuEdit.add(jMenuItemCut);
        jMenuEdit.add(jMenuItemCopy);
        jMenuEdit.add(jMenuItemPaste);
        jMenuEdit.add(jMenuItemValueSelect);
        setJMenuBar(jMenuBar);

        jPopupMenuValue.add(jMenuItemPopupCut);
        jPopupMenuValue.add(jMenuItemPopupCopy);
        jPopupMenuValue.add(jMenuItemPopupPaste);
        jPopupMenuValue.add(jMenuItemPopupValueSelect);

        // Must run after both combo models exist, because for a root statement it reads and may
        // extend defaultComboBoxModel. It fills the form from the root condition.
        updateDisplay();

        addWindowListener(new DialogConditionWindowListener(this));

        // Both text targets of the edit actions get the popup listener. The combo's editor
        // component is the JTextField that the cut, copy and paste handlers cast to.
        jComboBox.getEditor().getEditorComponent().addMouseListener(new DialogConditionValuePopupListener(this));

        jTextAreaValue.addMouseListener(new DialogConditionValuePopupListener(this));

        // Attached only after the initial selection above. Later selection events come from user
        // picks and from setSelectionRow and setModel calls in the edit handlers.
        jTree.addTreeSelectionListener(
            new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent event) {
                    jTree_valueChanged(event);
                }
            }
        );

        // The kind buttons only toggle the statement fields. Nothing is written into a condition
        // until insert, update or paste runs.
        jRadioButtonAnd.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonAnd_actionPerformed(event);
                }
            }
        );
        jRadioButtonOr.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonOr_actionPerformed(event);
                }
            }
        );
        jRadioButtonNot.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonNot_actionPerformed(event);
                }
            }
        );
        jRadioButtonStatement.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonStatement_actionPerformed(event);
                }
            }
        );
        jRadioButtonAll.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonAll_actionPerformed(event);
                }
            }
        );
        jRadioButtonLinkGet.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonLinkGet_actionPerformed(event);
                }
            }
        );

        jButtonInsert.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jButtonInsert_actionPerformed(event);
                }
            }
        );
        jButtonUpdate.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jButtonUpdate_actionPerformed(event);
                }
            }
        );
        jButtonDelete.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jButtonDelete_actionPerformed(event);
                }
            }
        );

        jRadioButtonEqual.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonEqual_actionPerformed(event);
                }
            }
        );
        jRadioButtonStartsWith.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonStartsWith_actionPerformed(event);
                }
            }
        );
        jRadioButtonWithIn.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonWithIn_actionPerformed(event);
                }
            }
        );
        jRadioButtonAnyValue.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonAnyValue_actionPerformed(event);
                }
            }
        );
        jRadioButtonSameAs.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonSameAs_actionPerformed(event);
                }
            }
        );
        jRadioButtonLinkNo.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonLinkNo_actionPerformed(event);
                }
            }
        );
        jRadioButtonLinkAll.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonLinkAll_actionPerformed(event);
                }
            }
        );
        jRadioButtonLinkPath.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jRadioButtonLinkPath_actionPerformed(event);
                }
            }
        );

        // Picking an item unchecks any-name and copies the choice into the same_as combo.
        jComboBox.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jComboBox_actionPerformed(event);
                }
            }
        );

        jButtonLinkPath.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jButtonLinkPath_actionPerformed(event);
                }
            }
        );

        jButtonOk.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jButtonOk_actionPerformed(event);
                }
            }
        );
        jButtonCancel.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jButtonCancel_actionPerformed(event);
                }
            }
        );

        jMenuItemCopyCondition.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jMenuItemCopyCondition_actionPerformed(event);
                }
            }
        );
        jMenuItemPasteCondition.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jMenuItemPasteCondition_actionPerformed(event);
                }
            }
        );
        jMenuItemCut.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jMenuItemCut_actionPerformed(event);
                }
            }
        );
        jMenuItemCopy.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jMenuItemCopy_actionPerformed(event);
                }
            }
        );
        jMenuItemPaste.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jMenuItemPaste_actionPerformed(event);
                }
            }
        );
        jMenuItemValueSelect.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jMenuItemValueSelect_actionPerformed(event);
                }
            }
        );

        // The popup items call the same handlers as the edit-menu items.
        jMenuItemPopupCut.setText("切り取り");
        jMenuItemPopupCut.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jMenuItemCut_actionPerformed(event);
                }
            }
        );
        jMenuItemPopupCopy.setText("コピー");
        jMenuItemPopupCopy.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jMenuItemCopy_actionPerformed(event);
                }
            }
        );
        jMenuItemPopupPaste.setText("貼り付け");
        jMenuItemPopupPaste.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jMenuItemPaste_actionPerformed(event);
                }
            }
        );
        jMenuItemPopupValueSelect.setText("値を一覧から選択");
        jMenuItemPopupValueSelect.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    jMenuItemValueSelect_actionPerformed(event);
                }
            }
        );

        setTitle("条件指定");
        setSize(620, 460);

    }

    /**
     * Passes infoConditionSelected, the root of the currently selected subtree, to
     * infoApp.setClip. The next handler reads it back.
     */
    void jMenuItemCopyCondition_actionPerformed(ActionEvent event) {
        infoFile.infoApp.setClip(infoConditionSelected);
    }

    /**
     * Reads a condition from the clip. When one is present, it overwrites the selected node in
     * place via update, reloads the form and rebuilds the tree; a null clip result changes
     * nothing. Unlike the buttons, it neither expands nor reselects rows after the rebuild.
     */
    void jMenuItemPasteCondition_actionPerformed(ActionEvent event) {
        InfoCondition infoCondition = infoFile.infoApp.getConditionFromClip();
        if (infoCondition != null) {
            infoConditionSelected.update(infoCondition);
            updateDisplay();
            updateTree();
        }
    }

    /**
     * Routes by focus. When the combo's text editor holds permanent focus, its selection is cut;
     * otherwise the value area is used if it is enabled and visible. The selected text goes to
     * infoApp.setClip before cut removes it. With no selection, getSelectedText returns null and
     * setClip receives that null.
     */
    void jMenuItemCut_actionPerformed(ActionEvent event) {
        if (InfoApp.hasPermanentFocus(jComboBox.getEditor().getEditorComponent())) {
            JTextField jTextField = (JTextField)jComboBox.getEditor().getEditorComponent();
            String s = jTextField.getSelectedText();
            infoFile.infoApp.setClip(s);
            jTextField.cut();
        } else {
            if (jTextAreaValue.isEnabled() && jTextAreaValue.isVisible()) {
                String s = jTextAreaValue.getSelectedText();
                infoFile.infoApp.setClip(s);
                jTextAreaValue.cut();
            }
        }
    }

    /**
     * Uses the same routing as cut. The selection is sent to infoApp.setClip and put on the system
     * clipboard by copy, and the text stays in place.
     */
    void jMenuItemCopy_actionPerformed(ActionEvent event) {
        if (InfoApp.hasPermanentFocus(jComboBox.getEditor().getEditorComponent())) {
            JTextField jTextField = (JTextField)jComboBox.getEditor().getEditorComponent();
            String s = jTextField.getSelectedText();
            infoFile.infoApp.setClip(s);
            jTextField.copy();
        } else {
            if (jTextAreaValue.isEnabled() && jTextAreaValue.isVisible()) {
                String s = jTextAreaValue.getSelectedText();
                infoFile.infoApp.setClip(s);
                jTextAreaValue.copy();
            }
        }
    }

    /**
     * Paste reads from infoApp, not from the system clipboard. The item field takes
     * getItemNameFromClip and the value area takes getStringFromClip; either result replaces the
     * current selection or is inserted at the caret. A null clip result leaves the field
     * untouched.
     */
    void jMenuItemPaste_actionPerformed(ActionEvent event) {
        if (InfoApp.hasPermanentFocus(jComboBox.getEditor().getEditorComponent())) {
            JTextField jTextField = (JTextField)jComboBox.getEditor().getEditorComponent();
            String itemName = infoFile.infoApp.getItemNameFromClip();
            if (itemName != null)
                jTextField.replaceSelection(itemName);
        } else {
            if (jTextAreaValue.isEnabled() && jTextAreaValue.isVisible()) {
                String s = infoFile.infoApp.getStringFromClip();
                if (s != null)
                    jTextAreaValue.replaceSelection(s);
            }
        }
    }

    /**
     * Opens DialogValueList for the item in the combo. On OK it copies the chosen value into the
     * value area and the dialog's chosen item into the item combo, ignoring values that are not
     * Strings. This changes only the form; insert or update must follow to apply it.
     */
    void jMenuItemValueSelect_actionPerformed(ActionEvent event) {

        String sItemName = (String)jComboBox.getSelectedItem();
        DialogValueList dialogValueList = new DialogValueList(jFrameOwner, infoFile, vectorName, sItemName);
        dialogValueList.show();
        if (dialogValueList.boolOk) {
            Object objValue = dialogValueList.vecValueList.elementAt(dialogValueList.iSelectedIndex);
            if (objValue instanceof String) {
                jTextAreaValue.setText(objValue.toString());
                jComboBox.setSelectedItem(dialogValueList.jComboBoxName.getSelectedItem());
                // Forcing statement kind and unchecking any-name makes the next insert or update
                // use the picked item and value. The operator buttons are left as they were.
                jRadioButtonStatement.setSelected(true);
                jCheckBoxAnyName.setSelected(false);
                enableStatement();
            }
        }
        // Disposed whether or not OK was pressed, after its fields have been read.
        dialogValueList.dispose();
    }

    /**
     * Builds a throwaway condition from the form and compares it with the selected node. If they
     * differ, the user must answer YES before the dialog closes. OK never writes the form into the
     * condition; only insert, update, delete and paste do.
     */
    void jButtonOk_actionPerformed(ActionEvent event) {
        InfoCondition infoConditionTemp =
            new InfoCondition();
        setInfoCondition(infoConditionTemp);
        if (checkInfoConditionChange(infoConditionSelected, infoConditionTemp)) {
            int iSelect = 
                JOptionPane.showConfirmDialog(
                    this,
                    new Object[]{"変更が条件に反映されていません", "よろしいですか"},
                    "Confirm Dialog",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            // NO, CANCEL and the value returned when the prompt is closed all reach return, so
            // only YES_OPTION continues to boolOk = true.
            switch (iSelect) {
            case JOptionPane.YES_OPTION:
                break;
            case JOptionPane.NO_OPTION:
                return;
            case JOptionPane.CANCEL_OPTION:
                return;
            default:
                return;
            }
        }
        // Hiding the modal dialog returns control to the caller blocked in show.
        boolOk = true;
        setVisible(false);
    }

    /**
     * Hides with boolOk still false. Changes already applied through insert, update, delete or
     * paste stay in the condition objects, and cancel does not restore them.
     */
    void jButtonCancel_actionPerformed(ActionEvent event) {
        setVisible(false);
    }

    /**
     * And, or, not, all and link nodes carry no statement fields, so choosing one of them greys
     * out and clears the statement form. The handler acts only when the event leaves the button
     * selected.
     */
    void jRadioButtonAnd_actionPerformed(ActionEvent event) {
        JRadioButton jRadioButton = (JRadioButton)event.getSource();
        if (jRadioButton.isSelected()) {
            disableStatement();
        }
    }

    void jRadioButtonOr_actionPerformed(ActionEvent event) {
        JRadioButton jRadioButton = (JRadioButton)event.getSource();
        if (jRadioButton.isSelected()) {
            disableStatement();
        }
    }

    void jRadioButtonNot_actionPerformed(ActionEvent event) {
        JRadioButton jRadioButton = (JRadioButton)event.getSource();
        if (jRadioButton.isSelected()) {
            disableStatement();
        }
    }

    /**
     * Re-enables the statement fields. disableStatement cleared their text, so earlier values do
     * not come back.
     */
    void jRadioButtonStatement_actionPerformed(ActionEvent event) {
        JRadioButton jRadioButton = (JRadioButton)event.getSource();
        if (jRadioButton.isSelected()) {
            enableStatement();
        }
    }

    void jRadioButtonAll_actionPerformed(ActionEvent event) {
        JRadioButton jRadioButton = (JRadioButton)event.getSource();
        if (jRadioButton.isSelected()) {
            disableStatement();
        }
    }

    void jRadioButtonLinkGet_actionPerformed(ActionEvent event) {
        JRadioButton jRadioButton = (JRadioButton)event.getSource();
        if (jRadioButton.isSelected()) {
            disableStatement();
        }
    }

    /**
     * Equal, starts-with and within take a typed operand, so they show and enable the value area
     * and hide the same_as source panel.
     */
    void jRadioButtonEqual_actionPerformed(ActionEvent event) {
        JRadioButton jRadioButton = (JRadioButton)event.getSource();
        if (jRadioButton.isSelected()) {
            jTextAreaValue.setVisible(true);
            jTextAreaValue.setEnabled(true);
            jLabelStatementValue.setVisible(true);
            jPanelStatementValueAsName.setVisible(false);
        }
    }

    void jRadioButtonStartsWith_actionPerformed(ActionEvent event) {
        JRadioButton jRadioButton = (JRadioButton)event.getSource();
        if (jRadioButton.isSelected()) {
            jTextAreaValue.setVisible(true);
            jTextAreaValue.setEnabled(true);
            jLabelStatementValue.setVisible(true);
            jPanelStatementValueAsName.setVisible(false);
        }
    }

    void jRadioButtonWithIn_actionPerformed(ActionEvent event) {
        JRadioButton jRadioButton = (JRadioButton)event.getSource();
        if (jRadioButton.isSelected()) {
            jTextAreaValue.setVisible(true);
            jLabelStatementValue.setVisible(true);
            jTextAreaValue.setEnabled(true);
            jPanelStatementValueAsName.setVisible(false);
        }
    }

    /**
     * Any-value needs no operand, so the area is hidden and emptied, and no stale text lingers if
     * another operator is chosen later.
     */
    void jRadioButtonAnyValue_actionPerformed(ActionEvent event) {
        JRadioButton jRadioButton = (JRadioButton)event.getSource();
        if (jRadioButton.isSelected()) {
            jTextAreaValue.setVisible(false);
            jTextAreaValue.setText("");
            jLabelStatementValue.setVisible(false);
            jPanelStatementValueAsName.setVisible(false);
        }
    }

    /**
     * Same_as takes its operand from the source-item combo instead of typed text, so the value
     * area is hidden and emptied and that panel is shown.
     */
    void jRadioButtonSameAs_actionPerformed(ActionEvent event) {
        JRadioButton jRadioButton = (JRadioButton)event.getSource();
        if (jRadioButton.isSelected()) {
            jTextAreaValue.setVisible(false);
            jTextAreaValue.setText("");
            jLabelStatementValue.setVisible(false);
            jPanelStatementValueAsName.setVisible(true);
        }
    }

    void jRadioButtonLinkNo_actionPerformed(ActionEvent event) {
    }

    void jRadioButtonLinkAll_actionPerformed(ActionEvent event) {
    }

    void jRadioButtonLinkPath_actionPerformed(ActionEvent event) {
    }

    /**
     * Hands DialogLinkPath a clone, so cancelling leaves vectorLinkPath untouched. On OK the
     * edited clone becomes the working path and path mode is selected. The old vector is replaced
     * rather than edited, so a statement already holding it keeps its contents.
     */
    void jButtonLinkPath_actionPerformed(ActionEvent event) {

        Vector vector = (Vector)vectorLinkPath.clone();
        DialogLinkPath dialogLinkPath =
            new DialogLinkPath(jFrameOwner, vectorName, vector);
        dialogLinkPath.show();
        if (dialogLinkPath.boolOk) {
            vectorLinkPath = vector;
            jRadioButtonLinkPath.setSelected(true);
        }
        dialogLinkPath.dispose();

    }

    /**
     * Restructures the selected node in place. For and or or, the node gets two children: a clone
     * of its old self and a new InfoCondition. Not and link wrap the clone as the only child.
     * Example: selected statement S becomes and(S', empty), where S' is the clone. Statement
     * replaces the node with one built from the form, and all only relabels the kind.
     */
    void jButtonInsert_actionPerformed(ActionEvent event) {
        InfoCondition infoCondition;
        // The clone is needed because update is applied to infoConditionSelected itself; wrapping
        // the original object would make the node its own child.
        InfoCondition infoConditionTemp = (InfoCondition)infoConditionSelected.clone();
        if (jRadioButtonAnd.isSelected()) {
            infoCondition = new InfoCondition("and", infoConditionTemp, new InfoCondition());
            infoConditionSelected.update(infoCondition);
        } else if (jRadioButtonOr.isSelected()) {
            infoCondition = new InfoCondition("or", infoConditionTemp, new InfoCondition());
            infoConditionSelected.update(infoCondition);
        } else if (jRadioButtonNot.isSelected()) {
            infoCondition = new InfoCondition("not", infoConditionTemp);
            infoConditionSelected.update(infoCondition);
        } else if (jRadioButtonStatement.isSelected()) {
            infoConditionSelected.sKind = "statement";
            InfoStatement infoStatement = makeInfoStatement();
            infoCondition = new InfoCondition(infoStatement);
            infoConditionSelected.update(infoCondition);
        } else if (jRadioButtonAll.isSelected()) {
            // Only the kind changes, and any existing children and statement stay on the object.
            // addTreeNode draws an all node with no children.
            infoConditionSelected.sKind = "all";
        } else if (jRadioButtonLinkGet.isSelected()) {
            infoCondition = new InfoCondition("link", infoConditionTemp);
            infoConditionSelected.update(infoCondition);
        }

        // The row is taken before updateTree because the new model holds new node objects that
        // treePath would not match. Reselecting the row fires jTree_valueChanged and reloads the
        // form. After the example wrap, the and node that replaced S sits at that row, with its
        // two children opened below it by expandAllTree.
        int iRow = jTree.getRowForPath(treePath);
        updateTree();
        expandAllTree();
        jTree.setSelectionRow(iRow);
    }

    /**
     * Writes the form into the selected node via setInfoCondition, then rebuilds and reselects as
     * insert does. In statement mode this replaces the statement; for and, or, not and link only
     * the kind changes, and missing children are padded with new conditions.
     */
    void jButtonUpdate_actionPerformed(ActionEvent event) {
        setInfoCondition(infoConditionSelected);
        int iRow = jTree.getRowForPath(treePath);
        updateTree();
        expandAllTree();
        jTree.setSelectionRow(iRow);
        jTextAreaDiscription.setText(infoConditionSelected.toString());
    }

    /**
     * Removes one level. A node with children is replaced by its first child, dropping any others,
     * and a node without children is cleared. Example: and(A, B) becomes A and B is discarded;
     * not(A) becomes A; a statement node is cleared.
     */
    void jButtonDelete_actionPerformed(ActionEvent event) {
        if (0 < infoConditionSelected.vecInfoCondition.size()) {
            InfoCondition infoCondition = (InfoCondition)infoConditionSelected.vecInfoCondition.elementAt(0);
            infoConditionSelected.update(infoCondition);
        } else {
            infoConditionSelected.clear();
        }
        int iRow = jTree.getRowForPath(treePath);
        updateTree();
        expandAllTree();
        jTree.setSelectionRow(iRow);
    }

    /**
     * An index of -1, as set when disableStatement or updateDisplay clears the combo, is ignored,
     * so clearing never unchecks any-name. A typed name not in the list also gives -1 and leaves
     * the box as it is.
     */
    void jComboBox_actionPerformed(ActionEvent event) {
        if (jComboBox.getSelectedIndex() >= 0) {
            jCheckBoxAnyName.setSelected(false);
            jComboBoxSameAsName.setSelectedItem(jComboBox.getSelectedItem());
        }
    }

    /**
     * Points infoConditionSelected at the condition held by the last node in the event's path and
     * refreshes the form, which discards any form edits not yet applied.
     */
    void jTree_valueChanged(TreeSelectionEvent event) {
        treePath = event.getPath();
        CondMutableTreeNode condMutableTreeNode =
            (CondMutableTreeNode)treePath.getLastPathComponent();
        infoConditionSelected = condMutableTreeNode.getInfoCondition();
        updateDisplay();

    }

    /**
     * Rebuilds the entire tree from the root each time, so the display matches the current object
     * structure. Expansion state and selection are lost, which is why the edit handlers re-expand
     * and reselect afterwards.
     */
    void updateTree() {
        CondMutableTreeNode condMutableTreeNodeRoot =
            new CondMutableTreeNode(infoCondition);
        addTreeNode(condMutableTreeNodeRoot, infoCondition);
        defaultTreeModel = new DefaultTreeModel(condMutableTreeNodeRoot);
        jTree.setModel(defaultTreeModel);
    }

    /**
     * Labels the node and adds children by kind: none for statement and all, element 0 for not and
     * link, and elements 0 and 1 for and and or. Any other kind gets no children, and entries in
     * vecInfoCondition beyond those counts are not shown. Example: and(not(S), T) shows and with
     * children not and T, and S under not.
     */
    void addTreeNode(
        CondMutableTreeNode condMutableTreeNode,
        InfoCondition infoCondition) {

        if (infoCondition == null) return;

        // The user object is the label string, which DefaultMutableTreeNode returns from toString
        // for display. The condition itself stays in the CondMutableTreeNode field.
        condMutableTreeNode.setUserObject(makeTreeString(infoCondition));

        if (infoCondition.sKind.equals("statement") ||
            infoCondition.sKind.equals("all")) {
            // leaf nodes: no children
        } else if (infoCondition.sKind.equals("not") ||
            infoCondition.sKind.equals("link")) {
            CondMutableTreeNode condMutableTreeNodeChild1 =
                new CondMutableTreeNode((InfoCondition)infoCondition.vecInfoCondition.elementAt(0));
            condMutableTreeNode.add(condMutableTreeNodeChild1);
            addTreeNode(condMutableTreeNodeChild1, (InfoCondition)infoCondition.vecInfoCondition.elementAt(0));
        } else if (infoCondition.sKind.equals("and") ||
            infoCondition.sKind.equals("or")) {
            CondMutableTreeNode condMutableTreeNodeChild1 =
                new CondMutableTreeNode((InfoCondition)infoCondition.vecInfoCondition.elementAt(0));
            condMutableTreeNode.add(condMutableTreeNodeChild1);
            CondMutableTreeNode condMutableTreeNodeChild2 =
                new CondMutableTreeNode((InfoCondition)infoCondition.vecInfoCondition.elementAt(1));
            condMutableTreeNode.add(condMutableTreeNodeChild2);
            addTreeNode(condMutableTreeNodeChild1, (InfoCondition)infoCondition.vecInfoCondition.elementAt(0));
            addTreeNode(condMutableTreeNodeChild2, (InfoCondition)infoCondition.vecInfoCondition.elementAt(1));
        }
    }

    /**
     * Turns the statement part of the form into an InfoStatement. The item name is null under
     * any-name; otherwise it is the combo's selected item, with null mapped to an empty string.
     * The operator comes from the visible tab and its selected button, and the operand is the
     * value-area text except for any_value and same_as. Example: tab 2 with >= and value 10 gives
     * (name, ">=(numeric)", "10").
     */
    InfoStatement makeInfoStatement() {
        String sItemName;
        if (jCheckBoxAnyName.isSelected()) {
            sItemName = null;
        } else {
            sItemName = (String)jComboBox.getSelectedItem();
            if (sItemName == null)
                sItemName = "";
        }
        InfoStatement infoStatement;
        // Only the showing tab counts; buttons selected on other tabs are ignored.
        if (jTabbedPaneOperator.getSelectedIndex() == 0) {
            if (jRadioButtonEqual.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement =
                    new InfoStatement(sItemName, "=", sValue);
            } else if (jRadioButtonAnyValue.isSelected()) {
                infoStatement =
                    new InfoStatement(sItemName, "any_value", "");
            } else if (jRadioButtonSameAs.isSelected()) {
                // Same_as stores the source item's name as its operand, with null mapped to an
                // empty string.
                String sSameAsItem = (String)jComboBoxSameAsName.getSelectedItem();
                if (sSameAsItem == null)
                    sSameAsItem = "";
                infoStatement =
                    new InfoStatement(sItemName, "same_as", sSameAsItem);
            } else {
                // These fallbacks cover a tab with no selected button. Each group starts with one
                // button selected, so they run only if that selection is cleared.
                infoStatement = new InfoStatement();
            }
        } else if (jTabbedPaneOperator.getSelectedIndex() == 1) {
            if (jRadioButtonStartsWith.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement =
                    new InfoStatement(sItemName, "starts_with", sValue);
            } else if (jRadioButtonWithIn.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement =
                    new InfoStatement(sItemName, "within", sValue);
            } else if (jRadioButtonStringGT.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, ">", sValue);
            } else if (jRadioButtonStringGE.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, ">=", sValue);
            } else if (jRadioButtonStringLT.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, "<", sValue);
            } else if (jRadioButtonStringLE.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, "<=", sValue);
            } else {
                infoStatement = new InfoStatement();
            }
        } else if (jTabbedPaneOperator.getSelectedIndex() == 2) {
            if (jRadioButtonNumericGT.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, ">(numeric)", sValue);
            } else if (jRadioButtonNumericGE.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, ">=(numeric)", sValue);
            } else if (jRadioButtonNumericLT.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, "<(numeric)", sValue);
            } else if (jRadioButtonNumericLE.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, "<=(numeric)", sValue);
            } else {
                infoStatement = new InfoStatement();
            }
        } else if (jTabbedPaneOperator.getSelectedIndex() == 3) {
            if (jRadioButtonDateGT.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, ">(date)", sValue);
            } else if (jRadioButtonDateGE.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, ">=(date)", sValue);
            } else if (jRadioButtonDateLT.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, "<(date)", sValue);
            } else if (jRadioButtonDateLE.isSelected()) {
                String sValue = jTextAreaValue.getText();
                infoStatement = new InfoStatement(sItemName, "<=(date)", sValue);
            } else {
                infoStatement = new InfoStatement();
            }
        } else {
            infoStatement = new InfoStatement();
        }

        // Link mode is applied after the operator. No and all get fresh empty vectors, while path
        // mode shares vectorLinkPath with the new statement.
        if (jRadioButtonLinkNo.isSelected()) {
            infoStatement.sLink = "no";
            infoStatement.vectorLinkPath = new Vector();
        } else if (jRadioButtonLinkAll.isSelected()) {
            infoStatement.sLink = "all";
            infoStatement.vectorLinkPath = new Vector();
        } else if (jRadioButtonLinkPath.isSelected()) {
            infoStatement.sLink = "path";
            infoStatement.vectorLinkPath = vectorLinkPath;
        }

        return infoStatement;
    }

    /**
     * Label for a tree node: the statement's own toString for statements, the kind word for and,
     * or, not, all and link, and two spaces for null or any other kind.
     */
    String makeTreeString(InfoCondition infoCondition) {
        String sReturn;
        if (infoCondition == null) {
            return "  ";
        }
        if (infoCondition.sKind.equals("statement")) {
            sReturn = infoCondition.infoStatement.toString();
        } else if (infoCondition.sKind.equals("and")) {
            sReturn = "and";
        } else if (infoCondition.sKind.equals("or")) {
            sReturn = "or";
        } else if (infoCondition.sKind.equals("not")) {
            sReturn = "not";
        } else if (infoCondition.sKind.equals("all")) {
            sReturn = "all";
        } else if (infoCondition.sKind.equals("link")) {
            sReturn = "link";
        } else {
            sReturn = "  ";
        }
        return sReturn;
    }

    /**
     * Loads infoConditionSelected into the form. Structural kinds select their kind button and
     * clear the statement fields. A statement selects the tab and button for its operator, sets
     * the item name, value and link mode, then enables the fields. Unknown kinds are shown as all,
     * and the description area is refreshed for every kind.
     */
    void updateDisplay() {
        if (infoConditionSelected.sKind.equals("and")) {
            jRadioButtonAnd.setSelected(true);
            disableStatement();
        } else if (infoConditionSelected.sKind.equals("or")) {
            jRadioButtonOr.setSelected(true);
            disableStatement();
        } else if (infoConditionSelected.sKind.equals("not")) {
            jRadioButtonNot.setSelected(true);
            disableStatement();
        } else if (infoConditionSelected.sKind.equals("statement")) {
            InfoStatement infoStatement = infoConditionSelected.infoStatement;
            jRadioButtonStatement.setSelected(true);
            // These operator strings are the ones makeInfoStatement emits, so a statement loaded
            // and rebuilt keeps its operator. An operator not listed leaves the previous tab and
            // button as they were.
            if (infoStatement.sOperator.equals("=")) {
                jTabbedPaneOperator.setSelectedIndex(0);
                jRadioButtonEqual.setSelected(true);
            } else if (infoStatement.sOperator.equals("any_value")) {
                jTabbedPaneOperator.setSelectedIndex(0);
                jRadioButtonAnyValue.setSelected(true);
            } else if (infoStatement.sOperator.equals("same_as")) {
                jTabbedPaneOperator.setSelectedIndex(0);
                jRadioButtonSameAs.setSelected(true);
            } else if (infoStatement.sOperator.equals("starts_with")) {
                jTabbedPaneOperator.setSelectedIndex(1);
                jRadioButtonStartsWith.setSelected(true);
            } else if (infoStatement.sOperator.equals("within")) {
                jTabbedPaneOperator.setSelectedIndex(1);
                jRadioButtonWithIn.setSelected(true);
            } else if (infoStatement.sOperator.equals(">")) {
                jTabbedPaneOperator.setSelectedIndex(1);
                jRadioButtonStringGT.setSelected(true);
            } else if (infoStatement.sOperator.equals(">=")) {
                jTabbedPaneOperator.setSelectedIndex(1);
                jRadioButtonStringGE.setSelected(true);
            } else if (infoStatement.sOperator.equals("<")) {
                jTabbedPaneOperator.setSelectedIndex(1);
                jRadioButtonStringLT.setSelected(true);
            } else if (infoStatement.sOperator.equals("<=")) {
                jTabbedPaneOperator.setSelectedIndex(1);
                jRadioButtonStringLE.setSelected(true);
            } else if (infoStatement.sOperator.equals(">(numeric)")) {
                jTabbedPaneOperator.setSelectedIndex(2);
                jRadioButtonNumericGT.setSelected(true);
            } else if (infoStatement.sOperator.equals(">=(numeric)")) {
                jTabbedPaneOperator.setSelectedIndex(2);
                jRadioButtonNumericGE.setSelected(true);
            } else if (infoStatement.sOperator.equals("<(numeric)")) {
                jTabbedPaneOperator.setSelectedIndex(2);
                jRadioButtonNumericLT.setSelected(true);
            } else if (infoStatement.sOperator.equals("<=(numeric)")) {
                jTabbedPaneOperator.setSelectedIndex(2);
                jRadioButtonNumericLE.setSelected(true);
            } else if (infoStatement.sOperator.equals(">(date)")) {
                jTabbedPaneOperator.setSelectedIndex(3);
                jRadioButtonDateGT.setSelected(true);
            } else if (infoStatement.sOperator.equals(">=(date)")) {
                jTabbedPaneOperator.setSelectedIndex(3);
                jRadioButtonDateGE.setSelected(true);
            } else if (infoStatement.sOperator.equals("<(date)")) {
                jTabbedPaneOperator.setSelectedIndex(3);
                jRadioButtonDateLT.setSelected(true);
            } else if (infoStatement.sOperator.equals("<=(date)")) {
                jTabbedPaneOperator.setSelectedIndex(3);
                jRadioButtonDateLE.setSelected(true);
            }
            // A stored name missing from the list is appended to the model so setSelectedItem
            // below can show it; the getIndexOf check avoids duplicates.
            if (infoStatement.sItemName != null)
                if (defaultComboBoxModel.getIndexOf(infoStatement.sItemName) < 0)
                    defaultComboBoxModel.addElement(infoStatement.sItemName);
            // A null item name is shown as any-name: the box is checked and both the editor text
            // and the selection are cleared.
            if (infoStatement.sItemName == null) {
                jCheckBoxAnyName.setSelected(true);
                ((JTextField)jComboBox.getEditor().getEditorComponent()).setText("");
                jComboBox.setSelectedIndex(-1);
            } else {
                jCheckBoxAnyName.setSelected(false);
                jComboBox.setSelectedItem(infoStatement.sItemName);
            }
            // For same_as, objValue is the source item name and is loaded into the second combo
            // the same way. Other operators put objValue into the value area, which requires it to
            // be a String.
            if (infoStatement.sOperator.equals("same_as")) {
                if (infoStatement.objValue != null) {
                    if (defaultComboBoxModelSameAsName.getIndexOf(infoStatement.objValue) < 0)
                        defaultComboBoxModelSameAsName.addElement(infoStatement.objValue);
                    jComboBoxSameAsName.setSelectedItem(infoStatement.objValue);
                }
                jTextAreaValue.setText("");
            } else {
                jTextAreaValue.setText((String)infoStatement.objValue);
            }

            if (infoStatement.sLink.equals("no")) {
                jRadioButtonLinkNo.setSelected(true);
            } else if (infoStatement.sLink.equals("all")) {
                jRadioButtonLinkAll.setSelected(true);
            } else if (infoStatement.sLink.equals("path")) {
                jRadioButtonLinkPath.setSelected(true);
            }
            // Cloned so that form edits and the link-path dialog never touch the stored
            // statement's vector.
            vectorLinkPath = (Vector)infoStatement.vectorLinkPath.clone();

            // enableStatement runs last so it sees the operator button just chosen and shows
            // either the value area or the same_as panel.
            enableStatement();
        } else if (infoConditionSelected.sKind.equals("all")) {
            jRadioButtonAll.setSelected(true);
            disableStatement();
        } else if (infoConditionSelected.sKind.equals("link")) {
            jRadioButtonLinkGet.setSelected(true);
            disableStatement();
        } else {
            jRadioButtonAll.setSelected(true);
            disableStatement();
        }
        
        jTextAreaDiscription.setText(infoConditionSelected.toString());

    }

    /**
     * Enables every statement control, then sets up the value entry from the Normal-tab buttons.
     * Any-value hides the area, same_as shows the source panel instead, and anything else shows
     * and enables the area. Field contents are not changed, so values set by updateDisplay
     * survive.
     */
    void enableStatement() {
        jComboBox.setEnabled(true);
        jCheckBoxAnyName.setEnabled(true);
        jTabbedPaneOperator.setEnabled(true);
        jRadioButtonEqual.setEnabled(true);
        jRadioButtonStartsWith.setEnabled(true);
        jRadioButtonWithIn.setEnabled(true);
        jRadioButtonAnyValue.setEnabled(true);
        jRadioButtonSameAs.setEnabled(true);
        jRadioButtonStringGT.setEnabled(true);
        jRadioButtonStringGE.setEnabled(true);
        jRadioButtonStringLT.setEnabled(true);
        jRadioButtonStringLE.setEnabled(true);
        jRadioButtonNumericGT.setEnabled(true);
        jRadioButtonNumericGE.setEnabled(true);
        jRadioButtonNumericLT.setEnabled(true);
        jRadioButtonNumericLE.setEnabled(true);
        jRadioButtonDateGT.setEnabled(true);
        jRadioButtonDateGE.setEnabled(true);
        jRadioButtonDateLT.setEnabled(true);
        jRadioButtonDateLE.setEnabled(true);
        if (jRadioButtonAnyValue.isSelected()) {
            jTextAreaValue.setVisible(false);
            jPanelStatementValueAsName.setVisible(false);
            jLabelStatementValue.setVisible(true);
        } else if (jRadioButtonSameAs.isSelected()) {
            jTextAreaValue.setVisible(false);
            jPanelStatementValueAsName.setVisible(true);
            jLabelStatementValue.setVisible(false);
        } else {
            jTextAreaValue.setVisible(true);
            jTextAreaValue.setEnabled(true);
            jPanelStatementValueAsName.setVisible(false);
            jLabelStatementValue.setVisible(true);
        }
        jRadioButtonLinkNo.setEnabled(true);
        jRadioButtonLinkAll.setEnabled(true);
        jRadioButtonLinkPath.setEnabled(true);
        jButtonLinkPath.setEnabled(true);
    }

    /**
     * Greys out every statement control and clears the value text and the item editor. Switching a
     * node to a structural kind therefore drops any statement typed into the form. The value area
     * stays visible but disabled.
     */
    void disableStatement() {
        jComboBox.setEnabled(false);
        jCheckBoxAnyName.setEnabled(false);
        jTabbedPaneOperator.setEnabled(false);
        jRadioButtonEqual.setEnabled(false);
        jRadioButtonWithIn.setEnabled(false);
        jRadioButtonStartsWith.setEnabled(false);
        jRadioButtonAnyValue.setEnabled(false);
        jRadioButtonSameAs.setEnabled(false);
        jRadioButtonStringGT.setEnabled(false);
        jRadioButtonStringGE.setEnabled(false);
        jRadioButtonStringLT.setEnabled(false);
        jRadioButtonStringLE.setEnabled(false);
        jRadioButtonNumericGT.setEnabled(false);
        jRadioButtonNumericGE.setEnabled(false);
        jRadioButtonNumericLT.setEnabled(false);
        jRadioButtonNumericLE.setEnabled(false);
        jRadioButtonDateGT.setEnabled(false);
        jRadioButtonDateGE.setEnabled(false);
        jRadioButtonDateLT.setEnabled(false);
        jRadioButtonDateLE.setEnabled(false);
        jPanelStatementValueAsName.setVisible(false);
        jTextAreaValue.setVisible(true);
        jTextAreaValue.setEnabled(false);
        jTextAreaValue.setText("");
        jLabelStatementValue.setVisible(false);
        jRadioButtonLinkNo.setEnabled(false);
        jRadioButtonLinkAll.setEnabled(false);
        jRadioButtonLinkPath.setEnabled(false);
        jButtonLinkPath.setEnabled(false);
        jComboBox.getEditor().setItem(new String(""));
        jComboBox.setSelectedIndex(-1);
    }

    /**
     * Expands rows by index from the top. Each expansion inserts child rows below the expanded
     * one, so later indices reach nodes that earlier iterations revealed.
     */
    void expandAllTree() {
        int iEndLoop = jTree.getRowCount();
        iEndLoop = 20;
        for (int rowStart = 0; rowStart < iEndLoop; rowStart++) {
            jTree.expandRow(rowStart);
        }
    }

    /**
     * Writes the form's kind into the given condition. It is used on the live selected node by the
     * update button and on a fresh temporary condition by OK's change check. For and and or, the
     * child vector is padded with new InfoConditions up to two entries, and for not and link up to
     * one. Statement mode replaces the content with a freshly built statement via update.
     */
    void setInfoCondition(InfoCondition infoCondition) {
        if (jRadioButtonAnd.isSelected()) {
            infoCondition.sKind = "and";
            // Existing children are kept and only missing ones are added. Example: a condition
            // with an empty vector switched to or gets two new children, while not(A) switched to
            // and keeps A first and gains one.
            for (int iCond = infoCondition.vecInfoCondition.size(); iCond < 2; iCond++)
                infoCondition.vecInfoCondition.addElement(new InfoCondition());
            return;
        }
        if (jRadioButtonOr.isSelected()) {
            infoCondition.sKind = "or";
            for (int iCond = infoCondition.vecInfoCondition.size(); iCond < 2; iCond++)
                infoCondition.vecInfoCondition.addElement(new InfoCondition());
            return;
        }
        if (jRadioButtonNot.isSelected()) {
            infoCondition.sKind = "not";
            if (infoCondition.vecInfoCondition.size() < 1)
                infoCondition.vecInfoCondition.addElement(new InfoCondition());
            return;
        }
        if (jRadioButtonStatement.isSelected()) {
            InfoStatement infoStatement = makeInfoStatement();
            InfoCondition infoConditionTemp = new InfoCondition(infoStatement);
            infoCondition.update(infoConditionTemp);
            return;
        }
        if (jRadioButtonAll.isSelected()) {
            infoCondition.sKind = "all";
            return;
        }
        if (jRadioButtonLinkGet.isSelected()) {
            infoCondition.sKind = "link";
            if (infoCondition.vecInfoCondition.size() < 1)
                infoCondition.vecInfoCondition.addElement(new InfoCondition());
            return;
        }

    }

    /**
     * Reports whether the form differs from the stored node. A different kind counts as a change.
     * For statements, the item name (null-aware), operator, operand, link mode and, in path mode,
     * the path are compared in that order, stopping at the first difference. Other kinds compare
     * only the kind, so child edits never count. Example: stored (price, "=", "10") against form
     * (price, "=", "12") returns true at the operand check.
     */
    boolean checkInfoConditionChange(InfoCondition infoConditionOld, InfoCondition infoConditionNew) {

        if (!infoConditionOld.sKind.equals(infoConditionNew.sKind))
            return true;

        if (infoConditionOld.sKind.equals("statement")) {
            InfoStatement infoStatementOld = infoConditionOld.infoStatement;
            InfoStatement infoStatementNew = infoConditionNew.infoStatement;
            if (infoStatementOld.sItemName == null) {
                if (infoStatementNew.sItemName != null)
                    return true;
            } else {
                if (!infoStatementOld.sItemName.equals(infoStatementNew.sItemName))
                    return true;
            }
            if (!infoStatementOld.sOperator.equals(infoStatementNew.sOperator))
                return true;
            // The operand and link checks apply only to the operators the form can produce. Any
            // other stored operator is judged by item name and operator alone.
            if (infoStatementOld.sOperator.equals("=") ||
                infoStatementOld.sOperator.equals("any_value") ||
                infoStatementOld.sOperator.equals("starts_with") ||
                infoStatementOld.sOperator.equals("within") ||
                infoStatementOld.sOperator.equals("same_as") ||
                infoStatementOld.sOperator.equals(">") ||
                infoStatementOld.sOperator.equals(">=") ||
                infoStatementOld.sOperator.equals("<") ||
                infoStatementOld.sOperator.equals("<=") ||
                infoStatementOld.sOperator.equals(">(numeric)") ||
                infoStatementOld.sOperator.equals(">=(numeric)") ||
                infoStatementOld.sOperator.equals("<(numeric)") ||
                infoStatementOld.sOperator.equals("<=(numeric)") ||
                infoStatementOld.sOperator.equals(">(date)") ||
                infoStatementOld.sOperator.equals(">=(date)") ||
                infoStatementOld.sOperator.equals("<(date)") ||
                infoStatementOld.sOperator.equals("<=(date)")) {
                if (!infoStatementOld.objValue.equals(infoStatementNew.objValue))
                    return true;
                if (!infoStatementOld.sLink.equals(infoStatementNew.sLink))
                    return true;
                if (infoStatementOld.sLink.equals("path")) {
                    // Vector.equals compares elements in order, so the same path entries in a
                    // different order count as a change.
                    if (!infoStatementOld.vectorLinkPath.equals(infoStatementNew.vectorLinkPath))
                        return true;
                }
            }
        }

        return false;
    }

    /**
     * Tree node that keeps the InfoCondition it stands for, so a selection can be mapped back to
     * the live condition object. Its user object is set separately by addTreeNode to the label
     * string.
     */
    static class CondMutableTreeNode extends DefaultMutableTreeNode {
        InfoCondition infoCondition;

        CondMutableTreeNode(InfoCondition infoCondition) {
            super();
            this.infoCondition = infoCondition;
        }

        InfoCondition getInfoCondition() {
            return infoCondition;
        }
    }
}
