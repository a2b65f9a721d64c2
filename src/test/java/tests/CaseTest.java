/*
 * Unit tests for Case, run through JUnit 3's TestCase. They check that the constructor rejects a
 * null name but accepts a null CRN, and that a new case holds no IE references. They check that
 * equals and IsEqual depend on the name and the boolean flag but not on which CRN is passed, and
 * that both throw NullPointerException on null. They check that AddIEReference keeps the exact
 * objects it is given, and that GetIEs groups them by IE name and returns empty lists for unknown
 * names.
 */
package tests;

import crn.CRN;
import crn.Case;
import crn.IE;

import java.util.ArrayList;
import java.util.Iterator;

import junit.framework.TestCase;

public class CaseTest extends TestCase 
{
	public void testCase() 
	{
		// fThrown is set only by a NullPointerException for the null name; any other exception
		// escapes and errors the test instead of failing it.
		boolean fThrown = false;
		
		try
		{
			Case c = new Case(null, true, new CRN());
		}
		catch (NullPointerException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown)
			fail("Case.Case() is not checking its parameters properly.");

		try
		{
			Case c = new Case("c1", true, new CRN());
		}
		catch (Throwable t)
		{
			fail("Case.Case() has thrown an exception for the valid data.");
		}

		Case c = null;
		try
		{
			// A null CRN counts as valid input, unlike a null name; c is declared outside the try
			// so the iterator check below can use it.
			c = new Case("c1", true, null);
		}
		catch (Throwable t)
		{
			fail("Case.Case() has thrown an exception for the valid data.");
		}
		
		// A freshly built case must start with no IE references at all.
		if (c.GetIEReferencesIterator().hasNext())
			fail("There are some IEs just after creating a new case.");
	}
	
	public void testEqualsObject() 
	{
		CRN crn1 = new CRN();
		CRN crn2 = new CRN();
		
		// Against c1, each case changes something different: c2 the name, c3 the flag, c4 the CRN
		// instance, c5 nothing, c6 name and flag. Only c4 and c5 are expected equal, so the CRN
		// must not take part in equality.
		Case c1 = new Case("a", true, crn1);
		Case c2 = new Case("b", true, crn1);
		Case c3 = new Case("a", false, crn1);
		Case c4 = new Case("a", true, crn2);
		Case c5 = new Case("a", true, crn1);
		Case c6 = new Case("c", false, crn1);
		
		if (c1.equals(c2))
			fail("Case.equals() is not working properly.");
		
		if (c1.equals(c3))
			fail("Case.equals() is not working properly.");
				
		if (!c1.equals(c4))
			fail("Case.equals() is not working properly.");
		
		if (!c1.equals(c5))
			fail("Case.equals() is not working properly.");
		
		if (c1.equals(c6))	
			fail("Case.equals() is not working properly.");
		
		// A String holding the same text as the name must not be equal, so equals has to check the
		// argument's type, not only compare names.
		if (c1.equals(new String("a")))					
			fail("Case.equals() is not working properly.");		
		
		if (c1.equals(new Integer(4)))					
			fail("Case.equals() is not working properly.");	
		
		boolean fThrown = false;
		
		try
		{
			// The usual equals contract returns false for null, but Case.equals is expected to
			// throw NullPointerException here.
			c1.equals(null);
		}
		catch (NullPointerException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown)
			fail("Case.equals() is not checking its parameter properly.");
	}
	
