// A stand-in for Jess (the Java Expert System Shell), written for this project: not the real Jess.
package jess;

/**
 * The types of the values of this Jess stand-in.
 */
public final class RU
{
	/** A symbol. */
	public static final int ATOM = 1;
	/** A string. */
	public static final int STRING = 2;
	/** A whole number. */
	public static final int INTEGER = 3;
	/** A floating point number. */
	public static final int FLOAT = 4;
	/** A Java object. */
	public static final int EXTERNAL_ADDRESS = 5;
	/** A list of values, such as the fields of an ordered fact. */
	public static final int LIST = 6;
	/** A variable, such as ?x. */
	public static final int VARIABLE = 7;
	/** A function call, such as (+ 1 2), as read. */
	public static final int FUNCALL = 8;
}
