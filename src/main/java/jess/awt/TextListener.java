package jess.awt;

import java.awt.event.TextEvent;

import jess.JessException;
import jess.Rete;

/**
 * An AWT TextListener backed by a Jess function.
 *
 */

public class TextListener extends JessAWTListener
  implements java.awt.event.TextListener {
    public TextListener(String functionName, Rete engine) throws JessException {
        super(functionName, engine);
    }

    /** Responds to an <code>textValueChanged</code> call.
     *  @param e The event object.
     */

    public void textValueChanged(TextEvent e) {
        // All handling goes to the inherited receiveEvent; this class only adapts the AWT text
        // callback.
        receiveEvent(e);
    }
}
