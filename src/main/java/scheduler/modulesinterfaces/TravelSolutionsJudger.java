package scheduler.modulesinterfaces;

import scheduler.ConnectionsFinderTask;

/**
 * <p>Judges travel solutions by the history of accepted and rejected ones.</p>
 */
public interface TravelSolutionsJudger
{
	/**
	 * @param travelSolution The solution to judge.
	 * @return The judgement: positive when like accepted solutions,
	 * negative when like rejected ones.
	 */
	public double JudgeTravelSolution(ConnectionsFinderTask travelSolution);
	
	/**
	 * Adds a solution to the history.
	 * 
	 * @param travelSolution The solution.
	 * @param fAccepted True if the user accepted it, false if rejected.
	 */
	public void AddTravelSolution(ConnectionsFinderTask travelSolution, boolean fAccepted);
}
