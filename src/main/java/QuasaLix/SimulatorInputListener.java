package QuasaLix;

import GalteTro.NetworkValue;
import GalteTro.PartialValues;

/**
 * Requests raised by a SimulatorInputPanel; each call passes the requesting panel first.
 */
public interface SimulatorInputListener
{
	public void runSimulatorRequest(SimulatorInputPanel requester, boolean showSteps);
	public void showInputRequest(SimulatorInputPanel requester, PartialValues partVal, NetworkValue outVal);
	public void nextPermutationRequest(SimulatorInputPanel requester);
	public void randomPermutationRequest(SimulatorInputPanel requester);
}
