package GalteTro;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * This class is a representation of a Rail sorting network. It provides methods for
 * (1) editing Rail structure -- allows creation of every network; (2) retrieving statistical information about
 * the network (max "time", number of Rails, number of switches, etc.).
 * 
 */

public class RailNetwork {
	/**
	 * RailJoin was developed to represent the (potential) joins between rails.
	 * A join has two integer values representing the two rails it joins and an integer for time slot.
	 */
	public class RailJoin{
		/**
		 * The comparitor used for sorting a collection of RailJoins
		 *
		 */
		private class RailJoinComparitor implements Comparator<RailJoin>{
			/**
			 * Joins sort by time, then lower line, then upper line. The joins vector is kept in
			 * this order, so getRailJoin(i) and saved files run column by column.
			 */
			@Override
			public int compare(RailJoin o1, RailJoin o2){
				//if o1 is before o2 in time, return negative
				if(o1.time != o2.time)
					return o1.time - o2.time;
				else
					if(o1.line1 != o2.line1)
						return o1.line1 - o2.line1;
					else
						return o1.line2 - o2.line2;
			}
			/**
			 * This overload compares position only and ignores swap and selection. removeJoin
			 * relies on that, so it removes whichever join sits at the same lines and time.
			 */
			public boolean equals(RailJoin o1, RailJoin o2){
				if(o1.time == o2.time && o1.line1 == o2.line1 && o1.line2 == o2.line2)
					return true;
				else
					return false;
			}
		}
		
		/**
		 * The two integers representing the lines connected by the join.
		 */
		//LOW-NUMBERED LINE IS ALWAYS FIRST!
		private int line1, line2;
		
		/**
		 * The time step of the join.
		 */
		private int time;
		
		/**
		 * The swap conditon for the join (if the lines should swap);
		 */
		private SwapCondition swap;
		
		/**
		 * Property indicating whether the RailJoin is currently selected.
		 */
		private boolean selected;
		
		/**
		 * Constructor for empty RailJoin
		 * Initializes the values to 0, selection to false and sets the SwapCondition to null
		 * 
		 */
		public RailJoin(){
			line1 = 0; line2 = 0; time = 0; selected = false; swap = null;
		}

		/**
		 * Constructor taking line (1 and 2) and time values.
		 * If line2 < line1 their values will be swapped
		 * @param l1     the first line crossing
		 * @param l2     the second line crossing
		 * @param t      the time (stage) at which the join occurs
		 * @param c      the condition for which these rails should be swapped
		 */
		public RailJoin(int l1, int l2, int t, SwapCondition c){
			// The lines are normalised so that line1 <= line2, which conflict, encompasses and
			// getNumLinesCrossed depend on. For example, RailJoin(3, 1, 0, c) stores lines 1 and
			// 3.
			if(l1 <= l2){
				line1 = l1; line2 = l2;
			}
			else{
				line1 = l2; line2 = l1;
			}
			time = t;
			swap = c;
			selected = false;
		}
		
		/**
		 * Constructor taking a RailJoin and a number of spots to offset it on the RailNetwork grid
		 * @param j       the original RailJoin to clone
		 * @param offsetLine    the number of lines to offset by
		 * @param offsetTime    the number of times to offset by
		 */
		public RailJoin(RailJoin j, int offsetLine, int offsetTime){
			// The same offset is added to both lines, which keeps line1 <= line2. The swap
			// condition object is shared, not duplicated.
			time = j.time + offsetTime;
			line1 = j.line1 + offsetLine; line2 = j.line2 + offsetLine;
			selected = false;
			swap = j.swap;
		}
		
		/**
		 * Returns a deep copy of the current RailJoin object.
		 * @return           a RailJoin object equal to this one.
		 */
		public RailJoin clone(){
			// The normalising constructor resets selection to false, so selection is restored
			// afterwards.
			RailJoin j = new RailJoin(line1, line2, time, swap);
			j.selected = selected;
			return j;
		}
		
