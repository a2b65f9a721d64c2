/*
 * Unit tests for the scheduler task that collects travel-part connection chunks and visited
 * stations while connections are searched. Each test method builds its own fresh task and fills it
 * through AddConnectionChunk, AddVisitedStation or its public fields. It then checks a query
 * against values worked out by hand: chunk lookup, unset-date detection, duration, distance,
 * change statistics, similarity, cloning or copying of working data. No state is shared between
 * tests, since the class has no fields, so the methods can run in any order. Most assertions rely
 * on chunks being kept in the order they were added and on the task handing back the very objects
 * it was given.
 */
package tests;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import junit.framework.TestCase;

import scheduler.ConnectionsFinderTask;
import scheduler.TravelPartConnectionChunk;

import world.Airport;
import world.Connection;
import world.Location;
import world.Station;
import world.TravelTime;

/**
 * JUnit 3 finds each public void method whose name starts with test through reflection and runs it
 * on a new instance of this class, so no setUp is needed; every check reports through fail with a
 * message naming the method under test.
 */
public class ConnectionsFinderTaskTest extends TestCase {

    /**
     * Passes as long as the no-argument constructor completes; catching Throwable turns even an
     * Error thrown during construction into a test failure with a readable message instead of a
     * test error.
     */
    public void testConnectionsFinderTask() {
        try {
            new ConnectionsFinderTask();
        } catch (Throwable t) {
            fail("ConnectionsFinderTask.ConnectionsFinderTask() has thrown an exception.");
        }
    }


    /**
     * A null station must be rejected with NullPointerException, and two distinct stations must
     * then be accepted without any exception.
     */
    public void testAddVisitedStation() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();
        boolean fThrown = false;

        // Make sure passing a null station throws an exception
        try {
            // Only NullPointerException is caught here, so if a different exception type is thrown
            // it escapes the method and JUnit reports an error rather than this failure message.
            task.AddVisitedStation(null);
        } catch (NullPointerException xcp) {
            fThrown = true;
        }
        if(!fThrown) {
            fail("ConnectionsFinderTask.AddVisitedStation() is not checking its parameter properly.");
        }

        // Create two stations
        Station station1 = new Station(new Location(1, 1), "1", 0);
        // The second station differs from the first in both location and name, so adding both
        // exercises two separate entries rather than a repeat.
        Station station2 = new Station(new Location(13, 12), "2", 0);
 
        // Make sure an exception has not been thrown
        try {
            // Any Throwable thrown by either add is turned into a failure, so a runtime exception
            // on valid input is reported with this message.
            task.AddVisitedStation(station1);
            task.AddVisitedStation(station2);
        } catch(Throwable t) {
            fail("ConnectionsFinderTask.AddVisitedStation() has thrown an exception while adding valid stations.");
        }        
    }

    /**
     * Checks null rejection, then membership: the two added stations must be reported as visited
     * and a third, never added, must not.
     */
    public void testHasVisitedStation() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();
        boolean fThrown = false;

        // Make sure passing a null station throws an exception
        try {
            // As in the add test, a null argument must raise NullPointerException; no other
            // exception type is caught here.
            task.HasVisitedStation(null);
        } catch (NullPointerException xcp) {
            fThrown = true;
        }
        if(!fThrown) {
            fail("ConnectionsFinderTask.HasVisitedStation() is not checking its parameter properly.");
        }

        // Create three stations
        Station station1 = new Station(new Location(1, 1), "1", 0);
        Station station2 = new Station(new Location(13, 12), "2", 0);
        // station3 shares its first coordinate with station2 but differs in the second coordinate
        // and in name; it is the negative case for the third check.
        Station station3 = new Station(new Location(13, 122), "3", 0);

        // Add station one and two
        task.AddVisitedStation(station1);
        task.AddVisitedStation(station2);

        // Test
        if(!task.HasVisitedStation(station1))
            fail("ConnectionsFinderTask.HasVisitedStation() is not working properly.");
        if(!task.HasVisitedStation(station2))
            fail("ConnectionsFinderTask.HasVisitedStation() is not working properly.");
        // A true result for station3 fails the test, so lookup must not report stations that were
        // never passed to AddVisitedStation.
        if(task.HasVisitedStation(station3))
            fail("ConnectionsFinderTask.HasVisitedStation() is not working properly.");
    }

    /**
     * Builds three chunks with different date states and checks which indices are reported as
     * having unset dates, and in what order.
     */
    public void testGetUnsetDatesChunksIndecies() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();
        int i;
        Iterator iterator;
        Integer index;

