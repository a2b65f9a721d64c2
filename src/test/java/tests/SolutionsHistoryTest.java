/*
 * Tests the case history of accepted and rejected travel solutions, the ranking built on it and
 * the settings file, using solutions built by Solution from means and durations. Each test of the
 * history works on a temporary copy of the shipped history file, made in setUp and deleted in
 * tearDown. The settings test changes static comparator limits that are shared by all code, so it
 * restores them before it ends.
 */
package tests;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import junit.framework.TestCase;

import crn.CRN;
import crn.Case;
import crn.IE;
import crn.OtherSettingsFileHandler;
import crn.comparators.LocationsComparator;
import crn.comparators.TotalDurationsComparator;

import scheduler.ConnectionsFinderTask;
import scheduler.TravelPartConnectionChunk;
import scheduler.TravelSolutionsSorter;
import scheduler.modules.SchedulerCRNManager;

import world.Location;
import world.TrainStation;

/**
 * The CRN history of accepted and rejected solutions, the ranking by it, and the other settings.
 */
public class SolutionsHistoryTest extends TestCase
{
	private File historyFile;

	protected void setUp() throws Exception
	{
		historyFile = File.createTempFile("History", ".xml");
		// REPLACE_EXISTING is needed because createTempFile has already made the file, and
		// Files.copy would otherwise fail. Copying keeps the saves in the tests away from the
		// shipped file.
		Files.copy(new File("Data/History.xml").toPath(), historyFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	protected void tearDown()
	{
		historyFile.delete();
	}

	/**
	 * @return A solution of chunks of the means, each of the minutes, the first from 7:00, one after the other
	 * along the x axis.
	 */
	private static ConnectionsFinderTask Solution(int[] means, int[] minutes)
	{
		ConnectionsFinderTask solution = new ConnectionsFinderTask();
		// The count is in milliseconds since the epoch. It only fixes the first chunk's start at
		// 7:00.
		long start = 7 * 60 * 60 * 1000L;
		for(int i = 0; i < means.length; i++)
		{
			TravelPartConnectionChunk chunk = new TravelPartConnectionChunk(means[i], new Location(10 * i, 0), new Location(10 * i + 10, 0));
			chunk.SetOriginStation(new TrainStation(chunk.GetOrigin(), "S" + i));
			chunk.SetStartDate(new Date(start));
			// Each chunk starts where the one before it ended. For example, minutes {60, 30} give
			// 7:00-8:00 and then 8:00-8:30.
			start += minutes[i] * 60 * 1000L;
			chunk.SetEndDate(new Date(start));
			solution.AddConnectionChunk(chunk);
		}
		return solution;
	}

	public void testHistoryIsStoredParsedBackAndJudges() throws Exception
	{
		ConnectionsFinderTask accepted = Solution(new int[] {1, 2}, new int[] {60, 30});
		ConnectionsFinderTask rejected = Solution(new int[] {0, 4}, new int[] {600, 120});
		SchedulerCRNManager manager = new SchedulerCRNManager(historyFile.getPath());
		manager.AddTravelSolution(accepted, true);
		manager.AddTravelSolution(rejected, false);
		manager.SaveToFile();

		// A second manager reads the saved file again, so the checks below run on parsed data, not
		// on the objects held in memory.
		SchedulerCRNManager loaded = new SchedulerCRNManager(historyFile.getPath());
		int casesCount = 0;
		// The loop advances in its update part, so the body only counts the cases.
		for(Iterator iterator = loaded.GetCRN().GetCases(); iterator.hasNext(); iterator.next())
			casesCount++;
		assertEquals(2, casesCount);
		assertEquals(3.0f, loaded.GetCRN().GetIEWeight("UsedMeanOfTransportation"), 0);
		// An exact copy of the accepted solution is judged 1, and a copy of the rejected one is
		// judged -1.
		assertEquals(1.0, loaded.JudgeTravelSolution(accepted), 1e-6);
		assertEquals(-1.0, loaded.JudgeTravelSolution(rejected), 1e-6);
		// a solution like the accepted one is judged closer to it
		assertTrue(loaded.JudgeTravelSolution(Solution(new int[] {1, 2}, new int[] {70, 30})) > 0);
	}

	public void testIEsOfOneTypeAreComparedInEveryOrder()
	{
		CRN crn = new CRN();
		Case stored = new Case("stored", true, null);
		stored.AddIEReference(new IE("Mean", "Train"));
		stored.AddIEReference(new IE("Mean", "Bus"));
		crn.AddCase(stored, 1);
		Case query = new Case("query", true, null);
		query.AddIEReference(new IE("Mean", "Bus"));
		query.AddIEReference(new IE("Mean", "Train"));
		// The stored case and the query hold the same two values in opposite order. A similarity
		// of 1 shows that their order does not count.
		assertEquals(1.0f, crn.FindTheMostSimilarCase(query).GetSimilarity(), 1e-6);
	}

	public void testAfterARemovalNewCasesGetNewNames()
	{
		CRN crn = new CRN();
		for(int i = 0; i < 3; i++)
		{
			Case travelCase = new Case("new", true, null);
			travelCase.AddIEReference(new IE("Mean", "Mean " + i));
			crn.AddCase(travelCase, 1);
		}
		crn.RemoveCase((Case)crn.GetCases().next());
		Case travelCase = new Case("new", true, null);
		travelCase.AddIEReference(new IE("Mean", "Bus"));
		crn.AddCase(travelCase, 1);
		ArrayList names = new ArrayList();
		for(Iterator iterator = crn.GetCases(); iterator.hasNext();)
			names.add(((Case)iterator.next()).GetName());
		// The three cases were named Case 1 to 3. Removing Case 1 does not free its number, so the
		// next case is Case 4. The list is in the order the cases were added.
		assertEquals("[Case 2, Case 3, Case 4]", names.toString());
	}

	public void testSorterRanksBySolutionsPropertiesAndHistory()
	{
		// This solution takes 100 minutes in all, against 240 for the direct one below.
		ConnectionsFinderTask quick = Solution(new int[] {0, 4}, new int[] {90, 10});
		ConnectionsFinderTask direct = Solution(new int[] {1}, new int[] {240});
		ArrayList solutions = new ArrayList();
		solutions.add(direct);
		solutions.add(quick);
		SchedulerCRNManager manager = new SchedulerCRNManager(historyFile.getPath());
		manager.AddTravelSolution(direct, true);
		TravelSolutionsSorter sorter = new TravelSolutionsSorter(manager);

		// With criterion 0 the shorter solution comes first. With criteria 3 and 4 the accepted
		// direct one does, and the sorter records each solution's history judgement on it.
		assertSame(quick, sorter.SortTravelSolutions(solutions, 0).get(0));
		assertSame(direct, sorter.SortTravelSolutions(solutions, 3).get(0));
		assertSame(direct, sorter.SortTravelSolutions(solutions, 4).get(0));
		assertEquals(1.0, direct.historyBasedJudgement, 1e-6);
		assertTrue(quick.historyBasedJudgement < 1.0);
	}

	public void testOtherSettingsAreStoredAndLoaded() throws Exception
	{
		double distance = LocationsComparator.MAX_SIMILAR_LOCATIONS_DISTANCE;
		int durations = TotalDurationsComparator.MAX_SIMILAR_DURATIONS_DIFFERENCE;
		File settingsFile = File.createTempFile("OtherSettings", ".xml");
		try
		{
			LocationsComparator.MAX_SIMILAR_LOCATIONS_DISTANCE = 123.5;
			TotalDurationsComparator.MAX_SIMILAR_DURATIONS_DIFFERENCE = 77;
			OtherSettingsFileHandler.StoreToFile(settingsFile.getPath());
			// The values are overwritten, so the checks below can only pass if loading reads them
			// back from the file.
			LocationsComparator.MAX_SIMILAR_LOCATIONS_DISTANCE = 1;
			TotalDurationsComparator.MAX_SIMILAR_DURATIONS_DIFFERENCE = 1;
			OtherSettingsFileHandler.LoadFromFile(settingsFile.getPath());
			assertEquals(123.5, LocationsComparator.MAX_SIMILAR_LOCATIONS_DISTANCE, 0);
			assertEquals(77, TotalDurationsComparator.MAX_SIMILAR_DURATIONS_DIFFERENCE);

			FileWriter writer = new FileWriter(settingsFile);
			writer.write("<OtherSettings><Setting name=\"MAX_SIMILAR_HOURS_DIFFERENCE\" value=\"many\"/></OtherSettings>");
			writer.close();
			try
			{
				OtherSettingsFileHandler.LoadFromFile(settingsFile.getPath());
				// The text is not a number, so loading must throw. Reaching this line means it did
				// not.
				fail("A setting that is not a number was loaded.");
			}
			catch(Exception xcp)
			{
			}
		}
		finally
		{
			settingsFile.delete();
			// Reloading the shipped settings puts the shared statics back for other tests. The
			// assertions check that they match the values saved at the start.
			OtherSettingsFileHandler.LoadFromFile("Data/OtherSettings.xml");
			assertEquals(distance, LocationsComparator.MAX_SIMILAR_LOCATIONS_DISTANCE, 0);
			assertEquals(durations, TotalDurationsComparator.MAX_SIMILAR_DURATIONS_DIFFERENCE);
		}
	}
}
