/*
 * Checks that a new train station reports mean of transportation 1 and keeps the location and name
 * passed to its constructor.
 */
package tests;

import junit.framework.TestCase;

import world.Location;
import world.TrainStation;

/**
 * Tests the <code>TrainStation</code> class.
 */
public class TrainStationTest extends TestCase {
	public void testTrainStation() {

		TrainStation trainStation = new TrainStation(new Location(12, 14), "Test1234");
		
		if (trainStation.GetMeanOfTransportation() != 1) fail("A new instance of a train station has a wrong mean of transportations assigned.");
		// A fresh Location is passed here, so IsEqual must compare by value.
		if (!(trainStation.GetLocation().IsEqual(new Location(12, 14)))) fail("The train station has a wrong location assigned just after the construction.");
		if (trainStation.name.compareTo("Test1234") != 0) fail("The train station has a wrong name assigned just after the construction.");			
	}
}
