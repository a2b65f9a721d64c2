package scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import scheduler.modules.FeedbackTravelPartsProviderStub;
import scheduler.modulesinterfaces.LocationsTravelInfoProvider;
import scheduler.modulesinterfaces.MeansOfTransportationProvider;

import world.Location;
import world.MeanOfTransportation;
import world.Station;

/**
 * <p>The first step of the travel scheduling: generates the travel divisions,
 * that is lists of travel parts leading from the origin to the destination.</p>
 * <p>A part of a station mean of transportation (airplane, train, bus, ship)
 * runs between two real stations found around its ends; walking and taxi parts
 * join locations and stations. The search is bounded by the count of the
 * station parts in a division, the size of the searched squares and the count
 * of the stations kept from each square.</p>
 */
public final class TravelPartsGenerator
{
	/**
	 * @param travelInfoProvider Provider of the stations in range. Must not be null.
	 */
	public void SetTravelInfoProvider(LocationsTravelInfoProvider travelInfoProvider)
	{
		if(travelInfoProvider == null)
		{
			throw new NullPointerException("Travel info provider must not be null " +
				"in TravelPartsGenerator.SetTravelInfoProvider().");
		}
		this.travelInfoProvider = travelInfoProvider;
	}
	
	/**
	 * @param meansOfTransportationProvider Provider of the suitable means of transportation. Must not be null.
	 */
	public void SetMeansOfTransportationProvider(MeansOfTransportationProvider meansOfTransportationProvider)
	{
		if(meansOfTransportationProvider == null)
		{
			throw new NullPointerException("Means of transportation provider must not be null " +
				"in TravelPartsGenerator.SetMeansOfTransportationProvider().");
		}
		this.meansOfTransportationProvider = meansOfTransportationProvider;
	}
	
	/**
	 * @param feedbackTravelPartsProvider Provider of the travel parts between two stations. Must not be null.
	 */
	public void SetFeedbackTravelPartsProvider(FeedbackTravelPartsProviderStub feedbackTravelPartsProvider)
	{
		if(feedbackTravelPartsProvider == null)
		{
			throw new NullPointerException("Feedback travel parts provider must not be null " +
				"in TravelPartsGenerator.SetFeedbackTravelPartsProvider().");
		}
		this.feedbackTravelPartsProvider = feedbackTravelPartsProvider;
	}
	
	/**
	 * @return True if the locations are the same place.
	 */
	public static boolean AreCloseEnough(Location location1, Location location2)
	{
		// Locations less than 1 apart count as the same place, so no part is made between them.
		return Location.GetDistance(location1, location2) < 1.0;
	}
	
	/**
	 * @return The most parts a travel division may hold.
	 */
	public static int GetMaxPartsCount()
	{
		return MAX_PARTS_COUNT;
	}
	
	/**
	 * Generates the travel divisions from the origin to the destination.
	 * 
	 * @param origin Origin of the travel. Must not be null.
	 * @param destination Destination of the travel. Must not be null.
	 * @param travelConstraints Constraints of the travel. Must not be null.
	 * @return List of the travel divisions (TravelPartsList), the shortest first;
	 * empty if the destination can not be reached.
	 */
	public ArrayList GenerateTravelParts(Location origin, Location destination, TravelConstraints travelConstraints)
	{
		if(origin == null)
		{
			throw new NullPointerException("Origin must not be null in TravelPartsGenerator.GenerateTravelParts().");
		}
		if(destination == null)
		{
			throw new NullPointerException("Destination must not be null in TravelPartsGenerator.GenerateTravelParts().");
		}
		if(travelConstraints == null)
		{
			throw new NullPointerException("Travel constraints must not be null in TravelPartsGenerator.GenerateTravelParts().");
		}
		if(travelInfoProvider == null || meansOfTransportationProvider == null || feedbackTravelPartsProvider == null)
		{
			throw new RuntimeException("Set the providers first in TravelPartsGenerator.GenerateTravelParts().");
		}
		// One search's state is kept in these fields and replaced on each call, so the destination
		// station cache starts empty every time.
		this.destination = destination;
		this.travelConstraints = travelConstraints;
		this.divisions = new ArrayList();
		// There is one slot per station mean, 0 to 3, each filled the first time that mean is
		// tried.
		this.destinationStations = new ArrayList[4];
		
		// The value -1 means no station part yet, so every allowed mean is tried from the origin.
		GenerateFrom(origin, new TravelPartsList(), -1, MAX_DEPTH);
		
		// Collections.sort is stable, so divisions of equal length keep the order in which they
		// were found.
		Collections.sort(divisions, new Comparator()
		{
			public int compare(Object division1, Object division2)
			{
				return Double.compare(((TravelPartsList)division1).GetLength(), ((TravelPartsList)division2).GetLength());
			}
		});
		// Trimming to the 20 shortest happens only after the whole search.
		while(divisions.size() > MAX_DIVISIONS_COUNT)
		{
			divisions.remove(divisions.size() - 1);
		}
		return divisions;
	}
	
