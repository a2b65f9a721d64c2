package jess.examples.xfer;

import java.awt.Point;

import jess.JessException;
import jess.RU;
import jess.Rete;
import jess.Value;

/**
 * Application that runs the "Xfer" Jess example.  <p>
 *
 * Values stored from Java are fetched and matched by Jess rules, and
 * the result is fetched back into Java.  <p>
 */

public class Main
{
    public static void main(String [] argv) {
	try {
	    Rete r = new Rete();
	    
	    r.store("A", new Value(1, RU.INTEGER));
	    r.store("B", new Value(3.14159, RU.FLOAT));
	    r.store("C", new Point(10, 10));
	    
	    String rule = 
		"(defrule startup"+
		" => "+
		" (assert (input-1 (fetch A))) "+
		" (assert (input-2 (fetch B))) "+
		" (assert (input-3 (fetch C))))";
	    r.executeCommand(rule);

	    // A = 1 passes (< ?a 2), so RESULT becomes 1 + 3.14159 = 4.14159.
	    rule = 
		"(defrule match-input "+
		" (input-1 ?a&:(< ?a 2))"+
		"  (input-2 ?b)"+
		"  (input-3 ?c&:(external-addressp ?c))"+	
		" => "+
		" (store RESULT (+ ?a ?b)))";
	    r.executeCommand(rule);

	    // Reset must come before run: startup has no patterns and fires only after a reset.
	    r.reset();
	    r.run();
	    
	    System.out.println("The answer is: " 
			       + r.fetch("RESULT"));
	    
	} catch (JessException re) {
	    re.printStackTrace();
	}
    }
}
