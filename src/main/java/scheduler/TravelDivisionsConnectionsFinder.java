package scheduler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import scheduler.modules.ConnectionsFinderTasksManager;
import scheduler.modulesinterfaces.ChangesJudger;
import scheduler.modulesinterfaces.ConnectionsTravelInfoProvider;

import world.Connection;
import world.Location;
import world.MeanOfTransportation;
import world.Station;
import world.TravelTime;

/**
 * <p>Finds connections for the travel which division 
 * has been calculated with <code>TravelDivisionsFinder</code>.</p>
 * <p>Walking and taxi travel parts are not searched for connections, only
 * their dates are solved from the neighbouring connections.</p>
 *
 */
public final class TravelDivisionsConnectionsFinder {
	
	
	///////////////////////////////////////////////////////////////////////////
	//							Data actors									 //
	///////////////////////////////////////////////////////////////////////////
	
	
	
	private ConnectionsTravelInfoProvider infoProvider = null;
	
	
	
	/**
	 * <p>Sets travel info provider which data will be used during the 
	 * connections searching.</p>
	 * <p>Always set the provider before trying and use of the finder.</p>
	 * 
	 * @param infoProvider Connections info provider to set.
	 * Must not be null, if null then NullPointerException will be raised.
	 */
	public void SetTravelInfoProvider(ConnectionsTravelInfoProvider infoProvider /* in */) 
	{
		if(infoProvider == null)
		{
			throw new NullPointerException("The travel info provider must not " +
				"be null in TravelDivisionsConnectionsFinder.SetTraverlInfoProvider().");
		}
		this.infoProvider = infoProvider;
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////
	//							Travel connections finding					 //
	///////////////////////////////////////////////////////////////////////////
	
	
	
	/**
	 * <p>Finds possible connections for the whole travel for the given
	 * travel divisions list and travel constraints.</p>
	 * <p>The travel divisions list may be retrieved with 
	 * <code>TravelDivisionsFinder</code>.</p>
	 * <p>The travel constraints describe how the connections should be limited,
	 * see the <code>TravelConstraints</code> documentation for details
	 * about those constraints.</p>
	 * <p>Note that it is the caller responsibilty to treat the given 
	 * travel constraits with enough care or to adjust them 
	 * if returned connections do not meet required constraint conditions.
	 * </p>
	 * 
	 * @param travelDivisionsList Travel divivisions list for which connections
	 * will be found. Must not be null, if null then NullPointerException
	 * will be raised.
	 * @param travelConstraints Travel constraints describing which connections 
	 * should be found. Must not be null, 
	 * if null then NullPointerException will be raised.
	 * @return ArrayList (lifetime is limited and controlled only by the caller)
	 * of ConnectionsFinderTask objects with their connection chunks
	 * which list the possible travel routes (solutions)
	 * for the travel for which connections are being found.
	 * The list may be an empty one if there were no routes found.
	 */
	public ArrayList FindConnections(ArrayList travelDivisionsList, TravelConstraints travelConstraints) 
	{
		if(travelDivisionsList == null)
		{
			throw new NullPointerException("Travel divisions list must not be null " +
				"in TravelDivisionsConnectionsFinder.FindConnections().");
		}
		if(travelConstraints == null)
		{
			throw new NullPointerException("Travel constraints must not be null " +
				"in TravelDivisionsConnectionsFinder.FindConnections().");
		}
		// The provider, judger and tasks manager must all be set through their setters first.
		if(infoProvider == null)
		{
			throw new RuntimeException("Set the travel info provider first in " +
				"TravelDivisionsConnectionsFinder.FindConnections().");
		}
		if(changesJudger == null)
		{
			throw new RuntimeException("Set the changes judger first in " +
				"TravelDivisionsConnectionsFinder.FindConnections().");
		}
		if(tasksManager == null)
		{
			throw new RuntimeException("Set the tasks manager first in " +
				"TravelDivisionsConnectionsFinder.FindConnections().");
		}
		
		// Private helpers read these constraints and fRevert for the rest of the call, so one
		// finder runs one search at a time.
		travelConstraint = travelConstraints;
		
		ArrayList resultsList = new ArrayList();
		
		Date departureLimit = null;
		Date arrivalLimit = null;
		// Departure-limited travel is searched forward from the date limit, with no arrival bound.
		if(travelConstraints.fIsLimitDeparture)
		{
			departureLimit = travelConstraints.dateLimit;
			arrivalLimit = null;
			fRevert = false;
		}
		else
		{
			// Arrival-limited travel is searched backwards from the date limit, and the current
			// time becomes the arrival bound nothing may lie before.
			departureLimit = travelConstraints.dateLimit;
			arrivalLimit = new Date();
			fRevert = true;
		}

		Iterator iterator = travelDivisionsList.iterator();
		while(iterator.hasNext())
		{
			TravelPartsList travelPartsList = (TravelPartsList)iterator.next();
			if(fRevert)
			{
				// Reverting the parts lets the search start at the final destination.
				travelPartsList = travelPartsList.GetRevertedList();
			}
			// Note the function adds result of the work to the given list
			FindConnections(travelPartsList, departureLimit, arrivalLimit, 
				resultsList);
		}

		// Tasks are dropped before reverting back, while the chunks are still in the search order
		// the checks expect.
		DropTasksBreakingConstraints(resultsList);
		if(fRevert)
		{
			// Each task is rebuilt with its chunks in travel order and each chunk turned around.
			ArrayList revertedResults = new ArrayList(resultsList.size());
			iterator = resultsList.iterator();
			while(iterator.hasNext())
			{
				ConnectionsFinderTask task = (ConnectionsFinderTask)iterator.next();
				ConnectionsFinderTask revertedTask = new ConnectionsFinderTask();
				revertedTask.connection = task.connection;
				revertedTask.dayOfWeek = task.dayOfWeek;
				
				int chunksCount = task.GetConnectionChunksCount();
				for(int i = chunksCount - 1;i >= 0; i--)
				{
					TravelPartConnectionChunk chunk = task.GetChunk(i);
					revertedTask.AddConnectionChunk(chunk.GetRevertedConnectionChunk());
				}
				revertedResults.add(revertedTask);
			}
			resultsList = revertedResults;
		}
		// Similar solutions are compared in travel order, after reverting back.
		RemoveSimilarSolutions(resultsList);
		return resultsList;
	}
	
	
	
	////////////////////////////////////////////////////////////////
	//		Similar solutions removing							  //
	////////////////////////////////////////////////////////////////
	
	
	
	private void RemoveSimilarSolutions(ArrayList solutionsList) 
	{
		// Keeps one task per group of similar tasks: the one with the lower average change
		// duration, or on a tie the lower maximum change duration. On a full tie the earlier one
		// stays. A task is compared only with the first similar kept task. A replacing task moves
		// to the end of the kept list. An empty list stays empty.
		if(solutionsList == null)
		{
			throw new NullPointerException("Solutions list must not be null in " +
				"TravelDivisionsConnectionsFinder.RemoveSimilarSolutions().");
		}
		ArrayList base = new ArrayList();
		
		Iterator iterator = solutionsList.iterator();
		while(iterator.hasNext())
		{
			ConnectionsFinderTask task = (ConnectionsFinderTask)iterator.next();
			boolean fSimilarExists = false;
			Iterator baseIterator = base.iterator();
			while(baseIterator.hasNext())
			{
				ConnectionsFinderTask baseTask = (ConnectionsFinderTask)baseIterator.next();
				if(!task.IsSimilar(baseTask))
				{
					continue;
				}
				boolean fReplace = false;
				int taskAverageDuration = task.GetAverageChangeDuration();
				int baseTaskAverageDuration = baseTask.GetAverageChangeDuration();
				if(taskAverageDuration < baseTaskAverageDuration)
				{
					fReplace = true;
				}
				if(taskAverageDuration == baseTaskAverageDuration)
				{
					int taskMaxDuration = task.GetMaxChangeDuration();
					int baseTaskMaxDuration = baseTask.GetMaxChangeDuration();
					if(taskMaxDuration < baseTaskMaxDuration)
					{
						fReplace = true;
					}
				}
				
				if(fReplace)
				{
					base.remove(baseTask);
					base.add(task);
				}
				fSimilarExists = true;
				break;
			}
			if(!fSimilarExists)
			{
				base.add(task);
			}
		}
		solutionsList.clear();
		solutionsList.addAll(base);
	}

	
	
	///////////////////////////////////////////////////////////////////////////
	//							Travel connections finding					 //
	///////////////////////////////////////////////////////////////////////////
	
	
	
	/**
	 * Flag which is true if we are searching for revert connections
	 * when the travel is limited from the arrival time.
	 */
	private boolean fRevert = false;
	
	
	private TravelConstraints travelConstraint = null;
	
	
	
	/**
	 * <p>The main finding connections routine.</p>
	 * <p>The routine finds possible connections for a travel which is determined
	 * by the travel parts list. Walking and taxi parts get connection chunks
	 * without dates, the other parts are searched station by station
	 * with the tasks manager, limited by the travel constraints.</p>
	 *
	 * @param travelPartsList Travel parts list which determines the travel
	 * for which connections are being found. 
	 * Must not be null, if null, NullPointerException will be raised.
	 * @param departureLimit Departure date limit, that is a date after which 
	 * the travel must start or if revert logic is used date the travel
	 * must end beefore it. Must not be null, 
	 * if null, NullPointerException will be raised.
	 * @param arrivalLimit Arrival date limit the date when the travel must end
	 * if revert logic is used. May be null if revert logic is not used.
	 * @param resultsList List to which results will be added,
	 * never will be set to null. Must not be null, 
	 * if null, NullPointerException will be raised.
	 * The results list is gradually being filled with the possible solutions for
	 * the given travel parts which meet constraints.
	 */
	private void FindConnections(TravelPartsList travelPartsList, Date departureLimit, 
			Date arrivalLimit, ArrayList resultsList)
	{
		if(travelPartsList == null)
		{
			throw new NullPointerException("Travel parts list must not be null " +
				"in TravelDivisionsConnectionsFinder.FindConnections().");
		}
		if(departureLimit == null)
		{
			throw new NullPointerException("Departure time limit must not be null " +
				"in TravelDivisionsConnectionsFinder.FindConnections().");	
		}
		if(!fRevert && arrivalLimit != null && !departureLimit.before(arrivalLimit))
		{
			throw new IllegalArgumentException("The departure date limit " +
				"must be earlier then the arrival date limit " +
				"in TravelDivisionsConnectionsFinder.FindConnections().");	
		}
		if(fRevert && arrivalLimit != null && !departureLimit.after(arrivalLimit))
		{
			throw new IllegalArgumentException("The departure date limit " +
				"must be later then the arrival date limit " +
				"since reverting in TravelDivisionsConnectionsFinder.FindConnections().");	
		}
		if(resultsList == null)
		{
			throw new NullPointerException("Results list must not be null " +
				"in TravelDivisionsConnectionsFinder.FindConnections().");
		}
		
		
		if(travelPartsList.GetTravelPartsCount() == 0)
		{
			return;
		}
		
		////////////////////////////////////////////////////////////////////////
		// routes is a list of currently possible routes
		// over the travel parts processed so far.
		////////////////////////////////////////////////////////////////////////
		ArrayList routes = new ArrayList();
		
		boolean fHasInitiatedNonWalkTaxiPart = false;
		
		
		Iterator iterator = travelPartsList.GetTravelParts();
		while(iterator.hasNext())
		{
			TravelPart travelPart = (TravelPart)iterator.next();
			
			int meanOfTransportation = travelPart.GetMeanOfTransportation();
			if(meanOfTransportation == MeanOfTransportation.WALK || 
					meanOfTransportation == MeanOfTransportation.TAXI)
			{
				// Walking and taxi parts are not searched in the timetable. Each route gets its
				// own copy of this chunk.
				TravelPartConnectionChunk connectionChunk = new 
					TravelPartConnectionChunk(meanOfTransportation, 
					travelPart.GetOrigin(), travelPart.GetDestination());
				connectionChunk.SetOriginStation(travelPart.GetOriginStation());
				connectionChunk.SetDestinationStation(travelPart.GetDestinationStation());
				connectionChunk.SetEndDate(null);
				
				// The chunk starts when the last chunk of each route ends,
				// its end date is solved later
				ArrayList tasksToBeRemoved = new ArrayList();
				Iterator routesIterator = routes.iterator();
				while(routesIterator.hasNext())
				{
					ConnectionsFinderTask task = (ConnectionsFinderTask)routesIterator.next();
					TravelPartConnectionChunk chunkCopy = (TravelPartConnectionChunk)connectionChunk.clone();
					// The last chunk may be an earlier walking or taxi chunk without an end date.
					// The start then stays unset too.
					chunkCopy.SetStartDate(task.GetLastConnectionChunk().GetEndDate());
					task.AddConnectionChunk(chunkCopy);
					
					// The working data is reset, so the next part starts at this part's
					// destination station with no connection.
					task.currentStation = travelPart.GetDestinationStation();
					task.startStation = travelPart.GetDestinationStation();
					task.connection = null;
					task.dayOfWeek = 0;
					task.startStationDepartureDate = null;
					
					if(task.GetChangesCount() > travelConstraint.maxChangesCount)
					{
						tasksToBeRemoved.add(task);
					}
				}
				// When every route breaks maxChangesCount, the whole division gives no result.
				if(routes.size() == tasksToBeRemoved.size() && routes.size() > 0)
				{
					return;
				}

				routes.removeAll(tasksToBeRemoved);
				
				// When no route exists yet, a fresh route is started with this chunk, left
				// undated.
				if(routes.size() == 0)
				{
					ConnectionsFinderTask task = new ConnectionsFinderTask();
					
					connectionChunk.SetStartDate(null);
							// !!!Discuss if set to the departure date
							// in the case when the taxi is called for the first
							// or after when too much changes ago were performed
					task.AddConnectionChunk(connectionChunk);
					task.currentStation = travelPart.GetDestinationStation();
					task.startStation = travelPart.GetDestinationStation();
					task.connection = null;
					task.dayOfWeek = 0;
					task.startStationDepartureDate = null;
					
					if(task.GetChangesCount() <= travelConstraint.maxChangesCount)
					{
						routes.add(task);
					}
				}
				continue;
			}
			
			// Fill the tasks manager with the starting tasks of this travel part,
			// either continuing the existing routes or departing
			// from the origin station.
			tasksManager.Clear();
			// The flag is true once an earlier part found starting connections. Each route then
			// continues from its last dated chunk.
			if(fHasInitiatedNonWalkTaxiPart)
			{
				Iterator routesIterator = routes.iterator();
				while(routesIterator.hasNext())
				{
					ConnectionsFinderTask task = (ConnectionsFinderTask)routesIterator.next();
					
					Station changeStation = travelPart.GetOriginStation();
					TravelPartConnectionChunk lastWithEndDate = task.GetLastConnectionChunkWithEndDate();
					// A route with no dated chunk adds no tasks, so it is dropped when this part
					// ends.
					if(lastWithEndDate == null)
					{
						continue;
					}
					Date changeStartTime = (Date)lastWithEndDate.GetEndDate().clone();
					
					int sign = 1;
					if(fRevert)
					{
						sign = -1;
					}
					
					// A trailing walking or taxi chunk has no end date yet, so its time is added
					// to the last real arrival. Example: a walk of 3 distance units with a minimum
					// change time of 10 shifts by max(15, 10) = 15 minutes. A taxi ride of 20
					// units shifts by 30 + 2*10 = 50 minutes.
					if(task.GetLastConnectionChunk() != task.GetLastConnectionChunkWithEndDate())
					{
						TravelPartConnectionChunk lastChunk = task.GetLastConnectionChunk();
						// walking
						if(lastChunk.GetMeanOfTransportation() == MeanOfTransportation.WALK)
						{
							TravelTime.ShiftDate(changeStartTime, sign * 
								Math.max(GetWalkReservationTime(lastChunk), travelConstraint.minChangeTime));
						}
						// taxi
						if(lastChunk.GetMeanOfTransportation() == MeanOfTransportation.TAXI)
						{
							TravelTime.ShiftDate(changeStartTime, sign * 
								(GetTaxiDriveReservationTime(lastChunk) + 2*travelConstraint.minChangeTime));
						}
					}
					
					// Flights and cruises need time before departure. The value is kept on the
					// task so the constraint checks and date solving can account for it.
					int extraTimeBeforeDeparture = 0;
					// flight
					if(meanOfTransportation == MeanOfTransportation.AIRPLANE)
					{
						extraTimeBeforeDeparture = travelConstraint.timeBeforeFlight;
					}
					// cruise
					if(meanOfTransportation == MeanOfTransportation.SHIP)
					{
						extraTimeBeforeDeparture = travelConstraint.timeBeforeCruise;
					}
					if(extraTimeBeforeDeparture > 0)
					{
						TravelTime.ShiftDate(changeStartTime, sign * extraTimeBeforeDeparture);
					}
					
					// Look for changes at the origin station first.
					ArrayList continuationConnections =  GetChangeConnections(travelPart.GetMeanOfTransportation(), 
							changeStation, travelPart.GetDestinationStation(), changeStartTime, arrivalLimit, new boolean[1]);
					if(continuationConnections.size() == 0)
					{
						// No change found, take up to four departing
						// connections instead.
						continuationConnections = GetDeparturingConnections(travelPart.GetMeanOfTransportation(), 
							changeStation, travelPart.GetDestinationStation(), changeStartTime, arrivalLimit, 4);
					}
					Iterator connectionsIterator = continuationConnections.iterator();
					while(connectionsIterator.hasNext())
					{
						ConnectionsFinderTask changeTask = (ConnectionsFinderTask)connectionsIterator.next();
						ConnectionsFinderTask taskCopy = (ConnectionsFinderTask)task.clone();
						taskCopy.SetCurrentWorkingData(changeTask);
						
						if(taskCopy.GetChangesCount() <= travelConstraint.maxChangesCount)
						{
							// Visited stations are tracked per ride, so the copy starts a new set
							// at the change station.
							taskCopy.ClearVisitedStations();
							taskCopy.AddVisitedStation(changeStation);
							taskCopy.fDirect = IsDirectConnection(
								taskCopy.connection.GetStationIndex(changeStation), 
								taskCopy.connection.GetStationIndex(travelPart.GetDestinationStation()));
							
							taskCopy.extraTimeBeforeDeparture = extraTimeBeforeDeparture;
							tasksManager.AddTask(taskCopy);
						}
					}
				}
			}
			else
			{
				// For the first non-walking part, searching starts at the departure limit.
				Date searchStartTime = (Date)departureLimit.clone();
				int extraTimeBeforeDeparture = 0;
				// At most one route can exist here, started by leading walking or taxi parts.
				if(routes.size() == 1)
				{
					int timeShift = 0;
					ConnectionsFinderTask previousTask = (ConnectionsFinderTask)routes.get(0);
					TravelPartConnectionChunk lastChunk = previousTask.GetLastConnectionChunk();
					if(lastChunk.GetEndDate() != null)
					{
						searchStartTime = lastChunk.GetEndDate();
					}
					else
					{
					
						int sign = 1;
						if(fRevert)
						{
							sign = -1;
						}
						
						// walking
						if(lastChunk.GetMeanOfTransportation() == MeanOfTransportation.WALK)
						{
							// Example: a walk of 3 units with a minChangeTime of 10 gives 15
							// minutes. A taxi ride of 20 units gives 30 + 10 = 40 minutes.
							timeShift = sign * Math.max(GetWalkReservationTime(lastChunk), 
								travelConstraint.minChangeTime);
						}
						// taxi
						if(lastChunk.GetMeanOfTransportation() == MeanOfTransportation.TAXI)
						{
							timeShift = sign * (GetTaxiDriveReservationTime(lastChunk) +
								travelConstraint.minChangeTime);
						}
						// flight
						if(meanOfTransportation == MeanOfTransportation.AIRPLANE)
						{
							extraTimeBeforeDeparture = travelConstraint.timeBeforeFlight;
						}
						// cruise
						if(meanOfTransportation == MeanOfTransportation.SHIP)
						{
							extraTimeBeforeDeparture = travelConstraint.timeBeforeCruise;
						}
						if(extraTimeBeforeDeparture > 0)
						{
							timeShift += sign * extraTimeBeforeDeparture;
						}
						// This shifts the clone of the departure limit in place.
						TravelTime.ShiftDate(searchStartTime, timeShift);
					}
				}
				ArrayList startingConnections = GetDeparturingConnections(travelPart.GetMeanOfTransportation(), 
					travelPart.GetOriginStation(), travelPart.GetDestinationStation(), searchStartTime, 
					arrivalLimit, 5);
				// With no starting connections the queue stays empty and the division ends after
				// this part.
				fHasInitiatedNonWalkTaxiPart = startingConnections.size() > 0;
	
				Iterator connectionsIterator = startingConnections.iterator();
				while(connectionsIterator.hasNext())
				{
					ConnectionsFinderTask startTask = (ConnectionsFinderTask)connectionsIterator.next();
					startTask.fDirect = IsDirectConnection(
						startTask.connection.GetStationIndex(travelPart.GetOriginStation()), 
						startTask.connection.GetStationIndex(travelPart.GetDestinationStation()));
					
					// With no earlier route, every starting connection becomes a route of its own.
					if(routes.size() == 0)
					{
						startTask.extraTimeBeforeDeparture = extraTimeBeforeDeparture;
						tasksManager.AddTask(startTask);
						startTask.AddVisitedStation(travelPart.GetOriginStation()); 
						continue;
					}
					
					Iterator routesIterator = routes.iterator();
					while(routesIterator.hasNext())
					{
						ConnectionsFinderTask routesTask = (ConnectionsFinderTask)routesIterator.next();
						ConnectionsFinderTask routesTaskCopy = (ConnectionsFinderTask)routesTask.clone();
						// Otherwise each earlier route is copied for every starting connection.
						routesTaskCopy.SetCurrentWorkingData(startTask);
						
						if(routesTaskCopy.GetChangesCount() <= travelConstraint.maxChangesCount)
						{
							routesTaskCopy.ClearVisitedStations();
							routesTaskCopy.AddVisitedStation(startTask.currentStation);
					
							routesTaskCopy.extraTimeBeforeDeparture = extraTimeBeforeDeparture;
							tasksManager.AddTask(routesTaskCopy);
						}
					}
				}
			}

			///////////////////////////////////////////
			// Calculate results for tasks
			///////////////////////////////////////////
			
			// Tasks which reach the destination station of the travel part.
			ArrayList completeTravelPartSolutions =  new ArrayList();
			
			while(tasksManager.GetTasksCount() > 0)
			{
				// Each pass moves a task one stop along its connection and queues it again. A task
				// leaves the queue when its connection ends, when it would revisit a stop, or when
				// it reaches the part's destination.
				ConnectionsFinderTask task = tasksManager.GetTask();
				
				int currentStationIndex = task.connection.GetStationIndex(task.currentStation);
				if((!fRevert && currentStationIndex < task.connection.GetStations().size() - 1) || 
						(fRevert && currentStationIndex > 0))
				{
					int startStationIndex = task.connection.GetStationIndex(task.startStation);
					// Connection times are minutes. Dates along the ride are the start date plus
					// the difference from this departure. Example: leaving at minute 600 and
					// arriving at minute 730 gives an end 130 minutes after the start date. When
					// reverting, the difference is negative and the date moves earlier.
					int startStationDepartureTime = task.connection.GetDepartureTime(startStationIndex);
					
					Station nextStation;
					if(!fRevert)
					{
						nextStation = (Station)task.connection.GetStations().get(++currentStationIndex);
						// currentStationIndex is already increased
					}
					else
					{
						nextStation = (Station)task.connection.GetStations().get(--currentStationIndex);
					}
					// A stop seen before on this ride drops the task, which is not queued again.
					if(task.HasVisitedStation(nextStation))
					{
						continue;
					}
					task.currentStation = nextStation;
					task.AddVisitedStation(nextStation);
					
					if(nextStation.IsEqual(travelPart.GetDestinationStation()))
					{
						// We arrived the stop we wanted to arrive, making all
						// needed updates in the task and adding it to the solutions
						// if its finish time is valid.
						TravelPartConnectionChunk connectionChunk = new TravelPartConnectionChunk(
							task.connection.GetMeanOfTransportation(), task.startStation.GetLocation(), 
							task.currentStation.GetLocation());
						connectionChunk.SetRealConnection(task.connection);
						connectionChunk.SetOriginStation(task.startStation);
						connectionChunk.SetOriginStationIndex(startStationIndex);
						connectionChunk.SetStartDate(task.startStationDepartureDate);
						connectionChunk.SetDestinationStation(task.currentStation);
						connectionChunk.SetDestinationStationIndex(currentStationIndex);
						connectionChunk.extraTimeBeforeDeparture = task.extraTimeBeforeDeparture;
						
						int endStationArrivalTime = task.connection.GetArrivalTime(currentStationIndex);
						Date endTime = (Date)task.startStationDepartureDate.clone();
						
						TravelTime.ShiftDate(endTime, endStationArrivalTime - startStationDepartureTime);
						// When reverting, a ride reaching the stop before the arrival limit is
						// dropped.
						if(fRevert && endTime.before(arrivalLimit))
						{
							continue;
						}
						
						connectionChunk.SetEndDate(endTime);
						task.AddConnectionChunk(connectionChunk);
						
						completeTravelPartSolutions.add(task);
						continue;
					}
					else if(task.GetChangesCount() < travelConstraint.maxChangesCount)
					{
						// Find options for changes.
						int currentStationArrivalTime = task.connection.GetArrivalTime(currentStationIndex);
						Date changeStartTime = (Date)task.startStationDepartureDate.clone();
						TravelTime.ShiftDate(changeStartTime, currentStationArrivalTime - startStationDepartureTime);
						
						boolean[] fTooLongChangesExist = new boolean[1];
						ArrayList changeConnections = GetChangeConnections(travelPart.GetMeanOfTransportation(), 
								task.currentStation, travelPart.GetDestinationStation(), changeStartTime,
								arrivalLimit, fTooLongChangesExist);
						
						if(changeConnections.size() == 0 && fTooLongChangesExist[0])
						{
							// Shift the search start time by the minimum change time and 
							// find departing connections from this time.
					
							int sign = 1;
							if(fRevert)
							{
								sign = -1;
							}
							// The arrival time stays the end date of the closed connection.
							Date searchStartTime = (Date)changeStartTime.clone();
							TravelTime.ShiftDate(searchStartTime, sign * travelConstraint.minChangeTime);
							changeConnections = GetDeparturingConnections(travelPart.GetMeanOfTransportation(), 
									task.currentStation, travelPart.GetDestinationStation(), searchStartTime,
									arrivalLimit, 4);
						}
						
						Iterator connectionsIterator = changeConnections.iterator(); 
						while(connectionsIterator.hasNext())
						{
							ConnectionsFinderTask changeTask = (ConnectionsFinderTask)connectionsIterator.next();
							
							if(changeTask.connection.IsEqual(task.connection))
							{
								// Do not add the occasional continuation of the
								// same connection.
								continue;
							}
							changeTask.fDirect = IsDirectConnection(
								changeTask.connection.GetStationIndex(task.currentStation), 
								changeTask.connection.GetStationIndex(travelPart.GetDestinationStation()));
							// The judger gets the change task with fDirect already set.
							if(changesJudger.ShouldDropChange(task, changeTask, travelPart, fRevert))
							{
								continue;
							}
							
							// The copy takes the change, while the original keeps riding and is
							// queued again below.
							ConnectionsFinderTask taskCopy = (ConnectionsFinderTask)task.clone();
							
							// Close the current connection with a chunk ending
							// at the change station.
							TravelPartConnectionChunk connectionChunk = new TravelPartConnectionChunk(
								taskCopy.connection.GetMeanOfTransportation(), taskCopy.startStation.GetLocation(), 
								taskCopy.currentStation.GetLocation());
							connectionChunk.SetRealConnection(taskCopy.connection);
							connectionChunk.SetOriginStation(taskCopy.startStation);
							connectionChunk.SetOriginStationIndex(startStationIndex);
							connectionChunk.SetStartDate(taskCopy.startStationDepartureDate);
							connectionChunk.SetDestinationStation(taskCopy.currentStation);
							connectionChunk.SetDestinationStationIndex(currentStationIndex);
							connectionChunk.SetEndDate(changeStartTime);
							
							// The extra time before departure belongs to the
							// closed connection, the new one gets none.
							connectionChunk.extraTimeBeforeDeparture = taskCopy.extraTimeBeforeDeparture;
							taskCopy.AddConnectionChunk(connectionChunk);
							
							taskCopy.SetCurrentWorkingData(changeTask);
							taskCopy.extraTimeBeforeDeparture = 0;
							
							// The copy is queued only while its change count stays within
							// maxChangesCount after the switch.
							if(taskCopy.GetChangesCount() <= travelConstraint.maxChangesCount)
							{
								tasksManager.AddTask(taskCopy);
							}
						}
					}
					tasksManager.AddTask(task);
					// To be moved on the next station of the connection that was
					// being processed.
				}
			}
			
			// Routes that do not reach this part's destination are dropped here.
			routes = completeTravelPartSolutions;
			if(routes.size() == 0)
			{	
				// No route completes this travel part, so nothing
				// is added for this division.
				return;
			}
		}
		// Dates are solved only once every part has a route. Taxi dates are moved after that,
		// since moving them needs both dates set.
		SolveUnsetDates(routes, departureLimit, arrivalLimit);
		UpdateTaxiConnectionChunksDates(routes);
		
		// Results are appended, not replaced, because the caller collects the solutions of all
		// travel divisions in one list.
		resultsList.addAll(routes);
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////
	//							Dates updating								 //
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * The method moves the dates of the taxi connection chunks of the given
	 * routes inwards by the minimum change time where the chunk stays valid:
	 * the end date unless the chunk is the last one, the start date
	 * unless the chunk is the first taxi chunk.
	 * 
	 * @param routes Routes list which taxi connections dates will be updated
	 * where it is needed. Must not be null, if null,
	 * NullPointerException will be raised.
	 */
	private void UpdateTaxiConnectionChunksDates(ArrayList routes)
	{
		if(routes == null)
		{
			throw new NullPointerException("Routes must nit be null in " +
				"TravelDivisionsConnectionsFinder.UpdateTaxiConnectionChunksDates().");
		}
		Iterator iterator = routes.iterator();
		while(iterator.hasNext())
		{
			ConnectionsFinderTask task = (ConnectionsFinderTask)iterator.next();
			Iterator chunksIterator = task.GetConnectionChunks();
			boolean fFirst = true;
			while(chunksIterator.hasNext())
			{
				TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)chunksIterator.next();
				// only taxi chunks
				if(chunk.GetMeanOfTransportation() != MeanOfTransportation.TAXI)
				{
					continue;
				}
				// Only the end of a taxi chunk followed by another chunk is moved, and only the
				// start of a taxi chunk after the first taxi chunk. fFirst turns false only after
				// a taxi chunk.
				boolean fLast = !chunksIterator.hasNext();
				
				if(!fLast)
				{
					// Both dates must be set, so this runs after SolveUnsetDates.
					Date testEndDate = (Date)chunk.GetEndDate().clone();
					int sign = -1;
					if(fRevert)
					{
						sign = 1;
					}
					// The end moves earlier by the minimum change time, or later when reverting,
					// only while it stays on the far side of the start. Example: a taxi chunk from
					// 10:00 to 10:50 with a minimum change time of 10 ends at 10:40.
					TravelTime.ShiftDate(testEndDate, sign * travelConstraint.minChangeTime);
					// Discuss and test the case when before the taxi trip go other than walking chunks.
					if(fRevert && testEndDate.before(chunk.GetStartDate()))
					{
						chunk.SetEndDate(testEndDate);
					}
					if(!fRevert && testEndDate.after(chunk.GetStartDate()))
					{
						chunk.SetEndDate(testEndDate);
					}
				}
				if(!fFirst)
				{
					Date testStartDate = (Date)chunk.GetStartDate().clone();
					int sign = 1;
					if(fRevert)
					{
						sign = -1;
					}					
					// Example: the same chunk, when it is not the first taxi chunk, starts at
					// 10:10.
					TravelTime.ShiftDate(testStartDate, sign * travelConstraint.minChangeTime);
										
					// Discuss and test the case when before the taxi trip go other than walking chunks.

					if(fRevert && testStartDate.after(chunk.GetEndDate()))
					{
						chunk.SetStartDate(testStartDate);
					}
					if(!fRevert && testStartDate.before(chunk.GetEndDate()))
					{
						chunk.SetStartDate(testStartDate);
					}
				}
				fFirst = false;
			}
		}
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////
	//						Changes judger data and actors					 //
	///////////////////////////////////////////////////////////////////////////	
	
	
	
	/**
	 * Changes judger to use for dropping of tasks according to additional for
	 * the finder criteria.
	 * Must be set earlier the use of the finder.
	 */
	private ChangesJudger changesJudger = null;
	
	
	
	/**
	 * Sets changes judger to use while removing tasks according to additional
	 * criteria.
	 * 
	 * @param changesJudger Changes judger which judges whether a change
	 * of the finder task should be dropped or not.
	 * Must not be null, if null NullPointerException will be raised.
	 */
	public void SetChangesJudger(ChangesJudger changesJudger) 
	{
		if(changesJudger == null)
		{
			throw new NullPointerException("ChangesJudger must not be null in " +
				"TravelDivisionsConnectionsFinder.SetChangesJudger().");
		}
		this.changesJudger = changesJudger;
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////
	//					Tasks manager data and actors						 //
	///////////////////////////////////////////////////////////////////////////
	
	
	
	/**
	 * Tasks manager which controls the adding and taking out of tasks.
	 * Must be set earlier the use of the finder.
	 */
	private ConnectionsFinderTasksManager tasksManager = null;
	
	
	
	/**
	 * Factor of the reserved walking time per distance unit.
	 */
	public static final int MAX_LENGTH_WALK_RESERVED_TIME = 5;
	
	
	
	/**
	 * Factor of the reserved taxi driving time per ten distance units.
	 */
	public static final int MAX_LENGTH_TAXI_RESERVED_TIME = 15;
	
	
	
	/**
	 * Specifies how much connections at maximum we try to take on each station
	 * to start from. Note that this limit can be exceeded if direct connections
	 * are encountered.
	 */
	public static final int MAX_STARTING_CONNECTIONS_COUNT = 5;
	
	
	
	/**
	 * Specifies how much alternative connections at maximum we try to
	 * take on each station to start a change from. Note that this limit can be
	 * exceeded if direct connections are encountered.
	 */
	public static final int MAX_ALTER_CHANGE_CONNECTIONS_COUNT = 4;
	
	
	
	/**
	 * Sets a tasks manager which controls the tasks queue while the connections
	 * are being found.
	 * The same manager is used and reused for all connections calculations.
	 * 
	 * @param tasksManager Tasks manager to set for the finder.
	 * Must not be null, if null NullPointerException will be raised.
	 */
	public void SetTasksManager(ConnectionsFinderTasksManager tasksManager)
	{
		if(tasksManager == null)
		{
			throw new NullPointerException("Tasks manager must not be null in " +
				"TravelDivisionsConnectionsFinder.SetTasksManager().");	
		}
		this.tasksManager = tasksManager;
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////
	//					Tasks validation									 //
	///////////////////////////////////////////////////////////////////////////


	
	/**
	 * <p>Removes tasks from the given tasks list which have a change
	 * (a walking chunk which is not the last one, or the gap between two
	 * non-walking chunks less the extra time before departure) shorter than
	 * the minimum change time or longer than the maximum change time.</p>
	 * <p>Nothing is removed if all tasks break the constraints.</p>
	 * 
	 * @param tasksList List from which the tasks will be removed.
	 */
	private void DropTasksBreakingConstraints(ArrayList tasksList)
	{
		ArrayList tasksToBeRemoved = new ArrayList();
		int tasksCount = tasksList.size();
		for(int i = tasksCount - 1;i >= 0; i--)
		{
			ConnectionsFinderTask task = (ConnectionsFinderTask)tasksList.get(i);
			boolean fRemove = false;
			
			int chunksCount = task.GetConnectionChunksCount();
			TravelPartConnectionChunk previousChunk = null;
			for(int j = 0; j < chunksCount; j++)
			{
				TravelPartConnectionChunk chunk = task.GetChunk(j);
				if(previousChunk != null)
				{
					int timeDifference = 0;
					
					// A walking chunk between two other chunks counts as a change by its own
					// length. The first and the last walking chunk are not checked.
					int meanOfTransportation = chunk.GetMeanOfTransportation();
					// walking
					if(meanOfTransportation == MeanOfTransportation.WALK && j < chunksCount - 1)
					{
						// In revert mode a chunk's start date lies after its end date, so the
						// dates are swapped to measure in travel direction.
						if(!fRevert)
						{
							timeDifference = TravelTime.GetDatesDifference(
								chunk.GetStartDate(), chunk.GetEndDate());
						}
						else
						{
							timeDifference = TravelTime.GetDatesDifference(
								chunk.GetEndDate(), chunk.GetStartDate());						
						}
						if(timeDifference > travelConstraint.maxChangeTime)
						{
							fRemove = true;
						}
						else
						{
							if(timeDifference < travelConstraint.minChangeTime)
							{
								fRemove = true;
							}
						}
					}
					else
					{
						// Check the change between two non-walking chunks.
						if(previousChunk.GetMeanOfTransportation() != MeanOfTransportation.WALK &&
								meanOfTransportation != MeanOfTransportation.WALK)
						{
							// Only gaps between two non-walking chunks are checked, taxi chunks
							// included.
							if(!fRevert)
							{
								timeDifference = TravelTime.GetDatesDifference(
									previousChunk.GetEndDate(), chunk.GetStartDate());
							}
							else
							{
								timeDifference = TravelTime.GetDatesDifference(
									chunk.GetStartDate(), previousChunk.GetEndDate());
							}

							// Time reserved before a flight or cruise is not part of the change.
							// Example: 120 minutes between two flights with 90 minutes of extra
							// time count as a 30 minute change.
							if(chunk.extraTimeBeforeDeparture != 0)
							{
								timeDifference -= chunk.extraTimeBeforeDeparture;
							}
						
							if(timeDifference > travelConstraint.maxChangeTime)
							{
								fRemove = true;
							}
							else
							{
								if(timeDifference < travelConstraint.minChangeTime)
								{
									fRemove = true;
								}
							}
						}
					}
				}
				previousChunk = chunk;
				if(fRemove)
				{
					break;
				}
			}
			if(fRemove)
			{
				tasksToBeRemoved.add(task);
			}
		}
		// When every task breaks the constraints all are kept, so this check never empties the
		// result.
		if(tasksList.size() > tasksToBeRemoved.size())
		{
			tasksList.removeAll(tasksToBeRemoved);
		}
	}

	
	
	///////////////////////////////////////////////////////////////////////////
	//					Unset dates solving									 //
	///////////////////////////////////////////////////////////////////////////
	
	
	
	/**
	 * <p>Solves unset dates for all solutions in the tasks list.</p>
	 * <p>Walking and taxi chunks get their dates from the neighbouring chunks,
	 * the reserved walking and taxi times and the given 
	 * arrival/departure limits.</p>
	 * 
	 * @param tasksList List of tasks which we work with. Tasks without
	 * unset dates are skipped. Must not be null, 
	 * if null NullPointerException will be raised.
	 * @param departureLimit Departure date limit according to which the dates 
	 * could be solved. Must not be null, 
	 * if null, NullPointerException will be raised.
	 * @param arrivalLimit Arrival date limit with which the dates could be solved.
	 */
	private void SolveUnsetDates(ArrayList tasksList, Date departureLimit, Date arrivalLimit) 
	{
		if(tasksList == null)
		{
			throw new NullPointerException("Tasks list must not be null in " +
				"TravelDivisionsConnectionsFinder.SolveUnsetDates().");
		}
		if(departureLimit == null)
		{
			throw new NullPointerException("Departure time limit must not be null " +
				"in TravelDivisionsConnectionsFinder.SolveUnsetDates().");	
		}
		if(!fRevert && arrivalLimit != null && !departureLimit.before(arrivalLimit))
		{
			throw new IllegalArgumentException("The departure date limit " +
				"must be earlier then the arrival date limit " +
				"in TravelDivisionsConnectionsFinder.SolveUnsetDates().");	
		}
		if(fRevert && arrivalLimit != null && !departureLimit.after(arrivalLimit))
		{
			throw new IllegalArgumentException("The departure date limit " +
				"must be later then the arrival date limit " +
				"since reverting in TravelDivisionsConnectionsFinder.SolveUnsetDates().");	
		}
		// This runs after all travel parts are searched. Chunks of real connections already carry
		// both dates at that point.
		Iterator iterator = tasksList.iterator();
		while(iterator.hasNext())
		{
			ConnectionsFinderTask task = (ConnectionsFinderTask)iterator.next();
			if(!task.HasUnsetDatesChunks())
			{
				// There are no connection chunks for which we need to solve
				// unset dates for the task
				continue;
			}
			Iterator chunksIterator = task.GetUnsetDatesChunksIndecies();
			while(chunksIterator.hasNext())
			{
				int chunkIndex = ((Integer)chunksIterator.next()).intValue(); 
				TravelPartConnectionChunk chunk = task.GetChunk(chunkIndex);
				if(chunk.GetStartDate() != null && chunk.GetEndDate() == null)
				{
					if(task.GetConnectionChunksCount() > chunkIndex + 1)
					{
						// The start date is set but the end date is not
						// and after it there is still another connection chunk,
						// so the chunk ends when the next one starts.
						TravelPartConnectionChunk nextChunk = task.GetChunk(chunkIndex + 1);
						// This reads the next chunk's start date, so that chunk must already be
						// dated. Example: a flight starting at 12:00 with 90 minutes of extra time
						// ends the walk before it at 10:30.
						Date endDate = (Date)nextChunk.GetStartDate().clone();
						
						if(nextChunk.extraTimeBeforeDeparture > 0)
						{
							int sign = -1;
							if(fRevert)
							{
								sign = 1;
							}
						
							TravelTime.ShiftDate(endDate, sign * nextChunk.extraTimeBeforeDeparture);
						}
						chunk.SetEndDate(endDate);
					}
					else
					{
						// The last chunk, its end date is calculated from
						// its start date and the reserved time.
						Date endDate = (Date)chunk.GetStartDate().clone();
						// In revert mode the chunk start lies on the later side, so a start before
						// the arrival limit leaves no room.
						if(arrivalLimit != null && endDate.before(arrivalLimit))
						{
							throw new RuntimeException("The last connection chunk " +
								"starts before the arrival time limit what is bad " +
								"since reverting om TravelDivisionsConnectionsFinder.SolveUnsetDates().");
						}
						
						int meanOfTransportation = chunk.GetMeanOfTransportation();
						int sign = 1;
						if(fRevert)
						{
							sign = -1;
						}
						// walking
						if(meanOfTransportation == MeanOfTransportation.WALK)
						{
							TravelTime.ShiftDate(endDate, sign * GetWalkReservationTime(chunk));
						}
						// taxi
						else if(meanOfTransportation == MeanOfTransportation.TAXI)
						{
							// The last taxi chunk reserves the drive plus one minimum change time.
							TravelTime.ShiftDate(endDate, sign * 
								(GetTaxiDriveReservationTime(chunk) + travelConstraint.minChangeTime));
						}
						else
						{
							throw new RuntimeException("Encountered a connection chunk with " +
								"the unset date with the mean of transportation " +
								"other then WALK or TAXI.");
						}
						// The end never lies before the arrival limit; it is clamped to it.
						if(arrivalLimit != null && endDate.before(arrivalLimit))
						{
							endDate = (Date)arrivalLimit.clone();
						}
						chunk.SetEndDate(endDate);
					}
				}
				else
				{
					// A chunk with only an end date can't be solved from its neighbours.
					if(chunk.GetStartDate() == null && chunk.GetEndDate() != null)
					{
						throw new RuntimeException("Encountered a connection chunk " +
							"with only the start date unset.");
					}
					else
					{
						if(chunk.GetStartDate() == null && chunk.GetEndDate() == null)
						{
							// Both start date and end date of the chunk are unset.
							if(task.GetConnectionChunksCount() > chunkIndex + 1)
							{
								// There is another chunk after this one, so
								// the chunk ends when the next one starts
								// and starts the reserved time earlier.
								TravelPartConnectionChunk nextChunk = task.GetChunk(chunkIndex + 1);
								Date startDate = (Date)nextChunk.GetStartDate().clone();
								
								if(nextChunk.extraTimeBeforeDeparture > 0)
								{
									int sign = -1;
									if(fRevert)
									{
										sign = 1;
									}
								
									TravelTime.ShiftDate(startDate, sign * nextChunk.extraTimeBeforeDeparture);
								}
										
								// The end is taken before the start is shifted. The chunk
								// therefore ends when the next one starts, less its extra time,
								// and begins the reserved time earlier. Example: a next start of
								// 12:00, no extra time and a walk of 15 minutes give 11:45 to
								// 12:00. With a departure limit of 11:50 the start becomes 11:50.
								Date endDate = (Date)startDate.clone();
								
								int meanOfTransportation = chunk.GetMeanOfTransportation();
								int sign = -1;
								if(fRevert)
								{
									sign = 1;
								}
								// walking
								if(meanOfTransportation == MeanOfTransportation.WALK)
								{
									TravelTime.ShiftDate(startDate, sign * GetWalkReservationTime(chunk));
								}
								// taxi
								else if(meanOfTransportation == MeanOfTransportation.TAXI)
								{
									TravelTime.ShiftDate(startDate, sign * 
										(GetTaxiDriveReservationTime(chunk) + travelConstraint.minChangeTime));
								}
								else
								{
									throw new RuntimeException("Encountered a connection chunk with " +
										"the unset dates with the mean of transportation " +
										"other then WALK or TAXI.");
								}
								
								// The start never lies before the departure limit, or after it in
								// revert mode, even if the chunk then gets shorter than its
								// reserved time.
								if(!fRevert)
								{
									if(startDate.before(departureLimit))
									{
										startDate = (Date)departureLimit.clone();
									}
								}
								else
								{
									if(startDate.after(departureLimit))
									{
										startDate = (Date)departureLimit.clone();
									}
								}
								
								chunk.SetStartDate(startDate);
								chunk.SetEndDate(endDate);
							}
							else
							{
								// It is the last chunk.
								// So it starts at the departure limit and
								// ends after the reserved walking or taxi time.
								Date endDate = (Date)departureLimit.clone();
								
								int meanOfTransportation = chunk.GetMeanOfTransportation();
							
								int sign = 1;
								if(fRevert)
								{
									sign = -1;
								}
								
								// walking
								if(meanOfTransportation == MeanOfTransportation.WALK)
								{
									TravelTime.ShiftDate(endDate, sign * GetWalkReservationTime(chunk));
								}
								// taxi
								else if(meanOfTransportation == MeanOfTransportation.TAXI)
								{
									// Unlike the other cases, no minimum change time is added to a
									// taxi chunk here.
									TravelTime.ShiftDate(endDate, sign * GetTaxiDriveReservationTime(chunk));
								}
								else
								{
									throw new RuntimeException("Encountered a connection chunk " +
										"with the unset dates with the mean of transportation " +
										"other then WALK or TAXI.");
								}
								if(arrivalLimit != null && endDate.before(arrivalLimit))
								{
									endDate = (Date)arrivalLimit.clone();
								}
								chunk.SetStartDate((Date)departureLimit.clone());
								chunk.SetEndDate(endDate);
							}
						}
					}
				}
			}
		}
	}
	
	
	
	/**
	 * <p>Returns reserved walking time for the given chunk.</p>
	 * 
	 * @param chunk Walking connection chunk for which the walking
	 * time is being calculated. Must not be null, if null the
	 * the NullPointerException will be raised.
	 * Location and other data of the chunk must be set.
	 * 
	 * @return Minutes reserved for the walking.
	 */
	private static int GetWalkReservationTime(TravelPartConnectionChunk chunk)
	{
		// Walking reserves 5 minutes per distance unit, cut down to whole minutes. Example: 2.5
		// units give 12 minutes.
		double distance = Location.GetDistance(chunk.GetOrigin(), chunk.GetDestination());
		return (int)(MAX_LENGTH_WALK_RESERVED_TIME * 
				(distance / 1.0));	
	}
	
	
	
	/**
	 * <p>Returns reserved taxi driving time for the given chunk.</p>
	 * 
	 * @param chunk Taxi chunk for which the taxi
	 * time is being calculated. Must not be null, if null the 
	 * the NullPointerException will be raised.
	 * Location and other data of the chunk must be set.
	 * 
	 * @return Minutes reserved for the taxi drive.
	 */
	private static int GetTaxiDriveReservationTime(TravelPartConnectionChunk chunk)
	{
		// A taxi ride reserves 15 minutes per ten distance units, cut down to whole minutes.
		// Example: 7 units give 10 minutes and 20 units give 30.
		double distance = Location.GetDistance(chunk.GetOrigin(), chunk.GetDestination());
		return (int)(MAX_LENGTH_TAXI_RESERVED_TIME * 
			(distance / 10.0));
	}

	
	
	///////////////////////////////////////////////////////////////////////////
	//					Connections finding									 //
	///////////////////////////////////////////////////////////////////////////
		
	
	
	/**
	 * <p>Returns list of tasks for the connections departing from the given
	 * station with the given mean of transportation after the departure
	 * limit (before it when reverting), one per next station.</p>
	 * 
	 * @param meanOfTransportation Mean of transportation for which connections 
	 * will be listed. Must be valid, if invalid IllegalArgumentException will be raised.
	 * @param station Station from which connections are relevant for the 
	 * further finding. Must not be null, if null NullPointerException will be raised.
	 * @param destinationStation Station for which connections we are looking for.
	 * It is used to detect direct connections which are kept
	 * above the connections count limit.
	 * Must not be null, if null NullPointerException will be raised.
	 * @param departureLimit Departure time limit, 
	 * that is the earliest date the connections
	 * can depart from the station, or the latest date in the revert logic mode.
	 * Must not be null, if null, NullPointerException will be raised.
	 * @param arrivalLimit Arrival time limit, earler dates for which we will not list connections
	 * when reverting. Must not be null when reverting, if null, NullPointerException will be raised.
	 * @param connectionsCountLimit How much non-direct connections
	 * in total the routine keeps as candidates. 
	 * Must be at least one or IllegalArgumentException will be raised.
	 * @return List of tasks in which dates are set for a task 
	 * so that it is viewed as the direct start connection with a preset station. 
	 */
	private ArrayList GetDeparturingConnections(int meanOfTransportation, Station station, 
			Station destinationStation, Date departureLimit, Date arrivalLimit, int connectionsCountLimit) 
	{
		if(!MeanOfTransportation.IsValidMeanOfTransportation(meanOfTransportation))
		{
			throw new IllegalArgumentException("Unexpected mean of transportation in the " +
				"TravelDivisionsConnectionsFinder.GetStartingConnections().");	
		}
		if(station == null)
		{
			throw new NullPointerException("Station must not be null in the " +
				"TravelDivisionsConnectionsFinder.GetStartingConnections().");
		}
		if(destinationStation == null)
		{
			throw new NullPointerException("Destination station must not be null in the " +
				"TravelDivisionsConnectionsFinder.GetStartingConnections().");
		}
		if(station.GetMeanOfTransportation() != meanOfTransportation)
		{
			throw new IllegalArgumentException("Station supports some other mean of transportation " +
				"then specified in the TravelDivisionsConnectionsFinder.GetStartingConnections().");
		}
		if(departureLimit == null)
		{
			throw new NullPointerException("Departure limit must not be null in the " +
				"TravelDivisionsConnectionsFinder.GetStartingConnections().");	
		}
		if(fRevert && arrivalLimit == null)
		{
			throw new NullPointerException("Arrival limit must not be null in the " +
				"TravelDivisionsConnectionsFinder.GetStartingConnections().");	
		}
		if(connectionsCountLimit < 1)
		{
			throw new IllegalArgumentException("Connections count limit must be at least one " +
				"in TravelDivisionsConnectionsFinder.GetStartingConnections().");
		}
		if(!TestOptions.ShouldLimitAlternativeChangesConnections())
		{
			// With this test option the count limit is lifted, so every next station gets a
			// candidate.
			connectionsCountLimit = Integer.MAX_VALUE - 10;
		}
		
		ArrayList candidateConnections = new ArrayList();
		
		class CandidateConnectionsListTag
		{
			public int timeDifference = 0;
			public Connection connection = null;
			public char dayOfWeek = 0;
			public Station nextStation = null;
			
			public boolean fDirect = false;
		}
		
		// Get time since Sunday based date in the current week
		Calendar calendar = Calendar.getInstance();
		// Calendar uses the default time zone, so weekday and time of day follow the JVM settings.
		// Seconds are dropped from the day time.
		calendar.setTime(departureLimit);
		char departureDayOfWeek = Connection.CalendarToConnectionDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
		int departureDayTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
	
		int departureTimeSinceSunday = TravelTime.GetTimeSinceSunday(departureDayOfWeek, departureDayTime);
		
		// !!!Can define an upper bound of the alternative connections
		// as a direct one
		
		ArrayList connections = infoProvider.GetConnectionsForStation(station, meanOfTransportation);
		Iterator iterator = connections.iterator();
		while(iterator.hasNext())
		{
			Connection connection = (Connection)iterator.next();
			// -1 means the connection does not stop at this station.
			int stationIndex = connection.GetStationIndex(station);
			
			// Skip the last station, or the first one when reverting.
			if(stationIndex == -1 || (fRevert && stationIndex == 0) || 
				(!fRevert && stationIndex == connection.GetStationsCount() - 1))
			{
				continue;
			}
			
			
			// Note as the next station we set the next station in the route
			// for this connection.
			int nextStationIndex;
			if(fRevert)
			{
				nextStationIndex = stationIndex - 1;
			}
			else
			{
				nextStationIndex = stationIndex + 1;			
			}
			// The next station keys the candidates, so for every neighbouring stop only the best
			// connection is kept.
			Station nextStation = (Station)connection.GetStations().get(nextStationIndex);
			boolean fDirect = IsDirectConnection(stationIndex, 
					connection.GetStationIndex(destinationStation));
			
			
			// Try the connection on every day of the week
			int departureTimeInMinutes = connection.GetDepartureTime(stationIndex);
			// Departure times are minutes from the start of the connection's running day and may
			// exceed one day. The whole days move the departure to a later weekday. Example: 1530
			// minutes give 1 day and 90 minutes, so a run marked for one day leaves the next day
			// at 01:30.
			int connectionDaysCount  = departureTimeInMinutes / (60 * 24);
			int connectionDepartureDayTime = departureTimeInMinutes % (60 * 24);
			char day = 1;
			// day is a single bit that walks through the seven days of the week mask. Every path
			// through the loop must shift it, the skip below included.
			for(int i = 0;i < 7; i++)
			{
				if((connection.GetDayOfWeekMask() & day) > 0)					
				{
					char connectionDepartureDayOfWeek = 
						Connection.ShiftDayOfWeek(day, connectionDaysCount);
					int connectionDepartureTimeSinceSunday = 
						TravelTime.GetTimeSinceSunday(connectionDepartureDayOfWeek, connectionDepartureDayTime);
					
					// Minutes from the search time to this departure within a week of 10080
					// minutes. Going forward the value is wrapped into 0..10079, and when
					// reverting into -10079..0. A run earlier in the week therefore counts as next
					// week's run, or last week's when reverting. Example: a search at week minute
					// 10000 and a departure at minute 60 give 60 - 10000 + 10080 = 140.
					int timeDifference = connectionDepartureTimeSinceSunday - departureTimeSinceSunday;
					// 10080 minutes per week
					if(!fRevert && timeDifference < 0)
					{
						timeDifference += 10080;
					}
					if(fRevert && timeDifference > 0)
					{
						timeDifference -= 10080;
					}
					
					if(fRevert && WillBeBeforeDate(departureLimit, timeDifference, arrivalLimit))
					{
						// Skip the day since it would depart before the arrival limit.
						day = Connection.ShiftDayOfWeek(day, 1);
						continue;
					}
					
					// After the arrival limit check the difference is made positive. In both modes
					// it is then the waiting time away from the departure limit, so candidates
					// compare the same way.
					if(fRevert)
					{
						timeDifference *= -1;
					}
					
					// Keep one candidate per next station.
					
					int limit = candidateConnections.size();
					boolean fNextStationPresent = false;
					for(int k = 0;k < limit;k++)
					{
						CandidateConnectionsListTag tag = (CandidateConnectionsListTag)candidateConnections.get(k);
						if(!nextStation.IsEqual(tag.nextStation))
						{
							continue;
						}
						
						// Replace the candidate with an earlier connection
						// unless that would replace a direct one with a non-direct one.
						
						if(tag.timeDifference > timeDifference &&
								(!tag.fDirect || (tag.fDirect && fDirect)))
						{
							tag.connection = connection;
							tag.dayOfWeek = connectionDepartureDayOfWeek;
							tag.timeDifference = timeDifference;
							tag.fDirect = fDirect;
						}
						// The next station counts as present even when the old candidate is kept.
						// A later connection therefore never adds a second entry for that station.
						fNextStationPresent = true;
						break;
					}
					// A new next station is appended while the list is short. A direct one is
					// appended even when the list is full.
					if(!fNextStationPresent && 
							(candidateConnections.size() < connectionsCountLimit || 
									fDirect))
					{
						CandidateConnectionsListTag tag = new CandidateConnectionsListTag();
						tag.connection = connection;
						tag.dayOfWeek = connectionDepartureDayOfWeek;
						tag.timeDifference = timeDifference;
						tag.nextStation = nextStation;
						tag.fDirect = fDirect;
						candidateConnections.add(tag);
					}
					else if(!fNextStationPresent  &&
							candidateConnections.size() >= connectionsCountLimit)
					{
						// The next station is new but the list is full,
						// insert the connection before the first later
						// candidate if there is one.
						
						for(int position = 0;position < candidateConnections.size(); position++)
						{
							CandidateConnectionsListTag tag = 
								(CandidateConnectionsListTag)candidateConnections.get(position);
							
							if(tag.timeDifference > timeDifference)
							{
								// Only non-direct connections get here, since a new direct one is
								// always appended above. The new tag therefore keeps fDirect
								// false.
								CandidateConnectionsListTag newTag = new CandidateConnectionsListTag();
								newTag.connection = connection;
								newTag.dayOfWeek = connectionDepartureDayOfWeek;
								newTag.timeDifference = timeDifference;
								newTag.nextStation = nextStation;
								candidateConnections.add(position, newTag);
								
								// Drop the non-direct candidates beyond the limit.
								for(int excessIndex = candidateConnections.size()-1;
									excessIndex >= connectionsCountLimit;excessIndex--)
								{
									// Direct candidates beyond the limit stay, so the list can end
									// up longer than connectionsCountLimit.
									tag = (CandidateConnectionsListTag)candidateConnections.get(excessIndex);
									if(!tag.fDirect)
									{
										candidateConnections.remove(excessIndex);
									}
								}
								break;
							}
						}
					}
					day = Connection.ShiftDayOfWeek(day, 1);
				}
				else
				{
					day = Connection.ShiftDayOfWeek(day, 1);
				}
			}
		}
		
		ArrayList possibleConnections = new ArrayList(candidateConnections.size());
		iterator = candidateConnections.iterator();
		while(iterator.hasNext())
		{
			CandidateConnectionsListTag tag = (CandidateConnectionsListTag)iterator.next();
			ConnectionsFinderTask task = new ConnectionsFinderTask();
			task.connection = tag.connection;
			task.dayOfWeek = tag.dayOfWeek;
			task.currentStation = station;
			task.startStation = station;
			
			Date startStationDepartureDate = (Date)departureLimit.clone();
			int sign = 1;
			if(fRevert)
			{
				sign = -1;
			}
			// The departure date is the limit moved by the waiting time: later going forward,
			// earlier when reverting. Example: a limit of 10:00 and 140 minutes give 12:20, or
			// 07:40 when reverting.
			TravelTime.ShiftDate(startStationDepartureDate, sign * tag.timeDifference);
			task.startStationDepartureDate = startStationDepartureDate;
			
			possibleConnections.add(task);
		}
		return possibleConnections;
	}
	
	
	
	/**
	 * Determines if the given date shifted by the given minutes
	 * is before the date limit.
	 * 
	 * @param date Date for which we test the fact that it will be before
	 * some other date after the shift.
	 * Must not be null, if null NullPointerException will be raised.
	 * @param shift Shift minutes, must not be positive,
	 * if positive IllegalArgumentException will be raised.
	 * @param dateLimit Date in comparison with the shifted one.
	 * If null NullPointerException will be raised.
	 * 
	 * @return True if the shifted date is before the date limit.
	 */
	private boolean WillBeBeforeDate(Date date, int shift, Date dateLimit)
	{
		// Called in revert mode with the waiting time before it is negated, which is never
		// positive. A clone is shifted, so the given date is left as it is.
		if(date == null)
		{
			throw new NullPointerException("Date must not be null in " +
				"TravelDivisionsConnectionsFinder.WillBeBeforeDate().");
		}
		if(shift > 0)
		{
			throw new IllegalArgumentException("Shift minutes count must not be positive in " +
				"TravelDivisionsConnectionsFinder.WillBeBeforeDate().");
		}
		if(dateLimit == null)
		{
			throw new NullPointerException("Date limit must not be null in " +
				"TravelDivisionsConnectionsFinder.WillBeBeforeDate().");
		}
		Date clone = (Date)date.clone();
		TravelTime.ShiftDate(clone, shift);
		return clone.before(dateLimit);
	}
	
	
	
	/**
	 * <p>Returns tasks for the connections on which we can change at the
	 * change station, that is the connections departing within the minimum
	 * and maximum change time after the change start time (before it when
	 * reverting).</p>
	 * <p>If no direct connection is within those limits, the earliest direct one
	 * departing after them is added.</p>
	 * 
	 * @param meanOfTransportation Mean of transportation for
	 * which we are finding changes for the current task.
	 * Must be valid, if invalid IllegalArgumentException will be raised.
	 * @param changeStation Station on which we change
	 * the connection. Must not be null, 
	 * if null, NullPointerException will be raised.
	 * @param destinationStation Station for which connections we are looking for.
	 * It is used to detect direct connections.
	 * Must not be null, if null NullPointerException will be raised.
	 * @param changeStartTime Arrival time at the change station. 
	 * Must not be null, if null NullPointerException will be raised.
	 * @param arrivalLimit Arrival time limit, earler dates for which we will not list connections
	 * when reverting. Must not be null when reverting, if null, NullPointerException will be raised.
	 * @param fTooLongChangesExist Flag holder which must not be null.
	 * Its first element is set to true if some connections departed later
	 * than the maximum change time.
	 * Must not be null, if null, NullPointerException will be raised.
	 * @return List of possible change tasks. 
	 * The list may be an empty one only if there were no changes found.
	 */
	private ArrayList GetChangeConnections(int meanOfTransportation, Station changeStation, 
			Station destinationStation, Date changeStartTime, Date arrivalLimit, boolean[] fTooLongChangesExist) 
	{
		if(!MeanOfTransportation.IsValidMeanOfTransportation(meanOfTransportation))
		{
			throw new IllegalArgumentException("Unexpected mean of transportation in the " +
				"TravelDivisionsConnectionsFinder.GetChangeConnections().");	
		}
		if(changeStation == null)
		{
			throw new NullPointerException("Change station must not be null in the " +
				"TravelDivisionsConnectionsFinder.GetChangeConnections().");
		}
		if(destinationStation == null)
		{
			throw new NullPointerException("Destination station must not be null in the " +
				"TravelDivisionsConnectionsFinder.GetChangeConnections().");
		}
		if(changeStation.GetMeanOfTransportation() != meanOfTransportation)
		{
			throw new IllegalArgumentException("Change station supports some other mean of transportation " +
				"then specified in the TravelDivisionsConnectionsFinder.GetChangeConnections().");
		}
		if(changeStartTime == null)
		{
			throw new NullPointerException("Change start time must not be null in the " +
				"TravelDivisionsConnectionsFinder.GetChangeConnections().");
		}
		if(fRevert && arrivalLimit == null)
		{
			throw new NullPointerException("Arrival limit must not be null in the " +
				"TravelDivisionsConnectionsFinder.GetChangeConnections().");
		}
		if(fTooLongChangesExist == null)
		{
			throw new NullPointerException("Too long changes flag must not be null in the " +
				"TravelDivisionsConnectionsFinder.GetChangeConnections().");
		}
		
		// Reset so the flag reports only this call.
		fTooLongChangesExist[0] = false;
		ArrayList possibleConnections =  new ArrayList();
		
		// Get time since Sunday
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(changeStartTime);
		char changeStartTimeDayOfWeek = Connection.CalendarToConnectionDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
		int changeStartTimeDayTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		
		int changeStartTimeTimeSinceSunday = TravelTime.GetTimeSinceSunday(changeStartTimeDayOfWeek, changeStartTimeDayTime);
		
		ConnectionsFinderTask bestDirectTask = null;
		int bestDirectTaskTimeDifference = 0;
		
		// We do not limit the alternative connections count.
		
		ArrayList connections = infoProvider.GetConnectionsForStation(changeStation, meanOfTransportation);
		Iterator iterator = connections.iterator();
		boolean fAddedDirectConnection= false;
		while(iterator.hasNext())
		{
			Connection connection = (Connection)iterator.next();
			int stationIndex = connection.GetStationIndex(changeStation);
			// -1 means the connection does not stop at the change station.
			if(stationIndex == -1)
			{
				continue;
			}
			
			// Try the connection on every day of the week
			int departureTimeInMinutes = connection.GetDepartureTime(stationIndex);
			int connectionDaysCount  = departureTimeInMinutes / (60 * 24);
			int connectionDepartureDayTime = departureTimeInMinutes % (60 * 24);
			
			char day = 1;
			for(int i = 0;i < 7; i++)
			{
				if((connection.GetDayOfWeekMask() & day) > 0)					
				{
					char connectionDepartureDayOfWeek = Connection.ShiftDayOfWeek(day, connectionDaysCount);
					int connectionDepartureTimeSinceSunday = 
						TravelTime.GetTimeSinceSunday(connectionDepartureDayOfWeek, connectionDepartureDayTime);
					
					int timeDifference = connectionDepartureTimeSinceSunday - changeStartTimeTimeSinceSunday;
					// 10080 minutes per week
					if(!fRevert && timeDifference < 0)
					{
						timeDifference += 10080;
					}
					if(fRevert && timeDifference > 0)
					{
						timeDifference -= 10080;
					}
					
					if(fRevert && WillBeBeforeDate(changeStartTime, timeDifference, arrivalLimit))
					{
						// Skip the day since it would depart before the arrival limit.
						day = Connection.ShiftDayOfWeek(day, 1);
						continue;
					}
					
					if(fRevert)
					{
						timeDifference *= -1;
					}
					
					boolean fDirect = IsDirectConnection(stationIndex, 
						connection.GetStationIndex(destinationStation));
					// Non-direct connections are taken only within the change window. Direct ones
					// are looked at whatever the wait.
					if(!fDirect && (timeDifference < travelConstraint.minChangeTime || 
						timeDifference > travelConstraint.maxChangeTime))
					{
						// Neither direct nor within the change time limits.
					}
					else
					{
						ConnectionsFinderTask task = new ConnectionsFinderTask();
						task.connection = connection;
						task.dayOfWeek = connectionDepartureDayOfWeek;
						task.currentStation = changeStation;
						task.startStation = changeStation;
						
						Date startStationDepartureDate = (Date)changeStartTime.clone();
						int sign = 1;
						if(fRevert)
						{
							sign = -1;
						}
						TravelTime.ShiftDate(startStationDepartureDate, sign * timeDifference);
						task.startStationDepartureDate = startStationDepartureDate;
						
						// A wait inside the window makes a regular change. Example: with a
						// minChangeTime of 5 and a maxChangeTime of 60, a wait of 30 minutes is
						// accepted.
						if(timeDifference >= travelConstraint.minChangeTime && 
								timeDifference <= travelConstraint.maxChangeTime)
						{
							possibleConnections.add(task);
							if(fDirect)
							{
								fAddedDirectConnection = true;
							}
						}
						else if(timeDifference >= travelConstraint.minChangeTime &&
								(bestDirectTask == null || timeDifference < bestDirectTaskTimeDifference))
						{
							// Remember the best catchable direct connection
							// outside the change time limits.
							bestDirectTask = task;
							bestDirectTaskTimeDifference = timeDifference;
						}			
					}
					// The flag is raised for any connection leaving after the window, direct or
					// not. The caller can then fall back to later departures.
					if(timeDifference > travelConstraint.maxChangeTime)
					{
						fTooLongChangesExist[0] = true;
					}
				}
				day = Connection.ShiftDayOfWeek(day, 1);
			}
		}
		
		// The closest direct connection beyond the window is added only when no direct connection
		// lies within it.
		if((!fAddedDirectConnection) && bestDirectTask != null)
		{
			possibleConnections.add(bestDirectTask);
		}
		return possibleConnections;
	}
	
	
	
	/**
	 * <p>Determines that the current station is the station from which a direct
	 * connection to the destination station</p>
	 * 
	 * @param currentStationIndex Current station index. Must not be negative,
	 * if negative IllegalArgumentExcepion will be raised.
	 * @param destinationStationIndex Destination station index. If it is -1 
	 * (destination station was not found in the connection data)
	 * method returns false.
	 * 
	 * @return True if the current station is direct to the destination station
	 * according to the given current station and destination station indecies 
	 * and the revert flag.
	 */
	private boolean IsDirectConnection(int currentStationIndex, int destinationStationIndex)
	{
		// A connection is direct when the destination lies at or past the current stop in travel
		// direction. That means a later index going forward and an earlier one when reverting.
		// Equal indexes count as direct.
		if(currentStationIndex < 0)
		{
			throw new IllegalArgumentException("Current stationindex must not be " +
				"negative in TravelConnectionsFinder.IsDirectCOnnection().");
		}
		if(destinationStationIndex != -1)
		{
			if(fRevert && destinationStationIndex <= currentStationIndex)
			{
				return true;
			}
			if(!fRevert && destinationStationIndex >= currentStationIndex)
			{
				return true;
			}
		}
		return false;
	}
}
