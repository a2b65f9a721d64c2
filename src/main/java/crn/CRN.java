package crn;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Holds the cases, the IEs they share, one weight per IE name and the specific comparators; a
 * case's similarity is stored on the Case itself, so each search overwrites the values left by the
 * one before.
 */
public class CRN
{
	public CRN()
	{
	}
	
	/** Add a new case to the CRN.
	 * if there is already such a case no new case will be added.
	 * @param newCase the case to be added.
	 * @param defaultWeightForNewIEs The default weight of new IEs to be added. */
	public void AddCase(Case newCase,float defaultWeightForNewIEs)
	{
		if(newCase==null)
			throw new NullPointerException("Case must not be null.");
		
	   // Threshold 1 keeps only exact matches. An exact match with the same acceptance flag blocks
	   // the add, while one with the opposite flag does not.
	   ArrayList similarCases=this.FindSimilarCases(newCase,1);
	   if(similarCases.size()==1&&((Case)similarCases.get(0)).IsAccepted()==newCase.IsAccepted()) //if there is already such a case
	   	  return;
	   if(similarCases.size()==2&&((Case)similarCases.get(0)).IsAccepted()==newCase.IsAccepted()) //if there is already two such cases
	   	  return;
	   if(similarCases.size()==2&&((Case)similarCases.get(1)).IsAccepted()==newCase.IsAccepted()) //if there is already two such cases
	   	  return;
		
	   //the new case is numbered after the last one, so that no name is given twice after a removal
	   String newName="Case "+Integer.toString(cases.isEmpty()?1:Integer.parseInt(((Case)cases.get(cases.size()-1)).GetName().substring(5))+1);
	   // The caller's case is never stored: a new Case owned by this CRN is built and linked to
	   // the CRN's own IE objects through AddIE.
	   Case myNewCase=new Case(newName,newCase.IsAccepted(),this);

	   Iterator iterator=newCase.GetIEReferencesIterator();
	   while(iterator.hasNext())
	   {
	   	  IE ie=(IE)iterator.next();
	   	  this.AddIE(ie,defaultWeightForNewIEs,myNewCase);
	   }
	   	  
	   // The case joins the list only after all its IE links exist.
	   cases.add(myNewCase);
	}
	
	/** Remove a case from the CRN.
	  * @param travelCase the case to be removed. */
	public void RemoveCase(Case travelCase) 
	{
		if(travelCase==null)
			throw new NullPointerException("Case must not be null in CRN.RemoveCase().");		
		if(!cases.contains(travelCase))
			throw new IllegalArgumentException("There is no such a case in the CRN in CRN.RemoveCase().");

		// IEs referenced only by this case are dropped after the loop, because removing from ies
		// while iterating it would throw ConcurrentModificationException.
		ArrayList iesToRemove=new ArrayList();		
		Iterator iterator=ies.iterator();		
		while(iterator.hasNext())
		{
			IE ie=(IE)iterator.next();			
			if(ie.GetCaseReferencesCount()==1)
			{
				// Case.equals matches on name and acceptance flag only.
				if(((Case)ie.GetCaseReferencesInterator().next()).equals(travelCase))	
					iesToRemove.add(ie);
			}
			else if(ie.ContainsCase(travelCase))
			{
				ie.RemoveCaseReference(travelCase);		
			}
		}
		cases.remove(travelCase);
		iterator=iesToRemove.iterator();
		while(iterator.hasNext())
			ies.remove(iterator.next());
	}

	/** Find all similar cases to a given case.
	  * @param travelCase the case for witch we find similar cases.
	  * @param similarityTreshold the similarity treshold of the similar cases.
	  * @return an arrayList of the found similar cases. */
	public ArrayList FindSimilarCases(Case travelCase,float similarityTreshold)
	{
		if(travelCase==null)
			throw new NullPointerException("Case must not be null in CRN.FindSimilarCases().");	    
		if(similarityTreshold<0||similarityTreshold>1)
			throw new IllegalArgumentException("Similarity treshold must be in range [0;1] in CRN.FindSimilarCases().");
		
		// The same threshold serves first as the IE activation threshold and then as the case
		// similarity threshold.
		ArrayList activatedCases=this.GetActivatedCases(travelCase,similarityTreshold);
		ArrayList similarCases=new ArrayList();
		Iterator iterator=activatedCases.iterator();
		while(iterator.hasNext())
		{
			Case candidateCase=(Case)iterator.next();
			// Stores the score on candidateCase as a side effect, which the next line reads back.
			this.CompareCases(candidateCase,travelCase);
			if(candidateCase.GetSimilarity()>=similarityTreshold)
				similarCases.add(candidateCase);
		}
		return similarCases;
	}
	
