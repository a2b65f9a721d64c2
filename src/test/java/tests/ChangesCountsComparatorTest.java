/*
 * Tests for ChangesCountsComparator.CompareIEs. A null on either side must throw
 * NullPointerException, and IEs with different names must throw IllegalArgumentException. Equal
 * counts must score exactly 1.0, and the counts 1 and 3 must score strictly between 0 and 1 in
 * either order. A second test requires the similarity difference constant to be positive.
 */
package tests;

import crn.IE;
import crn.comparators.ChangesCountsComparator;

import junit.framework.TestCase;

public class ChangesCountsComparatorTest extends TestCase 
{
	public void testCompareIEs() 
	{
		ChangesCountsComparator comparator = new ChangesCountsComparator();
		
		IE ie1 = new IE("ChangesCount", "1");
		IE ie2 = new IE("ChangesCount", "3");
		IE ie3 = new IE("ChangesCounts", "1");
		
		boolean fThrown = false;
		
		try
		{
			comparator.CompareIEs(null, null);
		}
		catch (NullPointerException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown)
			fail("Changes count comparator is not validating its parameters properly.");
		
		fThrown = false;
		
		try
		{
			comparator.CompareIEs(ie1, null);
		}
		catch (NullPointerException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown)
			fail("Changes count comparator is not validating its parameters properly.");
		
		fThrown = false;
		
		try
		{
			comparator.CompareIEs(null, ie2);
		}
		catch (NullPointerException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown)
			fail("Changes count comparator is not validating its parameters properly.");
		
		fThrown = false;
		
		try
		{
			// The names "ChangesCount" and "ChangesCounts" differ by one trailing letter; the pair
			// must be rejected in both argument orders.
			comparator.CompareIEs(ie1, ie3);
		}
		catch (IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown)
			fail("Changes count comparator is not validating its parameters properly.");
				
		fThrown = false;
		
		try
		{
			comparator.CompareIEs(ie3, ie1);
		}
		catch (IllegalArgumentException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown)
			fail("Changes count comparator is not validating its parameters properly.");
		
		// An exact float comparison, so comparing an IE with itself must give precisely 1.0F.
		if (comparator.CompareIEs(ie1, ie1) != 1.0F)
			fail("Changes count comparator is not working properly.");
		
		// Counts 1 and 3 differ by 2; the score must fall strictly inside (0, 1) whichever IE
		// comes first.
		if (comparator.CompareIEs(ie1, ie2) >= 1.0)
			fail("Changes count comparator is not working properly.");
		
		if (comparator.CompareIEs(ie1, ie2) <= 0.0)
			fail("Changes count comparator is not working properly.");
		
		if (comparator.CompareIEs(ie2, ie1) >= 1.0)
			fail("Changes count comparator is not working properly.");
		
		if (comparator.CompareIEs(ie2, ie1) <= 0.0)
			fail("Changes count comparator is not working properly.");
	}

	public void testMaxSimilarChangesCount()
	{
		// Only the sign of the constant is checked; no upper bound is tested.
		if (ChangesCountsComparator.MAX_SIMILAR_CHANGES_COUNTS_DIFFERENCE <= 0)
			fail("MAX_SIMILAR_CHANGES_COUNTS_DIFFERENCE must be positive.");
	}
}
