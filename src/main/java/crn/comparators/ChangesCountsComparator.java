package crn.comparators;

import crn.IE;
import crn.IEComparator;

/**
 * Compares counts of changes between two IEs.
 */
public class ChangesCountsComparator implements IEComparator
{       
    /**
     * Compares two changes counts IEs represented as integers to decide how
     * similar they are.
     * The larger the difference in changes counts between IEs the lower they
     * are treated as similar.
     * @param ie1 the first ChangesCount IE
     * @param ie2 the second ChangesCount IE
     * @return 1 if changes counts are the same, 
     *         0 if their difference exceeds the maximum similar difference,
     *         a value in between falling linearly with the difference otherwise
     */
    public float CompareIEs(IE ie1, IE ie2)
    {
        if ((ie1 == null) || (ie2 == null))
            throw new NullPointerException
                ("Both IEs must not be null in ChangesCountsComparator.");
        if ((ie1.name.compareTo("ChangesCount") != 0) ||
            (ie2.name.compareTo("ChangesCount") != 0))
            throw new IllegalArgumentException
                ("Changes counts comparator compares only change counts.");

        // Integer.parseInt throws NumberFormatException for a value that is not a plain integer,
        // so a malformed count fails the comparison instead of scoring 0.
        int changesCount1 = Integer.parseInt(ie1.value);
        int changesCount2 = Integer.parseInt(ie2.value);
        
        //calculate changes counts numbers difference
        int difference = Math.abs(changesCount1 - changesCount2);
        
        // A difference equal to the maximum is not caught here; the formula below gives exactly 0
        // for it.
        if (difference > MAX_SIMILAR_CHANGES_COUNTS_DIFFERENCE)
            return 0;
        
        // The cast to float avoids integer division. With the maximum at 3, a difference of 1
        // gives 1 - 1/3 ≈ 0.667 and a difference of 2 gives ≈ 0.333.
        return 1 - (float)difference / MAX_SIMILAR_CHANGES_COUNTS_DIFFERENCE;
    }
    
    /**
     * Maximum difference in changes count which may occur between two
     * similar IEs.
     */    
    public static int MAX_SIMILAR_CHANGES_COUNTS_DIFFERENCE = 3;   
}
