/*
 * Shows a modal dialog for editing a block of text that starts from a string supplied by the
 * caller. OK copies the edited text into sValue and sets boolOk. Cancel and the close box leave
 * both untouched, so the caller reads sValue only when boolOk is true. A File menu loads the text
 * area from a text file or saves it to one, with an overwrite check. The Edit menu's cut and copy
 * also push the selection to the application clip reached through infoFile, and paste takes its
 * content only from that clip.
 */
package InfoManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.PlainDocument;

//テキストダイアログクラス
public class DialogText extends JDialog {
    /**
     * False until OK is pressed; the caller checks it after the modal setVisible(true) returns.
     */
    public boolean boolOk;
    /**
     * Holds the initial text until OK overwrites it with the area's contents; edits that are
     * cancelled never reach it.
     */
    String sValue;
    /**
     * Used only to reach infoApp's clip for cut, copy and paste.
     */
    InfoFile infoFile;

    JButton jButtonOk = new JButton("ok");
    JButton jButtonCancel = new JButton("cancel");
    
    JTextArea jTextAreaValue = new JTextArea();
    JScrollPane jScrollPaneValue = new JScrollPane(jTextAreaValue);
    JPanel jPanelSouth = new JPanel();

    JMenuBar jMenuBar = new JMenuBar();
    JMenu jMenuFile = new JMenu();
    JMenuItem jMenuItemRead = new JMenuItem();
    JMenuItem jMenuItemWrite = new JMenuItem();
    JMenu jMenuEdit = new JMenu();
    JMenuItem jMenuItemCut = new JMenuItem();
    JMenuItem jMenuItemCopy = new JMenuItem();
    JMenuItem jMenuItemPaste = new JMenuItem();
    JMenuItem jMenuItemSelectAll = new JMenuItem();
    
