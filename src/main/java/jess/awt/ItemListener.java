package jess.awt;

import java.awt.event.ItemEvent;

import jess.JessException;
import jess.Rete;

/**
 * An AWT ItemListener backed by a Jess function.
 *
 */

public class ItemListener extends JessAWTListener
  implements java.awt.event.ItemListener {
    public ItemListener(String functionName, Rete engine) throws JessException {
        super(functionName, engine);
    }

    /** Responds to an <code>itemStateChanged</code> call.
     *  @param e The event object.
     */

    public void itemStateChanged(ItemEvent e) {
        // All handling goes to the inherited receiveEvent; this class only adapts the AWT item
        // callback.
        receiveEvent(e);
    }
}
