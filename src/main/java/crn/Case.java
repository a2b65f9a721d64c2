package crn;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A case is identified by its name and acceptance flag. It also holds its IE references and the
 * similarity from the last comparison.
 */
public class Case
{
	public Case(String name,boolean fAccepted,CRN crn)
	{
		if(name==null)
		   throw new NullPointerException("Name must not be null in Case.Case().");

		this.name=name;
	    this.fAccepted=fAccepted;
		this.crn=crn;
	}
	
	/** Get whether the case is accepted. 
	 * @return true if the case is accepted; false otherwise. */
	public boolean IsAccepted()
	{
		return this.fAccepted;
	}

	/** Get the name of the case. 
	 * @return the Case's name. */
	public String GetName()
	{
		return this.name;
	}

	/** Check wheteher this case is equal to other object.
 	 * @param o the object to check whether is equal to this case.
	 * @return true if the case is equal to othe object; false othervise. */
	public boolean equals(Object o)
	{
		if(o == null)
		  throw new NullPointerException("Other object must not be null.");
			
		if(!(o instanceof Case))	  
		  return false;
		
		Case otherCase=(Case)o;
		// IEs and owning CRN play no part, so contains and remove on case lists match by name and
		// flag.
		if(otherCase.name.compareTo(this.name)==0&&otherCase.fAccepted==this.fAccepted)
		  return true;
		else
		  return false;
	}
	
	/** Check wheteher this case is equal to other object.
 	 * @param otherCase the other case to check whether is similar to this case.
	 * @return true if the cases are equal; false otherwise. */
	public boolean IsEqual(Case otherCase)
	{
		if(otherCase==null)
			throw new NullPointerException("Other case must not be null.");	

		return this.equals(otherCase);
	}
	
	/** Add an IE reference to the Case.
	 * @param ie the IE to be referenced. */
	public void AddIEReference(IE ie)
	{		
		// An IE already referenced is not added twice.
		if(this.iesReferences.contains(ie))
		  return;		
		
		this.iesReferences.add(ie);
	}

	/** Get iterator to iterate through the IE references.
	 * @return the iterator of the IE references. */
	public Iterator GetIEReferencesIterator()
	{
		return this.iesReferences.iterator();
	}

	/** Get the similarity of the case returned from a previous comparison.
	  * @return the similarity of the case. */
	public float GetSimilarity()
	{
		return this.similarity;
	}
	
	/** Set the similarity of the case (used from the comparison methods).
	  * @param similarity the similarity of the case. 
	  * @exception IllegalArgumentException similarity smaller than 0 or bigger than 1. */
	public void SetSimilarity(float similarity)
	{
		// Scores must lie in [0,1]; a NaN passes this check.
		if(similarity<0||similarity>1)
			throw new IllegalArgumentException("Similarity must be in range of [0;1].");
			
		this.similarity=similarity;
	}
	
	/** Get the CRN. */
	public CRN GetCRN()
	{
		return this.crn;
	}
	
	/** Check whether the case contains an IE of particular type.
	  * @param ieName the name of the IE type.
	  * @return true if the case contains an IE of type ieName; false otherwise. */
	public boolean HasIEType(String ieName)
	{		
		Iterator iterator=iesReferences.iterator();
		while(iterator.hasNext())
		{
			IE ie=(IE)iterator.next();
			if(ie.name.compareTo(ieName)==0)
			  return true; 
		} 
		return false;
	}
	
	/** Get IEs of particular type.
	  * @param name the name of the IE type.
	  * @return an arrayList containing the found IEs. */
	public ArrayList GetIEs(String name)
	{
		// A new list is built on each call, so changes to it do not affect the case.
		ArrayList ies=new ArrayList();	
		Iterator iterator=this.iesReferences.iterator();
		while(iterator.hasNext())
		{
			IE ie=(IE)iterator.next();
			if(ie.name.compareTo(name)==0)
				ies.add(ie);		
		}
		return ies;
	}


	/** Set whether the case is accepted.
	 * @param fAccepted true if the case is accepted; false otherwise. */
	public void SetAccepted(boolean fAccepted)
	{
		// Changing the flag changes equality, so list lookups of a case already stored will no
		// longer match its previous name and flag.
		this.fAccepted=fAccepted;
	}

	/** The name of the Case. */
	private String name;
	
	/** as an example let’s consider binary case classes accepted and rejected.
	 *This field indicates to which binary case class the case is assigned. */
	private boolean fAccepted;
	
	/** The IEs that belong to the case. */
	protected ArrayList iesReferences=new ArrayList();

	/** The similarity of the case returned from a previous comparison. */
	private float similarity=0;
	/** The CRN. */
	private  CRN crn=null;
}
