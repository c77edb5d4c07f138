/*
 * Modal about box centred on its owner frame, showing a fixed version label with an OK button
 * below it. OK only hides the dialog, so the same instance can be shown again.
 */
package InfoManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>Description: 0Designについて(Version表示)Dialog</p>
 */
public class DialogAbout extends JDialog {
	JButton jButtonOk = new JButton("OK");

	DialogAbout(JFrame jFrameOwner){
		super(jFrameOwner, "0Designについて", true);
		getContentPane().add(new JLabel("0Design InfoManager Version 2", SwingConstants.CENTER), BorderLayout.CENTER);
		JPanel jPanelSouth = new JPanel(new FlowLayout(FlowLayout.CENTER));
		jPanelSouth.add(jButtonOk);
		jButtonOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding rather than disposing keeps the components, and because the dialog is
				// modal this returns control to whoever called setVisible(true).
				setVisible(false);
			}
		});
		getContentPane().add(jPanelSouth, BorderLayout.SOUTH);
		setSize(300, 150);
		setLocationRelativeTo(jFrameOwner);
	}
}
