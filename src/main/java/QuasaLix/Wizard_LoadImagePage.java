package QuasaLix;

import ZensaLor.NCropImagePanel;
import ZensaLor.NImage;
import ZensaLor.NImageSupplier;
import ZensaLor.NRGBImage;

import ZallaVo.ImageUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;

/**
 * Part of Wizard for importing a rail network from an image.
 * User selects and crops the input image.
 * 
 * Used as a page in parent WizardDialog and inserted into the dialog
 * panel.
 */
public class Wizard_LoadImagePage extends WizardDialogPanel
					implements ActionListener, NImageSupplier
{
	private NCropImagePanel previewImage;
	private JButton cropButton;
	
	private JTextPane instructionsPane;
	private JButton selectImageButton;
	
	/**
	 * This stays null until an image loads, so getImage returns null before then.
	 */
	private NRGBImage sourceImage = null;
	
	/**
	 * Constructs a new wizard page with the given wizard parent.
	 * @param parent Parent WizardDialog
	 */
	public Wizard_LoadImagePage(WizardDialog parent)
	{
		super(parent);
	    initGUI();
	}
	
	
	/**
	 * Initialise GUI components and add listeners where necessary.
	 */
	private void initGUI()
	{
		try {
			setLayout(null);
			
			previewImage = new NCropImagePanel();
			this.add(previewImage);
			previewImage.setBounds(5, 5, 320, 240);
			
			selectImageButton = new JButton();
			selectImageButton.addActionListener(this);
			this.add(selectImageButton);
			selectImageButton.setText("Image...");
			selectImageButton.setBounds(330, 12, 115, 23);
			
			instructionsPane = new JTextPane();
			this.add(instructionsPane);
			instructionsPane.setText("Step 1 - Select and crop the source image.");
			instructionsPane.setBounds(12, 251, 313, 22);
			instructionsPane.setEditable(false);
			instructionsPane.setBackground(new Color(255,255,255));
			instructionsPane.setBorder(new LineBorder(new Color(0,0,0), 1, false));
			
			cropButton = new JButton();
			cropButton.addActionListener(this);
			this.add(cropButton);
			cropButton.setText("Crop");
			cropButton.setBounds(330, 40, 115, 23);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Listens for and handles all events in GUI elements of this page.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == selectImageButton) {

			// Show the open file dialog
			JFileChooser dlg = new JFileChooser();
			dlg.setSelectedFile(new File("."));
			int returnVal = dlg.showOpenDialog( this );

			// If a file has been selected
			if ( returnVal == JFileChooser.APPROVE_OPTION ) {
				try{
					// Load and resize the image
					File file = dlg.getSelectedFile();
					// Every loaded image is scaled to 320x240, the size of the preview panel,
					// regardless of aspect ratio.
					sourceImage = new NRGBImage(
							ImageUtil.scaleImage(
								new NRGBImage(file.getPath()).getAsBufferedImage(), 320, 240));
					
					// Show the image and enable next button
					previewImage.setImage(sourceImage);
					// The crop rectangle from a previous image is cleared so it is not applied to
					// the new one.
					previewImage.clearCropRect();
					this.parent.enableNext(true);
				}
				catch(IOException f) {
					JOptionPane.showMessageDialog( null,
							"Could not load image." );
				}
				catch(NullPointerException f) {
					JOptionPane.showMessageDialog( null,
							"Could not load image." );
				}
			}
		}
		else if (e.getSource() == cropButton && sourceImage != null) {
			// After cropping, the result is scaled back to 320x240, so later pages always receive
			// that size. Before an image is loaded there is nothing to crop.
			previewImage.crop();
			sourceImage = new NRGBImage(
					ImageUtil.scaleImage(
						previewImage.getImage().getAsBufferedImage(), 320, 240));
			previewImage.setImage(sourceImage);
			this.repaint();
		}
	}


	/**
	 * @see ZensaLor.NImageSupplier#getImage()
	 */
	public NImage getImage()
	{
		return sourceImage;
	}

}
