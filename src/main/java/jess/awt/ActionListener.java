package jess.awt;

import java.awt.event.ActionEvent;

import jess.JessException;
import jess.Rete;

/**
 * An AWT ActionListener backed by a Jess function.
 *
 */

public class ActionListener extends JessAWTListener implements java.awt.event.ActionListener {

    public ActionListener(String functionName, Rete engine)
      throws JessException {super(functionName, engine);}

    /** Responds to an <code>actionPerformed</code> call.
     *  @param e The event object.
     */

    public void actionPerformed(ActionEvent e) {
        // All handling goes to the inherited receiveEvent; this class only adapts the AWT action
        // callback.
        receiveEvent(e);
    }
}
