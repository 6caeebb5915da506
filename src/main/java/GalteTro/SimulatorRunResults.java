/*
 * Counts simulator runs and keeps the input and partial values of each failed run in two parallel
 * vectors, so index n in both refers to the same failure. The constructor delegates to reset,
 * which clears everything. getNextFailedVal and getNextFailedInput share one cursor to step
 * through failures for display, wrapping to the first after the last.
 */
package GalteTro;

import java.util.Vector;

//stores results and statistics for many runs of the simulator
public class SimulatorRunResults
{
	public SimulatorRunResults(boolean comprehensiveInput, NetworkCost networkCost)
	{
		reset(comprehensiveInput, networkCost);
	}

	public void reset(boolean comprehensiveInput, NetworkCost networkCost)
	{
		failedRuns=new Vector<PartialValues>();
		failedInputs=new Vector<NetworkValue>();
		comprehensive=comprehensiveInput;
		numRuns=0;
		numFails=0;
		resultCnt=0;
		cost=networkCost;
	}

	public void addSuccess(NetworkValue input,PartialValues vals)
	{
		numRuns++;
	}
	public void addFail(NetworkValue input,PartialValues vals)
	{
		numRuns++;
		numFails++;
		failedRuns.add(vals);
		failedInputs.add(input);
	}


	public int numRuns() { return numRuns; };
	public int numSuccess() { return numRuns-numFails; };
	public int numFails() { return numFails; };
	public NetworkCost networkCost() { return cost; };
	public boolean comprehensiveInput() { return comprehensive; };
	public PartialValues getFailedVals(int n) { return failedRuns.get(n); };


	public double percSuccess()
	{
		// With 10 runs and 3 fails this gives 0.7; with no runs it is 0.0/0.0, which is NaN.
		return (double)numSuccess()/(double)numRuns();
	}


	//for the GUI - allows results to be viewed without creating own iterator object
	public PartialValues getNextFailedVal()
	{
		if (failedRuns.size()==0) return null;
		// The cursor is incremented before the read, so it always holds one past the failure just
		// returned.
		if (resultCnt>=failedRuns.size()) resultCnt=0;
		resultCnt++;
		return failedRuns.get(resultCnt-1);
	}
	public NetworkValue getNextFailedInput()
	{
		// Reads the input at the same cursor position, so call getNextFailedVal first to move to
		// the matching failure.
		return failedInputs.get(resultCnt-1);
	}


	private Vector<PartialValues>failedRuns; 
	private Vector<NetworkValue>failedInputs;
	private int numRuns,numFails;
	private boolean comprehensive;
	private int resultCnt; //for the GUI
	private NetworkCost cost;



}
