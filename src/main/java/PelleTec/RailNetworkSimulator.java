/*
 * Runs a rail network over a clone of the starting values, applying each join's swap condition in
 * index order. Whenever the join time advances it records a snapshot into a fresh PartialValues,
 * which getPartialValues returns.
 */
package PelleTec;

import GalteTro.NetworkValue;
import GalteTro.PartialValues;
import GalteTro.RailNetwork;

public class RailNetworkSimulator
{
    private PartialValues partialVals;   
    
    public RailNetworkSimulator()
    {
        partialVals = null;
    }
    
    public void runSimulator(RailNetwork network, NetworkValue startingVals)
    {
        // With a null input or network, the previous run's PartialValues, or null, stays in place.
        if(startingVals == null)
            return;
        if(network == null)
            return;
                              
        // Swaps act on the clone, so the caller's startingVals keep their input order.
        NetworkValue vals = startingVals.clone();
        partialVals = new PartialValues(network.getMaxTime(), network.getNumLines(), vals);
        partialVals.setValuesAtTime(0, startingVals);
        
        int currTime = 0;
        RailNetwork.RailJoin join;
        for(int i = 0; i < network.numRailJoins(); i++)
        {
            join = network.getRailJoin(i);
            
            // Joins are expected in nondecreasing t: with joins at t = 0 and t = 1, the first swap
            // runs, its result is stored for time 0, then the t = 1 join runs.
            if(join.t() > currTime)
            {
                partialVals.setValuesAtTime(currTime, vals);
                currTime = join.t();
            }
            
            
            int val1 = vals.getValue(join.l1());
            int val2 = vals.getValue(join.l2());
                        
            if(join.swap().shouldSwap(val1, val2))
                vals.swapLines(join.l1(), join.l2());           
        }
        
        partialVals.setValuesAtTime(currTime, vals);
    }
    
    public PartialValues getPartialValues()
    {
        return partialVals;
    }
}
