package tests;

import crn.IE;
import crn.comparators.LocationsComparator;

import junit.framework.TestCase;

/**
 * the test of the {@link LocationsComparator}.
 */
public class LocationsComparatorTest extends TestCase
{
	/**
	 * the test of the {@link LocationsComparator#CompareIEs(IE, IE)}.
	 */
	public void testCompareIEs()
	{
		final LocationsComparator comparator = new LocationsComparator();
		// The two values differ by 4 and 3 in their parts, so they are close but not identical.
		final IE ie1 = new IE("Origin", "1;1");
		final IE ie2 = new IE("Origin", "5;4");
		// ie3 differs from ie1 both in name and in having three parts, so either check may raise
		// the expected IllegalArgumentException.
		final IE ie3 = new IE("Test", "1;3;4");

		{// testing parameters checking.
			boolean fThrown = false;
			try
			{
				// Each null argument must raise NullPointerException, whichever position it is in.
				comparator.CompareIEs(null, null);
			}
			catch (NullPointerException xcp)
			{
				//expected exception thrown 
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("Locations comparator is not validating its parameters properly.");

			fThrown = false;
			try
			{
				comparator.CompareIEs(ie1, null);
			}
			catch (NullPointerException xcp)
			{
				//expected exception thrown 
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("Locations comparator is not validating its parameters properly.");

			fThrown = false;
			try
			{
				comparator.CompareIEs(null, ie2);
			}
			catch (NullPointerException xcp)
			{
				//expected exception thrown 
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("Locations comparator is not validating its parameters properly.");
			
			fThrown = false;
			try
			{
				// The mismatch must be rejected in both argument orders.
				comparator.CompareIEs(ie1, ie3);
			}
			catch (IllegalArgumentException xcp)
			{
				//expected exception thrown 
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("Locations comparator is not validating its parameters properly.");

			fThrown = false;
			try
			{
				comparator.CompareIEs(ie3, ie1);
			}
			catch (IllegalArgumentException xcp)
			{
				//expected exception thrown 
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("Locations comparator is not validating its parameters properly.");
		}
		
		// testing if it returns full similarity for identical ies
		if (comparator.CompareIEs(ie1, ie1) != 1.0F)
			TestCase.fail("Locations comparator is not working properly.");

		// testing if it returns lower similarity for locations which are close - high but not too high
		if (comparator.CompareIEs(ie1, ie2) >= 1.0)
			TestCase.fail("Locations comparator is not working properly.");

		// Close locations must score strictly above 0, not just below 1.
		if (comparator.CompareIEs(ie1, ie2) <= 0.0)
			TestCase.fail("Locations comparator is not working properly.");

		//check the switched args to the comparator.
		if (comparator.CompareIEs(ie2, ie1) >= 1.0)
			TestCase.fail("Locations comparator is not working properly.");
		// The reversed order is only bounded the same way; equal results in both orders are not
		// required.
		if (comparator.CompareIEs(ie2, ie1) <= 0.0)
			TestCase.fail("Locations comparator is not working properly.");
	}
	
	/**
	 * the test of the {@link LocationsComparator#MAX_SIMILAR_LOCATIONS_DISTANCE}.
	 */
	public void testMaxSimilarRanks()
	{
		// A distance of zero or less would leave no room for a partial similarity.
		if (LocationsComparator.MAX_SIMILAR_LOCATIONS_DISTANCE <= 0.0)
			TestCase.fail("MAX_SIMILAR_LOCATIONS_DISTANCE must be positive.");
	}
}
