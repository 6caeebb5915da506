/*
 * Defines integer codes for classified pixel colours, where several names share one code, for
 * example ball and orange are both 1. clrIDArr gives a display label per code and asRGB a drawing
 * colour per code. N_CLRS sizes arrays indexed by code, such as the ignore mask built by
 * getIgnoreNonColours.
 */
package ZensaLor;

//colour classification constants
public class ClassifiedColours 
{
	public final static int CLR_UNKNOWN=0;
	public final static int CLR_ORANGE=1;
	public final static int CLR_BALL=1;
	public final static int CLR_GREEN=2;
	public final static int CLR_FIELD_GREEN=2;
	public final static int CLR_BLUE=3;
	public final static int CLR_BLUE_GOAL=3;
	public final static int CLR_YELLOW=4;
	public final static int CLR_YELLOW_GOAL=4;
	public final static int CLR_PINK=5;
	public final static int CLR_PINK_POST=5;
	public final static int CLR_RED=6;
	public final static int CLR_RED_DOG=6;
	public final static int CLR_BLUE_DOG=7;
	public final static int CLR_GREY=8;
	public final static int CLR_GREY_DOG=8;
	public final static int CLR_WHITE=9;
	public final static int CLR_GREEN_POST=10;
	public final static int CLR_OTHER=11;
	public final static int CLR_BOUNDRY=12;
	public final static int CLR_EDGE=13;
	public final static int CLR_ANY=14;
	public final static int CLR_BLACK=15;

	/**
	 * One more than the highest code, 15, so arrays of this length can be indexed directly by any
	 * code.
	 */
	public final static int N_CLRS=16;

	/**
	 * Entry i labels code i, so the order must match the constants above.
	 */
	public final static String clrIDArr[]={"Unknown","Orange (Ball)","Green (Field)","Blue (Goal)","Yellow (Goal)","Pink (Beacon)","Red (Dog)","*Blue (Dog)","Grey (Dog)","White","*Green (Post)","Other","*White (Boundry)","*White (Edge)","*Any","Black"};


	public static int[] asRGB(int clr)
	{
		// Each call returns a new array. Any code outside 0 to 15 falls back through one recursive
		// call to the grey of CLR_UNKNOWN. Some codes share a colour, such as blue goal and blue
		// dog both giving (0,0,128).
		if (clr==CLR_UNKNOWN) return new int[]{128,128,128};
		else if (clr==CLR_ORANGE) return new int[]{255,128,0};
		else if (clr==CLR_GREEN) return new int[]{0,128,0};
		else if (clr==CLR_BLUE) return new int[]{0,0,128};
		else if (clr==CLR_YELLOW) return new int[]{255,255,0};
		else if (clr==CLR_PINK) return new int[]{255,128,128};
		else if (clr==CLR_RED) return new int[]{128,0,0};
		else if (clr==CLR_BLUE_DOG) return new int[]{0,0,128};
		else if (clr==CLR_GREY) return new int[]{128,128,128};
		else if (clr==CLR_WHITE) return new int[]{255,255,255};
		else if (clr==CLR_GREEN_POST) return new int[]{0,128,0};
		else if (clr==CLR_OTHER) return new int[]{0,0,0};
		else if (clr==CLR_BOUNDRY) return new int[]{255,255,255};
		else if (clr==CLR_EDGE) return new int[]{255,255,255};
		else if (clr==CLR_ANY) return new int[]{128,128,128};
		else if (clr==CLR_BLACK) return new int[]{0,0,0};
		else return asRGB(CLR_UNKNOWN);
	}


	public static boolean[] getIgnoreNonColours()
	{
		// Every other entry stays false, so only the five non-colour codes are masked; the array
		// fits BlobFormer.run's ignore list.
		boolean[] ignoreColours=new boolean[ClassifiedColours.N_CLRS];
		ignoreColours[ClassifiedColours.CLR_UNKNOWN]=true;
		ignoreColours[ClassifiedColours.CLR_OTHER]=true;
		ignoreColours[ClassifiedColours.CLR_BOUNDRY]=true;
		ignoreColours[ClassifiedColours.CLR_EDGE]=true;
		ignoreColours[ClassifiedColours.CLR_ANY]=true;
		return ignoreColours;
	}


}
