package InfoManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogConditionClosure extends WindowAdapter {

    private final DialogCondition owner;

    DialogConditionClosure(DialogCondition owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        owner.setVisible(false);
    }
}
