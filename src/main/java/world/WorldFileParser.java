/*
 * Reads an XML description of a world through SAX callbacks and replaces the contents of the World
 * singleton only after the whole file has been read without error. Parse first empties the state
 * left from any earlier run. It then builds a parser with external entities turned off and passes
 * this handler to it. startElement enforces nesting through a set of "inside" flags and gathers
 * attributes into scratch fields. endElement checks what was gathered and builds City, station and
 * Connection objects, which it keeps in lists. Stations are registered under numeric IDs when
 * their element closes, so a StationID can only resolve a station whose element came earlier in
 * the document. ChangeWorld then clears the world and adds cities, then stations, then
 * connections.
 */
package world;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

// A class to parse the world file.

public final class WorldFileParser extends DefaultHandler
{
    /**
     *
     * Parses a given file and changes the world according to the file
     * definitions. If the file has incorrect format then the exception is
     * thrown and the world is not changed.
     *
     * @param sourceFileName A XML file to parse.
     * @region Exception Preconditions: sourceFileName != null
     * @exception NullPointerException Thrown when sourceFileName is null.
     * @region Exception Preconditions: true
     * @exception IOException Thrown when the file containing the world cannot
     * be found or open.
     * @exception SAXException Thrown when parsing of the XML file fails.
     * @exception Exception Thrown when the parser cannot be created or when
     * evrything neccessary is done but the world cannot be changed.
     */

    public void Parse( String sourceFileName )
    throws Exception, IOException, SAXException
    {
        // Validate arguments.
        if ( sourceFileName == null )
            throw new NullPointerException(
                "File name must not be null in WorldFileParser.Parse()." );

        // Make sure that we really do not have data from previous parsing
        // around.
        ClearData();

        // Create a parser.
        SAXParser saxParser;
        // Any Throwable raised while building or configuring the factory is reported as a plain
        // Exception with a fixed message. This includes a parser that rejects one of the entity
        // features.
        try
        {
            saxParser = CreateSAXParser();
        }
        catch ( Throwable xcp)
        {
            throw new Exception( "Failed to create a parser." );
        }

        // Parse the file.
        saxParser.parse( new File( sourceFileName ), this );

        // Change the world if there was no exception while parsing the file.
        ChangeWorld();
    }


    /**
     * Empties the result lists, the ID and name registries and the element flags, so a second
     * Parse on the same instance does not start with stations, IDs or names from the first. A
     * previous run that threw partway through leaves these populated. The per-connection lists are
     * not touched here because every Connection start tag replaces them.
     */
    private void ClearData()
    {
        cities.clear();
        connections.clear();
        stations.clear();
        // Without this, parsing the same file twice on one instance would report every station ID
        // and connection name as a duplicate.
        usedConnectionNames.clear();
        usedIDs.clear();
        idToStationMap.clear();

        // A parse that threw inside an element leaves its flags set. Resetting them keeps a stale
        // flag from letting a child tag pass the nesting check on the next run.
        fInAirport = false;
        fInAirports = false;
        fInArrivalTimes = false;
        fInBusStop = false;
        fInBusStops = false;
        fInCities = false;
        fInCity = false;
        fInConnection = false;
        fInConnections = false;
        fInDaysOfWeek = false;
        fInDepartureTimes = false;
        fInHarbour = false;
        fInHarbours = false;
        fInLocation = false;
        fInStationIDs = false;
        fInTrainStation = false;
        fInTrainStations = false;
    }


    /**
     * Builds a SAX parser from a fresh factory. If the implementation does not recognise either
     * feature URI, setFeature throws, and Parse turns that into its "Failed to create a parser."
     * exception.
     */
    private static SAXParser CreateSAXParser()
    throws ParserConfigurationException, SAXException
    {
        // Create a SAX parser factory.
        SAXParserFactory factory = SAXParserFactory.newInstance();

        // Do not resolve external entities.
        factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
        // With both features false, the parser does not include the content of external general or
        // external parameter entities while reading the document.
        factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

        // Create a SAX parser.
        return factory.newSAXParser();
    }


    // Parser's state.

    private boolean fInWorld = false;
    /**
     * Each flag is true between the start and end tag of the element it names. startElement checks
     * the parent's flag before accepting a child, so a City outside Cities, for example, throws at
     * once.
     */
    private boolean fInCities = false;
    private boolean fInCity = false;
    private boolean fInLocation = false;
    private boolean fInAirports = false;
    private boolean fInAirport = false;
    private boolean fInBusStops = false;
    private boolean fInBusStop = false;
    private boolean fInTrainStations = false;
    private boolean fInTrainStation = false;
    private boolean fInHarbours = false;
    private boolean fInHarbour = false;
    private boolean fInConnections = false;
    private boolean fInConnection = false;
    private boolean fInStationIDs = false;
    private boolean fInArrivalTimes = false;
    private boolean fInDepartureTimes = false;
    private boolean fInDaysOfWeek = false;


    // Variables holding data currently being parsed.

    private String cityName = null;

    /**
     * The name and ID are stored when an Airport tag opens and used when it closes, where the
     * Airport is built and registered under this ID. The bus stop, train station and harbour pairs
     * below follow the same pattern.
     */
    private String airportName = null;
    private int airportID = 0;

    private String busStopName = null;
    private int busStopID = 0;

    private String trainStationName = null;
    private int trainStationID = 0;

    private String harbourName = null;
    private int harbourID = 0;

    private String connectionName = null;
    /**
     * Holds the numeric code that MeanOfTransportation returns for the Connection's attribute.
     * Each StationID compares its station against this code.
     */
    private int connectionMeanOfTransportation;

