/*
 * Modal editing dialog for one image value: it shows the image in a scrolling panel with an
 * editable display name, and lets the user load bytes from a file, write them to a file, or cut,
 * copy and paste them through the clipboard held by infoFile.infoApp. The constructor builds the
 * layout and wires the buttons and menu items to the handler methods, so the toolbar buttons and
 * the Image menu items run the same load and write code. Every handler works on the valueImage
 * field, which load and paste replace with a new object. OK sets boolOk and hides the dialog only
 * when image bytes exist, while cancel and the close box hide it with boolOk unchanged.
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
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * <p>ValueImageの修正ダイアログ処理</p>
*/
public class DialogValueImage extends JDialog{
	/**
	 * Set to true only by OK, after the name is copied into valueImage; it stays false when the
	 * dialog is cancelled or closed, so after the modal dialog returns a caller can tell an
	 * accepted edit from an abandoned one.
	 */
	public boolean boolOk = false;

    /**
     * Used only to reach infoApp, whose clipboard the cut, copy and paste handlers share.
     */
    InfoFile infoFile;
	/**
	 * Starts as the object given to the constructor and is replaced by load and paste, so the
	 * edited value is whatever this field holds when the dialog is hidden.
	 */
	ValueImage valueImage;

	JButton jButtonOk = new JButton("ok");
	JButton jButtonCancel  = new JButton("cancel");

	JPanel jPanelNorth = new JPanel();
	JTextField jTextField = new JTextField(20);
	JButton jButtonLoad = new JButton("読み込み");
	JButton jButtonUnload = new JButton("書き出し");
	
	ImagePanel imagePanel = new ImagePanel();
	JScrollPane jScrollPaneValue = new JScrollPane(imagePanel);

	JPanel jPanelSouth = new JPanel();
	JMenuBar jMenuBar = new JMenuBar();
	JMenu jMenuEdit = new JMenu();
	JMenuItem jMenuItemCut = new JMenuItem();
	JMenuItem jMenuItemCopy = new JMenuItem();
	JMenuItem jMenuItemPaste = new JMenuItem();
	JMenu jMenuImage = new JMenu();
	JMenuItem jMenuItemLoadImage = new JMenuItem();
	JMenuItem jMenuItemUnLoadImage = new JMenuItem();

