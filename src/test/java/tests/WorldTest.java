package tests;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;

import junit.framework.TestCase;

import org.xml.sax.SAXParseException;

import world.Airport;
import world.BusStop;
import world.City;
import world.Connection;
import world.Harbour;
import world.Location;
import world.TrainStation;
import world.World;
import world.WorldFileParser;

/**
 * JUnit class containing a set of unit tests for the World class.
 */
public class WorldTest extends TestCase {
	/**
	 * Tests the retrieval of the (singleton) instance of the world.
	 */
	public void testGetInstance() {
		World firstCallWorld = World.GetInstance();
		if (firstCallWorld == null)
			fail("Cannot get the instance of the world.");
		// Compares references, not contents; only a Clear between the calls may yield a different
		// instance.
		if (World.GetInstance() != firstCallWorld)
			fail("Two calls to the World.GetInstance() has returned a different references without a call to the World.Clear() between them.");
	}

	/**
	 * Tests the method World.Clear(). This method clears all non-persistent
	 * data: train stations, bus stops... and all air, bus, railway and sea
	 * connections.
	 */
	public void testClear() {
		World world;
		// Initialize the world by adding station(s) and a connection
		world = World.GetInstance();
		world.AddAirport(new Airport(new Location(1, 1), "A1"));
		world.AddAirport(new Airport(new Location(100, 100), "A2"));
		world.AddBusStop(new BusStop(new Location(2, 1), "B1"));
		world.AddCity(new City(new Location(0, 1), "C1"));
		world.AddHarbour(new Harbour(new Location(3, 1), "H1"));
		world.AddTrainStation(new TrainStation(new Location(4, 1), "T1"));
		ArrayList stations = new ArrayList(
				2);
		// A single iterator is used, so the two next() calls return A1 and A2, in whatever order
		// the world yields them.
		Iterator airports = world.GetAirports();
		stations.add(airports.next());
		stations.add(airports.next());
		// Each departure follows its arrival by 10: arrive 60, leave 70; arrive 120, leave 130.
		ArrayList<Integer> arrivals = new ArrayList<Integer>(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));
		ArrayList<Integer> departures = new ArrayList<Integer>(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));
		// The last argument fills the same slot as Connection.MONDAY in testSaveAsAndLoad.
		world.AddConnection(new Connection("Flight #1",
				0, stations, arrivals, departures,
				'@'));
		// Clear the world and check all non-persistent data has been deleted
		World.Clear();
		// The instance is fetched again after Clear, because Clear may replace it and the old
		// reference could still hold the data.
		world = World.GetInstance();
		if (world.GetAirports().hasNext())
			fail("World.Clear failed to clear the airports.");
		if (world.GetBusStops().hasNext())
			fail("World.Clear failed to clear the bus stops.");
		if (world.GetTrainStations().hasNext())
			fail("World.Clear failed to clear the train stations.");
		if (world.GetHarbours().hasNext())
			fail("World.Clear failed to clear the harbours.");
		if (world.GetCities().hasNext())
			fail("World.Clear failed to clear the cities.");
		if (world.GetConnections().hasNext())
			fail("World.Clear failed to clear the connections.");
		
	}

	/**
	 * Tests the method to add a City object to the world.
	 */
	public void testAddCity() {
		// The world is a singleton that outlives each test method. Each test clears it first so
		// data added by earlier tests cannot change the result.
		World.Clear();
		City city = new City(new Location(0, 0), "City");
		World.GetInstance().AddCity(city);
		// The || short-circuits, so next() is only called when hasNext() is true. An empty world
		// fails the test instead of throwing NoSuchElementException.
		if (World.GetInstance().GetCities().hasNext() == false
				|| World.GetInstance().GetCities().next() != city)
			fail("Adding of cities to the world is not working properly.");
	}

	/**
	 * Tests the method to remove a City object from the world.
	 */
	public void testRemoveCity() {
		World.Clear();
		City city = new City(new Location(0, 0), "City");
		World.GetInstance().AddCity(city);
		World.GetInstance().RemoveCity(city);
		if (World.GetInstance().GetCities().hasNext() == true)
			fail("Removing of cities from the world is not working properly.");
	}

	/**
	 * Tests the method to add an Airport object to the world.
	 */
	public void testAddAirport() {
		World.Clear();
		Airport airport = new Airport(new Location(0, 0), "Airport");
		World.GetInstance().AddAirport(airport);
		if (World.GetInstance().GetAirports().hasNext() == false
				|| World.GetInstance().GetAirports().next() != airport)
			fail("Adding of airports to the world is not working properly.");
	}

	/**
	 * Tests the method to remove an Airport object from the world.
	 */
	public void testRemoveAirport() {
		World.Clear();
		Airport airport = new Airport(new Location(0, 0), "Airport");
		World.GetInstance().AddAirport(airport);
		World.GetInstance().RemoveAirport(airport);
		if (World.GetInstance().GetAirports().hasNext() == true)
			fail("Removing of airports from the world is not working properly.");
	}

	/**
	 * Tests the method to add a TrainStation object to the world.
	 */
	public void testAddTrainStation() {
		World.Clear();
		TrainStation trainStation = new TrainStation(new Location(0, 0),
				"TrainStation");
		World.GetInstance().AddTrainStation(trainStation);
		if (World.GetInstance().GetTrainStations().hasNext() == false
				|| World.GetInstance().GetTrainStations().next() != trainStation)
			fail("Adding of train stations to the world is not working properly.");
	}

	/**
	 * Tests the method to remove an TrainStation object from the world.
	 */
	public void testRemoveTrainStation() {
		World.Clear();
		TrainStation trainStation = new TrainStation(new Location(0, 0),
				"TrainStation");
		World.GetInstance().AddTrainStation(trainStation);
		World.GetInstance().RemoveTrainStation(trainStation);
		if (World.GetInstance().GetTrainStations().hasNext() == true)
			fail("Removing of train stations from the world is not working properly.");
	}

	/**
	 * Tests the method to add a BusStop object to the world.
	 */
	public void testAddBusStop() {
		World.Clear();
		BusStop busStop = new BusStop(new Location(0, 0), "BusStop");
		World.GetInstance().AddBusStop(busStop);
		if (World.GetInstance().GetBusStops().hasNext() == false
				|| World.GetInstance().GetBusStops().next() != busStop)
			fail("Adding of bus stops to the world is not working properly.");
	}

	/**
	 * Tests the method to remove an BusStop object from the world.
	 */
	public void testRemoveBusStop() {
		World.Clear();
		BusStop busStop = new BusStop(new Location(0, 0), "BusStop");
		World.GetInstance().AddBusStop(busStop);
		World.GetInstance().RemoveBusStop(busStop);
		if (World.GetInstance().GetBusStops().hasNext() == true)
			fail("Removing of bus stops from the world is not working properly.");
	}

	/**
	 * Tests the method to add a Harbour object to the world.
	 */
	public void testAddHarbour() {
		World.Clear();
		Harbour habrour = new Harbour(new Location(0, 0), "Harbour");
		World.GetInstance().AddHarbour(habrour);
		if (World.GetInstance().GetHarbours().hasNext() == false
				|| World.GetInstance().GetHarbours().next() != habrour)
			fail("Adding of harbours to the world is not working properly.");
	}

	/**
	 * Tests the method to remove an Harbour object from the world.
	 */
	public void testRemoveHarbour() {
		World.Clear();
		Harbour harbour = new Harbour(new Location(0, 0), "Harbour");
		World.GetInstance().AddHarbour(harbour);
		World.GetInstance().RemoveHarbour(harbour);
		if (World.GetInstance().GetHarbours().hasNext() == true)
			fail("Removing of from the world is not working properly.");
	}

	/**
	 * Tests the method to add a Connection object to the world.
	 */
	public void testAddConnection() {
		World.Clear();
		boolean fThrown;
		World world = World.GetInstance();
		world.AddAirport(new Airport(new Location(1, 1), "A1"));
		ArrayList airports = new ArrayList(
				2);
		// After Clear only A1 exists, so both entries are A1. The connection therefore lists the
		// same airport twice.
		airports.add(world.GetAirports().next());
		airports.add(world.GetAirports().next());
		ArrayList<Integer> arrivals = new ArrayList<Integer>(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));
		ArrayList<Integer> departures = new ArrayList<Integer>(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));
		// This is accepted as "Flight #2" although no "Flight #1" exists in the cleared world.
		Connection connection = new Connection("Flight #2",
				0, airports, arrivals, departures,
				'@');
		world.AddConnection(connection);
		if (World.GetInstance().GetConnections().hasNext() == false
				|| World.GetInstance().GetConnections().next() != connection)
			fail("Adding of connections to the world is not working properly.");
		// Ensure that adding an air connection having a bad name will fail
		fThrown = false;
		try {
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Bad connection name",
									0,
									airports,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly the name of the new air connection.");
		// Ensure that adding a bus connection having a bad name will fail
		fThrown = false;
		try {
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Bad connection name",
									2,
									airports,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly the name of the new bus connection.");
		// Ensure that adding a railway connection having a bad name will fail
		fThrown = false;
		try {
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Bad connection name",
									1,
									airports,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly the name of the new railway connection.");
		// Ensure that adding a sea connection having a bad name will fail
		fThrown = false;
		try {
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Bad connection name",
									3,
									airports,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly the name of the new sea connection.");
		// Ensure that adding an air connection named Flight #1 will fail
		fThrown = false;
		try {
			// "Flight #2" is already in the world. The test expects a name numbered below an
			// existing one of the same type to be refused.
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Flight #1",
									0,
									airports,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly the name of the new air connection.");
		world.AddBusStop(new BusStop(new Location(1, 1), "B1"));
		ArrayList busStops = new ArrayList(
				2);
		busStops.add(world.GetBusStops().next());
		busStops.add(world.GetBusStops().next());
		// Add a new bus connection named Bus #2
		fThrown = false;
		// This add is outside any try block, so an exception here fails the test. The Bus #1 check
		// below depends on Bus #2 being present.
		World
				.GetInstance()
				.AddConnection(
						new Connection(
								"Bus #2",
								2,
								busStops,
								arrivals,
								departures,
								'@'));
		// Now ensure that adding a bus connection named Bus #1 will fail
		try {
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Bus #1",
									2,
									busStops,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly the name of the new bus connection.");
		world.AddTrainStation(new TrainStation(new Location(1, 1), "T1"));
		ArrayList trainStations = new ArrayList(
				2);
		trainStations.add(world.GetTrainStations().next());
		trainStations.add(world.GetTrainStations().next());
		// Add a new railway connection named Train #2
		fThrown = false;
		// This add is outside any try block; Train #2 must be accepted before the Train #1 refusal
		// is checked.
		World
				.GetInstance()
				.AddConnection(
						new Connection(
								"Train #2",
								1,
								trainStations,
								arrivals,
								departures,
								'@'));
		// Now ensure that adding a railway connection named Train #1 will fail
		try {
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Train #1",
									1,
									trainStations,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly the name of the new railway connection.");
		world.AddHarbour(new Harbour(new Location(1, 1), "H1"));
		ArrayList harbours = new ArrayList(
				2);
		harbours.add(world.GetHarbours().next());
		harbours.add(world.GetHarbours().next());
		// Add a new sea connection named Cruise #2
		fThrown = false;
		// This add is outside any try block; Cruise #2 must be accepted before the Cruise #1
		// refusal is checked.
		World
				.GetInstance()
				.AddConnection(
						new Connection(
								"Cruise #2",
								3,
								harbours,
								arrivals,
								departures,
								'@'));
		// Now ensure that adding a sea connection named Cruise #1 will fail
		try {
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Cruise #1",
									3,
									harbours,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly the name of the new sea connection.");
		// Ensure that adding a connection having stations not found in the
		// world will throw an exception
		fThrown = false;
		// Inserting at index 0 shifts the second A1 to index 2. Removing it leaves [A2, A1], still
		// two stations, with A2 never added to the world.
		airports.add(0, new Airport(new Location(2, 2), "A2"));
		airports.remove(2);
		try {
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Flight #3",
									0,
									airports,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly if the world contains all the stations belonging to the new connection.");
		world.AddBusStop(new BusStop(new Location(1, 1), "B1"));
		// Same shuffle as for airports: the list becomes [B2, B1], and B2 was never added to the
		// world.
		busStops.add(0, new BusStop(new Location(2, 2), "B2"));
		busStops.remove(2);
		fThrown = false;
		try {
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Bus #3",
									2,
									busStops,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly if the world contains all the stations belonging to the new connection.");
		// The list becomes [T2, T1], and T2 was never added to the world.
		trainStations.add(0, new TrainStation(new Location(2, 2), "T2"));
		trainStations.remove(2);
		fThrown = false;
		try {
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Train #3",
									1,
									trainStations,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly if the world contains all the stations belonging to the new connection.");
		// The list becomes [H2, H1], and H2 was never added to the world.
		harbours.add(0, new Harbour(new Location(2, 2), "H2"));
		harbours.remove(2);
		fThrown = false;
		try {
			World
					.GetInstance()
					.AddConnection(
							new Connection(
									"Cruise #3",
									3,
									harbours,
									arrivals,
									departures,
									'@'));
		} catch (IllegalArgumentException xcp) {
			fThrown = true;
		}
		if (!fThrown)
			fail("World.AddConnection() does not check properly if the world contains all the stations belonging to the new connection.");
	}

	/**
	 * Tests the method to remove an Connection object from the world.
	 */
	public void testRemoveConnection() {
		World.Clear();
		World world = World.GetInstance(); 
		world.AddAirport(new Airport(new Location(1, 1), "A1"));
		world.AddAirport(new Airport(new Location(100, 100), "A2"));
		ArrayList stations = new ArrayList(
				2);
		Iterator airports = world.GetAirports();
		stations.add(airports.next());
		stations.add(airports.next());
		ArrayList<Integer> arrivals = new ArrayList<Integer>(2);
		arrivals.add(new Integer(60));
		arrivals.add(new Integer(120));
		ArrayList<Integer> departures = new ArrayList<Integer>(2);
		departures.add(new Integer(70));
		departures.add(new Integer(130));
		Connection connection = new Connection("Flight #1",
				0, stations, arrivals, departures,
				'@');
		world.AddConnection(connection);
		world.RemoveConnection(connection);
		if (World.GetInstance().GetConnections().hasNext() == true)
			fail("Removing of connections from the world is not working properly.");
	}

	/**
	 * Tests the method which retrieves the next connection name for a given
	 * type of transportation.
	 */
	public void testGetNextConnectionName() {
		// Clear must reset the name counters, since earlier tests may already have used "Flight
		// #1" and others.
		World.Clear();
		World world = World.GetInstance();
		// Get the next name for air connections
		if (world.GetNextConnectionName(0)
				.compareTo("Flight #1") != 0)
			fail("The World.GetNextConnectionName() has returned an incorrect name for the air connection.");
		// The counter advances on every call even though no connection was added. Each transport
		// type keeps its own counter.
		if (world.GetNextConnectionName(0)
				.compareTo("Flight #2") != 0)
			fail("The World.GetNextConnectionName() has returned an incorrect name for the air connection.");
		// Get the next name for bus connections
		if (world.GetNextConnectionName(2)
				.compareTo("Bus #1") != 0)
			fail("The World.GetNextConnectionName() has returned an incorrect name for the bus connection.");
		if (world.GetNextConnectionName(2)
				.compareTo("Bus #2") != 0)
			fail("The World.GetNextConnectionName() has returned an incorrect name for the bus connection.");
		// Get the next name for railway connections
		if (world.GetNextConnectionName(1)
				.compareTo("Train #1") != 0)
			fail("The World.GetNextConnectionName() has returned an incorrect name for the railway connection.");
		if (world.GetNextConnectionName(1)
				.compareTo("Train #2") != 0)
			fail("The World.GetNextConnectionName() has returned an incorrect name for the railway connection.");
		// Get the next name for sea connections
		if (world.GetNextConnectionName(3)
				.compareTo("Cruise #1") != 0)
			fail("The World.GetNextConnectionName() has returned an incorrect name for the sea connection.");
		if (world.GetNextConnectionName(3)
				.compareTo("Cruise #2") != 0)
			fail("The World.GetNextConnectionName() has returned an incorrect name for the sea connection.");
	}

	/**
	 * Saves a map and loads it back, as the world editor does.
	 */
	public void testSaveAsAndLoad() throws Exception {
		World.Clear();
		World world = World.GetInstance();
		// Ampersand, quotes and angle brackets in a name check that SaveAs escapes XML markup and
		// that the parser turns it back into the same string.
		Airport from = new Airport(new Location(1, 1), "Tom & \"Jerry\" <1>");
		Airport to = new Airport(new Location(100, 100), "A2");
		world.AddCity(new City(new Location(0, 1), "C&C"));
		world.AddAirport(from);
		world.AddAirport(to);
		for (int i = 1; i <= 2; i++) {
			ArrayList stations = new ArrayList();
			stations.add(from);
			stations.add(to);
			ArrayList times = new ArrayList();
			times.add(new Integer(60 * i));
			times.add(new Integer(60 * i + 30));
			// The same list serves as both arrivals and departures. For i = 1 it holds 60 and 90;
			// for i = 2 it holds 120 and 150.
			world.AddConnection(new Connection("Flight #" + i, 0, stations, times, times, Connection.MONDAY));
		}
		File file = File.createTempFile("World", ".WorldXML");
		try {
			world.SaveAs(file.getPath());
			// The world is cleared before parsing, so the assertions below can only pass on
			// objects the parser created, not on ones left from the setup.
			World.Clear();
			new WorldFileParser().Parse(file.getPath());
			assertEquals("C&C", ((City) World.GetInstance().GetCities().next()).name);
			assertEquals("Tom & \"Jerry\" <1>", ((Airport) World.GetInstance().GetAirports().next()).name);

			// a connection without days of week is refused, also after one that has them
			String text = new String(Files.readAllBytes(file.toPath()));
			// lastIndexOf picks the final DaysOfWeek element in the saved text. Only that one
			// element is removed.
			int last = text.lastIndexOf("<DaysOfWeek>");
			// The 13 is the length of "</DaysOfWeek>", so this cuts out the whole last element,
			// tags included. The earlier connection keeps its days, so the parser must refuse the
			// file even after it has read one complete connection.
			Files.write(file.toPath(), (text.substring(0, last) + text.substring(text.lastIndexOf("</DaysOfWeek>") + 13)).getBytes());
			try {
				new WorldFileParser().Parse(file.getPath());
				fail("A connection without days of week was loaded.");
			} catch (SAXParseException xcp) {
			}
		} finally {
			// The finally block deletes the temporary file and clears the singleton even when an
			// assertion fails, so later tests do not see the loaded map.
			file.delete();
			World.Clear();
		}
	}
}
