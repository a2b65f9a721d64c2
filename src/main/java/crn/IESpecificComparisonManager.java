package crn;

import java.util.Hashtable;

/** Keeps the specific comparators of the IE types (IE type name <-> comparator). */
public class IESpecificComparisonManager
{
	/** Add (or replace) the specific comparator of an IE type.
	 * @param ieName the name of the IE type.
	 * @param ieComparator the specific comparator. */
	public void AddSpecificComparator(String ieName,IEComparator ieComparator)
	{
		if(ieName==null)
			throw new NullPointerException("IE name must not be null in IESpecificComparisonManager.AddSpecificComparator().");
		if(ieComparator==null)
			throw new NullPointerException("IE comparator must not be null in IESpecificComparisonManager.AddSpecificComparator().");

		// A second comparator given for the same name replaces the first one.
		this.comparators.put(ieName,ieComparator);
	}

	/** Remove the specific comparator of an IE type.
	 * @param ieName the name of the IE type. */
	public void RemoveSpecificComparator(String ieName)
	{
		if(ieName==null)
			throw new NullPointerException("IE name must not be null in IESpecificComparisonManager.RemoveSpecificComparator().");

		this.comparators.remove(ieName);
	}

	/** Check whether there is a specific comparator of an IE type.
	 * @param ieName the name of the IE type.
	 * @return true if there is a specific comparator; false otherwise. */
	public boolean HasSpecificComparator(String ieName)
	{
		if(ieName==null)
			throw new NullPointerException("IE name must not be null in IESpecificComparisonManager.HasSpecificComparator().");

		return this.comparators.containsKey(ieName);
	}

	/** Compare two IEs of the same type with the specific comparator of the type.
	 * @param ie1 the first IE.
	 * @param ie2 the second IE.
	 * @return the similarity of the IEs, in range [0;1].
	 * @exception IllegalArgumentException the IEs are of different types.
	 * @exception RuntimeException there is no specific comparator of the type, or it gave a similarity outside [0;1]. */
	public float CompareIEs(IE ie1,IE ie2)
	{
		if(ie1==null||ie2==null)
			throw new NullPointerException("IEs must not be null in IESpecificComparisonManager.CompareIEs().");
		// Names must match exactly, so a comparator only ever sees IEs of its own type.
		if(ie1.name.compareTo(ie2.name)!=0)
			throw new IllegalArgumentException("IEs must be of the same type in IESpecificComparisonManager.CompareIEs().");

		// The lookup is by the exact type name, the same key that AddSpecificComparator() stores.
		IEComparator comparator=(IEComparator)this.comparators.get(ie1.name);
		if(comparator==null)
			throw new RuntimeException("There is no specific comparator for the IE type "+ie1.name+".");

		float similarity=comparator.CompareIEs(ie1,ie2);
		// The result is checked here so that a comparator returning, say, 1.2 fails at once
		// instead of its value being passed on.
		if(similarity<0||similarity>1)
			throw new RuntimeException("The specific comparator for the IE type "+ie1.name+" gave a similarity outside [0;1].");
		return similarity;
	}

	/** The specific comparators (IE type name <-> comparator). */
	private Hashtable comparators=new Hashtable();
}
