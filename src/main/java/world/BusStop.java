/*
 * A station whose mean of transportation is always the bus code.
 */
package world;

public class BusStop extends Station
{
	public BusStop( Location location, String name )
	{
		super( location, name, MeanOfTransportation.BUS );
	}
}
