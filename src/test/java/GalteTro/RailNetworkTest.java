/*
 * Unit tests of RailNetwork's join bookkeeping, sizing, pasting and cost. Each test builds a small
 * network from SwapAlways joins through the join helper. The tests then check conflict codes, how
 * fixing the size interacts with the rails the joins use, where a pasted selection lands, and how
 * NetworkCost splits its penalties.
 */
package GalteTro;

import static org.junit.Assert.*;

import org.junit.Test;

public class RailNetworkTest {

	private static RailNetwork.RailJoin join(RailNetwork n, int l1, int l2, int t) {
		return n.new RailJoin(l1, l2, t, new SwapAlways());
	}

	@Test
	public void joinsConflictWhenTheirRailsMeetInOneColumn() {
		RailNetwork n = new RailNetwork();
		assertTrue(n.addJoin(join(n, 1, 3, 2)));
		assertEquals(RailNetwork.JOIN_EXISTS, n.getConflict(join(n, 3, 1, 2)));
		assertEquals(RailNetwork.JOIN_UNAVAILABLE, n.getConflict(join(n, 3, 4, 2)));
		assertEquals(RailNetwork.JOIN_UNAVAILABLE, n.getConflict(join(n, 0, 1, 2)));
		assertEquals(RailNetwork.JOIN_UNAVAILABLE, n.getConflict(join(n, 2, 3, 2)));
		assertEquals(RailNetwork.JOIN_UNAVAILABLE, n.getConflict(join(n, 0, 5, 2)));
		assertEquals(RailNetwork.JOIN_AVAILABLE, n.getConflict(join(n, 4, 5, 2)));
		assertEquals(RailNetwork.JOIN_AVAILABLE, n.getConflict(join(n, 1, 3, 3)));
		// A negative line counts as outside the fixed range even before any size is fixed, and a
		// negative time makes addJoin return false.
		assertEquals(RailNetwork.JOIN_OUTSIDE_FIXED, n.getConflict(join(n, -1, 0, 0)));
		assertFalse(n.addJoin(join(n, 0, 1, -1)));
		n.fixLinesAt(5);
		assertEquals(RailNetwork.JOIN_OUTSIDE_FIXED, n.getConflict(join(n, 4, 5, 0)));
		// This add fails on the conflict with 1-3 at time 2, so the network still holds only its
		// first join.
		assertFalse(n.addJoin(join(n, 2, 3, 2)));
		assertEquals(1, n.numRailJoins());
	}

	@Test
	public void fixedLinesAreRaisedToTheRailsInUse() {
		RailNetwork n = new RailNetwork();
		assertEquals(2, n.getNumLines());
		n.addJoin(join(n, 0, 4, 0));
		n.fixLinesAt(3);
		assertEquals(5, n.getNumLines());
		n.fixLinesAt(8);
		assertEquals(8, n.getNumLines());
		n.unfixLines();
		assertEquals(5, n.getNumLines());
	}

	@Test
	public void pasteAnchorsTheSelectionAtItsSmallestLineAndTime() {
		RailNetwork n = new RailNetwork();
		n.addJoin(join(n, 2, 3, 5));
		n.addJoin(join(n, 0, 1, 7));
		n.addJoin(join(n, 1, 2, 0));
		n.getJoinAt(2, 5).setSelected(true);
		n.getJoinAt(0, 7).setSelected(true);
		// anchor line 0 (from the join at time 7), time 5 (from the join on line 2)
		assertEquals(2, n.pasteSelectedAt(10, 1));
		// The arguments are time, then line. Offsets of +5 in time and +1 in line move 2-3 at time
		// 5 to 3-4 at 10, and 0-1 at time 7 to 1-2 at 12.
		assertNotNull(n.getJoinEncompassing(3, 4, 10));
		assertNotNull(n.getJoinEncompassing(1, 2, 12));
		assertEquals(2, n.getNumSelected());
		// pasting onto itself adds nothing
		assertEquals(0, n.pasteSelectedAt(5, 0));
		n.deleteSelectedJoins();
		assertEquals(3, n.numRailJoins());
		assertNull(n.getJoinAt(2, 5));
	}

	@Test
	public void costCountsTimeParallelCrossedLinesAndSwaps() {
		RailNetwork n = new RailNetwork();
		n.addJoin(join(n, 0, 3, 0));
		n.addJoin(join(n, 4, 5, 0));
		n.addJoin(join(n, 1, 2, 2));
		CostConfig config = new CostConfig();
		config.timePenalty = 2;
		config.parallelPenalty = 3;
		config.lineCrossedPenalty = 5;
		config.operationPenalty = 7;
		NetworkCost cost = new NetworkCost(n, config, null);
		assertEquals(3 * 2, cost.timeCost);
		assertEquals(1 * 3, cost.parallelCost);
		assertEquals(2 * 5, cost.skippedLineCost);
		assertEquals(3 * 7, cost.operationCost);
		// With a null verifier there is no standard to measure against, and totalStandardCost
		// comes out as 0.
		assertEquals(0, cost.totalStandardCost());
	}
}
