package scheduler.modulesinterfaces;

import scheduler.ConnectionsFinderTask;
import scheduler.TravelConstraints;
import scheduler.TravelPart;

/**
 * <p>Judges whether a change found by the connections finder should be dropped.</p>
 */
public interface ChangesJudger
{
	/**
	 * @param travelConstraints The constraints of the travel query.
	 */
	public void SetTravelConstraints(TravelConstraints travelConstraints);
	
	/**
	 * @param task The route that reached the change station.
	 * @param changeTask The connection to change to at that station.
	 * @param travelPart The travel part being searched.
	 * @param fRevert True when the search runs backwards from the arrival limit.
	 * @return True if the change should be dropped.
	 */
	public boolean ShouldDropChange(ConnectionsFinderTask task, ConnectionsFinderTask changeTask,
		TravelPart travelPart, boolean fRevert);
}
