package QuasaLix;

import GalteTro.NetworkCost;
import GalteTro.SimulatorRunResults;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * This is the left-side panel that deals with the simulator input
 * It allows the user to run the simulator, see various inputs, and
 * most importantly gives the simulator results and network cost
 */
public class SimulatorInputPanel extends JPanel implements ActionListener {
	/**
	 * Listeners are notified newest first, because every fire method walks this list from the end.
	 */
	private ArrayList<SimulatorInputListener> listeners;

	private SimulatorRunResults currentResults;

	private JButton runButton;
	private JButton nextFailedButton;
	private JButton nextButton;
	private JButton randomButton;
	private JEditorPane simResultsPane;
	JScrollPane resultsScroll;
	private int preferredHeight;

	/**
	 * Constructor: sets up all the GUI
	 */
	public SimulatorInputPanel() {
		super();

		// With a null layout every child needs its own setBounds, and the panel reports its size
		// through getPreferredSize.
		setLayout(null);

		listeners = new ArrayList<SimulatorInputListener>();

		// the run simulator button / output text
		runButton = new JButton("Run Simulator");
		Dimension runSize = runButton.getPreferredSize();
		nextFailedButton = new JButton("Next Fail");
		Dimension failSize = nextFailedButton.getPreferredSize();
		nextButton = new JButton("Next Permutation");
		Dimension nextSize = nextButton.getPreferredSize();
		randomButton = new JButton("Random Permutation");
		Dimension randomSize = randomButton.getPreferredSize();

		// All four buttons take the width of the random button, so they form one even column with
		// 5 px margins and gaps.
		runButton.setBounds(5, 5, randomSize.width, runSize.height);
		add(runButton);
		runButton.addActionListener(this);
		// The y offset is the 5 px top margin, plus the run button's height, plus a 5 px gap.
		nextFailedButton.setBounds(5, runSize.height + 10, randomSize.width, failSize.height);
		add(nextFailedButton);
		nextFailedButton.addActionListener(this);
		// This stays disabled until results with at least one fail arrive.
		nextFailedButton.setEnabled(false);
		nextButton.setBounds(5, runSize.height + failSize.height + 15, randomSize.width, nextSize.height);
		add(nextButton);
		nextButton.addActionListener(this);
		randomButton.setBounds(5, runSize.height + failSize.height + nextSize.height + 20, randomSize.width, randomSize.height);
		add(randomButton);
		randomButton.addActionListener(this);
		simResultsPane = new JEditorPane("text/html", "Simulator not yet run.");
		simResultsPane.setEditable(false);
		resultsScroll = new JScrollPane(simResultsPane);
		// The pane starts 5 px right of the button column. Its height is the four button heights
		// plus three 5 px gaps, so its bottom lines up with the random button's bottom.
		resultsScroll.setBounds(10 + randomSize.width, 5, 375, runSize.height + failSize.height + nextSize.height + randomSize.height + 15);
		add(resultsScroll);
		// This is the bottom of the random button plus a 5 px margin, i.e. the four heights plus
		// 25.
		preferredHeight = runSize.height + failSize.height + nextSize.height + randomSize.height + 25;
	}

