package scheduler.modulesinterfaces;

import java.util.ArrayList;

/**
 * <p>Provides the stations of each kind that lie in a rectangle of the world
 * (left, bottom, right, top; x may run across the east-west edge).</p>
 */
public interface LocationsTravelInfoProvider
{
	/**
	 * Every method takes the rectangle's edges in the same order: left, bottom, right, top.
	 */
	public ArrayList GetAirportsInRange(int left, int bottom, int right, int top);
	
	public ArrayList GetBusStopsInRange(int left, int bottom, int right, int top);
	
	public ArrayList GetHarboursInRange(int left, int bottom, int right, int top);
	
	public ArrayList GetTrainStationsInRange(int left, int bottom, int right, int top);
}
