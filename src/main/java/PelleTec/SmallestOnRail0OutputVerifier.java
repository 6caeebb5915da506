package PelleTec;

import GalteTro.NetworkValue;

public class SmallestOnRail0OutputVerifier extends LinearTimeOutputVerifier implements
        OutputVerifier
{
    /**
     * Only a strictly smaller value on another rail fails; ties with rail 0 pass.
     */
    public boolean verifyOutput(NetworkValue value)
    {
        int rail0 = value.getValue(0);
        
        for(int i = 1; i < value.getNumLines(); i++)
        {
            if(value.getValue(i) < rail0)
                return false;
        }
        
        return true;
    }

    public String fileString()
    {
        return "smallest on 0";
    }

    public Integer k()
    {
        return null;
    }
}
