package scheduler.modules;

import java.util.Date;

import jess.JessException;
import jess.Rete;
import jess.ValueVector;

import scheduler.ConnectionsFinderTask;
import scheduler.TestOptions;
import scheduler.TravelConstraints;
import scheduler.TravelPart;
import scheduler.modulesinterfaces.ChangesJudger;

import world.TravelTime;

/**
 * <P>This class implements ChangesJudger interface.
 * It judges changes using JESS based rules (see Data/JESS changes rules.txt).
 * When the rules are switched off in TestOptions, no change is dropped.
 * </P>
 */
public final class ChangesJessJudger implements ChangesJudger
{
	/**
	 * Constructor. Loads rules from file and defines the query.
	 */
	public ChangesJessJudger()
	{
		try
		{
			// The rules file path is relative to the working directory.
			rete.executeCommand("(batch \"./Data/JESS changes rules.txt\")");
			rete.executeCommand("(defquery searchDropChange" +
				"\"Finds the dropChange fact\"" +
				"(dropChange))");
		}
		catch(JessException xcp)
		{
			// A failure to load the rules or define the query makes construction fail with an
			// unchecked exception.
			throw new RuntimeException("Line: " + xcp.getLineNumber() + "\n" +
									   "Context: " + xcp.getContext() + "\n" +
									   "Data: " + xcp.getData() + "\n" +
									   "Program text: " + xcp.getProgramText() + "\n" + 
									   "Message: " + xcp.getMessage());
		}
	}
	
	/**
	 * Rules engine. JESS based.
	 */
	private Rete rete = new Rete();
	
	public void SetTravelConstraints(TravelConstraints travelConstraints)
	{
		if (travelConstraints == null)
		{
			throw new NullPointerException("Travel constraints must not be null in ChangesJessJudger.SetTravelConstraints().");
		}
		this.travelConstraints = travelConstraints;
	}
	
	public boolean ShouldDropChange(ConnectionsFinderTask task, ConnectionsFinderTask changeTask, TravelPart travelPart, boolean fRevert)
	{
		// Checked first, so with the rules off the constraints need not be set.
		if (!TestOptions.ShouldUseRulesDroppingChanges())
		{
			return false;
		}
		try
		{
			// Reset clears the facts of the previous call, so an old dropChange fact cannot leak
			// into this answer.
			rete.reset();
			rete.executeCommand("(assert (waitingTime " + GetWaitingTime(task, changeTask, fRevert) + "))");
			// With the rules on, the constraints must have been set, or this throws
			// NullPointerException.
			rete.executeCommand("(assert (minChangeTime " + travelConstraints.minChangeTime + "))");
			rete.executeCommand("(assert (changesCount " + task.GetChangesCount() + "))");
			rete.executeCommand("(assert (maxChangesCount " + travelConstraints.maxChangesCount + "))");
			rete.executeCommand("(assert (direct " + (changeTask.fDirect ? "TRUE" : "FALSE") + "))");
			rete.executeCommand("(run)");
			// The change is dropped if the rules asserted at least one dropChange fact.
			return rete.runQuery("searchDropChange", new ValueVector()).hasNext();
		}
		catch(JessException xcp)
		{
			throw new RuntimeException("There was a JESS exception in the JESS based changes judger: " + xcp.getMessage());
		}
	}
	
	/**
	 * Returns the minutes waited at the change station: from the arrival of the task's
	 * connection there to the departure of the change task's connection
	 * (the other way round when reverting).
	 */
	static int GetWaitingTime(ConnectionsFinderTask task, ConnectionsFinderTask changeTask, boolean fRevert)
	{
		int startStationIndex = task.connection.GetStationIndex(task.startStation);
		int changeStationIndex = task.connection.GetStationIndex(task.currentStation);
		// Cloned because ShiftDate changes the Date it gets; shifting the task's own date would
		// move its departure.
		Date arrival = (Date)task.startStationDepartureDate.clone();
		TravelTime.ShiftDate(arrival, task.connection.GetArrivalTime(changeStationIndex) - 
			task.connection.GetDepartureTime(startStationIndex));
		// Example: the connection reaches the change station at 10:40 and the change task departs
		// at 10:55, giving 15 minutes.
		long waitingTime = changeTask.startStationDepartureDate.getTime() - arrival.getTime();
		if (fRevert)
		{
			waitingTime = -waitingTime;
		}
		// Integer division truncates toward zero, so 90 seconds give 1 and -90 seconds give -1.
		return (int)(waitingTime / (60 * 1000));
	}
	
	private TravelConstraints travelConstraints = null;
}
