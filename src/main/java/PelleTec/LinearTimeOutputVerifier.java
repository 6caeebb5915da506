/*
 * Gives verifiers a baseline cost that grows linearly with the line count, e.g. 4 lines at a time
 * penalty of 2 give a standard time of 8; parallel and skipped are zero.
 */
package PelleTec;

import GalteTro.CostConfig;
import GalteTro.NetworkCost;

public abstract class LinearTimeOutputVerifier implements OutputVerifier
{
    public NetworkCost getStandardNetworkCost(int numLines, CostConfig config)
    {
        NetworkCost ret = new NetworkCost();
        ret.standardTime = numLines * config.timePenalty;
        ret.standardParallel = 0;
        ret.standardSkipped = 0;
        ret.standardOperation = numLines * config.operationPenalty;
        
        return ret;
    }
}