// DEBUG NOTE: If the implementation of this method has changed, then make sure that the test is
// checking all the aspects of that implementation

        // Create three travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        // chunk1 has neither date, chunk2 has both, chunk3 has only a start date; so two of the
        // three chunks lack at least one date.
        chunk1.SetStartDate(null);
        chunk1.SetEndDate(null);
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(2, 2), new Location(3, 3));
        chunk2.SetStartDate(new Date(0));
        chunk2.SetEndDate(new Date(100000));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(1, new Location(3, 3), new Location(4, 4));
        chunk3.SetStartDate(new Date(100000));
        chunk3.SetEndDate(null);

        // Add the chunks
        task.AddConnectionChunk(chunk1);
        task.AddConnectionChunk(chunk2);
        task.AddConnectionChunk(chunk3);

        // Get and test the indecies
        i = 0;
        // The returned raw Iterator yields Integer objects, hence the cast to Integer on each
        // element below.
        iterator = task.GetUnsetDatesChunksIndecies();
        while(iterator.hasNext()) {
            index = (Integer)iterator.next();
            // The expected sequence is 2 then 0: the indices of chunk3 and chunk1 visited from the
            // end of the list toward the start, with the fully dated chunk2 at index 1 skipped.
            if(i == 0 && index.intValue() != 2)
                fail("ConnectionsFinderTask.GetUnsetDatesChunksIndecies() is returning indecies in the wrong order.");
            if(i == 1 && index.intValue() != 0)
                fail("ConnectionsFinderTask.GetUnsetDatesChunksIndecies() is returning indecies in the wrong order.");
            i++;
        }
        // i counts the yielded indices; exactly two must come out, so an extra index (for example
        // 1 for chunk2) or a missing one fails here even if the order checks above passed.
        if(i != 2)
            fail("ConnectionsFinderTask.GetUnsetDatesChunksIndecies() is not working properly.");
    }

    /**
     * An empty task must report no unset-date chunks; after one chunk with both dates null is
     * added it must report at least one.
     */
    public void testHasUnsetDatesChunks() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();

        // Create a chunk without dates
        TravelPartConnectionChunk chunk = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        chunk.SetStartDate(null);
        chunk.SetEndDate(null);
        
        // Check
        if(task.HasUnsetDatesChunks())
            fail("ConnectionsFinderTask.HasUnsetDatesChunks() is not working properly.");
        // The first check ran on an empty task, so the change from false to true comes only from
        // this add.
        task.AddConnectionChunk(chunk);
        if(!task.HasUnsetDatesChunks())
            fail("ConnectionsFinderTask.HasUnsetDatesChunks() is not working properly.");
    }

    /**
     * Covers out-of-range indices on an empty and a filled task, and identity of the chunks
     * returned for valid indices.
     */
    public void testGetChunk() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();
        boolean fThrown = false;

        // Check cases with wrong indecies
        try {
            // On an empty task even index -1 must raise IndexOutOfBoundsException;
            // ArrayIndexOutOfBoundsException is a subclass, so it would also satisfy this catch.
            task.GetChunk(-1);
        } catch (IndexOutOfBoundsException xcp) {
            fThrown = true;
        }
        if(!fThrown) {
            fail("ConnectionsFinderTask.GetChunk() is not checking its parameter properly.");
        }

        // Create three travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        chunk1.SetStartDate(null);
        chunk1.SetEndDate(null);
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(2, 2), new Location(3, 3));
        chunk2.SetStartDate(new Date(0));
        chunk2.SetEndDate(new Date(100000));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(1, new Location(3, 3), new Location(4, 4));
        chunk3.SetStartDate(new Date(100000));
        chunk3.SetEndDate(null);

        // Add the chunks
        task.AddConnectionChunk(chunk1);
        task.AddConnectionChunk(chunk2);
        task.AddConnectionChunk(chunk3);

        // Test
        fThrown = false;
        try {
            // With three chunks the valid indices are 0 to 2, so 3 is the first index past the end
            // and must throw.
            task.GetChunk(3);
        } catch (IndexOutOfBoundsException xcp) {
            fThrown = true;
        }
        if(!fThrown)
            fail("ConnectionsFinderTask.GetChunk() is not checking its parameter properly.");
        // References are compared with !=, so GetChunk must return the same objects that were
        // added, at their insertion positions: index 0 is chunk1, 1 is chunk2, 2 is chunk3.
        if(task.GetChunk(0) != chunk1)
            fail("ConnectionsFinderTask.GetChunk() is not working properly.");
        if(task.GetChunk(1) != chunk2)
            fail("ConnectionsFinderTask.GetChunk() is not working properly.");
        if(task.GetChunk(2) != chunk3)
            fail("ConnectionsFinderTask.GetChunk() is not working properly.");
    }

    /**
     * Checks null rejection and that each added chunk becomes the last element of the task.
     */
    public void testAddConnectionChunk() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();
        boolean fThrown = false;

        // Check
        try {
            // A null chunk must raise NullPointerException; another exception type would escape
            // and be reported as an error.
            task.AddConnectionChunk(null);
        } catch(NullPointerException xcp) {
            fThrown = true;
        }
        if(!fThrown)
            fail("ConnectionsFinderTask.AddConnectionChunk() is not checking its parameter properly.");

        // Create a connection chunk
        TravelPartConnectionChunk chunk = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        chunk.SetStartDate(null);
        chunk.SetEndDate(null);
        
        // Add the chunk
        try {
            task.AddConnectionChunk(chunk);
        } catch(Throwable t) {
            fail("ConnectionsFinderTask.AddConnectionChunk() has thrown an exception while adding a valid connection chunk.");
        }
        // The newest chunk is expected at index count - 1, that is, appended to the end; with one
        // chunk this reads GetChunk(0).
        if(task.GetChunk(task.GetConnectionChunksCount() - 1) != chunk)
            fail("ConnectionsFinderTask.AddConnectionChunk() is not working properly.");
        
        // Test adding a few chunks to make sure
        chunk = new TravelPartConnectionChunk(2, new Location(2, 2), new Location(52, 52));
        task.AddConnectionChunk(chunk);
        if(task.GetChunk(task.GetConnectionChunksCount() - 1) != chunk)
            fail("ConnectionsFinderTask.AddConnectionChunk() is not working properly.");
    }

    /**
     * The iterator must be non-null and yield all three added chunks, by identity, in insertion
     * order.
     */
    public void testGetConnectionChunks() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();
        int i;

