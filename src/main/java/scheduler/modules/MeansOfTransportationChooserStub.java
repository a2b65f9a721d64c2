package scheduler.modules;

import java.util.ArrayList;

import scheduler.TestOptions;
import scheduler.modulesinterfaces.MeansOfTransportationProvider;

import world.Location;
import world.MeanOfTransportation;

/**
 * <P>This class implements MeansOfTransportationProvider interface.
 * It is the Java hard coded rules engine: the same rules as
 * Data/JESS means of transportation rules.txt, with the same distance limits.
 * When the rules are switched off in TestOptions, means of transportation are chosen by distance only.
 * </P>
 */
public final class MeansOfTransportationChooserStub implements MeansOfTransportationProvider
{
	/**
	 * Returns means of transportation for travelling from origin to destination.
	 */
	public ArrayList GetMeansOfTransportation(Location origin, Location destination)
	{
		if (origin == null || destination == null)
		{
			throw new NullPointerException("Origin and destination must not be null in MeansOfTransportationChooserStub.GetMeansOfTransportation().");
		}
		ArrayList meansOfTransportation = new ArrayList();
		double distance = Location.GetDistance(origin, destination);
		// Example for this branch: distance 0.5 gives WALK, BUS, TRAIN, SHIP, AIRPLANE. Between 1
		// and 10, TAXI replaces WALK; above 10, only the last four remain.
		if (!TestOptions.ShouldUseRulesChoosingMeansOfTransportation())
		{
			if (distance <= WALK_MAX_DISTANCE)
			{
				meansOfTransportation.add(new Integer(MeanOfTransportation.WALK));
			}
			if (distance > WALK_MAX_DISTANCE && distance <= TAXI_MAX_DISTANCE)
			{
				meansOfTransportation.add(new Integer(MeanOfTransportation.TAXI));
			}
			meansOfTransportation.add(new Integer(MeanOfTransportation.BUS));
			meansOfTransportation.add(new Integer(MeanOfTransportation.TRAIN));
			meansOfTransportation.add(new Integer(MeanOfTransportation.SHIP));
			meansOfTransportation.add(new Integer(MeanOfTransportation.AIRPLANE));
			return meansOfTransportation;
		}
		
		// the ends are on different lands if both continents or both islands are known and differ
		boolean fDifferentLands = AreDifferent(origin.continentName, destination.continentName) ||
			AreDifferent(origin.islandName, destination.islandName);
		// the ends are on the same land if all of it is known and does not differ
		boolean fSameLand = !fDifferentLands && IsAvailable(origin.continentName) && IsAvailable(destination.continentName) &&
			IsAvailable(origin.islandName) && IsAvailable(destination.islandName);
		
		// Example: distance 6, with every continent and island known and equal, gives TRAIN, BUS,
		// TAXI. With an island unknown, SHIP is added too.
		if (distance >= AIRPLANE_MIN_DISTANCE)
		{
			meansOfTransportation.add(new Integer(MeanOfTransportation.AIRPLANE));
		}
		if (!fDifferentLands && distance >= TRAIN_MIN_DISTANCE)
		{
			meansOfTransportation.add(new Integer(MeanOfTransportation.TRAIN));
		}
		if (!fDifferentLands && distance >= BUS_MIN_DISTANCE)
		{
			meansOfTransportation.add(new Integer(MeanOfTransportation.BUS));
		}
		// Ships are excluded only when both ends are known to be on the same land.
		if (!fSameLand && distance >= SHIP_MIN_DISTANCE)
		{
			meansOfTransportation.add(new Integer(MeanOfTransportation.SHIP));
		}
		// At exactly 1.0, BUS, TAXI and WALK are all offered.
		if (!fDifferentLands && distance >= TAXI_MIN_DISTANCE && distance <= TAXI_MAX_DISTANCE)
		{
			meansOfTransportation.add(new Integer(MeanOfTransportation.TAXI));
		}
		if (!fDifferentLands && distance <= WALK_MAX_DISTANCE)
		{
			meansOfTransportation.add(new Integer(MeanOfTransportation.WALK));
		}
		return meansOfTransportation;
	}
	
	/**
	 * @return True if the name is given and not ignored in TestOptions.
	 */
	private static boolean IsAvailable(String name)
	{
		// The name must not be null. When the option ignores continents and islands, no name
		// counts, so the ends are neither different nor the same land.
		return name.compareTo("") != 0 && !TestOptions.ShouldIgnoreContinentIslandInformation();
	}
	
	/**
	 * @return True if both names are available and differ.
	 */
	private static boolean AreDifferent(String name1, String name2)
	{
		// An unknown name never makes two lands different.
		return IsAvailable(name1) && IsAvailable(name2) && name1.compareTo(name2) != 0;
	}
	
	private static final double AIRPLANE_MIN_DISTANCE = 50.0;
	private static final double TRAIN_MIN_DISTANCE = 2.0;
	private static final double BUS_MIN_DISTANCE = 1.0;
	private static final double SHIP_MIN_DISTANCE = 5.0;
	private static final double WALK_MAX_DISTANCE = 1.0;
	private static final double TAXI_MIN_DISTANCE = 1.0;
	private static final double TAXI_MAX_DISTANCE = 10.0;
}
