/*
 * Saves rail networks through RailNetworkFile, loads them back, and checks that malformed files
 * are refused. The first test builds the same network once for each kind of verifier: three joins,
 * six fixed lines and four penalties. It saves and reloads through one loader object, then
 * compares the verifier class and k, the penalties, the line count, the fixed flag and each join's
 * swap. The second test writes three bad texts to one temporary file and expects every load to
 * throw.
 */
package GalteTro;

import static org.junit.Assert.*;

import PelleTec.KthLargestOnRail0OutputVerifier;
import PelleTec.LargestKAtTopOutputVerifier;
import PelleTec.LargestOnRail0OutputVerifier;
import PelleTec.MedianOnRail0OutputVerifier;
import PelleTec.OutputVerifier;
import PelleTec.SmallestOnFirstLargestOnSecondOutputVerifier;
import PelleTec.SmallestOnRail0OutputVerifier;
import PelleTec.SortedAscendingOutputVerifier;
import PelleTec.SortedDescendingOutputVerifier;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class RailNetworkFileTest {

	@Test
	public void saveAndLoadKeepJoinsPenaltiesFixedLinesAndEveryEvaluation() throws Exception {
		// One temporary file is overwritten by each save, so each load reads back only the
		// verifier of the current round.
		File f = File.createTempFile("rails", ".n");
		OutputVerifier[] verifiers = { new LargestOnRail0OutputVerifier(), new MedianOnRail0OutputVerifier(),
				new SmallestOnRail0OutputVerifier(), new SmallestOnFirstLargestOnSecondOutputVerifier(),
				new KthLargestOnRail0OutputVerifier(3), new LargestKAtTopOutputVerifier(2),
				new SortedAscendingOutputVerifier(), new SortedDescendingOutputVerifier() };
		// one loader for every save and load, as the main window keeps it
		RailNetworkFile loader = new RailNetworkFile();
		for (OutputVerifier v : verifiers) {
			RailNetwork n = new RailNetwork();
			n.addJoin(n.new RailJoin(0, 2, 0, new SwapLessThan()));
			n.addJoin(n.new RailJoin(1, 3, 1, new SwapGreaterThan()));
			// This join is given no swap at all; after the round trip it is expected to come back
			// as SwapAlways.
			n.addJoin(n.new RailJoin(4, 5, 1, null));
			n.fixLinesAt(6);
			CostConfig config = new CostConfig();
			config.lineCrossedPenalty = 3;
			config.parallelPenalty = 5;
			config.timePenalty = 2;
			config.operationPenalty = 7;
			// The loader's public fields are what saveToFile writes, and the same fields are read
			// again after getFromFile, so they are set before each save.
			loader.network = n;
			loader.config = config;
			loader.verifier = v;
			loader.saveToFile(f.getPath());

			loader.getFromFile(f.getPath());
			assertEquals(v.getClass(), loader.verifier.getClass());
			// k() is compared for every verifier kind. Verifiers without a k must round-trip
			// whatever k() gives them, while the Kth-largest and largest-k verifiers must bring
			// back 3 and 2.
			assertEquals(v.k(), loader.verifier.k());
			assertEquals(Arrays.asList(3, 5, 2, 7), Arrays.asList(loader.config.lineCrossedPenalty,
					loader.config.parallelPenalty, loader.config.timePenalty, loader.config.operationPenalty));
			RailNetwork back = loader.network;
			assertEquals(6, back.getNumLines());
			assertTrue(back.hasFixedLines());
			assertEquals(3, back.numRailJoins());
			assertTrue(back.getJoinEncompassing(0, 2, 0).swap() instanceof SwapLessThan);
			assertTrue(back.getJoinEncompassing(1, 3, 1).swap() instanceof SwapGreaterThan);
			assertTrue(back.getJoinEncompassing(4, 5, 1).swap() instanceof SwapAlways);
		}
	}

	@Test
	public void malformedFilesThrow() throws Exception {
		RailNetworkFile loader = new RailNetworkFile();
		File f = File.createTempFile("bad", ".n");
		// The three bad texts are not XML at all, a connection whose rail2 is not a number, and a
		// negative fixed line count. Any exception passes; a load that returns normally fails the
		// test with the offending text.
		for (String bad : new String[] { "not a network",
				"<railSortNetwork><connection><rail1>0</rail1><rail2>x</rail2><time>0</time></connection></railSortNetwork>",
				"<railSortNetwork><config><fixedLines>-1</fixedLines></config></railSortNetwork>" }) {
			Files.write(f.toPath(), bad.getBytes());
			try {
				loader.getFromFile(f.getPath());
				fail(bad);
			} catch (Exception expected) {
			}
		}
	}
}