// DEBUG NOTE: If the implementation of this method has changed, then make sure that the test is
// checking all the aspects of that implementation

        // Create three travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        chunk1.SetStartDate(null);
        chunk1.SetEndDate(null);
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(2, 2), new Location(3, 3));
        chunk2.SetStartDate(new Date(0));
        chunk2.SetEndDate(new Date(100000));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(1, new Location(3, 3), new Location(4, 4));
        chunk3.SetStartDate(new Date(100000));
        chunk3.SetEndDate(null);

        // Add the chunks
        task.AddConnectionChunk(chunk1);
        task.AddConnectionChunk(chunk2);
        task.AddConnectionChunk(chunk3);

        // Check the iterator
        Iterator iterator = task.GetConnectionChunks();
        // Checking for null first makes a null return fail with this message instead of a
        // NullPointerException at hasNext below.
        if(iterator == null) {
            fail("ConnectionsFinderTask.GetConnectionChunks() is not working properly.");
        }

        // Check that the iterator is returning the right chunks in the right order
        i = 0;
        // The raw Iterator requires the cast; each position i is matched by identity against the
        // chunk added at that position.
        while(iterator.hasNext()) {
            TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)iterator.next();
            if(i == 0 && chunk != chunk1)
                fail("ConnectionsFinderTask.GetConnectionChunks() is not working properly.");
            if(i == 1 && chunk != chunk2)
                fail("ConnectionsFinderTask.GetConnectionChunks() is not working properly.");
            if(i == 2 && chunk != chunk3)
                fail("ConnectionsFinderTask.GetConnectionChunks() is not working properly.");
            i++;
        }
        // The loop alone would pass for a shorter sequence, so the count must be exactly 3 once
        // iteration ends.
        if(i != 3)
            fail("ConnectionsFinderTask.GetConnectionChunks() is not working properly.");
    }

    /**
     * The first chunk must be chunk1 even though it has no dates at all, so first is by position
     * in the list, not by date.
     */
    public void testGetFirstConnectionChunk() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();

        // Create three travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        chunk1.SetStartDate(null);
        chunk1.SetEndDate(null);
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(2, 2), new Location(3, 3));
        chunk2.SetStartDate(new Date(0));
        chunk2.SetEndDate(new Date(100000));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(1, new Location(3, 3), new Location(4, 4));
        chunk3.SetStartDate(new Date(100000));
        chunk3.SetEndDate(null);

        // Add the chunks
        task.AddConnectionChunk(chunk1);
        task.AddConnectionChunk(chunk2);
        task.AddConnectionChunk(chunk3);

        if(task.GetFirstConnectionChunk() != chunk1)
            fail("ConnectionsFinderTask.GetFirstConnectionChunk() is not working properly.");
    }

    /**
     * The last chunk must be chunk3 even though its end date is null, so last is by position as
     * well.
     */
    public void testGetLastConnectionChunk() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();

        // Create three travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        chunk1.SetStartDate(null);
        chunk1.SetEndDate(null);
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(2, 2), new Location(3, 3));
        chunk2.SetStartDate(new Date(0));
        chunk2.SetEndDate(new Date(100000));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(1, new Location(3, 3), new Location(4, 4));
        chunk3.SetStartDate(new Date(100000));
        chunk3.SetEndDate(null);

        // Add the chunks
        task.AddConnectionChunk(chunk1);
        task.AddConnectionChunk(chunk2);
        task.AddConnectionChunk(chunk3);

        if(task.GetLastConnectionChunk() != chunk3)
            fail("ConnectionsFinderTask.GetLastConnectionChunk() is not working properly.");
    }

    /**
     * chunk3 is last but has a null end date and chunk1 has neither date, so the only chunk with
     * an end date, and therefore the expected result, is chunk2 at index 1.
     */
    public void testGetLastConnectionChunkWithEndDate() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();

        // Create three travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        chunk1.SetStartDate(null);
        chunk1.SetEndDate(null);
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(2, 2), new Location(3, 3));
        chunk2.SetStartDate(new Date(0));
        chunk2.SetEndDate(new Date(100000));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(1, new Location(3, 3), new Location(4, 4));
        chunk3.SetStartDate(new Date(100000));
        chunk3.SetEndDate(null);

        // Add the chunks
        task.AddConnectionChunk(chunk1);
        task.AddConnectionChunk(chunk2);
        task.AddConnectionChunk(chunk3);

        if(task.GetLastConnectionChunkWithEndDate() != chunk2)
            fail("ConnectionsFinderTask.GetLastConnectionChunkWithEndDate() is not working properly.");
    }

    /**
     * Fills a task with chunks, visited stations and every public working field, clones it and
     * checks what the clone shares with and copies from the original.
     */
    public void testClone() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();
        ConnectionsFinderTask clone;
        Iterator taskIterator;
        Iterator cloneIterator;
        TravelPartConnectionChunk chunkInTask;
        TravelPartConnectionChunk chunkInClone;

        // Create three travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        chunk1.SetStartDate(null);
        chunk1.SetEndDate(null);
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(2, 2), new Location(3, 3));
        chunk2.SetStartDate(new Date(0));
        chunk2.SetEndDate(new Date(100000));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(1, new Location(3, 3), new Location(4, 4));
        chunk3.SetStartDate(new Date(100000));
        chunk3.SetEndDate(null);
        
        // Add the chunks to the task
        task.AddConnectionChunk(chunk1);
        task.AddConnectionChunk(chunk2);
        task.AddConnectionChunk(chunk3);

        // Set some initial data
        task.currentStation = new Station(new Location(1, 2), "1", 0);
        // Three two-entry lists are built here and handed to the Connection constructor below; the
        // test reads none of these values back.
        ArrayList stations = new ArrayList(2);
        Station airport1 = new Airport(new Location(1, 2), "One");
        Station airport2 = new Airport(new Location(11, 12), "Two");
        stations.add(airport1);
        stations.add(airport2);
        ArrayList arrivals = new ArrayList(2);
        arrivals.add(new Integer(60));
        arrivals.add(new Integer(120));
        ArrayList departures = new ArrayList(2);
        departures.add(new Integer(70));
        departures.add(new Integer(130));
        char mask = 17;
        // Both airports, which are also in the connection's station list, are marked visited so
        // the clone's visited stations can be checked at the end.
        task.AddVisitedStation(airport1);
        task.AddVisitedStation(airport2);
        // The connection and the values set on the next lines are only compared between task and
        // clone, by reference or by value, never interpreted.
        task.connection = new Connection("Flight #1", 0, stations, arrivals, departures, mask);
        task.dayOfWeek = 16;
        task.startStation =  new Station(new Location(1, 2), "2", 0);
        task.startStationDepartureDate = new Date(1001);
        task.fDirect = true;

        // Clone the task
        clone = (ConnectionsFinderTask)task.clone();

