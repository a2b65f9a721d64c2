package scheduler.modulesinterfaces;

import java.util.ArrayList;

import world.Station;

/**
 * <p>Provides the connections that stop at a station.</p>
 */
public interface ConnectionsTravelInfoProvider
{
	/**
	 * @param station Station for which connections are listed.
	 * @param meanOfTransportation Mean of transportation of the station.
	 * @return List of the connections (of the class Connection) that stop at the station.
	 */
	public ArrayList GetConnectionsForStation(Station station, int meanOfTransportation);
}
