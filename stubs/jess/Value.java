// A stand-in for Jess (the Java Expert System Shell), written for this project: not the real Jess.
package jess;

/**
 * A value of the rule language: a symbol, a string, a number, a Java object,
 * a list, or, as read from text, a variable or a function call.
 * The context arguments of the accessors are not used: values here are always resolved.
 */
public class Value
{
	/**
	 * @param value A whole number (type RU.INTEGER) or a floating point number (type RU.FLOAT).
	 * @param type The type.
	 */
	public Value(int value, int type)
	{
		this((double)value, type);
	}

	/**
	 * @param value A number.
	 * @param type RU.INTEGER or RU.FLOAT.
	 */
	public Value(double value, int type)
	{
		this.type = type;
		this.number = type == RU.INTEGER ? Math.rint(value) : value;
	}

	/**
	 * @param text The text.
	 * @param type RU.ATOM, RU.STRING or RU.VARIABLE (the name without the '?').
	 */
	public Value(String text, int type)
	{
		this.type = type;
		this.object = text;
	}

	/**
	 * @param list The values.
	 * @param type RU.LIST or RU.FUNCALL.
	 */
	public Value(ValueVector list, int type)
	{
		this.type = type;
		this.object = list;
	}

	/**
	 * @param object A Java object, held as an external address.
	 */
	public Value(Object object)
	{
		this.type = RU.EXTERNAL_ADDRESS;
		this.object = object;
	}

	/**
	 * @return The type, one of the RU constants.
	 */
	public int type()
	{
		return type;
	}

	/**
	 * @return True if the value is a number.
	 */
	boolean IsNumber()
	{
		return type == RU.INTEGER || type == RU.FLOAT;
	}

	/**
	 * @return True unless the value is the symbol FALSE.
	 */
	boolean IsTrue()
	{
		return !(type == RU.ATOM && object.equals("FALSE"));
	}

	public double floatValue(Object context) throws JessException
	{
		if(!IsNumber())
			throw new JessException("Value.floatValue", "Not a number:", toString());
		return number;
	}

	public int intValue(Object context) throws JessException
	{
		return (int)floatValue(context);
	}

	/**
	 * @return The text of a symbol, a string or a variable.
	 */
	public String stringValue(Object context) throws JessException
	{
		if(!(object instanceof String))
			throw new JessException("Value.stringValue", "Not a symbol or a string:", toString());
		return (String)object;
	}

	public Object externalAddressValue(Object context) throws JessException
	{
		if(type != RU.EXTERNAL_ADDRESS)
			throw new JessException("Value.externalAddressValue", "Not an external address:", toString());
		return object;
	}

	public ValueVector listValue(Object context) throws JessException
	{
		if(!(object instanceof ValueVector))
			throw new JessException("Value.listValue", "Not a list:", toString());
		return (ValueVector)object;
	}

	/**
	 * @return True if the other value has the same type and the same content.
	 */
	public boolean equals(Object other)
	{
		if(!(other instanceof Value))
			return false;
		Value otherValue = (Value)other;
		if(type != otherValue.type)
			return false;
		if(IsNumber())
			return number == otherValue.number;
		if(type == RU.EXTERNAL_ADDRESS)
			return object == otherValue.object;
		return object.toString().equals(otherValue.object.toString());
	}

	public int hashCode()
	{
		return IsNumber() ? Double.valueOf(number).hashCode() : type;
	}

	/**
	 * @return The value as the rule language writes it.
	 */
	public String toString()
	{
		switch(type)
		{
			case RU.INTEGER:
				return Long.toString((long)number);
			case RU.FLOAT:
				return Double.toString(number);
			case RU.STRING:
				return "\"" + object + "\"";
			case RU.VARIABLE:
				return "?" + object;
			case RU.FUNCALL:
				return "(" + object + ")";
			case RU.EXTERNAL_ADDRESS:
				return "<External-Address:" + object.getClass().getName() + ">";
			default:
				return object.toString();
		}
	}

	/** The line of the text the value was read from, 0 if not read. */
	int line = 0;

	private int type;

	private double number = 0;

	private Object object = null;
}
