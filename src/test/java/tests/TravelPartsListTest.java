/*
 * Unit tests for TravelPartsList, a chain of TravelParts in which each part must begin where the
 * previous one ends. A new list must be empty with the feedback flag clear. Single parts and whole
 * lists may be appended only at a matching junction, otherwise IllegalArgumentException is
 * expected, and merging a list with feedback must set the flag on the target. Further tests cover
 * the count of means changes, the part count, the summed length, equality including stations, and
 * reversal of the whole chain.
 */
package tests;

import junit.framework.TestCase;

import scheduler.TravelPart;
import scheduler.TravelPartsList;

import world.Location;
import world.Station;

public class TravelPartsListTest extends TestCase {

	public void testTravelPartsList() {
		// An empty list must report its first part as null rather than throwing.
		TravelPartsList parts = new TravelPartsList();
		if( parts.GetFirstTravelPart() != null )
		{
			fail("After the creation of the TravelParstList there must not be any parts in the list.");
		}
	}

	/*
	 * Class under test for void AddTravelPart(TravelPart)
	 */
	public void testAddTravelPart() {
		TravelPartsList list = new TravelPartsList();
		final TravelPart part1 = new TravelPart(0, new Location(0,0), new Location(1,1));
		final TravelPart part2 = new TravelPart(1, new Location(1,1), new Location(2,2));
		// part3 starts at (3,2) while part2 ends at (2,2), one unit apart, so appending it after
		// part2 must fail.
		final TravelPart part3 = new TravelPart(5, new Location(3,2), new Location(3,4));
		try
		{
			list.AddTravelPart(part1);
			// First and last are compared by reference, so the list must hand back the very part
			// objects it was given.
			if( list.GetFirstTravelPart() != part1 || 
				list.GetLastTravelPart() != part1 )
			{
				fail("A single TravelPart was not added correctly.");
			}
		}
		catch(Throwable t)
		{
			fail("A single TravelPart was not added correctly.");
		}
		
		try
		{
			list.AddTravelPart(part2);
			if( list.GetFirstTravelPart() != part1 || 
				list.GetLastTravelPart() != part2 )
			{
				fail("A single TravelPart was not added correctly.");
			}
		}
		catch(Throwable t)
		{
			fail("A single TravelPart was not added correctly.");
		}

		boolean fThrown = false;

		try
		{
			list.AddTravelPart(part3);
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}

		if( !fThrown )
		{
			fail("TravelParstList.AddTravelPart() has not detected a travel part starting not there, where ends the last travel part in the current list.");
		}

		
		
	}

	/*
	 * Class under test for void AddTravelParts(TravelPartsList)
	 */
	public void testAddTravelParts() {
		TravelPartsList list1 = new TravelPartsList();
		TravelPartsList list2 = new TravelPartsList();
		TravelPartsList list3 = new TravelPartsList();

		// fContainsFeedback is a public field set directly here; list2 carries the flag and list1
		// does not, so the merge below must turn it on in list1.
		list1.fContainsFeedback = false;
		list2.fContainsFeedback = true;

		final TravelPart part1 = new TravelPart(0, new Location(0,0), new Location(1,1));
		final TravelPart part2 = new TravelPart(1, new Location(1,1), new Location(2,2));
		final TravelPart part3 = new TravelPart(0, new Location(2,2), new Location(3,3));
		final TravelPart part4 = new TravelPart(1, new Location(3,3), new Location(4,4));
		// part5 starts at (5,4), one unit from part4's end at (4,4), so list3 cannot follow list1
		// once list1 has absorbed list2.
		final TravelPart part5 = new TravelPart(5, new Location(5,4), new Location(6,5));

		try
		{
			list1.AddTravelPart(part1);
			list1.AddTravelPart(part2);
			list2.AddTravelPart(part3);
			list2.AddTravelPart(part4);
			list3.AddTravelPart(part5);
		}
		catch(Throwable t)
		{
			fail("Some single TravelParts were not added correctly.");
			return;
		}

		try
		{
			list1.AddTravelParts( list2 );

			// After the merge, list1 must run from part1 to part4, with list2's parts appended in
			// order after its own.
			if( list1.GetFirstTravelPart() != part1 || 
				list1.GetLastTravelPart() != part4 )
			{
				fail("Addition of a valid parts list to the other parts list has failed to be done properly.");
			}
			if( !list1.fContainsFeedback )
			{
				fail("Addition of a travel parts list with the feedback hasn't caused this flag to be set.");
			}
		}
		catch(Throwable t)
		{
			fail("Addition of a valid parts list to the other parts list has thrown an exception.");
			return;
		}

		boolean fThrown = false;

		try
		{
			// list1 now ends at (4,4), and list3 starts at (5,4); that gap is what must make this
			// merge fail.
			list1.AddTravelParts( list3 );
		}
		catch(IllegalArgumentException xcp)
		{
			fThrown = true;
		}

		if( !fThrown )
		{
			fail("The addition of a travel parts list to the other list has not thrown an exception despite the too long distance between the last and the first parts in the both lists.");
		}

		

	}

