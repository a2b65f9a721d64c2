// A stand-in for Jess (the Java Expert System Shell), written for this project: not the real Jess.
package jess;

/**
 * An error while reading or running rule language text.
 */
public class JessException extends Exception
{
	/**
	 * @param routine Where the error happened.
	 * @param message What happened.
	 * @param data The value or the text the error is about.
	 */
	public JessException(String routine, String message, String data)
	{
		super(routine + ": " + message + " " + data);
		this.context = routine;
		this.data = data;
	}

	/**
	 * @return The line of the program text the error was found at, 0 if unknown.
	 */
	public int getLineNumber()
	{
		return lineNumber;
	}

	/**
	 * @return Where the error happened.
	 */
	public String getContext()
	{
		return context;
	}

	/**
	 * @return The value or the text the error is about.
	 */
	public String getData()
	{
		return data;
	}

	/**
	 * @return The program text that was being run, empty if unknown.
	 */
	public String getProgramText()
	{
		return programText;
	}

	/**
	 * Sets the line and the program text unless they were set already.
	 */
	void SetPlace(int lineNumber, String programText)
	{
		if(this.lineNumber == 0)
			this.lineNumber = lineNumber;
		if(this.programText.length() == 0)
			this.programText = programText;
	}

	private String context;

	private String data;

	private int lineNumber = 0;

	private String programText = "";
}
