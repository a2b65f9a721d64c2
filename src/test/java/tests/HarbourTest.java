/*
 * Builds a Harbour and checks that its constructor sets the mean of transportation to 3 and keeps
 * the given location and name; the location is compared by value through IsEqual.
 */
package tests;

import junit.framework.TestCase;

import world.Harbour;
import world.Location;

public class HarbourTest extends TestCase
{

	public void testHarbour()
	{
		Harbour			harbour;
		
		harbour = new Harbour(new Location(12, 14), "Test1234");
		
		if (harbour.GetMeanOfTransportation() != 3) fail("A new instance of a harbour has a wrong mean of transportations assigned.");
		if (!harbour.GetLocation().IsEqual(new Location(12, 14))) fail("The harbour has a wrong location assigned just after the construction.");
		if (harbour.name.compareTo("Test1234") != 0) fail("The harbour has a wrong name assigned just after the construction.");
	}

}
