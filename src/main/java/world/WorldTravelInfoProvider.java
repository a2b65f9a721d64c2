package world;

import java.util.ArrayList;
import java.util.Iterator;

import scheduler.TestOptions;
import scheduler.modulesinterfaces.ConnectionsTravelInfoProvider;
import scheduler.modulesinterfaces.LocationsTravelInfoProvider;

/**
 * Class that implements methods defined in the travel info provider's
 * interfaces.<br>
 * It provides the bridge between the scheduler module and the encapsulations of
 * the simulation world.
 */
public class WorldTravelInfoProvider
        implements LocationsTravelInfoProvider, ConnectionsTravelInfoProvider
{
    /**
     * returns all airports inside the rectangle defined by
     * <code>left, bottom,</code> <code>right, top</code> points.
     * 
     * @param left location of the west side of the area to search in.
     * @param bottom location of the south side of the area to search in.
     * @param right location of the east side of the area to search in.
     * @param top location of the north side of the area to search in.
     * @return array list with airports inside the rectangle defined by
     *         <code>left, bottom,</code> <code>right, top</code> points.
     * @see LocationsTravelInfoProvider
     */
    public ArrayList GetAirportsInRange(int left, int bottom, int right, int top)
    {
        // A new list is built per call, so callers may change it without affecting the world. An
        // empty list means nothing was found in the area.
        ArrayList results = new ArrayList();
        // The instance is fetched on every query, so after World.Clear() the new world is
        // searched.
        World world = World.GetInstance();
        // The scan holds the World instance's monitor. That only excludes other code that
        // synchronizes on the same instance, since World's own methods take no lock.
        synchronized (world) {
            for (Iterator iterator = world.GetAirports(); iterator.hasNext();) {
                Airport airport = (Airport) iterator.next();
                // Whether a location on the edge counts as inside is decided by
                // Location.IsInRange().
                if (airport.GetLocation().IsInRange(left, bottom, right, top))
                    results.add(airport);
            }
        }
        // Counted once per query, after the lock is released, whether or not anything was found.
        TestOptions.IncreaseStationsInRangeQueriesCount();
        return results;
    }

    /**
     * returns all bus stops inside the rectangle defined by
     * <code>left, bottom,</code> <code>right, top</code> points.
     * 
     * @param left location of the west side of the area to search in.
     * @param bottom location of the south side of the area to search in.
     * @param right location of the east side of the area to search in.
     * @param top location of the north side of the area to search in.
     * @return array list with bus stops inside the rectangle defined by
     *         <code>left, bottom,</code> <code>right, top</code> points.
     * @see LocationsTravelInfoProvider
     */
    public ArrayList GetBusStopsInRange(int left, int bottom, int right, int top)
    {
        ArrayList results = new ArrayList();
        World world = World.GetInstance();
        synchronized (world) {
            for (Iterator iterator = world.GetBusStops(); iterator.hasNext();) {
                BusStop busStop = (BusStop) iterator.next();
                if (busStop.GetLocation().IsInRange(left, bottom, right, top))
                    results.add(busStop);
            }
        }
        TestOptions.IncreaseStationsInRangeQueriesCount();
        return results;
    }

    /**
     * returns all harbours inside the rectangle defined by
     * <code>left, bottom,</code> <code>right, top</code> points.
     * 
     * @param left location of the west side of the area to search in.
     * @param bottom location of the south side of the area to search in.
     * @param right location of the east side of the area to search in.
     * @param top location of the north side of the area to search in.
     * @return array list with harbours inside the rectangle defined by
     *         <code>left, bottom,</code> <code>right, top</code> points.
     * @see LocationsTravelInfoProvider
     */
    public ArrayList GetHarboursInRange(int left, int bottom, int right, int top)
    {
        ArrayList results = new ArrayList();
        World world = World.GetInstance();
        synchronized (world) {
            for (Iterator iterator = world.GetHarbours(); iterator.hasNext();) {
                Harbour harbour = (Harbour) iterator.next();
                if (harbour.GetLocation().IsInRange(left, bottom, right, top))
                    results.add(harbour);
            }
        }
        TestOptions.IncreaseStationsInRangeQueriesCount();
        return results;
    }

    /**
     * returns all train stations inside the rectangle defined by
     * <code>left, bottom,</code> <code>right, top</code> points.
     * 
     * @param left location of the west side of the area to search in.
     * @param bottom location of the south side of the area to search in.
     * @param right location of the east side of the area to search in.
     * @param top location of the north side of the area to search in.
     * @return array list with train stations inside the rectangle defined by
     *         <code>left, bottom,</code> <code>right, top</code> points.
     * @see LocationsTravelInfoProvider
     */
    public ArrayList GetTrainStationsInRange(int left, int bottom, int right,
            int top)
    {
        ArrayList results = new ArrayList();
        World world = World.GetInstance();
        synchronized (world) {
            for (Iterator iterator = world.GetTrainStations(); iterator
                    .hasNext();) {
                TrainStation trainStation = (TrainStation) iterator.next();
                if (trainStation.GetLocation().IsInRange(left, bottom, right,
                        top)) results.add(trainStation);
            }
        }
        TestOptions.IncreaseStationsInRangeQueriesCount();
        return results;
    }

    /**
     * returns all connections of given means of transportation from/to given
     * station.
     * 
     * @param station station from or to which connections are required.
     * @param meanOfTransportation mean of transportation of connections that
     *            will be returned.
     * @return array list with all connections of given means of transportation
     *         from/to given station.
     * @see ConnectionsTravelInfoProvider
     */
    public ArrayList GetConnectionsForStation(Station station,
            int meanOfTransportation)
    {
        if (station == null)
            throw new NullPointerException(
                    "Station must not be null in the WorldTravelInfoProvider.GetConnectionsForStation().");
        // These checks run before the lock is taken, so invalid arguments throw without reading
        // the world or raising the query counter.
        if (!MeanOfTransportation.IsValidMeanOfTransportation(meanOfTransportation))
            throw new IllegalArgumentException(
                    "Unexpected mean of transportation in the WorldTravelInfoProvider.GetConnectionsForStation().");
        if (station.GetMeanOfTransportation() != meanOfTransportation)
            throw new IllegalArgumentException(
                    "Station supports some other mean of transportation then specified in the WorldTravelInfoProvider.GetConnectionsForStation().");
        ArrayList connections = new ArrayList();
        World world = World.GetInstance();
        synchronized (world) {
            for (Iterator iterator = world.GetConnections(); iterator.hasNext();) {
                Connection connection = (Connection) iterator.next();
                // After the check above, this equals the requested mean, so connections of other
                // kinds are skipped without looking up the station.
                if (connection.GetMeanOfTransportation() != station
                        .GetMeanOfTransportation())
                    continue;
                int index = connection.GetStationIndex(station);
                // A negative index means the station is not on this connection. Any position on
                // the connection counts, whether first, last or in between.
                if (index >= 0) connections.add(connection);
            }
        }
        // Counted separately from the range queries.
        TestOptions.IncreaseConnectionsForStationsQueriesCount();
        return connections;
    }
}
