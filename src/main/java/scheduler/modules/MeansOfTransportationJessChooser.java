/*
 * Picks the means of transportation usable between two locations and returns them as a list of
 * Integer codes from MeanOfTransportation. One Rete engine is loaded once in the constructor with
 * a rule file, distance threshold facts and a query. Each call resets and reuses that engine:
 * facts about the trip are asserted, the rules run, and the query collects the properMean facts
 * the rules produced, whose names are then mapped to codes. When TestOptions turns the rules off,
 * a fixed distance rule takes the engine's place.
 */
package scheduler.modules;

import java.util.ArrayList;
import java.util.Iterator;

import jess.Fact;
import jess.JessException;
import jess.Rete;
import jess.Token;
import jess.ValueVector;

import scheduler.TestOptions;
import scheduler.modulesinterfaces.MeansOfTransportationProvider;

import world.Location;
import world.MeanOfTransportation;

/**
 * <P>This class implements MeansOfTransportationProvider interface.
 * It delivers means of transportation basing on several specified criteria.
 * It chooses means of transportation using JESS based rules (see Data\JESS means of transportation rules.txt).
 * When the rules are switched off in TestOptions, means of transportation are chosen by distance only.
 * </P>
 * 
 *
 */
public final class MeansOfTransportationJessChooser implements MeansOfTransportationProvider
{

	/**
	 * Constructor. Loads rules from file and defines distance limitation facts and the query.
	 *
	 */
	public MeansOfTransportationJessChooser()
	{
		// Any Jess failure here becomes an unchecked exception, so a chooser can't be built unless
		// the rule file, the facts and the query all load.
		try
		{
			// Field initialisers run before this body, so rete already exists here even though its
			// declaration comes later in the class.
			rete.executeCommand("(batch \"./Data/JESS means of transportation rules.txt\")");
			// As deffacts, these thresholds are re-asserted on every reset, which
			// GetMeansOfTransportation performs before each query, so the rules can compare them
			// with the asserted distance.
			rete.executeCommand("(deffacts distancesLimitations" +
				"(airplaneMinDistance 50.0)" +
				"(trainMinDistance 2.0)" +
				"(busMinDistance 1.0)" +
				"(shipMinDistance 5.0)" +
				"(walkMaxDistance 1.0)" +
				"(taxiMinDistance 1.0)" +
				"(taxiMaxDistance 10.0)" +
				")");			
			// The query matches every properMean fact and binds its single value to ?X.
			rete.executeCommand("(defquery searchProperMeans" +
				"\"Finds properMean facts\"" +
				"(properMean ?X))");
		}
		catch(JessException xcp)
		{
			throw new RuntimeException("Line: " + xcp.getLineNumber() + "\n" +
									   "Context: " + xcp.getContext() + "\n" +
			 						   "Data: " + xcp.getData() + "\n" +
									   "Program text: " + xcp.getProgramText() + "\n" + 
									   "Message: " + xcp.getMessage());
		}
	}
	  
	/**
	 * Rules engine. JESS based.
	 */
	private Rete rete = new Rete();
	
