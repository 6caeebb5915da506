package QuasaLix;

import ZensaLor.NClassifiedImage;
import ZensaLor.NImagePanel;
import ZensaLor.NImageSupplier;
import ZensaLor.RailNetworkFromImage;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.border.LineBorder;

/**
 * Part of Wizard for importing a rail network from an image.
 * User checks the imported rail network.
 * 
 * Used as a page in parent WizardDialog and inserted into the dialog
 * panel.
 */
public class Wizard_CheckImportPage extends WizardDialogPanel
{
	private NImagePanel previewImage;
	
	private JTextPane instructionsPane;
	
	private NClassifiedImage classified = null;
	
	 /**
     * The object which supplies the image this Wizard operates on.
     */
	private NImageSupplier imageSource;
	
	/**
	 * Constructs a new wizard page with the given wizard parent and image supplier.
	 * @param parent Parent WizardDialog
	 * @param imageSource The object supplying the image
	 */
	public Wizard_CheckImportPage(WizardDialog parent, NImageSupplier imageSource)
	{
		super(parent);
		this.imageSource = imageSource;
	    initGUI();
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
			
			instructionsPane = new JTextPane();
			this.add(instructionsPane);
			instructionsPane.setText("Step 4 - Check the imported network. " +
					"Go back to recalibrate if neccessary.");
			instructionsPane.setBounds(12, 251, 313, 44);
			instructionsPane.setEditable(false);
			instructionsPane.setBackground(new Color(255,255,255));
			instructionsPane.setBorder(new LineBorder(new Color(0,0,0), 1, false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Inserts a new rail network when this page is shown.
	 * If no valid classified image was available from last page, the
	 * next button is disabled.
	 */
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		
		if (!visible) {
			return;
		}
		
		// A null image fails this test, so Next is disabled when the previous page has nothing to
		// offer.
		if (imageSource.getImage() instanceof NClassifiedImage) {
			this.processImg();
			this.parent.enableNext(true);
		}
		else {
			// The stale image is dropped so it cannot be used while Next is disabled.
			this.classified = null;
			this.parent.enableNext(false);
		}
	}
	
	/**
	 * Takes the classified image from the last page and displays the newly
	 * created network.
	 */
	private void processImg() {
		classified =  (NClassifiedImage)imageSource.getImage();
		// The analysis draws its result into a blank image of the same size as the input.
		NClassifiedImage output =
			new NClassifiedImage(classified.getSizeX(), classified.getSizeY());
		RailNetworkFromImage imageAnalysis = new RailNetworkFromImage(classified, output);
		imageAnalysis.analyseImage();
		this.previewImage.setImage(output);
		// The network built here replaces any network held by the parent wizard, including one
		// from an earlier visit.
		this.parent.network = imageAnalysis.getNetwork();
	}

}
