package scheduler;

import java.util.Date;

/**
 * <p>The constraints of a travel query, as the travel details dialog fills them.
 * A fresh object is a usable query: departing from now, every mean allowed.</p>
 */
public class TravelConstraints
{
	/**
	 * True if the date limit is the earliest departure, false if it is the latest arrival.
	 */
	public boolean fIsLimitDeparture = true;
	
	/**
	 * The departure or arrival date limit.
	 */
	public Date dateLimit = new Date();
	
	/**
	 * The maximum count of changes.
	 */
	public int maxChangesCount = 10;
	
	/**
	 * The flags default to true, so a fresh object allows every mean.
	 */
	public boolean isAirplaneAllowed = true;
	
	public boolean isBusAllowed = true;
	
	public boolean isShipAllowed = true;
	
	public boolean isTaxiAllowed = true;
	
	public boolean isTrainAllowed = true;
	
	/**
	 * The minimum change time in minutes.
	 */
	public int minChangeTime = 5;
	
	/**
	 * The maximum change time in minutes.
	 */
	public int maxChangeTime = 120;
	
	/**
	 * Minutes to be at the airport before a flight.
	 */
	public int timeBeforeFlight = 60;
	
	/**
	 * Minutes to be at the harbour before a cruise.
	 */
	public int timeBeforeCruise = 30;
	
	/**
	 * @param meanOfTransportation Mean of transportation.
	 * @return True if the constraints allow the mean; walking is always allowed.
	 */
	public boolean IsMeanOfTransportationAllowed(int meanOfTransportation)
	{
		// The values 0 to 4 are airplane, train, bus, ship and taxi. Any other value, walking
		// included, is always allowed.
		switch(meanOfTransportation)
		{
			case 0:
				return isAirplaneAllowed;
			case 1:
				return isTrainAllowed;
			case 2:
				return isBusAllowed;
			case 3:
				return isShipAllowed;
			case 4:
				return isTaxiAllowed;
			default:
				return true;
		}
	}
}
