/*
 * Hides the owning condition dialog when its window is being closed, instead of disposing it, so
 * the dialog can be shown again.
 */
package InfoManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogConditionWindowListener extends WindowAdapter {

    private final DialogCondition owner;

    DialogConditionWindowListener(DialogCondition owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        owner.setVisible(false);
    }
}
