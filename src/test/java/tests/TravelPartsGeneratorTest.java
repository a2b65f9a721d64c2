/*
 * Unit tests for TravelPartsGenerator cover a static closeness check, a static limit on the parts
 * count, and GenerateTravelParts driven by stub providers. Each GenerateTravelParts case builds a
 * fresh generator and wires the means chooser and feedback stubs before the call. One
 * FeedbackTravelPartsProviderStub with default TravelConstraints is shared by every case. A null
 * origin, destination or constraints argument must raise NullPointerException. A valid call must
 * return a non-null, empty list.
 */
package tests;

import java.util.ArrayList;

import junit.framework.TestCase;

import scheduler.TravelConstraints;
import scheduler.TravelPartsGenerator;
import scheduler.modules.FeedbackTravelPartsProviderStub;
import scheduler.modules.MeansOfTransportationChooserStub;

import world.Location;
import world.WorldTravelInfoProvider;

public class TravelPartsGeneratorTest extends TestCase {

	public void testAreCloseEnough() {
		final Location locationA = new Location(0, 0);
		final Location locationB = new Location(0, 0);
		final Location locationC = new Location(0, 0);
		final Location locationD = new Location(0, 0);
		// E is one unit from A along x and must not count as close. B, C and D are separate
		// instances at A's point, so closeness must be judged by coordinates, not by reference.
		final Location locationE = new Location(1, 0);
		if( !TravelPartsGenerator.AreCloseEnough(locationA, locationB)  )
		{
			fail("TravelPartsGenerator.AreCloseEnough() does not work properly.");
		}
		if( !TravelPartsGenerator.AreCloseEnough(locationA, locationC)  )
		{
			fail("TravelPartsGenerator.AreCloseEnough() does not work properly.");
		}
		if( !TravelPartsGenerator.AreCloseEnough(locationA, locationD)  )
		{
			fail("TravelPartsGenerator.AreCloseEnough() does not work properly.");
		}
		if( TravelPartsGenerator.AreCloseEnough(locationA, locationE))
		{
			fail("TravelPartsGenerator.AreCloseEnough() does not work properly.");
		}
	}

	public void testMaxDepthValue() {
	}

	public void testGetMaxPartsCount() {
		// Only a lower bound is checked, so any count of at least 1 passes.
		if(TravelPartsGenerator.GetMaxPartsCount()<1)
		{
			fail("The returned max parts count is definitely wrong.");
		}
	}

	public void testSearchStartValues() {
		
	}

	public void testMaxTravelPartsSpace() {
	}

	public void testMaxNumbersOfStationsInRange() {
		
	}

	public void testGenerateTravelParts() {
		// Created once and reused by every case below, so any state the stub keeps between calls
		// carries over from case to case.
		final FeedbackTravelPartsProviderStub feedback = new FeedbackTravelPartsProviderStub();
		feedback.SetTravelConstraints(new TravelConstraints());

		//
		// tests the method's behavior with a null origin
		// location
		//
		{
			boolean fHasThrown = false;

			try {
				// The null-argument cases set no travel info provider, and only
				// NullPointerException is caught; any other exception type errors the test instead
				// of failing it.
				final TravelPartsGenerator generator = new TravelPartsGenerator();
				generator
						.SetMeansOfTransportationProvider(new MeansOfTransportationChooserStub());
				generator.SetFeedbackTravelPartsProvider(feedback);
				generator.GenerateTravelParts(null, new Location(0, 0),
						new TravelConstraints());
			} catch (NullPointerException xcp) {
				fHasThrown = true;
			}

			if (!fHasThrown)
				fail(
						"TravelPartsGenerator.GenerateTravelParts() should have thrown an exception.");
		}

		//
		// tests the method's behavior with a null destination
		// location
		//
		{
			boolean fHasThrown = false;

			try {
				final TravelPartsGenerator generator = new TravelPartsGenerator();
				generator
						.SetMeansOfTransportationProvider(new MeansOfTransportationChooserStub());
				generator.SetFeedbackTravelPartsProvider(feedback);
				generator.GenerateTravelParts(new Location(0, 0), null,
						new TravelConstraints());
			} catch (NullPointerException xcp) {
				fHasThrown = true;
			}

			if (!fHasThrown)
				fail(
						"TravelPartsGenerator.GenerateTravelParts() should have thrown an exception.");
		}

		//
		// tests the method's behavior with null travel
		// constraints
		//
		{
			boolean fHasThrown = false;

			try {
				final TravelPartsGenerator generator = new TravelPartsGenerator();
				generator
						.SetMeansOfTransportationProvider(new MeansOfTransportationChooserStub());
				generator.SetFeedbackTravelPartsProvider(feedback);
				generator.GenerateTravelParts(new Location(0, 0), new Location(
						30, 20), null);
			} catch (NullPointerException xcp) {
				fHasThrown = true;
			}

			if (!fHasThrown)
				fail(
						"TravelPartsGenerator.GenerateTravelParts() should have thrown an exception.");
		}

		//
		// tests the method's behavior with many null parameters
		//
		{
			boolean fHasThrown = false;

			try {
				final TravelPartsGenerator generator = new TravelPartsGenerator();
				generator
						.SetMeansOfTransportationProvider(new MeansOfTransportationChooserStub());
				generator.SetFeedbackTravelPartsProvider(feedback);
				// With all three arguments null, any of them may trigger the NullPointerException;
				// the case only requires that type.
				generator.GenerateTravelParts(null, null, null);
			} catch (NullPointerException xcp) {
				fHasThrown = true;
			}

			if (!fHasThrown)
				fail(
						"TravelPartsGenerator.GenerateTravelParts() should have thrown an exception.");
		}

		//
		// tests the method's behavior with valid parameters
		// and stubbed providers
		//
		{
			final TravelPartsGenerator generator = new TravelPartsGenerator();
			// Unlike the null cases, this case also sets a WorldTravelInfoProvider before calling
			// GenerateTravelParts.
			generator.SetTravelInfoProvider(new WorldTravelInfoProvider());
			generator
					.SetMeansOfTransportationProvider(new MeansOfTransportationChooserStub());
			generator.SetFeedbackTravelPartsProvider(feedback);
			final ArrayList travelParts = generator
					.GenerateTravelParts(new Location(0, 0), new Location(10,
							10), new TravelConstraints());

			if (travelParts == null)
				fail(
						"TravelPartsGenerator.GenerateTravelParts() must not return a null value.");

			// With these stubs, a trip from (0,0) to (10,10) under default constraints must yield
			// no parts at all, yet the result must still be a list object rather than null.
			if (travelParts.size() != 0)
				fail(
						"TravelPartsGenerator.GenerateTravelParts() should have returned an empty list.");
		}
	}

}