	/**
	 * Set (new) results - filling in the displayed text
	 * @param results the new results
	 */
	public void setResults(SimulatorRunResults results) {
		String html;
		
		currentResults = results;
		// Null clears the display back to the "not yet run" state and disables Next Fail.
		if (results == null) {
			simResultsPane.setText("<HTML>Simulator not yet run.</HTML>");

			nextFailedButton.setEnabled(false);
		} else {
			html = "<HTML>";

			html += "Simulator Run: "; 
			if (results.comprehensiveInput()) {
				html += "All inputs tested. <br>";
			} else {
				html += results.numRuns() +
						" random inputs tested.<br>";
			}

			// the score
			html += "<font size=\"+1\"><b>Overall Network Score: ";
			html += strTrim(getNetworkScore(results.percSuccess(), 
											results.networkCost()));
			html += "</b></font><br>";

			// success info
			html += "<br>---- SUCCESS ----<br>";
			html += "<b># Runs: </b>" + results.numRuns() + "<br>";
			html += "<b># Success: </b>" + results.numSuccess() + "<br>";
			html += "<b># Fails: </b>" + results.numFails() + "<br>";

			// cost info
			html += "<br>---- COST ----<br>";
			html += "<b>Cost of this network: </b>" + results.networkCost().totalNetworkCost() + "<br>";
			html += "- time: " + results.networkCost().timeCost + "<br>";
			html += "- operations: " + results.networkCost().operationCost + "<br>";
			html += "- parallel: " + results.networkCost().parallelCost + "<br>";
			html += "- bridges: " + results.networkCost().skippedLineCost + "<br>";
			html += "(More information about network cost is available" +
					" by clicking on the \"Network cost\" button above.)";

			html += "</HTML>";
			simResultsPane.setText(html);

			// and set the next fails button enabled if necessary
			if (results.numFails() > 0) {
				nextFailedButton.setEnabled(true);
			} else {
				nextFailedButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * This creates the network score, customized by how close in cost 
	 * it is to the full-size network. if the perc success is less than 1
	 * however the score is capped at perc success
	 * 
	 * @param percSuccess the percentage success (fraction)
	 * @param cost the cost
	 * @return the network score
	 */
	private double getNetworkScore(double percSuccess, NetworkCost cost) {
		// The score scales success by standard cost over network cost. For example, 1.0 success at
		// cost 80 against a standard of 100 gives 125. With 0.9 success the same network gives
		// 112.5, which is capped to 90. With 0.9 success at double the standard cost the score is
		// 45, with no cap. Only full success can score above 100. A network cost of zero yields
		// Infinity or NaN rather than an exception, because the division is done in double.
		double comparitor;
		double ret;
		
		comparitor = (double)cost.totalStandardCost() /
				 	 (double)cost.totalNetworkCost();
		ret = percSuccess*comparitor*100;
		if ((ret > percSuccess*100) && (percSuccess < 1)) {
			ret = percSuccess*100;
		}
		
		return ret;
	}
	
	/**
	 * Trims the decimal point of a double down to 3 places
	 * @param d the number in double form
	 * @return	the string representation, 3 places after decimal point
	 */
	private String strTrim(double d) {
		// This always gives three decimals and at least one integer digit, e.g. 90 gives "90.000"
		// and 0.5 gives "0.500".
		DecimalFormat threeDec = new DecimalFormat("0.000");

		return threeDec.format(d);
	}
	
	/**
	 * Get the preferred size of this panel
	 * @return the prefered size
	 */
	public Dimension getPreferredSize() {
		// Wide enough for the results pane and a 5 px margin to its right.
		return new Dimension(resultsScroll.getX() + resultsScroll.getWidth() + 5, preferredHeight);
	}

	// -- ADD / FIRE REQUEST EVENTS FROM THIS ELEMENT --
	/**
	 * Adds an event listener to the list of elems that can deal with events
	 * @param listener the listener
	 */
	public void addSimulatorInputListener(SimulatorInputListener listener) {
		listeners.add(listener);
	}

	// -- ActionListener events --
	/**
	 * The action lister - send events to the listeners based on the gui
	 * @param e the event 
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == runButton) {
			fireNewRunSimulatorRequestEvent();
		} else if (e.getSource() == nextFailedButton) {
			fireNewShowInputRequestEvent();
		} else if (e.getSource() == nextButton) {
			fireNewNextPermutationRequestEvent();
		} else if (e.getSource() == randomButton) {
			fireNewRandomPermutationRequestEvent();
		}
	}

	/**
	 * Fire new run simulator request event to the event handlers
	 */
	private void fireNewRunSimulatorRequestEvent() {
		for (int i=listeners.size()-1; i>=0; i--) {
			listeners.get(i).runSimulatorRequest(this, true);
		}
	}

	/**
	 * Fire new next failed input event
	 */
	private void fireNewShowInputRequestEvent() {
		// No event is fired when there are no results or no fails, whatever state the button is
		// in.
		if (currentResults == null) {
			return;
		}
		if (currentResults.numFails() == 0) {
			return;
		}

		for (int i=listeners.size()-1; i>=0; i--) {
			// The failed-value getters are called again for each listener.
			listeners.get(i).showInputRequest(this, 
									   currentResults.getNextFailedVal(),
									   currentResults.getNextFailedInput());
		}
	}

	/**
	 * Fire next permuation request event
	 */
	private void fireNewNextPermutationRequestEvent() {
		for (int i=listeners.size()-1; i>=0; i--) {
			listeners.get(i).nextPermutationRequest(this);
		}
	}
	
	/**
	 * Fire random permutation request event
	 */
	private void fireNewRandomPermutationRequestEvent() {
		for (int i=listeners.size()-1; i>=0; i--) {
			listeners.get(i).randomPermutationRequest(this);
		}
	}

}