	public void testGetChangesCount() {
		TravelPartsList list = new TravelPartsList();
		// The means added in order are 5, 0, 5, 1, 5, 2, 1, and the expected counts after each add
		// are 0, 0, 0, 1, 1, 2, 3. These counts match skipping parts of mean 5 and counting a
		// change whenever the next other mean differs from the last one. So 0 to 1, 1 to 2 and 2
		// to 1 give 3, while switches into or out of 5 add nothing.
		final TravelPart part1 = new TravelPart(5, new Location(20,21), new Location(20,20));
		final TravelPart part2 = new TravelPart(0, new Location(20,20), new Location(0,0));
		final TravelPart part3 = new TravelPart(5, new Location(0,0), new Location(1,0));
		final TravelPart part4 = new TravelPart(1, new Location(1,0), new Location(2,0));
		final TravelPart part5 = new TravelPart(5, new Location(2,0), new Location(3,0));
		final TravelPart part6 = new TravelPart(2, new Location(3,0), new Location(5,0));
		final TravelPart part7 = new TravelPart(1, new Location(5,0), new Location(6,0));
		
		list.AddTravelPart(part1);
		if(list.GetChangesCount()!=0)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		list.AddTravelPart(part2);
		if(list.GetChangesCount()!=0)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		list.AddTravelPart(part3);
		if(list.GetChangesCount()!=0)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		list.AddTravelPart(part4);
		if(list.GetChangesCount()!=1)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		list.AddTravelPart(part5);
		if(list.GetChangesCount()!=1)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		list.AddTravelPart(part6);
		if(list.GetChangesCount()!=2)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		list.AddTravelPart(part7);
		if(list.GetChangesCount()!=3)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		
	}

	public void testGetFirstTravelPart() {
		// nothing special should happen here
		TravelPartsList list = new TravelPartsList();
		final TravelPart part1 = new TravelPart(0, new Location(0,0), new Location(1,1) );
		final TravelPart part2 = new TravelPart(1, new Location(1,1), new Location(2,2) );

		list.AddTravelPart(part1);
		list.AddTravelPart(part2);

		if( list.GetFirstTravelPart() != part1 )
		{
			fail("The returned element is not the first in the list as expected.");
		}
	}

	public void testGetLastTravelPart() {
		// nothing special should happen here
		TravelPartsList list = new TravelPartsList();
		final TravelPart part1 = new TravelPart(0, new Location(0,0), new Location(1,1) );
		final TravelPart part2 = new TravelPart(1, new Location(1,1), new Location(2,2) );

		list.AddTravelPart(part1);
		list.AddTravelPart(part2);

		if( list.GetLastTravelPart() != part2 )
		{
			fail("The returned element is not the last in the list as expected.");
		}
	}

	public void testGetTravelPartsCount() {
		TravelPartsList list = new TravelPartsList();
		
		// A new list has zero parts, and each AddTravelPart below must raise the count by one.
		if( list.GetTravelPartsCount() != 0 )
		{
			fail("The list ought to be empty.");
		}

		final TravelPart part1 = new TravelPart(0, new Location(0,0), new Location(1,1) );
		final TravelPart part2 = new TravelPart(1, new Location(1,1), new Location(2,2) );

		list.AddTravelPart(part1);

		if( list.GetTravelPartsCount() != 1 )
		{
			fail("The list ought to contain one element.");
		}

		list.AddTravelPart(part2);

		if( list.GetTravelPartsCount() != 2 )
		{
			fail("The list ought to contain two element.");
		}
	}