	/** Find the most similar case.
	  * @param travelCase the case for witch we find similar cases.
	  * @return the most similar case. */
	public Case FindTheMostSimilarCase(Case travelCase)
	{
		if(travelCase==null)
			throw new NullPointerException("Case must not be null in CRN.FindTheMostSimilarCase().");	    

		// With threshold 0 every IE whose name the travel case also has activates, so all cases
		// sharing a weighted IE name are scored.
		ArrayList activatedCases=this.GetActivatedCases(travelCase,0);

		Case theMostSimilarCase=null;
		Iterator iterator=activatedCases.iterator();
		while(iterator.hasNext())
		{
			Case candidateCase=(Case)iterator.next();
			this.CompareCases(candidateCase,travelCase);			
			// Returns null when nothing is activated. On equal scores the case with the higher
			// number after "Case ", the later added one, wins.
			if(theMostSimilarCase==null||candidateCase.GetSimilarity()>theMostSimilarCase.GetSimilarity())
				theMostSimilarCase=candidateCase;
            else if(theMostSimilarCase!=null&& candidateCase.GetSimilarity()==theMostSimilarCase.GetSimilarity())
            {
               String theMostSimilarCaseName=theMostSimilarCase.GetName().substring(5);
               String candidateCaseName=candidateCase.GetName().substring(5);  
               int theMostSimilarCaseNumber=Integer.parseInt(theMostSimilarCaseName);
               int candidateCaseNumber=Integer.parseInt(candidateCaseName);
               if(candidateCaseNumber>theMostSimilarCaseNumber)
                    theMostSimilarCase=candidateCase;                      
            }            
		}
		return theMostSimilarCase;
	}
	
	/** Get weight of certain IE type.
	  * @param ieName the name of the IE type.
	  * @return the weigt of the IE type.
	  * @exception IllegalArgumentException There is no IE weight of such a type. */
	public float GetIEWeight(String ieName) throws IllegalArgumentException
	{
		if(ieName==null)
			throw new NullPointerException("IE name must not be null in CRN.GetIEWeight().");
			
		Object value=iesWeights.get(ieName);
		if(value==null)
			throw new IllegalArgumentException("There is no such an IE weight.");
		else
			return ((Float)value).floatValue();
	}
	
	/** Set weight of certain IE type.
	  * @param ieName the name of the IE type.
	  * @param ieWeight the new weight of the IE type. */
	public void SetIEWeight(String ieName,float ieWeight) throws IllegalArgumentException
	{
		// Hashtable rejects a null name with NullPointerException; an existing weight is replaced.
		iesWeights.put(ieName,new Float(ieWeight));
	}
		
