package jess.awt;

import java.awt.event.AdjustmentEvent;

import jess.JessException;
import jess.Rete;

/**
 * An AWT AdjustmentListener backed by a Jess function.
 *
 */

public class AdjustmentListener extends JessAWTListener
  implements java.awt.event.AdjustmentListener {
    public AdjustmentListener(String functionName, Rete engine) throws JessException {
        super(functionName, engine);
    }

    /** Responds to an <code>adjustmentValueChanged</code> call.
     *  @param e The event object.
     */

    public void adjustmentValueChanged(AdjustmentEvent e) {
        // All handling goes to the inherited receiveEvent, so this class only adapts the AWT
        // adjustment callback to it.
        receiveEvent(e);
    }
}
