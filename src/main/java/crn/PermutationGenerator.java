package crn;

/** Generates every permutation of the numbers 0..n-1 once, in lexicographic order. */
public class PermutationGenerator
{
	/** Create the generator.
	 * @param n the count of the permuted numbers. */
	public PermutationGenerator(int n)
	{
		// With n of 0 or 1 only one permutation is given: the empty one or {0}.
		this.permutation=new int[n];
		for(int i=0;i<n;i++)
			this.permutation[i]=i;
	}

	/** Check whether there are permutations not yet given.
	 * @return true if there are more permutations; false otherwise. */
	public boolean hasMore()
	{
		return this.fHasMore;
	}

	/** Get the next permutation.
	 * @return the next permutation. */
	public int[] getNext()
	{
		// A copy is returned so callers can keep it while the state moves on.
		int[] next=this.permutation.clone();

		// find the last ascent; without one the last permutation was given
		int i=permutation.length-2;
		while(i>=0&&permutation[i]>permutation[i+1])
			i--;
		if(i<0)
		{
			this.fHasMore=false;
			return next;
		}
		int j=permutation.length-1;
		while(permutation[j]<permutation[i])
			j--;
		// Swapping with the rightmost larger element and then reversing the tail gives the next
		// order. For example, 0 2 1 becomes 1 0 2.
		Swap(i,j);
		for(int k=i+1,l=permutation.length-1;k<l;k++,l--)
			Swap(k,l);
		return next;
	}

	/** Swap two numbers of the current permutation. */
	private void Swap(int i,int j)
	{
		int number=permutation[i];
		permutation[i]=permutation[j];
		permutation[j]=number;
	}

	/** The permutation to be given next. */
	private int[] permutation;
	/** Whether there are more permutations. */
	private boolean fHasMore=true;
}