    //コンストラクタ
    DialogText(JFrame jFrame, InfoFile infoFileIn, String sValueIn) {
        // Modal, so the caller is blocked until a handler hides the dialog.
        super(jFrame, true);
        boolOk = false;
        
        infoFile = infoFileIn;
        sValue = sValueIn;
        // The close box goes to the window listener below, which only hides the dialog; hiding
        // instead of disposing keeps sValue and boolOk readable.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        jTextAreaValue.setLineWrap(true);
        jTextAreaValue.setText(sValue);
        // Line wrap is on, so long lines fold instead of needing horizontal scrolling.
        jScrollPaneValue.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        getContentPane().add(jScrollPaneValue, BorderLayout.CENTER);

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
        
        //メニュー
        jMenuFile.setText("ファイル(F)");
        jMenuFile.setMnemonic('F');
        jMenuItemRead.setText("テキストファイル読み込み(R)");
        jMenuItemRead.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemRead.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemRead_actionPerformed(e);
            }
        });        
        jMenuItemRead.setMnemonic('R');
        jMenuItemWrite.setText("テキストファイル書き出し(W)");
        jMenuItemWrite.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemWrite.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemWrite_actionPerformed(e);
            }
        });        
        jMenuItemWrite.setMnemonic('W');        
        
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
        
        jMenuBar.add(jMenuFile);
        jMenuFile.add(jMenuItemRead);
        jMenuFile.add(jMenuItemWrite);
        
        jMenuBar.add(jMenuEdit);
        jMenuEdit.add(jMenuItemCut);
        jMenuEdit.add(jMenuItemCopy);
        jMenuEdit.add(jMenuItemPaste);
        jMenuEdit.add(jMenuItemSelectAll);
        
        // The menu bar must be set on the dialog, or none of the menu items can be reached.
        setJMenuBar(jMenuBar);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                setVisible(false);
            }
        });
        setTitle("テキスト入力");
        
        setSize(500, 400);
    }
    
    //okボタン選択時のアクション実行
    void jButtonOk_actionPerformed(ActionEvent e) {
        boolOk = true;
        // This is the only place sValue takes user edits, including text loaded from a file.
        sValue = jTextAreaValue.getText();
        setVisible(false);
    }
    
    //cancelボタン選択時のアクション実行
    void jButtonCancel_actionPerformed(ActionEvent e) {
        setVisible(false);
    }

    //read from file menu selected event
    void jMenuItemRead_actionPerformed(ActionEvent e) {
        // The chooser starts in the process's current working directory.
        JFileChooser jFileChooser = new JFileChooser(".");
        int rtnVal = jFileChooser.showOpenDialog(this);
        File selectedFile = jFileChooser.getSelectedFile();

        // Both checks are needed: cancelling the chooser gives a non-approve value, and approve
        // can still come with no file selected.
        if (rtnVal == JFileChooser.APPROVE_OPTION && selectedFile != null) {
            // FileReader decodes with the platform default charset, and try-with-resources closes
            // the reader even when reading fails.
            try (InputStreamReader reader = new FileReader(selectedFile.getPath())) {
                // Replaces the whole text with the file's contents, so unsaved edits in the area
                // are discarded.
                jTextAreaValue.read(reader, new PlainDocument());
            }
            catch (java.io.IOException ex) {
                // The failure is printed to standard output and shown in an error dialog; the
                // dialog stays open for another try.
                System.out.println(ex.toString());
                String[] str = {"File Error"};
                JOptionPane.showConfirmDialog(this, str, "Error Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    //write to file menu selected event
    void jMenuItemWrite_actionPerformed(ActionEvent e) {
        JFileChooser jFileChooser = new JFileChooser(".");
        int rtnVal = jFileChooser.showSaveDialog(this);
        File selectedFile = jFileChooser.getSelectedFile();

        if (rtnVal == JFileChooser.APPROVE_OPTION && selectedFile != null) {
            
            // Asks before overwriting. YES falls through to the write, and NO reopens the chooser.
            if (selectedFile.exists()) {
                String[] str = {"ファイルが既に存在します", "  置き換えますか ?"};
                int rtn = JOptionPane.showConfirmDialog(this, str, "Confirm Dialog", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                switch (rtn) {
                case JOptionPane.YES_OPTION:
                    break;
                    
                case JOptionPane.NO_OPTION:
                    //別のファイルを選び直す
                    selectedFile = null;
                    // Re-runs this handler so the user can pick another file; each refusal nests
                    // one more call, and the return stops the outer call from writing.
                    jMenuItemWrite_actionPerformed(e);
                    return;
                    
                // Closing the confirm box without answering aborts the save.
                default:
                    return;
                }
            }

            // FileWriter truncates an existing file and encodes with the platform default charset,
            // the same as the read path.
            try (OutputStreamWriter writer = new FileWriter(selectedFile.getPath())) {
                jTextAreaValue.write(writer);
            }
            catch (java.io.IOException ex) {
                System.out.println(ex.toString());
                String[] str = {"File Error"};
                JOptionPane.showConfirmDialog(this, str, "Error Dialog", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    
    //すべて選択メニュー選択時のアクション
    void jMenuItemSelectAll_actionPerformed(ActionEvent e) {
        // Selects the whole text, so a following cut or copy takes everything.
        jTextAreaValue.selectAll();
    }
    
    //切り取りメニュー選択時のアクション
    void jMenuItemCut_actionPerformed(ActionEvent e) {
        // The selection goes both to the application clip and, through cut(), to the system
        // clipboard; with nothing selected, getSelectedText returns null.
        String copyText = jTextAreaValue.getSelectedText();
        infoFile.infoApp.setClip(copyText);
        jTextAreaValue.cut();
    }
    
    //コピーメニュー選択時のアクション
    void jMenuItemCopy_actionPerformed(ActionEvent e) {
        // Copy keeps the same two clipboards in step as cut does, but leaves the text in place.
        String copyText = jTextAreaValue.getSelectedText();
        infoFile.infoApp.setClip(copyText);
        jTextAreaValue.copy();
    }
    
    //貼り付けメニュー選択時のアクション
    void jMenuItemPaste_actionPerformed(ActionEvent e) {
        // Paste reads only the application clip and ignores the system clipboard; a null clip does
        // nothing.
        Object objContentsFromClip = infoFile.infoApp.getItemValueFromClip();
        
        if (objContentsFromClip == null) return;
        
        
        // A String replaces only the current selection, or is inserted at the caret. Any other
        // object replaces the whole text with its toString().
        if (objContentsFromClip instanceof String) {
            jTextAreaValue.replaceSelection(objContentsFromClip.toString());
        }
        else {
            jTextAreaValue.setText(objContentsFromClip.toString());
        }
    }
}
