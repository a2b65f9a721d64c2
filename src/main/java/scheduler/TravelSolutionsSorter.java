package scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import scheduler.modulesinterfaces.TravelSolutionsJudger;

/**
 * <p>Sorts the travel solutions (ConnectionsFinderTask) by a property
 * that the sort property chooser numbers: 0 total duration, 1 average change
 * duration, 2 max change duration, 3 changes count, 4 similarity to the history,
 * 5 total distance. The smaller value comes first, the history similarity
 * the larger first.</p>
 */
public final class TravelSolutionsSorter
{
	/**
	 * @param travelSolutionsJudger Judger that sets the solutions' history based judgement. Must not be null.
	 */
	public TravelSolutionsSorter(TravelSolutionsJudger travelSolutionsJudger)
	{
		if(travelSolutionsJudger == null)
		{
			throw new NullPointerException("Travel solutions judger must not be null " +
				"in TravelSolutionsSorter.TravelSolutionsSorter().");
		}
		this.travelSolutionsJudger = travelSolutionsJudger;
	}
	
	/**
	 * Judges the solutions by the history, then sorts them.
	 * 
	 * @param travelSolutions The solutions. Must not be null.
	 * @param property The property to sort by, 0 to 5.
	 * @return A new list of the solutions, sorted.
	 */
	public ArrayList SortTravelSolutions(ArrayList travelSolutions, final int property)
	{
		if(travelSolutions == null)
		{
			throw new NullPointerException("Travel solutions must not be null " +
				"in TravelSolutionsSorter.SortTravelSolutions().");
		}
		// Checked before judging, so a bad property leaves the solutions untouched.
		if(property < 0 || property > 5)
		{
			throw new IllegalArgumentException("Unexpected sort property " +
				"in TravelSolutionsSorter.SortTravelSolutions().");
		}
		Iterator iterator = travelSolutions.iterator();
		while(iterator.hasNext())
		{
			ConnectionsFinderTask solution = (ConnectionsFinderTask)iterator.next();
			// This overwrites the judgement on the caller's solution objects. It must run before
			// sorting, because property 4 reads this field.
			solution.historyBasedJudgement = travelSolutionsJudger.JudgeTravelSolution(solution);
		}
		// Sorting a copy leaves the caller's list in its order; the solution objects are shared.
		ArrayList sortedSolutions = new ArrayList(travelSolutions);
		// Collections.sort is stable, so solutions with equal values keep their input order.
		Collections.sort(sortedSolutions, new Comparator()
		{
			public int compare(Object solution1, Object solution2)
			{
				return Double.compare(GetValue((ConnectionsFinderTask)solution1, property),
					GetValue((ConnectionsFinderTask)solution2, property));
			}
		});
		return sortedSolutions;
	}
	
	/**
	 * @return The value of the property for the solution, negated for the history similarity.
	 */
	private static double GetValue(ConnectionsFinderTask solution, int property)
	{
		switch(property)
		{
			case 0:
				return solution.GetTotalDuration();
			case 1:
				return solution.GetAverageChangeDuration();
			case 2:
				return solution.GetMaxChangeDuration();
			case 3:
				return solution.GetChangesCount();
			case 4:
				// Negated so the larger similarity sorts first in the ascending order: 0.9 and 0.4
				// become -0.9 and -0.4.
				return -solution.historyBasedJudgement;
			default:
				// Only property 5 gets here, since the range is checked before sorting.
				return solution.GetTotalDistance();
		}
	}
	
	private TravelSolutionsJudger travelSolutionsJudger = null;
}