// DEBUG NOTE: If the implementation of this method has changed, then make sure that the test is
// checking all the aspects of that implementation

        // Check the data copied from the task to the clone 
        if(clone.connection != task.connection)
            fail("ConnectionsFinderTask.clone() is not working properly.");
        // Each reference field is compared with !=, so the clone must share the same Connection,
        // Station and Date objects as the original, while dayOfWeek and fDirect must hold equal
        // values.
        if(clone.currentStation != task.currentStation)
            fail("ConnectionsFinderTask.clone() is not working properly.");
        if(clone.dayOfWeek != task.dayOfWeek)
            fail("ConnectionsFinderTask.clone() is not working properly.");
        if(clone.startStation != task.startStation)
            fail("ConnectionsFinderTask.clone() is not working properly.");
        if(clone.startStationDepartureDate != task.startStationDepartureDate)
            fail("ConnectionsFinderTask.clone() is not working properly.");
        if(clone.fDirect != task.fDirect)
            fail("ConnectionsFinderTask.clone() is not working properly.");
        // Change count and chunk count must match the original's, which here is three chunks.
        if(clone.GetChangesCount() != task.GetChangesCount())
            fail("ConnectionsFinderTask.clone() is not working properly.");
        if(clone.GetConnectionChunksCount() != task.GetConnectionChunksCount())
            fail("ConnectionsFinderTask.clone() is not working properly.");
        taskIterator = task.GetConnectionChunks();
        cloneIterator = clone.GetConnectionChunks();
        // Walks both chunk sequences in step until either runs out; a length mismatch is caught
        // after the loop.
        while(taskIterator.hasNext() && cloneIterator.hasNext()) {
            chunkInTask = (TravelPartConnectionChunk)taskIterator.next();
            chunkInClone = (TravelPartConnectionChunk)cloneIterator.next();
            // Only chunks with both dates set must be the very same object in the clone; chunk1
            // and chunk3 each lack a date and may be distinct objects, so among these three only
            // chunk2 is checked by identity.
            if(chunkInTask.GetStartDate() != null && chunkInTask.GetEndDate() != null) {
                if(chunkInTask != chunkInClone)
                    fail("ConnectionsFinderTask.clone() is not working properly.");
            }
        }
        // After the loop, an element left in either iterator means the two sequences differ in
        // length.
        if(taskIterator.hasNext() || cloneIterator.hasNext())
            fail("ConnectionsFinderTask.clone() is not working properly.");

        // Check the stations visited by the original task have been copied
        if(!clone.HasVisitedStation(airport1))
            fail("ConnectionsFinderTask.clone() is not working properly.");
        // Both airports marked visited in the original must also be visited in the clone; this
        // checks membership only, not whether the clone holds its own set.
        if(!clone.HasVisitedStation(airport2))
            fail("ConnectionsFinderTask.clone() is not working properly.");
    }

    /**
     * Tracks the change count as chunks with codes 5, 2 and 1 are added one by one.
     */
    public void testGetChangesCount() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();

// DEBUG NOTE: If the implementation of this method has changed, then make sure that the test is
// checking all the aspects of that implementation

        // Create three travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        chunk1.SetStartDate(null);
        chunk1.SetEndDate(null);
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(2, 2), new Location(3, 3));
        chunk2.SetStartDate(new Date(0));
        chunk2.SetEndDate(new Date(100000));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(1, new Location(3, 3), new Location(4, 4));
        chunk3.SetStartDate(new Date(100000));
        chunk3.SetEndDate(null);

        // Check
        if(task.GetChangesCount() != 0)
            fail("ConnectionsFinderTask.GetChangesCount() is not working properly.");
        // After one chunk, coded 5, the count must still be 0.
        task.AddConnectionChunk(chunk1);
        if(task.GetChangesCount() != 0)
            fail("ConnectionsFinderTask.GetChangesCount() is not working properly.");
        // With two chunks, coded 5 and 2, the count must remain 0, so the count is not simply the
        // number of chunks minus one.
        task.AddConnectionChunk(chunk2);
        if(task.GetChangesCount() != 0)
            fail("ConnectionsFinderTask.GetChangesCount() is not working properly.");
        // Adding the chunk coded 1 must raise the count to 1.
        task.AddConnectionChunk(chunk3);
        if(task.GetChangesCount() != 1)
            fail("ConnectionsFinderTask.GetChangesCount() is not working properly.");
    }

    /**
     * After ClearVisitedStations, neither airport that was added before may be reported as
     * visited.
     */
    public void testClearVisitedStations() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();
        
        // Add some stations
        Station airport1 = new Airport(new Location(1, 2), "One");
        Station airport2 = new Airport(new Location(11, 12), "Two");
        task.AddVisitedStation(airport1);
        task.AddVisitedStation(airport2);
        
        // Clear visited stations
        task.ClearVisitedStations();
        
        // Test
        if(task.HasVisitedStation(airport1))
            fail("ConnectionsFinderTask.ClearVisitedStations() is not working properly.");
        if(task.HasVisitedStation(airport2))
            fail("ConnectionsFinderTask.ClearVisitedStations() is not working properly.");
    }

    /**
     * Fills a task's working fields, copies them into a fresh task with SetCurrentWorkingData and
     * checks each copied field.
     */
    public void testSetCurrentWorkingData() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();
        ConnectionsFinderTask task2;

        // Set some initial data
        task.currentStation = new Station(new Location(1, 2), "1", 0);
        ArrayList stations = new ArrayList(2);
        Station airport1 = new Airport(new Location(1, 2), "One");
        Station airport2 = new Airport(new Location(11, 12), "Two");
        stations.add(airport1);
        stations.add(airport2);
        ArrayList arrivals = new ArrayList(2);
        arrivals.add(new Integer(60));
        arrivals.add(new Integer(120));
        ArrayList departures = new ArrayList(2);
        departures.add(new Integer(70));
        departures.add(new Integer(130));
        char mask = 17;
        task.AddVisitedStation(airport1);
        task.AddVisitedStation(airport2);
        task.connection = new Connection("Flight #1", 0, stations, arrivals, departures, mask);
        task.dayOfWeek = 16;
        task.startStation =  new Station(new Location(1, 2), "2", 0);
        task.startStationDepartureDate = new Date(1001);
        // The same setup as in the clone test, so the six working fields all hold distinguishable
        // values before copying.
        task.fDirect = true;
        
        // Set the current working data
        task2 = new ConnectionsFinderTask();
        // task2 starts empty; after this call its six working fields must hold the same references
        // or values as task's, while visited stations and chunks are not checked here.
        task2.SetCurrentWorkingData(task);

        // Test
        if(task2.currentStation != task.currentStation)
            fail("ConnectionsFinderTask.SetCurrentWorkingData() is not working properly.");
        // Station, Date and Connection fields are compared with !=, so the copy must share the
        // source's objects rather than building new ones.
        if(task2.startStation != task.startStation)
            fail("ConnectionsFinderTask.SetCurrentWorkingData() is not working properly.");
        if(task2.startStationDepartureDate != task.startStationDepartureDate)
            fail("ConnectionsFinderTask.SetCurrentWorkingData() is not working properly.");
        if(task2.connection != task.connection)
            fail("ConnectionsFinderTask.SetCurrentWorkingData() is not working properly.");
        if(task2.dayOfWeek != task.dayOfWeek)
            fail("ConnectionsFinderTask.SetCurrentWorkingData() is not working properly.");
        if(task2.fDirect != task.fDirect)
            fail("ConnectionsFinderTask.SetCurrentWorkingData() is not working properly.");
    }

    /**
     * The count must step 0, 1, 2, 3 as chunks are added, and stay 3 when queried a second time.
     */
    public void testGetConnectionChunksCount() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();
        