		/**
		 * Returns the type of conflict (if any) between two rails
		 * 
		 * The conflicts are JOIN_AVAILABLE (none), JOIN_EXISTS (both joins connect the same two lines
		 * at the same time) and JOIN_UNAVAILABLE (the two joins' line ranges overlap at the same time)
		 * 
		 * @param   j the other join
		 * @return returns the conflict type
		 */
		public int conflict(RailJoin j){
			// Joins in different time steps never conflict.
			if(j.time != time)
				return JOIN_AVAILABLE;
			if(j.l1() == line1 && j.l2() == line2)
				return JOIN_EXISTS;
			// The variable lowest holds whichever join reaches the higher upper line. The ranges
			// overlap when its lower line is at or below the other join's upper line, and shared
			// endpoints count. For example, 0-1 and 1-2 conflict, but 0-1 and 2-3 do not.
			RailJoin lowest = j.l2() > line2 ? j : this;
			RailJoin other = j.l2() > line2 ? this : j;
			
			if(lowest.l1() <= other.l2())
				return JOIN_UNAVAILABLE;
			else
				return JOIN_AVAILABLE;
		}
		
		/**
		 * Returns the rail join comparitor
		 * 
		 * @return the RailJoinComparitor
		 */
		public RailJoinComparitor getComparitor(){
			return new RailJoinComparitor();
		}
		
		/**
		 * Returns whether the rail is joined to the line at time
		 * @param line        the line to check
		 * @param t           the time to check
		 * @return            true if the line is involved in the join during time t
		 */
		public boolean on(int line, int t){
			// Only the two endpoint lines match. Lines strictly between line1 and line2 return
			// false.
			if(time == t && (line1 == line || line2 == line))
				return true;
			else
				return false;
		}
		
		/**
		 * Returns whether the rail join exists between lines l1-l2 during time t
		 * @param l1          the first line to check
		 * @param l2          the second line to check
		 * @param t           the time to check
		 * @return            true if a join is between lines l1-l2 during time t
		 */
		public boolean encompasses(int l1, int l2, int t){
			// The bounds are inclusive. For example, a join 1-4 at time t encompasses (2, 3, t)
			// and (1, 4, t), but not (0, 2, t).
			if(time == t && (l1 >= line1 && l2 <= line2))
				return true;
			else
				return false;
		}
		
		/**
		 * Returns the lower line connected by this join
		 * @return     line1
		 */
		public int l1() {
			return line1;
		}

		/**
		 * Returns the higher line connected by this join
		 * @return     line2
		 */
		public int l2() {
			return line2;
		}

		/**
		 * Returns the time the join appears in the network (the stage)
		 * @return     the time
		 */
		public int t() {
			return time;
		}
		
		/**
		 * Returns the SwapCondition for the rail (when it should be used to sort 2 values)
		 * @return     the SwapCondition
		 */
		public SwapCondition swap(){
			return swap;
		}
		
		/**
		 * Returns whether this join is currently flagged as "selected" or not
		 * @return     whether the join is selected
		 */
		public boolean selected(){
			return selected;
		}
		
		/**
		 * Sets whether this join is currently flagged as "selected" or not
		 * @param s    true if join should be selected, false otherwise
		 */
		public void setSelected(boolean s){
			selected = s;
		}
		
		/**
		 * Toggles this join's "select" status.
		 * Changes false to true and vice versa
		 */
		public void swapSelected(){
			selected = !selected;
		}
		
		/**
		 * Sets the swap condition to the given value.
		 * @param cnd     the SwapCondition to transition to
		 */
		public void setSwap(SwapCondition cnd){
			swap = cnd;
		}
	}

	/////////////FIELDS///////////////////
	
	/**
	 * The collection of RailJoins that comprise the RailNetwork.
	 */
	private Vector<RailJoin> joins;
	
	/**
	 * Value indicating if the number of Rails should be fixed or not.
	 * When this value is <= 0, the number of lines will be set based on the actual RailJoins available.
	 * Otherwise it will be set to this value.
	 * Note that it should NOT be set lower than the actual number of lines required.
	 * AKA, if a network uses rails 0,1,2 then it should not be set to fewer than 3 Rails.
	 */
	private int fixedLines;
	

	// Error and value constants for adding and disallowing RailJoins
	/**
	 * Constant conflict value for adding RailJoins that indicates that they are available.
	 */
	public static final int JOIN_AVAILABLE = 0;
	/**
	 * Constant conflict value for adding RailJoins that indicates that they are identical to a Join already in the network at the time step.
	 */
	public static final int JOIN_EXISTS = 1;
	/**
	 * Constant conflict value for adding RailJoins that indicates that they are connected with a Join already in the network at the time step.
	 */
	public static final int JOIN_UNAVAILABLE = 2;
	/**
	 * Constant conflict value for adding RailJoins that indicates that they require using a disabled Rail.
	 */
	public static final int JOIN_OUTSIDE_FIXED = 3;

