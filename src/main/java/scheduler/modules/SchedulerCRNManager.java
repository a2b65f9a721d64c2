/*
 * Scores travel solutions against a CRN history of past accepted and rejected trips, and records
 * new trips into that history. The constructor loads the history from a file, or falls back to an
 * empty CRN with preset weights, and then registers comparators for the stored features. GetCase
 * turns a ConnectionsFinderTask into a Case of named IEs: means used, departure hour, per-mean
 * ranks, origin, destination, first and last real stations, duration and change count.
 * JudgeTravelSolution matches such a case against the history, AddTravelSolution stores one, and
 * SaveToFile writes the CRN back to the same file.
 */
package scheduler.modules;

import crn.CRN;
import crn.CRNFileParser;
import crn.Case;
import crn.IE;
import crn.comparators.ChangesCountsComparator;
import crn.comparators.DepartureHoursOfDayComparator;
import crn.comparators.LocationsComparator;
import crn.comparators.RanksComparator;
import crn.comparators.TotalDurationsComparator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SimpleTimeZone;

import javax.swing.JOptionPane;

import scheduler.ConnectionsFinderTask;
import scheduler.TravelPartConnectionChunk;
import scheduler.modulesinterfaces.TravelSolutionsJudger;

import world.Location;
import world.MeanOfTransportation;
import world.Station;

/**
 * <P>This class implements TravelSolutionsJudger interface.
 * It uses CRN and user defined history for judging travel solutions.
 * </P>
 * 
 *
 */
public final class SchedulerCRNManager implements TravelSolutionsJudger
{

