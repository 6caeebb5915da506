package GalteTro;

//swap when first value is less than second value 
public class SwapLessThan implements SwapCondition
{
	/**
	 * Equal values return false, so equal pairs are never swapped.
	 */
	public boolean shouldSwap(int val1,int val2)
	{
		if (val1<val2) return true;
		return false;
	}
}
