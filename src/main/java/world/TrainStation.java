/*
 * A station whose mean of transportation is always the train code.
 */
package world;

public class TrainStation extends Station
{
	public TrainStation( Location location, String name )
	{
		super( location, name, MeanOfTransportation.TRAIN );
	}
}
