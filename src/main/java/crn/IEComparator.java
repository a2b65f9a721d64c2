package crn;

/** A comparator of IEs of one type, giving their similarity. */
public interface IEComparator
{
	/** Compare two IEs.
	 * @param ie1 the first IE.
	 * @param ie2 the second IE.
	 * @return the similarity of the IEs, in range [0;1]. */
	public float CompareIEs(IE ie1,IE ie2);
}
