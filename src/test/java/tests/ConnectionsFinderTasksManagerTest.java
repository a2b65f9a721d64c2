/*
 * Checks ConnectionsFinderTasksManager as a container of ConnectionsFinderTask objects:
 * construction, adding, removal and counting. Each test makes its own manager and tasks, adds them
 * with AddTask and reads them back with GetTask or GetTasksCount. The GetTask test pins down
 * last-in, first-out order and a null result once the manager is empty.
 */
package tests;

import junit.framework.TestCase;

import scheduler.ConnectionsFinderTask;
import scheduler.modules.ConnectionsFinderTasksManager;

public class ConnectionsFinderTasksManagerTest extends TestCase
{
	public void testConnectionsFinderTasksManager()
	{
		try
		{
			new ConnectionsFinderTasksManager();
		}
		catch(Throwable t)
		{
			fail("ConnectionsFinderTasksManager.ConnectionsFinderTasksManager() has thrown an exception.");
		}
	}
	
	public void testAddTask()
	{
		ConnectionsFinderTasksManager	manager;
		ConnectionsFinderTask			task1;
		ConnectionsFinderTask			task2;
		ConnectionsFinderTask			task3;
		boolean							fThrown;
		
		manager = new ConnectionsFinderTasksManager();

		fThrown = false;
		try
		{
			// A null task must give NullPointerException.
			manager.AddTask(null);
		}
		catch(NullPointerException xcp)
		{
			fThrown = true;
		}
		if (!fThrown) fail("ConnectionsFinderTasksManager.AddTask() is not checking its parameter properly.");
		
		task1 = new ConnectionsFinderTask();
		task2 = new ConnectionsFinderTask();
		task3 = new ConnectionsFinderTask();

		try
		{
			// Three distinct tasks added in a row must all be accepted; any Throwable counts as a
			// failure.
			manager.AddTask(task1);
			manager.AddTask(task2);
			manager.AddTask(task3);
		}
		catch(Throwable t)
		{
			fail("ConnectionsFinderTasksManager.AddTask() has thrown an exception while adding valid tasks.");
		}
	}
	
	public void testGetTask()
	{
		ConnectionsFinderTasksManager	manager;
		ConnectionsFinderTask			task1;
		ConnectionsFinderTask			task2;
		ConnectionsFinderTask			task3;
		
		manager = new ConnectionsFinderTasksManager();

		task1 = new ConnectionsFinderTask();
		task2 = new ConnectionsFinderTask();
		task3 = new ConnectionsFinderTask();
		
		manager.AddTask(task1);
		manager.AddTask(task2);
		manager.AddTask(task3);
		
		// Tasks come back newest first: after adding task1, task2 and task3, the first two calls
		// return task3 and then task2, leaving task1.
		if (manager.GetTask() != task3) fail("ConnectionsFinderTasksManager.GetTask() is not working properly.");
		if (manager.GetTask() != task2) fail("ConnectionsFinderTasksManager.GetTask() is not working properly.");

		// task3 was removed above, so adding it again is not a duplicate, and it is on top again.
		manager.AddTask(task3);
		
		if (manager.GetTask() != task3) fail("ConnectionsFinderTasksManager.GetTask() is not working properly.");

		// With only task1 left, adding task3 and then task2 makes the removal order task2, task3,
		// task1, and a fourth call on the empty manager must return null rather than throw.
		manager.AddTask(task3);
		manager.AddTask(task2);
		
		if (manager.GetTask() != task2) fail("ConnectionsFinderTasksManager.GetTask() is not working properly.");
		if (manager.GetTask() != task3) fail("ConnectionsFinderTasksManager.GetTask() is not working properly.");
		if (manager.GetTask() != task1) fail("ConnectionsFinderTasksManager.GetTask() is not working properly.");
		if (manager.GetTask() != null) fail("ConnectionsFinderTasksManager.GetTask() is not working properly.");
	} //	end testGetTask()
	
	public void testGetTasksCount()
	{
		ConnectionsFinderTasksManager	manager;
		ConnectionsFinderTask			task1;
		ConnectionsFinderTask			task2;
		ConnectionsFinderTask			task3;
		
		manager = new ConnectionsFinderTasksManager();

		task1 = new ConnectionsFinderTask();
		task2 = new ConnectionsFinderTask();
		task3 = new ConnectionsFinderTask();
		
		// A fresh manager holds no tasks.
		if (manager.GetTasksCount() != 0) fail("ConnectionsFinderTasksManager.GetTasksCount() is not working properly.");
		
		manager.AddTask(task1);
		// Each AddTask raises the count by exactly one.
		if (manager.GetTasksCount() != 1) fail("ConnectionsFinderTasksManager.GetTasksCount() is not working properly.");
		
		manager.AddTask(task2);
		if (manager.GetTasksCount() != 2) fail("ConnectionsFinderTasksManager.GetTasksCount() is not working properly.");
		
		manager.AddTask(task3);
		if (manager.GetTasksCount() != 3) fail("ConnectionsFinderTasksManager.GetTasksCount() is not working properly.");

		// Check if the GetTasksCount() does not actually do anything to the manager's tasks...
		if (manager.GetTasksCount() != 3) fail("ConnectionsFinderTasksManager.GetTasksCount() is not working properly.");
	}
	
} // end ConnectionsFinderTasksManagerTest
