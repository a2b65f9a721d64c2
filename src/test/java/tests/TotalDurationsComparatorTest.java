package tests;

import crn.IE;
import crn.comparators.TotalDurationsComparator;

import junit.framework.TestCase;

/**
 * Checks that the comparator rejects null arguments and items whose criterion is not
 * TotalDuration. It also checks that it scores equal durations as exactly 1 and different ones
 * strictly between 0 and 1.
 */
public class TotalDurationsComparatorTest extends TestCase {

	/**
	 * Tests the <code>CompareIEs()</code> method.
	 * <br>
	 * Post-conditions:
	 * <ul>
	 * 	<li>The parameters must be valid.</li>
	 * 	<li>The pariameters must have <code>TotalDuration</code> as criterium.</li>
	 * 	<li>The criteria of both parameters must be the same.</li>
	 * 	<li>The result must be a floaing number always greater than 0.</li>
	 * </ul>
	 */
	public void testCompareIEs() {
		TotalDurationsComparator comparator = new TotalDurationsComparator();
		IE ie1 = new IE("TotalDuration", "1");
		IE ie2 = new IE("TotalDuration", "3");
		IE ie3 = new IE("Test", "1");
		
		boolean fThrown = false;
		try { comparator.CompareIEs(null, null); } catch (NullPointerException xcp) { fThrown = true; }
		if (!fThrown) fail("Total durations comparator is not validating its parameters properly.");
		
		fThrown = false;
		try { comparator.CompareIEs(ie1, null); } catch (NullPointerException xcp) { fThrown = true; }
		if (!fThrown) fail("Total durations comparator is not validating its parameters properly.");

		fThrown = false;
		try { comparator.CompareIEs(null, ie2); } catch (NullPointerException xcp) { fThrown = true; }
		if (!fThrown) fail("Total durations comparator is not validating its parameters properly.");

		fThrown = false;
		// A wrong criterion must be rejected on either side, so both argument orders are tried.
		try { comparator.CompareIEs(ie1, ie3); } catch (IllegalArgumentException xcp) { fThrown = true; }
		if (!fThrown) fail("Total durations comparator is not validating its parameters properly.");

		fThrown = false;
		try { comparator.CompareIEs(ie3, ie1); } catch (IllegalArgumentException xcp) { fThrown = true; }
		if (!fThrown) fail("Total durations comparator is not validating its parameters properly.");

		// The score is compared to 1.0f with != so any rounding in the result for equal values
		// fails the test.
		if (comparator.CompareIEs(ie1, ie1) != 1.0f) fail("Total durations comparator is not working properly.");
		
		// Durations 1 and 3 differ, so the score must lie strictly inside (0, 1), checked in both
		// argument orders.
		if (comparator.CompareIEs(ie1, ie2) >= 1.0) fail("Total durations comparator is not working properly.");
		if (comparator.CompareIEs(ie1, ie2) <= 0.0) fail("Total durations comparator is not working properly.");

		if (comparator.CompareIEs(ie2, ie1) >= 1.0) fail("Total durations comparator is not working properly.");
		if (comparator.CompareIEs(ie2, ie1) <= 0.0) fail("Total durations comparator is not working properly.");
	}
	
	/**
	 * Tests the <code>MAX_SIMILAR_DURATIONS_DIFFERENCE</code> constant.
	 * <br>
	 * Post-conditions:
	 * <ul>
	 * 	<li>The constant must be greater than 0.</li>
	 * </ul>
	 */
	public void testMaxSimilarRanks() {
		if (TotalDurationsComparator.MAX_SIMILAR_DURATIONS_DIFFERENCE <= 0) fail("MAX_SIMILAR_DURATIONS_DIFFERENCE must be positive.");
	}
}
