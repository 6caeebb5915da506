package QuasaLix;

import ZensaLor.DecisionListClassifier;
import ZensaLor.NClassifiedImage;
import ZensaLor.NImage;
import ZensaLor.NImagePanel;
import ZensaLor.NImageSupplier;
import ZensaLor.NRGBImage;
import ZensaLor.NYUVImage;

import ZallaVo.ImageUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Part of Wizard for importing a rail network from an image.
 * User classifies and calibrates the image.
 * 
 * Used as a page in parent WizardDialog and inserted into the dialog
 * panel.
 */
public class Wizard_CalibratePage extends WizardDialogPanel
	    implements ActionListener, NImageSupplier, ChangeListener
{
	private static final String DEFAULT_CLASSIFIER = "class.dlc";

	
	private NImagePanel previewImage;
	private JButton selectClassifierButton;
	
	private JButton calibrateButton;
	
	private JTextPane instructionsPane;
	
	private DecisionListClassifier classifier;
	
	/**
	 * Represents the image classified by the classifier without applying the thickening.
	 */
	private NClassifiedImage origClassified;
	
	/**
	 * Represents the image after the thickening filter.
	 */
	private NClassifiedImage thickenClassified;
	
	private NImageSupplier source;
	private JSlider thickenSlider;	

	/**
	 * Constructs a new wizard page with the given wizard parent and image supplier.
	 * @param parent Parent WizardDialog
	 * @param imageSource The object supplying the image
	 */
	public Wizard_CalibratePage(WizardDialog parent, NImageSupplier imageSource)
	{
		super(parent);
	    // The GUI must exist before reclassifyImage runs, because reclassifyImage reads the
	    // thickening slider value and updates the preview panel.
	    initGUI();
		try {
			// Any failure to load the default file falls back to an empty classifier, so
			// classifier is never null once construction finishes.
			classifier = new DecisionListClassifier(DEFAULT_CLASSIFIER);
		}
		catch (Exception e) {
			classifier = new DecisionListClassifier();
		}  
	    // The source must be set before reclassifyImage, which reads its image.
	    source = imageSource;
	    
	    origClassified = null;
	    thickenClassified = null;
	    
	    reclassifyImage();
	}
	
	
	/**
	 * Initialise GUI components and add listeners where necessary.
	 */
	private void initGUI()
	{
		try {
			setLayout(null);
			
			previewImage = new NImagePanel();
			this.add(previewImage);
			previewImage.setBounds(5, 5, 320, 240);
			
			selectClassifierButton = new JButton();
			selectClassifierButton.addActionListener(this);
			this.add(selectClassifierButton);
			selectClassifierButton.setText("Classifier...");
			selectClassifierButton.setBounds(330, 12, 115, 23);
			
			thickenSlider = new JSlider();
			this.add(thickenSlider);
			// The listener is attached before the range and value are set, so those calls can
			// reach stateChanged while origClassified is still null. thickenClassified returns
			// null for a null source.
			thickenSlider.addChangeListener(this);
			thickenSlider.setBounds(330, 65, 15, 190);
			thickenSlider.setOrientation(JSlider.VERTICAL);
			thickenSlider.setMinimum(0);
			thickenSlider.setMaximum(10);
			// The starting thickening window is 5, within the range 0 to 10.
			thickenSlider.setValue(5);
			
			instructionsPane = new JTextPane();
			this.add(instructionsPane);
			instructionsPane.setText("Step 2 - Check classification, " +
					"calibrate and thicken if necessary.");
			instructionsPane.setBounds(12, 251, 313, 44);
			instructionsPane.setEditable(false);
			instructionsPane.setBackground(new Color(255,255,255));
			instructionsPane.setBorder(new LineBorder(new Color(0,0,0), 1, false));
			
			calibrateButton = new JButton();
			calibrateButton.addActionListener(this);
			this.add(calibrateButton);
			calibrateButton.setText("Calibrate");
			calibrateButton.setBounds(330, 40, 115, 23);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Listens for and handles all events in GUI elements of this page.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == selectClassifierButton) {

			// Show the open file dialog
			JFileChooser dlg = new JFileChooser();
			dlg.setSelectedFile(new File("."));
			int returnVal = dlg.showOpenDialog( this );
			
			// If a file has been selected
			if ( returnVal == JFileChooser.APPROVE_OPTION ) {
				// Load the classifier and use it on the image
				try{
					File file = dlg.getSelectedFile();
					// If loading fails with IOException, the previous classifier and
					// classification stay in place.
					this.classifier = new DecisionListClassifier(file.getPath());
					this.reclassifyImage();
					
					// Next, Calibrate and the slider are enabled only after a classifier has
					// loaded from a file the user chose.
					this.parent.enableNext(true);
					this.calibrateButton.setEnabled(true);
					this.thickenSlider.setEnabled(true);
				}
				catch(IOException f) {
					JOptionPane.showMessageDialog( null,
							"Could not load classifier." );
				}
			}
		}
		else if (e.getSource() == calibrateButton) {
			if (this.classifier == null) {
				return;
			}
			NImage img = this.source.getImage();
			if (!(img instanceof NRGBImage)) {
				return;
			}
			
    		// The image is reclassified with the same classifier object that was passed to the
    		// dialog.
    		new CalibrateDialog(this.classifier, (NRGBImage)img);
    		this.reclassifyImage();
    			
    		try {
    			// The calibrated classifier is saved over the file name it reports for itself. A
    			// write failure is printed and reported to the user.
    			this.classifier.writeToFile(this.classifier.getFileName());
    		}
    		catch(IOException f) {
    			f.printStackTrace();
    			JOptionPane.showMessageDialog( null,
    					"Could not save classifier." );
    		}
			
		}
	}
	
	/**
	 * Recalculates the classification and applies the thickening filter to
	 * a newly selected image.
	 */
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		// Next is enabled when this page is shown; hiding it leaves the next page's state alone.
		if (visible) {
			this.parent.enableNext(true);
			this.reclassifyImage();
		}
	}
	
	/**
	 * Reclassifies and rethickens the image to show.
	 */
	public void reclassifyImage() {
		if (this.classifier == null) {
			return;
		}
		NImage img = this.source.getImage();
		// A null or non-RGB image fails this test and leaves the previous classification shown.
		if (!(img instanceof NRGBImage)) {
			return;
		}
		
		// classify takes an NYUVImage, so the RGB image is converted first.
		img = new NYUVImage(img.getAsBufferedImage());
		this.origClassified = this.classifier.classify((NYUVImage)img);
		this.thickenClassified = ImageUtil.thickenClassified(
				this.origClassified, this.thickenSlider.getValue());
		previewImage.setImage(this.thickenClassified);
	}
	
	/**
	 * @see ZensaLor.NImageSupplier#getImage()
	 */
	public NImage getImage()
	{
		// This may be null until a classification has succeeded.
		return this.thickenClassified;
	}

	/**
	 * Applies the filter and updates the GUI after the thicken slider has
	 * been moved.
	 */
	public void stateChanged(ChangeEvent e) {
		if (e.getSource() == this.thickenSlider) {
			// The slider rethickens the stored unthickened result instead of the already thickened
			// one, so moving it back undoes thickening.
			this.thickenClassified =
					ImageUtil.thickenClassified(origClassified,thickenSlider.getValue());
			previewImage.setImage(this.thickenClassified);
		}
		
	}

}
