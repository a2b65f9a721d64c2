/*
 * A world object that serves one mean of transportation, which the constructor requires to be
 * valid. IsEqual treats two stations as equal when their locations match under Location.IsEqual,
 * their mean codes are the same and their names are identical, and equals applies the same test to
 * any Object.
 */
package world;

public class Station extends WorldObject
{
	private int meanOfTransportation = -1;
	public int GetMeanOfTransportation()
	{
		return meanOfTransportation;
	}

	public Station( Location location, String name, int meanOfTransportation )
	{
		super( location, name );
		if( !MeanOfTransportation.IsValidMeanOfTransportation( meanOfTransportation ) )
			throw new IllegalArgumentException( "Unecpected value of the " +
			"mean of transportation in Station.Station()." );
		this.meanOfTransportation = meanOfTransportation;
	}

	public boolean IsEqual( Station other )
	{
		if( other == null )
			return false;
		if( GetLocation().IsEqual( other.GetLocation() ) == false )
			return false;
		if( meanOfTransportation != other.GetMeanOfTransportation() )
			return false;
		if( name.compareTo( other.name ) != 0 )
			return false;
		return true;
	}

	public boolean equals( Object other )
	{
		if( !(Station.class.isInstance( other )) )
			return false;
		return IsEqual( (Station)other );
	}
}