	/**
	 * Constructor. Parses file with history and fills crn attribute with the parsed CRN.
	 * Also sets up several weights and comparators.
	 * @param historyFileName file name of file containing history in CRN format
	 */
	public SchedulerCRNManager(String historyFileName)
	{
		// Null and empty names are rejected up front because the same name is reused later by
		// SaveToFile.
		if (historyFileName == null)
		{
			throw new NullPointerException("History file name must not be null in SchedulerCRNManager.SchedulerCRNManager().");
		}
		if (historyFileName.length() == 0)
		{
			throw new IllegalArgumentException("History file name must not be empty in SchedulerCRNManager.SchedulerCRNManager().");
		}
		
		try
		{		
			CRNFileParser parser = new CRNFileParser();
			crn = parser.Parse(historyFileName);
		}
		catch(Exception xcp)
		{
			// Any failure while parsing, not only I/O, is shown in a dialog instead of thrown, so
			// construction still succeeds with a fresh history. IE weights are assigned only on
			// this path.
			JOptionPane.showMessageDialog(null, "There was an error while loading the history: " + xcp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			// let's create a new empty, default history
			crn = new CRN();			
			
			// set up weights:
			crn.SetIEWeight("UsedMeanOfTransportation", 3.0f);
			crn.SetIEWeight("DepartureHourOfDay", 0.5f);
			crn.SetIEWeight("Origin", 1.0f);
			crn.SetIEWeight("Destination", 1.0f);
			crn.SetIEWeight("FirstStation", 3.0f);
			crn.SetIEWeight("LastStation", 3.0f);
			crn.SetIEWeight("ChangesCount", 1.0f);
			crn.SetIEWeight("TotalDuration", 1.0f);
			crn.SetIEWeight(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.WALK) + "Rank", 1.0f);
			crn.SetIEWeight(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.TAXI) + "Rank", 1.0f);
			crn.SetIEWeight(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.BUS) + "Rank", 1.0f);
			crn.SetIEWeight(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.TRAIN) + "Rank", 1.0f);
			crn.SetIEWeight(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.SHIP) + "Rank", 1.0f);
			crn.SetIEWeight(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.AIRPLANE) + "Rank", 1.0f);
		}		
		
		// set up comparators:
		crn.AddSpecificComparator("DepartureHourOfDay", new DepartureHoursOfDayComparator());
		// These registrations run on both paths, whether the CRN was parsed or freshly created,
		// and they use the same IE names that GetCase produces.
		crn.AddSpecificComparator("Origin", new LocationsComparator());
		crn.AddSpecificComparator("Destination", new LocationsComparator());
		crn.AddSpecificComparator("ChangesCount", new ChangesCountsComparator());		
		crn.AddSpecificComparator("TotalDuration", new TotalDurationsComparator());
		crn.AddSpecificComparator(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.WALK) + "Rank", new RanksComparator());
		crn.AddSpecificComparator(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.TAXI) + "Rank", new RanksComparator());
		crn.AddSpecificComparator(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.SHIP) + "Rank", new RanksComparator());
		crn.AddSpecificComparator(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.AIRPLANE) + "Rank", new RanksComparator());
		crn.AddSpecificComparator(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.BUS) + "Rank", new RanksComparator());
		crn.AddSpecificComparator(MeanOfTransportation.GetMeanOfTransportationString(MeanOfTransportation.TRAIN) + "Rank", new RanksComparator());
			
		// Kept so that SaveToFile writes to the file the history was loaded from, or failed to
		// load from.
		this.historyFileName = historyFileName;
	}
	
	/**
	 * Gets CRN object.
	 * @return CRN object.
	 */
	public CRN GetCRN()
	{
		// Returns the held reference, so changes made through it are what SaveToFile later writes.
		return crn;
	}
	
	/**
	 * File name of file which stored crn.
	 */
	private String historyFileName = null;
	
	/**
	 * The CRN stored by this class.
	 */
	private CRN crn = null;
	
	/**
	 * Saves crn to the file with the name which was passed to the constructor.
	 */
	public void SaveToFile()
	{
		try
		{
			// A write failure is shown in a dialog and swallowed, so callers cannot detect that
			// the history was not saved.
			crn.StoreToFile(historyFileName);
		}
		catch(IOException xcp)
		{
			JOptionPane.showMessageDialog(null, "There was an error while saving the history: " + xcp.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}	

	/**
	 * Judges travel solution using CRN.
	 */
	public double JudgeTravelSolution(ConnectionsFinderTask travelSolution)
	{
		if (travelSolution == null)
		{
			throw new NullPointerException("Travel solution must not be null in SchedulerCRNManager.JudgeTravelSolution().");
		}

		// The probe case is built as accepted. The sign of the result comes from the matched
		// history case's flag, not from this one.
		Case travelSolutionCase = GetCase(travelSolution, true);
		Case theMostSimilarCase = crn.FindTheMostSimilarCase(travelSolutionCase);
		// With no similar case found the solution scores a neutral 0.0. Otherwise the similarity
		// is returned positive if the matched case was accepted and negated if it was rejected, so
		// a similarity of 0.8 gives 0.8 or -0.8.
		if (theMostSimilarCase == null)
		{
			return 0.0;
		}
		else
		{
			if (theMostSimilarCase.IsAccepted())
			{
				return theMostSimilarCase.GetSimilarity();
			}
			else
			{
				return -1.0f * theMostSimilarCase.GetSimilarity();
			}
		}
	}
	
	/**
	 * <P>Adds travelSolution to the history with fAccepted value.
	 * Value of the travel solution is equal to 1.0 during adding.
	 * </P>
	 */
	public void AddTravelSolution(ConnectionsFinderTask travelSolution, boolean fAccepted)
	{
		final float defaultWeightForNewIEs = 1.0f;
		
		// GetCase rejects a null travel solution, so this method needs no check of its own.
		Case crnCase = GetCase(travelSolution, fAccepted);
		crn.AddCase(crnCase, defaultWeightForNewIEs);
	}
	
	private Case GetCase(ConnectionsFinderTask travelSolution, boolean fAccepted)
	{
		if (travelSolution == null)
		{
			throw new NullPointerException("Travel solution must not be null in SchedulerCRNManager.GetCase().");
		}
	
		// build crn case
		Case crnCase = new Case("CRN Case", fAccepted, null);
		// add used means of transportation
		ArrayList usedMeansOfTransportation = travelSolution.GetUsedMeansOfTransportation(); 
		// One IE is added per entry of the used-means list, so a mean listed twice yields two
		// identical IEs.
		Iterator iterator = usedMeansOfTransportation.iterator();
		while (iterator.hasNext())
		{
			crnCase.AddIEReference(new IE("UsedMeanOfTransportation", MeanOfTransportation.GetMeanOfTransportationString(((Integer)iterator.next()).intValue())));
		}
		
		// add departure hour of day
		Calendar calendar = Calendar.getInstance(new SimpleTimeZone(0, "GMT"));
		// The hour is read in GMT, so the same instant gives the same hour whatever the machine's
		// default time zone.
		calendar.setTime(travelSolution.GetFirstConnectionChunk().GetStartDate());
		crnCase.AddIEReference(new IE("DepartureHourOfDay", Integer.toString(calendar.get(Calendar.HOUR_OF_DAY))));
	
		// add ranks of means of transportation
		HashMap map = new HashMap();
		// Counts chunks per mean of transportation. For chunks BUS, BUS, WALK, TRAIN, TRAIN the
		// map becomes BUS=2, WALK=1, TRAIN=2.
		iterator = travelSolution.GetConnectionChunks();
		while (iterator.hasNext())
		{	
			TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)iterator.next();
			Integer meanOfTransportation = new Integer(chunk.GetMeanOfTransportation());
			if (map.containsKey(meanOfTransportation))
			{
				Integer counter = (Integer)map.get(meanOfTransportation);
				counter = new Integer(counter.intValue() + 1);
				map.put(meanOfTransportation, counter);				
			}
			else
			{
				Integer counter = new Integer(1);
				map.put(meanOfTransportation, counter);
			}
		}
	
		// distinct usage counts in descending order
		ArrayList ranking = new ArrayList(map.size());
		// Insertion keeps ranking sorted in descending order and skips a count that is already
		// present, so the example yields [2, 1].
		iterator = map.values().iterator();
		while (iterator.hasNext())
		{
			Integer counter = (Integer)iterator.next();
			
			boolean fAdded = false;
			for (int i=0; i<ranking.size(); i++)
			{
				Integer rankingCounter = (Integer)ranking.get(i);
				if (counter.intValue() > rankingCounter.intValue())
				{
					ranking.add(i, counter);
					fAdded = true;
					break;
				}
				else if (counter.intValue() == rankingCounter.intValue())
				{
					fAdded = true;
					// do nothing
					break;
				}
			}
			if (!fAdded)
			{
				ranking.add(counter);
			}
		}
	
		// Assigns competition-style places. Each mean whose count equals the current ranking count
		// gets the current place, and the place then advances by the number of means that shared
		// it. In the example BUS and TRAIN both get rank 1, then WALK gets rank 3, not 2.
		int place = 1;
		iterator = ranking.iterator();
		while(iterator.hasNext())
		{
			Integer counter = (Integer)iterator.next();
			
			int addedPlaces = 0;
			// Means come from the used-means list, so each must appear as some chunk's mean, or
			// map.get returns null and the comparison fails. A mean seen only in chunks gets no
			// Rank IE, and a mean listed twice gets two IEs and advances the place twice.
			Iterator meansOfTransportation = usedMeansOfTransportation.iterator();
			while (meansOfTransportation.hasNext())
			{
				Integer meanOfTransportation = (Integer)meansOfTransportation.next();
				Integer mapCounter = (Integer)map.get(meanOfTransportation);
				if (counter.intValue() == mapCounter.intValue())
				{
					crnCase.AddIEReference(new IE(MeanOfTransportation.GetMeanOfTransportationString(meanOfTransportation.intValue()) + "Rank", Integer.toString(place)));
					addedPlaces++;
				}
			}
			place += addedPlaces;
		}
	
		// add travels locations
		Location origin = travelSolution.GetFirstConnectionChunk().GetOrigin();
		// Locations are encoded as "x;y", taken from the first chunk's origin and the last chunk's
		// destination.
		crnCase.AddIEReference(new IE("Origin", origin.x + ";" + origin.y));	
	
		Location destination = travelSolution.GetLastConnectionChunk().GetDestination();
		crnCase.AddIEReference(new IE("Destination", destination.x + ";" + destination.y));		
	
		// Null stations and the virtual taxi and walk stations are skipped. firstStation takes the
		// first qualifying station in chunk order, checking a chunk's origin before its
		// destination. lastStation is overwritten by every qualifying station, so it ends as the
		// last one, with a destination winning over an origin within a chunk.
		Station firstStation = null;
		Station lastStation = null;
		// add the most important travel vertices (first and last non-virtual stations):
		iterator = travelSolution.GetConnectionChunks();
		while (iterator.hasNext())
		{	
			TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)iterator.next();
			Station originStation = chunk.GetOriginStation();
			Station destinationStation = chunk.GetDestinationStation();
			if (originStation != null && originStation.name.compareTo("Virtual Taxi Station") != 0 && originStation.name.compareTo("Virtual Walk Station") != 0)
			{
				if (firstStation == null)
				{
					firstStation = originStation;
				}
			}
			if (destinationStation != null && destinationStation.name.compareTo("Virtual Taxi Station") != 0 && destinationStation.name.compareTo("Virtual Walk Station") != 0)
			{
				if (firstStation == null)
				{
					firstStation = destinationStation;
				}
			}
			if (originStation != null && originStation.name.compareTo("Virtual Taxi Station") != 0 && originStation.name.compareTo("Virtual Walk Station") != 0)
			{
				lastStation = originStation;
			}
			if (destinationStation != null && destinationStation.name.compareTo("Virtual Taxi Station") != 0 && destinationStation.name.compareTo("Virtual Walk Station") != 0)
			{
				lastStation = destinationStation;
			}			
		}
		// If every station was null or virtual, the case has no FirstStation or LastStation IE.
		if (firstStation != null)
		{
			crnCase.AddIEReference(new IE("FirstStation", firstStation.name));
		}
		if (lastStation != null)
		{
			crnCase.AddIEReference(new IE("LastStation", lastStation.name));
		}
	
		// add total travel duration
		crnCase.AddIEReference(new IE("TotalDuration", Integer.toString(travelSolution.GetTotalDuration())));
	
		// add changes count
		crnCase.AddIEReference(new IE("ChangesCount", Integer.toString(travelSolution.GetChangesCount())));
		
		// Duration and change count are stored as decimal strings, like every other IE value built
		// here.
		return crnCase;
	}
}
