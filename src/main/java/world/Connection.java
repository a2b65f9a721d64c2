/*
 * Describes one scheduled service of a single mean of transportation: an ordered list of stations
 * with an arrival and a departure time for each stop, plus a mask of the weekdays it runs. The
 * constructor checks the lists once and then keeps the caller's own list objects, so later changes
 * to those lists show through the getters. Callers find a stop's position with GetStationIndex and
 * read its times at that position. CalendarToConnectionDayOfWeek and ShiftDayOfWeek turn Calendar
 * days into single mask bits and move them around the week. equals and hashCode compare schedule
 * and stations but ignore the name.
 */
package world;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class Connection
{
	private String name = null;
	public String GetName()
	{
		return name;
	}
	/**
	 * Each day is its own bit, so a mask can combine several days; for example MONDAY | FRIDAY =
	 * 17, and all seven days together give 127.
	 */
	public static final char MONDAY    = 1;
	public static final char TUESDAY   = 2;
	public static final char WEDNESDAY = 4;
	public static final char THURSDAY  = 8;
	public static final char FRIDAY    = 16;
	public static final char SATURDAY  = 32;
	public static final char SUNDAY    = 64;
	private char dayOfWeekMask;
	public char GetDayOfWeekMask()
	{
		return dayOfWeekMask;
	}
	private int meanOfTransportation;
	public int GetMeanOfTransportation()
	{
		return meanOfTransportation;
	}
	/**
	 * Stations, arrivals and departures are parallel lists: index i in each of them belongs to the
	 * same stop.
	 */
	private ArrayList stations = null;
	public ArrayList GetStations()
	{
		return stations;
	}
	private ArrayList arrivals = null;
	public ArrayList GetArrivals()
	{
		return arrivals;
	}
	private ArrayList departures = null;
	public ArrayList GetDepartures()
	{
		return departures;
	}

	public Connection( String name, int meanOfTransportation,
		ArrayList stations, ArrayList arrivals,
		ArrayList departures, char dayOfWeekMask )
	{
		if( name == null )
			throw new NullPointerException( "Name must not be null in " +
			"Connection.Connection()." );

		if( name.compareTo("") == 0 )
			throw new IllegalArgumentException( "Name must not be empty " +
			"in Connection.Connection()." );

		if( ! MeanOfTransportation.IsValidMeanOfTransportation( meanOfTransportation ) )
			throw new IllegalArgumentException( "The given mean of " +
			"transportation is not a valid one in Connection.Conection()." );

		// The three lists must have the same length so that one index reaches a stop in all of
		// them; a null list here throws NullPointerException from size().
		if( stations.size() != arrivals.size() ||
			 stations.size() != departures.size() )
			throw new IllegalArgumentException( "The lists of stations, " +
			"arrivals and departures have different sizes in " +
			"Connection.Conection()." );

		// The type check reads element 0 alone, and get(0) throws IndexOutOfBoundsException on
		// empty lists, so a connection needs at least one stop.
		if( arrivals.get( 0 ).getClass() != Integer.class )
			throw new IllegalArgumentException( "A list of arrivals " +
			"contain an object of unexpected type in " +
			"Connection.Conection()." );

		if( departures.get( 0 ).getClass() != Integer.class )
			throw new IllegalArgumentException( "A list of departures " +
			"contain an object of unexpected type in " +
			"Connection.Conection()." );

		// Zero would mean no day, and 128 or more sets a bit above SUNDAY, so accepted masks lie
		// in 1..127.
		if( dayOfWeekMask == 0 || dayOfWeekMask >= 128 )
			throw new IllegalArgumentException(
				"A day of week mask has an incorrect value in " +
			"Connection.Connection()." );

		this.name = name;
		this.meanOfTransportation = meanOfTransportation;
		this.stations = stations;
		this.arrivals = arrivals;
		this.departures = departures;
		this.dayOfWeekMask = dayOfWeekMask;
	}

	/**
	 * Returns the position to pass to GetArrivalTime and GetDepartureTime, or -1 when the station
	 * is not on this route; indexOf matches through Station.equals, meaning location, mean and
	 * name.
	 */
	public int GetStationIndex( Station station )
	{
		if( station == null )
			throw new NullPointerException( "Station must not be null in " +
			"Connection.GetStationIndex()." );
		// A station of another mean can never be on this route, so this is treated as an error
		// instead of returning -1.
		if( station.GetMeanOfTransportation() != meanOfTransportation )
			throw new IllegalArgumentException( "The given station does not " +
			"support the mean of transportation this connection does." );
		return stations.indexOf( station );
	}

	public int GetArrivalTime( int stationIndex )
	{
		if( stationIndex < 0 || stationIndex >= arrivals.size() )
			throw new IndexOutOfBoundsException( "Station's index out of " +
			"range in Connection.GetArrivalTime()." );
		return ((Integer)arrivals.get( stationIndex )).intValue();
	}

	public int GetDepartureTime( int stationIndex )
	{
		if( stationIndex < 0 || stationIndex >= departures.size() )
			throw new IndexOutOfBoundsException( "Station's index out of " +
			"range in Connection.GetDepartureTime()." );
		return ((Integer)departures.get( stationIndex )).intValue();
	}

	/**
	 * Maps Calendar's day constants to the single-bit constants above; for example
	 * Calendar.WEDNESDAY gives 4, and any other int throws.
	 */
	public static char CalendarToConnectionDayOfWeek( int calendarDayOfWeek )
	{
		switch( calendarDayOfWeek )
		{
		case Calendar.MONDAY   : return MONDAY;
		case Calendar.TUESDAY  : return TUESDAY;
		case Calendar.WEDNESDAY: return WEDNESDAY;
		case Calendar.THURSDAY : return THURSDAY;
		case Calendar.FRIDAY   : return FRIDAY;
		case Calendar.SATURDAY : return SATURDAY;
		case Calendar.SUNDAY   : return SUNDAY;
		}
		throw new IllegalArgumentException( "Unexpected day of week in " +
		"Connection.CalendarToConnectionDayOfWeek()." );
	}

	/**
		 This method shifts the input day of week by the given integer difference.
		 For example, if the input day is Sunday and the difference is 2, the
		 output will be Tuesday ( Sunday +1 = Monday, Sunday +2 = Tuesday = output ).
		 The difference can be both positive and negative.
		 @param dayOfWeek - The input day of week which will be shifted by the difference.
		 @param shift - The shift of the input day with both positive and negative values.
		 @return The day of week obtained by the shift of the input day.
	*/
	public static char ShiftDayOfWeek( char dayOfWeek, int shift )
	{
		// The shift is first reduced to 0..6, so negative shifts become forward steps: -1 becomes
		// 6, and six steps forward from Tuesday reach Monday.
		shift %= 7;
		if( shift < 0 )
			shift += 7;
		// Each step moves to the next day. A combined or zero mask matches no case and throws, but
		// only when the shift is not zero; a zero shift returns the input unchanged.
		for( int i = 0; i < shift; i++ )
		{
			switch( dayOfWeek )
			{
			case MONDAY   : dayOfWeek = TUESDAY; break;
			case TUESDAY  : dayOfWeek = WEDNESDAY; break;
			case WEDNESDAY: dayOfWeek = THURSDAY; break;
			case THURSDAY : dayOfWeek = FRIDAY; break;
			case FRIDAY   : dayOfWeek = SATURDAY; break;
			case SATURDAY : dayOfWeek = SUNDAY; break;
			case SUNDAY   : dayOfWeek = MONDAY; break;
			default: throw new IllegalArgumentException( "Unexpected day of " +
			   "week in Connection.ShiftDayOfWeek()." );
			}
		}
		return dayOfWeek;
	}

	public int GetStationsCount()
	{
		return stations.size();
	}

	public boolean IsEqual( Connection other )
	{
		return equals( other );
	}

	/**
	 * Uses only fields that equals also compares, so equal connections get equal hash codes; the
	 * name is left out because equals ignores it.
	 */
	public int hashCode()
	{
		return ( stations.size() * 31 + meanOfTransportation ) * 31 + dayOfWeekMask;
	}

	public boolean equals( Object other )
	{
		// isInstance is false for null, so equals(null) returns false.
		if( !(Connection.class.isInstance( other )) )
			return false;

		Connection otherConnection = (Connection)other;

		// The cheap field checks come first, and the equal sizes also keep both index loops below
		// within range of the other connection's lists.
		if( stations.size() != otherConnection.GetStationsCount() )
			return false;
		if( meanOfTransportation != otherConnection.GetMeanOfTransportation() )
			return false;
		if( dayOfWeekMask != otherConnection.GetDayOfWeekMask() )
			return false;

		for( int i = 0; i < stations.size(); i++ )
		{
			if( GetArrivalTime( i ) != otherConnection.GetArrivalTime( i ) )
				return false;
			if( GetDepartureTime( i ) != otherConnection.GetDepartureTime( i ) )
				return false;
		}

		// Stations are compared in order with Station.IsEqual, so the same stops in a different
		// order make two connections unequal.
		Iterator myIterator = stations.iterator();
		Iterator otherIterator = otherConnection.GetStations().iterator();

		while( myIterator.hasNext() )
		{
			Station myStation = (Station)myIterator.next();
			Station otherStation = (Station)otherIterator.next();
			if( myStation.IsEqual( otherStation ) == false )
				return false;
		}

		return true;
	}
}
