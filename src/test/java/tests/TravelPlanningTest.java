package tests;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import junit.framework.TestCase;

import scheduler.ConnectionsFinderTask;
import scheduler.TestOptions;
import scheduler.TravelConstraints;
import scheduler.TravelDivisionsConnectionsFinder;
import scheduler.TravelPart;
import scheduler.TravelPartConnectionChunk;
import scheduler.TravelPartsGenerator;
import scheduler.TravelPartsList;
import scheduler.modules.ChangesJessJudger;
import scheduler.modules.ChangesJudgerStub;
import scheduler.modules.ConnectionsFinderTasksManager;
import scheduler.modules.FeedbackTravelPartsProviderStub;
import scheduler.modules.MeansOfTransportationChooserStub;
import scheduler.modules.MeansOfTransportationJessChooser;
import scheduler.modulesinterfaces.ChangesJudger;
import scheduler.modulesinterfaces.MeansOfTransportationProvider;

import world.Airport;
import world.Connection;
import world.Location;
import world.Station;
import world.TrainStation;
import world.World;
import world.WorldTravelInfoProvider;

/**
 * Both steps of the travel planning, run as the solver threads join them, on a small world:
 * two towns far apart, each with an airport and a train station; daily flights
 * from 8:00 to 9:30 and trains on Mondays only from 7:00 to 11:00.
 */
public class TravelPlanningTest extends TestCase
{
	private final Location origin = new Location(100, 100);
	/**
	 * The towns are 300 apart along x, far enough for the airplane.
	 */
	private final Location destination = new Location(400, 100);
	private TrainStation stationA;
	private TrainStation stationB;
	private Connection train;

	protected void setUp()
	{
		// World is a singleton shared by all tests, so it is cleared before the small world is
		// built.
		TestOptions.Reset();
		World.Clear();
		World world = World.GetInstance();
		Airport airportA = new Airport(new Location(103, 100), "A Airport");
		Airport airportB = new Airport(new Location(403, 100), "B Airport");
		stationA = new TrainStation(new Location(100, 102), "A Station");
		stationB = new TrainStation(new Location(400, 102), "B Station");
		world.AddAirport(airportA);
		world.AddAirport(airportB);
		world.AddTrainStation(stationA);
		world.AddTrainStation(stationB);
		// Times are minutes from midnight. The mask has its seven low bits set, which makes the
		// flight daily as the class comment says.
		world.AddConnection(NewConnection("Flight #1", 0, airportA, airportB, 8 * 60, 9 * 60 + 30, (char)127));
		// The train runs from minute 420 to minute 660, that is 7:00 to 11:00, on Mondays only.
		train = NewConnection("Train #1", 1, stationA, stationB, 7 * 60, 11 * 60, Connection.MONDAY);
		world.AddConnection(train);
	}

	protected void tearDown()
	{
		World.Clear();
		TestOptions.Reset();
	}

	private static Connection NewConnection(String name, int mean, Station from, Station to, int departure, int arrival, char mask)
	{
		ArrayList stations = new ArrayList();
		stations.add(from);
		stations.add(to);
		ArrayList times = new ArrayList();
		times.add(new Integer(departure));
		times.add(new Integer(arrival));
		return new Connection(name, mean, stations, times, times, mask);
	}

	/**
	 * Runs the first step as FirstStepSolverThread joins it.
	 */
	private ArrayList FirstStep(MeansOfTransportationProvider meansProvider, TravelConstraints constraints)
	{
		FeedbackTravelPartsProviderStub feedbackProvider = new FeedbackTravelPartsProviderStub();
		feedbackProvider.SetTravelConstraints(constraints);
		TravelPartsGenerator generator = new TravelPartsGenerator();
		generator.SetTravelInfoProvider(new WorldTravelInfoProvider());
		generator.SetMeansOfTransportationProvider(meansProvider);
		generator.SetFeedbackTravelPartsProvider(feedbackProvider);
		return generator.GenerateTravelParts(origin, destination, constraints);
	}

	/**
	 * Runs the second step as SecondStepSolverThread joins it.
	 */
	private static ArrayList SecondStep(ArrayList divisions, TravelConstraints constraints, ChangesJudger judger)
	{
		judger.SetTravelConstraints(constraints);
		TravelDivisionsConnectionsFinder finder = new TravelDivisionsConnectionsFinder();
		finder.SetTravelInfoProvider(new WorldTravelInfoProvider());
		finder.SetChangesJudger(judger);
		finder.SetTasksManager(new ConnectionsFinderTasksManager());
		return finder.FindConnections(divisions, constraints);
	}

