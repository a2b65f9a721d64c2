package crn.comparators;

import crn.IE;
import crn.IEComparator;

/**
 * Compares ranks.
 */
public class RanksComparator implements IEComparator
{       
    /**
     * Compares two ranks (IEs whose names end with "Rank") represented as 
     * integers to decide how similar they are.
     * The larger the difference in ranks between IEs the lower they
     * are treated as similar.
     * @param ie1 the first rank IE
     * @param ie2 the second rank IE
     * @return 1 if ranks are the same, 
     *         0 if their difference exceeds the maximum similar difference,
     *         a value in between falling linearly with the difference otherwise
     */
    public float CompareIEs(IE ie1, IE ie2)
    {
        if ((ie1 == null) || (ie2 == null))
            throw new NullPointerException(
                "Both IEs must not be null in RanksComparator.");
        // The first occurrence of "Rank" must start four characters before the end, so a name like
        // "HotelRank" passes.
        if ((ie1.name.indexOf("Rank") != (ie1.name.length() - 4)) ||
            (ie2.name.indexOf("Rank") != (ie2.name.length() - 4)))
            throw new IllegalArgumentException(
                "Ranks comparator compares only ranks.");

        // Integer.parseInt throws NumberFormatException for a non-integer rank.
        int rank1 = Integer.parseInt(ie1.value);
        int rank2 = Integer.parseInt(ie2.value);
        
        //calculate ranks difference
        int difference = Math.abs(rank1 - rank2);
        
        if (difference > MAX_SIMILAR_RANKS_DIFFERENCE)
            return 0;
        
        // With the maximum at 3, a difference of 2 gives 1 - 2/3 ≈ 0.333. A difference of 3 gives
        // 0.
        return 1 - (float)difference / MAX_SIMILAR_RANKS_DIFFERENCE;
    }
    
    /**
     * Maximum difference in rank which may occur between two
     * similar IEs.
     */    
    public static int MAX_SIMILAR_RANKS_DIFFERENCE = 3;   
}