	/**
	 * Returns means of transportation for travelling from origin to destination.
	 * Uses JESS rules unless they are switched off in TestOptions; otherwise chooses by distance only.
	 */
	public ArrayList GetMeansOfTransportation(Location origin, Location destination)
	{
		ArrayList meansOfTransportation = new ArrayList();
		if (TestOptions.ShouldUseRulesChoosingMeansOfTransportation())
		{
			try
			{
				// Reset wipes the previous call's trip facts and restores the deffacts thresholds,
				// so each call reasons only about its own trip.
				rete.reset();
				
				// assert facts
				// assert distance
				rete.executeCommand("(assert (distance " + Location.GetDistance(origin, destination) + "))");
				
				// assert continent names
				if (origin.continentName.compareTo("") != 0 && !TestOptions.ShouldIgnoreContinentIslandInformation())
				{
					// Known names are asserted as quoted strings. A missing name, or any name when
					// TestOptions says to ignore continent and island information, is asserted as
					// the bare symbol NotAvailable, so the rules can tell the two cases apart.
					rete.executeCommand("(assert (continent1 \"" + origin.continentName + "\"))");
				}
				else
				{
					rete.executeCommand("(assert (continent1 " + "NotAvailable" + "))");
				}		
				
				if (destination.continentName.compareTo("") != 0 && !TestOptions.ShouldIgnoreContinentIslandInformation())
				{
					rete.executeCommand("(assert (continent2 \"" + destination.continentName + "\"))");
				}
				else
				{
					rete.executeCommand("(assert (continent2 " + "NotAvailable" + "))");
				}	
				
				// assert island names
				if (origin.islandName.compareTo("") != 0 && !TestOptions.ShouldIgnoreContinentIslandInformation())
				{
					rete.executeCommand("(assert (island1 \"" + origin.islandName + "\"))");
				}
				else
				{
					rete.executeCommand("(assert (island1 " + "NotAvailable" + "))");
				}				
	
				if (destination.islandName.compareTo("") != 0 && !TestOptions.ShouldIgnoreContinentIslandInformation())
				{
					rete.executeCommand("(assert (island2 \"" + destination.islandName + "\"))");
				}
				else
				{
					rete.executeCommand("(assert (island2 " + "NotAvailable" + "))");
				}	
														
				// Fires the rules; the query below reads back whatever properMean facts they
				// asserted.
				rete.executeCommand("(run)");
				
				rete.store("RESULT", rete.runQuery("searchProperMeans", new ValueVector()));
				rete.executeCommand("(store RESULT (run-query searchProperMeans))");
				
				// RESULT holds the query's result iterator as an external address; each element it
				// yields is a Token.
				Iterator resultsIterator = (Iterator)rete.fetch("RESULT").externalAddressValue(null);
				
				ArrayList properMeansOfTransportation = new ArrayList();
				while(resultsIterator.hasNext())
				{
					Token token = (Token)resultsIterator.next();
					// Index 1 skips the query's own trigger fact at index 0. An ordered fact keeps
					// its fields in one multislot, whose element 0 is the value bound to ?X.
					Fact fact = token.fact(1);
					ValueVector multiSlot = fact.get(0).listValue(null);
					properMeansOfTransportation.add(multiSlot.get(0).stringValue(null));
				}
				
				// Names are mapped to codes in the order the query returned them; any name other
				// than the six known ones aborts the whole call.
				Iterator answers = properMeansOfTransportation.iterator();
				while (answers.hasNext())
				{
					String meanOfTransportation = (String)answers.next();
					if (meanOfTransportation.compareTo("Airplane") == 0)
					{
						meansOfTransportation.add(new Integer(MeanOfTransportation.AIRPLANE));
					}
					else if (meanOfTransportation.compareTo("Bus") == 0)
					{
						meansOfTransportation.add(new Integer(MeanOfTransportation.BUS));
					}
					else if (meanOfTransportation.compareTo("Train") == 0)
					{
						meansOfTransportation.add(new Integer(MeanOfTransportation.TRAIN));
					}
					else if (meanOfTransportation.compareTo("Ship") == 0)
					{
						meansOfTransportation.add(new Integer(MeanOfTransportation.SHIP));
					}
					else if (meanOfTransportation.compareTo("Walk") == 0)
					{
						meansOfTransportation.add(new Integer(MeanOfTransportation.WALK));
					}
					else if (meanOfTransportation.compareTo("Taxi") == 0)
					{
						meansOfTransportation.add(new Integer(MeanOfTransportation.TAXI));
					}
					else
					{
						throw new RuntimeException("Unexpected mean of transportation received from the JESS system.");
					}
				}
				
				return meansOfTransportation;
			}
			catch(JessException xcp)
			{
				// Jess failures during a call are rethrown unchecked, keeping only the message.
				throw new RuntimeException("There was a JESS exception in the JESS based means of transportation provider: " + xcp.getMessage());
			}
		}
		else
		{
			// Without rules the list always ends with bus, train, ship and airplane. Walk is added
			// for distances up to 1.0, and taxi for distances above 1.0 up to 10.0, the same
			// numbers as the walk and taxi facts. For example, 0.5 and 1.0 give walk plus the
			// four, 5.0 gives taxi plus the four, and 20.0 gives only the four.
			double distance = Location.GetDistance(origin, destination);
			if (distance <= 1.0f)
			{
				meansOfTransportation.add(new Integer(MeanOfTransportation.WALK));
			}
	
			if (distance >= 1.0f && distance <= 10.0f && distance > 1.0f)
			{
				meansOfTransportation.add(new Integer(MeanOfTransportation.TAXI));
			}
			meansOfTransportation.add(new Integer(MeanOfTransportation.BUS));
			meansOfTransportation.add(new Integer(MeanOfTransportation.TRAIN));
			meansOfTransportation.add(new Integer(MeanOfTransportation.SHIP));
			meansOfTransportation.add(new Integer(MeanOfTransportation.AIRPLANE));
			return meansOfTransportation;
		}
	}
}
