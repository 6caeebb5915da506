package GalteTro;

//swap condition interface
public interface SwapCondition
{
	/**
	 * Implementations decide from the two values alone whether to exchange them.
	 */
	public boolean shouldSwap(int val1,int val2);
}
