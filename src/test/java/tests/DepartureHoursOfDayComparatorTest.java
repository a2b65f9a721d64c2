/*
 * Checks DepartureHoursOfDayComparator.CompareIEs, which takes two IE objects and returns a float
 * score. The test expects null on either side to raise NullPointerException, and an object built
 * with a different first argument to raise IllegalArgumentException in either order. Identical
 * input must score exactly 1, and the values "1" and "9" must score strictly between 0 and 1 in
 * both orders. MAX_SIMILAR_HOURS_DIFFERENCE must also be positive.
 */
package tests;

import crn.IE;
import crn.comparators.DepartureHoursOfDayComparator;

import junit.framework.TestCase;

public class DepartureHoursOfDayComparatorTest extends TestCase
{
	public void testCompareIEs()
	{
		DepartureHoursOfDayComparator	comparator;
		IE								ie1;
		IE								ie2;
		IE								ie3;
		boolean							fThrown;
		
		comparator = new DepartureHoursOfDayComparator();
		
		ie1 = new IE("DepartureHourOfDay", "1");
		ie2 = new IE("DepartureHourOfDay", "9");
		// ie3 differs from ie1 only in its first constructor argument, which the comparator is
		// expected to refuse.
		ie3 = new IE("blabla", "1");
		
		fThrown = false;
		try
		{
			comparator.CompareIEs(null, null);
		}
		catch(NullPointerException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Departure hours comparator is not validating its parameters properly.");

		fThrown = false;
		try
		{
			comparator.CompareIEs(ie1, null);
		}
		catch(NullPointerException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Departure hours comparator is not validating its parameters properly.");
		
		fThrown = false;
		try
		{
			comparator.CompareIEs(null, ie2);
		}
		catch(NullPointerException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Departure hours comparator is not validating its parameters properly.");
		
		fThrown = false;
		try
		{
			comparator.CompareIEs(ie1, ie3);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Departure hours comparator is not validating its parameters properly.");

		fThrown = false;
		try
		{
			comparator.CompareIEs(ie3, ie1);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("Departure hours comparator is not validating its parameters properly.");
		
		// Comparing an object with itself must give exactly 1.0F, the highest score these checks
		// allow.
		if (comparator.CompareIEs(ie1, ie1) != 1.0F) fail("Departure hours comparator is not working properly.");
		// The values 1 and 9 differ, so the score must stay strictly between 0 and 1, and both
		// argument orders are checked.
		if (comparator.CompareIEs(ie1, ie2) >= 1.0) fail("Departure hours comparator is not working properly.");
		if (comparator.CompareIEs(ie1, ie2) <= 0) fail("Departure hours comparator is not working properly.");
		if (comparator.CompareIEs(ie2, ie1) >= 1.0) fail("Departure hours comparator is not working properly.");
		if (comparator.CompareIEs(ie2, ie1) <= 0) fail("Departure hours comparator is not working properly.");

	}
	
	public void testMaxSimilarHours()
	{
		if (DepartureHoursOfDayComparator.MAX_SIMILAR_HOURS_DIFFERENCE <= 0) fail("MAX_SIMILAR_HOURS_DIFFERENCE must be positive.");
	}
}
