package tests;

import crn.IE;
import crn.comparators.RanksComparator;

import junit.framework.TestCase;

/**
 * the test of the {@link RanksComparator}.
 */
public class RanksComparatorTest extends TestCase
{
	/**
	 * the test of the {@link RanksComparator#CompareIEs(IE, IE)}.
	 */
	public void testCompareIEs()
	{
		final RanksComparator comparator = new RanksComparator();
		// Ranks 1 and 3 differ by 2, which the test treats as close.
		final IE ie1 = new IE("TestRank", "1");
		final IE ie2 = new IE("TestRank", "3");
		// ie3 has the same value as ie1 but a different name, so only the name check can reject
		// it.
		final IE ie3 = new IE("RankTest", "1");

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
				TestCase.fail("Ranks comparator is not validating its parameters properly.");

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
				TestCase.fail("Ranks comparator is not validating its parameters properly.");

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
				TestCase.fail("Ranks comparator is not validating its parameters properly.");
			
			fThrown = false;
			try
			{
				// The name mismatch must be rejected in both argument orders.
				comparator.CompareIEs(ie1, ie3);
			}
			catch (IllegalArgumentException xcp)
			{
				//expected exception thrown 
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("Ranks comparator is not validating its parameters properly.");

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
				TestCase.fail("Ranks comparator is not validating its parameters properly.");
		}
		
		// testing if it returns full similarity for identical ies
		if (comparator.CompareIEs(ie1, ie1) != 1.0F)
			TestCase.fail("Ranks comparator is not working properly.");

		// testing if it returns lower similarity for ranks which are close - high but not too high
		if (comparator.CompareIEs(ie1, ie2) >= 1.0)
			TestCase.fail("Ranks comparator is not working properly.");

		// A rank difference of 2 must score strictly above 0.
		if (comparator.CompareIEs(ie1, ie2) <= 0.0)
			TestCase.fail("Ranks comparator is not working properly.");

		//check the switched args to the comparator.
		if (comparator.CompareIEs(ie2, ie1) >= 1.0)
			TestCase.fail("Ranks comparator is not working properly.");
		// The reversed order is only bounded the same way, not required to equal the forward
		// result.
		if (comparator.CompareIEs(ie2, ie1) <= 0.0)
			TestCase.fail("Ranks comparator is not working properly.");
	}
	
	/**
	 * the test of the {@link RanksComparator#MAX_SIMILAR_RANKS_DIFFERENCE}.
	 */
	public void testMaxSimilarRanks()
	{
		// A difference of zero or less would leave no room for a partial similarity.
		if (RanksComparator.MAX_SIMILAR_RANKS_DIFFERENCE <= 0)
			TestCase.fail("MAX_SIMILAR_RANKS_DIFFERENCE must be positive.");
	}
}
