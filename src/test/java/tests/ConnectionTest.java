/*
 * Exercises Connection through JUnit, with each test method building the same fixture: two Airport
 * stops, arrival times 60 and 120, departure times 70 and 130, a second argument of 0 and a sixth
 * argument of 0x11. Validation tests call the constructor or a method with one bad argument at a
 * time and record in fThrown whether the expected exception type came out; an exception of any
 * other type escapes and errors the test instead. Accessor tests compare returned values with the
 * fixture, and two static helpers are checked against the single-bit day values they are expected
 * to produce. Each method builds its own lists, so no state is shared between tests.
 */
package tests;

import java.util.ArrayList;
import java.util.Calendar;

import junit.framework.TestCase;

import world.Airport;
import world.Connection;
import world.Location;
import world.TrainStation;

public class ConnectionTest extends TestCase
{
	/**
	 * Each block below breaks one argument of an otherwise valid call. A null reference must give
	 * NullPointerException, while an empty name or list, a negative second argument, or a sixth
	 * argument of 0 or 255 must give IllegalArgumentException; the last call checks that the
	 * untouched fixture is accepted.
	 */
	public void testConnection()
	{
		ArrayList		stations;
		ArrayList		arrivals;
		ArrayList		departures;
		char			meansOfTransportation;
		boolean			fThrown;
		
		stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		// Used unchanged by every call except the two rejection cases near the end, which pass 0
		// and 255 in its place.
		meansOfTransportation = (char) 0x11;
		
		// fThrown is reset before each attempt so that a flag left true by the previous block
		// cannot hide a missing check.
		fThrown = false;
		try
		{
			new Connection(null, 0, stations, arrivals, departures, meansOfTransportation);
		}
		catch(NullPointerException xcp)
		{
			fThrown = true;
		}
		// Only a NullPointerException sets the flag; an exception of a different type would
		// propagate and make JUnit report an error rather than this failure.
		if (!fThrown) fail("Connection.Connection() does not check its parameters thorougfully.");
		
		fThrown = false;
		try
		{
			// Unlike the null name above, an empty name is expected to be reported as an illegal
			// argument rather than a null reference.
			new Connection("", 0, stations, arrivals, departures, meansOfTransportation);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Connection.Connection() does not check its parameters thorougfully.");

		fThrown = false;
		try
		{
			// 0 is the value every valid call in this file uses; -2 checks that negative values
			// are refused.
			new Connection("1", -2, stations, arrivals, departures, meansOfTransportation);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Connection.Connection() does not check its parameters thorougfully.");

		fThrown = false;
		try
		{
			new Connection("1", 0, null, arrivals, departures, meansOfTransportation);
		}
		catch(NullPointerException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Connection.Connection() does not check its parameters thorougfully.");
		
		fThrown = false;
		try
		{
			// The station list is present but has no elements, which the constructor is expected
			// to refuse with IllegalArgumentException rather than NullPointerException.
			new Connection("1", 0, new ArrayList(), arrivals, departures, meansOfTransportation);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Connection.Connection() does not check its parameters thorougfully.");

		fThrown = false;
		try
		{
			// The arrival and departure lists follow the same pattern as the station list: null
			// gives NullPointerException and an empty list gives IllegalArgumentException.
			new Connection("1", 0, stations, null, departures, meansOfTransportation);
		}
		catch(NullPointerException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Connection.Connection() does not checkits parameters thorougfully.");
		
		fThrown = false;
		try
		{
			new Connection("1", 0, stations, new ArrayList(), departures, meansOfTransportation);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Connection.Connection() does not checkits parameters thorougfully.");
		
		fThrown = false;
		try
		{
			new Connection("1", 0, stations, arrivals, null, meansOfTransportation);
		}
		catch(NullPointerException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Connection.Connection() does not checkits parameters thorougfully.");
		
		fThrown = false;
		try
		{
			new Connection("1", 0, stations, arrivals, new ArrayList(), meansOfTransportation);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Connection.Connection() does not checkits parameters thorougfully.");
		
		fThrown = false;
		try
		{
			// Both ends of the char values tried here, 0 and 255, must be refused, while 0x11 in
			// the final call must pass.
			new Connection("1", 0, stations, arrivals, departures, (char) 0);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Connection.Connection() does not checkits parameters thorougfully.");

		fThrown = false;
		try
		{
			new Connection("1", 0, stations, arrivals, departures, (char) 255);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Connection.Connection() does not checkits parameters thorougfully.");
		
		// Catching Throwable turns any error from a valid call, including an unchecked exception,
		// into a test failure that carries its message.
		try
		{
			new Connection("1", 0, stations, arrivals, departures, meansOfTransportation);
		}
		catch(Throwable t)
		{
			fail("Connection.Connection() has thrown an exception for valid parameters: " + t.getMessage());
		}
	} //	end testConnection

	/**
	 * Checks GetStationIndex in four cases: a null argument, a station of another type, an Airport
	 * not on the route, and Airports that match the fixture stops.
	 */
	public void testGetStationIndex()
	{
		ArrayList		stations;
		ArrayList		arrivals;
		ArrayList		departures;
		char			meansOfTransportation;
		boolean			fThrown;
		Connection		cn;
		
		stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		meansOfTransportation = (char) 0x11;

		// Try the GetStationIndex() method with a null parameter...
		
		fThrown = false;
		try
		{
			cn = new Connection("test", 0, stations, arrivals, departures, meansOfTransportation);
			// A null station must raise NullPointerException.
			cn.GetStationIndex(null);
		}
		catch(NullPointerException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown) fail("The Connection.GetStationMethod() has not thrown an exception when given a null reference.");
		
		// Try the GetStationIndex() method with some other mean of transportation...
		
		fThrown = false;
		try
		{
			cn = new Connection("test", 0, stations, arrivals, departures, meansOfTransportation);
			// The test expects a TrainStation to be rejected with IllegalArgumentException rather
			// than answered with -1, unlike the unlisted Airport checked further down.
			cn.GetStationIndex(new TrainStation(new Location(3, 4), "train station"));
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown) fail("The Connection.GetStationMethod() has not thrown an exception when given a station supporting some other mean of transportation.");
		
		
		// Built outside any try because from here on the method is expected to return normally: -1
		// for an Airport not on the route, and its position for one that is. The matching Airports
		// are new objects with the same location and name as the fixture stops, so a lookup that
		// compared references would fail.
		cn = new Connection("test", 0, stations, arrivals, departures, meansOfTransportation);

		// Try the GetStationIndex() method with a station supporting conforming mean of transportation but which does not actually belong to the connection...
		
		if (cn.GetStationIndex(new Airport(new Location(333, 444), "")) != -1)
			fail("The Connection.GetStationMethod() has returned some other value then it ought to given a station supporting the right mean of transportation but which does not belong to the connection.");
		
		// Try the GetStationIndex() method with a station supporting conforming mean of transportation which actually belongs to the connection...
		
		if (cn.GetStationIndex(new Airport(new Location(1, 2), "One")) != 0)
			fail("The Connection.GetStationMethod() has returned some other value then it ought to given a station supporting the right mean of transportation and which does belong to the connection.");

		// Try the GetStationIndex() method with a station supporting conforming mean of transportation which actually belongs to the connection... (once again!)
		
		if (cn.GetStationIndex(new Airport(new Location(11, 12), "Two")) != 1)
			fail("The Connection.GetStationMethod() has returned some other value then it ought to given a station supporting the right mean of transportation and which does belong to the connection.");
		
	} // end testGetStationIndex() 
	
	//	Tests for Connection.GetArrivalTime()...
	public void testGetArrivalTime()
	{
		ArrayList		stations;
		ArrayList		arrivals;
		ArrayList		departures;
		char			meansOfTransportation;
		boolean			fThrown;
		Connection		cn;
		
		stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		meansOfTransportation = (char) 0x11;
		
		// The name only has to be non-empty; the lists are the same two-stop fixture.
		cn = new Connection("Flight #1", 0, stations, arrivals, departures, meansOfTransportation);
		
		fThrown = false;
		try
		{
			// -1 and 3 lie outside the valid indices 0 and 1 of a two-stop connection and must
			// give IndexOutOfBoundsException.
			cn.GetArrivalTime(-1);
		}
		catch(IndexOutOfBoundsException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown) fail("Connection.GetArrivalTime() is not checking indecies properly.");

		fThrown = false;
		try
		{
			cn.GetArrivalTime(3);
		}
		catch(IndexOutOfBoundsException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown) fail("Connection.GetArrivalTime() is not checking indecies properly.");

		// Valid indices return the arrival list entries in order: index 0 gives 60 and index 1
		// gives 120.
		if (cn.GetArrivalTime(0) != 60) fail("Connection.GetArrivalTime() is not working properly.");
		if (cn.GetArrivalTime(1) != 120) fail("Connection.GetArrivalTime() is not working properly.");

	} // end testGetArrivalTime()
	
	//	Tests for Connection.GetDepartureTime()...
	public void testGetDepartureTime()
	{
		ArrayList		stations;
		ArrayList		arrivals;
		ArrayList		departures;
		char			meansOfTransportation;
		boolean			fThrown;
		Connection		cn;
		
		stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		meansOfTransportation = (char) 0x11;
		
		cn = new Connection("Flight #1", 0, stations, arrivals, departures, meansOfTransportation);
		
		fThrown = false;
		try
		{
			// The same out-of-range indices as in the arrival test, -1 and 3, must give
			// IndexOutOfBoundsException here too.
			cn.GetDepartureTime(-1);
		}
		catch(IndexOutOfBoundsException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown) fail("Connection.GetDepartureTime() is not checking indecies properly.");

		fThrown = false;
		try
		{
			cn.GetDepartureTime(3);
		}
		catch(IndexOutOfBoundsException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown) fail("Connection.GetDepartureTime() is not checking indecies properly.");

		// In the fixture each departure is 10 later than the arrival at the same stop (70 after
		// 60, 130 after 120), so a method that read the arrival list instead would fail here.
		if (cn.GetDepartureTime(0) != 70) fail("Connection.GetDepartureTime() is not working properly.");
		if (cn.GetDepartureTime(1) != 130) fail("Connection.GetDepartureTime() is not working properly.");

	} //	end testGetDepartureTime()
	
	/**
	 * Each Calendar day constant must map to a single bit, from Monday at 0x01, doubling each day,
	 * up to Sunday at 0x40, so the seven days fill the low seven bits of a char.
	 */
	public void testCalendarToConnectionDayOfWeek()
	{
		boolean			fThrown;

		if (Connection.CalendarToConnectionDayOfWeek(Calendar.MONDAY) != (char) 0x01) fail("Connection.CalendarToConnectionDayOfWeek() is not working properly.");
		if (Connection.CalendarToConnectionDayOfWeek(Calendar.TUESDAY) != (char) 0x02) fail("Connection.CalendarToConnectionDayOfWeek() is not working properly.");
		if (Connection.CalendarToConnectionDayOfWeek(Calendar.WEDNESDAY) != (char) 0x04) fail("Connection.CalendarToConnectionDayOfWeek() is not working properly.");
		if (Connection.CalendarToConnectionDayOfWeek(Calendar.THURSDAY) != (char) 0x08) fail("Connection.CalendarToConnectionDayOfWeek() is not working properly.");
		if (Connection.CalendarToConnectionDayOfWeek(Calendar.FRIDAY) != (char) 0x10) fail("Connection.CalendarToConnectionDayOfWeek() is not working properly.");
		if (Connection.CalendarToConnectionDayOfWeek(Calendar.SATURDAY) != (char) 0x20) fail("Connection.CalendarToConnectionDayOfWeek() is not working properly.");
		if (Connection.CalendarToConnectionDayOfWeek(Calendar.SUNDAY) != (char) 0x40) fail("Connection.CalendarToConnectionDayOfWeek() is not working properly.");
		
		fThrown = false;
		try
		{
			// 99 is not a Calendar day-of-week constant, so IllegalArgumentException is expected.
			Connection.CalendarToConnectionDayOfWeek(99);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown) fail("Connection.CalendarToConnectionDayOfWeek() is not checking its parameter properly.");
	} // end testCalendarToConnectionDayOfWeek()
	
	/**
	 * The seven day bits are treated as a ring: shifting 0x01 by 7 returns to 0x01 and shifting it
	 * by 8 reaches 0x02.
	 */
	public void testShiftDayOfWeek()
	{
		boolean fThrown;
		
		fThrown = false;
		try
		{
			// 0x09 has two bits set (0x01 and 0x08), so it is not a single day and must be
			// refused.
			Connection.ShiftDayOfWeek((char) 0x09, 2);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown) fail("Connection.ShiftDayOfWeek() is not checking its parameters properly.");
		
		if (Connection.ShiftDayOfWeek((char) 0x01, 1) != (char) 0x02) fail("Connection.ShiftDayOfWeek() is not working properly.");
		if (Connection.ShiftDayOfWeek((char) 0x01, 2) != (char) 0x04) fail("Connection.ShiftDayOfWeek() is not working properly.");
		if (Connection.ShiftDayOfWeek((char) 0x01, 3) != (char) 0x08) fail("Connection.ShiftDayOfWeek() is not working properly.");
		if (Connection.ShiftDayOfWeek((char) 0x01, 4) != (char) 0x10) fail("Connection.ShiftDayOfWeek() is not working properly.");
		if (Connection.ShiftDayOfWeek((char) 0x01, 5) != (char) 0x20) fail("Connection.ShiftDayOfWeek() is not working properly.");
		if (Connection.ShiftDayOfWeek((char) 0x01, 6) != (char) 0x40) fail("Connection.ShiftDayOfWeek() is not working properly.");
		if (Connection.ShiftDayOfWeek((char) 0x01, 7) != (char) 0x01) fail("Connection.ShiftDayOfWeek() is not working properly.");
		if (Connection.ShiftDayOfWeek((char) 0x01, 8) != (char) 0x02) fail("Connection.ShiftDayOfWeek() is not working properly.");
		// 0x04 is the third bit; two steps forward gives the fifth bit, 0x10.
		if (Connection.ShiftDayOfWeek((char) 0x04, 2) != (char) 0x10) fail("Connection.ShiftDayOfWeek() is not working properly.");

		// Negative shifts move backwards with wraparound: 0x01 shifted by -1 lands on the seventh
		// bit, 0x40.
		if (Connection.ShiftDayOfWeek((char) 0x01, -1) != (char) 0x40) fail("Connection.ShiftDayOfWeek() is not working properly.");
		// -7 is a whole week, so 0x02 stays where it is.
		if (Connection.ShiftDayOfWeek((char) 0x02, -7) != (char) 0x02) fail("Connection.ShiftDayOfWeek() is not working properly.");
		// 0x10 is bit 4 when Monday is bit 0; -15 is the same as -1 modulo 7, so the result is bit
		// 3, 0x08.
		if (Connection.ShiftDayOfWeek((char) 0x10, -15) != (char) 0x08) fail("Connection.ShiftDayOfWeek() is not working properly.");
	} // end testShiftDayOfWeek()
	
	public void testGetStationsCount()
	{
		ArrayList		stations;
		ArrayList		arrivals;
		ArrayList		departures;
		char			meansOfTransportation;
		Connection		cn;
		
		stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		meansOfTransportation = (char) 0x11;
		
		cn = new Connection("Flight #1", 0, stations, arrivals, departures, meansOfTransportation);
		
		// The count must equal the number of stations passed to the constructor, 2 here.
		if (cn.GetStationsCount() != 2) fail("Connection.GetStationsCount() is not working properly.");
	}
	
	/**
	 * cn1 and cn2 share the same list objects and differ in nothing, while cn3 differs only in its
	 * sixth argument, 0x04 instead of 0x11, so the test expects that argument to take part in the
	 * comparison.
	 */
	public void testEquals()
	{
		ArrayList		stations;
		ArrayList		arrivals;
		ArrayList		departures;
		char			meansOfTransportation;
		Connection		cn1;
		Connection		cn2;
		Connection		cn3;
		
		stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		meansOfTransportation = (char) 0x11;

		cn1 = new Connection("Flight #1", 0, stations, arrivals, departures, meansOfTransportation);
		cn2 = new Connection("Flight #1", 0, stations, arrivals, departures, meansOfTransportation);
		cn3 = new Connection("Flight #1", 0, stations, arrivals, departures, (char) 0x04);
		
		// Compare identical connections...
		if (!cn1.equals(cn2)) fail("Connection.equals() is not working properly.");
		
		// Compare different connections...
		if (cn1.equals(cn3)) fail("Connection.equals() is not working properly.");
		// Both identical connections are checked against cn3, so a result that depended on which
		// one was the receiver would be caught.
		if (cn2.equals(cn3)) fail("Connection.equals() is not working properly.");
	}
	
	/**
	 * Repeats the equals() checks through IsEqual with the same three connections, so the two
	 * methods are expected to agree.
	 */
	public void testIsEqual()
	{
		ArrayList		stations;
		ArrayList		arrivals;
		ArrayList		departures;
		char			meansOfTransportation;
		Connection		cn1;
		Connection		cn2;
		Connection		cn3;
		
		stations = new ArrayList(2);
		stations.add(new Airport(new Location(1, 2), "One"));
		stations.add(new Airport(new Location(11, 12), "Two"));
		
		arrivals = new ArrayList(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));

		departures = new ArrayList(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));

		meansOfTransportation = (char) 0x11;

		cn1 = new Connection("Flight #1", 0, stations, arrivals, departures, meansOfTransportation);
		cn2 = new Connection("Flight #1", 0, stations, arrivals, departures, meansOfTransportation);
		cn3 = new Connection("Flight #1", 0, stations, arrivals, departures, (char) 0x04);
		
		// Compare identical connections...
		if (!cn1.IsEqual(cn2)) fail("Connection.equals() is not working properly.");
		
		// Compare different connections...
		if (cn1.IsEqual(cn3)) fail("Connection.equals() is not working properly.");
		if (cn2.IsEqual(cn3)) fail("Connection.equals() is not working properly.");
	}
} //	end ConnectionTest
