/*
 * Loads a CRN from an XML file through SAX. startElement and endElement fill lists of parsed cases
 * and IEs, a table of case names referenced by each IE, and a table of weights, and flags record
 * which section is open. After parsing, GetCRN links each IE to the cases it names, copies the
 * weights into a new CRN and then adds every case through CRN.AddCase. The fields persist between
 * calls, so Parse clears them before each file.
 */
package crn;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class CRNFileParser extends DefaultHandler
{
	/** Parse the CRN file.
	 * @param fileName the name of the file to get the CRN from.
	 * @return the loaded CRN. */
	public CRN Parse(String fileName) throws Exception,IOException,SAXException
	{
		if(fileName==null)
		   throw new NullPointerException("File name must not be null.");
	    
		// Without this, a second Parse on the same instance would keep the previous file's cases,
		// IEs, weights and section flags.
		ClearData();
		  
		SAXParser saxParser;
		try
		{
			saxParser=CreateSAXParser();
		}
		catch(Throwable xcp)
		{
			// Any failure while creating the parser, errors included, is reported as a plain
			// Exception with this fixed message.
			throw new Exception("Failed to create a parser.");
		}
										
		// The parser calls this handler's startElement and endElement for each tag; an exception
		// thrown there ends Parse before any CRN is built.
		saxParser.parse(new File(fileName),this);			
		
		return GetCRN();
	}
	
	/** Clear all data. */
	private void ClearData()
	{
		ies.clear();
		weights.clear();
		caseReferences.clear();
		cases.clear();
		
		currentIE=null;
		
		inCases=false;
		inIE=false;
		inIEs=false;
		inWeights=false;
	}
	
	/** Generate a CRN form the parsed data.
	 * @return the generated CRN. */
	private CRN GetCRN()
	{		
		CRN crn=new CRN();
		
		Iterator iterator=this.ies.iterator();
		while(iterator.hasNext())
		{
			IE ie=(IE)iterator.next();
			// Each IE was put in this table with an empty list when its tag started, so the list
			// exists even for an IE with no CaseReference tags.
			ArrayList references=(ArrayList)caseReferences.get(ie);
					    				   	
			Iterator referencesIterator=references.iterator();
			while(referencesIterator.hasNext())
			{				
				String caseName=(String)referencesIterator.next();
				
				// The first parsed case whose name matches exactly is used; a reference to a name
				// with no Case tag is skipped without error.
				Iterator casesIterator=cases.iterator();
				Case theCase=null;
				while(casesIterator.hasNext())
				{
					Case travelCase=(Case)casesIterator.next();
					if(travelCase.GetName().compareTo(caseName)==0)
					{
						theCase=travelCase;
						break;
					}
				}
				
				if(theCase!=null)
				{
					// The link goes both ways so that AddCase later finds this IE through the
					// case's IE iterator.
					theCase.AddIEReference(ie);
					ie.AddCaseReference(theCase);
				}			
			}
			
		}
		
		iterator=weights.keySet().iterator();
		while(iterator.hasNext())
		{
			String ieName=(String)iterator.next(); 
			Float valueFloat=(Float)weights.get(ieName);
			// Weights are set before the cases are added because AddCase stores its default weight
			// only for IE names that have no weight yet; any name without a Weight tag therefore
			// ends up with 1.
			crn.SetIEWeight(ieName,valueFloat);
		}
				
		iterator=cases.iterator();
		while(iterator.hasNext())
		{
			Case travelCase=(Case)iterator.next();
			// AddCase copies the case under a new name numbered after the CRN's last case, and
			// skips it when a case at similarity 1 with the same acceptance is already present.
			crn.AddCase(travelCase,1);
		}
		
		return crn;
	}

	/** Create a SAX parser that will parse the xml file.
	  * @return the created SAX parser. */ 
	private static SAXParser CreateSAXParser() throws ParserConfigurationException,SAXException
	{		
		SAXParserFactory factory=SAXParserFactory.newInstance();		
		// Turning off external general and parameter entities stops entity declarations in the
		// file from making the parser read other resources.
		factory.setFeature("http://xml.org/sax/features/external-general-entities",false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
		return factory.newSAXParser();
	}
	
    /** This method is called at the beginning of every XML record.
      * @param uriNamespace	URI of the qualified name's namespace.
      * @param simpleName simple name of the record.
      * @param qualifiedName fully qualified name of the record.
      * @param attributes	collection of attributes of the XML record. */
	public void startElement(String uriNamespace,String simpleName,String qualifiedName,Attributes attributes) throws SAXException
	{
		String name=simpleName;
		// When the factory is not namespace aware, as by default, simpleName can be empty and the
		// tag name is only in qualifiedName.
		if(name.equals(""))
		{
			name=qualifiedName;			
		}
	
		if(name.equals("Cases"))
			inCases=true;
			
		if(name.equals("Case"))
		{
			if(!inCases)
				throw new SAXParseException("Case tag outside the cases tag.",locator);
				
			// Exactly two attributes are required, so a third attribute fails the parse even if
			// name and isAccepted are present.
			if(attributes==null||attributes.getLength()!=2)
				throw new SAXParseException("Case tag has invalid number of attributes.",locator);
				
			if(attributes.getValue("name")==null)		   
				throw new SAXParseException("Case tag has no name attribute.",locator);				

			if(attributes.getValue("isAccepted")==null)		   
				throw new SAXParseException("Case tag has no isAccepted attribute.",locator);		

			String caseName=attributes.getValue("name");
			// Any value other than exactly "true", for example "True" or "yes", makes the case
			// rejected.
			boolean fAccepted=attributes.getValue("isAccepted").equals("true");
			
			// The case has no CRN yet; AddCase creates the copy that belongs to the new CRN.
			cases.add(new Case(caseName,fAccepted,null));			
		}
		
		if(name.equals("IEs"))
		   inIEs=true;
		
		if(name.equals("IE"))
		{			
			if(!inIEs)
			throw new SAXParseException("IE tag outside the IEs tag.",locator);		   
			
			if(attributes==null||attributes.getLength()!=2)
				throw new SAXParseException("IE tag has invalid number of attributes.",locator);
				
			if(attributes.getValue("name")==null)		   
				throw new SAXParseException("IE tag has no name attribute.",locator);				

			if(attributes.getValue("value")==null)		   
				throw new SAXParseException("IE tag has no value attribute.",locator);		
				
			String ieName=attributes.getValue("name");
			String ieValue=attributes.getValue("value");
			
			currentIE=new IE(ieName,ieValue);
			ies.add(currentIE);
			
			// currentIE is never reset when the IE closes, so only this flag keeps CaseReference
			// tags inside an IE.
			inIE=true;	
			
			caseReferences.put(currentIE,new ArrayList());
		}
		
		if(name.equals("CaseReference"))
		{
		   if(!inIE)
		   	  throw new SAXParseException("CaseReference tag outside the IE tag.",locator);	
		   
		   if(attributes==null||attributes.getLength()!=1)
			  throw new SAXParseException("CaseReference tag has invalid number of attributes.",locator);
				
		   if(attributes.getValue("name")==null)		   
			  throw new SAXParseException("CaseReference tag has no name attribute.",locator);				

           String caseName=attributes.getValue("name"); 
           ArrayList references=(ArrayList)caseReferences.get(currentIE);
           references.add(caseName);
		}		
		
		if(name.equals("Weights"))
		   inWeights=true;		
		
		if(name.equals("Weight"))
		{
			if(!inWeights)
			   throw new SAXParseException("Weight tag outside the Weights tag.",locator);		   
			
			if(attributes==null||attributes.getLength()!=2)
				throw new SAXParseException("Weight tag has invalid number of attributes.",locator);
				
			if(attributes.getValue("ieName")==null)		   
				throw new SAXParseException("Weight tag has no ieName attribute.",locator);				

			if(attributes.getValue("value")==null)		   
				throw new SAXParseException("Weight tag has no value attribute.",locator);				
		
			String ieName=attributes.getValue("ieName");
			float value=1;
			
			try
			{
				// A value that fails is parsed once more with its decimal separator swapped: "0,5"
				// has no dot, becomes "0.5" and gives 0.5; a value with a dot gets commas instead,
				// and if the second parse also fails the weight is 1.
				value=Float.parseFloat(attributes.getValue("value"));			
			}
			catch(NumberFormatException xcp)
			{
				String valueString=attributes.getValue("value");
				
				if(valueString.indexOf(".")!=-1)
				   valueString=valueString.replace(".",",");
				else
				   valueString=valueString.replace(",",".");
				   
				try
				{
					value=Float.parseFloat(valueString);				   	
				}
				catch(NumberFormatException xcp2)
				{
					value=1;				       
				}				     
			}
			
			weights.put(ieName,new Float(value));
		}		
    }

    /** This method is called at the end of every XML record.
      * @param uriNamespace	URI of the qualified name's namespace.
      * @param simpleName	simple name of the XML record.
      * @param qualifiedName	fully qualified name of the record. */
    public void endElement(String uriNamespace,String simpleName,String qualifiedName)
    {
		// The closing tag name prefers qualifiedName and falls back to simpleName, the opposite
		// order to startElement.
		String name=qualifiedName;
		if(name.equals(""))
		{
			name=simpleName;			
		}
	
		if(name.equals("Cases"))
			inCases=false;

		if(name.equals("IEs"))
			inIEs=false;
			
		if(name.equals("IE"))
			inIE=false;
			
		if(name.equals("Weights"))
			inWeights=false;
    }        

    /**
     * Maps each parsed IE to the case names from its CaseReference tags, in file order.
     */
    private Hashtable caseReferences=new Hashtable();
    private Hashtable weights=new Hashtable();
    private IE currentIE=null;
       
    private ArrayList cases=new ArrayList();
    private ArrayList ies=new ArrayList();

    private boolean inCases=false;
    private boolean inIEs=false;
    private boolean inIE=false;
    private boolean inWeights=false;

	/**
	 * SAX hands over the locator before parsing, and the SAXParseExceptions in startElement use it
	 * to report where in the file the error lies.
	 */
	public void setDocumentLocator(Locator locator)
	{
	 	this.locator=locator;
	}

	private Locator locator;
}
