/*
 * Collects the coordinates of one colour's pixels and keeps their bounding box in step through
 * addPoint and mergeBlob. Each blob takes an id from a static counter shared by all instances.
 * outline, outlineConvex and the two thin methods replace the point list in place: outline keeps
 * points lacking a full set of four neighbours, outlineConvex keeps the end points of each column
 * and row, and the thin methods collapse each row or column to its midpoint.
 */
package ZensaLor;

import ZallaVo.HorizontalFirstComparitor;
import ZallaVo.VerticalFirstComparitor;

import java.awt.Point;
import java.util.Collections;
import java.util.Vector;

//represents a collection of connected points
public class Blob
{
	public Blob(int clr) 
	{ 
		this.clr=clr; 
		points=new Vector<Point>();
		// The box starts inverted so the first addPoint sets all four bounds; an empty blob
		// reports tl (1000000,1000000) and br (0,0).
		minX=1000000; minY=1000000; maxX=0; maxY=0;  
		id=idcnt++;
	};

	private static int idcnt=0;
	private Vector<Point>points;
	private int clr;
	private int minX,maxX,minY,maxY;
	private int id;


	public int getID() 
	{
		return id;
	}


	public int getClr()
	{
		return clr;
	}

	public Point tl()
	{
		return new Point(minX,minY);
	}

	public Point br()
	{
		return new Point(maxX,maxY);
	}

	public Vector<Point> getPoints()
	{
		return points;
	}

	//merge another blob into this one
	public boolean mergeBlob(Blob b)
	{
		// A blob of a different colour is refused and this one is left unchanged; b keeps its own
		// points either way.
		if (b.clr!=clr) return false;
		for (int i=0;i<b.points.size();i++)
		{
			points.add(b.points.get(i));
		}
		minX=b.minX<minX?b.minX:minX;
		minY=b.minY<minY?b.minY:minY;
		maxX=b.maxX>maxX?b.maxX:maxX;
		maxY=b.maxY>maxY?b.maxY:maxY;
		return true;
	}


	//add a point to this blob - no checks
	public void addPoint(int x,int y)
	{
		if (x<minX) minX=x; if (x>maxX) maxX=x;
		if (y<minY) minY=y; if (y>maxY) maxY=y;
		// No duplicate check, so adding the same coordinate twice stores it twice.
		points.add(new Point(x,y));
	}





	//remove interior points
	public void outline()
	{
		Vector<Point> tmp=new Vector<Point>();
		for (int i=0;i<points.size();i++)
		{
			int cnt=0;
			Point p1=points.get(i);
			for (int j=0;j<points.size();j++)
			{
				if (i==j) continue;
				Point p2=points.get(j);
				int dx=(p1.x-p2.x)<0?(p2.x-p1.x):(p1.x-p2.x);
				int dy=(p1.y-p2.y)<0?(p2.y-p1.y):(p1.y-p2.y);
				if ((dx==1)&&(dy==0)) cnt++;
				else if ((dy==1)&&(dx==0)) cnt++;
			}
			// A point with all four neighbours present is interior and dropped; in a filled 3x3
			// square only the centre goes, leaving 8 points.
			if (cnt<4) tmp.add(p1);
		}
		points=tmp;
	}


	//remove anything other than outside edges
	public void outlineConvex()
	{
		Vector<Point> tmp=new Vector<Point>();

		//add left/right pixels
		Collections.sort(points,new HorizontalFirstComparitor());
		// Needs at least one point. After sorting, each change of x between consecutive points
		// adds the last point of the old run and the first of the new, plus the overall first and
		// last, giving both ends of every column.
		Point prevPt=points.get(0);
		tmp.add(prevPt);
		for (int i=1;i<points.size();i++)
		{
			Point currPt=points.get(i);
			if (currPt.x!=prevPt.x)
			{
				tmp.add(prevPt);
				tmp.add(currPt);
			}
			prevPt=currPt;
		}
		tmp.add(prevPt);

		//add top/bottom pixels
		Collections.sort(points,new VerticalFirstComparitor());
		prevPt=points.get(0);
		// This pass uses addUnique so points already kept by the column pass are not repeated.
		addUnique(tmp,prevPt);
		for (int i=1;i<points.size();i++)
		{
			Point currPt=points.get(i);
			if (currPt.y!=prevPt.y)
			{
				addUnique(tmp,prevPt);
				addUnique(tmp,currPt);
			}
			prevPt=currPt;
		}
		addUnique(tmp,prevPt);

		points=tmp;
	}



	//reduce all points to a single vertical line down the centre
	public void thinToVertical()
	{
		Blob tmp=new Blob(clr);
		Collections.sort(points,new VerticalFirstComparitor());
		Point startPt=points.get(0);
		Point endPt=points.get(0);

		for (int i=1;i<points.size();i++)
		{
			Point currPt=points.get(i);
			if (currPt.y!=endPt.y)
			{
				// The run's midpoint uses integer division: a row running from x=4 to x=9 yields
				// x=6.
				tmp.addPoint((startPt.x+endPt.x)/2,startPt.y);
				startPt=currPt;
				endPt=currPt;
			}
			else
			{
				endPt=currPt;
			}
		}
		tmp.addPoint((startPt.x+endPt.x)/2,startPt.y);
		points=tmp.points;
		// Points are gathered in a temporary Blob so its bounds are recomputed from the thinned
		// points, then copied back here.
		minX=tmp.minX; maxX=tmp.maxX; minY=tmp.minY; maxY=tmp.maxY;
	}



	//reduce all points to a single horizontal line across the centre
	public void thinToHorizontal()
	{
		Blob tmp=new Blob(clr);
		Collections.sort(points,new HorizontalFirstComparitor());
		Point startPt=points.get(0);
		Point endPt=points.get(0);

		for (int i=1;i<points.size();i++)
		{
			Point currPt=points.get(i);
			if (currPt.x!=endPt.x)
			{
				tmp.addPoint(startPt.x,(startPt.y+endPt.y)/2);
				startPt=currPt;
				endPt=currPt;
			}
			else
			{
				endPt=currPt;
			}
		}
		tmp.addPoint(startPt.x,(startPt.y+endPt.y)/2);
		points=tmp.points;
		minX=tmp.minX; maxX=tmp.maxX; minY=tmp.minY; maxY=tmp.maxY;
	}



	private void addUnique(Vector<Point> v,Point pt)
	{
		for (int i=0;i<v.size();i++)
		{
			// Compares coordinates rather than object identity, so equal points from different
			// Point objects still count as present.
			if ((v.get(i).x==pt.x)&&(v.get(i).y==pt.y)) return;
		}
		v.add(pt);
	}




}
