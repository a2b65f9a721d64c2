package crn.comparators;

import crn.IE;
import crn.IEComparator;

/**
 * Compares departure hours of day of travel parts.
 */
public class DepartureHoursOfDayComparator implements IEComparator
{       
    /**
     * Compares two departure hours IEs represented as integers to decide how
     * similar they are.
     * The larger the difference in hours of day between IEs the lower they
     * are treated as similar.
     * @param ie1 the first DepartureHourOfDay IE
     * @param ie2 the second DepartureHourOfDay IE
     * @return 1 if hours of day are the same, 
     *         0 if their difference exceeds the maximum similar difference,
     *         a value in between falling linearly with the difference otherwise
     */
    public float CompareIEs(IE ie1, IE ie2)
    {
        if ((ie1 == null) || (ie2 == null))
            throw new NullPointerException
                ("Both IEs must not be null in DepartureHoursOfDayComparator.");
        if ((ie1.name.compareTo("DepartureHourOfDay") != 0) ||
            (ie2.name.compareTo("DepartureHourOfDay") != 0))
            throw new IllegalArgumentException
                ("Illegal IE type in DepartureHoursOfDayComparator.");

        // Integer.parseInt throws NumberFormatException for a non-integer hour.
        int hour1 = Integer.parseInt(ie1.value);
        int hour2 = Integer.parseInt(ie2.value);
        
        //calculate hours difference, the shorter way around midnight
        int difference = Math.abs(hour1 - hour2);
        // Takes the shorter way round the clock. For hours 23 and 1 the raw difference is 22, and
        // min(22, 24 - 22) = 2. For hours 0 to 23 the result is at most 12.
        difference = Math.min(difference, 24 - difference);
        
        if (difference > MAX_SIMILAR_HOURS_DIFFERENCE)
            return 0;
        
        // With the maximum at 10, a difference of 2 gives 1 - 2/10 = 0.8. Differences of 11 and 12
        // were already mapped to 0.
        return 1 - (float)difference / MAX_SIMILAR_HOURS_DIFFERENCE;
    }
    
    /**
     * Maximum difference in hours of day which may occur between two
     * similar IEs.
     */    
    public static int MAX_SIMILAR_HOURS_DIFFERENCE = 10;   
}
