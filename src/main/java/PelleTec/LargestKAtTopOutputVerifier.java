package PelleTec;

import GalteTro.NetworkValue;

public class LargestKAtTopOutputVerifier extends NlogNTimeOutputVerifier implements
        OutputVerifier
{
    private int k;
    
    public LargestKAtTopOutputVerifier(int k)
    {
        this.k = k;
    }
    
    public void setK(int k)
    {
        this.k = k;
    }

    public String fileString()
    {
        return "largest k at top";
    }
    
    @Override
    public boolean verifyOutput(NetworkValue value)
    {
        // If we have k >= numLines then no connections need to be made
        if(k >= value.getNumLines())
            return true;
        // every input [0,k) should be on an output [numLines - k, numLines)
        for(int i = 0; i < k; i++)
        {
            // With 5 lines and k=2, rails 0 and 1 must each hold 3 or 4.
            if(value.getValue(i) < value.getNumLines() - k)
                return false;
        }
        
        return true;
    }

    @Override
    public Integer k()
    {
        return new Integer(k);
    }
}