	/** Compare two cases.
	 * @param myCase the first case.
	 * @param otherCase the second case to compare with the first. */
	private void CompareCases(Case myCase,Case otherCase) throws IllegalArgumentException
	{
		if(myCase==null)
			throw new NullPointerException("MyCase must not be null!"); 
		if(otherCase==null)
			throw new NullPointerException("OtherCase must not be null!"); 
		if(myCase.GetCRN()!=this)
			throw new IllegalArgumentException("MyCase does not belong to this CRN.");
		
		// Union of the IE names of both cases, each name once, in first-seen order.
		ArrayList ieNames=new ArrayList();
		Iterator iterator=myCase.GetIEReferencesIterator();
		while(iterator.hasNext())
		{
			IE ie=(IE)iterator.next();
			if(!ieNames.contains(ie.name))
			   ieNames.add(ie.name);	
		}
		iterator=otherCase.GetIEReferencesIterator();
		while(iterator.hasNext())
		{
			IE ie=(IE)iterator.next();
			if(!ieNames.contains(ie.name))
			   ieNames.add(ie.name);	
		}
		
	    float sum=0;
	    float weightsSum=0;
	
		iterator=ieNames.iterator();
		while(iterator.hasNext())
		{
			String ieName=(String)iterator.next();
			ArrayList myIEs=myCase.GetIEs(ieName);
			ArrayList otherIEs=otherCase.GetIEs(ieName);		   
						
			float similarity=this.CompareIEsSets(myIEs,otherIEs);			
			Float weightFloat=(Float)(iesWeights.get(ieName)); 
			// Names without a stored weight count with weight 1.
			float weight=0;
			if(weightFloat!=null)
			    weight=weightFloat.floatValue();
		    else 
		    	weight=1;	    
				    
			sum+=similarity*weight;
			weightsSum+=weight;				
		}
		// Weighted mean. For names A (similarity 1, weight 2) and B (0.5, weight 1) it is (2 +
		// 0.5) / 3 ≈ 0.833. The result must lie in [0,1] or SetSimilarity throws. If neither case
		// has an IE, 0/0 gives NaN, which passes that range check.
		float similarity=sum/weightsSum;  	   
		myCase.SetSimilarity(similarity);	
	}
		
	/** Compare two lists of IEs.
	 * @param ies1 first set of IEs to compare.
	 * @param ies2 second set of IEs to compare.
	 * @return The similarity. */
	private float CompareIEsSets(ArrayList ies1,ArrayList ies2)
	{
		// One empty side scores 0.5 and two empty sides score 0. Within CompareCases the name
		// union keeps at least one side non-empty.
		if(ies1.size()==0)
		{
			if(ies2.size()>0)
				return 0.5f;
			else
				return 0;					
		}
		else if(ies2.size()==0)
		{
			if(ies1.size()>0)
				return 0.5f;
			else
				return 0;					
		}
			
		ArrayList l1,l2;
		// l1 is the shorter list and l2 the longer; on equal sizes l1 is ies2.
		if(ies1.size()<ies2.size())
		{
		   l1=ies1;
		   l2=ies2;
		}
		else
		{
		   l1=ies2;
		   l2=ies1;
		}

		//generate permutations to compare all possibilities
		PermutationGenerator permutationGenerator=new PermutationGenerator(l2.size());
		// Every permutation of l2's indices is tried and the best pairing kept, so the work grows
		// factorially with l2.size(): 10 IEs of one name give 3,628,800 permutations.
		float maxSimilarity=0;
		while(permutationGenerator.hasMore())
		{
			int[] permutation=permutationGenerator.getNext();
			float similarity=0;
			
			for(int i=0;i<permutation.length;i++)
			{
				// Position i of l1 is paired with l2[permutation[i]]. Positions past l1's end are
				// l2 elements with no partner and score 0.5.
				if(i<l1.size())
				{
					IE ie1=(IE)l1.get(i);
					IE ie2=(IE)l2.get(permutation[i]);
				
					float value=0;
					boolean fCompared=false;
				    // A specific comparator overrides the default, which scores 1 for identical
				    // value strings and 0 otherwise. Comparator results outside [0,1] can push the
				    // case score out of range.
				    if(this.specificComparisonManager.HasSpecificComparator(ie1.name))
				    {
				    	value=this.specificComparisonManager.CompareIEs(ie1,ie2);
				    	fCompared=true;
				    }

				    if(!fCompared)
				    {
						if(ie1.value.compareTo(ie2.value)==0)
					       value=1;
						else 
						   value=0;	
				    }

					similarity+=value;
				}
				else
				  similarity+=0.5;
			}
			
			// The average is taken over the longer list. With 1 IE against 3, a perfect match
			// gives (1 + 0.5 + 0.5) / 3 ≈ 0.667.
			similarity/=l2.size();	
			if(similarity>maxSimilarity)
			   maxSimilarity=similarity;							
		}
		return maxSimilarity;
	}
	
