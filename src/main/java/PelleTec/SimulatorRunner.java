/*
 * Tests a network against a verifier. A non-positive numInputValues runs every permutation from
 * InputProvider in order; otherwise it runs that many random permutations. Each input's final
 * values decide whether it is recorded as a success or a failure, together with its snapshots.
 */
package PelleTec;

import GalteTro.NetworkCost;
import GalteTro.NetworkValue;
import GalteTro.RailNetwork;
import GalteTro.SimulatorRunResults;

public class SimulatorRunner
{
    public static SimulatorRunResults run(RailNetwork network, OutputVerifier verifier, NetworkCost networkCost,
            int numInputValues)
    {
        InputProvider inputs = new InputProvider(network.getNumLines());
        RailNetworkSimulator sim = new RailNetworkSimulator();
        NetworkValue vals;
        SimulatorRunResults results;
        if(numInputValues <= 0)
        {
            // The true flag marks an exhaustive run; the random branch passes false.
            results = new SimulatorRunResults(true, networkCost);
            vals = inputs.getNextInputSequential();
            while(vals != null)
            {
                // runSimulator builds a new PartialValues on each call, so every recorded result
                // keeps its own snapshots, and it swaps on a clone, so vals is recorded as the
                // original input.
                sim.runSimulator(network, vals);
                if(verifier.verifyOutput(sim.getPartialValues().getFinalValues()))
                    results.addSuccess(vals, sim.getPartialValues()); 
                else
                    results.addFail(vals, sim.getPartialValues());
                // Null ends the loop once InputProvider has produced every permutation.
                vals = inputs.getNextInputSequential();
            }
        }
        else
        {
            results = new SimulatorRunResults(false, networkCost);
            for(int i = 0; i < numInputValues; i++)
            {
                vals = inputs.getNextInputRandom();

                sim.runSimulator(network, vals);
                if(verifier.verifyOutput(sim.getPartialValues().getFinalValues()))
                    results.addSuccess(vals, sim.getPartialValues());
                else
                    results.addFail(vals, sim.getPartialValues());
            }
        }
        
        return results;
    }
}
