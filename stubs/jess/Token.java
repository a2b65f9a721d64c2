// A stand-in for Jess (the Java Expert System Shell), written for this project: not the real Jess.
package jess;

/**
 * The facts that matched the patterns of a query, after the query's own trigger fact.
 */
public class Token
{
	Token(Fact[] facts)
	{
		this.facts = facts;
	}

	/**
	 * @param index 0 for the query's trigger fact, then one per pattern.
	 * @return The fact.
	 */
	public Fact fact(int index)
	{
		return facts[index];
	}

	private Fact[] facts;
}
