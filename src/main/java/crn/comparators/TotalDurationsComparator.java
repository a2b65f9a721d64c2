package crn.comparators;

import crn.IE;
import crn.IEComparator;

/**
 * Compares total durations of travel parts.
 */
public class TotalDurationsComparator implements IEComparator
{       
    /**
     * Compares two total durations IEs represented as integers to decide how
     * similar they are.
     * The larger the difference in durations between IEs the lower they
     * are treated as similar.
     * @param ie1 the first TotalDuration IE
     * @param ie2 the second TotalDuration IE
     * @return 1 if durations are the same, 
     *         0 if their difference exceeds the maximum similar difference,
     *         a value in between falling linearly with the difference otherwise
     */
    public float CompareIEs(IE ie1, IE ie2)
    {
        if ((ie1 == null) || (ie2 == null))
            throw new NullPointerException
                ("Both IEs must not be null in TotalDurationsComparator.");
        if ((ie1.name.compareTo("TotalDuration") != 0) ||
            (ie2.name.compareTo("TotalDuration") != 0))
            throw new IllegalArgumentException
                ("Total durations comparator compares only durations.");

        // Integer.parseInt throws NumberFormatException for a non-integer duration.
        int totalDuration1 = Integer.parseInt(ie1.value);
        int totalDuration2 = Integer.parseInt(ie2.value);
        
        //calculate total durations difference
        int difference = Math.abs(totalDuration1 - totalDuration2);
        
        // A difference equal to the maximum falls through and yields exactly 0 from the formula.
        if (difference > MAX_SIMILAR_DURATIONS_DIFFERENCE)
            return 0;
        
        // With the maximum at 180, a difference of 45 gives 1 - 45/180 = 0.75.
        return 1 - (float)difference / MAX_SIMILAR_DURATIONS_DIFFERENCE;
    }
    
    /**
     * Maximum difference in durations which may occur between two
     * similar IEs.
     */    
    public static int MAX_SIMILAR_DURATIONS_DIFFERENCE = 180;   
}