    /**
     * One pool is shared by all four station kinds, so an ID used by an airport cannot be reused
     * by a bus stop. It is a list of Integer, so each contains call scans linearly.
     */
    private ArrayList usedIDs = new ArrayList();
    /**
     * Names of every Connection seen so far, used to reject a second connection with the same
     * name.
     */
    private ArrayList usedConnectionNames = new ArrayList();

    /**
     * The ID from the most recent StationID element. It is only used within that element's
     * handling.
     */
    private int stationID = -1;
    /**
     * Maps an Integer station ID to its Station. Entries are added at station end tags and read by
     * StationID elements inside connections.
     */
    private HashMap idToStationMap = new HashMap();

    /**
     * Airports, bus stops, train stations and harbours in document order. ChangeWorld sorts them
     * back out by their mean of transportation.
     */
    private ArrayList stations = new ArrayList();

    /**
     * Scratch values for the latest ArrivalTime and DepartureTime. Each is overwritten on every
     * element and then appended to the current connection's list.
     */
    private int arrivalTime = -1;
    private int departureTime = -1;
    /**
     * Bit set of operating days for the current connection. Each day element with exists="true"
     * ORs in its Connection constant, and zero means no day was chosen.
     */
    private char dayOfWeekFlag = 0;

    /**
     * The value -1 means "not yet given" for either coordinate. A Location whose X or Y is
     * actually written as -1 is therefore treated as incomplete.
     */
    private int x = -1;
    private int y = -1;
    private String continentName = null;
    private String islandName = null;


    // Variables keeping data being build.

    private ArrayList cities = new ArrayList();

    /**
     * Parallel lists for the connection being read: entry i of the stations list goes with entry i
     * of the arrival and departure lists. The end tag checks that the lists line up.
     */
    private ArrayList connectionStations = new ArrayList();
    private ArrayList connectionArrivalTimes = new ArrayList();
    private ArrayList connectionDepartureTimes = new ArrayList();
    /**
     * Finished Connection objects, added to the world only after every station has been added.
     */
    private ArrayList connections = new ArrayList();


    // Locator.

    private Locator locator;


    // DefaultHandler implementation.


    public void startElement( String uriNamespace, String simpleName, String qualifiedName, Attributes attributes ) throws SAXException
    {
        // Figure out a real name.
        String name = simpleName;
        // If the parser reports an empty local name, as one that is not namespace-aware may, the
        // qualified name is used instead.
        if ( name.compareTo( "" ) == 0 )
            name = qualifiedName;

        // ===== World =====

        if ( name.compareTo( "World" ) == 0 )
        {
            // Only marks entry. The section elements below each require this flag.
            fInWorld = true;
        }

        // ===== Cities =====

        if ( name.compareTo( "Cities" ) == 0 )
        {
            // The Cities, Airports, BusStops, TrainStations, Harbours and Connections sections
            // only require World as an ancestor. They are not required to appear in any particular
            // order relative to each other.
            if ( ! fInWorld )
                throw new SAXParseException(
                    "Cities tag outside the World tag.", locator );

            fInCities = true;
        }

        // ===== City =====

        if ( name.compareTo( "City" ) == 0 )
        {
            // A City must sit inside Cities. It must carry exactly one attribute, and that
            // attribute must be name, or the getValue lookup below returns null.
            if ( ! fInCities )
                throw new SAXParseException(
                    "City tag outside the Cities tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "City tag has an invalid number of attributes.", locator );

            // Attributes.getValue returns null when the named attribute is absent. Because the
            // count is already fixed at one, an element with a single differently named attribute
            // fails here.
            String cityName = attributes.getValue( "name" );
            if ( cityName == null )
                throw new SAXParseException(
                    "City tag has no `name' attribute.", locator );

            // The local variable shadows the field, so the field is assigned only after the name
            // has passed validation.
            this.cityName = cityName;

            fInCity = true;

            // Clears the location scratch fields so that a Location from a preceding element
            // cannot satisfy this City's end-tag check.
            ClearLocation();
        }

        // ===== Airports =====

        if ( name.compareTo( "Airports" ) == 0 )
        {
            if ( ! fInWorld )
                throw new SAXParseException(
                    "Airports tag outside the World tag.", locator );

            fInAirports = true;
        }

        // ===== Airport =====

        if ( name.compareTo( "Airport" ) == 0 )
        {
            if ( ! fInAirports )
                throw new SAXParseException(
                    "Airport tag outside the Airports tag.", locator );

            // The flag is raised before the attributes are checked. Any failure below throws and
            // ends the parse, and ClearData resets the flag on the next run.
            fInAirport = true;

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 2 )
                throw new SAXParseException(
                    "Airport tag has an invalid number of attributes.",
                    locator );

            // Exactly two attributes are allowed, and they must be name and id. Any other
            // combination leaves one of these lookups null.
            String airportName = attributes.getValue( "name" );
            if ( airportName == null )
                throw new SAXParseException(
                    "Airport tag has no `name' attribute.", locator );

            String airportIDString = attributes.getValue( "id" );
            if ( airportIDString == null )
                throw new SAXParseException(
                    "Airport tag has no `id' attribute.", locator );

            this.airportName = airportName;

            try
            {
                // parseInt accepts an optional sign, so negative IDs pass. Text that is not a
                // decimal integer becomes a SAXParseException carrying the NumberFormatException
                // message.
                airportID = Integer.parseInt( airportIDString );
            }
            catch ( NumberFormatException xcp )
            {
                throw new SAXParseException( xcp.getMessage(), locator );
            }

            // The check covers all station kinds. For example, an Airport with id="5" followed by
            // a Harbour with id="5" is rejected at the Harbour.
            if ( usedIDs.contains( new Integer( airportID ) ) )
                throw new SAXParseException(
                    "The airport has not got a unique ID.", locator);

            // The ID is reserved when the tag opens, but the station only enters idToStationMap
            // when the tag closes.
            usedIDs.add( new Integer( airportID ) );

            // Clears any Location data left from a previous element so that this airport must
            // supply its own.
            ClearLocation();
        }

        // ===== BusStops =====

        if ( name.compareTo( "BusStops" ) == 0 )
        {
            if ( ! fInWorld )
                throw new SAXParseException(
                    "BusStops tag outside the World tag.", locator );

            // The bus stop handling below mirrors the airport handling: two attributes named name
            // and id, and an ID drawn from the shared pool.
            fInBusStops = true;
        }

        // ===== BusStop =====

        if ( name.compareTo( "BusStop" ) == 0 )
        {
            if ( ! fInBusStops )
                throw new SAXParseException(
                    "BusStop tag outside the BusStops tag.", locator );

            fInBusStop = true;

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 2 )
                throw new SAXParseException(
                    "BusStop tag has an invalid number of attributes.",
                    locator );

            String busStopName = attributes.getValue( "name" );
            if ( busStopName == null )
                throw new SAXParseException(
                    "BusStop tag has no `name' attribute.", locator );

            String busStopIDString = attributes.getValue( "id" );
            if ( busStopIDString == null )
                throw new SAXParseException(
                    "BusStop tag has no `id' attribute.", locator );

            this.busStopName = busStopName;

            try
            {
                // Parsed the same way as the airport ID, with a sign allowed and anything
                // non-numeric reported at the locator position.
                busStopID = Integer.parseInt( busStopIDString );
            }
            catch ( NumberFormatException xcp )
            {
                throw new SAXParseException( xcp.getMessage(), locator );
            }

            // Fails if any earlier station of any kind already holds this ID.
            if ( usedIDs.contains( new Integer( busStopID ) ) )
                throw new SAXParseException(
                    "The bus stop has not got a unique ID.", locator);

            usedIDs.add( new Integer( busStopID ) );

            // Reset so the bus stop's end tag only sees coordinates and names given inside this
            // element.
            ClearLocation();
        }

