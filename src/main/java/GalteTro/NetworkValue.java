package GalteTro;

import ZallaVo.Permutations;

/**
 * This class holds the value ("cow") on each rail of a RailNetwork at one moment.
 *
 * @see PartialValues
 */
public class NetworkValue {
	/**
	 * The value on each line, indexed by line.
	 */
	private int[] values;
	
	/**
	 * Constructor taking the number of lines; every value starts at 0.
	 * @param lines    the number of lines
	 */
	public NetworkValue(int lines){
		values = new int[lines];
	}
	
	/**
	 * Constructor taking the value of each line. The array is copied, so later changes to it do not
	 * reach this object.
	 * @param vals     the value of each line
	 */
	public NetworkValue(int[] vals){
		values = vals.clone();
	}
	
	/**
	 * Returns a deep copy of the current NetworkValue object.
	 * @return     a NetworkValue object equal to this one
	 */
	public NetworkValue clone(){
		return new NetworkValue(values);
	}
	
	/**
	 * Returns the number of lines.
	 * @return     the number of lines
	 */
	public int getNumLines(){
		return values.length;
	}
	
	/**
	 * Returns the value on a line.
	 * @param l    the line
	 * @return     the value on line l
	 */
	public int getValue(int l){
		return values[l];
	}
	
	/**
	 * Sets the value on a line.
	 * @param l    the line
	 * @param v    the new value
	 */
	public void setValue(int l, int v){
		values[l] = v;
	}
	
	/**
	 * Exchanges the values on two lines.
	 * @param l1   the first line
	 * @param l2   the second line
	 */
	public void swapLines(int l1, int l2){
		int tmp = values[l1];
		values[l1] = values[l2];
		values[l2] = tmp;
	}
	
	/**
	 * Returns a copy of the values, so changes to the array leave this object as it is.
	 * @return     the value of each line
	 */
	public int[] asArray(){
		return values.clone();
	}
	
	/**
	 * Moves the values to the next permutation in lexicographic order, and to the first again
	 * after the last.
	 */
	public void nextPermutation(){
		if(Permutations.getNextPermutation(values) == null)
			Permutations.getFirstPermutation(values);
	}
	
	/**
	 * Moves the values to a random permutation.
	 */
	public void randomPermutation(){
		Permutations.getRandomPermutation(values);
	}
}
