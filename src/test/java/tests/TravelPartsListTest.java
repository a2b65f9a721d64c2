package tests;

import junit.framework.TestCase;

import scheduler.TravelPart;
import scheduler.TravelPartsList;

import world.Location;
import world.Station;

public class TravelPartsListTest extends TestCase {

	public void testTravelPartsList() {
		TravelPartsList pParts = new TravelPartsList();
		if( pParts.GetFirstTravelPart() != null )
		{
			fail("After the creation of the TravelParstList there must not be any parts in the list.");
		}
	}

	/*
	 * Class under test for void AddTravelPart(TravelPart)
	 */
	public void testAddTravelPart() {
		TravelPartsList pList = new TravelPartsList();
		final TravelPart pPart1 = new TravelPart(0, new Location(0,0), new Location(1,1));
		final TravelPart pPart2 = new TravelPart(1, new Location(1,1), new Location(2,2));
		final TravelPart pPart3 = new TravelPart(5, new Location(3,2), new Location(3,4));
		try
		{
			pList.AddTravelPart(pPart1);
			if( pList.GetFirstTravelPart() != pPart1 || 
				pList.GetLastTravelPart() != pPart1 )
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
			pList.AddTravelPart(pPart2);
			if( pList.GetFirstTravelPart() != pPart1 || 
				pList.GetLastTravelPart() != pPart2 )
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
			pList.AddTravelPart(pPart3);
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
		TravelPartsList pList1 = new TravelPartsList();
		TravelPartsList pList2 = new TravelPartsList();
		TravelPartsList pList3 = new TravelPartsList();

		pList1.fContainsFeedback = false;
		pList2.fContainsFeedback = true;

		final TravelPart pPart1 = new TravelPart(0, new Location(0,0), new Location(1,1));
		final TravelPart pPart2 = new TravelPart(1, new Location(1,1), new Location(2,2));
		final TravelPart pPart3 = new TravelPart(0, new Location(2,2), new Location(3,3));
		final TravelPart pPart4 = new TravelPart(1, new Location(3,3), new Location(4,4));
		final TravelPart pPart5 = new TravelPart(5, new Location(5,4), new Location(6,5));

		try
		{
			pList1.AddTravelPart(pPart1);
			pList1.AddTravelPart(pPart2);
			pList2.AddTravelPart(pPart3);
			pList2.AddTravelPart(pPart4);
			pList3.AddTravelPart(pPart5);
		}
		catch(Throwable t)
		{
			fail("Some single TravelParts were not added correctly.");
			return;
		}

		try
		{
			pList1.AddTravelParts( pList2 );

			if( pList1.GetFirstTravelPart() != pPart1 || 
				pList1.GetLastTravelPart() != pPart4 )
			{
				fail("Addition of a valid parts list to the other parts list has failed to be done properly.");
			}
			if( !pList1.fContainsFeedback )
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
			pList1.AddTravelParts( pList3 );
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
		TravelPartsList pList = new TravelPartsList();
		final TravelPart pPart1 = new TravelPart(5, new Location(20,21), new Location(20,20));
		final TravelPart pPart2 = new TravelPart(0, new Location(20,20), new Location(0,0));
		final TravelPart pPart3 = new TravelPart(5, new Location(0,0), new Location(1,0));
		final TravelPart pPart4 = new TravelPart(1, new Location(1,0), new Location(2,0));
		final TravelPart pPart5 = new TravelPart(5, new Location(2,0), new Location(3,0));
		final TravelPart pPart6 = new TravelPart(2, new Location(3,0), new Location(5,0));
		final TravelPart pPart7 = new TravelPart(1, new Location(5,0), new Location(6,0));
		
		pList.AddTravelPart(pPart1);
		if(pList.GetChangesCount()!=0)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		pList.AddTravelPart(pPart2);
		if(pList.GetChangesCount()!=0)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		pList.AddTravelPart(pPart3);
		if(pList.GetChangesCount()!=0)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		pList.AddTravelPart(pPart4);
		if(pList.GetChangesCount()!=1)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		pList.AddTravelPart(pPart5);
		if(pList.GetChangesCount()!=1)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		pList.AddTravelPart(pPart6);
		if(pList.GetChangesCount()!=2)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		pList.AddTravelPart(pPart7);
		if(pList.GetChangesCount()!=3)
		{
			fail("The getting of changes count is not working properly.") ;
		}
		
	}

	public void testGetFirstTravelPart() {
		// nothing special should happen here
		TravelPartsList pList = new TravelPartsList();
		final TravelPart pPart1 = new TravelPart(0, new Location(0,0), new Location(1,1) );
		final TravelPart pPart2 = new TravelPart(1, new Location(1,1), new Location(2,2) );

		pList.AddTravelPart(pPart1);
		pList.AddTravelPart(pPart2);

		if( pList.GetFirstTravelPart() != pPart1 )
		{
			fail("The returned element is not the first in the list as expected.");
		}
	}

	public void testGetLastTravelPart() {
		// nothing special should happen here
		TravelPartsList pList = new TravelPartsList();
		final TravelPart pPart1 = new TravelPart(0, new Location(0,0), new Location(1,1) );
		final TravelPart pPart2 = new TravelPart(1, new Location(1,1), new Location(2,2) );

		pList.AddTravelPart(pPart1);
		pList.AddTravelPart(pPart2);

		if( pList.GetLastTravelPart() != pPart2 )
		{
			fail("The returned element is not the last in the list as expected.");
		}
	}

	public void testGetTravelPartsCount() {
		TravelPartsList pList = new TravelPartsList();
		
		if( pList.GetTravelPartsCount() != 0 )
		{
			fail("The list ought to be empty.");
		}

		final TravelPart pPart1 = new TravelPart(0, new Location(0,0), new Location(1,1) );
		final TravelPart pPart2 = new TravelPart(1, new Location(1,1), new Location(2,2) );

		pList.AddTravelPart(pPart1);

		if( pList.GetTravelPartsCount() != 1 )
		{
			fail("The list ought to contain one element.");
		}

		pList.AddTravelPart(pPart2);

		if( pList.GetTravelPartsCount() != 2 )
		{
			fail("The list ought to contain two element.");
		}
	}

	public void testGetLength() {
		TravelPartsList pList = new TravelPartsList();
		final TravelPart pPart1 = new TravelPart(0, new Location(0,0), new Location(1,0) );
		final TravelPart pPart2 = new TravelPart(1, new Location(1,0), new Location(2,0) );
		final TravelPart pPart3 = new TravelPart(0, new Location(2,0), new Location(3,0) );
		final TravelPart pPart4 = new TravelPart(1, new Location(3,0), new Location(5,0) );

		pList.AddTravelPart(pPart1);
		if( pList.GetLength()!=1 )
		{
			fail("The total length of the travel parts ought to be 1.");
		}
		pList.AddTravelPart(pPart2);
		if( pList.GetLength()!=2 )
		{
			fail("The total length of the travel parts ought to be 2.");
		}
		pList.AddTravelPart(pPart3);
		if( pList.GetLength()!=3 )
		{
			fail("The total length of the travel parts ought to be 3.");
		}
		pList.AddTravelPart(pPart4);
		if( pList.GetLength()!=5 )
		{
			fail("The total length of the travel parts ought to be 5.");
		}
	}

	public void testIsEqual() {
		TravelPartsList pList1 = new TravelPartsList();
		TravelPartsList pList2 = new TravelPartsList();
		final TravelPart pPart1 = new TravelPart(0, new Location(0,0), new Location(1,1));
		final TravelPart pPart2 = new TravelPart(1, new Location(1,1), new Location(2,2));
		TravelPart pPart3 = new TravelPart(3, new Location(2,2), new Location(3,3));
		final TravelPart pPart4 = new TravelPart(2, new Location(3,3), new Location(4,3));

		pList1.AddTravelPart(pPart1);
		pList1.AddTravelPart(pPart2);
		pList1.AddTravelPart(pPart3);


		pList2.AddTravelPart(pPart1);
		pList2.AddTravelPart(pPart2);
		pList2.AddTravelPart(pPart3);
		// 2 identical parts lists
		if( !pList1.IsEqual(pList2)  )
		{
			fail("The two travel parts lists ought to be considered equal.");
		}

		pList2.AddTravelPart(pPart4);
		// 2 parts lists of different lengths
		if( pList1.IsEqual(pList2) )
		{
			fail("The two travel parts lists should not be considered equal.");
		}

		pList2 = new TravelPartsList();
		pPart3 = new TravelPart(3, new Location(2,2), new Location(3,3));	

		pPart3.SetOriginStation( new Station(new Location(1,1), "test name", 0 ) );
		// here station equality should be checked

		pList2.AddTravelPart(pPart1);
		pList2.AddTravelPart(pPart2);
		pList2.AddTravelPart(pPart3);

		if( pList1.IsEqual(pList2) )
		{
			fail("The two travel parts lists should not be considered equal.");
		}
	}

	public void testGetRevertList() {
		TravelPartsList pList1 = new TravelPartsList();
		TravelPartsList pList2 = new TravelPartsList();

		final TravelPart pPart1 = new TravelPart(0, new Location(0,0), new Location(1,1) );
		final TravelPart pPart2 = new TravelPart(1, new Location(1,1), new Location(2,2) );
		final TravelPart pPart3 = new TravelPart(3, new Location(2,2), new Location(3,3) );
		pList1.AddTravelPart(pPart1);
		pList1.AddTravelPart(pPart2);
		pList1.AddTravelPart(pPart3);
		pList2.AddTravelPart( pPart3.GetRevertedPart() );
	
		pList2.AddTravelPart( pPart2.GetRevertedPart() );
		pList2.AddTravelPart( pPart1.GetRevertedPart() );
		if( !pList1.GetRevertedList().IsEqual(pList2) )
		{
			fail("The reverting of the travel parts list does not work properly.");
		}
		
	}

	public void testInitialValueOfFContainsFeedback() {
		TravelPartsList list = new TravelPartsList();
		if( list.fContainsFeedback )
		{
			fail("Travel parts list has the fConstainsFeedback set by default.");
		}
	}

}
