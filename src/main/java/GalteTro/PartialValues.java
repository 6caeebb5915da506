package GalteTro;

import java.util.Vector;

/**
 * This class contains the partial input and output values of a particular rail sort execution
 * 
 * It holds a vector of NetworkValue objects to represent the values at each "time" step (column),
 * as well as the initial values (inputs)
 * 
 *
 * @see RailNetwork
 * @see NetworkValue
 */
public class PartialValues {
	/**
	 * The vector of NetworkValues to represent each time step.
	 */
	private Vector<NetworkValue> values;//order included
	/**
	 * The NetworkValue representation of the initial inputs for the RailNetwork sort.
	 */
	private NetworkValue initalVals;
	
	/**
	 * Constructor taking the size of the output to hold.
	 * Initializes a vector of NetworkValue sized to the parameters and saves the initial values.
	 * @param t    number of time slots for the value set
	 * @param l    number of lines for each time slot
	 * @param init the initial values for the sorting problem
	 */
	public PartialValues(int t, int l, NetworkValue init){
		// Slot t of the vector holds the values after time step t, and each slot has l lines.
		values = new Vector<NetworkValue>();
		// copy initial vals
		initalVals = init.clone();
		// populate NetworkValue vector with values of the correct size
		for(int i = 0; i < t; i++)
			values.add(new NetworkValue(l));
	}
	
	/**
	 * Returns the NetworkValue containing the initial input for the current sorting problem.
	 * @return     the initial NetworkValue object
	 */
	public NetworkValue getInitialVals(){
		return initalVals;
	}
	
	/**
	 * Returns the NetworkValue containing the intermediate output for the current sorting problem at a particular time.
	 * @param t    the time of the desired NetworkValue
	 * @return     the NetworkValue object for the given time
	 */
	public NetworkValue getNetworkValueAtTime(int t){
		return values.get(t);
	}
	
	/**
	 * Returns the maximum "time" step (column) of the partial values
	 * @return     the maximum number of time steps
	 */
	public int getMaxTime(){
		// This equals the t given to the constructor, because the vector never grows or shrinks.
		return values.size();
	}
	
	/**
	 * Returns the NetworkValue containing the last value from the stored values.
	 * @return     the final NetworkValue object
	 */
	public NetworkValue getFinalValues(){
		// With zero time steps the vector is empty, and get(-1) throws.
		return values.get(values.size()-1);
	}
	
	/**
	 * Returns the number of lines for each stored NetworkValue.
	 * @return     the number of lines in the NetworkValue set
	 */
	public int getNumLines(){
		// The count comes from step 0, so at least one time step must exist.
		return values.get(0).getNumLines();
	}
	
	/**
	 * Returns the value of the specified time / line combination.
	 * @param t    the time
	 * @param l    the line
	 * @return     the value for the given time / line
	 */
	public int getValueAt(int t, int l){
		return values.get(t).getValue(l);
	}
	
	/**
	 * Sets all the NetworkValue data at the given "time" to the NetworkValues contained in param
	 * This method does nothing if the number of lines does not match
	 * @param t    the "time" to replace
	 * @param nv    the NetworkValue object to insert
	 */
	public void setValuesAtTime(int t, NetworkValue nv){
		// A size mismatch leaves the step unchanged and gives the caller no signal.
		if(nv.getNumLines() != values.get(t).getNumLines())
			return;
		
		// Values are copied one by one into the stored object, so nv itself is never kept and the
		// caller can reuse it.
		for(int i = 0; i < nv.getNumLines(); i++)
			values.get(t).setValue(i, nv.getValue(i));
	}
}
