package PelleTec;

import GalteTro.NetworkValue;

public class LargestOnRail0OutputVerifier extends LinearTimeOutputVerifier implements
        OutputVerifier
{
    /**
     * Ties with rail 0 pass; only a strictly larger value on another rail fails.
     */
    public boolean verifyOutput(NetworkValue value)
    {
        int rail0 = value.getValue(0);
        
        for(int i = 1; i < value.getNumLines(); i++)
        {
            if(value.getValue(i) > rail0)
                return false;
        }
        
        return true;
    }

    public String fileString()
    {
        return "largest on 0";
    }

    public Integer k()
    {
        return null;
    }
}
