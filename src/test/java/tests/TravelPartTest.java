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
			for (int nMeans = 0; nMeans <= 5; nMeans++) {
				TravelPart pPart = new TravelPart(nMeans, new Location(0, 0),
						new Location(1, 1));
				if (pPart.GetMeanOfTransportation() != nMeans)
					fail(
							"TravelPart constructor has created an instance with a different mean of transportation then specified by the parameter.");
				if (!pPart.GetOrigin().IsEqual(new Location(0, 0)))
					fail(
							"TravelPart constructor has created an instance with a different origin location then specified by the parameter.");
				if (!pPart.GetDestination().IsEqual(new Location(1, 1)))
					fail(
							"TravelPart constructor has created an instance with a different destination location then specified by the parameter.");
			}
		} catch (Throwable pXcp) {
			fail(
					"TravelPart constructor has thrown an exception given a valid data: "
							+ pXcp.getMessage());
		}

		//
		// tests the constructor given an invalid mean of transportation
		//
		{
			boolean fHasThrown = false;

			try {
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
			TravelPart pPart = new TravelPart(0, new Location(0, 0),
					new Location(1, 1));

			if (pPart.GetMeanOfTransportation() != 0)
				fail(
						"TravelPart.GetMeanOfTransportation() has returned an unexpected value.");
		}
	}

	public void testGetOrigin() {
		// tests the returning of the origin
		{
			TravelPart pPart = new TravelPart(0, new Location(0, 0),
					new Location(1, 1));

			if (!pPart.GetOrigin().IsEqual(new Location(0, 0)))
				fail("TravelPart.GetOrigin() has returned an unexpected value.");
		}
	}

	public void testGetDestination() {
		// tests the returning of the destination
		{
			TravelPart pPart = new TravelPart(0, new Location(0, 0),
					new Location(1, 1));

			if (!pPart.GetDestination().IsEqual(new Location(1, 1)))
				fail(
						"TravelPart.GetDestination() has returned an unexpected value.");
		}
	}

	public void testGetRevertedPart() {
		final Location pLocation1 = new Location(1, 1);
		final Location pLocation2 = new Location(2, 2);
		final Station pStation1 = new TrainStation(pLocation1, "A");
		final Station pStation2 = new TrainStation(pLocation2, "B");
		TravelPart pPart = new TravelPart(1, pLocation1, pLocation2);
		pPart.SetOriginStation(pStation1);
		pPart.SetDestinationStation(pStation2);
		pPart = pPart.GetRevertedPart();

		if (pPart.GetMeanOfTransportation() != 1)
			fail("The travel parts reverting does not work properly.");

		if (!pPart.GetOrigin().IsEqual(pLocation2))
			fail("The travel parts reverting does not work properly.");

		if (!pPart.GetDestination().IsEqual(pLocation1))
			fail("The travel parts reverting does not work properly.");

		if (!pPart.GetOriginStation().IsEqual(pStation2))
			fail("The travel parts reverting does not work properly.");

		if (!pPart.GetDestinationStation().IsEqual(pStation1))
			fail("The travel parts reverting does not work properly.");
	}
}
