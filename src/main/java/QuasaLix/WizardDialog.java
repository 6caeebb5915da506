package QuasaLix;

import GalteTro.RailNetwork;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * This is a wizard dialog (that is reusable)
 * 
 * It is treated as two pieces:
 *  - the cancel, less than, greater than, finish buttons at the bottom 
 *  	- these provide control of the wizard
 *  - a set of pages (wizard dialog panels) that can then be filled in as 
 *  	required to handle the given task
 *  
 * Its use is then pretty quick:
 * 
 * // send it some pages that will then do all the main work
 * WizardDialog.doWizard(pages)
 * 
 * and 
 * 
 * when the wizard has completed - the wizard dialog probably has the required
 * result (such as a new rail network) which can then be retrieved after the
 * dialog has call to finish it's execution
 * 
 */
public class WizardDialog extends JDialog implements ActionListener {
	/** the pages to be viewed */
	private WizardDialogPanel[] pages=null;
	/** is the next button to be enables (cache as well) */
	private boolean[] enabledNext=null;
	
	private JButton nextButton;
	private JButton previousButton;
	private JButton cancelButton;

	/** current index of the current page */
	private int currInx;
	
	/** the result from executing this dialog (basically was it cancelled or finished properly?) */
	public int result;
	
	/** this is the resultant rail network after either cancelling or finishing */
	public RailNetwork network = null;
	
	// result codes
	public static final int RESULT_OK = 1;
	public static final int RESULT_CANCEL  = 0;
	
	/** Constructor - creates a modal dialog without an owner frame */
	public WizardDialog() {
		// The dialog is modal and has no owner frame. The title is fixed.
		super((Frame)null, "Load Network from Image Wizard", true);
	}
	
	/**
	 * Does a wizard with the given pages
	 * @param pages the wizard pages to view
	 */
	public void doWizard(WizardDialogPanel[] pages) {
		int i;
		
		// allocate
		result = RESULT_CANCEL;
		this.pages = pages;
		// Each page's Next state is cached, so going back to a page restores its button state.
		enabledNext = new boolean[pages.length];
		
		// attach our pages to the wizard dialog
		for (i=0; i<pages.length; i++) {
			// All pages share the same bounds, stacked on top of each other. Only the current page
			// is visible.
			add(pages[i]);
			pages[i].setBounds(new Rectangle(0, 0, 450, 300));
			pages[i].setVisible(i==0);
			// cache
			enabledNext[i] = false;
		}		
		initGUI();
		currInx = 0;
		
		// and display - the dialog is modal, so this blocks
		// until the wizard is finished or cancelled
		setVisible(true);
	}
	
	/**
	 * Setups up the actual buttons and manages them / pages
	 */
	private void initGUI() {
		try {
			setLayout(null);
			setPreferredSize(new Dimension(500, 400));
			
			// next button
			nextButton = new JButton();
			nextButton.addActionListener(this);
			getContentPane().add(nextButton);
			if (pages.length == 1) {
				// more of a finish
				nextButton.setText("Finish");
			} else {
				nextButton.setText("Next >");
			}
			nextButton.setBounds(337, 328, 110, 23);
			nextButton.setEnabled(false);
			
			// previous button
			previousButton = new JButton();
			previousButton.addActionListener(this);
			getContentPane().add(previousButton);
			previousButton.setText("< Prev");
			previousButton.setBounds(222, 328, 110, 23);
			previousButton.setEnabled(false);
			
			// cancel button
			cancelButton = new JButton();
			cancelButton.addActionListener(this);
			getContentPane().add(cancelButton);
			cancelButton.setText("Cancel");
			cancelButton.setBounds(7, 328, 110, 23);
			
			
			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the enabling / disabling of the next button	
	 * @param enable enable or disable the next button
	 */
	public void enableNext(boolean enable) {
		// cache	
		enabledNext[currInx] = enable;
		// The cache must exist, so doWizard must have run. Before initGUI there is no button yet,
		// and only the cache is updated.
		if (nextButton != null) {
			nextButton.setEnabled(enable);
		}
	}
	
	/**
	 * Handles the pressing of the various buttons on this wizard panel
	 * @param e the action event
	 */
	public void actionPerformed(ActionEvent e) {
		// what did we click
		if (e.getSource() == nextButton) {
			currInx++;
			// Stepping past the last page finishes the wizard. This is the only place that sets
			// RESULT_OK.
			if (currInx == pages.length) {
				// finish
				result = RESULT_OK;
				setVisible(false);
				return;
			} else {
				// and we next where we left off
				nextButton.setEnabled(enabledNext[currInx]);
			}
		} else if (e.getSource() == cancelButton) {
			setVisible(false);
			return;
		} else if (e.getSource() == previousButton) {
			// Prev is disabled on page 0, so the index never drops below 0.
			currInx--;
		} 
		// else don't care
		
		// also flip the next button
		if (currInx == (pages.length - 1)) {
			// more of a finish
			nextButton.setText("Finish");
		} else {
			nextButton.setText("Next >");
		}
		nextButton.setEnabled(enabledNext[currInx]);
		
		// set the back to enabled or not
		if (currInx == 0) {
			previousButton.setEnabled(false);
		} else {
			previousButton.setEnabled(true);
		}
		
		// set the pages visible / non-visible
		for (int i=0; i<pages.length; i++) {
			if (i == currInx) {
				pages[i].setVisible(true);
			} else {
				pages[i].setVisible(false);
			}
		}
	}
	
}
