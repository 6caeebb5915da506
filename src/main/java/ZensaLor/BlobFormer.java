package ZensaLor;

import java.util.Vector;

//turns NClassifiedImages into a list of blobs
public class BlobFormer 
{

	//main blob run function - pass in the image to turn into blobs and also any colours you wish to ignore (null to ignore no colours)
	public Vector<Blob> run(NClassifiedImage img,boolean ignoreColours[])
	{
		// Null ignores nothing; the array needs N_CLRS entries since clr indexes it.
		if (ignoreColours==null) ignoreColours=new boolean[ClassifiedColours.N_CLRS];
		blobs=new Vector<Blob>();

		imgX=img.getSizeX(); imgY=img.getSizeY();
		// Blob ID of the pixel directly above in each column; -1 when none or ignored.
		int[] prevRowInx=new int[img.getSizeX()];
		for (int i=0;i<imgX;i++) prevRowInx[i]=-1;

		for (int y=0;y<imgY;y++)
		{
			int prevPixInx=-1;
			for (int x=0;x<imgX;x++)
			{	
				// The class value must lie in 0..N_CLRS-1 to index ignoreColours.
				int clr=img.getPixel(x,y)[0];
				if (ignoreColours[clr])
				{
					prevPixInx=-1;
					prevRowInx[x]=-1;
					continue;
				}

				//get the blobs of previous pixel and the pixel above
				Blob prevBlob=null,aboveBlob=null;
				if (prevPixInx>=0) prevBlob=blobFromID(prevPixInx);
				if (prevRowInx[x]>=0) aboveBlob=blobFromID(prevRowInx[x]);

				//if left and above blobs are the same colour - merge them
				if ((prevBlob!=null)&&(aboveBlob!=null)&&(prevBlob!=aboveBlob)&&(prevBlob.getClr()==aboveBlob.getClr())&&(clr==prevBlob.getClr()))
				{
					// Left and above are different blobs of this pixel's colour, so the pixel
					// joins them and prevBlob is absorbed.
					aboveBlob.addPoint(x,y);
					aboveBlob.mergeBlob(prevBlob);

					//make sure every column still holding prevBlob's ID, in this row or the row above, is registered to the aboveBlob
					for (int i=0;i<imgX;i++) if (prevRowInx[i]==prevBlob.getID()) prevRowInx[i]=aboveBlob.getID();
					// Done after re-pointing those columns, because blobFromID returns null for
					// a removed ID.
					blobs.remove(prevBlob);
					prevRowInx[x]=aboveBlob.getID();
					prevPixInx=aboveBlob.getID();
				}

				//check if matching left or above to make new blob
				else if ((prevBlob!=null)&&(prevBlob.getClr()==clr)) { prevBlob.addPoint(x,y); prevRowInx[x]=prevBlob.getID(); prevPixInx=prevBlob.getID(); }
				else if ((aboveBlob!=null)&&(aboveBlob.getClr()==clr)) { aboveBlob.addPoint(x,y); prevRowInx[x]=aboveBlob.getID(); prevPixInx=aboveBlob.getID(); }

				//if no matches - make a new blob
				else
				{
					Blob b=new Blob(clr);
					b.addPoint(x,y);
					blobs.add(b);
					prevPixInx=b.getID();
					prevRowInx[x]=b.getID();
				}
			}
		}
		return blobs;
	}


	//get the blob with a specific ID
	private Blob blobFromID(int id)
	{
		// Linear search over live blobs only.
		for (int i=0;i<blobs.size();i++) if (blobs.get(i).getID()==id) return blobs.get(i);
		return null;
	}

	/**
	 * Valid only after run.
	 */
	public int getNBlobs()
	{
		return blobs.size();
	}

	public Blob getBlob(int n)
	{
		return blobs.get(n);
	}


	Vector<Blob>blobs;
	int imgX,imgY;
	boolean[] ignoreColours;
}
