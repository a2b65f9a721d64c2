package world;

import crn.CRN;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Singleton encapsulation of all objects from the simulation world.
 */
public final class World
{

    /** Prevents the class to be instantiated */
    private World()
    {
    }

    /** A single instance of this class. */
    private static World instance = null;

    /**
     * returns a single instance of this class.
     * 
     * @return A single instance of this class.
     */
    public static World GetInstance()
    {
        // The instance is created on first use and then reused until Clear() replaces it.
        if (instance == null) {
            instance = new World();
        }
        return instance;
    }

    /**
     * deletes all objects currently stored by this class.
     */
    public static void Clear()
    {
        // Replaces the whole instance, which empties every list and restarts all name counters at
        // 1. References obtained earlier from GetInstance() keep pointing at the old world.
        instance = new World();
    }

    /** next easy to remember number for an airplane connection */
    private int nextAirConnectionNumber = 1;

    /** next easy to remember number for a train connection */
    private int nextRailroadConnectionNumber = 1;

    /** next easy to remember number for a bus connection */
    private int nextBusConnectionNumber = 1;

    /** next easy to remember number for a cruise connection */
    private int nextSeaConnectionNumber = 1;

    /** Array list with cities */
    private ArrayList cities = new ArrayList(50);

    /**
     * adds new city to the simulation world.
     * 
     * @param city city that will be added to the simulation world.
     */
    public void AddCity(City city)
    {
        if (city == null)
            throw new NullPointerException(
                    "City must not be null in World.AddCity().");
        cities.add(city);
    }

    /**
     * removes city from the simulation world.
     * 
     * @param city city that will be removed.
     */
    public void RemoveCity(City city)
    {
        if (city == null)
            throw new NullPointerException(
                    "City must not be null in World.RemoveCity().");
        // Cities are not stations, so no connections are removed here. Removing a city that is not
        // in the list leaves the list unchanged.
        cities.remove(city);
    }

    /**
     * returns iterator to the list of cities in the simulation world.
     * 
     * @return iterator to the list of cities in the simulation world.
     */
    public Iterator GetCities()
    {
        // The iterator walks the live list. Adding or removing cities while it is in use can make
        // it throw ConcurrentModificationException.
        return cities.iterator();
    }

    /** Array list with airports */
    private ArrayList airports = new ArrayList(20);

    /**
     * adds new airport to the simulation world.
     * 
     * @param airport airport that will be added to the simulation world.
     */
    public void AddAirport(Airport airport)
    {
        if (airport == null)
            throw new NullPointerException(
                    "Airport must not be null in World.AddAirport().");
        airports.add(airport);
    }

    /**
     * removes airport from the simulation world.<br>
     * It removes connections with this airport as well.
     * 
     * @param airport airport that will be removed.
     */
    public void RemoveAirport(Airport airport)
    {
        if (airport == null)
            throw new NullPointerException(
                    "Airport must not be null in World.RemoveAirport().");
        airports.remove(airport);
        // Dropping the station's connections keeps every remaining connection referring only to
        // registered stations, which SaveAs() relies on when looking up station IDs.
        RemoveConnectionsWithStation(airport);
    }

    /**
     * returns iterator to the list of airports in the simulation world.
     * 
     * @return iterator to the list of airports in the simulation world.
     */
    public Iterator GetAirports()
    {
        return airports.iterator();
    }

    /** Array list with train stations */
    private ArrayList trainStations = new ArrayList(50);

    /**
     * adds new train station to the simulation world.
     * 
     * @param trainStation train station that will be added to the simulation
     *            world.
     */
    public void AddTrainStation(TrainStation trainStation)
    {
        if (trainStation == null)
            throw new NullPointerException(
                    "Train station must not be null in World.AddTrainStation().");
        trainStations.add(trainStation);
    }

