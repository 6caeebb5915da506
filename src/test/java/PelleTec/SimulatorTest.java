/*
 * Tests of the evaluation side of the program. They cover InputProvider's permutation walks,
 * SimulatorRunner's exhaustive and sampled runs, and the values RailNetworkSimulator records at
 * each step. They also check each OutputVerifier's rule and the standard costs the verifiers
 * report. Small hand-built networks and NetworkValue arrays are used, and every expected value is
 * worked out by hand from the joins' swap rules.
 */
package PelleTec;

import static org.junit.Assert.*;

import GalteTro.CostConfig;
import GalteTro.NetworkCost;
import GalteTro.NetworkValue;
import GalteTro.RailNetwork;
import GalteTro.SimulatorRunResults;
import GalteTro.SwapLessThan;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class SimulatorTest {

	private static NetworkValue v(int... vals) {
		return new NetworkValue(vals);
	}

	@Test
	public void sequentialInputsWalkEveryPermutationInOrderOnce() {
		// For 3 lines the sequential walk gives the 3! = 6 permutations in lexicographic order,
		// starting at the identity, and then null. A random input taken afterwards is still a
		// permutation of 0 to 2.
		InputProvider inputs = new InputProvider(3);
		StringBuilder walk = new StringBuilder();
		for (NetworkValue nv = inputs.getNextInputSequential(); nv != null; nv = inputs.getNextInputSequential())
			walk.append(Arrays.toString(nv.asArray()));
		assertEquals("[0, 1, 2][0, 2, 1][1, 0, 2][1, 2, 0][2, 0, 1][2, 1, 0]", walk.toString());
		int[] random = inputs.getNextInputRandom().asArray();
		Arrays.sort(random);
		assertEquals("[0, 1, 2]", Arrays.toString(random));
	}

	@Test
	public void exhaustiveRunKeepsEachFailedInputAsRun() {
		// one larger-up join on rails 0-1 of three: only inputs whose largest value starts on rail
		// 0 or 1 end with it on rail 0
		RailNetwork network = new RailNetwork();
		network.addJoin(network.new RailJoin(0, 1, 0, new SwapLessThan()));
		network.fixLinesAt(3);
		OutputVerifier verifier = new LargestOnRail0OutputVerifier();
		// A run limit of 0 runs every one of the 6 inputs and reports the input as comprehensive.
		// Inputs [0,1,2] and [1,0,2] are the two fails, because both start the largest value on
		// rail 2.
		SimulatorRunResults results = SimulatorRunner.run(network, verifier,
				new NetworkCost(network, new CostConfig(), verifier), 0);
		assertTrue(results.comprehensiveInput());
		assertEquals(6, results.numRuns());
		assertEquals(2, results.numFails());
		Set<String> failed = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			// Each round takes one failed value and one failed input. The inputs are compared as a
			// set, so the test does not fix the order in which fails are returned.
			results.getNextFailedVal();
			failed.add(Arrays.toString(results.getNextFailedInput().asArray()));
		}
		assertEquals(new HashSet<String>(Arrays.asList("[0, 1, 2]", "[1, 0, 2]")), failed);
		// A third call still returns a fail. In either fail the value 2 stays on rail 2, since no
		// join reaches that rail.
		assertEquals(2, results.getNextFailedVal().getFinalValues().getValue(2));

		// A limit of 50 samples 50 inputs, more than the 6 distinct permutations, and such a run
		// is not reported as comprehensive.
		results = SimulatorRunner.run(network, verifier, new NetworkCost(network, new CostConfig(), verifier), 50);
		assertFalse(results.comprehensiveInput());
		assertEquals(50, results.numRuns());
	}

	@Test
	public void simulatorRecordsValuesAfterEachTimeStep() {
		RailNetwork network = new RailNetwork();
		// Each join swaps when the upper rail holds the smaller value. Step 0, on rails 0-1, turns
		// [0,1,2] into [1,0,2]. Step 1, on rails 1-2, gives [1,2,0]. Step 2, on rails 0-1 again,
		// gives [2,1,0].
		network.addJoin(network.new RailJoin(0, 1, 0, new SwapLessThan()));
		network.addJoin(network.new RailJoin(1, 2, 1, new SwapLessThan()));
		network.addJoin(network.new RailJoin(0, 1, 2, new SwapLessThan()));
		RailNetworkSimulator sim = new RailNetworkSimulator();
		NetworkValue input = v(0, 1, 2);
		sim.runSimulator(network, input);
		assertEquals("[1, 0, 2]", Arrays.toString(sim.getPartialValues().getNetworkValueAtTime(0).asArray()));
		assertEquals("[1, 2, 0]", Arrays.toString(sim.getPartialValues().getNetworkValueAtTime(1).asArray()));
		assertEquals("[2, 1, 0]", Arrays.toString(sim.getPartialValues().getFinalValues().asArray()));
		// The caller's input is unchanged after the run, so the simulator's per-step values never
		// write into it.
		assertEquals("[0, 1, 2]", Arrays.toString(input.asArray()));
	}

	@Test
	public void sortedAndExtremeVerifiers() {
		// Equal neighbours count as sorted in both directions, and a tie for the extreme value
		// still passes when one of the tied values is on rail 0.
		assertTrue(new SortedAscendingOutputVerifier().verifyOutput(v(0, 1, 1, 3)));
		assertFalse(new SortedAscendingOutputVerifier().verifyOutput(v(0, 2, 1, 3)));
		assertTrue(new SortedDescendingOutputVerifier().verifyOutput(v(3, 2, 2, 0)));
		assertFalse(new SortedDescendingOutputVerifier().verifyOutput(v(3, 1, 2, 0)));
		assertTrue(new LargestOnRail0OutputVerifier().verifyOutput(v(3, 3, 1)));
		assertFalse(new LargestOnRail0OutputVerifier().verifyOutput(v(2, 3, 1)));
		assertTrue(new SmallestOnRail0OutputVerifier().verifyOutput(v(0, 2, 0)));
		assertFalse(new SmallestOnRail0OutputVerifier().verifyOutput(v(1, 2, 0)));
		OutputVerifier pair = new SmallestOnFirstLargestOnSecondOutputVerifier();
		// Rail 0 must hold the smallest value and rail 1 the largest; a single rail can't satisfy
		// both and fails.
		assertTrue(pair.verifyOutput(v(1, 4, 2, 3)));
		assertFalse(pair.verifyOutput(v(1, 3, 2, 4)));
		assertFalse(pair.verifyOutput(v(4, 1, 2, 3)));
		assertFalse(pair.verifyOutput(v(0)));
	}

	@Test
	public void medianAndKthVerifiers() {
		OutputVerifier median = new MedianOnRail0OutputVerifier();
		// With four rails either middle value, 1 or 2, passes on rail 0; with five rails only 2
		// does.
		assertTrue(median.verifyOutput(v(1, 0, 2, 3)));
		assertTrue(median.verifyOutput(v(2, 0, 1, 3)));
		assertFalse(median.verifyOutput(v(3, 0, 1, 2)));
		assertTrue(median.verifyOutput(v(2, 4, 0, 1, 3)));
		assertFalse(median.verifyOutput(v(1, 4, 0, 2, 3)));
		KthLargestOnRail0OutputVerifier kth = new KthLargestOnRail0OutputVerifier(2);
		// k counts down from the largest value. With k = 2, rail 0 must hold 2 out of 0 to 3;
		// after setK(1) it must hold the largest, 3.
		assertTrue(kth.verifyOutput(v(2, 0, 3, 1)));
		assertFalse(kth.verifyOutput(v(3, 0, 2, 1)));
		kth.setK(1);
		assertTrue(kth.verifyOutput(v(3, 0, 2, 1)));
		LargestKAtTopOutputVerifier top = new LargestKAtTopOutputVerifier(2);
		// The top k rails must hold the k largest values, in any order. With k equal to the rail
		// count, every arrangement passes.
		assertTrue(top.verifyOutput(v(3, 2, 0, 1)));
		assertTrue(top.verifyOutput(v(2, 3, 1, 0)));
		assertFalse(top.verifyOutput(v(3, 1, 2, 0)));
		top.setK(4);
		assertTrue(top.verifyOutput(v(0, 1, 2, 3)));
	}

	@Test
	public void standardCostsScaleWithThePenalties() {
		CostConfig config = new CostConfig();
		config.timePenalty = 2;
		config.operationPenalty = 3;
		// The largest-on-rail-0 standard for 4 rails counts 4 time steps and 4 operations: 4*2 +
		// 4*3 = 20.
		NetworkCost linear = new LargestOnRail0OutputVerifier().getStandardNetworkCost(4, config);
		assertEquals(4 * 2 + 4 * 3, linear.totalStandardCost());
		// sorting 5 rails: time 7, parallel 3, connections 10
		NetworkCost sort = new SortedAscendingOutputVerifier().getStandardNetworkCost(5, config);
		// parallelPenalty is left at its default, which the expected sum takes as 1: 14 + 3 + 30 =
		// 47.
		assertEquals(7 * 2 + 3 * 1 + 10 * 3, sort.totalStandardCost());
	}
}
