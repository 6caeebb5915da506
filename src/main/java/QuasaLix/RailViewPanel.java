/*
 * Renders a rail network into an off-screen image and turns mouse gestures on that image into join
 * requests for registered listeners. The setters store the network, partial values and cost, then
 * call draw, which repaints the whole buffer: rail tiles, the selection box, joins with swap
 * arrows, partial values, cow pictures at both ends, cost and verification labels, and a drag
 * preview line. paintComponent only copies that buffer, so each state change is followed by draw
 * and repaint. Grid column 0 holds the input cows, so a join's time is its column minus one; join
 * changes are not applied here but reported through the fire methods, last registered listener
 * first.
 */
package QuasaLix;

import GalteTro.CostConfig;
import GalteTro.NetworkCost;
import GalteTro.PartialValues;
import GalteTro.RailNetwork;
import GalteTro.RailNetwork.RailJoin;
import GalteTro.SwapAlways;
import GalteTro.SwapCondition;
import GalteTro.SwapGreaterThan;
import GalteTro.SwapLessThan;

import PelleTec.OutputVerifier;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.text.AttributedString;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;

public class RailViewPanel extends JComponent implements MouseListener, MouseMotionListener, ActionListener
{
	private RailNetwork	railNetwork;
	private PartialValues partialValues;
	private NetworkCost networkCost;
	private OutputVerifier verifier;
	
	private BufferedImage buffer;
	private UIImages uiImages;
	private JButton networkCostInfo;
	private boolean enableNetworkCostInfoButton;
	/**
	 * Cell in buffer grid coordinates, where column 1 is time 0; getSelectedSquare converts it
	 * back to a time index.
	 */
	private Point selectedSquare;
	//for 'added join at'
	//	this line
	private Point mouseDown;
	//	to this line
	private Point mouseTemp;
	private ArrayList<RailViewListener>	listeners;
	
	
	public RailViewPanel()
	{
		this.setLayout(null);
		
		railNetwork = null;
		partialValues = null;
		networkCost = null;
		verifier = null;
		buffer = null;
		uiImages = new UIImages();
		mouseDown = null;
		mouseTemp = null;
		enableNetworkCostInfoButton = false;
		this.selectedSquare = new Point(1,0);
		
		this.networkCostInfo = new JButton("Network Cost");
		this.networkCostInfo.addActionListener(this);
		Dimension d = this.networkCostInfo.getPreferredSize();
		this.networkCostInfo.setBounds(5, 5, d.width, d.height);
		this.add(this.networkCostInfo);
		this.networkCostInfo.setVisible(false);
		
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		
		listeners = new ArrayList<RailViewListener>();
	}
	
	
	public void setPartialValues(PartialValues values)
	{
		// Needs a network to have been set first, since railNetwork is dereferenced here;
		// incompatible values are dropped, so draw then shows no value labels, no cows and no
		// verification label.
		if(!this.railNetwork.valuesCompatible(values))
			partialValues = null;
		else
			partialValues = values;
		
		draw();
		this.repaint();
	}
	
	
	public void setRailNetwork(RailNetwork network, OutputVerifier verifier, CostConfig cost, boolean newSize)
	{
		if(network == null)
			network = new RailNetwork();
		
		// Only a new size rebuilds the buffer and cow pictures; otherwise the existing buffer is
		// reused as is.
		if(newSize)
		{
			// Two extra columns hold the input and output cows, so for example a maxTime of 6
			// gives a width of 8 units; the height likewise adds two rows to the line count.
			int xNeeded = (network.getMaxTime() + 2) * UIImages.UNIT_WIDTH;
			int yNeeded = (network.getNumLines() + 2) * UIImages.UNIT_HEIGHT;
			
			// With fewer than 4 time steps the computed width is replaced by a fixed 515 pixels.
			if(network.getMaxTime() < 4)
				xNeeded = 515;
			
			initImageBuffer(xNeeded, yNeeded);
			
			uiImages.createCowPics(network.getNumLines());
		}
		
		setRailNetwork(network, verifier, cost);
	}


