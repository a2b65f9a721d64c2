/*
 * A station whose mean of transportation is always the airplane code.
 */
package world;

public class Airport extends Station
{
	public Airport( Location location, String name )
	{
		super( location, name, MeanOfTransportation.AIRPLANE );
	}
}
