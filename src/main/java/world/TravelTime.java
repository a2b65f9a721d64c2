package world;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class TravelTime
{
	/**
	 * Speeds are in distance units per minute, since GetTravelTime divides the distance by the
	 * speed to get minutes.
	 */
	private static final double AIRPLANE_SPEED = 1.4;
	private static final double TRAIN_SPEED = 0.5;
	private static final double BUS_SPEED = 0.3;
	private static final double SHIP_SPEED = 0.1;

	/**
		This method returns the travel time between the given
		locations [start;goal] using the given mean of transportation.
		@return The travel time in minutes.
	*/
	public static int GetTravelTime( Location start, Location goal, int meanOfTransportation )
	{
		if( start == null || goal == null )
			throw new NullPointerException( "Location must not be null in " +
				"TravelTime.GetTravelTime()." );
		if( !MeanOfTransportation.IsValidMeanOfTransportation( meanOfTransportation ) )
			throw new IllegalArgumentException( "This is not a valid mean " +
				"of transportation in TravelTime.GetTravelTime()." );
		double speed = 0;
		switch( meanOfTransportation )
		{
		case MeanOfTransportation.AIRPLANE: speed = AIRPLANE_SPEED;break;
		case MeanOfTransportation.SHIP: speed = SHIP_SPEED; break;
		case MeanOfTransportation.TRAIN: speed = TRAIN_SPEED; break;
		case MeanOfTransportation.BUS: speed = BUS_SPEED; break;
		}
		double distance = Location.GetDistance( start, goal );
		// The result is truncated toward zero. For example, a distance of 100 by train gives 200
		// minutes, and a distance of 3 by airplane gives 2.
		return (int)(distance / speed);
	}

	/**
		@return The time in minutes needed for changing from
			the current mean of transportation to another one.
	*/
	public static int GetChangeTime( int meanOfTransportation )
	{
		if( !MeanOfTransportation.IsValidMeanOfTransportation( meanOfTransportation ) )
			throw new IllegalArgumentException( "This is not a valid mean " +
				"of transportation in TravelTime.GetChangeTime()." );
		// TAXI and WALK need no change time and fall through to 0.
		switch( meanOfTransportation )
		{
		case MeanOfTransportation.AIRPLANE:
			return 30;
		case MeanOfTransportation.TRAIN:
			return 10;
		case MeanOfTransportation.BUS:
			return 5;
		case MeanOfTransportation.SHIP:
			return 60;
		} 
		return 0;
	}
	
	/**
	@return The string representation of the input time prefixed with "+".
	*/
	public static String GetShiftTime( int time )
	{
		if( time < 0 )
			throw new IllegalArgumentException( "Time must not be negative in TravelTime.GetShiftTime()." );
		// For example, 75 gives "+01:15".
		return new StringBuffer( "+" ).append( GetTime( time ) ).toString();
	}

	/**
		@return The string representation of the input time
			in minutes in the format "hh:mm".
	*/
	public static String GetTime( int time )
	{
		if( time < 0 )
			throw new IllegalArgumentException( "The time " +
				"in TravelTime.GetTime() must not be negative." );
		// Hours are not wrapped at 24. For example, 1505 gives "25:05", and 65 gives "01:05".
		int hours = time / 60;
		int minutes = time % 60;
		if( minutes < 10 && hours >= 10 )
			return new StringBuffer( String.valueOf( hours ) ).append( ":0" ).append( minutes ).toString();
		if( minutes < 10 && hours < 10 )
			return new StringBuffer( "0" ).append( hours ).append( ":0" ).append( minutes ).toString();
		if( minutes >= 10 && hours < 10 )
			return new StringBuffer( "0" ).append( hours ).append( ":" ).append( minutes ).toString();
		return new StringBuffer( String.valueOf( hours ) ).append( ":" ).append( minutes ).toString();
	}

	/**
		The formats of the duration:
		- "+h:mm", where h is duration's hour
			and "mm" is duration's minutes
		- "+m", where m is duration's minutes
	*/
	public static int ParseDuration( String time ) throws ParseException
	{
		if( time == null )
			throw new NullPointerException( "Time must not be null in " +
				"TravelTime.ParseDuration()." );
		// Only one leading plus is removed. A second one makes ParseTime throw.
		if( time.startsWith( "+" ) )
		{
			time = time.substring(1);
		}
		return ParseTime( time );
	}

	/**
		The formats of the time:
		- "h:mm", where h is the hour and "mm" is the number of minutes
		- "m", where m is the number of minutes
	*/
	public static int ParseTime( String time ) throws ParseException
	{
		if( time == null )
			throw new NullPointerException( "Time must not be null in " +
				"TravelTime.ParseTime()." );
		// Integer.parseInt would accept a leading plus, so a plus is rejected before parsing.
		if( time.indexOf( '+' ) >= 0 )
			throw new ParseException( "The time must not contain a `+' sign.", 0 );
		int duration = 0;
		// split drops trailing empty strings, so "5:" is read as the minutes-only form. An empty
		// string fails in parseInt.
		String[] values = time.split( ":" );
		if( values.length > 2 )
			throw new ParseException( "There are too many `:' signs.", 0 );
		else if( values.length == 1 )
		{
			int minutes = 0;
			try
			{
				minutes = Integer.parseInt( values[0] );
			}
			catch( NumberFormatException xcp )
			{
				throw new ParseException( "The minutes number is not a valid number.", 0 );
			}
			// A minutes-only value must be at least 1, while the h:mm form accepts "0:00".
			if( minutes < 1 )
				throw new ParseException( "The number of minutes must not be less then 1", 0 );
			duration = minutes;
		}
		else
		{
			int minutes = 0;
			try
			{
				minutes = Integer.parseInt( values[1] );
			}
			catch( NumberFormatException xcp )
			{
				throw new ParseException( "The minutes number is not a valid number.", 0 );
			}
			if( minutes < 0 )
				throw new ParseException( "The number of minutes must not be negative.", 0 );

			int hours = 0;
			try
			{
				hours = Integer.parseInt( values[0] );
			}
			catch( NumberFormatException xcp )
			{
				throw new ParseException( "The hours number is not a valid number.", 0 );
			}
			if( hours < 0 )
				throw new ParseException( "The number of hours must not be negative.", 0 );

			// For example, "2:05" gives 125.
			duration = hours*60 + minutes;
		}

		return duration;
	}

	/**
		This method returns the list of the times of day that follow
		the given start time with the given repetition time and lie
		within the given limits.
	*/
	public static ArrayList GetTimesPerDay( int startTime, int repetitionTime, int lowerLimit, int upperLimit )
	{
		// All four arguments are minutes of a single day, in 0..1439.
		if( startTime < 0 || startTime > 1439 )
			throw new IllegalArgumentException( "The start time in " +
				"TravelTime.GetTimesPerDay() is invalid." );
		if( repetitionTime < 1 || repetitionTime > 1439 )
			throw new IllegalArgumentException( "The repetition time in " +
				"TravelTime.GetTimesPerDay() is invalid." );
		if( lowerLimit < 0 || lowerLimit > 1439 )
			throw new IllegalArgumentException( "The lower time limit in " +
				"TravelTime.GetTimesPerDay() is invalid." );
		if( upperLimit < 0 || upperLimit > 1439 )
			throw new IllegalArgumentException( "The upper time limit in " +
				"TravelTime.GetTimesPerDay() is invalid." );
		if( lowerLimit >= upperLimit )
			throw new IllegalArgumentException( "The lower time limit must " +
				"be less then the upper time limit in " +
				"TravelTime.GetTimesPerDay() is invalid." );
		ArrayList times = new ArrayList();
		// Moves to the earliest time of day in the series, so repetitions before the start time
		// are listed too. For example, a start of 500 every 120 becomes 20.
		startTime = startTime % repetitionTime; // for the comparison of times
		while( startTime <= 1439 )
		{
			if( startTime >= lowerLimit && startTime <= upperLimit )
			{
				times.add( new Integer( startTime ) );
			}
			startTime += repetitionTime;
			// Stops once past the upper limit, since later times only grow. For example, start
			// 500, repetition 120 and limits 100..400 give [140, 260, 380].
			if( startTime > upperLimit )
				break;
		}
		return times;
	}

	/**
		This method receives a day of week and a
		time of day and it returns how much minutes
		it is since Sunday.
	*/
	public static int GetTimeSinceSunday( char dayOfWeek, int dayTime )
	{
		// Sunday is day zero, so results run from 0 to 10079. For example, MONDAY at 90 gives
		// 1530.
		if( dayTime < 0 || dayTime >= 24*60 )
			throw new IllegalArgumentException( "The time of day " +
				"is invalid in the TravelTime.GetTimeSinceSunday()." );
		int shift = 0;
		switch( dayOfWeek )
		{
		case Connection.MONDAY   : shift = 24*60; break;
		case Connection.TUESDAY  : shift = 48*60; break;
		case Connection.WEDNESDAY: shift = 72*60; break;
		case Connection.THURSDAY : shift = 96*60; break;
		case Connection.FRIDAY   : shift = 120*60; break;
		case Connection.SATURDAY : shift = 144*60; break;
		case Connection.SUNDAY   : shift = 0; break;
		default: throw new IllegalArgumentException( "Unexpected day of " +
			"week in the TravelTime.GetTimeSinceSunday()." );
		}
		return dayTime + shift;
	}

	/**
		This method shifts the given "shift" minutes and it updates
		the given date.
	*/
	public static void ShiftDate( Date date, int minutes )
	{
		// Uses the default time zone. Negative minutes move the date back.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime( date );
		calendar.add( Calendar.MINUTE, minutes );

		// The given Date is changed in place, and the method returns nothing.
		date.setTime( calendar.getTime().getTime() );
	}

	/**
		This method computes the difference of two dates in minutes.
		The date B must be later then the date A.
	*/
	public static int GetDatesDifference( Date dateA, Date dateB )
	{
		if( dateA == null )
			throw new NullPointerException( "Date A must not be null " +
				"in TravelTime.GetDatesDifference()." );
		if( dateB == null )
			throw new NullPointerException( "Date B must not be null " +
				"in TravelTime.GetDatesDifference()." );
		if( dateB.before( dateA ) )
			throw new IllegalArgumentException( "Date B must not be " +
				"earlier then the date A in " +
				"TravelTime.GetDatesDifference()." );
		long timeA = dateA.getTime();
		long timeB = dateB.getTime();
		// Adding 30000 ms rounds to the nearest minute. For example, 89 s gives 1 and 90 s gives
		// 2.
		long difference = timeB - timeA + 30000;
		return (int)(difference / 60000);
	}

	public static String MinutesToString( int minutes )
	{
		if( minutes < 0 )
			throw new IllegalArgumentException( "Minutes must not be negative in the TravelTime.MinutesToString()." );

		// For example, 1505 minutes give "1 day(s) 01:05". Days are not padded.
		int minutesCount = minutes % 60;
		int hoursCount = (minutes / 60) % 24;
		int daysCount = (minutes / 60) / 24;

		String minutesString = Integer.toString( minutesCount );
		if( minutesString.length() == 1 )
			minutesString = new StringBuffer( "0" ).append( minutesString ).toString();
			
		String hoursString = Integer.toString( hoursCount );
		if( hoursString.length() == 1 )
			hoursString = new StringBuffer( "0" ).append( hoursString ).toString();

		return new StringBuffer( Integer.toString( daysCount ) ).append( " day(s) " ).append( hoursString ).append( ":" ).append( minutesString ).toString();
	}
}