        // ===== TrainStations =====

        if ( name.compareTo( "TrainStations" ) == 0 )
        {
            if ( ! fInWorld )
                throw new SAXParseException(
                    "TrainStations tag outside the World tag.", locator );

            // The train station handling below follows the airport pattern, with the same shared
            // ID pool.
            fInTrainStations = true;
        }

        // ===== TrainStation =====

        if ( name.compareTo( "TrainStation" ) == 0 )
        {
            if ( ! fInTrainStations )
                throw new SAXParseException(
                    "TrainStation tag outside the TrainStations tag.",
                    locator );

            fInTrainStation = true;

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 2 )
                throw new SAXParseException(
                    "TrainStation tag has an invalid number of attributes.",
                    locator );

            String trainStationName = attributes.getValue( "name" );
            if ( trainStationName == null )
                throw new SAXParseException(
                    "TrainStation tag has no `name' attribute.", locator );

            String trainStationIDString = attributes.getValue( "id" );
            if ( trainStationIDString == null )
                throw new SAXParseException(
                    "TrainStation tag has no `id' attribute.", locator );

            this.trainStationName = trainStationName;

            try
            {
                // Converts the id text, rejecting non-numeric text with the parser's message.
                trainStationID = Integer.parseInt( trainStationIDString );
            }
            catch ( NumberFormatException xcp )
            {
                throw new SAXParseException( xcp.getMessage(), locator );
            }

            // Uniqueness is checked against every ID taken so far, across all four station kinds.
            if ( usedIDs.contains( new Integer( trainStationID ) ) )
                throw new SAXParseException(
                    "The train station has not got a unique ID.", locator);

            usedIDs.add( new Integer( trainStationID ) );

