package PelleTec;

import GalteTro.NetworkValue;

public class SmallestOnFirstLargestOnSecondOutputVerifier extends LinearTimeOutputVerifier implements
        OutputVerifier
{
    public String fileString()
    {
        return "smallest on 0 largest on 1";
    }
    
    public boolean verifyOutput(NetworkValue value)
    {
        // Fewer than two lines cannot hold both ends, so such values fail.
        if(value.getNumLines() < 2)
            return false;
        
        int smallest = value.getValue(0);
        int largest = value.getValue(1);
        if(smallest > largest)
            return false;
        int val;
        for(int i = 2; i < value.getNumLines(); i++)
        {
            val = value.getValue(i);
            if(val < smallest || val > largest)
                return false;
        }
        
        return true;
    }

    public Integer k()
    {
        return null;
    }
}