	/**
	 * Runs the same six-case matrix as testEqualsObject against IsEqual, without the non-Case
	 * argument checks.
	 */
	public void testIsEqual()
	{
		CRN crn1 = new CRN();
		CRN crn2 = new CRN();
		
		Case c1 = new Case("a", true, crn1);
		Case c2 = new Case("b", true, crn1);
		Case c3 = new Case("a", false, crn1);
		Case c4 = new Case("a", true, crn2);
		Case c5 = new Case("a", true, crn1);
		Case c6 = new Case("c", false, crn1);
		
		if (c1.IsEqual(c2))
			fail("Case.IsEqual() is not working properly.");
		
		if (c1.IsEqual(c3))
			fail("Case.IsEqual() is not working properly.");
				
		if (!c1.IsEqual(c4))
			fail("Case.IsEqual() is not working properly.");
		
		if (!c1.IsEqual(c5))
			fail("Case.IsEqual() is not working properly.");
		
		if (c1.IsEqual(c6))	
			fail("Case.IsEqual() is not working properly.");
		
		boolean fThrown = false;
		
		try
		{
			c1.IsEqual(null);
		}
		catch (NullPointerException xcp)
		{
			fThrown = true;
		}
		
		if (!fThrown)
			fail("Case.IsEqual() is not checking its parameter properly.");
	}
	
	public void testAddIEReference()
	{
		// Both IEs share one name, so this checks that a second reference with the same name is
		// kept, not put in place of the first.
		IE ie1 = new IE("name", "value1");
		IE ie2 = new IE("name", "value2");
		
		Case c = new Case("1", true, new CRN());
		
		c.AddIEReference(ie1);
		c.AddIEReference(ie2);
		
		Iterator iter = c.GetIEReferencesIterator();
		
		boolean fHasIE1 = false;
		boolean fHasIE2 = false;
		int counter = 0;
		
		while (iter.hasNext())
		{
			IE ie = (IE)iter.next();
			
			// Identity comparison with == means the case must hand back the very objects added,
			// not copies.
			if (ie == ie1)
				fHasIE1 = true;
			if (ie == ie2)
				fHasIE2 = true;
			
			// The count catches extra entries; after two adds exactly 2 are expected.
			counter++;
		}
		
		if (!fHasIE1 || !fHasIE2)
			fail("Case.AddIEReference() is not working properly.");
		
		if (counter != 2)
			fail("Case.AddIEReference() is not working properly.");
	}
	
	public void testGetIEs()
	{
		IE ie1 = new IE("name1", "value1");
		IE ie2 = new IE("name1", "value2");
		IE ie3 = new IE("name2", "value3");
		IE ie4 = new IE("name3", "value4");
		
		Case c = new Case("1", true, new CRN());
		
		// Before any add, GetIEs must return an empty list, not null, for a name it has never
		// seen.
		if (c.GetIEs("name1") == null)
			fail("Case.GetIEs() is not working properly.");
		
		if (c.GetIEs("name2").size() > 0)
			fail("Case.GetIEs() is not working properly.");
		
		c.AddIEReference(ie1);
		c.AddIEReference(ie2);
		c.AddIEReference(ie3);
		c.AddIEReference(ie4);
		
		// With ie1 and ie2 under name1 and one IE each under name2 and name3, the expected sizes
		// are 2, 1 and 1.
		ArrayList<IE> ies1 = c.GetIEs("name1");
		ArrayList<IE> ies2 = c.GetIEs("name2");
		ArrayList<IE> ies3 = c.GetIEs("name3");
		
		if (ies1.size() != 2)
			fail("Case.GetIEs() is not working properly.");
		
		if (ies2.size() != 1)
			fail("Case.GetIEs() is not working properly.");
		
		if (ies3.size() != 1)
			fail("Case.GetIEs() is not working properly.");
		
		Iterator iter = ies1.iterator();
		
		boolean fHasIE1 = false;
		boolean fHasIE2 = false;
		
		while (iter.hasNext())
		{
			IE ie = (IE)iter.next();
			
			if (ie == ie1)
				fHasIE1 = true;
			if (ie == ie2)
				fHasIE2 = true;
		}
		
		if (!fHasIE1 || !fHasIE2)
			fail("Case.GetIEs() is not working properly.");
		
		if (ies2.get(0) != ie3)
			fail("Case.GetIEs() is not working properly.");
		if (ies3.get(0) != ie4)
			fail("Case.GetIEs() is not working properly.");
		
		// A name that was never added still gives an empty list after other IEs exist.
		if (c.GetIEs("noname").size() > 0)
			fail("Case.GetIEs() is not working properly.");
	}
}