	/**
	 * Old partial values are cleared because they belong to the previous network, and a fresh
	 * NetworkCost is built; listeners are notified only after the buffer is redrawn.
	 */
	public void setRailNetwork(RailNetwork network, OutputVerifier verifier, CostConfig cost)
	{
		if(network == null)
			network = new RailNetwork();
		
		railNetwork = network;
		
		this.verifier = verifier;
		this.networkCost = new NetworkCost(network, cost, verifier);
		
		partialValues = null;
		
		draw();
		
		this.repaint();
		
		this.fireNewNetworkLoadedEvent();
	}
	
	
	/**
	 * While the button is shown, draw updates the button text instead of painting the cost label
	 * into the image.
	 */
	public void enableNetworkCostButton(boolean enable)
	{
		enableNetworkCostInfoButton = enable;
		
		if(enable)
			networkCostInfo.setVisible(true);
		else
			networkCostInfo.setVisible(false);
		
		draw();
		this.repaint();
	}
	
	
	public boolean networkCostButtonEnabled()
	{
		return enableNetworkCostInfoButton;
	}
	
	
	public Point getSelectedSquare()
	{
		// Undoes the input-column offset, for example a selected square of (3,2) is returned as
		// (2,2).
		return new Point(selectedSquare.x - 1, selectedSquare.y);
	}
	
	
	private void initImageBuffer(int x, int y)
	{
		buffer = new BufferedImage(x,y,BufferedImage.TYPE_INT_RGB);
	}
	
	
	public void draw()
	{
		// Nothing is drawn until setRailNetwork has been called with newSize true; without a
		// network or initialized images the buffer is left plain white.
		if(buffer == null)
			return;
		
		Graphics2D g2 = (Graphics2D)buffer.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		g2.setBackground(Color.WHITE);
		g2.clearRect(0, 0, buffer.getWidth(), buffer.getHeight());
		
		if(railNetwork == null || !uiImages.isInitialized())
		{
			g2.dispose();
			return;
		}
		
		// Identity transform with bilinear interpolation, so the tiles are drawn unscaled
		// at the given offsets.
		BufferedImageOp op = new AffineTransformOp(new AffineTransform(), AffineTransformOp.TYPE_BILINEAR);
		
		int currY = 0;
		// Draws one more row of tiles than there are lines; the do-while places at least one tile
		// per row and keeps going until the buffer width is covered, so the last tile may be
		// clipped.
		for(int i=0; i < railNetwork.getNumLines()+1; i++)
		{
			int currX = 0;
			do
			{
				g2.drawImage(uiImages.randomRailPic(), op, currX, currY);
				currX += UIImages.UNIT_WIDTH;
			}while(currX < buffer.getWidth());
			
			currY += UIImages.UNIT_HEIGHT;
		}
		
		if(this.selectedSquare != null)
		{
			// draw the 'selected square' over the rails
			g2.setColor(new Color(112, 146, 190));
			int x = this.selectedSquare.x * UIImages.UNIT_WIDTH;
			int y = this.selectedSquare.y * UIImages.UNIT_HEIGHT;
			g2.drawRect(x, y, UIImages.UNIT_WIDTH, UIImages.UNIT_HEIGHT);
		}
		
		for(int i=0; i < railNetwork.numRailJoins(); i++)
		{
			RailJoin join = railNetwork.getRailJoin(i);
			
			// Each join sits in column t+1; the tile at row l1 and the tile at row l2 each get an
			// arrow overlay chosen by the join's swap type, and selected joins use the highlighted
			// tile set.
			int x = (join.t() + 1) * UIImages.UNIT_WIDTH;
			int y = join.l1() * UIImages.UNIT_HEIGHT;
			if(join.selected())
				g2.drawImage(uiImages.linkPicsSelected[UIImages.LINK_PIC_BOTTOM_SELECTED], op, x, y);
			else
				g2.drawImage(uiImages.linkPics[UIImages.LINK_PIC_BOTTOM], op, x, y);
			if(join.swap() instanceof SwapGreaterThan)
					g2.drawImage(uiImages.arrowPics[UIImages.ARROW_PIC_DOWN_TOP], op, x, y);
			if(join.swap() instanceof SwapLessThan)
					g2.drawImage(uiImages.arrowPics[UIImages.ARROW_PIC_UP_TOP], op, x, y);
			if(join.swap() instanceof SwapAlways)
					g2.drawImage(uiImages.arrowPics[UIImages.ARROW_PIC_BOTH_TOP_1], op, x, y);
			
			y = join.l2() * UIImages.UNIT_HEIGHT;
			if(join.selected())
				g2.drawImage(uiImages.linkPicsSelected[UIImages.LINK_PIC_TOP_SELECTED], op, x, y);
			else
				g2.drawImage(uiImages.linkPics[UIImages.LINK_PIC_TOP], op, x, y);
			if(join.swap() instanceof SwapGreaterThan)
					g2.drawImage(uiImages.arrowPics[UIImages.ARROW_PIC_DOWN_BOTTOM], op, x, y);
			if(join.swap() instanceof SwapAlways)
					g2.drawImage(uiImages.arrowPics[UIImages.ARROW_PIC_BOTH_BOTTOM_2], op, x, y);
			if(join.swap() instanceof SwapLessThan)
					g2.drawImage(uiImages.arrowPics[UIImages.ARROW_PIC_UP_BOTTOM], op, x, y);
			
			//connecting pieces are only needed if the join spans more than one line
			if(join.l1() == join.l2()-1)
				continue;
			else if(join.l1() == join.l2()-2)
			{
				// Lines exactly two apart share a single 'over' tile in the row between them.
				y = (join.l1() + 1) * UIImages.UNIT_HEIGHT;
				if(join.selected())
					g2.drawImage(uiImages.linkPicsSelected[UIImages.LINK_PIC_OVER_SELECTED], op, x, y);
				else
					g2.drawImage(uiImages.linkPics[UIImages.LINK_PIC_OVER], op, x, y);
				continue;
			}
			
			// For wider spans, an up tile goes just below l1, a down tile just above l2 and pass
			// tiles fill the rows between; with l1 = 0 and l2 = 4 that is up at row 1, down at row
			// 3 and pass at row 2 only.
			y = (join.l1() + 1) * UIImages.UNIT_HEIGHT;
			if(join.selected())
				g2.drawImage(uiImages.linkPicsSelected[UIImages.LINK_PIC_UP_SELECTED], op, x, y);
			else
				g2.drawImage(uiImages.linkPics[UIImages.LINK_PIC_UP], op, x, y);
			
			y = (join.l2() - 1) * UIImages.UNIT_HEIGHT;
			if(join.selected())
				g2.drawImage(uiImages.linkPicsSelected[UIImages.LINK_PIC_DOWN_SELECTED], op, x, y);
			else
				g2.drawImage(uiImages.linkPics[UIImages.LINK_PIC_DOWN], op, x, y);
			
			
			for(int c=(join.l1() + 2); c < (join.l2()-1); c++)
			{
				y = c * UIImages.UNIT_HEIGHT;
				if(join.selected())
					g2.drawImage(uiImages.linkPicsSelected[UIImages.LINK_PIC_PASS_SELECTED], op, x, y);
				else
					g2.drawImage(uiImages.linkPics[UIImages.LINK_PIC_PASS], op, x, y);
			}
			
		}
		
		g2.setColor(Color.BLUE);
		g2.setFont(new Font("Times New Roman", Font.PLAIN, 20));
		if(partialValues != null)
		{
			for(int y=0; y < partialValues.getNumLines(); y++)
			{
				for(int x=0; x < partialValues.getMaxTime(); x++)
				{
					// A value is labelled only where its line has a join at that time, and always
					// at the last time step, so a line without joins shows only its final value.
					if(railNetwork.lineHasJoinAt(y, x) || x == partialValues.getMaxTime()-1)
					{
						int ptX = (x + 1) * UIImages.UNIT_WIDTH + UIImages.PARTIAL_VALS_OFFSET_X;
						int ptY = y * UIImages.UNIT_HEIGHT + UIImages.PARTIAL_VALS_OFFSET_Y;
						// getValueAt takes the time first and the line second.
						AttributedString string = new AttributedString(new Integer(partialValues.getValueAt(x, y)).toString());
						string.addAttribute(TextAttribute.FONT, UIImages.uiFont);
						
						TextLayout layout = new TextLayout(string.getIterator(), g2.getFontRenderContext());
						
						Shape textShape = layout.getOutline(AffineTransform.getTranslateInstance(ptX,ptY));
						Rectangle r = textShape.getBounds();
						// Growing the outline bounds by 6 pixels on each side makes the white box
						// with black border that sits behind the text.
						r.grow(6, 6);
						
		                g2.setColor(Color.WHITE);
		                g2.fill(r);
		                g2.setColor(Color.BLACK);
		                g2.draw(r);
		                g2.fill(textShape);
					}
				}
			}
		}
		
		//corral the cows :P
		if(uiImages.cowPics != null && partialValues != null)
		{
			for(int i=0; i < railNetwork.getNumLines(); i++)
			{
				// Each line's value is used directly as an index into cowPics; initial cows are
				// centred in column 0 and final cows in column maxTime+1.
				int inx = partialValues.getInitialVals().getValue(i);
				int x = UIImages.UNIT_WIDTH/2 - uiImages.cowPics[inx].getWidth()/2;
				int y = (i + 1) * UIImages.UNIT_HEIGHT - UIImages.RAIL_OFFSET - (uiImages.cowPics[inx].getHeight()/2);
				g2.drawImage(uiImages.cowPics[inx], op, x, y);
				
				inx = partialValues.getFinalValues().getValue(i);
				x = UIImages.UNIT_WIDTH * (railNetwork.getMaxTime() + 1) + UIImages.UNIT_WIDTH/2 - uiImages.cowPics[inx].getWidth()/2;
				y = (i + 1) * UIImages.UNIT_HEIGHT - UIImages.RAIL_OFFSET - (uiImages.cowPics[inx].getHeight()/2);
				g2.drawImage(uiImages.cowPics[inx], op, x, y);
			}
		}
		
		if(networkCost != null && !this.enableNetworkCostInfoButton)
		{
			int ptX = 0;
			int ptY = 0;
			AttributedString string = new AttributedString("Network cost: " + networkCost.totalNetworkCost());
			string.addAttribute(TextAttribute.FONT, UIImages.uiFont);
			
			TextLayout layout = new TextLayout(string.getIterator(), g2.getFontRenderContext());
			
			// The outline is built at the origin and the graphics translated to place it; the
			// matching translate back keeps later drawing in buffer coordinates.
			Shape textShape = layout.getOutline(AffineTransform.getTranslateInstance(ptX,ptY));
			Rectangle r = textShape.getBounds();
			r.grow(6, 6);
			
			g2.translate(15, r.height);
            g2.setColor(Color.WHITE);
            g2.fill(r);
            g2.setColor(Color.BLACK);
            g2.draw(r);
            g2.fill(textShape);
            g2.translate(-15, -r.height);
		}
		else if(networkCost != null)
		{
			this.networkCostInfo.setText("Network cost: " + networkCost.totalNetworkCost());
			// Rebounding the button to its new preferred size lets it grow as the cost text gets
			// longer.
			Dimension d = this.networkCostInfo.getPreferredSize();
			networkCostInfo.setBounds(new Rectangle(5, 5, d.width, d.height));
		}
		
		
		//draw my little confidence breaker
		if(partialValues != null && verifier != null)
		{
			int ptX = 0;
			int ptY = 0;
			AttributedString string;
			// The final values are checked by the verifier; the box is then filled green or red
			// from the colour set here, with a black border and text.
			if(verifier.verifyOutput(this.partialValues.getFinalValues()))
			{
				string = new AttributedString("Network OK");
				g2.setColor(Color.GREEN);
			}
			else
			{
				string = new AttributedString("Network Fail");
				g2.setColor(Color.RED);
			}
			string.addAttribute(TextAttribute.FONT, UIImages.uiFont);
			TextLayout layout = new TextLayout(string.getIterator(), g2.getFontRenderContext());
			
			Shape textShape = layout.getOutline(AffineTransform.getTranslateInstance(ptX,ptY));
			Rectangle r = textShape.getBounds();
			r.grow(6, 6);
			
			// Places the label about two box widths from the right edge, and the reverse translate
			// restores the origin for the drag preview.
			g2.translate(buffer.getWidth() - 2 * r.width - 15, r.height);
            g2.fill(r);
            g2.setColor(Color.BLACK);
            g2.draw(r);
            g2.fill(textShape);
            g2.translate(15 + 2 * r.width - buffer.getWidth(), -r.height);
		}
		
		// Drag preview uses the same conflict codes as mouseReleased: black for JOIN_AVAILABLE (the
		// join would be added), red for JOIN_EXISTS (it would be removed), gray for anything else.
		if(this.mouseDown != null && this.mouseTemp != null && this.mouseDown.y != this.mouseTemp.y)
		{
			// The SwapAlways condition exists only for the conflict check; the join's time comes
			// from the press column minus one, as in mouseReleased.
			RailJoin join = railNetwork.new RailJoin(mouseTemp.y, mouseDown.y, mouseDown.x-1, new SwapAlways());
			int ret = railNetwork.getConflict(join);
			if(ret == RailNetwork.JOIN_AVAILABLE)
				g2.setColor(Color.BLACK);
			else if(ret == RailNetwork.JOIN_EXISTS)
				g2.setColor(Color.RED);
			else
				g2.setColor(Color.GRAY);
			
			Point p1 = this.inxToPoint(this.mouseDown);
			Point p2 = this.inxToPoint(this.mouseTemp);
			
			
			// The line stays in the press column even if the mouse moves sideways, running from
			// the pressed rail to the rail under the pointer.
			g2.drawLine(p1.x, p1.y, p1.x, p2.y);
		}
		
		
		g2.dispose();
	}
	
	
	public Dimension getPreferredSize()
	{
		// The preferred size tracks the buffer, so it changes only when setRailNetwork is given a
		// new size.
		if(buffer == null)
			return new Dimension(0,0);//No preferred size before initialization
		
		return new Dimension(buffer.getWidth(), buffer.getHeight());
	}
	
	
	public void paintComponent(Graphics g)
	{
		Dimension d = getSize();
		
		g.setColor(Color.DARK_GRAY);
		// Dark gray fills any area of the component beyond the buffer.
		g.fillRect(0, 0, d.width, d.height);
		
		if(buffer != null)
			g.drawImage(buffer, 0, 0, this);
	}


