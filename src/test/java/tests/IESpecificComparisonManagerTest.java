/*
 * Exercises the comparator registry keyed by IE name: registering, querying and removing entries,
 * and dispatching a comparison to the comparator registered under the shared name of two IEs. Each
 * test method builds its own manager, so registrations never leak between tests. The compare test
 * runs its scenarios in a fixed order on one manager. The argument checks and the
 * missing-comparator case must come before any registration under "ie2", and the final check
 * relies on a later registration under that name replacing earlier ones.
 */
package tests;

import crn.IE;
import crn.IEComparator;
import crn.IESpecificComparisonManager;

import junit.framework.TestCase;

/**
 * the test of the {@link IESpecificComparisonManager}.
 */
public class IESpecificComparisonManagerTest extends TestCase
{
	/**
	 * the test of the {@link IESpecificComparisonManager#HasSpecificComparator(String)}.
	 */
	public void testHasSpecificComparator()
	{
		IESpecificComparisonManager manager = new IESpecificComparisonManager();

		// parameters checking
		{
			// The flag stays false if the call returns normally, which triggers the failure below.
			boolean fThrown = false;
			try
			{
				manager.HasSpecificComparator(null);
			}
			catch (NullPointerException xcp)
			{
				//expected exception
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("IESpecificComparisonManager.HasSpecificComparator() is not checking its parameter properly.");
		}
		
		// adding specific comparator and test if it is visible
		if (manager.HasSpecificComparator("test"))
			TestCase.fail("IESpecificComparisonManager.HasSpecificComparator() is not working properly.");
		// The comparator body is irrelevant here; only the key "test" matters for the visibility
		// check that follows.
		manager.AddSpecificComparator
		(
			"test", 
			new IEComparator() 
			{ 
				@Override
				public float CompareIEs(final IE firstIE, final IE secondIE) { return 0.0F; } 
			}
		);
		if (!manager.HasSpecificComparator("test"))
			TestCase.fail("IESpecificComparisonManager.HasSpecificComparator() is not working properly.");
	}

	/**
	 * the test of the {@link IESpecificComparisonManager#RemoveSpecificComparator(String)}.
	 */
	public void testRemoveSpecificComparator()
	{
		IESpecificComparisonManager manager = new IESpecificComparisonManager();

		// adding specific comparator and test if it is visible
		manager.AddSpecificComparator
		(
			"test", 
			new IEComparator() 
			{ 
				@Override
				public float CompareIEs(final IE firstIE, final IE secondIE) { return 0.0F; } 
			}
		);
		// Registration is confirmed first, so the later negative check cannot pass merely because
		// nothing was ever added.
		if (!manager.HasSpecificComparator("test"))
			TestCase.fail("IESpecificComparisonManager.HasSpecificComparator() is not working properly.");

		// testing removing specific comparator 
		manager.RemoveSpecificComparator("test");
		if (manager.HasSpecificComparator("test"))
			TestCase.fail("IESpecificComparisonManager.RemoveSpecificComparator() is not working properly.");
	}

	/**
	 * the test of the {@link IESpecificComparisonManager#CompareIEs(IE, IE)}.
	 */
	public void testCompareIEs()
	{
		IESpecificComparisonManager manager = new IESpecificComparisonManager();
		// ie2 and ie3 share the name "ie2" but differ in value, so comparisons between them pass
		// the name check and reach the comparator lookup. ie1 has a different name and is used
		// only for the mismatch case.
		IE ie1 = new IE("ie1", "value");
		IE ie2 = new IE("ie2", "value");
		IE ie3 = new IE("ie2", "value2");

		// parameters checking
		{
			boolean fThrown = false;
			try
			{
				manager.CompareIEs(null, ie2);
			}
			catch (NullPointerException xcp)
			{
				//expected exception
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("IESpecificComparisonManager.CompareIEs() is not checking its parameters properly.");

			fThrown = false;
			try
			{
				manager.CompareIEs(ie1, null);
			}
			catch (NullPointerException xcp)
			{
				//expected exception
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("IESpecificComparisonManager.CompareIEs() is not checking its parameters properly.");
		}
		
		// checking if different names are detected
		{
			boolean fThrown = false;
			try
			{
				// The names "ie1" and "ie2" differ, so the manager must reject the pair with
				// IllegalArgumentException.
				manager.CompareIEs(ie1, ie2);
			}
			catch (IllegalArgumentException xcp)
			{
				//expected exception
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("IESpecificComparisonManager.CompareIEs() has not detected that the given IEs have different names.");
		}

		// checking if not existing specific comparator scenario is detected
		{
			boolean fThrown = false;
			try
			{
				// No comparator is registered under "ie2" yet. Any RuntimeException subtype
				// satisfies this check.
				manager.CompareIEs(ie3, ie2);
			}
			catch (RuntimeException xcp)
			{
				//expected exception
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("IESpecificComparisonManager.CompareIEs() has not detected that there is no scpecific comparator for the given IEs.");
		}

		// checking for too big similarity level returned by a comparator 
		{
			// A comparator returning 1.2 is expected to be rejected as above 1, so the manager
			// must check the comparator's result rather than pass it through.
			manager.AddSpecificComparator
			(
				"ie2", 
				new IEComparator() 
				{ 
					@Override
					public float CompareIEs(final IE firstIE, final IE secondIE) { return 1.2F; } 
				}
			);
			boolean fThrown = false;
			try
			{
				manager.CompareIEs(ie3, ie2);
			}
			catch (RuntimeException xcp)
			{
				//expected exception
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("IESpecificComparisonManager.CompareIEs() has not detected that the scpecific comparator for the given IEs is not working properly.");
		}

		// checking for too small similarity level returned by a comparator 
		{
			// This second registration under "ie2" returns -0.2, probing the lower bound of 0.
			manager.AddSpecificComparator
			(
				"ie2", 
				new IEComparator() 
				{ 
					@Override
					public float CompareIEs(final IE firstIE, final IE secondIE) { return -0.2F; } 
				}
			);
			boolean fThrown = false;
			try
			{
				manager.CompareIEs(ie3, ie2);
			}
			catch (RuntimeException xcp)
			{
				//expected exception
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("IESpecificComparisonManager.CompareIEs() has not detected that the scpecific comparator for the given IEs is not working properly.");
		}

		// testing expected value returned
		{
			// 0.51 lies inside the 0 to 1 range, so it is expected back unchanged. This only
			// passes if this third registration under "ie2" has replaced the earlier out-of-range
			// ones.
			final float expectedSimilarity = 0.51F;
			manager.AddSpecificComparator
			(
				"ie2", 
				new IEComparator() 
				{ 
					@Override
					public float CompareIEs(final IE firstIE, final IE secondIE) { return expectedSimilarity; } 
				}
			);
			// The variable is initialised so it is definitely assigned. If the call throws, the
			// catch calls fail, which itself throws, so the comparison below only runs after a
			// successful call.
			float similarity = 0.0F; 
			try
			{
				similarity = manager.CompareIEs(ie3, ie2);
			}
			catch (Throwable t)
			{
				TestCase.fail("IESpecificComparisonManager.CompareIEs() has thrown exception when given valid parameters and there was a comparator.");
			}
			// Exact float equality is intended, because the same constant is expected to flow from
			// the comparator back through the manager untouched.
			if (similarity != expectedSimilarity)
				TestCase.fail("IESpecificComparisonManager.CompareIEs() has used invalid specific comparator.");
		}
	}
}
