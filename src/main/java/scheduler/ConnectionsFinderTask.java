package scheduler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import world.Connection;
import world.Location;
import world.MeanOfTransportation;
import world.Station;
import world.TravelTime;

public final class ConnectionsFinderTask implements Cloneable 
{
  
	// ArrayList visitedStations which contains the visited stations while searching for a possible connection
  
	private ArrayList visitedStations = new ArrayList();
  
  public void AddVisitedStation(Station station)
  {
	if (station == null)
	{
	  throw new NullPointerException("Station must not be null in the ConnectionsFinderTask.AddVisitedStation().");
	}

	this.visitedStations.add(station);  	
  }
  
  public boolean HasVisitedStation(Station station)
  {
	if (station == null)
	{
	  throw new NullPointerException("Station must not be null in ConnectionsFinderTask.HasVisitedStation().");
	}  	
  
	return this.visitedStations.contains(station);
  } 
  
  // private ArrayList currentConnectionChunks which contains the currently found connection chunks 
  
  private ArrayList currentConnectionChunks = new ArrayList();
  // this list contains the indices of the above chunks whose start or end date is not set,
  // the most recently added one first
  
  private ArrayList unsetDatesChunksIndecies = new ArrayList();
  
  public Iterator GetUnsetDatesChunksIndecies()
  {
  	return this.unsetDatesChunksIndecies.iterator();
  }
  
  public boolean HasUnsetDatesChunks()
  {
  	if (this.unsetDatesChunksIndecies.size() > 0)
  	{
  	  return true;
  	}
  	  
  	return false;
  }
  
  public TravelPartConnectionChunk GetChunk(int chunkIndex)
  {
  	if (chunkIndex < 0 || chunkIndex >= this.currentConnectionChunks.size())
  	{
  	  throw new IndexOutOfBoundsException("Index out of range in the ConnectionsFinderTask.GetChunk().");
  	}
  	
  	return (TravelPartConnectionChunk)this.currentConnectionChunks.get(chunkIndex);
  }
  
  public void AddConnectionChunk(TravelPartConnectionChunk connectionChunk)
  {
	if (connectionChunk == null)
	{
	  throw new NullPointerException("Connection chunk must not be null in the ConenctionsFinderTask.AddConnectionChunk().");
	}
	
	int chunksCount = this.currentConnectionChunks.size();
	if (chunksCount > 0)
	{
	  TravelPartConnectionChunk lastChunk = (TravelPartConnectionChunk)this.currentConnectionChunks.get(chunksCount - 1);
	  if (!lastChunk.GetDestination().IsEqual(connectionChunk.GetOrigin()))
	  {
	    throw new IllegalArgumentException("The new connection chunk must end where the last of the previous ones ends in the ConenctionsFinderTask.AddConnectionChunk().");
	  }
	}
	
	if (connectionChunk.GetMeanOfTransportation() != MeanOfTransportation.WALK)
	{
	  if (chunksCount > 0)
	  {
	  // find the last chunk with a mean of transportation other than walking;
	  // if there is one, adding this chunk is a change
	  
	  TravelPartConnectionChunk oldChunk = null;
	  for (int i = chunksCount - 1; i >= 0; i--)
	  {
	  	oldChunk = (TravelPartConnectionChunk)this.currentConnectionChunks.get(i);
	  	if (oldChunk.GetMeanOfTransportation() != MeanOfTransportation.WALK)
	  	{
	  	  break;	
	  	}
	  }
	  
	  if (oldChunk.GetMeanOfTransportation() != MeanOfTransportation.WALK)
	  {
		this.changesCount++;	  	
	  }
	  }
	}
	
	this.currentConnectionChunks.add(connectionChunk);
	// each mean of transportation is recorded only once
	Integer meanOfTransportation = new Integer(connectionChunk.GetMeanOfTransportation());
	if (!this.usedMeansOfTransportation.contains(meanOfTransportation))
	{
	  this.usedMeansOfTransportation.add(meanOfTransportation);	
	}
	
	if (connectionChunk.GetStartDate() == null || connectionChunk.GetEndDate() == null)
	{
	  // some of the dates are empty
	  this.unsetDatesChunksIndecies.add(0, new Integer(chunksCount));
	}
  }
  
  public Iterator GetConnectionChunks()
  {
  	return this.currentConnectionChunks.iterator();
  }
  
  public TravelPartConnectionChunk GetFirstConnectionChunk()
  {
  	if (this.currentConnectionChunks.size() > 0)
  	{
  	  return (TravelPartConnectionChunk)this.currentConnectionChunks.get(0);
  	}
  	
  	return null;
  }
  
  public TravelPartConnectionChunk GetLastConnectionChunk()
  {
  	int listSize = this.currentConnectionChunks.size();
  	if (listSize > 0)
  	{
  	  return (TravelPartConnectionChunk)this.currentConnectionChunks.get(listSize - 1);
  	}
  	
  	return null;
  }
  
