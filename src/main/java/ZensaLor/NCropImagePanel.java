/*
 * Lets the user drag out a rectangle over the displayed image and crop the image to it. Mouse
 * presses and drags record two panel-space points, and paintComponent outlines the rectangle
 * between them in red. crop() maps that rectangle into image pixels, shows the cropped image in
 * place of the old one and clears the selection. Both points must be set for a rectangle to exist,
 * so a press alone shows nothing until the first drag.
 */
package ZensaLor;

import ZallaVo.ImageUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class NCropImagePanel extends NImagePanel implements MouseListener, MouseMotionListener {

	/**
	 * Panel point of the last press; null before any press and after clearing.
	 */
	private Point mouseDown;
	/**
	 * Latest drag point, kept inside the panel; null until a drag follows the press.
	 */
	private Point mouseCurr;

	public NCropImagePanel()
	{
		super();
		super.addMouseListener(this);
		super.addMouseMotionListener(this);
		mouseDown = null;
		mouseCurr = null;
	}

	public NCropImagePanel(final NImage image)
	{
		super(image);
		super.addMouseListener(this);
		super.addMouseMotionListener(this);
		mouseDown = null;
		mouseCurr = null;
	}

	public NCropImagePanel(final NImage image, final int szX, final int szY)
	{
		super(image, szX, szY);
		addMouseListener(this);
		addMouseMotionListener(this);
		mouseDown = null;
		mouseCurr = null;
	}

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Rectangle r = getCropRect();
		if (r != null) {
			g.setColor(new Color(255, 0, 0));
			g.drawRect(r.x, r.y, r.width, r.height);
		}
	}

	/**
	 * Orders the two points so width and height are never negative, whatever the drag direction.
	 * For example, a press at (50,80) dragged to (20,30) gives x=20, y=30, w=30, h=50. Returns
	 * null unless both points are set.
	 */
	private Rectangle getCropRect() {
		if (mouseDown == null || mouseCurr == null) return null;
		
		int x = (mouseDown.x < mouseCurr.x) ? mouseDown.x : mouseCurr.x;
		int y = (mouseDown.y < mouseCurr.y) ? mouseDown.y : mouseCurr.y;
		int w = (mouseDown.x < mouseCurr.x) ? mouseCurr.x-mouseDown.x : mouseDown.x-mouseCurr.x;
		int h = (mouseDown.y < mouseCurr.y) ? mouseCurr.y-mouseDown.y : mouseDown.y-mouseCurr.y;
		
		return new Rectangle(x, y, w, h);
	}

	/**
	 * Scales each axis by image size over panel size and truncates the result. For example, a
	 * 640-wide panel showing a 320-wide image turns x=100 into 50.
	 */
	private Rectangle convertToImageCoords(final Rectangle rect)
	{
		Rectangle r = new Rectangle(rect);
		double x = getWidth();
		double y = getHeight();
		double imgX = image.getSizeX();
		double imgY = image.getSizeY();
		double rX = imgX / x;
		double rY = imgY / y;
		r.x = (int)(r.x * rX);
		r.y = (int)(r.y * rY);
		r.width  = (int)(r.width  * rX);
		r.height = (int)(r.height * rY);
		return r;
	}

	public void clearCropRect()
	{
		mouseDown = null;
		mouseCurr = null;
		repaint();
	}

	public void crop() {
		Rectangle crop = getCropRect();
		if (crop == null) return;
		crop = convertToImageCoords(crop);
		NRGBImage img = new NRGBImage(ImageUtil.cropImage(image.getAsBufferedImage(), crop.x, crop.y, crop.width, crop.height));
		// Keeps the panel's current scale settings for the new image.
		setImage(img, scaleX, scaleY);
		clearCropRect();
	}

	public void mouseClicked(MouseEvent e) { }

	public void mouseEntered(MouseEvent e) { }

	public void mouseExited(MouseEvent e)  { }

	public void mousePressed(MouseEvent e) {
		mouseDown = e.getPoint();
		// A new press starts a new rectangle; the old drag point belongs to the last one.
		mouseCurr = null;
	}

	public void mouseReleased(MouseEvent e) { }

	public void mouseDragged(MouseEvent e) {
		mouseCurr = e.getPoint();
		// Clamps the point so the rectangle never runs past the panel's last pixel row or column.
		if (mouseCurr.x >= getWidth()) mouseCurr.x = getWidth()-1;
		if (mouseCurr.y >= getHeight()) mouseCurr.y = getHeight()-1;
		if (mouseCurr.x < 0) mouseCurr.x = 0;
		if (mouseCurr.y < 0) mouseCurr.y = 0;
		repaint();
	}

	public void mouseMoved(MouseEvent e) {	}


}
