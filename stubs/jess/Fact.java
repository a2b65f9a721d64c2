// A stand-in for Jess (the Java Expert System Shell), written for this project: not the real Jess.
package jess;

/**
 * An ordered fact: a head symbol and a list of fields, such as (distance 12.5).
 */
public class Fact
{
	Fact(String head, ValueVector fields)
	{
		this.head = head;
		this.fields = fields;
	}

	/**
	 * @param slot The slot index: slot 0 of an ordered fact holds the list of its fields.
	 * @return The value of the slot.
	 */
	public Value get(int slot) throws JessException
	{
		if(slot != 0)
			throw new JessException("Fact.get", "An ordered fact has only the slot 0, not", Integer.toString(slot));
		return new Value(fields, RU.LIST);
	}

	/**
	 * @return True if the other fact has the same head and fields.
	 */
	boolean IsSame(Fact other)
	{
		return toString().equals(other.toString());
	}

	public String toString()
	{
		return fields.size() == 0 ? "(" + head + ")" : "(" + head + " " + fields + ")";
	}

	/** The head symbol. */
	String head;

	/** The fields. */
	ValueVector fields;

	/** The number the fact was asserted under. */
	int id = 0;
}