            ClearLocation();
        }

        // ===== Harbours =====

        if ( name.compareTo( "Harbours" ) == 0 )
        {
            if ( ! fInWorld )
                throw new SAXParseException(
                    "Harbours tag outside the World tag.", locator );

            // The harbour handling below follows the same pattern as the other station kinds.
            fInHarbours = true;
        }

        // ===== Harbour =====

        if ( name.compareTo( "Harbour" ) == 0 )
        {
            if ( ! fInHarbours )
                throw new SAXParseException(
                    "Harbour tag outside the Harbours tag.", locator );

            fInHarbour = true;

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 2 )
                throw new SAXParseException(
                    "Harbour tag has an invalid number of attributes.",
                    locator );

            String harbourName = attributes.getValue( "name" );
            if ( harbourName == null )
                throw new SAXParseException(
                    "Harbour tag has no `name' attribute.", locator );

            String harbourIDString = attributes.getValue( "id" );
            if ( harbourIDString == null )
                throw new SAXParseException(
                    "Harbour tag has no `id' attribute.", locator );

            this.harbourName = harbourName;

            try
            {
                harbourID = Integer.parseInt( harbourIDString );
            }
            catch ( NumberFormatException xcp )
            {
                throw new SAXParseException( xcp.getMessage(), locator );
            }

            // Same shared-pool check as for the other station kinds.
            if ( usedIDs.contains( new Integer( harbourID ) ) )
                throw new SAXParseException(
                    "The harbour has not got a unique ID.", locator);

            usedIDs.add( new Integer( harbourID ) );

            // Discards location data from any earlier element.
            ClearLocation();
        }

        // ===== Connections =====

        if ( name.compareTo( "Connections" ) == 0 )
        {
            if ( ! fInWorld )
                throw new SAXParseException(
                    "Connections tag outside the World tag.", locator );

            // The Connections section is only checked against World. StationID still needs the
            // referenced stations' end tags to have already been seen.
            fInConnections = true;
        }

        // ===== Connection =====

        if ( name.compareTo( "Connection" ) == 0 )
        {
            if ( ! fInConnections )
                throw new SAXParseException(
                    "Connection tag outside the Connections tag.", locator );

            // A Connection needs exactly two attributes, name and meanOfTransportation.
            fInConnection = true;

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 2 )
                throw new SAXParseException(
                    "Connection tag has an invalid number of attributes.",
                    locator );

            String connectionName = attributes.getValue( "name" );
            if ( connectionName == null )
                throw new SAXParseException(
                    "Connection tag has no `name' attribute.", locator );

            // Names must be unique among connections and are compared with String.equals through
            // contains. The name is recorded before meanOfTransportation is validated, but a
            // failure there aborts the parse anyway.
            if ( usedConnectionNames.contains( connectionName ) )
                throw new SAXParseException(
                    "A connection has not a unique name assigned.",
                    locator );

            usedConnectionNames.add( connectionName );

            String connectionMeanOfTransportationString = attributes.getValue( "meanOfTransportation" );
            if ( connectionMeanOfTransportationString == null )
                throw new SAXParseException(
                    "Connection tag has no `meanOfTransportation' attribute.",
                    locator );

            try
            {
                // Converts the attribute text into the numeric code that stations also report. An
                // IllegalArgumentException from the lookup becomes a parse error.
                connectionMeanOfTransportation = MeanOfTransportation.GetMeanOfTransportationCode( connectionMeanOfTransportationString );
            }
            catch ( IllegalArgumentException xcp )
            {
                throw new SAXParseException(
                    "The connection has an invalid mean of transportation assigned.",
                    locator );
            }

            this.connectionName = connectionName;

            // Clear the data.
            connectionStations = new ArrayList();
            // New lists are allocated rather than cleared. This leaves the lists already passed to
            // an earlier Connection's constructor untouched.
            connectionArrivalTimes = new ArrayList();
            connectionDepartureTimes = new ArrayList();
            // Cleared so the days chosen for the previous connection do not carry over. If this
            // connection has no DaysOfWeek element, its end-tag check then fails.
            dayOfWeekFlag = 0;
        }

        // ===== StationIDs =====

        if ( name.compareTo( "StationIDs" ) == 0 )
        {
            // StationIDs, ArrivalTimes, DepartureTimes and DaysOfWeek are each only accepted
            // directly under an open Connection.
            if ( ! fInConnection )
                throw new SAXParseException(
                    "StationIDs tag outside the Connection tag.", locator );

            fInStationIDs = true;
        }

        // ===== StationID =====

        if ( name.compareTo( "StationID" ) == 0 )
        {
            // Each StationID carries a single id attribute naming a station that was defined
            // earlier.
            if ( ! fInStationIDs )
                throw new SAXParseException(
                    "StationID tag outside the StationIDs tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "StationID tag has an invalid number of attributes.",
                    locator );

            String stationIDString = attributes.getValue( "id" );
            if ( stationIDString == null )
                throw new SAXParseException(
                    "StationID tag has no `id' attribute.", locator );

            try
            {
                // Same integer parsing rules as for the station definitions.
                stationID = Integer.parseInt( stationIDString );
            }
            catch ( NumberFormatException xcp )
            {
                throw new SAXParseException( xcp.getMessage(), locator );
            }

            // Retrieve the station with the ID.
            if ( ! usedIDs.contains( new Integer( stationID ) ) )
                throw new SAXParseException(
                    "The connection has got a station assigned that has not been defined before.", locator );

            // usedIDs holds the ID, and because the station's end tag has already run, the map
            // returns the station. The station must then report the same mean-of-transportation
            // code as the connection, so a train connection cannot list a harbour.
            Station station = ( Station ) idToStationMap.get( new Integer( stationID ) );

            // Check whether the station assigned to the connection supports
            // the same mean of transportation.
            if ( station.GetMeanOfTransportation() != connectionMeanOfTransportation )
                throw new SAXParseException(
                    "The station assigned to the connection does not support the mean of transportation of the connection.",
                    locator );

            // Add the station to the list of stations.
            connectionStations.add( station );
        }

        // ===== ArrivalTimes =====

        if ( name.compareTo( "ArrivalTimes" ) == 0 )
        {
            if ( ! fInConnection )
                throw new SAXParseException(
                    "ArrivalTimes tag outside the Connection tag.", locator );

            // Opens the list of arrival times. Each child ArrivalTime appends one entry, in
            // document order.
            fInArrivalTimes = true;
        }

        // ===== ArrivalTime =====

        if ( name.compareTo( "ArrivalTime" ) == 0 )
        {
            // An ArrivalTime carries one attribute, time, whose text TravelTime.ParseTime turns
            // into an int.
            if ( ! fInArrivalTimes )
                throw new SAXParseException(
                    "ArrivalTime tag outside the ArrivalTimes tag.",
                    locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "ArrivalTime tag has an invalid number of attributes.",
                    locator );

            // The text is first checked for presence, then parsed. A ParseException has its
            // message prefixed with "Arrival time is incorrect:".
            String arrivalTimeString = attributes.getValue( "time" );
            if ( arrivalTimeString == null )
                throw new SAXParseException(
                    "ArrivalTime tag has no `time' attribute.", locator );

            // Parse the arrival time to see whether it is correct.
            try
            {
                // Update the arrivalTime variable.
                arrivalTime = TravelTime.ParseTime( arrivalTimeString );
            }
            catch ( ParseException xcp )
            {
                throw new SAXParseException(
                    "Arrival time is incorrect: " + xcp.getMessage(),
                    locator );
            }

            // A negative result is rejected even if ParseTime did not throw, so every stored
            // arrival time is zero or more.
            if ( arrivalTime < 0 )
                throw new SAXParseException(
                    "Arrival time is incorrect.", locator );

            // Add the arrival time to the list of arrival times.
            connectionArrivalTimes.add( new Integer( arrivalTime ) );
        }

        // ===== DepartureTimes =====

        if ( name.compareTo( "DepartureTimes" ) == 0 )
        {
            if ( ! fInConnection )
                throw new SAXParseException(
                    "DepartureTimes tag outside the Connection tag.",
                    locator );

            // Opens the departure list. It is built the same way as the arrival list, and the two
            // are compared pairwise when the Connection closes.
            fInDepartureTimes = true;
        }

        // ===== DepartureTime =====

        if ( name.compareTo( "DepartureTime" ) == 0 )
        {
            // A DepartureTime carries one attribute, time, with the same parsing rules as
            // ArrivalTime.
            if ( ! fInDepartureTimes )
                throw new SAXParseException(
                    "DepartureTime tag outside the DepartureTimes tag.",
                    locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "DepartureTime tag has an invalid number of attributes.",
                    locator );

            String departureTimeString = attributes.getValue( "time" );
            if ( departureTimeString == null )
                throw new SAXParseException(
                    "DepartureTime tag has no `time' attribute.",
                    locator );

            // Parse the departure time to see whether it is correct.
            try
            {
                // Update the departureTime variable.
                departureTime = TravelTime.ParseTime( departureTimeString );
            }
            catch ( ParseException xcp )
            {
                throw new SAXParseException(
                    "Departure time is incorrect: " + xcp.getMessage(),
                    locator );
            }

            // As for arrivals, only non-negative times are stored.
            if ( departureTime < 0 )
                throw new SAXParseException(
                    "Departure time is incorrect.", locator );

            // Add the departure time to the list of departure times.
            connectionDepartureTimes.add( new Integer( departureTime ) );
        }

        // ===== DaysOfWeek =====

        if ( name.compareTo( "DaysOfWeek" ) == 0 )
        {
            if ( ! fInConnection )
            {
                throw new SAXParseException(
                    "DaysOfWeek tag outside the Connection tag.", locator );
            }

            // Marks that day elements are now allowed.
            fInDaysOfWeek = true;
            // Reset on every DaysOfWeek start. If a connection has more than one DaysOfWeek
            // element, only the days from the last one survive.
            dayOfWeekFlag = 0;
        }

        // ===== Monday =====

        if ( name.compareTo( "Monday" ) == 0 )
        {
            // Each day element needs one attribute, exists. Its value must be exactly "true" or
            // "false", compared case-sensitively, so "True" is rejected.
            if ( ! fInDaysOfWeek )
                throw new SAXParseException(
                    "Monday tag outside the DaysOfWeek tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "Monday tag has an invalid number of attributes.",
                    locator );

            String existsString = attributes.getValue( "exists" );
            if ( existsString == null )
                throw new SAXParseException(
                    "Monday tag has no `exists' attribute.", locator );

            // A "true" ORs the day's bit into the flag, and "false" leaves it unchanged. For
            // example, Monday true and Friday true give MONDAY | FRIDAY. Repeating a day with true
            // just sets the same bit again.
            if ( existsString.compareTo( "true" ) == 0 )
				dayOfWeekFlag |= Connection.MONDAY;
            else if ( existsString.compareTo( "false" ) != 0 )
                throw new SAXParseException(
                    "Monday tag's `exists' attribute must be `true' or `false'.",
                    locator );
        }

        // ===== Tuesday =====

        if ( name.compareTo( "Tuesday" ) == 0 )
        {
            // Same rules as Monday, setting the TUESDAY bit.
            if ( ! fInDaysOfWeek )
                throw new SAXParseException(
                    "Tuesday tag outside the DaysOfWeek tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "Tuesday tag has an invalid number of attributes.",
                    locator );

            String existsString = attributes.getValue( "exists" );
            if ( existsString == null )
                throw new SAXParseException(
                    "Tuesday tag has no `exists' attribute.", locator );

            if ( existsString.compareTo( "true" ) == 0 )
				dayOfWeekFlag |= Connection.TUESDAY;
            else if ( existsString.compareTo( "false" ) != 0 )
                throw new SAXParseException(
                    "Tuesday tag's `exists' attribute must be `true' or `false'.",
                    locator );
        }

        // ===== Wednesday =====

        if ( name.compareTo( "Wednesday" ) == 0 )
        {
            // Same rules as Monday, setting the WEDNESDAY bit.
            if ( ! fInDaysOfWeek )
                throw new SAXParseException(
                    "Wednesday tag outside the DaysOfWeek tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "Wednesday tag has an invalid number of attributes.",
                    locator );

            String existsString = attributes.getValue( "exists" );
            if ( existsString == null )
                throw new SAXParseException(
                    "Wednesday tag has no `exists' attribute.", locator );

            if ( existsString.compareTo( "true" ) == 0 )
				dayOfWeekFlag |= Connection.WEDNESDAY;
            else if ( existsString.compareTo( "false" ) != 0 )
                throw new SAXParseException(
                    "Wednesday tag's `exists' attribute must be `true' or `false'.",
                    locator );
        }

        // ===== Thursday =====

        if ( name.compareTo( "Thursday" ) == 0 )
        {
            // Same rules as Monday, setting the THURSDAY bit.
            if ( ! fInDaysOfWeek )
                throw new SAXParseException(
                    "Thursday tag outside the DaysOfWeek tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "Thursday tag has an invalid number of attributes.",
                    locator );

            String existsString = attributes.getValue( "exists" );
            if ( existsString == null )
                throw new SAXParseException(
                    "Thursday tag has no `exists' attribute.", locator );

            if ( existsString.compareTo( "true" ) == 0 )
				dayOfWeekFlag |= Connection.THURSDAY;
            else if ( existsString.compareTo( "false" ) != 0 )
                throw new SAXParseException(
                    "Thursday tag's `exists' attribute must be `true' or `false'.",
                    locator );
        }

        // ===== Friday =====

        if ( name.compareTo( "Friday" ) == 0 )
        {
            // Same rules as Monday, setting the FRIDAY bit.
            if ( ! fInDaysOfWeek )
                throw new SAXParseException(
                    "Friday tag outside the DaysOfWeek tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "Friday tag has an invalid number of attributes.",
                    locator );

            String existsString = attributes.getValue( "exists" );
            if ( existsString == null )
                throw new SAXParseException(
                    "Friday tag has no `exists' attribute.", locator );

            if ( existsString.compareTo( "true" ) == 0 )
				dayOfWeekFlag |= Connection.FRIDAY;
            else if ( existsString.compareTo( "false" ) != 0 )
                throw new SAXParseException(
                    "Friday tag's `exists' attribute must be `true' or `false'.",
                    locator );
        }

        // ===== Saturday =====

        if ( name.compareTo( "Saturday" ) == 0 )
        {
            // Same rules as Monday, setting the SATURDAY bit.
            if ( ! fInDaysOfWeek )
                throw new SAXParseException(
                    "Saturday tag outside the DaysOfWeek tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "Saturday tag has an invalid number of attributes.",
                    locator );

            String existsString = attributes.getValue( "exists" );
            if ( existsString == null )
                throw new SAXParseException(
                    "Saturday tag has no `exists' attribute.", locator );

            if ( existsString.compareTo( "true" ) == 0 )
				dayOfWeekFlag |= Connection.SATURDAY;
            else if ( existsString.compareTo( "false" ) != 0 )
                throw new SAXParseException(
                    "Saturday tag's `exists' attribute must be `true' or `false'.",
                    locator );
        }

        // ===== Sunday =====

        if ( name.compareTo( "Sunday" ) == 0 )
        {
            // Same rules as Monday, setting the SUNDAY bit.
            if ( ! fInDaysOfWeek )
                throw new SAXParseException(
                    "Sunday tag outside the DaysOfWeek tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "Sunday tag has an invalid number of attributes.",
                    locator );

            String existsString = attributes.getValue( "exists" );
            if ( existsString == null )
                throw new SAXParseException(
                    "Sunday tag has no `exists' attribute.", locator );

            if ( existsString.compareTo( "true" ) == 0 )
				dayOfWeekFlag |= Connection.SUNDAY;
            else if ( existsString.compareTo( "false" ) != 0 )
                throw new SAXParseException(
                    "Sunday tag's `exists' attribute must be `true' or `false'.",
                    locator );
        }

        // ===== Location =====

        if ( name.compareTo( "Location" ) == 0 )
        {
            // A Location is accepted inside any City or station element.
            if ( !( fInCity || fInAirport || fInTrainStation || fInBusStop || fInHarbour ) )
                 throw new SAXParseException(
                    "Location tag outside one of the following tags: City, Airport, BusStop, TrainStation and Harbour.", locator );

            fInLocation = true;

            // Clears earlier values so a second Location inside the same element must be complete
            // on its own.
            x = -1; y = -1;
            islandName = null; continentName = null;
        }

        // ===== X =====

        if ( name.compareTo( "X" ) == 0 )
        {
            // X, Y, ContinentName and IslandName each carry one attribute and may only appear
            // inside a Location.
            if ( !fInLocation )
                 throw new SAXParseException(
                    "X tag outside the Location tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "X tag has an invalid number of attributes.", locator );

            String xString = attributes.getValue( "x" );
            if ( xString == null )
                throw new SAXParseException(
                    "X tag has no `x' attribute.", locator );

            try
            {
                // Any int is accepted, but -1 is the "unset" marker, so the end-tag check treats
                // it as missing.
                x = Integer.parseInt( xString );
            }
            catch ( NumberFormatException xcp )
            {
                throw new SAXParseException(
                    "The `x' attribute is not correct: " + xcp.getMessage(),
                    locator );
            }
        }

        // ===== Y =====

        if ( name.compareTo( "Y" ) == 0 )
        {
            if ( !fInLocation )
                 throw new SAXParseException(
                    "Y tag outside the Location tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "Y tag has an invalid number of attributes.", locator );

            String yString = attributes.getValue( "y" );
            if ( yString == null )
                throw new SAXParseException(
                    "Y tag has no `y' attribute.", locator );

            try
            {
                // Same parsing rule as X, with -1 again counting as missing.
                y = Integer.parseInt( yString );
            }
            catch ( NumberFormatException xcp )
            {
                throw new SAXParseException(
                    "The `y' attribute is not correct: " + xcp.getMessage(),
                    locator );
            }
        }

        // ===== ContinentName =====

        if ( name.compareTo( "ContinentName" ) == 0 )
        {
            if ( !fInLocation )
                 throw new SAXParseException(
                    "ContinentName tag outside the Location tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "ContinentName tag has an invalid number of attributes.", locator );

            String nameString = attributes.getValue( "name" );
            if ( nameString == null )
                throw new SAXParseException(
                    "ContinentName tag has no `name' attribute.", locator );

            // Any string is accepted, including an empty one. Only a missing name attribute counts
            // as absent.
            continentName = nameString;
        }

        // ===== IslandName =====

        if ( name.compareTo( "IslandName" ) == 0 )
        {
            if ( !fInLocation )
                 throw new SAXParseException(
                    "IslandName tag outside the Location tag.", locator );

            // Process attributes.
            if ( attributes == null || attributes.getLength() != 1 )
                throw new SAXParseException(
                    "IslandName tag has an invalid number of attributes.", locator );

            String nameString = attributes.getValue( "name" );
            if ( nameString == null )
                throw new SAXParseException(
                    "IslandName tag has no `name' attribute.", locator );

            // As with the continent, only a missing attribute leaves the island name null.
            islandName = nameString;
        }
    }


    /**
     * Unlike startElement, the qualified name is tried first here, and the local name only if the
     * qualified name is empty.
     */
    public void endElement( String uriNamespace, String simpleName, String qualifiedName ) throws SAXParseException
    {
        // Figure out a real name.
        String name = qualifiedName;
        if ( name.compareTo( "" ) == 0 )
            name = simpleName;

        // ===== World =====

        if ( name.compareTo( "World" ) == 0 )
        {
            fInWorld = false;
        }

        // ===== Cities =====

        if ( name.compareTo( "Cities" ) == 0 )
        {
            fInCities = false;
        }

        // ===== City =====

        if ( name.compareTo( "City" ) == 0 )
        {
            // All four location parts must have been set since the City's start tag. Any part
            // missing throws here.
            if ( ! IsLocationParsed() )
                throw new SAXParseException(
                    "The location tag for the city is missing or is incomplete.", locator );

            // The Location is built from the current scratch fields and paired with the name
            // stored at the start tag.
            City city = new City( GetLocation(), cityName );
            cities.add( city );

            fInCity = false;
        }

        // ===== Airports =====

        if ( name.compareTo( "Airports" ) == 0 )
        {
            fInAirports = false;
        }

        // ===== Airport =====

        if ( name.compareTo( "Airport" ) == 0 )
        {
            if ( ! IsLocationParsed() )
                throw new SAXParseException(
                    "The location tag for the airport is missing or is incomplete.", locator );

            // Create an airport.
            Airport airport = new Airport( GetLocation(), airportName );
            stations.add( airport );
            // From this point, StationID elements can resolve this ID to the airport.
            idToStationMap.put( new Integer( airportID ), airport );

            fInAirport = false;
        }

        // ===== BusStops =====

        if ( name.compareTo( "BusStops" ) == 0 )
        {
            fInBusStops = false;
        }

        // ===== BusStop =====

        if ( name.compareTo( "BusStop" ) == 0 )
        {
            if ( ! IsLocationParsed() )
                throw new SAXParseException(
                    "The location tag for the bus stop is missing or is incomplete.", locator );

            // Create an bus stop.
            BusStop busStop = new BusStop( GetLocation(), busStopName );
            stations.add( busStop );
            // Registers the bus stop so later connections can refer to it by ID.
            idToStationMap.put( new Integer( busStopID ), busStop );

            fInBusStop = false;
        }

        // ===== TrainStations =====

        if ( name.compareTo( "TrainStations" ) == 0 )
        {
            fInTrainStations = false;
        }

        // ===== TrainStation =====

        if ( name.compareTo( "TrainStation" ) == 0 )
        {
            if ( ! IsLocationParsed() )
                throw new SAXParseException(
                    "The location tag for the train station is missing or is incomplete.", locator );

            // Create an train station.
            TrainStation trainStation = new TrainStation( GetLocation(), trainStationName );
            stations.add( trainStation );
            // Registers the train station under the ID reserved at its start tag.
            idToStationMap.put( new Integer( trainStationID ), trainStation );

            fInTrainStation = false;
        }

        // ===== Harbours =====

        if ( name.compareTo( "Harbours" ) == 0 )
        {
            fInHarbours = false;
        }

        // ===== Harbour =====

        if ( name.compareTo( "Harbour" ) == 0 )
        {
            if ( ! IsLocationParsed() )
                throw new SAXParseException(
                    "The location tag for the harbour is missing or is incomplete.", locator );
            // Create an harbour.
            Harbour harbour = new Harbour( GetLocation(), harbourName );
            stations.add( harbour );
            // Registers the harbour for lookup by StationID.
            idToStationMap.put( new Integer( harbourID ), harbour );

            fInHarbour = false;
        }

        // ===== Connections =====

        if ( name.compareTo( "Connections" ) == 0 )
        {
            fInConnections = false;
        }

        // ===== Connection =====

        if ( name.compareTo( "Connection" ) == 0 )
        {
            // Check if all lists have the same number of elements.
            if (    connectionStations.size() != connectionArrivalTimes.size()
                 || connectionStations.size() != connectionDepartureTimes.size() )
                throw new SAXParseException(
                    "The number of stations for the connection must be the same as numbers of arrival and departure times.", locator );

            // The connection must have at least two stations.
            if ( connectionStations.size() < 2 )
                throw new SAXParseException(
                    "The connection must have at least two stations.", locator );

            // Check order of times.
            int previousArrivalTime = ( ( Integer ) connectionArrivalTimes.get( 0 ) ).intValue();
            // The size checks above guarantee at least two entries in every list, all of equal
            // length, so index 0 exists. At the first station, the departure must not be earlier
            // than the arrival.
            int previousDepartureTime = ( ( Integer ) connectionDepartureTimes.get( 0 ) ).intValue();
            if ( previousDepartureTime < previousArrivalTime )
                throw new SAXParseException(
                    "The arrival and departure times are not in line.", locator );

            // Walks the remaining stations, requiring arrivals and departures to never decrease
            // and each departure to be at or after its own arrival. For arrivals [100, 200] and
            // departures [110, 205], every check passes. With departures [110, 190], the second
            // station fails because 190 < 200. Equal consecutive times are allowed.
            for ( int i = 1; i < connectionArrivalTimes.size(); i++ )
            {
                int currentArrivalTime = ( ( Integer ) connectionArrivalTimes.get( i ) ).intValue();
                int currentDepartureTime = ( ( Integer ) connectionDepartureTimes.get( i ) ).intValue();

                if ( currentArrivalTime < previousArrivalTime )
                    throw new SAXParseException(
                        "The arrival times order is incorrect.", locator );

                if ( currentDepartureTime < previousDepartureTime )
                    throw new SAXParseException(
                        "The departure times order is incorrect.", locator );

                // Each pair becomes the reference for the next step only after both order checks
                // have passed.
                previousArrivalTime = currentArrivalTime;
                previousDepartureTime = currentDepartureTime;

                if ( previousDepartureTime < previousArrivalTime )
                    throw new SAXParseException(
                        "The arrival and departure times are not in line.", locator );
            }

            // This catches a connection with no DaysOfWeek element at all, because the flag was
            // zeroed when the Connection opened.
            if ( dayOfWeekFlag == 0 )
                throw new SAXParseException(
                    "There are no day of week flags defined for the connection or all of them are set to false.", locator );

            // Create a connection object.
            Connection connection = new Connection(
                connectionName, connectionMeanOfTransportation,
                connectionStations, connectionArrivalTimes, connectionDepartureTimes,
                dayOfWeekFlag );

            // Add the connection to the list of connections.
            connections.add( connection );

            // The parallel lists now belong to the new Connection. The next Connection start tag
            // allocates new ones.
            fInConnection = false;
        }

        // ===== StationIDs =====

        if ( name.compareTo( "StationIDs" ) == 0 )
        {
            // Closes the station list, so StationID tags are rejected again until another
            // StationIDs opens.
            fInStationIDs = false;
        }

        // ===== ArrivalTimes =====

        if ( name.compareTo( "ArrivalTimes" ) == 0 )
        {
            fInArrivalTimes = false;
        }

        // ===== DepartureTimes =====

        if ( name.compareTo( "DepartureTimes" ) == 0 )
        {
            fInDepartureTimes = false;
        }

        // ===== DaysOfWeek =====

        if ( name.compareTo( "DaysOfWeek" ) == 0 )
        {
            fInDaysOfWeek = false;

            // Fails as soon as a DaysOfWeek closes with every day false or absent, before the
            // Connection end tag is reached.
            if ( dayOfWeekFlag == 0 )
                throw new SAXParseException(
                    "There are no day of week flags defined for the connection or all of them are set to false.", locator );
        }

        // ===== Location =====

        if ( name.compareTo( "Location" ) == 0 )
        {
            // Later X, Y, ContinentName or IslandName tags outside a Location are rejected.
            fInLocation = false;
        }
    }


    /**
     * SAX calls this before it reports document events. The stored locator is attached to every
     * SAXParseException thrown above so errors carry a position.
     */
    public void setDocumentLocator( Locator locator )
    {
        this.locator = locator;
    }


    /**
     *
     * Tries to change the world according to the definitions found in
     * the parsed file.
     *
     * @exception Exception Thrown when the world does not accept any object
     * created in the world file.
     */

    private void ChangeWorld() throws Exception
    {
        // Clear the world.
        World.Clear();

        // Get the world instance.
        World world = World.GetInstance();

        // Add cities to the world.
        for ( Iterator i = cities.iterator(); i.hasNext(); )
        {
            // World.Clear runs before any Add call. If an Add call throws partway, the world holds
            // only what was added before the failure.
            world.AddCity( ( City ) i.next() );
        }

        // Add stations to the world.
        for ( Iterator i = stations.iterator(); i.hasNext(); )
        {
            Station station = ( Station ) i.next();
            // Each station is routed by the code it reports. The cast in each case relies on that
            // code matching the class built for the element kind.
            switch ( station.GetMeanOfTransportation() )
            {
                case MeanOfTransportation.AIRPLANE:
                    world.AddAirport( ( Airport ) station );
                    break;
                case MeanOfTransportation.TRAIN:
                    world.AddTrainStation( ( TrainStation ) station );
                    break;
                case MeanOfTransportation.BUS:
                    world.AddBusStop( ( BusStop ) station );
                    break;
                case MeanOfTransportation.SHIP:
                    world.AddHarbour( ( Harbour ) station );
                    break;
                // Reached only for a code outside the four handled values.
                default:
                    // Execution should never get here.
                    throw new Exception(
                        "Unexpected mean of transportation in WorldFileParser.ChangeWorld()." );
            }
        }

        // Add connections to the world.
        for ( Iterator i = connections.iterator(); i.hasNext(); )
        {
            // Connections are added after every city and station, so the stations they list are
            // already in the world.
            world.AddConnection( ( Connection ) i.next() );
        }
    }


    /**
     * True only when both coordinates differ from -1 and both names are non-null, meaning every
     * part of a Location was supplied.
     */
    private boolean IsLocationParsed()
    {
        if ( x == -1 )
            return false;
        if ( y == -1 )
            return false;
        if ( continentName == null )
            return false;
        if ( islandName == null )
            return false;

        return true;
    }


    private Location GetLocation()
    {
        // Copies the current scratch values into a new Location. The name fields are assigned
        // directly after construction.
        Location result = new Location( x, y );

        result.continentName = continentName;
        result.islandName = islandName;

        return result;
    }


    private void ClearLocation()
    {
        // Restores the "unset" markers that IsLocationParsed tests for.
        y = -1; x = -1;
        islandName = null; continentName = null;
    }
}