	public int[] railsDrawnAt()
	{
		if(railNetwork == null)
			return null;
		
		int[] ret = new int[railNetwork.getNumLines()];
		ret[0] = UIImages.RAIL_OFFSET;
		for(int i=1; i < railNetwork.getNumLines(); i++)
			ret[i] = ret[i-1] + UIImages.UNIT_HEIGHT;
		
		return ret;
	}


	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}

	public void addRailViewListener(RailViewListener listener)
	{
		listeners.add(listener);
	}

	public void removeRailViewListener(RailViewListener listener)
	{
		listeners.remove(listener);
	}

	public void mousePressed(MouseEvent e)
	{
		// The pressed cell is kept for mouseDragged's preview and for mouseReleased.
		if(railNetwork != null)
			mouseDown = ptToInx(e.getPoint());
	}

	public void mouseReleased(MouseEvent e)
	{
		// Clearing mouseTemp first means the redraw at the end no longer shows the preview line.
		mouseTemp = null;
		
		if(railNetwork == null)
			return;
		
		Point mouseUp = ptToInx(e.getPoint());
		
		if(mouseUp.y != mouseDown.y)
		{
			RailJoin join = null;
			// Dragging down to a higher line index gives SwapGreaterThan and dragging up gives
			// SwapLessThan; the time always comes from the press column.
			if(mouseUp.y > mouseDown.y)
				join = railNetwork.new RailJoin(mouseUp.y, mouseDown.y, mouseDown.x-1, new SwapGreaterThan());
			else
				join = railNetwork.new RailJoin(mouseUp.y, mouseDown.y, mouseDown.x-1, new SwapLessThan());
			
			mouseDown = null;
			
			// The conflict code picks the event: an available slot requests an add, an existing
			// join requests a removal, and any other code is reported as unable with add set to
			// true.
			int ret = railNetwork.getConflict(join);
			if(ret == RailNetwork.JOIN_AVAILABLE)
				fireAddJoinEvent(join);
			else if(ret == RailNetwork.JOIN_EXISTS)
				fireRemoveJoinEvent(join);
			else
				fireUnableToAddRemoveJoinEvent(join, true);
		}
		draw();
		this.repaint();
	}

	public void mouseDragged(MouseEvent e)
	{
		// The preview only updates once a press has been recorded over a loaded network.
		if(railNetwork != null && mouseDown != null)
			{
			mouseTemp = ptToInx(e.getPoint());
			draw();
			this.repaint();
			}
	}

	public void mouseMoved(MouseEvent e){}

	public void mouseClicked(MouseEvent e)
	{
		// Swing delivers a click count of 1 before the count of 2, so a double click first runs
		// the plain single-click branch; the swap condition change is only requested if the dialog
		// reports OK.
		if(e.getClickCount() == 2)
		{
			//dialogue to choose swap condition
			RailJoin join = ptToJoin(e.getPoint());
			if(join != null)
			{
				ConnectionTypeDialog dlg = new ConnectionTypeDialog(null, join.swap());
				dlg.setVisible(true);
				if(dlg.getResult() == ConnectionTypeDialog.DIALOG_OK)
					fireChangeSwapConditionEvent(join, dlg.getSwapCondition());
			}
		}
		else if(e.getClickCount() == 1 && (e.getModifiers() & MouseEvent.SHIFT_MASK) == MouseEvent.SHIFT_MASK)
		{
			//select the rail line the user selected
			RailJoin join = ptToJoin(e.getPoint());
			if(join != null)
			{
				// Selection is toggled directly on the join rather than through listeners, then
				// redrawn.
				join.swapSelected();
				draw();
				this.repaint();
			}
		}
		else if(e.getClickCount() == 1)
		{
			Point pt = ptToInx(e.getPoint());
			// Clicks in column 0, the input column, leave the selection unchanged.
			if(pt.x > 0)
				this.selectedSquare = pt;
			
			draw();
			this.repaint();
		}
	}


	public void actionPerformed(ActionEvent e)
	{
		// The dialog receives the current NetworkCost, which setRailNetwork replaces on each load.
		if(e.getSource() == this.networkCostInfo)
		{
			CostInfoDialog dlg = new CostInfoDialog(null, this.networkCost);
			dlg.setVisible(true);
		}
		
	}


	private Point ptToInx(Point pt)
	{
		// Integer division maps any pixel in [k*UNIT_WIDTH, (k+1)*UNIT_WIDTH) to column k, and
		// likewise for rows.
		return new Point(pt.x / UIImages.UNIT_WIDTH, pt.y / UIImages.UNIT_HEIGHT);
	}


	private Point inxToPoint(Point inx)
	{
		// Inverse mapping to the centre of the column and the y of the row's rail.
		return new Point(inx.x * UIImages.UNIT_WIDTH + UIImages.UNIT_WIDTH/2, inx.y * UIImages.UNIT_HEIGHT + UIImages.RAIL_OFFSET);
	}

	private RailJoin ptToJoin(Point pt)
	{
		if(railNetwork == null)
			return null;
		
		Point inx = ptToInx(pt);
		
		//which rail join it's closest to
		int t = inx.x - 1;
		int l1 = inx.y;
		int l2 = inx.y + 1;
		
		while(pt.y >= UIImages.UNIT_HEIGHT)
			pt.y -= UIImages.UNIT_HEIGHT;
		
		if(pt.y < UIImages.RAIL_OFFSET)
		{
			l1--; l2--;
		}
		
		// Asks the network for a join covering that pair of lines at time t.
		return railNetwork.getJoinEncompassing(l1, l2, t);
	}

	private void fireAddJoinEvent(RailJoin j)
	{
		// Iterating from the end means a listener that removes itself during its callback does not
		// cause another to be skipped.
		for(int i=listeners.size()-1; i>=0; i--)
			listeners.get(i).addJoinRequest(this, j);
	}

	private void fireRemoveJoinEvent(RailJoin j)
	{
		for(int i=listeners.size()-1; i>=0; i--)
			listeners.get(i).removeJoinRequest(this, j);
	}

	private void fireChangeSwapConditionEvent(RailJoin j, SwapCondition c)
	{
		for(int i=listeners.size()-1; i>=0; i--)
			listeners.get(i).changeSwapRequest(this, j, c);
	}

	private void fireUnableToAddRemoveJoinEvent(RailJoin j, boolean add)
	{
		for(int i=listeners.size()-1; i>=0; i--)
			listeners.get(i).unableToAddRemoveJoinNotify(this, j, add);
	}
	
	private void fireNewNetworkLoadedEvent()
	{
		for(int i=listeners.size()-1; i>=0; i--)
			listeners.get(i).newNetworkLoaded(this);
	}

}
