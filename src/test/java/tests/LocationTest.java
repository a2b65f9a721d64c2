package tests;

import junit.framework.TestCase;

import world.Location;

/**
 * the test of the {@link Location}.
 */
public class LocationTest extends TestCase
{
	/**
	 * the test of the {@link Location#Location(int, int)}.
	 */
	public void testLocation()
	{
		final Location location = new Location(1, 2);
		// Both coordinates are checked, so swapped x and y would also fail.
		if ((location.x != 1) || (location.y != 2))
			TestCase.fail("A new instance of a location has unexpected coordinates assigned just after the creation.");
	}
	
	/**
	 * the test of the {@link Location#IsEqual(Location)}.
	 */
	public void testIsEqual()
	{
		final Location location1 = new Location(1, 2);
		final Location location2 = new Location(1, 2);// the same values as the first location.
		final Location location3 = new Location(12, 2);
		// location3 differs only in x, location4 only in y and location5 in both, so each axis is
		// checked on its own.
		final Location location4 = new Location(1, 22);
		final Location location5 = new Location(13, 23);
		
		// testing if the same locations are acknowledged.
		if (!location1.IsEqual(location2))
			TestCase.fail("The equality test has returned false for the identical locations.");
		
		// testing if the different locations are acknowledged
		if (location1.IsEqual(location3))
			TestCase.fail("The equality test has returned true for the different locations.");
		if (location1.IsEqual(location4))
			TestCase.fail("The equality test has returned true for the different locations.");
		if (location1.IsEqual(location5))
			TestCase.fail("The equality test has returned true for the different locations.");
	}
	
	/**
	 * the test of the {@link Location#GetDistance(Location, Location)}.
	 */
	public void testGetDistance()
	{
		final Location location1 = new Location(0, 0);
		final Location location2 = new Location(1, 0);
		final Location location3 = new Location(0, 1);
		final Location location4 = new Location(-1, 0);
		final Location location5 = new Location(0, -1);
		// (4, 3) is 5 away from the origin, as in a 3-4-5 triangle; a Manhattan distance would
		// give 7, so the distance must be Euclidean.
		final Location location6 = new Location(4, 3);
		// (999, 1) and (0, 1) must be 1 apart although their x differ by 999, so the distance must
		// wrap along the x axis.
		final Location location7 = new Location(999, 1);
		
		// testing if the distance from the location itself equals to 0.
		if (Location.GetDistance(location1, location1) != 0.0)
			TestCase.fail("The distance solver is not working properly.");
		
		// testing for the distance equal to 1 between the added locations
		if (Location.GetDistance(location1, location2) != 1.0)
			TestCase.fail("The distance solver is not working properly.");
		if (Location.GetDistance(location1, location3) != 1.0)
			TestCase.fail("The distance solver is not working properly.");
		if (Location.GetDistance(location1, location4) != 1.0)
			TestCase.fail("The distance solver is not working properly.");
		if (Location.GetDistance(location1, location5) != 1.0)
			TestCase.fail("The distance solver is not working properly.");
		
		// testing for the distance equal to 2 between the added locations
		if (Location.GetDistance(location2, location4) != 2.0)
			TestCase.fail("The distance solver is not working properly.");
		// The reversed arguments must give the same result, so the distance is required to be
		// symmetric.
		if (Location.GetDistance(location4, location2) != 2.0)
			TestCase.fail("The distance solver is not working properly.");

		// testing for the distance equal to 5 between the added locations.
		if (Location.GetDistance(location1, location6) != 5.0)
			TestCase.fail("The distance solver is not working properly.");
		if (Location.GetDistance(location6, location1) != 5.0)
			TestCase.fail("The distance solver is not working properly.");
		
		// testing for the locations far apart on the x axis, expected to be at the distance equal to 1.
		if (Location.GetDistance(location3, location7) != 1.0)
			TestCase.fail("The distance solver is not working properly.");
	}
	
	/**
	 * the test of the {@link Location#IsInRange(int, int, int, int)}.
	 */
	public void testIsInRange()
	{
		// The location sits at y = 3, which the first rectangle below must not cover.
		final Location location = new Location(4, 3);
		
		// testing exclusively when location is not here
		if (location.IsInRange(1, 1, 6, 2))
			TestCase.fail("Is in range test is not working properly.");

		// testing for rectangle starting at the location
		if (!location.IsInRange(4, 3, 6, 6))
			TestCase.fail("Is in range test is not working properly.");
		// A rectangle whose start equals the location must contain it, even with small third and
		// fourth arguments.
		if (!location.IsInRange(4, 3, 1, 2))
			TestCase.fail("Is in range test is not working properly.");

		// testing exclusively when range encloses the location
		if (!location.IsInRange(1, 1, 6, 7))
			TestCase.fail("Is in range test is not working properly.");

		// testing for the range from the negative coordinates (like -1, 1)
		if (!location.IsInRange(-1, 1, 6, 7))
			TestCase.fail("Is in range test is not working properly.");
		
		// testing for very wide rectangles enclosing the location.
		if (!location.IsInRange(1, 1, 1002, 7))
			TestCase.fail("Is in range test is not working properly.");
		// A start at negative x with a very large third argument must still contain the location.
		if (!location.IsInRange(-10, 1, 1022, 7))
			TestCase.fail("Is in range test is not working properly.");
	}
}
