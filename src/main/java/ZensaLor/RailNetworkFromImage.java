package ZensaLor;

import GalteTro.RailNetwork;
import GalteTro.SwapAlways;
import GalteTro.SwapGreaterThan;
import GalteTro.SwapLessThan;

import ZallaVo.LinearRegression;

import java.awt.Point;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Builds a RailNetwork from a classified image. Black blobs become rails, and other blobs
 * become joins between the nearest rails. The output image receives a drawing of what was found.
 */
public class RailNetworkFromImage {

	private NClassifiedImage input;
	private NClassifiedImage output;
	private RailNetwork network;

	/**
	 * Orders connections by x ascending.
	 */
	private class ConnectionComparitor implements Comparator<Connection>
	{
		public int compare(Connection first, Connection second)
		{
			return first.x - second.x;
		}
	}

	public RailNetworkFromImage(final NClassifiedImage classifiedImage, final NClassifiedImage outputImage) {
		input = classifiedImage;
		output = outputImage;
		// The output is filled with white first, so only drawn rails and joins differ.
		for (int x=0; x<outputImage.getSizeX(); x++)  {
			for (int y=0; y<outputImage.getSizeY(); y++)  {
				outputImage.setPixel(x, y, ClassifiedColours.CLR_WHITE);
			}
		}
		network = null;
	}

	public RailNetwork getNetwork() {
		return network;
	}

	public void analyseImage() {
		// Get all the blobs in the input image
		BlobFormer former = new BlobFormer();
		Vector<Blob> blobs = former.run(input, ClassifiedColours.getIgnoreNonColours());
		// With no blobs the network is empty rather than null.
		if (blobs.size() == 0) {
			network = new RailNetwork();
			return;
		}
		// Get all the rails
		Vector<Integer> rails = getRailValues(blobs);
		for (int i=0; i<rails.size(); i++) {
			for (int x=0; x<output.getSizeX(); x++)  {
				output.setPixel(x, rails.get(i), ClassifiedColours.CLR_BLACK);
			}
		}
		// Get all the connections
		Vector<Connection> connections = getConnections(blobs, rails);
		for (int i=0; i<connections.size(); i++) {
			Connection c = connections.get(i);
			// Rails are sorted and l1 < l2, so the join is drawn downward from rail l1 to just
			// above rail l2. It is three pixels wide where the image edges allow.
			for (int y= rails.get(c.l1); y<rails.get(c.l2); y++)  {
				if (c.x > 0) output.setPixel(c.x-1, y, c.clr);
				output.setPixel(c.x  , y, c.clr);
				if (c.x < output.getSizeX()-1) output.setPixel(c.x+1, y, c.clr);
			}
		}
		// Try to infer the network topology
		network = makeRailNetwork(connections);
	}

	private Vector<Integer> getRailValues(final Vector<Blob> blobs) {
		Vector<Integer> tmp = new Vector<Integer>();
		for (int i=0; i<blobs.size(); i++) {
			if (blobs.get(i).getClr() == ClassifiedColours.CLR_BLACK) { // Get the rail lines
				blobs.get(i).thinToHorizontal();
				Vector<Point> pts = blobs.get(i).getPoints();
				try {
					// Blobs that yield no line throw IllegalArgumentException and are skipped.
					int y = LinearRegression.medianHorizontalLine(pts);
					tmp.add(y);
				}
				catch(IllegalArgumentException e) { }
			}
		}
		// We should delete lines that are very close to one another
		int cnt = 0, sum = 0;
		for (int i=0; i<tmp.size(); i++) {
			for (int j=i+1; j<tmp.size(); j++) {
				cnt++;
				sum += ((tmp.get(i)-tmp.get(j))>0)?(tmp.get(i)-tmp.get(j)):(tmp.get(j)-tmp.get(i));
			}
		}
		// Tolerance is a third of the mean pairwise gap, e.g. rows 10, 40, 42 give 64/(3*3) = 7,
		// so 42 is dropped. With one rail it is 0 and nothing is dropped.
		int tol = (cnt > 0) ? sum / (3 * cnt) : 0;
		boolean[] delete = new boolean[tmp.size()];
		for (int i=0; i<tmp.size(); i++) {
			for (int j=i+1; j<tmp.size(); j++) {
				// The earlier entry survives; any later one closer than tol is dropped.
				if (!delete[i] && !delete[j]) {
					int dist = ((tmp.get(i)-tmp.get(j))>0)?(tmp.get(i)-tmp.get(j)):(tmp.get(j)-tmp.get(i));
					if (dist < tol) delete[j] = true;
				}
			}
		}
		// Create return vector
		Vector<Integer> ret = new Vector<Integer>();
		for (int i=0; i<tmp.size(); i++) {
			if (!delete[i]) ret.add(tmp.get(i));
		}
		// Sorted top to bottom; connection indices l1 and l2 refer to this order.
		Collections.sort(ret);
		return ret;
	}

