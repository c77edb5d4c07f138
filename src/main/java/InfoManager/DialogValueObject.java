/*
 * A modal Swing dialog for editing one ValueObject: the user edits its display name in a text
 * field and sees the held object's toString in a read-only field. The Load and Save buttons share
 * their handlers with the File menu items. They read the held object from a file, or write it to
 * one, using Java object serialization. The Edit menu exchanges ValueObjects with the clipboard
 * reached through infoFile.infoApp. Every handler works on the valueObject field and the two text
 * fields. The name typed in the dialog is copied into the ValueObject only when OK, Save, Cut or
 * Copy runs.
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
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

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
import javax.swing.WindowConstants;

public class DialogValueObject
    extends JDialog{

    /**
     * Stays false unless OK is pressed while an object is held; Cancel and the window close button
     * both leave it false.
     */
    public boolean boolOk = false;
    InfoFile          infoFile;
    ValueObject      valueObject;
    DialogValueObject(JFrame jFrameOwner,
                            InfoFile infoFileIn, 
                            ValueObject valueObjectIn
                            ) {

        // Passing true makes the dialog modal, so setVisible(true) blocks the caller until one of
        // the handlers hides the dialog.
        super(jFrameOwner, true);
        infoFile = infoFileIn;
        valueObject = valueObjectIn;
        // インプットパネルの作成
        // 領域設定
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // The panels and controls used here are field initializers declared below the constructor;
        // Java runs those before the constructor body, so they already exist.
        jPanelNorth.setLayout(new FlowLayout(FlowLayout.LEFT ));
        jPanelNorth.add(new JLabel("表示文字"));
        jPanelNorth.add(jTextFieldName);
        jPanelNorth.add(jButtonLoad);
        jPanelNorth.add(jButtonUnload);
        getContentPane().add(jPanelNorth, BorderLayout.NORTH);

        jPanelCenter.setLayout(new FlowLayout(FlowLayout.LEFT ));
        jPanelCenter.add(new JLabel("オブジェクト文字列"));
        jPanelCenter.add(jTextFieldToString);
        // Only shows the held object's toString; the object itself changes only through Load or
        // Paste.
        jTextFieldToString.setEditable(false);
        getContentPane().add(jPanelCenter, BorderLayout.CENTER);

        // ボタンパネルの作成
        jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT ));
        jPanelSouth.add(jButtonOk);
        jButtonOk.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                jButtonOk_actionPerformed(e);
            }
        });
        jPanelSouth.add(jButtonCancel);
        jButtonCancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                jButtonCancel_actionPerformed(e);
            }
        });
        getContentPane().add(jPanelSouth, BorderLayout.SOUTH);

        // The Load and Save buttons reuse the File menu handlers, so both paths behave the same.
        jButtonLoad.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                jMenuItemLoadFile_actionPerformed(e);
            }
        });
        jButtonUnload.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                jMenuItemUnLoadFile_actionPerformed(e);
            }
        });

        // メニュー系の設定
        // メニュー設定
        jMenuEdit.setText("編集(E)");
        jMenuEdit.setMnemonic(KeyEvent.VK_E);
        jMenuItemCut.setText("切り取り(T)");
        jMenuItemCut.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemCut.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                jMenuItemCut_actionPerformed(e);
            }
        });
        jMenuItemCut.setMnemonic(KeyEvent.VK_T);
        jMenuItemCopy.setText("コピー(C)");
        jMenuItemCopy.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemCopy.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                jMenuItemCopy_actionPerformed(e);
            }
        });
        jMenuItemCopy.setMnemonic(KeyEvent.VK_C);
        jMenuItemPaste.setText("貼り付け(P)");
        jMenuItemPaste.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemPaste.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                jMenuItemPaste_actionPerformed(e);
            }
        });
        jMenuItemPaste.setMnemonic(KeyEvent.VK_P);
        jMenuFile.setText("ファイル(F)");
        jMenuFile.setMnemonic(KeyEvent.VK_F);
        jMenuItemLoadFile.setText("読み込み(L)");
        jMenuItemLoadFile.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemLoadFile.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                jMenuItemLoadFile_actionPerformed(e);
            }
        });
        jMenuItemLoadFile.setMnemonic(KeyEvent.VK_L);
        jMenuItemUnLoadFile.setText("書き出し(U)");
        jMenuItemUnLoadFile.setHorizontalTextPosition(SwingConstants.RIGHT);
        jMenuItemUnLoadFile.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                jMenuItemUnLoadFile_actionPerformed(e);
            }
        });
        jMenuItemUnLoadFile.setMnemonic(KeyEvent.VK_U);

        // メニュー組み込み
        jMenuBar.add(jMenuEdit);
        jMenuEdit.add(jMenuItemCut);
        jMenuEdit.add(jMenuItemCopy);
        jMenuEdit.add(jMenuItemPaste);
        jMenuBar.add(jMenuFile);
        jMenuFile.add(jMenuItemLoadFile);
        jMenuFile.add(jMenuItemUnLoadFile);
        this.setJMenuBar(jMenuBar);

        // The default close operation is set to do nothing, so this listener alone closes the
        // window, by hiding it without touching boolOk.
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                setVisible(false);
            }
        });
        this.setTitle("オブジェクト");
        this.setSize(500, 300);
        // A ValueObject with no object leaves the object field blank.
        jTextFieldName.setText(valueObject.getName());
        if (valueObject.object != null){
            jTextFieldToString.setText(valueObject.object.toString());
        }


    }
    JPanel jPanelNorth = new JPanel();
    JTextField jTextFieldName  = new JTextField(20);
    JButton       jButtonLoad = new JButton("読み込み");
    JButton       jButtonUnload = new JButton("書き出し");
    JTextField jTextFieldToString =  new JTextField(20);

    JPanel jPanelCenter = new JPanel();
    JPanel        jPanelSouth = new JPanel();
    JButton       jButtonOk = new JButton("ok");
    JButton       jButtonCancel = new JButton("cancel");


    //JDialog パーツ
    JMenuBar     jMenuBar      = new JMenuBar();
    JMenu        jMenuEdit     = new JMenu();
    JMenuItem    jMenuItemCut  = new JMenuItem();
    JMenuItem    jMenuItemCopy = new JMenuItem();
    JMenuItem    jMenuItemPaste = new JMenuItem();
    JMenu        jMenuFile     = new JMenu();
    JMenuItem    jMenuItemLoadFile     = new JMenuItem();
    JMenuItem    jMenuItemUnLoadFile   = new JMenuItem();

    /**
     * OK hides the dialog only when an object is held; otherwise it shows an error and leaves the
     * dialog open.
     */
    void  jButtonOk_actionPerformed(ActionEvent e){

        if (valueObject.object == null){
          // エラー表示
          Object[] msg = {"オブジェクトが存在しません"};
          JOptionPane.showConfirmDialog(this, msg, "Error Dialog",  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
          return;
        }


        boolOk = true;
        // The typed name reaches the ValueObject only here and in Save, Cut and Copy; Cancel
        // discards it.
        valueObject.setName(jTextFieldName.getText());
        setVisible(false);
    }
    /**
     * Hiding returns control to the caller of setVisible(true), which sees boolOk still false.
     */
    void  jButtonCancel_actionPerformed(ActionEvent e){
        setVisible(false);
    }

    //ファイル読み込み
    void  jMenuItemLoadFile_actionPerformed(ActionEvent e){


        // The chooser opens in the process working directory, given as ".".
        JFileChooser jFileChooser = new JFileChooser(".");
        int iRet = jFileChooser.showOpenDialog(this);
        File  file = jFileChooser.getSelectedFile();
        // Cancelling the chooser leaves the held object and both fields unchanged.
        if (iRet==JFileChooser.APPROVE_OPTION){
            if (file != null){
                file.getPath();

                // Object Fileの読み込み
                try (FileInputStream fis = new FileInputStream( file.getAbsolutePath() )) {
                    // Wraps the file stream. Closing the try resource closes only the
                    // FileInputStream.
                    ObjectInputStream ois= new ObjectInputStream(fis);

                    // Deserializes a single top-level object of any class; the result is stored
                    // without any type check.
                    Object object = ois.readObject();
                    //読み込んだobjectをセット
                    valueObject.object = object;
                    // The ValueObject's name becomes the object's toString, but the next line
                    // shows the file name in the name field instead, so OK later stores the file
                    // name. For example, loading data.ser leaves "data.ser" as the name.
                    valueObject.setName( valueObject.object.toString());

                    jTextFieldName.setText(file.getName());
                    if (valueObject.object != null){
                        jTextFieldToString.setText(valueObject.object.toString());
                    }

                }
                 catch (IOException ioe) {
                    // IOException also covers subclasses such as a bad stream header. The object
                    // and fields are left as they were before the load.
                    Object[] msg = {"File Read Error"};
                    JOptionPane.showConfirmDialog(this, msg, "Error Dialog",  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                     System.out.println( ioe );
                     System.out.println("ObjectFile load file error !!!!!!!!!!!!!");
                     return ;
                 }
                 catch(ClassNotFoundException cnfe){
                     // Raised when the stream names a class that cannot be found on the classpath.
                     Object[] msg = {"オブジェクトではありません"};
                     JOptionPane.showConfirmDialog(this, msg, "Error Dialog",  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                     System.out.println( cnfe );
                     System.out.println("object load file error !!!!!!!!!!!!!");
                     return ;
                 }
            }
        }
    }
    //ファイル書き出し
    void  jMenuItemUnLoadFile_actionPerformed(ActionEvent e){
        //現在のオブジェクトがnullは出力しない
        if (valueObject.object == null){
          // エラー表示
          Object[] msg = {"書き出すオブジェクトが存在しません"};
          JOptionPane.showConfirmDialog(this, msg, "Error Dialog",  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
          return;
        }

        // The typed name is stored first so that it can be offered as the default file name.
        valueObject.setName(jTextFieldName.getText());
        JFileChooser jFileChooser = new JFileChooser(".");
        // ファイル名セット
        File fileWork = new File(valueObject.getName());
        // Suggests the current name as the file name, so an object loaded from data.ser is offered
        // back as data.ser.
        jFileChooser.setSelectedFile(fileWork);

        int iRet = jFileChooser.showSaveDialog(this);
        File   file = jFileChooser.getSelectedFile();
        if (iRet==JFileChooser.APPROVE_OPTION){
            if (file != null){

                // Confirming overwrite falls through to the write. No calls this handler again, so
                // the chooser reopens for a new choice. Closing the confirm aborts the save.
                if (file.exists()){
                    Object[] msg = {"ファイルが既に存在します",
                                    "  置き換えますか ?"};
                    int iAns = JOptionPane.showConfirmDialog(this, msg, "Confirm Dialog",  JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    switch (iAns){
                        case JOptionPane.YES_OPTION:
                            break;
                        case JOptionPane.NO_OPTION:
                            // 保存先を選び直す
                            jFileChooser = null;
                            jMenuItemUnLoadFile_actionPerformed(e);
                            return ;
                        default:
                            return ;
                    }

                }
                file.getPath();

                // Object Fileの書き出し
                try (FileOutputStream fos = new FileOutputStream( file.getAbsolutePath() )) {
                    // One stream per save, so each file holds exactly one serialized object.
                    ObjectOutputStream oos= new ObjectOutputStream(fos);
                    oos.writeObject(valueObject.object);
                    // Pushes the buffered serialized bytes into the file before the try closes the
                    // FileOutputStream.
                    oos.flush();

                 }
                 catch (NotSerializableException nse) {
                    // Thrown when the held object, or an object it references, does not implement
                    // Serializable. A partial file may already exist on disk.
                    Object[] msg = {"オブジェクトがserializeをサポートしていません"};
                    JOptionPane.showConfirmDialog(this, msg, "Error Dialog",  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                     System.out.println( nse );
                     System.out.println("File Weite file error !!!!!!!!!!!!!");
                     return ;
                 }
                 catch (InvalidClassException ice) {
                    // InvalidClassException and NotSerializableException are subclasses of
                    // IOException, so they must be caught before it; the reverse order would not
                    // compile.
                    Object[] msg = {"オブジェクトが書き込みエラー"};
                    JOptionPane.showConfirmDialog(this, msg, "Error Dialog",  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                     System.out.println( ice );
                     System.out.println("File Weite file error !!!!!!!!!!!!!");
                     return ;
                 }

                 catch (IOException ioe) {
                    // Covers any other output failure, such as a file that cannot be created.
                    Object[] msg = {"ファイル書き込みエラー"};
                    JOptionPane.showConfirmDialog(this, msg, "Error Dialog",  JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                     System.out.println( ioe );
                     System.out.println("File Weite file error !!!!!!!!!!!!!");
                     return ;
                 }


                }
            }

    }

    //切り取り
    void  jMenuItemCut_actionPerformed(ActionEvent e){
        //現在の名前をバリューオブジェクトに反映させる
        valueObject.setName(jTextFieldName.getText());
        // A clone goes to the clipboard, so clearing the ValueObject below does not empty the
        // clipboard item.
        infoFile.infoApp.setClip(valueObject.clone());
        //バリューオブジェクトをクリアー
        jTextFieldName.setText("");
        // The fields are blanked together with the ValueObject, so OK after Cut reports that no
        // object is held.
        jTextFieldToString.setText("");
        valueObject.clear();
    }
    //コピー
    void  jMenuItemCopy_actionPerformed(ActionEvent e){
        //現在の名前をバリューオブジェクトに反映させる
        valueObject.setName(jTextFieldName.getText());
        //アプリケーションにセットする
        infoFile.infoApp.setClip(valueObject.clone());
    }
    //貼り付け
    void  jMenuItemPaste_actionPerformed(ActionEvent e){
        // A null clipboard makes Paste do nothing.
        Object objectClip =  infoFile.infoApp.getItemValueFromClip();
        if (objectClip == null) return;
        //直接ValueObjectのばあい
        if (objectClip instanceof ValueObject){
            // Works on a clone rather than the clipboard item, so that later edits in the dialog
            // leave the clipboard unchanged. The valueObject field now refers to this new instance
            // instead of the one passed to the constructor.
            valueObject = (ValueObject)((ValueObject)objectClip).clone();
            jTextFieldName.setText(valueObject.getName());
            // A pasted ValueObject without an object leaves the old text in the object field,
            // because the field is only overwritten when an object exists.
            if (valueObject.object != null){
                jTextFieldToString.setText(valueObject.object.toString());
            }

        }else{
        //ペーストされたのがValueObject以外
            valueObject = new ValueObject(objectClip, objectClip.toString());
            // Any other clipboard object is wrapped in a new ValueObject named by its toString;
            // for example, a pasted String "abc" gets the name "abc".
            jTextFieldName.setText(valueObject.getName());
            if (valueObject.object != null){
                jTextFieldToString.setText(valueObject.object.toString());
            }

        }

    }
}
