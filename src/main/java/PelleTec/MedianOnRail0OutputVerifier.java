package PelleTec;

import GalteTro.NetworkValue;

import java.util.Arrays;

public class MedianOnRail0OutputVerifier extends NlogNTimeOutputVerifier implements
        OutputVerifier
{
    public boolean verifyOutput(NetworkValue value)
    {
        int line0 = value.getValue(0);
        
        //Determine if the value on line 0 is equal to the median.
        //This is done by sorting the entire value and then checking
        //the edges of the median.
        int[] arr = value.asArray();
        Arrays.sort(arr);
        // For an even count either middle value counts; sorted {0,1,2,3} accepts 1 or 2 on rail 0.
        if(arr.length % 2 == 0)
        {
            if(line0 == arr[arr.length / 2])
                return true;
            if(line0 == arr[arr.length / 2 - 1])
                return true;
            if(arr[arr.length / 2] == line0)
                return true;
            if(arr.length % 2 != 0)
            {
                if(arr[(arr.length / 2) - 1] == line0)
                    return true;
            }
            return false;
        }
        else
        {
            // An odd count has a single middle value; with 5 values it is index 2.
            if(line0 == arr[(arr.length - 1)/2])
                return true;
            else
                return false;
        }
    }

    public String fileString()
    {
        return "median on 0";
    }

    public Integer k()
    {
        return null;
    }
}
