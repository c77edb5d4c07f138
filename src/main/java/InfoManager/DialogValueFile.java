/*
 * Provides a modal dialog that edits one ValueFile, which holds a block of bytes and a display
 * name shown in the text field. Loading reads a chosen file into a new ValueFile, and writing
 * saves the current bytes to a chosen path. Cut, copy and paste exchange clone() results through
 * the clip held by infoFile.infoApp, and cut takes its clone before clearing the data. Load and
 * paste replace the valueFile field rather than changing the object given to the constructor, so
 * the caller reads the field and boolOk after the dialog hides.
 */
package InfoManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

//ダイアログ　データファイル
//
// 表示文字のテキストフィールドと、読み込み・書き出しボタン、Ok,Cancelボタン

public class DialogValueFile extends JDialog {

    /**
     * Set to true only by the OK handler after the bytes check passes; it stays false on cancel or
     * window close, so the caller can tell whether the edit was accepted.
     */
    public  boolean boolOk=false;

    InfoFile    infoFile;
    /**
     * Starts as the object passed in and is replaced by load and paste, while cut clears it in
     * place.
     */
    ValueFile   valueFile;
    JPanel      jPanelNorth  = new JPanel();
    JTextField  jTextField = new JTextField(20);
    JButton     jButtonLoad = new JButton("読み込み");
    JButton     jButtonUnload = new JButton("書き出し");
    JPanel      jPanelSouth  = new JPanel();
    JButton     jButtonOk  = new JButton("ok");
    JButton     jButtonCancel  = new JButton("cancel");

    JMenuBar jMenuBar = new JMenuBar();
    JMenu    jMenuEdit      = new JMenu();
    JMenuItem jMenuItemCut    = new JMenuItem();
    JMenuItem jMenuItemCopy    = new JMenuItem();
    JMenuItem jMenuItemPaste    = new JMenuItem();
    JMenu     jMenuFile      = new JMenu();
    JMenuItem jMenuItemLoadFile    = new JMenuItem();
    JMenuItem jMenuItemUnLoadFile    = new JMenuItem();


