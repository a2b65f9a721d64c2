package scheduler.modules;

import scheduler.FeedbackStationsPair;
import scheduler.TravelConstraints;
import scheduler.TravelPart;
import scheduler.TravelPartsList;

/**
 * <p>The project's hard coded feedback travel parts provider: for a pair of
 * stations it gives the travel parts that ride between them, when their
 * common mean of transportation is allowed by the travel constraints.</p>
 */
public final class FeedbackTravelPartsProviderStub
{
	/**
	 * @param travelConstraints The constraints of the travel query. Must not be null.
	 */
	public void SetTravelConstraints(TravelConstraints travelConstraints)
	{
		if(travelConstraints == null)
		{
			throw new NullPointerException("Travel constraints must not be null " +
				"in FeedbackTravelPartsProviderStub.SetTravelConstraints().");
		}
		this.travelConstraints = travelConstraints;
	}
	
	/**
	 * @param stationsPair Origin and destination stations. Must not be null.
	 * @return The travel parts list riding from the origin station to the
	 * destination station, with the feedback flag set; null if the stations
	 * have no common allowed mean of transportation.
	 */
	public TravelPartsList GetTravelParts(FeedbackStationsPair stationsPair)
	{
		if(stationsPair == null)
		{
			throw new NullPointerException("Stations pair must not be null " +
				"in FeedbackTravelPartsProviderStub.GetTravelParts().");
		}
		// GetTravelParts needs the constraints, so SetTravelConstraints must be called first.
		if(travelConstraints == null)
		{
			throw new RuntimeException("Set the travel constraints first " +
				"in FeedbackTravelPartsProviderStub.GetTravelParts().");
		}
		int meanOfTransportation = stationsPair.originStation.GetMeanOfTransportation();
		// Both stations must share one mean of transportation, and the constraints must allow it.
		if(meanOfTransportation != stationsPair.destinationStation.GetMeanOfTransportation() ||
			!travelConstraints.IsMeanOfTransportationAllowed(meanOfTransportation))
		{
			return null;
		}
		// The part goes between the stations' own locations, so it starts and ends exactly at
		// them.
		TravelPart travelPart = new TravelPart(meanOfTransportation,
			stationsPair.originStation.GetLocation(), stationsPair.destinationStation.GetLocation());
		travelPart.SetOriginStation(stationsPair.originStation);
		travelPart.SetDestinationStation(stationsPair.destinationStation);
		
		TravelPartsList travelPartsList = new TravelPartsList();
		// The list is new, so AddTravelPart does no continuity check on this first part.
		travelPartsList.AddTravelPart(travelPart);
		// Set so that AddTravelParts carries the flag into any list this one is appended to.
		travelPartsList.fContainsFeedback = true;
		return travelPartsList;
	}
	
	private TravelConstraints travelConstraints = null;
}
