package PelleTec;

import GalteTro.NetworkValue;

public class KthLargestOnRail0OutputVerifier extends LinearTimeOutputVerifier implements
        OutputVerifier
{
    private int k;
    
    public KthLargestOnRail0OutputVerifier(int k)
    {
        this.k = k;
    }
    
    public void setK(int k)
    {
        this.k = k;
    }
    
    public String fileString()
    {
        return "kth largest on 0";
    }
    /**
     * Passes when exactly k-1 other rails hold a strictly larger value than rail 0; with k=1, rail
     * 0 must hold the maximum.
     */
    public boolean verifyOutput(NetworkValue value)
    {
        int rail0 = value.getValue(0);
        
        int largerThan = 0;
        for(int i = 1; i < value.getNumLines(); i++)
        {
            if(value.getValue(i) > rail0)
                largerThan++;
        }
        
        if(largerThan == k - 1)
            return true;
        else
            return false;
    }

    @Override
    public Integer k()
    {
        return new Integer(k);
    }
}