// DEBUG NOTE: If the implementation of this method has changed, then make sure that the test is
// checking all the aspects of that implementation

        // Create three travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        chunk1.SetStartDate(null);
        chunk1.SetEndDate(null);
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(2, 2), new Location(3, 3));
        chunk2.SetStartDate(new Date(0));
        chunk2.SetEndDate(new Date(100000));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(1, new Location(3, 3), new Location(4, 4));
        chunk3.SetStartDate(new Date(100000));
        chunk3.SetEndDate(null);

        // Check
        if(task.GetConnectionChunksCount() != 0)
            fail("ConnectionsFinderTask.GetConnectionChunksCount() is not working properly.");
        task.AddConnectionChunk(chunk1);
        if(task.GetConnectionChunksCount() != 1)
            fail("ConnectionsFinderTask.GetConnectionChunksCount() is not working properly.");
        task.AddConnectionChunk(chunk2);
        if(task.GetConnectionChunksCount() != 2)
            fail("ConnectionsFinderTask.GetConnectionChunksCount() is not working properly.");
        task.AddConnectionChunk(chunk3);
        if(task.GetConnectionChunksCount() != 3)
            fail("ConnectionsFinderTask.GetConnectionChunksCount() is not working properly.");
        // Repeating the query after the previous check shows that asking for the count does not
        // change it.
        if(task.GetConnectionChunksCount() != 3)
            fail("ConnectionsFinderTask.GetConnectionChunksCount() is not working properly.");
    }

    /**
     * Tracks total duration: 0 for an empty task, -1 when a chunk lacks dates, and whole minutes
     * for fully dated chunks.
     */
    public void testGetTotalDuration() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();