	/**
	 * Adds the divisions that continue the given parts from the given location.
	 * 
	 * @param location Where the given parts end.
	 * @param parts The parts so far.
	 * @param lastMean Mean of transportation of the last station part, -1 if none.
	 * @param depth How many station parts may still be added.
	 */
	private void GenerateFrom(Location location, TravelPartsList parts, int lastMean, int depth)
	{
		// finish with the parts as they are, or with a walk or a taxi
		if(AreCloseEnough(location, destination))
		{
			// Starting at the destination gives an empty division here, which AddDivision()
			// rejects.
			AddDivision(parts);
		}
		else
		{
			// Append() works on a copy, so parts stays unchanged for the station rides tried
			// below.
			TravelPartsList finished = Append(parts, GetLocalPart(location, destination));
			if(finished != null)
			{
				AddDivision(finished);
			}
		}
		// Finishing is tried at every depth; depth only limits further rides.
		if(depth == 0)
		{
			return;
		}
		// ride a station mean of transportation towards the destination
		for(int mean = 0; mean < 4; mean++)
		{
			// The mean of the previous ride is skipped, so two consecutive rides never use the
			// same mean.
			if(mean == lastMean || !travelConstraints.IsMeanOfTransportationAllowed(mean))
			{
				continue;
			}
			// Origin stations depend on the current location and are looked up on each call.
			// Destination stations are cached per mean.
			ArrayList originStations = GetNearestStations(mean, location);
			if(destinationStations[mean] == null)
			{
				destinationStations[mean] = GetNearestStations(mean, destination);
			}
			Iterator originIterator = originStations.iterator();
			while(originIterator.hasNext())
			{
				Station originStation = (Station)originIterator.next();
				// No access part is needed when the station is at the current location.
				TravelPartsList access = parts;
				if(!AreCloseEnough(location, originStation.GetLocation()))
				{
					access = Append(parts, GetLocalPart(location, originStation.GetLocation()));
					if(access == null)
					{
						// A station that can be reached neither on foot nor by taxi is skipped.
						continue;
					}
				}
				Iterator destinationIterator = destinationStations[mean].iterator();
				while(destinationIterator.hasNext())
				{
					Station destinationStation = (Station)destinationIterator.next();
					if(destinationStation.IsEqual(originStation) || !IsMeanSuitable(mean,
						originStation.GetLocation(), destinationStation.GetLocation()))
					{
						continue;
					}
					FeedbackStationsPair stationsPair = new FeedbackStationsPair();
					stationsPair.originStation = originStation;
					stationsPair.destinationStation = destinationStation;
					TravelPartsList ride = feedbackTravelPartsProvider.GetTravelParts(stationsPair);
					// A null from the provider means there is no ride between this pair, so the
					// pair is skipped.
					if(ride == null)
					{
						continue;
					}
					TravelPartsList riding = new TravelPartsList();
					riding.AddTravelParts(access);
					riding.AddTravelParts(ride);
					// The bounds are checked before recursing so that hopeless branches stop
					// early. AddDivision() checks the finished division again.
					if(riding.GetTravelPartsCount() <= MAX_PARTS_COUNT &&
						riding.GetChangesCount() <= travelConstraints.maxChangesCount)
					{
						// The next search starts at the destination station with one less station
						// part allowed.
						GenerateFrom(destinationStation.GetLocation(), riding, mean, depth - 1);
					}
				}
			}
		}
	}
	
	/**
	 * @return A walking or taxi part between the locations, with virtual stations;
	 * null if the means provider or the constraints allow neither.
	 */
	private TravelPart GetLocalPart(Location from, Location to)
	{
		// walking is always allowed, the taxi only by the constraints
		ArrayList means = meansOfTransportationProvider.GetMeansOfTransportation(from, to);
		String stationName = null;
		int mean = 5;
		// Walking wins when both are offered. The taxi also needs the constraints, while walking
		// needs only the provider. The list matches these by Integer value.
		if(means.contains(new Integer(5)))
		{
			stationName = "Virtual Walk Station";
		}
		else if(travelConstraints.isTaxiAllowed && means.contains(new Integer(4)))
		{
			mean = 4;
			stationName = "Virtual Taxi Station";
		}
		else
		{
			return null;
		}
		TravelPart travelPart = new TravelPart(mean, from, to);
		// Both ends get a station with the same name and mean, so even a local part has stations.
		travelPart.SetOriginStation(new Station(from, stationName, mean));
		travelPart.SetDestinationStation(new Station(to, stationName, mean));
		return travelPart;
	}
	
	/**
	 * @return True if the means provider gives the mean for the locations and the constraints allow it.
	 */
	private boolean IsMeanSuitable(int mean, Location from, Location to)
	{
		return travelConstraints.IsMeanOfTransportationAllowed(mean) &&
			meansOfTransportationProvider.GetMeansOfTransportation(from, to).contains(new Integer(mean));
	}
	