	/** Add an IE to the CRN.
	 * @param ie the IE to be added.
	 * @param defaultWeight the default weight of the IE type to be added.
	 * @param travelCase the case that should be attached to the IE. */
	private void AddIE(IE ie,float defaultWeight,Case travelCase)
	{
		// An IE equal to a stored one is shared, so one IE object can reference many cases.
		// Otherwise a copy is stored, not the caller's object.
		if(this.ies.contains(ie))
		{
			int i=this.ies.indexOf(ie);
			IE ieForUpdate=(IE)this.ies.get(i);
			ieForUpdate.AddCaseReference(travelCase);
			travelCase.AddIEReference(ieForUpdate);
		}
		else
		{
			IE newIE=new IE(ie);
			newIE.AddCaseReference(travelCase);	
			ies.add(newIE);	
			travelCase.AddIEReference(newIE);
		}
		   
		// The default weight applies only to a name seen for the first time; existing weights are
		// kept.
		Object object=this.iesWeights.get(ie.name);
		if(object==null)
			this.iesWeights.put(ie.name,new Float(defaultWeight));
	}
	
	/** Get all activated cases for a given case with given activation treshold.
	 * A case is activated if at least one of its IEs is similar enough to the IEs of some of the cases of the same type that belong to the CRN.
	 * @param travelCase the activating case.
	 * @param activationTreshold the treshold, representing how similar should two IEs be to activate a case.
	 * @return an arrayList containing the activated cases. */
	private ArrayList GetActivatedCases(Case travelCase,float activationTreshold)
	{
		// Only IE names that have a weight entry can activate cases.
		ArrayList activatedNames=new ArrayList();
		Iterator iesIterator=travelCase.GetIEReferencesIterator();
		while(iesIterator.hasNext())
		{
			IE ie=(IE)iesIterator.next();
			
			if(this.iesWeights.containsKey(ie.name))
			   activatedNames.add(ie.name);
		}

		ArrayList activatedCases=new ArrayList();
		// For each stored IE of an activating name, the best score against the travel case's IEs
		// of that name decides whether all cases referencing it become candidates.
		iesIterator=ies.iterator();
		while(iesIterator.hasNext())
		{
			IE ie=(IE)iesIterator.next();
			
			if(activatedNames.contains(ie.name))
			{
				ArrayList travelCaseIEs=travelCase.GetIEs(ie.name);
				float maxSimilarity=0;
				Iterator iterator=travelCaseIEs.iterator();
				while(iterator.hasNext())
				{
					IE travelCaseIE=(IE)iterator.next();
				
					float similarity=0;
				    boolean fCompared=false;
				    if(this.specificComparisonManager.HasSpecificComparator(ie.name))
				    {
				    	similarity=this.specificComparisonManager.CompareIEs(ie,travelCaseIE);
				    	fCompared=true;
				    }

				    if(!fCompared)
				    {
						if(ie.value.compareTo(travelCaseIE.value)==0)
						   similarity=1;
						else 
						   similarity=0;	
				    }

				    
					if(similarity>maxSimilarity)
					   maxSimilarity=similarity;			
				}
								
				if(maxSimilarity>=activationTreshold)
				{				
					Iterator casesIterator=ie.GetCaseReferencesInterator();
					while(casesIterator.hasNext())
					{
						Case activatedCase=(Case)casesIterator.next();
						
						// Candidates are deduplicated with Case.equals.
						if(!activatedCases.contains(activatedCase))
						   activatedCases.add(activatedCase);				   
					}
				}				
			}
		}
		return activatedCases;
	}
		
	/** Add specific IE comparator for IE type.
	  * @param ieName the name of the IE type.
	  * @param ieComparator the specific comparator. */
	public void AddSpecificComparator(String ieName,IEComparator ieComparator)
	{		
		this.specificComparisonManager.AddSpecificComparator(ieName,ieComparator);
	}
	
