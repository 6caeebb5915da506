package ZensaLor;

import ZallaVo.ImageUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel that draws an NImage at its top-left corner, optionally scaled to a fixed size.
 */
public class NImagePanel extends JPanel {

	/** The default preferred size. */
	static protected final Dimension PREFERRED = new Dimension(320, 240);
	/** The image displayed in this panel. */
	protected NImage image;
	/** The size to scale to image to when drawn. -1 mean no scale */
	protected int scaleX, scaleY;

	/**
	 * Constructor for a NImagePanel. Create a panel with no image to display.
	 */
	public NImagePanel()
	{
		setPreferredSize(PREFERRED);
		image = null;
		scaleX = -1;
		scaleY = -1;
	}

	/**
	 * Constructor for a NImagePanel.
	 * @param image The image to display in this panel.
	 */
	public NImagePanel(final NImage image)
	{
		if (image == null)
			setPreferredSize(PREFERRED);
		else 
			setPreferredSize(new Dimension(image.getSizeX(), image.getSizeY()));
		this.image = image;
		scaleX = -1;
		scaleY = -1;
	}

	/**
	 * Constructor for a NImagePanel.
	 * @param image The image to display in this panel.
	 * @param szX The width that the image should be resized to
	 * @param szY The height that the image should be resized to
	 */
	public NImagePanel(final NImage image, final int szX, final int szY)
	{
		// Preferred size is the requested size, not the image size.
		setPreferredSize(new Dimension(szX, szY));
		this.image = image;
		scaleX = szX;
		scaleY = szY;
	}


	/**
	 * Update the image in this panel.
	 * @param image The new image for this panel.
	 */
	public void setImage(NImage image)
	{
		// Preferred size follows the image, or 320x240 for null. Any earlier scaling is dropped.
		if (image == null)
			setPreferredSize(PREFERRED);
		else 
			setPreferredSize(new Dimension(image.getSizeX(), image.getSizeY()));
		this.image = image;
		scaleX = -1;
		scaleY = -1;
		repaint();
	}

	/**
	 * Update the image in this panel and display with user specified size.
	 * @param image The new image for this panel.
	 * @param szX The new width.
	 * @param szY The new height.
	 */
	public void setImage(NImage image, final int szX, final int szY)
	{
		setPreferredSize(new Dimension(szX, szY));
		this.image = image;
		scaleX = szX;
		scaleY = szY;
		repaint();
	}

	/**
	 * Get the image currently displayed
	 * @return The image currently displayed.
	 */
	public NImage getImage() {
		return image;
	}

	@Override
	public void paintComponent(Graphics g)
	{
		if (image != null) 
		{
			// Scales only when both values are positive; -1 draws at natural size. Scaling is
			// redone on every repaint.
			if (scaleX > 0 && scaleY > 0)
			{
				BufferedImage img = ImageUtil.scaleImage(image.getAsBufferedImage(), scaleX, scaleY);
				g.drawImage(img, 0, 0, null);
			}
			else g.drawImage(image.getAsBufferedImage(), 0, 0, null);
		}
		else 
		{
			Rectangle r = getBounds();
			g.clearRect(0, 0, r.width, r.height);
		}
	}

}
