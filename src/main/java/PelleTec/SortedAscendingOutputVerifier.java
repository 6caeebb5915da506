package PelleTec;

import GalteTro.NetworkValue;

public class SortedAscendingOutputVerifier extends NlogNTimeOutputVerifier implements
        OutputVerifier
{
    /**
     * Non-decreasing order passes, so equal neighbours are allowed.
     */
    public boolean verifyOutput(NetworkValue value)
    {
        int tmp = -1;
        for(int i = 0; i < value.getNumLines(); i++)
        {
            if(value.getValue(i) < tmp)
                return false;
            tmp = value.getValue(i);
        }
        return true;
    }
    
    public String fileString()
    {
        return "sorted ascending";
    }

    public Integer k()
    {
        return null;
    }
}