    /**
     * removes train station from the simulation world.<br>
     * It removes connections with this train station as well.
     * 
     * @param trainStation train station that will be removed.
     */
    public void RemoveTrainStation(TrainStation trainStation)
    {
        if (trainStation == null)
            throw new NullPointerException(
                    "Train station must not be null in World.RemoveTrainStation().");
        trainStations.remove(trainStation);
        RemoveConnectionsWithStation(trainStation);
    }

    /**
     * returns iterator to the list of train stations in the simulation world.
     * 
     * @return iterator to the list of train stations in the simulation world.
     */
    public Iterator GetTrainStations()
    {
        return trainStations.iterator();
    }

    /** Array list with bus stops */
    private ArrayList busStops = new ArrayList(50);

    /**
     * adds new bus stop to the simulation world.
     * 
     * @param busStop bus stop that will be added to the simulation world.
     */
    public void AddBusStop(BusStop busStop)
    {
        if (busStop == null)
            throw new NullPointerException(
                    "Bus stop must not be null in World.AddBusStation().");
        busStops.add(busStop);
    }

    /**
     * removes bus stop from the simulation world.<br>
     * It removes connections with this bus stop as well.
     * 
     * @param busStop bus stop that will be removed.
     */
    public void RemoveBusStop(BusStop busStop)
    {
        if (busStop == null)
            throw new NullPointerException(
                    "Bus stop must not be null in World.RemoveBusStation().");
        busStops.remove(busStop);
        RemoveConnectionsWithStation(busStop);
    }

    /**
     * returns iterator to the list bus stops in the simulation world.
     * 
     * @return iterator to the list bus stops in the simulation world.
     */
    public Iterator GetBusStops()
    {
        return busStops.iterator();
    }

    /** Array list with harbours */
    private ArrayList harbours = new ArrayList(20);

    /**
     * adds new harbour to the simulation world.
     * 
     * @param harbour harbour that will be added to the simulation world.
     */
    public void AddHarbour(Harbour harbour)
    {
        if (harbour == null)
            throw new NullPointerException(
                    "Harbour must not be null in World.AddHarbour().");
        harbours.add(harbour);
    }

    /**
     * removes harbour from the simulation world.<br>
     * It removes connections with this harbour as well.
     * 
     * @param harbour harbour that will be removed.
     */
    public void RemoveHarbour(Harbour harbour)
    {
        if (harbour == null)
            throw new NullPointerException(
                    "Harbour must not be null in World.RemoveHarbour().");
        harbours.remove(harbour);
        RemoveConnectionsWithStation(harbour);
    }

    /**
     * returns iterator to the list of harbours in the simulation world.
     * 
     * @return iterator to the list of harbours in the simulation world.
     */
    public Iterator GetHarbours()
    {
        return harbours.iterator();
    }

    /**
     * removes all connections containg given station from the simulation world.
     * 
     * @param station station for which all connection will be removed.
     */
    private void RemoveConnectionsWithStation(Station station)
    {
        if (station == null)
            throw new NullPointerException(
                    "Station must not be null in World.RemoveConnectionsWithStation().");
        // Matches are collected first and removed in a second pass. Removing from connections
        // while iterating over it would make the iterator throw ConcurrentModificationException.
        ArrayList connectionsToBeRemoved = new ArrayList();
        Connection connection = null;
        for (Iterator iterator = connections.iterator(); iterator.hasNext();) {
            connection = (Connection) iterator.next();
            // Membership uses the stations' equals(), the same test AddConnection() uses to accept
            // them.
            if (connection.GetStations().contains(station))
                connectionsToBeRemoved.add(connection);
        }
        for (Iterator iterator = connectionsToBeRemoved.iterator(); iterator
                .hasNext();) {
            connections.remove(iterator.next());
        }
    }

    /** Array list with connections */
    private ArrayList connections = new ArrayList(50);

