/*
 * Modal dialog that lets the user pick a kind of value and reports the choice through the public
 * fields boolOk and iSelect. The constructor builds six grouped radio buttons, preselects the one
 * matching the code it is given, and wires OK, Cancel, window close and double clicks to handlers.
 * Because the dialog is modal, a caller's setVisible(true) returns only once a handler hides it.
 * The caller then reads boolOk to tell a confirmation from a cancel, and iSelect for the chosen
 * code.
 */
package InfoManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

public class DialogValueVariation extends JDialog
{
	/**
	 * Set true only by OK or a double click. Cancel and the window close button leave it false, so
	 * a caller can treat false as cancelled.
	 */
	public boolean boolOk;
	/**
	 * Holds the code passed to the constructor until a confirming handler overwrites it. On
	 * cancel, the caller gets its own value back unchanged.
	 */
	public int iSelect;

	 /**
	  * Type codes shared by the constructor switch and the handlers. The constructor's switch maps
	  * only codes 0 to 5 to a button.
	  */
	 final static int VALUE_LIST = 0;
	 final static int STRING = 1;
	 final static int IMAGE = 2;
	 final static int FILE = 3;
	 final static int OBJECT = 4;
	 final static int INFOLINK = 5;
	 final static int DOUBLE = 6;
	 final static int LONG = 7;
	 final static int DATE = 8;

	JFrame jFrameOwner;
	Object objEditingValueAdd;
	JPanel jPanelNorth = new JPanel();
	JPanel jPanelCenter = new JPanel();
	JRadioButton jRadioButtonValueList = new JRadioButton("値を一覧から選択", false);
	JRadioButton jRadioButtonString = new JRadioButton("テキスト", true);
	JRadioButton jRadioButtonImage = new JRadioButton("イメージ", false);
	JRadioButton jRadioButtonFile = new JRadioButton("ファイル", false);
	JRadioButton jRadioButtonObject = new JRadioButton("オブジェクト", false);
	JRadioButton jRadioButtonLink = new JRadioButton("link", false);
	ButtonGroup buttonGroup = new ButtonGroup();
	JPanel jPanelSouth = new JPanel();
	JButton jButtonOk = new JButton("ok");
	JButton jButtonCancel = new JButton("cancel");



