package GalteTro;

import PelleTec.OutputVerifier;

/**
 * A class representing the overall Network "cost" when executed using particular values
 * 
 * For all cost values in this class, a higher cost indicates a worse score for the network
 * 
 */
public class NetworkCost {

	/**
	 * The cost associated with the total time for sorting values with the RailNetwork.
	 * Calculated as CostConfig.timePenalty * RailNetwork.getMaxTime
	 */
	public int timeCost;		// time cost for network execution (vertical steps)
	/**
	 * The cost associated with the number of parallel switches.
	 * Calculated as CostConfig.parallelPenalty * RailNetwork.getNumParallelConnections
	 */
	public int parallelCost;	// parallel cost for network execution (concurrent switches)
	/**
	 * The cost associated with the number of connections between lines.
	 * Calculated as CostConfig.lineCrossedPenalty * RailNetwork.getNumLinesCrossed
	 */
	public int skippedLineCost;	// line cross cost for network execution (lines passed switches between)
	/**
	 * The cost associated with the number of swaps in the RailNetwork.
	 * Calculated as CostConfig.operationPenalty * RailNetwork.numRailJoins
	 */
	public int operationCost;
	// the cost of executing number of switches
	
	/**
	 * The base cost for the time.
	 */
	public int standardTime;
	/**
	 * The base cost for the number of parallel switches.
	 */
	public int standardParallel;
	/**
	 * The base cost for the number of jumps between lines.
	 */
	public int standardSkipped;
	/**
	 * The base cost for the number of operations.
	 */
	public int standardOperation;
	
	/**
	 * The CostConfig used to weigh the different aspects of this network's "score".
	 */
	public CostConfig costConfig;
	
	/**
	 * Default contructor.
	 */
	public NetworkCost(){
		// initialize values
		timeCost = 0;
		parallelCost = 0;
		skippedLineCost = 0;
		standardTime = 0;
		operationCost = 0;
		standardParallel = 0;
		standardSkipped = 0;
		standardOperation = 0;
		// costConfig stays null here, so it must be assigned before evaluateNetwork is called,
		// because that method reads its penalties.
		costConfig = null;
	}
	
	/**
	 * Constructor taking (and initializing / evaluating) all values.
	 * @param n          the network to evaluate
	 * @param config     the configuration to use when evaluating
	 * @param verifier   the verifier providing the standard costs (may be null)
	 */
	public NetworkCost(RailNetwork n, CostConfig config, OutputVerifier verifier){
		// store costConfig
		costConfig = config;
		// evaluate network (set statistics)
		evaluateNetwork(n, verifier);
	}
	
	/**
	 * For example, the default rails.n network with all penalties at 1 has time 5, 1 extra
	 * parallel join, 0 crossed lines and 6 joins, so the total is 5 + 1 + 0 + 6 = 12.
	 */
	public int totalNetworkCost() {
		return timeCost + parallelCost + skippedLineCost + operationCost;
	}
	/**
	 * This is 0 whenever evaluateNetwork ran with a null verifier.
	 */
	public int totalStandardCost() {
		return standardTime + standardParallel + standardSkipped + standardOperation;
	}
	
	/**
	 * Evaluates the network against the stored configuration.
	 * Sets the cost associated with the time, number of parallel switches, number of jumps and number of operations based on the configuration.
	 * @param n          the network to evaluate
	 * @param verifier   the verifier providing the standard costs (may be null)
	 */
	public void evaluateNetwork(RailNetwork n, OutputVerifier verifier){
		// set costs by multiplying respective statistic by configured penalties
		// stats
		timeCost = n.getMaxTime() * costConfig.timePenalty;
		parallelCost = n.getNumParallelConnections() * costConfig.parallelPenalty;
		skippedLineCost = n.getNumLinesCrossed() * costConfig.lineCrossedPenalty;
		// Every join counts here, including those already counted as parallel or crossing lines.
		operationCost = n.numRailJoins() * costConfig.operationPenalty;
		
		// standards
		if(verifier == null){
			// With no verifier, totalStandardCost() returns 0.
			standardTime = 0; standardParallel = 0; standardSkipped = 0; standardOperation = 0;
		}
		else{
			// The verifier returns a separate NetworkCost for the same line count and weights.
			// Only its standard fields are copied, and its own network costs are ignored.
			NetworkCost standards = verifier.getStandardNetworkCost(n.getNumLines(), costConfig);
			standardTime = standards.standardTime; standardParallel = standards.standardParallel; standardSkipped = standards.standardSkipped; standardOperation = standards.standardOperation;
		}
	}
}
