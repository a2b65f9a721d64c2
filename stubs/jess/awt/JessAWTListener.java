// A stand-in for Jess (the Java Expert System Shell), written for this project: not the real Jess.
package jess.awt;

import java.awt.AWTEvent;

import jess.JessException;
import jess.Rete;
import jess.Value;

/**
 * The base of the AWT listeners that call a rule language function on an event,
 * with the event as an external address.
 */
public class JessAWTListener
{
	/**
	 * @param functionName The function to call, defined with deffunction.
	 * @param engine The engine the function is defined in.
	 */
	public JessAWTListener(String functionName, Rete engine) throws JessException
	{
		if(functionName == null || engine == null)
			throw new NullPointerException("Function name and engine must not be null in JessAWTListener.JessAWTListener().");
		this.functionName = functionName;
		this.engine = engine;
	}

	/**
	 * Calls the function with the event; an error is printed, since an event handler can not throw it.
	 * 
	 * @param event The event.
	 */
	protected void receiveEvent(AWTEvent event)
	{
		try
		{
			engine.store("__event", new Value(event));
			engine.executeCommand("(" + functionName + " (fetch __event))");
		}
		catch(JessException xcp)
		{
			System.err.println(xcp.getMessage());
		}
	}

	private String functionName;

	private Rete engine;
}
