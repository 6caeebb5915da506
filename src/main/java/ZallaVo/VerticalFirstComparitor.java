package ZallaVo;

import java.awt.Point;
import java.util.Comparator;

/**
 * Orders points by y, then by x, so the points of one row stand together
 */
public class VerticalFirstComparitor implements Comparator<Point>
{
	public int compare(Point p1, Point p2) {
		if (p1.y != p2.y) {
			return p1.y - p2.y;
		}
		return p1.x - p2.x;
	}
}
