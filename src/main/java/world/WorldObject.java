package world;

/**
 * Base class of all the objects that can exist in the simulation world.
 */
public class WorldObject
{

    /**
     * location of this object in the simulation world.
     */
    private Location location = null;

    /**
     * C-tor with given location and name of the station
     * 
     * @param location location to be set.
     * @param name name of the station.
     */
    public WorldObject(Location location, String name)
    {
        // Location and name must both be non-null. The location has no setter and stays fixed, and
        // the empty default of name is always overwritten here.
        if (location == null) throw new NullPointerException(
                "A location must not be null in WorldObject.WorldObject().");
        if (name == null) throw new NullPointerException(
                "A name must not be null in WorldObject.WorldObject().");
        this.location = location;
        this.name = name;
    }

    /**
     * returns location set in the constructor.
     * 
     * @return Location set in the constructor.
     */
    public Location GetLocation()
    {
        return location;
    }

    /**
     * name of this object in the simulation world.
     */
    public String name = "";
}
