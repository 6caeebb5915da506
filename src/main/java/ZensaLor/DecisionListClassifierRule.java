package ZensaLor;

import java.util.StringTokenizer;

//each rule in a decision list
//ranges are inclusive
public class DecisionListClassifierRule 
{
	public int clrID=0;
	public int minY=0, maxY=255;
	public int minU=0, maxU=255;
	public int minV=0, maxV=255;


	//does this pixel match this rule
	public boolean classifies(int[] pixel) 
	{
		// pixel[0], [1], [2] are Y, U, V; bounds are inclusive, so minY==maxY matches one value.
		if (pixel[0]<minY) return false; if (pixel[0]>maxY) return false;
		if (pixel[1]<minU) return false; if (pixel[1]>maxU) return false;
		if (pixel[2]<minV) return false; if (pixel[2]>maxV) return false;
		return true;
	}

	//write out rule to file
	public String toString()
	{
		// Field order is the order parseString reads back.
		return (clrID+" "+minY+" "+maxY+" "+minU+" "+maxU+" "+minV+" "+maxV+"\n");
	}



	//read in from a line in a file
	static public DecisionListClassifierRule parseString(String str)
	{
		if (str==null) return null;
		StringTokenizer tok=new StringTokenizer(str);
		// Exactly seven whitespace-separated integers; a different count returns null, while a
		// non-integer token throws NumberFormatException.
		if (tok.countTokens()!=7) return null;
		DecisionListClassifierRule rule=new DecisionListClassifierRule();

		rule.clrID=Integer.parseInt(tok.nextToken());
		rule.minY=Integer.parseInt(tok.nextToken());
		rule.maxY=Integer.parseInt(tok.nextToken());
		rule.minU=Integer.parseInt(tok.nextToken());
		rule.maxU=Integer.parseInt(tok.nextToken());
		rule.minV=Integer.parseInt(tok.nextToken());
		rule.maxV=Integer.parseInt(tok.nextToken());
		return rule;
	}

}
