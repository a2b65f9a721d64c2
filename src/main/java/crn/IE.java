package crn;

import java.util.ArrayList;
import java.util.Iterator;

/** An information entity (IE) of the CRN: a named value that cases refer to. */
public class IE
{
	/** Create an IE.
	 * @param name the name of the IE type.
	 * @param value the value of the IE. */
	public IE(String name,String value)
	{
		// Both fields are required because equals() and hashCode() read them without null checks.
		if(name==null)
			throw new NullPointerException("Name must not be null in IE.IE().");
		if(value==null)
			throw new NullPointerException("Value must not be null in IE.IE().");

		this.name=name;
		this.value=value;
	}

	/** Copy an IE, without its case references.
	 * @param ie the IE to copy. */
	public IE(IE ie)
	{
		// Only the name and the value are copied, so the new IE starts with no case references.
		this(ie.name,ie.value);
	}

	/** Check whether this IE is equal to other object.
	 * @param o the object to check whether is equal to this IE.
	 * @return true if the object is an IE of the same name and value; false otherwise. */
	public boolean equals(Object o)
	{
		if(o==null)
			throw new NullPointerException("Other object must not be null in IE.equals().");

		if(!(o instanceof IE))
			return false;

		IE otherIE=(IE)o;
		// Equality is exact and case-sensitive on both strings, and the case references take no
		// part in it.
		return otherIE.name.compareTo(this.name)==0&&otherIE.value.compareTo(this.value)==0;
	}

	/** Get the hash code of the IE, consistent with equals().
	 * @return the hash code. */
	public int hashCode()
	{
		// This uses the same two fields as equals(), so equal IEs hash alike. The product may
		// overflow and wrap, which still gives a consistent value.
		return name.hashCode()*31+value.hashCode();
	}

	/** Check whether this IE is equal to other IE.
	 * @param otherIE the other IE.
	 * @return true if the IEs are equal; false otherwise. */
	public boolean IsEqual(IE otherIE)
	{
		if(otherIE==null)
			throw new NullPointerException("Other IE must not be null in IE.IsEqual().");

		return this.equals(otherIE);
	}

	/** Add a reference to a case that contains this IE.
	 * @param travelCase the case to be referenced. */
	public void AddCaseReference(Case travelCase)
	{
		if(travelCase==null)
			throw new NullPointerException("Case must not be null in IE.AddCaseReference().");

		// Each case is kept at most once, so the count is of distinct cases.
		if(!this.caseReferences.contains(travelCase))
			this.caseReferences.add(travelCase);
	}

	/** Remove a reference to a case.
	 * @param travelCase the case whose reference is to be removed. */
	public void RemoveCaseReference(Case travelCase)
	{
		if(travelCase==null)
			throw new NullPointerException("Case must not be null in IE.RemoveCaseReference().");

		this.caseReferences.remove(travelCase);
	}

	/** Check whether the IE refers to a case.
	 * @param travelCase the case.
	 * @return true if the IE refers to the case; false otherwise. */
	public boolean ContainsCase(Case travelCase)
	{
		if(travelCase==null)
			throw new NullPointerException("Case must not be null in IE.ContainsCase().");

		return this.caseReferences.contains(travelCase);
	}

	/** Get the number of the case references.
	 * @return the number of the cases that the IE refers to. */
	public int GetCaseReferencesCount()
	{
		return this.caseReferences.size();
	}

	/** Get iterator to iterate through the case references.
	 * @return the iterator of the case references. */
	public Iterator GetCaseReferencesInterator()
	{
		// The iterator runs over the live list, so adding or removing a reference while iterating
		// makes it throw ConcurrentModificationException.
		return this.caseReferences.iterator();
	}

	/** The name of the IE type. */
	public String name;
	/** The value of the IE. */
	public String value;

	/** The cases that contain the IE. */
	private ArrayList caseReferences=new ArrayList();
}