  public TravelPartConnectionChunk GetLastConnectionChunkWithEndDate()
  {
  	int i;
  	for (i = this.currentConnectionChunks.size() - 1; i >= 0; i--)
  	{
  	  if (((TravelPartConnectionChunk)this.currentConnectionChunks.get(i)).GetEndDate() != null)
  	  {
		break;  	  	
  	  }
  	}
  	
  	if (i >= 0 && ((TravelPartConnectionChunk)this.currentConnectionChunks.get(i)).GetEndDate() != null)
  	{
  	  return ((TravelPartConnectionChunk)this.currentConnectionChunks.get(i));
  	}
  	
  	return null;
  }
  
  // Connection connection which contains the connection which is used in the searches done
  
  public Connection connection = null;
  
  // Station currentStation which is the station that will be searched for connections
  
  public Station currentStation = null;
  
  // Station startStation which is the starting station of the connection
  
  public Station startStation = null;
  
  // char dayOfWeek is the day we search for connections
  
  public char dayOfWeek = '\u0000';
  
  // Date startStationDepartureDate is the departure date from the startStation for this task 

  public Date startStationDepartureDate = null;
  
  // fDirect tells us if this task should find only direct connections or not
  
  public boolean fDirect = false;	
  
  public int extraTimeBeforeDeparture = 0;
  
  public double historyBasedJudgement = 0;

  public Object clone()
  {
	ConnectionsFinderTask copy = new ConnectionsFinderTask();
	
	Iterator chunksIterator = this.currentConnectionChunks.iterator();
	while (chunksIterator.hasNext())
	{
	  TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)chunksIterator.next();
	  
	  // chunks with both dates set are shared, the others are copied
	  
	  if (chunk.GetStartDate() != null && chunk.GetEndDate() != null)
	  {
	    copy.AddConnectionChunk(chunk);	
	  }
	  else
      {
        copy.AddConnectionChunk((TravelPartConnectionChunk)chunk.clone());
      } 	
	}
	
	chunksIterator = this.visitedStations.iterator();
	while (chunksIterator.hasNext())
	{
	  Station station = (Station)chunksIterator.next();
	  
	  copy.AddVisitedStation(station);
	  
	}
	copy.connection = this.connection;
	
    copy.fDirect = this.fDirect;
    
	copy.startStation = this.startStation;
	
	copy.currentStation = this.currentStation;
	
	copy.dayOfWeek = this.dayOfWeek;
	
	copy.startStationDepartureDate = this.startStationDepartureDate;
	
