package tests;

import junit.framework.TestCase;

/**
 * the test of the MeansOfTransportationProvider.
 */
public class MeansOfTransportationProviderTest extends TestCase
{
	/**
	 * the test of the walk and taxi distances.
	 */
	public void testWalkAndTaxiDistances()
	{
		// TODO: implement
	}
	
	/**
	 * the test of the min and max distances.
	 */
	public void testMinAndMaxDistances()
	{
		// TODO: implement.
	}
}
