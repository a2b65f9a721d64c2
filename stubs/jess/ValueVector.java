// A stand-in for Jess (the Java Expert System Shell), written for this project: not the real Jess.
package jess;

import java.util.ArrayList;

/**
 * A list of values.
 */
public class ValueVector
{
	/**
	 * @param value The value to add at the end.
	 * @return This list.
	 */
	public ValueVector add(Value value)
	{
		values.add(value);
		return this;
	}

	/**
	 * @param index Index of the value.
	 * @return The value.
	 */
	public Value get(int index)
	{
		return (Value)values.get(index);
	}

	/**
	 * @return The count of the values.
	 */
	public int size()
	{
		return values.size();
	}

	/**
	 * @return The values separated by spaces.
	 */
	public String toString()
	{
		StringBuffer text = new StringBuffer();
		for(int i = 0; i < values.size(); i++)
		{
			if(i > 0)
				text.append(' ');
			text.append(values.get(i));
		}
		return text.toString();
	}

	private ArrayList values = new ArrayList();
}
