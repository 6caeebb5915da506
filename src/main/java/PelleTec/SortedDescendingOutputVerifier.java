package PelleTec;

import GalteTro.NetworkValue;

public class SortedDescendingOutputVerifier extends NlogNTimeOutputVerifier implements
        OutputVerifier
{
    /**
     * Non-increasing order passes, so equal neighbours are allowed; rail 0 is read before the
     * loop.
     */
    public boolean verifyOutput(NetworkValue value)
    {
        int tmp = value.getValue(0);
        
        for(int i = 1; i < value.getNumLines(); i++)
        {
            if(value.getValue(i) > tmp)
                return false;
            tmp = value.getValue(i);
        }
        return true;
    }

    public String fileString()
    {
        return "sorted descending";
    }
    
    public Integer k()
    {
        return null;
    }
}