    /**
     * adds new connection to the simulation world.
     * 
     * @param connection connection that will be added to the simulation world.
     */
    public void AddConnection(Connection connection)
    {
        // The name must be the prefix for its mean of transportation followed by an integer, and
        // every station must be registered. Otherwise IllegalArgumentException is thrown and the
        // connection is not added.
        if (connection == null)
            throw new NullPointerException(
                    "A connection in World.AddConnection() is null.");
        switch (connection.GetMeanOfTransportation()) {
        case MeanOfTransportation.AIRPLANE:
            String flightName = connection.GetName();
            if (!flightName.startsWith("Flight #"))
                throw new IllegalArgumentException(
                        "A flight connection's name does not start with `Flight #' in World.AddConnection().");
            // 8 is the length of "Flight #", so only the number is left to parse; for example
            // "Flight #12" gives "12".
            flightName = flightName.substring(8);
            int flightNumber = 0;
            try {
                // Anything after the prefix that is not a plain integer, such as an empty string
                // or "12a", is rejected.
                flightNumber = Integer.parseInt(flightName);
            }
            catch (NumberFormatException xcp) {
                throw new IllegalArgumentException(
                        "Error while parsing the flight number in World.AddConnection().");
            }
            // Numbers below the last one handed out are rejected. With the counter at 6 after
            // "Flight #5" was issued, 5 and above pass and 4 fails, since 6 - 1 > 4.
            if (nextAirConnectionNumber - 1 > flightNumber)
                throw new IllegalArgumentException(
                        "The flight number is not a valid one in World.AddConnection(). Use World.GetNextConnectionName() to get a valid name.");
            // The counter follows the accepted number even when it skips ahead: accepting "Flight
            // #9" makes the next generated name "Flight #10".
            nextAirConnectionNumber = flightNumber + 1;
            break;

        case MeanOfTransportation.TRAIN:
            String trainName = connection.GetName();
            if (!trainName.startsWith("Train #"))
                throw new IllegalArgumentException(
                        "A train connection's name does not start with `Train #' in World.AddConnection().");
            // 7 is the length of "Train #".
            trainName = trainName.substring(7);
            int trainNumber = 0;
            try {
                trainNumber = Integer.parseInt(trainName);
            }
            catch (NumberFormatException xcp) {
                throw new IllegalArgumentException(
                        "Error while parsing the train number in World.AddConnection().");
            }
            // Same numbering rule as for flights, with its own counter.
            if (nextRailroadConnectionNumber - 1 > trainNumber)
                throw new IllegalArgumentException(
                        "The train number is not a valid one in World.AddConnection(). Use World.GetNextConnectionName() to get a valid name.");
            nextRailroadConnectionNumber = trainNumber + 1;
            break;

        case MeanOfTransportation.BUS:
            String busName = connection.GetName();
            if (!busName.startsWith("Bus #"))
                throw new IllegalArgumentException(
                        "A bus connection's name does not start with `Bus #' in World.AddConnection().");
            // 5 is the length of "Bus #".
            busName = busName.substring(5);
            int busNumber = 0;
            try {
                busNumber = Integer.parseInt(busName);
            }
            catch (NumberFormatException xcp) {
                throw new IllegalArgumentException(
                        "Error while parsing the bus number in World.AddConnection().");
            }
            if (nextBusConnectionNumber - 1 > busNumber)
                throw new IllegalArgumentException(
                        "The bus number is not a valid one in World.AddConnection(). Use World.GetNextConnectionName() to get a valid name.");
            nextBusConnectionNumber = busNumber + 1;
            break;

        case MeanOfTransportation.SHIP:
            String cruiseName = connection.GetName();
            if (!cruiseName.startsWith("Cruise #"))
                throw new IllegalArgumentException(
                        "A sea connection's name does not start with `Cruise #' in World.AddConnection().");
            // 8 is the length of "Cruise #".
            cruiseName = cruiseName.substring(8);
            int cruiseNumber = 0;
            try {
                cruiseNumber = Integer.parseInt(cruiseName);
            }
            catch (NumberFormatException xcp) {
                throw new IllegalArgumentException(
                        "Error while parsing the cruise number in World.AddConnection().");
            }
            if (nextSeaConnectionNumber - 1 > cruiseNumber)
                throw new IllegalArgumentException(
                        "The cruise number is not a valid one in World.AddConnection(). Use World.GetNextConnectionName() to get a valid name.");
            nextSeaConnectionNumber = cruiseNumber + 1;
        }
        // check the stations
        WorldObject station;
        // Each station must be registered in the list for the connection's own mean of
        // transportation. A train station on a bus connection is rejected even though it is in the
        // world.
        for (Iterator iterator = connection.GetStations().iterator(); iterator
                .hasNext();) {
            station = (WorldObject) iterator.next();
            switch (connection.GetMeanOfTransportation()) {
            case MeanOfTransportation.AIRPLANE:
                if (!airports.contains(station))
                    throw new IllegalArgumentException(
                            "A connection in World.AddConnetion() contains a station out of this world.");
                break;

            case MeanOfTransportation.TRAIN:
                if (!trainStations.contains(station))
                    throw new IllegalArgumentException(
                            "A connection in World.AddConnetion() contains a station out of this world.");
                break;

            case MeanOfTransportation.BUS:
                if (!busStops.contains(station))
                    throw new IllegalArgumentException(
                            "A connection in World.AddConnetion() contains a station out of this world.");
                break;

            case MeanOfTransportation.SHIP:
                if (!harbours.contains(station))
                    throw new IllegalArgumentException(
                            "A connection in World.AddConnetion() contains a station out of this world.");
                break;

            // A mean of transportation other than the four known ones is rejected here.
            default:
                throw new IllegalArgumentException(
                        "A station on the connection's list is of the unexpected type in World.AddConnection().");
            }
        }
        // Only reached after every station passed, so a rejected connection never enters the list.
        connections.add(connection);
    }