	public void testGetLength() {
		TravelPartsList list = new TravelPartsList();
		// All parts lie on the x axis, so each length is the difference in x: 1, 1, 1, then 2 for
		// (3,0) to (5,0). The running totals are therefore 1, 2, 3 and 5.
		final TravelPart part1 = new TravelPart(0, new Location(0,0), new Location(1,0) );
		final TravelPart part2 = new TravelPart(1, new Location(1,0), new Location(2,0) );
		final TravelPart part3 = new TravelPart(0, new Location(2,0), new Location(3,0) );
		final TravelPart part4 = new TravelPart(1, new Location(3,0), new Location(5,0) );

		list.AddTravelPart(part1);
		if( list.GetLength()!=1 )
		{
			fail("The total length of the travel parts ought to be 1.");
		}
		list.AddTravelPart(part2);
		if( list.GetLength()!=2 )
		{
			fail("The total length of the travel parts ought to be 2.");
		}
		list.AddTravelPart(part3);
		if( list.GetLength()!=3 )
		{
			fail("The total length of the travel parts ought to be 3.");
		}
		list.AddTravelPart(part4);
		if( list.GetLength()!=5 )
		{
			fail("The total length of the travel parts ought to be 5.");
		}
	}

	public void testIsEqual() {
		TravelPartsList list1 = new TravelPartsList();
		TravelPartsList list2 = new TravelPartsList();
		final TravelPart part1 = new TravelPart(0, new Location(0,0), new Location(1,1));
		final TravelPart part2 = new TravelPart(1, new Location(1,1), new Location(2,2));
		TravelPart part3 = new TravelPart(3, new Location(2,2), new Location(3,3));
		final TravelPart part4 = new TravelPart(2, new Location(3,3), new Location(4,3));

		list1.AddTravelPart(part1);
		list1.AddTravelPart(part2);
		list1.AddTravelPart(part3);


		// list2 holds the same three part objects as list1, so this first check would hold even if
		// parts were compared by reference.
		list2.AddTravelPart(part1);
		list2.AddTravelPart(part2);
		list2.AddTravelPart(part3);
		// 2 identical parts lists
		if( !list1.IsEqual(list2)  )
		{
			fail("The two travel parts lists ought to be considered equal.");
		}

		// Adding part4 makes list2 longer, and a list that is a prefix of the other must not count
		// as equal.
		list2.AddTravelPart(part4);
		// 2 parts lists of different lengths
		if( list1.IsEqual(list2) )
		{
			fail("The two travel parts lists should not be considered equal.");
		}

		list2 = new TravelPartsList();
		// This new part has the same mean and locations as list1's third part and differs only by
		// its origin station, so IsEqual must compare stations as well.
		part3 = new TravelPart(3, new Location(2,2), new Location(3,3));	

		part3.SetOriginStation( new Station(new Location(1,1), "test name", 0 ) );
		// here station equality should be checked

		list2.AddTravelPart(part1);
		list2.AddTravelPart(part2);
		list2.AddTravelPart(part3);

		if( list1.IsEqual(list2) )
		{
			fail("The two travel parts lists should not be considered equal.");
		}
	}

	public void testGetRevertList() {
		TravelPartsList list1 = new TravelPartsList();
		TravelPartsList list2 = new TravelPartsList();

		final TravelPart part1 = new TravelPart(0, new Location(0,0), new Location(1,1) );
		final TravelPart part2 = new TravelPart(1, new Location(1,1), new Location(2,2) );
		final TravelPart part3 = new TravelPart(3, new Location(2,2), new Location(3,3) );
		list1.AddTravelPart(part1);
		list1.AddTravelPart(part2);
		list1.AddTravelPart(part3);
		// The reversed parts go in opposite order. part3 reversed runs (3,3) to (2,2), part2
		// reversed to (1,1), then part1 reversed to (0,0), so each junction matches and
		// AddTravelPart accepts them.
		list2.AddTravelPart( part3.GetRevertedPart() );
	
		list2.AddTravelPart( part2.GetRevertedPart() );
		list2.AddTravelPart( part1.GetRevertedPart() );
		// GetRevertedList must both reverse the order and reverse each part. These parts have no
		// stations, so equality here rests on means and locations.
		if( !list1.GetRevertedList().IsEqual(list2) )
		{
			fail("The reverting of the travel parts list does not work properly.");
		}
		
	}

	public void testInitialValueOfFContainsFeedback() {
		TravelPartsList list = new TravelPartsList();
		// The flag must start false; the tests show it turned on only by merging a list that has
		// it set, as in testAddTravelParts.
		if( list.fContainsFeedback )
		{
			fail("Travel parts list has the fConstainsFeedback set by default.");
		}
	}

}
