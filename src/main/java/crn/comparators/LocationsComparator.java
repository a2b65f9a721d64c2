package crn.comparators;

import crn.IE;
import crn.IEComparator;

import world.Location;

/**
 * Compares locations of travel parts.
 */
public class LocationsComparator implements IEComparator
{       
    /**
     * Compares two locations IEs (coordinates separated by ';') to decide how
     * similar they are.
     * The larger the distance between locations the lower they
     * are treated as similar.
     * @param ie1 the first location IE
     * @param ie2 the second location IE
     * @return 1 if locations are the same, 
     *         0 if their distance reaches the maximum similar distance,
     *         a value in between falling linearly with the distance otherwise
     */
    public float CompareIEs(IE ie1, IE ie2)
    {
        // Unlike the other comparators, the IE name is not checked; any value holding two integer
        // coordinates is accepted.
        if ((ie1 == null) || (ie2 == null))
            throw new NullPointerException
                ("Both IEs must not be null in LocationsComparator.");

        // String.split drops trailing empty strings, so "10;20;" still yields two parts, while
        // "10" or "10;20;30" are rejected below.
        String[] position1Coordinates = ie1.value.split(";");
        String[] position2Coordinates = ie2.value.split(";");

        if (position1Coordinates.length != 2)
            throw new IllegalArgumentException
                ("ie1 is not a valid location.");
        if (position2Coordinates.length != 2)
            throw new IllegalArgumentException
                ("ie2 is not a valid location.");

        // Coordinates are parsed as integers, so a decimal coordinate throws
        // NumberFormatException.
        Location location1 = new Location(
            Integer.parseInt(position1Coordinates[0]),
            Integer.parseInt(position1Coordinates[1]));
        Location location2 = new Location(
            Integer.parseInt(position2Coordinates[0]),
            Integer.parseInt(position2Coordinates[1]));
            
        //calculate distance between locations
        double distance =
            Location.GetDistance(location1, location2);
        
        // Here reaching the maximum already returns 0. With the maximum at 300.0, a distance of
        // 150 gives 1 - 150/300 = 0.5.
        if (distance >= MAX_SIMILAR_LOCATIONS_DISTANCE)
            return 0;
        
        return (float)(1.0 - distance / MAX_SIMILAR_LOCATIONS_DISTANCE);
    }
    
    /**
     * Maximum distance between locations which may occur between two
     * similar IEs.
     */    
    public static double MAX_SIMILAR_LOCATIONS_DISTANCE = 300.0;   
}
