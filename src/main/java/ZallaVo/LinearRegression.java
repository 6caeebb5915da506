/*
 * Fits a least-squares line y = m*x + b to points, or returns a median coordinate after sorting
 * points in place with a comparator; the median methods need at least three points.
 */
package ZallaVo;

import java.awt.Point;
import java.util.Collections;
import java.util.Vector;

public class LinearRegression {
	public class Line {
		public double m;
		public double b;

		public int minX;
		public int maxX;

		public int minY;
		public int maxY;
		
		public double getY(double x) {
			return x * this.m + this.b;
		}
		
		public double getX(double y) {
			return (y - this.b) / this.m;
		}
	}

	public static Line lineOfBestFit(Vector<Point> pts) {
		double sxy = 0;
		double sx = 0;
		double sy = 0;
		double sxx = 0;
		double n = pts.size();

		if (n < 2) {
			return null;
		}
		for (int i = 0; i < n; i++) {
			sxy += pts.get(i).x * pts.get(i).y;
			sx += pts.get(i).x;
			sy += pts.get(i).y;
			sxx += pts.get(i).x * pts.get(i).x;
		}

		// Line is an inner class, so static code needs a throwaway outer instance to create one.
		LinearRegression.Line ret = (new LinearRegression()).new Line();
		// Points (0,1),(1,3),(2,5) give m = 12/6 = 2 and b = 3/3 = 1; if every x is equal the
		// denominator is zero.
		ret.m = (n * sxy - sx * sy) / (n * sxx - sx * sx);
		ret.b = (sy - ret.m * sx) / n;

		return ret;
	}
	
	public static int medianHorizontalLine(Vector<Point> pts) {
		if(pts.size() <  3) {
			throw new IllegalArgumentException();
		}
		
		Collections.sort(pts, new VerticalFirstComparitor());
		// Index size/2 is the middle for odd sizes (2 of 5) and the upper middle for even sizes.
		Point median = pts.get(pts.size() / 2);
		
		return median.y;
	}
	
	public static int medianVerticalLine(Vector<Point> pts) {
		if(pts.size() <  3) {
			throw new IllegalArgumentException();
		}
		
		Collections.sort(pts, new HorizontalFirstComparitor());
		Point median = pts.get(pts.size() / 2);
		
		return median.x;
	}

}