	/** Remove specific IE comparator for IE type.
	  * @param ieName the name of the IE type. */
	public void RemoveSpecificComparator(String ieName)
	{
		if(ieName==null)
			throw new NullPointerException("IE name must nmot be null in CRN.RemoveSpecificComparator().");
			
		this.specificComparisonManager.RemoveSpecificComparator(ieName);
	}

	/** Escape the characters that are special inside an xml attribute value.
	 * @param text the text to escape.
	 * @return the escaped text. */
	public static String EscapeXml(String text)
	{
		// "&" must be replaced first, or the "&" in the entities added by the later replacements
		// would be escaped again.
		return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
	}

	/** Store the CRN in a specific format in a xml file on the disk.
	 * @param fileName the file name of the xml file to contain the CRN. */
	public void StoreToFile(String fileName) throws IOException
	{
	    // The writer is closed in finally even if a write fails.
	    FileWriter fileWriter=new FileWriter(fileName);
		try
		{
		
			fileWriter.write("<?xml version=\"1.0\"?>\r\n");
		
			fileWriter.write("<CRN>\r\n");
		
			fileWriter.write("   <Cases>\r\n");
			Iterator iterator=this.cases.iterator();
			while(iterator.hasNext())
			{
				Case travelCase=(Case)iterator.next();
				// Layout read by CRNFileParser: Cases, then IEs with CaseReference children naming
				// their cases, then Weights. The parser requires exactly these attribute counts.
				fileWriter.write("      <Case name=\"");
				fileWriter.write(EscapeXml(travelCase.GetName()));
				fileWriter.write("\" isAccepted=\"");
				fileWriter.write(Boolean.toString(travelCase.IsAccepted()));			
				fileWriter.write("\"/>\r\n");
			} 
			fileWriter.write("   </Cases>\r\n");

			fileWriter.write("   <IEs>\r\n");
			iterator=this.ies.iterator();
			while(iterator.hasNext())
			{
				IE ie=(IE)iterator.next();
				fileWriter.write("      <IE name=\"");
				fileWriter.write(EscapeXml(ie.name));
				fileWriter.write("\" value=\"");
				fileWriter.write(EscapeXml(ie.value));			
				fileWriter.write("\">\r\n");			
				Iterator references=ie.GetCaseReferencesInterator();
				while(references.hasNext())
				{
					Case travelCase=(Case)references.next();
					fileWriter.write("         <CaseReference name=\"");
					fileWriter.write(EscapeXml(travelCase.GetName()));
					fileWriter.write("\"/>\r\n");
				} 
				fileWriter.write("      </IE>\r\n");			
			} 
			fileWriter.write("   </IEs>\r\n");

			fileWriter.write("   <Weights>\r\n");
			iterator=this.iesWeights.keySet().iterator();
			while(iterator.hasNext())
			{
				String ieName=(String)iterator.next();
				Float value=(Float)this.iesWeights.get(ieName);
				fileWriter.write("      <Weight ieName=\"");
				fileWriter.write(EscapeXml(ieName));
				fileWriter.write("\" value=\"");
				// Float.toString always writes "." as the decimal separator, whatever the locale.
				fileWriter.write(value.toString());						
				fileWriter.write("\"/>\r\n");
			} 
			fileWriter.write("   </Weights>\r\n");
		
			fileWriter.write("</CRN>\r\n");
		}
		finally
		{
			fileWriter.close();
		}
	}

	/** Get iterator of the cases belonging to the CRN.
	 * @return The above-mentioned iterator. */
	public Iterator GetCases()
	{
	    return this.cases.iterator();
	}

	/** Remove all cases belonging to the CRN. */
	public void RemoveAllCases()
	{
	   // Weights and specific comparators are kept.
	   this.cases.clear();
	   this.ies.clear(); 
	}
	
	/** The cases belonging to the CRN. */
	private ArrayList cases=new ArrayList();
	/** The IEs belonging to the CRN. */
	private ArrayList ies=new ArrayList();
	/** The hashTable containing the weights of the IE types (IE type name <->IE type weight). */
	private Hashtable iesWeights=new Hashtable();
			
	/** The specific comparison manager of the CRN. */
	private IESpecificComparisonManager specificComparisonManager=new IESpecificComparisonManager();
}