	/**
	 * @return The means of the division's parts, as a string.
	 */
	private static String Means(TravelPartsList division)
	{
		String means = "";
		for(Iterator iterator = division.GetTravelParts(); iterator.hasNext(); )
			means += ((TravelPart)iterator.next()).GetMeanOfTransportation();
		return means;
	}

	public void testFirstStepGivesDivisionsFromTheOriginToTheDestination()
	{
		TravelConstraints constraints = new TravelConstraints();
		ArrayList divisions = FirstStep(new MeansOfTransportationChooserStub(), constraints);
		ArrayList means = new ArrayList();
		for(Iterator iterator = divisions.iterator(); iterator.hasNext(); )
		{
			TravelPartsList division = (TravelPartsList)iterator.next();
			assertTrue(division.GetFirstTravelPart().GetOrigin().IsEqual(origin));
			assertTrue(division.GetLastTravelPart().GetDestination().IsEqual(destination));
			means.add(Means(division));
		}
		// a taxi to the airport or the train station, the ride, a taxi to the destination
		assertTrue(means.contains("404"));
		assertTrue(means.contains("414"));

		// the Jess engine gives the same divisions
		ArrayList jessDivisions = FirstStep(new MeansOfTransportationJessChooser(), constraints);
		// Divisions are compared index by index, so both engines must return them in the same
		// order.
		assertEquals(divisions.size(), jessDivisions.size());
		for(int i = 0; i < divisions.size(); i++)
			assertTrue(((TravelPartsList)divisions.get(i)).IsEqual((TravelPartsList)jessDivisions.get(i)));

		// a forbidden mean is gone, and the changes limit holds
		constraints.isAirplaneAllowed = false;
		divisions = FirstStep(new MeansOfTransportationChooserStub(), constraints);
		assertFalse(divisions.isEmpty());
		for(Iterator iterator = divisions.iterator(); iterator.hasNext(); )
			assertTrue(Means((TravelPartsList)iterator.next()).indexOf('0') < 0);
		constraints.maxChangesCount = 1;
		for(Iterator iterator = FirstStep(new MeansOfTransportationChooserStub(), constraints).iterator(); iterator.hasNext(); )
			assertTrue(((TravelPartsList)iterator.next()).GetChangesCount() <= 1);
	}

	public void testFirstStepRefusesUnsetProviders()
	{
		try
		{
			// No providers are set, and any RuntimeException passes.
			new TravelPartsGenerator().GenerateTravelParts(origin, destination, new TravelConstraints());
			fail("The providers are not set.");
		}
		catch(RuntimeException xcp)
		{
		}
	}

	/**
	 * @return A date in two to three weeks from now, on the day of the week, at the hour.
	 */
	private static Date FutureDate(int calendarDayOfWeek, int hour)
	{
		Calendar calendar = Calendar.getInstance();
		// Adding 14 days and then moving forward to the weekday gives a date 14 to 20 days ahead,
		// which is always in the future.
		calendar.add(Calendar.DAY_OF_MONTH, 14);
		while(calendar.get(Calendar.DAY_OF_WEEK) != calendarDayOfWeek)
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		// The time of day is set after the weekday search, so the hour does not affect which day
		// is found.
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * @return The train chunk of the solution; checks the chunks join and have dates.
	 */
	private TravelPartConnectionChunk CheckSolution(ConnectionsFinderTask solution)
	{
		assertTrue(solution.GetFirstConnectionChunk().GetOrigin().IsEqual(origin));
		assertTrue(solution.GetLastConnectionChunk().GetDestination().IsEqual(destination));
		TravelPartConnectionChunk trainChunk = null;
		for(Iterator iterator = solution.GetConnectionChunks(); iterator.hasNext(); )
		{
			TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)iterator.next();
			assertFalse(chunk.GetEndDate().before(chunk.GetStartDate()));
			if(chunk.GetMeanOfTransportation() == 1)
				trainChunk = chunk;
		}
		assertNotNull(trainChunk);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(trainChunk.GetStartDate());
		// Calendar uses the default time zone, as FutureDate does, so the weekday and hour match
		// the timetable.
		assertEquals(Calendar.MONDAY, calendar.get(Calendar.DAY_OF_WEEK));
		assertEquals(7, calendar.get(Calendar.HOUR_OF_DAY));
		// The train's four hours are 4 * 60 * 60 * 1000 = 14,400,000 ms.
		assertEquals(4 * 60 * 60 * 1000L, trainChunk.GetEndDate().getTime() - trainChunk.GetStartDate().getTime());
		return trainChunk;
	}

