package tests;

import junit.framework.TestCase;

import world.Location;
import world.Station;

/**
 * the test of the {@link Station}.
 */
public class StationTest extends TestCase
{
	/**
	 * the test of the {@link Station#Station(world.Location, String, int)}.
	 */
	public void testStation()
	{
		// The third argument is the mean of transportation code, read back through
		// GetMeanOfTransportation().
		final Station station = new Station(new Location(2, 6), "xxx", 2);
		if (station.name.compareTo("xxx") != 0)
			TestCase.fail("Station has assigned an unexpected name just after the construction.");
		// A new Location instance is passed, so the stored location must be compared by value, not
		// by reference.
		if (!station.GetLocation().IsEqual(new Location(2, 6)))
			TestCase.fail("Station has assigned an unexpected location just after the construction.");
		if (station.GetMeanOfTransportation() != 2)
			TestCase.fail("Station has assigned an unexpected mean of transportation just after the construction.");
	}
	
	/**
	 * the test of the {@link Station#IsEqual(Station)}.
	 */
	public void testIsEqual()
	{
		final Station station1 = new Station(new Location(1, 2), "x", 0);
		final Station station2 = new Station(new Location(1, 2), "x", 0);// the same values as the first station.
		// station3, station4 and station5 each differ from station1 in exactly one field
		// (location, name, transport code), so equality must cover all three.
		final Station station3 = new Station(new Location(1, 3), "x", 0);
		final Station station4 = new Station(new Location(1, 2), "y", 0);
		final Station station5 = new Station(new Location(1, 2), "x", 3);
		
		// testing if the same stations are acknowledged.
		if (!station1.IsEqual(station2))
			TestCase.fail("Stations equality test has returned false fot identical stations.");
		
		// testing if the different stations are acknowledged
		if (station1.IsEqual(station3))
			TestCase.fail("Stations equality test has returned true fot different stations.");		
		if (station1.IsEqual(station4))
			TestCase.fail("Stations equality test has returned true fot different stations.");		
		if (station1.IsEqual(station5))
			TestCase.fail("Stations equality test has returned true fot different stations.");
	}
}
