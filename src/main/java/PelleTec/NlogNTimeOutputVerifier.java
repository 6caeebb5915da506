/*
 * Gives verifiers a baseline cost built from the ArithmaticSequence time, parallel and connection
 * figures for the line count, each multiplied by the matching CostConfig penalty; the skipped cost
 * is always zero.
 */
package PelleTec;

import GalteTro.CostConfig;
import GalteTro.NetworkCost;

import ZallaVo.ArithmaticSequence;

public abstract class NlogNTimeOutputVerifier implements OutputVerifier
{
    public NetworkCost getStandardNetworkCost(int numLines, CostConfig config)
    {
        NetworkCost ret = new NetworkCost();
        ret.standardTime = ArithmaticSequence.sequenceTime(numLines) * config.timePenalty;
        ret.standardParallel = 
            ArithmaticSequence.sequenceParallel(numLines) * config.parallelPenalty;
        ret.standardSkipped = 0;
        ret.standardOperation =
            (ArithmaticSequence.sequenceConnections(numLines))
            * config.operationPenalty;
        
        return ret;
    }
}
