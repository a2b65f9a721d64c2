/*
 * Keeps process-wide static settings of the scheduling algorithm plus two query counters, with no
 * instances. The static block at the end calls Reset when the class loads, so defaults are in
 * place before any getter runs. Reset sets every switch and then calls ResetCounters. The counters
 * change only through the synchronized increment methods, while the switches have plain getters
 * and setters.
 */
package scheduler;

/**
 * <p>The switches of the scheduling algorithm that the algorithm configuration
 * dialog sets, and the counters of the travel info queries.</p>
 * <p>The engines: 1 is the Java hard coded rules engine, 2 the Jess engine.</p>
 */
public final class TestOptions
{
	/**
	 * Sets the default options and resets the counters.
	 */
	public static void Reset()
	{
		fUseRulesChoosingMeansOfTransportation = true;
		fUseRulesDroppingChanges = true;
		fLimitAlternativeChangesConnections = true;
		fIgnoreContinentIslandInformation = false;
		// Both choices default to engine 2, the Jess engine, as numbered in the class comment.
		meansOfTransportationChoosingEngine = 2;
		changesDroppingEngine = 2;
		// Reset also zeroes the counters. ResetCounters alone zeroes the counts but keeps the
		// switches the dialog set.
		ResetCounters();
	}
	
	/**
	 * Resets the queries counters.
	 */
	public static void ResetCounters()
	{
		stationsInRangeQueriesCount = 0;
		connectionsForStationsQueriesCount = 0;
	}
	
	public static boolean ShouldUseRulesChoosingMeansOfTransportation()
	{
		return fUseRulesChoosingMeansOfTransportation;
	}
	
	public static void SetUseRulesChoosingMeansOfTransportation(boolean fUse)
	{
		fUseRulesChoosingMeansOfTransportation = fUse;
	}
	
	public static boolean ShouldUseRulesDroppingChanges()
	{
		return fUseRulesDroppingChanges;
	}
	
	public static void SetUseRulesDroppingChanges(boolean fUse)
	{
		fUseRulesDroppingChanges = fUse;
	}
	
	public static boolean ShouldLimitAlternativeChangesConnections()
	{
		return fLimitAlternativeChangesConnections;
	}
	
	public static void SetLimitAlternativeChangesConnections(boolean fLimit)
	{
		fLimitAlternativeChangesConnections = fLimit;
	}
	
	public static boolean ShouldIgnoreContinentIslandInformation()
	{
		return fIgnoreContinentIslandInformation;
	}
	
	public static void SetIgnoreContinentIslandInformation(boolean fIgnore)
	{
		fIgnoreContinentIslandInformation = fIgnore;
	}
	
	public static int GetMeansOfTransportationChoosingEngine()
	{
		return meansOfTransportationChoosingEngine;
	}
	
	public static void SetMeansOfTransportationChoosingEngine(int engine)
	{
		meansOfTransportationChoosingEngine = engine;
	}
	
	public static int GetChangesDroppingEngine()
	{
		return changesDroppingEngine;
	}
	
	public static void SetChangesDroppingEngine(int engine)
	{
		changesDroppingEngine = engine;
	}
	
	/**
	 * The method is synchronized on the TestOptions class, because ++ is a read-modify-write.
	 * Without the lock, increments from concurrent threads could overwrite each other and be lost.
	 */
	public static synchronized void IncreaseStationsInRangeQueriesCount()
	{
		stationsInRangeQueriesCount++;
	}
	
	public static int GetStationsInRangeQueriesCount()
	{
		return stationsInRangeQueriesCount;
	}
	
	public static synchronized void IncreaseConnectionsForStationsQueriesCount()
	{
		connectionsForStationsQueriesCount++;
	}
	
	public static int GetConnectionsForStationsQueriesCount()
	{
		return connectionsForStationsQueriesCount;
	}
	
	private static boolean fUseRulesChoosingMeansOfTransportation;
	
	private static boolean fUseRulesDroppingChanges;
	
	private static boolean fLimitAlternativeChangesConnections;
	
	private static boolean fIgnoreContinentIslandInformation;
	
	private static int meansOfTransportationChoosingEngine;
	
	private static int changesDroppingEngine;
	
	/**
	 * Counts the queries made since the last ResetCounters call.
	 */
	private static int stationsInRangeQueriesCount;
	
	private static int connectionsForStationsQueriesCount;
	
	/**
	 * This block runs once at class load, so the switches start at Reset's defaults rather than
	 * Java's false and 0.
	 */
	static
	{
		Reset();
	}
}
