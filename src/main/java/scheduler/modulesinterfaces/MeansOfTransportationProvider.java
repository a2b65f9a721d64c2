package scheduler.modulesinterfaces;

import java.util.ArrayList;

import world.Location;

/**
 * <p>Chooses the means of transportation suitable for travelling between two locations.</p>
 */
public interface MeansOfTransportationProvider
{
	/**
	 * @param origin Origin location.
	 * @param destination Destination location.
	 * @return List of the suitable means of transportation (as Integer).
	 */
	public ArrayList GetMeansOfTransportation(Location origin, Location destination);
}