    /**
     * removes connection from the simulation world.
     * 
     * @param connection connection that will be removed.
     */
    public void RemoveConnection(Connection connection)
    {
        if (connection == null)
            throw new NullPointerException(
                    "Connection must not be null in World.RemoveConnection().");
        // Stations stay in the world; only this connection is dropped.
        connections.remove(connection);
    }

    /**
     * returns iterator to the list of connections in the simulation world.
     * 
     * @return iterator to the list of connections in the simulation world.
     */
    public Iterator GetConnections()
    {
        // The iterator walks the live list. WorldTravelInfoProvider locks the World instance while
        // iterating it.
        return connections.iterator();
    }

    /**
     * saves the world to XML file for a scheduler.
     * 
     * @param fileName name of the destination file.
     */
    public void SaveAs(String fileName)
    {
        if (fileName == null)
            throw new NullPointerException(
                    "File name must not be null in World.SaveAs().");
        // FileWriter replaces an existing file's contents. try-with-resources closes the file on
        // every path, including after an IOException.
        try (FileWriter fileWriter = new FileWriter(fileName)) {
            WorldObject worldObject = null;
            Connection connection = null;
            // IDs are given only to stations, counting from 0 across all kinds in the order
            // written: airports, bus stops, train stations, harbours. With 2 airports and 3 bus
            // stops, the airports get 0 and 1, the bus stops 2 to 4 and the first train station 5.
            int id, stationID = 0;
            HashMap stationToIDMap = new HashMap();
            // Every line ends in CR LF regardless of platform.
            fileWriter.write("<?xml version=\"1.0\"?>\r\n");
            fileWriter.write("<World>\r\n");
            fileWriter.write("   <Cities>\r\n");
            // Cities get no ID because connections never refer to them.
            for (Iterator iterator = cities.iterator(); iterator.hasNext();) {
                worldObject = (WorldObject) iterator.next();
                // Names go through CRN.EscapeXml() because they are placed inside an attribute
                // value.
                fileWriter.write(new StringBuffer("      <City name=\"").append(
                        CRN.EscapeXml(worldObject.name)).append("\">\r\n").toString());
                SaveLocationTag(fileWriter, worldObject.GetLocation(),
                        "         ");
                fileWriter.write("      </City>\r\n");
            }
            fileWriter.write("   </Cities>\r\n");
            fileWriter.write("   <Airports>\r\n");
            for (Iterator iterator = airports.iterator(); iterator.hasNext();) {
                worldObject = (WorldObject) iterator.next();
                fileWriter.write(new StringBuffer("      <Airport name=\"")
                        .append(CRN.EscapeXml(worldObject.name)).append("\" id=\"").append(
                                stationID).append("\">\r\n").toString());
                SaveLocationTag(fileWriter, worldObject.GetLocation(),
                        "         ");
                fileWriter.write("      </Airport>\r\n");
                // The map stores the same ID that was just written, then the counter advances for
                // the next station.
                stationToIDMap.put(worldObject, new Integer(stationID++));
            }
            fileWriter.write("   </Airports>\r\n");
            fileWriter.write("   <BusStops>\r\n");
            for (Iterator iterator = busStops.iterator(); iterator.hasNext();) {
                worldObject = (WorldObject) iterator.next();
                fileWriter.write(new StringBuffer("      <BusStop name=\"")
                        .append(CRN.EscapeXml(worldObject.name)).append("\" id=\"").append(
                                stationID).append("\">\r\n").toString());
                SaveLocationTag(fileWriter, worldObject.GetLocation(),
                        "         ");
                fileWriter.write("      </BusStop>\r\n");
                stationToIDMap.put(worldObject, new Integer(stationID++));
            }
            fileWriter.write("   </BusStops>\r\n");
            fileWriter.write("   <TrainStations>\r\n");
            // Bus stops are written before train stations. Changing this order changes every ID
            // after the airports.
            for (Iterator iterator = trainStations.iterator(); iterator
                    .hasNext();) {
                worldObject = (WorldObject) iterator.next();
                fileWriter
                        .write(new StringBuffer("      <TrainStation name=\"")
                                .append(CRN.EscapeXml(worldObject.name)).append("\" id=\"")
                                .append(stationID).append("\">\r\n")
                                .toString());
                SaveLocationTag(fileWriter, worldObject.GetLocation(),
                        "         ");
                fileWriter.write("      </TrainStation>\r\n");
                stationToIDMap.put(worldObject, new Integer(stationID++));
            }
            fileWriter.write("   </TrainStations>\r\n");
            fileWriter.write("   <Harbours>\r\n");
            for (Iterator iterator = harbours.iterator(); iterator.hasNext();) {
                worldObject = (WorldObject) iterator.next();
                fileWriter.write(new StringBuffer("      <Harbour name=\"")
                        .append(CRN.EscapeXml(worldObject.name)).append("\" id=\"").append(
                                stationID).append("\">\r\n").toString());
                SaveLocationTag(fileWriter, worldObject.GetLocation(),
                        "         ");
                fileWriter.write("      </Harbour>\r\n");
                stationToIDMap.put(worldObject, new Integer(stationID++));
            }
            fileWriter.write("   </Harbours>\r\n");
            fileWriter.write("   <Connections>\r\n");
            // Connections are written after all stations, so every station of a connection already
            // has an ID in the map.
            for (Iterator iterator = connections.iterator(); iterator.hasNext();) {
                connection = (Connection) iterator.next();
                fileWriter.write(new StringBuffer(
                        "      <Connection name=\"").append(
                        CRN.EscapeXml(connection.GetName())).append(
                        "\" meanOfTransportation=\"").append(
                        MeanOfTransportation
                                .GetMeanOfTransportationString(connection
                                        .GetMeanOfTransportation())).append(
                        "\">\r\n").toString());
                fileWriter.write("         <StationIDs>\r\n");
                for (Iterator stations = connection.GetStations().iterator(); stations
                        .hasNext();) {
                    worldObject =  (WorldObject) stations.next();
                    // The lookup finds an ID as long as connections refer only to registered
                    // stations. A missing entry would make intValue() throw NullPointerException,
                    // which the IOException handler does not catch.
                    id = ((Integer) stationToIDMap.get(worldObject))
                            .intValue();
                    fileWriter.write(new StringBuffer(
                            "            <StationID id=\"").append(id)
                            .append("\"/>\r\n").toString());
                }
                fileWriter.write("         </StationIDs>\r\n");

                fileWriter.write("         <ArrivalTimes>\r\n");
                for (Iterator arrivals = connection.GetArrivals().iterator(); arrivals
                        .hasNext();) {
                    // Times are stored as integers and are formatted by TravelTime.GetTime().
                    int arrivalTime = ((Integer) arrivals.next()).intValue();
                    fileWriter
                            .write(new StringBuffer(
                                    "            <ArrivalTime time=\"")
                                    .append(
                                            TravelTime.GetTime(arrivalTime))
                                    .append("\"/>\r\n").toString());
                }
                fileWriter.write("         </ArrivalTimes>\r\n");
                fileWriter.write("         <DepartureTimes>\r\n");
                for (Iterator departures = connection.GetDepartures()
                        .iterator(); departures.hasNext();) {
                    int departureTime = ((Integer) departures.next())
                            .intValue();
                    fileWriter.write(new StringBuffer(
                            "            <DepartureTime time=\"")
                            .append(TravelTime.GetTime(departureTime))
                            .append("\"/>\r\n").toString());
                }
                fileWriter.write("         </DepartureTimes>\r\n");
                fileWriter.write("         <DaysOfWeek>\r\n");
                // one bit per day, starting with Monday as the lowest bit
                int dayOfWeekMask = connection.GetDayOfWeekMask();
                // All seven day elements are always written. A cleared bit writes exists="false"
                // rather than leaving the element out.
                if ((dayOfWeekMask & Connection.MONDAY) > 0)
                    fileWriter.write("            <Monday exists=\"true\"/>\r\n");
                else
                    fileWriter.write("            <Monday exists=\"false\"/>\r\n");
                if ((dayOfWeekMask & Connection.TUESDAY) > 0)
                    fileWriter
                            .write("            <Tuesday exists=\"true\"/>\r\n");
                else
                    fileWriter
                            .write("            <Tuesday exists=\"false\"/>\r\n");
                if ((dayOfWeekMask & Connection.WEDNESDAY) > 0)
                    fileWriter
                            .write("            <Wednesday exists=\"true\"/>\r\n");
                else
                    fileWriter
                            .write("            <Wednesday exists=\"false\"/>\r\n");
                if ((dayOfWeekMask & Connection.THURSDAY) > 0)
                    fileWriter
                            .write("            <Thursday exists=\"true\"/>\r\n");
                else
                    fileWriter
                            .write("            <Thursday exists=\"false\"/>\r\n");
                if ((dayOfWeekMask & Connection.FRIDAY) > 0)
                    fileWriter
                            .write("            <Friday exists=\"true\"/>\r\n");
                else
                    fileWriter
                            .write("            <Friday exists=\"false\"/>\r\n");
                if ((dayOfWeekMask & Connection.SATURDAY) > 0)
                    fileWriter
                            .write("            <Saturday exists=\"true\"/>\r\n");
                else
                    fileWriter
                            .write("            <Saturday exists=\"false\"/>\r\n");
                if ((dayOfWeekMask & Connection.SUNDAY) > 0)
                    fileWriter
                            .write("            <Sunday exists=\"true\"/>\r\n");
                else
                    fileWriter
                            .write("            <Sunday exists=\"false\"/>\r\n");
                fileWriter.write("         </DaysOfWeek>\r\n");
                fileWriter.write("      </Connection>\r\n");
            }
            fileWriter.write("   </Connections>\r\n");
            fileWriter.write("</World>\r\n");
        }
        catch (IOException xcp) {

            // Write failures are shown in a dialog and not rethrown, so the caller returns
            // normally and a partly written file may remain.
            JOptionPane
                    .showMessageDialog(
                            null,
                            new StringBuffer(
                                    "There was an exception while saving to the file of  `")
                                    .append(fileName).append("': ").append(
                                            xcp.getMessage()).toString(),
                            "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * saves to the file given (the file should already be opened) the Location
     * object passed as an argument<br>
     * (just a location). It's part of the SaveAs() method.
     * 
     * @param fileWriter file that will save location passed as a second
     *            argument<br>
     *            (the file should have been already opened).
     * @param location location object that will be saved.
     * @param linePrefix string with whitespaces that will be added to the
     *            beginning of each line written to the file given as an
     *            argument.
     * @throws IOException when an exception occurs in the underlying file
     *             object
     */
    private static void SaveLocationTag(FileWriter fileWriter,
            Location location, String linePrefix) throws IOException
    {
        if (fileWriter == null)
            throw new NullPointerException(
                    "File writer must be not null in World.SaveLocationTag().");
        if (location == null)
            throw new NullPointerException(
                    "Location must be not null in World.SaveLocationTag().");
        if (linePrefix == null)
            throw new NullPointerException(
                    "Line prefix must be not null in World.SaveLocationTag().");
        // Each tag goes on its own line with linePrefix in front, and the inner tags are indented
        // three further spaces.
        fileWriter.write(new StringBuffer(linePrefix).append(
                "<Location>\r\n").toString());
        fileWriter.write(new StringBuffer(linePrefix).append(
                "   <X x=\"").append(location.x).append("\"/>\r\n").toString());
        fileWriter.write(new StringBuffer(linePrefix).append(
                "   <Y y=\"").append(location.y).append("\"/>\r\n").toString());
        fileWriter.write(new StringBuffer(linePrefix).append(
                "   <ContinentName name=\"").append(location.continentName)
                .append("\"/>\r\n").toString());
        fileWriter.write(new StringBuffer(linePrefix).append(
                "   <IslandName name=\"").append(location.islandName).append(
                "\"/>\r\n").toString());
        fileWriter.write(new StringBuffer(linePrefix).append("</Location>\r\n")
                .toString());
    }

    /**
     * returns next easy to remember connection name for the mean of
     * transportation given as an argument.
     * 
     * @param meanOfTransportation mean of transportation for which next
     *            connection name will be returned.
     * @return next connection name for the mean of transportation given as an
     *         argument.
     */
    public String GetNextConnectionName(int meanOfTransportation)
    {
        // The current counter value is used and then incremented, so each call reserves a number
        // even if no connection with that name is ever added. The first airplane call returns
        // "Flight #1" and leaves the counter at 2, which AddConnection() then accepts.
        switch (meanOfTransportation) {
        case MeanOfTransportation.AIRPLANE:
            return new StringBuffer("Flight #").append(
                    nextAirConnectionNumber++).toString();

        case MeanOfTransportation.TRAIN:
            return new StringBuffer("Train #").append(
                    nextRailroadConnectionNumber++).toString();

        case MeanOfTransportation.BUS:
            return new StringBuffer("Bus #").append(nextBusConnectionNumber++)
                    .toString();

        case MeanOfTransportation.SHIP:
            return new StringBuffer("Cruise #").append(
                    nextSeaConnectionNumber++).toString();

        default:
            throw new IllegalArgumentException(
                    "Unexpected mean of transportation in WorldGetNextConnectionName().");
        }
    }
}
