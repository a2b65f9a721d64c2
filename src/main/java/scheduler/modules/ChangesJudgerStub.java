package scheduler.modules;

import scheduler.ConnectionsFinderTask;
import scheduler.TestOptions;
import scheduler.TravelConstraints;
import scheduler.TravelPart;
import scheduler.modulesinterfaces.ChangesJudger;

/**
 * <P>This class implements ChangesJudger interface.
 * It is the Java hard coded rules engine: the same rules as
 * Data/JESS changes rules.txt. A change is dropped when the waiting time
 * is below the minimum change time, or when it goes to a connection that is not
 * direct and uses the last change the constraints allow.
 * When the rules are switched off in TestOptions, no change is dropped.
 * </P>
 */
public final class ChangesJudgerStub implements ChangesJudger
{
	public void SetTravelConstraints(TravelConstraints travelConstraints)
	{
		if (travelConstraints == null)
		{
			throw new NullPointerException("Travel constraints must not be null in ChangesJudgerStub.SetTravelConstraints().");
		}
		this.travelConstraints = travelConstraints;
	}
	
	public boolean ShouldDropChange(ConnectionsFinderTask task, ConnectionsFinderTask changeTask, TravelPart travelPart, boolean fRevert)
	{
		if (!TestOptions.ShouldUseRulesDroppingChanges())
		{
			return false;
		}
		// Uses the JESS judger's waiting time so both judgers agree. A wait equal to the minimum
		// change time is kept.
		if (ChangesJessJudger.GetWaitingTime(task, changeTask, fRevert) < travelConstraints.minChangeTime)
		{
			return true;
		}
		// Example: with maxChangesCount 3 and 2 changes so far, 2 + 1 >= 3 drops a non-direct
		// connection. Direct ones pass at any count.
		return !changeTask.fDirect && task.GetChangesCount() + 1 >= travelConstraints.maxChangesCount;
	}
	
	private TravelConstraints travelConstraints = null;
}
