/*
 * Declares a JUnit test case whose only test method has an empty body.
 */
package tests;

import junit.framework.TestCase;

public class IEImportanceTest extends TestCase
{

	public void testConstantValues()
	{
	}

}