	////////////FUNCTIONS//////////////////////
	
	/**
	 * Default constructor for RailNetwork
	 * Initializes member values and instantiates the collection.
	 * Sets fixedLines to -1 (by default).
	 */
	public RailNetwork(){
		joins = new Vector<RailJoin>();
		fixedLines = -1;
	}

	/**
	 * Returns the number of Rails in the RailNetwork.
	 * @return     the number of Rails based on the fixedLines (if specified) or the RailJoins (if not)
	 */
	public int getNumLines() {
		// Only positive values fix the count. 0 and negatives both mean the count follows the
		// joins.
		if(fixedLines > 0)
			return fixedLines;
		else
			return getRealNumLines();
	}

	/**
	 * Returns the number of Rails in the RailNetwork based on existing join connections.
	 * This is the largest line index of any RailJoin +1 (at least 2).
	 * @return     the number of Rails based on the joins
	 */
	private int getRealNumLines() {
		// max starts at 1, so an empty network reports 2 lines.
		int max = 1;
		for(int i = 0; i < joins.size(); i++){
			if(joins.elementAt(i).line1 > max)
				max = joins.elementAt(i).line1;
			if(joins.elementAt(i).line2 > max)
				max = joins.elementAt(i).line2;
		}
		return max + 1;
	}
	
	/**
	 * Sets a fixed number of lines for the RailNetwork.
	 * This allows multiple networks to be compared as if they have the same number of rails.
	 * If this is set to lower than the number of actual lines, the lines are fixed at the actual number instead.
	 * @param n    the number of lines to fix at (values <= 0 will unfix)
	 */
	public void fixLinesAt(int n){
		// A value <= 0 is stored as given, and hasFixedLines() then treats it as unfixed.
		if(n <= 0){
			fixedLines = n;
			return;
		}
		int realLines = getRealNumLines();
		// For example, with joins reaching line 4, a request for 3 lines is raised to 5.
		if(realLines > n){
			System.err.println("WARNING: Attempt to fix lines with existing connections outside bounds. Lines fixed at current number.");
			n = realLines;
		}
		fixedLines = n;
	}
	
