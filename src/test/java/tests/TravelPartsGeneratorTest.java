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
		final Location pLocationA = new Location(0, 0);
		final Location pLocationB = new Location(0, 0);
		final Location pLocationC = new Location(0, 0);
		final Location pLocationD = new Location(0, 0);
		final Location pLocationE = new Location(1, 0);
		if( !TravelPartsGenerator.AreCloseEnough(pLocationA, pLocationB)  )
		{
			fail("TravelPartsGenerator.AreCloseEnough() does not work properly.");
		}
		if( !TravelPartsGenerator.AreCloseEnough(pLocationA, pLocationC)  )
		{
			fail("TravelPartsGenerator.AreCloseEnough() does not work properly.");
		}
		if( !TravelPartsGenerator.AreCloseEnough(pLocationA, pLocationD)  )
		{
			fail("TravelPartsGenerator.AreCloseEnough() does not work properly.");
		}
		if( TravelPartsGenerator.AreCloseEnough(pLocationA, pLocationE))
		{
			fail("TravelPartsGenerator.AreCloseEnough() does not work properly.");
		}
	}

	public void testMaxDepthValue() {
	}

	public void testGetMaxPartsCount() {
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
		final FeedbackTravelPartsProviderStub pFeedback = new FeedbackTravelPartsProviderStub();
		pFeedback.SetTravelConstraints(new TravelConstraints());

		//
		// tests the method's behavior with a null origin
		// location
		//
		{
			boolean fHasThrown = false;

			try {
				final TravelPartsGenerator pGenerator = new TravelPartsGenerator();
				pGenerator
						.SetMeansOfTransportationProvider(new MeansOfTransportationChooserStub());
				pGenerator.SetFeedbackTravelPartsProvider(pFeedback);
				pGenerator.GenerateTravelParts(null, new Location(0, 0),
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
				final TravelPartsGenerator pGenerator = new TravelPartsGenerator();
				pGenerator
						.SetMeansOfTransportationProvider(new MeansOfTransportationChooserStub());
				pGenerator.SetFeedbackTravelPartsProvider(pFeedback);
				pGenerator.GenerateTravelParts(new Location(0, 0), null,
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
				final TravelPartsGenerator pGenerator = new TravelPartsGenerator();
				pGenerator
						.SetMeansOfTransportationProvider(new MeansOfTransportationChooserStub());
				pGenerator.SetFeedbackTravelPartsProvider(pFeedback);
				pGenerator.GenerateTravelParts(new Location(0, 0), new Location(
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
				final TravelPartsGenerator pGenerator = new TravelPartsGenerator();
				pGenerator
						.SetMeansOfTransportationProvider(new MeansOfTransportationChooserStub());
				pGenerator.SetFeedbackTravelPartsProvider(pFeedback);
				pGenerator.GenerateTravelParts(null, null, null);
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
			final TravelPartsGenerator pGenerator = new TravelPartsGenerator();
			pGenerator.SetTravelInfoProvider(new WorldTravelInfoProvider());
			pGenerator
					.SetMeansOfTransportationProvider(new MeansOfTransportationChooserStub());
			pGenerator.SetFeedbackTravelPartsProvider(pFeedback);
			final ArrayList pTravelParts = pGenerator
					.GenerateTravelParts(new Location(0, 0), new Location(10,
							10), new TravelConstraints());

			if (pTravelParts == null)
				fail(
						"TravelPartsGenerator.GenerateTravelParts() must not return a null value.");

			if (pTravelParts.size() != 0)
				fail(
						"TravelPartsGenerator.GenerateTravelParts() should have returned an empty list.");
		}
	}

}
