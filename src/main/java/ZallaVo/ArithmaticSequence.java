package ZallaVo;

/**
 * Set of useful functions to calculate variables use the arithmatic
 * sequence
 */
public class ArithmaticSequence
{
	/**
	 * Calculate the number of connections at a point in the arithmatic
	 * sequence
	 * @param n Number of stations
	 * @return Number of connections needed
	 */
	public static int sequenceConnections(int n) {
		// This sums 1 to n-1, which equals n(n-1)/2. For example, n=4 gives 6. For n of 1 or less
		// it returns 0.
		int total = 0;
		for (int i=2; i<=n; i++) {
			total += i - 1;
		}
		return total;
	}
	
	/**
	 * Calculate the number in parallel at a point in the arithmatic
	 * sequence
	 * @param n Number of stations
	 * @return Number needed in parallel
	 */
	public static int sequenceParallel(int n) {
		if (n <= 3) {
			return 0;
		}
		else {
			// For example, n=5 gives sequenceConnections(3) = 3.
			return sequenceConnections(n - 2);
		}
	}
	
	/**
	 * Calculate the time needed at a point in the arithmatic sequence.
	 * @param n Number of stations
	 * @return Time needed, or 0 for one station or less
	 */
	public static int sequenceTime(int n) {
		if (n <= 1) {
			return 0;
		}
		else {
			// For example, n=4 gives 5.
			return 2 * (n - 1) - 1;
		}
	}
	
}
