package PelleTec;

import GalteTro.CostConfig;
import GalteTro.NetworkCost;
import GalteTro.NetworkValue;

public interface OutputVerifier
{
    /**
     * True when the final rail values solve this problem.
     */
    boolean verifyOutput(NetworkValue value);
    /**
     * Reference cost for a network with numLines lines.
     */
    NetworkCost getStandardNetworkCost(int numLines, CostConfig config);
    String fileString();
    
    /**
     * The value of k in case this problem is a kth problem.
     * 
     * @return If this is a kth problem, then the value of k, otherwise it might be null.
     */
    Integer k();
}