// DEBUG NOTE: If the implementation of this method has changed, then make sure that the test is
// checking all the aspects of that implementation
        
        // Create three travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(5, new Location(1, 1), new Location(2, 2));
        chunk1.SetStartDate(null);
        chunk1.SetEndDate(null);
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(2, 2), new Location(3, 3));
        chunk2.SetStartDate(new Date(0));
        // chunk2 runs from 0 to 60000 milliseconds, one minute.
        chunk2.SetEndDate(new Date(60000));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(1, new Location(3, 3), new Location(4, 4));
        chunk3.SetStartDate(new Date(60000));
        // chunk3 begins exactly at chunk2's end and runs to 600000 milliseconds, nine minutes
        // later.
        chunk3.SetEndDate(new Date(600000));

        // Check
        if(task.GetTotalDuration() != 0)
            fail("ConnectionsFinderTask.GetTotalDuration() is not working properly.");
        task.AddConnectionChunk(chunk1);
        // A task whose only chunk has null dates must report -1 rather than 0, unlike the empty
        // task checked just above.
        if(task.GetTotalDuration() != -1)
            fail("ConnectionsFinderTask.GetTotalDuration() is not working properly.");
        // A fresh task is used so the undated chunk1 is not part of the remaining checks.
        task = new ConnectionsFinderTask();
        task.AddConnectionChunk(chunk2);
        // One chunk of 60000 milliseconds must yield 1: 60000 / 60000 milliseconds per minute.
        if(task.GetTotalDuration() != 1)
            fail("ConnectionsFinderTask.GetTotalDuration() is not working properly.");
        task.AddConnectionChunk(chunk3);
        // Expected 10 = 600000 / 60000; summing the two chunk lengths (1 + 9 minutes) or measuring
        // from the first start to the last end gives the same value here, because chunk3 starts
        // exactly where chunk2 ends.
        if(task.GetTotalDuration() != 10)
            fail("ConnectionsFinderTask.GetTotalDuration() is not working properly." + task.GetTotalDuration());

    }

    /**
     * Builds six three-chunk tasks that differ in one chunk each and checks which pairs are
     * similar.
     */
    public void testIsSimilar() {
        ConnectionsFinderTask task1 = new ConnectionsFinderTask();
        ConnectionsFinderTask task2 = new ConnectionsFinderTask();
        ConnectionsFinderTask task3 = new ConnectionsFinderTask();
        ConnectionsFinderTask task4 = new ConnectionsFinderTask();
        ConnectionsFinderTask task5 = new ConnectionsFinderTask();
        ConnectionsFinderTask task6 = new ConnectionsFinderTask();

// DEBUG NOTE: If the implementation of this method has changed, then make sure that the test is
// checking all the aspects of that implementation

        // Create some travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(2, new Location(3, 3), new Location(5, 5));
        // Chunks 1 and 2 share code and locations (3,3) to (5,5); 3 and 4 share (5,5) to (45,45);
        // chunk5 ends at (44,45) instead; 6 and 7 share (45,45) to (46,46); chunk8 starts at
        // (44,45).
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(3, 3), new Location(5, 5));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(2, new Location(5, 5), new Location(45, 45));
        TravelPartConnectionChunk chunk4 = new TravelPartConnectionChunk(2, new Location(5, 5), new Location(45, 45));
        TravelPartConnectionChunk chunk5 = new TravelPartConnectionChunk(2, new Location(5, 5), new Location(44, 45));
        TravelPartConnectionChunk chunk6 = new TravelPartConnectionChunk(1, new Location(45, 45), new Location(46, 46));
        TravelPartConnectionChunk chunk7 = new TravelPartConnectionChunk(1, new Location(45, 45), new Location(46, 46));
        TravelPartConnectionChunk chunk8 = new TravelPartConnectionChunk(1, new Location(44, 45), new Location(46, 46));
        // Dates are plain millisecond values: chunk1 1000 to 1006, chunk2 1005 to 1006, chunk3
        // 1006 to 1007, chunk4 1008 to 10010.
        chunk1.SetStartDate(new Date(1000));
        chunk1.SetEndDate(new Date(1006));
        chunk2.SetStartDate(new Date(1005));
        chunk2.SetEndDate(new Date(1006));
        chunk3.SetStartDate(new Date(1006));
        chunk3.SetEndDate(new Date(1007));
        chunk4.SetStartDate(new Date(1008));
        chunk4.SetEndDate(new Date(10010));
        chunk5.SetStartDate(new Date(1006));
        chunk5.SetEndDate(new Date(1007));
        // chunk5 receives two start-end pairs; the second pair, 10016 to 10017, is set last.
        // chunk6 gets 10016 to 10018, and chunks 7 and 8 are never given dates.
        chunk5.SetStartDate(new Date(10016));
        chunk5.SetEndDate(new Date(10017));
        chunk6.SetStartDate(new Date(10016));
        chunk6.SetEndDate(new Date(10018));
        
        // Check
        task1.AddConnectionChunk(chunk1);
        // The tasks become: task1 = 1,3,6; task2 = 2,3,6; task3 = 2,3,6; task4 = 2,4,6; task5 =
        // 2,5,8; task6 = 2,3,7, with chunk2 shared as the first chunk of five tasks.
        task2.AddConnectionChunk(chunk2);
        task3.AddConnectionChunk(chunk2);
        task4.AddConnectionChunk(chunk2);
        task5.AddConnectionChunk(chunk2);
        task6.AddConnectionChunk(chunk2);
        task1.AddConnectionChunk(chunk3);
        task2.AddConnectionChunk(chunk3);
        task3.AddConnectionChunk(chunk3);
        task4.AddConnectionChunk(chunk4);
        task5.AddConnectionChunk(chunk5);
        task6.AddConnectionChunk(chunk3);
        task1.AddConnectionChunk(chunk6);
        task2.AddConnectionChunk(chunk6);
        task3.AddConnectionChunk(chunk6);
        task4.AddConnectionChunk(chunk6);
        task5.AddConnectionChunk(chunk8);
        task6.AddConnectionChunk(chunk7);
        // task1 and task2 differ only in their first chunk, same locations and code but start 1000
        // versus 1005 with the same end 1006, and must not be similar.
        if(task1.IsSimilar(task2))
            fail("ConnectionsFinderTask.IsSimilar() is not working properly.");
        // task3 and task2 hold the very same chunk objects, so they must be similar in both
        // directions, as the next check confirms.
        if(!task3.IsSimilar(task2))
            fail("ConnectionsFinderTask.IsSimilar() is not working properly.");
        if(!task2.IsSimilar(task3))
            fail("ConnectionsFinderTask.IsSimilar() is not working properly.");
        // task5's middle chunk ends at (44,45) and its last chunk starts there, so its route
        // differs from task2's and they must not be similar.
        if(task2.IsSimilar(task5))
            fail("ConnectionsFinderTask.IsSimilar() is not working properly.");
        // task3 and task4 differ only in the middle chunk's dates (1006 to 1007 versus 1008 to
        // 10010), with the same locations and code, and must still be similar.
        if(!task3.IsSimilar(task4))
            fail("ConnectionsFinderTask.IsSimilar() is not working properly.");
        // task6 differs from task2 only in its last chunk: chunk7 has chunk6's code and locations
        // but no dates, and the tasks must not be similar.
        if(task2.IsSimilar(task6))
            fail("ConnectionsFinderTask.IsSimilar() is not working properly.");
    }

    /**
     * An empty task must report -1; then two tasks of three and then four fully dated chunks are
     * checked against hand-set maxima.
     */
    public void testGetMaxChangeDuration() {
        ConnectionsFinderTask task1 = new ConnectionsFinderTask();
        ConnectionsFinderTask task2 = new ConnectionsFinderTask();

// DEBUG NOTE: If the implementation of this method has changed, then make sure that the test is
// checking all the aspects of that implementation

        // Check when the task is still empty
        if(task1.GetMaxChangeDuration() != -1)
            fail("ConnectionsFinderTask.GetMaxChangeDuration() is not working properly.");

        // Create some travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(2, new Location(3, 3), new Location(5, 5));
        // Chunks come in pairs with the same code and locations, one of each pair going to task1
        // and the other to task2, so the two tasks differ only in their times.
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(3, 3), new Location(5, 5));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(5, new Location(5, 5), new Location(45, 45));
        TravelPartConnectionChunk chunk4 = new TravelPartConnectionChunk(5, new Location(5, 5), new Location(45, 45));
        TravelPartConnectionChunk chunk5 = new TravelPartConnectionChunk(1, new Location(45, 45), new Location(46, 46));
        TravelPartConnectionChunk chunk6 = new TravelPartConnectionChunk(1, new Location(45, 45), new Location(46, 46));
        TravelPartConnectionChunk chunk7 = new TravelPartConnectionChunk(1, new Location(46, 46), new Location(46, 46));
        TravelPartConnectionChunk chunk8 = new TravelPartConnectionChunk(1, new Location(46, 46), new Location(46, 46));
        // ShiftDate's return value is ignored, so these calls matter only through the Date passed
        // in; each time is a fresh new Date() followed by a shift by the given number of units.
        chunk1.SetStartDate(new Date());
        chunk1.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk1.GetEndDate(), 1);
        chunk2.SetStartDate(new Date());
        chunk2.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk2.GetEndDate(), 1);
        chunk3.SetStartDate(new Date());
        // Times in shift units: task1 gets chunk1 0 to 1, chunk3 1 to 2, chunk5 2 to 4; task2 gets
        // chunk2 0 to 1, chunk4 1 to 3, chunk6 3 to 6.
        TravelTime.ShiftDate(chunk3.GetStartDate(), 1);
        chunk3.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk3.GetEndDate(), 2);
        chunk4.SetStartDate(new Date());
        TravelTime.ShiftDate(chunk4.GetStartDate(), 1);
        chunk4.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk4.GetEndDate(), 3);
        chunk5.SetStartDate(new Date());
        TravelTime.ShiftDate(chunk5.GetStartDate(), 2);
        chunk5.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk5.GetEndDate(), 4);
        chunk6.SetStartDate(new Date());
        TravelTime.ShiftDate(chunk6.GetStartDate(), 3);
        chunk6.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk6.GetEndDate(), 6);
        chunk7.SetStartDate(new Date());
        // The fourth chunks are chunk7 at 6 to 7 for task1 and chunk8 at 7 to 8 for task2.
        TravelTime.ShiftDate(chunk7.GetStartDate(), 6);
        chunk7.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk7.GetEndDate(), 7);
        chunk8.SetStartDate(new Date());
        TravelTime.ShiftDate(chunk8.GetStartDate(), 7);
        chunk8.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk8.GetEndDate(), 8);

        // Check when adding complete chunks
        task1.AddConnectionChunk(chunk1);
        task2.AddConnectionChunk(chunk2);
        task1.AddConnectionChunk(chunk3);
        task2.AddConnectionChunk(chunk4);
        task1.AddConnectionChunk(chunk5);
        task2.AddConnectionChunk(chunk6);
        // With the three chunks above, task1 must report a maximum of 1 and task2 a maximum of 2.
        if(task1.GetMaxChangeDuration() != 1)
            fail("ConnectionsFinderTask.GetMaxChangeDuration() is not working properly.");
        if(task2.GetMaxChangeDuration() != 2)
            fail("ConnectionsFinderTask.GetMaxChangeDuration() is not working properly.");
        
        // Add another chunk and check again
        task1.AddConnectionChunk(chunk7);
        task2.AddConnectionChunk(chunk8);
        if(task1.GetMaxChangeDuration() != 2)
            fail("ConnectionsFinderTask.GetMaxChangeDuration() is not working properly.");
        if(task2.GetMaxChangeDuration() != 2)
            fail("ConnectionsFinderTask.GetMaxChangeDuration() is not working properly.");
        
    }

    /**
     * Same layout as the maximum test but checking averages: -1 when empty, then 1 and 2 for three
     * chunks, then 2 and 3 for four.
     */
    public void testGetAverageChangeDuration() {
        ConnectionsFinderTask task1 = new ConnectionsFinderTask();
        ConnectionsFinderTask task2 = new ConnectionsFinderTask();

// DEBUG NOTE: If the implementation of this method has changed, then make sure that the test is
// checking all the aspects of that implementation

        // Check when the task is still empty
        if(task1.GetAverageChangeDuration() != -1)
            fail("ConnectionsFinderTask.GetAverageChangeDuration() is not working properly.");

        // Create some travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(2, new Location(3, 3), new Location(5, 5));
        // As in the maximum test, each pair of chunks shares code and locations and is split
        // between task1 and task2.
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(3, 3), new Location(5, 5));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(5, new Location(5, 5), new Location(45, 45));
        TravelPartConnectionChunk chunk4 = new TravelPartConnectionChunk(5, new Location(5, 5), new Location(45, 45));
        TravelPartConnectionChunk chunk5 = new TravelPartConnectionChunk(1, new Location(45, 45), new Location(46, 46));
        TravelPartConnectionChunk chunk6 = new TravelPartConnectionChunk(1, new Location(45, 45), new Location(46, 46));
        TravelPartConnectionChunk chunk7 = new TravelPartConnectionChunk(1, new Location(46, 46), new Location(46, 46));
        TravelPartConnectionChunk chunk8 = new TravelPartConnectionChunk(1, new Location(46, 46), new Location(46, 46));
        // Times in shift units: chunk1 and chunk2 0 to 1, chunk3 1 to 2, chunk4 1 to 3, chunk5 2
        // to 4, chunk6 3 to 6.
        chunk1.SetStartDate(new Date());
        chunk1.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk1.GetEndDate(), 1);
        chunk2.SetStartDate(new Date());
        chunk2.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk2.GetEndDate(), 1);
        chunk3.SetStartDate(new Date());
        TravelTime.ShiftDate(chunk3.GetStartDate(), 1);
        chunk3.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk3.GetEndDate(), 2);
        chunk4.SetStartDate(new Date());
        TravelTime.ShiftDate(chunk4.GetStartDate(), 1);
        chunk4.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk4.GetEndDate(), 3);
        chunk5.SetStartDate(new Date());
        TravelTime.ShiftDate(chunk5.GetStartDate(), 2);
        chunk5.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk5.GetEndDate(), 4);
        chunk6.SetStartDate(new Date());
        TravelTime.ShiftDate(chunk6.GetStartDate(), 3);
        chunk6.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk6.GetEndDate(), 6);
        chunk7.SetStartDate(new Date());
        // Unlike the maximum test, the fourth chunks start later: chunk7 at 7 to 8 for task1 and
        // chunk8 at 10 to 11 for task2.
        TravelTime.ShiftDate(chunk7.GetStartDate(), 7);
        chunk7.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk7.GetEndDate(), 8);
        chunk8.SetStartDate(new Date());
        TravelTime.ShiftDate(chunk8.GetStartDate(), 10);
        chunk8.SetEndDate(new Date());
        TravelTime.ShiftDate(chunk8.GetEndDate(), 11);

        // Check when adding complete chunks
        task1.AddConnectionChunk(chunk1);
        task2.AddConnectionChunk(chunk2);
        task1.AddConnectionChunk(chunk3);
        task2.AddConnectionChunk(chunk4);
        task1.AddConnectionChunk(chunk5);
        task2.AddConnectionChunk(chunk6);
        // With three chunks each, task1 must average 1 and task2 must average 2.
        if(task1.GetAverageChangeDuration() != 1)
            fail("ConnectionsFinderTask.GetAverageChangeDuration() is not working properly.");
        if(task2.GetAverageChangeDuration() != 2)
            fail("ConnectionsFinderTask.GetAverageChangeDuration() is not working properly.");
        
        // Add another chunk
        task1.AddConnectionChunk(chunk7);
        task2.AddConnectionChunk(chunk8);
        // After the fourth chunk, task1 must average 2 and task2 must average 3.
        if(task1.GetAverageChangeDuration() != 2)
            fail("ConnectionsFinderTask.GetAverageChangeDuration() is not working properly.");
        if(task2.GetAverageChangeDuration() != 3)
            fail("ConnectionsFinderTask.GetAverageChangeDuration() is not working properly.");
    }

    /**
     * An empty task must report 0.0 distance; then four consecutive chunks are added and the
     * running sum is checked after each.
     */
    public void testGetTotalDistance() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();

