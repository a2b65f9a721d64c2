/*
 * A named world object at a location that adds nothing to its parent.
 */
package world;

public class City extends WorldObject
{
	public City( Location location, String name )
	{
		super( location, name );
	}
}
