/*
 * Unit tests for TravelPart, run by JUnit 3 through TestCase. Each test builds parts between fixed
 * Locations and checks the getters with Location.IsEqual rather than by reference. The constructor
 * must accept every mean from 0 to 5 and reject 9999 with IllegalArgumentException. It must reject
 * a null origin or destination with NullPointerException. GetRevertedPart must swap both endpoints
 * and both stations while keeping the mean.
 */
package tests;

import junit.framework.TestCase;

import scheduler.TravelPart;

import world.Location;
import world.Station;
import world.TrainStation;

public class TravelPartTest extends TestCase {
	public void testConstructor() {
		// tests the constructor given a set of various valid values
		try {
			// Every mean from 0 through 5 inclusive must be accepted, and each must be stored
			// unchanged along with both endpoints.
			for (int nMeans = 0; nMeans <= 5; nMeans++) {
				TravelPart part = new TravelPart(nMeans, new Location(0, 0),
						new Location(1, 1));
				if (part.GetMeanOfTransportation() != nMeans)
					fail(
							"TravelPart constructor has created an instance with a different mean of transportation then specified by the parameter.");
				if (!part.GetOrigin().IsEqual(new Location(0, 0)))
					fail(
							"TravelPart constructor has created an instance with a different origin location then specified by the parameter.");
				if (!part.GetDestination().IsEqual(new Location(1, 1)))
					fail(
							"TravelPart constructor has created an instance with a different destination location then specified by the parameter.");
			}
		} catch (Throwable xcp) {
			// fail() inside the try throws AssertionFailedError, which this Throwable catch also
			// takes, so a getter mismatch is reported under this message with the first failure's
			// message appended.
			fail(
					"TravelPart constructor has thrown an exception given a valid data: "
							+ xcp.getMessage());
		}

		//
		// tests the constructor given an invalid mean of transportation
		//
		{
			// Each negative case has its own block and flag so that only the named exception type
			// counts; any other exception escapes and errors the test instead of failing it.
			boolean fHasThrown = false;

			try {
				// 9999 lies outside the accepted 0..5 range, so the constructor must reject it,
				// and specifically with IllegalArgumentException.
				new TravelPart(9999, new Location(0, 0), new Location(1, 1));
			} catch (IllegalArgumentException xcp) {
				fHasThrown = true;
			}

			if (!fHasThrown)
				fail(
						"TravelPart constructor should have thrown an exception given an invalid mean of transportation.");
		}

		//
		// tests the constructor given a null origin location
		//
		{
			boolean fHasThrown = false;

			try {
				new TravelPart(0, null, new Location(1, 1));
			} catch (NullPointerException xcp) {
				fHasThrown = true;
			}

			if (!fHasThrown)
				fail(
						"TravelPart constructor should have thrown an exception given a null origin location.");
		}

		//
		// tests the constructor given a null destination location
		//
		{
			boolean fHasThrown = false;

			try {
				new TravelPart(0, new Location(1, 1), null);
			} catch (NullPointerException xcp) {
				fHasThrown = true;
			}

			if (!fHasThrown)
				fail(
						"TravelPart constructor should have thrown an exception given a null destination location.");
		}
	}

	public void testGetMeanOfTransportation() {
		// tests the returning of the mean of transportation
		{
			TravelPart part = new TravelPart(0, new Location(0, 0),
					new Location(1, 1));

			if (part.GetMeanOfTransportation() != 0)
				fail(
						"TravelPart.GetMeanOfTransportation() has returned an unexpected value.");
		}
	}

	public void testGetOrigin() {
		// tests the returning of the origin
		{
			TravelPart part = new TravelPart(0, new Location(0, 0),
					new Location(1, 1));

			if (!part.GetOrigin().IsEqual(new Location(0, 0)))
				fail("TravelPart.GetOrigin() has returned an unexpected value.");
		}
	}

	public void testGetDestination() {
		// tests the returning of the destination
		{
			TravelPart part = new TravelPart(0, new Location(0, 0),
					new Location(1, 1));

			if (!part.GetDestination().IsEqual(new Location(1, 1)))
				fail(
						"TravelPart.GetDestination() has returned an unexpected value.");
		}
	}

	public void testGetRevertedPart() {
		final Location location1 = new Location(1, 1);
		final Location location2 = new Location(2, 2);
		final Station station1 = new TrainStation(location1, "A");
		final Station station2 = new TrainStation(location2, "B");
		// Stations are attached after construction through the setters, so reversal must carry
		// them over as well as the Locations.
		TravelPart part = new TravelPart(1, location1, location2);
		part.SetOriginStation(station1);
		part.SetDestinationStation(station2);
		part = part.GetRevertedPart();

		if (part.GetMeanOfTransportation() != 1)
			fail("The travel parts reverting does not work properly.");

		if (!part.GetOrigin().IsEqual(location2))
			fail("The travel parts reverting does not work properly.");

		if (!part.GetDestination().IsEqual(location1))
			fail("The travel parts reverting does not work properly.");

		// Reversal must swap the stations too: the new origin station is the old destination
		// station B at (2,2), and the new destination station is A at (1,1).
		if (!part.GetOriginStation().IsEqual(station2))
			fail("The travel parts reverting does not work properly.");

		if (!part.GetDestinationStation().IsEqual(station1))
			fail("The travel parts reverting does not work properly.");
	}
}