    /**
	* 初期化
	*/
	DialogValueImage(JFrame jFrameOwner, InfoFile infoFileIn, ValueImage valueImageIn){
		// true makes the dialog modal, so showing it blocks the caller until one of the handlers
		// hides it.
		super(jFrameOwner,true);

        infoFile = infoFileIn;
		valueImage = valueImageIn;

		//レイアウトの初期化
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		jPanelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanelNorth.add(new JLabel("表示文字"));
		jPanelNorth.add(jTextField);
		jPanelNorth.add(jButtonLoad);
		jPanelNorth.add(jButtonUnload);
		getContentPane().add(jPanelNorth, BorderLayout.NORTH);
		
		// When the value has no bytes, the panel and the name field stay empty and the value is
		// not asked for an image or a name.
		if (valueImageIn.byteImage != null) {
			 imagePanel.setImage(valueImage.getImage());
			 jTextField.setText(valueImage.getName());
		}
		getContentPane().add(jScrollPaneValue, BorderLayout.CENTER);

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
	
		// The north-panel buttons call the same handlers as the Image menu items, so changing a
		// handler changes both entry points.
		jButtonLoad.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jMenuItemLoadImage_actionPerformed(e);
			}
		});
		jButtonUnload.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				jMenuItemUnLoadImage_actionPerformed(e);
			}
		});
			
		jMenuEdit.setText("編集(E)");
		jMenuEdit.setMnemonic(KeyEvent.VK_E);
		
		jMenuItemCut.setText("切り取り(T)");
		jMenuItemCut.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemCut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItemCut_actionPerformed(e);
			}
		});
		jMenuItemCut.setMnemonic(KeyEvent.VK_T);
		
		jMenuItemCopy.setText("コピー(C)");
		jMenuItemCopy.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemCopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItemCopy_actionPerformed(e);
			}
		});
		jMenuItemCopy.setMnemonic(KeyEvent.VK_C);
		
		jMenuItemPaste.setText("貼り付け(P)");
		jMenuItemPaste.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemPaste.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItemPaste_actionPerformed(e);
			}
		});
		jMenuItemPaste.setMnemonic(KeyEvent.VK_P);
				
		jMenuImage.setText("イメージ(I)");
		jMenuImage.setMnemonic(KeyEvent.VK_I);
		
		jMenuItemLoadImage.setText("イメージ読み込み(L)");
		jMenuItemLoadImage.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemLoadImage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItemLoadImage_actionPerformed(e);
			}
		});
		jMenuItemLoadImage.setMnemonic(KeyEvent.VK_L);
		
		jMenuItemUnLoadImage.setText("イメージ書き出し(U)");
		jMenuItemUnLoadImage.setHorizontalTextPosition(SwingConstants.RIGHT);
		jMenuItemUnLoadImage.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItemUnLoadImage_actionPerformed(e);
			}
		});
		jMenuItemUnLoadImage.setMnemonic(KeyEvent.VK_U);
		
		jMenuBar.add(jMenuEdit);
		jMenuEdit.add(jMenuItemCut);
		jMenuEdit.add(jMenuItemCopy);
		jMenuEdit.add(jMenuItemPaste);
		jMenuBar.add(jMenuImage);
		jMenuImage.add(jMenuItemLoadImage);
		jMenuImage.add(jMenuItemUnLoadImage);
		this.setJMenuBar(jMenuBar);

		// Because the default close operation does nothing, this listener is what hides the dialog
		// when the close box is used; it leaves boolOk false, the same as cancel.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});
		this.setTitle("イメージ");
		this.setSize(500, 400);
	}

    /**
     * Refuses to close while there are no image bytes; otherwise it stores the text field's name
     * before hiding, so the caller sees the edited name.
     */
    void jButtonOk_actionPerformed(ActionEvent e){
		if (valueImage.byteImage == null){
			Object[] msg = {"イメージが存在しません"};
			JOptionPane.showConfirmDialog(this, msg,"Error Dialog", JOptionPane.DEFAULT_OPTION,  JOptionPane.ERROR_MESSAGE);
			return;
		}
		boolOk = true;
		valueImage.setName(jTextField.getText());
		this.setVisible(false);
    }

    void jButtonCancel_actionPerformed(ActionEvent e){
		this.setVisible(false);
    }
    
	void jMenuItemLoadImage_actionPerformed(ActionEvent e) {
		// "." starts the chooser in the process working directory.
		JFileChooser jFileChooser = new JFileChooser(".");
		int iRet = jFileChooser.showOpenDialog(this);
		File file = jFileChooser.getSelectedFile();
		// A cancelled chooser, or an approve with no file, skips the read and leaves the current
		// image and name untouched.
		if (iRet == JFileChooser.APPROVE_OPTION && file != null){
			String strFile = file.getPath();
			// The file name becomes the display name before reading, so the new ValueImage below
			// is built with it; on a read error the field keeps this new name while valueImage
			// keeps the old image.
			jTextField.setText(file.getName());

			try (FileInputStream fis = new FileInputStream(file.getAbsolutePath())) {
				byte[] byteImage = new byte[fis.available()];
				fis.read(byteImage);
				// Builds a new object instead of changing the one passed in, then shows its image.
				valueImage = new ValueImage(byteImage, jTextField.getText());
				imagePanel.setImage(valueImage.getImage());
			}catch (IOException ioe) {
				Object[] msg = {"File Read Error"};
				JOptionPane.showConfirmDialog(this, msg,"Error Dialog", JOptionPane.DEFAULT_OPTION,  JOptionPane.ERROR_MESSAGE);
 				System.out.println(ioe);
 				System.out.println("ImageFile load file error !!!!!!!!!!!!!");
			}
		}
    }

	void jMenuItemUnLoadImage_actionPerformed(ActionEvent e) {
		 //存在チェック
		 if (valueImage.byteImage == null){
			 Object[] msg = {"イメージが存在しません"};
			 JOptionPane.showConfirmDialog(this, msg,"Error Dialog", JOptionPane.DEFAULT_OPTION,  JOptionPane.ERROR_MESSAGE);
			 return;
		 }
		 //イメージ名の設定
		 valueImage.setName(jTextField.getText());

		 //ファイルディアログ
		 JFileChooser jFileChooser = new JFileChooser(".");
		 // Pre-fills the save chooser with the display name; for example, a name of logo.png
		 // proposes logo.png in the working directory.
		 File fileWork = new File(valueImage.getName());
		 jFileChooser.setSelectedFile(fileWork);
		 int iRet = jFileChooser.showSaveDialog(this);
		 File file = jFileChooser.getSelectedFile();
		 if (iRet == JFileChooser.APPROVE_OPTION && file != null){
			 if (file.exists()) {
				Object[] msg = {"ファイルが既に存在します","  置き換えますか ?"};
				int iAns = JOptionPane.showConfirmDialog(this, msg,"Confirm Dialog", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				// Yes breaks out and overwrites. No reruns this whole handler recursively so the
				// user can pick another name, then falls through to return so this call writes
				// nothing. Any other answer, such as closing the prompt, just returns.
				switch(iAns){
					case JOptionPane.YES_OPTION:
						break;
					case JOptionPane.NO_OPTION:
						jFileChooser = null;
						jMenuItemUnLoadImage_actionPerformed(e);
					case JOptionPane.CANCEL_OPTION:
					default:
						return;
				}
			 }
			 String strFile = file.getPath();
			 // FileOutputStream truncates an existing file, so after Yes the old contents are
			 // replaced by exactly the image bytes.
			 try (FileOutputStream fos = new FileOutputStream(file.getAbsolutePath())) {
				 fos.write(valueImage.byteImage);
			 }catch (IOException ioe) {
				 Object[] msg = {"File Write Error"};
				 JOptionPane.showConfirmDialog(this, msg,"Error Dialog", JOptionPane.DEFAULT_OPTION,  JOptionPane.ERROR_MESSAGE);
				 System.out.println(ioe);
				 System.out.println("ImageFile Weite file error !!!!!!!!!!!!!");
			 }
		 }
	 }
    
	/**
	 * The name is copied into the value first so the clipboard copy carries the edited name; the
	 * clone is put on the clipboard before clear empties this value, and then the field and the
	 * panel are blanked.
	 */
	void jMenuItemCut_actionPerformed(ActionEvent e) {	
		valueImage.setName(jTextField.getText());
		ValueImage valueImageClip = (ValueImage)valueImage.clone(); 
		infoFile.infoApp.setClip(valueImageClip);
		valueImage.clear();
		jTextField.setText("");
		imagePanel.setImage(null);
	}

	/**
	 * After storing the edited name, puts a clone on the clipboard rather than the field's own
	 * object.
	 */
	void jMenuItemCopy_actionPerformed(ActionEvent e) {
		valueImage.setName(jTextField.getText());
		infoFile.infoApp.setClip(valueImage.clone());
	}

	/**
	 * An empty clipboard, or an entry that is not a ValueImage, leaves the dialog unchanged. A
	 * matching entry is cloned again and replaces valueImage, so setName calls made here act on a
	 * different object from the clipboard's.
	 */
	void jMenuItemPaste_actionPerformed(ActionEvent e) {
		Object objectClip = infoFile.infoApp.getItemValueFromClip();
		if (objectClip == null){
			return;
		}
		if (objectClip instanceof ValueImage){
			valueImage = (ValueImage)((ValueImage)objectClip).clone();
			jTextField.setText(valueImage.getName());
			imagePanel.setImage(valueImage.getImage());
		}
	}

}