	DialogValueFile
    ( JFrame       jFrameOwner
        , InfoFile    infoFileIn
        , ValueFile   valueFileIn
    ) {
        // Passing true makes the dialog modal, so the caller's setVisible(true) blocks until one
        // of the handlers hides the dialog.
        super(jFrameOwner,true);
        infoFile   = infoFileIn;
        valueFile  = valueFileIn;

        // Closing the window does nothing by default; the window listener below hides the dialog
        // instead, leaving boolOk false just as cancel does.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        jPanelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanelNorth.add(new JLabel("表示文字"));
        jPanelNorth.add(jTextField);
        jPanelNorth.add(jButtonLoad);
        jPanelNorth.add(jButtonUnload);

        getContentPane().add(jPanelNorth,BorderLayout.NORTH);

        jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jPanelSouth.add(jButtonOk);
        jButtonOk.addActionListener(        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonOk_actionPerformed(e);
            }
        });
        jPanelSouth.add(jButtonCancel);
        jButtonCancel.addActionListener(        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonCancel_actionPerformed(e);
            }
        });
        getContentPane().add(jPanelSouth,BorderLayout.SOUTH);

        // The north-panel buttons reuse the File menu handlers, so the buttons and the menu items
        // act the same.
        jButtonLoad.addActionListener(        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemLoadFile_actionPerformed(e);
            }
        });
        jButtonUnload.addActionListener(        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemUnLoadFile_actionPerformed(e);
            }
        });

        jMenuEdit.setText("編集(E)");
        jMenuEdit.setMnemonic(KeyEvent.VK_E);
        jMenuItemCut.setText("切り取り(T)");
        jMenuItemCut.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemCut.addActionListener(        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemCut_actionPerformed(e);
            }
        });
        jMenuItemCut.setMnemonic(KeyEvent.VK_T);
        jMenuItemCopy.setText("コピー(C)");
        jMenuItemCopy.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemCopy.addActionListener(        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemCopy_actionPerformed(e);
            }
        });

        jMenuItemCopy.setMnemonic(KeyEvent.VK_C);
        jMenuItemPaste.setText("貼り付け(P)");
        jMenuItemPaste.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemPaste.addActionListener(        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemPaste_actionPerformed(e);
            }
        });

        jMenuItemPaste.setMnemonic(KeyEvent.VK_P);
        jMenuFile.setText("ファイル(F)");
        jMenuFile.setMnemonic(KeyEvent.VK_F);
        jMenuItemLoadFile.setText("読み込み(L)");
        jMenuItemLoadFile.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemLoadFile.addActionListener(        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemLoadFile_actionPerformed(e);
            }
        });
        jMenuItemLoadFile.setMnemonic(KeyEvent.VK_L);
        jMenuItemUnLoadFile.setText("書き出し(U)");
        jMenuItemUnLoadFile.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemUnLoadFile.addActionListener(        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jMenuItemUnLoadFile_actionPerformed(e);
            }
        });
        jMenuItemUnLoadFile.setMnemonic(KeyEvent.VK_U);
        jMenuBar.add(jMenuEdit);
        jMenuEdit.add(jMenuItemCut);
        jMenuEdit.add(jMenuItemCopy);
        jMenuEdit.add(jMenuItemPaste);
        jMenuBar.add(jMenuFile);
        jMenuFile.add(jMenuItemLoadFile);
        jMenuFile.add(jMenuItemUnLoadFile);

        setJMenuBar(jMenuBar);
		/*	ウィンドウを閉じる操作で非表示にする　*/

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                setVisible(false);
            }
        });
        setTitle("データファイル");
        setSize(500, 300);
        // The name is read only once, here; later edits in the text field reach valueFile only
        // when OK, write, cut or copy pass them back with setName.
        jTextField.setText(valueFile.getName());
	}
    //  OKボタン
    void jButtonOk_actionPerformed(ActionEvent e){
        // A null byte array means nothing was loaded or pasted, or the data was cut; OK then shows
        // an error and leaves the dialog open with boolOk still false.
        if (valueFile.byteFile==null){
            Object[] msg = {"データファイルが設定されていません"};
            int iAnswer = JOptionPane.showConfirmDialog(
                    this,  msg,  "Error Dialog",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        boolOk=true;
        // The edited text becomes the name only on OK; cancel discards name edits made in the
        // field.
        valueFile.setName(jTextField.getText());
        setVisible(false);
    }
    //  キャンセルボタン
    void jButtonCancel_actionPerformed(ActionEvent e){
        setVisible(false);
    }
    //  読み込みメニュー
    void jMenuItemLoadFile_actionPerformed(ActionEvent e){
        // The chooser starts in the process's current working directory.
        JFileChooser jFileChooser = new JFileChooser(".");  //カレントデレクトリの指定
        int iRet = jFileChooser.showOpenDialog(this);
        File file = jFileChooser.getSelectedFile();
        // Cancelling the chooser returns here, leaving valueFile and the text field unchanged.
        if (iRet != JFileChooser.APPROVE_OPTION )return;
        if (file==null)return;
        file.getPath();
        // The file's own name, without its directory, becomes the display name and is passed into
        // the new ValueFile below. If the read then fails, the field keeps this new name while
        // valueFile keeps its old data.
        jTextField.setText(file.getName());
        try (FileInputStream fis = new FileInputStream(file.getAbsolutePath())) {
            // The buffer is sized by available() and filled by a single read call.
            byte [] byteFile = new byte[fis.available()];
            fis.read(byteFile);
            // Reached only after the read. On an IOException, valueFile is left as it was and the
            // error is shown and printed to standard output.
            valueFile = new ValueFile(byteFile, jTextField.getText());
        }
        catch(IOException ioe){
            Object[] msg = {"File Read Error"};
            int iAnswer = JOptionPane.showConfirmDialog(
                    this,  msg,  "Error Dialog",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE);
            System.out.println(ioe);
            System.out.println("File load file error !!!!!!!!!!!!!");
        }
    }
    //  書き出しメニュー
    void jMenuItemUnLoadFile_actionPerformed(ActionEvent e){
//        データが無いとき
        if (valueFile.byteFile==null){
            Object[] msg = {"書き出すデータファイルが存在しません"};
            int iAnswer = JOptionPane.showConfirmDialog(
                    this,  msg,  "Error Dialog",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        //  ファイル名が変更されているかも知れない
        valueFile.setName(jTextField.getText());
//    ファイル名指定
        JFileChooser jFileChooser = new JFileChooser(".");  //カレントデレクトリの指定
        // The name is used as a path relative to the chooser's directory; for example, a name
        // "data.bin" preselects data.bin in the current directory.
        File fileWork = new File(valueFile.getName());
        jFileChooser.setSelectedFile(fileWork);
        int iRet = jFileChooser.showSaveDialog(this);
        File file = jFileChooser.getSelectedFile();
        if (iRet != JFileChooser.APPROVE_OPTION )return;
        if (file==null)return;
//  すでに存在する時の処理
        if (file.exists()){
            Object[] msg = {"ファイルが既に存在します"
                    , "  置き換えますか ?"};
            int iAnswer = JOptionPane.showConfirmDialog(
                    this,  msg,  "Confirm Dialog",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            // YES breaks out to the write. NO calls this handler again so the user can pick
            // another name, and that recursive call does its own checks and write before this call
            // returns. Closing the confirm dialog gives CLOSED_OPTION, which hits default and
            // writes nothing.
            switch(iAnswer){
                case JOptionPane.YES_OPTION:  break;
                case JOptionPane.NO_OPTION:
                    jFileChooser=null;
                    jMenuItemUnLoadFile_actionPerformed(e);
                    return;
                case JOptionPane.CANCEL_OPTION:
                default: return;
            }
        }
        file.getPath();
        // FileOutputStream truncates an existing file, which is why the overwrite question comes
        // first; try-with-resources closes the stream on both success and failure.
        try (FileOutputStream fos = new FileOutputStream(file.getAbsolutePath())) {
            fos.write(valueFile.byteFile);
        }
        catch(IOException ioe){
            Object[] msg = {"File Write Error"};
            int iAnswer = JOptionPane.showConfirmDialog(
                    this,  msg,  "Error Dialog",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE);
            System.out.println(ioe);
            System.out.println("File Weite file error !!!!!!!!!!!!!");
        }
    }


//    切り取りが実行されたとき
    void jMenuItemCut_actionPerformed(ActionEvent e){
        //ファイル名が変更されているかもしれない
        valueFile.setName(jTextField.getText());
//    クリップに参照を格納
        infoFile.infoApp.setClip(valueFile.clone());
//    テキストデータを消す
        jTextField.setText("");
//    ファイルデータを消す
        valueFile.clear();
    }
    //   コピーが実行された時
    void jMenuItemCopy_actionPerformed(ActionEvent e){
        //ファイル名が変更されているかもしれない
        valueFile.setName(jTextField.getText());
        // The clip receives the result of clone() rather than the field itself, and the dialog's
        // data stays as it is.
        infoFile.infoApp.setClip(valueFile.clone());
    }
    //貼り付けが実行された時
//	  クリップオブジェクトを取得
    void jMenuItemPaste_actionPerformed(ActionEvent e) {
        // Nothing happens when the clip is empty. Any object that is not a ValueFile is also
        // ignored, so paste only ever replaces valueFile with a ValueFile.
        Object objectClip = infoFile.infoApp.getItemValueFromClip();
        if (objectClip == null) return;
//　正式なクリップが存在した場合
        if (objectClip instanceof ValueFile) {
//          クリップオブジェクト	コピー	valueFile
            valueFile = (ValueFile) ((ValueFile) objectClip).clone();
//  フィールド各項目に転記
            jTextField.setText(valueFile.getName());
        }
    }

}
