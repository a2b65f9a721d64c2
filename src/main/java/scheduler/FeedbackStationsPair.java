package scheduler;

import world.Station;

/** A pair of stations: an <code>originStation</code> and a <code>destinationStation</code>.
 */
public final class FeedbackStationsPair 
{
  /**
   * Both fields start null and are public, for callers to set directly.
   */
  public Station originStation = null;
  
  public Station destinationStation = null;
}