	return copy;
  }
  
  private int changesCount = 0;
  
  public int GetChangesCount()
  {
  	return this.changesCount;
  }
  
  public void ClearVisitedStations()
  {
  	this.visitedStations.clear();
  }
  
  public void SetCurrentWorkingData(ConnectionsFinderTask otherTask)
  {
	if (otherTask == null)
	{
	  throw new NullPointerException("Other task must not be null in the ConnectionsFinderTask.SetCurrentWorkingData().");
	}
	
	this.connection = otherTask.connection;
	this.dayOfWeek = otherTask.dayOfWeek;
	this.startStation = otherTask.startStation;
	this.currentStation = otherTask.currentStation;
	this.startStationDepartureDate = otherTask.startStationDepartureDate;
	this.fDirect = otherTask.fDirect;
  }
  
  public int GetConnectionChunksCount()
  {
  	return this.currentConnectionChunks.size();
  }
  
  public int GetTotalDuration()
  {
  	int duration = 0;
  	
  	Iterator iter = this.currentConnectionChunks.iterator();
  	while (iter.hasNext())
  	{
  		TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)iter.next();
  		Date startDate = chunk.GetStartDate();
  		Date endDate = chunk.GetEndDate();
  		if (startDate != null && endDate != null)
  		{
          duration += (int)(endDate.getTime() / (60 * 1000)) - (int)(startDate.getTime() / (60 * 1000));	  		
  		}
  		else
  		{
  		  return -1;	
  		}
  	}
  	return duration;
  }
  
  public boolean IsSimilar(ConnectionsFinderTask otherTask)
  {
  	if (otherTask == null)
  	{
  	  throw new NullPointerException("Other task must not be null in ConnectionsFinderTask.IsSimilar().");
  	}
  	
  	if (this.currentConnectionChunks.size() != otherTask.GetConnectionChunksCount())
  	{
  	  return false;
  	}

    if (this.currentConnectionChunks.size() == 0)
  	{
  	  return true;
  	}

    if (!Objects.equals(this.GetFirstConnectionChunk().GetStartDate(), otherTask.GetFirstConnectionChunk().GetStartDate()))
  	{
  	  return false;
  	}
  	
  	if (!Objects.equals(this.GetLastConnectionChunk().GetEndDate(), otherTask.GetLastConnectionChunk().GetEndDate()))
  	{
  	  return false;
  	}
  	
  	Iterator myIterator = this.currentConnectionChunks.iterator();
  	Iterator otherIterator = otherTask.GetConnectionChunks();
  	
  	while (myIterator.hasNext())
  	{
  	  TravelPartConnectionChunk myChunk = (TravelPartConnectionChunk)myIterator.next();
  	  TravelPartConnectionChunk otherChunk = (TravelPartConnectionChunk)otherIterator.next();
  	  
  	  if (myChunk.GetMeanOfTransportation() != otherChunk.GetMeanOfTransportation())
  	  {
  	  	return false;
  	  }
  	  
  	  if (!myChunk.GetOrigin().IsEqual(otherChunk.GetOrigin()))
  	  {
  	  	return false;
  	  }
  	  
  	  if (!myChunk.GetDestination().IsEqual(otherChunk.GetDestination()))
  	  {
  	  	return false;
  	  }
  	}
  	
    return true;
  }
  
  public int GetMaxChangeDuration()
  {
  	if (this.changesCount == 0)
  	{
  	  return -1;	
  	}
  	
  	int maxChangeDuration = -1;  
  	
  	TravelPartConnectionChunk previousChunk = null;
  	TravelPartConnectionChunk beforePreviousChunk = null;
  	Iterator iter = this.currentConnectionChunks.iterator();
  	while (iter.hasNext())
  	{
  		TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)iter.next();
  		Date startDate = chunk.GetStartDate();
  		Date endDate = chunk.GetEndDate();
  		if (startDate != null && endDate != null)
  		{
		  if (previousChunk != null && chunk.GetMeanOfTransportation() != MeanOfTransportation.WALK)
		  {
			if (previousChunk.GetMeanOfTransportation() != MeanOfTransportation.WALK)
			{
			  int changeDuration = TravelTime.GetDatesDifference(previousChunk.GetEndDate(), chunk.GetStartDate());
			  if (changeDuration > maxChangeDuration)
			  {
			    maxChangeDuration = changeDuration;	
			  }
			}
			else
			{
			  if (beforePreviousChunk != null)
			  {
		        int changeDuration = TravelTime.GetDatesDifference(beforePreviousChunk.GetEndDate(), chunk.GetStartDate());
				if (changeDuration > maxChangeDuration)
				{
		          maxChangeDuration = changeDuration;	
				}			
			  }
			}
		  }	
	    }
  		else
  		{
  		  return -1;	
  		}
  		
  		beforePreviousChunk = previousChunk;
  		previousChunk = chunk;
  	}
  	
  	return maxChangeDuration;
  }
  
  public int GetAverageChangeDuration()
  {
  	if (this.changesCount == 0)
  	{
  	  return -1;	
  	}
  	
  	int changesDurationSum = 0;
  	
  	TravelPartConnectionChunk previousChunk = null;
  	TravelPartConnectionChunk beforePreviousChunk = null;  	
  	Iterator iter = this.currentConnectionChunks.iterator();
  	while (iter.hasNext())
  	{
  		TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)iter.next();
  		Date startDate = chunk.GetStartDate();
  		Date endDate = chunk.GetEndDate();
  		if (startDate != null && endDate != null)
  		{
		  if (previousChunk != null && chunk.GetMeanOfTransportation() != MeanOfTransportation.WALK)
		  {
			if (previousChunk.GetMeanOfTransportation() != MeanOfTransportation.WALK)
			{
			  int changeDuration = TravelTime.GetDatesDifference(previousChunk.GetEndDate(), chunk.GetStartDate());
		      changesDurationSum += changeDuration;
			}
			else
			{
			  if (beforePreviousChunk != null)
			  {
		        int changeDuration = TravelTime.GetDatesDifference(beforePreviousChunk.GetEndDate(), chunk.GetStartDate());
		        changesDurationSum += changeDuration;
			  }
			}
		  }	
	    }
  		else
  		{
  		  return -1;	
  		}
  		
  		beforePreviousChunk = previousChunk;
  		previousChunk = chunk;  		  		
  	}
  	
  	return changesDurationSum / this.changesCount;
  }
  
  public double GetTotalDistance()
  {
    double distance = 0;
    
    Iterator iter = this.currentConnectionChunks.iterator();
    while (iter.hasNext())
    {
    	TravelPartConnectionChunk chunk = (TravelPartConnectionChunk)iter.next();
    	distance += Location.GetDistance(chunk.GetOrigin(), chunk.GetDestination());
    }
    
    return distance;
  }
  
  private ArrayList usedMeansOfTransportation = new ArrayList(6);
  
  public ArrayList GetUsedMeansOfTransportation()
  {
  	return (ArrayList)this.usedMeansOfTransportation.clone();
  }
}
