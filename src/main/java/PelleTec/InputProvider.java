/*
 * Supplies line-value arrays for a network with a fixed number of lines. It either steps through
 * every permutation in order or draws random ones, and lastValue holds the previous array that the
 * sequential walk continues from.
 */
package PelleTec;

import GalteTro.NetworkValue;

import ZallaVo.Permutations;

public class InputProvider
{
	private NetworkValue lastValue;
	private int lines;
	
	public InputProvider(int numLines)
	{
		reset(numLines);
	}
	
	public NetworkValue getNextInputSequential()
	{
		// A null lastValue, as right after reset, starts the walk at the first permutation.
		if(lastValue == null)
		{
			int [] arr = new int[lines];
			lastValue = new NetworkValue(Permutations.getFirstPermutation(arr));
			return lastValue;
		}
		else
		{
			int [] arr = Permutations.getNextPermutation(lastValue.asArray());
			// A null next permutation ends the walk and leaves lastValue as it was.
			if(arr == null)
				return null;

			lastValue = new NetworkValue(arr);
			return lastValue;
		}
	}
	
	public NetworkValue getNextInputRandom()
	{
		int [] arr = new int[lines];
		Permutations.getFirstPermutation(arr);
		
		Permutations.getRandomPermutation(arr);
		
		lastValue = new NetworkValue(arr);
		return lastValue;
	}
	
	public void reset(int numLines)
	{
		lastValue = null;
		lines = numLines;
	}
}