// DEBUG NOTE: If the implementation of this method has changed, then make sure that the test is
// checking all the aspects of that implementation

        // Check when empty
        if(task.GetTotalDistance() != 0.0)
            fail("ConnectionsFinderTask.GetTotalDistance() is not working properly.");

        // Create some travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(2, new Location(3, 3), new Location(5, 3));
        // Each chunk starts where the previous one ends and runs along a single axis, so every leg
        // has a whole-number length: 2, 4, 6 and 8.
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(2, new Location(5, 3), new Location(9, 3));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(5, new Location(9, 3), new Location(15, 3));
        TravelPartConnectionChunk chunk4 = new TravelPartConnectionChunk(5, new Location(15, 3), new Location(15, -5));

        // Check when adding chunks
        task.AddConnectionChunk(chunk1);
        // chunk1 from (3,3) to (5,3) has length 2.
        if(task.GetTotalDistance() != 2.0)
            fail("ConnectionsFinderTask.GetTotalDistance() is not working properly.");
        task.AddConnectionChunk(chunk2);
        // chunk2 from (5,3) to (9,3) adds 4, giving 6.
        if(task.GetTotalDistance() != 6.0)
            fail("ConnectionsFinderTask.GetTotalDistance() is not working properly.");
        task.AddConnectionChunk(chunk3);
        // chunk3 from (9,3) to (15,3) adds 6, giving 12.
        if(task.GetTotalDistance() != 12.0)
            fail("ConnectionsFinderTask.GetTotalDistance() is not working properly.");
        task.AddConnectionChunk(chunk4);
        // chunk4 from (15,3) to (15,-5) adds 8, giving 20; exact double comparison is reliable
        // here because every partial sum is a small whole number.
        if(task.GetTotalDistance() != 20.0)
            fail("ConnectionsFinderTask.GetTotalDistance() is not working properly.");
    }
    
    /**
     * Checks which integer codes the returned collection contains as chunks coded 2, 5, 1, 1, 4, 3
     * and 0 are added, probing codes 0 through 5 after each step.
     */
    public void testGetUsedMeansOfTransportation() {
        ConnectionsFinderTask task = new ConnectionsFinderTask();

// DEBUG NOTE: If the implementation of this method has changed, then make sure that the test is
// checking all the aspects of that implementation

        // Check when empty
        if(task.GetUsedMeansOfTransportation().contains(new Integer(0)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        // On an empty task none of the codes 0 to 5 may be present; each check asks for the
        // collection anew, so every result reflects the chunks present at that moment.
        if(task.GetUsedMeansOfTransportation().contains(new Integer(4)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(2)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(3)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(1)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(5)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");

        // Create series of travel part connection chunks
        TravelPartConnectionChunk chunk1 = new TravelPartConnectionChunk(2, new Location(3, 3), new Location(5, 3));
        // The codes of chunk1 to chunk7 are 2, 5, 1, 1, 4, 3, 0, and each chunk starts where the
        // previous one ended.
        TravelPartConnectionChunk chunk2 = new TravelPartConnectionChunk(5, new Location(5, 3), new Location(9, 3));
        TravelPartConnectionChunk chunk3 = new TravelPartConnectionChunk(1, new Location(9, 3), new Location(1, 3));
        TravelPartConnectionChunk chunk4 = new TravelPartConnectionChunk(1, new Location(1, 3), new Location(15, 3));
        TravelPartConnectionChunk chunk5 = new TravelPartConnectionChunk(4, new Location(15, 3), new Location(15, -5));
        TravelPartConnectionChunk chunk6 = new TravelPartConnectionChunk(3, new Location(15, -5), new Location(15, 0));
        TravelPartConnectionChunk chunk7 = new TravelPartConnectionChunk(0, new Location(15, 0), new Location(30, 0));

        // Check when adding chunks
        task.AddConnectionChunk(chunk1);
        // After chunk1 only code 2 may be present.
        if(task.GetUsedMeansOfTransportation().contains(new Integer(0)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(4)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(2)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(3)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(1)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(5)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        task.AddConnectionChunk(chunk2);
        // After chunk2 the set must be {2, 5}.
        if(task.GetUsedMeansOfTransportation().contains(new Integer(0)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(4)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(2)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(3)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(1)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(5)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        task.AddConnectionChunk(chunk3);
        // After chunk3 the set must be {1, 2, 5}.
        if(task.GetUsedMeansOfTransportation().contains(new Integer(0)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(4)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(2)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(3)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(1)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(5)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        task.AddConnectionChunk(chunk4);
        // chunk4 repeats code 1, so the set must stay {1, 2, 5}; a repeated code neither adds a
        // new entry nor removes the old one.
        if(task.GetUsedMeansOfTransportation().contains(new Integer(0)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(4)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(2)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(3)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(1)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(5)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        task.AddConnectionChunk(chunk5);
        // After chunk5 code 4 joins, giving {1, 2, 4, 5}.
        if(task.GetUsedMeansOfTransportation().contains(new Integer(0)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(4)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(2)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(3)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(1)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(5)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        task.AddConnectionChunk(chunk6);
        // After chunk6 code 3 joins, giving {1, 2, 3, 4, 5}.
        if(task.GetUsedMeansOfTransportation().contains(new Integer(0)) == true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(4)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(2)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(3)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(1)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(5)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        task.AddConnectionChunk(chunk7);
        // After chunk7 code 0 joins, so all six codes 0 to 5 must be present.
        if(task.GetUsedMeansOfTransportation().contains(new Integer(0)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(4)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(2)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(3)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(1)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
        if(task.GetUsedMeansOfTransportation().contains(new Integer(5)) != true)
            fail("ConnectionsFinderTask.GetUsedMeansOfTransportation() is not working properly.");
    }

}
