// A stand-in for Jess (the Java Expert System Shell), written for this project: not the real Jess.
package jess;

/**
 * Reads rule language text into values: lists become function calls (RU.FUNCALL),
 * ?name becomes a variable, numbers, "strings" and symbols become themselves;
 * '&amp;' and ':' stand alone, and ';' starts a comment to the end of the line.
 */
final class Parser
{
	/**
	 * @param text The text.
	 * @return The expressions of the text.
	 */
	static ValueVector Read(String text) throws JessException
	{
		Parser parser = new Parser(text);
		ValueVector expressions = new ValueVector();
		Value expression;
		while((expression = parser.ReadExpression()) != null)
		{
			if(expression.toString().equals(")"))
				throw parser.Error("Unexpected ')'", ")");
			expressions.add(expression);
		}
		return expressions;
	}

	private Parser(String text)
	{
		this.text = text;
	}

	/**
	 * @return The next expression, null at the end of the text.
	 */
	private Value ReadExpression() throws JessException
	{
		SkipBlanks();
		if(position >= text.length())
			return null;
		int startLine = line;
		char c = text.charAt(position);
		if(c == '(')
		{
			position++;
			ValueVector list = new ValueVector();
			while(true)
			{
				SkipBlanks();
				if(position >= text.length())
					throw Error("Unclosed '(' opened at line " + startLine + ";", "end of text");
				if(text.charAt(position) == ')')
				{
					position++;
					break;
				}
				list.add(ReadExpression());
			}
			return Place(new Value(list, RU.FUNCALL), startLine);
		}
		if(c == ')' || c == '&' || c == ':')
		{
			position++;
			return Place(new Value(String.valueOf(c), RU.ATOM), startLine);
		}
		if(c == '"')
		{
			StringBuffer string = new StringBuffer();
			position++;
			while(position < text.length() && text.charAt(position) != '"')
			{
				if(text.charAt(position) == '\\' && position + 1 < text.length())
					position++;
				if(text.charAt(position) == '\n')
					line++;
				string.append(text.charAt(position++));
			}
			if(position >= text.length())
				throw Error("Unclosed string opened at line " + startLine + ";", string.toString());
			position++;
			return Place(new Value(string.toString(), RU.STRING), startLine);
		}
		int start = position;
		while(position < text.length() && " \t\r\n()\";&:".indexOf(text.charAt(position)) < 0)
			position++;
		String word = text.substring(start, position);
		if(word.startsWith("?") && word.length() > 1)
			return Place(new Value(word.substring(1), RU.VARIABLE), startLine);
		if(word.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?"))
		{
			if(word.matches("[+-]?\\d+"))
				return Place(new Value(Double.parseDouble(word), RU.INTEGER), startLine);
			return Place(new Value(Double.parseDouble(word), RU.FLOAT), startLine);
		}
		return Place(new Value(word, RU.ATOM), startLine);
	}

	private void SkipBlanks()
	{
		while(position < text.length())
		{
			char c = text.charAt(position);
			if(c == ';')
			{
				while(position < text.length() && text.charAt(position) != '\n')
					position++;
			}
			else if(Character.isWhitespace(c))
			{
				if(c == '\n')
					line++;
				position++;
			}
			else
			{
				return;
			}
		}
	}

	private static Value Place(Value value, int line)
	{
		value.line = line;
		return value;
	}

	private JessException Error(String message, String data)
	{
		JessException xcp = new JessException("Parser.Read", message, data);
		xcp.SetPlace(line, text);
		return xcp;
	}

	private String text;

	private int position = 0;

	private int line = 1;
}
