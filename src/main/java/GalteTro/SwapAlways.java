package GalteTro;

//always swap values 
public class SwapAlways implements SwapCondition
{
	/**
	 * Ignores both values; every call returns true, whatever they are.
	 */
	public boolean shouldSwap(int val1,int val2)
	{
		return true;
	}
}
