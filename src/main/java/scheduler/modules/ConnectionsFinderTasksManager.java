package scheduler.modules;

import java.util.ArrayList;

import scheduler.ConnectionsFinderTask;

/**
 * <p>The tasks stack of the connections finder: the most recently added
 * task is taken first.</p>
 */
public final class ConnectionsFinderTasksManager
{
	/**
	 * @param task Task to add. Must not be null.
	 */
	public void AddTask(ConnectionsFinderTask task)
	{
		if(task == null)
		{
			throw new NullPointerException("Task must not be null in ConnectionsFinderTasksManager.AddTask().");
		}
		tasks.add(task);
	}
	
	/**
	 * Takes the most recently added task out of the manager.
	 * 
	 * @return The task, null if there is none.
	 */
	public ConnectionsFinderTask GetTask()
	{
		// An empty manager returns null rather than throwing.
		if(tasks.size() == 0)
		{
			return null;
		}
		// Taking from the end makes this last in, first out, without shifting the remaining
		// elements.
		return (ConnectionsFinderTask)tasks.remove(tasks.size() - 1);
	}
	
	/**
	 * @return Count of the tasks in the manager.
	 */
	public int GetTasksCount()
	{
		return tasks.size();
	}
	
	/**
	 * Removes all tasks.
	 */
	public void Clear()
	{
		tasks.clear();
	}
	
	private ArrayList tasks = new ArrayList();
}
