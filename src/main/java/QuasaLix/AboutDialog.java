/*
 * Shows a modal about box laid out by absolute positions. A text pane with the version and credits
 * sits on the right and a 100-by-100 image on the left, inside a 230-by-150 preferred window.
 */
package QuasaLix;

import ZensaLor.NImagePanel;
import ZensaLor.NRGBImage;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JTextPane;

public class AboutDialog extends JDialog
{
	private JTextPane label;
	private NImagePanel img;
	
	public AboutDialog()
	{
		super((Frame)null, "About RailSort", true);
		initGUI();
	}
	
	private void initGUI()
	{
		try 
		{
			getContentPane().setLayout(null);
			
			Dimension d = new Dimension(230, 150);
			setPreferredSize(d);
			
			label = new JTextPane();
			getContentPane().add(label);
			String msg = 
				"RailSort v1.0" + "\n\n" + "Developed by Alex Carter.\n(c) 2010.\n";
			label.setText(msg);
			label.setBounds(110, 5, 100, 100);
			
			img = new NImagePanel();
			try
			{
			    // A resource missing from the classpath gives a null stream; ImageIO.read then
			    // throws IllegalArgumentException, and loading falls back to the NRGBImage path
			    // constructor.
			    InputStream is = getClass().getClassLoader()
			    		.getResourceAsStream("images/about.bmp");
			    
			    BufferedImage read = ImageIO.read(is);
			    is.close();
			    img.setImage(new NRGBImage(read));
			}
			catch(IllegalArgumentException e)
			{
			    img.setImage(new NRGBImage("images/about.bmp"));

			}
			getContentPane().add(img);
			img.setBounds(5, 5, 100, 100);

			pack();
		}
		catch (Exception e) 
		{
			// Other failures are printed, and the rest of the setup is skipped.
			e.printStackTrace();
		}
	}
}
