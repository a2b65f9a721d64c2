package scheduler;

import java.util.Date;

import world.Connection;
import world.Location;

/**
 * <p>A travel part ridden on a real connection: the connection,
 * the indices of the origin and destination stations in it, and the
 * start and end dates of the ride. Walking and taxi chunks have no connection.</p>
 */
public class TravelPartConnectionChunk extends TravelPart implements Cloneable
{
	/**
	 * Creates a connection chunk.
	 * 
	 * @param meanOfTransportation Mean of transportation, must be valid.
	 * @param origin Origin location, must not be null.
	 * @param destination Destination location, must not be null.
	 */
	public TravelPartConnectionChunk(int meanOfTransportation, Location origin, Location destination)
	{
		// The connection, indices and dates start unset. The connection must be set before either
		// index.
		super(meanOfTransportation, origin, destination);
	}
	
	/**
	 * @return The connection the chunk rides on, null if not set.
	 */
	public Connection GetRealConnection()
	{
		return realConnection;
	}
	
	/**
	 * @param realConnection The connection the chunk rides on.
	 */
	public void SetRealConnection(Connection realConnection)
	{
		this.realConnection = realConnection;
	}
	
	/**
	 * @return Index of the origin station in the connection.
	 */
	public int GetOriginStationIndex()
	{
		return originStationIndex;
	}
	
	/**
	 * @param originStationIndex Index of the origin station in the connection.
	 * The connection must be set first, otherwise RuntimeException will be raised;
	 * an index outside the connection's stations raises IndexOutOfBoundsException.
	 */
	public void SetOriginStationIndex(int originStationIndex)
	{
		// The index is checked against the current connection only. Changing the connection later
		// does not recheck indices already stored.
		CheckStationIndex(originStationIndex);
		this.originStationIndex = originStationIndex;
	}
	
	/**
	 * @return Index of the destination station in the connection.
	 */
	public int GetDestinationStationIndex()
	{
		return destinationStationIndex;
	}
	
	/**
	 * @param destinationStationIndex Index of the destination station in the connection.
	 * The connection must be set first, otherwise RuntimeException will be raised;
	 * an index outside the connection's stations raises IndexOutOfBoundsException.
	 */
	public void SetDestinationStationIndex(int destinationStationIndex)
	{
		CheckStationIndex(destinationStationIndex);
		this.destinationStationIndex = destinationStationIndex;
	}
	
	/**
	 * This rejects an unset connection and any index outside 0 to count-1. For five stations, only
	 * 0 to 4 pass.
	 */
	private void CheckStationIndex(int stationIndex)
	{
		if(realConnection == null)
		{
			throw new RuntimeException("Set the real connection first " +
				"in TravelPartConnectionChunk.CheckStationIndex().");
		}
		if(stationIndex < 0 || stationIndex >= realConnection.GetStationsCount())
		{
			throw new IndexOutOfBoundsException("Station index out of the connection's stations " +
				"in TravelPartConnectionChunk.CheckStationIndex().");
		}
	}
	
	/**
	 * @return Start date of the chunk, null if not set.
	 */
	public Date GetStartDate()
	{
		return startDate;
	}
	
	/**
	 * @param startDate Start date of the chunk, may be null.
	 */
	public void SetStartDate(Date startDate)
	{
		this.startDate = startDate;
	}
	
	/**
	 * @return End date of the chunk, null if not set.
	 */
	public Date GetEndDate()
	{
		return endDate;
	}
	
	/**
	 * @param endDate End date of the chunk, may be null.
	 */
	public void SetEndDate(Date endDate)
	{
		this.endDate = endDate;
	}
	
	/**
	 * @return A new chunk on the same connection going the other way.
	 */
	public TravelPart GetRevertedPart()
	{
		// This is overridden so that a chunk reverted through a TravelPart reference stays a chunk
		// and keeps its connection data.
		return GetRevertedConnectionChunk();
	}
	
	/**
	 * @return A new chunk on the same connection going the other way:
	 * ends, stations, station indices and dates swapped.
	 */
	public TravelPartConnectionChunk GetRevertedConnectionChunk()
	{
		TravelPartConnectionChunk revertedChunk = new TravelPartConnectionChunk(
			GetMeanOfTransportation(), GetDestination(), GetOrigin());
		revertedChunk.SetOriginStation(GetDestinationStation());
		revertedChunk.SetDestinationStation(GetOriginStation());
		// Fields are assigned directly rather than through the setters, so a chunk with no
		// connection or with unset indices (-1) can still be reverted.
		revertedChunk.realConnection = realConnection;
		revertedChunk.originStationIndex = destinationStationIndex;
		revertedChunk.destinationStationIndex = originStationIndex;
		// The dates swap along with the ends, while extraTimeBeforeDeparture is copied unchanged.
		revertedChunk.startDate = endDate;
		revertedChunk.endDate = startDate;
		revertedChunk.extraTimeBeforeDeparture = extraTimeBeforeDeparture;
		return revertedChunk;
	}
	
	/**
	 * @return A copy of the chunk sharing its locations, stations and connection.
	 */
	public Object clone()
	{
		try
		{
			// The copy is shallow, and the two chunks also share the same Date objects, so
			// setTime() on one changes both.
			return super.clone();
		}
		catch(CloneNotSupportedException xcp)
		{
			// This cannot happen while the class implements Cloneable.
			throw new RuntimeException("TravelPartConnectionChunk could not be cloned.");
		}
	}
	
	/**
	 * Minutes reserved before the departure (before a flight or a cruise).
	 */
	public int extraTimeBeforeDeparture = 0;
	
	private Connection realConnection = null;
	
	private int originStationIndex = -1;
	
	private int destinationStationIndex = -1;
	
	private Date startDate = null;
	
	private Date endDate = null;
}
