package world;

/**
	This class wraps the possible values of the
	mean of transportation maintained in the
	framework of this project.
*/
public final class MeanOfTransportation
{
	/**
	 * The codes run from 0 to 5. Any new code must be added to IsValidMeanOfTransportation and to
	 * both conversion methods.
	 */
	public static final int AIRPLANE = 0;
	public static final int TRAIN = 1;
	public static final int BUS = 2;
	public static final int SHIP = 3;
	public static final int TAXI = 4;
	public static final int WALK = 5;

	public static boolean IsValidMeanOfTransportation( int meanOfTransportation )
	{
		if( meanOfTransportation == AIRPLANE )
			return true;
		if( meanOfTransportation == BUS )
			return true;
		if( meanOfTransportation == TRAIN )
			return true;
		if( meanOfTransportation == SHIP )
			return true;
		if( meanOfTransportation == TAXI )
			return true;
		if( meanOfTransportation == WALK )
			return true;
		return false;
	}

	/**
		This method changes the string representation of the mean of transportation
		to the integer constant from this class.
	*/
	public static int GetMeanOfTransportationCode( String meanOfTransportation )
	{
		// Matching is exact and case-sensitive. A null name throws NullPointerException.
		if( meanOfTransportation.compareTo( "Airplane" ) == 0 )
			return AIRPLANE;
		if( meanOfTransportation.compareTo( "Bus" ) == 0 )
			return BUS;
		if( meanOfTransportation.compareTo( "Train" ) == 0 )
			return TRAIN;
		if( meanOfTransportation.compareTo( "Ship" ) == 0 )
			return SHIP;
		if( meanOfTransportation.compareTo( "Taxi" ) == 0 )
			return TAXI;
		if( meanOfTransportation.compareTo( "Walk" ) == 0 )
			return WALK;
		throw new IllegalArgumentException( "Unexpected mean of " +
			"transportation name in MeanOfTransportaionChooser." +
			"GetMeanOfTransportationCode()." );
	}

	/**
		This method changes integer code of the mean of transportation
		to the string.
	*/
	public static String GetMeanOfTransportationString( int meanOfTransportation )
	{
		// The inverse of GetMeanOfTransportationCode. The strings must stay identical so that
		// conversions round-trip.
		if( meanOfTransportation == AIRPLANE )
			return "Airplane";
		if( meanOfTransportation == BUS )
			return "Bus";
		if( meanOfTransportation == TRAIN )
			return "Train";
		if( meanOfTransportation == SHIP )
			return "Ship";
		if( meanOfTransportation == TAXI )
			return "Taxi";
		if( meanOfTransportation == WALK )
			return "Walk";
		throw new IllegalArgumentException( "Unexpected mean of " +
			"transportation in MeanOfTransportaionChooser." +
			"GetMeanOfTransportationString()." );
	}
}
