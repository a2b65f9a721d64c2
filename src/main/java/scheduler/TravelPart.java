package scheduler;

import world.Location;
import world.MeanOfTransportation;
import world.Station;

/**
 * <p>A part of a travel: a ride with one mean of transportation
 * from an origin location to a destination location, optionally between
 * an origin station and a destination station.</p>
 */
public class TravelPart
{
	/**
	 * Creates a travel part.
	 * 
	 * @param meanOfTransportation Mean of transportation of the part.
	 * Must be valid, if invalid IllegalArgumentException will be raised.
	 * @param origin Origin location. Must not be null.
	 * @param destination Destination location. Must not be null.
	 */
	public TravelPart(int meanOfTransportation, Location origin, Location destination)
	{
		// The checks run on every construction, so GetRevertedPart() and subclasses get the same
		// validation.
		if(!MeanOfTransportation.IsValidMeanOfTransportation(meanOfTransportation))
		{
			throw new IllegalArgumentException("Unexpected mean of transportation " +
				"in TravelPart.TravelPart().");
		}
		if(origin == null)
		{
			throw new NullPointerException("Origin must not be null in TravelPart.TravelPart().");
		}
		if(destination == null)
		{
			throw new NullPointerException("Destination must not be null in TravelPart.TravelPart().");
		}
		// The mean and the two ends are fixed after construction; only the stations can change.
		this.meanOfTransportation = meanOfTransportation;
		this.origin = origin;
		this.destination = destination;
	}
	
	/**
	 * @return Mean of transportation of the part.
	 */
	public int GetMeanOfTransportation()
	{
		return meanOfTransportation;
	}
	
	/**
	 * @return Origin location of the part.
	 */
	public Location GetOrigin()
	{
		return origin;
	}
	
	/**
	 * @return Destination location of the part.
	 */
	public Location GetDestination()
	{
		return destination;
	}
	
	/**
	 * @return Origin station of the part, null if not set.
	 */
	public Station GetOriginStation()
	{
		return originStation;
	}
	
	/**
	 * @param originStation Origin station of the part, may be null.
	 */
	public void SetOriginStation(Station originStation)
	{
		this.originStation = originStation;
	}
	
	/**
	 * @return Destination station of the part, null if not set.
	 */
	public Station GetDestinationStation()
	{
		return destinationStation;
	}
	
	/**
	 * @param destinationStation Destination station of the part, may be null.
	 */
	public void SetDestinationStation(Station destinationStation)
	{
		this.destinationStation = destinationStation;
	}
	
	/**
	 * @return A new travel part going the other way: origin and destination
	 * and their stations swapped.
	 */
	public TravelPart GetRevertedPart()
	{
		// The reverted part is built through the constructor, so it is validated like any new
		// part. Stations that were never set stay null, just swapped.
		TravelPart revertedPart = new TravelPart(meanOfTransportation, destination, origin);
		revertedPart.SetOriginStation(destinationStation);
		revertedPart.SetDestinationStation(originStation);
		return revertedPart;
	}
	
	private int meanOfTransportation;
	
	private Location origin;
	
	private Location destination;
	
	/**
	 * Stations are optional, so a part may join bare locations.
	 */
	private Station originStation = null;
	
	private Station destinationStation = null;
}
