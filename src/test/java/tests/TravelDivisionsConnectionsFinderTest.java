/*
 * Checks the connections finder's constructor, its provider setter and FindConnections.
 * FindConnections must reject either null argument with a NullPointerException, and it must fail
 * when called before any provider has been set through SetTravelInfoProvider.
 */
package tests;

import java.util.ArrayList;

import junit.framework.TestCase;

import scheduler.TravelConstraints;
import scheduler.TravelDivisionsConnectionsFinder;
import scheduler.modulesinterfaces.ConnectionsTravelInfoProvider;

import world.Station;

public class TravelDivisionsConnectionsFinderTest extends TestCase {

	public void testTravelDivisionsConnectionsFinder() {
		try
		{
			new TravelDivisionsConnectionsFinder();			
		}
		catch(Throwable t)
		{
			fail("testTravelDivisionsConnectionsFinder constructor has thrown an exception.");
		}
	}
	
	public void testSetTravelInfoProvider() {
		TravelDivisionsConnectionsFinder finder = new TravelDivisionsConnectionsFinder();

		boolean fThrown = false;
		try { finder.SetTravelInfoProvider(null); } catch (NullPointerException xcp) { fThrown = true; }
		if (!fThrown) fail("TravelDivisionsConnectionsFinder.SetTravelInfoProvider() is not checking its parameters properly.");
		
		try
		 { 	
			finder.SetTravelInfoProvider(new ConnectionsTravelInfoProvider()
					{
						// This stub answers every query with null; it only has to be a non-null
						// instance for the setter to accept, and it is never queried here.
						public ArrayList GetConnectionsForStation(Station station, int meanOfTransportation)
						{
							return null;
						}
					});			 
		}
		catch(Throwable t)
		{
			fail("TravelDivisionsConnectionsFinder.SetTravelInfoProvider() has thrown an exception while adding a valid information provider.");			
		}
	}
	
	public void testFindConnections() {
		TravelDivisionsConnectionsFinder finder = new TravelDivisionsConnectionsFinder();
		boolean fThrown = false;
		try { finder.FindConnections(null, new TravelConstraints()); } catch (NullPointerException xcp) { fThrown = true; }
		if (!fThrown) fail("TravelDivisionsConnectionsFinder.FindConnections() is not checking its parameters properly.");

		fThrown = false;
		// An empty list is passed, so the null constraints object is the only invalid argument.
		try { finder.FindConnections(new ArrayList(), null); } catch (NullPointerException xcp) { fThrown = true; }
		if (!fThrown) fail("TravelDivisionsConnectionsFinder.FindConnections() is not checking its parameters properly.");

		fThrown = false;
		// Both arguments are valid and this fresh finder has no provider, so the exception must
		// come from the missing provider; any unchecked exception type satisfies the catch.
		try { finder.FindConnections(new ArrayList (), new TravelConstraints()); } catch (RuntimeException xcp) { fThrown = true; }
		if (!fThrown) fail("TravelDivisionsConnectionsFinder.FindConnections() has not detected that the info provider is not set.");
	}
	
	public void testReservedWalkTime() {
	}
	
	public void testReservedTaxiTime() {
	}
	
	public void testMaxStartingConnectionsCount() {
	}
}
