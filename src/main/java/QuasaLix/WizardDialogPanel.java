package QuasaLix;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A wizard dialog panel plugin for the wizard dialog
 */
public class WizardDialogPanel extends JPanel {
	/** our parent */
	protected WizardDialog parent;

	/**
	 * Constructor 
	 * @param parent our parent (to enable / disable the next button)
	 */
	public WizardDialogPanel(WizardDialog parent) {
		// Pages keep the parent so they can call enableNext as their input becomes valid.
		this.parent = parent;
	}
	
	/**
	 * Preferred size (hard coded)
	 */
	public Dimension getPreferredSize() {
		// This matches the 450x300 bounds WizardDialog gives each page.
		return new Dimension(450, 300);
	}
	
}