	public void testSecondStepFollowsTheTimetableAndTheWeekdays()
	{
		ChangesJudger[] judgers = {new ChangesJudgerStub(), new ChangesJessJudger()};
		for(int i = 0; i < judgers.length; i++)
		{
			// departing on a Tuesday: the Monday train of the next week
			TravelConstraints constraints = new TravelConstraints();
			constraints.isAirplaneAllowed = false;
			constraints.dateLimit = FutureDate(Calendar.TUESDAY, 12);
			ArrayList solutions = SecondStep(FirstStep(new MeansOfTransportationChooserStub(), constraints), constraints, judgers[i]);
			assertFalse(solutions.isEmpty());
			for(Iterator iterator = solutions.iterator(); iterator.hasNext(); )
			{
				ConnectionsFinderTask solution = (ConnectionsFinderTask)iterator.next();
				TravelPartConnectionChunk trainChunk = CheckSolution(solution);
				assertFalse(solution.GetFirstConnectionChunk().GetStartDate().before(constraints.dateLimit));
				// Must fall within a week after the Tuesday noon limit, which means the next
				// Monday.
				assertTrue(trainChunk.GetStartDate().getTime() - constraints.dateLimit.getTime() < 7 * 24 * 60 * 60 * 1000L);
			}

			// arriving by a Thursday: the Monday train of the same week
			constraints.fIsLimitDeparture = false;
			constraints.dateLimit = FutureDate(Calendar.THURSDAY, 12);
			solutions = SecondStep(FirstStep(new MeansOfTransportationChooserStub(), constraints), constraints, judgers[i]);
			assertFalse(solutions.isEmpty());
			for(Iterator iterator = solutions.iterator(); iterator.hasNext(); )
			{
				ConnectionsFinderTask solution = (ConnectionsFinderTask)iterator.next();
				TravelPartConnectionChunk trainChunk = CheckSolution(solution);
				assertFalse(solution.GetLastConnectionChunk().GetEndDate().after(constraints.dateLimit));
				// From Monday 11:00 to Thursday 12:00 is 3 days and 1 hour, under 4 days, so it
				// must be the same week's train.
				assertTrue(constraints.dateLimit.getTime() - trainChunk.GetEndDate().getTime() < 4 * 24 * 60 * 60 * 1000L);
			}
		}
	}

