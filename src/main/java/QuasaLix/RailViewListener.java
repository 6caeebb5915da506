/*
 * Callbacks from a RailViewPanel to its owner: add or remove a join, change a join's swap
 * condition, report a failed add or remove, and announce a newly loaded network.
 */
package QuasaLix;

import GalteTro.RailNetwork;
import GalteTro.SwapCondition;

public interface RailViewListener {
	
	public void addJoinRequest(RailViewPanel view, RailNetwork.RailJoin j);
	public void removeJoinRequest(RailViewPanel view, RailNetwork.RailJoin j);
	
	public void changeSwapRequest(RailViewPanel view, RailNetwork.RailJoin j, SwapCondition cnd);
	
	public void unableToAddRemoveJoinNotify(RailViewPanel view, RailNetwork.RailJoin j, boolean add);
	
	// when a new network is loaded into the view
	public void newNetworkLoaded(RailViewPanel view);
}
