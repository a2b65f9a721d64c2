package tests;

import crn.Case;
import crn.IE;

import junit.framework.TestCase;

/**
 * The test of the class {@link IE}.
 */
public class IETest extends TestCase
{
	/**
	 * the test of the {@link IE#IE(String, String)} method.
	 */
	public void testIEStringString()
	{
		// testing parameters checking
		{
			boolean fThrown = false;
			try
			{
				// Both constructor arguments are mandatory; each null must raise
				// NullPointerException.
				new IE(null, "value"); // null name is not allowed
			}
			catch (NullPointerException xcp)
			{
				//expected exception thrown
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("IE.IE() is not checking its parameters properly.");
			
			fThrown = false;
			try
			{
				new IE("name", null); // null value is not allowed
			}
			catch (NullPointerException xcp)
			{
				//expected exception thrown
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("IE.IE() is not checking its parameters properly.");
		}

		// testing creation
		{
			// If the constructor throws, fail() stops the test before ie is dereferenced below.
			IE ie = null;
			try
			{
				ie = new IE("name", "value");
			}
			catch (Throwable t)
			{
				TestCase.fail("IE.IE() has thrown an excpetion when given valid parameters.");
			}
			
			// checking if correct values are returned after successfull creation.
			if (ie.GetCaseReferencesCount() > 0)
				TestCase.fail("IE.IE() is not working properly.");
		}
	}

	/**
	 * the test of the {@link IE#IE(IE)} constructor.
	 */
	public void testIEIE()
	{
		IE original = new IE("n", "v");
		// The copy must carry over name and value but none of the original's case references.
		IE copy = new IE(original);
		
		if (copy.name.compareTo("n") != 0 || copy.value.compareTo("v") != 0)
			TestCase.fail("IE.IE() is not working properly.");
		
		// checking if correct values are returned after successfull copy construction. Copy should NOT be linked with any case.
		if (copy.GetCaseReferencesCount() > 0)
			TestCase.fail("IE.IE() is not working properly.");
	}

	/**
	 * the test of the {@link IE#equals(Object)} method.
	 */
	public void testEqualsObject()
	{
		IE ie1 = new IE("1", "v1");
		// ie3 differs only in name, ie4 only in value and ie5 in both, so equality must require
		// both fields to match.
		IE ie2 = new IE("1", "v1"); // the same as ie1
		IE ie3 = new IE("2", "v1"); // different from ie1
		IE ie4 = new IE("1", "v2"); // different from ie1
		IE ie5 = new IE("3", "v4"); // different from ie1
		
		// testing parameter checking
		{
			boolean fThrown = false;
			try
			{
				// In this class, equals(null) must throw NullPointerException rather than return
				// false.
				ie1.equals(null);
			}
			catch (NullPointerException xcp)
			{
				//expected exception thrown
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("IE.equals() is not checking its parameter properly.");
		}
		
		// checking if the IE instance is equal to an identical one. Of course, it should be.
		if (!ie1.equals(ie2))
			TestCase.fail("IE.equals() is not working properly.");
		
		// checking if the IE instance is different then all created other instances
		if (ie1.equals(ie3))
			TestCase.fail("IE.equals() is not working properly.");
		if (ie1.equals(ie4))
			TestCase.fail("IE.equals() is not working properly.");
		if (ie1.equals(ie5))
			TestCase.fail("IE.equals() is not working properly.");
		
		// checking for compatibility in the form of an object and different type.
		if (ie1.equals(new String("1")))
			TestCase.fail("IE.equals() is not working properly.");
		// An object of another type must yield false; a ClassCastException would error the test.
		if (ie1.equals(new Integer(1)))
			TestCase.fail("IE.equals() is not working properly.");
	}

	/**
	 * the test of the {@link IE#IsEqual(IE)} method.
	 */
	public void testEqualsIE()
	{
		IE ie1 = new IE("1", "v1");
		IE ie2 = new IE("1", "v1"); // the same as ie1
		IE ie3 = new IE("2", "v1"); // different from ie1
		IE ie4 = new IE("1", "v2"); // different from ie1
		IE ie5 = new IE("3", "v4"); // different from ie1
		
		// testing parameter checking
		{
			boolean fThrown = false;
			try
			{
				ie1.IsEqual(null);
			}
			catch (NullPointerException xcp)
			{
				//expected exception thrown
				fThrown = true;
			}
			if (!fThrown)
				TestCase.fail("IE.IsEqual() is not checking its parameter properly.");
		}
		
		// checking if the IE instance is equal to an identical one. Of course, it should be.
		if (!ie1.IsEqual(ie2))
			TestCase.fail("IE.IsEqual() is not working properly.");
		
		// checking if the IE instance is diferent then all created other instances
		if (ie1.IsEqual(ie3))
			TestCase.fail("IE.IsEqual() is not working properly.");
		if (ie1.IsEqual(ie4))
			TestCase.fail("IE.IsEqual() is not working properly.");
		if (ie1.IsEqual(ie5))
			TestCase.fail("IE.IsEqual() is not working properly.");
	}

	/**
	 * the test of the {@link IE#AddCaseReference(Case)} and {@link IE#RemoveCaseReference(Case)} methods.
	 */
	public void testAddCaseReference()
	{
		// create test instances
		Case testCase1 = new Case("c1", true, null);
		Case testCase2 = new Case("c2", true, null);
		IE ie = new IE("n", "v");
		
		// testing adding case references
		ie.AddCaseReference(testCase1);
		ie.AddCaseReference(testCase2);
		if (ie.GetCaseReferencesCount() != 2)
			TestCase.fail("IE.AddCaseReference() is not working properly.");

		// testing removing case references
		ie.RemoveCaseReference(testCase1);
		// Removing one reference must lower the count by exactly one and leave the other reference
		// in place.
		if (ie.GetCaseReferencesCount() != 1)
			TestCase.fail("IE.RemoveCaseReference() is not working properly.");
		ie.RemoveCaseReference(testCase2);
		if (ie.GetCaseReferencesCount() != 0)
			TestCase.fail("IE.RemoveCaseReference() is not working properly.");
	}

	/**
	 * the test of the {@link IE#GetCaseReferencesCount()} method.
	 */
	public void testGetCaseReferencesCount()
	{
		Case testCase1 = new Case("c1", true, null);
		Case testCase2 = new Case("c2", true, null);
		IE ie = new IE("n", "v");
		
		// testing for zero instances
		if (ie.GetCaseReferencesCount() != 0)
			TestCase.fail("IE.GetCaseReferencesCount() is not working properly.");
		
		// adding cases and testing 
		ie.AddCaseReference(testCase1);
		if (ie.GetCaseReferencesCount() != 1)
			TestCase.fail("IE.GetCaseReferencesCount() is not working properly.");
		ie.AddCaseReference(testCase2);
		if (ie.GetCaseReferencesCount() != 2)
			TestCase.fail("IE.GetCaseReferencesCount() is not working properly.");
	}

	/**
	 * the test of the {@link IE#ContainsCase(Case)} method.
	 */
	public void testContainsCase()
	{
		Case testCase1 = new Case("c1", true, null); // name and success don't matter for tests, the reference matters only.
		Case testCase2 = new Case("c2", true, null);
		IE ie = new IE("n", "v");
		
		// adding 1 and checking if the other (non-added) one is not considered as contained
		ie.AddCaseReference(testCase1);
		// Only the negative case is checked: a Case that was never added must not be reported as
		// contained.
		if (ie.ContainsCase(testCase2))
			TestCase.fail("IE.ContainsCase() is not working properly.");
	}
}