	private Vector<Connection> getConnections(final Vector<Blob> blobs, final Vector<Integer> rails) {
		Vector<Connection> ret = new Vector<Connection>();
		for (int i=0; i<blobs.size(); i++) {
			if (blobs.get(i).getClr() != ClassifiedColours.CLR_WHITE && blobs.get(i).getClr() != ClassifiedColours.CLR_BLACK) { // Get the joins between rails
				blobs.get(i).thinToVertical();
				Vector<Point> pts = blobs.get(i).getPoints();
				try {
					Connection c = new Connection();
					c.x = LinearRegression.medianVerticalLine(pts); // Find the line that best fits it
					c.l1 = closestRail(rails, blobs.get(i).tl().y);
					c.l2 = closestRail(rails, blobs.get(i).br().y);
					c.clr = blobs.get(i).getClr();
					if (c.isValid()) ret.add(c);
					else System.err.println("WARNING: Attempt to add invalid join. (!Connection.isValid())");
				}
				catch(IllegalArgumentException e) { }
			}
		}
		// The list of connections may contain multiple entries that should really be the same entry
		int cnt = 0, sum = 0;
		for (int i=0; i<ret.size(); i++) {
			for (int j=i+1; j<ret.size(); j++) {
				cnt++;
				sum += ((ret.get(i).x-ret.get(j).x)>0)?(ret.get(i).x-ret.get(j).x):(ret.get(j).x-ret.get(i).x);
			}
		}
		// Connections closer than a quarter of the mean x gap are snapped to the earlier one's x,
		// so they share a column.
		int tol = (cnt > 0) ? sum / (4 * cnt) : 0;
		for (int i=0; i<ret.size(); i++) {
			for (int j=i+1; j<ret.size(); j++) {
				int dist = ((ret.get(i).x-ret.get(j).x)>0)?(ret.get(i).x-ret.get(j).x):(ret.get(j).x-ret.get(i).x);
				if (dist < tol) ret.get(j).x = ret.get(i).x;
			}
		}
		return ret;
	}

	private static int closestRail (final Vector<Integer> rails, final int y) {
		// Returns -1 when there are no rails or every distance is 10000 or more. Ties keep the
		// earlier rail.
		int minDst = 10000, minInx = -1;
		for (int i=0; i<rails.size(); i++) {
			int dst = (y-rails.get(i)) > 0 ? (y-rails.get(i)) : rails.get(i)-y;
			if (dst < minDst) {
				minDst = dst;
				minInx = i;
			}
		}
		return minInx;
	}

	private RailNetwork makeRailNetwork(final Vector<Connection> connections) {
		RailNetwork ret = new RailNetwork();
		Collections.sort(connections, new ConnectionComparitor());
		// Numbers distinct x values 0, 1, 2, ... in order, so joins with equal x share a column
		// index.
		int currX = -1, currT = -1;
		for (int i=0; i<connections.size(); i++) {
			Connection c = connections.get(i);
			if (c.x > currX) {
				currX = c.x;
				currT++;
			}
			RailNetwork.RailJoin join = null;
			// Only red, blue and green create joins; other connections add nothing.
			if (c.clr == ClassifiedColours.CLR_RED) {
				join = ret.new RailJoin(c.l1, c.l2, currT, new SwapAlways());
			}	else
			if (c.clr == ClassifiedColours.CLR_BLUE || c.clr == ClassifiedColours.CLR_BLUE_DOG) {
				join = ret.new RailJoin(c.l1, c.l2, currT, new SwapLessThan());
			}	else
			if (c.clr == ClassifiedColours.CLR_GREEN || c.clr == ClassifiedColours.CLR_GREEN_POST) {
				join = ret.new RailJoin(c.l1, c.l2, currT, new SwapGreaterThan());
			}
			if (join != null) {
				ret.addJoin(join);
			}
		}

		return ret;
	}

	private class Connection {
		int l1, l2, x, clr;
		boolean isValid() {
			// The top rail must be strictly above the bottom one. Both ends on the same rail, or
			// no rails (-1, -1), are rejected.
			if (l1 >= l2) return false;
			return true;
		}
	}

}
