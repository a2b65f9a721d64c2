/*
 * A station whose mean of transportation is always the ship code.
 */
package world;

public class Harbour extends Station
{
	public Harbour( Location location, String name )
	{
		super( location, name, MeanOfTransportation.SHIP );
	}
}
