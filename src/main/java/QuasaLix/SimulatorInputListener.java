/*
 * Callbacks a SimulatorInputPanel uses to request simulator runs, shown inputs, and next or random
 * permutations.
 */
package QuasaLix;

import GalteTro.NetworkValue;
import GalteTro.PartialValues;

public interface SimulatorInputListener
{
	public void runSimulatorRequest(SimulatorInputPanel requester, boolean exhaustive);
	public void showInputRequest(SimulatorInputPanel requester, PartialValues partVal, NetworkValue input);
	public void nextPermutationRequest(SimulatorInputPanel requester);
	public void randomPermutationRequest(SimulatorInputPanel requester);
}