	DialogValueVariation(JFrame jFrame, int iSelect)
	{
		// The true argument makes the dialog modal, which the caller relies on to block until a
		// choice is made.
		super(jFrame, true);
		this.iSelect = iSelect;
		jFrameOwner = jFrame;
		boolOk = false;
		this.setTitle("値種別選択");
        // Closing is routed to the listener below, so it hides the dialog just like Cancel does,
        // without setting boolOk.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(
                new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        setVisible(false);
                    }
                }
        );

		// Six rows, one per button, filled in the order the buttons are added below.
		jPanelCenter.setLayout(new GridLayout(6,1));
		// Grouping keeps exactly one button selected. Since the text button is created selected,
		// some button is always on.
		buttonGroup.add(jRadioButtonString);	
		buttonGroup.add(jRadioButtonImage);	
		buttonGroup.add(jRadioButtonFile);	
		buttonGroup.add(jRadioButtonObject);	
		buttonGroup.add(jRadioButtonLink);
		buttonGroup.add(jRadioButtonValueList);
		jPanelCenter.add(jRadioButtonString);
		jPanelCenter.add(jRadioButtonImage);
		jPanelCenter.add(jRadioButtonFile);
		jPanelCenter.add(jRadioButtonObject);
		jPanelCenter.add(jRadioButtonLink);
		jPanelCenter.add(jRadioButtonValueList);
		jRadioButtonString.addMouseListener
			(new java.awt.event.MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					jRadioButtonString_mouseClicked(e);
				}
			}
			);
		jRadioButtonImage.addMouseListener
			(new java.awt.event.MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					jRadioButtonImage_mouseClicked(e);
				}
			}
			);
		jRadioButtonFile.addMouseListener
			(new java.awt.event.MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					jRadioButtonFile_mouseClicked(e);
				}
			}
			);
		jRadioButtonObject.addMouseListener
			(new java.awt.event.MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					jRadioButtonObject_mouseClicked(e);
				}
			}
			);
		jRadioButtonLink.addMouseListener
			(new java.awt.event.MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					jRadioButtonLink_mouseClicked(e);
				}
			}
			);
			jRadioButtonValueList.addMouseListener
			(new java.awt.event.MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					jRadioButtonValueList_mouseClicked(e);
				}
			}
			);
		this.getContentPane().add(jPanelCenter, BorderLayout.CENTER);
		
		jPanelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jPanelSouth.add(jButtonOk);
		jButtonOk.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonOk_actionPerformed(e);
				}
			}
		);
		jPanelSouth.add(jButtonCancel);
		jButtonCancel.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					jButtonCancel_actionPerformed(e);
				}
			}
		);
		this.getContentPane().add(jPanelSouth, BorderLayout.SOUTH);
		// Preselects the caller's current type. A code with no case, such as DOUBLE (6), leaves
		// the text button selected.
		switch (iSelect)
		{
			case VALUE_LIST :
				jRadioButtonValueList.setSelected(true);
				break;
			case STRING :
				jRadioButtonString.setSelected(true);
				break;
			case IMAGE :
				jRadioButtonImage.setSelected(true);
				break;
			case FILE :
				jRadioButtonFile.setSelected(true);
				break;
			case OBJECT :
				jRadioButtonObject.setSelected(true);
				break;
			case INFOLINK :
				jRadioButtonLink.setSelected(true);
				break;
		}
		this.setSize(300, 200);
	}

	void jButtonOk_actionPerformed(ActionEvent e)
	{
		boolOk = true;
		// Because the group always has one selection, one branch always runs. For example, a
		// dialog opened with code 7 and confirmed without changes returns STRING (1).
		if (jRadioButtonString.isSelected())
		{
			iSelect = STRING;
		}
		else if (jRadioButtonImage.isSelected())
		{
			iSelect = IMAGE;
		}
		else if (jRadioButtonFile.isSelected())
		{
			iSelect = FILE;
		}
		else if (jRadioButtonObject.isSelected())
		{
			iSelect = OBJECT;
		}
		else if (jRadioButtonValueList.isSelected())
		{
			iSelect = VALUE_LIST;
		}
		else if (jRadioButtonLink.isSelected())
		{
			iSelect = INFOLINK;
		}
		// Hiding the dialog ends the modal wait and returns control to the caller.
		this.setVisible(false);
	}
	/**
	 * Leaves boolOk false and iSelect at its incoming value, so the caller sees no change.
	 */
	void jButtonCancel_actionPerformed(ActionEvent e)
	{
		this.setVisible(false);
	}


	// A double click on a choice confirms it immediately.
	void jRadioButtonString_mouseClicked(MouseEvent e)
	{
		// Only a count of exactly 2 confirms. The first click just selects the button through the
		// group, and a third click in the same run does nothing here.
		if (e.getClickCount() == 2)
		{
			boolOk = true;
			iSelect = STRING;
			this.setVisible(false);
		}
	}

	void jRadioButtonImage_mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
		{
			boolOk = true;
			iSelect = IMAGE;
			this.setVisible(false);
		}
	}

	void jRadioButtonFile_mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
		{
			boolOk = true;
			iSelect = FILE;
			this.setVisible(false);
		}
	}

	void jRadioButtonObject_mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
		{
			boolOk = true;
			iSelect = OBJECT;
			this.setVisible(false);
		}
	}

	void jRadioButtonDouble_mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
		{
			boolOk = true;
			iSelect = DOUBLE;
			this.setVisible(false);
		}
	}

	void jRadioButtonLong_mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
		{
			boolOk = true;
			iSelect = LONG;
			this.setVisible(false);
		}
	}

	void jRadioButtonDate_mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
		{
			boolOk = true;
			iSelect = DATE;
			this.setVisible(false);
		}
	}


	/**
	 * Follows the same pattern as the other handlers and reports VALUE_LIST (0) when the list
	 * button is double clicked.
	 */
	void jRadioButtonValueList_mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
		{
			boolOk = true;
			iSelect = VALUE_LIST;
			this.setVisible(false);
		}
	}

	void jRadioButtonLink_mouseClicked(MouseEvent e)
	{
		if (e.getClickCount() == 2)
		{
			boolOk = true;
			iSelect = INFOLINK;
			this.setVisible(false);
		}
	}
}
