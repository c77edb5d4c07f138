/*
 * Shows the owning condition dialog's value popup menu at the pointer whenever a mouse press,
 * release or click is the platform's popup trigger. Before showing the menu it gives the clicked
 * component focus. All three handlers make the same check because platforms differ in which of
 * these events is the trigger. Each handler then hands the event on to the adapter.
 */
package InfoManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DialogConditionValuePopupListener extends MouseAdapter {

    private final DialogCondition owner;

    DialogConditionValuePopupListener(DialogCondition owner) {
        this.owner = owner;
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            e.getComponent().requestFocus();
            owner.jPopupMenuValue.show(e.getComponent(), e.getX(), e.getY());
        }
        super.mouseReleased(e);
    }

    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            e.getComponent().requestFocus();
            owner.jPopupMenuValue.show(e.getComponent(), e.getX(), e.getY());
        }
        super.mousePressed(e);
    }

    public void mouseClicked(MouseEvent e) {
        if (e.isPopupTrigger()) {
            e.getComponent().requestFocus();
            owner.jPopupMenuValue.show(e.getComponent(), e.getX(), e.getY());
        }
        super.mouseClicked(e);
    }
}
