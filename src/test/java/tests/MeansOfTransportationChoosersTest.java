package tests;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import junit.framework.TestCase;

import scheduler.TestOptions;
import scheduler.modules.MeansOfTransportationChooserStub;
import scheduler.modules.MeansOfTransportationJessChooser;
import scheduler.modulesinterfaces.MeansOfTransportationProvider;

import world.Location;

/**
 * The Xfer example and the means of transportation choosers (the Jess one reads the shipped rules file).
 */
public class MeansOfTransportationChoosersTest extends TestCase
{
	protected void setUp()
	{
		// Options are static and shared between tests, so each test starts from the defaults.
		TestOptions.Reset();
	}

	protected void tearDown()
	{
		TestOptions.Reset();
	}

	public void testXferExamplePrintsTheAnswer()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output so the example's printed answer can be compared. The finally
		// block restores it even if main throws.
		System.setOut(new PrintStream(printed));
		try
		{
			jess.examples.xfer.Main.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		assertEquals("The answer is: 4.14159", printed.toString().trim());
	}

	/**
	 * @return The means the provider gives from (0,0) to (x,0), sorted; the islands' names (on one continent) are given if not null.
	 */
	private static ArrayList Means(MeansOfTransportationProvider provider, int x, String island1, String island2)
	{
		Location origin = new Location(0, 0);
		Location destination = new Location(x, 0);
		if(island1 != null)
		{
			origin.islandName = island1;
			destination.islandName = island2;
			origin.continentName = "Europe";
			destination.continentName = "Europe";
		}
		ArrayList means = provider.GetMeansOfTransportation(origin, destination);
		// The providers give no fixed order, and the assertions compare whole lists, so the means
		// are sorted first.
		Collections.sort(means);
		return means;
	}

	private static ArrayList List(Integer[] means)
	{
		return new ArrayList(Arrays.asList(means));
	}

	public void testBothEnginesApplyTheRules()
	{
		MeansOfTransportationProvider[] providers = {new MeansOfTransportationJessChooser(), new MeansOfTransportationChooserStub()};
		for(int i = 0; i < providers.length; i++)
		{
			// walk only up to 1, the taxi from 1 to 10, the airplane from 50 on
			assertEquals(List(new Integer[] {5}), Means(providers[i], 0, null, null));
			assertEquals(List(new Integer[] {1, 2, 3, 4}), Means(providers[i], 5, null, null));
			assertEquals(List(new Integer[] {0, 1, 2, 3}), Means(providers[i], 100, null, null));
			// between two islands only the airplane and the ship; on one island no ship
			assertEquals(List(new Integer[] {0, 3}), Means(providers[i], 100, "North", "South"));
			assertEquals(List(new Integer[] {0, 1, 2}), Means(providers[i], 100, "North", "North"));
			// Once the island information is ignored, two islands get the same means as the plain
			// distance of 100.
			TestOptions.SetIgnoreContinentIslandInformation(true);
			assertEquals(List(new Integer[] {0, 1, 2, 3}), Means(providers[i], 100, "North", "South"));
			// Resets inside the loop so the second provider starts with the same options as the
			// first.
			TestOptions.Reset();
		}
	}

	public void testDistanceOnlyWhenTheRulesAreOff()
	{
		// With the rules off, only the distance decides. That is why a distance of 1 allows every
		// mean, and why islands remove nothing.
		TestOptions.SetUseRulesChoosingMeansOfTransportation(false);
		MeansOfTransportationProvider[] providers = {new MeansOfTransportationJessChooser(), new MeansOfTransportationChooserStub()};
		for(int i = 0; i < providers.length; i++)
		{
			assertEquals(List(new Integer[] {0, 1, 2, 3, 5}), Means(providers[i], 1, null, null));
			assertEquals(List(new Integer[] {0, 1, 2, 3, 4}), Means(providers[i], 5, "North", "South"));
			assertEquals(List(new Integer[] {0, 1, 2, 3}), Means(providers[i], 100, null, null));
		}
	}
}
