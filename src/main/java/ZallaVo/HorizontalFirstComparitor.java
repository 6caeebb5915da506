package ZallaVo;

import java.awt.Point;
import java.util.Comparator;

/**
 * Orders points by x, then by y, so the points of one column stand together
 */
public class HorizontalFirstComparitor implements Comparator<Point>
{
	public int compare(Point p1, Point p2) {
		if (p1.x != p2.x) {
			return p1.x - p2.x;
		}
		return p1.y - p2.y;
	}
}
