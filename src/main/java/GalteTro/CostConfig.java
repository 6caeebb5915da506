package GalteTro;

/**
 * A class representing the cost of different aspects of a Rail Network. Each "configuration" represents the individual
 * costs of flaws such as a line crossed, a concurrent switch, time delay and Rail operation.
 */
public class CostConfig{
	/**
	 *  the cost of a Rail having a switch that skips intermediate (horizontal) lines connected to it
	 */
	public int lineCrossedPenalty;
	/**
	 * the cost of a Rail that performs swaps at the same "time" as another Rail
	 */
	public int parallelPenalty;
	/**
	 * the cost per join (operation) in the network
	 */
	public int operationPenalty;
	/**
	 * the cost per "time" slot (column in the network)
	 */
	public int timePenalty;
	
	/**
	 * Default constructor
	 * All penalties are set to 1 by default
	 */
	public CostConfig(){
		// Every penalty starts at 1, so each network statistic counts once toward the total unless
		// a loaded file or a caller changes it.
		lineCrossedPenalty = 1;
		parallelPenalty = 1;
		timePenalty = 1;
		operationPenalty = 1;
	}
	
	/**
	 * Clones (deep copy) the current CostConfig object and returns it
	 * @return    copy of this CostConfig object
	 */
	public CostConfig clone(){
		// All four fields are primitive ints, so changes to the returned copy never reach this
		// object.
		CostConfig ret = new CostConfig();
		ret.lineCrossedPenalty = lineCrossedPenalty;
		ret.parallelPenalty = parallelPenalty;
		ret.timePenalty = timePenalty;
		ret.operationPenalty = operationPenalty;
		
		return ret;
	}
}
