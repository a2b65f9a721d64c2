package scheduler;

import java.util.ArrayList;
import java.util.Iterator;

import world.Location;
import world.MeanOfTransportation;
import world.Station;

/**
 * <p>A travel division: the travel parts leading from the origin
 * to the destination, each starting where the previous one ends.</p>
 */
public class TravelPartsList
{
	/**
	 * Adds a travel part at the end of the list.
	 * 
	 * @param travelPart Travel part to add. Must not be null, and must start
	 * where the last part of the list ends, otherwise IllegalArgumentException
	 * will be raised.
	 */
	public void AddTravelPart(TravelPart travelPart)
	{
		if(travelPart == null)
		{
			throw new NullPointerException("Travel part must not be null in TravelPartsList.AddTravelPart().");
		}
		// Only a non-empty list checks continuity, so the first part may start anywhere. Ends need
		// only be close enough, not equal.
		if(travelParts.size() > 0 && !IsContinuedAt(travelPart.GetOrigin()))
		{
			throw new IllegalArgumentException("The travel part must start where the last " +
				"travel part ends in TravelPartsList.AddTravelPart().");
		}
		travelParts.add(travelPart);
	}
	
	/**
	 * Adds all parts of the other list at the end of this list; the feedback
	 * flag of the other list is carried over.
	 * 
	 * @param travelPartsList List to add. Must not be null, and must start
	 * where the last part of this list ends, otherwise IllegalArgumentException
	 * will be raised.
	 */
	public void AddTravelParts(TravelPartsList travelPartsList)
	{
		if(travelPartsList == null)
		{
			throw new NullPointerException("Travel parts list must not be null in TravelPartsList.AddTravelParts().");
		}
		// An empty list is a no-op: no continuity check, and its feedback flag is not carried
		// over.
		if(travelPartsList.GetTravelPartsCount() == 0)
		{
			return;
		}
		if(travelParts.size() > 0 && !IsContinuedAt(travelPartsList.GetFirstTravelPart().GetOrigin()))
		{
			throw new IllegalArgumentException("The travel parts list must start where the last " +
				"travel part ends in TravelPartsList.AddTravelParts().");
		}
		// The other list's part objects become shared by both lists; they are not copied.
		travelParts.addAll(travelPartsList.travelParts);
		// The flag is only ever raised here, never cleared, so an earlier feedback part keeps it
		// true.
		if(travelPartsList.fContainsFeedback)
		{
			fContainsFeedback = true;
		}
	}
	
	/**
	 * Needs a non-empty list, since GetLastTravelPart returns null otherwise; both callers check
	 * the size first.
	 */
	private boolean IsContinuedAt(Location location)
	{
		return TravelPartsGenerator.AreCloseEnough(GetLastTravelPart().GetDestination(), location);
	}
	
	/**
	 * @return The first travel part, null if the list is empty.
	 */
	public TravelPart GetFirstTravelPart()
	{
		if(travelParts.size() == 0)
		{
			return null;
		}
		return (TravelPart)travelParts.get(0);
	}
	
	/**
	 * @return The last travel part, null if the list is empty.
	 */
	public TravelPart GetLastTravelPart()
	{
		if(travelParts.size() == 0)
		{
			return null;
		}
		return (TravelPart)travelParts.get(travelParts.size() - 1);
	}
	
	/**
	 * @return Iterator of the travel parts, from the origin to the destination.
	 */
	public Iterator GetTravelParts()
	{
		return travelParts.iterator();
	}
	
	/**
	 * @return Count of the travel parts.
	 */
	public int GetTravelPartsCount()
	{
		return travelParts.size();
	}
	
	/**
	 * @return Sum of the distances of the travel parts.
	 */
	public double GetLength()
	{
		// An empty list has length 0.
		double length = 0;
		Iterator iterator = travelParts.iterator();
		while(iterator.hasNext())
		{
			TravelPart travelPart = (TravelPart)iterator.next();
			length += Location.GetDistance(travelPart.GetOrigin(), travelPart.GetDestination());
		}
		return length;
	}
	
	/**
	 * @return Count of the changes: every part other than walking
	 * after the first such part is a change.
	 */
	public int GetChangesCount()
	{
		// Example: WALK, BUS, WALK, TRAIN, BUS gives 2; the first riding part is no change, and
		// walking between rides does not reset it.
		int changesCount = 0;
		boolean fRiding = false;
		Iterator iterator = travelParts.iterator();
		while(iterator.hasNext())
		{
			TravelPart travelPart = (TravelPart)iterator.next();
			// 5 is walking
			if(travelPart.GetMeanOfTransportation() != MeanOfTransportation.WALK)
			{
				if(fRiding)
				{
					changesCount++;
				}
				fRiding = true;
			}
		}
		return changesCount;
	}
	
	/**
	 * @param otherList List to compare with. Must not be null.
	 * @return True if both lists hold the same parts: the same means of
	 * transportation, locations and stations in the same order.
	 */
	public boolean IsEqual(TravelPartsList otherList)
	{
		if(otherList == null)
		{
			throw new NullPointerException("Other list must not be null in TravelPartsList.IsEqual().");
		}
		if(travelParts.size() != otherList.travelParts.size())
		{
			return false;
		}
		for(int i = 0; i < travelParts.size(); i++)
		{
			TravelPart part = (TravelPart)travelParts.get(i);
			TravelPart otherPart = (TravelPart)otherList.travelParts.get(i);
			// Origins and destinations are compared through IsEqual, so they must not be null;
			// stations may be null.
			if(part.GetMeanOfTransportation() != otherPart.GetMeanOfTransportation() ||
				!part.GetOrigin().IsEqual(otherPart.GetOrigin()) ||
				!part.GetDestination().IsEqual(otherPart.GetDestination()) ||
				!AreEqualStations(part.GetOriginStation(), otherPart.GetOriginStation()) ||
				!AreEqualStations(part.GetDestinationStation(), otherPart.GetDestinationStation()))
			{
				return false;
			}
		}
		return true;
	}
	
	private static boolean AreEqualStations(Station station, Station otherStation)
	{
		if(station == null)
		{
			// Two missing stations are equal; a missing and a present one are not.
			return otherStation == null;
		}
		return station.IsEqual(otherStation);
	}
	
	/**
	 * @return A new list going the other way: the reverted parts in reverse order.
	 */
	public TravelPartsList GetRevertedList()
	{
		TravelPartsList revertedList = new TravelPartsList();
		for(int i = travelParts.size() - 1; i >= 0; i--)
		{
			// Parts are added directly, bypassing the continuity check of AddTravelPart.
			revertedList.travelParts.add(((TravelPart)travelParts.get(i)).GetRevertedPart());
		}
		// The reverted list keeps the feedback flag, since it holds the same parts.
		revertedList.fContainsFeedback = fContainsFeedback;
		return revertedList;
	}
	
	/**
	 * True if some of the parts came from the feedback travel parts provider.
	 */
	public boolean fContainsFeedback = false;
	
	private ArrayList travelParts = new ArrayList();
}