	/**
	 * Runs the second step for one train part from station 0 to station 4, from a Monday at 6:00,
	 * over Monday trains, each given as its stations and their times in minutes.
	 * @return The solutions' chunks' times, as "7:00-8:00 12:00-13:00; ".
	 */
	private static String TrainTravel(int maxChangesCount, int[][] trains)
	{
		World.Clear();
		TrainStation[] stations = new TrainStation[5];
		for(int i = 0; i < stations.length; i++)
		{
			// Stations are 10 apart on y = 600, away from the towns of setUp, which World.Clear
			// removed anyway.
			stations[i] = new TrainStation(new Location(600 + 10 * i, 600), "T" + i);
			World.GetInstance().AddTrainStation(stations[i]);
		}
		for(int i = 0; i < trains.length; i++)
		{
			ArrayList trainStations = new ArrayList();
			ArrayList times = new ArrayList();
			// Each train is a list of pairs of station index and minute: {0, 420, 1, 450} is T0 at
			// 7:00 and T1 at 7:30.
			for(int j = 0; j < trains[i].length; j += 2)
			{
				trainStations.add(stations[trains[i][j]]);
				times.add(new Integer(trains[i][j + 1]));
			}
			World.GetInstance().AddConnection(new Connection("Train #" + i, 1, trainStations, times, times, Connection.MONDAY));
		}
		TravelPart part = new TravelPart(1, stations[0].GetLocation(), stations[4].GetLocation());
		part.SetOriginStation(stations[0]);
		part.SetDestinationStation(stations[4]);
		TravelPartsList division = new TravelPartsList();
		division.AddTravelPart(part);
		ArrayList divisions = new ArrayList();
		divisions.add(division);
		TravelConstraints constraints = new TravelConstraints();
		constraints.maxChangesCount = maxChangesCount;
		// Monday 6:00 is earlier than every train in these tests.
		constraints.dateLimit = FutureDate(Calendar.MONDAY, 6);
		String times = "";
		Calendar calendar = Calendar.getInstance();
		for(Iterator iterator = SecondStep(divisions, constraints, new ChangesJudgerStub()).iterator(); iterator.hasNext(); )
		{
			for(Iterator chunks = ((ConnectionsFinderTask)iterator.next()).GetConnectionChunks(); chunks.hasNext(); )
			{
				TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)chunks.next();
				calendar.setTime(chunk.GetStartDate());
				times += calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)) + "-";
				calendar.setTime(chunk.GetEndDate());
				// Chunks are separated by a space, and each solution ends with "; ".
				times += calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)) + (chunks.hasNext() ? " " : "; ");
			}
		}
		return times;
	}

	public void testSecondStepChangesAndDirectConnections()
	{
		// a change at the third station of the first train to a direct train that starts there: the 8:02 one
		// can't be caught, the 12:00 one, after the maximum change time, is the direct one taken
		assertEquals("7:00-8:00 12:00-13:00; ", TrainTravel(1, new int[][] {{0, 420, 1, 450, 2, 480}, {2, 482, 4, 540}, {2, 720, 4, 780}}));
		// no change within the limits, a later one that does not reach the destination: the arrival stays 8:00
		assertEquals("7:00-8:00 12:00-12:30 12:40-13:00; ", TrainTravel(2, new int[][] {{0, 420, 2, 480}, {2, 720, 3, 750}, {3, 760, 4, 780}}));
		// an earlier train to the same next station does not replace the direct one
		assertEquals("9:00-10:00; ", TrainTravel(10, new int[][] {{0, 540, 1, 562, 4, 600}, {0, 480, 1, 560, 3, 600}}));
	}

	/**
	 * @return Whether the judger drops a change from the train, arrived at 11:00, to a connection
	 * departing the given minutes later.
	 */
	private boolean DropsChange(ChangesJudger judger, int waitingTime, boolean fDirect, int maxChangesCount)
	{
		TravelConstraints constraints = new TravelConstraints();
		constraints.maxChangesCount = maxChangesCount;
		judger.SetTravelConstraints(constraints);
		ConnectionsFinderTask task = new ConnectionsFinderTask();
		task.connection = train;
		task.startStation = stationA;
		task.currentStation = stationB;
		task.startStationDepartureDate = FutureDate(Calendar.MONDAY, 7);
		ConnectionsFinderTask changeTask = new ConnectionsFinderTask();
		// The train leaves at 7:00 and runs 240 minutes, so it arrives at 11:00. A wait of 30 puts
		// the change at 11:30.
		changeTask.startStationDepartureDate = new Date(task.startStationDepartureDate.getTime() + (240 + waitingTime) * 60 * 1000L);
		changeTask.fDirect = fDirect;
		return judger.ShouldDropChange(task, changeTask, new TravelPart(1, stationA.GetLocation(), stationB.GetLocation()), false);
	}

	public void testBothEnginesApplyTheChangesRules()
	{
		ChangesJudger[] judgers = {new ChangesJudgerStub(), new ChangesJessJudger()};
		for(int i = 0; i < judgers.length; i++)
		{
			assertFalse(DropsChange(judgers[i], 30, true, 10));
			// a wait shorter than the minimum change time of 5 minutes
			assertTrue(DropsChange(judgers[i], 4, true, 10));
			// the last allowed change, to a connection that does not reach the destination
			assertTrue(DropsChange(judgers[i], 30, false, 1));
			assertFalse(DropsChange(judgers[i], 30, true, 1));
			assertFalse(DropsChange(judgers[i], 30, false, 2));
			// With the rules off, even a 4-minute wait at the last allowed change to an indirect
			// connection is kept.
			TestOptions.SetUseRulesDroppingChanges(false);
			assertFalse(DropsChange(judgers[i], 4, false, 1));
			// Resets so the next judger starts with the rules on.
			TestOptions.Reset();
		}
	}
}
