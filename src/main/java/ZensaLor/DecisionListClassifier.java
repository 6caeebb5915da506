package ZensaLor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

//NYUV image classifier
public class DecisionListClassifier 
{
	//create default file with just a blank rule.
	public DecisionListClassifier()
	{
		// The default rule has class 0 and full ranges, so it matches every pixel; rules added
		// later are reached only after moving them above it.
		fileName="class.dlc";
		DecisionListClassifierRule rule=new DecisionListClassifierRule();
		rules.add(rule);
	}

	//read in from a file
	public DecisionListClassifier(String file) throws IOException
	{
		fileName=file;
		BufferedReader r=new BufferedReader(new FileReader(file));
		// Every line must parse as one rule; a blank or short line fails the whole load. A
		// non-numeric field throws NumberFormatException instead. The file is closed either way.
		try
		{
			for (String line=r.readLine();line!=null;line=r.readLine())
			{
				DecisionListClassifierRule rule=DecisionListClassifierRule.parseString(line);
				if (rule==null) throw new IOException("Malformed file.");
				rules.add(rule);
			}
		}
		finally
		{
			r.close();
		}
	}	


	//write rules out to a file
	public void writeToFile(String file) throws IOException
	{
		fileName=file;
		// Each rule's toString ends in a newline, giving one rule per line in the format the file
		// constructor reads.
		BufferedWriter w=new BufferedWriter(new FileWriter(file));
		for (int i=0;i<rules.size();i++)
		{
			w.write(rules.get(i).toString());
		}
		w.close();		
	}


	//run the classification on an image
	public NClassifiedImage classify(NYUVImage img)
	{
		NClassifiedImage ret=new NClassifiedImage(img.getSizeX(),img.getSizeY());
		for (int x=0;x<img.getSizeX();x++)
		{
			for (int y=0;y<img.getSizeY();y++)
			{
				ret.setPixel(x,y,classifyPixel(img.getPixel(x,y)));
			}
		}
		return ret;
	}

	//run the classification on an image with an alternative set of rules
	public NClassifiedImage classify(NYUVImage img,Vector<DecisionListClassifierRule> rulesOverride)
	{
		NClassifiedImage ret=new NClassifiedImage(img.getSizeX(),img.getSizeY());
		for (int x=0;x<img.getSizeX();x++)
		{
			for (int y=0;y<img.getSizeY();y++)
			{
				ret.setPixel(x,y,classifyPixel(img.getPixel(x,y),rulesOverride));
			}
		}
		return ret;
	}



	//run the classification on one pixel
	public int classifyPixel(int pixel[])
	{
		// Order matters: the first matching rule wins; no match yields CLR_UNKNOWN.
		for (int i=0;i<rules.size();i++)
		{
			if (rules.get(i).classifies(pixel)) return rules.get(i).clrID; 
		}
		return ClassifiedColours.CLR_UNKNOWN;
	}

	//run the classification on one pixel with an alternative set of rules
	public int classifyPixel(int pixel[],Vector<DecisionListClassifierRule> rulesOverride)
	{
		for (int i=0;i<rulesOverride.size();i++)
		{
			if (rulesOverride.get(i).classifies(pixel)) return rulesOverride.get(i).clrID; 
		}
		return ClassifiedColours.CLR_UNKNOWN;
	}

	/**
	 * Returns the live rule; editing its fields changes classification at once.
	 */
	public DecisionListClassifierRule getNthRule(int n)
	{
		return rules.get(n);
	}

	public int getNRules()
	{
		return rules.size();
	}

	public void modifyNthRule(int n,DecisionListClassifierRule rule)
	{
		rules.set(n,rule);
	}

	public void addRule(DecisionListClassifierRule rule)
	{
		rules.add(rule);
	}

	public void removeRule(int n)
	{
		rules.remove(n);
	}

	public void moveRuleUp(int n)
	{
		// Moving past either end is a no-op; otherwise n must be a valid index.
		if (n==0) return;
		DecisionListClassifierRule rule=rules.remove(n);
		rules.insertElementAt(rule,n-1);
	}

	public void moveRuleDown(int n)
	{
		if (n>=rules.size()-1) return;
		DecisionListClassifierRule rule=rules.remove(n);
		rules.insertElementAt(rule,n+1);
	}

	public String getFileName()
	{
		return fileName;
	}


	/**
	 * Initialised at declaration, so it exists before either constructor body adds rules.
	 */
	private Vector<DecisionListClassifierRule> rules=new Vector<DecisionListClassifierRule>();
	private String fileName;

}
