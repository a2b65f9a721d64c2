/*
 * Tests a travel part that is tied to one concrete connection and to a pair of station positions
 * on it. Each test builds the same two-airport connection and attaches it with SetRealConnection
 * before setting station indices. The index setters throw while no connection is attached, and
 * they reject indices outside that connection's two stations. Reversing a part swaps its origin
 * and destination stations, their indices and its start and end dates, while keeping the same
 * connection. Cloning keeps every field and shares the connection, stations and locations by
 * reference.
 */
package tests;

import java.util.ArrayList;
import java.util.Date;

import junit.framework.TestCase;

import scheduler.TravelPartConnectionChunk;

import world.Airport;
import world.Connection;
import world.Location;

/**
 * Most tests repeat the same fixture inline: a two-airport connection whose station, arrival and
 * departure lists each hold two entries.
 */
public class TravelPartConnectionChunkTest extends TestCase {

	public void testGetRevertedPart() {
		// 0 is an accepted value for the first constructor argument, while
		// testTravelPartConnectionChunk shows that 99 is rejected with IllegalArgumentException.
		TravelPartConnectionChunk partToReverse = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));

		ArrayList stations = new ArrayList(2);
		// The airports are kept in variables so the later checks can compare the reversed part's
		// stations by reference.
		Airport airport1 = new Airport(new Location(1, 2), "One");		
		Airport airport2 = new Airport(new Location(11, 12), "Two");		
		stations.add(airport1);
		stations.add(airport2);
		
		// There are two arrival values and two departure values for the two stations; the index
		// tests below show that only 0 and 1 are then accepted as station indices.
		ArrayList arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		ArrayList departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		char mask = 17; //10001 binary

		
		Connection connection = new Connection("Flight #1", 0, stations, arrivals, departures, mask);
		// The connection must be attached before the index setters are called, because they throw
		// while no connection is set.
		partToReverse.SetRealConnection(connection);
		
		partToReverse.SetOriginStation(airport1);
		partToReverse.SetOriginStationIndex(0);
		partToReverse.SetDestinationStation(airport2);
		partToReverse.SetDestinationStationIndex(1);
		// Distinct start and end times make the date swap visible: after reversal the start must
		// be 222 and the end 111.
		partToReverse.SetStartDate(new Date(111));
		partToReverse.SetEndDate(new Date(222));
		
		// GetRevertedPart is called again on the next line, and that result is cast to
		// TravelPartConnectionChunk to reach its station and index getters.
		if(partToReverse.GetRevertedPart() == null) fail("TravelPartConnectionChunk.GetRevertedPart() is not working properly.");

		TravelPartConnectionChunk revertedOne = (TravelPartConnectionChunk) partToReverse.GetRevertedPart();
		// The connection is compared with IsEqual rather than by reference, so the reversed part
		// may hold an equal connection instead of the same object.
		if(!(revertedOne.GetRealConnection().IsEqual(connection))) fail("TravelPartConnectionChunk.GetRevertedPart() is not working properly.");
		if(revertedOne.GetOriginStation() != airport2) fail("TravelPartConnectionChunk.GetRevertedPart() is not working properly.");
		if(revertedOne.GetDestinationStation() != airport1) fail("TravelPartConnectionChunk.GetRevertedPart() is not working properly.");
		// The indices swap along with the stations: origin 0 and destination 1 on the original
		// become 1 and 0.
		if(revertedOne.GetOriginStationIndex() != 1) fail("TravelPartConnectionChunk.GetRevertedPart() is not working properly.");
		if(revertedOne.GetDestinationStationIndex() != 0) fail("TravelPartConnectionChunk.GetRevertedPart() is not working properly.");
		if(!(revertedOne.GetStartDate().equals(new Date(222)))) fail("TravelPartConnectionChunk.GetRevertedPart() is not working properly.");
		if(!(revertedOne.GetEndDate().equals(new Date(111)))) fail("TravelPartConnectionChunk.GetRevertedPart() is not working properly.");
	}

	public void testTravelPartConnectionChunk() {
		boolean fThrown = false;
		// 99 must be rejected as the first argument, while 0 in the valid case below is accepted.
		try { new TravelPartConnectionChunk(99, new Location(1, 2), new Location(2, 3)); } catch (IllegalArgumentException xcp) { fThrown = true; }
		if(!fThrown) fail("TravelPartConnectionChunk.TravelPartConnectionChunk() is not checking its parameter properly.");

		fThrown = false;
		// A null location must raise NullPointerException; origin and destination are checked
		// separately.
		try { new TravelPartConnectionChunk(0, null, new Location(2, 3)); } catch (NullPointerException xcp) { fThrown = true; }
		if(!fThrown) fail("TravelPartConnectionChunk.TravelPartConnectionChunk() is not checking its parameter properly.");

		fThrown = false;
		try { new TravelPartConnectionChunk(0, new Location(1, 2), null); } catch (NullPointerException xcp) { fThrown = true; }
		if(!fThrown) fail("TravelPartConnectionChunk.TravelPartConnectionChunk() is not checking its parameter properly.");

		try
		{
			// With valid arguments, any Throwable, including errors, counts as a failure.
			new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));
		}
		catch(Throwable t)
		{
			fail("TravelPartConnectionChunk.TravelPartConnectionChunk() has thrown an exception given valid parameters.");
		}
	}

	public void testGetOriginStationIndex() {
		TravelPartConnectionChunk partToReverse = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));

		ArrayList stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		ArrayList arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		ArrayList departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		char mask = 17; //10001 binary

		
		Connection connection = new Connection("Flight #1", 0, stations, arrivals, departures, mask);
		partToReverse.SetRealConnection(connection);
		// Setting and reading back both valid indices shows that the getter returns the last value
		// set.
		partToReverse.SetOriginStationIndex(0);
		if(partToReverse.GetOriginStationIndex() != 0) fail("TravelPartConnectionChunk.GetOriginStationIndex() is not working properly.");
		partToReverse.SetOriginStationIndex(1);
		if(partToReverse.GetOriginStationIndex() != 1) fail("TravelPartConnectionChunk.GetOriginStationIndex() is not working properly.");
	}

	public void testSetOriginStationIndex() {
		TravelPartConnectionChunk partToReverse = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));
		boolean fThrown = false;
		// No connection is attached yet, so even index 1, which becomes valid later, must be
		// refused with a RuntimeException.
		try { partToReverse.SetOriginStationIndex(1); } catch (RuntimeException xcp) { fThrown = true; }
		if(!fThrown) fail("TravelPartConnectionChunk.SetOriginStationIndex() has not detected that the connection is not set.");

		ArrayList stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		ArrayList arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		ArrayList departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		char mask = 17; //10001 binary

		
		Connection connection = new Connection("Flight #1", 0, stations, arrivals, departures, mask);
		partToReverse.SetRealConnection(connection);

		fThrown = false;
		// With two stations attached, -1 and 2 are the nearest out-of-range values on each side,
		// and both must raise IndexOutOfBoundsException.
		try { partToReverse.SetOriginStationIndex(-1); } catch (IndexOutOfBoundsException xcp) { fThrown = true; }
		if(!fThrown) fail("TravelPartConnectionChunk.SetOriginStationIndex() is not checking its parameter properly.");

		fThrown = false;
		try { partToReverse.SetOriginStationIndex(2); } catch (IndexOutOfBoundsException xcp) { fThrown = true; }
		if(!fThrown) fail("TravelPartConnectionChunk.SetOriginStationIndex() is not checking its parameter properly.");

		try
		{
			// Index 1 was refused before the connection was attached; it is now the highest valid
			// index and must be accepted.
			partToReverse.SetOriginStationIndex(1);
		}
		catch(Throwable t)
		{
			fail("TravelPartConnectionChunk.SetOriginStationIndex() has thrown an exception when it should not.");
		}
	}

	public void testGetDestinationStationIndex() {
		TravelPartConnectionChunk partToReverse = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));

		ArrayList stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		ArrayList arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		ArrayList departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		char mask = 17; //10001 binary

		
		Connection connection = new Connection("Flight #1", 0, stations, arrivals, departures, mask);
		partToReverse.SetRealConnection(connection);
		// Mirrors testGetOriginStationIndex for the destination side; the connection is attached
		// first because the setter needs it.
		partToReverse.SetDestinationStationIndex(0);
		if(partToReverse.GetDestinationStationIndex() != 0) fail("TravelPartConnectionChunk.GetDestinationStationIndex() is not working properly.");
		partToReverse.SetDestinationStationIndex(1);
		if(partToReverse.GetDestinationStationIndex() != 1) fail("TravelPartConnectionChunk.GetDestinationStationIndex() is not working properly.");
	}

	public void testSetDestinationStationIndex() {
		TravelPartConnectionChunk partToReverse = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));
		boolean fThrown = false;
		// As with the origin index, setting a destination index before any connection exists must
		// throw.
		try { partToReverse.SetDestinationStationIndex(1); } catch (RuntimeException xcp) { fThrown = true; }
		if(!fThrown) fail("TravelPartConnectionChunk.SetDestinationStationIndex() has not detected that the connection is not set.");

		ArrayList stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		ArrayList arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		ArrayList departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		char mask = 17; //10001 binary

		
		Connection connection = new Connection("Flight #1", 0, stations, arrivals, departures, mask);
		partToReverse.SetRealConnection(connection);

		fThrown = false;
		// The bounds are the same as for the origin index: 0 and 1 pass, while -1 and 2 fail for
		// this two-station connection.
		try { partToReverse.SetDestinationStationIndex(-1); } catch (IndexOutOfBoundsException xcp) { fThrown = true; }
		if(!fThrown) fail("TravelPartConnectionChunk.SetDestinationStationIndex() is not checking its parameter properly.");

		fThrown = false;
		try { partToReverse.SetDestinationStationIndex(2); } catch (IndexOutOfBoundsException xcp) { fThrown = true; }
		if(!fThrown) fail("TravelPartConnectionChunk.SetDestinationStationIndex() is not checking its parameter properly.");

		try
		{
			partToReverse.SetDestinationStationIndex(1);
		}
		catch(Throwable t)
		{
			fail("TravelPartConnectionChunk.SetDestinationStationIndex() has thrown an exception when it should not.");
		}
	}

	public void testGetRealConnection() {
		TravelPartConnectionChunk partToReverse = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));
		// A freshly constructed part has no connection, so GetRealConnection starts as null.
		if(partToReverse.GetRealConnection() != null) fail("TravelPartConnectionChunk.GetRealConnection() is not returning null at the begining.");
		
		ArrayList stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		ArrayList arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		ArrayList departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		char mask = 17; //10001 binary

		
		Connection connection = new Connection("Flight #1", 0, stations, arrivals, departures, mask);
		partToReverse.SetRealConnection(connection);
		// This is a reference comparison: the getter must return the very object that was passed
		// to the setter.
		if(partToReverse.GetRealConnection() != connection) fail("TravelPartConnectionChunk.GetRealConnection() is not working properly.");		
	}

	public void testSetRealConnection() {
		TravelPartConnectionChunk partToReverse = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));
		
		ArrayList stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		ArrayList arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		ArrayList departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		char mask = 17; //10001 binary

		// The connection is built outside the try block so that only SetRealConnection itself is
		// guarded.
		Connection connection = new Connection("Flight #1", 0, stations, arrivals, departures, mask);
		
		try
		{
			partToReverse.SetRealConnection(connection);			
		}
		catch(Throwable t)
		{
			fail("TravelPartConnectionChunk.SetRealConnection() has thrown an exception given a valid parameter.");
		}

		// Not throwing is not enough, so the stored value is read back and must be the same
		// object.
		if(partToReverse.GetRealConnection() != connection) fail("TravelPartConnectionChunk.SetRealConnection() is not working properly.");
	}

	public void testGetStartDate() {
		TravelPartConnectionChunk partToReverse = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));
		// Dates start unset, so the getter returns null before any setter call.
		if(partToReverse.GetStartDate() != null) fail("TravelPartConnectionChunk.GetStartDate() is not returning null at the begining.");

		// Dates are compared with equals, since the part may store a copy rather than the same
		// Date object.
		partToReverse.SetStartDate(new Date(111));
		if(!(partToReverse.GetStartDate().equals(new Date(111)))) fail("TravelPartConnectionChunk.GetStartDate() is not working properly.");

		// Passing null is allowed and clears the start date back to its initial state.
		partToReverse.SetStartDate(null);
		if(partToReverse.GetStartDate() != null) fail("TravelPartConnectionChunk.GetStartDate() is not working properly.");
	}

	public void testSetStartDate() {
		TravelPartConnectionChunk partToReverse = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));
		try
		{
			// This only checks that a valid date is accepted; testGetStartDate verifies the stored
			// value.
			partToReverse.SetStartDate(new Date(111));
		}
		catch(Throwable t)
		{
			fail("TravelPartConnectionChunk.SetStartDate() has thrown an exception given a valid parameter.");
		}
	}

	public void testGetEndDate() {
		TravelPartConnectionChunk partToReverse = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));
		// The end date follows the same rules as the start date: null at first, settable, and
		// clearable with null.
		if(partToReverse.GetEndDate() != null) fail("TravelPartConnectionChunk.GetEndDate() is not returning null at the begining.");

		partToReverse.SetEndDate(new Date(111));
		if(!(partToReverse.GetEndDate().equals(new Date(111)))) fail("TravelPartConnectionChunk.GetEndDate() is not working properly.");

		partToReverse.SetEndDate(null);
		if(partToReverse.GetEndDate() != null) fail("TravelPartConnectionChunk.GetEndDate() is not working properly.");
	}

	public void testSetEndDate() {
		TravelPartConnectionChunk partToReverse = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));
		try
		{
			// Like testSetStartDate, this only checks that the call does not throw; testGetEndDate
			// verifies the stored value.
			partToReverse.SetEndDate(new Date(111));
		}
		catch(Throwable t)
		{
			fail("TravelPartConnectionChunk.SetEndDate() has thrown an exception given a valid parameter.");
		}
	}

	public void testClone() {
		TravelPartConnectionChunk partToClone = new TravelPartConnectionChunk(0, new Location(1, 2), new Location(2, 3));
		
		ArrayList stations = new ArrayList(2);
		
		Airport airport1 = new Airport(new Location(1, 2), "One");		
		Airport airport2 = new Airport(new Location(11, 12), "Two");		
		stations.add(airport1);
		stations.add(airport2);
		
		ArrayList arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		ArrayList departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		char mask = 17; //10001 binary

		
		Connection connection = new Connection("Flight #1", 0, stations, arrivals, departures, mask);

		// Every field is set to a non-default value, so the checks below can catch any field the
		// clone leaves uncopied.
		partToClone.SetRealConnection(connection);
		partToClone.SetOriginStation(airport1);
		partToClone.SetOriginStationIndex(0);
		partToClone.SetDestinationStation(airport2);
		partToClone.SetDestinationStationIndex(1);
		partToClone.SetStartDate(new Date(111));
		partToClone.SetEndDate(new Date(222));
		
		// The result is cast back to the chunk type before the checks.
		TravelPartConnectionChunk clone = (TravelPartConnectionChunk) partToClone.clone();

		// The connection, origin, destination and stations are compared by reference, so the clone
		// must share these objects with the original.
		if(clone.GetRealConnection() != connection) fail("TravelPartConnectionChunk.clone() is not working properly.");
		if(clone.GetOrigin() != partToClone.GetOrigin()) fail("TravelPartConnectionChunk.clone() is not working properly.");
		if(clone.GetDestination() != partToClone.GetDestination()) fail("TravelPartConnectionChunk.clone() is not working properly.");
		if(clone.GetMeanOfTransportation() != partToClone.GetMeanOfTransportation()) fail("TravelPartConnectionChunk.clone() is not working properly.");
		if(clone.GetOriginStation() != airport1) fail("TravelPartConnectionChunk.clone() is not working properly.");
		// Unlike GetRevertedPart, cloning keeps the indices and dates in their original order.
		if(clone.GetOriginStationIndex() != 0) fail("TravelPartConnectionChunk.clone() is not working properly.");
		if(clone.GetDestinationStation() != airport2) fail("TravelPartConnectionChunk.clone() is not working properly.");
		if(clone.GetDestinationStationIndex() != 1) fail("TravelPartConnectionChunk.clone() is not working properly.");
		// Dates are checked with equals, so the clone may hold its own Date objects.
		if(!(clone.GetStartDate().equals(new Date(111)))) fail("TravelPartConnectionChunk.clone() is not working properly.");
		if(!(clone.GetEndDate().equals(new Date(222)))) fail("TravelPartConnectionChunk.clone() is not working properly.");
	}
}