	/**
	 * @return A copy of the parts with the part added, null if the part is null.
	 */
	private static TravelPartsList Append(TravelPartsList parts, TravelPart travelPart)
	{
		// A null part is how GetLocalPart() reports a leg it cannot make, and it is passed on as a
		// null list.
		if(travelPart == null)
		{
			return null;
		}
		TravelPartsList appended = new TravelPartsList();
		appended.AddTravelParts(parts);
		appended.AddTravelPart(travelPart);
		return appended;
	}
	
	/**
	 * Adds the division to the results unless it is empty, too long,
	 * has too many changes or is equal to one already found.
	 */
	private void AddDivision(TravelPartsList division)
	{
		if(division.GetTravelPartsCount() == 0 || division.GetTravelPartsCount() > MAX_PARTS_COUNT ||
			division.GetChangesCount() > travelConstraints.maxChangesCount)
		{
			return;
		}
		// Duplicates are found by a linear scan with IsEqual().
		Iterator iterator = divisions.iterator();
		while(iterator.hasNext())
		{
			if(((TravelPartsList)iterator.next()).IsEqual(division))
			{
				return;
			}
		}
		divisions.add(division);
	}
	
	/**
	 * Finds the nearest stations of the mean of transportation in a square
	 * around the location that grows from SEARCH_START up to MAX_TRAVEL_PARTS_SPACE.
	 * 
	 * @return At most MAX_NUMBER_OF_STATIONS_IN_RANGE stations, the nearest first.
	 */
	private ArrayList GetNearestStations(int mean, final Location location)
	{
		ArrayList stations = new ArrayList();
		// The half-sides are 2, 4, 8 and 16, so there are at most four queries, stopping at the
		// first square with at least three stations.
		for(int size = SEARCH_START; size <= MAX_TRAVEL_PARTS_SPACE; size *= 2)
		{
			// At location (10, 10) with size 2, the square runs from 8 to 12 on both axes.
			int left = location.x - size;
			int right = location.x + size;
			int bottom = location.y - size;
			int top = location.y + size;
			switch(mean)
			{
				case MeanOfTransportation.AIRPLANE:
					stations = travelInfoProvider.GetAirportsInRange(left, bottom, right, top);
					break;
				case MeanOfTransportation.TRAIN:
					stations = travelInfoProvider.GetTrainStationsInRange(left, bottom, right, top);
					break;
				case MeanOfTransportation.BUS:
					stations = travelInfoProvider.GetBusStopsInRange(left, bottom, right, top);
					break;
				default:
					// Every mean other than AIRPLANE, TRAIN and BUS queries harbours.
					stations = travelInfoProvider.GetHarboursInRange(left, bottom, right, top);
					break;
			}
			// If even the largest square holds fewer stations, those few are kept, and the list
			// may be empty.
			if(stations.size() >= MAX_NUMBER_OF_STATIONS_IN_RANGE)
			{
				break;
			}
		}
		// Sorting by distance from the location makes the trim below keep the nearest stations.
		Collections.sort(stations, new Comparator()
		{
			public int compare(Object station1, Object station2)
			{
				return Double.compare(Location.GetDistance(location, ((Station)station1).GetLocation()),
					Location.GetDistance(location, ((Station)station2).GetLocation()));
			}
		});
		while(stations.size() > MAX_NUMBER_OF_STATIONS_IN_RANGE)
		{
			stations.remove(stations.size() - 1);
		}
		return stations;
	}
	
	/**
	 * The most parts a travel division may hold.
	 */
	public static final int MAX_PARTS_COUNT = 10;
	
	/**
	 * The most station parts (airplane, train, bus, ship) in a division.
	 */
	public static final int MAX_DEPTH = 2;
	
	/**
	 * Half the side of the first searched square around a location.
	 */
	public static final int SEARCH_START = 2;
	
	/**
	 * Half the side of the largest searched square around a location.
	 */
	public static final int MAX_TRAVEL_PARTS_SPACE = 16;
	
	/**
	 * The most stations of one mean of transportation kept around a location.
	 */
	public static final int MAX_NUMBER_OF_STATIONS_IN_RANGE = 3;
	
	/**
	 * The most divisions returned.
	 */
	public static final int MAX_DIVISIONS_COUNT = 20;
	
	private LocationsTravelInfoProvider travelInfoProvider = null;
	
	private MeansOfTransportationProvider meansOfTransportationProvider = null;
	
	private FeedbackTravelPartsProviderStub feedbackTravelPartsProvider = null;
	
	private Location destination = null;
	
	private TravelConstraints travelConstraints = null;
	
	private ArrayList divisions = null;
	
	/**
	 * The nearest stations around the destination, per station mean of transportation.
	 */
	private ArrayList[] destinationStations = null;
}
