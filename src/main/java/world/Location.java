package world;

/**
 * A point on a world 1000 units wide that wraps from east to west. The continent and island names
 * refine equality only when they are set.
 */
public class Location
{
	public int x;
	public int y;
	public Location( int x, int y )
	{
		this.x = x;
		this.y = y;
	}
	public String continentName = "";
	public static final String CONTINENTAL_PART = "cp";
	public String islandName = "";

	public boolean IsEqual( Location other )
	{
		if( x == other.x && y == other.y )
		{
			// An empty name matches anything. Names are compared only when both sides have one.
			if( continentName.compareTo( "" ) != 0 && other.continentName.compareTo( "" ) != 0 )
			{
				if( continentName.compareTo( other.continentName ) != 0 )
					return false;
			}
			if( islandName.compareTo( "" ) != 0 && other.islandName.compareTo( "" ) != 0 )
			{
				if( islandName.compareTo( other.islandName ) != 0 )
					return false;
			}
		}
		else
		{
			return false;
		}
		return true;
	}

	public boolean equals( Object other )
	{
		if( !(Location.class.isInstance( other )) )
			return false;
		return IsEqual( (Location)other );
	}

	public static double GetDistance( Location a, Location b )
	{
		if( a == null || b == null )
			throw new IllegalArgumentException( "Both locations must not " +
				"be null in Location.GetDistance()." );
		double directDistance = Math.sqrt( (a.x-b.x)*(a.x-b.x) + (a.y-b.y)*(a.y-b.y) );

		// the distance going across the east-west edge of the world (width 1000)
		double eastWestDistance = 0;
		// Measures the way round the other side of the world. For example, x 10 and x 990 are 980
		// apart directly but only 20 apart across the edge.
		if( a.x < b.x )
			eastWestDistance = Math.sqrt( (a.x+1000-b.x)*(a.x+1000-b.x) + (a.y-b.y)*(a.y-b.y) );
		else
			eastWestDistance = Math.sqrt( (a.x-b.x-1000)*(a.x-b.x-1000) + (a.y-b.y)*(a.y-b.y) );

		return Math.min( directDistance, eastWestDistance );
	}

	/** This method checks if this location is in the given bounding rectangle.
	*/
	public boolean IsInRange( int x1, int y1, int x2, int y2 )
	{
		// check the input arguments
		if( x1 < 0 && x2 < 0 )
			throw new IllegalArgumentException( "Both xs must not be " +
				"negative in Location.IsInRange()." );
		if( x1 > 1000 && x2 > 1000 )
			throw new IllegalArgumentException( "Both xs must not be " +
				"greater the the width of the world in Location.IsInRange()." );
		// Each x bound must lie in -999..1999, so the rectangle crosses an edge at most once.
		if( Math.max( x1, x2 ) - 1000 >= 1000 )
			throw new IllegalArgumentException( "One of the xs is too big " +
				"in Location.IsInRange()." );
		if( Math.min( x1, x2 ) + 1000 <= 0 )
			throw new IllegalArgumentException( "One of the xs is too small " +
				"in Location.IsInRange()." );
		// first I check if the bound xs are ordered "normally"
		if( x1 > x2 )
		{
			int temp = x1;
			x1 = x2;
			x2 = temp;
		}
		if( y1 > y2 )
		{
			int temp = y1;
			y1 = y2;
			y2 = temp;
		}
		// check all four cases
		// the standard case
		if( x1 >= 0 && x2 <= 1000 &&
			 x >= x1 && x <= x2 &&
			 y >= y1 && y <= y2 )
		{
			return true;
		}
		// the case when x1 < 0
		if( x1 < 0 && x2 <= 1000 &&
			 (x <= x2 || x >= x1+1000) &&
			 y >= y1 && y <= y2 )
		{
			return true;
		}
		// the case when x2 > the world width
		if( x1 >= 0 && x2 > 1000 &&
			 (x <= x2-1000 || x >= x1) &&
			 y >= y1 && y <= y2 )
		{
			return true;
		}
		// the case when x1 < 0 and x2 > the world width
		if( x1 < 0 && x2 > 1000 &&
			 y >= y1 && y <= y2 )
		{
			return true;
		}
		return false;
	}
}