	/**
	 * Returns whether this RailNetwork has specified how many Rails it should have.
	 * @return     true if the RailNetwork has fixed lines, false otherwise
	 */
	public boolean hasFixedLines(){
		if(fixedLines > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Frees up the size of the current RailNetwork so that the number of Rails is set to the number of existing Rails.
	 */
	public void unfixLines(){
		fixedLines = -1;
	}

	/**
	 * Returns the number of RailJoins in the RailNetwork.
	 * @return     the number of crossings
	 */
	public int numRailJoins(){
		return joins.size();
	}

	/**
	 * Returns the RailJoin at position n in the RailNetwork.
	 * @param n      the (index) position of the join to retrieve
	 * @return       a RailJoin located at index n (or null if out of range)
	 */
	public RailJoin getRailJoin(int n) {
		if(n < 0 || n >= joins.size())
			return null;
		else
			return joins.elementAt(n);
	}

	/**
	 * Returns the time (or the number of time steps) to sort the RailNetwork.
	 * @return       the total number of time steps
	 */
	public int getMaxTime(){
		// An empty network still reports time 1. Joins at times 0 and 4 give 5.
		int maxT = 0;
		for(int i = 0; i < joins.size(); i++){
			maxT = joins.get(i).t() > maxT ? joins.get(i).t() : maxT;
		}
		return maxT+1;//time is indexed starting at 0 so max time is count + 1
	}
	
	/**
	 * Returns the number of parallel connections in the RailNetwork.
	 * This represents the number of extra connections that occur at the same "time" step on the network.
	 * @return       the total number of parallel connections in the RailNetwork
	 */
	public int getNumParallelConnections(){
		// The array is sized from getMaxTime(), so every join time is a valid index. addJoin never
		// admits negative times.
		int timeArr[] = new int[getMaxTime()];
		for(int i = 0; i < joins.size(); i++)
			timeArr[joins.get(i).t()]++;
		
		// Each non-empty column adds its count minus one. For example, columns holding 2, 1 and 3
		// joins give 1 + 0 + 2 = 3.
		int total = 0;
		for(int i = 0; i < timeArr.length; i++)
			if(timeArr[i] > 0)
				total += (timeArr[i] - 1);
		
		total = total < 0 ? 0 : total;
		
		return total;
	}
	
	/**
	 * Returns the number of lines that are crossed between all Rails in the RailNetwork.
	 * This value is used when evaluating nonlocal RailNetworks, where a Rail may join two other Rails that are not itself.
	 * It is indended to represent the extra wires needed to connect non-adjacent Rails, providing a cost associated with this non-local property.
	 * @return       the total number of lines crossed for all rails joined by Rails in the RailNetwork
	 */
	public int getNumLinesCrossed(){
		int total = 0;
		for(int i = 0; i < joins.size(); i++){
			RailJoin join = joins.get(i);
			// Adjacent lines add 0. A join 0-3 adds 2, for lines 1 and 2.
			total += (join.l2() - join.l1() - 1);
		}
		return total;
	}

	/**
	 * Adds a RailJoin to the RailNetwork at the given position.
	 * If the RailJoin cannot be added, the method returns false.
	 * RailJoin columns and rows must be >= 0, and rows must lie within the fixed lines (if set)
	 * If there is a collision with another Line at that position, it will also fail.
	 * @param j      the RailJoin to attempt to add
	 * @return       true if added successfully, false if not
	 */
	public boolean addJoin(RailJoin j){
		// A negative time is refused before getConflict and without printing a warning, unlike the
		// other rejections.
		if(j.time < 0)
			return false;
		int ret = getConflict(j);
		if(ret != JOIN_AVAILABLE){
			if(ret == JOIN_UNAVAILABLE)
				System.err.println("WARNING: Attempt to add join aborted (JOIN_UNAVAILABLE)");
			else if(ret == JOIN_EXISTS)
				System.err.println("WARNING: Attempt to add join aborted (JOIN_EXISTS)");
			else if(ret == JOIN_OUTSIDE_FIXED)
				System.err.println("WARNING: Attempt to add join aborted (JOIN_OUTSIDE_FIXED)");
			return false;
		}
		// Re-sorting after every append keeps the comparator order, and it may shift the indices
		// of existing joins.
		joins.addElement(j);
		Collections.sort(joins, j.getComparitor());
		return true;
	}

	/**
	 * Returns whether the RailNetwork contains a RailJoin on the line at the time given.
	 * @param l      the line to check for a connection
	 * @param t      the time at which to check for connections
	 * @return       true if the RailNetwork contains a RailJoin that uses line l at time t
	 */
	public boolean lineHasJoinAt(int l, int t){
		for(int i = 0; i < joins.size(); i++){
			if(joins.get(i).on(l, t)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the RailJoin on an individual rail at a given time.
	 * @param l      the line to retrieve the RailJoin
	 * @param t      the time at which to retrieve the Rail join
	 * @return       a RailJoin on line l at time t (or null if none)
	 */
	public RailJoin getJoinAt(int l, int t){
		// Joins admitted by addJoin never share a line within one time step, so at most one join
		// can match.
		for(int i = 0; i < joins.size(); i++){
			if(joins.get(i).on(l, t)){
				return joins.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Returns the RailJoin that encompasses line l1-l2 at a given time.
	 * @param l1       the first line
	 * @param l2       the second line
	 * @param t        the time to check
	 * @return         the RailJoin that is between lines l1-l2 at time t (or null if none)
	 */
	public RailJoin getJoinEncompassing(int l1, int l2, int t){
		for(int i = 0; i < joins.size(); i++){
			if(joins.get(i).encompasses(l1, l2, t))
				return joins.get(i);
		}
		return null;
	}

	/**
	 * Checks whether a given RailJoin is compatible with the rest of the RailNetwork (i.e., it can be added).
	 * The RailJoin is rejected if its time is < 0, its lower line is < 0, its upper line is outside of the fixedLines (if set) or it is flagged by conflict
	 * @param r      the RailJoin to check
	 * @return       the JOIN_ value for whether r is compatible with the network
	 */
	public int getConflict(RailJoin r){
		// The checks run in this order, and the first failure wins. Without fixed lines there is
		// no upper bound on line2.
		if(r.time < 0)
			return JOIN_UNAVAILABLE;
		if(r.line1 < 0)
			return JOIN_OUTSIDE_FIXED;
		if(hasFixedLines() && r.line2 >= fixedLines)
			return JOIN_OUTSIDE_FIXED;
		for(int i = 0; i < joins.size(); i++){
			int ret = r.conflict(joins.elementAt(i));
			// Any other value than JOIN_AVAILABLE is a conflict code, and the first conflicting
			// join decides it.
			if(ret != JOIN_AVAILABLE){
				return ret;
			}
		}
		return JOIN_AVAILABLE;
	}

	/**
	 * Returns whether the stored PartialValues are compatible with the RailNetwork.
	 * @return       true if the values contain the same number of Rails and Time steps as the RailNetwork
	 */
	public boolean valuesCompatible(PartialValues values){
		if(values.getMaxTime() != getMaxTime())
			return false;
		if(values.getNumLines() != getNumLines())
			return false;
		return true;
	}

	/**
	 * Removes a RailJoin from the RailNetwork if it exists.
	 * @param j      the RailJoin to remove
	 * @return       true if the RailJoin is found and removed from the RailNetwork, false otherwise
	 */
	public boolean removeJoin(RailJoin j){
		// The match uses time and lines only. Removal keeps the remaining joins in sorted order.
		RailJoin.RailJoinComparitor compare = j.getComparitor();
		for(int i = 0; i < joins.size(); i++){
			if(compare.equals(joins.get(i), j)){
				joins.remove(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Pastes the currently selected RailJoins (cut or copied) into the RailNetwork.
	 * 
	 * This will reposition them in the RailNetwork so that the top-left-most selected RailJoin is positioned at (l, t).
	 * The paste will only attempt to add the non-colliding RailJoins to the RailNetwork.
	 * 
	 * @param t      the time at which to paste (top-most) selected Rails
	 * @param l      the line at which to paste (left-most) selected Rails
	 * @return       returns the number of Rails that were pasted
	 * 
	 */
	public int pasteSelectedAt(int t, int l){
		
		int adds = 0;
		
		// loop once through the network to find the top and left-most selected join's positions
		int minLine = 1000, minTime = 1000;
		// The minimum line and minimum time are found independently, so the anchor can combine two
		// different joins. For example, selected joins at (line 2, time 5) and (line 0, time 7)
		// anchor at line 0, time 5.
		for(int i = 0; i < joins.size(); i++){
			RailJoin j = joins.get(i);
			if(j.selected){
				if(j.line1 < minLine)
					minLine = j.line1;
				if(j.time < minTime)
					minTime = j.time;
			}
		}
		
		// set time and line to offset selected Rails based on change in position
		t = t - minTime; l = l - minLine;
		// once again, loop through all the rail joins in the network and offset the selected Rails
		for(int i = 0; i < joins.size(); i++){
			// New joins start unselected, so they are never pasted again. addJoin re-sorts the
			// vector inside this loop, which can bring a selected join round twice, and addJoin
			// refuses the repeated copy.
			RailJoin j = joins.get(i);
			if(j.selected){
				// attempt to add (time and line offset)
				RailJoin newJoin = new RailJoin(j, l, t);
				if(addJoin(newJoin))
					adds++;
			}
		}
		return adds;
	}
	
	/**
	 * Deletes all selected Rails in the RailNetwork.
	 */
	public void deleteSelectedJoins(){
		//remove from back to preserve position
		for(int i = joins.size()-1; i >= 0; i--){
			// Walking backwards means a removal never shifts an index that is still to be visited.
			RailJoin j = joins.get(i);
			if(j.selected)
				joins.remove(i);
		}
	}
	
	/**
	 * Returns the number of currently selected Rails in the RailNetwork.
	 * 
	 * @return  the number of selected RailJoins in the RailNetwork
	 */
	public int getNumSelected(){
		int cnt = 0;
		for(int i = 0; i < joins.size(); i++){
			if(joins.get(i).selected)
				cnt++;
		}
		return cnt;
	}
	
	/**
	 * Clears all currently selected RailJoins
	 */
	public void deselectAll(){
		for(int i = 0; i < joins.size(); i++)
			joins.get(i).selected = false;
	}
	
	/**
	 * Sets all rails to the "selected"
	 */
	public void selectAll(){
		for(int i = 0; i < joins.size(); i++)
			joins.get(i).selected = true;
	}

}
